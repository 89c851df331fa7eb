/*
 * Turns push payloads into PushMsg objects and acts on them: it posts a system notification or
 * shows an in-app popup or dialog, then runs the background actions flagged in the message.
 * parseExtraMap builds the PushMsg from the raw extra map, processPushMsg picks how to present it
 * and which action bits to handle, and showNotification posts it on channel "1001". On Android 8
 * and later, initNotificationChannel must create that channel before the first showNotification
 * call, or the system drops the notification.
 */
package com.zenrira.app.astock.helper.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat

import com.zenrira.app.astock.R
import com.zenrira.app.astock.helper.UrlHelper
import com.zenrira.app.astock.repo.bean.PushMsg
import com.zenrira.app.astock.view.activity.PushUrlActivity
import com.zenrira.app.astock.view.widget.MsgPopup
import com.zenrira.appframework.base.FwApp
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.helper.DialogBuilderProxy
import com.zenrira.log.LogProxy
import com.zenrira.message.module.MessageModuleImpl
import com.zenrira.moduledefination.IMessageModule
import com.zenrira.moduledefination.IUserModule
import com.zenrira.modulerouter.Router

import java.util.Random

class PushHelper {
    companion object {
        /**
         * Serializes the map to JSON with the shared Gson instance and reads it back as a PushMsg,
         * so each key fills the field with the matching JSON name. A null map yields a default
         * PushMsg.
         */
        fun parseExtraMap(extraMap: Map<String, String>?): PushMsg {
            LogProxy.instant().info("aPush： push extra map: " + AppHelper.gsonInstance.toJson(extraMap))
            if (extraMap == null) {
                return PushMsg()
            }
            return AppHelper.gsonInstance.fromJson(AppHelper.gsonInstance.toJson(extraMap), PushMsg::class.java)
        }

        /**
         * @param isNotification notification或者notification-less方式信息
         */
        fun processPushMsg(context: Context?, title: String?, content: String?, msg: PushMsg?, isNotification: Boolean = false) {
            if (msg == null) {
                return
            }
            // Blank payload fields fall back to the title and content arguments; null arguments
            // leave them empty.
            if (msg.body.isBlank()) {
                msg.body = content ?: ""
            }
            if (msg.title.isBlank()) {
                msg.title = title ?: ""
            }

            // Background plus isNotification posts a system notification. Foreground with
            // showInsideApp() uses the mode, and any mode other than popup or dialog shows
            // nothing. A background push without isNotification shows nothing at all, though the
            // action bits below are still checked in every case.
            if (AppHelper.app.isAppInBackground() && isNotification) {
                context?.let {
                    val i = Intent(it, PushUrlActivity::class.java)
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    i.putExtra("push_msg", msg)
                    // msg.title is used as ticker and title. Id 0 is fixed,
                    // so each new push replaces the previous notification.
                    showNotification(it, 0, false, msg.title, msg.title, msg.body, i)
                }
            } else if (msg.showInsideApp() && !AppHelper.app.isAppInBackground()) {
                when (msg.mode) {
                    PushMsg.SHOW_BY_POPUP -> {
                        MsgPopup.show(AppHelper.app.currentActivity?.get(), msg)
                    }
                    PushMsg.SHOW_BY_DIALOG -> run dialog@{
                        // With no current activity the dialog is skipped; the action
                        // bits below are still handled.
                        val activity = AppHelper.app.currentActivity?.get() ?: return@dialog
                        val builder = DialogBuilderProxy(activity)
                                .setCancelable(false)
                                .setTitle(msg.title)
                                .setMessage(msg.body)
                        // With a URL, the dialog offers go-now, which hands the URL to UrlHelper,
                        // and go-later, which only dismisses. Without a URL it shows a single
                        // acknowledge button.
                        if (!msg.url.isBlank()) {
                            builder.setPositiveButton(R.string.btn_go_now
                            ) { _, _ ->
                                UrlHelper.processUrl(activity, msg.url)
                            }
                                    .setNegativeButton(R.string.btn_go_later, null)
                        } else {
                            builder.setPositiveButton(R.string.btn_i_know
                            ) { _, _ -> }
                        }

                        builder.show()
                    }
                }
            }

            // Each action is a separate bit, so one message can trigger several steps; an action
            // with both the red-point and session-invalid bits refreshes the unread count and
            // clears the session. Context falls back to the app instance, and a module missing
            // from the Router skips its step.
            if ((msg.action and PushMsg.ACTION_RED_POINT) == PushMsg.ACTION_RED_POINT) {
                (Router.get(IMessageModule.NAME) as MessageModuleImpl?)
                        ?.updateUnreadMessageNum(context?:FwApp.instance())
            }
            if ((msg.action and PushMsg.ACTION_OPEN_ACCOUNT_CHANGE) == PushMsg.ACTION_OPEN_ACCOUNT_CHANGE) {
                (Router.get(IUserModule.NAME) as IUserModule?)
                        ?.updateAccount(context?:FwApp.instance())
            }
            if ((msg.action and PushMsg.ACTION_SESSION_INVALID) == PushMsg.ACTION_SESSION_INVALID) {
                (Router.get(IUserModule.NAME) as IUserModule?)
                        ?.setSession(context?:FwApp.instance(), "")
            }
        }

        /**
         * Posts nothing when ticker, title or message is null or blank, so a push whose title is
         * still blank after processPushMsg never appears. Reusing a notificationId replaces the
         * earlier notification.
         */
        fun showNotification(context: Context, notificationId: Int, isMute: Boolean, ticker: String?, title: String?, message: String?, intent: Intent) {
            if (ticker == null || ticker.isBlank()) {
                return
            }

            if (title == null || title.isBlank()) {
                return
            }

            if (message == null || message.isBlank()) {
                return
            }

            val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val random = Random()
            // Uses a random request code from 0 to 19998 so separate PendingIntents are usually
            // distinct. With a shared code, FLAG_UPDATE_CURRENT would overwrite the extras of an
            // earlier pending intent for the same activity.
            val i = random.nextInt(19999)

            val contentIntent = PendingIntent.getActivity(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT)

            val drawable = ContextCompat.getDrawable(context, R.mipmap.ic_launcher)
            // API 21 and later use a dedicated small icon, and older versions use the app icon.
            // The large icon is set only when the launcher drawable is a BitmapDrawable; otherwise
            // it is null.
            val icon = if (Build.VERSION.SDK_INT >= 21) R.mipmap.ic_notification_small else context.applicationInfo.icon
            val largeIcon = if (drawable is BitmapDrawable) drawable.bitmap else null

            // The channel id must match the one created in initNotificationChannel. PRIORITY_MAX
            // and DEFAULT_ALL matter only before Android 8; from then on, the channel's importance
            // and settings govern.
            val notification = NotificationCompat.Builder(context, "1001")
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(icon)
                    .setLargeIcon(largeIcon)
                    .setTicker(ticker)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(contentIntent)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(message).setBigContentTitle(title))
                    .build()

            mNotificationManager.notify(notificationId, notification)
        }

        fun initNotificationChannel(context: Context) {
            // Channels exist only from API 26, and older versions need no setup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Build.VERSION_CODES.O
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val name = context.getString(R.string.notification_channel_name)
                val description = context.getString(R.string.notification_channel_desc)
                val importance = NotificationManager.IMPORTANCE_HIGH//此处为重要程度，IMPORTANCE_HIGH为紧急重要，会弹出
                //NotificationChannel构造函数是android api26加的，所以高于26再使用
                val mChannel = NotificationChannel("1001", name, importance)
                mChannel.description = description
                mChannel.enableLights(true)
                mChannel.lightColor = Color.GREEN
                mChannel.enableVibration(true)
                mChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                notificationManager.createNotificationChannel(mChannel)
            }
        }
    }
}
