/*
 * Draws a donut chart with optional center text. Each entry of mData gets one arc, running
 * clockwise from the top, with a radial tick, a leader line and its percent as text. onSizeChanged
 * fixes the geometry through updateRects, and onDraw reads it. One Paint serves every shape, so
 * each step sets the style, color and width it needs. updateData replaces the entries and redraws.
 */
package com.zenrira.quotation.helper.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.support.annotation.ColorInt
import android.support.v4.content.res.ResourcesCompat
import android.util.AttributeSet
import android.view.View
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.log.LogProxy
import com.zenrira.quotation.R
import org.jetbrains.anko.dip

class RingView(context: Context, attributeSet: AttributeSet? = null) : View(context, attributeSet) {
    var mData: List<RingArcData>? = null
    private var lineStartX: Float = 0f
    private var tickOffset: Float = 0f
    private var centerX: Float = 0.toFloat()
    private var centerY: Float = 0.toFloat()
    val paint: Paint by lazy { Paint() }
    var mDefaultBgColor: Int = context.getColorExt(R.color.re_bg_tip_pressed)
    var mBigRoundWidth: Int = context.dip(133)
    var mArcWidth: Int = context.dip(33)
    var mSmallRoundWidth: Int = context.dip(2)
    var mSmallRoundBgColor: Int = context.getColorExt(R.color.quot_ring_view_bg)

    val TAG = "RingView ---------------- "
    /**
     * Canvas angles grow clockwise from three o'clock, so 270 starts the first arc at twelve
     * o'clock.
     */
    private val startAngle: Float = 270f
    private var tickPadding: Int = context.dip(5)
    private var lineWidth: Int = context.dip(1)
    private var lineLength: Int = context.dip(40)
    private val textPadding: Int = context.dip(4)
    private val innerRect = RectF()
    private val outerRect = RectF()
    var mCenterTextData: RingCenterData? = null

    /**
     * Center text is built only when quotCenterText is set in XML; the other attributes fall back
     * to their defaults, and a zero resource id yields empty text.
     */
    init {
        paint.typeface = ResourcesCompat.getFont(context, R.font.bm_number_font_regular)
        paint.isAntiAlias = true
        paint.color = Color.RED
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.BUTT
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.quot_RingView)
        if (typedArray.hasValue(R.styleable.quot_RingView_quotCenterText)) {
            val size = typedArray.getDimension(R.styleable.quot_RingView_quotCenterTextSize, context.resources.getDimension(R.dimen.re_font_24))
            val bold = typedArray.getBoolean(R.styleable.quot_RingView_quotCenterTextBold, true)
            val textColor = typedArray.getColor(R.styleable.quot_RingView_quotCenterTextColor, context.getColorExt(R.color.re_text_1))
            val contentRes = typedArray.getResourceId(R.styleable.quot_RingView_quotCenterText, 0)
            val content = if (contentRes != 0) {
                context.getString(contentRes)
            } else {
                ""
            }
            mCenterTextData = RingCenterData(
                    text = content,
                    textColor = textColor,
                    textSize = size,
                    isBold = bold
            )
        }
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            var currentAngle = 0f
            mData?.let {
                it.forEachIndexed { i, m ->

                    if (currentAngle < 360f) {
                        if (m.percent > 0f) {
                            var sweepAngle = m.percent * 360f
                            // An arc that would pass 360, or the sixth entry, takes whatever is
                            // left: with 300 degrees used and percent 0.25, the sweep becomes 60,
                            // not 90.
                            sweepAngle = if (currentAngle + sweepAngle > 360f || i == 5) {
                                360 - currentAngle
                            } else {
                                sweepAngle
                            }
                            paint.style = Paint.Style.STROKE
                            paint.alpha = 0
                            paint.color = m.bgColor
                            paint.strokeWidth = mArcWidth.toFloat()
                            val arcStartAngle = startAngle + currentAngle
                            // One extra degree overlaps the next arc so no gap shows between them.
                            canvas.drawArc(outerRect, arcStartAngle, sweepAngle + 1, false, paint)
                            canvas.save()
                            // Rotating puts the arc's midpoint on the horizontal through the
                            // center, so the tick is a horizontal segment starting at the ring's
                            // outer edge.
                            val lineAngle = arcStartAngle + sweepAngle / 2
                            canvas.rotate(lineAngle, centerX, centerY)
                            paint.strokeWidth = lineWidth.toFloat()
                            val lineStopX = lineStartX + tickOffset + tickPadding
                            canvas.drawLine(lineStartX, centerY, lineStopX, centerY, paint)

                            // diffAngle is the midpoint's clockwise distance from the top. On the
                            // right half, 90 - diffAngle makes the total rotation 360 so the
                            // leader points right (diffAngle 45: 315 + 45). On the left half, 270
                            // - diffAngle makes it 180, and the extra 180 in drawLabel turns the
                            // text upright.
                            val diffAngle = lineAngle - startAngle
                            if (diffAngle >= 0 && diffAngle <= 180) {
                                drawLabel(canvas, m, 90 - diffAngle, 0f, lineStopX, centerY)
                            } else {
                                drawLabel(canvas, m, 270 - diffAngle, 180f, lineStopX, centerY)
                            }
                            canvas.restore()
                            currentAngle += sweepAngle
                        }
                    } else {
                        return@forEachIndexed
                    }
                }
            }


