/*
 * Declares statistics calls: init with a channel, events with an optional label and parameter map,
 * and page start and end reports that each take a page name.
 */
package com.zenrira.moduledefination

import android.content.Context
import com.zenrira.modulerouter.IModule

interface IStatisticsModule : IModule{
    companion object {
        val NAME = "statistics"
    }

    fun init(context: Context,channel:String)
    fun onEvent(context: Context, eventId: String,eventLabel:String="",params: Map<String, String>? = null)
    fun onPageStart(context: Context, name: String)
    fun onPageEnd(context: Context, name: String)
}
