package com.zenrira.quotation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CompoundButton
import com.zenrira.app.astock.AppDriver
import com.zenrira.app.astock.signIn
import com.zenrira.app.astock.start
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.modulerouter.Router
import com.zenrira.other.module.OtherModuleImpl
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.standin.Market
import com.zenrira.standin.OtherApis
import com.zenrira.standin.StandIn
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Clock
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime
import java.util.Locale
import java.util.TimeZone

/**
 * The asset detail (QuotationDetailActivity, its tabs and charts) and the big chart, from the app's start, with the
 * stand-ins answering from their market: an HK stock, an A-share, an index and a derivative. A tall phone in Hong Kong.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1100dp")
class DetailTest {
    companion object {
        private lateinit var standIn: StandIn
        private val zone = TimeZone.getDefault()

        /** The servers are up before the app starts (Robolectric creates the app before each test). */
        @BeforeClass
        @JvmStatic
        fun startServers() {
            standIn = StandIn.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            standIn.close()
            TimeZone.setDefault(zone)
        }
    }

    private val market get() = standIn.market
    private var time = ZonedDateTime.of(LocalDate.of(2026, 12, 15), LocalTime.of(10, 30), Market.ZONE)
    private lateinit var d: AppDriver

    @Before
    fun start() {
        // Before each test: after every test Robolectric (its AlarmManager shadow) puts back the zone it first found.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Hong_Kong"))
        market.setClock(Clock.fixed(time.toInstant(), Market.ZONE))
        d = AppDriver.start()
        // A visitor: the quote levels an earlier test's user had are reloaded, as the app reloads them.
        if (OtherModuleImpl.getQuotLevel(d.app, "HK") != "LV0") OtherModuleImpl.updateQuotLevel(d.app)
        d.until("a visitor's quote levels", 10000) { OtherModuleImpl.getQuotLevel(d.app, "HK") == "LV0" }
    }

    @After
    fun stop() = AppDriver.endApps()

    /** The market moves on [minutes]; the pushes it makes arrive. */
    private fun later(minutes: Long) {
        time = time.plusMinutes(minutes)
        market.setClock(Clock.fixed(time.toInstant(), Market.ZONE))
        d.waitFor(2500)
        frame()
    }

    /** Opens an asset's detail by its address, as the watchlist does. */
    private fun open(assetId: String, type: String): AppDriver {
        Router.dynamicJump(d.top!!, "router://Quotation/view.activity.QuotationDetailActivity?s_assetId=$assetId&s_target_type=$type")
        d.settle().waitFor(2500)
        frame()
        return d
    }

    /** Draws the screen, so that what scrolls (pages, lists) moves on as it does frame by frame. */
    private fun frame() {
        d.windows().forEach { it.draw(Canvas(Bitmap.createBitmap(maxOf(1, it.width), maxOf(1, it.height), Bitmap.Config.ARGB_8888))) }
        d.settle()
    }

    /** Swipes the page up until the header has scrolled away, then shows the tab [name]. */
    private fun tab(name: String): AppDriver {
        if (d.find(name) == null || d.find("flChart") != null) d.swipe("vpDetail", 0f, -900f)
        d.tap(name).waitFor(2000)
        frame()
        return d
    }

    /** Lets time pass (drawing the screen) until [actual] is [expected], for up to 5 s; then asserts it. */
    private fun <T> awaitEquals(what: String, expected: T, actual: () -> T) {
        var waited = 0
        while (runCatching(actual).getOrNull() != expected && waited < 5000) {
            d.waitFor(100)
            frame()
            waited += 100
        }
        assertEquals(what, expected, actual())
    }

    /** The figures of today an asset's quote shows a visitor: Hong Kong's delayed, the A-shares' in real time. */
    private fun seen(a: Market.Asset): Market.Day {
        val minute = if (a.isAShare()) market.currentMinute(a)
        else market.minuteSeenAt(a, market.now().minusMinutes(OtherApis.DELAY_MINUTES.toLong()))
        return market.dayAt(a, market.today(), minute)
    }

    /** A price as the app shows the stand-in's (3 decimals under 10, else 2; indexes 2). */
    private fun price(a: Market.Asset, p: Double): String =
        QuotDisplayHelper.formatPrice(String.format(Locale.ROOT, if (!a.isIndex() && p < 10) "%.3f" else "%.2f", p), a.assetId, a.isIndex())

    private fun amount(v: Double) = QuotDisplayHelper.formatAmount(String.format(Locale.ROOT, "%.2f", v))

    /** Holds a finger on the chart at [fraction] of its width until the cross line shows, runs [read], then lifts it. */
    private fun <T> crossLine(fraction: Float, read: () -> T): T {
        val chart = d.find("chartMain")!!
        val xy = IntArray(2).also { chart.getLocationInWindow(it) }
        val x = xy[0] + chart.width * fraction
        val y = xy[1] + chart.height / 2f
        val down = android.os.SystemClock.uptimeMillis()
        fun send(action: Int, dx: Float) {
            val e = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x + dx, y, 0)
            chart.rootView.dispatchTouchEvent(e)
            e.recycle()
        }
        send(android.view.MotionEvent.ACTION_DOWN, 0f)
        d.waitFor(800)
        send(android.view.MotionEvent.ACTION_MOVE, 1f)
        frame()
        val result = read()
        send(android.view.MotionEvent.ACTION_UP, 1f)
        d.settle()
        return result
    }

    /** Brings the view [id] of the open tab page into sight, as scrolling the page does. */
    private fun reveal(id: String) {
        val v = d.top!!.findViewById<View>(d.app.resources.getIdentifier(id, "id", d.app.packageName))
        v.requestRectangleOnScreen(android.graphics.Rect(0, 0, v.width, v.height), true)
        frame()
    }

    /** Signs in through the app and gives the user real-time (LV2) Hong Kong quotes, as the quote level reload brings them. */
    private fun signInWithLv2(phone: String): String {
        val user = d.signIn(standIn, phone)
        d.back()
        standIn.other.grant(user, "HK", "LV2")
        d.app.putSharedPreferencesValue("quot_list", "", "other")
        OtherModuleImpl.getQuotLevel(d.app, "HK")
        d.until("the LV2 level") { OtherModuleImpl.getQuotLevel(d.app, "HK") == "LV2" }
        return user
    }

    /** The child fragment of the detail's tab pages tagged [tag]. */
    private fun child(tag: String): android.support.v4.app.Fragment =
        (d.top as android.support.v4.app.FragmentActivity).supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.first { it.tag == tag }

    /** The mean of the last n closes through the last bar: the MA the K-line shows. With fewer bars the HTTP K-lines
     *  (Hong Kong) carry none, the quote socket's (A-shares) the mean of the bars there are. */
    private fun ma(a: Market.Asset, bars: List<Market.Bar>, n: Int) =
        if (bars.size < n && !a.isAShare()) Double.NaN else bars.takeLast(n).map { it.close }.average()

    private fun assertGrid(a: Market.Asset) {
        val day = seen(a)
        assertEquals(a.assetId, price(a, day.high), d.text("tvHighPrice"))
        assertEquals(a.assetId, price(a, day.low), d.text("tvLowPrice"))
        assertEquals(a.assetId, price(a, day.open), d.text("tvOpenPrice"))
        assertEquals(a.assetId, price(a, day.preClose), d.text("tvPreClosePrice"))
        assertEquals(a.assetId, amount(day.turnover), d.text("tvTurnover"))
    }

    @Test
    fun theGridShowsEachKindOfAssetsQuoteAndThePushesMoveIt() {
        for ((id, type) in listOf("00700.HK" to "STOCK", "600519.SH" to "STOCK", "HSI.HK" to "INDEX", "12345.HK" to "WARRENT")) {
            val a = market.asset(id)
            open(id, type)
            assertGrid(a)
            val turnover = d.text("tvTurnover")
            later(5)
            assertGrid(a)
            assertNotEquals(id, turnover, d.text("tvTurnover"))
            d.back()
        }
        // The tags: the indexes the stock is in and its plates; the trade panel offers the warrants and CBBCs listed on it.
        open("00700.HK", "STOCK")
        val tags = market.assets().count { it.isIndex() && market.asset("00700.HK") in it.members } + market.asset("00700.HK").plates.size
        assertEquals(tags, (d.find("llTag") as android.view.ViewGroup).childCount)
        d.tap("tvTrade")
        assertTrue(d.find("tvActionWarrent")!!.isEnabled)
        assertTrue(d.find("tvActionCbbc")!!.isEnabled)
        d.back().back()
        open("00005.HK", "STOCK").tap("tvTrade")
        assertFalse("no warrant is written on 00005", d.find("tvActionWarrent")!!.isEnabled)
    }

    @Test
    fun leavingADetailAtOnceGoesBackToTheList() {
        Router.dynamicJump(d.top!!, "router://Quotation/view.activity.QuotationDetailActivity?s_assetId=00700.HK&s_target_type=STOCK")
        d.settle().back().waitFor(1000)
        assertEquals("MainActivity", d.top!!.javaClass.simpleName)
    }

    @Test
    fun theChartDrawsTheDayFiveDaysAndEachPeriodsKLinesAndTheCrossLineShowsAPoint() {
        for ((id, type) in listOf("00700.HK" to "STOCK", "600519.SH" to "STOCK", "HSI.HK" to "INDEX", "61001.HK" to "CBBC")) {
            val a = market.asset(id)
            open(id, type)
            // The day's last point so far, at the chart's right end.
            val last = seen(a)
            val ts = crossLine(0.995f) { d.text("tvTsTime") to d.text("tvTsPrice") }
            assertEquals(id, market.timeOf(a, market.today(), last.minute).toLocalTime().toString() to price(a, last.last), ts)
            // Five days: they start with the morning of four trading days before today.
            d.tap("五日").waitFor(1500)
            var first = market.today()
            repeat(4) { first = Market.previousTradingDay(first) }
            val (at, shown) = crossLine(0f) { d.text("tvTsTime") to d.text("tvTsPrice") }
            val minute = java.time.Duration.between(LocalTime.of(9, 30), LocalTime.parse(at)).toMinutes().toInt()
            assertTrue("$id $at", minute in 0..10)
            assertEquals(id, price(a, market.price(a, first, minute)), shown)
            // Each period's bars, their MA lines the mean of the closes (derivatives have no quarter or year lines).
            val periods = if (a.underlying == null) listOf("日K" to "D", "周K" to "W", "月K" to "M", "季K" to "Q", "年K" to "Y")
            else listOf("日K" to "D", "周K" to "W", "月K" to "M")
            assertEquals(id, a.underlying == null, d.find("季K") != null)
            for ((label, period) in periods) {
                d.tap(label)
                val bars = market.bars(a, period)
                val p = { v: Double -> QuotDisplayHelper.formatPrice(if (v.isNaN()) "" else String.format(Locale.ROOT, "%.3f", v), id, a.isIndex()) }
                awaitEquals("$id $period", listOf("MA5:" + p(ma(a, bars, 5)), "MA10:" + p(ma(a, bars, 10)), "MA20:" + p(ma(a, bars, 20)))) {
                    listOf(d.text("tvMa5Value"), d.text("tvMa10Value"), d.text("tvMa20Value"))
                }
                assertEquals("$id $period", price(a, bars.last().close), crossLine(0.995f) { d.text("tvKClosePrice") })
                if (period == "D") {
                    // Dragging the bars to their left end loads the older ones.
                    val kLines = { (child("ts") as com.zenrira.quotation.view.fragment.TimeSharingChartFragment).model.kLineList }
                    val loaded = kLines().size
                    repeat(2) { d.swipe("chartMain", 300f, 0f) }
                    // (The second swipe may reach the new left end too, loading one more batch: the bars shown are the market's last ones.)
                    awaitEquals("$id older bars", true) { kLines().let { k -> k.size > loaded && k.first().ts == bars.takeLast(k.size).first().time() } }
                }
            }
            d.back()
        }
    }

    @Test
    fun theChartOpensTheBigChartWhichHandsBackThePeriodChosenThere() {
        for (id in listOf("600519.SH", "00700.HK")) {
            val a = market.asset(id)
            open(id, "STOCK").tap("chartMain").waitFor(2000)
            assertEquals(id, "BigChartActivity", d.top!!.javaClass.simpleName)
            assertEquals(a.name, d.text("tvBigChartStkName"))
            assertEquals(id, price(a, seen(a).last), d.text("tvBigChartPrice"))
            later(5)
            awaitEquals("$id moves", price(a, seen(a).last)) { d.text("tvBigChartPrice") }
            d.tap("周K").waitFor(1500)
            d.tap("ivClose").waitFor(1000)
            assertEquals("QuotationDetailActivity", d.top!!.javaClass.simpleName)
            assertTrue(id, (d.find("rbWeek") as CompoundButton).isChecked)
            d.back()
        }
    }

    @Test
    fun theOrderBoardShowsFiveOrTenLevelsWithTheBrokerQueueBesideTheTradeTicker() {
        // An A-share, real time for everyone: five levels, and the latest trades beside the chart.
        val sh = market.asset("600519.SH")
        open(sh.assetId, "STOCK")
        val minute = market.currentMinute(sh)
        awaitEquals("600519 bids", market.book(sh, market.today(), minute, true, 5).map { price(sh, it[0]) }) { d.texts("tvBuyPrice") }
        awaitEquals("600519 asks", market.book(sh, market.today(), minute, false, 5).map { price(sh, it[0]) }) { d.texts("tvSellPrice") }
        val trade = market.trades(sh, market.today(), 0, minute).last()
        assertEquals(price(sh, trade.price), d.texts("tvPrice").first())
        d.back()

        // Hong Kong with real-time quotes: ten levels, the brokers queued there on a tap, five levels when chosen.
        signInWithLv2("13800007004")
        val hk = market.asset("00700.HK")
        open(hk.assetId, "STOCK")
        val now = market.currentMinute(hk)
        awaitEquals("the HK ticker", price(hk, market.trades(hk, market.today(), 0, now).last().price)) { d.texts("tvPrice").first() }
        tab("盘口")
        val bids = market.book(hk, market.today(), now, true, 10).map { price(hk, it[0]) }
        awaitEquals("00700 bids", true) { d.texts("tvBuyPrice").size > 5 && bids.take(d.texts("tvBuyPrice").size) == d.texts("tvBuyPrice") }
        reveal("tvBuyPrice")
        d.tap("tvBoardLevel").tap("5档")
        frame()
        assertEquals("5", d.text("tvBoardLevel"))
        assertEquals(bids.take(5), d.texts("tvBuyPrice"))
        d.tap("viewAlignRecycler")
        frame()
        assertTrue("the broker queue", d.texts("tvBrkName").any { it.isNotBlank() })
    }

    @Test
    fun theCapitalFlowSumsTheMoneyInAndOutAndTheNetFlowFollowsTheDay() {
        for (id in listOf("00700.HK", "600519.SH", "12345.HK")) {
            val a = market.asset(id)
            open(id, a.targetType)
            tab("盘口")
            val f = market.capitalFlow(a, market.today(), seen(a).minute)
            reveal("tvNetBuyAmount")
            awaitEquals(id, listOf(amount(f[0] + f[1] + f[2]), amount(f[3] + f[4] + f[5]), amount(f[0] + f[1] + f[2] - f[3] - f[4] - f[5]))) {
                listOf(d.text("tvActiveBuy"), d.text("tvActiveSell"), d.text("tvNetBuyAmount"))
            }
            if (!a.isAShare()) {
                // The net flow: one point a minute through the minute seen, the last the day's net.
                @Suppress("UNCHECKED_CAST")
                val flow = (child("capital_net_flow") as com.zenrira.basemodule.view.fragment.BaseFragment<com.zenrira.quotation.viewmodel.CapitalNetFlowVM>)
                    .model.liveDataCapitalNetFlow.success.value!!
                assertEquals(id, seen(a).minute + 1, flow.priceList.size)
                assertEquals(id, f[0] + f[1] + f[2] - f[3] - f[4] - f[5], flow.priceList.last().toDouble(), 0.01)
            } else {
                assertEquals("no net flow for A-shares", null, d.find("netFlowChart"))
            }
            d.back()
        }
        open("HSI.HK", "INDEX")
        assertEquals("an index has no capital flow", null, d.find("tvActiveBuy"))
    }

    @Test
    fun anIndexListsItsConstituentsByTheirChange() {
        for (id in listOf("HSI.HK", "000001.SH")) {
            val a = market.asset(id)
            open(id, "INDEX")
            tab("成分股")
            val change = { m: Market.Asset -> seen(m).let { (it.last - it.preClose) / it.preClose } }
            val names = a.members.sortedByDescending(change).map { it.name }
            awaitEquals(id, true) { d.texts("tvAssetName").size >= minOf(5, names.size) && names.take(d.texts("tvAssetName").size) == d.texts("tvAssetName") }
            d.back()
        }
    }

    @Test
    fun theNewsAndNoticesOfAStockOpenInTheWebPage() {
        val titles = { d.texts("tvTitle").filter { it.isNotEmpty() } }
        val a = market.asset("00700.HK")
        open(a.assetId, "STOCK")
        tab("新闻")
        // The first report is the last trading day's close (today's market is still open).
        val close = market.dayBar(a, Market.previousTradingDay(market.today())).close
        awaitEquals("the news", true) { titles().first().startsWith(a.name + "收") && titles().first().contains("报" + String.format(Locale.ROOT, "%.2f", close)) }
        val title = titles().first()
        d.tap(title).waitFor(500)
        assertEquals("WebActivity", d.top!!.javaClass.simpleName)
        assertTrue(java.net.URLDecoder.decode(d.top!!.intent.getStringExtra("url"), "UTF-8").contains(title))
        d.back()
        tab("公告")
        awaitEquals("the notices", true) { titles().isNotEmpty() && titles().all { it.contains("证券变动月报表") } }
    }

    @Test
    fun theF10TabsShowTheReportsTheValuationAndTheProfileAndTheirHelp() {
        val a = market.asset("00700.HK")
        open(a.assetId, "STOCK")
        tab("财务")
        awaitEquals("the reports", listOf("利润表", "营业收入", "毛利", "净利润", "单位：港元")) {
            listOf(d.text("tvIncomeProfit"), d.text("rbIncomeOperation"), d.text("rbIncomeGross"), d.text("rbIncomeNet"), d.text("tvIncomeProfitCurrency"))
        }
        d.tap("tvIncomeProfit")
        assertTrue("the reports' help", d.find("rvFinancialIndexHelp") != null)
        d.back()
        tab("估值")
        awaitEquals("the valuation", "资讯科技业行业对比") { reveal("tvIndustryCompareLabel"); d.text("tvIndustryCompareLabel") }
        reveal("tvHistoryValuation")
        // Today's PE over the last four quarters' profit is the detail's PE (TTM).
        val pe = d.text("tvHistoryHighestValue").toDouble() to d.text("tvHistoryLowestValue").toDouble()
        assertTrue("$pe", pe.first >= pe.second)
        d.tap("tvHistoryValuation")
        assertTrue("the valuation's help", d.find("rvFinancialIndexHelp") != null || d.find("rvValuationHelp") != null)
        d.back()
        tab("简况")
        awaitEquals("the profile", true) { d.texts("tvContent").contains(a.assetId) }
        val first = d.texts("tvExDividendDate").size
        (d.find("rvContent") as RecyclerView).scrollToPosition(100)
        frame()
        d.waitFor(1500)
        (d.find("rvContent") as RecyclerView).scrollToPosition(100)
        frame()
        assertTrue("more events load", (d.find("rvContent") as RecyclerView).adapter!!.itemCount > first + 10)
        d.back()
        open("HSI.HK", "INDEX")
        tab("估值")
        awaitEquals("the index valuation", true) { d.find("vHLPeTtm")?.visibility == View.VISIBLE }
        d.tap("tvValuationLabelPeTtm")
        assertTrue("the index valuation's help", d.windows().size > 1)
    }

    @Test
    fun theActionsAddAndRemoveTheWatchlistShareTradeSearchAndOpenTheMessages() {
        val user = d.signIn(standIn, "13800007009")
        d.back()
        // A broker account, which the trade tab lists.
        standIn.trade.openAccount(user, "陈大文", "1", "135790")
        d.tap("交易").tap("行情").tap("交易")
        d.until("the account listed", 10000) {
            Router.get<com.zenrira.moduledefination.IUserModule>(com.zenrira.moduledefination.IUserModule.NAME)!!.isExistValidAccount(d.app)
        }
        val a = market.asset("00700.HK")
        open(a.assetId, "STOCK")
        d.tap("加自选")
        d.until("added to the watchlist") { standIn.optional.isInWatchlist(user, a.assetId) }
        awaitEquals("the button", "删自选") { d.text("tvOptional") }
        d.tap("删自选")
        d.until("removed from the watchlist") { !standIn.optional.isInWatchlist(user, a.assetId) }
        // Sharing asks for the storage permission first; the user grants it.
        d.tap("tvShare")
        val asked = org.robolectric.Shadows.shadowOf(d.top!!).lastRequestedPermission
        org.robolectric.Shadows.shadowOf(d.app).grantPermissions(*asked.requestedPermissions)
        d.top!!.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        d.settle().tap("tvShareWx")
        assertTrue(cn.sharesdk.framework.ShareSDK.SHARED.last().value.imagePath.endsWith("quot_detail_share.png"))
        d.tap("tvTrade").tap("tvActionBuy")
        assertEquals("TradeActivity", d.top!!.javaClass.simpleName)
        assertEquals(a.assetId, d.top!!.intent.getStringExtra("assetId"))
        while (d.top!!.javaClass.simpleName != "QuotationDetailActivity") d.back()
        d.tap("ivRightTwo")
        assertEquals("SearchActivity", d.top!!.javaClass.simpleName)
        d.back()
        d.tap("ivRightOne")
        assertEquals("SysMsgActivity", d.top!!.javaClass.simpleName)
    }
}
