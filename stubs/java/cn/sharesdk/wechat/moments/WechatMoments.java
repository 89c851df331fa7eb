// Stand-in for ShareSDK's WechatMoments platform (cn.sharesdk.wechat.moments), a share service SDK that is not rebuilt here:
// replacement written for this project from its callers, which only read its NAME.
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
