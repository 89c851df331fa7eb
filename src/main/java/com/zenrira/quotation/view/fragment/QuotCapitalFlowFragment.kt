/*
 * Shows the capital flow of one asset: a ring chart, buy and sell histograms split into big,
 * middle and little orders, the active buy, active sell and net buy amounts, and a currency unit
 * label. newInstance stores the asset id in the arguments, and initLayout reads it back.
 * initLayout then sets up the charts, registers the observers and points the model at that asset.
 * Results from onLoadData or onRefresh, and pushed updates after subscribe, all arrive through the
 * model's success LiveData and are drawn by onSuccess. clearSignal zeroes the charts and amounts
 * instead.
 */
package com.zenrira.quotation.view.fragment

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.view.View
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.error.AppException
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.helper.chart.RingView
import com.zenrira.quotation.helper.chart.SimpleHistogramView
import com.zenrira.quotation.repo.enumdef.Currency
import com.zenrira.quotation.viewmodel.CapitalFlowVM
import com.zenrira.socket.view.SocketBaseFragment

/**
 * 资金流动
 */
class QuotCapitalFlowFragment : SocketBaseFragment<CapitalFlowVM>(), RefreshUiByPushListener {

    override fun getLayoutResource(): Int = R.layout.quot_fragment_capital_flow

    /**
     * Filled once in initLayout and then reused by subscribe, unSubscribe and onLoadData, so all
     * of them address the same asset.
     */
    private var mAssetId: String = ""

    /**
     * When false, onSuccess drops wrappers flagged isPush, so only explicit loads repaint the
     * screen.
     */
    override var refreshUiByPush: Boolean = true

    override fun initLayout(view: View) {
        super.initLayout(view)

        // With no arguments or no id, this falls back to the empty string, and that empty id is
        // what gets passed to the model.
        mAssetId = arguments?.getString(ARG_ASSET_ID) ?: ""

        initView()
        addObserver()

        // This only binds the model to the asset. The actual fetch is started in onLoadData.
        model.observeCapitalFlow(mAssetId)
    }

    //订阅
    override fun subscribe() {
        super.subscribe()
        // Always paired with unsubscribeAsset below, using the same mAssetId.
        model.subscribeAsset(mAssetId)
    }

    //取消订阅
    override fun unSubscribe() {
        super.unSubscribe()
        model.unsubscribeAsset(mAssetId)
    }

    override fun onRefresh() {
        super.onRefresh()
        // A refresh reuses the load path, so its result comes back through
        // liveDataCapitalFlow.success like a first load does.
        onLoadData()
    }

    /**
     * 初始化view
     */
    private fun initView() {
        // The label order is big, middle, little. Both histograms share this list, so each colour
        // list and each data list must follow the same order.
        val histogramItems = arrayListOf(
                getString(R.string.quot_big_order),
                getString(R.string.quot_middle_order),
                getString(R.string.quot_little_order)
        )

        view.findViewById<SimpleHistogramView>(R.id.histogramBuy).apply {
            setLineColor(ConfigCenter.getRiseColor(activity))
            setLabel(histogramItems)
            // Indices 0x01 to 0x03 colour the buy bars. The sell histogram uses 0x04 to 0x06, one
            // per label in the same order.
            setColors(arrayListOf(
                    model.getColorForIndex(0x01),
                    model.getColorForIndex(0x02),
                    model.getColorForIndex(0x03)
            ))
        }

        view.findViewById<SimpleHistogramView>(R.id.histogramSell).apply {
            setLineColor(ConfigCenter.getFallColor(activity))
            setLabel(histogramItems)
            setColors(arrayListOf(
                    model.getColorForIndex(0x04),
                    model.getColorForIndex(0x05),
                    model.getColorForIndex(0x06)
            ))
        }

        view.findViewById<RingView>(R.id.ringView).mSmallRoundWidth = 0

        view.findViewById<AppCompatTextView>(R.id.tvCapitalFlow).setOnClickListener {
            // The help dialog goes through childFragmentManager, so it is tied to this fragment
            // rather than to the activity. Its tag is empty.
            QuotCapitalFlowHelpDialogFragment().show(childFragmentManager, "")
        }
    }

    private fun addObserver() {
        model.liveDataCapitalFlow.success.observe(this, Observer {
            onSuccess(it)
        })
        model.liveDataCapitalFlow.error.observe(this, Observer {
            onError(it)
        })
        // clearSignal is observed apart from the load result. It is handled only by zeroing the
        // widgets.
        model.clearSignal.observe(this, Observer {
            onEmptyState(it)
        })
    }

