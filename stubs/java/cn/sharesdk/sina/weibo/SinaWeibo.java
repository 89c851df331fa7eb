// Stand-in for ShareSDK's SinaWeibo platform (cn.sharesdk.sina.weibo), a share service SDK that is not rebuilt here:
// replacement written for this project from its callers, which only read its NAME.
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
