/*
 * Draws a line chart of string values for the window of showPointNums entries that starts at
 * drawPointIndex, using the coordinate fields inherited from ViewContainerK. setData, addData and
 * updateData fill dataList and move that window, and calculateMaxMin sets the window's string
 * extremes, widened to cover any active limit lines. Each onDraw resets four paths, rebuilds them
 * in one pass over the window, then paints fill, line, limit lines, the latest-value callback and
 * point circles in that order, so later layers sit on top. The fill gradient is built only in
 * setCoordinateHeight, so fill colours must be set before it runs.
 */
package com.zenrira.chart.chartbase

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Shader
import android.text.TextUtils
import org.jetbrains.anko.dip
import kotlin.math.max

open class BrokenLineK(context: Context) : ViewContainerK(context) {

    //画笔
    var linePaint = Paint() // 折线画笔
    var backgroundPaint = Paint() // 颜色区画笔
    var brokenPointPaint = Paint() // 断点画笔
    var brokenPointBorderPaint = Paint() // 断点边框画笔
    var showBrokenPoint = false // 是否显示断点
    var brokenPointRadiusInPx = 8.0F // 断点半径
    /**
     * Extra ring width added to the point radius; at 0 no border circles are added or drawn.
     */
    var brokenPointBorderInPx = 0.0F // 断点边框宽度
    var isFill = true // 是否填充区域
    /**
     * When true the first drawn x is pulled back half a slot; endFullView pushes the last one
     * forward half a slot.
     */
    var startZero = false // 是否坐标系中的 0 作为起点
    var endFullView = false // 是否终点是全定点
    /**
     * When true, points sit on slot edges over showPointNums - 1 gaps; otherwise each point is
     * centred in one of showPointNums slots.
     */
    var alignLeft = false // 是否与x轴左边对齐，否则与右边对齐
    /**
     * Added to the slot index, not the data index, so every point shifts right by this many slots
     * while the same data is drawn.
     */
    var forceStartPointIndex = 0 // 强制开始点的下标
    var showLimitValue = false // 显示限定值线的同时是否显示值
    var startColor = Color.WHITE // 渐变的起始颜色
    var endColor = Color.BLACK // 渐变的终点颜色

    //路径
    var backgroundPath = Path() // 填充路径
    var linePath = Path() // 折线路径
    var brokenPointPath = Path() // 断点路径
    var brokenPointBorderPath = Path() // 断点边框路径

    /**
     * First is the limit value in data units and second the paint for its line; a first of -1f
     * disables the entry.
     */
    @JvmField var limitLineList = ArrayList<Pair<Float, Paint>>() // 限定线列表

    /**
     * Absolute dataList indices; at each one the line lifts and restarts, but the fill still runs
     * through.
     */
    var breakIndex: List<Int> = ArrayList() // 断开的数据索引，用于显示断点形成段

    //回调
    @JvmField var maxMinValueCallback: MaxAndMinValueCallBack? = null
    var latestValueCallback: LatestValueCallBack? = null

    /**
     * Open with empty bodies so a caller overrides only what it needs; the PointF passed in is the
     * shared mTmpPoint.
     */
    open class MaxAndMinValueCallBack {
        open fun onMaxValue(pointF: PointF, index: Int, value: String, canvas: Canvas) {}
        open fun onMinValue(pointF: PointF, index: Int, value: String, canvas: Canvas) {}
    }

    open class LatestValueCallBack {
        open fun onLatestValue(pointF: PointF, index: Int, value: String, canvas: Canvas) {}
    }

    //内部参数
    private var dataList = ArrayList<String>() // 数据
    /**
     * Reused by every getCoordinatePoint call, so each returned point is overwritten by the next
     * call; callers that keep it must copy it.
     */
    private val mTmpPoint = PointF() // 数据坐标系中每个位置的的坐标点
    val limitValuePaint: Paint by lazy { Paint() }

    init {
        initPaint()
    }

    private fun initPaint() {
        // 折线画笔
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 1.5f
        linePaint.color = Color.BLACK
        // 颜色区画笔
        backgroundPaint.color = Color.WHITE
        backgroundPaint.style = Paint.Style.FILL
        // 断点画笔
        brokenPointPaint.isAntiAlias = true
        brokenPointPaint.style = Paint.Style.FILL //实心画笔
        brokenPointPaint.color = Color.BLACK
        // 断点周围画笔
        brokenPointBorderPaint.isAntiAlias = true
        brokenPointBorderPaint.style = Paint.Style.FILL
        brokenPointBorderPaint.color = Color.WHITE
        // 限定值画笔
        limitValuePaint.isAntiAlias = true
        limitValuePaint.color = Color.BLACK
    }

