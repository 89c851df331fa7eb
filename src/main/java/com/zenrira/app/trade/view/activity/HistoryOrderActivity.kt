/*
 * Shows the history orders of one trade account, which arrives as a serializable intent extra, and
 * moves the base view between error, loading, empty and success states. initLayout reads the
 * account, registers three observers, then asks for LOADING; onLoadData hands the account to the
 * view model. A success result shows EMPTY or fills a lazily created adapter. A load error shows
 * ERROR only while the account's query session is valid, and a session change returns to LOADING
 * under the same check.
 */
package com.zenrira.app.trade.view.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.view.View
import com.zenrira.app.trade.R
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.TradeHistoryOrder
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.app.trade.view.adapter.HistoryOrderAdapter
import com.zenrira.app.trade.viewmodel.HistoryOrderViewModel
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.view.activity.BaseActivity
import com.zenrira.basemodule.view.widget.scrollablepanel.ScrollablePanel
import com.zenrira.log.LogProxy

class HistoryOrderActivity : BaseActivity<HistoryOrderViewModel>() {

    private var mAccount: TradeAccount? = null
    private var adapter: HistoryOrderAdapter? = null

    override fun getLayoutResource(): Int {
        return R.layout.trade_activity_history_order
    }

    override fun initLayout(v: View) {
        super.initLayout(v)
        // Reads the extra under the same "account" key that start writes; if it is missing, the
        // page goes to ERROR without registering any observers.
        mAccount = intent?.getSerializableExtra("account") as TradeAccount?
        if (mAccount == null) {
            LogProxy.instant().info("交易账号信息错误 --- ")
            setState(IStateView.ViewState.ERROR)
            return
        }

        initLiveDataObserver()
        setState(IStateView.ViewState.LOADING)
    }

    override fun onLoadData() {
        super.onLoadData()
        // Relies on initLayout having stored the account before any load is requested.
        model.loadHistoryOrders(mAccount!!)
    }


    private fun initLiveDataObserver() {
        TradeSession.sessionChangeLiveData.observe(this, Observer {
            onSessionValidChanged(it)
        })
        model.historyOrders.success.observe(this, Observer {
            showOrders(it)
        })
        // While the query session is not valid, the current state is kept, so the session observer
        // below can later move the page back to LOADING.
        model.historyOrders.error.observe(this, Observer<AppException> { e ->
            if (mAccount!!.isQuerySessionValid()) {
                setState(IStateView.ViewState.ERROR)
            }
        })
    }

    /**
     * The emitted Boolean is ignored; only the account's own query-session check decides whether
     * to reload.
     */
    private fun onSessionValidChanged(it: Boolean?) {
        if (mAccount!!.isQuerySessionValid()) {
            setState(IStateView.ViewState.LOADING)
        }

    }

    private fun showOrders(serviceData: ArrayList<TradeHistoryOrder>?) {
        // A null list and an empty list both end in EMPTY, and neither touches the adapter.
        if (serviceData == null || serviceData.isEmpty()) {
            setState(IStateView.ViewState.EMPTY)
        } else {
            setState(IStateView.ViewState.SUCCESS)
            handleServiceData(serviceData)
        }
    }

    private fun handleServiceData(data: ArrayList<TradeHistoryOrder>) {
        // The adapter is created and handed to the panel only on the first non-empty result; later
        // results replace its data through setNewData.
        if (adapter == null) {
            adapter = HistoryOrderAdapter(this@HistoryOrderActivity, data)
            adapter!!.setHasStableIds(true)
            val scrollablePanel = findViewById<ScrollablePanel>(R.id.scrollablePanelHistory)
            scrollablePanel.setAdapter(adapter!!)
        } else {
            adapter?.setNewData(data)
        }
    }


    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun showAppBarShadow(): Boolean {
        return true
    }

    companion object {
        /**
         * The extra key must stay "account" to match what initLayout reads.
         */
        fun start(context: Context, account: TradeAccount) {
            val intent = Intent(context, HistoryOrderActivity::class.java)
            intent.putExtra("account", account)
            context.startActivity(intent)
        }
    }
}
