/*
 * Keeps a shared horizontal scroll position in step across several scroll views and reports
 * whether the user's scrolling is active or idle. Each scroll change is copied onto every view in
 * scrollerCache's set and stored in the cache. Touch moves report SCROLLING and cancel any pending
 * reset. Lifting, cancelling or a pointer-up starts a 200 ms timer that reports IDLE on the main
 * thread, and each later scroll change restarts it, so a fling stays SCROLLING until scrolling
 * stops. State tracking runs only while stateListener is set.
 */
package com.zenrira.basemodule.view.widget.scrollablepanel

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class HorizontalScrollViewCompat @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    HorizontalScrollView(context, attrs, defStyleAttr) {
    var scrollerCache: ScrollerCache? = null
    var stateListener: ScrollStateListener? = null
    private var mDragEnd = false
    private var mResetStateDisposable: Disposable? = null

    /**
     * Does nothing while scrollerCache or its set is null, so the cache must be assigned first.
     */
    fun addObserver(horizontalScrollView: HorizontalScrollView) {
        scrollerCache?.horizontalScrollViewSet?.add(horizontalScrollView)
    }

    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        scrollerCache?.horizontalScrollViewSet?.forEach {
            it.scrollTo(x, y)
        }
        scrollerCache?.scrollX = x
        scrollerCache?.scrollY = y

        // mDragEnd is set only after the finger lifts, so fling frames keep pushing the IDLE
        // report back.
        if (mDragEnd&&stateListener!=null){
            resetState()
        }

        super.onScrollChanged(x, y, oldX, oldY)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (stateListener!=null){
            val action = ev?.actionMasked
            // && binds tighter than ||, so each clause is tested on its own and any of the three
            // actions ends the drag.
            if (action!=null&&action==MotionEvent.ACTION_CANCEL||action!=null&&action==MotionEvent.ACTION_UP||action!=null&& action ==MotionEvent.ACTION_POINTER_UP){
                mDragEnd = true
                resetState()
            }else if(action!=null&&action == MotionEvent.ACTION_MOVE){
                mDragEnd = false
                mResetStateDisposable?.dispose()
                stateListener?.onScrollState(State.SCROLLING)
            }else{
                // A down or any other action clears mDragEnd, so scroll changes stop restarting
                // the timer until the next lift.
                mDragEnd = false
            }
        }
        return super.onTouchEvent(ev)
    }

    private fun resetState() {
        // Disposing first keeps at most one pending IDLE report.
        mResetStateDisposable?.dispose()
        mResetStateDisposable = Observable.timer(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Long> {
                override fun accept(t: Long?) {
                    stateListener?.onScrollState(State.IDLE)
                }

            })
    }

    enum class State {
        IDLE, SCROLLING
    }

    interface ScrollStateListener {
        fun onScrollState(state: State)
    }
}
