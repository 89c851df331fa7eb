/*
 * Receives callbacks from the Alibaba push SDK and turns their payloads into PushMsg objects.
 * Notifications received through onNotification are only logged. In-app notifications are parsed
 * from their extra map, and data messages from their JSON content; both then go to
 * PushHelper.processPushMsg. A tapped notification has its extra string parsed as JSON, and the
 * app opens either MainActivity or PushUrlActivity. The choice depends on whether the app has a
 * current activity.
 */
package com.zenrira.app.astock.helper.push

import android.content.Context
import com.alibaba.sdk.android.push.MessageReceiver
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenrira.app.astock.repo.bean.PushMsg
import com.zenrira.app.astock.view.activity.MainActivity
import com.zenrira.app.astock.view.activity.PushUrlActivity
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.log.LogProxy

/**
 * @description: 阿里推送的消息接收类
 */
class AliPushReceiver : MessageReceiver() {
    /**
     * Only the title and each extra key-value pair are logged here; no message is parsed or
     * routed.
     */
    override fun onNotification(
        context: Context, title: String, summary: String,
        extraMap: Map<String, String>?
    ) {
        if (extraMap != null) {
            LogProxy.instant()
                .info("aPush onNotification方法收到一条推送通知：$title ")
            for ((key, value) in extraMap) {
                LogProxy.instant().info(" extra_param : Key = $key , Value = $value")
            }
        } else {
            LogProxy.instant().info(" onNotification方法收到通知，通知内容为空")
        }
    }

    /**
     * openType, openActivity and openUrl are only logged. The routing data comes from extraMap
     * alone.
     */
    override fun onNotificationReceivedInApp(
        context: Context,
        title: String?,
        summary: String?,
        extraMap: Map<String, String>?,
        openType: Int,
        openActivity: String?,
        openUrl: String?
    ) {
        //openType    0，无跳转；1，打开activity；2，打开URL；3，打开APP；
        LogProxy
            .instant()
            .info("aPush onNotificationReceivedInApp ： titel = " + title + "  summary = " + summary + "  openTYpe = " + openType + " openUrl = " + openUrl + " openActivity = " + openActivity)
        val msg = PushHelper.parseExtraMap(extraMap)
        // This call passes an extra true that the onMessage call leaves out; that flag is the only
        // difference between the two paths.
        PushHelper.processPushMsg(context, title, summary, msg, true)
    }

    override fun onMessage(context: Context, cPushMessage: CPushMessage){
        try {
            LogProxy.instant().info("aPush onMessage方法收到一条推送消息，title=： " + cPushMessage.title)
            LogProxy.instant().info("aPush onMessage方法收到一条推送消息，content=： " + cPushMessage.content)
            // The content must be JSON that maps onto PushMsg. Malformed JSON throws, the catch
            // below handles it, and the message is dropped after logging. The raw content is also
            // passed as the summary argument.
            val msg = Gson().fromJson<PushMsg>(cPushMessage.content,
                object : TypeToken<PushMsg>() {

                }.type)
            PushHelper.processPushMsg(context, cPushMessage.title, cPushMessage.content, msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Here extraMap is a JSON string, not a map, and it is parsed directly into PushMsg.
     */
    override fun onNotificationOpened(context: Context, title: String, summary: String, extraMap: String) {
        LogProxy.instant()
            .info("aPush onNotificationOpened title = $title  summary = $summary -- extraMap -- $extraMap"
            )
        val msg = AppHelper.getGsonInstance().fromJson(extraMap, PushMsg::class.java)
        // The app uses a null current activity to decide which screen receives the message. In
        // that case MainActivity is started with it; otherwise PushUrlActivity gets it.
        if (AppHelper.getApp().currentActivity == null) {
            MainActivity.start(context, msg)
        } else {
            PushUrlActivity.start(context, msg)
        }
    }

    /**
     * Notification removals, like clicks with no action below, are only logged.
     */
    override fun onNotificationRemoved(context: Context, messageId: String) {
        LogProxy.instant().info("aPush onNotificationRemoved ： $messageId ")
    }

    override fun onNotificationClickedWithNoAction(context: Context, title: String, summary: String, extraMap: String) {
        LogProxy.instant()
            .info("aPush onNotificationClickedWithNoAction ：title = " + title + "  summary = " + summary + " ")
    }
}
