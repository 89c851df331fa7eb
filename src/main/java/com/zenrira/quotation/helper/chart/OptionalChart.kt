/*
 * Sets up a minimal line chart: it sets zero grid lines on both axes, styles a dashed, partly
 * see-through stroke paint, and attaches a 1 dp unfilled line as a child of the chart base.
 */
package com.zenrira.quotation.helper.chart

import android.content.Context
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.support.v4.content.ContextCompat
import com.zenrira.basemodule.helper.ColorHelper
import com.zenrira.chart.chartbase.BrokenLineK
import com.zenrira.chart.chartbase.ChartHelper
import com.zenrira.chart.chartbase.ChartViewImpl
import com.zenrira.quotation.R

class OptionalChart(context: Context, attrs: AttributeSet?) : ChartViewImpl(context, attrs) {

    private val lineChart = BrokenLineK(context)

    private val preClosePaint by lazy { Paint() }

    private val rangePaint by lazy { Paint() }
    private var maxText = ""
    private var minText = ""

    init {
        // Zero grid lines are requested in each direction.
        coordinates.xLineNums = 0
        coordinates.yLineNums = 0

        preClosePaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = ChartHelper.dip2px(context, 1f).toFloat()
            // A dash pattern of 3 px on and 3 px off, starting 1 px into the pattern.
            pathEffect = DashPathEffect(floatArrayOf(3f, 3f, 3f, 3f), 1f)
            // An alpha of 150 out of 255 leaves the dashed stroke partly see-through.
            color = ColorHelper.changeAlpha(ContextCompat.getColor(context, R.color.re_text_3), 150)
        }

        lineChart.apply {
            setLineColor(ContextCompat.getColor(context, R.color.re_colorPrimary))
            setLineWidth(ChartHelper.dip2px(context, 1f).toFloat())
            isFill = false
        }

        addChild(lineChart)

    }
}
