/*
 * Draws a ratio bar for up, even and down counts held as numeric strings: a filled triangle at
 * each end, the up and down numbers beside them, and a rounded bar between them split into three
 * segments in proportion to the counts. updateValues normalises and stores the strings, then
 * invalidates. onDraw skips drawing while any string is blank, otherwise draws triangles, texts
 * and bars in that order. All three steps share one Paint whose colour and alignment each step
 * resets. onMeasure sizes the height to the font when the layout height is wrap_content.
 */
package com.zenrira.quotation.helper.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.support.v4.content.res.ResourcesCompat
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.ext.asDouble
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.log.LogProxy
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import org.jetbrains.anko.dip

class ChangeRatioView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    constructor(context: Context) : this(context, null)

    /**
     * Copied into paint.textSize only in init, so assigning it later does not change the drawn
     * text unless the paint is updated too.
     */
    var mTextSize: Float
    val mDefaultRound: Float

    var mTriangleWidth: Float
    var mTriangleHeight: Float
    var mLineHeight: Int

    val mDefaultMargin: Int

    /**
     * These start empty, so onDraw draws nothing until updateValues has run once.
     */
    private var upNum: String = ""
    private var downNum: String = ""
    private var evenNum: String = ""

    /**
     * Paths and rects are reused and reset on every draw, so onDraw does not allocate them each
     * frame.
     */
    private val upPath = Path()
    private val downPath = Path()
    private val upRect = RectF()
    private val downRect = RectF()
    private val evenRect = RectF()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)


    init {

        // Each attribute falls back to a dip default; the typed array must be recycled after the
        // last read.
        val tArray = context.obtainStyledAttributes(attrs, R.styleable.quot_ChangeRatioView)

        mTextSize = tArray.getDimension(
            R.styleable.quot_ChangeRatioView_quotTextSize,
            context.resources.getDimension(com.zenrira.resource.R.dimen.re_font_20)
        )

        mTriangleWidth = tArray.getDimension(
            R.styleable.quot_ChangeRatioView_quotTriangleWidth,
            context.dip(5).toFloat()
        )

        mTriangleHeight = tArray.getDimension(
            R.styleable.quot_ChangeRatioView_quotTriangleHeight,
            context.dip(4).toFloat()
        )

        mLineHeight = tArray.getDimensionPixelOffset(
            R.styleable.quot_ChangeRatioView_quotRectHeight,
            context.dip(2)
        )

        mDefaultRound = tArray.getDimension(
            R.styleable.quot_ChangeRatioView_quotRectRound,
            context.dip(2).toFloat()
        )

        mDefaultMargin = tArray.getDimensionPixelOffset(
            R.styleable.quot_ChangeRatioView_quotMargin,
            context.dip(2)
        )

        tArray.recycle()

        paint.typeface = ResourcesCompat.getFont(context, R.font.bm_number_font_regular)
        paint.textSize = mTextSize
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // Height becomes the font's ascent-to-descent span, truncated, while width is taken from
        // the spec size; for example, ascent -18.5 and descent 4.9 give 23.
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            val fontMetrics = paint.fontMetrics

            val measuredHeight = (fontMetrics.descent - fontMetrics.ascent).toInt()

            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas ?: return

        // updateValues replaces non-numeric input with "0", so a blank value can only remain
        // before the first update.
        if (upNum.isBlank() || evenNum.isBlank() || downNum.isBlank()) {
            return
        }

        // drawBars measures text with the same paint, and its segment start lines up with where
        // drawTexts placed the up number, so both depend on the text size staying unchanged
        // between them.
        drawTriangles(canvas)
        drawTexts(canvas)
        drawBars(canvas)
    }

    private fun drawTriangles(canvas: Canvas) {

        //绘制向上三角
        paint.color = QuotDisplayHelper.resolveColor(upNum, "0", context.getColorExt(R.color.re_bg_extra))
        paint.style = Paint.Style.FILL
        upPath.reset()

        // Centres the triangle vertically at the left edge with its apex at the top; height 24 and
        // triangle height 4 give startY 10, apex (width/2, 10) and base at y 14.
        val startY = (measuredHeight - mTriangleHeight) / 2
        upPath.moveTo(mTriangleWidth / 2, startY)
        upPath.lineTo(mTriangleWidth, startY + mTriangleHeight)
        upPath.lineTo(0f, startY + mTriangleHeight)
        upPath.close()
        canvas.drawPath(upPath, paint)

        //绘制向下三角

        paint.color = QuotDisplayHelper.resolveColor("0", downNum, context.getColorExt(R.color.re_bg_extra))
        downPath.reset()

        val startY2 = (measuredHeight - mTriangleHeight) / 2
        // Mirrors the up triangle at the right edge with the apex at the bottom, pointing down.
        downPath.moveTo(measuredWidth - mTriangleWidth / 2, startY2 + mTriangleHeight)
        downPath.lineTo(measuredWidth.toFloat(), startY2)
        downPath.lineTo(measuredWidth - mTriangleWidth, startY2)
        downPath.close()
        canvas.drawPath(downPath, paint)
    }

    private fun drawTexts(canvas: Canvas) {

        val fontMetricsInt = paint.fontMetricsInt
        // fontMetricsInt.top is negative, so this centres the glyph box; height 24, top -20 and
        // bottom 5 give (24 - 5 + 20) / 2 = 19.5.
        val baseLine =
            (measuredHeight - fontMetricsInt.bottom - fontMetricsInt.top) / 2f

        paint.textAlign = Paint.Align.CENTER

        paint.color = QuotDisplayHelper.resolveColor(upNum, "0", context.getColorExt(R.color.re_bg_extra))
        // With CENTER alignment, x is the text's midpoint, so the text's left edge sits one margin
        // after the triangle.
        canvas.drawText(upNum, mTriangleWidth + mDefaultMargin + paint.measureText(upNum) / 2, baseLine, paint)

        paint.color = QuotDisplayHelper.resolveColor("0", downNum, context.getColorExt(R.color.re_bg_extra))
        canvas.drawText(
            downNum,
            measuredWidth - (mTriangleWidth + mDefaultMargin + paint.measureText(downNum) / 2),
            baseLine,
            paint
        )
    }

    private fun drawBars(canvas: Canvas) {
        // A zero or negative total logs an error and skips the bars, which also prevents dividing
        // by zero below; triangles and texts have already been drawn.
        val sum = asDouble(MathHelper.addStr(MathHelper.addStr(upNum, downNum), evenNum))
        if (sum <= 0) {
            LogProxy.instant().error("涨跌平总数量错误 -- $sum")
            return
        }

        // The space left after both triangles, both texts and four margins (triangle to text and
        // text to bar on each side); width 300, triangle 5, texts 20 and 16 and margin 2 leave 300
        // - 54 = 246.
        var totalLength =
            measuredWidth - (mTriangleWidth * 2 + paint.measureText(upNum) + paint.measureText(downNum) + mDefaultMargin * 4)

        paint.color = QuotDisplayHelper.resolveColor(upNum, "0", context.getColorExt(R.color.re_bg_extra))
        // Segments are chained left to right (up, even, down), so together they span totalLength;
        // counts 6, 2 and 2 give 147.6, 49.2 and 49.2 of 246.
        var fraction = asDouble(upNum) / sum
        upRect.left = mTriangleWidth + paint.measureText(upNum) + mDefaultMargin * 2
        // This is integer arithmetic, so odd heights are truncated before conversion to float.
        upRect.top = (measuredHeight / 2 - mLineHeight / 2).toFloat()
        upRect.right = (upRect.left + fraction * totalLength).toFloat()
        upRect.bottom = upRect.top + mLineHeight
        canvas.drawRoundRect(upRect, mDefaultRound, mDefaultRound, paint)

        paint.color = context.getColorExt(R.color.re_bg_extra)
        fraction = asDouble(evenNum) / sum
        evenRect.left = upRect.right
        evenRect.top = upRect.top
        evenRect.right = (evenRect.left + fraction * totalLength).toFloat()
        evenRect.bottom = upRect.bottom
        canvas.drawRoundRect(evenRect, mDefaultRound, mDefaultRound, paint)

        paint.color = QuotDisplayHelper.resolveColor("0", downNum, context.getColorExt(R.color.re_bg_extra))
        fraction = asDouble(downNum) / sum
        downRect.left = evenRect.right
        downRect.top = evenRect.top
        downRect.right = (downRect.left + fraction * totalLength).toFloat()
        downRect.bottom = evenRect.bottom
        canvas.drawRoundRect(downRect, mDefaultRound, mDefaultRound, paint)
    }

    fun updateValues(upNum: String, evenNum: String, downNum: String, force: Boolean = false) {

        // Invalid numbers become "0"; if all three are zero, drawBars returns early and only the
        // triangles and texts appear.
        val upNumN = if (upNum.toBigDecimalOrNull() == null) "0" else upNum
        val evenNumN = if (evenNum.toBigDecimalOrNull() == null) "0" else evenNum
        val downNumN = if (downNum.toBigDecimalOrNull() == null) "0" else downNum

        // Compares the strings as text, so "1" and "1.0" count as a change; force redraws even
        // when nothing differs.
        if (!force &&
            this.upNum == upNumN &&
            this.downNum == downNumN &&
            this.evenNum == evenNumN
        ) {
            return
        }

        this.upNum = upNumN
        this.downNum = downNumN
        this.evenNum = evenNumN
        invalidate()
    }


}
