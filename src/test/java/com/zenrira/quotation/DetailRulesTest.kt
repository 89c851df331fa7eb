/*
 * Tests the rules behind the asset detail screen in isolation under Robolectric, with no servers.
 * The rules covered are QuoteMapper's merging of pushed and fetched protobuf quotes into beans,
 * QuotDetailInfo's updates from Hong Kong pushes, and QuotDisplayHelper's formatting and board
 * levels. The tab sets of AssetTabPagerAdapter, ChartViewModel's K-line batches, the QuotChart
 * value row and OrderBoardAdapter's row counts are covered too. Each test builds its inputs
 * directly from beans, protobuf builders or a Robolectric activity, then asserts the resulting
 * strings, lists or counts. ChartViewModel's batch method and its currentType and lastTs fields
 * are reached by reflection with access checks turned off.
 */
package com.zenrira.quotation

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.widget.TextView
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.protobuf.quote.client.QuoteCommonDefine
import com.zenrira.protobuf.quote.client.QuotePushDetailQuote
import com.zenrira.protobuf.quote.client.QuoteReqKlineWithTech
import com.zenrira.protobuf.quote.client.Wrapper
import com.zenrira.push.probuf.BaseQuot
import com.zenrira.push.probuf.HkStkQuot
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.helper.chart.ChartPeriod
import com.zenrira.quotation.helper.chart.QuotChart
import com.zenrira.quotation.repo.QuoteMapper
import com.zenrira.quotation.repo.bean.BuySellBroker
import com.zenrira.quotation.repo.bean.KLineData
import com.zenrira.quotation.repo.bean.Order
import com.zenrira.quotation.repo.bean.QuotDetailInfo
import com.zenrira.quotation.repo.bean.QuoteInfo
import com.zenrira.quotation.repo.bean.TargetStock
import com.zenrira.quotation.view.adapter.AssetTabPagerAdapter
import com.zenrira.quotation.view.adapter.OrderBoardAdapter
import com.zenrira.quotation.viewmodel.ChartViewModel
import com.zenrira.quotation.viewmodel.OrderBoardViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the detail's figures rest on: mapping fetched and pushed quotes, formatting them, the tabs of each kind of asset. */
@RunWith(RobolectricTestRunner::class)
class DetailRulesTest {
    /**
     * Wraps a Float in the Wrapper.FloatValue message that the detail push's price and the K-line
     * bars' band fields take.
     */
    private fun f(v: Float) = Wrapper.FloatValue.newBuilder().setValue(v).build()

    @Test
    fun anAShareDetailPushPatchesOnlyWhatItCarriesAndTheBookLevelByLevel() {
        val quote = QuoteInfo().apply {
            assetId = "600519.SH"
            price = 1690f
            high = 1700f
            bids = arrayListOf(Order(1690f, 100, 2), Order(1689.99f, 300, 1))
        }
        // The push sets a price of 1701 and one bid level that carries only a volume of 500, with
        // no price or count.
        val push = QuotePushDetailQuote.QuotePushDetailQuoteMsg.newBuilder().setAssetId("600519.SH").setPrice(f(1701f))
            .addBids(QuoteCommonDefine.Order.newBuilder().setVolume(Wrapper.UInt64Value.newBuilder().setValue(500)))
            .build()
        QuoteMapper.applyDetailQuote(quote, push)
        assertEquals(1701f, quote.price)
        assertEquals("a field the push lacks stays", 1700f, quote.high)
        // Level 0 takes only the pushed volume: its price 1690 and its count 2 stay, since the
        // pushed order carries neither.
        assertEquals(Order(1690f, 500, 2), quote.bids[0])
        // The push has one bid level, so the second level of the book is left as it was.
        assertEquals(Order(1689.99f, 300, 1), quote.bids[1])
        // Another asset's push changes nothing.
        QuoteMapper.applyDetailQuote(quote, push.toBuilder().setAssetId("600000.SH").setPrice(f(7f)).build())
        assertEquals(1701f, quote.price)
        // The detail shows the quote; what it lacks reads "--".
        val info = QuotDetailInfo().createFromQuoteInfo(quote.apply { open = null })
        assertEquals(listOf("1701.0", "1700.0", "--"), listOf(info.price, info.high, info.open))
    }

