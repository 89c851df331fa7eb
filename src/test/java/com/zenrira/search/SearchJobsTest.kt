package com.zenrira.search

import android.widget.ImageView
import com.zenrira.app.astock.AppDriver
import com.zenrira.app.astock.signIn
import com.zenrira.app.astock.start
import com.zenrira.modulerouter.Router
import com.zenrira.quotation.view.activity.QuotationDetailActivity
import com.zenrira.search.module.ModuleImpl
import com.zenrira.search.view.activity.SearchActivity
import com.zenrira.standin.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Stock search, opened from a quote page's search icon, against the stand-in's market. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchJobsTest {
    private val standIn = StandIn.start()

    @After
    fun stop() {
        AppDriver.endApps()
        standIn.close()
    }

    private fun names(driver: AppDriver) = driver.texts("tvStkName")

    /** Types [text] into the search field and waits for the list to show [expected] (the search runs once typing pauses). */
    private fun search(driver: AppDriver, text: String, expected: List<String>): AppDriver {
        runCatching { driver.type("etSearch", text).until("the results for $text") { names(driver) == expected } }
        assertEquals(expected, names(driver))
        return driver
    }

    @Test
    fun typingFiltersTheAssetsAndATapOpensTheAssetsQuotes() {
        val driver = AppDriver.start().tap("tvIndexName").waitFor(300).tap("ivRightTwo")
        search(driver, "00700", listOf("腾讯控股"))
        search(driver, "银行", listOf("浦发银行", "平安银行"))
        search(driver, "gzmt", listOf("贵州茅台"))
        search(driver, "不存在", emptyList())
        search(driver, "", emptyList())
        search(driver, "茅台", listOf("贵州茅台")).tap("贵州茅台")
        assertEquals("600519.SH", (driver.top as QuotationDetailActivity).intent.getStringExtra("assetId"))
    }

    @Test
    fun theStarAddsTheAssetToTheWatchlistAndTakesItOut() {
        val driver = AppDriver.start()
        val user = driver.signIn(standIn, "13800002222")
        driver.back()
        search(driver.tap("首页").tap("tvIndexName").waitFor(300).tap("ivRightTwo"), "00005", listOf("汇丰控股"))
        // The star shows the answer the app got (the next tap depends on it).
        val star = driver.app.getDrawable(R.drawable.search_ic_already_optional)!!.constantState
        fun starred() = (driver.find("ivOption") as ImageView).drawable.constantState == star
        driver.tap("ivOption").until("the add") { standIn.optional.isInWatchlist(user, "00005.HK") && starred() }
        driver.tap("ivOption").until("the removal") { !standIn.optional.isInWatchlist(user, "00005.HK") && !starred() }
    }

    @Test
    fun aUserWhoseAShareQuotesAreHiddenFindsOnlyHongKongAssets() {
        val first = AppDriver.start()
        val user = first.signIn(standIn, "13800003333")
        first.back()
        standIn.quotes.hsHidden[user] = true
        // The app asks which markets the user sees as it starts: the next launch, still signed in.
        first.close()
        val driver = AppDriver.start().tap("行情").waitFor(500)
        search(driver.tap("首页").tap("tvIndexName").waitFor(300).tap("ivRightTwo"), "指数", listOf("恒生指数", "国企指数"))
    }

    @Test
    fun inCallbackModeATapHandsTheAssetBackAndOnlyTradeableAssetsShow() {
        val driver = AppDriver.start()
        // As the trade page opens it to pick the asset of an order.
        Router.dynamicJump(driver.top!!, "router://Search/view.activity.SearchActivity?b_need_callback=true")
        // Indexes can't be traded: none is offered.
        search(driver.settle(), "恒生", listOf("恒生中国企业"))
        search(driver, "汇丰", listOf("汇丰控股"))
        assertNull(driver.find("ivOption"))
        driver.tap("汇丰控股")
        assertEquals("00005.HK", ModuleImpl.searchAssetLiveData.value)
        assertFalse(driver.top is SearchActivity)
        assertNotNull(driver.find("tabLayoutMain"))
    }
}
