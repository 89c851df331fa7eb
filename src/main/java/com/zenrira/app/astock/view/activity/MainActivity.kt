/*
 * Hosts the app's four-tab main screen and, while the stored intro version is below
 * OPEN_ANIMATION_VERSION_CODE, plays an intro animation on an overlay above it. initLayout sets up
 * a transparent status bar, the tabs, push handling and unread-badge observers, then
 * checkAnimation either runs enter or skips to showDevOption and notificationAnimationEnd. In
 * enter, a frame timer shares showBitmapKey, preloadIndex and the App's bitmap arrays, and the
 * enter button ends the intro through transitionToHeadline. The timer and the looping animators
 * have to be stopped when the activity goes away, which both exitByTwoBack and onDestroy do.
 * onNewIntent sends later push messages and tab requests to the pager.
 */
package com.zenrira.app.astock.view.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.TargetApi
import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import com.zenrira.app.astock.App
import com.zenrira.app.astock.R
import com.zenrira.app.astock.helper.UrlHelper
import com.zenrira.app.astock.module.ModuleImpl
import com.zenrira.app.astock.repo.bean.PushMsg
import com.zenrira.app.astock.view.adapter.MainFragmentPagerAdapter
import com.zenrira.app.astock.viewmodule.MainViewModel
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.appframework.ext.removeSelfFromParent
import com.zenrira.appframework.ui.widget.MainPage
import com.zenrira.appframework.ui.widget.MainTabItem
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.helper.DialogBuilderProxy
import com.zenrira.basemodule.helper.SimpleAnimatorListener
import com.zenrira.basemodule.view.activity.BaseActivity
import com.zenrira.log.LogProxy
import com.zenrira.moduledefination.IOtherModule
import com.zenrira.modulerouter.Router
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.toast

class MainActivity : BaseActivity<MainViewModel>() {

    /**
     * Subscription of the 41 ms intro frame timer. It is disposed when the overlay fades out, on a
     * double-back exit, and in onDestroy.
     */
    var animationDisposable: Disposable? = null

    // 显示在开屏动画背景上星球的图
    var showBitmapKey = 0
    /**
     * Starts seven ahead of showBitmapKey. On each tick it is passed to App.loadImage together
     * with the slot shown on the previous tick, and it wraps at animationArray.size.
     */
    var preloadIndex = showBitmapKey + 7

    /**
     * Endless alpha pulse of the star background. It is created only after that view's fade-in
     * ends, so it stays null until then and the cancel calls use safe calls.
     */
    var repeatBling: ObjectAnimator? = null
    /**
     * Endless two-second spin of the enter icon, created in enter.
     */
    var repeatRotation: ObjectAnimator? = null

    override fun getLayoutResource(): Int {
        return R.layout.activity_main
    }

    /**
     * The order is deliberate: tabs are built before push handling and badge observers, and
     * checkAnimation runs last, after the main UI exists.
     */
    override fun initLayout(view: View) {
        super.initLayout(view)

        // 沉浸式状态栏，top flag模式
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // On Lollipop and above the content is drawn behind a transparent status bar. On KitKat
        // only the translucent status flag is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // Moves the logo down by the navigation bar height, which is 0 when no bar is detected.
        findViewById<ImageView>(R.id.ivMainLogo).translationY = getNavigationBarHeight(this).toFloat()
        // Held through a weak reference, so this registration alone does not keep the activity in
        // memory.
        AppHelper.app?.currentActivity = WeakReference(this)


        // If the router returns null, the update check is skipped.
        val otherModule = Router.get(IOtherModule.NAME) as IOtherModule?
        otherModule?.updateCheck(this, true)

        LogProxy.instant().info(">>>>>>>>>>版本编译时间：2021-03-23 15:15:20<<<<<<<<<<")
        LogProxy.instant().info(">>>>>>>>>>版本Code：1177<<<<<<<<<<")

        findViewById<MainPage>(R.id.appMain)
                .initRedPointColor(getColorExt(R.color.re_red))
                .initTabTextSize(10f)
                .initRedPointNumSizeDp(12f)
                .initRedPointSmallSizeDp(10f)
                .initTabTextColor(getColorExt(R.color.re_text_3), getColorExt(R.color.re_colorPrimary))
                .initTabBackground(getColorExt(R.color.re_bg_content))
                .setOffScreenPageLimit(5)

        // Tab order in initTab must match the TAB_* constants used by updateTabMsgNum and
        // onNewIntent.
        initTab()

        // 处理push参数
        (intent.getSerializableExtra("push_msg") as? PushMsg)?.run {
            // A push message passed through start is handled once the tabs exist.
            UrlHelper.processPushMsg(this@MainActivity, this)
        }

        (ModuleImpl.getLiveDataUnreadMessageChange())?.observe(this, Observer { updateTabMsgNum() })
        // Both sources refresh the trade badge, because updateTabMsgNum depends on unread messages
        // as well as on whether a valid trade account exists.
        ModuleImpl?.getLiveDataTradeAccountChange(this)?.observe(this, Observer { updateTabMsgNum() })

        checkAnimation()


    }

