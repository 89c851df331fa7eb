/*
 * Runs the trade module end to end under Robolectric. Each test starts a StandIn, fixes its market
 * clock and starts an AppDriver, then builds state in the StandIn: users, broker books, deposits,
 * orders and account records. It drives the screens by view id or visible text. The helpers build
 * on each other: signIn registers and signs in, accountHolder adds a funded book and opens the
 * trade tab, unlocked also passes the unlock dialog, and tradeFromDetail, placeOrder and tab move
 * between screens. Assertions read both the screen and the StandIn's books, and the rule tests
 * call TickSize and TradeSession directly.
 */
package com.zenrira.app.trade

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zenrira.app.astock.AppDriver
import com.zenrira.app.astock.Browser
import com.zenrira.app.astock.page
import com.zenrira.app.astock.signIn
import com.zenrira.app.astock.start
import com.zenrira.app.astock.view.activity.MainActivity
import com.zenrira.app.openaccount.view.activity.OpenAccountActivity
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.session.TickSize
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.app.trade.view.activity.AccountManagerActivity
import com.zenrira.app.trade.view.activity.BindAccountActivity
import com.zenrira.app.trade.view.activity.GuidedOpenAccountActivity
import com.zenrira.app.trade.view.activity.HistoryOrderActivity
import com.zenrira.app.trade.view.activity.IpoApplyActivity
import com.zenrira.app.trade.view.activity.ModifyPwdActivity
import com.zenrira.app.trade.view.activity.TradeActivity
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.modulerouter.Router
import com.zenrira.standin.Market
import com.zenrira.standin.StandIn
import com.zenrira.standin.TradeBook
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.math.BigDecimal
import java.text.DecimalFormat
import java.time.Clock
import java.time.LocalDate
import java.time.Duration
import java.time.LocalTime
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import com.zenrira.app.trade.module.ModuleImpl as TradeModule

