package com.zenrira.basemodule

import android.Manifest
import android.app.DownloadManager
import android.os.Build
import cn.sharesdk.framework.ShareSDK
import com.tendcloud.tenddata.TCAgent
import com.zenrira.app.astock.AppDriver
import com.zenrira.app.astock.Browser
import com.zenrira.app.astock.page
import com.zenrira.app.astock.view.activity.SplashActivity
import com.zenrira.basemodule.helper.web.WebHelper
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.standin.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The H5 site's pages in the app's container, run by the browser engine: the bridge, share, statistics, downloads. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [Browser::class])
class WebPagesTest {
    private lateinit var standIn: StandIn
    private lateinit var driver: AppDriver

    @Before
    fun start() {
        standIn = StandIn.start()
        // The app is launched before each test, so driver.top is the splash screen when a test
        // opens a page.
        driver = AppDriver().launch()
    }

    @After
    fun stop() {
        AppDriver.endApps()
        standIn.close()
    }

    private fun open(route: String): AppDriver {
        WebActivity.start(driver.top!!, WebHelper.webBaseUrl + route)
        return driver.waitFor(300)
    }

    @Test
    fun thePageAsksTheBridgeForTheDeviceAndShowsIt() {
        open("#/download")
        val version = driver.app.packageManager.getPackageInfo(driver.app.packageName, 0).versionName
        // The expected line is built from the installed versionName and the Android release; the
        // page text is the failure message.
        assertTrue(driver.page()!!.text(), driver.page()!!.text().contains("您当前的版本：$version（Android ${Build.VERSION.RELEASE}）"))
    }

    @Test
    fun aSharedPageReachesTheShareServiceWithItsData() {
        // SHARED is held on ShareSDK itself and outlives a test, so it is cleared to keep single()
        // below to this share.
        ShareSDK.SHARED.clear()
        // ivRightOne opens the share panel, and tvShareWx shares to WeChat.
        open("#/download").tap("ivRightOne").waitFor(300).tap("tvShareWx")
        // single() fails unless exactly one share was sent.
        val (platform, params) = ShareSDK.SHARED.single()
        assertEquals("Wechat", platform)
        assertEquals("zenrira：港股与A股的行情与交易", params.title)
        assertEquals("下载zenrira，随时查看行情", params.text)
        assertEquals(WebHelper.webBaseUrl + "#/download", params.url)
        // The share image is taken from the web base URL, not the page's hash route.
        assertEquals(WebHelper.webBaseUrl + "h5/icon.png", params.imageUrl)
    }

    @Test
    fun aPageOpenedAndLeftIsRecorded() {
        TCAgent.RECORDED.clear()
        open("#/archives/privacy-statement").back()
        assertTrue(driver.top is SplashActivity)
        // Each switch ends the old page's record before the new page's starts, in both directions.
        assertEquals(listOf("page end SplashActivity", "page start WebActivity", "page end WebActivity", "page start SplashActivity"),
            TCAgent.RECORDED.filter { it.startsWith("page") })
    }

    @Test
    fun aPdfIsDownloadedAfterTheStoragePermission() {
        val pdf = WebHelper.webBaseUrl + "docs/user-protocol.pdf"
        WebActivity.start(driver.top!!, pdf)
        driver.settle()
        // Opening a PDF URL asks for the storage permission before anything is downloaded.
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), driver.askedPermissions)
        driver.answerPermissions(true)
        // Once granted, the container closes and the download goes on, announced by a toast.
        assertTrue(driver.top is SplashActivity)
        assertEquals("正在下载 user-protocol.pdf，请在通知栏查看进度", ShadowToast.getTextOfLatestToast())
        val downloads = shadowOf(driver.app.getSystemService(DownloadManager::class.java))
        // Request ids 0 to 9 are scanned, and missing ones are skipped, to list every download URL
        // in id order.
        fun requested() = (0L..9L).mapNotNull { downloads.getRequest(it) }.map { shadowOf(it).uri.toString() }
        assertEquals(listOf(pdf), requested())

        // The page's own PDF link goes to the download manager through the page's download listener.
        open("#/archives/user-protocol")
        driver.page()!!.tap("下载PDF版")
        driver.waitFor(300)
        // The link in the page adds a second request for the same PDF.
        assertEquals(listOf(pdf, pdf), requested())
    }
}
