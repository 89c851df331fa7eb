/*
 * Base activity that subscribes while resumed and unsubscribes in onPause. It also subscribes
 * again whenever either socket helper reports a successful connection. The resumed flag, set in
 * onResume and cleared in onPause, gates those connection observers, so a reconnect does not
 * subscribe a paused screen.
 */
package com.zenrira.socket.view

import android.arch.lifecycle.Observer
import android.view.View
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.view.activity.BaseActivity
import com.zenrira.socket.SocketHelper
import com.zenrira.socket.ZenriRaSocketHelper

abstract class SocketBaseActivity<T : FwViewModel> : BaseActivity<T>() {

    /**
     * Read by both connection observers; set before the auto-subscribe in onResume.
     */
    var resumed = false
    override fun initLayout(view: View) {
        super.initLayout(view)
        SocketHelper.connectSuccessLiveData.observe(this, Observer {
            if (it == true && resumed) {
                subscribe()
            }
        })
        ZenriRaSocketHelper.connectSuccessLiveData.observe(this, Observer {
            if (it == true && resumed) {
                subscribe()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        if (autoSubscribeEnable()) {
            subscribe()
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        unSubscribe()
    }

    /**
     * Returning false skips only the onResume subscribe; a successful connection still subscribes
     * while resumed.
     */
    open fun autoSubscribeEnable(): Boolean {
        return true
    }

    open fun subscribe() {}

    open fun unSubscribe() {}
}
