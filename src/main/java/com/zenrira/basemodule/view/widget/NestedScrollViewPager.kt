/*
 * Makes a ViewPager give vertical drags to nested scrolling content. From the down point it
 * measures travel on each move, and once vertical travel passes the paging slop and exceeds
 * horizontal travel, it stops intercepting until the gesture ends. One public flag blocks all
 * paging touches. Another claims the gesture once horizontal travel passes the slop, even after a
 * vertical lock.
 */
package com.zenrira.basemodule.view.widget

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

class NestedScrollViewPager(context: Context, attr: AttributeSet) : ViewPager(context, attr) {
    private var downY = 0f
    private var downX = 0f
    private var horScrollEnable = true
    var forceDisableHorScroll: Boolean = false
    var forceInterceptHorScroll: Boolean = false

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false means the pager consumes no touches at all while paging is
        // force-disabled.
        return if (forceDisableHorScroll)
            false
        else
            super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if(forceDisableHorScroll)
            return false

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // A down event starts a new gesture, so the start point is recorded and paging is
                // turned back on here.
                downX = ev.x
                downY = ev.y
                horScrollEnable = true
                return super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = Math.abs(ev.y - downY)
                val dx = Math.abs(ev.x - downX)
                if(forceInterceptHorScroll && dx > ViewConfiguration.get(context).scaledPagingTouchSlop){
                    super.onInterceptTouchEvent(ev)
                    downY = 0f
                    downX = 0f
                    return true
                }

                if (!horScrollEnable) {
                    return false
                }

                // Example with a 16 px slop: dy 30 and dx 10 turn paging off until the next down.
                // dy 10 and dx 30 leave the decision to ViewPager.
                if (dy > ViewConfiguration.get(context).scaledPagingTouchSlop && dy > dx) {
                    horScrollEnable = false
                } else {
                    return super.onInterceptTouchEvent(ev)
                }
                return false
            }

            MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                downY = 0f
                downX = 0f
                horScrollEnable = true
                return super.onInterceptTouchEvent(ev)
            }
            else -> return super.onInterceptTouchEvent(ev)
        }
    }
}
