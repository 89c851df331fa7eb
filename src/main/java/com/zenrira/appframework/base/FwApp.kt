/*
 * Sets up the app at startup: statistics, then logging, then the subclass's registerModules, then
 * onCreate on each registered module. It then tracks whether the app is in the foreground using
 * activity lifecycle callbacks, screen on/off events and trim-memory notices. Each switch between
 * foreground and background is passed to every registered module. The counter, the background flag
 * and the screen flag are shared by these callbacks, and the guards on the flag keep duplicate
 * background notices from reaching modules twice.
 */
package com.zenrira.appframework.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.support.annotation.CallSuper
import com.zenrira.appframework.simple.SimpleActivityLifecycleCallbacks
import com.zenrira.appframework.ui.FwActivity
import com.zenrira.appframework.utils.ScreenUtil
import com.zenrira.log.LogProxy
import com.zenrira.moduledefination.IStatisticsModule
import com.zenrira.modulerouter.ModuleApplication
import com.zenrira.modulerouter.Router
import java.lang.ref.WeakReference

/**
 * Application
 *
 */
abstract class FwApp : Application(), ScreenUtil.ScreenStateListener {
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped; reaching 0 there marks the app
     * as sent to the background.
     */
    private var mActCount: Int = 0
    /**
     * Held weakly so a finished activity can still be collected. It is set on every resume and
     * cleared only when that same activity is destroyed.
     */
    var currentActivity: WeakReference<Activity>? = null //当前的Activity
    /**
     * Starts as true, so the first activity resume counts as coming back from the background and
     * calls resumeFromBackground once.
     */
    private var isAppInBackground = true //是否在后台
    private var isScreenOff = false //是否锁屏

    //所有的模块中需要初始化的列表
    private val mModuleList = ArrayList<ModuleApplication>()

    /**
     * 注册模块
     */
    fun registerModule(moduleApp: ModuleApplication) {
        // A module added after onCreate has run misses the startup onCreate loop. It still gets
        // later foreground and background calls.
        mModuleList.add(moduleApp)
    }


