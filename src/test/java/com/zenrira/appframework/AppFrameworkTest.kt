package com.zenrira.appframework

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zenrira.appframework.ui.IFwConfig
import com.zenrira.appframework.ui.UIHelper
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.appframework.ui.widget.MainPage
import com.zenrira.appframework.ui.widget.MainTabItem
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.appframework.utils.DynamicJumpUtil
import com.zenrira.appframework.utils.IntentUtil
import com.zenrira.modulerouter.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The framework's rules: router URLs, state views and backgrounds, tab badges. */
@RunWith(RobolectricTestRunner::class)
class AppFrameworkTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val main = "com.zenrira.app.astock.view.activity.MainActivity"

    @Test
    fun routerUrlQueryPrefixesGiveTypedExtras() {
        val intent = DynamicJumpUtil.parseIntent(app,
            "router://Shell/view.activity.MainActivity?l_id=5&ll_big=9000000000&f_rate=1.5&d_price=2.25&i_tab=3" +
                "&b_on=1&b_off=false&s_name=a%20b&i_bad=1.5&x_raw=7&s_empty=", "Shell", "com.zenrira.app.astock")!!
        assertEquals(ComponentName(app, main), intent.component)
        val extras = intent.extras!!
        assertEquals(5L, extras.get("id"))
        assertEquals(9000000000L, extras.get("big"))
        assertEquals(1.5f, extras.get("rate"))
        assertEquals(2.25, extras.get("price"))
        assertEquals(3, extras.get("tab"))
        assertEquals(true, extras.get("on"))
        assertEquals(false, extras.get("off"))
        assertEquals("a b", extras.get("name"))
        // A value that does not parse, an unknown prefix and an empty value are dropped.
        assertEquals(setOf("id", "big", "rate", "price", "tab", "on", "off", "name"), extras.keySet())
    }

    @Test
    fun routerUrlsOfOtherSchemesHostsOrUnknownPagesAreRefused() {
        fun parse(url: String) = DynamicJumpUtil.parseIntent(app, url, "Shell", "com.zenrira.app.astock")
        assertEquals(ComponentName(app, main), parse("router://Shell/.view.activity.MainActivity")!!.component)
        assertNull(parse("https://Shell/view.activity.MainActivity"))
        assertNull(parse("router://User/view.activity.MainActivity"))
        assertNull(parse("router://Shell/view.activity.NoSuchActivity"))
        assertNull(parse("router://Shell/"))
        assertNull(parse("router://Shell"))
    }

    @Test
    fun routerJumpsStartThePageInANewTaskFromTheApplication() {
        Router.dynamicJump(app, "router://Shell/view.activity.MainActivity?i_selected_tab=2")
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ComponentName(app, main), started.component)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags)
        assertEquals(2, started.getIntExtra("selected_tab", -1))
        Router.dynamicJump(app, "https://example.org/")
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun anInstallIntentWithoutAnAuthorityUsesTheAppsFileProvider() {
        val apk = File(app.cacheDir, "update.apk").apply { writeText("apk") }
        val intent = IntentUtil.getInstallAppIntent(app, apk)!!
        assertEquals("content://${app.packageName}.fileprovider/cache/update.apk", intent.data.toString())
    }

    @Test
    fun stateViewsColourTextAndBackgroundPerState() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.fw_normal_text_color, "#ff0000")
            .addAttribute(R.attr.fw_disable_text_color, "#00ff00")
            .addAttribute(R.attr.fw_normal_background_color, "#0000ff")
            .addAttribute(R.attr.fw_pressed_background_color, "#000000")
            .addAttribute(R.attr.fw_bg_round, "true")
            .build()
        val view = StateTextView(activity, attrs)
        val enabled = android.R.attr.state_enabled
        // Pressed text falls back to the normal colour; disabled has its own.
        assertEquals(Color.RED, view.textColors.getColorForState(intArrayOf(enabled, android.R.attr.state_pressed), 0))
        assertEquals(Color.GREEN, view.textColors.getColorForState(intArrayOf(), 0))
        assertEquals(Color.RED, view.textColors.getColorForState(intArrayOf(enabled), 0))

        fun background() = (view.background.current as GradientDrawable)
        view.refreshDrawableState()
        assertEquals(Color.BLUE, background().color!!.defaultColor)
        view.isPressed = true
        assertEquals(Color.BLACK, background().color!!.defaultColor)
        view.isPressed = false
        view.isEnabled = false
        // Disabled falls back to the normal background.
        assertEquals(Color.BLUE, background().color!!.defaultColor)
        // Round: half the measured height.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY))
        assertEquals(20f, background().cornerRadius)
    }

    @Test
    fun pagesSwitchStateViewsAndLoadOnLoading() {
        var loads = 0
        val views = (0..3).map { TextView(app).apply { text = "v$it" } }
        val page = object : IStateView, IFwConfig {
            var empty: View? = views[1]
            override fun getDataView() = views[0]
            override fun getEmptyView() = empty
            override fun getErrorView() = views[2]
            override fun getLoadingView() = views[3]
            override fun setState(state: IStateView.ViewState) {}
            override fun getState() = IStateView.ViewState.SUCCESS
            override fun onLoadData() { loads++ }
            override fun getPageStatisticsName() = ""
            override fun getRootViewBackgroundColor() = 0
            override fun isAddRootFrameLayout() = true
            override fun isRefreshEnable() = false
            override fun onRefresh() {}
        }
        val helper = UIHelper(app, page, page)
        val root = helper.initView()
        assertEquals(helper.rootFrameLayout, root)
        // Shown: in the tree, and it and every parent up to the root visible.
        fun shown() = views.filter { v -> v.parent != null && generateSequence(v as View?) { it.parent as? View }.all { it.visibility == View.VISIBLE } }
        assertEquals(listOf(views[0]), shown())
        helper.setState(IStateView.ViewState.LOADING)
        assertEquals(listOf(views[3]), shown())
        assertEquals(1, loads)
        helper.setState(IStateView.ViewState.ERROR)
        assertEquals(listOf(views[2]), shown())
        assertEquals(IStateView.ViewState.ERROR, helper.stateView.state)
        // A page without an empty view keeps showing its data.
        page.empty = null
        helper.setState(IStateView.ViewState.EMPTY)
        assertEquals(listOf(views[0]), shown())
        helper.setState(IStateView.ViewState.SUCCESS)
        assertEquals(1, loads)
    }

    @Test
    fun tabBadgesShowANumberADotOrNinetyNinePlus() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = MainPage(activity)
            .addTab(R.drawable.ic_tab_main, R.drawable.ic_tab_main_selected, R.string.app_name)
            .addTab(R.drawable.ic_tab_trade, R.drawable.ic_tab_trade_selected, R.string.app_name)
        activity.setContentView(page, FrameLayout.LayoutParams(-1, -1))
        val tab = page.tabLayout.getTabAt(1)!!.customView!!
        val num = tab.findViewById<TextView>(R.id.tvNumPoint)
        val dot = tab.findViewById<View>(R.id.tvSmallPoint)

        page.setTabPointNum(1, 5)
        ShadowLooper.idleMainLooper()
        assertEquals("5", num.text.toString())
        assertEquals(View.VISIBLE, num.visibility)
        page.setTabPointNum(1, 120)
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.fw_99_more), num.text.toString())
        page.setTabPointNum(1, 3, MainTabItem.SHOW_TYPE_POINT)
        assertEquals(View.VISIBLE, dot.visibility)
        assertEquals(View.GONE, num.visibility)
        page.setTabPointNum(1, 0, MainTabItem.SHOW_TYPE_POINT)
        assertEquals(View.GONE, dot.visibility)
        // The first tab carries no badge.
        assertEquals(View.GONE, page.tabLayout.getTabAt(0)!!.customView!!.findViewById<View>(R.id.tvNumPoint).visibility)
    }
}
