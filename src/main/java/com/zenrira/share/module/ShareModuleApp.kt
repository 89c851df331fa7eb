/*
 * Configures sharing when the module's application is created. It initialises ShareProxy with Mob
 * credentials and registers developer settings with ShareSDK for QQ, WeChat, WeChat Moments and
 * Sina Weibo. The config value chooses between two credential sets: CONFIG_GOOGLE_PLAY selects
 * one, and any other string, including the default, selects the other. Both branches set the same
 * keys for each platform. Only after this setup is a ModuleImpl registered with the Router under
 * IShareModule.NAME.
 */
package com.zenrira.share.module

import android.app.Application

import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.zenrira.moduledefination.IShareModule
import com.zenrira.modulerouter.ModuleApplication
import com.zenrira.modulerouter.Router
import com.zenrira.share.helper.ShareProxy

import java.util.HashMap

/**
 * config is read in onCreate, so changing it afterwards does not redo this setup.
 */
class ShareModuleApp(app: Application, var config: String = CONFIG_DEFAULT) : ModuleApplication(app) {

    companion object {
        const val CONFIG_DEFAULT = "default"
        const val CONFIG_GOOGLE_PLAY = "googlePlay"
    }

    override fun onCreate() {
        //写死谷歌的分享参数
        if (config == CONFIG_GOOGLE_PLAY) {
            ShareProxy.instant().init(app, "YOUR_GOOGLE_PLAY_MOB_APP_KEY", "YOUR_GOOGLE_PLAY_MOB_APP_SECRET")

            val qq = HashMap<String, Any>()
            qq["AppId"] = "YOUR_GOOGLE_PLAY_QQ_APP_ID"
            qq["AppKey"] = "YOUR_GOOGLE_PLAY_QQ_APP_KEY"
            qq["ShareByAppClient"] = "true"
            qq["BypassApproval"] = "false"
            qq["Enable"] = "true"
            // setPlatformDevInfo pairs a platform name with its settings map, so each platform
            // below needs its own call.
            cn.sharesdk.framework.ShareSDK.setPlatformDevInfo(QQ.NAME, qq)

            val wx = HashMap<String, Any>()
            wx["AppId"] = "YOUR_GOOGLE_PLAY_WECHAT_APP_ID"
            wx["AppKey"] = "YOUR_GOOGLE_PLAY_WECHAT_APP_KEY"
            wx["ShareByAppClient"] = "true"
            wx["BypassApproval"] = "false"
            wx["Enable"] = "true"
            cn.sharesdk.framework.ShareSDK.setPlatformDevInfo(Wechat.NAME, wx)

            val wxm = HashMap<String, Any>()
            // Moments reuses the WeChat AppId and AppKey but still needs its own entry, because
            // settings are keyed by platform name.
            wxm["AppId"] = "YOUR_GOOGLE_PLAY_WECHAT_APP_ID"
            wxm["AppKey"] = "YOUR_GOOGLE_PLAY_WECHAT_APP_KEY"
            wxm["ShareByAppClient"] = "true"
            wxm["BypassApproval"] = "false"
            wxm["Enable"] = "true"
            cn.sharesdk.framework.ShareSDK.setPlatformDevInfo(WechatMoments.NAME, wxm)

            val weibo = HashMap<String, Any>()
            // Weibo takes AppKey, AppSecret and CallbackUri instead of AppId and AppKey, and has
            // no BypassApproval entry.
            weibo["AppKey"] = "YOUR_WEIBO_APP_KEY"
            weibo["AppSecret"] = "YOUR_WEIBO_APP_SECRET"
            weibo["CallbackUri"] = "http://www.sharesdk.cn"
            weibo["ShareByAppClient"] = "true"
            weibo["Enable"] = "true"
            cn.sharesdk.framework.ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, weibo)
        } else {
            // Reached for CONFIG_DEFAULT and for any string that is not exactly
            // CONFIG_GOOGLE_PLAY, because the check is a case-sensitive equality.
            ShareProxy.instant().init(app, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET")

            val qq = HashMap<String, Any>()
            qq["AppId"] = "YOUR_QQ_APP_ID"
            qq["AppKey"] = "YOUR_QQ_APP_KEY"
            qq["ShareByAppClient"] = "true"
            qq["BypassApproval"] = "false"
            qq["Enable"] = "true"
            cn.sharesdk.framework.ShareSDK.setPlatformDevInfo(QQ.NAME, qq)

            val wx = HashMap<String, Any>()
            wx["AppId"] = "YOUR_WECHAT_APP_ID"
            wx["AppKey"] = "YOUR_WECHAT_APP_KEY"
            wx["ShareByAppClient"] = "true"
            wx["BypassApproval"] = "false"
            wx["Enable"] = "true"
            cn.sharesdk.framework.ShareSDK.setPlatformDevInfo(Wechat.NAME, wx)

            val wxm = HashMap<String, Any>()
            wxm["AppId"] = "YOUR_WECHAT_APP_ID"
            wxm["AppKey"] = "YOUR_WECHAT_APP_KEY"
            wxm["ShareByAppClient"] = "true"
            wxm["BypassApproval"] = "false"
            wxm["Enable"] = "true"
            cn.sharesdk.framework.ShareSDK.setPlatformDevInfo(WechatMoments.NAME, wxm)

            val weibo = HashMap<String, Any>()
            weibo["AppKey"] = "YOUR_WEIBO_APP_KEY"
            weibo["AppSecret"] = "YOUR_WEIBO_APP_SECRET"
            weibo["CallbackUri"] = "http://www.sharesdk.cn"
            weibo["ShareByAppClient"] = "true"
            weibo["Enable"] = "true"
            cn.sharesdk.framework.ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, weibo)
        }


        // Registration comes last, so the module is not reachable through the Router until
        // ShareSDK and every platform have been configured.
        Router.register(IShareModule.NAME, ModuleImpl())
    }
}
