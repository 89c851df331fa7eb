/*
 * A ViewPager that either ignores touch entirely when forceDisableHorScroll is set, or gives a
 * gesture up to its children once the move turns out mostly vertical. downX, downY and
 * horScrollEnable hold per-gesture state. They are reset on up or cancel in both the intercept and
 * touch paths.
 */
package com.zenrira.appframework.ui.widget

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

class NestedScrollViewPager(context: Context, attr: AttributeSet? = null) : ViewPager(context, attr) {

    /**
     * Set it true to disable paging by touch, as MainPage does,
     * since its pages may have their own horizontal scroll views.
     */
    var forceDisableHorScroll = false

    private var downX = 0f
    private var downY = 0F

    private var horScrollEnable = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (forceDisableHorScroll) {
            return false
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // The start point is taken only after a reset, when downX is back to 0.
                if (downX == 0f) {
                    downX = ev.x
                    downY = ev.y
                }
                return super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                // disX holds the vertical distance and disY the horizontal one. For example, a
                // move of 30px down and 10px sideways, with a slop of 16, stops interception.
                val disX = Math.abs(ev.y - downY)
                val disY = Math.abs(ev.x - downX)

                if (!horScrollEnable) {
                    return false
                } else {
                    val touchSlop = ViewConfiguration.get(context).scaledPagingTouchSlop
                    // A mostly vertical move leaves the gesture to the children
                    if (disX > touchSlop && disX > disY) {
                        // Latched until the gesture ends, so the rest of this gesture never pages.
                        horScrollEnable = false
                        return false
                    }
                    return super.onInterceptTouchEvent(ev)
                }
            }
            // Ending any gesture clears the start point and allows paging for the next one.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> {
                downX = 0f
                downY = 0f
                horScrollEnable = true
                return super.onInterceptTouchEvent(ev)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                downX = 0f
                downY = 0f
                horScrollEnable = true
            }
        }
        // When forced off, super is not called and false is returned, so the pager never consumes
        // touches.
        return !forceDisableHorScroll && super.onTouchEvent(ev)
    }
}
