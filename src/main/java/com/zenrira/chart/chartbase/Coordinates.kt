/*
 * Draws a chart's grid lines and axis labels onto the canvas of a ViewContainerK subclass. Each
 * onDraw first calls calculatePointWidth. Then, when isShow() is true, it checks the plot size
 * with checkEnv and runs two passes: drawYLine draws the vertical lines and bottom labels, then
 * drawXLine draws the horizontal lines and left and right labels. Label text comes from an
 * optional CoordinateScaleAdapter, which is asked once per line with the line index and a data
 * index built from drawPointIndex and showPointNums. Both passes share one Path and one
 * FontMetrics, and any exception while drawing is printed and swallowed so that super.onDraw still
 * runs.
 */
package com.zenrira.chart.chartbase

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import kotlin.math.abs

/**
 * 坐标轴
 * */
@Suppress("LocalVariableName", "PrivatePropertyName")
class Coordinates(context: Context) : ViewContainerK(context) {

    /**
     * When true, left labels end space pixels before the left plot margin; when false they start
     * space pixels from the view's left edge.
     */
    var alignLeftTextRightWithLeftMargin = false
    /**
     * Places labels relative to their horizontal line using half the text size; middle rows always
     * check it, but first and last rows only do so while forceTextInside is false.
     */
    var alignTextWithLine = false
    /**
     * When true, right labels start space pixels past the right plot margin; when false they are
     * right-aligned to getCoordinateWidth() with a gap of space.
     */
    var rightTextAlignLeft: Boolean = false

    /**
     * Supplies all label text; when null every label is an empty string, so lines are still drawn
     * but no text shows.
     */
    @JvmField var coordinateScaleAdapter: CoordinateScaleAdapter? = null

    // 上下margin
    var marginTop = 0
    /**
     * Height of the band below the plot area; bottom labels are vertically centred in this band.
     */
    @JvmField var marginBottom = 0

    /**
     * Horizontal gap in pixels between a label and the edge or margin it aligns to; initPaint sets
     * it to 2dp.
     */
    var space = 0f
    /**
     * Vertical padding in pixels between side labels and their horizontal line; it stays 0 unless
     * a caller sets it.
     */
    var topBottomSpace = 0f

    var leftTextPaint: Paint = Paint()
    var rightTextPaint: Paint = Paint()
    var bottomTextPaint: Paint = Paint()

    @JvmField var yLinePaint: Paint = Paint()
    @JvmField var xLinePaint: Paint = Paint()
    /**
     * Number of vertical lines and bottom labels, spread evenly from the left margin to the right
     * margin; the default of 2 gives only the two edge lines.
     */
    @JvmField var yLineNums = 2
    /**
     * Number of horizontal lines and side label rows, spread evenly from the top to the bottom of
     * the plot area.
     */
    @JvmField var xLineNums = 3

    /**
     * Scratch objects reused by every draw pass; each drawPath is followed by reset so that
     * segments from one line never carry into the next.
     */
    val mTmpPath = Path()
    val mTmpFontMetrics = Paint.FontMetrics()

    init {
        coordinates = this
        initPaint()
    }

    private fun initPaint() {
        yLinePaint.style = Paint.Style.STROKE
        yLinePaint.color = Color.WHITE
        yLinePaint.isAntiAlias = true
        yLinePaint.strokeWidth = ChartHelper.dip2px(context, 0.5f).toFloat()

        xLinePaint.style = Paint.Style.STROKE
        xLinePaint.color = Color.WHITE
        xLinePaint.isAntiAlias = true
        xLinePaint.strokeWidth = ChartHelper.dip2px(context, 0.5f).toFloat()

        leftTextPaint.textSize = ChartHelper.dip2px(context, 9f).toFloat()
        leftTextPaint.isAntiAlias = true
        leftTextPaint.color = Color.RED

        rightTextPaint.textSize = ChartHelper.dip2px(context, 9f).toFloat()
        rightTextPaint.isAntiAlias = true
        rightTextPaint.color = Color.RED

        bottomTextPaint.textSize = ChartHelper.dip2px(context, 9f).toFloat()
        bottomTextPaint.isAntiAlias = true
        bottomTextPaint.color = Color.RED

        space = ChartHelper.dip2px(context, 2f).toFloat()
    }

