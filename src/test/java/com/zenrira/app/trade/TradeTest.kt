package com.zenrira.app.trade

import android.widget.TextView
import com.zenrira.app.astock.AppDriver
import com.zenrira.app.astock.view.activity.MainActivity
import com.zenrira.app.openaccount.view.activity.OpenAccountActivity
import com.zenrira.app.trade.repo.bean.ButtonActionInfo
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.TradeInfo
import com.zenrira.app.trade.session.TickSize
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.app.trade.view.activity.AccountManagerActivity
import com.zenrira.app.trade.view.activity.BindAccountActivity
import com.zenrira.app.trade.view.activity.GuidedOpenAccountActivity
import com.zenrira.app.trade.view.activity.ModifyPwdActivity
import com.zenrira.app.trade.view.activity.TradeActivity
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.modulerouter.Router
import com.zenrira.standin.StandIn
import com.zenrira.standin.TradeBook
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.security.spec.InvalidKeySpecException
import com.zenrira.app.trade.module.ModuleImpl as TradeModule
import com.zenrira.user.module.ModuleImpl as UserModule

/**
 * The trade module from the app's start: the trade tab for visitors, users without and with broker
 * accounts, the account pages, the account manager, the broker login and the trade screen, as far
 * as they go without the trading password (its RSA key's first part is not in the app, so the
 * password can't be encrypted and nothing that needs a trade session is reachable). Then the rules
 * they rest on: price and lot steps, the 15-minute trade session, the session error codes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TradeTest {
    private lateinit var standIn: StandIn
    private lateinit var driver: AppDriver

    @Before
    fun start() {
        standIn = StandIn.start()
        driver = AppDriver()
        driver.app.putSharedPreferencesValue("open_animation", 1)
        // The modules keep their state in objects that outlive one test's app: start signed out,
        // with no trade session and no current account.
        UserModule.setSession(driver.app, "")
        TradeSession.clearSessions()
        TradeSession.setCurrentAccount(null)
        TradeModule.liveData = null
        driver.launch().tap("同意")
    }

    @After
    fun stop() {
        driver.close()
        standIn.close()
    }

    /** Signs in on the login dialog on screen with the SMS code the stand-in sent; skips the profile step. */
    private fun signIn(phone: String): String {
        driver.type("etPhone", phone).tap("tvSendCaptcha").waitFor(500).tap("ivSelect")
        driver.type("etSmsCaptchaCode", standIn.users.lastSmsCode("86", phone)!!).waitFor(1000)
        if (driver.find("etName") != null) driver.back().waitFor(300)
        return standIn.users.userByPhone("86", phone).userId
    }

    /**
     * A user signed in through the guide's broker login who then gets a broker account (and what
     * [more] adds), on the trade tab. Coming back to the tab with no account listed reloads the list.
     */
    private fun accountHolder(phone: String = "13800000001", more: (String) -> Unit = {}): TradeBook {
        driver.tap("交易").tap("已有账户，去登录").waitFor(300)
        val userId = signIn(phone)
        driver.back().waitFor(300)
        val book = standIn.trade.openAccount(userId, "陈大文", "1", "135790")
        more(userId)
        driver.tap("行情").tap("交易").waitFor(1000)
        return book
    }

    private fun alias(book: TradeBook) = book.accountName + "(" + book.accountId.takeLast(4) + ")"

    private fun application(userId: String, status: String, phase: Int) {
        standIn.users.putAccount(userId, linkedMapOf<String, Any>(
            "brokerId" to "1", "openAccountRequestId" to "REQ-$status", "channelId" to "CH7",
            "accountAlias" to "开户申请", "openStatus" to status, "openStatusDesc" to "开户中",
            "openAccountFlowPhase" to phase, "mktCodeArray" to listOf("HK", "SH")))
    }

    /** Draws the screen once, as the display does: a pager's smooth scroll to a tapped tab moves on when drawn. */
    private fun frame() = driver.waitFor(400).screenshot(File.createTempFile("trade-frame", ".png").apply { deleteOnExit() })

    private fun text(id: String) = (driver.find(id) as TextView).text.toString()

    /** The address of the web page on screen; goes back from it. */
    private fun openedUrl(): String {
        val web = driver.settle().top as WebActivity
        driver.back()
        return web.intent.getStringExtra("url")!!
    }

    // ------------------------------------------------------------------ jobs

    @Test
    fun aVisitorIsGuidedToOpenAnAccountAndAskedToSignIn() {
        driver.tap("交易")
        assertNotNull(driver.find("开通证券账户"))
        assertNotNull(driver.find("已有账户，去登录"))
        driver.tap("立即开户")
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        assertNotNull(driver.find("登录/注册"))
    }

    @Test
    fun openingAnAccountFromTheGuideStartsTheOpeningFlowAndShowsItsProgress() {
        driver.tap("交易").tap("立即开户")
        val userId = signIn("13800000005")
        val top = driver.waitFor(500).top as OpenAccountActivity
        val record = standIn.users.accounts(userId).single()
        assertEquals(record["openAccountRequestId"], top.intent.getStringExtra("requestId"))
        assertEquals(userId, org.json.JSONObject(top.intent.getStringExtra("open_account_info")).getString("userId"))
        driver.back().tap("确定").waitFor(500)
        assertTrue(driver.top is MainActivity)
        assertEquals("开户进度 10%", text("tvTitle"))
    }

    @Test
    fun signingInFromTheGuideOpensTheBrokerLogin() {
        driver.tap("交易").tap("已有账户，去登录")
        signIn("13800000002")
        assertTrue(driver.top is BindAccountActivity)
        assertEquals("示例投资", text("tvBrkName"))
        // Login needs both the account and the password.
        driver.type("etBrkAccount", "ZR000001")
        assertFalse(driver.find("btnBrkLogin")!!.isEnabled)
        driver.type("etBrkPwd", "13")
        assertTrue(driver.find("btnBrkLogin")!!.isEnabled)
        driver.tap("tvAgreement")
        assertEquals("http://127.0.0.1:18000/#/archives/disclaimer", openedUrl())
    }

    @Test
    fun anAccountHolderIsAskedForTheTradingPasswordWhichCannotBeSent() {
        val book = accountHolder()
        assertEquals("解锁交易后查看", text("viewSessionInvalid"))
        assertEquals("示例投资", text("tvBrkNameInDialog"))
        assertEquals(book.loginId, text("tvBrkAccount"))
        // Six digits log in at once, but the password's key is incomplete: encrypting it fails.
        assertThrows(InvalidKeySpecException::class.java) { driver.type("etBrkPwd", "135790") }
        assertNull(standIn.trade.lastSmsCode(book.loginId))
    }

    @Test
    fun accountsAreTabsAndTheChosenOneIsShownNextTime() {
        val book = accountHolder { application(it, "1", 3) }
        driver.tap("ivCloseInDialog")
        assertNotNull(driver.find(alias(book)))
        driver.tap("开户申请")
        frame()
        assertEquals("开户进度 50%", text("tvTitle"))

        driver.close()
        driver = AppDriver().launch().tap("交易").waitFor(1000)
        assertEquals("开户进度 50%", text("tvTitle"))
    }

    @Test
    fun anAccountBeingOpenedShowsItsProgressAndContinues() {
        driver.tap("交易").tap("已有账户，去登录")
        val userId = signIn("13800000003")
        driver.back()
        application(userId, "1", 1)
        driver.tap("行情").tap("交易").waitFor(1000)
        assertEquals("开户进度 20%", text("tvTitle"))
        assertNull(driver.find("etBrkPwd"))
        driver.tap("继续开户").waitFor(500)
        val top = driver.top as OpenAccountActivity
        assertEquals("REQ-1", top.intent.getStringExtra("requestId"))
        assertEquals("CH7", top.intent.getStringExtra("channelId"))
        val info = org.json.JSONObject(top.intent.getStringExtra("open_account_info"))
        assertEquals("HK,SH", info.getString("mktCode"))
        assertEquals(userId, info.getString("userId"))
        assertEquals(1, info.getInt("openAccountFlowPhase"))
    }

    @Test
    fun theAccountManagerRenamesAnAccount() {
        val book = accountHolder()
        driver.tap("ivCloseInDialog")
        Router.dynamicJump(driver.top!!, "router://Trade/view.activity.AccountManagerActivity")
        driver.settle().waitFor(500)
        assertTrue(driver.top is AccountManagerActivity)
        assertEquals(book.accountId, text("tvAccountNum"))
        driver.tap("ivModify").type("etName", "港股户口").tap("确定").waitFor(500)
        assertEquals("港股户口", text("tvAccountName"))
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
        assertTrue(driver.top is AccountManagerActivity)
    }

    @Test
    fun unbindingTheLastAccountClosesTheManagerAndTheGuideComesBack() {
        accountHolder()
        driver.tap("ivCloseInDialog")
        Router.dynamicJump(driver.top!!, "router://Trade/view.activity.AccountManagerActivity")
        driver.settle().waitFor(500)
        driver.tap("解除绑定").tap("确定").waitFor(800)
        assertTrue(standIn.users.accounts(standIn.users.userByPhone("86", "13800000001").userId).isEmpty())
        assertTrue(driver.top is MainActivity)
        assertNotNull(driver.find("开通证券账户"))
    }

    @Test
    fun changingTheTradingPasswordSendsACodeToTheBrokersPhoneAndChecksTheForm() {
        val book = accountHolder()
        driver.tap("ivCloseInDialog")
        Router.dynamicJump(driver.top!!, "router://Trade/view.activity.AccountManagerActivity")
        driver.settle().waitFor(500).tap("修改交易密码").waitFor(500)
        assertTrue(driver.top is ModifyPwdActivity)
        assertEquals("验证码已发送至 138****0001", text("tvCaptchaPhone"))
        val code = standIn.trade.lastSmsCode(book.loginId)!!
        // Lengths and the repeated password are checked before anything is encrypted.
        driver.type("etCaptcha", code).type("etOldPwd", "13579").type("etNewPwd", "246801").type("etNewPwdConfirm", "246801")
        driver.tap("btnModifyPwdConfirm")
        assertEquals("请输入6位交易密码", ShadowToast.getTextOfLatestToast())
        driver.type("etOldPwd", "135790").type("etNewPwdConfirm", "246802").tap("btnModifyPwdConfirm")
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast())
        driver.type("etNewPwdConfirm", "246801").type("etCaptcha", code + "1").tap("btnModifyPwdConfirm")
        assertEquals("请输入4位验证码", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun buyingFromAQuoteOpensTheTradeScreenLocked() {
        val book = accountHolder()
        driver.tap("ivCloseInDialog")
        Router.dynamicJump(driver.top!!, "router://Trade/view.activity.TradeActivity?s_assetId=00700.HK&s_action=BUY")
        driver.settle().waitFor(500)
        assertTrue(driver.top is TradeActivity)
        assertEquals("00700.HK", text("tvStkCode"))
        assertEquals("买入", text("tvActionLabel"))
        assertEquals(alias(book), text("tvTradeTitle"))
        assertEquals("解锁交易", text("btnPlaceOrder"))
        assertNotNull(driver.find("etBrkPwd"))
        driver.tap("ivCloseInDialog").waitFor(600)
        assertNull(driver.find("etBrkPwd"))
        driver.tap("btnPlaceOrder")
        assertNotNull(driver.find("etBrkPwd"))
    }

    @Test
    fun theAccountsWebPagesOpenWithTheAccount() {
        driver.tap("交易").tap("已有账户，去登录")
        val userId = signIn("13800000004")
        driver.back()
        application(userId, "2", 6)
        driver.tap("行情").tap("交易").waitFor(1000)
        val base = "http://127.0.0.1:18000/#/"
        // A submitted application links to binding a bank card.
        driver.tap("tvOpenCard")
        assertEquals("${base}open-card/select", openedUrl())
        // The capital and holding cards' buttons.
        for ((action, page) in listOf("DEPOSIT" to "deposit", "TAKEOUT" to "withdraw", "HISTORY" to "deal-bill")) {
            TradeSession.handleButtonAction(action, driver.top!!, ButtonActionInfo(accountId = "80000001", brkId = "1", channelId = "CH7"))
            assertEquals("$base$page?brkId=1&accountId=80000001&channelId=CH7", openedUrl())
        }
        TradeSession.handleButtonAction("IPO", driver.top!!, ButtonActionInfo(assetId = "02888.HK", channelId = ""))
        assertEquals("${base}ipo/detail?assetId=02888.HK", openedUrl())
    }

    // ------------------------------------------------------------------ rules

    @Test
    fun pricesStepByTheHongKongTickTable() {
        // On the grid a step moves one tick; at a tier's edge up takes the upper tier's tick.
        assertEquals("10.020", TickSize.roundPriceToTick("10.00", true))
        assertEquals("9.990", TickSize.roundPriceToTick("10.00", false))
        assertEquals("0.255", TickSize.roundPriceToTick("0.250", true))
        // Off the grid a step snaps to the nearest tick in its direction, counted from the tier's floor.
        assertEquals("10.040", TickSize.roundPriceToTick("10.03", true))
        assertEquals("10.020", TickSize.roundPriceToTick("10.03", false))
        assertEquals("368.400", TickSize.roundPriceToTick("368.3", true))
        // No step goes to zero or below.
        assertEquals("0.001", TickSize.roundPriceToTick("0.001", false))
        assertTrue(TickSize.isValidPrice("368.40"))
        assertFalse(TickSize.isValidPrice("368.30"))
        assertFalse(TickSize.isValidPrice("abc"))
    }

    @Test
    fun quantitiesStepByWholeLots() {
        accountHolder()
        driver.tap("ivCloseInDialog")
        Router.dynamicJump(driver.top!!, "router://Trade/view.activity.TradeActivity?s_assetId=00700.HK&s_action=BUY")
        driver.settle().waitFor(500).tap("ivCloseInDialog")
        val trade = driver.top as TradeActivity
        // The asset's trade info, as the server answers it once trading is unlocked.
        trade.model.liveDataTradeInfo.success.value = TradeInfo(name = "腾讯控股", price = "368.20", lotSize = "100")
        driver.settle()
        assertEquals("100", text("tvOrderNum"))
        driver.tap("ivNumAdd")
        assertEquals("200", text("tvOrderNum"))
        driver.type("tvOrderNum", "250").tap("ivNumAdd")
        assertEquals("300", text("tvOrderNum"))
        driver.type("tvOrderNum", "250").tap("ivNumMinus")
        assertEquals("200", text("tvOrderNum"))
        driver.type("tvOrderNum", "100").tap("ivNumMinus")
        assertEquals("0", text("tvOrderNum"))
        // Price steps on the trade screen follow the tick table too.
        driver.type("tvOrderPrice", "20.00").tap("ivPriceMinus")
        assertEquals("19.980", text("tvOrderPrice"))
    }

    @Test
    fun aTradeSessionLapsesFifteenMinutesAfterItsLastUse() {
        // When each session was last used (saved, or sent with a request), as TradeSession keeps it.
        @Suppress("UNCHECKED_CAST")
        val usedAt = (TradeSession::class.java.getDeclaredField("sessionValidTimeMap\$delegate")
            .apply { isAccessible = true }.get(null) as Lazy<HashMap<String, Long>>).value
        fun minutesAgo(session: String, minutes: Double) { usedAt[session] = System.currentTimeMillis() - (minutes * 60_000).toLong() }
        var changes = 0
        TradeSession.liveDataSessionChange.observeForever { changes++ }
        TradeSession.saveSession("1", "80000001", "T-a")
        TradeSession.saveSession("1", "80000002", "T-b")
        minutesAgo("T-a", 14.9)
        assertEquals("T-a", TradeSession.getValidSession("1", "80000001"))
        minutesAgo("T-a", 15.02)
        changes = 0
        assertEquals("", TradeSession.getValidSession("1", "80000001"))
        assertEquals(1, changes)
        // Using a session keeps it alive.
        minutesAgo("T-b", 20.0)
        TradeSession.refreshSessionTime("T-b")
        assertEquals("T-b", TradeSession.getValidSession("1", "80000002"))
        // The periodic check drops every lapsed session and tells once.
        TradeSession.saveSession("1", "80000003", "T-c")
        minutesAgo("T-b", 16.0)
        minutesAgo("T-c", 16.0)
        changes = 0
        TradeSession.checkSessions()
        assertEquals("", TradeSession.sessionMap["180000002"])
        assertEquals("", TradeSession.sessionMap["180000003"])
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
        assertEquals(book.loginId, text("tvBrkAccount"))
        assertEquals("--", text("tvNetAssets"))
        // Lapsed (30002) and signed in elsewhere (30003) are handled alike; other errors keep the session.
        val account = TradeAccount(book.accountId, brokerId = "1", brokerLoginId = book.loginId, openStatus = "5")
        for (code in listOf(30002, 30003)) {
            TradeSession.saveSession("1", book.accountId, "T-$code")
            assertTrue(TradeSession.handleTradeError(driver.top!!, account, AppException(code, "请重新解锁交易"), false))
            assertEquals("", TradeSession.getSession("1", book.accountId))
        }
        TradeSession.saveSession("1", book.accountId, "T-other")
        assertFalse(TradeSession.handleTradeError(driver.top!!, account, AppException(32003, "可用资金不足")))
        assertEquals("T-other", TradeSession.getSession("1", book.accountId))
    }
}
