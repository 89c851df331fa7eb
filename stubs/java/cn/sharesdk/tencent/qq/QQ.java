// Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq), a share service SDK that is not rebuilt here:
// replacement written for this project from its callers, which only read its NAME.
package cn.sharesdk.tencent.qq;

public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
