/*
 * Reports SCROLLING or IDLE to a listener for both finger drags and flings. SCROLLING is sent when
 * the parent class starts intercepting or on each touch move. IDLE is sent only once 200 ms pass
 * with no further scroll. Lifting or cancelling the finger marks the drag as ended and starts the
 * timer. While that mark is set, each scroll change, such as a fling step, restarts the timer, so
 * IDLE follows the last movement.
 */
package com.zenrira.basemodule.view.widget

import android.content.Context
import android.support.v4.widget.NestedScrollView
import android.util.AttributeSet
import android.view.MotionEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * 自定义 NestedScrollView
 * 可以监听用户手动滚动 和 惯性滚动状态
 */
class StateNestedScrollView constructor(context: Context, attributeSet: AttributeSet? = null) : NestedScrollView(context, attributeSet) {
    var stateListener: ScrollStateListener? = null
    var forceDisableScroll: Boolean = false

    private var mResetStateDisposable: Disposable? = null
    private var mDragEnd: Boolean = false

    init {
        setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(view: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                if (mDragEnd) {
                    resetState()
                }
            }
        })
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (forceDisableScroll) return false
        val isScroll = super.onInterceptTouchEvent(ev)
        if (isScroll) {
            mResetStateDisposable?.dispose()
            stateListener?.onScrollState(State.SCROLLING)
        }

        return isScroll
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (forceDisableScroll) return false

        val state = ev?.actionMasked
        if (state != null && (state == MotionEvent.ACTION_CANCEL || state == MotionEvent.ACTION_UP || state == MotionEvent.ACTION_POINTER_UP)) {
            mDragEnd = true
            resetState()
        } else {
            // Any other event, such as a new down, clears the ended mark, so scroll changes during
            // an active drag never schedule IDLE.
            mDragEnd = false
            if (state == MotionEvent.ACTION_MOVE) {
                mResetStateDisposable?.dispose()
                stateListener?.onScrollState(State.SCROLLING)
            }
        }

        return super.onTouchEvent(ev)
    }

    private fun resetState() {
        mResetStateDisposable?.dispose()
        // Disposing the previous timer first means only the latest restart can fire. The tick is
        // delivered on the main thread.
        mResetStateDisposable = Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Long> {
            override fun accept(tick: Long) {
                stateListener?.onScrollState(State.IDLE)
            }
        })
    }

    enum class State {IDLE, SCROLLING}

    interface ScrollStateListener {
        fun onScrollState(state: State)
    }
}
