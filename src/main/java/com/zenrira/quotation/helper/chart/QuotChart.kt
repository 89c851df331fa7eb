package com.zenrira.quotation.helper.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.chart.chartbase.BrokenLineK
import com.zenrira.chart.chartbase.CandleLineK
import com.zenrira.chart.chartbase.ChartHelper
import com.zenrira.chart.chartbase.ChartViewImpl
import com.zenrira.chart.chartbase.HistogramK
import com.zenrira.chart.chartbase.TwinklePoint
import com.zenrira.chart.chartbase.ViewContainerK
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.KLineData
import com.zenrira.quotation.repo.bean.TimeSharing
import kotlin.math.abs
import kotlin.math.max

/**
 * Time-sharing / K-line chart of quot_fragment_chart: a vertical LinearLayout whose layout children
 * are the main chart (R.id.chartMain), a value row (R.id.tvLabel, R.id.tvFirstValue) and the sub
 * chart (R.id.chartSub).
 *
 * - Time-sharing periods (one day, five days): price line and average line in the main chart,
 *   volume (turnover for an index) bars in the sub chart; the window is the period's point count.
 * - K periods: candles plus MA5/10/20 or BOLL in the main chart ([setMainSkillType] "ma"/"boll"),
 *   and VOL, MACD, KDJ or RSI in the sub chart ([setSubSkillType], [onSubChartClick] cycles them).
 *   Both skill types are stored under "main_chart_skill_type"/"sub_chart_skill_type" in the
 *   "quotation" preferences, where BigChartActivity and QuotDetailChartFragment read them.
 *
 * With [setCrossLineEnable] the chart takes its own touches: a long press shows the main chart's
 * cross line, which follows the finger until it lifts; otherwise horizontal drags pan and two
 * fingers zoom the K charts (main and sub chart together). Without it touches go to the children
 * unchanged (their click listeners).
 */
