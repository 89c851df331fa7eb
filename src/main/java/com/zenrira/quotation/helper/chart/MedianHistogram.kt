/*
 * Extends a grouped histogram to draw a horizontal dashed line at the value in medianValue, with a
 * short solid marker and the medianValueDesc label near the top-right corner. calculateMaxMin
 * widens the data range to include that value so the line falls inside the plotted range, and
 * onDraw draws the base chart first, then the line and label. Both skip the extra work when
 * medianValue is blank. medianPaint is shared by the dashed line and the marker, so its settings
 * are restored on every draw.
 */
package com.zenrira.quotation.helper.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.ext.dipToFloat
import com.zenrira.chart.chartbase.ChartHelper
import com.zenrira.chart.chartbase.GroupHistogram
import com.zenrira.quotation.R
import org.jetbrains.anko.dip

class MedianHistogram @JvmOverloads constructor(
    context: Context

) : GroupHistogram(context) {

    var medianValue = ""
    var medianValueDesc = ""

    private val medianPaint by lazy { Paint() }
    private val mValuePaint by lazy { Paint() }
    private val mPath by lazy { Path() }

    /**
     * Dashes of 5 px drawn, 5 px gap, starting 1 px into the pattern.
     */
    private val mPathEffect by lazy { DashPathEffect(floatArrayOf(5f, 5f, 5f, 5f), 1f) }

    init {
        medianPaint.style = Paint.Style.STROKE
        medianPaint.isAntiAlias = true
        medianPaint.strokeWidth = context.dipToFloat(0.5f).toFloat()
        medianPaint.color = getColorExt(context, R.color.re_text_2)
        medianPaint.pathEffect = mPathEffect
        mValuePaint.style = Paint.Style.STROKE
        mValuePaint.isAntiAlias = true
        mValuePaint.textSize = context.dipToFloat(9).toFloat()
        zeroText = ""

    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Right end of the line: plot width minus the right margin and the y-axis stroke width,
        // which counts as 0 without coordinates.
        val maxWidth =
            coordinateWidth - coordinateMarginRight - (coordinates?.yLinePaint?.strokeWidth ?: 0f)

        mPath.reset()

        if (medianValue.isNotBlank()) {
            // dashed median line across the chart
            val y = calculateY(medianValue).toFloat()
            mPath.moveTo(coordinateMarginLeft + (coordinates?.yLinePaint?.strokeWidth ?: 0f), y)
            mPath.lineTo(maxWidth, y)

            val desc = medianValueDesc
            val textWidth = mValuePaint.measureText(desc) + context.dip(2)
            // textWidth includes 2 dp of padding, so the label ends 2 dp before maxWidth.
            val startX = maxWidth - textWidth

            val textHeight = mValuePaint.fontMetrics.descent - mValuePaint.fontMetrics.ascent
            // Marker sits at half the text height plus 2 dp, while the label's baseline is at the
            // full text height.
            val textY = textHeight / 2 + context.dipToFloat(2f)

            // Restored here because the marker step below clears the dash and widens the stroke;
            // otherwise later frames would draw a solid line.
            medianPaint.pathEffect = mPathEffect
            medianPaint.strokeWidth = context.dipToFloat(0.5f).toFloat()
            canvas?.drawPath(mPath, medianPaint)
            mPath.reset()
            // solid legend marker in front of the description text
            medianPaint.pathEffect = null
            medianPaint.strokeWidth = context.dipToFloat(1f).toFloat()
            mPath.moveTo(startX - context.dip(9), textY)
            mPath.lineTo(startX - context.dip(3), textY)

            canvas?.drawPath(mPath, medianPaint)

            // The label takes the line's color.
            mValuePaint.color = medianPaint.color
            canvas?.drawText(desc, startX, textHeight, mValuePaint)
        }
    }


    /**
     * After the base range is set, extends max or min to include medianValue; for example, base
     * max 10 and median 12 give max 12, with min unchanged.
     */
    override fun calculateMaxMin(drawPointIndex: Int, showPointNums: Int) {
        super.calculateMaxMin(drawPointIndex, showPointNums)
        if (medianValue.isBlank()) return
        maxDataValue =
            if (ChartHelper.greatThan(medianValue, maxDataValue)) medianValue else maxDataValue
        minDataValue =
            if (ChartHelper.greatThan(medianValue, minDataValue)) minDataValue else medianValue
    }

}
