package com.zenrira.optional

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenrira.app.astock.AppDriver
import com.zenrira.app.astock.signIn
import com.zenrira.app.astock.start
import com.zenrira.app.astock.view.activity.MainActivity
import com.zenrira.appframework.base.FwApp
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.standin.Market
import com.zenrira.standin.OptionalApis
import com.zenrira.standin.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.Clock
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime

/** The watchlist (Quotation tab's 自选 page) and its manager, from the app's launch, signed in through the app. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OptionalTest {
    private lateinit var standIn: StandIn
    private lateinit var d: AppDriver
    private lateinit var user: String

    @Before
    fun start() {
        standIn = StandIn.start()
        // The lunch break: delayed (LV0) and real-time quotes are alike, whatever level the app holds yet.
        marketAt(12, 30)
    }

    @After
    fun stop() {
        AppDriver.endApps()
        standIn.close()
    }

    /** Launches the app and signs in, then seeds the watchlist ([before] more). */
    private fun signIn(vararg watchlist: String, before: () -> Unit = {}): AppDriver {
        d = AppDriver.start()
        user = d.signIn(standIn, PHONE)
        // A new account goes on to the profile step; the session is already set.
        if (d.find("btComplete") != null) d.back()
        if (watchlist.isNotEmpty()) standIn.optional.add(user, -1, *watchlist.reversedArray())
        before()
        return d.tap("行情").waitFor(500)
    }

    /** The names of the watchlist rows, top first, scrolling the page until the rows are on screen. */
    private fun rows(): List<String> {
        val list = d.top!!.findViewById<RecyclerView>(com.zenrira.quotation.R.id.rvOptional)
        list.scrollToPosition(0)
        d.settle()
        list.scrollBy(0, d.find("clOptionalGroupParent")!!.top)
        d.settle()
        return d.texts("tvAssetName")
    }

    /** The view [id] beside the text [text], in their nearest parent named [parentId] (a manager's group card or stock row). */
    private fun near(text: String, parentId: String, id: String): View {
        val label = d.windows().flatMap { d.all(it) }.first { it is TextView && it.text.toString() == text }
        var parent = label.parent as View
        while (d.idName(parent) != parentId) parent = parent.parent as View
        return d.all(parent).first { d.idName(it) == id }
    }

    private fun groupNames() = standIn.optional.groups(user).map { it.name }

    /**
     * Stops the stand-in market at [hour]:[minute] of a weekday, so that what a test compares is read at the instant
     * the app was answered.
     */
    private fun marketAt(hour: Int, minute: Int) {
        val at = ZonedDateTime.of(LocalDate.of(2026, 12, 15), LocalTime.of(hour, minute), Market.ZONE)
        standIn.market.setClock(Clock.fixed(at.toInstant(), Market.ZONE))
    }

    /** The asset's price now, as the watchlist shows it. */
    private fun price(assetId: String): String =
        standIn.market.asset(assetId).let { Formatter.formatHKPrice(standIn.market.lastPrice(it).toString(), it.isIndex) }

    /** Taps the watchlist page's group tab [name]. */
    private fun groupTab(name: String): AppDriver {
        var tab = d.all(d.find("tabOptional")!!).first { d.idName(it) == "stateLabel" && (it as TextView).text == name }
        while (!tab.isClickable) tab = tab.parent as View
        return tapView(tab).waitFor(500)
    }

    private fun tapView(v: View): AppDriver {
        v.performClick()
        return d.settle()
    }

    @Test
    fun theWatchlistShowsEachGroupsStocksWithTheirLiveQuotes() {
        val ids = listOf("00700.HK", "600519.SH")
        signIn(*ids.toTypedArray())
        assertEquals(listOf("全部", "港股", "沪深"), d.texts("stateLabel"))
        assertEquals(listOf("腾讯控股", "贵州茅台"), rows())
        val midday = ids.map(::price)
        assertEquals(midday, d.texts("tvPrice").drop(1))

        // After the close the pushes bring the day's last prices (OPTION_QUOT for Hong Kong, PUSH_DETAIL_QUOTE
        // for A-shares).
        marketAt(16, 30)
        val close = ids.map(::price)
        assertTrue(close.zip(midday).none { it.first == it.second })
        d.until("the pushed prices $close") { d.texts("tvPrice").drop(1) == close }

        groupTab("沪深")
        assertEquals(listOf("贵州茅台"), rows())
        // A row opens the stock's detail, which asks whether it is in the watchlist (isOptional).
        d.tap("贵州茅台").waitFor(800)
        assertNotNull(d.find("删自选"))
    }

    @Test
    fun theColumnsOfEveryRowScrollTogether() {
        signIn("00700.HK", "09988.HK", "600519.SH")
        rows()
        fun offsets() = d.windows().flatMap { d.all(it) }
            .filter { d.idName(it) == "hsv_items" || d.idName(it) == "hsv_header_items" }.map { it.scrollX }
        assertEquals(listOf(0, 0, 0, 0), offsets())
        d.swipe(d.windows().flatMap { d.all(it) }.last { d.idName(it) == "scrollItemLayout" }, -200f, 0f)
        val moved = offsets()
        assertTrue(moved[0] > 0)
        assertEquals(List(4) { moved[0] }, moved)
    }

    @Test
    fun anOwnGroupsEmptyPageLeadsToTheSearchThatAddsToIt() {
        lateinit var tech: OptionalApis.Group
        signIn("09988.HK") { tech = standIn.optional.addGroup(user, "科技") }
        groupTab("科技")
        assertEquals(emptyList<String>(), rows())
        d.tap("添加自选股").waitFor(500)
        d.type("etSearch", "00700").until("the search's answer") { d.find("腾讯控股") != null }
        d.tap("腾讯控股").until("the add") { standIn.optional.watchlist(user).size == 2 }
        assertEquals(listOf("00700.HK"), standIn.optional.assets(user, tech.groupId))
        assertEquals(listOf("00700.HK", "09988.HK"), standIn.optional.watchlist(user))
        d.back().waitFor(800)
        groupTab("科技")
        assertEquals(listOf("腾讯控股"), rows())
    }

    @Test
    fun aNewWatchlistInvitesToDiscoverStocks() {
        signIn()
        rows()
        assertNotNull(d.find("还没有自选股，去发现好股吧"))
    }

    @Test
    fun theGuessDialogAddsOnASwipeDownAndIgnoresOnASwipeUp() {
        signIn()
        rows()
        d.tap("还没有自选股，去发现好股吧").waitFor(500)
        val first = d.all(d.find("ivContent")!!).first { d.idName(it) == "tvName" }.let { (it as TextView).text.toString() }
        d.swipe("ivContent", 0f, 400f).waitFor(800)
        val added = standIn.optional.watchlist(user)
        assertEquals(1, added.size)
        assertEquals(first, standIn.market.asset(added[0]).name)
        d.swipe("ivContent", 0f, -400f).waitFor(800)
        assertEquals(added, standIn.optional.watchlist(user))
        d.tap("ivClose").waitFor(500)
        assertEquals(listOf(first), rows())
    }

    @Test
    fun theDetailScreensButtonAddsTheStock() {
        signIn()
        // The index chart at the top of the page opens the index's detail.
        d.tap("tvPreClosePrice").waitFor(800)
        d.tap("加自选").waitFor(500)
        assertEquals(listOf("HSI.HK"), standIn.optional.watchlist(user))
        // Removing it from the detail takes it out of every group (removeOptional type 4).
        d.tap("删自选").waitFor(500)
        assertEquals(emptyList<String>(), standIn.optional.watchlist(user))
        d.tap("加自选").waitFor(500)
        assertNotNull(d.find("删自选"))
        // Back closes the index's help tip first, then the detail.
        while (d.top !is MainActivity) d.back()
        d.waitFor(800)
        assertEquals(listOf("恒生指数"), rows())
    }

    @Test
    fun searchAddsTheStockToTheGroup() {
        signIn()
        d.tap("tvSetting").waitFor(800)
        d.tap("添加自选股").waitFor(500)
        d.type("etSearch", "00700").until("the search's answer") { d.find("ivOption") != null }
        d.tap("ivOption").until("the add") { standIn.optional.watchlist(user).isNotEmpty() }
        assertEquals(listOf("00700.HK"), standIn.optional.watchlist(user))
        d.back().waitFor(500)
        d.tap("完成").waitFor(800)
        assertEquals(listOf("腾讯控股"), rows())
    }

    @Test
    fun theManagerDeletesTheSelectedStocks() {
        signIn("00700.HK", "09988.HK", "600519.SH")
        d.tap("tvSetting").waitFor(800)
        d.tap("阿里巴巴-SW").waitFor(300).tap("贵州茅台")
        d.tap("删除(2)").tap("确定").waitFor(500)
        assertEquals(listOf("00700.HK"), standIn.optional.watchlist(user))
        assertEquals(listOf("腾讯控股"), d.texts("tvAssetName"))
        d.tap("完成").waitFor(800)
        assertEquals(listOf("腾讯控股"), rows())
    }

    @Test
    fun theManagerCreatesRenamesAndDeletesGroups() {
        signIn("00700.HK")
        d.tap("tvSetting").waitFor(800)
        // The cards scroll to the middle when tapped; the add card follows the last group.
        d.tap("港股").waitFor(500).tap("沪深").waitFor(500).tap("新建分组")
        d.type("etGroupName", "科技").tap("确定").waitFor(500)
        assertEquals(listOf("全部", "港股", "沪深", "科技"), groupNames())

        tapView(near("科技", "clParent", "ivGroupEdit"))
        d.type("etGroupName", "科技股").tap("确定").waitFor(500)
        assertEquals("科技股", groupNames()[3])
        assertNotNull(d.find("科技股"))

        tapView(near("科技股", "clParent", "ivAction"))
        assertNotNull(d.find("确定删除分组“科技股”？"))
        d.tap("确定").waitFor(500)
        assertEquals(listOf("全部", "港股", "沪深"), groupNames())
        assertNull(d.find("科技股"))
    }

    @Test
    fun theManagerPinsMovesAndHides() {
        signIn("00700.HK", "600519.SH", "09988.HK")
        d.tap("tvSetting").waitFor(800)
        tapView(near("阿里巴巴-SW", "flParent", "ivTop")).waitFor(300)
        assertEquals("已置顶", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("09988.HK", "00700.HK", "600519.SH"), standIn.optional.watchlist(user))
        assertEquals(listOf("阿里巴巴-SW", "腾讯控股", "贵州茅台"), d.texts("tvAssetName"))

        // Selected stocks go to a group made from the move dialog.
        d.tap("贵州茅台").tap("tvAddTo").tap("新建分组")
        d.type("etGroupName", "白酒").tap("确定").waitFor(500)
        val liquor = standIn.optional.groups(user).last()
        assertEquals("白酒", liquor.name)
        assertEquals(listOf("600519.SH"), standIn.optional.assets(user, liquor.groupId))

        // A system group's action hides it from the watchlist page.
        d.tap("港股").waitFor(500)
        tapView(near("港股", "clParent", "ivAction")).waitFor(300)
        assertEquals("分组已隐藏", ShadowToast.getTextOfLatestToast())
        d.tap("完成").waitFor(800)
        rows()
        assertEquals(listOf("全部", "沪深", "白酒"), d.texts("stateLabel"))
        groupTab("白酒")
        assertEquals(listOf("贵州茅台"), rows())
    }

    @Test
    fun theNewsAndAnnouncementTabsListTheWatchlistsArticles() {
        signIn("00700.HK")
        rows()
        val list = d.top!!.findViewById<RecyclerView>(com.zenrira.quotation.R.id.rvOptional)
        list.scrollBy(0, 150)
        d.waitFor(500)
        assertTrue(d.texts("tvTitle").isNotEmpty())
        assertTrue(d.texts("tvTitle").all { it.startsWith("腾讯控股收") })
        d.tap("公告").waitFor(800)
        assertTrue(d.texts("tvTitle").isNotEmpty())
        assertTrue(d.texts("tvTitle").all { it.contains("证券变动月报表") })
    }

    // ---- the rules the jobs rest on ----

    @Test
    fun aColumnSortsDescendingThenAscendingThenInTheWatchlistsOrder() {
        val ids = listOf("00700.HK", "09988.HK", "03690.HK", "01810.HK")
        signIn(*ids.toTypedArray())
        val names = ids.map { standIn.market.asset(it).name }
        val byChange = ids.sortedByDescending {
            val a = standIn.market.asset(it)
            standIn.market.lastPrice(a) / standIn.market.preClose(a, standIn.market.today())
        }.map { standIn.market.asset(it).name }
        assertEquals(names, rows())
        d.tap("tvChangePct")
        assertEquals(byChange, rows())
        d.tap("tvChangePct")
        assertEquals(byChange.reversed(), rows())
        d.tap("tvChangePct")
        assertEquals(names, rows())
    }

    @Test
    fun draggingAGroupSendsTheOrderOfAllGroups() {
        signIn("00700.HK", "600519.SH")
        d.tap("tvSetting").waitFor(800)
        d.tap("港股").waitFor(500).tap("沪深").waitFor(500)
        val card = near("沪深", "clParent", "ivSort")
        // Past the card before it: a card is half the screen wide.
        d.swipe(card, -0.65f * d.top!!.resources.displayMetrics.widthPixels, 0f).waitFor(800)
        assertEquals(listOf("全部", "沪深", "港股"), groupNames())
        d.tap("完成").waitFor(800)
        rows()
        assertEquals(listOf("全部", "沪深", "港股"), d.texts("stateLabel"))
    }

    @Test
    fun draggingAStockSendsTheGroupsNewOrder() {
        signIn("00700.HK", "09988.HK", "03690.HK")
        d.tap("tvSetting").waitFor(800)
        val handle = near("腾讯控股", "flParent", "ivSort")
        var row = handle
        while (d.idName(row) != "flParent") row = row.parent as View
        // Past the row below it.
        d.swipe(handle, 0f, 1.5f * row.height).waitFor(800)
        assertEquals(listOf("09988.HK", "00700.HK", "03690.HK"), standIn.optional.watchlist(user))
        d.tap("完成").waitFor(800)
        assertEquals(listOf("阿里巴巴-SW", "腾讯控股", "美团-W"), rows())
    }

    @Test
    fun removingFromAnOwnGroupKeepsTheStockInTheWatchlistUnlessTheGroupGoesWithItsStocks() {
        signIn()
        val tech = standIn.optional.addGroup(user, "科技")
        standIn.optional.add(user, tech.groupId, "09988.HK", "00700.HK")
        d.tap("tvSetting").waitFor(800)
        d.tap("港股").waitFor(500).tap("沪深").waitFor(500).tap("科技").waitFor(500)
        // Type 3: out of the group only.
        d.tap("腾讯控股").tap("删除(1)").tap("确定").waitFor(500)
        assertEquals(listOf("09988.HK"), standIn.optional.assets(user, tech.groupId))
        assertEquals(setOf("00700.HK", "09988.HK"), standIn.optional.watchlist(user).toSet())
        // Type 2: the group and its stocks.
        tapView(near("科技", "clParent", "ivAction"))
        d.tap("同时删除分组内的股票").tap("确定").waitFor(500)
        assertEquals(listOf("全部", "港股", "沪深"), groupNames())
        assertEquals(listOf("00700.HK"), standIn.optional.watchlist(user))
    }

    @Test
    fun aGroupNeedsAFreshName() {
        signIn()
        d.tap("tvSetting").waitFor(800)
        d.tap("港股").waitFor(500).tap("沪深").waitFor(500).tap("新建分组")
        d.tap("确定")
        assertEquals("请输入分组名称", ShadowToast.getTextOfLatestToast())
        assertNotNull(d.find("etGroupName"))
        d.type("etGroupName", "港股").tap("确定").waitFor(500)
        assertEquals("分组名称已存在", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("全部", "港股", "沪深"), groupNames())
    }

    @Test
    fun aVisitorsWatchlistIsTheDevices() {
        // The app asks for a visitor's groups as for a user's, with no session and its device's code.
        standIn.optional.add(OptionalApis.visitor(FwApp.instance().deviceId), -1, "00700.HK")
        d = AppDriver.start().tap("行情").waitFor(500)
        assertEquals(listOf("全部", "港股", "沪深"), d.texts("stateLabel"))
        assertEquals(listOf("腾讯控股"), rows())
    }

    companion object {
        const val PHONE = "13800001234"
    }
}
