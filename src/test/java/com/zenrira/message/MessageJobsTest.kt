package com.zenrira.message

import com.zenrira.app.astock.AppDriver
import com.zenrira.app.astock.signIn
import com.zenrira.app.astock.start
import com.zenrira.message.view.activity.SysMsgActivity
import com.zenrira.standin.MessageApis
import com.zenrira.standin.StandIn
import com.zenrira.user.module.ModuleImpl
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The message module's jobs (the system messages and the unread badges), from the app's start against the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MessageJobsTest {
    companion object {
        lateinit var standIn: StandIn

        // Up before each test's Application starts: the app asks for the unread counts at its start.
        @JvmStatic @BeforeClass fun startServers() { standIn = StandIn.start() }
        @JvmStatic @AfterClass fun stopServers() = standIn.close()
    }


    @After fun closeApp() = AppDriver.endApps()

    @Test
    fun systemMessagesAreListedNewestFirstAndReadingThemClearsTheBadge() {
        val user = standIn.users.register("86", "13800000031", "阿强")
        standIn.messages.send(user.userId, MessageApis.BIZ_SYSTEM, "系统维护通知", "今晚系统维护", "")
        standIn.messages.send(user.userId, MessageApis.BIZ_TRADE, "订单成交", "腾讯控股 买入 100股 已成交", "")

        val d = AppDriver.start()
        d.signIn(standIn, "13800000031")
        assertEquals("2", d.text("tvNumPoint"))
        d.tap("ivMsg").until("the list") { d.find("tvMsgTitle") != null }
        assertTrue(d.top is SysMsgActivity)
        assertEquals("订单成交", d.text("tvMsgTitle"))
        assertNotNull(d.find("系统维护通知"))

        d.back().until("the badge") { d.find("tvNumPoint") == null }
        assertEquals(0, standIn.messages.unread(user.userId))
    }

    @Test
    fun theListLoadsTheNextPageAtItsEnd() {
        val user = standIn.users.register("86", "13800000034", "阿敏")
        repeat(31) { standIn.messages.send(user.userId, MessageApis.BIZ_SYSTEM, "通知$it", "内容$it", "") }
        val d = AppDriver.start()
        d.signIn(standIn, "13800000034")
        d.tap("ivMsg").until("the list") { d.find("通知30") != null }
        d.until("the next page") { d.scroll("rvSysMsg", 100000).find("通知0") != null }
    }

    @Test
    fun badgesShowANumberUpTo99AndTradeMessagesAsADotOnlyWithAValidAccount() {
        val user = standIn.users.register("86", "13800000032", "阿芳")
        repeat(100) { standIn.messages.send(user.userId, MessageApis.BIZ_SYSTEM, "通知$it", "内容$it", "") }
        standIn.messages.send(user.userId, MessageApis.BIZ_TRADE, "订单成交", "腾讯控股 买入 100股 已成交", "")
        val trader = standIn.users.register("86", "13800000033", "阿伟")
        standIn.users.putAccount(trader.userId, mapOf("brokerId" to "1", "accountId" to "60000033", "accountName" to "阿伟",
            "openStatus" to "5", "openStatusDesc" to "已开户"))
        standIn.messages.send(trader.userId, MessageApis.BIZ_TRADE, "订单成交", "腾讯控股 买入 100股 已成交", "")

        val d = AppDriver.start()
        d.signIn(standIn, "13800000032")
        d.until("the counts") { d.text("tvNumPoint") == "99+" }
        // Without a valid trade account the trade tab shows no badge (its dot is the only small point there is).
        assertNull(d.find("tvSmallPoint"))
        // The next user on this phone: the first signs out as the app signs out, and the app is launched again.
        ModuleImpl.setSession(d.app, "")
        d.close()
        val next = AppDriver.start()
        next.signIn(standIn, "13800000033")
        next.until("the trade tab's dot") { next.find("tvSmallPoint") != null }
        assertEquals("1", next.text("tvNumPoint"))
    }
}
