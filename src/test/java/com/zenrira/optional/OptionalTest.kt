package com.zenrira.optional

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenrira.app.astock.AppDriver
import com.zenrira.app.astock.view.activity.MainActivity
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.optional.view.activity.OptionalManagerActivity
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The watchlist (Quotation tab's 自选 page) and its manager, from the app's launch, signed in through the app. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [BackCallsFinish::class])
class OptionalTest {
    private lateinit var standIn: StandIn
    private val d = AppDriver()
    private lateinit var user: String

    @Before
    fun start() {
        standIn = StandIn.start()
        // A fresh device: no session left by an earlier test of this class (the user module keeps it in a static).
        com.zenrira.user.module.ModuleImpl.setSession(d.app, "")
    }

    @After
    fun stop() {
        standIn.close()
    }

    /** Launches past the consent and the intro, signs in with the SMS code the stand-in sent, then seeds the watchlist. */
    private fun signIn(vararg watchlist: String): AppDriver {
        d.app.putSharedPreferencesValue("open_animation", 1)
        d.launch().tap("同意").tap("我的").tap("clNotLogin")
            .type("etPhone", PHONE).tap("ivSelect").tap("tvSendCaptcha").waitFor(300)
        d.type("etSmsCaptchaCode", standIn.users.lastSmsCode("86", PHONE)!!).waitFor(300)
        // A new account goes on to the profile step; the session is already set.
        if (d.find("btComplete") != null) d.back()
        user = standIn.users.userByPhone("86", PHONE).userId
        if (watchlist.isNotEmpty()) standIn.optional.add(user, -1, *watchlist.reversedArray())
        return d.tap("行情").waitFor(500)
    }

    /** The names of the watchlist rows, top first, scrolling the page until the rows are on screen. */
    private fun rows(): List<String> {
        val list = d.top!!.findViewById<RecyclerView>(com.zenrira.quotation.R.id.rvOptional)
        list.scrollToPosition(0)
        d.settle()
        list.scrollBy(0, d.find("clOptionalGroupParent")!!.top)
        d.settle()
        return texts("tvAssetName")
    }

    private fun texts(id: String): List<String> =
        d.windows().flatMap { d.all(it) }.filter { d.idName(it) == id }.map { (it as TextView).text.toString() }

    /** The view [id] beside the text [text], in their nearest parent named [parentId] (a manager's group card or stock row). */
    private fun near(text: String, parentId: String, id: String): View {
        val label = d.windows().flatMap { d.all(it) }.first { it is TextView && it.text.toString() == text }
        var parent = label.parent as View
        while (d.idName(parent) != parentId) parent = parent.parent as View
        return d.all(parent).first { d.idName(it) == id }
    }

    private fun groupNames() = standIn.optional.groups(user).map { it.name }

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
    fun theWatchlistShowsEachGroupsStocksWithTheirQuotes() {
        signIn("00700.HK", "600519.SH")
        assertEquals(listOf("全部", "港股", "沪深"), texts("stateLabel"))
        assertEquals(listOf("腾讯控股", "贵州茅台"), rows())
        val tencent = standIn.market.asset("00700.HK")
        val price = standIn.market.lastPrice(tencent)
        assertEquals(Formatter.formatHKPrice(price.toString(), false), texts("tvPrice").drop(1).first())

        groupTab("沪深")
        assertEquals(listOf("贵州茅台"), rows())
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
        d.type("etSearch", "00700").waitFor(1000)
        d.tap("ivOption").waitFor(500)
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
        assertEquals(listOf("腾讯控股"), texts("tvAssetName"))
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
        assertEquals(listOf("阿里巴巴-SW", "腾讯控股", "贵州茅台"), texts("tvAssetName"))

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
        assertEquals(listOf("全部", "沪深", "白酒"), texts("stateLabel"))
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
        assertTrue(texts("tvTitle").isNotEmpty())
        assertTrue(texts("tvTitle").all { it.startsWith("腾讯控股收") })
        d.tap("公告").waitFor(800)
        assertTrue(texts("tvTitle").isNotEmpty())
        assertTrue(texts("tvTitle").all { it.contains("证券变动月报表") })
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
    fun aVisitorsWatchlistAsksToSignIn() {
        d.app.putSharedPreferencesValue("open_animation", 1)
        d.launch().tap("同意").tap("行情").waitFor(500)
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        assertNotNull(d.find("加载失败，请下拉刷新重试"))
    }

    companion object {
        const val PHONE = "13800001234"
    }
}
