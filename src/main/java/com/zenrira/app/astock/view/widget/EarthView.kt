/*
 * Custom view that covers its whole area with translucent black and cuts a transparent rectangle
 * out of it. startAnimation runs four animators together, and each one writes one edge of that
 * hole, shrinking it from far outside the view down to a band near the top. The band's vertical
 * position depends on whether the user module reports a visitor. The four edge fields are shared
 * between the animators and onDraw.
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
import android.view.View

import com.zenrira.moduledefination.IUserModule
import com.zenrira.modulerouter.Router

import org.jetbrains.anko.dip

class EarthView constructor(context: Context, attr:AttributeSet? = null) :View(context, attr) {

    /**
     * All edges start at 0, so before startAnimation the hole is empty and the whole view is
     * dimmed.
     */
    private var squareRight=0
    private var squareLeft=0
    private var squareTop=0
    private var squareBottom=0

    private val squarePaint by lazy {
        Paint()
    }

    init {
        squarePaint.isAntiAlias = true
        squarePaint.color = Color.WHITE
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        //create bitmap
        val sc = if(Build.VERSION.SDK_INT >= 21){
            // The offscreen layer makes CLEAR erase only this view's own dimming and not what lies
            // underneath. Its save count is kept for restoreToCount, and a null canvas yields 0.
            canvas?.saveLayer(RectF(0f, 0f, width.toFloat(), height.toFloat()), null)?:0
        }else{
            canvas?.saveLayer(
                0F, 0F, width.toFloat(), height.toFloat(), null,
                Canvas.MATRIX_SAVE_FLAG or Canvas.CLIP_SAVE_FLAG
                        or Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                        or Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                        or Canvas.CLIP_TO_LAYER_SAVE_FLAG)?:0
        }

        //draw dest-bitmap
        squarePaint.color = Color.parseColor("#55000000")
        canvas?.drawRect(Rect(0,0,width,height),squarePaint)

        //draw src-bitmap
        squarePaint.xfermode= PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        // Under CLEAR the colour has no effect, and the rectangle's pixels become fully
        // transparent.
        squarePaint.color = Color.RED
        canvas?.drawRect(Rect(squareLeft,squareTop,squareRight,squareBottom),squarePaint)

        // The paint is reused on every draw, so the mode is reset for the next dimming rectangle.
        squarePaint.xfermode = null
        //回到创建bitmap的时候
        canvas?.restoreToCount(sc)
    }

    fun startAnimation(duration:Long){
        // Example at density 1 for a visitor, with a 400×800 view: bottom goes 800→253, top
        // −687→113, left −984→16 and right 1384→384. The final hole is the band from 16 to 384
        // across and 113 to 253 down.
        val animatorBottom = ValueAnimator.ofInt(height,getTargetY()+context.dip(140)).setDuration(duration)
        animatorBottom.addUpdateListener {
            squareBottom=it.animatedValue as Int
        }
        val animatorTop = ValueAnimator.ofInt(getTargetY()-height,getTargetY()).setDuration(duration)
        animatorTop.addUpdateListener {
            squareTop = it.animatedValue as Int
        }
        val animatorLeft = ValueAnimator.ofInt(context.dip(16)-1000,context.dip(16)).setDuration(duration)
        animatorLeft.addUpdateListener {
            squareLeft = it.animatedValue as Int
        }
        val animatorRight = ValueAnimator.ofInt(width-context.dip(16)+1000,width-context.dip(16)).setDuration(duration)
        animatorRight.addUpdateListener {
            squareRight = it.animatedValue as Int
            // Only this listener triggers a redraw; the other three edges rely on it because all
            // run in step.
            invalidate()
        }
        val set = AnimatorSet()
        // The set's duration overrides each child's duration.
        set.duration = duration
        set.play(animatorBottom).with(animatorTop).with(animatorLeft).with(animatorRight)
        set.start()
    }

    fun getTargetY(ignoreStatuaBar:Boolean=true):Int{
        // A missing module or a null answer counts as a visitor (113dp); otherwise 83dp is used,
        // plus the status bar height unless ignoreStatuaBar is true.
        return if ((Router.get(IUserModule.NAME) as IUserModule?)?.isVisitor(context)?:true)
            context.dip(113) + if(ignoreStatuaBar)0 else getStatusBarHeight()
        else
            context.dip(83) + if(ignoreStatuaBar)0 else getStatusBarHeight()
    }

    fun getStatusBarHeight():Int{
        var result= 0
        // Looks up the platform's own dimen, and returns 0 when it is absent.
        val resourceId=resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId>0){
            result= resources.getDimensionPixelSize(resourceId)
        }
        return result
    }
}