    /**
     * 初始化Activity启动的监听,获取到当前Activity对象,监听onResume和onStop来判断App是否在前台
     */
    override fun onCreate() {
        super.onCreate()

        // Assigned before anything else so that statistics and module startup code can already
        // call instance().
        instance = this

        // 初始化统计
        val statisticsModule = Router.get(IStatisticsModule.NAME) as IStatisticsModule?
        statisticsModule?.init(this@FwApp, channel) //渠道号

        //初始化日志代理
        LogProxy.instant().init(isDebuggable, globalLogTag)
        // Must come before the loop below, or the modules registered here would never receive
        // onCreate.
        registerModules()

        //初始化所有模块
        for (moduleApp in mModuleList) {
            moduleApp.onCreate()
        }

        //监听手机屏幕的锁屏情况
        ScreenUtil.startObserver(this, this)

        //监听Activity
        registerActivityLifecycleCallbacks(object : SimpleActivityLifecycleCallbacks() {
            override fun onActivityStarted(activity: Activity) {
                super.onActivityStarted(activity)
                // When moving between activities, Android starts the new activity before stopping
                // the old one, so the count stays above 0 and no background switch is reported.
                mActCount++
            }

            override fun onActivityResumed(activity: Activity) {
                super.onActivityResumed(activity)
                LogProxy.instant().error(">>>>>onActivityResumed ${activity.javaClass.simpleName}")
                currentActivity = WeakReference(activity)
                if (isAppInBackground) {
                    isAppInBackground = false
                    resumeFromBackground()
                }

                // The page name is the class simple name unless the activity is an FwActivity,
                // which supplies its own. Example: a plain LoginActivity reports "LoginActivity".
                if (isActivityStatisticsEnable(activity)) {
                    // 上报页面统计
                    var pageName = activity.javaClass.simpleName
                    // 统计页面名称跟Activity类名不一致
                    if (activity is FwActivity<*>) {
                        pageName = activity.getPageStatisticsName()
                    }
                    val statisticsModule = Router.get(IStatisticsModule.NAME) as IStatisticsModule?
                    statisticsModule?.onPageStart(activity, pageName)
                }
            }

            override fun onActivityPaused(activity: Activity) {
                super.onActivityPaused(activity)
                LogProxy.instant().error(">>>>>onActivityPaused ${activity.javaClass.simpleName}")
                // Uses the same naming rule as onActivityResumed, so onPageEnd gets the same name
                // that was passed to onPageStart.
                if (isActivityStatisticsEnable(activity)) {
                    // 上报页面统计
                    var pageName = activity.javaClass.simpleName
                    // 统计页面名称跟Activity类名不一致
                    if (activity is FwActivity<*>) {
                        pageName = activity.getPageStatisticsName()
                    }
                    val statisticsModule = Router.get(IStatisticsModule.NAME) as IStatisticsModule?
                    statisticsModule?.onPageEnd(activity, pageName)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                super.onActivityStopped(activity)
                // The !isAppInBackground check stops a second goToBackground call when
                // onTrimMemory has already set the flag.
                mActCount--
                if (mActCount == 0 && !isAppInBackground) {
                    isAppInBackground = true
                    goToBackground()
                }
                LogProxy.instant().error(">>>>>onActivityStopped ${activity.javaClass.simpleName}")
            }

            override fun onActivityDestroyed(activity: Activity) {
                super.onActivityDestroyed(activity)
                // Clears the reference only if the destroyed activity is the current one. An older
                // activity destroyed after a newer one resumed leaves the current one in place.
                if (activity === currentActivity?.get()) {
                    currentActivity = null
                }
            }
        })
    }


    /**
     * 是否Activity启用了统计
     * 如果返回false,则该Activity不上报页面统计
     */
    open fun isActivityStatisticsEnable(activity: Activity): Boolean {
        return true
    }

    /**
     * 从后台切换到前台(设备解锁或者App由stop状态变成start状态)
     */
    @CallSuper
    open fun resumeFromBackground() {
        // Overrides must call super, or the registered modules stop getting these switches.
        LogProxy.instant().info("resumeFromBackground!!")
        for (moduleApp in mModuleList) {
            moduleApp.resumeFromBackground()
        }
    }

    /**
     * 从前台切换到后台(设备锁定或者App由start状态变成stop状态)
     */
    @CallSuper
    open fun goToBackground() {
        LogProxy.instant().info("goToBackground!!")
        for (moduleApp in mModuleList) {
            moduleApp.goToBackground()
        }
    }


    /**
     * A locked screen counts as background even while an activity is still started, because
     * isAppInBackground only follows activity visibility.
     */
    fun isAppInBackground(): Boolean {
        return isAppInBackground || isScreenOff
    }

    /**
     * 是否是调试运行
     */
    abstract val isDebuggable: Boolean

    /**
     * 控制台日志开关
     */
    open val isConsoleLogEnable: Boolean
        get() = false

    /**
     * 获取默认的Log打印Tag
     */
    abstract val globalLogTag: String

    /**
     * 注册模块
     */
    abstract fun registerModules()

    override fun onScreenOn() {
        isScreenOff = false
        LogProxy.instant().info("app unlock screen!!")
        // If no activity is visible, nothing is sent here; the next activity resume reports the
        // return instead.
        if (!isAppInBackground) {
            resumeFromBackground()
        }
    }

    override fun onScreenOff() {
        LogProxy.instant().info("app lock screen!!")
        isScreenOff = true
        // Locking only notifies modules when the app was in the foreground, which mirrors
        // onScreenOn.
        if (!isAppInBackground) {
            goToBackground()
        }
    }

    /**
     * 渠道号
     */
    abstract val channel: String


    /**
     * 获取设备唯一标识
     */
    abstract val deviceId: String


    /**
     * 获取App版本名字
     */
    abstract val versionName: String


    /**
     * 获取当前的Activity
     */
    fun getCurrentActivity(): Activity? {
        return currentActivity?.get()
    }


    @SuppressLint("SwitchIntDef")
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        when (level) {
            // UI_HIDDEN means all of the app's UI is hidden. Together with onActivityStopped,
            // whichever arrives first sets the flag and calls goToBackground.
            ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> {
                if (!isAppInBackground) {
                    isAppInBackground = true
                    goToBackground()
                }
            }
        }
    }

    companion object {
        // Application
        private lateinit var instance: FwApp

        /**
         * Lets Java callers use FwApp.instance(). Calling it before onCreate throws, because the
         * lateinit field is not yet set.
         */
        @JvmStatic
        fun instance(): FwApp {
            return instance
        }

    }

}
