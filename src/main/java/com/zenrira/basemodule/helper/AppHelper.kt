/*
 * Static helpers kept in a companion object so Java can call them as AppHelper methods. The only
 * shared state is a lazily built Gson, a lazily built MutableLiveData<Boolean> and the application
 * object from BaseApp.instance(). Screen queries read framework resources by name from the android
 * package and fall back to 0 or false when one is missing. processUrl sends URLs with the router
 * schema to Router.dynamicJump and all other URLs to WebActivity.
 */
package com.zenrira.basemodule.helper

import android.app.Activity
import android.app.ActivityManager
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

import com.google.gson.Gson
import com.zenrira.appframework.base.FwApp
import com.zenrira.appframework.utils.DynamicJumpUtil
import com.zenrira.appframework.utils.IntentUtil
import com.zenrira.basemodule.BaseApp
import com.zenrira.basemodule.R
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.modulerouter.Router

class AppHelper {

    companion object {
        /**
         * Built on first access and then reused by every caller.
         */
        val gsonInstance by lazy {
            Gson()
        }

        @JvmStatic
        val app
            get() = BaseApp.instance()

        /**
         * One instance shared by all observers; it holds no value until something sets or posts
         * one.
         */
        val liveDataNetwork by lazy {
            MutableLiveData<Boolean>()
        }

        @JvmStatic
        val appInstance: FwApp
            get() = app

        /**
         * Function forms of the properties above, for callers that use the getter style.
         */
        @JvmName("appOf")
        fun getApp() = app

        @JvmName("appInstanceOf")
        fun getAppInstance() = appInstance

        @JvmName("gsonInstanceOf")
        fun getGsonInstance() = gsonInstance

        @JvmName("liveDataNetworkOf")
        fun getLiveDataNetwork() = liveDataNetwork

        /**
         * Resolves the label resource id stored in this package's ApplicationInfo, and returns an
         * empty string when the package manager cannot find the package.
         */
        @JvmStatic
        fun getAppName(context: Context): String {
            return try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                context.resources.getString(packageInfo.applicationInfo.labelRes)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * Pixel height from the system navigation_bar_height dimen, or 0 when hasNavBar reports no
         * bar or the dimen is missing.
         */
        @JvmStatic
        fun getNavigationBarHeight(context: Context): Int {
            var navigationBarHeight = 0
            val rs = context.resources
            val id = rs.getIdentifier("navigation_bar_height", "dimen", "android")
            if (hasNavBar(context) && id > 0) {
                navigationBarHeight = rs.getDimensionPixelSize(id)
            }
            return navigationBarHeight
        }

        /**
         * Prefers the system config_showNavigationBar flag; where that flag is absent, it assumes
         * a bar exists whenever the device has no permanent menu key.
         */
        private fun hasNavBar(context: Context): Boolean {
            val res = context.resources
            val resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android")
            return if (resourceId != 0) {
                res.getBoolean(resourceId)
            } else !ViewConfiguration.get(context).hasPermanentMenuKey()
        }


        /**
         * Returns null when the system gives no process list. Otherwise it returns the name of the
         * first entry that matches this pid and has a non-null name, or an empty string if no
         * entry matches.
         */
        @JvmStatic
        fun getProcessName(context: Context): String? {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningProcesses: List<ActivityManager.RunningAppProcessInfo> = manager.runningAppProcesses ?: return null
            val processInfoList1 = mutableListOf<ActivityManager.RunningAppProcessInfo>()
            for (processInfo in runningProcesses) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    processInfo.processName?.let {
                        processInfoList1.add(processInfo)
                    }
                }
            }
            for (processInfo in processInfoList1) {
                return processInfo.processName
            }
            return ""
        }

        @JvmStatic
        fun getStatusBarHeight(context: Context?): Int {
            if (context == null) {
                return 0
            }
            var result = 0
            context.resources.run {
                // Inside this run, this is the identifier Int, while getDimensionPixelSize
                // resolves on the outer Resources receiver.
                getIdentifier("status_bar_height", "dimen", "android").run {
                    if (this > 0) {
                        result = getDimensionPixelSize(this)
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun processUrl(context: Context, url: String?) {
            url?.let {
                if (it.startsWith(DynamicJumpUtil.routerSchema)) {
                    Router.dynamicJump(context, url)
                } else {
                    WebActivity.start(context, url)
                }
            }
        }

    /**
     * The bm_phone_400 string is both the dialog message and the number passed to the dial intent,
     * and the cancel button has no listener.
     */
    @JvmStatic
        fun showCustomerServiceDialog(context: Context) {
            DialogBuilderProxy(context)
                    .setTitle(context.getString(R.string.bm_service_title))
                    .setMessage(context.getString(R.string.bm_phone_400))
                    .setPositiveButton(context.getString(R.string.bm_btn_dial), DialogInterface.OnClickListener { _, _ ->
                        IntentUtil.getDialIntent(context.getString(R.string.bm_phone_400)).apply {
                            context.startActivity(this)
                        }
                    }).setNegativeButton(R.string.bm_btn_cancel, null)
                    .show()
        }


        /**
         * Uses the application instance rather than a caller's context. On API 26 and above it
         * sends a one-shot effect at default amplitude, and below that it uses vibrate(long).
         * Nothing happens if the service is null.
         */
        @JvmStatic
        fun vibrator(time: Long = 16) {
            val vibrator = AppHelper.appInstance.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator?.vibrate(time)
            }
        }

        /**
         * Checks only direct children of the decor view, skipping children without an id, for the
         * entry name navigationBarBackground. Returns false when the decor view is not a
         * ViewGroup.
         */
        @JvmStatic
        fun isNavigationBarExist(act: Activity): Boolean {
            val vp: ViewGroup? = act.window.decorView as? ViewGroup
            vp?.let {
                for (i in 0 until it.childCount) {
                    it.getChildAt(i).let { child ->
                        if (child.id != View.NO_ID && "navigationBarBackground" == act.resources.getResourceEntryName(child.id)) {
                            return true
                        }
                    }
                }
            }
            return false
        }
    }
}
