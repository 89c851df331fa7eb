package com.zenrira.other

import android.Manifest
import android.support.v4.view.ViewPager
import com.zenrira.app.astock.view.activity.MainActivity
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.quotation.view.activity.QuotationDetailActivity
import com.zenrira.search.view.activity.SearchActivity
import com.zenrira.standin.Market
import com.zenrira.standin.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Clock
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalTime
import java.time.ZonedDateTime

/** The other, share and statistics modules' jobs, from the app's launch against the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OtherJobsTest {
    private val standIn = StandIn.start()

    @After
    fun stop() {
        closeApps()
        standIn.close()
    }

    @Test
    fun theIndexCardShowsTheHsiTheMarketsStatusAndTheTurnover() {
        // 19.5 minutes before Hong Kong opens (today: the market's days follow the real ones).
        val now = ZonedDateTime.now(Market.ZONE).with(LocalTime.of(9, 10, 30))
        standIn.market.setClock(Clock.offset(Clock.system(Market.ZONE), Duration.between(ZonedDateTime.now(Market.ZONE), now)))
        val driver = startApp()

        val hsi = standIn.market.dayNow(standIn.market.asset("HSI.HK"))
        assertEquals(String.format("%.2f", hsi.last), driver.text("tvIndexValue"))
        if (now.dayOfWeek == DayOfWeek.SATURDAY || now.dayOfWeek == DayOfWeek.SUNDAY) {
            assertEquals("已收盘", driver.text("tvMktStatus"))
        } else {
            assertEquals("距开盘", driver.text("tvMktStatus"))
            assertEquals("20分钟", driver.text("tvMktStatusClock"))
        }
        driver.tap("tvIndexTurnover")
        assertEquals("成交额：" + driver.text("tvIndexTurnover"), driver.text("tvHelpTurnover"))
    }

    @Test
    fun theFinancialCalendarOpensTheWeeksDividendsAndTheirAssets() {
        val driver = startApp().tapShownPart("派息").waitFor(300)
        // 汇丰控股 pays today, 腾讯控股 in three days: both fall in the week shown.
        assertEquals("2", driver.text("tvCount"))
        assertEquals("每股派0.10美元", driver.text("tvContent"))
        assertNotNull(driver.find("腾讯控股"))
        driver.tap("汇丰控股")
        assertEquals("00005.HK", (driver.top as QuotationDetailActivity).intent.getStringExtra("assetId"))
    }

    @Test
    fun aBannerOpensItsPage() {
        val driver = startApp().tap("ivResource")
        assertEquals(standIn.other.banners[0].targetUrl, (driver.top as WebActivity).intent.getStringExtra("url"))
    }

    @Test
    fun theWatchlistStripShowsTheUsersAssetsAndMoreOpensTheWatchlistTab() {
        // After the close, so that the prices stand still.
        val close = ZonedDateTime.now(Market.ZONE).with(LocalTime.of(17, 0))
        standIn.market.setClock(Clock.offset(Clock.system(Market.ZONE), Duration.between(ZonedDateTime.now(Market.ZONE), close)))
        val driver = startApp()
        assertNull(driver.find("我的自选"))
        val user = driver.signIn(standIn, "13800001111")
        standIn.optional.add(user, -1, "600519.SH", "00700.HK")
        driver.tap("首页").waitFor(800)

        val tencent = standIn.market.dayNow(standIn.market.asset("00700.HK"))
        assertNotNull(driver.find("贵州茅台"))
        assertNotNull(driver.find(String.format("%.3f (%.2f%%)", tencent.last, tencent.changeRate() * 100)))
        driver.tap("更多")
        val main = driver.top as MainActivity
        assertEquals(MainActivity.TAB_QUOTATION, main.findViewById<ViewPager>(com.zenrira.app.astock.R.id.vpMain).currentItem)
        assertEquals(0, main.findViewById<ViewPager>(com.zenrira.quotation.R.id.vpQuotation).currentItem)
    }

    @Test
    fun aNewerVersionIsOfferedDownloadedCheckedAndHandedToTheInstaller() {
        standIn.other.release("1.1.0", 2, "发现新版本", "修复若干问题")
        val driver = startApp()
        assertEquals("发现新版本", driver.text("tvUpdateTitle"))
        assertNotNull(driver.find("ivUpdateClose"))
        driver.tap("btnUpdate").waitFor(1500)

        // The installer is handed over only once the downloaded file's MD5 matched the one offered.
        val install = driver.external.single()
        assertEquals("application/vnd.android.package-archive", install.type)
        assertTrue(install.data.toString().endsWith("/1.1.0.apk"))
        assertTrue(File(driver.app.filesDir, "1.1.0.apk").length() > 0)
    }

    @Test
    fun sharingOpensTheSheetAndShowsTheShareServicesAnswer() {
        val driver = startApp()
        shadowOf(driver.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        driver.tap("tvIndexName").waitFor(500).tap("tvShare")
        assertNotNull(driver.find("朋友圈"))
        driver.tap("微信")
        assertNull(driver.find("朋友圈"))
        assertEquals("分享失败：no share service for Wechat in this build", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pagesAreReportedToTheStatisticsServiceAsTheyShowAndHide() {
        val driver = startApp().tap("tvIndexName").waitFor(300).tap("ivRightTwo").tap("取消")
        val pages = ShadowLog.getLogsForTag("TCAgent").map { it.msg.substringAfter("analytics stand-in: ") }
        val search = pages.filter { it.endsWith(" " + SearchActivity::class.java.simpleName) }
        assertEquals(listOf("page start SearchActivity", "page end SearchActivity"), search)
        assertTrue(driver.top is QuotationDetailActivity)
        assertEquals("page start QuotationDetailActivity", pages.last())
    }
}
