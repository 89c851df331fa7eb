/*
 * Forwards every IShare call to a wrapped implementation; instant() returns one shared proxy,
 * starting with ShareSDKImpl, which replayInstant replaces for later callers.
 */
package com.zenrira.share.helper

/**
 * Description： 分享的代理调用
 *
 */
class ShareProxy(share: IShare) : IShare by share {

    companion object {
        private var instant = ShareProxy(ShareSDKImpl())
        fun instant(): ShareProxy {
            return instant
        }

        /**
         * <p> 重置一个自己的 IShare </p>
         */
        fun replayInstant(otherShare: IShare) {
            instant = ShareProxy(otherShare)
        }
    }
}
