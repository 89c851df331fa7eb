/*
 * Draws one line series over a sliding window of FinancialLineData, mapping each visible point to
 * screen coordinates through the container. Each drawn point is joined into a line path, marked
 * with two stacked circles and labelled with its value, while its tsDesc text goes on the bottom
 * margin. Blank values leave gaps, and the line restarts at the next non-blank point. updateData
 * swaps the list, moves the window and asks for a new value range, and calculateMaxMin builds that
 * range from the visible non-blank values without touching sticky bounds.
 */
package com.zenrira.quotation.helper.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Log
import com.zenrira.chart.chartbase.ChartHelper
import com.zenrira.chart.chartbase.ViewContainerK
import com.zenrira.quotation.repo.bean.FinancialLineData
import kotlin.math.abs

class FinancialLineView(
    context: Context
) : ViewContainerK(context) {
    //图形横向额外移动
    var space = 0f

    //绘制文字，与绘制点之间的间隔
    var valueExtraSpace = 10f

    /**
     * When null, value and tsDesc labels are drawn exactly as stored.
     */
    var valueFormatter: ValueFormatter? = null
    //断点圆的半径
    var brokenPointRadius = 6f

    /**
     * Outer circle drawn beneath the inner one, so with radii 10 and 6 a 4-pixel ring in
     * pointBorderPaint's colour surrounds each point.
     */
    var brokenPointBorderRadius = 10f

    var showLine = true
    var showValue = true
    /**
     * Per-draw state carried from one loop pass to the next; draw overwrites both before reading
     * them, so values set from outside are ignored.
     */
    var nextShouldMove = true
    var currentShouldMove = true
    /**
     * When true, value labels are placed below their point instead of above.
     */
    var showValueBottom: Boolean = false

    /**
     * Returns the held list itself, so a caller's edits show up on the next draw.
     */
    fun getData(): ArrayList<FinancialLineData> {
        return dataList
    }

    /**
     * updateData stores the caller's list here without copying it.
     */
    private var dataList = ArrayList<FinancialLineData>()

    val valuePaint: TextPaint by lazy { TextPaint() }
    val fontMetrics: Paint.FontMetrics by lazy { Paint.FontMetrics() }
    val linePath by lazy { Path() }
    val pointPath by lazy { Path() }
    val pointBorderPath by lazy { Path() }
    val linePaint: Paint by lazy { Paint() }
    val pointPaint: Paint by lazy { Paint() }
    val pointBorderPaint: Paint by lazy { Paint() }

    init {
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 4f
        pointPaint.isAntiAlias = true
        pointPaint.style = Paint.Style.FILL
        pointPaint.color = Color.BLACK
        pointBorderPaint.isAntiAlias = true
        pointBorderPaint.style = Paint.Style.FILL
        pointBorderPaint.color = Color.BLACK
        valuePaint.style = Paint.Style.STROKE
        valuePaint.isAntiAlias = true
        valuePaint.textSize = (30).toFloat()
        valuePaint.color = Color.GRAY
        linePath.reset()
    }

    /**
     * Builds all paths in one pass over the visible window, drawing text as it goes, then strokes
     * the paths once at the end.
     */
    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        try {
            if (canvas == null || !isShow()) {
                return
            }
            checkParameter()

            Log.i("Chart", "pointWidth=${getPointWidth()}   space=$space")
            // The paths are reused across frames, so leftovers from the last frame must be cleared
            // first.
            linePath.reset()
            pointPath.reset()
            pointBorderPath.reset()

            var loopIndex = 0
            // Stops at whichever ends first, the window or the list: drawPointIndex 95, 10 points
            // shown and 100 items gives 5 passes.
            while (loopIndex < getShowPointNums() &&
                (getDrawPointIndex() + loopIndex) < dataList.size
            ) {
                val data = dataList[getDrawPointIndex() + loopIndex]
                val point = calculatePoint(loopIndex, data.value)
                // calculatePoint marks a blank value with y = -1.
                val isBroken = point.y == -1f
                // Trace for values "1", "", "3": pass 0 moves to the first point; pass 1 is blank,
                // adds nothing and sets nextShouldMove; pass 2 therefore moves instead of drawing
                // a line, so the gap is not bridged.
                currentShouldMove = loopIndex == 0 || nextShouldMove
                nextShouldMove = isBroken
                if (currentShouldMove) {
                    if (!isBroken) {
                        linePath.moveTo(point.x, point.y)
                    }
                } else {
                    if (!isBroken) {
                        linePath.lineTo(point.x, point.y)
                    }
                }
                if (!isBroken) {
                    pointPath.moveTo(point.x, point.y)
                    pointPath.addCircle(
                        point.x,
                        point.y,
                        brokenPointRadius,
                        Path.Direction.CW
                    )
                    pointBorderPath.moveTo(point.x, point.y)
                    pointBorderPath.addCircle(
                        point.x,
                        point.y,
                        brokenPointBorderRadius,
                        Path.Direction.CW
                    )
                    // Value labels are drawn only for non-blank points, but the tsDesc below is
                    // drawn for every point.
                    drawValue(canvas, data, point, loopIndex)
                }
                var tsDescFormatValue =
                    valueFormatter?.formatTsDesc(
                        data.tsDesc,
                        valuePaint,
                        getDrawPointIndex(),
                        loopIndex
                    ) ?: data.tsDesc
                if (tsDescFormatValue.isNotBlank()) {
                    val textSize = valuePaint.measureText(tsDescFormatValue)
                    valuePaint.getFontMetrics(fontMetrics)
                    val textHeight = abs(fontMetrics.ascent)
                    val startX = point.x - textSize / 2
                    // Text with line breaks goes through a StaticLayout 300 pixels wide, placed so
                    // its top sits one ascent above the bottom margin's centre. Single-line text
                    // instead gets a baseline half an ascent below that centre.
                    if (tsDescFormatValue.contains("\n")) {
                        if (!tsDescFormatValue.contains("\r\n")) {
                            tsDescFormatValue = tsDescFormatValue.replace("\n", "\r\n")
                        }
                        val staticLayout =
                            StaticLayout(
                                tsDescFormatValue, valuePaint, 300, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true
                            )
                        canvas.save()
                        canvas.translate(startX, (getBottomMarginCenterY() - textHeight))
                        staticLayout.draw(canvas)
                        canvas.restore()
                    } else {
                        canvas.drawText(
                            tsDescFormatValue,
                            startX,
                            getBottomMarginCenterY() + textHeight / 2,
                            valuePaint
                        )
                    }
                }
                loopIndex++
            }
            // The paths are drawn after all text, so the line and circles cover any overlapping
            // labels. The outer circles go down before the inner ones so the inner fill stays
            // visible.
            if (showLine) {
                canvas.drawPath(linePath, linePaint)
                canvas.drawPath(pointBorderPath, pointBorderPaint)
                canvas.drawPath(pointPath, pointPaint)
            }
            notifyCoordinateChange()
        } catch (e: Exception) {
            Log.e("Chart", "draw failed", e)
        }
    }

    private fun drawValue(canvas: Canvas, data: FinancialLineData, point: PointF, pointIndex: Int) {
        if (showLine && showValue) {
            // Labels take the line's colour, and this also changes the paint used later for
            // tsDesc.
            valuePaint.color = linePaint.color
            // A non-blank shortDesc replaces the raw value as the label text.
            var value = if (data.shortDesc.isNotBlank()) data.shortDesc else data.value
            value = valueFormatter?.formatValue(
                value, valuePaint,
                getDrawPointIndex(), pointIndex
            ) ?: value
            val textSize = valuePaint.measureText(value)
            valuePaint.getFontMetrics(fontMetrics)
            val textHeight = abs(fontMetrics.ascent)
            // Example with point.y 200, valueExtraSpace 10 and ascent 28: above, the baseline is
            // 190; below, it is 238, so the text's top sits 10 under the point.
            var startYPosition = point.y - valueExtraSpace
            if (showValueBottom) {
                startYPosition = point.y + valueExtraSpace + textHeight
            }
            canvas.drawText(value, point.x - textSize / 2, startYPosition, valuePaint)
        }
    }

    /**
     * x is shifted by space; y is -1 for a blank value and is not mapped.
     */
    private fun calculatePoint(index: Int, valueStr: String): PointF {
        val x = calculateX(index) + space
        val y = if (valueStr.isBlank()) -1f else calculateY(valueStr)
        return PointF(x, y)
    }

    /**
     * Sticky bounds are kept, and non-sticky ones are cleared and rebuilt from the visible window,
     * skipping blank values. Visible "5", "", "3", "8" give max 8 and min 3. With showLine false,
     * non-sticky bounds stay blank.
     */
    override fun calculateMaxMin(drawPointIndex: Int, showPointNums: Int) {
        super.calculateMaxMin(drawPointIndex, showPointNums)
        if (getMinDataValueSticky() && getMaxDataValueSticky()) {
            return
        }
        if (!getMinDataValueSticky()) {
            setMinDataValue("")
        }
        if (!getMaxDataValueSticky()) {
            setMaxDataValue("")
        }
        for (loopIndex in 0 until showPointNums) {
            if ((loopIndex + drawPointIndex) >= dataList.size) {
                break
            }
            val data = dataList[loopIndex + drawPointIndex]
            if (!getMaxDataValueSticky() && showLine && data.value.isNotBlank()) {
                if (getMaxDataValue().isBlank()) {
                    setMaxDataValue(data.value)
                } else if (ChartHelper.greatThan(data.value, getMaxDataValue())) {
                    setMaxDataValue(data.value)
                }
            }
            if (!getMinDataValueSticky() && showLine && data.value.isNotBlank()) {
                if (getMinDataValue().isBlank()) {
                    setMinDataValue(data.value)
                } else if (ChartHelper.greatThan(getMinDataValue(), data.value)) {
                    setMinDataValue(data.value)
                }
            }
        }
    }

    /**
     * offset moves the window start: index 20 with offset 5 becomes 25. The value range is then
     * recomputed for the new window.
     */
    fun updateData(
        dataList: ArrayList<FinancialLineData>,
        offset: Int = 0
    ) {
        this.dataList = dataList
        setTotalDataNums(this.dataList.size)
        setDrawPointIndex(
            getDrawPointIndex() + offset
        )
        getMaxMinDataValue(getDrawPointIndex(), getShowPointNums())
        notifyCoordinateChange()
    }

    /**
     * Both hooks get the window start and the position inside it, so the item's list index is
     * drawPointIndex + pointIndex. They get the shared valuePaint, so any change they make to it
     * carries over to later drawing.
     */
    interface ValueFormatter {
        fun formatValue(
            value: String,
            paint: Paint,
            drawPointIndex: Int,
            pointIndex: Int
        ): String

        fun formatTsDesc(
            tsDesc: String,
            paint: Paint,
            drawPointIndex: Int,
            pointIndex: Int
        ): String
    }

}