    /**
     * @param dataIndex 数据下标
     * @param i 下标索引值
     * @return 获取带间距的真实的像素坐标点；数据不存在时为 (0, 坐标系上边距)
     */
    private fun getCoordinatePoint(dataIndex: Int, i: Int, canvas: Canvas): PointF {
        // With pointWidth 30, coordinateMarginLeft 10, i 2 and no forced start, x is 70, or 85
        // when centred in its slot.
        val pointIndex = i + forceStartPointIndex
        var value = ""
        if (dataList.size - 1 >= dataIndex) {
            value = dataList[dataIndex]
            val x = pointIndex * pointWidth + coordinateMarginLeft
            mTmpPoint.set(if (!alignLeft) x + pointWidth / 2 else x, calculateY(value))
        } else {
            mTmpPoint.set(0f, (coordinates?.marginTop ?: 0) + 0f)
        }
        // Matching is by string equality, so each duplicate of the extreme fires again; when max
        // and min are equal only onMaxValue runs.
        if (maxDataValue == value) {
            maxMinValueCallback?.onMaxValue(mTmpPoint, pointIndex, maxDataValue, canvas)
        } else if (minDataValue == value) {
            maxMinValueCallback?.onMinValue(mTmpPoint, pointIndex, minDataValue, canvas)
        }
        return mTmpPoint
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        try {
            if (!isShow || canvas == null) {
                return
            }
            checkParameter()

            // Example: 300 px of drawable width and 10 points give 33.3 px per gap when aligned
            // left, otherwise 30 px slots.
            if (alignLeft) {
                pointWidth = (coordinateWidth - coordinateMarginLeft - coordinateMarginRight) / (showPointNums - 1)
            } else {
                pointWidth = (coordinateWidth - coordinateMarginLeft - coordinateMarginRight) / showPointNums
            }

            backgroundPath.reset()
            linePath.reset()
            brokenPointPath.reset()
            brokenPointBorderPath.reset()

            // isEnd records whether the last slot was reached, which decides the fill's closing x.
            var isStart = true
            var isEnd = false
            var point: PointF? = null
            for (i in 0 until showPointNums) {
                val dataIndex = drawPointIndex + i
                if (dataIndex >= dataList.size) {
                    break
                }

                // Empty and "null" entries are gaps: they add no vertex, and the line joins the
                // neighbours around them.
                if (TextUtils.isEmpty(dataList[dataIndex]) || TextUtils.equals(dataList[dataIndex], "null")) {
                    continue
                }

                point = getCoordinatePoint(drawPointIndex + i, i, canvas)

                if (point.x == 0f && point.y == 0f) {
                    continue
                }

                // The first drawable point gets a 3 px horizontal lead-in; the fill starts at the
                // chart bottom below that lead-in.
                if (isStart) {
                    isStart = false
                    val startX = if (startZero) {
                        point.x - pointWidth / 2
                    } else {
                        point.x
                    }
                    linePath.moveTo(startX - 3, point.y)
                    linePath.lineTo(startX, point.y)
                    if (isFill) {
                        backgroundPath.moveTo(startX - 3, coordinateHeight)
                        backgroundPath.lineTo(startX - 3, point.y)
                        backgroundPath.lineTo(startX, point.y)
                    }
                    if (showBrokenPoint) {
                        brokenPointPath.moveTo(startX, point.y)
                        // This point also reaches the branch below, so it gets a second circle at
                        // point.x.
                        brokenPointPath.addCircle(startX, point.y, brokenPointRadiusInPx, Path.Direction.CW)
                        if (0.0f.compareTo(brokenPointBorderInPx) != 0) {
                            brokenPointBorderPath.moveTo(startX, point.y)
                            brokenPointBorderPath.addCircle(startX, point.y, brokenPointRadiusInPx + brokenPointBorderInPx, Path.Direction.CW)
                        }
                    }
                }
                // In the last slot the line runs straight to endX at this point's height;
                // breakIndex is not checked here, and the fill's vertex is added when the area is
                // closed.
                if (i == showPointNums - 1) {
                    isEnd = true
                    val endX = if (endFullView) {
                        point.x + pointWidth / 2
                    } else {
                        point.x
                    }
                    linePath.lineTo(endX, point.y)
                    if (showBrokenPoint) {
                        brokenPointPath.addCircle(endX, point.y, brokenPointRadiusInPx, Path.Direction.CW)
                        if (0.0f.compareTo(brokenPointBorderInPx) != 0) {
                            brokenPointBorderPath.addCircle(endX, point.y, brokenPointRadiusInPx + brokenPointBorderInPx, Path.Direction.CW)
                        }
                    }
                } else {
                    // 描点
                    if (breakIndex != null && breakIndex.contains(drawPointIndex + i)) {
                        linePath.moveTo(point.x, point.y)
                    } else {
                        linePath.lineTo(point.x, point.y)
                    }
                    if (showBrokenPoint) {
                        brokenPointPath.addCircle(point.x, point.y, brokenPointRadiusInPx, Path.Direction.CW)
                        if (0.0f.compareTo(brokenPointBorderInPx) != 0) {
                            brokenPointBorderPath.addCircle(point.x, point.y, brokenPointRadiusInPx + brokenPointBorderInPx, Path.Direction.CW)
                        }
                    }
                    if (isFill) {
                        backgroundPath.lineTo(point.x, point.y)
                    }
                }
            }

            // 填充区域封闭
            if (isFill && point != null) {
                val endX = if (endFullView && isEnd) {
                    point.x + pointWidth / 2
                } else {
                    point.x
                }
                backgroundPath.lineTo(endX, point.y)
                backgroundPath.lineTo(endX, coordinateHeight)
                backgroundPath.close()
                canvas.drawPath(backgroundPath, backgroundPaint)
            }
            // Drawn after the fill so the line stays visible over it.
            canvas.drawPath(linePath, linePaint) // 描线

            // 画限定线
            limitLineList.forEach { pair ->
                if (pair.first != -1f) {
                    val path = Path()
                    val yValue = calculateYFloat(pair.first)
                    // The line is inset at both ends by the y-axis line's stroke width.
                    path.moveTo(coordinateMarginLeft + (coordinates?.yLinePaint?.strokeWidth ?: 0f), yValue)
                    path.lineTo(coordinateWidth - coordinateMarginRight - (coordinates?.yLinePaint?.strokeWidth
                            ?: 0f), yValue)
                    canvas.drawPath(path, pair.second)
                    if (showLimitValue) {
                        val valueText = pair.first.toString()
                        // The label starts at coordinates.space, or is right-aligned to end that
                        // far left of the left margin.
                        var textX = coordinates?.space ?: 0f
                        val textWidth = limitValuePaint.measureText(valueText)
                        if (coordinates?.alignLeftTextRightWithLeftMargin == true) {
                            textX = coordinateMarginLeft - textWidth - (coordinates?.space ?: 0f)
                        }
                        // Drops the baseline by half the text size, less 1 dp, to centre the label
                        // on the line; textSize 20 at yValue 100 with 1 dp as 3 px gives 107.
                        val textY = yValue + limitValuePaint.textSize / 2 - context.dip(1)
                        canvas.drawText(valueText, textX, textY, limitValuePaint)
                    }
                }
            }

            // 终点最新值回调
            if (dataList.isNotEmpty()) {
                // The slot index is relative to the window, so when the last entry lies past it, x
                // falls beyond the right edge; size 100, drawPointIndex 20 gives slot 79.
                val latestPoint = getCoordinatePoint(dataList.size - 1, dataList.size - 1 - drawPointIndex, canvas)
                latestValueCallback?.onLatestValue(latestPoint, dataList.size - 1, dataList.last(), canvas)
            }

            // Borders use a larger radius and are painted first, so only a ring stays visible
            // around each point.
            if (showBrokenPoint) {
                if (0.0f.compareTo(brokenPointBorderInPx) != 0) {
                    canvas.drawPath(brokenPointBorderPath, brokenPointBorderPaint)
                }
                canvas.drawPath(brokenPointPath, brokenPointPaint)
            }
        } catch (e: Exception) {
            // Any failure ends drawing for this frame, leaving the layers already painted.
            e.printStackTrace()
        }
    }

