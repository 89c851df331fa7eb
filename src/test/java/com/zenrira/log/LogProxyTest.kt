package com.zenrira.log

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's log goes through one replaceable proxy; messages may be null at every level. */
@RunWith(RobolectricTestRunner::class)
class LogProxyTest {
    @Test
    fun theProxyPassesEachLevelToItsLogAndTheLoggerTakesNullMessages() {
        val lines = ArrayList<String>()
        LogProxy.replayInstant(object : ILog {
            override fun init(debuggable: Boolean, globalTag: String) { lines.add("init $debuggable $globalTag") }
            override fun debug(msg: String?, tag: String?) { lines.add("d $tag $msg") }
            override fun info(message: String?, TAG: String?) { lines.add("i $TAG $message") }
            override fun error(msg: String?, tag: String?) { lines.add("e $tag $msg") }
            override fun warning(msg: String?, tag: String?) { lines.add("w $tag $msg") }
        })
        try {
            LogProxy.instant().info("a")
            LogProxy.instant().error("b", "T")
            LogProxy.instant().warning(null)
            assertEquals(listOf("i null a", "e T b", "w null null"), lines)
        } finally {
            LogProxy.replayInstant(LoggerImpl())
        }
        val logger = LoggerImpl()
        logger.init(true, "zenrira")
        logger.info(null)
        logger.error(null, "T")
        logger.warning(null)
    }
}
