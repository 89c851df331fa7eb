/*
 * Draws an order-book depth chart: each of the N levels gets a buy bar mirrored to the left of
 * centre and a sell bar to the right, on a grid of 4N+1 slots. setData stores the levels, sizes
 * the grid and finds the tallest value, which the base class uses to scale heights. On each draw,
 * pointWidth is recomputed from the coordinate area before any bar is placed. draw then runs one
 * pass per level that paints the bars, the best-price labels and at most one marker for the price
 * set by setPriceLine. getTouchedPrice turns a release x back into the price of the bar under it.
 */
package com.zenrira.quotation.helper.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.support.annotation.ColorInt
import android.view.MotionEvent
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.chart.chartbase.ChartHelper
import com.zenrira.chart.chartbase.ViewContainerK
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.quotation.viewmodel.OrderBoardViewModel
import org.jetbrains.anko.dip
import kotlin.math.max

/**
 * Slot layout for N levels: slot 2k+1 holds bar k and the even slots are gaps. Buy level i sits in
 * bar k = N-1-i, so the best bid is nearest the centre. Sell level i sits in bar k = N+i.
 */
class OrderBoardChart(context: Context) : ViewContainerK(context) {

    var paint: Paint = Paint()
    var textPaint: Paint = Paint()

    private var showLabels = false
    private var preClose = ""
    /**
     * Ten levels times four slots, plus one, gives 41, which is also the grid size getTouchedPrice
     * tests for.
     */
    private val defaultPointNums = 41
    private var dataCount = 0
    private var data: List<OrderBoardViewModel.OrderBoardTransferData> = ArrayList()
    /**
     * Switching between cumulative depth and per-level volume changes the tallest value, so the
     * setter clears the cached maximum and scans the levels again.
     */
    var showDeepHistogram = true
        set(value) {
            field = value
            maxDataValue = ""
            calculateMaxMin(drawPointIndex, data.size)
        }
    private var buyColor = Color.RED
    private var sellColor = Color.GREEN
    private var buyDeepColor = Color.GRAY
    private var sellDeepColor = Color.GRAY

    /**
     * A blank price, or one not above "0", turns off all price markers in draw.
     */
    private var price = "-1"
    private var baseValue = 0f
    /**
     * Added to each bar's left edge and subtracted from its right edge, so a positive value
     * narrows every bar by twice its size. It starts at 0 and nothing in this class changes it.
     */
    private var offsetX = 0f
    private var buySide = true

    init {
        // The minimum stays pinned at "0", so bar heights are measured from the baseline.
        minDataValueSticky = true
        minDataValue = "0"
        drawPointIndex = 0
        showPointNums = defaultPointNums
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 2f

        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL
        textPaint.strokeWidth = 2f
        textPaint.textSize = dip(9).run {
            toFloat()
        }
    }

    fun setColors(@ColorInt buyColor: Int, @ColorInt sellColor: Int, @ColorInt buyDeepColor: Int, @ColorInt sellDeepColor: Int) {
        this.buyColor = buyColor
        this.sellColor = sellColor
        this.buyDeepColor = buyDeepColor
        this.sellDeepColor = sellDeepColor
    }

    /**
     * Two slots per bar and two bars per level give 4 slots per level, plus one trailing gap. For
     * example, 5 levels give 21 slots. The list is copied, so later changes to the caller's list
     * do not reach the chart.
     */
    fun setData(data: List<OrderBoardViewModel.OrderBoardTransferData>) {
        dataCount = data.size
        showPointNums = dataCount * 4 + 1
        this.data = data.toList()
        // The level count is passed as the window size. The scan therefore covers every level, not
        // the slot count.
        calculateMaxMin(drawPointIndex, data.size)
    }

