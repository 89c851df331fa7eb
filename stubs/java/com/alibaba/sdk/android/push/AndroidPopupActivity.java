// Stand-in for the Aliyun mobile push SDK's AndroidPopupActivity (com.alibaba.sdk.android.push), a
// push service SDK that is not rebuilt here: replacement written for this project from its callers.
// The SDK opens it when a notice from a phone maker's channel is tapped; here an Intent carrying
// the extras below counts as such a notice and is handed to onSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    public static final String EXTRA_SYS_NOTICE_TITLE = "sysNoticeTitle";
    public static final String EXTRA_SYS_NOTICE_CONTENT = "sysNoticeContent";
    /** A Bundle of strings: the notice's extras. */
    public static final String EXTRA_SYS_NOTICE_EXTRA = "sysNoticeExtra";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_SYS_NOTICE_EXTRA)) {
            Bundle bundle = intent.getBundleExtra(EXTRA_SYS_NOTICE_EXTRA);
            Map<String, String> extraMap = new HashMap<>();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    extraMap.put(key, String.valueOf(bundle.get(key)));
                }
            }
            Log.i("AndroidPopupActivity", "push stand-in: system notice opened " + extraMap);
            onSysNoticeOpened(intent.getStringExtra(EXTRA_SYS_NOTICE_TITLE),
                    intent.getStringExtra(EXTRA_SYS_NOTICE_CONTENT), extraMap);
        }
    }

    /** A notice from a phone maker's push channel was tapped. */
    protected abstract void onSysNoticeOpened(String title, String content, Map<String, String> extraMap);
}
