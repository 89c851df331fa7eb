/*
 * Draws financial statement charts: grouped bars for profit, cash flow and balance-sheet periods,
 * a ratio line over the balance-sheet bars, or line charts of ratios alone. The init block sets up
 * the grid, the shared groupHistogram and a listener that pads the value range. Each data setter
 * then clears all children, re-adds what it needs and calls invalidate. maxRatio links
 * setAssetDebtChartData to the right-axis labels, and chartType, set by setType, decides how the
 * padding listener pads the range.
 */
package com.zenrira.quotation.helper.chart

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.ext.asFloat
import com.zenrira.basemodule.helper.ColorHelper
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.chart.chartbase.ChartHelper
import com.zenrira.chart.chartbase.ChartViewImpl
import com.zenrira.chart.chartbase.Coordinates
import com.zenrira.chart.chartbase.GroupHistogram
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.BalanceSheet
import com.zenrira.quotation.repo.bean.FinancialIndex
import com.zenrira.quotation.repo.bean.FinancialLine
import com.zenrira.quotation.repo.bean.FinancialLineData
import com.zenrira.quotation.repo.bean.IncomeProfit
import org.jetbrains.anko.dip

class FinancialIndexChart(context: Context, attrs: AttributeSet?) : ChartViewImpl(context, attrs) {

    /**
     * The init block configures it, so it is built with the view. Every histogram setter re-adds
     * this same instance after clearing children, so its style settings carry over between data
     * updates.
     */
    val groupHistogram: GroupHistogram by lazy { GroupHistogram(context) }
    var originalData: FinancialIndex? = null

    /**
     * The padding listener reads this: 1 pads both ends of the range equally, and other values pad
     * below only when the minimum is negative. setType(3) replaces that listener.
     */
    var chartType = 0

    init {
        // The grid starts with no lines; setType(3) turns on five horizontal lines.
        coordinates.xLineNums = 0
        coordinates.yLineNums = 0
        // Dashed grid lines: 5px drawn, 5px gap, offset by a phase of 1.
        coordinates.xLinePaint.pathEffect = DashPathEffect(floatArrayOf(5f, 5f, 5f, 5f), 1f)
        coordinates.xLinePaint.color = ColorHelper.changeAlpha(ContextCompat.getColor(context, R.color.re_text_1), 25)
        coordinates.rightTextAlignLeft = true
        coordinates.alignTextWithLine = true
        coordinates.forceTextInside = false
        coordinates.marginBottom = dip(30)
        coordinates.marginTop = dip(30)
        setMargin(dip(16), dip(30))
        coordinates.setCoordinateScaleAdapter(object : Coordinates.CoordinateScaleAdapter {
            // Splits 0..maxRatio into quarters from the top label (index 0) down to 0 (index 4).
            // For example, maxRatio "1.2" gives about 1.2, 0.9, 0.6, 0.3 and 0 before Formatter
            // formats them. Any other index gets an empty label.
            override fun getYRightLabel(index: Int, labelNum: Int, textPaint: Paint, dataIndex: Int): String {
                textPaint.color = context.getColorExt(R.color.re_text_3)
                return when (index) {
                    0 -> Formatter.formatString(
                        maxRatio, "#", true
                    )
                    1 -> Formatter.formatString(
                        (maxRatio.toFloat() * 3 / 4).toString(), "#", true
                    )
                    2 -> Formatter.formatString(
                        (maxRatio.toFloat() * 2 / 4).toString(), "#", true
                    )
                    3 -> Formatter.formatString(
                        (maxRatio.toFloat() * 1 / 4).toString(), "#", true
                    )
                    4 -> Formatter.formatString(
                        "0", "#", true
                    )
                    else -> ""
                }
            }
        })

        groupHistogram.minHistogramHeight = 0f
        groupHistogram.spaceOffsetAsCenter = true
        groupHistogram.space = dip(30).toFloat()
        groupHistogram.groupInternalSpace = dip(2).toFloat()
        groupHistogram.histogramWidth = dip(12).toFloat()
        // Shows four bar groups 30dp apart; addLineChart uses the same count and spacing so that
        // line points fall on the groups.
        groupHistogram.showPointNums = 4
        groupHistogram.drawPointIndex = 0
        groupHistogram.showValueIndex = 0
        groupHistogram.valueExtraSpace = dip(5).toFloat()
        groupHistogram.valueCenterAlign = false

        groupHistogram.zeroTextPaint.textSize = dip(8).toFloat()
        groupHistogram.zeroTextSpace = dip(2).toFloat()
        groupHistogram.zeroPaint.color = context.getColorExt(R.color.re_text_3)
        groupHistogram.zeroTextPaint.color = context.getColorExt(R.color.re_text_3)
        // The zero line is drawn without a caption.
        groupHistogram.zeroText = ""

        // Values pass through unchanged; only the paint colour of extra and bottom texts is set
        // here.
        groupHistogram.valueFormatter = object : GroupHistogram.IValueFormatter {
            override fun formatValue(value: String, paint: Paint, drawPointIndex: Int, groupIndex: Int, internalIndex: Int): String {
                return value
            }

            override fun formatExtraValue(value: String, paint: Paint, drawPointIndex: Int, groupIndex: Int, internalIndex: Int): String {
                paint.color = context.getColorExt(R.color.re_text_2)
                return value
            }

            override fun formatBottomValue(value: String, paint: Paint, drawPointIndex: Int, groupIndex: Int): String {
                paint.color = context.getColorExt(R.color.re_text_3)
                return value
            }
        }
        setCalExtraSpaceListener(object : ChartViewImpl.CalExtraSpaceListener {

            // Pads below the data by a quarter of its range when the minimum is negative or
            // chartType is 1. For example, max "80" and min "-20" give (80 - (-20)) * 0.25 = 25.
            // The sums use MathHelper on strings.
            override fun onCalMinSpace(): Float {
                if (getMinDataValue().startsWith("-") || chartType == 1) {
                    return (MathHelper.mulStr(MathHelper.subStr(getMaxDataValue(), getMinDataValue()), "0.25").asFloat())
                }
                return super.onCalMinSpace()
            }

            // Only chartType 1 adds the same quarter-range pad above, so its bars get equal room
            // at both ends.
            override fun onCalMaxSpace(): Float {
                if (chartType == 1) {
                    return (MathHelper.mulStr(MathHelper.subStr(getMaxDataValue(), getMinDataValue()), "0.25").asFloat())
                }
                return super.onCalMaxSpace()
            }

        })
        addChild(groupHistogram)
    }

