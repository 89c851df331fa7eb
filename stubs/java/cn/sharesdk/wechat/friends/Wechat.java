// Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends), a share service SDK that is not rebuilt here:
// replacement written for this project from its callers, which only read its NAME.
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
