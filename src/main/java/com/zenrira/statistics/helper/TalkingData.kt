/*
 * Passes statistics calls straight through to TCAgent; the page and event methods forward their
 * arguments unchanged.
 */
package com.zenrira.statistics.helper

import android.content.Context
import com.tendcloud.tenddata.TCAgent

class TalkingData : IStatistics {

    /**
     * Turns on SDK logging and anti-cheating and turns off uncaught-exception reporting. The key
     * argument is ignored; only channel reaches TCAgent.init.
     */
    override fun init(context: Context, channel: String, key: String) {
        TCAgent.LOG_ON = true
        TCAgent.init(context, "YOUR_TALKINGDATA_APP_ID", channel)
        TCAgent.setReportUncaughtExceptions(false)
        TCAgent.setAntiCheatingEnabled(context, true)
    }

    override fun onPageStart(context: Context, name: String) {
        TCAgent.onPageStart(context, name)
    }

    override fun onPageEnd(context: Context, name: String) {
        TCAgent.onPageEnd(context, name)
    }

    override fun onEvent(context: Context, eventId: String, eventLabel: String, params: Map<String, String>?) {
        TCAgent.onEvent(context, eventId, eventLabel, params)
    }
}
