package com.zenrira.basemodule

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.zenrira.app.astock.AppDriver
import com.zenrira.app.astock.view.activity.SplashActivity
import com.zenrira.basemodule.helper.web.BaseJSObject
import com.zenrira.basemodule.helper.web.WebHelper
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.standin.StandIn
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The H5 container: the privacy links of the splash dialog, its nav bar, and the JS bridge's answers. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebContainerTest {
    private lateinit var standIn: StandIn

    @Before
    fun start() {
        standIn = StandIn.start()
    }

    @After
    fun stop() {
        AppDriver.endApps()
        standIn.close()
    }

    /**
     * The container's WebView in the top activity; the `!!` throws if no activity is on top.
     */
    private val AppDriver.webView: WebView get() = top!!.findViewById(R.id.webView)

    /** What the browser engine does when a page has loaded: history entry, title, finished. */
    private fun WebView.pageLoads(url: String, title: String) {
        // Events go in the engine's order: the history entry first, so the container sees a page
        // history; then the start, the title and the finish.
        val shadow = shadowOf(this)
        shadow.pushEntryToHistory(url)
        shadow.webViewClient.onPageStarted(this, url, null)
        shadow.webChromeClient.onReceivedTitle(this, title)
        shadow.webViewClient.onPageFinished(this, url)
    }

    private fun openUserAgreement(): AppDriver {
        val driver = AppDriver().launch().tapLink("《用户协议》")
        // Loads the URL the container was started with, read back from its intent, so the page
        // matches what the link asked for.
        driver.webView.pageLoads(driver.top!!.intent.getStringExtra("url")!!, "用户协议")
        return driver.settle()
    }

    @Test
    fun privacyLinksOpenTheirPagesInTheH5Container() {
        val driver = AppDriver().launch().tapLink("《用户协议》")
        assertTrue(driver.top is WebActivity)
        // Each privacy link opens the web base URL plus its hash route.
        assertEquals(WebHelper.webBaseUrl + "#/archives/user-protocol", driver.top!!.intent.getStringExtra("url"))
        // Back with no page history closes the container and leaves the consent dialog.
        driver.back()
        assertTrue(driver.top is SplashActivity)
        driver.tapLink("《隐私声明》")
        assertEquals(WebHelper.webBaseUrl + "#/archives/privacy-statement", driver.top!!.intent.getStringExtra("url"))
    }

    @Test
    fun navBarShowsThePageTitleGoesBackAndCloses() {
        val driver = openUserAgreement()
        assertEquals("用户协议", (driver.find("tvTitle") as TextView).text.toString())
        assertNull(driver.find("ivLeftTwo"))

        // A link inside the page opens a second page: the close button appears.
        val next = WebHelper.webBaseUrl + "#/archives/privacy-statement"
        // Returning true means the container takes over a link to its own host.
        assertTrue(shadowOf(driver.webView).webViewClient.shouldOverrideUrlLoading(driver.webView, next))
        driver.webView.pageLoads(next, "隐私声明")
        driver.settle()
        assertEquals("隐私声明", (driver.find("tvTitle") as TextView).text.toString())
        // With two pages in the history the close button now exists; at 78, with one page, it was
        // absent.
        assertNotNull(driver.find("ivLeftTwo"))

        // Back goes back in the page history, the close button closes the container.
        driver.back()
        assertTrue(driver.top is WebActivity)
        // Back with history calls goBack on the WebView exactly once and keeps the container open.
        assertEquals(1, shadowOf(driver.webView).goBackInvocations)
        driver.tap("ivLeftTwo")
        assertTrue(driver.top is SplashActivity)
    }

    @Test
    fun jsBridgeAnswersThePage() {
        val driver = openUserAgreement()
        // The bridge is registered on the WebView under the name AndroidNative.
        val bridge = shadowOf(driver.webView).getJavascriptInterface("AndroidNative") as BaseJSObject

        // (WebPagesTest has a page ask for the device.)
        assertEquals("0", JSONObject(bridge.isOpenNotification()).getString("code"))
        // Each answer is a JSON string with a code field and a data object; here the code is "0"
        // and hasOpen is true.
        assertTrue(JSONObject(bridge.isOpenNotification()).getJSONObject("data").getBoolean("hasOpen"))
        // Not signed in: an empty session.
        assertEquals("", JSONObject(bridge.getSession()).getJSONObject("data").getString("sessionId"))

        // The page passes its toast text as JSON in a msg field.
        bridge.toast("{\"msg\":\"来自页面\"}")
        driver.settle()
        assertEquals("来自页面", ShadowToast.getTextOfLatestToast())
        bridge.closeWebView()
        driver.settle()
        assertTrue(driver.top is SplashActivity)
    }

    @Test
    fun aPageThatFailsShowsTheErrorViewUntilARefreshLoadsIt() {
        val driver = openUserAgreement()
        val url = driver.top!!.intent.getStringExtra("url")!!
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, reported for the page's own URL.
        shadowOf(driver.webView).webViewClient.onReceivedError(driver.webView, -2, "net", url)
        driver.settle()
        // The error view is found by the text of its string resource, and the WebView is hidden
        // while it shows.
        assertNotNull(driver.find(driver.app.getString(R.string.bm_error_data)))
        assertFalse(driver.webView.isShown)

        // A fresh load of the same URL is what removes the error view and shows the WebView again.
        driver.webView.pageLoads(url, "用户协议")
        driver.settle()
        assertNull(driver.find(driver.app.getString(R.string.bm_error_data)))
        assertTrue(driver.webView.isShown)
    }

    @Test
    fun aForeignPageGetsNoBridgeUntilItOpensOurHost() {
        val driver = AppDriver().launch()
        WebActivity.start(driver.top!!, "http://example.org/page")
        driver.settle()
        // A page from a host outside the app's web base URL gets no AndroidNative interface.
        assertNull(shadowOf(driver.webView).getJavascriptInterface("AndroidNative"))
        // A link into our own web host adds it.
        driver.webView.pageLoads(WebHelper.webBaseUrl + "#/x", "x")
        assertNotNull(shadowOf(driver.webView).getJavascriptInterface("AndroidNative"))
    }
}
