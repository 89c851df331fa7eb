/*
 * Draws a candlestick chart inside the coordinate area supplied by ViewContainerK, using a visible
 * window of bars that starts at the container's draw index. setData, updateData and addData
 * replace, extend or prepend the bar list, then rebuild the date-axis index and move the start
 * index. onDraw clears the max/min markers and draws each visible bar from right to left through
 * drawCandle. drawCandle maps prices to y pixels, draws the body and shadows plus any date line,
 * and records where the visible extreme high and low sit. drawMaxMinValue then labels those two
 * points, and calculateMaxMin supplies the extreme strings they are matched against.
 */
package com.zenrira.chart.chartbase

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.SparseArray
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min

/**
 * 描述:
 *   K线图
 */
class CandleLineK(context: Context) : ViewContainerK(context) {

    /**
     * Lets the caller reformat the max/min label text; when valueTransform is null,
     * drawMaxMinValue draws the raw extreme string.
     */
    interface IValueTransform {
        fun maxTransform(value: String): String
        fun minTransform(value: String): String
    }

    /**
     * highString and lowString are the values calculateMaxMin compares and that drawCandle matches
     * against the extremes to find the bar to label, so they must agree with high and low. ts is
     * epoch milliseconds for the date axis, and preClose only decides the colour when open equals
     * close.
     */
    data class CandleLineBean(
        var index: Int = 0,
        var high: Float = 0f,
        var low: Float = 0f,
        var open: Float = 0f, //开盘
        var close: Float = 0f, //收盘
        var preClose: Float = 0f, //昨收
        var highString: String = "",
        var lowString: String = "",
        var ts: Long = 0L,
    )

    /**
     * drawCandle changes this paint's colour and style for each bar, and half its stroke width is
     * subtracted to centre vertical lines in a slot.
     */
    var candlePaint = Paint()
    /**
     * Reused on every frame to measure the date labels on the bottom axis.
     */
    val fm by lazy { Paint.FontMetrics() }
    private var dataList = arrayListOf<CandleLineBean>()
    /**
     * Because this is true, falling bars are filled and rising bars are outlined.
     */
    val isFill = true

    var txtPaint = Paint()

    init {
        candlePaint.isAntiAlias = true
        candlePaint.strokeWidth = 1.5f
        candlePaint.color = Color.BLACK
        candlePaint.style = Paint.Style.STROKE

        txtPaint.isAntiAlias = true
        txtPaint.strokeWidth = 1.5f
        txtPaint.color = Color.parseColor("#666666")
        txtPaint.textSize = 10f
    }

    var upColor = Color.parseColor("#ff322e")
    var downColor = Color.parseColor("#2eff2e")
    var evenColor = Color.parseColor("#656565")

    /**
     * Any exception during drawing is caught and printed, so a bad bar stops the frame without
     * crashing. Example: with showPointNums 50, draw index 100 and 120 bars, i runs from 49 to 0,
     * and slots 20 to 49 are skipped because they point past the data.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        try {
            if (isShow() && canvas != null) {
                alreadyShowMax = false
                alreadyShowMin = false
                // 生命周期内进行校验
                checkParameter()
                calculatePointWidth()

                // A zero coordinate means no extreme was found this frame, and drawMaxMinValue
                // skips any point whose x or y is still zero.
                minValuePoint.set(0f, 0f)
                maxValuePoint.set(0f, 0f)
                //数据从右向左，保证有最新的数据
                for (i in getShowPointNums() - 1 downTo 0) {
                    if (getDrawPointIndex() + i >= dataList.size) {
                        continue
                    }
                    drawCandle(dataList[getDrawPointIndex() + i], i, canvas)
                }
                //最大和最小值
                drawMaxMinValue(canvas)

                notifyCoordinateChange()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var zoomCandleIndex = 0

    /**
     * Stores the caller's list itself, then shifts the current start index by drawPointIndexOffset
     * and recomputes the value range and date labels before notifying the coordinates.
     */
    fun setData(dataList: ArrayList<CandleLineBean>, drawPointIndexOffset: Int = 0) {
        this.dataList = dataList
        setTotalDataNums(this.dataList.size)
        setDrawPointIndex(getDrawPointIndex() + drawPointIndexOffset)
        getMaxMinDataValue(getDrawPointIndex(), getShowPointNums())
        //SparseArray是安卓手机内置的Map
        calculateDateIndex()
        notifyCoordinateChange()
    }