    /* Upper bound of the ratio labels on the right axis */
    var maxRatio = "0"

    /**
     * Builds a line view with the same four-point, 30dp layout as the histogram and adds it as a
     * child. isRatioValue switches the point values on, and showFirstPointText sets
     * showValueBottom. Data is passed only when the list is non-empty, so an empty list adds a
     * line with no data.
     */
    private fun addLineChart(color: Int, desc: ArrayList<FinancialLineData>?, isRatioValue: Boolean = true, showFirstPointText: Boolean = false) {
        val line = FinancialLineView(context).apply {
            showPointNums = 4
            space = dip(30).toFloat()
            linePaint.color = color
            pointPaint.color = color
            pointBorderPaint.color = context.getColorExt(R.color.re_bg_content)
            valueExtraSpace = dip(10).toFloat()
            showValueBottom = showFirstPointText
            showValue = isRatioValue
            valueFormatter = object : FinancialLineView.ValueFormatter {
                override fun formatValue(value: String, paint: Paint, drawPointIndex: Int, pointIndex: Int): String = value

                override fun formatTsDesc(tsDesc: String, paint: Paint, drawPointIndex: Int, pointIndex: Int): String {
                    paint.color = context.getColorExt(R.color.re_text_3)
                    return tsDesc
                }
            }
        }
        addChild(line)
        line?.apply {
            if (desc != null && desc.isNotEmpty()) {
                updateData(desc)
            }
        }
    }

    /**
     * Each IncomeProfit becomes one group of three bars in primary, extra and assistant colour
     * order. A null list leaves the histogram with no groups.
     */
    fun setProfitChartData(profitChart: List<IncomeProfit>?) {
        removeAllChildren()
        addChild(groupHistogram)

        val list = ArrayList<GroupHistogram.GroupHistogramBean>()
        val primaryColor = context.getColorExt(R.color.re_colorPrimary)
        val assistantColor = context.getColorExt(R.color.re_colorAssist)
        val extraColor = context.getColorExt(R.color.quot_histogram_color)
        profitChart?.forEach {
            val histogramList = arrayListOf(
                GroupHistogram.HistogramBean(primaryColor, it.firstValue, it.firstPrimaryShortDesc, it.firstMinorShortDesc),
                GroupHistogram.HistogramBean(extraColor, it.secondValue, it.secondPrimaryShortDesc, it.secondMinorShortDesc),
                GroupHistogram.HistogramBean(assistantColor, it.thirdValue, it.thirdPrimaryShortDesc, it.thirdMinorShortDesc)
            )
            list.add(GroupHistogram.GroupHistogramBean(histogramList,it.desc))
        }
        groupHistogram.setData(list)
        invalidate()
    }

    /**
     * Uses the same three-bar mapping as setProfitChartData.
     */
    fun setCashFlowChartData(cashFlowChart: List<IncomeProfit>?) {
        removeAllChildren()
        addChild(groupHistogram)

        val list = ArrayList<GroupHistogram.GroupHistogramBean>()
        val primaryColor = context.getColorExt(R.color.re_colorPrimary)
        val assistantColor = context.getColorExt(R.color.re_colorAssist)
        val extraColor = context.getColorExt(R.color.quot_histogram_color)
        cashFlowChart?.forEach {
            val histogramList = arrayListOf(
                GroupHistogram.HistogramBean(primaryColor, it.firstValue, it.firstPrimaryShortDesc, it.firstMinorShortDesc),
                GroupHistogram.HistogramBean(extraColor, it.secondValue, it.secondPrimaryShortDesc, it.secondMinorShortDesc),
                GroupHistogram.HistogramBean(assistantColor, it.thirdValue, it.thirdPrimaryShortDesc, it.thirdMinorShortDesc)
            )
            list.add(GroupHistogram.GroupHistogramBean(histogramList,it.desc))
        }
        groupHistogram.setData(list)
        invalidate()
    }

