/*
 * Draws a grouped bar chart: each element of data is one group of bars drawn side by side, each
 * bar with a value label, plus a label under the group and a horizontal zero line with its own
 * text. Bar geometry comes from getLeftTopPoint and getRightBottomPoint, which offset each bar
 * from calculateX(group) + space by histogramWidth and groupInternalSpace and take heights from
 * calculateY on the bar's value string. Values stay strings throughout, and a bar counts as
 * negative only when its value starts with "-". calculateMaxMin scans the visible window starting
 * at drawPointIndex to set the value range. setData, addData and updateData replace or extend the
 * list and move drawPointIndex.
 */
package com.zenrira.chart.chartbase

import android.annotation.SuppressLint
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
import android.view.MotionEvent
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Every position here comes from ViewContainerK helpers such as calculateX, calculateY,
 * calculateYFloat, drawPointIndex and showPointNums.
 */
open class GroupHistogram (context: Context): ViewContainerK (context){

    /**
     * Shared by all bars; its color is reset to each item's color just before that item's
     * drawRect.
     */
    val fillPaint: Paint by lazy {
        Paint().also {
            it.isAntiAlias = true
            it.style = Paint.Style.FILL
        }
    }

    val zeroPaint: Paint by lazy {
        Paint().also {
            it.style = Paint.Style.STROKE
            it.isAntiAlias = true
            it.strokeWidth = 2f
            it.color = Color.GRAY
        }
    }

    /**
     * Used for both bar labels and bottom labels, and its color is overwritten per item, so a
     * bottom label takes whatever color was set last.
     */
    val valuePaint: TextPaint by lazy {
        TextPaint().also {
            it.style = Paint.Style.STROKE
            it.isAntiAlias = true
            it.textSize = 30f
            it.color = Color.GRAY
        }
    }

    /**
     * The private setter means the list is replaced only through setData or updateData, while
     * addData inserts into it.
     */
    var data = ArrayList<GroupHistogramBean>()
        private set
    /**
     * Added to calculateX(group) to get the group's anchor x, which is its center or its left edge
     * depending on spaceOffsetAsCenter.
     */
    var space = 50f
    /**
     * When true, negative bars hang below the zero line. When false, every bar spans from its
     * value's y (at least minHistogramHeight above zero) down to bottomY.
     */
    var negativeDirection = true
    /**
     * -1 labels every bar; any other value labels only the bar at that index inside each group.
     */
    var showValueIndex: Int = -1
    var valueExtraSpace = 10f
    var valueCenterAlign = true
    /**
     * Keeps a bar at least this many pixels tall from the zero line. Example: with zero at y=400,
     * a value of 0 gets top = min(400, 396) = 396.
     */
    var minHistogramHeight = 4f
    /**
     * When true, the anchor x is the group center and the bars shift left by half the group's
     * total width. When false, the anchor is the left edge of the first bar.
     */
    var spaceOffsetAsCenter = true

