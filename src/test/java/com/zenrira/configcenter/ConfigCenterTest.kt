/*
 * Checks that ConfigCenter hands out the colours for rise, fall, buy and sell, with pressed and
 * disabled shades, according to the chosen scheme. The default is red for rise; setGreenToRise
 * switches to green for rise, swaps each pair of colours and posts CONFIG_RISE_COLOR to
 * configLiveData.
 */
package com.zenrira.configcenter

import com.zenrira.appframework.ext.getColorExt
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app-wide settings: the red-up or green-up colour scheme. */
@RunWith(RobolectricTestRunner::class)
class ConfigCenterTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun eachSchemeGivesItsRiseFallBuyAndSellColours() {
        // The eight colours in a fixed order: rise, fall, buy, sell, then the pressed and disabled
        // buy and sell shades.
        fun colours() = listOf(ConfigCenter.getRiseColor(app), ConfigCenter.getFallColor(app),
            ConfigCenter.getBuyColor(app), ConfigCenter.getSellColor(app),
            ConfigCenter.getBuyColorPressed(app), ConfigCenter.getSellColorPressed(app),
            ConfigCenter.getBuyColorDisable(app), ConfigCenter.getSellColorDisable(app))
        val c = { id: Int -> app.getColorExt(id) }
        // Red rising is the default.
        assertEquals(ConfigCenter.RISE_RED_FALL_GREEN, ConfigCenter.getRiseFallMode(app))
        // Under red for rise, buy takes the assist colour and sell the primary.
        assertEquals(listOf(c(R.color.re_red), c(R.color.re_green), c(R.color.re_colorAssist), c(R.color.re_colorPrimary),
            c(R.color.re_assist_pressed), c(R.color.re_primary_pressed), c(R.color.re_assist_disable), c(R.color.re_primary_disable)), colours())
        ConfigCenter.setGreenToRise(app, true)
        assertEquals(ConfigCenter.CONFIG_RISE_COLOR, ConfigCenter.configLiveData.value)
        // Green for rise swaps every pair, including the pressed and disabled shades.
        assertEquals(listOf(c(R.color.re_green), c(R.color.re_red), c(R.color.re_colorPrimary), c(R.color.re_colorAssist),
            c(R.color.re_primary_pressed), c(R.color.re_assist_pressed), c(R.color.re_primary_disable), c(R.color.re_assist_disable)), colours())
    }
}