/**
 * The trade module from the app's start: the trade tab for visitors, users without and with broker
 * accounts, the account pages, the account manager, the broker login and unlock, orders and IPO
 * applications. Then the rules they rest on: price and lot steps, the most a buy can take, the
 * 15-minute trade session, the session error codes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TradeTest {
    private lateinit var standIn: StandIn
    private lateinit var driver: AppDriver

    @Before
    fun start() {
        standIn = StandIn.start()
        // The market is open, whenever the tests run: its clock stands at 10:30 on a weekday, Hong Kong time, until a test moves it.
        standIn.market.setClock(Clock.fixed(ZonedDateTime.of(LocalDate.of(2026, 12, 15), LocalTime.of(10, 30), Market.ZONE).toInstant(), Market.ZONE))
        driver = AppDriver.start()
    }

    @After
    fun stop() {
        AppDriver.endApps()
        standIn.close()
    }

    /** Signs in on the "me" tab, as the user tests do, as a user with a profile; returns the user's id. */
    private fun signIn(phone: String): String {
        standIn.users.register("86", phone, "陈大文")
        return driver.signIn(standIn, phone)
    }

    /**
     * A user with a broker account (HKD 500,000 paid in, and what [more] adds) who signs in on the "me" tab and
     * goes to the trade tab, where the unlock dialog asks for the trading password. The broker's clients have
     * realtime Hong Kong quotes.
     */
    private fun accountHolder(phone: String = "13800000001", more: (String) -> Unit = {}): TradeBook {
        // The book and its deposit exist before sign-in, so the trade tab finds the account on its
        // first load.
        val userId = standIn.users.register("86", phone, "陈大文").userId
        // Broker "1" with trading password "135790", the password unlock() types.
        val book = standIn.trade.openAccount(userId, "陈大文", "1", "135790")
        standIn.trade.deposit(book.accountId, "HKD", "500000")
        // more gets the new user's id before sign-in; tests use it to add account records such as
        // an application.
        more(userId)
        signIn(phone)
        // The wait gives the trade tab time to load the account and raise the unlock dialog, which
        // callers then fill in or close.
        driver.tap("交易").waitFor(1000)
        return book
    }

    /** An account holder who has unlocked trading. */
    private fun unlocked(more: (String) -> Unit = {}): TradeBook = accountHolder(more = more).also { unlock(it) }

    /** Shows the account home's tab whose title starts with [title] (资产, 持仓, 订单). */
    private fun tab(title: String) {
        // The first TextView inside the tab layout whose text starts with the title; the titles
        // can carry counts, as in 持仓(1).
        var label = driver.all(driver.find("tabLayoutTradeHome")!!).first { it is TextView && it.text.startsWith(title) }
        // The text view itself is not clickable, so the walk climbs to its nearest clickable
        // ancestor, the tab.
        while (!label.isClickable) label = label.parent as View
        label.performClick()
        driver.settle()
        // Without a drawn frame the pager's scroll to the chosen page would not move on; the wait
        // after it lets the page's data load.
        frame()
        driver.waitFor(800)
    }

    /** Moves the stand-in market's clock on by [by]. */
    private fun moveMarket(by: Duration) = standIn.market.setClock(Clock.fixed(standIn.market.now().plus(by).toInstant(), Market.ZONE))

    /** An amount as the app shows it. */
    private fun money(v: BigDecimal) = DecimalFormat("#,##0.###").format(v)

    /** Opens the trade screen from a stock's detail, as its trade button's buy or sell does. */
    private fun tradeFromDetail(assetId: String, action: String) {
        // Opens the quote detail through the module's entry point, then taps its trade button and
        // the chosen side, 买入 or 卖出.
        TradeModule.startQuotationDetail(driver.top!!, assetId, "STOCK")
        driver.settle().waitFor(1000).tap("tvTrade").tap(action)
        // A price other than "--" means the quote has arrived, so figures that depend on the price
        // can be read after this.
        driver.until("the trade screen's quote") { driver.top is TradeActivity && driver.text("tvStkPrice") != "--" }
    }

    /** Places the order on the trade screen, through its confirm sheet. */
    private fun placeOrder() {
        // The waits let the confirm sheet appear and the order's round trip finish before callers
        // read the book or the toast.
        driver.tap("btnPlaceOrder").waitFor(300).tap("btnConfirm").waitFor(1500)
    }

    /** Unlocks trading on the unlock dialog on screen: the trading password, then the code the broker sent by SMS. */
    private fun unlock(book: TradeBook) {
        driver.type("etBrkPwd", "135790")
        // The SMS code field etHide appears only after the password is accepted; the code is then
        // read from the StandIn as the broker sent it.
        driver.until("the broker's SMS") { driver.find("etHide") != null }
        driver.type("etHide", standIn.trade.lastSmsCode(book.loginId)!!)
        // Unlocking is complete when TradeSession holds a non-blank session for this broker and
        // account.
        driver.until("the trade session") { TradeSession.getSession(book.brokerId, book.accountId).isNotBlank() }
        driver.waitFor(800)
    }

    /**
     * The account tab's label: the account name with the last four characters of the id, e.g. an
     * id ending 0001 gives 陈大文(0001) for that name.
     */
    private fun alias(book: TradeBook) = book.accountName + "(" + book.accountId.takeLast(4) + ")"

    /**
     * Stores a record with no accountId, still an application, with the given openStatus and flow
     * phase. In these tests status "1" shows 20% at phase 1 and 50% at phase 3, and status "2" at
     * phase 6 offers the bank card link.
     */
    private fun application(userId: String, status: String, phase: Int) {
        standIn.users.putAccount(userId, linkedMapOf<String, Any>(
            "brokerId" to "1", "openAccountRequestId" to "REQ-$status", "channelId" to "CH7",
            "accountAlias" to "开户申请", "openStatus" to status, "openStatusDesc" to "开户中",
            "openAccountFlowPhase" to phase, "mktCodeArray" to listOf("HK", "SH")))
    }

    /** Draws the screen once, as the display does: a pager's smooth scroll to a tapped tab moves on when drawn. */
    private fun frame() = driver.waitFor(400).screenshot(File.createTempFile("trade-frame", ".png").apply { deleteOnExit() })

    /** The address of the web page on screen; goes back from it. */
    private fun openedUrl(): String {
        // settle() first, so the WebActivity started by the preceding tap is on top; its intent is
        // still readable from the activity object after back().
        val web = driver.settle().top as WebActivity
        driver.back()
        return web.intent.getStringExtra("url")!!
    }

    // ------------------------------------------------------------------ jobs: the trade tab and its accounts

    @Test
    fun aVisitorIsGuidedToOpenAnAccountAndAskedToSignIn() {
        // A visitor gets the guide; trying to open an account without a session toasts a sign-in
        // prompt and shows the sign-in entry.
        driver.tap("交易")
        assertNotNull(driver.find("开通证券账户"))
        assertNotNull(driver.find("已有账户，去登录"))
        driver.tap("立即开户")
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        assertNotNull(driver.find("登录/注册"))
    }

    /**
     * The title is read from the "trade" preferences key guided_open_account_title, written here
     * before the guide is opened by its router path; the hint below it is fixed text.
     */
    @Test
    fun theGuideShowsAStoredTitleAboveItsHint() {
        driver.top!!.getSharedPreferences("trade", Context.MODE_PRIVATE).edit().putString("guided_open_account_title", "港股开户").commit()
        Router.dynamicJump(driver.top!!, "router://Trade/view.activity.GuidedOpenAccountActivity")
        driver.settle().waitFor(500)
        assertEquals("港股开户", driver.text("tvTitle"))
        assertEquals("几分钟在线开户，即可交易港股", driver.text("tvContent"))
    }

    @Test
    fun openingAnAccountFromTheGuideStartsTheOpeningFlowAndShowsItsProgress() {
        val userId = signIn("13800000005")
        driver.tap("交易").tap("立即开户")
        val top = driver.waitFor(500).top as OpenAccountActivity
        val record = standIn.users.accounts(userId).single()
        assertEquals(record["openAccountRequestId"], top.intent.getStringExtra("requestId"))
        // open_account_info is a JSON string extra that carries at least the user's id.
        assertEquals(userId, org.json.JSONObject(top.intent.getStringExtra("open_account_info")).getString("userId"))
        // Leaving the flow asks for confirmation; after 确定 the new application shows on the trade
        // tab at 10%.
        driver.back().tap("确定").waitFor(500)
        assertTrue(driver.top is MainActivity)
        assertEquals("开户进度 10%", driver.text("tvTitle"))
    }

    @Test
    fun aBrokerAccountIsLoggedInToFromTheGuideAndBound() {
        // Created by phone rather than user id, so the user has no account record until the bind
        // below adds one.
        val book = standIn.trade.createAccount("陈大文", "1", "135790", "86-13800000002")
        standIn.trade.deposit(book.accountId, "HKD", "500000")
        val userId = signIn("13800000002")
        driver.tap("交易").tap("已有账户，去登录")
        assertTrue(driver.top is BindAccountActivity)
        assertEquals("示例投资", driver.text("tvBrkName"))
        // Six characters log in at once; the broker refuses a wrong password.
        driver.type("etBrkAccount", book.loginId).type("etBrkPwd", "246810").waitFor(800)
        assertEquals("账号或密码错误，还可尝试4次", ShadowToast.getTextOfLatestToast())
        assertTrue(driver.top is BindAccountActivity)
        // A new device: the code the broker sends by SMS, then the account is bound and shown, unlocked.
        driver.type("etBrkPwd", "135790")
        driver.until("the broker's SMS") { driver.find("etHide") != null }
        driver.type("etHide", standIn.trade.lastSmsCode(book.loginId)!!)
        driver.until("the account's home") { driver.top is MainActivity && driver.find("tabLayoutTradeHome") != null }
        // The net assets sit in a header that scrolls away with the list below it: it is brought back into view.
        (driver.find("appBarLayout") as android.support.design.widget.AppBarLayout).setExpanded(true, false)
        driver.waitFor(300)
        // The bind writes the book's accountId into the user's only account record.
        assertEquals(book.accountId, standIn.users.accounts(userId).single()["accountId"])
        driver.until("the net assets") { driver.text("tvNetAssets") == "500,000" }
        assertNull(driver.find("etBrkPwd"))
    }

    @Test
    fun anAccountHolderUnlocksTradingWithThePasswordAndTheBrokersSmsCode() {
        val book = accountHolder()
        // Before unlock the account home shows a placeholder instead of its figures, and the
        // dialog names the broker and the book's login id.
        assertEquals("解锁交易后查看", driver.text("viewSessionInvalid"))
        assertEquals("示例投资", driver.text("tvBrkNameInDialog"))
        assertEquals(book.loginId, driver.text("tvBrkAccount"))
        // 135799 differs from the book's password in its last digit, so the broker refuses it and
        // one attempt is used.
        driver.type("etBrkPwd", "135799").waitFor(800)
        assertEquals("账号或密码错误，还可尝试4次", ShadowToast.getTextOfLatestToast())
        unlock(book)
        assertNull(driver.find("etBrkPwd"))
        driver.until("the net assets") { driver.text("tvNetAssets") == "500,000" }
    }

    @Test
    fun aPasswordTheBrokerResetIsChangedAfterTheSmsCode() {
        val book = accountHolder()
        // Set after the holder is created, so only the unlock below meets the forced change.
        book.mustChangePassword = true
        driver.type("etBrkPwd", "135790")
        driver.until("the broker's SMS") { driver.find("etHide") != null }
        driver.type("etHide", standIn.trade.lastSmsCode(book.loginId)!!)
        // After the SMS code the dialog asks for the new password twice; entering both ends the
        // unlock, and the book keeps the new password with the flag cleared.
        driver.until("the new password's fields") { driver.find("etNewPwdConfirm") != null }
        driver.type("etNewPwd", "246810").type("etNewPwdConfirm", "246810")
        driver.until("the trade session") { TradeSession.getSession(book.brokerId, book.accountId).isNotBlank() }
        assertEquals("246810", book.password)
        assertFalse(book.mustChangePassword)
    }

    @Test
    fun accountsAreTabsAndTheChosenOneIsShownNextTime() {
        // The user has the funded book plus an application record (status "1", phase 3), so the
        // trade tab shows two account tabs.
        val book = accountHolder { application(it, "1", 3) }
        driver.tap("ivCloseInDialog")
        assertNotNull(driver.find(alias(book)))
        driver.tap("开户申请")
        frame()
        assertEquals("开户进度 50%", driver.text("tvTitle"))

        // The app is closed and started again on the same StandIn; the trade tab must open on the
        // application chosen before, still at 50%.
        driver.close()
        driver = AppDriver.start().tap("交易").waitFor(1000)
        assertEquals("开户进度 50%", driver.text("tvTitle"))
    }

    @Test
    fun anAccountBeingOpenedShowsItsProgressAndContinues() {
        // The application record exists before sign-in and there is no broker book, so no unlock
        // dialog appears.
        application(standIn.users.register("86", "13800000003", "陈大文").userId, "1", 1)
        val userId = signIn("13800000003")
        driver.tap("交易").waitFor(1000)
        assertEquals("开户进度 20%", driver.text("tvTitle"))
        assertNull(driver.find("etBrkPwd"))
        driver.tap("继续开户").waitFor(500)
        val top = driver.top as OpenAccountActivity
        assertEquals("REQ-1", top.intent.getStringExtra("requestId"))
        assertEquals("CH7", top.intent.getStringExtra("channelId"))
        val info = org.json.JSONObject(top.intent.getStringExtra("open_account_info"))
        // The record's mktCodeArray of HK and SH reaches the page joined by a comma.
        assertEquals("HK,SH", info.getString("mktCode"))
        assertEquals(userId, info.getString("userId"))
        assertEquals(1, info.getInt("openAccountFlowPhase"))
    }

    @Test
    fun aRejectedApplicationShowsItsReasonsAndIsFilledInAgain() {
        val userId = standIn.users.register("86", "13800000006", "陈大文").userId
        application(userId, "3", 4)
        // The rejected application carries a reason, the phase to return to and a list of flagged
        // fields; the tab shows the reason as its title and a line ending with the flag's label.
        standIn.users.putAccount(userId, linkedMapOf<String, Any>("brokerId" to "1", "openAccountRequestId" to "REQ-3",
            "rejectReason" to "开户资料未通过审核", "rejectPhase" to 2,
            "fieldFlagInfoList" to listOf(mapOf("fieldName" to "idCard", "remark" to "照片模糊", "openAccountFlowPhase" to "身份证照片"))))
        signIn("13800000006")
        driver.tap("交易").waitFor(1000)
        assertEquals("开户资料未通过审核", driver.text("tvTitle"))
        assertTrue(driver.all(driver.find("llContent")!!).any { it is TextView && it.text.endsWith("身份证照片") })
        driver.tap("重新填写资料").waitFor(500)
        val info = org.json.JSONObject((driver.top as OpenAccountActivity).intent.getStringExtra("open_account_info"))
        assertEquals("开户资料未通过审核", info.getString("rejectReason"))
        // The flagged fields reach the web flow inside open_account_info with their names as
        // stored.
        assertEquals("idCard", info.getJSONArray("fieldFlagInfoList").getJSONObject(0).getString("fieldName"))
    }

    @Test
    fun aSubmittedApplicationLinksToBindingABankCard() {
        application(standIn.users.register("86", "13800000004", "陈大文").userId, "2", 6)
        signIn("13800000004")
        driver.tap("交易").waitFor(1000)
        driver.tap("tvOpenCard")
        // Submitted applications (status "2") show tvOpenCard, which opens the open-card/select
        // route on the web base.
        assertEquals("http://127.0.0.1:18000/#/open-card/select", openedUrl())
    }

    @Test
    fun theAccountHomeSumsCashAndHoldingsAndFollowsThePrices() {
        val book = accountHolder()
        // A market order ("A", price zero) for 1,000 shares, added before unlock; shown()
        // recomputes the expected figures from the book at the market's current instant.
        book.addOrder("00700.HK", "BUY", "A", BigDecimal.ZERO, 1000)
        unlock(book)
        fun shown(): Pair<String, String> {
            val now = standIn.market.now().toInstant().toEpochMilli()
            val net = book.netAssetsAt("HKD", now)
            // Net assets and total profit, the latter being net assets less what was paid in, both
            // in the app's number format.
            return money(net) to money(net.subtract(book.paidInAt(now)))
        }
        driver.until("the net assets") { driver.text("tvNetAssets") to driver.text("tvTotalPl") == shown() }
        val before = driver.text("tvNetAssets")
        // Ten minutes on (within the session's 15), the account home polls again (every 15 s, as the broker says).
        moveMarket(Duration.ofMinutes(10))
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
        driver.until("the polled net assets") { driver.text("tvNetAssets") to driver.text("tvTotalPl") == shown() }
        // The check needs the market's price to have moved over the ten minutes, so the polled net
        // assets differ from the first reading.
        assertNotEquals(before, driver.text("tvNetAssets"))
    }

    @Test
    fun theCapitalTabShowsEachCurrencyAndItsCardOpensThePages() {
        val book = unlocked()
        // An open limit order ("E") of 200 at 300.00, which freezes cash.
        book.addOrder("00700.HK", "BUY", "E", BigDecimal("300.00"), 200)
        tab("资产")
        // 200 × 300.00 is 60,000; the book freezes 60,018, 18 more, so the available cash shown is
        // 500,000 − 60,018 = 439,982.
        val frozen = BigDecimal("60018")
        driver.until("the capital") { driver.text("tvFrozen") == money(frozen) }
        assertEquals("500,000", driver.text("tvCashAmount"))
        assertEquals(money(BigDecimal("500000").subtract(frozen)), driver.text("tvCashAvalable"))
        driver.tap("港币").waitFor(800)
        val base = "http://127.0.0.1:18000/#/"
        // channelId is empty; only this prefix is checked, so further parameters after it are
        // allowed.
        val query = "?brkId=1&accountId=${book.accountId}&channelId="
        // Each button opens a WebActivity, and openedUrl goes back from it before the next tap.
        for ((button, page) in listOf("存入资金" to "deposit", "提取资金" to "withdraw", "资金流水" to "deal-bill")) {
            driver.tap(button)
            assertTrue(openedUrl().startsWith("$base$page$query"))
        }
    }

    @Test
    fun theCapitalHistoryListsTheCashMovesOfTheUnlockedAccount() {
        unlocked()
        Router.dynamicJump(driver.top!!, "router://Trade/view.activity.CapitalHistoryActivity")
        driver.settle()
        // The 500,000 deposit made for the account holder shows as a +500,000 line labelled 入金.
        driver.until("the capital history") { driver.find("+500,000") != null }
        assertNotNull(driver.find("入金"))
    }

    @Test
    // A phone tall enough for a holding's whole card (its buttons at the bottom).
    @Config(qualifiers = "w360dp-h900dp")
    fun theHoldingsFollowThePricesSortAndTheirCardsTrade() {
        val book = accountHolder()
        // Two market buys of 100 and 2,000 shares make the holdings before unlock.
        book.addOrder("00700.HK", "BUY", "A", BigDecimal.ZERO, 100)
        book.addOrder("09988.HK", "BUY", "A", BigDecimal.ZERO, 2000)
        unlock(book)
        tab("持仓")
        // The expected price text is the market's last price passed through the app's own
        // formatter, so the check uses the same rounding as the screen.
        fun price(assetId: String) = Formatter.formatHKPrice(standIn.market.lastPrice(standIn.market.asset(assetId)).toString())
        // The asset names in list order, taken from the tvAssetName views inside the holdings
        // list.
        fun names() = driver.all(driver.find("rvContent")!!).filter { driver.idName(it) == "tvAssetName" }.map { (it as TextView).text.toString() }
        driver.until("the holdings' prices") { driver.find(price("00700.HK")) != null && driver.find(price("09988.HK")) != null }
        // The prices move with the market: the account home polls its shown tab (every 15 s; pushes are the trade screen's).
        moveMarket(Duration.ofMinutes(10))
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
        driver.until("the polled prices") { driver.find(price("00700.HK")) != null && driver.find(price("09988.HK")) != null }
        // Sorted by market value, largest first, then smallest first.
        driver.tap("tvMktVal").waitFor(300)
        val byValue = names()
        // A second tap on the same header reverses the order.
        driver.tap("tvMktVal").waitFor(300)
        assertEquals(byValue.reversed(), names())
        // A holding's card sells it.
        driver.tap("腾讯控股")
        driver.until("the holding's card") { driver.find("卖出") != null }
        driver.tap("卖出")
        driver.until("the trade screen") { driver.top is TradeActivity }
        // The card's sell button opens TradeActivity with action SELL for the tapped holding.
        assertEquals("SELL", driver.top!!.intent.getStringExtra("action"))
        assertEquals("00700.HK", driver.text("tvStkCode"))
    }

    @Test
    fun theAccountManagerRenamesAnAccount() {
        val book = accountHolder()
        driver.tap("ivCloseInDialog")
        Router.dynamicJump(driver.top!!, "router://Trade/view.activity.AccountManagerActivity")
        driver.settle().waitFor(500)
        assertTrue(driver.top is AccountManagerActivity)
        // The manager shows the book's account number; the rename is checked on screen and in the
        // alias of the user's first account record in the StandIn.
        assertEquals(book.accountId, driver.text("tvAccountNum"))
        driver.tap("ivModify").type("etName", "港股户口").tap("确定").waitFor(500)
        assertEquals("港股户口", driver.text("tvAccountName"))
        assertEquals("港股户口", standIn.users.accounts(standIn.users.userByPhone("86", "13800000001").userId)[0]["accountAlias"])
    }

    @Test
    fun addingAnAccountFromTheManagerOpensTheGuide() {
        accountHolder()
        driver.tap("ivCloseInDialog")
        Router.dynamicJump(driver.top!!, "router://Trade/view.activity.AccountManagerActivity")
        driver.settle().waitFor(500).tap("+ 添加账户")
        assertTrue(driver.top is GuidedOpenAccountActivity)
        assertNotNull(driver.find("已有账户，去登录"))
        driver.tap("ivBack")
        // Back from the guide returns to the manager, not to the main screen.
        assertTrue(driver.top is AccountManagerActivity)
    }

    @Test
    fun unbindingTheLastAccountClosesTheManagerAndTheGuideComesBack() {
        accountHolder()
        driver.tap("ivCloseInDialog")
        Router.dynamicJump(driver.top!!, "router://Trade/view.activity.AccountManagerActivity")
        driver.settle().waitFor(500)
        // Unbinding the only account removes the user's record; with none left the manager
        // finishes and the trade tab shows the guide again.
        driver.tap("解除绑定").tap("确定").waitFor(800)
        assertTrue(standIn.users.accounts(standIn.users.userByPhone("86", "13800000001").userId).isEmpty())
        assertTrue(driver.top is MainActivity)
        assertNotNull(driver.find("开通证券账户"))
    }

    @Test
    fun theTradingPasswordIsChangedWithTheBrokersSmsCode() {
        val book = accountHolder()
        driver.tap("ivCloseInDialog")
        Router.dynamicJump(driver.top!!, "router://Trade/view.activity.AccountManagerActivity")
        driver.settle().waitFor(500).tap("修改交易密码").waitFor(500)
        assertTrue(driver.top is ModifyPwdActivity)
        // The phone is masked, keeping its first three and last four digits.
        assertEquals("验证码已发送至 138****0001", driver.text("tvCaptchaPhone"))
        val code = standIn.trade.lastSmsCode(book.loginId)!!
        // Lengths and the repeated password are checked before anything is encrypted.
        driver.type("etCaptcha", code).type("etOldPwd", "13579").type("etNewPwd", "246801").type("etNewPwdConfirm", "246801")
        driver.tap("btnModifyPwdConfirm")
        // 13579 has five digits, so the length check fails before the other fields are looked at.
        assertEquals("请输入6位交易密码", ShadowToast.getTextOfLatestToast())
        driver.type("etOldPwd", "135790").type("etNewPwdConfirm", "246802").tap("btnModifyPwdConfirm")
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast())
        // One character added to the code makes it too long for the four-digit check.
        driver.type("etNewPwdConfirm", "246801").type("etCaptcha", code + "1").tap("btnModifyPwdConfirm")
        assertEquals("请输入4位验证码", ShadowToast.getTextOfLatestToast())
        driver.type("etCaptcha", code).tap("btnModifyPwdConfirm")
        // Success is checked on the book's password, not on the screen.
        driver.until("the new password") { book.password == "246801" }
    }

    // ------------------------------------------------------------------ jobs: orders

    @Test
    fun aBuyOrderFromAStocksDetailIsFilledAndHeld() {
        val book = unlocked()
        tradeFromDetail("00700.HK", "买入")
        assertEquals("买入", driver.text("tvActionLabel"))
        // The most that 500,000 of cash buys at the quote's price, in whole lots of 100.
        driver.until("the most it can buy") { driver.text("tvNumTipOne") == "最大可买 1,300" }
        driver.tap("ivNumAdd")
        // The quantity starts at one lot of 100, and one step adds another lot.
        assertEquals("200", driver.text("tvOrderNum"))
        driver.tap("btnPlaceOrder").waitFor(300)
        assertEquals("200", driver.text("confirmNumValue"))
        assertEquals(driver.text("tvOrderAmount"), driver.text("confirmAmountValue"))
        driver.tap("btnConfirm").waitFor(1500)
        assertEquals("委托已提交", ShadowToast.getTextOfLatestToast())
        val order = book.allOrders().single()
        // The StandIn fills the whole 200-share buy at once.
        assertEquals("FILLED", order.state)
        assertEquals(200L, order.filledQty)
        // The holdings tab's title counts holdings, one after this buy.
        driver.until("the holdings tab") { driver.find("持仓(1)") != null }
    }

    @Test
    fun aFillOfABoundAccountRaisesTheTradeTabsBadgeAndItsMessageIsListed() {
        // The book is created by phone and bound from the guide, which leaves trading unlocked for
        // the order below.
        val book = standIn.trade.createAccount("陈大文", "1", "135790", "86-13800000006")
        standIn.trade.deposit(book.accountId, "HKD", "500000")
        signIn("13800000006")
        driver.tap("交易").tap("已有账户，去登录").type("etBrkAccount", book.loginId).type("etBrkPwd", "135790")
        driver.until("the broker's SMS") { driver.find("etHide") != null }
        driver.type("etHide", standIn.trade.lastSmsCode(book.loginId)!!)
        driver.until("the account's home") { driver.top is MainActivity && driver.find("tabLayoutTradeHome") != null }
        tradeFromDetail("00700.HK", "买入")
        driver.tap("btnPlaceOrder").waitFor(300)
        // The confirm sheet names the account by the broker's name and the id's last four
        // characters, not by the account name used in alias().
        assertEquals("示例投资(" + book.accountId.takeLast(4) + ")", driver.text("confirmAccountValue"))
        driver.tap("btnConfirm").waitFor(1500)

        // The next start loads the unread counts: the trade tab's dot, and the fill's message in the list.
        driver.close()
        // The app is launched again on the same StandIn, where the fill's unread message is
        // waiting.
        driver = AppDriver().launch()
        driver.until("the trade tab's dot") { driver.find("tvSmallPoint") != null }
        driver.tap("我的").tap("ivMsg")
        driver.until("the fill's message") { driver.find("委托成交") != null }
    }

    @Test
    fun aLinkOpensTheTradeScreenToSellAndAMarketOrderFillsAtOnce() {
        val book = unlocked()
        // 500 shares are held from a market buy; the link passes the asset and the action as
        // router query parameters.
        book.addOrder("00700.HK", "BUY", "A", BigDecimal.ZERO, 500)
        Router.dynamicJump(driver.top!!, "router://Trade/view.activity.TradeActivity?s_assetId=00700.HK&s_action=SELL")
        driver.until("the trade screen's quote") { driver.top is TradeActivity && driver.text("tvStkPrice") != "--" }
        assertEquals("卖出", driver.text("tvActionLabel"))
        driver.until("the most it can sell") { driver.text("tvNumTipOne") == "最大可卖 500" }
        // Switches the order type to 市价 so the sell needs no price.
        driver.tap("tvOrderTypeLabel").tap("tvTypeBid")
        assertEquals("市价", driver.text("tvOrderTypeLabel"))
        placeOrder()
        val sell = book.allOrders().single { it.action == "SELL" }
        assertEquals(listOf("SELL", "A", "FILLED"), listOf(sell.action, sell.orderType, sell.state))
        // The sell goes out at the starting quantity of one lot, 100 of the 500 held, and is
        // filled in full.
        assertEquals(100L, sell.filledQty)
    }

    @Test
    fun aPriceTappedOnTheBoardBecomesTheOrdersPrice() {
        unlocked()
        tradeFromDetail("00700.HK", "买入")
        // A price is typed first, so the tap on the board must change it.
        driver.type("tvOrderPrice", "300.000")
        driver.until("the board's asks") { driver.text("tvSellPrice").matches(Regex("[0-9.]+")) }
        val ask = driver.text("tvSellPrice")
        // Tapping the ask side copies the shown ask into the order price.
        driver.tap("viewSell")
        assertEquals(ask, driver.text("tvOrderPrice"))
    }

    @Test
    fun aPriceOffTheTicksIsWarnedOfAndTheBrokerRefusesIt() {
        val book = unlocked()
        tradeFromDetail("00700.HK", "买入")
        // 368.30 is off the 0.200 grid of the 200 to 500 tier; the app warns but still lets the
        // order go, the broker refuses it and the book stays empty.
        driver.type("tvOrderPrice", "368.30")
        assertEquals("价格不符合价位，最小变动单位为 0.200", ShadowToast.getTextOfLatestToast())
        placeOrder()
        assertNotNull(driver.find("下单失败"))
        assertNotNull(driver.find("委托价格不符合价位规则(0.2)"))
        assertTrue(book.allOrders().isEmpty())
    }

    @Test
    fun aLonePointTypedAsThePriceLeavesTheTradeScreenUsable() {
        unlocked()
        tradeFromDetail("00700.HK", "买入")
        // A lone point is not a number; the screen must stay open, and a valid price typed
        // afterwards shows normally.
        driver.type("tvOrderPrice", ".")
        assertTrue(driver.top is TradeActivity)
        driver.type("tvOrderPrice", "368.40")
        assertEquals("368.40", driver.text("tvOrderPriceShow"))
    }

    @Test
    fun anOpenOrderIsModifiedAndCancelledFromTodaysOrders() {
        val book = unlocked()
        // The returned order is the book's own object, so its fields can be read after the app
        // changes it.
        val order = book.addOrder("00700.HK", "BUY", "E", BigDecimal("300.00"), 200)
        tab("订单")
        driver.tap("等待成交").waitFor(1000).tap("改单")
        driver.until("the trade screen") { driver.top is TradeActivity && driver.text("tvOrderPrice") == "300.000" }
        driver.tap("ivPriceAdd")
        // One tick of 0.200 above 300.000.
        assertEquals("300.200", driver.text("tvOrderPrice"))
        driver.tap("btnPlaceOrder").waitFor(300)
        assertEquals("确认改单", driver.text("btnConfirm"))
        driver.tap("btnConfirm").waitFor(1500)
        assertEquals(BigDecimal("300.200"), order.price)
        // A modified order stays open, so it can still be cancelled below.
        assertTrue(order.modified && order.isOpen)
        driver.until("today's orders") { driver.top is MainActivity }
        driver.tap("等待成交").waitFor(1000).tap("撤单").tap("确定").waitFor(1000)
        assertEquals("CANCELED", order.state)
    }

    @Test
    fun todaysOrdersAreFilteredByStatusAndTheHistoryListsThem() {
        val book = unlocked()
        book.addOrder("00700.HK", "BUY", "E", BigDecimal("300.00"), 200)
        // One open limit order and one market order that fills, so both 等待成交 and 全部成交 appear among
        // today's orders.
        book.addOrder("09988.HK", "BUY", "A", BigDecimal.ZERO, 100)
        tab("订单")
        driver.until("today's orders") { driver.find("等待成交") != null && driver.find("全部成交") != null }
        // The 已成交(1) filter leaves only the filled order, the 09988.HK buy.
        driver.tap("tvStatus").tap("已成交(1)").waitFor(800)
        assertNull(driver.find("等待成交"))
        assertNotNull(driver.find("阿里巴巴-SW"))
        driver.tap("查看历史订单")
        driver.until("the order history") { driver.top is HistoryOrderActivity && driver.find("腾讯控股") != null }
        assertNotNull(driver.find("阿里巴巴-SW"))
    }

    @Test
    fun anIpoApplicationIsConfirmedShownInTheOrdersAndARepeatCancelsIt() {
        val book = unlocked()
        fun apply() {
            // Opens the application screen for 02099.HK through the router and waits until the
            // quantity shows one lot of 500.
            Router.dynamicJump(driver.top!!, "router://Trade/view.activity.IpoApplyActivity?s_assetId=02099.HK")
            driver.until("the application's figures") { driver.top is IpoApplyActivity && driver.find("tvIpoNum")?.let { driver.text("tvIpoNum") } == "500" }
            driver.tap("cbAgree").tap("btnApply").waitFor(300)
            driver.tap("btnConfirm").waitFor(1500)
        }
        apply()
        // 500 shares at 12.80 (the top of the offer's range), with 1.0077% of fees.
        assertEquals("6,464.49", driver.text("tvIpoAmount"))
        driver.tap("确定")
        // The application is the book's only order, in state APPLIED.
        val application = book.allOrders().single()
        assertEquals("APPLIED", application.state)
        driver.until("the orders") { driver.top is MainActivity }
        tab("订单")
        assertNotNull(driver.find("新恒科技"))
        // A second application is refused; the first one can be withdrawn instead.
        apply()
        // The refusal offers 撤单, which cancels the first application.
        assertNotNull(driver.find("重复认购"))
        driver.tap("撤单").waitFor(1000)
        assertEquals("CANCELED", application.state)
    }

    @Test
    fun anIpoApplicationsUnlockButtonStaysTappableWhenTheAgreementIsUnticked() {
        // The holder never unlocks; after the dialog is closed, the IPO screen raises it again
        // when it opens.
        accountHolder()
        driver.tap("ivCloseInDialog")
        Router.dynamicJump(driver.top!!, "router://Trade/view.activity.IpoApplyActivity?s_assetId=02099.HK")
        driver.until("the unlock dialog") { driver.top is IpoApplyActivity && driver.find("etBrkPwd") != null }
        // The dialog comes back at most once in 500 ms.
        driver.tap("ivCloseInDialog").waitFor(600).tap("cbAgree").tap("cbAgree")
        // Ticking and unticking the agreement does not bring the dialog back.
        assertNull(driver.find("etBrkPwd"))
        // btnApply stays enabled with the agreement unticked, and tapping it raises the unlock
        // dialog.
        assertTrue(driver.find("btnApply")!!.isEnabled)
        driver.tap("btnApply")
        assertNotNull(driver.find("etBrkPwd"))
    }

    @Test
    @Config(shadows = [Browser::class])
    fun theHomeIpoListLeadsToAnApplicationOfTenLots() {
        val book = unlocked()
        // The first IPO in the StandIn's news whose closing date is today or later on the market
        // clock.
        val ipo = standIn.quotes.news.ipos.first { !it.closes.isBefore(standIn.market.today()) }
        driver.tap("首页")
        driver.until("the home IPO block") { driver.find("查看 ›") != null }
        driver.tap("查看 ›")
        // page()?.tap returns true once the text is found on the web page and tapped, so until
        // keeps retrying while the page loads.
        driver.until("the IPO list") { driver.page()?.tap(ipo.name) == true }
        driver.until("the IPO's page") { driver.page()?.tap("立即认购") == true }
        driver.until("the application's figures") { driver.top is IpoApplyActivity && driver.text("tvIpoNum") == "500" }
        // Ten lots of 500 from the quantity picker: the app sends them as shown, "5,000".
        driver.tap("vHolder")
        (driver.find("npIpoNum") as android.widget.NumberPicker).value = 5
        driver.tap("btnConfirm")
        assertEquals("5,000", driver.text("tvIpoNum"))
        driver.tap("cbAgree").tap("btnApply").waitFor(300).tap("btnConfirm").waitFor(1500).tap("确定")
        // The order's quantity must be 10 × the IPO's lot size, e.g. 5,000 for lots of 500, so the
        // "5,000" shown was read despite its comma.
        assertEquals(listOf(ipo.assetId to 10L * ipo.lotSize), book.allOrders().map { it.assetId to it.qty })
        // back() is repeated through the IPO's web pages until MainActivity is on top.
        driver.until("the main screen, back from the IPO's pages") { driver.back().top is MainActivity }
        driver.tap("交易").waitFor(1000)
        tab("订单")
        assertNotNull(driver.find(ipo.name))
    }

    // ------------------------------------------------------------------ rules

    @Test
    fun pricesStepByTheHongKongTickTable() {
        // On the grid a step moves one tick; at a tier's edge up takes the upper tier's tick.
        assertEquals("10.020", TickSize.roundPriceToTick("10.00", true))
        // A step down from the 10.00 edge takes the tick of the tier below it, 0.010.
        assertEquals("9.990", TickSize.roundPriceToTick("10.00", false))
        // 0.250 is an edge too: above it the tick is 0.005.
        assertEquals("0.255", TickSize.roundPriceToTick("0.250", true))
        // Off the grid a step snaps to the nearest tick in its direction, counted from the tier's floor.
        assertEquals("10.040", TickSize.roundPriceToTick("10.03", true))
        // On the 0.020 grid counted from 10.00, 10.03 lies between 10.020 and 10.040, so up gives
        // the upper one and down the lower.
        assertEquals("10.020", TickSize.roundPriceToTick("10.03", false))
        // 368.3 is off the 0.200 grid of the 200 to 500 tier, so up snaps to 368.400.
        assertEquals("368.400", TickSize.roundPriceToTick("368.3", true))
        // The other tiers' edges alike; a step up from a tier's last tick lands on the edge.
        for ((edge, up, down) in listOf(Triple("0.50", "0.510", "0.495"), Triple("20.00", "20.050", "19.980"),
                Triple("100.00", "100.100", "99.950"), Triple("500.00", "500.500", "499.800"))) {
            // E.g. from 100.00 up uses the 0.100 tick of the tier above, giving 100.100, and down
            // uses 0.050, giving 99.950.
            assertEquals(up, TickSize.roundPriceToTick(edge, true))
            assertEquals(down, TickSize.roundPriceToTick(edge, false))
        }
        // 499.80 is the last 0.200 tick below 500, so one step up lands exactly on 500.000.
        assertEquals("500.000", TickSize.roundPriceToTick("499.80", true))
        // No step goes to zero or below.
        assertEquals("0.001", TickSize.roundPriceToTick("0.001", false))
        assertTrue(TickSize.isValidPrice("368.40"))
        assertFalse(TickSize.isValidPrice("368.30"))
        // Text that is not a number is reported invalid rather than throwing.
        assertFalse(TickSize.isValidPrice("abc"))
    }

    @Test
    fun theMostABuyCanTakeFollowsThePriceTypedAndTheCashLeft() {
        val book = unlocked()
        // An open order holds 60,018 of the 500,000.
        book.addOrder("00700.HK", "BUY", "E", BigDecimal("300.00"), 200)
        tradeFromDetail("00700.HK", "买入")
        driver.type("tvOrderPrice", "250.000")
        // 439,982 available ÷ 250 = 1,759.9 shares, which is 1,700 in whole lots of 100.
        driver.until("the most at 250") { driver.text("tvNumTipOne") == "最大可买 1,700" }
        driver.type("tvOrderPrice", "500.000")
        // 439,982 ÷ 500 = 879.96 shares, which is 800 in whole lots.
        driver.until("the most at 500") { driver.text("tvNumTipOne") == "最大可买 800" }
    }

    @Test
    fun quantitiesStepByWholeLots() {
        unlocked()
        tradeFromDetail("00700.HK", "买入")
        // The quantity starts at one lot once the asset's lot size is in.
        driver.until("one lot") { driver.text("tvOrderNum") == "100" }
        driver.tap("ivNumAdd")
        assertEquals("200", driver.text("tvOrderNum"))
        // 250 is off the lot grid; a step up goes to the next whole lot, 300, and a step down to
        // the lower lot, 200.
        driver.type("tvOrderNum", "250").tap("ivNumAdd")
        assertEquals("300", driver.text("tvOrderNum"))
        driver.type("tvOrderNum", "250").tap("ivNumMinus")
        assertEquals("200", driver.text("tvOrderNum"))
        driver.type("tvOrderNum", "100").tap("ivNumMinus")
        // A step down from one lot reaches 0, not a negative quantity.
        assertEquals("0", driver.text("tvOrderNum"))
        // Price steps on the trade screen follow the tick table too.
        driver.type("tvOrderPrice", "20.00").tap("ivPriceMinus")
        // 20.00 is a tier edge, so a step down uses the lower tier's 0.020 tick.
        assertEquals("19.980", driver.text("tvOrderPrice"))
    }

    @Test
    fun aTradeSessionLapsesFifteenMinutesAfterItsLastUse() {
        // When each session was last used (saved, or sent with a request), as TradeSession keeps it.
        @Suppress("UNCHECKED_CAST")
        val usedAt = (TradeSession::class.java.getDeclaredField("sessionValidTimeMap\$delegate")
            .apply { isAccessible = true }.get(null) as Lazy<HashMap<String, Long>>).value
        // Backdates a session's last use in TradeSession's private map, read by reflection above,
        // so expiry can be tested without waiting.
        fun minutesAgo(session: String, minutes: Double) { usedAt[session] = System.currentTimeMillis() - (minutes * 60_000).toLong() }
        var changes = 0
        // Counts every emission of liveDataSessionChange; observeForever needs no lifecycle owner.
        TradeSession.liveDataSessionChange.observeForever { changes++ }
        TradeSession.saveSession("1", "80000001", "T-a")
        TradeSession.saveSession("1", "80000002", "T-b")
        minutesAgo("T-a", 14.9)
        // 14.9 minutes is inside the 15-minute window, so T-a is still returned.
        assertEquals("T-a", TradeSession.getValidSession("1", "80000001"))
        minutesAgo("T-a", 15.02)
        // Reset just before the call, so the count covers only the drop of T-a.
        changes = 0
        assertEquals("", TradeSession.getValidSession("1", "80000001"))
        assertEquals(1, changes)
        // Using a session keeps it alive.
        minutesAgo("T-b", 20.0)
        // refreshSessionTime stamps T-b with the current time, so a use 20 minutes ago is replaced
        // by a fresh one.
        TradeSession.refreshSessionTime("T-b")
        assertEquals("T-b", TradeSession.getValidSession("1", "80000002"))
        // The periodic check drops every lapsed session and tells once.
        TradeSession.saveSession("1", "80000003", "T-c")
        minutesAgo("T-b", 16.0)
        minutesAgo("T-c", 16.0)
        changes = 0
        TradeSession.checkSessions()
        // sessionMap keys join the broker id and the account id, "1" and "80000002" giving
        // "180000002"; dropped sessions stay as empty strings.
        assertEquals("", TradeSession.sessionMap["180000002"])
        assertEquals("", TradeSession.sessionMap["180000003"])
        // Two sessions lapse, yet only one change is emitted.
        assertEquals(1, changes)
    }

    @Test
    fun aSessionTheServerRefusesIsDroppedAndTheUnlockDialogComesBack() {
        val book = accountHolder()
        driver.tap("ivCloseInDialog").waitFor(600)
        // A session the server does not know (30001): the account's requests fail, the app drops it and asks again.
        TradeSession.saveSession("1", book.accountId, "T-unknown")
        driver.waitFor(1500)
        assertEquals("", TradeSession.getSession("1", book.accountId))
        assertEquals(book.loginId, driver.text("tvBrkAccount"))
        // With the session dropped, the figures fall back to "--" and the unlock dialog shows the
        // login id again.
        assertEquals("--", driver.text("tvNetAssets"))
        // Lapsed (30002) and signed in elsewhere (30003) are handled alike; other errors keep the session.
        val account = TradeAccount(book.accountId, brokerId = "1", brokerLoginId = book.loginId, openStatus = "5")
        for (code in listOf(30002, 30003)) {
            TradeSession.saveSession("1", book.accountId, "T-$code")
            // For 30002 and 30003, handleTradeError returns true and clears the saved session.
            assertTrue(TradeSession.handleTradeError(driver.top!!, account, AppException(code, "请重新解锁交易"), false))
            assertEquals("", TradeSession.getSession("1", book.accountId))
        }
        TradeSession.saveSession("1", book.accountId, "T-other")
        // 32003 is not a session error: false is returned and T-other is kept.
        assertFalse(TradeSession.handleTradeError(driver.top!!, account, AppException(32003, "可用资金不足")))
        assertEquals("T-other", TradeSession.getSession("1", book.accountId))
    }
}