    /**
     * Drawn zeroTextSpace pixels to the right of the zero line's right end.
     */
    var zeroText = "0"
    var zeroTextSpace = 4f
    val zeroTextPaint: Paint by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            textSize = 18f
            color = Color.GRAY
        }
    }

    /**
     * Applied only to bottom labels that contain "\n", which are laid out with StaticLayout.
     */
    var bottomTextAlign = Layout.Alignment.ALIGN_NORMAL

    /**
     * Reusable buffer that each getFontMetrics call overwrites, so it holds the metrics of
     * whichever paint filled it last.
     */
    val fontMetrics: Paint.FontMetrics by lazy {
        Paint.FontMetrics()
    }

    /**
     * Makes negative bars place their labels above the bar top, as positive bars do.
     */
    var forceValueTop = false
    /**
     * Both default to 0, so bars have no width and no gaps until these are set.
     */
    var groupInternalSpace = 0f
    var histogramWidth = 0f
    /**
     * If drawValue returns true for a bar, the built-in label drawing is skipped for that bar.
     */
    var valueDrawerDelegate: IValueDrawerDelegate? = null
    /**
     * When null, raw strings are drawn. Otherwise each format method's result replaces the raw
     * string.
     */
    var valueFormatter: IValueFormatter? = null


    /**
     * Acts only on ACTION_UP when data is non-empty, and otherwise returns (0,0). The x uses the
     * window-relative index, while the y uses the absolute index drawPointIndex + touchIndex.
     */
    fun getPositionFromTouchEvent(event: MotionEvent?): PointF{
        if(event?.action == MotionEvent.ACTION_UP){
            val touchIndex = calculateIndexByX(event.x)
            if(data.size > 0){
                // The bar count of the first group is used for every group, so x is exact only
                // when all groups have the same size.
                val groupCenterX = getGroupCenterX(touchIndex, data[0].groupItem.size)
                val topY = getGroupTopY(drawPointIndex + touchIndex)
                return PointF(groupCenterX, topY)
            }
        }
        return PointF(0f,0f)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if(canvas == null) return
        try {
            // When hidden, only super.onDraw has drawn anything.
            if(!isShow) return

            checkParameter()

            Log.i("Chart", "pointWidth=$pointWidth   space=$space")
            var leftTopPoint = PointF()
            var rightBottomPoint = PointF()
            // i indexes the visible window, the data index is drawPointIndex + i, and the loop
            // ends early at the end of data.
            for(i in 0 until showPointNums){
                if(drawPointIndex + i >= data.size) break
                val groupDataItem = data[drawPointIndex + i]
                val itemCount = groupDataItem.groupItem.size
                groupDataItem.groupItem.forEachIndexed { index, item ->
                    leftTopPoint = getLeftTopPoint(i, index, item, itemCount)
                    rightBottomPoint = getRightBottomPoint(i, index, item, itemCount)
                    fillPaint.color = item.color
                    canvas.drawRect(
                        leftTopPoint.x, leftTopPoint.y,
                        rightBottomPoint.x, rightBottomPoint.y, fillPaint
                    )
                }

                groupDataItem.groupItem.forEachIndexed { groupIndex, item ->
                    leftTopPoint = getLeftTopPoint(i, groupIndex, item, itemCount)
                    rightBottomPoint = getRightBottomPoint(i, groupIndex, item, itemCount)
                    var valueDrew = false
                    valueDrawerDelegate?.let {
                        valueDrew = it.drawValue(canvas, valuePaint, i, groupIndex, item, leftTopPoint, rightBottomPoint)
                    }

                    // The built-in label runs when no delegate is set or the delegate returned
                    // false, and the index filter allows it.
                    if(!valueDrew && (showValueIndex == -1 || showValueIndex == groupIndex)){
                        valuePaint.color = item.color
                        // A non-blank extra text produces a two-line label (value plus extra);
                        // otherwise only the value is drawn.
                        val text = valueFormatter?.formatExtraValue(item.extraValue, valuePaint, drawPointIndex, i, groupIndex) ?: item.extraValue
                        if(text.isNotBlank()){
                            // For a negative bar, both lines go below the bar bottom. Example:
                            // bottom=500, valueExtraSpace=10, ascent 28 puts the value baseline at
                            // 510+28=538 and the extra baseline at 510+28+5+28=571.
                            if(item.value.startsWith("-") && !forceValueTop){
                                valuePaint.color = item.color
                                val displayValue = if(item.valueDesc.isNotBlank()) item.valueDesc else item.value
                                val formatValue = valueFormatter?.formatValue(displayValue, valuePaint, drawPointIndex, i, groupIndex) ?: displayValue
                                val textWidthExtra = valuePaint.measureText(text)
                                val startXExtra = if(valueCenterAlign){
                                    leftTopPoint.x + histogramWidth / 2 - textWidthExtra / 2
                                }else leftTopPoint.x
                                var fontOffsetY = 0f
                                valuePaint.getFontMetrics(fontMetrics)
                                fontOffsetY = abs(fontMetrics.ascent)
                                val startYExtra = rightBottomPoint.y + if(item.value.startsWith("-")) valueExtraSpace else 0f
                                canvas.drawText(formatValue, startXExtra, startYExtra + fontOffsetY + 0f, valuePaint)

                                valuePaint.color = item.color
                                val textExtra = valueFormatter?.formatExtraValue(item.extraValue, valuePaint, drawPointIndex, i, groupIndex) ?: item.extraValue
                                val textWidth = valuePaint.measureText(textExtra)
                                val startX = if(valueCenterAlign){
                                    leftTopPoint.x + histogramWidth / 2 - textWidth / 2
                                }else leftTopPoint.x
                                var fontOffsetYExtra = 0f
                                valuePaint.getFontMetrics(fontMetrics)
                                fontOffsetYExtra = abs(fontMetrics.ascent)

                                val startYExtramextra = startYExtra + fontOffsetY + if(item.value.startsWith("-")) (valueExtraSpace /2) else 0f
                                canvas.drawText(textExtra, startX, startYExtramextra + fontOffsetYExtra + 0f, valuePaint)
                            }else{
                                // For a positive or forced-top bar, the extra text sits on top -
                                // valueExtraSpace, with the value above it. Example: top=200,
                                // space 10, ascent 28 gives an extra baseline of 190 and a value
                                // baseline of 190-5-28=157.
                                val textWidth = valuePaint.measureText(text)
                                var fontOffsetY = 0f
                                valuePaint.getFontMetrics(fontMetrics)
                                fontOffsetY = abs(fontMetrics.ascent)

                                val startX = if(valueCenterAlign){
                                    leftTopPoint.x + histogramWidth / 2 - textWidth / 2
                                }else leftTopPoint.x
                                val startYExtra = leftTopPoint.y - valueExtraSpace
                                canvas.drawText(text, startX, startYExtra + 0f, valuePaint)

                                valuePaint.color = item.color
                                valuePaint.color = item.color
                                val displayValue = if(item.valueDesc.isNotBlank()) item.valueDesc else item.value
                                val formatValue = valueFormatter?.formatValue(displayValue, valuePaint, drawPointIndex, i, groupIndex) ?: displayValue
                                var fontOffsetYExtra = 0f
                                // Reuses the metrics loaded from valuePaint a few lines earlier,
                                // with no new getFontMetrics call.
                                fontOffsetYExtra = abs(fontMetrics.ascent)

                                val startY = startYExtra - (valueExtraSpace /2)
                                val startXExtra = if(valueCenterAlign){
                                    leftTopPoint.x + histogramWidth / 2 - valuePaint.measureText(formatValue) / 2
                                }else leftTopPoint.x
                                canvas.drawText(formatValue, startXExtra, startY - fontOffsetYExtra + 0f, valuePaint)
                            }
                        }else{
                            // Single-line label: negative bars (unless forceValueTop) put the
                            // baseline ascent below bottom + valueExtraSpace; others put it
                            // valueExtraSpace above the bar top.
                            valuePaint.color = item.color
                            val displayValue = if(item.valueDesc.isNotBlank()) item.valueDesc else item.value
                            val formatValue = valueFormatter?.formatValue(displayValue, valuePaint, drawPointIndex, i, groupIndex) ?: displayValue
                            val textWidth = valuePaint.measureText(formatValue)
                            var fontOffsetY = 0f
                            valuePaint.getFontMetrics(fontMetrics)
                            fontOffsetY = abs(fontMetrics.ascent)

                            valuePaint.color = item.color
                            val startX = if(valueCenterAlign){
                                leftTopPoint.x + histogramWidth / 2 - textWidth / 2
                            }else leftTopPoint.x
                            val startY = if(item.value.startsWith("-") && !forceValueTop){
                                rightBottomPoint.y + valueExtraSpace + fontOffsetY
                            }else leftTopPoint.y - valueExtraSpace
                            canvas.drawText(formatValue, startX, startY, valuePaint)
                        }
                    }
                }
                //底部标注
                val v = valueFormatter?.formatBottomValue(groupDataItem.bottomValue, valuePaint, drawPointIndex, i) ?: groupDataItem.bottomValue
                // textHeight uses whatever fontMetrics was last loaded, normally from valuePaint
                // in the label pass.
                val bottomMarkTextWidth = valuePaint.measureText(v)
                val textHeight = fontMetrics.descent - fontMetrics.ascent
                val centerBottomPos = getGroupCenterX(i, groupDataItem.groupItem.size) - bottomMarkTextWidth / 2
                // A single line is centered on the group and vertically on the bottom margin's
                // center.
                if(!v.contains("\n")){
                    canvas.drawText(v, centerBottomPos, getBottomMarginCenterY() + textHeight/2, valuePaint)

                }else{
                    // A multi-line label is wrapped at the width of its widest line, then shifted
                    // so the block is centered on the group and starts one text height above the
                    // margin center.
                    val lines = v.split("\n")
                    val separator = if(v.contains("\r\n")) "\r\n" else v.replace("\n","\r\n")
                    var maxLineWidth = 0f
                    for(line in lines){
                        maxLineWidth = max(maxLineWidth, valuePaint.measureText(line))
                    }
                    val layout = StaticLayout(v, valuePaint, (maxLineWidth + 0.5).roundToInt(), bottomTextAlign, 1.0f ,0.0f, true)
                    // The save/restore pair keeps the translation from moving later groups and the
                    // zero line.
                    canvas.save()
                    canvas.translate(getGroupCenterX(i, groupDataItem.groupItem.size) - (maxLineWidth + 0.5).roundToInt() / 2 + 0f, getBottomMarginCenterY() - textHeight)
                    layout.draw(canvas)
                    canvas.restore()
                }
            }

            //绘制 0 线条
            val zeroPointPath = Path()
            // The zero line spans the coordinate area between the left and right margins at the y
            // of value "0".
            val zeroPointY = calculateY("0")
            zeroPointPath.moveTo(coordinateMarginLeft.toFloat(), zeroPointY)
            zeroPointPath.lineTo(coordinateWidth - coordinateMarginRight.toFloat(), zeroPointY)
            canvas.drawPath(zeroPointPath, zeroPaint)

            zeroTextPaint.getFontMetrics(fontMetrics)
            val fontOffsetY = abs(fontMetrics.ascent)
            // Shifting the baseline down by half the ascent roughly centers the text on the line.
            canvas.drawText(zeroText, coordinateWidth - coordinateMarginRight.toFloat() + zeroTextSpace, zeroPointY + fontOffsetY / 2 - 1, zeroTextPaint)
            // Called after every successful draw, including when there are no groups.
            notifyCoordinateChange()

        }catch (e: Exception){
            Log.e("Chart", "draw failed", e)
        }
    }

    /**
     * x example: calculateX=100 and space=50 give startX=150. With centering, 3 bars of width 20
     * and gap 4 make a 68-wide group, so it starts at 116 and bar 1 starts at 116+20+4=140. y is
     * the zero line for negative bars when negativeDirection is on.
     */
    private fun getLeftTopPoint(groupIndex: Int, internalIndex: Int, item: HistogramBean, groupItemSize: Int = 0): PointF{
        val startX = calculateX(groupIndex) + space
        val adjustStartX = if(spaceOffsetAsCenter) startX - (histogramWidth * groupItemSize + groupInternalSpace * (groupItemSize - 1))/2
        else startX
        val leftTopPoint = PointF()
        if(negativeDirection){
            leftTopPoint.set(adjustStartX + histogramWidth * internalIndex + groupInternalSpace * internalIndex,
                if(item.value.startsWith("-")) calculateYFloat(0f) else min(calculateY(item.value),
                calculateYFloat(0f) - minHistogramHeight).toFloat()
            )
        }else leftTopPoint.set(adjustStartX + histogramWidth * internalIndex + groupInternalSpace * internalIndex,
            min(calculateY(item.value), calculateYFloat(0f) - minHistogramHeight).toFloat()
        )
        return leftTopPoint
    }

    /**
     * Example with the numbers above: centered mode returns 150, while left-edge mode returns 150
     * + 68/2 = 184.
     */
    fun getGroupCenterX(groupIndex: Int, groupItemSize: Int): Float{
        val startX = calculateX(groupIndex) + space
        if(spaceOffsetAsCenter){
            return startX
        }else{
            return (startX + startX + histogramWidth*groupItemSize + groupInternalSpace * (groupItemSize - 1))/2
        }
    }

    /**
     * Takes an absolute data index. It returns the smallest y among the group's values, which is
     * the top of its tallest bar, starting from coordinateHeight; an out-of-range index returns
     * coordinateHeight.
     */
    fun getGroupTopY(groupIndex: Int): Float{
        if(groupIndex >= data.size) return coordinateHeight
        var topY = coordinateHeight
        data[groupIndex].groupItem.forEach {
            val y = calculateY(it.value)
            topY = min(topY, y)
            Log.i("Chart", ">>>y=$y, topY=$topY")
        }
        return topY
    }

    /**
     * The right edge is the left edge plus histogramWidth (140+20=160 in the example). A negative
     * bar's bottom sits at least minHistogramHeight below zero; positive bars end at the zero
     * line, or at bottomY when negativeDirection is off.
     */
    private fun getRightBottomPoint(groupIndex: Int, internalIndex: Int, item: HistogramBean, groupItemSize: Int = 0): PointF{
        val startX = calculateX(groupIndex) + space

        val adjustStartX = if(spaceOffsetAsCenter) startX - (histogramWidth * groupItemSize + groupInternalSpace * (groupItemSize - 1))/2
        else startX

        val rightBottomPoint = PointF()
        if(negativeDirection){
            rightBottomPoint.set(adjustStartX + (internalIndex + 1) * histogramWidth + internalIndex * groupInternalSpace,
                if(item.value.startsWith("-")) max(calculateY(item.value),
                calculateYFloat(0f) + minHistogramHeight).toFloat() else calculateYFloat(0f)
            )
        }else rightBottomPoint.set(adjustStartX + (internalIndex + 1) * histogramWidth + internalIndex * groupInternalSpace,
            bottomY
        )
        return rightBottomPoint
    }

    /**
     * A sticky bound keeps its preset value, and a blank string marks an unset one. Values are
     * compared as strings through ChartHelper.greatThan over the visible window only.
     */
    override fun calculateMaxMin(drawPointIndex: Int, showPointNums: Int) {
        super.calculateMaxMin(drawPointIndex, showPointNums)
        if(minDataValueSticky && maxDataValueSticky) return
        if(!minDataValueSticky) minDataValue = ""
        if(!maxDataValueSticky) maxDataValue = ""
        for(i in 0 until showPointNums){
            if(i + drawPointIndex < data.size){
                data[i + drawPointIndex].groupItem.forEach {
                    if(!maxDataValueSticky){
                        if(maxDataValue.isBlank()) {
                            maxDataValue = it.value
                        }else if(ChartHelper.greatThan(it.value, maxDataValue)){
                            maxDataValue = it.value
                        }
                    }
                    if(!minDataValueSticky){
                        if (minDataValue.isBlank()) {
                            minDataValue = it.value
                        } else if (ChartHelper.greatThan(minDataValue, it.value)) {
                            minDataValue = it.value
                        }
                    }
                }
            }
        }

        // Runs even when the minimum is sticky, so a non-negative minimum always becomes "0" and
        // bars rise from the zero line.
        if(!minDataValue.startsWith("-")) minDataValue = "0"
    }

    /**
     * value drives geometry and the sign test. valueDesc replaces it in the label when non-blank,
     * and extraValue is the optional second label line.
     */
    data class HistogramBean (var color: Int, var value: String, var valueDesc: String = "", var extraValue: String = "")
    /**
     * bottomValue may contain "\n" to get a multi-line bottom label.
     */
    data class GroupHistogramBean (var groupItem: ArrayList<HistogramBean>, var bottomValue: String = ""){}

    interface IValueDrawerDelegate {
        /**
         * Return true to suppress the built-in label for this bar.
         */
        fun drawValue(canvas: Canvas, paint: Paint, groupIndex: Int, internalIndex: Int, bean: HistogramBean, histogramLeftTop: PointF, histogramRightBottom: PointF): Boolean
    }

    interface IValueFormatter {
        fun formatValue(value: String, paint: Paint, drawPointIndex: Int, groupIndex: Int, internalIndex: Int): String
        fun formatExtraValue(value: String, paint: Paint, drawPointIndex: Int, groupIndex: Int, internalIndex: Int): String
        fun formatBottomValue(value: String, paint: Paint, drawPointIndex: Int, groupIndex: Int): String
    }

    /**
     * Keeps the caller's list itself rather than a copy. It shifts drawPointIndex by the offset
     * instead of resetting it, then recomputes the range and notifies.
     */
    fun setData(dataList: ArrayList<GroupHistogramBean>, drawPointIndexOffset: Int = 0) {
        this.data = dataList
        totalDataNums = data.size
        drawPointIndex += drawPointIndexOffset
        getMaxMinDataValue(drawPointIndex, showPointNums)
        notifyCoordinateChange()
    }

    /**
     * Prepends items and shifts drawPointIndex by their count so the same groups stay visible; the
     * range is not recomputed and nothing is notified.
     */
    fun addData(dataList: List<GroupHistogramBean>){
        data.addAll(0, dataList)
        totalDataNums = data.size
        drawPointIndex += dataList.size
    }

    /**
     * An empty list is ignored. A longer list replaces the data and scrolls to the last
     * showPointNums groups (30 items with 10 shown gives drawPointIndex 20). Otherwise only the
     * last group is overwritten, without a range update.
     */
    fun updateData(dataList: ArrayList<GroupHistogramBean>){
        if(dataList.isEmpty()) return
        if(data.size < dataList.size){
            this.data = dataList
            totalDataNums = data.size
            drawPointIndex = max(dataList.size - showPointNums, 0)
            getMaxMinDataValue(drawPointIndex, showPointNums)
            notifyCoordinateChange()
        }else{
            data[data.size - 1] = dataList.last()
        }
    }
}
