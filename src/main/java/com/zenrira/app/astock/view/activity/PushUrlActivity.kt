/*
 * Trampoline activity for opened push notifications that finishes right after routing. A PushMsg
 * arriving through start() in the KEY_MSG extra is either handled in place by UrlHelper or passed
 * to MainActivity, depending on whether the app already has activities in its task. A click on a
 * system-channel notice comes through onSysNoticeOpened, which parses the extra map with
 * PushHelper and always goes through MainActivity. The isSysPushMsg flag set there makes onCreate
 * finish without routing.
 */
package com.zenrira.app.astock.view.activity

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.alibaba.sdk.android.push.AndroidPopupActivity
import com.zenrira.app.astock.helper.UrlHelper
import com.zenrira.app.astock.helper.push.PushHelper
import com.zenrira.app.astock.repo.bean.PushMsg
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.log.LogProxy

class PushUrlActivity : AndroidPopupActivity() {
    /**
     * Set only by onSysNoticeOpened; when true, onCreate finishes without routing a second time.
     */
    private var isSysPushMsg =false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isSysPushMsg) {
            finish()
        } else {
            val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningTasks = activityManager.getRunningTasks(1)
            // Activity count of the topmost task. A value above 1 means more than this trampoline
            // is open, so the app is already running.
            val runningActivityCount = runningTasks[0].numActivities

            val bean = intent.getSerializableExtra(PushMsg.KEY_MSG) as PushMsg?
            if (bean != null && runningActivityCount > 1) {
                UrlHelper.processPushMsg(this, bean)
                finish()
            } else {
                MainActivity.start(this, bean)
                finish()
            }


        }

    }

    override fun onSysNoticeOpened(title: String?, content: String?, extraMap: Map<String, String>?) {
        LogProxy.instant().info("aPush： onSysNoticeOpened 系统通道弹窗被点击")
        LogProxy.instant().info("aPush： " + AppHelper.getProcessName(this))
        isSysPushMsg = true

        // The parsed bean goes to MainActivity whatever the task state, unlike the Intent path in
        // onCreate.
        val bean = PushHelper.parseExtraMap(extraMap)
        MainActivity.start(this, bean)
        finish()
    }

    companion object {
        fun start(context: Context, bean: PushMsg) {
            val intent = Intent(context, PushUrlActivity::class.java)
            intent.putExtra(PushMsg.KEY_MSG, bean)
            // NEW_TASK lets a non-activity context start this; CLEAR_TOP removes activities above
            // an existing instance of it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }
}