    /**
     * Empty input is ignored. A longer list replaces the data and scrolls to the newest bars; for
     * example, 130 bars with 50 shown start at index 80.
     */
    fun updateData(dataList: ArrayList<CandleLineBean>) {
        if (dataList.isNotEmpty()) {
            if (this.dataList.size < dataList.size) {
                this.dataList = dataList
                calculateDateIndex()
                //获取数据总条数
                setTotalDataNums(this.dataList.size)
                //设置绘制数据的起始索引
                setDrawPointIndex(kotlin.math.max(dataList.size - getShowPointNums(), 0))
                // 获取数据的最大和最小值（MaxMinDataValue）。这些值将用于设置坐标系的范围，以便在适当的尺度上绘制数据。
                getMaxMinDataValue(getDrawPointIndex(), getShowPointNums())
                //通知坐标变化
                notifyCoordinateChange()

            } else {
                // A list that is not longer is treated as a live update of the newest bar: only
                // the last element is overwritten, with no range or date recalculation.
                this.dataList[this.dataList.size - 1] = dataList.last()
            }
        }
    }

    /**
     * Returns the live list, so changes made by the caller affect what is drawn.
     */
    fun getData(): ArrayList<CandleLineBean> {
        return this.dataList
    }

    /**
     * Prepends older bars and moves the start index forward by the same count so the same bars
     * stay on screen; for example, start 0 plus 30 added bars gives start 30. The range is not
     * recomputed here.
     */
    fun addData(dataList: List<CandleLineBean>) {
        this.dataList.addAll(0, dataList)
        calculateDateIndex()
        setTotalDataNums(this.dataList.size)
        setDrawPointIndex(getDrawPointIndex() + dataList.size)

    }

    /**
     ***** 绘制最大和最小值
     */
    private fun drawMaxMinValue(canvas: Canvas) {

        // The leader line points toward the middle of the chart: if the low's slot is past half
        // the visible count, the line goes 30px left and the text ends at its start. For example,
        // with 40 shown, slot 25 goes left. The label sits maxMinValueYOffset below the low, and
        // half the ascent centres it vertically.
        if (minValuePoint.y != 0f && minValuePoint.x != 0f) {
            val minValueStr = getMinDataValue()
            val valueStr = valueTransform?.minTransform(minValueStr) ?: minValueStr
            val textWidth = txtPaint.measureText(valueStr)
            val fontMetrics = Paint.FontMetrics()
            txtPaint.getFontMetrics(fontMetrics)
            val textAscent = abs(fontMetrics.ascent)

            val index = calculateIndexByX(minValuePoint.x)
            val reverse = index > getShowPointNums() / 2f
            val lineStartX: Float
            if (reverse) {
                lineStartX = minValuePoint.x - 30f
            } else {
                lineStartX = minValuePoint.x + 30f
            }
            canvas.drawLine(lineStartX, minValuePoint.y + maxMinValueYOffset,
                    minValuePoint.x, minValuePoint.y, txtPaint)
            if (reverse) {
                canvas.drawText(valueStr, lineStartX - textWidth, minValuePoint.y + maxMinValueYOffset + textAscent / 2, txtPaint)
            } else {
                canvas.drawText(valueStr, lineStartX, minValuePoint.y + maxMinValueYOffset + textAscent / 2, txtPaint)
            }
        }
        // Mirrors the minimum label, but places it maxMinValueYOffset above the high point.
        if (maxValuePoint.y != 0f && maxValuePoint.x != 0f) {
            val maxValueStr = getMaxDataValue()
            val valueStr = valueTransform?.maxTransform(maxValueStr) ?: maxValueStr
            val textWidth = txtPaint.measureText(valueStr)
            val fontMetrics = Paint.FontMetrics()
            txtPaint.getFontMetrics(fontMetrics)
            val textAscent = abs(fontMetrics.ascent)

            val index = calculateIndexByX(maxValuePoint.x)
            val reverse = index > getShowPointNums() / 2f
            val lineStartX: Float
            if (reverse) {
                lineStartX = maxValuePoint.x - 30f
            } else {
                lineStartX = maxValuePoint.x + 30f
            }
            canvas.drawLine(lineStartX, maxValuePoint.y - maxMinValueYOffset,
                    maxValuePoint.x, maxValuePoint.y, txtPaint)
            if (reverse) {
                canvas.drawText(valueStr, lineStartX - textWidth, maxValuePoint.y - maxMinValueYOffset + textAscent / 2, txtPaint)
            } else {
                canvas.drawText(valueStr, lineStartX, maxValuePoint.y - maxMinValueYOffset + textAscent / 2, txtPaint)
            }
        }
    }

