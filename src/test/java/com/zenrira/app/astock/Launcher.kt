package com.zenrira.app.astock

import com.alibaba.sdk.android.push.MessageReceiver
import com.zenrira.standin.Market
import com.zenrira.standin.StandIn
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Clock
import java.time.Duration
import java.time.LocalTime
import java.time.ZonedDateTime

/**
 * The README's start command: starts the stand-in servers, then the app as Android does, then performs the
 * steps in the system property zenrira.steps, separated by ';': `tap:<text or id>`, `longtap:<text or id>`,
 * `type:<id>=<text>`, `sms:<id>=<area code>-<phone>` (types the SMS code last sent to that phone),
 * `swipe:<text or id>=<dx>,<dy>`, `scroll:<id>=<dy>` (scrolls a list by dy pixels), `back`, `wait:<ms>`; for the stand-in broker (TradeApis), `broker:<area code>-<phone>=<password>`
 * (its back office opens an account for the person with that phone, HKD 1,000,000 paid in; the login ids run ZR000001, ...)
 * and `brokersms:<id>=<login id>` (types the code the broker last sent for that login).
 * `link:<text>` taps the link with that text inside a text (the consent dialog's 《隐私声明》).
 * The device: `allow` / `deny` answer the system's permission dialog, `home` presses the home button,
 * `notification` taps the newest notification, `camera:<file>` puts a picture in front of the camera (the
 * Megvii SDK stand-ins' next capture takes it), `pick:<file>` answers the system's image picker with that picture,
 * `page:<text>` taps the link or button with that text in
 * the web page on screen (Browser), and `push:<json>` has the push service send a notification, e.g.
 * `push:{"title":"..","body":"..","mode":1,"action":0,"url":".."}` (its fields are the notification's extras).
 * `market:<HH:mm>` puts the stand-in market at that time of today, from where its time runs on (prices move a
 * trading minute at a time, and the quote sockets push them).
 * `screen:<qualifiers>` gives the screens opened from then on another device size, e.g. `screen:w360dp-h1100dp` (a tall
 * phone, where the asset detail's tabs show below its chart).
 * `release:<version>=<level>` publishes a newer app in the stand-in (level 2 suggested, 3 forced), which the main
 * screen's update check then offers.
 * After the start and each step it prints the views on screen (and the web page's text, and the toast shown during the
 * step) and saves step-N.png in the build directory's screens/.
 * With `-Denv=1` (test) or `-Denv=2` (UAT) the app starts in that environment, as the test build installed (TestBuildEnv).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [Browser::class])
class Launcher {
    companion object {
        private lateinit var standIn: StandIn

        @BeforeClass
        @JvmStatic
        fun startServers() {
            // A phone in Hong Kong: the app shows times (trade tickers, news) in the phone's zone.
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Hong_Kong"))
            standIn = StandIn.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServers() = standIn.close()
    }

    @Test
    fun run() {
        val driver = AppDriver().launch().waitFor(500)
        val steps = System.getProperty("zenrira.steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        show(driver, 0, "start")
        steps.forEachIndexed { i, step ->
            val arg = step.substringAfter(':', "")
            val key = arg.substringBefore('=')
            val value = arg.substringAfter('=')
            when (step.substringBefore(':')) {
                "tap" -> driver.tap(arg)
                "longtap" -> driver.longTap(arg)
                "type" -> driver.type(key, value)
                "sms" -> driver.type(key, standIn.users.lastSmsCode(value.substringBefore('-'), value.substringAfter('-'))!!)
                "swipe" -> driver.swipe(key, value.substringBefore(',').toFloat(), value.substringAfter(',').toFloat())
                "scroll" -> driver.scroll(key, value.toInt())
                "broker" -> standIn.trade.createAccount("陈大文", "1", value, key).let {
                    standIn.trade.deposit(it.accountId, "HKD", "1000000")
                    println("[stand-in broker] account ${it.accountId} opened, login id ${it.loginId}")
                }
                "brokersms" -> driver.type(key, standIn.trade.lastSmsCode(value)!!)
                "link" -> driver.tapLink(arg)
                "allow", "deny" -> driver.answerPermissions(step == "allow")
                "home" -> driver.home()
                "notification" -> driver.tapNotification()
                "camera" -> com.megvii.Camera.show(File(arg))
                "pick" -> driver.pick(File(arg))
                "page" -> if (driver.page()?.tap(arg) != true) throw AssertionError("no $arg on the page")
                "push" -> JSONObject(arg).let { json ->
                    MessageReceiver.deliver(driver.app, json.optString("title"), json.optString("body"),
                        json.keys().asSequence().associateWith { json.get(it).toString() })
                }
                "back" -> driver.back()
                "wait" -> driver.waitFor(arg.toLong())
                "market" -> ZonedDateTime.now(Market.ZONE).let { now ->
                    standIn.market.setClock(Clock.offset(Clock.system(Market.ZONE), Duration.between(now, now.with(LocalTime.parse(arg)))))
                }
                "release" -> standIn.other.release(key, value.toInt(), "发现新版本 $key", "")
                "screen" -> org.robolectric.RuntimeEnvironment.setQualifiers(arg)
                else -> throw IllegalArgumentException("unknown step $step")
            }
            driver.waitFor(300)
            show(driver, i + 1, step)
        }
    }

    /** The toasts shown before the step. */
    private var toasts = 0

    private fun show(driver: AppDriver, n: Int, step: String) {
        val file = File(System.getProperty("zenrira.screens") ?: "target/screens", "step-$n.png")
        println("---- step $n: $step" + if (driver.closed) " (the app has closed)" else " (${driver.top?.javaClass?.simpleName})")
        print(driver.describe())
        driver.page()?.let { println("== web page \"${it.title()}\"\n" + it.text().prependIndent("  ")) }
        if (ShadowToast.shownToastCount() > toasts) println("== toast \"${ShadowToast.getTextOfLatestToast()}\"")
        toasts = ShadowToast.shownToastCount()
        driver.askedPermissions?.let { println("== the system asks: allow ${it.joinToString()}?") }
        driver.screenshot(file)
        println("screen: ${file.absolutePath}")
    }
}
