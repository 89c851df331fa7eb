/*
 * Shows the capital-flow history in a pull-to-refresh list. initLayout attaches the observers and
 * then starts an automatic refresh, which reaches model.loadCapitalHistory through onRefresh and
 * onLoadData. The success and error observers both end the refresh and set the view state. Data
 * from a successful load goes into a CapitalHistoryAdapter that is built on the first load and
 * refilled after that.
 */
package com.zenrira.app.trade.view.activity

import android.arch.lifecycle.Observer
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.zenrira.app.trade.R
import com.zenrira.app.trade.repo.bean.TradeCapitalHistory
import com.zenrira.app.trade.view.adapter.CapitalHistoryAdapter
import com.zenrira.app.trade.viewmodel.CapitalHistoryViewModel
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.view.activity.BaseActivity
import kotlinx.android.synthetic.main.trade_activity_capital_history.*

/**
 * 历史资金流水
 * */
class CapitalHistoryActivity : BaseActivity<CapitalHistoryViewModel>() {
    private var mAdapter: CapitalHistoryAdapter? = null

    override fun getLayoutResource(): Int = R.layout.trade_activity_capital_history

    override fun initLayout(view: View) {
        super.initLayout(view)
        // The observers are attached before autoRefresh starts the first load.
        initLiveDataObserver()
        uiHelper.refreshLayout.autoRefresh()
    }

    // The autoRefresh of initLayout loads the history, as does a pull.
    override fun onRefresh() {
        onLoadData()
    }

    override fun onLoadData() {
        super.onLoadData()
        // All three arguments are passed as empty strings.
        model.loadCapitalHistory("", "", "")
    }

    private fun initLiveDataObserver() {
        model.capitalHistoryLiveData.success.observe(this, object : Observer<ArrayList<TradeCapitalHistory>?> {
            override fun onChanged(t: ArrayList<TradeCapitalHistory>?) {
                resetRefreshStatus()
                t.run {
                    // Only a null list gives EMPTY; an empty list that is not null still gives
                    // SUCCESS and shows no rows.
                    if (this == null) {
                        setState(IStateView.ViewState.EMPTY)
                    } else {
                        setState(IStateView.ViewState.SUCCESS)
                        handleHistoryData(this)
                    }
                }
            }
        })
        model.capitalHistoryLiveData.error.observe(this, object : Observer<AppException?> {
            override fun onChanged(t: AppException?) {
                resetRefreshStatus()
                setState(IStateView.ViewState.ERROR)
            }
        })
    }

    private fun handleHistoryData(data: MutableList<TradeCapitalHistory>) {
        // The layout manager and adapter are set only on the first result; later refreshes call
        // setNewData, which replaces the rows instead of appending to them.
        if (mAdapter == null) {
            capitalHistoryList.layoutManager = LinearLayoutManager(this)
            mAdapter = CapitalHistoryAdapter(data)
            capitalHistoryList.adapter = mAdapter
        } else {
            mAdapter?.setNewData(data)
        }
    }

    // Turning refresh on is what lets a pull reach onRefresh.
    override fun isRefreshEnable(): Boolean = true

    override fun showAppBarShadow(): Boolean {
        return true
    }
}