    /**
     * Keeps the larger of the buy and sell value for each level, using depth or volume according
     * to showDeepHistogram. The maximum is held as a string and compared with
     * ChartHelper.greatThan; the first level seeds it while it is blank. A sticky maximum is left
     * as it is.
     */
    override fun calculateMaxMin(drawPointIndex: Int, showPointNums: Int) {
        super.calculateMaxMin(drawPointIndex, showPointNums)
        if (!minDataValueSticky) minDataValue = ""
        if (!maxDataValueSticky) maxDataValue = ""
        (0 until showPointNums).forEach {
            if (it + drawPointIndex < data.size) {
                val point = data[it + drawPointIndex]
                if (!maxDataValueSticky) {
                    val vol = if (showDeepHistogram) {
                        max(point.buyDeep, point.sellDeep).toString()
                    } else {
                        max(point.buyVolume, point.sellVolume).toString()
                    }
                    if (maxDataValue.isBlank()) maxDataValue = vol
                    else if (ChartHelper.greatThan(vol, maxDataValue)) {
                        maxDataValue = vol
                    }
                }
            }
        }
    }

    /**
     * baseValue is the size drawn as a marker box at price; buySide picks the marker colour and
     * which bar, or which edge, the marker attaches to.
     */
    fun setPriceLine(price: String, baseValue: Float, buySide: Boolean) {
        this.price = price
        this.baseValue = baseValue
        this.buySide = buySide
    }

    /**
     * When show is true, draw prints the best bid and ask prices under the innermost bars.
     */
    fun setPreClose(show: Boolean, preClose: String) {
        showLabels = show
        this.preClose = preClose
    }

