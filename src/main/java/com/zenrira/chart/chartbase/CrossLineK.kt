package com.zenrira.chart.chartbase

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import kotlin.math.max
import kotlin.math.min

/**
 * 十字线：显示后跟随手指移动，竖线对齐到手指所在数据点的中心，横线在手指的高度，手指抬起时消失。
 * 十字线上显示的标记 view 由 [OnCrossLineMoveListener] 提供。
 */
class CrossLineK(context: Context) : ViewContainerK(context) {

    interface OnCrossLineMoveListener {
        /**
         * @param x 十字线所在的点在当前显示范围内的索引
         * @param y 十字线横线的 y 坐标
         * @return 顶部标记 view 和横线旁的数值标记 view，为 null 时不显示标记
         */
        fun onCrossLineMove(x: Int, y: Int, event: MotionEvent): Pair<View?, View?>?

        fun onCrossLineDismiss()
    }

    private var onCrossLineMoveListener: OnCrossLineMoveListener? = null
    private val linePaint = Paint()
    private var crossX = 0f
    private var crossY = 0f
    private var markers: Pair<View?, View?>? = null

    init {
        // 只在 ChartViewImpl.showCrossLine 之后显示
        isShow = false
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.color = Color.GRAY
        linePaint.strokeWidth = ChartHelper.dip2px(context, 0.5f).toFloat()
    }

    fun setOnCrossLineMoveListener(listener: OnCrossLineMoveListener?) {
        onCrossLineMoveListener = listener
    }

    /**
     * 按下和移动时更新十字线的位置，抬起或取消时隐藏十字线
     */
    fun moveCrossLine(event: MotionEvent) {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isShow = false
                markers = null
                onCrossLineMoveListener?.onCrossLineDismiss()
            }
            else -> {
                syncWithCoordinates()
                calculatePointWidth()
                if (showPointNums <= 0) return
                val index = calculateIndexByX(event.x)
                crossX = calculateXCenterNotFix(index)
                crossY = min(max(event.y, marginTop().toFloat()), bottomY)
                markers = onCrossLineMoveListener?.onCrossLineMove(index, crossY.toInt(), event)
            }
        }
    }

    /**
     * 显示范围跟随坐标系（坐标系的范围在子图绘制时更新），这样缩放、移动时十字线和图表一起变化
     */
    private fun syncWithCoordinates() {
        coordinates?.let {
            showPointNums = it.showPointNums
            maxPointNums = it.maxPointNums
            drawPointIndex = it.drawPointIndex
        }
    }

    override fun onDraw(canvas: Canvas?) {
        syncWithCoordinates()
        super.onDraw(canvas)
        if (!isShow || canvas == null) return

        val left = coordinateMarginLeft.toFloat()
        val right = coordinateWidth - coordinateMarginRight
        val top = marginTop().toFloat()
        canvas.drawLine(crossX, top, crossX, bottomY, linePaint)
        canvas.drawLine(left, crossY, right, crossY, linePaint)

        // 顶部标记以竖线为中心，数值标记在左侧以横线为中心，都限制在绘制区域内
        markers?.first?.let {
            measureMarker(it)
            drawMarker(canvas, it, min(max(crossX - it.measuredWidth / 2f, left), right - it.measuredWidth), top)
        }
        markers?.second?.let {
            measureMarker(it)
            drawMarker(canvas, it, left, min(max(crossY - it.measuredHeight / 2f, top), bottomY - it.measuredHeight))
        }
    }

    // 标记 view 没有父布局，需要手动测量和布局后才能绘制；给它布局参数，之后改它的文字时才能重新布局
    private fun measureMarker(view: View) {
        if (view.layoutParams == null) view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        view.measure(spec, spec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    private fun drawMarker(canvas: Canvas, view: View, x: Float, y: Float) {
        canvas.save()
        canvas.translate(x, y)
        view.draw(canvas)
        canvas.restore()
    }
}
