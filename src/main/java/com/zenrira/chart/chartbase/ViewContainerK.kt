/*
 * A chart view base that maps a sliding window of data points onto pixel coordinates and moves or
 * resizes that window on drag and pinch gestures. The window is drawPointIndex (first visible data
 * index) plus showPointNums (visible count), and pointWidth is the plot width divided by that
 * count. Containers form a tree through childrenList: size, margin, draw, zoom and scroll calls
 * are forwarded to every child, and each child keeps its own window. After each move or zoom,
 * checkEdge clamps the window, the visible max/min is recomputed if isNeedCalculateMaxMin is set,
 * and the listeners are notified.
 */
package com.zenrira.chart.chartbase

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

open class ViewContainerK(context: Context, attributeSet: AttributeSet? = null) : View(context, attributeSet) {

    @JvmField var coordinateHeight: Float = 0f

    fun getCoordinateHeight() = coordinateHeight

    /**
     * Pushes the height down the whole child tree, so every nested container maps values against
     * the same plot height; setCoordinateWidth does the same for width.
     */
    open fun setCoordinateHeight(coordinateHeight: Float) {
        this.coordinateHeight = coordinateHeight
        childrenList.forEach {
            it.setCoordinateHeight(coordinateHeight)
        }
    }

    @JvmField var coordinateWidth: Float = 0f

    fun getCoordinateWidth() = coordinateWidth

    fun setCoordinateWidth(coordinateWidth: Float) {
        this.coordinateWidth = coordinateWidth
        childrenList.forEach {
            it.setCoordinateWidth(coordinateWidth)
        }
    }

    /**
     * When false, move and zoom still shift the window but skip getMaxMinDataValue and the max/min
     * listener.
     */
    var isNeedCalculateMaxMin: Boolean = true
    var coordinates: Coordinates? = null
    @JvmField var coordinateMarginLeft: Int = 0
    @JvmField var coordinateMarginRight: Int = 0
    @JvmField var yMax: Float = 0f
    @JvmField var yMin: Float = 0f
    /**
     * Filled by getMaxMinDataValue as strings; calculateY treats any non-numeric string, such as a
     * blank one, as yMin.
     */
    @JvmField var minDataValue: String = ""
    @JvmField var maxDataValue: String = ""
    @JvmField var minDataValueSticky: Boolean = false
    @JvmField var maxDataValueSticky: Boolean = false
    /**
     * Zooming moves drawPointIndex by zoomUnit / 2 * scale, so an even unit trims or adds the same
     * number of points on each side; with 2 and scale 1, the window loses one point at each end.
     */
    var zoomUnit = 2    //每次缩放的单位,需要为偶数
    var minPointNums = 15 //最小的点的个数
    var showPointNums = 0 //实际显示的点的个数
        /**
         * JvmName keeps these accessors from clashing with the hand-written getShowPointNums and
         * setShowPointNums below, which go through this setter.
         */
        @JvmName("showPointNumsValue") get
        @JvmName("showPointNumsValue") set(value) {
            field = value
            //确定放大倍数
            if (maxPointNums == 0) {
                // Only the first assignment while maxPointNums is 0 sets the limit: showing 60
                // points allows zooming out to 120. resetPointNums clears it so the limit can be
                // derived again.
                maxPointNums = field * 2    //maxPointNums 应该是 showPointNums 的倍数
            }
        }

    var maxPointNums = 0  //最大的点的个数
    @JvmField var totalDataNums = 0        //原始数据点的个数
    /**
     * Stays -1 until calculatePointWidth runs; moveIndeed floors its step count at 0 while the
     * width is negative.
     */
    @JvmField var pointWidth = -1f
    @JvmField var drawPointIndex = 0    //绘制左边第一个点的索引
    /**
     * Last visible data index; only move(direction, scale) updates it.
     */
    var rightPointIndex = 0
    var calculateImpl: ZoomAndMoveCalculateInterface? = null
    var moveToEdgeListener: MoveToEdgeListener? = null
    var maxMinValueChangeListener: MaxMinValueChangeListener? = null
    /**
     * Absolute data index that zoomIn keeps inside the shrunken window; set by calZoomCenterIndex.
     */
    var zoomPointIndex = 0 //每次缩放的中心索引
    @JvmField var maxMinDelegate: IMaxMinDelegate? = null
    var chartChangeListener: ChartChangeListener? = null
    interface IMaxMinDelegate {
        fun getMaxValue(drawPointIndex: Int, showPointNums: Int): String
        fun getMinValue(drawPointIndex: Int, showPointNums: Int): String
    }