    /**
     * Vertical gap in pixels between an extreme point and its label line.
     */
    var maxMinValueYOffset = 8f

    /**
     * Reset at the start of each frame so that only the first matching bar is marked; since bars
     * are drawn right to left, that is the rightmost match.
     */
    var alreadyShowMax = false
    var alreadyShowMin = false

    private val maxValuePoint by lazy { PointF() }
    private val minValuePoint by lazy { PointF() }

    /**
     *** 绘制K线图
     */
    private fun drawCandle(candleLineBean: CandleLineBean, i: Int, canvas: Canvas) {
        // The body runs from max(open, close) at its top to min(open, close) at its bottom.
        val col_o_c_y1 = if (candleLineBean.close >= candleLineBean.open) {
            candleLineBean.close
        } else {
            candleLineBean.open
        }
        val col_o_c_y0 = if (candleLineBean.close <= candleLineBean.open) {
            candleLineBean.close
        } else {
            candleLineBean.open
        }
        //绘制上下影线
        val upShadowY0 = ((1 - ((candleLineBean.high - getYMin()) / (getYMax() - getYMin()))) * getCoordinateHeight()).toFloat()

        // Value-to-pixel mapping is y = (1 - (v - yMin) / (yMax - yMin)) * height. For example,
        // with yMin 10, yMax 20 and height 200, v = 15 gives y = 100, and higher prices get
        // smaller y.
        val colorBackY0 = ((1 - ((col_o_c_y1 - getYMin()) / (getYMax() - getYMin()))) * getCoordinateHeight()).toFloat()
        val colorBackY1 = ((1 - ((col_o_c_y0 - getYMin()) / (getYMax() - getYMin()))) * getCoordinateHeight()).toFloat()

        val downShadowY1 = ((1 - ((candleLineBean.low - getYMin()) / (getYMax() - getYMin()))) * getCoordinateHeight()).toFloat()

        // Slot centre minus half the stroke. For example, pointWidth 10, i 3, left margin 40 and
        // stroke 1.5 give 30 + 5 + 40 - 0.75 = 74.25.
        val offsetX: Float = getPointWidth() * i + getPointWidth() / 2f + getCoordinateMarginLeft() -
                candlePaint.strokeWidth / 2
        // dateIndexArray is keyed by absolute data index, so the slot is converted by adding the
        // start index.
        val offsetIndex = i + getDrawPointIndex()
        if (dateIndexArray.indexOfKey(offsetIndex) >= 0) {
            coordinates?.let { coordinates ->
                canvas.drawLine(offsetX, coordinates.marginTop.toFloat(), offsetX, coordinates.marginTop + coordinates.getCoordinateHeight(), coordinates.getYLinePaint())
                val dateStr = dateIndexArray.get(offsetIndex)
                if (!dateStr.isNullOrBlank()) {
                    // The x position is clamped so the label cannot run past the right edge, and
                    // the label is centred vertically in the bottom margin by half its ascent.
                    val textWidth = coordinates.bottomTextPaint.measureText(dateStr)
                    coordinates.bottomTextPaint.getFontMetrics(fm)
                    val textHeight = abs(fm.ascent)
                    canvas.drawText(dateStr,
                            min(coordinates.getCoordinateWidth() - textWidth, offsetX - textWidth / 2),
                            coordinates.marginTop + coordinates.getCoordinateHeight() + coordinates.marginBottom / 2 + textHeight / 2, coordinates.bottomTextPaint)
                }
            }
        }

        // Leaves one seventh of the slot empty on each side, so the body is five sevenths of
        // pointWidth wide.
        space = getPointWidth() / 7 //蜡烛左右多出来的空间

        //绘制蜡烛图身
        if (candleLineBean.open < candleLineBean.close) {
            // Colour comes from open versus close first; only when they are equal does close
            // versus preClose decide, and full equality uses evenColor.
            candlePaint.color = upColor
            candlePaint.style = Paint.Style.STROKE
        } else if (candleLineBean.open > candleLineBean.close) {
            candlePaint.color = downColor
            if (isFill) {
                candlePaint.style = Paint.Style.FILL
            } else {
                candlePaint.style = Paint.Style.STROKE
            }
        } else if (candleLineBean.close > candleLineBean.preClose) {
            candlePaint.color = upColor
            candlePaint.style = Paint.Style.STROKE
        } else if (candleLineBean.close < candleLineBean.preClose) {
            candlePaint.color = downColor
            if (isFill) {
                candlePaint.style = Paint.Style.FILL
            } else {
                candlePaint.style = Paint.Style.STROKE
            }
        } else {
            candlePaint.color = evenColor
        }
        //画蜡烛
        if (colorBackY0 != colorBackY1 && abs(colorBackY0 - colorBackY1) > 1) {

            // A rectangle is drawn only when the body is more than 1px tall; otherwise a
            // horizontal line is drawn at the body top.
            val rectF = RectF()
            rectF.set(getPointWidth() * i + space + getCoordinateMarginLeft(), colorBackY0, getPointWidth() * i + getPointWidth() - space + getCoordinateMarginLeft(), colorBackY1)
            canvas.drawRect(rectF, candlePaint)
        } else {
            canvas.drawLine(getPointWidth() * i + space + getCoordinateMarginLeft(), colorBackY0,
                    getPointWidth() * i + getPointWidth() - space + getCoordinateMarginLeft(), colorBackY0, candlePaint)
        }
        //画线
        if (upShadowY0 < colorBackY0) {
            //画上影线
            canvas.drawLine(i * getPointWidth() + getPointWidth() / 2 + getCoordinateMarginLeft() - candlePaint.strokeWidth / 2, upShadowY0,
                    i * getPointWidth() + getPointWidth() / 2 + getCoordinateMarginLeft() - candlePaint.strokeWidth / 2, colorBackY0, candlePaint)
        }

        //画下影线
        if (downShadowY1 > colorBackY1) {
            // Each shadow is drawn only when the high or low extends beyond the body, using the
            // same x as the date line.
            canvas.drawLine(i * getPointWidth() + getPointWidth() / 2 + getCoordinateMarginLeft() - candlePaint.strokeWidth / 2, colorBackY1,
                    i * getPointWidth() + getPointWidth() / 2 + getCoordinateMarginLeft() - candlePaint.strokeWidth / 2, downShadowY1, candlePaint)
        }
        //判断如果为最大值/或者最小值，则记录相应的坐标
        if (candleLineBean.highString == getMaxDataValue() && !alreadyShowMax) {

            val index = getShowPointNums() / 2
            val offsetX = i * getPointWidth() + getPointWidth() / 2 + getCoordinateMarginLeft() - candlePaint.strokeWidth / 2

            // The max label is anchored at the top of the upper shadow of this bar.
            alreadyShowMax = true
            maxValuePoint.x = offsetX
            maxValuePoint.y = upShadowY0

        }

        if (candleLineBean.lowString == getMinDataValue() && !alreadyShowMin) {
            val index = getShowPointNums() / 2
            val offsetX = i * getPointWidth() + getPointWidth() / 2 + getCoordinateMarginLeft() - candlePaint.strokeWidth / 2
            alreadyShowMin = true
            // The min label is anchored at the bottom of the lower shadow.
            minValuePoint.x = offsetX
            minValuePoint.y = downShadowY1
        }

    }