    @Test
    fun hongKongPushesPatchTheLoadedDetailAndBaseQuotesItsUnderlying() {
        val info = QuotDetailInfo().apply {
            price = "368.200"
            high = "370.000"
            targetAsset = TargetStock().apply { assetId = "00700.HK"; price = "368.200" }
        }
        // An empty high string in the push counts as absent, so "370.000" stays while the price
        // becomes "371.000".
        info.updateFromStkQuotMsg(HkStkQuot.HkStkQuotMsg.newBuilder().setAssetId("00700.HK").setPrice("371.000").setHigh("").build())
        assertEquals("371.000" to "370.000", info.price to info.high)
        // A BaseQuot push for the underlying's id updates only targetAsset.price, not the detail's
        // own price.
        info.updateFromBaseQuotMsg(BaseQuot.BaseQuotMsg.newBuilder().setAssetId("00700.HK").setPrice("369.000").build())
        assertEquals("369.000", info.targetAsset!!.price)
        assertEquals("the warrant's own price stays", "371.000", info.price)
    }

    @Test
    fun kLinesWithoutBandsMapThemBlankAndTickersTheirSideAsAWord() {
        // This bar has no mid, upper or lower set; the second bar adds all three.
        val bar = QuoteReqKlineWithTech.KlineWithTech.newBuilder().setTs(1L).setClose(10.5f).setMa5(10.1f).build()
        val banded = bar.toBuilder().setMid(f(10.2f)).setUpper(f(11f)).setLower(f(9.4f)).build()
        val k = QuoteMapper.toKLineData("600519.SH", listOf(bar, banded))
        // Missing bands map to empty strings, and set floats keep their Float.toString form, so
        // 10.5f reads "10.5" and 11f reads "11.0".
        assertEquals(listOf("10.5", "10.1", "", ""), listOf(k[0].close, k[0].ma5, k[0].mid, k[0].upper))
        assertEquals(listOf("10.2", "11.0", "9.4"), listOf(k[1].mid, k[1].upper, k[1].lower))
        val sides = listOf(QuoteCommonDefine.OrderDirection.BUY, QuoteCommonDefine.OrderDirection.SELL, QuoteCommonDefine.OrderDirection.NEUTRAL)
        val tickers = QuoteMapper.toTradeTickers(sides.map { QuoteCommonDefine.TradeTicker.newBuilder().setPrice(1.5f).setVolume(200).setDirection(it).build() })
        // The ticker direction becomes the enum constant's name, and price and volume become
        // strings ("1.5", "200").
        assertEquals(listOf("BUY", "SELL", "NEUTRAL"), tickers.map { it.direction })
        assertEquals("1.5" to "200", tickers[0].price to tickers[0].volume)
    }

    @Test
    fun pricesShowByTheirMarketAndTheBoardsLevelsDefaultByMarket() {
        // An HK stock pads to three decimals; with the index flag HSI keeps two, an A-share pads
        // to two, and an empty price reads "--".
        assertEquals("368.200", QuotDisplayHelper.formatPrice("368.2", "00700.HK"))
        assertEquals("17810.42", QuotDisplayHelper.formatPrice("17810.42", "HSI.HK", true))
        assertEquals("1688.00", QuotDisplayHelper.formatPrice("1688", "600519.SH"))
        assertEquals("--", QuotDisplayHelper.formatPrice("", "00700.HK"))
        // With no saved choice, the board defaults to 10 levels for Hong Kong and 5 for an
        // A-share.
        assertEquals(10, QuotDisplayHelper.getOrderBoardLevel("00700.HK"))
        assertEquals(5, QuotDisplayHelper.getOrderBoardLevel("600519.SH"))
    }

