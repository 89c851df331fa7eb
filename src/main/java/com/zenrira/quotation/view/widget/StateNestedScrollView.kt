/*
 * Reports the scroll state of a NestedScrollView to stateListener as SCROLLING or IDLE. SCROLLING
 * fires when the base class starts intercepting a drag, or when a touch event changes scrollY.
 * IDLE fires 200 ms after the finger lifts or after the last scroll change that follows the lift,
 * so fling movement keeps postponing it. touchReleased and scrollingReported link the touch
 * handlers to the scroll listener and the idle timer. forceDisableScroll makes both touch methods
 * return false before the base class sees the event.
 */
package com.zenrira.quotation.view.widget

import android.content.Context
import android.support.v4.widget.NestedScrollView
import android.util.AttributeSet
import android.view.MotionEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 实现滚动事件的观察
 * 滚动事件有两种状态：空闲、滚动中
 */
class StateNestedScrollView constructor(context: Context, attributeSet: AttributeSet? = null) :
        NestedScrollView(context, attributeSet) {
    private var touchReleased = false
    /**
     * Keeps SCROLLING from being sent more than once in a gesture; it is cleared when the finger
     * lifts.
     */
    private var scrollingReported = false
    //是否禁止滚动
    var forceDisableScroll = false

    private var idleTimer: Disposable? = null

    init {
        // Only scroll changes after release restart the timer, so IDLE waits until fling movement
        // has paused for 200 ms.
        setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            if (touchReleased) startIdleTimer()
        })
    }


    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (forceDisableScroll) return false
        val intercept = super.onInterceptTouchEvent(ev)
        if (intercept) {
            idleTimer?.dispose()
            scrollingReported = true
            stateListener?.onScrollStateChanged(ScrollState.SCROLLING)
        }
        return intercept
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (forceDisableScroll) return false
        val oldScrollY = scrollY
        when (ev?.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL -> {
                touchReleased = true
                scrollingReported = false
                startIdleTimer()
            }
            else -> {
                touchReleased = false
            }
        }
        val handled = super.onTouchEvent(ev)
        // Covers drags the view handles without intercepting, and reports SCROLLING once, the
        // first time scrollY changes while a finger is down.
        if (!touchReleased && !scrollingReported && scrollY != oldScrollY) {
            idleTimer?.dispose()
            scrollingReported = true
            stateListener?.onScrollStateChanged(ScrollState.SCROLLING)
        }
        return handled
    }

    private fun startIdleTimer() {
        // Disposing first resets the countdown, so bursts of scroll changes yield a single IDLE.
        idleTimer?.dispose()
        idleTimer = Observable.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    stateListener?.onScrollStateChanged(ScrollState.IDLE)
                }
    }

    var stateListener: StateListener? = null

    enum class ScrollState {
        IDLE,//空闲
        SCROLLING,//滚动中

    }

    interface StateListener {
        fun onScrollStateChanged(state: ScrollState)
    }


}