    private val MIN_MOVE_DISTANCE = 2
    /**
     * Insertion order fixes the order in which children are drawn and receive gestures; adding the
     * same child twice keeps one entry.
     */
    val childrenList: LinkedHashSet<ViewContainerK> by lazy { LinkedHashSet<ViewContainerK>() }
    private val downPointF by lazy { PointF() }
    /**
     * Drag distance smaller than one point width, carried between move events until it adds up to
     * a whole point.
     */
    var addScrollDistance: Float = 0f
    @JvmField var isShow = true

    // Java-style accessors, as the callers (CandleLineK, quotation charts) use them.
    fun isShow() = isShow
    fun setShow(show: Boolean) { isShow = show }
    fun getCoordinateMarginLeft() = coordinateMarginLeft
    fun getCoordinateMarginRight() = coordinateMarginRight
    fun getYMax() = yMax
    fun setYMax(yMax: Float) { this.yMax = yMax }
    fun getYMin() = yMin
    fun setYMin(yMin: Float) { this.yMin = yMin }
    fun getMinDataValue() = minDataValue
    fun setMinDataValue(minDataValue: String) { this.minDataValue = minDataValue }
    fun getMaxDataValue() = maxDataValue
    fun setMaxDataValue(maxDataValue: String) { this.maxDataValue = maxDataValue }
    fun getMinDataValueSticky() = minDataValueSticky
    fun getMaxDataValueSticky() = maxDataValueSticky
    fun getShowPointNums() = showPointNums
    fun setShowPointNums(showPointNums: Int) { this.showPointNums = showPointNums }
    fun setTotalDataNums(totalDataNums: Int) { this.totalDataNums = totalDataNums }
    fun getPointWidth() = pointWidth
    fun getDrawPointIndex() = drawPointIndex
    fun setDrawPointIndex(drawPointIndex: Int) { this.drawPointIndex = drawPointIndex }
    fun setMaxMinDelegate(maxMinDelegate: IMaxMinDelegate?) { this.maxMinDelegate = maxMinDelegate }

    /**
     * pointWidth is recomputed before children draw, and each child draws into this view's canvas.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        calculatePointWidth()
        childrenList.forEach { it.draw(canvas) }
    }

    fun addChildren(viewContainer: ViewContainerK) {
        childrenList.add(viewContainer)
    }

    fun removeChildren(viewContainer: ViewContainerK) {
        childrenList.remove(viewContainer)
    }

    fun setCoordinateMargin(left: Int, right: Int) {
        coordinateMarginLeft = left
        coordinateMarginRight = right
        childrenList.forEach { it.setCoordinateMargin(left, right) }
    }

    fun marginTop() = coordinates?.marginTop ?: 0

    fun marginBottom() = coordinates?.marginBottom ?: 0

    fun marginLeft() = coordinateMarginLeft

    fun marginRight() = coordinateMarginRight

    /**
     * Throws IllegalArgumentException if either plot dimension is zero or negative.
     */
    fun checkParameter() {
        "coordinateHeight can't be zero or smaller than zero".takeIf { coordinateHeight <= 0f }?.run {
            throw IllegalArgumentException(this)
        }

        "coordinateWidth can't be zero or smaller than zero".takeIf { coordinateWidth <= 0f }?.run {
            throw IllegalArgumentException(this)
        }
    }

    /**
     * Example: width 1000, margins 20 and 30, 50 points gives 19. The division is in floats, so a
     * showPointNums of 0 yields an infinite or NaN width instead of an exception.
     */
    fun calculatePointWidth() {
        pointWidth = (coordinateWidth - coordinateMarginLeft - coordinateMarginRight) / showPointNums
    }

