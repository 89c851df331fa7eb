/*
 * Shows an order book for one asset as a list of bid and ask levels, with a header histogram chart
 * above the rows. newInstance packs the settings into the arguments, and initLayout reads them
 * back and wires the list, adapter, header chart, axis labels and help footer. It then registers
 * the observers and starts the model's realtime updates. Board and broker results from the view
 * model flow through observeData into the histogram and the adapter. The current Y range sits in
 * maxValue and minValue, which the board observer, switchDeepChart and the axis label adapter all
 * share. The public setters act only after init and only for real-time-level assets.
 */
package com.zenrira.quotation.view.fragment

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.util.ListUpdateCallback
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.appframework.ext.removeSelfFromParent
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.ext.asFloat
import com.zenrira.basemodule.helper.ColorHelper
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.chart.chartbase.ChartViewImpl
import com.zenrira.chart.chartbase.Coordinates
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.bean.BuySellBroker
import com.zenrira.quotation.helper.chart.OrderBoardChart
import com.zenrira.quotation.helper.chart.QuotationMarkerChartView
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.view.adapter.OrderBoardAdapter
import com.zenrira.quotation.viewmodel.OrderBoardViewModel
import com.zenrira.socket.view.SocketBaseFragment

import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textSizeDimen

/**
 *     desc   : 盘口列表
 */

class OrderBoardChartFragment : SocketBaseFragment<OrderBoardViewModel>(), RefreshUiByPushListener {
    /**
     * Argument keys shared by newInstance and initLayout; the asset id and target type use the
     * literal keys "assetId" and "target_type" instead.
     */
    companion object {

        const val COUNT = "count"
        const val NESTED_SCROLL = "nested_scroll"
        const val SHOW_DEEP = "show_deep"
        const val CLICK_TO_EXPAND = "click_to_expand"

        const val SHOW_TEN_BOARD_HELP = "show_ten_board_help"
        /**
         * Writes every argument, including COUNT, so the getOrderBoardLevel fallback in initLayout
         * only applies to instances built without this factory.
         */
        fun newInstance(
            assetId: String,
            count: Int = 10,
            nestedScroll: Boolean = true,
            showDeep: Boolean = true,
            clickToExpand: Boolean = false,
            showTenBoardHelp: Boolean = true,
            targetType:String = ""
        ): OrderBoardChartFragment {
            return OrderBoardChartFragment().apply {
                arguments = Bundle().apply {
                    putString("assetId", assetId)
                    putInt(COUNT, count)
                    putBoolean(NESTED_SCROLL, nestedScroll)
                    putString("target_type",targetType)
                    putBoolean(SHOW_DEEP, showDeep)
                    putBoolean(CLICK_TO_EXPAND, clickToExpand)
                    putBoolean(SHOW_TEN_BOARD_HELP, showTenBoardHelp)
                }
            }
        }
    }

    /**
     * When false, the observers drop results whose push flag is set, so only explicit loads
     * repaint the board.
     */
    override var refreshUiByPush = true
    private var mAssetId = ""
    private var mTargetType = ""
    /**
     * Assigned only after the real-time check in initLayout succeeds. The public setters check
     * isRealTimeLevel and isInitDone before touching it.
     */
    private lateinit var chart: QuotationMarkerChartView
    private var headMaxBuyPrice: TextView? = null
    private var headMaxSellPrice: TextView? = null

    /**
     * Created with the activity on first use and attached to the chart as a child in initLayout.
     */
    private val histogram by lazy {
        OrderBoardChart(activity)
    }
    private val adapter = OrderBoardAdapter()
    private var clickToExpand = false
    /**
     * Receives a freshly built, positioned TextView each time the user taps a price cell or the
     * chart, for observers to overlay.
     */
    var liveDataPrice = MutableLiveData<TextView>()
    /**
     * Current Y range mirrored into the chart. It is taken from the deep or the volume fields
     * depending on showDeepHistogram, and the left axis labels are computed from it.
     */
    private var maxValue = 0f
    private var minValue = 0f

