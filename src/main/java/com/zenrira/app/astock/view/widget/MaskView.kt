/*
 * Draws a dark fill over the whole view and clears a rectangular hole in it, so whatever lies
 * behind the view shows only through that hole. onDraw reads the hole and fill bounds from fields
 * that startAnimation changes over time. Four animators shrink the hole from beyond the view's
 * edges to a target box, and getTargetY sets the box's top from the user module.
 */
package com.zenrira.app.astock.view.widget

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.widget.ImageView

import com.zenrira.moduledefination.IUserModule
import com.zenrira.modulerouter.Router

import org.jetbrains.anko.dip

class MaskView(
    context: Context,
    attr: AttributeSet? = null
) : ImageView(context, attr) {

    private val squarePaint by lazy { Paint() }

    /**
     * 矩形区域
     */
    private var squareLeft: Int = 0
    private var squareTop: Int = 0
    private var squareRight: Int = 0
    private var squareBottom: Int = 0

    private var bgLeft: Int = 0
    private var bgTop: Int = 0
    private var bgRight: Int = 0
    private var bgBottom: Int = 0

    private var bottomSquareTop: Int = 0


    init {
        squarePaint.isAntiAlias = true
        squarePaint.color = Color.WHITE
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        // A zero right or bottom edge counts as unset and becomes the view size, so before any
        // animation the hole covers the whole view and nothing is masked.
        if (squareRight == 0) {
            squareRight = width
        }
        if (squareBottom == 0) {
            squareBottom = height
        }

        if (bgRight == 0) {
            bgRight = width
        }

        if (bgBottom == 0) {
            bgBottom = height
        }

        val saved: Int
        // The offscreen layer lets CLEAR erase only the dark fill drawn into it; restoreToCount
        // then blends the layer onto the canvas.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            saved = canvas?.saveLayer(
                RectF(
                    0f, 0f, width.toFloat(), height.toFloat()
                ), null
            ) ?: 0
        } else {
            saved = canvas?.saveLayer(
                0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG
            ) ?: 0
        }


        squarePaint.color = Color.parseColor("#0a1727")
        canvas?.drawRect(Rect(bgLeft, bgTop, bgRight, bgBottom), squarePaint)
        // CLEAR gives zero alpha whatever the paint color, so the red color never shows.
        squarePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        squarePaint.color = Color.RED
        canvas?.drawRect(Rect(squareLeft, squareTop, squareRight, squareBottom), squarePaint)

        // Reset so the next draw's fill is painted normally.
        squarePaint.xfermode = null

        canvas?.restoreToCount(saved)
    }



    fun startAnimation(duration: Long) {
        // With a height of 1920 and a density of 3, the bottom moves from 1920 to 339 + 420 = 759.
        val a1 = ValueAnimator.ofInt(height, getTargetY() + context.dip(140)).setDuration(duration).apply {
            addUpdateListener {
                val y = it.animatedValue as Int
                squareBottom = (y)
                bottomSquareTop = (y + context.dip(30))
            }
        }

        // With the same numbers, the top starts at 339 − 1920 = −1581, above the view, and ends at
        // 339.
        val a2 = ValueAnimator.ofInt(getTargetY() - height, getTargetY()).setDuration(duration).apply {
            addUpdateListener {
                val top = it.animatedValue as Int
                squareTop = top
            }
        }

        val a3 = ValueAnimator.ofInt(context.dip(16) - 1000, context.dip(16)).setDuration(duration).apply {
            addUpdateListener {
                val left = it.animatedValue as Int
                squareLeft = left
            }
        }

        val a4 = ValueAnimator.ofInt(width - context.dip(16) + 1000, width - context.dip(16)).setDuration(duration).apply {
            addUpdateListener {
                val right = it.animatedValue as Int
                // Only this listener calls invalidate, so the other three edges are drawn on the
                // redraw this one triggers.
                squareRight = right
                invalidate()
            }
        }

        AnimatorSet().apply{
            // The set's duration overrides each child's duration.
            this.duration = duration
            play(a1).with(a2).with(a3).with(a4)
            start()
        }


    }

    fun getTargetY(ignoreStatuaBar:Boolean = true): Int {
        val module = Router.get(IUserModule.NAME) as IUserModule?
        return ( if (!ignoreStatuaBar) getStatusBarHeight() else 0) + if (module == null || module.isVisitor(context)){
            context.dip(113)
        }else {
            context.dip(83)
        }
    }

    fun getStatusBarHeight():Int{
        var result = 0
        // The lookup returns 0 when the system has no such dimension, so the height stays 0.
        val resId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resId > 0 ) {
            result = resources.getDimensionPixelSize(resId)
        }
        return result
    }


}