    /**
     * Each BalanceSheet gives two bars. Its thirdLineValue becomes a point on a line that is
     * scaled into the bars' value range.
     */
    fun setAssetDebtChartData(assetDebtChart: List<BalanceSheet>?) {
        removeAllChildren()
        addChild(groupHistogram)

        val list = ArrayList<GroupHistogram.GroupHistogramBean>()
        val primaryColor = context.getColorExt(R.color.re_colorPrimary)
        val accentColor = context.getColorExt(R.color.re_colorAssist)
        // Reset so that a ratio from earlier data cannot raise the new axis.
        maxRatio = "0"
        assetDebtChart?.forEach {
            val histogramList = arrayListOf(
                GroupHistogram.HistogramBean(primaryColor, it.firstValue, it.firstShortDesc),
                GroupHistogram.HistogramBean(accentColor, it.secondValue, it.secondShortDesc)
            )

            list.add(GroupHistogram.GroupHistogramBean(histogramList,it.desc))
            // maxRatio keeps the largest non-blank thirdLineValue, as judged by
            // ChartHelper.greatThan. It stays "0" if no value exceeds it.
            if (it.thirdLineValue.isNotBlank()) {
                maxRatio =
                    if (ChartHelper.greatThan(it.thirdLineValue, maxRatio)) it.thirdLineValue else maxRatio
            }
        }
        groupHistogram.setData(list)
        // Round up to the next step of 0.2
        maxRatio = (((maxRatio.asFloat() * 100 / 20).toInt() + 1) * 20 / 100f).toString()
        // Maps each ratio onto the bar scale as barMax * ratio / maxRatio, so maxRatio matches the
        // tallest bar's value. For example, barMax 500, ratio 0.45 and maxRatio 0.6 give 375. This
        // needs groupHistogram.setData to have run first, so that getMaxDataValue reflects the new
        // bars.
        val desc = ArrayList<FinancialLineData>()
        assetDebtChart?.forEach {
            if (it.thirdLineValue.isNotBlank()) {
                desc.add(
                    FinancialLineData(
                        (groupHistogram.getMaxDataValue().asFloat() * it.thirdLineValue.asFloat() / maxRatio.asFloat()).toString(),
                        it.thirdLineDesc, it.thirdLineShortDesc
                    )
                )
            } else {
                // An empty point keeps line points matched by index to their bar groups.
                desc.add(FinancialLineData())
            }
        }
        // Passing false hides the point values on the ratio line.
        addLineChart(context.getColorExt(R.color.quot_histogram_color), desc, false)
        invalidate()
    }

    /**
     * Draws lines only: the histogram is not re-added. Each FinancialLine gets its own line view,
     * coloured from its colour string or the primary colour when that string is blank.
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse.
     */
    fun setProfitRatioChartData(profitRatioChart: List<FinancialLine>?) {
        removeAllChildren()
        profitRatioChart?.forEach { it ->
            val line = if (it.color.isNotBlank()) Color.parseColor(it.color) else context.getColorExt(R.color.re_colorPrimary)
            addLineChart(line, it.items, true)
        }
        invalidate()
    }

    /**
     * Changes which bar value is labelled and how it is aligned, then redraws.
     */
    fun updateValueDisplay(showValueIndex: Int, isCenterAlign: Boolean) {
        groupHistogram.showValueIndex = showValueIndex
        groupHistogram.valueCenterAlign = isCenterAlign
        invalidate()
    }

    /**
     * Types 0 and 2 reset the children to the histogram alone. Type 1 only records chartType and
     * leaves the children as they are. Other values are only stored.
     */
    fun setType(type: Int) {
        chartType = type
        when (type) {
            0 -> {
                removeAllChildren()
                addChild(groupHistogram)
            }
            2 -> {
                removeAllChildren()
                addChild(groupHistogram)
            }
            // No other branch undoes these grid, margin and histogram settings, so they stay in
            // place after a later setType call with a different type.
            3 -> {
                removeAllChildren()
                coordinates.xLineNums = 5
                coordinates.marginTop = dip(5)
                groupHistogram.zeroText = ""
                groupHistogram.groupInternalSpace = dip(16).toFloat()
                groupHistogram.showValueIndex = -1
                groupHistogram.valueCenterAlign = true
                // The replacement listener overrides only onCalMaxSpace. The minimum pad falls
                // back to the interface default, and the chartType checks of the init listener no
                // longer apply.
                setCalExtraSpaceListener(object : ChartViewImpl.CalExtraSpaceListener {
                    override fun onCalMaxSpace(): Float {
                        return (MathHelper.mulStr(
                            MathHelper.subStr(
                                getMaxDataValue(),
                                getMinDataValue()
                            ), "0.25"
                        ).asFloat())
                    }
                })
                addChild(groupHistogram)
            }
        }
    }
}
