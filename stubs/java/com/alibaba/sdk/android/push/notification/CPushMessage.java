// Stand-in for the Aliyun mobile push SDK's CPushMessage (com.alibaba.sdk.android.push), a push
// service SDK that is not rebuilt here: replacement written for this project from its callers.
package com.alibaba.sdk.android.push.notification;

/** A pass-through (non-notification) push message. */
public class CPushMessage {

    private final String title;
    private final String content;

    public CPushMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
