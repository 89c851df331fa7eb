/*
 * Base fragment that subscribes when it becomes visible and unsubscribes when it becomes
 * invisible. It also subscribes again whenever either socket helper emits a successful connection.
 * Those observers require the fragment to be resumed, added and visible in its view pager, so a
 * reconnect does not subscribe an off-screen page.
 */
package com.zenrira.socket.view

import android.arch.lifecycle.Observer
import android.view.View
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.socket.SocketHelper
import com.zenrira.socket.ZenriRaSocketHelper

abstract class SocketBaseFragment<T : FwViewModel> : BaseFragment<T>() {

    override fun initLayout(view: View) {
        super.initLayout(view)
        SocketHelper.connectSuccessLiveData.observe(this, Observer {
            if (it == true && isResumed && isAdded && isViewPagerFragmentVisible()) {
                subscribe()
            }
        })
        ZenriRaSocketHelper.connectSuccessLiveData.observe(this, Observer {
            if (it == true && isResumed && isAdded && isViewPagerFragmentVisible()) {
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
     * When false, only a successful connection triggers subscribe, and the visibility checks above
     * still apply.
     */
    open fun autoSubscribeEnable(): Boolean {
        return true
    }

    open fun subscribe() {}

    open fun unSubscribe() {}
}
