package com.zenrira.other

import com.zenrira.app.astock.AppDriver
import com.zenrira.app.astock.signIn
import com.zenrira.app.astock.start
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.other.module.OtherModuleImpl
import com.zenrira.standin.HttpStandIn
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
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The rules the other module's jobs rest on: quote levels per exchange, how each update level is offered and what a
 * download that fails its MD5 check comes to; and the home tab's feed when a page fails.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OtherRulesTest {
    private val standIn = StandIn.start()

    @After
    fun stop() {
        AppDriver.endApps()
        standIn.close()
    }

    @Test
    fun aShareQuotesAreAlwaysRealtimeOthersOnlyAtLv2AndAMissingLevelReadsLv0UntilReloaded() {
        val driver = AppDriver.start()
        val app = driver.app
        // A visitor: Hong Kong delayed, A-shares realtime whatever their level.
        assertEquals("LV0", OtherModuleImpl.getQuotLevel(app, "HK"))
        assertFalse(OtherModuleImpl.isRealtimeLevel(app, "HK"))
        assertTrue(OtherModuleImpl.isRealtimeLevel(app, "SH"))
        assertTrue(OtherModuleImpl.isRealtimeLevel(app, "SZ"))
        // Signing in reloads the levels: a user's Hong Kong quotes are LV1, still not realtime.
        val user = driver.signIn(standIn, "13800003333")
        driver.back()
        driver.until("the reload") { OtherModuleImpl.getQuotLevel(app, "HK") == "LV1" }
        assertFalse(OtherModuleImpl.isRealtimeLevel(app, "HK"))

        // With nothing stored, LV0 (permission type 2) at once, and the reload it starts brings the user's LV2.
        standIn.other.grant(user, "HK", "LV2")
        app.putSharedPreferencesValue("quot_list", "", "other")
        assertEquals("LV0", OtherModuleImpl.getQuotLevel(app, "HK"))
        assertEquals(2, OtherModuleImpl.getQuotLevelType(app, "HK"))
        assertTrue(OtherModuleImpl.isRealtimeLevel(app, "SZ"))
        driver.until("the reload") { OtherModuleImpl.getQuotLevel(app, "HK") == "LV2" }
        assertTrue(OtherModuleImpl.isRealtimeLevel(app, "HK"))
    }

    private fun relaunch(driver: AppDriver): AppDriver {
        // Leaving the app (back twice on the main screen) puts it in the background; launching it brings it back.
        driver.back().back()
        assertTrue(driver.closed)
        return AppDriver.start()
    }

    @Test
    fun aSuggestedUpdateIsOfferedOncePerVersionAForcedOneCantBePutAside() {
        var driver = AppDriver.start()
        assertNull("the app is up to date", driver.find("btnUpdate"))

        standIn.other.release("1.1.0", 2, "发现新版本", "")
        driver = relaunch(driver)
        assertNotNull(driver.find("ivUpdateClose"))
        driver.tap("ivUpdateClose")
        assertNull(driver.find("btnUpdate"))
        driver = relaunch(driver)
        assertNull("a suggested version is offered once", driver.find("btnUpdate"))

        standIn.other.release("1.2.0", 3, "必须升级", "")
        driver = relaunch(driver)
        assertEquals("必须升级", driver.text("tvUpdateTitle"))
        assertNull(driver.find("ivUpdateClose"))
        driver.back()
        assertNotNull("a forced update can't be put aside", driver.find("btnUpdate"))
    }

    @Test
    fun aDownloadWhoseMd5DoesNotMatchIsDiscardedAndNotInstalled() {
        standIn.other.release("1.1.0", 2, "发现新版本", "")
        standIn.other.damageInstaller()
        val driver = AppDriver.start().tap("btnUpdate").waitFor(1500)
        assertTrue(driver.external.isEmpty())
        assertEquals("安装包校验失败，请重新下载", ShadowToast.getTextOfLatestToast())
        assertFalse(File(driver.app.filesDir, "1.1.0.apk").exists())
    }

    @Test
    fun aFeedPageThatFailsShowsTheFailedRowAndTheServersMessage() {
        val driver = AppDriver.start()
        driver.until("the first page") { driver.headlines().size == 30 }
        standIn.http.route("info/article/important/list/v2") { throw HttpStandIn.ApiError(500, "资讯服务繁忙") }
        val list = driver.headlineList
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        driver.until("the failed row") { driver.find("tvLoadFail")?.isShown == true }
        assertEquals(30, driver.headlines().size)
        assertEquals("资讯服务繁忙", ShadowToast.getTextOfLatestToast())
    }
}
