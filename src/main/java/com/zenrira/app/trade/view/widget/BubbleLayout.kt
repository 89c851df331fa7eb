package com.zenrira.app.trade.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import com.zenrira.app.trade.R
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.helper.ColorHelper
import org.jetbrains.anko.dip

/**
 * The bubble above the trade seek bar: a rounded box with a shadow and a pointer at its bottom.
 * The pointer sits in the middle, moved by the triangular offset when the bubble is pushed against
 * an edge. Content is added as child views; the padding keeps it off the shadow and the pointer.
 */
class BubbleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * Shadow width on each side, in px.
     */
    val mShadowSize = context.dip(3).toFloat()

    private val mTriangleHeight = context.dip(5).toFloat()
    private val mTriangleHalfWidth = context.dip(5).toFloat()
    private val mCornerRadius = context.dip(4).toFloat()
    private var mBubbleColor = context.getColorExt(R.color.re_colorPrimary)
    private var mTriangularOffset = 0f
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mPath = Path()
    private val mRect = RectF()

    init {
        setWillNotDraw(false)
        // Shadow layers on shapes need software drawing.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val shadow = mShadowSize.toInt()
        setPadding(shadow, shadow, shadow, shadow + mTriangleHeight.toInt())
        minWidth = context.dip(64)
    }

    fun getMBubbleColor(): Int = mBubbleColor

    /**
     * Takes effect on the next draw; refresh() redraws at once.
     */
    fun setMBubbleColor(color: Int) {
        mBubbleColor = color
    }

    /**
     * Moves the pointer this many px right of the middle (left when negative).
     */
    fun setMTriangularOffset(offset: Float) {
        mTriangularOffset = offset
        invalidate()
    }

    fun refresh() {
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        mRect.set(mShadowSize, mShadowSize, width - mShadowSize, height - mShadowSize - mTriangleHeight)
        if (mRect.width() <= 0 || mRect.height() <= 0) return
        // The pointer stays under the straight part of the bottom edge.
        val minX = mRect.left + mCornerRadius + mTriangleHalfWidth
        val maxX = mRect.right - mCornerRadius - mTriangleHalfWidth
        val tipX = if (minX < maxX) (mRect.centerX() + mTriangularOffset).coerceIn(minX, maxX) else mRect.centerX()

        mPath.reset()
        mPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW)
        mPath.moveTo(tipX - mTriangleHalfWidth, mRect.bottom - 1)
        mPath.lineTo(tipX, mRect.bottom + mTriangleHeight)
        mPath.lineTo(tipX + mTriangleHalfWidth, mRect.bottom - 1)
        mPath.close()

        mPaint.style = Paint.Style.FILL
        mPaint.color = mBubbleColor
        mPaint.setShadowLayer(mShadowSize, 0f, 0f, ColorHelper.changeAlpha(Color.BLACK, 60))
        canvas.drawPath(mPath, mPaint)
        mPaint.clearShadowLayer()
        super.onDraw(canvas)
    }
}
