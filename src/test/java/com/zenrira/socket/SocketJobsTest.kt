package com.zenrira.socket

import android.view.View
import android.widget.TextView
import com.zenrira.app.astock.AppDriver
import com.zenrira.app.astock.start
import com.zenrira.standin.Market
import com.zenrira.standin.OtherApis
import com.zenrira.standin.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.BeforeClass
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

/** Quotes that update live through the two sockets, from the app's start, as the stand-in market's minutes go by. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SocketJobsTest {
    private lateinit var standIn: StandIn
    private val market get() = standIn.market
    private var time = ZonedDateTime.of(LocalDate.of(2025, 6, 10), LocalTime.of(10, 15, 20), Market.ZONE)
    private val zone = TimeZone.getDefault()

    companion object {
        /** Before this class's first app starts (its sockets connect as it starts): the apps of earlier classes end. */
        @BeforeClass
        @JvmStatic
        fun endEarlier() = AppDriver.endApps()
    }

    @Before
    fun start() {
        // A phone in Hong Kong, on a trading morning.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Hong_Kong"))
        standIn = StandIn.start()
        market.setClock(Clock.fixed(time.toInstant(), Market.ZONE))
    }

    @After
    fun stop() {
        AppDriver.endApps()
        standIn.close()
        TimeZone.setDefault(zone)
    }

    private fun nextMinute(driver: AppDriver) {
        time = time.plusMinutes(1)
        market.setClock(Clock.fixed(time.toInstant(), Market.ZONE))
        driver.waitFor(2500)
    }

    private fun launch(): AppDriver = AppDriver.start().tap("行情").waitFor(2000)

    private fun price(v: Double) = String.format(Locale.ROOT, "%.2f", v)

    /** Draws the screen (a pager moves to a tapped tab as it is drawn) and keeps it as socket-[name].png in the build directory's screens/. */
    private fun look(driver: AppDriver, name: String) = driver.screenshot(File(System.getProperty("zenrira.screens") ?: "target/screens", "socket-$name.png"))

    /** 行情 > 沪深 > 酿酒行业 > 贵州茅台. */
    private fun openMoutai(driver: AppDriver) {
        driver.tap("沪深").waitFor(2500)
        look(driver, "hs")
        driver.tap("酿酒行业").waitFor(2500).tap("贵州茅台").waitFor(3000)
    }

    /** The detail's day high, the newest trade and the chart's last minute volume, as the stand-in market has them now. */
    private fun assertDetailShowsTheMarket(driver: AppDriver) {
        val a = market.asset("600519.SH")
        val day = market.dayNow(a)
        assertEquals(price(day.high), driver.text("tvHighPrice"))
        assertEquals(price(day.last), driver.text("tvPrice"))
        val lastMinute = market.minutes(a, day.date, day.minute).last()
        assertEquals("${lastMinute.volume}股", driver.text("tvFirstValue"))
    }

    @Test
    fun theAShareDetailAndChartFollowTheQuoteSocket() {
        val driver = launch()
        openMoutai(driver)
        assertDetailShowsTheMarket(driver)
        val before = driver.text("tvTurnover")

        nextMinute(driver)
        assertDetailShowsTheMarket(driver)
        assertNotEquals(before, driver.text("tvTurnover"))
        look(driver, "detail")
    }

    @Test
    fun theHangSengCardFollowsThePushSocket() {
        val driver = launch().tap("港股").waitFor(2500)
        look(driver, "hk")
        val card = driver.find("恒生指数")!!.parent as View
        val shown = card.findViewById<TextView>(driver.app.resources.getIdentifier("tvVolume", "id", driver.app.packageName))
        // A visitor sees Hong Kong quotes (level LV0) DELAY_MINUTES late; this morning that is within the first session.
        val hsi = market.asset("HSI.HK")
        fun delayed() = time.minusMinutes(OtherApis.DELAY_MINUTES.toLong()).let { it.hour * 60 + it.minute - (9 * 60 + 30) }
        assertEquals(price(market.price(hsi, market.today(), delayed())), shown.text.toString())

        nextMinute(driver)
        assertEquals(price(market.price(hsi, market.today(), delayed())), shown.text.toString())
        look(driver, "hk-next")

        // Left for another tab, the card unsubscribes: the index moves on, the hidden card keeps its last price.
        val last = shown.text.toString()
        driver.tap("沪深").waitFor(1500)
        nextMinute(driver)
        assertNotEquals(last, price(market.price(hsi, market.today(), delayed())))
        assertEquals(last, shown.text.toString())
    }

    @Test
    fun theAppsStartLogsInOnBothSockets() {
        // On the privacy consent already, before any screen subscribes.
        val driver = AppDriver().launch().waitFor(2500)
        assertNotNull(driver.find("同意"))
        assertEquals(1, standIn.pushSocket.logons())
        assertEquals(1, standIn.quoteSocket.logins())
    }

    @Test
    fun liveQuotesResumeAfterTheServerDropsTheConnection() {
        val driver = launch()
        openMoutai(driver)
        val logins = standIn.quoteSocket.logins()

        standIn.quoteSocket.dropConnections()
        driver.waitFor(2500)
        // The app connected and logged in again, then subscribed anew.
        assertEquals(logins + 1, standIn.quoteSocket.logins())
        nextMinute(driver)
        assertDetailShowsTheMarket(driver)
    }
}