class QuotChart(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnDataReadyListener {
        fun onDataReady()
    }

    private lateinit var chartMain: ChartViewImpl
    private lateinit var chartSub: ChartViewImpl
    private var tvLabel: TextView? = null
    private var tvFirstValue: TextView? = null

    // time-sharing children
    private val priceLine = BrokenLineK(context)
    private val avgLine = BrokenLineK(context)
    private val volumeHistogram = HistogramK(context)

    // K-line children
    private val candleLine = CandleLineK(context)
    private val mainLines = Array(3) { BrokenLineK(context) }
    private val subLines = Array(3) { BrokenLineK(context) }
    private val macdHistogram = HistogramK(context)

    private var period = ChartPeriod.ONE_DAY
    private var isAShare = false
    private var isIndex = false
    private var mainSkillType = "ma"
    private var subSkillType = "vol"
    private val kList = ArrayList<KLineData>()

    private var mainLineColor = Color.BLACK
    private var detailMode = true
    private var twinklePoint: TwinklePoint? = null

    private var crossLineEnable = false
    private var crossLineShowing = false
    private var childrenCancelled = false
    private var downX = 0f
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private val longPressDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onLongPress(e: MotionEvent) {
            if (!crossLineEnable || childrenCancelled) return
            crossLineShowing = true
            parent?.requestDisallowInterceptTouchEvent(true)
            cancelChildren(e)
            withOffset(e, chartMain) { chartMain.showCrossLine(it) }
        }
    })

    init {
        orientation = VERTICAL
        // skill types chosen earlier (same keys as BigChartActivity / QuotDetailChartFragment)
        (context.getSharedPreferencesValue(KEY_MAIN_SKILL, String::class.java, "", PREFS) as? String)
                ?.takeIf { it == "ma" || it == "boll" }?.let { mainSkillType = it }
        (context.getSharedPreferencesValue(KEY_SUB_SKILL, String::class.java, "", PREFS) as? String)
                ?.takeIf { it in SUB_SKILLS }?.let { subSkillType = it }

        val lineWidth = ChartHelper.dip2px(context, 1f).toFloat()
        priceLine.setLineWidth(lineWidth)
        avgLine.setLineWidth(lineWidth)
        avgLine.isFill = false
        mainLines.forEach { it.isFill = false; it.setLineWidth(lineWidth) }
        subLines.forEach { it.isFill = false; it.setLineWidth(lineWidth) }
        val lineColors = intArrayOf(R.color.quot_chart_line_1, R.color.quot_chart_line_2, R.color.quot_chart_line_3)
        for (i in 0 until 3) {
            mainLines[i].setLineColor(ContextCompat.getColor(context, lineColors[i]))
            subLines[i].setLineColor(ContextCompat.getColor(context, lineColors[i]))
        }
        candleLine.candlePaint.strokeWidth = lineWidth
        candleLine.evenColor = ContextCompat.getColor(context, R.color.quot_chart_even)
        candleLine.txtPaint.textSize = ChartHelper.dip2px(context, 9f).toFloat()
        candleLine.txtPaint.color = ContextCompat.getColor(context, R.color.re_text_3)
        // MACD bars grow up or down from zero, so the range keeps its negative minimum
        macdHistogram.negativeDirection = true
        macdHistogram.minDataValueSticky = false
        macdHistogram.minDataValue = ""
        setMainLineColor(ContextCompat.getColor(context, R.color.re_colorPrimary))
        setAssistLineColor(ContextCompat.getColor(context, R.color.re_colorAssist))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        chartMain = findViewById(R.id.chartMain)
        chartSub = findViewById(R.id.chartSub)
        tvLabel = findViewById(R.id.tvLabel)
        tvFirstValue = findViewById(R.id.tvFirstValue)
        applyChildren()
    }

    fun getPriceLine(): BrokenLineK = priceLine

    fun getAvgLine(): BrokenLineK = avgLine

    fun getCandleLine(): CandleLineK = candleLine

    fun getVolumeHistogram(): HistogramK = volumeHistogram

    /** The sub chart's indicator: "vol", "macd", "kdj" or "rsi" ("vol" on time-sharing charts). */
    fun getMCurrentSkillType(): String = if (isKChart()) subSkillType else "vol"

    fun isKChart(): Boolean = when (period) {
        ChartPeriod.ONE_DAY, ChartPeriod.ONE_DAY_TARGET_ASSET, ChartPeriod.FIVE_DAY, ChartPeriod.US_ONE_DAY,
        ChartPeriod.US_FIVE_DAY, ChartPeriod.A_ONE_DAY, ChartPeriod.A_FIVE_DAY -> false
        else -> true
    }

    /**
     * Switches between the time-sharing and the K layout and sets the visible window to the
     * period's point count. K data is kept until [resetKLine] or new data arrives.
     */
    fun setChartPeriod(type: ChartPeriod, isAShare: Boolean) {
        period = type
        this.isAShare = isAShare
        candleLine.dateFormat = if (type in YEAR_LABEL_PERIODS) "yyyy" else "yyyy-MM"
        candleLine.monthSpace = when (type) {
            ChartPeriod.K_WEEK, ChartPeriod.K_WEEK_BIG -> 3
            ChartPeriod.K_MONTH, ChartPeriod.K_MONTH_BIG -> 12
            ChartPeriod.K_QUARTER, ChartPeriod.K_QUARTER_BIG -> 24
            ChartPeriod.K_YEAR, ChartPeriod.K_YEAR_BIG -> 60
            else -> 1
        }
        hideCrossLine()
        applyChildren()
    }

    fun showSubView(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        chartSub.visibility = visibility
        (tvLabel?.parent as? View)?.takeIf { it !== this }?.visibility = visibility
    }

    fun setSubViewHeight(height: Int) {
        chartSub.layoutParams = chartSub.layoutParams.also { it.height = height }
    }

    fun setCrossLineEnable(enable: Boolean) {
        crossLineEnable = enable
        if (!enable) hideCrossLine()
    }

    /** Colour of the price line and its fill. */
    fun setMainLineColor(color: Int) {
        mainLineColor = color
        priceLine.setLineColor(color)
        applyFill()
    }

    /** Colour of the average price line. */
    fun setAssistLineColor(color: Int) {
        avgLine.setLineColor(color)
        invalidateCharts()
    }

    /**
     * Detail mode (the default) fills the area under the price line with a fading gradient; the
     * compact mode used by small charts keeps a light flat fill.
     */
    fun setDetailMode(detail: Boolean) {
        detailMode = detail
        applyFill()
    }

    /**
     * One-day data: price and average lines plus volume (turnover for an index) bars coloured by
     * the move against the previous sample (the pre-close for the first one).
     */
    fun setTimeSharingData(preClose: String, data: ArrayList<TimeSharing>?, isIndex: Boolean, listener: OnDataReadyListener?) {
        setTsData(preClose, data, null, isIndex)
        listener?.onDataReady()
    }

    /** Five-day data: as [setTimeSharingData], with the lines broken at each day's first index. */
    fun setFiveDayData(preClose: String, data: ArrayList<TimeSharing>?, breakList: ArrayList<Int>?, isIndex: Boolean, listener: OnDataReadyListener?) {
        setTsData(preClose, data, breakList, isIndex)
        listener?.onDataReady()
    }

    private fun setTsData(preClose: String, data: ArrayList<TimeSharing>?, breakList: List<Int>?, isIndex: Boolean) {
        this.isIndex = isIndex
        val list = data ?: arrayListOf()
        val prices = ArrayList<String>(list.size)
        val avgPrices = ArrayList<String>(list.size)
        val bars = ArrayList<HistogramK.HistogramBean>(list.size)
        var previous = preClose
        list.forEach {
            prices.add(it.price)
            avgPrices.add(it.avgPrice)
            bars.add(HistogramK.HistogramBean(moveColor(it.price, previous), if (isIndex) it.turnover else it.volume))
            if (it.price.isNotBlank()) previous = it.price
        }
        val breaks = breakList ?: emptyList()
        priceLine.breakIndex = breaks
        avgLine.breakIndex = breaks
        // the time-sharing window never moves: it always starts at the first sample
        resetWindow(priceLine, 0).setData(prices)
        resetWindow(avgLine, 0).setData(avgPrices)
        resetWindow(volumeHistogram, 0).setData(bars)
        invalidateCharts()
    }

    /**
     * K data. A plain load replaces the candles and shows the newest ones; [isLoadMore] prepends
     * older candles and keeps the visible ones; [isUpdate] replaces the newest candle, or appends
     * it when its time is later (following it when the newest candle was in view).
     */
    fun setKLineData(kData: ArrayList<KLineData>, isIndex: Boolean, isLoadMore: Boolean, isUpdate: Boolean, assetId: String, targetType: String) {
        this.isIndex = isIndex
        val show = candleLine.showPointNums
        val oldIndex = candleLine.drawPointIndex
        val newIndex: Int
        when {
            isLoadMore -> {
                kList.addAll(0, kData)
                newIndex = oldIndex + kData.size
            }
            isUpdate && kList.isNotEmpty() -> {
                val latest = kData.lastOrNull() ?: return
                val atRightEdge = oldIndex + show >= kList.size
                when {
                    latest.ts == kList.last().ts -> kList[kList.size - 1] = latest
                    latest.ts > kList.last().ts -> kList.add(latest)
                    else -> return
                }
                newIndex = if (atRightEdge) max(kList.size - show, 0) else oldIndex
            }
            else -> {
                kList.clear()
                kList.addAll(kData)
                newIndex = max(kList.size - show, 0)
            }
        }
        applyKData(newIndex)
    }

    /** Drops the K data and restores the period's window, before a new K period loads. */
    fun resetKLine() {
        kList.clear()
        hideCrossLine()
        applyChildren()
        applyKData(0)
        tvLabel?.text = ""
        tvFirstValue?.text = ""
    }

    /** Shows the sub chart indicator values of [k] in the value row. */
    fun showKLineValue(k: KLineData?, isIndex: Boolean) {
        if (k == null) return
        when (getMCurrentSkillType()) {
            "macd" -> {
                tvLabel?.text = context.getString(R.string.quot_chart_macd_label)
                tvFirstValue?.text = context.getString(R.string.quot_chart_macd_value, indicator(k.dif), indicator(k.dea), indicator(k.macd))
            }
            "kdj" -> {
                tvLabel?.text = context.getString(R.string.quot_chart_kdj_label)
                tvFirstValue?.text = context.getString(R.string.quot_chart_kdj_value, indicator(k.kval), indicator(k.dval), indicator(k.jval))
            }
            "rsi" -> {
                tvLabel?.text = context.getString(R.string.quot_chart_rsi_label)
                tvFirstValue?.text = context.getString(R.string.quot_chart_rsi_value, indicator(k.rsi1), indicator(k.rsi2), indicator(k.rsi3))
            }
            else -> if (isIndex) {
                tvLabel?.text = context.getString(R.string.quot_label_turnover)
                tvFirstValue?.text = Formatter.formatAmount(k.turnover)
            } else {
                tvLabel?.text = context.getString(R.string.quot_label_volume)
                tvFirstValue?.text = context.getString(R.string.quot_chart_volume_value, Formatter.formatAmount(k.vol))
            }
        }
    }

    /** "ma" (MA5/10/20) or "boll" (upper/mid/lower) over the candles. */
    fun setMainSkillType(type: String) {
        if (type != "ma" && type != "boll") return
        mainSkillType = type
        context.putSharedPreferencesValue(KEY_MAIN_SKILL, type, PREFS)
        if (isKChart()) {
            applyChildren(keepWindow = true)
            applyKData(candleLine.drawPointIndex)
        }
    }

    /** "vol", "macd", "kdj" or "rsi" in the sub chart. */
    fun setSubSkillType(type: String) {
        if (type !in SUB_SKILLS) return
        subSkillType = type
        context.putSharedPreferencesValue(KEY_SUB_SKILL, type, PREFS)
        if (isKChart()) {
            applyChildren(keepWindow = true)
            applyKData(candleLine.drawPointIndex)
            kList.getOrNull(candleLine.drawPointIndex + candleLine.showPointNums - 1)?.let { showKLineValue(it, isIndex) }
                    ?: kList.lastOrNull()?.let { showKLineValue(it, isIndex) }
        }
    }

    /** A tap on the sub chart of a K chart moves to the next indicator (vol, macd, kdj, rsi). */
    fun onSubChartClick() {
        if (!isKChart()) return
        setSubSkillType(SUB_SKILLS[(SUB_SKILLS.indexOf(subSkillType) + 1) % SUB_SKILLS.size])
    }

    /**
     * Shows [point] pulsing on the newest price while [enable]; it follows the price line's last
     * point on every draw.
     */
    fun setTwinklePoint(point: TwinklePoint?, enable: Boolean) {
        if (twinklePoint !== point) {
            twinklePoint?.let { it.hide(); (it.parent as? ViewGroup)?.removeView(it) }
            twinklePoint = point
        }
        if (point == null || !enable) {
            point?.hide()
            priceLine.latestValueCallback = null
            return
        }
        if (point.parent == null) {
            chartMain.addView(point, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
        priceLine.latestValueCallback = object : BrokenLineK.LatestValueCallBack() {
            override fun onLatestValue(pointF: PointF, index: Int, value: String, canvas: Canvas) {
                if (value.isBlank()) point.hide() else point.show(pointF.x, pointF.y)
            }
        }
        chartMain.invalidate()
    }

    // ---------------------------------------------------------------- touches

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!crossLineEnable) return super.dispatchTouchEvent(ev)
        val action = ev.actionMasked
        longPressDetector.onTouchEvent(ev)
        if (action == MotionEvent.ACTION_DOWN) {
            childrenCancelled = false
            downX = ev.x
            downY = ev.y
        }
        if (crossLineShowing) {
            withOffset(ev, chartMain) { chartMain.moveCrossLine(it) }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                crossLineShowing = false
                parent?.requestDisallowInterceptTouchEvent(false)
            }
            return true
        }
        if (isKChart()) {
            withOffset(ev, chartMain) { chartMain.move(it) }
            withOffset(ev, chartSub) { chartSub.move(it) }
            // a horizontal drag or a pinch belongs to the chart: the parent may not scroll and the
            // children may not take it as a click
            val horizontalDrag = action == MotionEvent.ACTION_MOVE && abs(ev.x - downX) > touchSlop && abs(ev.x - downX) > abs(ev.y - downY)
            if ((horizontalDrag || action == MotionEvent.ACTION_POINTER_DOWN) && !childrenCancelled) {
                parent?.requestDisallowInterceptTouchEvent(true)
                cancelChildren(ev)
            }
        }
        if (!childrenCancelled) super.dispatchTouchEvent(ev)
        return true
    }

    private fun cancelChildren(ev: MotionEvent) {
        childrenCancelled = true
        val cancel = MotionEvent.obtain(ev)
        cancel.action = MotionEvent.ACTION_CANCEL
        super.dispatchTouchEvent(cancel)
        cancel.recycle()
    }

    private inline fun withOffset(ev: MotionEvent, child: View, block: (MotionEvent) -> Unit) {
        val e = MotionEvent.obtain(ev)
        e.offsetLocation(-child.left.toFloat(), -child.top.toFloat())
        block(e)
        e.recycle()
    }

    private fun hideCrossLine() {
        if (!::chartMain.isInitialized) return
        if (chartMain.crossLine.isShow()) {
            val now = System.currentTimeMillis()
            val cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
            chartMain.moveCrossLine(cancel)
            cancel.recycle()
        }
        crossLineShowing = false
    }

    // ---------------------------------------------------------------- internals

    /** Puts the children of the current period and skill types into both charts. */
    private fun applyChildren(keepWindow: Boolean = false) {
        if (!::chartMain.isInitialized) return
        chartMain.removeAllChildren()
        chartSub.removeAllChildren()
        chartSub.forceZeroCenter = false
        if (isKChart()) {
            chartMain.addChild(candleLine)
            mainLines.forEach { chartMain.addChild(it) }
            when (subSkillType) {
                "macd" -> {
                    chartSub.addChild(macdHistogram)
                    chartSub.addChild(subLines[0])
                    chartSub.addChild(subLines[1])
                    chartSub.forceZeroCenter = true
                }
                "kdj", "rsi" -> subLines.forEach { chartSub.addChild(it) }
                else -> chartSub.addChild(volumeHistogram)
            }
        } else {
            chartMain.addChild(priceLine)
            chartMain.addChild(avgLine)
            chartSub.addChild(volumeHistogram)
        }
        val points = period.pointCount
        if (keepWindow && isKChart() && candleLine.showPointNums > 0) {
            // a skill change: the new children join the candles' current (zoomed, panned) window
            (chartMain.getChildren() + chartSub.getChildren()).forEach {
                it.maxPointNums = candleLine.maxPointNums
                it.showPointNums = candleLine.showPointNums
            }
            chartSub.coordinates.maxPointNums = chartMain.coordinates.maxPointNums
            chartSub.coordinates.showPointNums = chartMain.coordinates.showPointNums
        } else {
            val all = listOf(priceLine, avgLine, volumeHistogram, candleLine, macdHistogram) + mainLines + subLines
            (all + listOf(chartMain.coordinates, chartSub.coordinates, chartMain.crossLine, chartSub.crossLine)).forEach {
                it.resetPointNums()
                it.showPointNums = points
            }
        }
        invalidateCharts()
    }

    /** Rebuilds every K series from [kList] and shows the window starting at [drawIndex]. */
    private fun applyKData(drawIndex: Int) {
        val candles = ArrayList<CandleLineK.CandleLineBean>(kList.size)
        kList.forEachIndexed { i, k ->
            candles.add(CandleLineK.CandleLineBean(i, k.high.toFloatOrNull() ?: 0f, k.low.toFloatOrNull() ?: 0f,
                    k.open.toFloatOrNull() ?: 0f, k.close.toFloatOrNull() ?: 0f, k.preClose.toFloatOrNull() ?: 0f,
                    k.high, k.low, k.ts))
        }
        candleLine.upColor = ConfigCenter.getRiseColor()
        candleLine.downColor = ConfigCenter.getFallColor()
        resetWindow(candleLine, 0).setData(candles, drawIndex)

        val mainValues: List<(KLineData) -> String> = if (mainSkillType == "boll") listOf({ k -> k.upper }, { k -> k.mid }, { k -> k.lower })
        else listOf({ k -> k.ma5 }, { k -> k.ma10 }, { k -> k.ma20 })
        for (i in 0 until 3) resetWindow(mainLines[i], 0).setData(ArrayList(kList.map(mainValues[i])), drawIndex)

        val subValues: List<(KLineData) -> String> = when (subSkillType) {
            "macd" -> listOf({ k -> k.dif }, { k -> k.dea }, { _ -> "" })
            "kdj" -> listOf({ k -> k.kval }, { k -> k.dval }, { k -> k.jval })
            else -> listOf({ k -> k.rsi1 }, { k -> k.rsi2 }, { k -> k.rsi3 })
        }
        for (i in 0 until 3) resetWindow(subLines[i], 0).setData(ArrayList(kList.map(subValues[i])), drawIndex)

        resetWindow(macdHistogram, 0).setData(ArrayList(kList.map {
            HistogramK.HistogramBean(if (it.macd.startsWith("-")) ConfigCenter.getFallColor() else ConfigCenter.getRiseColor(), it.macd)
        }), drawIndex)
        if (isKChart()) {
            resetWindow(volumeHistogram, 0).setData(ArrayList(kList.map {
                HistogramK.HistogramBean(moveColor(it.close, it.open), if (isIndex) it.turnover else it.vol)
            }), drawIndex)
        }
        invalidateCharts()
    }

    private fun <T : ViewContainerK> resetWindow(view: T, drawIndex: Int): T {
        view.drawPointIndex = drawIndex
        return view
    }

    private fun applyFill() {
        if (detailMode) priceLine.setLineFillColor(mainLineColor, Color.TRANSPARENT, 80)
        else priceLine.setLineFillColor(mainLineColor, 30)
        // the fill gradient is built from the drawing height
        if (priceLine.coordinateHeight > 0f) priceLine.setCoordinateHeight(priceLine.coordinateHeight)
        invalidateCharts()
    }

    private fun moveColor(value: String, base: String): Int {
        val v = value.toBigDecimalOrNull()
        val b = base.toBigDecimalOrNull()
        return when {
            v == null || b == null || v.compareTo(b) == 0 -> ContextCompat.getColor(context, R.color.quot_chart_even)
            v > b -> ConfigCenter.getRiseColor()
            else -> ConfigCenter.getFallColor()
        }
    }

    private fun indicator(value: String) = Formatter.formatString(value, "0.000")

    private fun invalidateCharts() {
        if (!::chartMain.isInitialized) return
        chartMain.invalidate()
        chartSub.invalidate()
    }

    companion object {
        private const val PREFS = "quotation"
        private const val KEY_MAIN_SKILL = "main_chart_skill_type"
        private const val KEY_SUB_SKILL = "sub_chart_skill_type"
        private val SUB_SKILLS = listOf("vol", "macd", "kdj", "rsi")
        private val YEAR_LABEL_PERIODS = setOf(ChartPeriod.K_MONTH, ChartPeriod.K_MONTH_BIG, ChartPeriod.K_QUARTER,
                ChartPeriod.K_QUARTER_BIG, ChartPeriod.K_YEAR, ChartPeriod.K_YEAR_BIG)
    }
}
