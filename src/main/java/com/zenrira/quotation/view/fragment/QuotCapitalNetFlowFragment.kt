/*
 * Shows one asset's capital net flow chart and keeps it current through CapitalNetFlowVM, using
 * both requested and pushed data. newInstance stores the asset id in the arguments. initLayout
 * reads it, sets up the chart axes, registers observers, starts push observation and issues the
 * first request. subscribe and unSubscribe request and release the asset. Each accepted result is
 * stored in mCapitalNetFlow and drawn, and the right-axis labels read that stored value when
 * drawn. A reset signal zeroes the stored data in place and redraws the chart.
 */
package com.zenrira.quotation.view.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.arch.lifecycle.Observer
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.chart.chartbase.Coordinates
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.helper.chart.QuotCapitalNetFlowChart
import com.zenrira.quotation.repo.enumdef.Currency
import com.zenrira.quotation.viewmodel.CapitalNetFlowVM
import com.zenrira.socket.view.SocketBaseFragment
import kotlinx.android.synthetic.main.quot_fragment_capital_net_flow.*
import org.jetbrains.anko.dip

class QuotCapitalNetFlowFragment : SocketBaseFragment<CapitalNetFlowVM>(), RefreshUiByPushListener {
    override fun getLayoutResource(): Int =
        R.layout.quot_fragment_capital_net_flow

    /**
     * Holds the last accepted result. While it is null, every right-axis label formats an empty
     * string.
     */
    private var mCapitalNetFlow: CapitalNetFlowVM.CapitalNetFlowWrapper? = null
    private var mAssetId: String = ""
    /**
     * When false, pushed results are ignored, but results from requests still update the chart.
     */
    override var refreshUiByPush: Boolean = true

    override fun initLayout(view: View) {
        super.initLayout(view)
        // A missing argument becomes "". The guards in subscribe, unSubscribe and onLoadData treat
        // "" like "--", as no asset, and skip the model call.
        mAssetId = arguments?.getString("assetId") ?: ""
        initView()
        addObserver()
        model.observePushData()
        onLoadData()
    }

    override fun subscribe() {
        super.subscribe()
        if (mAssetId.isBlank() || mAssetId == "--") return
        model.requestCapitalNetFlow(mAssetId)
    }

    override fun unSubscribe() {
        super.unSubscribe()
        if (mAssetId.isBlank() || mAssetId == "--") return
        model.unsubscribeAsset(mAssetId)
    }

    private fun initView() {
        //流图
        netFlowChart.coordinates.marginTop = activity.dip(10)
        netFlowChart.coordinates.marginBottom = activity.dip(45)
        netFlowChart.coordinates.setCoordinateMargin(activity.dip(16), activity.dip(40))
        netFlowChart.coordinates.rightTextAlignLeft = true
        netFlowChart.coordinates.coordinateScaleAdapter = object : Coordinates.CoordinateScaleAdapter {
            override fun getXBottomLabel(index: Int, labelNum: Int, textPaint: Paint, dataIndex: Int): String {
                textPaint.color = getColorExt(activity, R.color.re_text_3)
                textPaint.textSize = resources.getDimension(R.dimen.re_font_20)
                // Bottom axis labels: index 0 shows the open time, index 2 the close time, and
                // every other index is blank.
                return when (index) {
                    0 -> getString(R.string.quot_hk_open_time)
                    1 -> ""
                    2 -> getString(R.string.quot_hk_close_time)
                    else -> ""
                }
            }

            override fun getYRightLabel(index: Int, labelNum: Int, textPaint: Paint, dataIndex: Int): String {
                textPaint.color = getColorExt(activity, R.color.re_text_3)
                textPaint.textSize = resources.getDimension(R.dimen.re_font_16)
                // Right axis labels: index 0 shows maxY, indexes 1 to 3 show the three
                // intermediate labels, and index 4 shows minY, each formatted as an amount.
                return when (index) {
                    0 -> QuotDisplayHelper.formatAmount(mCapitalNetFlow?.maxY ?: "")
                    1 -> QuotDisplayHelper.formatAmount(mCapitalNetFlow?.onePriceLabel ?: "")
                    2 -> QuotDisplayHelper.formatAmount(mCapitalNetFlow?.twoPriceLabel ?: "")
                    3 -> QuotDisplayHelper.formatAmount(mCapitalNetFlow?.threePriceLabel ?: "")
                    4 -> QuotDisplayHelper.formatAmount(mCapitalNetFlow?.minY ?: "")
                    else -> ""
                }
            }
        }
    }

    private fun addObserver() {
        model.liveDataCapitalNetFlow.run {
            success.observe(this@QuotCapitalNetFlowFragment, Observer {
                it?.let { capitalNetFlow ->
                    if (mAssetId != capitalNetFlow.assetId) return@Observer
                    if (capitalNetFlow.isPush && !refreshUiByPush) return@Observer
                    mCapitalNetFlow = capitalNetFlow
                    netFlowChart.setChartData(capitalNetFlow.priceList, capitalNetFlow.maxPrice, capitalNetFlow.minPrice, capitalNetFlow.extraPriceSpace)
                    // Pushed updates only redraw the chart. The currency unit is set only by
                    // results from requests. "CCY" and CNY both show the CNY unit, and any unknown
                    // currency shows "--".
                    if (capitalNetFlow.isPush) return@let
                    when (capitalNetFlow.ccy) {
                        "CCY", Currency.CNY.toString() -> tvUnit.text = getString(R.string.quot_unit, getString(R.string.quot_currency_cny))
                        "USD" -> tvUnit.text = getString(R.string.quot_unit, getString(R.string.quot_currency_us))
                        "HKD" -> tvUnit.text = getString(R.string.quot_unit, getString(R.string.quot_currency_hk))
                        else -> tvUnit.text = "--"
                    }
                }
                // Reached for a null value or an accepted result. Filtered results return earlier
                // and never reach this call.
                setState(IStateView.ViewState.SUCCESS)
            })
        }
        // Errors also switch to SUCCESS, so the last drawn chart stays visible.
        model.liveDataCapitalNetFlow.error.observe(this@QuotCapitalNetFlowFragment, Observer {
            setState(IStateView.ViewState.SUCCESS)
        })
        model.resetLiveData.observe(this, Observer {
            // Does nothing if no result has been accepted yet. Otherwise it clears the stored
            // object in place, so the chart and the right-axis labels both fall back to "0"
            // values.
            mCapitalNetFlow?.let { capitalNetFlow ->
                capitalNetFlow.apply {
                    priceList = ArrayList()
                    maxPrice = "0"
                    minPrice = "0"
                    maxY = "0"
                    minY = "0"
                    onePriceLabel = "0"
                    twoPriceLabel = "0"
                    threePriceLabel = "0"
                    extraPriceSpace = "0"
                    lastTimestamp = 0
                }
                netFlowChart.setChartData(capitalNetFlow.priceList, capitalNetFlow.maxPrice, capitalNetFlow.minPrice, capitalNetFlow.extraPriceSpace)
            }
        })
    }

    override fun onRefresh() {
        super.onRefresh()
        // Re-requests through onLoadData, so the same asset-id guard applies.
        onLoadData()
    }

    override fun onLoadData() {
        super.onLoadData()
        if (mAssetId.isBlank() || mAssetId == "--") return
        model.requestCapitalNetFlow(mAssetId)
    }

    companion object {
        fun newInstance(assetId: String): QuotCapitalNetFlowFragment {
            val fragment = QuotCapitalNetFlowFragment()
            val bundle = Bundle()
            // Uses the "assetId" key that initLayout reads back.
            bundle.putString("assetId", assetId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
