/*
 * Base widget that ties socket subscriptions to its own visibility: onVisible subscribes and
 * onInvisible unsubscribes. The connection results of both socket helpers are observed through the
 * widget's lifecycleOwner, so LiveData stops delivering them once that owner is destroyed.
 * Subclasses override subscribe and unSubscribe.
 */
package com.zenrira.socket.view

import android.arch.lifecycle.Observer
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.view.widget.BaseWidget
import com.zenrira.socket.SocketHelper
import com.zenrira.socket.ZenriRaSocketHelper

abstract class SocketBaseWidget<T : FwViewModel>(context: Context, attr: AttributeSet? = null) :
    BaseWidget<T>(context, attr) {

    /**
     * A successful connect subscribes only while the widget is visible.
     */
    override fun initLayout(view: View) {
        SocketHelper.connectSuccessLiveData.observe(this.lifecycleOwner, Observer {
            if (it == true && visibleFlag) {
                subscribe()
            }
        })
        ZenriRaSocketHelper.connectSuccessLiveData.observe(this.lifecycleOwner, Observer {
            if (it == true && visibleFlag) {
                subscribe()
            }
        })
    }

    override fun onVisible() {
        super.onVisible()
        if (autoSubscribeEnable()) {
            subscribe()
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        unSubscribe()
    }

    /**
     * Returning false skips only the onVisible subscribe; a successful connection still subscribes
     * while visibleFlag is set.
     */
    open fun autoSubscribeEnable(): Boolean {
        return true
    }

    open fun subscribe() {}

    open fun unSubscribe() {}
}
