/*
 * Draws one data line on the chart base, with a faint line at value 0, a dashed horizontal grid
 * and an extra labelled vertical line. setChartData stores the caller's max and min strings and
 * the extra space, passes the data to the line and requests a redraw. The max/min delegate and the
 * extra-space listener hand those stored values back to the chart base. The line's max/min
 * callbacks mark each extreme with a dot and a formatted amount label, once per data set, using
 * flags that setChartData clears.
 */
package com.zenrira.quotation.helper.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.helper.ColorHelper
import com.zenrira.chart.chartbase.BrokenLineK
import com.zenrira.chart.chartbase.ChartViewImpl
import com.zenrira.chart.chartbase.ViewContainerK
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor

class QuotCapitalNetFlowChart constructor(
        context: Context,
        attributeSet: AttributeSet? = null) : ChartViewImpl(context, attributeSet) {

    /**
     * This is the only series. It is styled in init and gets its data only through setChartData.
     */
    private val lineChart = BrokenLineK(context)
    private val mPaint by lazy { Paint() }

    /**
     * When an extreme is first labelled, its index is remembered, and later callbacks for any
     * other index are ignored until setChartData clears the flag.
     */
    private var maxMarked = false
    private var minMarked = false
    private var maxIndex = 0
    private var minIndex = 0

    /**
     * These come from setChartData and are returned unchanged by the max/min delegate.
     */
    private var maxPrice = ""
    private var minPrice = ""

    init {
        mPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }

        // The same color is used for the line and, through mPaint, for both extreme dots.
        val redColor = context.getColorExt(R.color.re_colorAssist)

        mPaint.color = redColor
        lineChart.apply {
            setLineWidth(dip(1).toFloat())
            setLineColor(redColor)
            isFill = false
            // This matches the default point count in setChartData.
            showPointNums = 331
            // This adds a limit line at value 0. Its alpha of 255 * 0.1 = 25.5 is truncated to 25,
            // which makes it very faint.
            limitLineList.add(Pair(0f, Paint().apply {
                isAntiAlias = true
                style = Paint.Style.STROKE
                color = ColorHelper.changeAlpha(
                        context.getColorExt(R.color.re_text_1),
                        (255 * 0.1).toInt()
                )
                strokeWidth = context.dip(0.5f).toFloat()
            }))

            showLimitValue = true

            limitValuePaint.apply {
                color = context.getColorExt(R.color.re_text_3)
                textSize = resources.getDimension(R.dimen.re_font_16)
            }

            // The this@ label points these settings at the outer view's coordinates, not at the
            // line's.
            this@QuotCapitalNetFlowChart.coordinates.alignLeftTextRightWithLeftMargin = true
            this@QuotCapitalNetFlowChart.coordinates.xLineNums = 5
            this@QuotCapitalNetFlowChart.coordinates.showRightYLine = false
            this@QuotCapitalNetFlowChart.coordinates.showMiddleXLine = true
            this@QuotCapitalNetFlowChart.coordinates.yLineNums = 3
            this@QuotCapitalNetFlowChart.coordinates.showLeftYLine = false
            this@QuotCapitalNetFlowChart.coordinates.showMiddleYLine = false
            // Adds an extra vertical line at position 8 + 142 = 150, labelled with a string
            // resource.
            this@QuotCapitalNetFlowChart.coordinates.extraYLineList.add(Pair(8 + 142, context.getString(R.string.quot_hk_midday_time)))
            // Color int 0 is fully transparent ARGB, so the vertical lines are drawn invisibly.
            this@QuotCapitalNetFlowChart.coordinates.yLinePaint.color = 0
            this@QuotCapitalNetFlowChart.coordinates.alignTextWithLine = true
            this@QuotCapitalNetFlowChart.coordinates.forceTextInside = false

            this@QuotCapitalNetFlowChart.coordinates.xLinePaint.apply {
                // Dashes are 3 px on and 6 px off, starting 3 px into the pattern.
                pathEffect = DashPathEffect(floatArrayOf(3f, 6f, 3f, 6f), 3f)
                color = ColorHelper.changeAlpha(
                        context.getColorExt(R.color.re_text_1),
                        (255 * 0.1).toInt()
                )
            }

        }

        // Both arguments are ignored, so the reported max and min do not change with the visible
        // window.
        lineChart.maxMinDelegate = object : ViewContainerK.IMaxMinDelegate {
            override fun getMaxValue(drawPointIndex: Int, showPointNums: Int): String {
                return maxPrice
            }

            override fun getMinValue(drawPointIndex: Int, showPointNums: Int): String {
                return minPrice
            }
        }

        addChild(lineChart)

        lineChart.setMaxMinValueCallback(object : BrokenLineK.MaxAndMinValueCallBack() {
            override fun onMaxValue(pointF: PointF, index: Int, value: String, canvas: Canvas) {
                super.onMaxValue(pointF, index, value, canvas)
                // When every value is equal there is no distinct extreme, so no dot or label is
                // drawn.
                if (lineChart.maxDataValue == lineChart.minDataValue) {
                    return
                }
                // If the maximum appears at indices 12 and 40, whichever index arrives first is
                // kept. Calls for the other index return, while redraws at the kept index still
                // draw.
                if (maxMarked && maxIndex != index) {
                    return
                }

                maxIndex = index
                maxMarked = true
                // The dot has a 2 dp radius and is centered on the point.
                canvas.drawCircle(pointF.x, pointF.y, dip(2).toFloat(), mPaint)
                val tv = TextView(context)
                tv.text = QuotDisplayHelper.formatAmount(value)
                tv.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.re_font_18)
                )
                tv.textColor = context.getColorExt(R.color.re_colorAssist)
                // The second setPadding overrides the first, so the final padding is 2 dp left, 0
                // top, 2 dp right and 2 dp bottom.
                tv.apply { setPadding(dip(2), dip(2), dip(2), dip(2)) }
                        .apply {
                            setPadding(dip(2), 0, dip(2), dip(2))
                        }
                // A detached view has to be measured and then laid out before it can draw at its
                // measured size.
                measureView(tv)
                tv.layout(0, 0, tv.measuredWidth, tv.measuredHeight)

                canvas.apply {
                    save()
                    // The label is centered on the point, then clamped between the margins. With a
                    // canvas width of 1080, a right margin of 20 and a label width of 100, the
                    // limit is 960, so a point at x = 1050 (1000) is moved to 960.
                    var translateX = pointF.x - tv.measuredWidth / 2
                    val maxTranslateX =
                            canvas.width - coordinates.coordinateMarginRight - tv.measuredWidth
                    if (translateX > maxTranslateX) {
                        translateX = maxTranslateX.toFloat()
                    } else if (translateX < coordinates.coordinateMarginLeft) {
                        translateX = coordinates.coordinateMarginLeft.toFloat()
                    }
                    // The label's bottom edge sits on the point's y, so the text appears above the
                    // maximum.
                    translate(translateX, pointF.y - tv.measuredHeight)
                    tv.draw(canvas)
                    restore()
                }

            }

            override fun onMinValue(
                    pointF: PointF,
                    index: Int,
                    value: String,
                    canvas: Canvas) {
                super.onMinValue(pointF, index, value, canvas)
                if (lineChart.maxDataValue == lineChart.minDataValue) {
                    return
                }
                if (minMarked && minIndex != index) {
                    return
                }

                minIndex = index
                minMarked = true

                canvas.drawCircle(pointF.x, pointF.y, dip(2).toFloat(), mPaint)
                // With WRAP_CONTENT set, measureView takes the AT_MOST branch. The max label has
                // no layoutParams and takes the null branch, which builds the same AT_MOST specs.
                val tv = TextView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                tv.text = QuotDisplayHelper.formatAmount(value)
                tv.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.re_font_18)
                )
                tv.textColor = context.getColorExt(R.color.re_colorAssist)

                measureView(tv)
                tv.layout(0, 0, tv.measuredWidth, tv.measuredHeight)

                canvas.apply {
                    save()
                    var translateX = pointF.x - tv.measuredWidth / 2
                    val maxTranslateX =
                            canvas.width - coordinates.coordinateMarginRight - tv.measuredWidth
                    if (translateX > maxTranslateX) {
                        translateX = maxTranslateX.toFloat()
                    } else if (translateX < coordinates.coordinateMarginLeft) {
                        translateX = coordinates.coordinateMarginLeft.toFloat()
                    }
                    // The label's top edge sits 2 dp below the point, so the text appears under
                    // the minimum.
                    translate(translateX, pointF.y + dip(2))
                    tv.draw(canvas)
                    restore()
                }
            }
        })

        // The same stored string is parsed for both the max and the min side on every call. A
        // non-numeric value throws NumberFormatException.
        setCalExtraSpaceListener(object : ChartViewImpl.CalExtraSpaceListener {
            override fun onCalMaxSpace(): Float {
                return extraPriceSpace.toFloat()
            }

            override fun onCalMinSpace(): Float {
                return extraPriceSpace.toFloat()
            }
        })
    }

    /**
     * The value is kept as a string and converted only inside the extra-space listener.
     */
    private var extraPriceSpace = "0"

    /**
     * Replaces the data and its labels. The string parameters default to an empty max/min and zero
     * extra space.
     */
    fun setChartData(
            tsList: ArrayList<String>,
            maxPrice: String = "",
            minPrice: String = "",
            extraPriceSpace: String = "0",
            showPointNums: Int = 331
    ) {
        // The limits and extra space are stored before setData, so they are in place when the new
        // data is drawn.
        this.extraPriceSpace = extraPriceSpace
        this.maxPrice = maxPrice
        this.minPrice = minPrice
        lineChart.showPointNums = showPointNums
        lineChart.setData(tsList)
        // Clearing the flags lets the new data set's extremes be labelled at their own indices.
        maxMarked = false
        minMarked = false
        invalidate()
    }

    // Measures a detached label view so it can be laid out and drawn onto the canvas.
    private fun measureView(view: View?) {
        // A null view is left unmeasured.
        if (null != view) {
            val p = view.layoutParams
            val width: Int
            val height: Int
            if (p != null) {
                // WRAP_CONTENT is bounded by this chart's measured width, MATCH_PARENT is fixed to
                // it, and any explicit size is used exactly.
                width = when (p.width) {
                    ViewGroup.LayoutParams.WRAP_CONTENT ->
                        View.MeasureSpec.makeMeasureSpec(
                                measuredWidth,
                                View.MeasureSpec.AT_MOST
                        )
                    ViewGroup.LayoutParams.MATCH_PARENT ->
                        View.MeasureSpec.makeMeasureSpec(
                                measuredWidth,
                                View.MeasureSpec.EXACTLY
                        )
                    else ->
                        View.MeasureSpec.makeMeasureSpec(p.width, View.MeasureSpec.EXACTLY)
                }
                // The height specs are also built from this chart's measured width, not its
                // height.
                height = when {
                    p.height == ViewGroup.LayoutParams.WRAP_CONTENT -> {
                        View.MeasureSpec.makeMeasureSpec(
                                measuredWidth,
                                View.MeasureSpec.AT_MOST
                        )
                    }
                    p.height == ViewGroup.LayoutParams.MATCH_PARENT -> {
                        View.MeasureSpec.makeMeasureSpec(
                                measuredWidth,
                                View.MeasureSpec.EXACTLY
                        )
                    }
                    else -> {
                        View.MeasureSpec.makeMeasureSpec(p.height, View.MeasureSpec.EXACTLY)
                    }
                }
            } else {
                // With no layoutParams, both dimensions get an AT_MOST spec bounded by this
                // chart's measured width.
                width = View.MeasureSpec.makeMeasureSpec(
                        measuredWidth,
                        View.MeasureSpec.AT_MOST
                )
                height = View.MeasureSpec.makeMeasureSpec(
                        measuredWidth,
                        View.MeasureSpec.AT_MOST
                )
            }
            // The measured size is what the callbacks then pass to layout and use for clamping.
            view.measure(width, height)
        }
    }
}