    /**
     * 根据数值计算Y坐标,有数值边界最大值和最小值，可以设定Y轴最大值和最小值
     */
    fun calculateY(value: String): Float {
        // Unparseable input plots at yMin, the bottom of the plot area.
        return value.toBigDecimalOrNull()?.let { calculateYFloat(value.toFloat()) } ?: calculateYFloat(yMin)
    }

    /**
     * Clamps a window-relative index to the visible points that actually exist: with 10 data
     * points, 20 shown and index 15, the result is 9. Negative indexes give 0.
     */
    fun getFixIndex(index: Int): Int = if (index > 0) max(min(index, min(totalDataNums, showPointNums) - 1), 0) else 0

    /**
     * Converts a window-relative index to an absolute data index within the data: drawPointIndex
     * 30, index 5 and 32 points gives 31.
     */
    fun getFixDataIndex(index: Int): Int = max(min(index + drawPointIndex, totalDataNums - 1), 0)

    val bottomY get() = coordinateHeight + marginTop()

    fun getBottomMarginCenterY() = bottomY + marginBottom() / 2

    /**
     * Linear map where yMax lands on marginTop and yMin on the plot bottom. Example: range 0..100,
     * height 200, marginTop 10, value 25 gives 0.75 * 200 + 10 = 160. yMax must differ from yMin.
     */
    fun calculateYFloat(value: Float) =
        (1 - (value - yMin) / (yMax - yMin)) * coordinateHeight + marginTop()

    /**
     * 根据索引计算X点的位置,有缩放和移动数据点的索引索引
     */
    fun calculateX(index: Int) = getFixIndex(index) * pointWidth + coordinateMarginLeft

    /**
     * 根据索引计算X点的位置,区别于[calculateX],不做缩放的索引校验
     */
    fun calculateXNotFix(index: Int) = index * pointWidth + coordinateMarginLeft

    /**
     * 根据索引计算X点的位置，但为中心位置,有缩放和移动数据点的索引索引
     */
    fun calculateXCenter(index: Int) = getFixIndex(index) * pointWidth + coordinateMarginLeft + pointWidth / 2

    /**
     * 根据索引计算X点的位置，但为中心位置,区别于[calculateXCenter],不做缩放的索引校验
     */
    fun calculateXCenterNotFix(index: Int) = index * pointWidth + coordinateMarginLeft + pointWidth / 2

    /**
     * 根据X坐标计算当前显示范围内的点索引，结果限制在0到showPointNums - 1之间
     */
    fun calculateIndexByX(x: Float): Int =
        min(max(0, ((x - coordinateMarginLeft) / pointWidth).toInt()), showPointNums - 1)

    /**
     * Copies the current window into coordinates; does nothing if coordinates is null.
     */
    fun notifyCoordinateChange() {
        coordinates?.drawPointIndex = drawPointIndex
        coordinates?.showPointNums = showPointNums
    }


    /**
     * 获取有效的点宽
     */
    open fun getValidPointWidth(): Float {
        calculatePointWidth()
        return pointWidth
    }

    /**
     * 第二根手指放下获取第二根手指的位置,从而计算出中心点的位置,缩放的时候才需要调用
     */
    fun calZoomCenterIndex(event: MotionEvent) {
        zoomPointIndex = getZoomCenterPointIndex(event)
        childrenList.forEach { it.calZoomCenterIndex(event) }
    }

    //放大
    fun zoomIn(scale: Int): Boolean {
        var isZoom = false
        childrenList.forEach {
            if (it.zoomIn(scale)) {
                isZoom = true
            }
        }
        return if (showPointNums > minPointNums) {
            showPointNums -= zoomUnit * scale //减去放大倍数
            showPointNums = max(showPointNums, minPointNums)
            drawPointIndex += zoomUnit / 2 * scale  //对应的绘制数据数组的第一个点的索引也要随之向右移动

            //drawPointIndex必须在缩放的中心位置之前
            drawPointIndex = min(drawPointIndex, zoomPointIndex - 1)
            drawPointIndex = min(drawPointIndex, totalDataNums - 1)

            // Keep the zoom centre inside the new window: the first index stays before
            // zoomPointIndex and at most showPointNums - 1 points behind it.
            drawPointIndex = max(drawPointIndex, zoomPointIndex - showPointNums + 1)
            drawPointIndex = max(drawPointIndex, 0)
            // With fewer data points than window slots, the window always starts at 0.
            if (totalDataNums < showPointNums) {
                drawPointIndex = 0
            }
            if (isNeedCalculateMaxMin) {
                getMaxMinDataValue(drawPointIndex, showPointNums)
                maxMinValueChangeListener?.onChange(maxDataValue, minDataValue)
            }
            checkEdge()
            chartChangeListener?.onChartChange(drawPointIndex, showPointNums)
            true
        } else {
            // At or below the minimum, the count snaps to minPointNums and this container reports
            // no zoom.
            showPointNums = minPointNums
            isZoom
        }
    }