    /**
     * Pages are added in order 0 headline, 1 quotation, 2 trade, 3 me, and TAB_HEADLINE is
     * selected first.
     */
    private fun initTab() {
        findViewById<MainPage>(R.id.appMain)
                .addTab(R.drawable.ic_tab_main, R.drawable.ic_tab_main_selected, R.string.tab_main)
                .addTab(R.drawable.ic_tab_quotation, R.drawable.ic_tab_quotation_selected, R.string.tab_quotation)
                .addTab(R.drawable.ic_tab_trade, R.drawable.ic_tab_trade_selected, R.string.tab_trade)
                .addTab(R.drawable.ic_menu_me_normal, R.drawable.ic_menu_me_selected, R.string.tab_user)
                .setAdapter(MainFragmentPagerAdapter(supportFragmentManager))
                .setDefaultSelected(TAB_HEADLINE)
    }

    /**
     * Shows msgType and msgNum from the module's bundle only when a valid trade account also
     * exists. Otherwise the badge is reset to the number 0. For example, msgNum 3 without a valid
     * account still shows 0.
     */
    private fun updateTabMsgNum() {
        val tradeTabUnreadMsgInfo = ModuleImpl?.getTradeTabUnreadMsgInfo(this)
        if (tradeTabUnreadMsgInfo != null && ModuleImpl?.isExistValidTradeAccount(this) == true) {
            val msgType = tradeTabUnreadMsgInfo.getInt("msgType")
            val unreadCount = tradeTabUnreadMsgInfo.getInt("msgNum")
            findViewById<MainPage>(R.id.appMain).setTabPointNum(TAB_TRADE, unreadCount, msgType)
        } else {
            findViewById<MainPage>(R.id.appMain).setTabPointNum(TAB_TRADE, 0, MainTabItem.SHOW_TYPE_NUMBER)
        }
    }

    /**
     * Back never navigates away directly; exitByTwoBack decides.
     */
    override fun onBackPressed() {
        exitByTwoBack()
    }

    /**
     * Stops the frame timer so that its ticks no longer post work to a destroyed activity.
     */
    override fun onDestroy() {
        animationDisposable?.dispose()
        super.onDestroy()
    }


    companion object {

        /**
         * The OPTIONAL and HK codes are not pager indices. onNewIntent maps both to page
         * TAB_QUOTATION and then picks sub-tab 0 or 1.
         */
        const val TAB_QUOTATION = 1
        const val TAB_QUOTATION_OPTIONAL = 10
        const val TAB_QUOTATION_HK = 11

        const val TAB_TRADE = 2
        const val TAB_ME = 3

        const val TAB_HEADLINE = 0

        /**
         * Extra key for the requested tab. It is read only in onNewIntent, not in initLayout.
         */
        const val KEY_SELECTED_TAB = "selected_tab"

        // 已播放过的开屏动画版本，小于该值时播放开屏动画
        const val OPEN_ANIMATION_VERSION_CODE = 1

        /**
         * selectedTab defaults to 0 and is always written. Starting from a non-activity context
         * requires FLAG_ACTIVITY_NEW_TASK, and CLEAR_TOP also removes activities stacked above an
         * existing instance.
         */
        fun start(context: Context, pushMsg: PushMsg? = null, selectedTab: Int = 0) {
            val intent = Intent(context, MainActivity::class.java)
            pushMsg?.run {
                intent.putExtra("push_msg", this)
            }
            intent.putExtra(KEY_SELECTED_TAB, selectedTab)
            if (context is Activity) {
                context.startActivity(intent)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
            }
        }

    }

