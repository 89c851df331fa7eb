/*
 * Draws a bar chart on top of ViewContainerK. Each HistogramBean is one bar, with a color and a
 * numeric string value, and is drawn as a filled rectangle in its slot from drawPointIndex onward.
 * calculateMaxMin scans only the visible window to set the value range, and the base class maps
 * values to pixels through calculateX and calculateY. setData and updateData replace the list and
 * recompute the range, while addData prepends data and shifts the window.
 */
package com.zenrira.chart.chartbase

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

class HistogramK(context: Context) : ViewContainerK(context) {

    var negativeDirection = false // 是否是从零点向负数画的柱状图
    var space = 0f // 两根柱子的间距
    var spaceRatio = 0f // 间距占每个点宽度的比例值
    val fillPaint by lazy { Paint() }
    private var dataList: ArrayList<HistogramBean> = ArrayList()
    var minHistogramHeight = 2f //最小值的高度，可能因为当前范围的数值太小，导致画的柱子没有高度，默认给2个px的最小高度


    init {
        fillPaint.isAntiAlias = true
        fillPaint.style = Paint.Style.FILL
        this.minDataValueSticky = true
        // With the minimum sticky and set to "0", the value floor stays at zero by default, so
        // bars rise from the baseline.
        this.minDataValue = "0"
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        try {
            if (canvas == null || !isShow) return
            checkParameter()
            // By default each side gives up a seventh of the slot. For example, a pointWidth of 14
            // gives a space of 2, so the bar is 10 px wide, because the left edge adds space and
            // the right edge subtracts it.
            space = if (spaceRatio>0) pointWidth * spaceRatio else pointWidth / 7
            for (i in 0 until showPointNums) {
                // Slots past the end of the list stay empty.
                if (drawPointIndex + i >= dataList.size) continue

                val data = dataList[drawPointIndex + i]

                val leftRectPointF = getLeftTopPoint(i, data)
                val rightRectF = getRightBottomPoint(i, data)
                fillPaint.color = data.color
                //绘制柱状图
                canvas.drawRect(
                    leftRectPointF.x,
                    leftRectPointF.y,
                    rightRectF.x,
                    rightRectF.y,
                    fillPaint
                )
            }
            notifyCoordinateChange()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取绘制柱状图的左顶点
     */
    private fun getLeftTopPoint(i: Int, data: HistogramBean): PointF {
        val cache = PointF()
        val calculateX = calculateX(i) + space
        if (this.negativeDirection) {//如果是从零点向负数绘制，命中符合条件的从零点开始绘制
            // A negative value takes the zero line as its top edge and extends downward. A
            // positive value's top edge is kept at least minHistogramHeight above the zero line,
            // since screen y grows downward. A value that isn't numeric parses as 0 and uses its
            // own y.
            val y = if (data.value.startsWith("-")) {
                calculateYFloat(0.0f)
            } else {
                if (data.value.toFloatOrNull() ?: 0.0f > 0) {
                    Math.min(calculateY(data.value), calculateYFloat(0.0f) - minHistogramHeight)
                } else {
                    calculateY(data.value)
                }
            }
            cache.set(calculateX, y)
        } else {
            val calculateY = if (data.value.toFloatOrNull() ?: 0.0f > 0) {
                // For example, with bottomY at 500 and a computed y of 499, the top becomes 498,
                // which keeps a 2 px bar visible.
                Math.min(calculateY(data.value), bottomY - minHistogramHeight)
            } else {
                calculateY(data.value)
            }
            cache.set(calculateX, calculateY)
        }
        return cache
    }

    /**
     * 获取绘制柱状图的右底点
     */
    private fun getRightBottomPoint(i: Int, data: HistogramBean): PointF {
        val cache = PointF()
        val calculateX = calculateX(i) + pointWidth - space
        if (negativeDirection) {
            val y = if (data.value.startsWith("-")) {
                // A negative value's bottom edge is kept at least minHistogramHeight below the
                // zero line.
                if (data.value.toFloatOrNull() ?: 0.0f < 0) {
                    Math.max(calculateY(data.value), calculateYFloat(0.0f) + minHistogramHeight)
                } else {
                    calculateY(data.value)
                }
            } else {
                calculateYFloat(0.0f)
            }
            cache.set(calculateX, y)
        } else {
            // Outside negativeDirection, every bar sits on bottomY.
            cache.set(calculateX, bottomY)
        }
        return cache
    }

    override fun calculateMaxMin(drawPointIndex: Int, showPointNums: Int) {
        super.calculateMaxMin(drawPointIndex, showPointNums)
        // When both limits are sticky, their values are kept and no scan is done.
        if (minDataValueSticky && maxDataValueSticky)
            return
        // Clearing a limit lets the first visible value seed it.
        if (!minDataValueSticky) minDataValue = ""
        if (!maxDataValueSticky) maxDataValue = ""
        for (i in 0 until showPointNums) {
            if (i + drawPointIndex >= dataList.size) continue
            val data = dataList[drawPointIndex + i]
            if (!maxDataValueSticky) {
                if (maxDataValue.isBlank()) {
                    maxDataValue = data.value
                } else {
                    if (ChartHelper.greatThan(data.value, maxDataValue)) maxDataValue = data.value
                }
            }
            if (!minDataValueSticky) {
                if (minDataValue.isBlank()) {
                    minDataValue = data.value
                } else {
                    if (ChartHelper.greatThan(minDataValue, data.value)) minDataValue = data.value
                }
            }
        }
        // A non-negative minimum is forced to "0". For example, visible values 3 and 7 give a
        // range of 0 to 7.
        if (!minDataValue.startsWith("-")) minDataValue = "0"
    }

    /**
     * 设置数据
     */
    fun setData(dataList: ArrayList<HistogramBean>, drawPointIndexOffset: Int = 0) {
        this.dataList = dataList
        totalDataNums = this.dataList.size
        drawPointIndex += drawPointIndexOffset
        getMaxMinDataValue(drawPointIndex, showPointNums)
        notifyCoordinateChange()
    }

    /**
     * 添加数据
     */
    fun addData(dataList: List<HistogramBean>) {
        // Older data goes in front, and raising drawPointIndex by the same count keeps the same
        // bars on screen. The range is not recomputed and no change is notified.
        this.dataList.addAll(0, dataList)
        totalDataNums = this.dataList.size
        drawPointIndex += dataList.size
    }

    /**
     * 更新数据：数据变多时整体替换，否则替换最后一条
     */
    fun updateData(dataList: ArrayList<HistogramBean>) {
        if (dataList.isEmpty()) return
        if (this.dataList.size < dataList.size) {
            this.dataList = dataList
            totalDataNums = this.dataList.size
            // This jumps to the newest window. For example, 30 items with 10 shown start at index
            // 20.
            drawPointIndex = Math.max(dataList.size - showPointNums, 0)
            getMaxMinDataValue(drawPointIndex, showPointNums)
            notifyCoordinateChange()
        } else {
            // This replaces only the last bar, with no range recompute or notify.
            this.dataList[this.dataList.size - 1] = dataList.last()
        }
    }

    fun getData(): ArrayList<HistogramBean> {
        // This returns the chart's own list, so changes a caller makes to it change what the chart
        // draws.
        return dataList
    }

    data class HistogramBean(
        var color: Int,
        var value: String
    )
}