    override fun getLayoutResource(): Int = R.layout.quot_fragment_order_board_chart
    @SuppressLint("ClickableViewAccessibility")
    override fun initLayout(view: View) {
        super.initLayout(view)
        mAssetId = arguments?.getString("assetId") ?: ""
        mTargetType = arguments?.getString("target_type")?:""
        clickToExpand = arguments?.getBoolean(CLICK_TO_EXPAND) ?: false
        // This overwrites the field's initializer, so with no arguments the help footer is off.
        mShowTenBoardHelp = arguments?.getBoolean(SHOW_TEN_BOARD_HELP) ?: false


        // A non-blank asset without real-time level gets the upgrade placeholder and an early
        // return. That skips the chart setup, the observers and the loading state, so nothing is
        // drawn.
        if (mAssetId.isNotEmpty()){
            if (!QuotModuleImpl.isRealTimeLevel(activity,mAssetId)){
                this.view.findViewById<ImageView>(R.id.clBoardLv2).visibility = View.VISIBLE
                this.view.findViewById<RecyclerView>(R.id.rvOrderBoard).visibility = View.GONE
                return
            }
        }

        // In expand mode the overlay toggles the adapter between expanded and collapsed. The first
        // expansion also retires the help footer: it writes false to "ten_board_help" and drops
        // the footer.
        if (clickToExpand) {
            this.view.findViewById<View>(R.id.viewAlignRecycler).setOnClickListener {
                if (adapter.isExpanded) {
                    adapter.collapseAll()
                } else {
                    adapter.expandAll()

                    (activity.getSharedPreferencesValue("ten_board_help", Boolean::class.javaObjectType, true, "Common") as? Boolean).let {
                        if (it == true) {
                            putSharedPreferencesValue("ten_board_help", false)
                            adapter.removeAllFooterView()
                            // The 10dp bottom padding replaces the 5dp used while the footer is
                            // shown.
                            this.view.findViewById<FrameLayout>(R.id.flBoardRoot).setPadding(0, 0, 0, activity.dip(10))
                        }
                    }
                }
            }
        } else {
            // Without expand mode the overlay loses its listener, is disabled and is detached from
            // its parent.
            this.view.findViewById<View>(R.id.viewAlignRecycler).setOnClickListener(null)
            this.view.findViewById<View>(R.id.viewAlignRecycler).apply {
                isEnabled = false
                removeSelfFromParent()
            }
        }

        this.view.findViewById<RecyclerView>(R.id.rvOrderBoard).apply {
            isNestedScrollingEnabled = arguments?.getBoolean(NESTED_SCROLL, true) ?: true
        }
        // Used only when the arguments lack COUNT.
        val defaultMaxLevel = QuotDisplayHelper.getOrderBoardLevel(mAssetId)
        adapter.visibleCount = arguments?.getInt(COUNT, defaultMaxLevel) ?: defaultMaxLevel
        adapter.priceUnit = mAssetId
        adapter.priceScale = mTargetType
        // Adapter positions include header rows, so headerLayoutCount is added to find the tapped
        // row's price TextView. A copy is placed at the same screen spot. Its y converts the
        // window coordinate to content coordinates: a window y of 500 with content top 0 and
        // frame.top 72 gives 428.
        adapter.setOnItemChildClickListener { adapter2, view, position ->
            when (view.id) {
                R.id.viewBuy -> {
                    (adapter.getViewByPosition(this.view.findViewById<RecyclerView>(R.id.rvOrderBoard), position + adapter.headerLayoutCount, R.id.tvBuyPrice) as TextView?)?.let {
                        var pictureLocation = IntArray(2)
                        it.getLocationInWindow(pictureLocation)

                        val frame = Rect()

                        activity.window.decorView.getWindowVisibleDisplayFrame(frame)
                        val rightFlow = TextView(activity).apply {
                            gravity = Gravity.END
                            text = it.text
                            setTextColor(it.textColors)
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, it.textSize)
                            x = pictureLocation[0].toFloat()
                            y = pictureLocation[1].toFloat() - activity.window.findViewById<View>(Window.ID_ANDROID_CONTENT).top - frame.top
                        }
                        liveDataPrice.value = rightFlow
                    }
                }
                R.id.viewSell -> {
                    (adapter.getViewByPosition(this.view.findViewById<RecyclerView>(R.id.rvOrderBoard), position + adapter.headerLayoutCount, R.id.tvSellPrice) as TextView?)?.let {
                        var pictureLocation = IntArray(2)
                        it.getLocationInWindow(pictureLocation)

                        val frame = Rect()

                        activity.window.decorView.getWindowVisibleDisplayFrame(frame)

                        val rightFlow = TextView(activity).apply {
                            // Sell prices are start-aligned, while buy prices at the other branch
                            // are end-aligned.
                            gravity = Gravity.START
                            text = it.text
                            setTextColor(it.textColors)
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, it.textSize)
                            x = pictureLocation[0].toFloat()
                            y = pictureLocation[1].toFloat() - activity.window.findViewById<View>(Window.ID_ANDROID_CONTENT).top - frame.top
                        }
                        liveDataPrice.value = rightFlow
                    }
                }
            }
        }

        // The footer appears only for non-A-share assets with the help flag on, and only while the
        // "Common" preference is still true; a null read counts as not true.
        if (!QuotDisplayHelper.isAShare(mAssetId) && mShowTenBoardHelp) {
            (activity.getSharedPreferencesValue("ten_board_help", Boolean::class.javaObjectType, true, "Common") as? Boolean).let {
                if (it == true) {
                    adapter.removeAllFooterView()
                    adapter.addFooterView(LayoutInflater.from(activity).inflate(R.layout.quot_layout_footer_order_board, null))
                    this.view.findViewById<FrameLayout>(R.id.flBoardRoot).setPadding(0, 0, 0, activity.dip(5))
                }
            }
        } else {
            adapter.removeAllFooterView()
        }

        // The header holds the chart and the two max-price texts and scrolls with the rows.
        // Clearing headers first keeps exactly one, which the +1 offsets in observeData rely on.
        val header: View = LayoutInflater.from(activity).inflate(R.layout.quot_order_board_header, null)

        chart = header.findViewById<View>(R.id.chart) as QuotationMarkerChartView
        headMaxBuyPrice = header.findViewById<View>(R.id.tvBuyPriceMax) as TextView
        headMaxSellPrice = header.findViewById<View>(R.id.tvSellPriceMax) as TextView
        this.view.findViewById<RecyclerView>(R.id.rvOrderBoard).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@OrderBoardChartFragment.adapter
        }
        adapter.removeAllHeaderView()
        adapter.addHeaderView(header)
        // The histogram maps the touch to a price; null or blank results are ignored. Returning
        // true consumes every touch on the chart. The label's y is the chart's window top minus
        // its height plus the touch y: top 300, height 200 and touch 50 give 150.
        chart.setOnTouchListener { view, motionEvent ->
            histogram.getTouchedPrice(motionEvent)?.let {
                if (it.isNotBlank()) {
                    var pictureLocation = IntArray(2)
                    view.getLocationInWindow(pictureLocation)
                    val rightFlow = TextView(activity).apply {
                        gravity = Gravity.START
                        text = QuotDisplayHelper.formatPrice(it, mAssetId, forceTwoDecimal = QuotDisplayHelper.isEtfType(mTargetType))
                        setTextColor(getColorExt(R.color.re_text_2))
                        textSize = 12f
                        x = motionEvent.x
                        y = pictureLocation[1].toFloat() - view.measuredHeight + motionEvent.y
                    }
                    liveDataPrice.value = rightFlow
                }
            }
            true
        }
        chart.coordinates.apply {
            setXLineNums(5)
            setYLineNums(2)
        }

        chart.coordinates.apply {
            // Grid lines use re_text_1 with its alpha changed to 20 through ColorHelper.
            xLinePaint.color = ColorHelper.changeAlpha(ContextCompat.getColor(activity, R.color.re_text_1), 20)
            yLinePaint.color = ColorHelper.changeAlpha(ContextCompat.getColor(activity, R.color.re_text_1), 20)
            setShowMiddleXLine(false)
            alignLeftTextRightWithLeftMargin = true
            alignTextWithLine = true
            forceTextInside = false
            marginTop = activity.dip(3)
        }

        chart.addChild(histogram)
        chart.coordinates.setMarginBottom(activity.dip(6))
        chart.setMargin(activity.dip(27), 0)


        // Reserves headroom above the data equal to a tenth of the histogram's largest value,
        // multiplied as strings. For example, "5000" yields 500f. No space is added below.
        chart.setCalExtraSpaceListener(object : ChartViewImpl.CalExtraSpaceListener {
            override fun onCalMaxSpace(): Float {
                return MathHelper.mulStr(histogram.getMaxDataValue(), "0.1").asFloat()
            }

            override fun onCalMinSpace(): Float {
                return 0f
            }
        })

        val buyColor = ConfigCenter.getBuyColor(activity)
        val sellColor = ConfigCenter.getSellColor(activity)
        histogram.setColors(buyColor, sellColor, getColorExt( R.color.re_even), getColorExt(R.color.re_even))

        // Chooses deep or volume mode; the board observer and switchDeepChart read this flag to
        // pick the range.
        histogram.showDeepHistogram = arguments?.getBoolean(SHOW_DEEP, true) ?: true
        // Index 0 is the top label and index 4 the bottom, stepping by a quarter of the range.
        // With max 1000 and min 200, diff is 200 and the labels read 1000, 800, 600, 400, 200. A
        // zero minimum prints "0", and other indexes get no text.
        chart.coordinates.setCoordinateScaleAdapter(object : Coordinates.CoordinateScaleAdapter {
            override fun getYLeftLabel(index: Int, labelNum: Int, textPaint: Paint, dataIndex: Int): String {
                textPaint.color = getColorExt(R.color.re_text_3)
                val diff = (maxValue - minValue) / 4
                return when (index) {
                    0 -> {
                        QuotDisplayHelper.formatAmount(maxValue.toString(), true)
                    }
                    1 -> {

                        QuotDisplayHelper.formatAmount((minValue + diff * 3).toString(), true)
                    }
                    2 -> {
                        QuotDisplayHelper.formatAmount((minValue + diff * 2).toString(), true)
                    }
                    3 -> {
                        QuotDisplayHelper.formatAmount((minValue + diff).toString(), true)
                    }
                    4 -> {
                        if (minValue != 0f) {
                            QuotDisplayHelper.formatAmount(minValue.toString(), true)
                        } else {
                            "0"
                        }
                    }
                    else -> ""
                }
            }
        })


        // Without an animator, rows change in place on each update instead of animating.
        this.view.findViewById<RecyclerView>(R.id.rvOrderBoard).itemAnimator = null

        // Observers are registered before realtime updates start. The view stays LOADING until the
        // board observer or showEmptyData sets SUCCESS.
        observeData()
        model.observeRealtimeUpdates(mAssetId)

        setState(IStateView.ViewState.LOADING)
    }

    private var mShowTenBoardHelp: Boolean = true

    /**
     * A blank asset id skips the socket subscription; unSubscribe mirrors this.
     */
    override fun subscribe() {
        super.subscribe()
        if (mAssetId.isNotBlank()) {
            model.subscribeAsset(mAssetId)
        }
    }

    override fun unSubscribe() {
        super.unSubscribe()
        if (mAssetId.isNotBlank()) {
            model.unsubscribeAsset(mAssetId)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onLoadData() {
        super.onLoadData()
        if (mAssetId.isNotBlank()){
            model.loadOrderBoard(mAssetId)
            model.loadBrokerQueue(mAssetId)
        }else{
            showEmptyData()
        }

    }

    override fun onRefresh() {
        super.onRefresh()
        onLoadData()
    }

    /**
     * Fills ten empty rows indexed 1 to 10 and fixed header text, and sets SUCCESS so the loading
     * view goes away.
     */
    private fun showEmptyData() {
        setState(IStateView.ViewState.SUCCESS)
        val boardRows by lazy {
            ArrayList<OrderBoardViewModel.OrderBoardTransferData>()
        }
        for (i in 1..10) {
            boardRows.add(OrderBoardViewModel.OrderBoardTransferData(index = i))
        }
        headMaxSellPrice?.text = "300.000"
        headMaxBuyPrice?.text = "300.000"
        adapter.setNewData(boardRows)
    }

    override fun getLoadingView(): View? {
        return TextView(activity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER
            textColor = getColorExt(R.color.re_text_3)
            textSizeDimen = R.dimen.re_font_26
            text = getString(R.string.quot_loading_order_board)
        }
    }

    private fun observeData() {

        // A null or empty board falls back to placeholder rows. SUCCESS is set before the push
        // check, so a dropped push still ends the loading state.
        model.boardLiveData.success.observe(this, Observer {
            if (it != null && it.boardList.isNotEmpty()){
                setState(IStateView.ViewState.SUCCESS)
                if (it.push && !refreshUiByPush) return@Observer
                if (histogram.showDeepHistogram) {
                    maxValue = it.maxDeep
                    minValue = it.minDeep
                    chart.setYMax(it.maxDeep)
                    chart.setYMin(it.minDeep)
                } else {
                    maxValue = it.maxVolume
                    minValue = it.minVolume
                    chart.setYMax(it.maxVolume)
                    chart.setYMin(it.minVolume)
                }

                histogram.setData(it.boardList)
                chart.invalidate()

                // Both header texts show the larger of the first row's buy price and the last
                // row's sell price. For example, buy 10.5 and sell 10.8 show 10.8.
                maxOf(it.boardList[0].buyPrice.asFloat(), it.boardList.last().sellPrice.asFloat()).toString().let {
                    headMaxSellPrice?.text = QuotDisplayHelper.formatPrice(it, mAssetId, forceTwoDecimal = QuotDisplayHelper.isEtfType(mTargetType))
                    headMaxBuyPrice?.text = QuotDisplayHelper.formatPrice(it, mAssetId, forceTwoDecimal = QuotDisplayHelper.isEtfType(mTargetType))
                }
                adapter.basePrice = it.preClose
                // Diff positions count data rows only, so each is shifted by one for the single
                // header view. Without a diff result, the whole list is replaced and redrawn.
                it.diffResult?.also { result ->
                    result.dispatchUpdatesTo(object : ListUpdateCallback {
                        override fun onChanged(position: Int, count: Int, payload: Any?) {
                            adapter.notifyItemRangeChanged(position + 1, count, payload)
                        }

                        override fun onMoved(fromPosition: Int, toPosition: Int) {
                            adapter.notifyItemMoved(fromPosition + 1, toPosition + 1)
                        }

                        override fun onInserted(position: Int, count: Int) {
                            adapter.notifyItemRangeInserted(position + 1, count)
                        }

                        override fun onRemoved(position: Int, count: Int) {
                            adapter.notifyItemRangeRemoved(position + 1, count)
                        }

                    })
                    adapter.updateOrders(it.boardList)
                }
                        ?: run {
                            adapter.updateOrders(it.boardList)
                            adapter.notifyDataSetChanged()
                        }
            }else{
                showEmptyData()
            }
        })

        // Broker results follow the same push gate and always trigger a full redraw.
        model.brokerLiveData.success.observe(this, Observer {
            it?.let {
                if (it.push && !refreshUiByPush) return@Observer
                adapter.updateBrokers(it.buySellBrokers.toMutableList<List<BuySellBroker>>())
                adapter.notifyDataSetChanged()
            }
        })

        // Only board errors switch to the error state; broker errors are not observed here.
        model.boardLiveData.error.observe(this, Observer {
            setState(IStateView.ViewState.ERROR)
        })
    }


    /**
     * Non-real-time targets are ignored. Before init only the id changes, and subscribe() later
     * uses it. After init the new asset is subscribed and the view returns to LOADING.
     */
    fun changeAssetId(targetAssetId:String){
        if (!QuotModuleImpl.isRealTimeLevel(activity,targetAssetId))
            return
        model.unsubscribeAsset(mAssetId)
        mAssetId = targetAssetId
        if (isInitDone) {
            model.subscribeAsset(mAssetId)
            setState(IStateView.ViewState.LOADING)
        }
    }
    /**
     * Non-real-time assets get the upgrade placeholder again. Otherwise the histogram draws a
     * price line at the price, with the volume parsed as a float.
     */
    fun setOrderInfo(price: String, volume: String, isBuyAction: Boolean) {
        if (!QuotModuleImpl.isRealTimeLevel(activity,mAssetId)){
            view.findViewById<ImageView>(R.id.clBoardLv2).visibility = View.VISIBLE
            view.findViewById<RecyclerView>(R.id.rvOrderBoard).visibility = View.GONE
            return
        }
        if (isInitDone) {
            histogram.setPriceLine(price, volume.asFloat(), isBuyAction)
            chart.invalidate()
        }
    }

    /**
     * Changes how many levels the adapter shows and redraws every row.
     */
    fun setBoardCount(count: Int) {
        if (!QuotModuleImpl.isRealTimeLevel(activity,mAssetId))
            return
        if (isInitDone) {
            adapter.visibleCount = count
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Reuses the last board result. The upper and lower bounds are recalculated for the new mode.
     */
    fun switchDeepChart(enable: Boolean) {
        if (!QuotModuleImpl.isRealTimeLevel(activity,mAssetId))
            return
        if (isInitDone) {
            // Does nothing until a board result exists. Updating maxValue and minValue as well
            // keeps the axis labels in step with the chart's new range.
            model.boardLiveData.success.value?.also {
                maxValue = if (enable) it.maxDeep else it.maxVolume
                minValue = if (enable) it.minDeep else it.minVolume
                chart.setYMax(maxValue)
                chart.setYMin(minValue)
                histogram.showDeepHistogram = enable
                chart.invalidate()
            }
        }
    }
}