            // Nothing drawn means there is no data or every percent is zero, so a full ring in the
            // default color is shown; otherwise a thin circle marks the ring's inner edge.
            if (mData.isNullOrEmpty() || currentAngle == 0f) {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = mArcWidth.toFloat()
                paint.color = mDefaultBgColor
                canvas.drawOval(outerRect, paint)
            } else {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = mSmallRoundWidth.toFloat()
                paint.color = mSmallRoundBgColor
                canvas.drawOval(innerRect, paint)
            }
            mCenterTextData?.let {
                paint.style = Paint.Style.FILL
                paint.color = it.textColor
                paint.textSize = it.textSize
                paint.isFakeBoldText = it.isBold
                paint.textAlign = Paint.Align.CENTER
                val fontMetrics = paint.fontMetricsInt
                // fontMetrics.top is negative, so this baseline centers the glyphs vertically in
                // the view.
                val baseLineY = (measuredHeight - fontMetrics.bottom - fontMetrics.top) / 2f
                canvas.drawText(it.text, centerX, baseLineY, paint)
            }

        }
    }


    /**
     * Starts from the tick's outer end (x, y) in onDraw's rotated frame and leaves its own
     * rotations for the caller's restore. The leader reuses the tick's paint; onDraw undoes the
     * switch to fill made here before it draws the next arc.
     */
    private fun drawLabel(canvas: Canvas, arcData: RingArcData, offsetAngle: Float, textOffsetAngle: Float, x: Float, y: Float) {
        // draw start line
        LogProxy.instant().info("$TAG -- lineTwoDegrees  $offsetAngle")
        canvas.rotate(offsetAngle, x, y)
        canvas.drawLine(x, y, x + lineLength, y, paint)
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 0f
        paint.color = arcData.textColor
        paint.isFakeBoldText = false
        paint.textSize = arcData.textSize
        paint.textAlign = Paint.Align.CENTER
        val text = Formatter.formatString(arcData.percent.toString(), null, true)
        val textRect = Rect()
        paint.getTextBounds(text, 0, text.length, textRect)
        // Center x of the text: half its width plus textPadding past the leader's end, so the text
        // begins textPadding after the line.
        val isDraw = x + lineLength + paint.measureText(text) / 2 + textPadding
        canvas.rotate(textOffsetAngle, isDraw, y)
        canvas.drawText(text, isDraw, y + textRect.height() / 2, paint)
    }

    /**
     * Only here are the rects recomputed, so later changes to mBigRoundWidth, mArcWidth or
     * mSmallRoundWidth apply at the next size change.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = (measuredWidth) / 2f
        centerY = (measuredHeight) / 2f

        updateRects()
    }

    /**
     * Example at density 1: arcWidth 33 gives offset 16 by integer division and outerRadius (133 -
     * 16) / 2 = 58. The inner circle then sits at radius 58 - 16 + 1 = 43, and lineStartX lies 74
     * right of center, near the stroke's outer edge at 74.5.
     */
    private fun updateRects() {
        val offset = mArcWidth / 2
        val outerRadius = (mBigRoundWidth - offset) / 2
        outerRect.left = centerX - outerRadius
        outerRect.top = centerY - outerRadius
        outerRect.right = centerX + outerRadius
        outerRect.bottom = centerY + outerRadius
        val delta = mSmallRoundWidth.toFloat() / 2
        innerRect.left = outerRect.left + offset - delta
        innerRect.top = outerRect.top + offset - delta
        innerRect.right = outerRect.right - offset + delta
        innerRect.bottom = outerRect.bottom - offset + delta
        lineStartX = outerRect.right + mArcWidth / 2
    }


    /**
     * A null centerData keeps the current center text; null or empty data shows the default ring.
     */
    fun updateData(data: List<RingArcData>? = null, centerData: RingCenterData? = null) {
        this.mData = data
        centerData?.let {
            mCenterTextData = it
        }
        invalidate()
    }

    data class RingArcData(@ColorInt val bgColor: Int, val percent: Float,
                           @ColorInt val textColor: Int = AppHelper.getApp().getColorExt(R.color.re_text_2),
                           val textSize: Float = AppHelper.getApp().resources.getDimension(R.dimen.re_font_24)
    )

    data class RingCenterData(
            val text: String,
            @ColorInt val textColor: Int,
            val textSize: Float,
            val isBold: Boolean
    )

}