    // Java-style accessors, as the quotation and trade charts use them.
    fun getLimitLineList() = limitLineList
    fun setMaxMinValueCallback(maxMinValueCallback: MaxAndMinValueCallBack?) { this.maxMinValueCallback = maxMinValueCallback }

    /**
     * @param color 设置曲线颜色
     */
    fun setLineColor(color: Int) {
        linePaint.color = color
    }

    /**
     * @param width 设置曲线宽度，单位 px
     */
    fun setLineWidth(width: Float) {
        linePaint.strokeWidth = width
    }

    /**
     * @param startColor 区域填充渐变开始颜色；
     * @param endColor 区域填充渐变结束颜色；
     * @param alpha 填充区域颜色不透明度；0-255;
     */
    fun setLineFillColor(startColor: Int, endColor: Int, alpha: Int) {
        // The colours reach backgroundPaint only when setCoordinateHeight next builds the
        // gradient; the alpha applies at once.
        isFill = true
        this.startColor = startColor
        this.endColor = endColor
        backgroundPaint.alpha = alpha
    }

    /**
     * @param fillColor 区域填充颜色
     * @param alpha 填充区域颜色不透明度；0-255
     */
    fun setLineFillColor(fillColor: Int, alpha: Int) {
        setLineFillColor(fillColor, fillColor, alpha)
    }

