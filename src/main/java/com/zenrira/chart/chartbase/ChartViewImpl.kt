/*
 * Hosts a chart as a FrameLayout: a Coordinates layer is drawn directly in onDraw, and a
 * CrossLineK overlay is added as a child view on top of it. Before each draw it rebuilds the data
 * range from the child containers flagged for max/min calculation, pads that range, and pushes
 * YMax/YMin to every child, the coordinates and the cross line. Touch events enter through move:
 * one finger scrolls or flings through a GestureDetector, while two or more fingers zoom, and both
 * paths move coordinates and crossLine together. Snapshot mode paints coordinates once into an
 * offscreen bitmap and then draws that bitmap instead.
 */
package com.zenrira.chart.chartbase

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sqrt

open class ChartViewImpl(
    context: Context, attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet),
    ChartView {

    /**
     * Root container; containers passed to addChild are registered in its childrenList, which
     * changeMaxAndMin, setYMax and setYMin iterate.
     */
    @JvmField var coordinates = Coordinates(context)
    /**
     * Overlay that shares the same Coordinates (set in init) and receives the same size, margins
     * and Y range, so its positions line up with the drawn data.
     */
    @JvmField var crossLine = CrossLineK(context)
    /**
     * Last range pushed by setYMax/setYMin, kept so addChild can hand it to containers added
     * later.
     */
    private var YMax = 0f
    private var YMin = 0f
    /**
     * Pointer spread at the last pointer-down or zoom step; each move compares against it and then
     * replaces it, so zoom follows the change since the previous event, not the total spread.
     */
    var fingerDistance: Float = 0f
    /**
     * Finger count kept by move: 1 on down, 0 on up, plus or minus one for extra pointers; 2 or
     * more selects zoom and keeps events from the gesture detector.
     */
    private var touchMode: Int = 0

    private var isSnapshotOpen: Boolean = false
    private var snapshotBitmap: Bitmap? = null
    private var snapshotCanvas: Canvas? = null

    @JvmField var chartBackgroundColor: Int = 0
    /**
     * Range bounds kept as strings and reset to blank on every draw by changeMaxAndMin.
     */
    @JvmField var maxDataValue: String = ""
    @JvmField var minDataValue: String = ""

    /**
     * When true, the drawn height excludes the top and bottom margins of coordinates.
     */
    var isHasBottomBlack: Boolean = true
    /**
     * Set false while the cross line is shown so scroll and fling are not fed; moveCrossLine sets
     * it back on up or cancel.
     */
    var isMoveEnale: Boolean = true
    var coordinateMarginLeft = 0
    var coordinateMarginRight = 0
    @JvmField var calExtraSpaceListener: CalExtraSpaceListener? = null
    var forceZeroCenter: Boolean =
        false //用于力导致Y轴为0居中，如果maxDataValue > Math.abs(minDataValue) ， 那 minDataValue = "-" + maxDataValue
    var autoSpaceWhenMaxEqualMin: Boolean =
        true //当最大值和最小值相等时是否自动为最大值和最小值留间距
    /**
     * Off by default, so pinching does nothing until setZoomEnable(true).
     */
    @JvmField var isZoomEnable: Boolean = false

    // Java-style accessors, as the quotation and trade charts use them.
    fun getCoordinates() = coordinates
    fun getCrossLine() = crossLine
    fun setChartBackgroundColor(chartBackgroundColor: Int) { this.chartBackgroundColor = chartBackgroundColor }
    fun getMaxDataValue() = maxDataValue
    fun getMinDataValue() = minDataValue
    fun setCalExtraSpaceListener(calExtraSpaceListener: CalExtraSpaceListener?) { this.calExtraSpaceListener = calExtraSpaceListener }
    fun setZoomEnable(zoomEnable: Boolean) { isZoomEnable = zoomEnable }
    /**
     * 手势操作
     */
    private val gestureDetector = GestureDetector(context,
        object : GestureDetector.SimpleOnGestureListener() {
            // distanceX is measured since the previous scroll event; both layers move by it, but a
            // redraw happens only when coordinates reports that it moved.
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                Log.i("Chart", "scroll: $distanceX")
                val moved = coordinates.moveIndeed(distanceX)
                crossLine.moveIndeed(distanceX)
                if (moved) {
                    invalidate()
                }

                return super.onScroll(e1, e2, distanceX, distanceY)
            }

            override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
                Log.i("Chart", "fling: ${-velocityX}")

                // Animates a per-frame step from velocityX/50 down to 0 over 1000 ms; e.g.
                // velocityX -2500 starts at -50, and negating gives +50, matching onScroll where a
                // leftward swipe has positive distanceX and negative velocityX.
                val vFSetToZero = ValueAnimator.ofFloat(velocityX / 50, 0f).setDuration(1000)
                vFSetToZero.interpolator = AccelerateDecelerateInterpolator()
                vFSetToZero.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener{
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        val rate = animation.animatedValue as Float
                        val moved = coordinates.moveIndeed(-rate)
                        crossLine.moveIndeed(-rate)
                        if (moved) {
                            invalidate()
                        }
                    }
                })
                vFSetToZero.start()

                return super.onFling(e1, e2, velocityX, velocityY)
            }
        })

    init {
        crossLine.coordinates = coordinates
        this.setBackgroundColor(0xFFFFFF)

        // FrameLayout skips onDraw unless this is cleared, and then coordinates would never be
        // drawn.
        this.setWillNotDraw(false)
        // As a child view, crossLine is drawn after this view's onDraw, so it stays above the
        // chart.
        this.addView(crossLine)
    }

    /**
     * 移动十字星
     */
    fun moveCrossLine(event: MotionEvent) {
        // Only acts while the cross line is shown; lifting or cancelling the touch lets scrolling
        // resume.
        if (crossLine.isShow()) {
            crossLine.moveCrossLine(event)
            crossLine.invalidate()

            when (event.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isMoveEnale = true
                    isMoveEnale = true
                }
            }
        }
    }

    /**
     * 显示十字星
     */
    fun showCrossLine(event: MotionEvent) {
        // Scrolling stays disabled until an up or cancel event reaches moveCrossLine.
        crossLine.setShow(true)
        isMoveEnale = false

        moveCrossLine(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The range is recomputed even while a snapshot is shown, but the bitmap keeps what was
        // drawn when it was taken.
        changeMaxAndMin()
        if (isSnapshotOpen && snapshotBitmap != null) {
            canvas.drawBitmap(snapshotBitmap!!, 0F, 0F, null)
        } else {
            coordinates.draw(canvas)
        }

        //只管刷新crossLine
        crossLine.invalidate()
    }

    /**
     * Registers the container, shares coordinates with it, and sizes it to the current
     * measurement, so it matches the others before the next draw.
     */
    override fun addChild(vc: ViewContainerK) {
        coordinates.addChildren(vc)
        vc.coordinates = coordinates
        setDrawRect(vc, measuredWidth, measuredHeight)
        setMargin(coordinateMarginLeft, coordinateMarginRight)
        vc.setYMax(YMax)
        vc.setYMin(YMin)
    }

    private fun changeMaxAndMin() {
        maxDataValue = ""
        minDataValue = ""
        coordinates.childrenList.forEach {
            // Unflagged children are skipped; if none is flagged, both bounds stay blank, parse to
            // null and fall back to 0.
            if (it.isNeedCalculateMaxMin) {
                Log.i("Chart","name: ${it::class.java.simpleName} -> max: ${it.getMaxDataValue()} min: ${it.getMinDataValue()}")
                // A blank bound means no value yet, so the first flagged child seeds it; later
                // children replace it only when ChartHelper.greatThan favours them.
                if (maxDataValue.isBlank()) {
                    maxDataValue = it.getMaxDataValue()
                } else {
                    if (ChartHelper.greatThan(it.getMaxDataValue(), maxDataValue)) {
                        maxDataValue = it.getMaxDataValue()
                    }
                }

                if (minDataValue.isBlank()) {
                    minDataValue = it.getMinDataValue()
                } else {
                    if (ChartHelper.greatThan(minDataValue, it.getMinDataValue())) {
                        minDataValue = it.getMinDataValue()
                    }
                }
            }
        }

        // Example: min "-3", max "5" gives min "-5"; min "-8", max "5" gives max "8". Applies only
        // when the min string starts with "-".
        if (forceZeroCenter && minDataValue.startsWith("-")) {
            if ((abs(minDataValue.toFloatOrNull() ?: 0f) < (maxDataValue.toFloatOrNull() ?: 0f))) {
                minDataValue = "-$maxDataValue"
            } else {
                maxDataValue = minDataValue.substring(1)
            }

        }

        // Example: both bounds "2" give a space of 2, so the range becomes 0..4 before listener
        // space; both "0" give 0.1, so the range is -0.1..0.1. A blank min gives no space.
        val spaceValue =
            if (autoSpaceWhenMaxEqualMin && (maxDataValue == minDataValue || maxDataValue.toFloatOrNull() == minDataValue.toFloatOrNull()) && !minDataValue.isBlank()) {
                if (minDataValue.toFloatOrNull() == 0f) {
                    0.1f
                } else {
                    abs(minDataValue.toFloatOrNull() ?: 0f)
                }
            } else {
                0f
            }

        // Listener spaces widen the range outward on both sides.
        setYMax((maxDataValue.toFloatOrNull() ?: 0f) + getMaxSpace() + spaceValue)
        setYMin(
            (minDataValue.toFloatOrNull() ?: 0f) - getMinSpace()
                    - spaceValue)

    }

    override fun removeAllChildren() {
        // Iterates childrenList directly and removes every entry that is not a Coordinates
        // instance.
        val iterator = coordinates.childrenList.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (!(next is Coordinates)) {
                iterator.remove()
            }
        }
    }

    override fun removeChild(vc: ViewContainerK) {
        coordinates.removeChildren(vc)
    }

    override fun getChildren(): HashSet<ViewContainerK> {
        return coordinates.childrenList as HashSet<ViewContainerK>
    }

    override fun getCoordinateYMax(): Float {
        return YMax
    }

    override fun getCoordinateYMin(): Float {
        return YMin
    }

    /**
     * Fans the value out to each registered child, then to coordinates and crossLine.
     */
    override fun setYMax(yMax: Float) {
        YMax = yMax
        coordinates.childrenList.forEach {
            it.setYMax(yMax)
        }
        coordinates.setYMax(YMax)
        crossLine.setYMax(YMax)
    }

    override fun setYMin(yMin: Float) {
        YMin = yMin
        coordinates.childrenList.forEach {
            it.setYMin(yMin)
        }
        coordinates.setYMin(YMin)
        crossLine.setYMin(YMin)
    }

    /**
     * Override to control layout area, dynamic change.
     * after width and height changed
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only coordinates and crossLine are resized here; other containers get their size in
        // addChild.
        setDrawRect(measuredWidth, measuredHeight)
    }

    private fun setDrawRect(vc: ViewContainerK, width: Int, height: Int) {
        // Example: height 600 with marginTop 20 and marginBottom 40 gives 540 when
        // isHasBottomBlack is true; the width is always the full width.
        vc.setCoordinateHeight((if (isHasBottomBlack) height - coordinates.marginBottom - coordinates.marginTop else height).toFloat())
        vc.setCoordinateWidth(width.toFloat())
    }

    private fun setDrawRect(width: Int, height: Int) {
        setDrawRect(coordinates, width, height)
        setDrawRect(crossLine, width, height)
    }

    /**
     * Stores the margins for later addChild calls and pushes them to coordinates and crossLine.
     */
    fun setMargin(left: Int, right: Int) {
        coordinateMarginLeft = left
        coordinateMarginRight = right
        coordinates.setCoordinateMargin(left, right)
        crossLine.setCoordinateMargin(left, right)
    }

    fun getMarginLeft() = coordinateMarginLeft

    fun getMarginRight() = coordinateMarginRight

    override fun snapshotSwitch(open: Boolean) {

        // Reopening drops the old bitmap so the new one matches the current size and content.
        if (snapshotBitmap != null && open) destroyBufferPaintCanvas()

        if (open) {
            // Bitmap.createBitmap rejects a zero size, so the capture waits for a pre-draw pass;
            // the listener removes itself, so it runs once.
            if (measuredHeight == 0 || measuredWidth == 0) {
                //没有获取view的宽高的时候, snapshot就会出错，这个时候需要等到获取到了view的宽高后再执行
                viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        viewTreeObserver.removeOnPreDrawListener(this)

                        createBufferPaintCanvas(measuredWidth, measuredHeight)
                        clearCanvas(snapshotCanvas)
                        // The canvas is filled with chartBackgroundColor, then coordinates is
                        // drawn once; later data changes appear only after the snapshot is
                        // reopened.
                        coordinates.draw(snapshotCanvas!!)

                        isSnapshotOpen = true
                        invalidate()
                        return true
                    }
                })
            } else {
                createBufferPaintCanvas(measuredWidth, measuredHeight)
                clearCanvas(snapshotCanvas)
                coordinates.draw(snapshotCanvas!!)

                isSnapshotOpen = true
                invalidate()
            }

        } else {
            destroyBufferPaintCanvas()
            isSnapshotOpen = false
            invalidate()
        }
    }

    override fun isSnapshotOpen(): Boolean {
        return isSnapshotOpen
    }

    private fun createBufferPaintCanvas(width: Int, height: Int) {
        // An existing bitmap is reused as is; a new one is made only after
        // destroyBufferPaintCanvas has cleared it.
        if (snapshotBitmap == null) {
            snapshotBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            snapshotCanvas = Canvas(snapshotBitmap!!)
        }
    }

    private fun destroyBufferPaintCanvas() {
        // Recycling frees the pixel memory; the nulls make onDraw fall back to live drawing.
        snapshotBitmap?.recycle()
        snapshotBitmap = null
        snapshotCanvas = null
        System.gc()
    }

    fun clearCanvas(canvas: Canvas?) {
        canvas?.drawColor(chartBackgroundColor) //用背景色清空画布
    }

    /**
     * Both methods default to zero, so an implementation can override just one side.
     */
    interface CalExtraSpaceListener {
        open fun onCalMaxSpace(): Float {
            return 0f
        }

        open fun onCalMinSpace(): Float {
            return 0f
        }
    }

    /**
     * Open so subclasses can supply the padding without setting a listener.
     */
    open fun getMaxSpace(): Float = calExtraSpaceListener?.onCalMaxSpace() ?: 0f

    open fun getMinSpace(): Float = calExtraSpaceListener?.onCalMinSpace() ?: 0f

    fun move(event: MotionEvent): Boolean {
        // Masking strips the pointer index bits, so secondary pointer events match their
        // constants.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                touchMode = 1
            }
            MotionEvent.ACTION_UP -> {
                touchMode = 0
            }
            MotionEvent.ACTION_POINTER_UP -> {
                touchMode -= 1
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                touchMode += 1
                
                // The zoom center is fixed when the second finger lands, not on each move.
                coordinates.calZoomCenterIndex(event)
                crossLine.calZoomCenterIndex(event)
                
                fingerDistance = fingerSpace(event)
            }
            MotionEvent.ACTION_MOVE -> {
                // 缩放
                if (touchMode >= 2 && isZoomEnable) {
                    val moved: Boolean
                    val space = fingerSpace(event)
                    val spacing = space - fingerDistance
                    fingerDistance = space

                    if (abs(spacing) >= 1) {
                        // 根据距离计算缩放比例
                        val scale = max((abs(spacing) / 15).toInt(), 1)
                        Log.i("Chart", "zoom: scale=$scale")
                        // A shrinking spread zooms out and a growing one zooms in; whether to
                        // redraw follows crossLine's result.
                        if (spacing < 0) {
                            coordinates.zoomOut(scale.toInt())
                            moved = crossLine.zoomOut(scale.toInt())
                        } else {
                            coordinates.zoomIn(scale.toInt())
                            moved = crossLine.zoomIn(scale.toInt())
                        }

                        if (moved) {
                            invalidate()
                        }
                    }
                }
            }
        }

        // Keeping multi-finger events from the detector stops scrolling during a pinch.
        if (touchMode < 2 && isMoveEnale) {
            gestureDetector.onTouchEvent(event)
        }

        // Always returns true, so the caller treats every event as consumed.
        return true
    }

    private fun fingerSpace(event: MotionEvent): Float {
        // Uses pointer indices 0 and 1 and returns their straight-line distance; e.g. dx 30 and dy
        // 40 give 50.
        val x: Float = event.getX(0) - event.getX(1)
        val y: Float = event.getY(0) - event.getY(1)

        return sqrt((x * x + y * y).toDouble()).toFloat()
    }

}
