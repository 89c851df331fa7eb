package com.zenrira.app.astock

import com.zenrira.standin.StandIn
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: starts the stand-in servers, then the app as Android does, then performs the
 * steps in the system property zenrira.steps, separated by ';': `tap:<text or id>`, `longtap:<text or id>`,
 * `type:<id>=<text>`, `sms:<id>=<area code>-<phone>` (types the SMS code last sent to that phone),
 * `swipe:<text or id>=<dx>,<dy>`, `back`, `wait:<ms>`.
 * After the start and each step it prints the views on screen and saves step-N.png in the build directory's screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    companion object {
        private lateinit var standIn: StandIn

        @BeforeClass
        @JvmStatic
        fun startServers() {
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
                "back" -> driver.back()
                "wait" -> driver.waitFor(arg.toLong())
                else -> throw IllegalArgumentException("unknown step $step")
            }
            driver.waitFor(300)
            show(driver, i + 1, step)
        }
    }

    private fun show(driver: AppDriver, n: Int, step: String) {
        val file = File(System.getProperty("zenrira.screens") ?: "target/screens", "step-$n.png")
        println("---- step $n: $step" + if (driver.closed) " (the app has closed)" else " (${driver.top?.javaClass?.simpleName})")
        print(driver.describe())
        driver.screenshot(file)
        println("screen: ${file.absolutePath}")
    }
}
