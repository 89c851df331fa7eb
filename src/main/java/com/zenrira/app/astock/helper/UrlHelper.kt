/*
 * Routes a URL string from a push message to a screen. Web addresses open in the in-app web page,
 * and anything else goes through the module router. processPushMsg only unwraps the message for
 * processUrl, and a null message or null URL is ignored.
 */
package com.zenrira.app.astock.helper

import android.content.Context
import com.zenrira.app.astock.repo.bean.PushMsg
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.log.LogProxy
import com.zenrira.modulerouter.Router

/**
 * @description: 页面跳转链接辅助类
 */
class UrlHelper {

    companion object {
        /**
         * 推送处理Url
         * @param context 上下文
         * @param pushMsg 推送消息内容dto
         */
        fun processPushMsg(context: Context, pushMsg: PushMsg?) {
            if (pushMsg != null) {
                processUrl(context, pushMsg.url)
            }
        }

        fun processUrl(context: Context, url: String?) {
            LogProxy.instant().info("aPush： push url: $url")
            if (url != null) {
                // This checks only the prefix. A URL starting with "https" goes to WebActivity,
                // while a route path without that prefix goes to Router.dynamicJump.
                if (url.startsWith("http")) {
                    WebActivity.start(context, url)
                } else {
                    Router.dynamicJump(context, url)
                }
            }
        }
    }
}