    /**
     * Mirror of zoomIn. The window grows by zoomUnit * scale up to maxPointNums and its start
     * shifts left by half that, so 28 points from 11 become 30 from 10. checkEdge then clamps the
     * right side.
     */
    fun zoomOut(scale: Int): Boolean {
        var isZoom = false
        childrenList.forEach {
            if (it.zoomOut(scale)) {
                isZoom = true
            }
        }
        return if (showPointNums < maxPointNums) {
            showPointNums += zoomUnit * scale //加上缩小倍数
            showPointNums = min(showPointNums, maxPointNums)
            drawPointIndex -= zoomUnit / 2 * scale
            drawPointIndex = max(drawPointIndex, 0)
            if (isNeedCalculateMaxMin) {
                getMaxMinDataValue(drawPointIndex, showPointNums)
                maxMinValueChangeListener?.onChange(maxDataValue, minDataValue)
            }
            checkEdge()
            chartChangeListener?.onChartChange(drawPointIndex, showPointNums)
            true
        } else {
            showPointNums = maxPointNums
            isZoom
        }
    }

    private fun getZoomCenterPointIndex(event: MotionEvent): Int {
        val left = min(event.getX(0), event.getX(1))
        val right = max(event.getX(0), event.getX(1))
        val leftIndex = calculateIndexByX(left)
        val rightIndex = calculateIndexByX(right)
        // Midpoint of the two fingers' window indexes: fingers over indexes 4 and 12 give 8, then
        // drawPointIndex is added.
        val centerIndex = (rightIndex - leftIndex) / 2 + leftIndex
        return max(drawPointIndex + centerIndex, 0)
    }