    /**
     * Time of the last back press in milliseconds. Because it starts at 0, the first press always
     * shows the toast.
     */
    private var exitTime = 0L

    /**
     * 两次点击后退关闭程序
     */
    private fun exitByTwoBack() {
        // Example: a press at 10,000 ms shows the toast, and a press at 11,500 ms falls within
        // 2,000 ms and exits. A press at 12,500 ms would instead show the toast again and restart
        // the window.
        if (System.currentTimeMillis() - exitTime > 2 * 1000) {
            toast(R.string.exit_notice)
            exitTime = System.currentTimeMillis()
        } else {
            // Before finishing, it stops the timer, the view animations and the looping animators,
            // frees the App's preloaded frames and detaches the overlay, so no animation keeps
            // drawing during finish.
            animationDisposable?.dispose()
            findViewById<ImageView>(R.id.ivEarth)?.clearAnimation()
            findViewById<ImageView>(R.id.ivBgWithStar)?.clearAnimation()
            repeatBling?.cancel()
            repeatRotation?.cancel()
            (AppHelper.app as App).clearPreloadImage()
            val clAnimationLayer = findViewById<ConstraintLayout>(R.id.clAnimationLayer)
            clAnimationLayer?.removeSelfFromParent()
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        (intent?.getSerializableExtra("push_msg") as? PushMsg)?.run {
            UrlHelper.processPushMsg(this@MainActivity, this)
        }

        // A missing extra gives -1 and a null intent gives null. Neither matches a branch, so the
        // current page is kept.
        val tabIndex = intent?.getIntExtra(KEY_SELECTED_TAB, -1)
        when(tabIndex) {
            TAB_HEADLINE -> {
                findViewById<MainPage>(R.id.appMain)?.viewPager?.setCurrentItem(TAB_HEADLINE, false)
            }

            TAB_QUOTATION -> {
                findViewById<MainPage>(R.id.appMain)?.viewPager?.setCurrentItem(TAB_QUOTATION, false)
            }
            // The sub-tab is changed after the pager is on the quotation page: 0 for optional, 1
            // for HK.
            TAB_QUOTATION_OPTIONAL -> {
                findViewById<MainPage>(R.id.appMain)?.viewPager?.setCurrentItem(TAB_QUOTATION, false)
                changeQuotationTab(0)
            }
            TAB_QUOTATION_HK -> {
                findViewById<MainPage>(R.id.appMain)?.viewPager?.setCurrentItem(TAB_QUOTATION, false)
                changeQuotationTab(1)
            }
            TAB_TRADE -> {
                findViewById<MainPage>(R.id.appMain)?.viewPager?.setCurrentItem(TAB_TRADE, false)
            }
            TAB_ME -> {
                findViewById<MainPage>(R.id.appMain)?.viewPager?.setCurrentItem(TAB_ME, false)
            }
        }
    }

    /**
     * Acts only when the pager's adapter is a MainFragmentPagerAdapter. It hands that adapter's
     * quotation fragment to the module, which performs the switch.
     */
    private fun changeQuotationTab(index: Int, smoothScroll: Boolean = false) {
        findViewById<MainPage>(R.id.appMain)?.viewPager?.run {
            adapter?.run {
                if (this is MainFragmentPagerAdapter) {
                    ModuleImpl?.changeQuotationTab(this.getQuotationFragment(), index, smoothScroll)
                }
            }
        }
    }


    /**
     * 根据已保存的开屏动画版本决定是否播放开屏动画
     */
    private fun checkAnimation() {
        // A missing value reads as 0, so the intro plays. It is written only after the
        // intro finishes, so raising OPEN_ANIMATION_VERSION_CODE replays it once.
        val lastIndex =
                getSharedPreferencesValue("open_animation", 0) ?: 0
        // The overlay swallows every touch so the tabs underneath can't be used during the intro.
        if (lastIndex < OPEN_ANIMATION_VERSION_CODE) {

            findViewById<ConstraintLayout>(R.id.clAnimationLayer).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clAnimationLayer).setOnTouchListener { _, _ -> true }

            // Posted so the work runs after the overlay is laid out. Frames are preloaded first,
            // and a second post on the splash view then starts enter.
            findViewById<ConstraintLayout>(R.id.clAnimationLayer)
                .post {

                val app = AppHelper.app as App
                app.preloadImage()
                findViewById<FrameLayout>(R.id.ivSplash).post {
                    findViewById<FrameLayout>(R.id.ivSplash).animate().apply {
                        alpha(0f)
                        duration = 200
                    }.start()
                    val ivSplash = findViewById<FrameLayout>(R.id.ivSplash)
                    ivSplash.removeSelfFromParent()
                    enter()
                }
            }
        } else {
            // Intro already seen: the splash and overlay are hidden, and the same two final steps
            // run that the intro's fade-out would otherwise run.
            findViewById<FrameLayout>(R.id.ivSplash).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.clAnimationLayer).visibility = View.GONE
            showDevOption()
            notificationAnimationEnd()
        }
    }

    /**
     * Signals that the intro has finished or been skipped. The empty string carries no data.
     */
    fun notificationAnimationEnd() {
        ModuleImpl.liveDataPushAnimationEnd.value = ""
    }

    fun showDevOption() {
        // Outside production a snackbar offers the dev settings.
        if (App.CURRENT_ENV != 0) {
            // Observable.just emits its single 0L synchronously on subscribe, so the snackbar
            // appears once, right away.
            Observable.just(0L).subscribe(DevOptionConsumer(this))
        }
    }

    /**
     * Starts the intro: a frame loop over eight bitmap slots, a spinning enter icon and staged
     * fades. The enter button then leads to transitionToHeadline.
     */
    fun enter() {

        val app = AppHelper.app as App

        // 播放开屏动画
        animationDisposable = Observable.interval(0L, 41L, TimeUnit.MILLISECONDS)
                .subscribe {


                    runOnUiThread {

                        // 获取图片资源进行更换
                        app.bitmapArray[showBitmapKey]?.let {
                            // Slots that are null or recycled are skipped, so a freed bitmap is
                            // never set on the view.
                            if (!(it as Bitmap).isRecycled) {
                                findViewById<ImageView>(R.id.ivEarth)!!.setImageBitmap(app.bitmapArray[showBitmapKey] as Bitmap)
                            }
                        }

                        // Slot shown on the previous tick, wrapping around. For example,
                        // showBitmapKey 0 gives 7.
                        var lastDrawableIndex = showBitmapKey - 1
                        if (lastDrawableIndex < 0) {
                            lastDrawableIndex = 7
                        }

                        app?.loadImage(preloadIndex, lastDrawableIndex, true)

                        // showBitmapKey cycles through 0 to 7. preloadIndex cycles through 0 to
                        // animationArray.size - 1; with a size of 30, 29 becomes 0.
                        showBitmapKey++
                        if (showBitmapKey > 7) {
                            showBitmapKey = 0
                        }

                        preloadIndex++
                        if (preloadIndex > app.animationArray.size - 1) {
                            preloadIndex = 0
                        }
                    }
                }


        // Linear, restarting, infinite rotation of one turn every 2,000 ms.
        repeatRotation = ObjectAnimator.ofFloat(findViewById(R.id.ivEnter), "rotation", 0f, 360f)
        repeatRotation?.startDelay = 0L
        repeatRotation?.interpolator = LinearInterpolator()
        repeatRotation?.repeatMode = ObjectAnimator.RESTART
        repeatRotation?.repeatCount = ObjectAnimator.INFINITE
        repeatRotation?.duration = 2000L
        repeatRotation?.start()

        // The earth scales and fades in over 1,500 ms. The star background and the logo start at
        // 1,500 ms, and the enter icon and button start at 2,000 ms.
        findViewById<ImageView>(R.id.ivEarth).animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setDuration(1500) //动画时长
                .start() //启动动画 (动画不会立即执行，系统会根据优先级安排动画执行)

        findViewById<ImageView>(R.id.ivBgWithStar).animate()
                .alpha(1f)
                .setDuration(500)
                .setStartDelay(1500)
                .setListener(object : SimpleAnimatorListener() {

                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)

                        // Pulses 1 to 0.5 to 1 every two seconds. It starts only after the fade-in
                        // ends, so the two alpha animations never overlap.
                        repeatBling = ObjectAnimator.ofFloat(findViewById(R.id.ivBgWithStar), "alpha", 1f, 0.5f, 1f)
                        repeatBling?.repeatMode = ObjectAnimator.RESTART
                        repeatBling?.repeatCount = ObjectAnimator.INFINITE
                        repeatBling?.duration = 2000L
                        repeatBling?.start()
                    }
                })
                .start()


        findViewById<ImageView>(R.id.ivLogoAndName).animate()
                .alpha(1f)
                .setDuration(1000)
                .setStartDelay(1500)
                .start()


        findViewById<ImageView>(R.id.ivEnter).animate()
                .alpha(1f)
                .setDuration(1000)
                .setStartDelay(2000)
                .start()

        findViewById<StateTextView>(R.id.btnEnter).animate()
                .alpha(1f)
                .setDuration(1000)
                .setStartDelay(2000)
                .start()


        // Clicks are ignored until the button's alpha passes 0.8. Making the button unclickable
        // then stops a second transition from starting.
        findViewById<StateTextView>(R.id.btnEnter).setOnClickListener {
            val findViewById = findViewById<StateTextView>(R.id.btnEnter)

            if (findViewById.alpha < 0.8f) {
                return@setOnClickListener
            }
            findViewById.isClickable = false
            transitionToHeadline()
        }
    }



    /**
     * 开屏动画动画完结后执行的动画 用于后续主UI出现
     */
    private fun transitionToHeadline() {

        // Fades out the logo, button and icon over 1,200 ms and stops both looping animators.
        findViewById<ImageView>(R.id.ivLogoAndName).animate()
                .alpha(0f)
                .setDuration(1200)
                .setStartDelay(0)
                .start()

        // ViewPropertyAnimator keeps its listener across animate() calls, so it is cleared here.
        findViewById<StateTextView>(R.id.btnEnter).animate()
                .alpha(0f)
                .setDuration(1200)
                .setStartDelay(0)
                .setListener(null)
                .start()

        repeatBling?.cancel()
        repeatRotation?.cancel()

        findViewById<ImageView>(R.id.ivEnter).animate()
                .alpha(0f)
                .setDuration(1200)
                .setStartDelay(0)
                .setListener(null)
                .start()


        // The star background returns to full alpha within 200 ms. When that ends, the earth and
        // the overlay fade out over 1,200 ms.
        findViewById<ImageView>(R.id.ivBgWithStar).animate()
                .alpha(1f)
                .setDuration(200)
                .setStartDelay(0)
                .setListener(object : SimpleAnimatorListener() {

                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        // The fade-out runs only if the content view is a ViewGroup with at least
                        // one child.
                        val mainView = findViewById<View>(android.R.id.content)
                        val rootView = if (mainView is ViewGroup) mainView else null
                        rootView?.let {
                            val childView = it.getChildAt(0)

                            childView?.run {
                                findViewById<ImageView>(R.id.ivEarth).animate()
                                        .alpha(0f)
                                        .setDuration(1200)
                                        .start()

                                val view = findViewById<ConstraintLayout>(R.id.clAnimationLayer)

                                view.animate()
                                        .alpha(0f)
                                        .setDuration(1200)
                                        .setListener(
                                                object : SimpleAnimatorListener() {

                                                    override fun onAnimationEnd(animation: Animator?) {
                                                        // The timer is stopped before the frames are freed.
                                                        // The intro version is recorded so the intro is not
                                                        // shown again, and then the same steps as the skip
                                                        // path run.
                                                        animationDisposable?.dispose()

                                                        val view2 = findViewById<ConstraintLayout>(R.id.clAnimationLayer)

                                                        view2.removeSelfFromParent()

                                                        putSharedPreferencesValue("open_animation", OPEN_ANIMATION_VERSION_CODE)

                                                        (AppHelper.app as App).clearPreloadImage()


                                                        showDevOption()
                                                        notificationAnimationEnd()
                                                    }
                                                }
                                        )
                                        .start()
                            }
                        }
                    }
                })
                .start()


    }


    /**
     * Returns the navigation bar height in pixels. It returns 0 when hasNavBar is false or the
     * system dimen is missing, since getIdentifier returns 0 in that case.
     */
    fun getNavigationBarHeight(context: Context): Int {
        var result = 0
        if (hasNavBar(context)) {
            val key = "navigation_bar_height"
            val resourceId = resources.getIdentifier(key, "dimen", "android")
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            }
        }
        return result
    }

    /**
     * The dialog shows App.CURRENT_ENV (1 dev, 2 UAT, otherwise production) and the http_dns
     * preference. Changes are written to preferences at once and App.CURRENT_ENV is left
     * unchanged.
     */
    fun showDevDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_dev, null)
        val rgEnv = view.findViewById<View>(R.id.rgEnv) as RadioGroup
        val switchHttpDNS = view.findViewById<View>(R.id.switchHttpDNS) as SwitchCompat
        if (App.CURRENT_ENV == 1) {
            rgEnv.check(R.id.rbDev)
        } else if (App.CURRENT_ENV == 2) {
            rgEnv.check(R.id.rbUat)
        } else {
            rgEnv.check(R.id.rbProduct)
        }
        // A missing value counts as enabled.
        val checked = getSharedPreferencesValue("http_dns", true)
        switchHttpDNS.isChecked = checked ?: true
        // Dev maps to 1, UAT to 2 and anything else to 0, saved under current_env.
        rgEnv.setOnCheckedChangeListener { _, checkedId ->
            val env = when (checkedId) {
                R.id.rbDev -> 1
                R.id.rbUat -> 2
                else -> 0
            }
            putSharedPreferencesValue("current_env", env)
        }
        switchHttpDNS.setOnCheckedChangeListener { _, isChecked ->
            putSharedPreferencesValue("http_dns", isChecked)
        }
        DialogBuilderProxy(this)
                .setView(view)
                .show()
    }

    /**
     * When the framework config_showNavigationBar flag exists, an override of "1" returns false,
     * "0" returns true, and any other value defers to the flag. If the flag is missing, a nav bar
     * is assumed whenever the device has no permanent menu key.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private fun hasNavBar(context: Context): Boolean {
        // check system config
        var res = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        if (res != 0) {
            val hasNav = resources.getBoolean(res)
            // check override flag
            val sNavBarOverride = getNavBarOverride()
            if ("1" == sNavBarOverride) {
                return false
            } else if ("0" == sNavBarOverride) {
                return true
            }
            return hasNav
        } else { // fallback
            return !ViewConfiguration.get(context).hasPermanentMenuKey()
        }
    }

    /**
     * Reads qemu.hw.mainkeys by reflection on API 19 and above. Below 19, or on any thrown error,
     * it returns an empty string, which matches neither "1" nor "0" in hasNavBar.
     */
    private fun getNavBarOverride(): String {
        var sNavBarOverride = ""
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                val c = Class.forName("android.os.SystemProperties")
                val m = c.getDeclaredMethod("get", String::class.java)
                m.isAccessible = true
                sNavBarOverride = m.invoke(null, "qemu.hw.mainkeys") as String
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }
        return sNavBarOverride
    }

}
