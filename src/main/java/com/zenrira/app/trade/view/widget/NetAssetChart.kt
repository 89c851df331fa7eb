/*
 * Draws a net-asset line chart and marks its highest and lowest points with a dot and a number
 * label. The init block sets up the base coordinates, adds a filled BrokenLineK child, and pads
 * the value range above and below with getExtraSpace. It also registers max/min callbacks that
 * draw the dot and label onto the canvas they are given. setNetAssetData passes new data and
 * window settings to the line, then clears the maxDrawn/minDrawn flags the callbacks use. That way
 * labels can be placed again for the new data.
 */
package com.zenrira.app.trade.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zenrira.app.trade.R
import com.zenrira.app.trade.repo.bean.NetAssetChartData
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.helper.ColorHelper
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.chart.chartbase.BrokenLineK
import com.zenrira.chart.chartbase.ChartViewImpl

import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor

class NetAssetChart(context: Context, attributeSet: AttributeSet?) :
    ChartViewImpl(context, attributeSet) {

    private val brokenLine = BrokenLineK(context)
    private val mPaint: Paint by lazy { Paint() }
    /**
     * Holds the forceStartIndex last passed to setNetAssetData.
     */
    private var startIndex = 0

    // is max value drawn
    private var maxDrawn: Boolean = false
    // max value index
    private var maxIndex = 0

    // is min value drawn
    private var minDrawn: Boolean = false
    // min value index
    private var minIndex = 0

    init {
        mPaint.apply {
            style = Paint.Style.FILL
            color = context.getColorExt(R.color.re_text_1)
        }
        coordinates.xLineNums = 0
        coordinates.yLineNums = 0
        // Initial visible point count; setNetAssetData replaces it with its realShowPoint
        // argument.
        brokenLine.setShowPointNums(331)
        coordinates.marginBottom = context.dip(12)
        coordinates.marginTop = context.dip(10)


        addChild(brokenLine)
        val color = ContextCompat.getColor(context, R.color.re_text_2)
        brokenLine.isFill = true
        brokenLine.setLineColor(color)
        // The fill goes from the line color to the same color with alpha 0.
        brokenLine.setLineFillColor(
            color,
            ColorHelper.changeAlpha(color, 0), 136
        )


        // Both callbacks return the same string from getExtraSpace, converted to Float, so the
        // padding above the max equals the padding below the min.
        setCalExtraSpaceListener(object : ChartViewImpl.CalExtraSpaceListener {
            //callback the distance deviating from the max data value
            override fun onCalMaxSpace(): Float {
                return getExtraSpace().toFloat()
            }

            //callback the distance deviating from the min data value
            override fun onCalMinSpace(): Float {
                return getExtraSpace().toFloat()
            }
        })


        brokenLine.setMaxMinValueCallback(object : BrokenLineK.MaxAndMinValueCallBack() {
            override fun onMaxValue(
                pointF: PointF,
                index: Int,
                value: String,
                canvas: Canvas
            ) {
                super.onMaxValue(pointF, index, value, canvas)
                // Values are compared first as strings, then as floats, so "1" and "1.0" count as
                // equal. If neither parses, both sides are null and also count as equal, so no
                // label is drawn.
                when {
                    //max value equal to min value, draw nothing
                    brokenLine.getMaxDataValue() == brokenLine.getMinDataValue() -> return
                    brokenLine.getMaxDataValue().toFloatOrNull() == brokenLine.getMinDataValue().toFloatOrNull() -> return
                    // Once a max label is drawn, later calls for any other index are ignored until
                    // setNetAssetData clears maxDrawn. A repeat call for the same index still
                    // draws.
                    maxDrawn && maxIndex != index -> return
                }
                maxIndex = index
                maxDrawn = true
                canvas.drawCircle(
                    pointF.x,
                    pointF.y,
                    context.dip(2).toFloat(),
                    mPaint
                )

                // A new, unattached TextView is built on each call just to render the label. The
                // second setPadding call wins, leaving 2dp on the sides and no vertical padding.
                val view = TextView(context).apply {
                    text = Formatter.formatString(value, "#,##0.###")
                    textSize = 10F
                    textColor = context.getColorExt(R.color.re_text_2)
                    setPadding(context.dip(2), context.dip(2), context.dip(2), context.dip(2))
                    setPadding(
                        context.dip(2),
                        0,
                        context.dip(2),
                        0
                    )
                }
                // This view has no layoutParams, so measureView bounds both dimensions AT_MOST
                // this chart's measuredWidth. Laying it out at the origin lets the canvas
                // translate place it.
                measureView(view)
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                canvas.apply {
                    save()
                    val offsetX = (view.measuredWidth / 2).toFloat()
                    val posX = pointF.x - offsetX
                    // Keeps the label inside the chart. For width 300 and label width 40, offsetX
                    // is 20. A point at x=10 gives posX -10, clamped to 0. A point at x=295 gives
                    // 275, clamped to 260.
                    val realPosX = when {
                        posX < 0F -> 0F
                        posX > width.toFloat() - offsetX * 2 -> width.toFloat() - offsetX * 2
                        else -> posX
                    }
                    // The max label's bottom edge sits at the point's y, so the text appears above
                    // the dot.
                    translate(realPosX, pointF.y - view.measuredHeight)
                    view.draw(this)
                    restore()
                }

            }

            override fun onMinValue(
                pointF: PointF,
                index: Int,
                value: String,
                canvas: Canvas
            ) {
                // Uses the same skip rules as onMaxValue, but with the minDrawn/minIndex pair.
                super.onMinValue(pointF, index, value, canvas)
                when {
                    brokenLine.getMaxDataValue() == brokenLine.getMinDataValue() -> return
                    brokenLine.getMaxDataValue().toFloatOrNull() == brokenLine.getMinDataValue().toFloatOrNull() -> return
                    minDrawn && minIndex != index -> return
                }
                minIndex = index
                minDrawn = true
                canvas.drawCircle(
                    pointF.x,
                    pointF.y,
                    context.dip(2).toFloat(),
                    mPaint
                )

                // WRAP_CONTENT params lead measureView to the same AT_MOST specs as having no
                // params at all.
                val view = TextView(context).apply {
                    layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    text = Formatter.formatString(value, "#,##0.###")
                    textSize = 10F
                    textColor = context.getColorExt(R.color.re_text_2)
                    setPadding(
                        context.dip(2),
                        0,
                        context.dip(2),
                        0
                    )
                }
                measureView(view)
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                canvas.apply {
                    save()
                    val offsetX = (view.measuredWidth / 2).toFloat()
                    val posX = pointF.x - offsetX
                    val realPosX = when {
                        posX < 0F -> 0F
                        posX > width.toFloat() - offsetX * 2 -> width.toFloat() - offsetX * 2
                        else -> posX
                    }
                    // Unlike the max label, the min label starts at the point's y, so it hangs
                    // below the dot.
                    translate(realPosX, pointF.y)
                    view.draw(this)
                    restore()
                }
            }
        })
    }


    /**
     * Replaces the chart data. realShowPoint becomes the visible point count, forceStartIndex goes
     * to the line as its forced start, and the draw point index is reset to 0.
     */
    fun setNetAssetData(
        netAssetChartData: NetAssetChartData,
        realShowPoint: Int,
        forceStartIndex: Int
    ) {
        startIndex = forceStartIndex
        brokenLine.setShowPointNums(realShowPoint)
        brokenLine.forceStartPointIndex = forceStartIndex
        brokenLine.setDrawPointIndex(0)
        // A null netAssetList becomes an empty list rather than being passed through.
        brokenLine.setData(netAssetChartData.netAssetList ?: arrayListOf())
        // Clearing the flags before invalidate lets the next max/min callbacks claim any index in
        // the new data.
        maxDrawn = false
        minDrawn = false
        invalidate()
    }


    // measures the given view against this chart's measured width
    private fun measureView(v: View?) {
        // A null view is ignored. Each axis uses EXACTLY for MATCH_PARENT and for fixed sizes, and
        // AT_MOST for WRAP_CONTENT or missing params.
        v?.apply {
            val lp = layoutParams
            var x: Int
            var y: Int
            if (lp != null) {
                x = if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    MeasureSpec.makeMeasureSpec(
                        this@NetAssetChart.measuredWidth,
                        MeasureSpec.AT_MOST
                    )
                } else if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    MeasureSpec.makeMeasureSpec(
                        this@NetAssetChart.measuredWidth,
                        MeasureSpec.EXACTLY
                    )
                } else {
                    MeasureSpec.makeMeasureSpec(
                        lp.width,
                        MeasureSpec.EXACTLY
                    )
                }

                // The height spec is also bounded by this chart's measuredWidth, not its height.
                y = if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    MeasureSpec.makeMeasureSpec(
                        this@NetAssetChart.measuredWidth,
                        MeasureSpec.AT_MOST
                    )
                } else if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    MeasureSpec.makeMeasureSpec(
                        this@NetAssetChart.measuredWidth,
                        MeasureSpec.EXACTLY
                    )
                } else {
                    MeasureSpec.makeMeasureSpec(
                        lp.height,
                        MeasureSpec.EXACTLY
                    )
                }

            } else {
                x = MeasureSpec.makeMeasureSpec(
                    this@NetAssetChart.measuredWidth,
                    MeasureSpec.AT_MOST
                )
                y =
                    MeasureSpec.makeMeasureSpec(
                        this@NetAssetChart.measuredWidth,
                        MeasureSpec.AT_MOST
                    )
            }
            // After this, measuredWidth and measuredHeight are set, and the callbacks use them to
            // lay out and center the label.
            measure(x, y)
        }
    }

    /**
     * Returns MathHelper.mulStr of the max-minus-min difference (subStr) and "0.2". When the max
     * and min strings are identical, it returns mulStr of the max and "0.1" instead, so a flat
     * series still gets nonzero padding unless its value is zero.
     */
    fun getExtraSpace(): String {
        val exSpace = MathHelper.mulStr(MathHelper.subStr(getMaxDataValue(), getMinDataValue()), "0.2")
        if (getMaxDataValue() == getMinDataValue()) {
            return MathHelper.mulStr(getMaxDataValue(), "0.1")
        }
        return exSpace
    }


}
