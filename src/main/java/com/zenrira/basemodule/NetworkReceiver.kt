/*
 * Keeps the shared network LiveData in step with the connectivity broadcasts that BaseApp
 * registers for.
 */
package com.zenrira.basemodule

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenrira.appframework.utils.NetworkUtil
import com.zenrira.basemodule.helper.AppHelper

class NetworkReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val cur = AppHelper.getLiveDataNetwork().value
        val next = NetworkUtil.isConnected(context!!)
        // Writing only on a change avoids notifying observers on repeated broadcasts. A null
        // initial value always differs, so the first broadcast sets it.
        if (cur != next) {
            AppHelper.getLiveDataNetwork().value = next
        }
    }
}