    /**
     * A sticky extreme keeps its value; the others are cleared to "", where blank means unset, and
     * then rebuilt from the window. ChartHelper.greatThan compares the strings. The scan returns
     * early when the window runs past the end of the data.
     */
    override fun calculateMaxMin(drawPointIndex: Int, showPointNums: Int) {
        super.calculateMaxMin(drawPointIndex, showPointNums)
        if (getMinDataValueSticky() && getMaxDataValueSticky()) {
            return
        }
        //过滤,查找显示范围内的最大值和最小值
        if (!getMinDataValueSticky()) {
            setMinDataValue("")
        }
        if (!getMaxDataValueSticky()) {
            setMaxDataValue("")
        }
        for (i in 0..showPointNums - 1) {
            if (i + drawPointIndex >= dataList.size) {
                return
            }
            val candleLineBean = dataList[i + drawPointIndex]
            if (!getMaxDataValueSticky()) {
                if (getMaxDataValue().isBlank()) {
                    setMaxDataValue(candleLineBean.highString)
                } else {
                    if (ChartHelper.greatThan(candleLineBean.highString, getMaxDataValue())) {
                        setMaxDataValue(candleLineBean.highString)
                    }
                }
            }

            if (!getMinDataValueSticky()) {
                if (getMinDataValue().isBlank()) {
                    setMinDataValue(candleLineBean.lowString)
                } else {
                    if (ChartHelper.greatThan(getMinDataValue(), candleLineBean.lowString)) {
                        setMinDataValue(candleLineBean.lowString)
                    }
                }
            }
        }
    }

