package com.zenrira.quotation

import android.graphics.Rect
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zenrira.app.astock.AppDriver
import com.zenrira.app.astock.signIn
import com.zenrira.app.astock.start
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.moduledefination.IShellModule
import com.zenrira.modulerouter.Router
import com.zenrira.quotation.view.activity.AllStocksActivity
import com.zenrira.quotation.view.activity.ETPsListActivity
import com.zenrira.quotation.view.activity.PlateListActivity
import com.zenrira.quotation.view.activity.QuotationDetailActivity
import com.zenrira.standin.Market
import com.zenrira.standin.OtherApis
import com.zenrira.standin.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Clock
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime
import java.util.Locale
import java.util.TimeZone

/** The quote tab (行情) as a visitor sees it from the app's start: its pages, lists, index cards, IPOs, plates and derivative lists. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QuoteTabTest {
    /**
     * Replaced before each test, so it holds only the current test's server.
     */
    private lateinit var standIn: StandIn
    /**
     * A getter, not a stored value, so it always reads the current standIn's market.
     */
    private val market get() = standIn.market
    /**
     * Assigned only by open(); any helper that reads d before open() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var d: AppDriver
    /**
     * Captured when the instance is built, before start() changes the default, so stop() can put
     * it back.
     */
    private val zone = TimeZone.getDefault()
    /** A trading morning: a visitor's Hong Kong quotes (LV0) stand OtherApis.DELAY_MINUTES behind, A-shares at the minute. */
    private var time = ZonedDateTime.of(LocalDate.of(2026, 12, 15), LocalTime.of(10, 30), Market.ZONE)

    @Before
    fun start() {
        // The app runs in this JVM, so this default makes it see Hong Kong as the device's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Hong_Kong"))
        standIn = StandIn.start()
        // A fixed clock freezes the market at time; only nextMinute moves it, so values computed
        // in the test match what the app was served.
        market.setClock(Clock.fixed(time.toInstant(), Market.ZONE))
    }

    @After
    fun stop() {
        AppDriver.endApps()
        standIn.close()
        TimeZone.setDefault(zone)
    }

    /** The app from its launcher on the quote tab. */
    private fun open(): AppDriver {
        // d must be set before any helper that reads it.
        d = AppDriver.start()
        // The wait lets the tab's first page load its data.
        return d.tap("行情").waitFor(1500)
    }

    /** Draws the screen, as a device does each frame (a pager moves to a tapped page as it is drawn). */
    private fun look(): AppDriver {
        // Screenshotting draws the views, which a ViewPager needs before it moves; each call
        // overwrites the same file.
        d.screenshot(File(System.getProperty("zenrira.screens") ?: "target/screens", "quote-tab.png"))
        return d.settle()
    }

    /**
     * Taps a tab, draws so the pager moves, waits for the page's data, then draws again so the
     * rows are laid out with it.
     */
    private fun page(title: String): AppDriver {
        d.tap(title)
        look()
        return d.waitFor(2500).also { look() }
    }

    /**
     * The test's time and the market clock move together: minute() subtracts the delay from time,
     * so the two must agree, for example 10:30 moves to 10:31 on both.
     */
    private fun nextMinute() {
        time = time.plusMinutes(1)
        market.setClock(Clock.fixed(time.toInstant(), Market.ZONE))
    }

    /**
     * Searches every window, so popups and dialogs count as shown.
     */
    private fun shown(): List<View> = d.windows().flatMap { d.all(it) }

    /** The row (of a list panel) that a view on screen is in, or null. */
    private fun rowOf(v: View): View? {
        var p: View? = v
        // Climbs the parent chain; a view in no scrollItemLayout reaches the root, whose parent is
        // not a View, and ends as null.
        while (p != null && d.idName(p) != "scrollItemLayout") p = p.parent as? View
        return p
    }

    /** The texts on screen of the list rows' views with this id, top first. */
    private fun rows(id: String): List<String> =
        shown().filter { d.idName(it) == id && rowOf(it) != null }.map { (it as TextView).text.toString() }

    /**
     * Fails on !! if the tab strip is not on screen; the texts come in view-tree order.
     */
    private fun tabs(): List<String> = d.all(d.find("tabQuotation")!!).filterIsInstance<TextView>().map { it.text.toString() }

    /** Scrolls the list on screen named [listId] from its top until [key] shows whole. */
    private fun reveal(key: String, listId: String = "rvContent"): AppDriver {
        // Takes the last match when several lists share the id.
        val list = shown().last { d.idName(it) == listId } as RecyclerView
        // Starting from the top makes the outcome independent of where the list was left.
        list.scrollToPosition(0)
        look()
        // At most 40 steps of 80 px, that is 3200 px of scrolling, before giving up.
        repeat(40) {
            val v = d.find(key)
            val r = Rect()
            // A true visible rect alone means partly shown; the height check also requires the
            // view to be whole, so a row cut off at the edge keeps scrolling.
            if (v != null && v.getGlobalVisibleRect(r) && r.height() == v.height) return d
            // The draw after each scroll lays out and binds the newly exposed rows.
            list.scrollBy(0, 80)
            look()
        }
        // Reached only when all 40 steps pass without the key showing whole.
        throw AssertionError("$key did not show")
    }

    /** The minute of today a visitor sees an asset at: Hong Kong's delayed. */
    private fun minute(a: Market.Asset): Int =
        if (a.isAShare()) market.currentMinute(a) else market.minuteSeenAt(a, time.minusMinutes(OtherApis.DELAY_MINUTES.toLong()))

    private fun price(a: Market.Asset) = market.price(a, market.today(), minute(a))

    /**
     * A fraction of the previous close: a price of 105 against a previous close of 100 gives 0.05.
     */
    private fun change(a: Market.Asset) = price(a) / market.preClose(a, market.today()) - 1

    /** A price as the lists show it: Hong Kong's stocks and derivatives to 3 decimals, the rest to 2. */
    private fun shownPrice(a: Market.Asset) =
        String.format(Locale.ROOT, if (a.isIndex() || a.isPlate() || a.isAShare()) "%.2f" else "%.3f", price(a))

    /**
     * The targetType filter leaves out indexes and derivatives listed on the same exchange.
     */
    private fun hkStocks() = market.assets().filter { it.exchange == "HK" && it.targetType == "STOCK" }

    private fun names(assets: List<Market.Asset>) = assets.map { it.name }

    private fun asset(id: String) = market.asset(id)

    // ---- 1. the quote tab's pages ----

    @Test
    fun theQuoteTabShowsTheWatchlistHongKongAndAShareMarketsAndOpensThePageAsked() {
        open()
        assertEquals(listOf("自选", "港股", "沪深"), tabs())

        // Another module asks the shell for the Hong Kong page (MainActivity's selected tab 11).
        (Router.get(IShellModule.NAME) as IShellModule?)!!.selectQuotationTab(1)
        // The draw lets the pager move to the page asked for, and the wait lets that page load.
        look()
        d.waitFor(2000)
        // Index 1 is the second of the three tabs.
        assertEquals(1, (d.find("vpQuotation") as ViewPager).currentItem)
        assertNotNull(d.find("恒生指数"))
        (Router.get(IShellModule.NAME) as IShellModule?)!!.selectQuotationTab(0)
        look()
        // Going back to page 0 is checked after a draw alone, with no wait.
        assertEquals(0, (d.find("vpQuotation") as ViewPager).currentItem)
    }

    @Test
    fun aUserToWhomTheAShareMarketIsNotShownHasNoAShareTab() {
        open()
        val phone = "13700002222"
        // The running app still shows three tabs; the flag takes effect only at the app's next
        // start.
        standIn.quotes.hsHidden[d.signIn(standIn, phone)] = true

        // The app's next start asks again which markets the user sees.
        d.close()
        // Reopening assigns a new driver to d.
        open()
        look()
        assertEquals(listOf("自选", "港股"), tabs())
    }

    // ---- 2. the stock lists ----

    @Test
    fun theHongKongListShowsTheStocksByChangeAndAllShowsThemInTheOrderChosen() {
        open()
        page("港股")
        // The expected ranking is recomputed at the visitor's delayed minute, the same minute the
        // app shows.
        val byChange = hkStocks().sortedByDescending { change(it) }
        // Revealing the third stock makes sure at least three rows are on screen.
        reveal(byChange[2].name)
        // The panel shows only the top of the ranking, so only as many names as are on screen are
        // compared.
        assertEquals(names(byChange).take(rows("tvAssetName").size), rows("tvAssetName"))
        assertEquals(byChange.take(rows("tvPrice").size).map { shownPrice(it) }, rows("tvPrice"))

        // Tapping the price header re-sorts the list by price, highest first.
        d.tap("最新价").waitFor(1500)
        look()
        val byPrice = hkStocks().sortedByDescending { price(it) }
        assertEquals(names(byPrice).take(rows("tvAssetName").size), rows("tvAssetName"))
        reveal("tvAllHkStocks").tap("tvAllHkStocks").waitFor(2000)
        look()
        assertEquals(AllStocksActivity::class.java, d.top!!.javaClass)
        // The full list holds every Hong Kong stock, not just the panel's top rows.
        assertEquals(names(byPrice), rows("tvAssetName"))
    }

    @Test
    fun aColumnSortsHighFirstThenLowFirstAndAnotherColumnStartsHighFirstAgain() {
        open()
        page("港股")
        reveal("tvAllHkStocks").tap("tvAllHkStocks").waitFor(2000)
        look()
        d.tap("最新价").waitFor(1500)
        assertEquals(names(hkStocks().sortedByDescending { price(it) }), rows("tvAssetName"))
        // A second tap on the same column flips it to lowest first.
        d.tap("最新价").waitFor(1500)
        assertEquals(names(hkStocks().sortedBy { price(it) }), rows("tvAssetName"))
        // A different column starts again at highest first, ranked by turnover at the visitor's
        // minute.
        d.tap("成交额").waitFor(1500)
        assertEquals(names(hkStocks().sortedByDescending { market.dayAt(it, market.today(), minute(it)).turnover }), rows("tvAssetName"))
    }

    @Test
    fun aPushedPriceChangesItsRow() {
        open()
        page("港股")
        val tencent = asset("00700.HK")
        // Each call reveals again, because refreshed rows may be rebound to other positions.
        fun rowPrice() = reveal(tencent.name).let { rowOf(d.find(tencent.name)!!)!! }
            .let { row -> (d.all(row).first { d.idName(it) == "tvPrice" } as TextView).text.toString() }
        assertEquals(shownPrice(tencent), rowPrice())

        val before = shownPrice(tencent)
        nextMinute()
        // Requires that the price really moves in the next minute; otherwise the final check would
        // prove nothing.
        assertNotEquals(before, shownPrice(tencent))
        // The push socket signals the changed list (ALL_STKS); the page loads it again.
        d.waitFor(2500)
        assertEquals(shownPrice(tencent), rowPrice())
    }

    @Test
    fun theAShareListFollowsTheQuoteSocketAsItPolls() {
        open()
        page("沪深")
        val aShares = market.assets().filter { it.isAShare() && it.targetType == "STOCK" }.sortedByDescending { change(it) }
        // The A-share rows span the list's width (no scrolling columns); nothing else on the page shows a name or price.
        reveal(aShares.last().name)
        assertEquals(names(aShares), d.texts("tvAssetName"))
        assertEquals(aShares.map { shownPrice(it) }, d.texts("tvPrice"))

        val before = aShares.map { shownPrice(it) }
        nextMinute()
        assertNotEquals(before, aShares.map { shownPrice(it) })
        // The list asks the quote socket again after the delay its last answer gave (5 s while trading).
        d.waitFor(6000)
        // The ranking is recomputed because a new minute can reorder the rows.
        val now = aShares.sortedByDescending { change(it) }
        reveal(now.last().name)
        assertEquals(now.map { shownPrice(it) }, d.texts("tvPrice"))
    }

    // ---- 3. index cards ----

    @Test
    fun anIndexCardShowsItsIndexAndOpensOrClosesItsChart() {
        open()
        page("港股")
        val hsi = asset("HSI.HK")
        val hscei = asset("HSCEI.HK")
        // tvVolume holds the cards' prices in card order.
        assertEquals(listOf(shownPrice(hsi), shownPrice(hscei)), d.texts("tvVolume"))
        // The first card's chart is open at the start, showing its previous close.
        assertEquals(String.format(Locale.ROOT, "%.2f", hsi.preClose), d.text("tvPreClosePrice"))

        d.tap("国企指数").waitFor(1000)
        look()
        assertEquals(String.format(Locale.ROOT, "%.2f", hscei.preClose), d.text("tvPreClosePrice"))
        // A second tap on the same card closes its chart, so no previous close is shown.
        d.tap("国企指数").waitFor(1000)
        look()
        assertNull(d.find("tvPreClosePrice"))

        page("沪深")
        val sh = asset("000001.SH")
        assertEquals(shownPrice(sh), d.texts("tvVolume").first())
    }

    // ---- 4. IPOs ----

    @Test
    fun anIpoOnTheMarketPageOpensItsWebPage() {
        open()
        page("港股")
        val ipo = standIn.quotes.news.ipos.first()
        val closes = ipo.closes
        // For a closing date of month 3, day 7, this expects "招股中 3月7日截止".
        assertEquals("招股中 ${closes.monthValue}月${closes.dayOfMonth}日截止", d.texts("tvDesc").first())
        d.tap(ipo.name).waitFor(500)
        assertEquals(WebActivity::class.java, d.top!!.javaClass)
        // The web page's url must end with the IPO detail route carrying the IPO's asset id.
        assert(d.top!!.intent.getStringExtra("url")!!.endsWith("#/ipo/detail?assetId=${ipo.assetId}"))
    }

    // ---- 5. plates ----

    @Test
    fun theIndustryPlatesOpenTheirListAndAPlateItsStocks() {
        open()
        page("港股")
        reveal("行业板块")
        val industries = market.plates("INDUSTRY", false).sortedByDescending { change(it) }
        assertEquals(names(industries).first(), d.texts("tvName").first())

        d.tap("行业板块").waitFor(2000)
        assertEquals(PlateListActivity::class.java, d.top!!.javaClass)
        assertEquals(names(industries), rows("tvName"))
        // The format keeps the sign: 0.0123 shows as "+1.23%" and -0.005 as "-0.50%".
        assertEquals(industries.map { String.format(Locale.ROOT, "%+.2f%%", change(it) * 100) }, rows("tvChangePct"))

        // Picks the middle plate: with 9 plates, index 4.
        val plate = industries[industries.size / 2]
        d.tap(plate.name).waitFor(3000)
        look()
        // A plate opens the same detail activity as a stock, carrying the plate's id.
        assertEquals(plate.assetId, (d.top as QuotationDetailActivity).intent.getStringExtra("assetId"))
        assertEquals(names(plate.members.sortedByDescending { change(it) }), rows("tvAssetName"))
    }

    // ---- 6. warrants, CBBCs, funds ----

    /** The Hong Kong page's row of [name], tapped: its detail. */
    private fun detail(name: String): AppDriver {
        open()
        page("港股")
        return reveal(name).tap(name).waitFor(3000)
    }

    /**
     * Assets with no underlying drop out through the null-safe call.
     */
    private fun warrants(under: String, kinds: List<String>) =
        market.assets().filter { it.underlying?.assetId == under && it.kind in kinds }

    @Test
    fun theWarrantListNarrowsToTheTypeChosen() {
        detail("腾讯控股").tap("tvTrade").waitFor(500).tap("窝轮").waitFor(3000)
        // Both sides are sorted, so only membership is checked, not order.
        assertEquals(names(warrants("00700.HK", listOf("CALL", "PUT"))).sorted(), rows("tvAssetName").sorted())

        d.tap("llType").waitFor(500).tap("tvTypeOne").waitFor(2000)
        assertEquals("认购证", d.text("tvType"))
        assertEquals(names(warrants("00700.HK", listOf("CALL"))).sorted(), rows("tvAssetName").sorted())
    }

    @Test
    fun theWarrantListSendsTheOutstandingRatioChosenAsARatio() {
        detail("腾讯控股").tap("tvTrade").waitFor(500).tap("窝轮").waitFor(3000)
        d.tap("llAllFilter").waitFor(500).tap("rbOutstandingThirty").tap("btFilterSure").waitFor(2000)
        // The 0.30 cutoff matches the thirty-percent option tapped above.
        val held = warrants("00700.HK", listOf("CALL", "PUT")).filter { it.outstanding >= 0.30 }
        // A non-empty set keeps the comparison from passing on two empty lists.
        assertNotEquals(0, held.size)
        assertEquals(names(held).sorted(), rows("tvAssetName").sorted())
    }

    @Test
    fun theCbbcListOffersTheIssuersAndNarrowsToTheOneChosen() {
        detail("腾讯控股").tap("tvTrade").waitFor(500).tap("牛熊证").waitFor(3000)
        val cbbcs = warrants("00700.HK", listOf("BULL", "BEAR"))
        assertEquals(names(cbbcs).sorted(), rows("tvAssetName").sorted())

        d.tap("llPublisher").waitFor(500)
        val issuers = market.assets().filter { it.targetType == "CBBC" }.map { it.issuer }.distinct()
        // distinct keeps first-seen order; the filter drops the menu's own heading.
        assertEquals(issuers, d.texts("tvPublisher").filter { it != "发行商" })
        val one = cbbcs.first().issuer
        d.tap(one).tap("btFilterSure").waitFor(2000)
        // Compared unsorted here, so the filtered list must keep the model's order.
        assertEquals(names(cbbcs.filter { it.issuer == one }), rows("tvAssetName"))
    }

    @Test
    fun theIndexFundListShowsTheFundsThatFollowTheIndex() {
        open()
        page("港股")
        // The index card's chart opens the index's detail, and its trade panel the funds that follow it.
        d.tap("clParent").waitFor(3000).tap("tvTrade").waitFor(500).tap("tvActionIdxFund").waitFor(3000)
        assertEquals(ETPsListActivity::class.java, d.top!!.javaClass)
        // Only funds that track the index and have leverage above zero are expected.
        val funds = market.assets().filter { it.tracks?.assetId == "HSI.HK" && it.leverage > 0 }
        assertEquals(names(funds).sorted(), rows("tvAssetName").sorted())
    }

    // ---- 7. a row opens its detail ----

    @Test
    fun aStockRowOpensItsDetail() {
        detail("香港交易所")
        assertEquals(QuotationDetailActivity::class.java, d.top!!.javaClass)
        // The row opens the detail for the asset id of its own stock.
        assertEquals("00388.HK", d.top!!.intent.getStringExtra("assetId"))
    }
}