    @Test
    fun eachKindOfAssetGetsItsTabsAndAnAShareAPrefixOfThem() {
        val fm = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        // Builds the adapter for an id and type and lists each page's fragment class name in page
        // order.
        fun tabs(id: String, type: String) = AssetTabPagerAdapter(fm, id, type).let { a -> (0 until a.count).map { a.getItem(it).javaClass.simpleName } }
        val stock = listOf("QuotTabFragment", "InformationFragment", "InformationFragment", "FinancialIndexFragment", "ValuationFragment",
            "QuotTabCompanyInfoFragment")
        assertEquals(stock, tabs("00700.HK", "STOCK"))
        // The same STOCK type yields only the first two of the six tabs when the id is an A-share.
        assertEquals(stock.take(2), tabs("600519.SH", "STOCK"))
        assertEquals(listOf("QuotTabIndexFragment", "InformationFragment", "ValuationIndexFragment"), tabs("HSI.HK", "INDEX"))
        assertEquals(listOf("QuotTabIndexFragment", "InformationFragment"), tabs("000001.SH", "INDEX"))
        // The type strings are matched as the app spells them, "WARRENT" included.
        assertEquals(listOf("QuotTabFragment", "InformationFragment"), tabs("12345.HK", "WARRENT"))
        assertEquals(listOf("QuotTabFragment", "InformationFragment"), tabs("61001.HK", "CBBC"))
        assertEquals(listOf("QuotTabIndexFragment", "InformationFragment"), tabs("BK1001.HK", "INDUSTRY"))
        assertEquals(listOf("QuotTabFragment"), tabs("510300.SH", "ETF"))
    }

    @Test
    fun kLineBatchesReplacePrependOrPatchTheBarsAndABatchOfThePeriodLeftIsDropped() {
        val vm = ChartViewModel()
        val update = ChartViewModel::class.java.getDeclaredMethod("updateKLineData", ArrayList::class.java, ChartPeriod::class.java,
            Int::class.java, Long::class.java, Boolean::class.java).apply { isAccessible = true }
        val field = { name: String -> ChartViewModel::class.java.getDeclaredField(name).apply { isAccessible = true } }
        fun batch(type: ChartPeriod, startTs: Long, isUpdate: Boolean, vararg ts: Long) =
            update.invoke(vm, ArrayList(ts.map { KLineData(ts = it) }), type, 3, startTs, isUpdate)
        fun shown() = vm.kLineList.map { it.ts }
        // Setting the current period matters, because a batch whose period differs from
        // currentType is dropped (shown by the day batch after the switch to the week).
        field("currentType").set(vm, ChartPeriod.K_DAY)
        // A cursor of 0 and no refresh flag: the list is replaced whole by 4, 5, 6.
        batch(ChartPeriod.K_DAY, 0, false, 4, 5, 6)
        assertEquals(listOf(4L, 5L, 6L), shown())
        // Older bars (from the cursor, the first bar held) go in front, and move the cursor.
        batch(ChartPeriod.K_DAY, field("lastTs").get(vm) as Long, false, 1, 2, 3)
        assertEquals(listOf(1L, 2L, 3L, 4L, 5L, 6L), shown())
        assertEquals(1L, field("lastTs").get(vm))
        // A refresh replaces the last bar of a full window only, and leaves the cursor.
        batch(ChartPeriod.K_DAY, 0, true, 7)
        // Traced: the six-bar list [1..6] counts as full, so only its last bar 6 becomes 7.
        assertEquals(listOf(1L, 2L, 3L, 4L, 5L, 7L), shown())
        assertEquals(1L, field("lastTs").get(vm))
        // The week is chosen: the day's batch still in flight changes nothing; the week's replaces all.
        field("currentType").set(vm, ChartPeriod.K_WEEK)
        batch(ChartPeriod.K_DAY, 0, false, 9)
        assertEquals(listOf(1L, 2L, 3L, 4L, 5L, 7L), shown())
        batch(ChartPeriod.K_WEEK, 0, false, 10, 11)
        assertEquals(listOf(10L, 11L), shown())
        batch(ChartPeriod.K_WEEK, 0, true, 12)
        // The two-bar week list counts as short, so the refresh bar 12 replaces both bars.
        assertEquals("a short window is replaced whole", listOf(12L), shown())
    }

