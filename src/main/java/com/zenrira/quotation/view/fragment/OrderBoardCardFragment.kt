/*
 * Shows a buy and sell order board histogram for one asset inside a card, but only when
 * QuotModuleImpl.isRealTimeLevel accepts the asset; otherwise only a tip view is shown. initLayout
 * configures the chart and its OrderBoardChart child, registers observers on OrderBoardViewModel
 * and starts real-time updates. onLoadData then requests the board, and subscribe and unSubscribe
 * follow the current asset id. Each successful result sets the Y range and the maxValue and
 * minValue fields that the axis labels read, then passes the rows and previous close to the
 * histogram. changeAssetId and setOrderInfo do nothing until initialisation is done, and redraw
 * the chart.
 */
package com.zenrira.quotation.view.fragment

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.graphics.Paint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.asFloat
import com.zenrira.basemodule.helper.ColorHelper
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.chart.chartbase.ChartViewImpl
import com.zenrira.chart.chartbase.Coordinates
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.log.LogProxy
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.helper.chart.OrderBoardChart
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.viewmodel.OrderBoardViewModel
import com.zenrira.socket.view.SocketBaseFragment
import kotlinx.android.synthetic.main.quot_fragment_order_board_chart_in_card.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textSizeDimen

class OrderBoardCardFragment : SocketBaseFragment<OrderBoardViewModel>(), RefreshUiByPushListener {
    /**
     * When set to false, pushed board updates are ignored, while loaded results still draw.
     */
    override var refreshUiByPush: Boolean = true
    /**
     * Stays empty unless the assetId argument is present; a blank id skips the asset subscribe,
     * the unsubscribe and the board request.
     */
    private var mAssetId: String = ""
    override fun getLayoutResource(): Int {
        return R.layout.quot_fragment_order_board_chart_in_card
    }

