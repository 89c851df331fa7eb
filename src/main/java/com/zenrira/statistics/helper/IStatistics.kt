/*
 * Defines page-timing and event-tracking calls for an analytics backend; init's channel and key
 * default to empty strings.
 */
package com.zenrira.statistics.helper

import android.content.Context

interface IStatistics {

    fun init(context: Context, channel: String = "", key: String = "")

    fun onPageStart(context: Context, name: String)

    fun onPageEnd(context: Context, name: String)

    fun onEvent(context: Context, eventId: String, eventLabel: String = "", params: Map<String, String>? = null)
}
