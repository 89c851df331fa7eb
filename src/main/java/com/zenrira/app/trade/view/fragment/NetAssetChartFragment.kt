/*
 * Shows a net-asset chart for a period, currency and optional trade account, and reports a
 * profit/loss string to the host. onCreate reads the arguments built by newInstance and subscribes
 * to the model's success and error streams, then initLayout starts the first load. Success data
 * fills the chart, while empty data or errors switch the state view. refreshData replaces all
 * three parameters and reloads, whereas changePeriod and changeCurrency only update a field and
 * show the loading state without starting a load.
 */
package com.zenrira.app.trade.view.fragment

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.zenrira.app.trade.R
import com.zenrira.app.trade.repo.bean.NetAssetChartData
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.view.widget.NetAssetChart
import com.zenrira.app.trade.viewmodel.NetAssetChartViewModel
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.basemodule.view.widget.LoadingView

class NetAssetChartFragment : BaseFragment<NetAssetChartViewModel>() {

    companion object {
        const val KEY_PERIOD = "period"
        const val KEY_CURRENCY = "currency"
        fun newInstance(
            period: String,
            currency: String,
            tradeAccount: TradeAccount?
        ): NetAssetChartFragment {
            return NetAssetChartFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_PERIOD, period)
                    putString(KEY_CURRENCY, currency)
                    if (tradeAccount != null) {
                        // The "account" key is a literal that must match the one read back in
                        // onCreate, and it is omitted entirely for a null account.
                        putSerializable("account", tradeAccount)
                    }
                }
            }
        }
    }

    private var mTradeAccount: TradeAccount? = null

    private var mPeriod = ""
    private var mCurrency = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments become empty strings, which are passed unchanged to loadNetAssetChart.
        mPeriod = arguments?.getString(KEY_PERIOD) ?: ""
        mCurrency = arguments?.getString(KEY_CURRENCY) ?: ""
        mTradeAccount = arguments?.getSerializable("account") as TradeAccount?

        addObserver()
    }

    override fun getLayoutResource() = R.layout.trade_fragment_net_assete_chart

    override fun initLayout(view: View) {
        super.initLayout(view)
        onLoadData()
    }

    override fun onLoadData() {
        super.onLoadData()
        model.loadNetAssetChart(mPeriod, mCurrency, mTradeAccount)
    }

    /**
     * Receives the data's pl text, or "--" for null data and for errors while the account's query
     * session is valid.
     */
    var profitLossCallback: ((String) -> Unit)? = null

    fun refreshData(period: String, currency: String, tradeAccount: TradeAccount?) {
        mPeriod = period
        mCurrency = currency
        mTradeAccount = tradeAccount
        onLoadData()
    }

    private fun addObserver() {
        model.netAssetsChartData.success.observe(this, Observer {
            handleData(it)
        })

        model.netAssetsChartData.error.observe(this, Observer {
            handleError(it)
        })
    }

    private fun handleError(e: AppException?) {
        // With a null account or an invalid session, the callback is not invoked on error.
        if (mTradeAccount?.isQuerySessionValid() == true) {
            profitLossCallback?.invoke("--")
        }
        // Only error code 30004 shows the error view; other failures keep the success state
        if (e != null && e.code == 30004) {
            setState(IStateView.ViewState.ERROR)
        } else {
            setState(IStateView.ViewState.SUCCESS)
        }
    }

    private fun handleData(data: NetAssetChartData?) {
        // A null netAssetList is not treated as empty, so only null data or an empty list reaches
        // the EMPTY state.
        if (data == null || data.netAssetList?.isEmpty() == true) {
            setState(IStateView.ViewState.EMPTY)
            profitLossCallback?.invoke(data?.pl ?: "--")
            return
        }

        profitLossCallback?.invoke(data.pl)
        // The chart is looked up on every update, so the fragment's view must already exist when
        // data arrives.
        getView()!!.findViewById<NetAssetChart>(R.id.netAssetChart)
            .setNetAssetData(data, data.totalCount, data.ignoreCount)
        setState(IStateView.ViewState.SUCCESS)
    }

    /**
     * The empty state shows a blank View.
     */
    override fun getEmptyView(): View? = View(activity)

    override fun getLoadingView(): View? {
        return LoadingView(activity!!).apply {
            setProgressBarRadius(24, getColorExt(R.color.re_text_3))
        }
    }

    override fun getErrorView(): View? {
        return LayoutInflater.from(activity).inflate(R.layout.trade_layout_net_error, null)
            .apply {
                // The error view is disabled.
                isEnabled = false
            }
    }

    fun changePeriod(period: String) {
        if (period.isBlank()) {
            return
        }
        // Re-selecting the current period is ignored, unlike changeCurrency, which sets LOADING
        // even for an unchanged currency.
        if (period == mPeriod) {
            return
        }
        mPeriod = period

        setState(IStateView.ViewState.LOADING)
    }

    fun changeCurrency(currency: String) {
        if (currency.isBlank()) {
            return
        }
        mCurrency = currency

        setState(IStateView.ViewState.LOADING)
    }
}