    /**
     * ***** K 线图时间轴
     */

    var monthSpace = 1 // 目前时间间隔(月或者年为单位)
    /**
     * SimpleDateFormat pattern for the bottom-axis labels, formatted with Locale.CHINA.
     */
    var dateFormat = "yyyy-MM"
    var valueTransform: IValueTransform? = null

    /**
     * Maps data index to label text, and is rebuilt from scratch by calculateDateIndex.
     */
    val dateIndexArray = SparseArray<String>()

    /**
     * Walks from newest to oldest and finds boundaries where a bar's year, or month when
     * monthSpace < 12, differs from the older bar before it. The first boundary found and every
     * boundary when monthSpace is 1 are labelled; otherwise one boundary in every monthSpace2 is
     * labelled. For example, monthSpace 3 labels every third change, and 24 labels every second
     * year change. A monthSpace of 0 yields no labels.
     */
    fun calculateDateIndex() {
        val dateFormat = SimpleDateFormat(dateFormat, Locale.CHINA)
        val monthSpace2 = if (monthSpace < 12) monthSpace else monthSpace / 12
        val monthSpace3 = monthSpace2 - 1
        var monthIndex = monthSpace3
        dateIndexArray.clear()
        for (i in dataList.size - 1 downTo 0) {
            // Bar 0 has no older neighbour, so it can never get a label.
            val candlePointInfo = dataList.getOrNull(i) ?: continue
            dataList.getOrNull(i - 1)?.let { candlePointInfo1 ->
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = candlePointInfo1.ts
                val q_month = calendar.get(Calendar.MONTH)
                val q_year = calendar.get(Calendar.YEAR)
                calendar.timeInMillis = candlePointInfo.ts
                val month = calendar.get(Calendar.MONTH)
                val year = calendar.get(Calendar.YEAR)
                if (monthSpace != 0) {
                    if (year != q_year || (monthSpace < 12 && month != q_month)) {
                        //保证开始的一定有显示
                        if (dateIndexArray.size() == 0 || monthSpace == 1) {
                            dateIndexArray.append(i, dateFormat.format(candlePointInfo.ts))
                            monthIndex = 0
                        } else {
                            if (monthIndex < monthSpace3) {
                                monthIndex++
                            } else {
                                dateIndexArray.append(i, dateFormat.format(candlePointInfo.ts))
                                monthIndex = 0
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Arguments are in the order up, even, down, which differs from the order of the fields.
     */
    fun setColor(upColor: Int, evenColor: Int, downColor: Int) {
        this.upColor = upColor
        this.downColor = downColor
        this.evenColor = evenColor
    }


    /**
     * Rewritten for every bar in drawCandle from the current pointWidth.
     */
    var space = 0f
    var distance = 0f
    var isZooming = false


}
