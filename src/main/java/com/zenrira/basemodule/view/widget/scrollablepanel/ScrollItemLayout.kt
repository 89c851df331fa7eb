/*
 * A row layout that, while mInterceptTouchEvent is true, handles every touch itself instead of
 * passing it to children. It then forwards each event to the attached horizontal scroll view, so a
 * drag anywhere on the row scrolls it. A horizontal move over 30 px that is larger than the
 * vertical move is turned into ACTION_CANCEL for the row's own handling. If the scroll view can
 * move that way, ancestors are asked not to intercept. An OnTouchListener set on the row can
 * consume events first.
 */
package com.zenrira.basemodule.view.widget.scrollablepanel

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import kotlin.math.abs

class ScrollItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    private var scrollView: HorizontalScrollView? = null

    fun setScrollView(scrollView: HorizontalScrollView?) {
        this.scrollView = scrollView
    }
    var mInterceptTouchEvent = true //打开水平滚动开关

    private var mOnTouchCallback: OnTouchListener? = null
    private var mLastX = 0f
    private var mLastY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun setOnTouchListener(l: OnTouchListener?) {
        super.setOnTouchListener(l)
        mOnTouchCallback = l
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (mInterceptTouchEvent) {
            // In this mode children never receive touch events directly.
            onTouchEvent(ev)
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // 外部设置的触摸监听优先消费事件
        if (mInterceptTouchEvent && mOnTouchCallback?.onTouch(this, event) == true) {
            return true
        }
        if (event == null) {
            return false
        }
        var isRespond = true

        // Uses event.action, not actionMasked, so secondary-pointer actions carrying index bits
        // match neither branch.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = event.x
                mLastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val xx: Float = abs(event.x - mLastX)
                val yy: Float = abs(event.y - mLastY)
                // Distance is measured from the down point, because only ACTION_DOWN sets mLastX.
                // For example, dx=40 and dy=10 triggers the cancel, while dx=25 does not.
                if (xx > SLIDE_THRESHOLD && xx > yy) {
                    event.action = MotionEvent.ACTION_CANCEL //取消子项事件
                    super.onTouchEvent(event) //子项取消事件

                    event.action = MotionEvent.ACTION_MOVE

                    // A finger moving left gives a positive direction, which asks whether content
                    // further right is reachable.
                    val canScroll = canScrollHorizontally((mLastX - event.x).toInt())
                    if (canScroll) {
                        requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
        }
        // Moves skip the LinearLayout handling, so it sees only downs, ups and similar actions.
        if (event.action != MotionEvent.ACTION_MOVE) {
            isRespond = super.onTouchEvent(event)
        }
        // When a scroll view is attached, its result replaces the row's own.
        return scrollView?.onTouchEvent(event) ?: isRespond
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        // Delegating makes the disallow-intercept decision above follow the scroll view's limits.
        return scrollView?.canScrollHorizontally(direction) ?: super.canScrollHorizontally(direction)
    }

    companion object {
        private const val SLIDE_THRESHOLD = 30
    }
}
