package com.zenrira.other

import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrira.app.astock.AppDriver
import com.zenrira.app.astock.signIn
import com.zenrira.app.astock.start
import com.zenrira.app.astock.view.activity.MainActivity
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.quotation.R as QR
import com.zenrira.quotation.view.activity.QuotationDetailActivity
import com.zenrira.search.view.activity.SearchActivity
import com.zenrira.standin.Market
import com.zenrira.standin.OtherApis
import com.zenrira.standin.StandIn
import com.zenrira.user.R as UR
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Clock
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime

/**
 * The other and statistics modules' jobs and the home tab's (headlines, news, index card, ads, calendar, watchlist
 * strip, strategies), from the app's launch against the stand-in servers.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OtherJobsTest {
    private val standIn = StandIn.start()

    @After
    fun stop() {
        AppDriver.endApps()
        standIn.close()
    }

    @Test
    fun theIndexCardShowsTheHsiTheMarketsStatusAndTheTurnover() {
        // 19.5 minutes before Hong Kong opens (today: the market's days follow the real ones).
        val now = ZonedDateTime.now(Market.ZONE).with(LocalTime.of(9, 10, 30))
        // The clock keeps running from 9:10:30 today: if it is really 14:00:00, the offset is
        // minus 4h49m30s.
        standIn.market.setClock(Clock.offset(Clock.system(Market.ZONE), Duration.between(ZonedDateTime.now(Market.ZONE), now)))
        val driver = AppDriver.start()

        val hsi = standIn.market.dayNow(standIn.market.asset("HSI.HK"))
        assertEquals(String.format("%.2f", hsi.last), driver.text("tvIndexValue"))
        // A weekend shows the market closed; on a weekday the 19.5 minutes left before opening are
        // shown as 20分钟.
        if (now.dayOfWeek == DayOfWeek.SATURDAY || now.dayOfWeek == DayOfWeek.SUNDAY) {
            assertEquals("已收盘", driver.text("tvMktStatus"))
        } else {
            assertEquals("距开盘", driver.text("tvMktStatus"))
            assertEquals("20分钟", driver.text("tvMktStatusClock"))
        }
        driver.tap("tvIndexTurnover")
        // The help text is the card's own turnover value behind the 成交额： label, so no figure is
        // computed here.
        assertEquals("成交额：" + driver.text("tvIndexTurnover"), driver.text("tvHelpTurnover"))
    }

    @Test
    fun theFinancialCalendarOpensTheWeeksDividendsAndTheirAssets() {
        val driver = AppDriver.start().tapShownPart("派息").waitFor(300)
        // 汇丰控股 pays today, 腾讯控股 in three days: both fall in the week shown.
        assertEquals("2", driver.text("tvCount"))
        assertEquals("每股派0.10美元", driver.text("tvContent"))
        assertNotNull(driver.find("腾讯控股"))
        driver.tap("汇丰控股")
        // Tapping an asset in the dividend list opens its detail screen with the asset's id in the
        // "assetId" extra.
        assertEquals("00005.HK", (driver.top as QuotationDetailActivity).intent.getStringExtra("assetId"))
    }

    @Test
    fun aBannerOpensItsPage() {
        val driver = AppDriver.start().tap("ivResource")
        assertEquals(standIn.other.banners[0].targetUrl, (driver.top as WebActivity).intent.getStringExtra("url"))
    }

    @Test
    fun theWatchlistStripShowsTheUsersAssetsAndMoreOpensTheWatchlistTab() {
        // After the close, so that the prices stand still.
        val close = ZonedDateTime.now(Market.ZONE).with(LocalTime.of(17, 0))
        // Same offset trick as above, put at 17:00 today, so quote pushes no longer move the
        // strip's prices.
        standIn.market.setClock(Clock.offset(Clock.system(Market.ZONE), Duration.between(ZonedDateTime.now(Market.ZONE), close)))
        val driver = AppDriver.start()
        // A visitor has no strip; it appears only once a signed-in user's watchlist is loaded.
        assertNull(driver.find("我的自选"))
        val user = driver.signIn(standIn, "13800001111")
        driver.back()
        // The watchlist is seeded after sign-in, so tapping 首页 below is what makes the strip load
        // it.
        standIn.optional.add(user, -1, "600519.SH", "00700.HK")
        driver.tap("首页").waitFor(800)

        val tencent = standIn.market.dayNow(standIn.market.asset("00700.HK"))
        assertNotNull(driver.find("贵州茅台"))
        // The text expected: a last price of 380.4 with a changeRate of 0.0123 reads "380.400
        // (1.23%)".
        assertNotNull(driver.find(String.format("%.3f (%.2f%%)", tencent.last, tencent.changeRate() * 100)))
        driver.tap("更多")
        val main = driver.top as MainActivity
        // 更多 switches the main pager to the quotation tab and that tab's own pager to page 0.
        assertEquals(MainActivity.TAB_QUOTATION, main.findViewById<ViewPager>(com.zenrira.app.astock.R.id.vpMain).currentItem)
        assertEquals(0, main.findViewById<ViewPager>(com.zenrira.quotation.R.id.vpQuotation).currentItem)
    }

    @Test
    fun aNewerVersionIsOfferedDownloadedCheckedAndHandedToTheInstaller() {
        // Level 2 is the level offered with a close button, which the next check relies on.
        standIn.other.release("1.1.0", 2, "发现新版本", "修复若干问题")
        val driver = AppDriver.start()
        assertEquals("发现新版本", driver.text("tvUpdateTitle"))
        assertNotNull(driver.find("ivUpdateClose"))
        // The wait gives the download and its check time to finish before the handed-over intent
        // is read.
        driver.tap("btnUpdate").waitFor(1500)

        // The installer is handed over only once the downloaded file's MD5 matched the one offered.
        val install = driver.external.single()
        assertEquals("application/vnd.android.package-archive", install.type)
        assertTrue(install.data.toString().endsWith("/1.1.0.apk"))
        assertTrue(File(driver.app.filesDir, "1.1.0.apk").length() > 0)
    }

    @Test
    fun pagesAreReportedToTheStatisticsServiceAsTheyShowAndHide() {
        val driver = AppDriver.start().tap("tvIndexName").waitFor(300).tap("ivRightTwo").tap("取消")
        val pages = ShadowLog.getLogsForTag("TCAgent").map { it.msg.substringAfter("analytics stand-in: ") }
        val search = pages.filter { it.endsWith(" " + SearchActivity::class.java.simpleName) }
        // Opening and cancelling search reports exactly one start and then one end for it.
        assertEquals(listOf("page start SearchActivity", "page end SearchActivity"), search)
        assertTrue(driver.top is QuotationDetailActivity)
        // Returning to the detail screen reports it starting again, as the most recent event.
        assertEquals("page start QuotationDetailActivity", pages.last())
    }

    @Test
    fun theHeadlineFeedLoadsPageByPageOpensAnArticleAndAPullLoadsItAfresh() {
        val driver = AppDriver.start()
        // A page holds 30 headlines, so 30 means exactly the first page has arrived.
        driver.until("the first page") { driver.headlines().size == 30 }
        val list = driver.headlineList
        // The adapter's header rows come before the feed, so feed index 30 sits at adapter
        // position header + 30.
        val header = (list.adapter as BaseQuickAdapter<*, *>).headerLayoutCount
        // Reaching the end of the list loads the next page, which goes on where the first one ended.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        driver.until("the next page") { driver.headlines().size == 60 }
        val feed = driver.headlines()
        assertEquals(60, feed.map { it.articleId }.distinct().size)
        // Ids are all distinct and the 31st is no newer than the 30th, so the second page
        // continues the first, not repeats it.
        assertTrue(feed[30].timestamp <= feed[29].timestamp)
        list.scrollToPosition(header + 30)
        driver.settle()
        list.findViewHolderForAdapterPosition(header + 30)!!.itemView.performClick()
        driver.settle()
        assertEquals(feed[30].url, (driver.top as WebActivity).intent.getStringExtra("url"))

        // Back at the top of the list, pulling it down loads its first page again.
        driver.back()
        list.scrollToPosition(0)
        driver.waitFor(300)
        // Coming back from the article keeps both pages loaded.
        assertEquals(60, driver.headlines().size)
        // A 600-pixel pull down at the list's top refreshes it, which drops the feed back to its
        // first page of 30.
        driver.swipe("rvHeadline", 0f, 600f)
        driver.until("the first page again") { driver.headlines().size == 30 }
    }

    @Test
    fun theRealTimeNewsShowTheLatestReportsTwoAtATimeAndOpenThem() {
        val driver = AppDriver.start()
        driver.until("the feed") { driver.headlines().size >= 6 }
        val latest = driver.headlines().take(6)
        val news = driver.find("tsNews") as ViewSwitcher
        fun shown(id: Int) = news.currentView.findViewById<TextView>(id)
        // The index in the latest six of the headline now shown first; -1 while the switcher shows
        // none of them.
        fun pair() = latest.indexOfFirst { it.title == shown(QR.id.tvFirstNews).text.toString() }
        driver.until("the news") { pair() >= 0 }
        val first = pair()
        // Pairs run (0,1), (2,3), (4,5), so a pair always starts at an even index.
        assertEquals(0, first % 2)
        assertEquals(latest[first + 1].title, shown(QR.id.tvSecondNews).text.toString())
        // Every three seconds the next two take their place.
        val child = news.displayedChild
        driver.until("the next two") { news.displayedChild != child }
        val next = pair()
        // The rotation wraps around the six: a pair starting at 4 is followed by the one at 0.
        assertEquals((first + 2) % 6, next)
        shown(QR.id.tvSecondNews).performClick()
        driver.settle()
        assertEquals(latest[next + 1].url, (driver.top as WebActivity).intent.getStringExtra("url"))
    }

    @Test
    fun theIndexCardsPriceFollowsThePushedQuotes() {
        // A trading morning (the last weekday), the market's clock standing still until the test moves it.
        var day = LocalDate.now(Market.ZONE)
        // Walks back to the most recent weekday, so a Sunday becomes the Friday before it.
        while (!Market.isWeekday(day)) day = day.minusDays(1)
        val market = standIn.market
        fun at(time: LocalTime) = market.setClock(Clock.fixed(ZonedDateTime.of(day, time, Market.ZONE).toInstant(), Market.ZONE))
        val hsi = market.asset("HSI.HK")
        // A visitor's Hong Kong quotes run behind.
        fun seen() = String.format("%.2f",
            market.price(hsi, day, market.minuteSeenAt(hsi, market.now().minusMinutes(OtherApis.DELAY_MINUTES.toLong()))))
        at(LocalTime.of(10, 0))
        val driver = AppDriver.start()
        val before = seen()
        driver.until("the card") { driver.text("tvIndexValue") == before }
        // Within the morning session: no status change, only the index's quote is pushed.
        at(LocalTime.of(11, 45))
        val after = seen()
        // The two prices must differ, or the wait below would pass without any push having
        // arrived.
        assertNotEquals(before, after)
        driver.until("the pushed price") { driver.text("tvIndexValue") == after }
    }

    @Test
    fun theCalendarsIpoCountOpensTheIpoList() {
        val driver = AppDriver.start()
        val today = standIn.market.today()
        // An IPO counts as open while its closing date is today or later.
        val open = standIn.quotes.news.ipos.count { !it.closes.isBefore(today) }
        driver.until("the IPOs") { driver.find("新股申购") != null }
        // The count is the tvCount beside the 新股申购 label, in the same parent.
        assertEquals(open.toString(), (driver.find("新股申购")!!.parent as View).findViewById<TextView>(UR.id.tvCount).text.toString())
        driver.tapShownPart("新股申购")
        assertTrue((driver.top as WebActivity).intent.getStringExtra("url")!!.endsWith("#/ipo/list"))
    }

    @Test
    fun aTextAdNamesTheAssetShownAndOpensItsPage() {
        val driver = AppDriver.start().tap("tvIndexName")
        driver.until("the ad") { driver.find("恒生指数 最新业绩解读") != null }
        driver.tap("恒生指数 最新业绩解读")
        assertEquals(standIn.other.textAds["QUOT_DETAIL_TOP"]!![0].targetUrl, (driver.top as WebActivity).intent.getStringExtra("url"))
    }

    @Test
    fun theStrategiesMoreOpensTheStrategyList() {
        val driver = AppDriver.start().tap("选股策略")
        // The link opens WebActivity, and only the end of its URL (the strategy list's route) is
        // checked.
        assertTrue((driver.top as WebActivity).intent.getStringExtra("url")!!.endsWith("#/pick-stock/strategy-list"))
    }
}
