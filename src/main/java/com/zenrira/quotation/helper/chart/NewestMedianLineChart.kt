/*
 * Draws dashed horizontal reference lines for a newest value and a median value over the
 * broken-line chart from BrokenLineK. Each line gets a short solid mark and a text label in the
 * top-right corner. The four public strings are read on each onDraw, and a blank value skips its
 * line and label. calculateMaxMin widens the value range so the median line stays within the
 * plotted area, and calculateY maps each string value to a y coordinate. All shapes share one
 * Path, which is reset before each one.
 */
package com.zenrira.quotation.helper.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.ext.dipToFloat
import com.zenrira.chart.chartbase.BrokenLineK
import com.zenrira.chart.chartbase.ChartHelper
import com.zenrira.quotation.R
import org.jetbrains.anko.dip

class NewestMedianLineChart(context: Context) : BrokenLineK(context) {

    var newestValue: String = ""
    var medianValue: String = ""
    var newestValueDesc: String = ""
    var medianValueDesc: String = ""

    private val newestPaint by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = context.dipToFloat(0.5f)
            color = context.getColorExt(R.color.re_colorAssist)
            pathEffect = mPathEffect
        }
    }
    private val medianPaint by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = context.dipToFloat(0.5f)
            color = context.getColorExt(R.color.re_text_2)
            pathEffect = mPathEffect
        }
    }
    private val mValuePaint by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            textSize = context.dipToFloat(9)
        }
    }
    private val mPath by lazy { Path() }
    private val mPathEffect by lazy { DashPathEffect(floatArrayOf(5f, 5f, 5f, 5f), 1f) }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Lines stop short of the right margin and the y-axis stroke, so they do not overlap the
        // axis line.
        val lineEndX = getCoordinateWidth() - getCoordinateMarginRight() - (coordinates?.yLinePaint?.strokeWidth
                ?: 0f)

        mPath.reset()

        // Full text height, used as the text baseline so both labels sit in one row at the top of
        // the view; half of it plus 2dp centres the legend marks on that row.
        val textHei = mValuePaint.fontMetrics.descent - mValuePaint.fontMetrics.ascent
        val textTopMargin = textHei / 2 + context.dipToFloat(2f)
        // width taken by the newest value description, 0 when it is not drawn
        var nvStartX = 0f
        if (newestValue.isNotBlank()) {
            val newestValueY = calculateY(newestValue)
            mPath.moveTo(getCoordinateMarginLeft() + (coordinates?.yLinePaint?.strokeWidth
                    ?: 0f), newestValueY)
            mPath.lineTo(lineEndX, newestValueY)
            val newestValueDescText = newestValueDesc
            val descTextStartX = lineEndX - mValuePaint.measureText(newestValueDescText) - context.dip(2)
            nvStartX = mValuePaint.measureText(newestValueDescText) + context.dip(2)
            mValuePaint.color = newestPaint.color
            // After each line the paint is switched to solid 1dp for the legend mark, so the dash
            // and 0.5dp width must be restored here on every draw before the dashed line.
            newestPaint.pathEffect = mPathEffect

            newestPaint.strokeWidth = context.dipToFloat(0.5f)
            canvas?.drawPath(mPath, newestPaint)
            newestPaint.pathEffect = null
            newestPaint.strokeWidth = context.dipToFloat(1f)

            // short legend mark before the description
            mPath.reset()
            mPath.moveTo(descTextStartX - context.dip(8), textTopMargin)
            mPath.lineTo(descTextStartX - context.dip(3), textTopMargin)
            canvas?.drawPath(mPath, newestPaint)
            canvas?.drawText(newestValueDescText, descTextStartX, textHei, mValuePaint)
        }

        mPath.reset()
        if (medianValue.isNotBlank()) {
            //中位值
            val medianY = calculateY(medianValue)
            mPath.moveTo(getCoordinateMarginLeft() + (coordinates?.yLinePaint?.strokeWidth
                    ?: 0f), medianY)
            mPath.lineTo(lineEndX, medianY)
            val medianValueDescText = medianValueDesc
            // When the newest label was drawn, the median label moves left by that label's width
            // plus 22dp so the two sit side by side. For example, at density 1 a 40px newest label
            // gives nvStartX 42, which puts the median text start at lineEndX minus its own width
            // minus 64.
            val medianValueDescTextStartX = lineEndX - mValuePaint.measureText(medianValueDescText) - (if (nvStartX != 0f) nvStartX + context.dip(22).toFloat() else 0f)
            // Same restore as for the newest paint, because the previous draw left this paint
            // solid and 1dp wide.
            medianPaint.strokeWidth = context.dipToFloat(0.5f)
            medianPaint.pathEffect = mPathEffect
            canvas?.drawPath(mPath, medianPaint)

            mPath.reset()
            medianPaint.pathEffect = null
            medianPaint.strokeWidth = context.dipToFloat(1f)

            // short legend mark before the description
            mPath.moveTo(medianValueDescTextStartX - context.dip(8), textTopMargin)
            mPath.lineTo(medianValueDescTextStartX - context.dip(3), textTopMargin)
            canvas?.drawPath(mPath, medianPaint)

            // mValuePaint is shared by both labels, so its colour is set to the matching line's
            // colour right before each label is drawn.
            mValuePaint.color = medianPaint.color
            canvas?.drawText(medianValueDescText, medianValueDescTextStartX, textHei, mValuePaint)
        }
    }

    override fun calculateMaxMin(drawPointIndex: Int, showPointNums: Int) {
        super.calculateMaxMin(drawPointIndex, showPointNums)

        // A flat series leaves no range, so max is raised to 5 when greatThan reports 5 above it,
        // giving the axis a span in that case.
        if (maxDataValue == minDataValue) {
            maxDataValue = if (ChartHelper.greatThan("5", maxDataValue)) "5" else maxDataValue
        }

        // Extending max or min to the median keeps its line inside the chart even when the median
        // lies outside the data.
        if (medianValue.isNotBlank()) {
            maxDataValue = if (ChartHelper.greatThan(medianValue, maxDataValue)) medianValue else maxDataValue
            minDataValue = if (ChartHelper.greatThan(medianValue, minDataValue)) minDataValue else medianValue
        }
    }
}
