/*
 * Implements IStatisticsModule as a pass-through: the four working overrides call the same-named
 * method on StatisticsProxy.instant() with their arguments in the same order.
 */
package com.zenrira.statistics.module

import android.content.Context

import com.zenrira.moduledefination.IStatisticsModule
import com.zenrira.statistics.helper.StatisticsProxy

/**
 * Each call is forwarded to StatisticsProxy.instant(). No state is kept here, and dynamicJump does
 * nothing.
 */
class ModuleImpl : IStatisticsModule {
    /**
     * The proxy instance is looked up on every call rather than held in a field.
     */
    override fun init(context: Context, channel: String) {
        StatisticsProxy.instant().init(context, channel)
    }

    /**
     * A null params map is forwarded as null; no empty map is substituted here.
     */
    override fun onEvent(context: Context, eventId: String, eventLabel: String, params: Map<String, String>?) {
        StatisticsProxy.instant().onEvent(context, eventId, eventLabel, params)
    }

    override fun onPageStart(context: Context, name: String) {
        StatisticsProxy.instant().onPageStart(context, name)
    }

    override fun onPageEnd(context: Context, name: String) {
        StatisticsProxy.instant().onPageEnd(context, name)
    }

    override fun dynamicJump(context: Context, url: String) {

    }
}