    /**
     * Only ACTION_UP gives a result; every other action, and a null event, gives null.
     */
    fun getTouchedPrice(event: MotionEvent?): String? {
        val event = event ?: return null
        return when (event.action) {
            MotionEvent.ACTION_UP -> {
                // Converts the touch x into slot units measured from the plot's left edge.
                val point = (event.x - coordinateMarginLeft - paddingLeft) / pointWidth
                // With 41 slots, the ranges are two slots wide and centred on bar centres. For
                // example, best bid bar k=9 covers slots 19 to 20, so 18.5 up to 20.5 maps to
                // data[0].buyPrice. Any other slot count is read as a 5-level layout, and a level
                // missing from data gives null.
                if (showPointNums == 41) {
                    when {
                        point < 0 -> null
                        point < 2.5f -> data.getOrNull(9)?.buyPrice
                        point < 4.5f -> data.getOrNull(8)?.buyPrice
                        point < 6.5f -> data.getOrNull(7)?.buyPrice
                        point < 8.5f -> data.getOrNull(6)?.buyPrice
                        point < 10.5f -> data.getOrNull(5)?.buyPrice
                        point < 12.5f -> data.getOrNull(4)?.buyPrice
                        point < 14.5f -> data.getOrNull(3)?.buyPrice
                        point < 16.5f -> data.getOrNull(2)?.buyPrice
                        point < 18.5f -> data.getOrNull(1)?.buyPrice
                        point < 20.5f -> data.getOrNull(0)?.buyPrice
                        point < 22.5f -> data.getOrNull(0)?.sellPrice
                        point < 24.5f -> data.getOrNull(1)?.sellPrice
                        point < 26.5f -> data.getOrNull(2)?.sellPrice
                        point < 28.5f -> data.getOrNull(3)?.sellPrice
                        point < 30.5f -> data.getOrNull(4)?.sellPrice
                        point < 32.5f -> data.getOrNull(5)?.sellPrice
                        point < 34.5f -> data.getOrNull(6)?.sellPrice
                        point < 36.5f -> data.getOrNull(7)?.sellPrice
                        point < 38.5f -> data.getOrNull(8)?.sellPrice
                        point < 40.5f -> data.getOrNull(9)?.sellPrice
                        else -> null
                    }
                } else {
                    when {
                        point < 0 -> null
                        point < 2.5f -> data.getOrNull(4)?.buyPrice
                        point < 4.5f -> data.getOrNull(3)?.buyPrice
                        point < 6.5f -> data.getOrNull(2)?.buyPrice
                        point < 8.5f -> data.getOrNull(1)?.buyPrice
                        point < 10.5f -> data.getOrNull(0)?.buyPrice
                        point < 12.5f -> data.getOrNull(0)?.sellPrice
                        point < 14.5f -> data.getOrNull(1)?.sellPrice
                        point < 16.5f -> data.getOrNull(2)?.sellPrice
                        point < 18.5f -> data.getOrNull(3)?.sellPrice
                        point < 20.5f -> data.getOrNull(4)?.sellPrice
                        else -> null
                    }
                }
            }
            else -> null
        }
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        // Width of one slot, recomputed on every draw so the layout follows size changes before
        // any point helper uses it.
        pointWidth = (coordinateWidth - coordinateMarginLeft - coordinateMarginRight - paddingLeft - paddingRight) / showPointNums
        var priceMarkerAdded = false
        var startPoint = PointF()
        var endPoint = PointF()
        var deepPoint = PointF()

        data.forEachIndexed { index, order ->
            paint.style = Paint.Style.FILL
            /** buy **/
            startPoint = getValuePoint(dataCount - 1 - index, order.buyVolume.toFloat())
            endPoint = getBaseLinePoint(dataCount - 1 - index)
            if (showDeepHistogram) {
                deepPoint = getValuePoint(dataCount - 1 - index, order.buyDeep.toFloat())
                paint.color = buyDeepColor
                canvas?.drawRoundRect(RectF(deepPoint.x, deepPoint.y, endPoint.x, endPoint.y), 2f, 2f, paint)
            }
            paint.color = buyColor
            canvas?.drawRoundRect(RectF(startPoint.x, startPoint.y, endPoint.x, endPoint.y), 2f, 2f, paint)
            val textHeight = textPaint.fontMetrics.bottom - textPaint.fontMetrics.top
            // Drawn only for the innermost level. The bid price is right-aligned to the bar's
            // right edge, and the ask price is left-aligned to its bar's left edge, one text
            // height plus 8dp below the baseline.
            if (showLabels && index == 0) {
                var x = endPoint.x
                var y = endPoint.y + textHeight + dip(8)
                textPaint.color = ConfigCenter.getBuyColor(context)
                val w = textPaint.measureText(order.buyPrice)
                canvas?.drawText(order.buyPrice, x - w, y, textPaint)
            }
            /** sell **/
            startPoint = getValuePoint(dataCount + index, order.sellVolume.toFloat())
            endPoint = getBaseLinePoint(dataCount + index)
            if (showDeepHistogram) {
                deepPoint = getValuePoint(dataCount + index, order.sellDeep.toFloat())
                paint.color = sellDeepColor
                canvas?.drawRoundRect(RectF(deepPoint.x, deepPoint.y, endPoint.x, endPoint.y), 2f, 2f, paint)
            }
            paint.color = sellColor
            canvas?.drawRoundRect(RectF(startPoint.x, startPoint.y, endPoint.x, endPoint.y), 2f, 2f, paint)

            if (showLabels && index == 0) {
                var x = startPoint.x
                var y = endPoint.y + textHeight + dip(8)
                textPaint.color = ConfigCenter.getSellColor(context)
                canvas?.drawText(order.sellPrice, x, y, textPaint)
            }

            /** price **/
            if (price.isNotEmpty() && MathHelper.greaterThan(price, "0")) {
                when {
                    // The price falls strictly inside the spread. The box runs from the best bid
                    // bar's right edge (slot 2N) to the best ask bar's left edge (slot 2N+1),
                    // inset 2px on each side, and rises to baseValue.
                    index == 0 && MathHelper.greaterThan(price, order.buyPrice) && MathHelper.greaterThan(order.sellPrice, price) -> {
                        startPoint.x = offsetX + (dataCount * 2 - 1) * pointWidth + 2 + coordinateMarginLeft + paddingLeft + pointWidth
                        startPoint.y = (1f - (baseValue - yMin) / (yMax - yMin)) * coordinateHeight + (coordinates?.marginTop ?: 0)
                        endPoint.x = -offsetX + (dataCount * 2 + 0) * pointWidth - 2 + coordinateMarginLeft + paddingLeft + pointWidth
                        endPoint.y = coordinateHeight + (coordinates?.marginTop ?: 0)
                        drawMarker(startPoint, endPoint, paint, canvas, false)
                        priceMarkerAdded = true
                    }
                    // A level whose bid and ask are equal. The box is stacked on top of the chosen
                    // side's bar, from its current height up by baseValue.
                    MathHelper.equalThan(order.sellPrice, order.buyPrice) -> {
                        if (MathHelper.equalThan(price, order.buyPrice)) {
                            if (buySide) {
                                var deepVal = if (showDeepHistogram) order.buyDeep else order.buyVolume
                                startPoint = getValuePoint(dataCount - 1 - index, baseValue + deepVal)
                                endPoint.y = (1f - (deepVal.toFloat() - yMin) / (yMax - yMin)) * coordinateHeight + (coordinates?.marginTop ?: 0)
                                endPoint.x = startPoint.x + pointWidth
                            } else {
                                var deepVal = if (showDeepHistogram) order.sellDeep else order.sellVolume
                                startPoint = getValuePoint(dataCount + index, baseValue + deepVal)
                                endPoint.y = (1f - (deepVal.toFloat() - yMin) / (yMax - yMin)) * coordinateHeight + (coordinates?.marginTop ?: 0)
                                endPoint.x = startPoint.x + pointWidth
                            }
                            drawMarker(startPoint, endPoint, paint, canvas, false)
                            priceMarkerAdded = true
                        }
                    }
                    // The price equals this bid. On the buy side, the box is stacked on top of the
                    // bar. Otherwise it stands from the baseline up to baseValue.
                    MathHelper.equalThan(price, order.buyPrice) -> {
                        endPoint = getBaseLinePoint(dataCount - 1 - index)
                        if (!buySide) {
                            startPoint = getValuePoint(dataCount - 1 - index, baseValue)
                        } else {
                            var deepVal = if (showDeepHistogram) order.buyDeep else order.buyVolume
                            startPoint = getValuePoint(dataCount - 1 - index, baseValue + deepVal)
                            endPoint.y = (1f - (deepVal.toFloat() - yMin) / (yMax - yMin)) * coordinateHeight + (coordinates?.marginTop ?: 0)
                        }
                        drawMarker(startPoint, endPoint, paint, canvas, false)
                        priceMarkerAdded = true
                    }
                    MathHelper.equalThan(price, order.sellPrice) -> {
                        endPoint = getBaseLinePoint(dataCount + index)
                        if (buySide) {
                            startPoint = getValuePoint(dataCount + index, baseValue)
                        } else {
                            var deepVal = if (showDeepHistogram) order.sellDeep else order.sellVolume
                            startPoint = getValuePoint(dataCount + index, baseValue + deepVal)
                            endPoint.y = (1f - (deepVal.toFloat() - yMin) / (yMax - yMin)) * coordinateHeight + (coordinates?.marginTop ?: 0)
                        }
                        drawMarker(startPoint, endPoint, paint, canvas, false)
                        priceMarkerAdded = true
                    }
                    // The price is below the deepest bid, so no bar can hold it. A triangle is
                    // drawn in the leading gap left of bar 0 (startPoint.x is one slot, minus half
                    // a slot), with no box.
                    index == dataCount - 1 && MathHelper.greaterThan(order.buyPrice, price) -> {
                        if (!buySide) {
                            startPoint = getValuePoint(dataCount - 1 - index, baseValue)
                        } else {
                            var deepVal = if (showDeepHistogram) order.buyDeep else order.buyVolume
                            startPoint = getValuePoint(dataCount - 1 - index, baseValue + deepVal)
                        }
                        paint.color = if (buySide) buyColor else sellColor
                        paint.style = Paint.Style.FILL
                        val baseX = startPoint.x - dip(1) - pointWidth / 2f
                        val baseY = coordinateHeight + dip(6)
                        val path = Path()
                        path.moveTo(baseX, baseY)
                        path.lineTo(baseX - pointWidth / 2 * 0.7f, baseY + pointWidth * 0.7f)
                        path.lineTo(baseX + pointWidth / 2 * 0.7f, baseY + pointWidth * 0.7f)
                        path.close()
                        canvas?.drawPath(path, paint)
                    }
                    // The price is above the deepest ask. The triangle sits in the trailing gap
                    // after the last bar, the extra slot added in setData.
                    index == dataCount - 1 && MathHelper.greaterThan(price, order.sellPrice) -> {
                        if (buySide) {
                            startPoint = getValuePoint(dataCount + index, baseValue)
                        } else {
                            var deepVal = if (showDeepHistogram) order.sellDeep else order.sellVolume
                            startPoint = getValuePoint(dataCount + index, baseValue + deepVal)
                        }
                        paint.color = if (buySide) buyColor else sellColor
                        paint.style = Paint.Style.FILL
                        val baseX = startPoint.x + pointWidth + dip(1) + pointWidth / 2
                        val baseY = coordinateHeight + dip(6)
                        val path = Path()
                        path.moveTo(baseX, baseY)
                        path.lineTo(baseX - pointWidth / 2 * 0.7f, baseY + pointWidth * 0.7f)
                        path.lineTo(baseX + pointWidth / 2 * 0.7f, baseY + pointWidth * 0.7f)
                        path.close()
                        canvas?.drawPath(path, paint)
                    }
                    // The price lies between this ask and the next one. The earlier last-index
                    // branch keeps index+1 inside the list here. The triangle marks the gap to the
                    // right of this sell bar.
                    MathHelper.greaterThan(price, order.sellPrice) && !priceMarkerAdded -> {
                        val right = data[index + 1].sellPrice
                        if (MathHelper.lessThan(price, right)) {
                            endPoint = getBaseLinePoint(dataCount + index)
                            startPoint = getValuePoint(dataCount + index, baseValue)
                            drawMarker(startPoint, endPoint, paint, canvas, true)
                            priceMarkerAdded = true
                        }
                    }
                    // The price lies between this bid and the higher bid one level closer to the
                    // centre, that is, in the gap to the right of this buy bar.
                    MathHelper.greaterThan(price, order.buyPrice) && !priceMarkerAdded -> {
                        val left = if (index == 0) data[dataCount - 1].buyPrice else data[index - 1].buyPrice
                        if (MathHelper.lessThan(price, left)) {
                            endPoint = getBaseLinePoint(dataCount - 1 - index)
                            startPoint = getValuePoint(dataCount - 1 - index, baseValue)
                            drawMarker(startPoint, endPoint, paint, canvas, true)
                            priceMarkerAdded = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws a stroked box inset 1px on each side, then an upward triangle with its tip 6dp below
     * coordinateHeight. The triangle is 0.7 slot wide and 0.7 slot tall. For a bar, the tip is
     * centred half a slot from startPoint.x. For an edge marker there is no box and the tip moves
     * 1.5 slots right, to the middle of the gap after the bar. The paint is left in fill style.
     */
    private fun drawMarker(startPoint: PointF, endPoint: PointF, paint: Paint, canvas: Canvas?, isEdge: Boolean) {
        paint.color = if (buySide) buyColor else sellColor
        if (!isEdge) {
            paint.style = Paint.Style.STROKE
            canvas?.drawRect(RectF(startPoint.x + 1, startPoint.y, endPoint.x - 1, endPoint.y), paint)
        }
        val offsetV = when (isEdge) {
            true -> pointWidth * 3f / 2f
            false -> pointWidth / 2f
        }
        paint.style = Paint.Style.FILL
        val baseX = startPoint.x + offsetV
        val baseY = coordinateHeight + dip(6)
        val path = Path()
        path.moveTo(baseX, baseY)
        path.lineTo(baseX - pointWidth / 2 * 0.7f, baseY + pointWidth * 0.7f)
        path.lineTo(baseX + pointWidth / 2 * 0.7f, baseY + pointWidth * 0.7f)
        path.close()
        canvas?.drawPath(path, paint)
    }

    /**
     * Returns the left edge of bar index at the given value's height. For example, index 3 gives x
     * = 7 slots past the margins, when offsetX is 0. y maps yMin..yMax onto the plot height,
     * top-down, offset by the top margin.
     */
    private fun getValuePoint(index: Int, value: Float): PointF {
        val point = PointF()
        point.x = (index * 2) * pointWidth + offsetX + coordinateMarginLeft + paddingLeft + pointWidth
        point.y = (1f - (value - yMin) / (yMax - yMin)) * coordinateHeight + (coordinates?.marginTop ?: 0)
        return point
    }

    /**
     * Returns the right edge of bar index (index*2+2 slots past the margins) on the baseline.
     * Paired with getValuePoint, it spans exactly one slot.
     */
    private fun getBaseLinePoint(index: Int): PointF {
        val point = PointF()
        point.x = (index * 2 + 1) * pointWidth - offsetX + coordinateMarginLeft + paddingLeft + pointWidth
        point.y = coordinateHeight + (coordinates?.marginTop ?: 0)
        return point
    }

}