    override fun setCoordinateHeight(coordinateHeight: Float) {
        super.setCoordinateHeight(coordinateHeight)
        // Vertical gradient from startColor at y 0 to endColor at coordinateHeight, mirrored
        // beyond that range.
        val linearGradient = LinearGradient(0f, 0f, 0f, coordinateHeight, startColor, endColor, Shader.TileMode.MIRROR)
        backgroundPaint.shader = linearGradient
    }

    /**
     * @param dataList 数据源
     * @param drawPointIndexOffset 重新设置data后新数据的偏移量（会加到当前下标位置）
     */
    fun setData(dataList: ArrayList<String>, drawPointIndexOffset: Int = 0) {
        // The caller's list itself is stored, so later addData and updateData edits change that
        // same list.
        this.dataList = dataList
        totalDataNums = this.dataList.size
        // The offset keeps the view on the same entries when data is added before them.
        drawPointIndex += drawPointIndexOffset
        getMaxMinDataValue(drawPointIndex, showPointNums)
        notifyCoordinateChange()
    }

    /**
     * @param dataList 新数据源
     */
    fun addData(dataList: List<String>) {
        // Older entries go to the front; shifting drawPointIndex by their count keeps the same
        // points in view, e.g. 0 becomes 50 after 50 entries. No max/min refresh or redraw happens
        // here.
        this.dataList.addAll(0, dataList)
        totalDataNums = this.dataList.size
        drawPointIndex += dataList.size
    }

    /**
     * 更新最终值
     * @param dataList 更新数据源
     */
    fun updateData(dataList: ArrayList<String>) {
        if (dataList.isNotEmpty()) {
            if (this.dataList.size < dataList.size) {
                this.dataList = dataList
                totalDataNums = this.dataList.size
                // Jumps to the newest window: 120 entries with 50 shown start at 70, 30 entries
                // start at 0.
                drawPointIndex = max(dataList.size - showPointNums, 0)
                getMaxMinDataValue(drawPointIndex, showPointNums)
                notifyCoordinateChange()
            } else {
                // A list no longer than the current one only replaces the last value; max/min and
                // redraw are left to other calls.
                this.dataList[this.dataList.size - 1] = dataList.last()
            }
        }
    }

    fun getData(): ArrayList<String> = dataList

    /**
     * 求最大和最小值
     */
    override fun calculateMaxMin(drawPointIndex: Int, showPointNums: Int) {
        super.calculateMaxMin(drawPointIndex, showPointNums)
        // Sticky extremes keep their preset value; if both are sticky nothing is scanned.
        if (minDataValueSticky && maxDataValueSticky) {
            return
        }
        if (!minDataValueSticky) {
            minDataValue = ""
        }
        if (!maxDataValueSticky) {
            maxDataValue = ""
        }
        // A blank extreme takes the first value; after that a value replaces it only when
        // ChartHelper.greatThan reports it beyond the current extreme.
        for (i in 0 until showPointNums) {
            if (drawPointIndex + i >= dataList.size) {
                break
            }
            val value = dataList[drawPointIndex + i]
            if (!maxDataValueSticky) {
                if (maxDataValue.isBlank()) {
                    maxDataValue = value
                } else if (ChartHelper.greatThan(value, maxDataValue)) {
                    maxDataValue = value
                }
            }
            if (!minDataValueSticky) {
                if (minDataValue.isBlank()) {
                    minDataValue = value
                } else if (ChartHelper.greatThan(minDataValue, value)) {
                    minDataValue = value
                }
            }
        }

        // Active limit values widen the range so their lines stay on scale: data max "80" with a
        // limit of 100f becomes "100.0", which a data point matches only if its string is "100.0".
        limitLineList.forEach {
            if (it.first != -1f) {
                val limitValue = it.first.toString()
                if (!maxDataValueSticky) {
                    if (maxDataValue.isBlank()) {
                        maxDataValue = limitValue
                    } else if (ChartHelper.greatThan(limitValue, maxDataValue)) {
                        maxDataValue = limitValue
                    }
                }
                if (!minDataValueSticky) {
                    if (minDataValue.isBlank()) {
                        minDataValue = limitValue
                    } else if (ChartHelper.greatThan(minDataValue, limitValue)) {
                        minDataValue = limitValue
                    }
                }
            }
        }
    }
}