    /**
     * Lazy, so it is built only when initLayout reaches the chart setup, which happens only for
     * real-time assets.
     */
    private val histogram by lazy { OrderBoardChart(activity) }
    /**
     * Read by autoSubscribeEnable and subscribe and changed by setSubscribeEnable; unSubscribe
     * ignores it.
     */
    private var mSubscribeEnable: Boolean = true
    override fun autoSubscribeEnable(): Boolean {
        return mSubscribeEnable
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun initLayout(view: View) {
        super.initLayout(view)
        mAssetId = arguments?.getString("assetId") ?: ""
        // Returning here skips chart setup, the data observers and the real-time update request,
        // so nothing ever draws for this asset.
        if (!QuotModuleImpl.isRealTimeLevel(activity, mAssetId)) {
            tvLv2Tip.visibility = View.VISIBLE
            chart.visibility = View.GONE
            return
        } else {
            tvLv2Tip.visibility = View.GONE
            chart.visibility = View.VISIBLE
        }

        // Zero inner lines plus hidden top, middle and bottom X lines leave the plot without
        // horizontal grid lines.
        chart.coordinates.xLineNums = 0
        chart.coordinates.yLineNums = 0
        val gridLineColor = ColorHelper.changeAlpha(ContextCompat.getColor(activity, R.color.re_text_1), 20)
        chart.coordinates.xLinePaint.color = gridLineColor
        chart.coordinates.yLinePaint.color = gridLineColor
        chart.coordinates.showMiddleXLine = false
        chart.coordinates.showTopXLine = false
        chart.coordinates.showBottomXLine = false
        with(chart.coordinates) {
            alignLeftTextRightWithLeftMargin = true
            alignTextWithLine = true
            forceTextInside = false
            marginTop = dip(3)
        }

        chart.addChild(histogram)

        val bottom = dip(10)
        chart.coordinates.marginBottom = bottom

        // Adds headroom above the tallest bar equal to 10% of the histogram's largest value, so a
        // maximum of 500 gives 50; no space is added below.
        chart.calExtraSpaceListener = object : ChartViewImpl.CalExtraSpaceListener {
            override fun onCalMaxSpace(): Float {
                return MathHelper.mulStr(histogram.maxDataValue, "0.1").asFloat()
            }

            override fun onCalMinSpace(): Float {
                return 0f
            }
        }

        val buyColor = ConfigCenter.getBuyColor(activity)
        val sellColor = ConfigCenter.getSellColor(activity)
        histogram.setColors(buyColor, sellColor, getColorExt(R.color.re_even), getColorExt(R.color.re_even))
        // Defaults to the deep histogram when the argument is missing, and this flag later decides
        // which range from the model sets the Y axis.
        histogram.showDeepHistogram = arguments?.getBoolean(SHOW_DEEP, true) ?: true
        // Builds five left labels from the range stored by the observer: with max 100 and min 20,
        // space is 20, so indexes 0 to 4 give 100, 80, 60, 40 and 20; a zero minimum is shown as
        // the plain string 0.
        chart.coordinates.coordinateScaleAdapter = object : Coordinates.CoordinateScaleAdapter {
            override fun getYLeftLabel(index: Int, labelNum: Int, textPaint: Paint, dataIndex: Int): String {
                textPaint.color = getColorExt(R.color.re_text_3)
                val space = (maxValue - minValue) / 4
                return when (index) {
                    0 -> QuotDisplayHelper.formatAmount("$maxValue", true)
                    1 -> QuotDisplayHelper.formatAmount("${minValue + 3 * space}", true)
                    2 -> QuotDisplayHelper.formatAmount("${minValue + 2 * space}", true)
                    3 -> QuotDisplayHelper.formatAmount("${minValue + space}", true)
                    4 -> if (minValue != 0f) QuotDisplayHelper.formatAmount("$minValue", true) else "0"
                    else -> ""
                }
            }

        }

        // Returning true consumes every touch on the chart, and the touched price is only logged.
        chart.setOnTouchListener { _, event ->
            val touchedPrice = histogram.getTouchedPrice(event)
            LogProxy.instant().error(">>>>>>>$touchedPrice")
            true
        }

        observeData()
        model.observeRealtimeUpdates(mAssetId)
        // The view stays in LOADING until the success or error observer changes the state.
        setState(IStateView.ViewState.LOADING)
    }

    override fun subscribe() {
        super.subscribe()
        // The base subscription runs before this check, so disabling stops only the asset
        // subscription.
        if (!mSubscribeEnable) {
            return
        }

        if (!mAssetId.isBlank()) {
            model.subscribeAsset(mAssetId)
        }
    }

    override fun unSubscribe() {
        super.unSubscribe()
        // 取消订阅当前界面涉及Asset的行情.
        if (!mAssetId.isBlank()) {
            model.unsubscribeAsset(mAssetId)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onLoadData() {
        super.onLoadData()
        // Without an asset id no request is made, and the view is marked SUCCESS at once.
        if (!mAssetId.isBlank())
            model.loadOrderBoard(mAssetId)
        else {
            setState(IStateView.ViewState.SUCCESS)
            val data by lazy {
                arrayListOf<OrderBoardViewModel.OrderBoardTransferData>()
            }

            data.apply {
                for (i in 1..10) {
                    data.add(OrderBoardViewModel.OrderBoardTransferData(index = i))
                }
            }
        }
    }

    /**
     * Replaces the default loading view with centred text that fills its container.
     */
    override fun getLoadingView(): View? {
        val textView = TextView(activity)
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        textView.gravity = Gravity.CENTER
        textView.textColor = getColorExt(R.color.re_text_3)
        textView.textSizeDimen = R.dimen.re_font_26
        textView.text = getString(R.string.quot_loading_order_board)
        return textView
    }

    private fun observeData() {
        (model as OrderBoardViewModel).boardLiveData.success.observe(this, Observer<OrderBoardViewModel.OrderBoardLiveData> { boardData ->
            if (boardData == null) {
                // A null board means there is no data, which is shown as EMPTY.
                setState(IStateView.ViewState.EMPTY)
            } else {
                // SUCCESS is set before the push check, so a skipped push still updates the state.
                setState(IStateView.ViewState.SUCCESS)

                // 推送的数据在不允许推送刷新界面时跳过
                if (boardData.push && !refreshUiByPush) return@Observer

                // maxValue and minValue must be set before invalidate, because the label adapter
                // reads them while drawing.
                if (histogram.showDeepHistogram) {
                    maxValue = boardData.maxDeep
                    minValue = boardData.minDeep
                    chart.setYMax(boardData.maxDeep)
                    chart.setYMin(boardData.minDeep)
                } else {
                    maxValue = boardData.maxVolume
                    minValue = boardData.minVolume
                    chart.setYMax(boardData.maxVolume)
                    chart.setYMin(boardData.minVolume)
                }

                histogram.setData(boardData.boardList)
                histogram.setPreClose(true, boardData.preClose)
                chart.invalidate()
            }
        })
        (model as OrderBoardViewModel).boardLiveData.error.observe(this, Observer<AppException> {
            setState(IStateView.ViewState.ERROR)
        })
    }

    fun changeAssetId(targetAssetId: String, isShowLoading: Boolean = false) {
        // Views may not exist before initialisation, so earlier calls are ignored.
        if (!isInitDone) return

        // The chart is set up only for a real-time first asset, and shown only for a real-time target.
        if (!QuotModuleImpl.isRealTimeLevel(activity, mAssetId) || !QuotModuleImpl.isRealTimeLevel(activity, targetAssetId.ifBlank { mAssetId })) {
            tvLv2Tip.visibility = View.VISIBLE
            chart.visibility = View.GONE
            return
        } else {
            tvLv2Tip.visibility = View.GONE
            chart.visibility = View.VISIBLE
        }

        // 如果切换了Asset
        val lastAssetId = mAssetId
        // A blank target keeps the current asset, and the old id is unsubscribed before it is
        // replaced.
        if (!targetAssetId.isBlank() && targetAssetId != mAssetId) {
            // 取消订阅上一个.
            model.unsubscribeAsset(mAssetId)
            mAssetId = targetAssetId
        }

        // 是否需要显示loading文字
        if (isShowLoading || lastAssetId != mAssetId) {
            // A changed asset only enters LOADING here with no onLoadData call; only an unchanged
            // asset is reloaded in place.
            setState(IStateView.ViewState.LOADING)
        } else {
            onLoadData()
        }
        // Runs on every path that reaches this line, so an unchanged asset is subscribed again.
        model.subscribeAsset(mAssetId)
    }

    /**
     * Written by the success observer and read by the Y label adapter; both stay 0 until the first
     * board arrives.
     */
    private var maxValue: Float = 0f
    private var minValue: Float = 0f

    /**
     * Draws a price line on the histogram from the order's price and volume, then redraws at once.
     */
    fun setOrderInfo(price: String, volume: String, isBuyAction: Boolean) {
        if (!isInitDone) return
        histogram.setPriceLine(price, volume.asFloat(), isBuyAction)
        chart.invalidate()
    }

    companion object {
        const val SHOW_DEEP = "show_deep"
        /**
         * Stores the id under assetId and the flag under the same key as SHOW_DEEP, which
         * initLayout reads back.
         */
        fun newInstance(assetId: String, showDeep: Boolean = true): OrderBoardCardFragment {
            return OrderBoardCardFragment().apply {
                val bundle = Bundle()
                bundle.putString("assetId", assetId)
                bundle.putBoolean("show_deep", showDeep)
                arguments = bundle
            }
        }
    }

    /**
     * Affects only subscriptions made after the call; unSubscribe does not check this flag.
     */
    fun setSubscribeEnable(enable: Boolean) {
        mSubscribeEnable = enable
    }

    override fun isFullScreenFragment(): Boolean {
        return false
    }

}
