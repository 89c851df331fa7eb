package com.zenrira.app.astock

import android.support.v4.view.ViewPager
import android.view.View
import android.widget.RadioButton
import com.zenrira.app.astock.view.activity.MainActivity
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.moduledefination.ITradeModule
import com.zenrira.modulerouter.Router
import com.zenrira.standin.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast

/** The app from its launcher: the privacy consent, the main screen with its intro, and the dev dialog. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    /**
     * Calls AppDriver.endApps after every test, passed or failed, so the apps one test launched do
     * not remain for the next.
     */
    @After
    fun stop() = AppDriver.endApps()

    @Test
    fun agreeingOpensTheMainScreenAndIsRemembered() {
        val driver = AppDriver().launch()
        // A first launch must show the consent dialog before the main screen.
        assertNotNull(driver.find("用户协议与隐私声明"))
        driver.tap("同意")
        assertTrue(driver.top is MainActivity)

        // A second AppDriver in the same test acts as a relaunch, so this checks that the
        // agreement was stored and is not asked again.
        val next = AppDriver().launch()
        assertNull(next.find("同意"))
        assertTrue(next.top is MainActivity)
    }

    @Test
    fun backAtTheConsentLeavesItOnScreen() {
        // Back is pressed while the consent is on screen, and the dialog must stay so that
        // agreeing still works afterwards.
        val driver = AppDriver().launch().back()
        assertNotNull(driver.find("同意"))
        assertTrue(driver.tap("同意").top is MainActivity)
    }

    @Test
    fun decliningClosesTheAppAndAsksAgainAtTheNextLaunch() {
        val driver = AppDriver().launch().tap("不同意")
        assertTrue(driver.closed)
        // A declined consent is not stored, so a fresh launch shows the dialog again.
        assertNotNull(AppDriver().launch().find("不同意"))
    }

    @Test
    fun tabsSwitchAndAnUnregisteredModuleShowsItsEmptyPage() {
        // As if the trade module were not in the app.
        val modules = Router::class.java.getDeclaredField("moduleMap").apply { isAccessible = true }
        (modules.get(Router) as MutableMap<*, *>).remove(ITradeModule.NAME)
        // AppDriver.start skips the intro and agrees to the consent. With the trade module taken
        // out of the Router's map, the trade tab can only show its placeholder page.
        val driver = AppDriver.start().tap("交易")
        val pager = driver.top!!.findViewById<ViewPager>(R.id.vpMain)
        // Comparing the pager's current item with the tab constant proves that the tap switched
        // pages.
        assertEquals(MainActivity.TAB_TRADE, pager.currentItem)
        assertNotNull(driver.find("敬请期待"))
        driver.tap("我的")
        assertEquals(MainActivity.TAB_ME, pager.currentItem)
        assertNull(driver.find("敬请期待"))
    }

    @Test
    fun theIntroPlaysOnTheFirstLaunchOnly() {
        val driver = AppDriver().launch().tap("同意")
        assertNotNull(driver.find("clAnimationLayer"))
        // The waits let the intro's animation reach its enter button, and then let the layer go.
        driver.waitFor(3000).tap("进入").waitFor(2000)
        assertNull(driver.find("clAnimationLayer"))

        val next = AppDriver().launch()
        assertNull(next.find("clAnimationLayer"))
        assertNotNull(next.find("tabLayoutMain"))
    }

    @Test
    fun backTwiceAfterTheIntroClosesTheApp() = StandIn.start().use {
        val driver = AppDriver().launch().tap("同意").waitFor(5000).tap("进入").waitFor(3000).back()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(driver.closed)
        assertTrue(driver.back().closed)
    }

    /** The test build (`-Denv=1`, TestBuildEnv) installed before the app is created. */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun theTestBuildOffersTheDevDialogThatStoresTheChosenEnvironment() = StandIn.start().use {
        System.setProperty("env", "1")
        // The env property must be set while the AppDriver builds the app, which loads lazily
        // here. It is cleared in finally, so later tests never see it, even if construction
        // throws.
        val driver = try { AppDriver() } finally { System.clearProperty("env") }
        // The offer shows briefly after the start.
        driver.app.putSharedPreferencesValue("open_animation", MainActivity.OPEN_ANIMATION_VERSION_CODE)
        driver.launch().tap("同意").tap("开发设置")
        assertTrue((driver.find("rbDev") as RadioButton).isChecked)
        driver.tap("UAT")
        // Choosing UAT stores 2 under current_env.
        assertEquals(2, driver.app.getSharedPreferencesValue("current_env", 0))
    }

    @Test
    fun productionOffersNoDevSettings() {
        // Environment 0 before the start makes the app a production build.
        App.CURRENT_ENV = 0
        val driver = AppDriver.start()
        assertNull(driver.find("开发设置"))
        assertEquals(View.VISIBLE, driver.top!!.findViewById<View>(R.id.appMain).visibility)
    }
}