    /**
     * Only down and move actions are handled. downPointF is updated on every move, so each call
     * passes the distance since the previous event, positive when the finger moves left.
     */
    open fun move(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downPointF.x = event.x
                downPointF.y = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val move = moveIndeed(downPointF.x - event.x)
                downPointF.x = event.x
                downPointF.y = event.y
                return move
            }
        }
        return false
    }

    /**
     * Example: pointWidth 10, carry 3 and distance 25 give 28, which moves right by 2 points and
     * keeps 8 as the new carry. Direction follows the sign of distanceX, and each child gets the
     * raw distance and keeps its own carry.
     */
    fun moveIndeed(distanceX: Float): Boolean {
        var isMove = false
        val scrollDetail = distanceX + addScrollDistance
        if (abs(scrollDetail) >= abs(pointWidth)) { //累计滚动距离至少达到一个点宽才移动
            val indexOffset = (abs(scrollDetail) / pointWidth).toInt()
            addScrollDistance = if (scrollDetail > 0f) scrollDetail - pointWidth * indexOffset
            else scrollDetail + pointWidth * indexOffset
            val scrolledPointNums = max(0, indexOffset)
            if (distanceX > 0f) {//剩余距离右移
                isMove = move(MoveDirection.RIGHT, scrolledPointNums)
            } else {
                isMove = move(MoveDirection.LEFT, scrolledPointNums)
            }
        } else {
            addScrollDistance += distanceX
        }
        childrenList.forEach {
            if (it.moveIndeed(distanceX)) {
                isMove = true
            }
        }
        return isMove
    }

    /**
     * Ratio of maximum to visible points, never below 1; 120 over 30 gives 4.
     */
    private fun getScaleTimes(): Int {
        var times = if (showPointNums != 0 && maxPointNums != 0) maxPointNums / showPointNums else 1
        if (times == 0) times = 1
        return times
    }

    /**
     * A delegate is used first; if either of its values is blank, or there is no delegate,
     * calculateMaxMin fills them. The base calculateMaxMin does nothing, so subclasses supply the
     * real computation.
     */
    open fun getMaxMinDataValue(drawPointIndex: Int = this.drawPointIndex, showPointNums: Int = this.showPointNums) {
        maxMinDelegate?.also {
            maxDataValue = it.getMaxValue(drawPointIndex, showPointNums)
            minDataValue = it.getMinValue(drawPointIndex, showPointNums)
            if (maxDataValue.isBlank() || minDataValue.isBlank()) {
                calculateMaxMin(drawPointIndex, showPointNums)
            }
        } ?: calculateMaxMin(drawPointIndex, showPointNums)
    }

    open fun calculateMaxMin(drawPointIndex: Int, showPointNums: Int) = Unit

    enum class MoveDirection {
        LEFT, RIGHT
    }

    /**
     * A step may overshoot either end and is then clamped by checkEdge: 100 points, 30 shown,
     * start 68, step 5 gives 73, which is clamped to 70. A move already at the edge returns false
     * and notifies nobody.
     */
    fun move(direction: MoveDirection, scale: Int): Boolean {
        when (direction) {
            MoveDirection.LEFT -> {
                if (drawPointIndex > 0) {
                    drawPointIndex -= scale
                    checkEdge()
                } else {
                    return false
                }
            }
            MoveDirection.RIGHT -> {
                if (drawPointIndex < (totalDataNums - showPointNums)) {
                    drawPointIndex += scale
                    checkEdge()
                } else {
                    return false
                }
            }
        }
        rightPointIndex = drawPointIndex + showPointNums - 1
        if (isNeedCalculateMaxMin) {
            getMaxMinDataValue(drawPointIndex, showPointNums)
            maxMinValueChangeListener?.onChange(maxDataValue, minDataValue)
        }
        chartChangeListener?.onChartChange(drawPointIndex, showPointNums)
        return true
    }

    /**
     * Listeners fire whenever the start is within preDataEdgeOffset points of either end, on every
     * call and not just once. The left check runs first, so a window that covers all the data
     * reports only the left edge.
     */
    private fun checkEdge() {
        if (drawPointIndex <= (moveToEdgeListener?.preDataEdgeOffset() ?: 0)) {
            if (drawPointIndex <= 0) {
                drawPointIndex = 0
            }
            moveToEdgeListener?.onLeftDataEdge()
        } else if (drawPointIndex >= (totalDataNums - showPointNums - (moveToEdgeListener?.preDataEdgeOffset()
                ?: 0))) {
            if (drawPointIndex >= totalDataNums - showPointNums) {
                //避免出现totalDataNums - showPointNums为负数的异常情况
                drawPointIndex = max(0, totalDataNums - showPointNums)
            }
            moveToEdgeListener?.onRightDataEdge()
        }
    }

    /**
     * Zeroing both counts lets the next showPointNums assignment derive maxPointNums again.
     */
    fun resetPointNums() {
        showPointNums = 0
        maxPointNums = 0
    }

    /**
     * All callbacks default to no-ops and the offset defaults to 0, so only the exact ends trigger
     * them.
     */
    open class MoveToEdgeListener {
        open fun onLeftDataEdge() = Unit
        open fun onRightDataEdge() = Unit
        open fun preDataEdgeOffset() = 0
    }

    interface ZoomAndMoveCalculateInterface {
        fun onCalculateMax(drawPointIndex: Int, showPointNums: Int): Float
        fun onCalculateMin(drawPointIndex: Int, showPointNums: Int): Float
    }

    /**
     * Called with the recomputed strings after each move or zoom, but only while
     * isNeedCalculateMaxMin is true.
     */
    interface MaxMinValueChangeListener {
        fun onChange(max: String, min: String)
    }

    /**
     * Called after each successful move or zoom with the new window start and size.
     */
    interface ChartChangeListener {
        fun onChartChange(drawPointIndex: Int, showPointNums: Int)
    }

}