    /**
     * calculatePointWidth runs before the isShow and null checks, so it runs even when the axes
     * are hidden.
     */
    override fun onDraw(canvas: Canvas?) {
        // 计算点宽度
        calculatePointWidth()
        try {
            if (isShow()) {
                if (canvas != null) {
                    // A plot width or height of zero or less makes checkEnv throw; the catch below
                    // then skips both draw passes for this frame.
                    checkEnv()
                    drawYLine(canvas)
                    drawXLine(canvas)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Called after the axes are drawn, so anything super.onDraw paints appears on top of the
        // grid.
        super.onDraw(canvas)
    }

    private fun drawYLine(canvas: Canvas) {
        // Distance between neighbouring vertical lines: the width between the left and right
        // margins split into yLineNums - 1 gaps.
        var scaleLen =
            (getCoordinateWidth() - getCoordinateMarginLeft() - getCoordinateMarginRight()) / (yLineNums - 1)
        val fm = mTmpFontMetrics
        val path: Path = mTmpPath
        path.reset()
        repeat(yLineNums) { i ->
            var text = ""
            if (coordinateScaleAdapter != null) {
                // The data index splits showPointNums into equal integer steps from
                // drawPointIndex; for example, drawPointIndex 10, showPointNums 100 and yLineNums
                // 3 give 10, 60 and 110, while yLineNums 4 truncates the step to 33.
                text = coordinateScaleAdapter?.getXBottomLabel(
                    i,
                    yLineNums,
                    bottomTextPaint,
                    drawPointIndex + showPointNums / (yLineNums - 1) * i
                ) ?: ""
            }
            val xBottomRowsMaxWith: Float = bottomTextPaint.measureText(text)
            bottomTextPaint.getFontMetrics(fm)
            // The size of the ascent serves as the text height for vertical centring; descenders
            // are ignored.
            val textH: Float = abs(fm.ascent)
            // Baseline that centres a bottom label in the marginBottom band; for example,
            // marginTop 20, plot height 300, marginBottom 40 and ascent 12 give 20 + 300 + 20 + 6
            // = 346.
            val y = marginTop + getCoordinateHeight() + marginBottom / 2 + textH / 2f
            when (i) {
                0 -> {
                    // The first line is shifted right by the stroke width, and its label starts
                    // space pixels right of the left margin, so both stay inside the plot.
                    if (drawYLine && showLeftYLine) {
                        // 绘制Y分隔线(前,竖)
                        path.moveTo(
                            (getCoordinateMarginLeft() + yLinePaint.strokeWidth),
                            marginTop.toFloat()
                        )
                        path.lineTo(
                            (getCoordinateMarginLeft() + yLinePaint.strokeWidth),
                            (marginTop + getCoordinateHeight()).toFloat()
                        )
                        canvas.drawPath(path, yLinePaint)
                        path.reset()
                    }

                    canvas.drawText(
                        text,
                        getCoordinateMarginLeft() + space,
                        y,
                        bottomTextPaint
                    )
                }
                // The last line is shifted left by the stroke width, and its label is
                // right-aligned to end space pixels before the right margin.
                yLineNums - 1 -> {
                    if (drawYLine && showRightYLine) {
                        // 绘制Y分隔线(后,竖)
                        path.moveTo(
                            (getCoordinateWidth() - getCoordinateMarginRight() - yLinePaint.strokeWidth),
                            marginTop.toFloat()
                        )
                        path.lineTo(
                            (getCoordinateWidth() - getCoordinateMarginRight() - yLinePaint.strokeWidth),
                            (marginTop + getCoordinateHeight()).toFloat()
                        )
                        canvas.drawPath(path, yLinePaint)
                        path.reset()
                    }
                    canvas.drawText(
                        text,
                        getCoordinateWidth() - getCoordinateMarginRight() - xBottomRowsMaxWith - space,
                        y,
                        bottomTextPaint
                    )
                }
                else -> {
                    // Middle lines sit at equal steps from the left margin, and each label is
                    // centred on its line by subtracting half its measured width.
                    val x = scaleLen * i + getCoordinateMarginLeft()
                    if (drawYLine && showMiddleYLine) {
                        // 绘制Y分隔线(中，竖)
                        path.moveTo(
                            x - yLinePaint.strokeWidth,
                            marginTop.toFloat()
                        )
                        path.lineTo(
                            x - yLinePaint.strokeWidth,
                            (getCoordinateHeight() + marginTop).toFloat()
                        )
                        canvas.drawPath(path, yLinePaint)
                        path.reset()
                    }
                    canvas.drawText(
                        text,
                        x - xBottomRowsMaxWith / 2,
                        y,
                        bottomTextPaint
                    )
                }
            }
        }

        /* draw extra yLine */
        extraYLineList.forEach {
            // calculateXCenterNotFix maps the stored point position to an x coordinate; the line
            // runs from marginTop to bottomY and its label is centred under it.
            val x = calculateXCenterNotFix(it.first)
            path.moveTo(x, marginTop.toFloat())
            path.lineTo(x, bottomY.toFloat())
            canvas.drawPath(path, yLinePaint)
            path.reset()
            val measureText = bottomTextPaint.measureText(it.second)
            // The baseline uses fm, which the loop above last filled with bottomTextPaint metrics.
            canvas.drawText(
                it.second,
                x - measureText / 2,
                getBottomMarginCenterY() + abs(fm.ascent) / 2,
                bottomTextPaint
            )
        }
    }

    /**
     * Only the first and last rows check this flag: when true, their labels are pulled inside the
     * plot, below the top line and above the bottom line, and lifted 1dp.
     */
    var forceTextInside = true


    private fun drawXLine(canvas: Canvas) {
        // Vertical distance between horizontal lines; for example, a plot height of 300 with
        // xLineNums 3 gives 150, so the middle line sits at marginTop + 150.
        var scaleLen = getCoordinateHeight() / (xLineNums - 1)
        val fm = mTmpFontMetrics
        val path = mTmpPath
        path.reset()
        repeat(xLineNums) { i ->
            //获取左侧文本
            val leftXRows = if (coordinateScaleAdapter != null) {
                coordinateScaleAdapter?.getYLeftLabel(
                    i,
                    xLineNums,
                    leftTextPaint,
                    drawPointIndex + showPointNums / (xLineNums - 1) * i
                )
            } else {
                ""
            } ?: ""
            val leftXRowsMaxWidth = leftTextPaint.measureText(leftXRows)
            // Half the text size, which moves a baseline so that the text straddles its line when
            // alignTextWithLine is set; otherwise 0.
            val measureTextShift =
                if (alignTextWithLine) (leftTextPaint.textSize / 2).toInt() else 0
            leftTextPaint.getFontMetrics(fm)
            val leftTextHeight = abs(fm.ascent)
            //获取右侧的文本
            val rightXRows = if (coordinateScaleAdapter != null) {
                coordinateScaleAdapter?.getYRightLabel(
                    i,
                    xLineNums,
                    rightTextPaint,
                    drawPointIndex + showPointNums / (xLineNums - 1) * i
                )
            } else {
                ""
            } ?: ""
            val rightXRowsMaxWidth = rightTextPaint.measureText(rightXRows)
            rightTextPaint.getFontMetrics(fm)
            val rightTextHeight = abs(fm.ascent)
            val x1 =
                if (rightTextAlignLeft) (getCoordinateWidth() - getCoordinateMarginRight() + space) else (getCoordinateWidth() - rightXRowsMaxWidth - space)

            val x0 =
                if (alignLeftTextRightWithLeftMargin) getCoordinateMarginLeft() - leftXRowsMaxWidth - space else space

            // 1dp in whole pixels, subtracted from some baselines to lift the text slightly.
            val shiftForParentLine = ChartHelper.dip2px(context, 1f)


            when (i) {
                0 -> {
                    // 绘制X轴分隔线(上,横)
                    if (drawXLine && showTopXLine) {
                        path.moveTo(
                            getCoordinateMarginLeft().toFloat(),
                            marginTop + 1f
                        )
                        path.lineTo(
                            getCoordinateWidth() - getCoordinateMarginRight().toFloat(),
                            marginTop + 1f
                        )
                        canvas.drawPath(path, xLinePaint)
                        path.reset()
                    }

                    // In the top row both labels use the left paint's ascent, so they share one
                    // baseline.
                    if (forceTextInside) {
                        canvas.drawText(
                            leftXRows,
                            x0,
                            marginTop + leftTextHeight + topBottomSpace - shiftForParentLine,
                            leftTextPaint
                        )
                        canvas.drawText(
                            rightXRows,
                            x1,
                            marginTop + leftTextHeight + topBottomSpace - shiftForParentLine,
                            rightTextPaint
                        )

                    } else {
                        // Here the baseline is marginTop plus half the text size, which puts the
                        // text roughly across the top line, with its upper part extending into
                        // marginTop.
                        if (alignTextWithLine) {
                            canvas.drawText(
                                leftXRows,
                                x0,
                                (marginTop + measureTextShift - shiftForParentLine).toFloat(),
                                leftTextPaint
                            )

                            canvas.drawText(
                                rightXRows,
                                x1,
                                (marginTop + measureTextShift - shiftForParentLine).toFloat(),
                                rightTextPaint
                            )
                        } else {
                            canvas.drawText(
                                leftXRows,
                                x0,
                                marginTop + leftTextHeight + topBottomSpace,
                                leftTextPaint
                            )
                            canvas.drawText(
                                rightXRows,
                                x1,
                                marginTop + leftTextHeight + topBottomSpace,
                                rightTextPaint
                            )
                        }
                    }
                }
                xLineNums - 1 -> {
                    // 绘制X轴分隔线(下，横)
                    if (drawXLine && showBottomXLine) {
                        path.moveTo(
                            getCoordinateMarginLeft().toFloat(),
                            marginTop + getCoordinateHeight() - 1f
                        )
                        path.lineTo(
                            getCoordinateWidth() - getCoordinateMarginRight().toFloat(),
                            marginTop + getCoordinateHeight() - 1f
                        )
                        canvas.drawPath(path, xLinePaint)
                        path.reset()
                    }

                    // Inside mode puts the bottom baseline topBottomSpace above the bottom line,
                    // less 1dp, so the labels sit above that line.
                    if (forceTextInside) {
                        canvas.drawText(
                            leftXRows,
                            x0,
                            marginTop + getCoordinateHeight() - topBottomSpace - shiftForParentLine,
                            leftTextPaint
                        )
                        canvas.drawText(
                            rightXRows,
                            x1,
                            marginTop + getCoordinateHeight() - topBottomSpace - shiftForParentLine,
                            rightTextPaint
                        )

                    } else {
                        // Here the baseline is half the text size below the bottom line, so the
                        // labels straddle the line and hang into marginBottom.
                        if (alignTextWithLine) {
                            canvas.drawText(
                                leftXRows,
                                x0,
                                marginTop + getCoordinateHeight() + measureTextShift - shiftForParentLine,
                                leftTextPaint
                            )
                            canvas.drawText(
                                rightXRows,
                                x1,
                                marginTop + getCoordinateHeight() + measureTextShift - shiftForParentLine,
                                rightTextPaint
                            )
                        } else {
                            canvas.drawText(
                                leftXRows,
                                x0,
                                marginTop + getCoordinateHeight() - topBottomSpace,
                                leftTextPaint
                            )
                            canvas.drawText(
                                rightXRows,
                                x1,
                                marginTop + getCoordinateHeight() - topBottomSpace,
                                rightTextPaint
                            )
                        }
                    }
                }
                else -> {
                    // For example, marginTop 20, scaleLen 150 and i 1 give y = 170.
                    val y = (scaleLen * i + marginTop)
                    // 绘制 X 轴分隔线(中，横)
                    if (drawXLine && showMiddleXLine) {
                        path.moveTo(
                            getCoordinateMarginLeft().toFloat(),
                            y
                        )
                        path.lineTo(
                            getCoordinateWidth() - getCoordinateMarginRight().toFloat(),
                            y
                        )
                        canvas.drawPath(path, xLinePaint)
                        path.reset()
                    }

                    // The baseline is the line plus one ascent minus half the text size, which
                    // places the body of the text around the line.
                    if (alignTextWithLine) {
                        // Offset 1dp for the parent line height
                        canvas.drawText(
                            leftXRows,
                            x0,
                            (y + leftTextHeight - measureTextShift) - ChartHelper.dip2px(context, 1f),
                            leftTextPaint
                        )
                        canvas.drawText(
                            rightXRows,
                            x1,
                            (y + leftTextHeight - measureTextShift) - ChartHelper.dip2px(context, 1f),
                            rightTextPaint
                        )
                    } else {
                        // Otherwise the baseline sits one ascent above the line, moved down by
                        // topBottomSpace, so each label is drawn above its own line.
                        canvas.drawText(
                            leftXRows,
                            x0, y - leftTextHeight + topBottomSpace, leftTextPaint
                        )
                        canvas.drawText(
                            rightXRows,
                            x1, y - rightTextHeight + topBottomSpace, rightTextPaint
                        )
                    }
                }
            }
        }
    }

    /**
     * Both exceptions are caught in onDraw, so an empty plot area only suppresses the grid rather
     * than crashing the view.
     */
    private fun checkEnv() {
        if (getCoordinateHeight() <= 0) {
            throw IllegalArgumentException("coordinateHeight can't be zero or smaller than zero")
        }
        if (getCoordinateWidth() <= 0) {
            throw IllegalArgumentException("coordinateWidth can't be zero or smaller than zero")
        }
    }

    /** 用于绘制XY轴文本的回调 */
    interface CoordinateScaleAdapter {
        /**
         * Every method has a default that returns an empty string, so an implementation overrides
         * only the sides it labels. index is the line position, labelNum the line count, textPaint
         * the paint that draws the text, and dataIndex the derived point index.
         */
        open fun getXBottomLabel(
            index: Int,
            labelNum: Int,
            textPaint: Paint,
            dataIndex: Int
        ): String {
            return ""
        }

        open fun getYLeftLabel(index: Int, labelNum: Int, textPaint: Paint, dataIndex: Int): String {
            return ""
        }

        open fun getYRightLabel(
            index: Int,
            labelNum: Int,
            textPaint: Paint,
            dataIndex: Int
        ): String {
            return ""
        }

    }

    /**
     * Master switch for horizontal lines; the show flags pick the top, middle and bottom lines one
     * by one, and side labels are drawn either way.
     */
    var drawXLine = true
    @JvmField var showMiddleXLine = true
    @JvmField var showTopXLine = true
    var showBottomXLine = true

    /**
     * Master switch for vertical lines; the show flags pick the left, middle and right lines, and
     * bottom labels are drawn either way.
     */
    var drawYLine = true
    @JvmField var showMiddleYLine = true
    var showLeftYLine = true
    var showRightYLine = true

    /***
     * 绘制额外的Y轴分隔线
     * Input: pos（点坐标）  label (文字标签）
     */
    @JvmField var extraYLineList: ArrayList<Pair<Int, String>> = arrayListOf()

    // Java-style accessors, as the quotation charts use them.
    fun setMarginBottom(marginBottom: Int) { this.marginBottom = marginBottom }
    /**
     * These accessors only assign or return fields and do not invalidate the view, so changes
     * appear on the next draw.
     */
    fun getYLinePaint() = yLinePaint
    fun getXLinePaint() = xLinePaint
    fun setYLineNums(yLineNums: Int) { this.yLineNums = yLineNums }
    fun setXLineNums(xLineNums: Int) { this.xLineNums = xLineNums }
    fun setCoordinateScaleAdapter(coordinateScaleAdapter: CoordinateScaleAdapter?) { this.coordinateScaleAdapter = coordinateScaleAdapter }
    fun setShowMiddleXLine(showMiddleXLine: Boolean) { this.showMiddleXLine = showMiddleXLine }
    fun setShowTopXLine(showTopXLine: Boolean) { this.showTopXLine = showTopXLine }
    fun setShowMiddleYLine(showMiddleYLine: Boolean) { this.showMiddleYLine = showMiddleYLine }
    fun getExtraYLineList() = extraYLineList
}