    private fun onSuccess(capitalFlowWrapper: CapitalFlowVM.CapitalFlowWrapper?) {
        if (capitalFlowWrapper != null) {
            // For example, if isPush is true and refreshUiByPush is false, the method returns
            // before touching any view, and the view state is not changed either.
            if (capitalFlowWrapper.isPush && !refreshUiByPush) return

            view.findViewById<RingView>(R.id.ringView).updateData(capitalFlowWrapper.ringViewData)

            view.findViewById<SimpleHistogramView>(R.id.histogramBuy).setData(capitalFlowWrapper.buyHistogramData)

            view.findViewById<SimpleHistogramView>(R.id.histogramSell).setData(capitalFlowWrapper.sellHistogramData)

            view.findViewById<AppCompatTextView>(R.id.tvActiveBuy).text = QuotDisplayHelper.formatAmount(capitalFlowWrapper.activeBuy)

            view.findViewById<AppCompatTextView>(R.id.tvActiveBuy).setTextColor(ConfigCenter.getRiseColor(activity))

            view.findViewById<AppCompatTextView>(R.id.tvActiveSell).text = QuotDisplayHelper.formatAmount(capitalFlowWrapper.activeSell)

            view.findViewById<AppCompatTextView>(R.id.tvActiveSell).setTextColor(ConfigCenter.getFallColor(activity))

            view.findViewById<AppCompatTextView>(R.id.tvNetBuyAmount).text =
                    QuotDisplayHelper.formatAmount(capitalFlowWrapper.netBuyAmount)

            // netBuyAmount, the string "0" and the neutral re_text_2 colour go to
            // QuotDisplayHelper.resolveColor. Unlike the fixed rise and fall colours of the two
            // texts above, this colour depends on the value.
            view.findViewById<AppCompatTextView>(R.id.tvNetBuyAmount).setTextColor(QuotDisplayHelper.resolveColor(
                    capitalFlowWrapper.netBuyAmount,
                    "0",
                    activity.getColorExt(R.color.re_text_2)
            ))

            // "HKD" and "USD" map to their own unit labels. Both "CCY" and the string form of
            // Currency.CNY show the CNY unit. Any other code, for example "JPY", shows "--".
            when (capitalFlowWrapper.ccy) {
                "HKD" -> {
                    view.findViewById<AppCompatTextView>(R.id.tvCCY).text =
                            getString(R.string.quot_unit, getString(R.string.quot_currency_hk))
                }
                "USD" -> {
                    view.findViewById<AppCompatTextView>(R.id.tvCCY).text =
                            getString(R.string.quot_unit, getString(R.string.quot_currency_us))
                }
                "CCY", Currency.CNY.toString() -> {
                    view.findViewById<AppCompatTextView>(R.id.tvCCY).text =
                            getString(R.string.quot_unit, getString(R.string.quot_currency_cny))
                }
                else -> {
                    view.findViewById<AppCompatTextView>(R.id.tvCCY).text =
                            "--"
                }
            }

            // This is reached only with a non-null wrapper that was not skipped as a push.
            setState(IStateView.ViewState.SUCCESS)
        }
    }

    private fun onError(exceptionResult: AppException?) {
        // An error also reports SUCCESS, so no error state is shown and the previously drawn
        // values stay on screen.
        setState(IStateView.ViewState.SUCCESS)
    }

    private fun onEmptyState(b: Boolean?) {
        // Zeroes the charts and amounts in the neutral re_text_2 colour. tvCCY and the view state
        // are left untouched, so the last currency label remains.
        view.findViewById<RingView>(R.id.ringView).updateData(ArrayList())

        // Three zero bars, one for each of the three labels set in initView.
        view.findViewById<SimpleHistogramView>(R.id.histogramBuy).setData(arrayListOf(
                SimpleHistogramView.HistogramData("0.00", 0f),
                SimpleHistogramView.HistogramData("0.00", 0f),
                SimpleHistogramView.HistogramData("0.00", 0f)
        ))

        view.findViewById<SimpleHistogramView>(R.id.histogramSell).setData(arrayListOf(
                SimpleHistogramView.HistogramData("0.00", 0f),
                SimpleHistogramView.HistogramData("0.00", 0f),
                SimpleHistogramView.HistogramData("0.00", 0f)
        ))

        view.findViewById<AppCompatTextView>(R.id.tvActiveBuy).text =
                QuotDisplayHelper.formatAmount("0.00")

        view.findViewById<AppCompatTextView>(R.id.tvActiveBuy).setTextColor(
                getColorExt(R.color.re_text_2)
        )

        view.findViewById<AppCompatTextView>(R.id.tvActiveSell).text =
                QuotDisplayHelper.formatAmount("0.00")

        view.findViewById<AppCompatTextView>(R.id.tvActiveSell).setTextColor(
                getColorExt(R.color.re_text_2)
        )

        view.findViewById<AppCompatTextView>(R.id.tvNetBuyAmount).text =
                QuotDisplayHelper.formatAmount("0.00")

        view.findViewById<AppCompatTextView>(R.id.tvNetBuyAmount).setTextColor(
                getColorExt(R.color.re_text_2)
        )
    }

    override fun onLoadData() {
        super.onLoadData()
        // The result is delivered through the success and error LiveData observed in addObserver,
        // not returned here.
        model.loadCapitalFlow(mAssetId)
    }

    companion object {
        private const val ARG_ASSET_ID = "assetId"

        /**
         * The id is put in the arguments Bundle, which Android keeps when it recreates the
         * fragment.
         */
        fun newInstance(assetId: String): QuotCapitalFlowFragment {
            return QuotCapitalFlowFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ASSET_ID, assetId)
                }
            }
        }
    }

    override fun isLazyLoadEnable(): Boolean = true
}