    @Test
    fun theChartsValueRowShowsThePointsChosenIndicatorAndOnTheDayChartItsVolume() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The chart is inflated from the detail's layout with no parent; its value row is the
        // tvFirstValue text view.
        val chart = LayoutInflater.from(activity).inflate(R.layout.quot_fragment_chart, null).findViewById<QuotChart>(R.id.quotationChart)
        val row = chart.findViewById<TextView>(R.id.tvFirstValue)
        val k = KLineData(vol = "3200", turnover = "5600", dif = "0.1234", dea = "-0.05", macd = "0.3468", kval = "80", dval = "70.5",
            jval = "99.25", rsi1 = "55", rsi2 = "60.1", rsi3 = "65.5")
        // Sets the chosen indicator, shows the point and reads back the row's text.
        fun value(skill: String, isIndex: Boolean = false) = chart.run { setSubSkillType(skill); showKLineValue(k, isIndex); row.text.toString() }
        chart.setChartPeriod(ChartPeriod.K_DAY, false)
        // Indicator values are rounded to three decimals: 0.1234 gives 0.123, 0.3468 gives 0.347
        // and -0.05 gives -0.050.
        assertEquals("DIF:0.123 DEA:-0.050 MACD:0.347", value("macd"))
        assertEquals("K:80.000 D:70.500 J:99.250", value("kdj"))
        assertEquals("RSI1:55.000 RSI2:60.100 RSI3:65.500", value("rsi"))
        assertEquals("3200股", value("vol"))
        // For a stock the volume gets the 股 suffix; an index shows its turnover bare.
        assertEquals("an index shows its turnover", "5600", value("vol", true))
        // The day chart has no indicators: the point's volume, whatever was chosen for the K-lines.
        chart.setChartPeriod(ChartPeriod.ONE_DAY, false)
        assertEquals("3200股", value("macd"))
    }

    @Test
    fun theOrderBoardShowsTheChosenLevelsAndWithTheBrokersTheirRows() {
        // Binding to a RecyclerView on the application context gives the adapter a view to create
        // rows for, without an activity.
        val adapter = OrderBoardAdapter().apply { bindToRecyclerView(RecyclerView(RuntimeEnvironment.getApplication())) }
        // Ten levels, where level i bids 10−i and asks 11+i, each with a volume of 100 and a count
        // of 1.
        adapter.updateOrders((0 until 10).map { OrderBoardViewModel.OrderBoardTransferData("${10 - it}", 100, 1, 0, "${11 + it}", 100, 1, 0, it) })
        adapter.updateBrokers(MutableList(10) { listOf(BuySellBroker("1", "A", "2", "B"), BuySellBroker("3", "C", "4", "D")) })
        // Sets how many levels are visible and returns the adapter's resulting row count.
        fun rows(level: Int) = adapter.apply { visibleCount = level }.itemCount
        // Collapsed, there is one row per visible level.
        assertEquals(listOf(10, 5, 1), listOf(rows(10), rows(5), rows(1)))
        // Expanded, each level brings its two broker rows.
        adapter.expandAll()
        assertEquals(listOf(30, 15, 3), listOf(rows(10), rows(5), rows(1)))
        // The level chosen is kept for every market.
        RuntimeEnvironment.getApplication().putSharedPreferencesValue("order_board_level", 5, "quotation")
        assertEquals(5, QuotDisplayHelper.getOrderBoardLevel("00700.HK"))
    }
}
