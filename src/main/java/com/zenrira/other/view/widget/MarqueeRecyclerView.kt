/*
 * Auto-scrolls a RecyclerView like a marquee. A worker thread sleeps mIntervalTime milliseconds
 * and, while mCanScroll is true, posts ticks to a main-looper handler. Each tick lets mScrollProxy
 * take over, or else scrolls by mScrollDistance or jumps to mStartPosition, and reports through
 * mScrollCallback. Touches stop and resume scrolling, and returning to the idle scroll state
 * restarts it unless a touch stopped it.
 */
package com.zenrira.other.view.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SnapHelper
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent

import com.zenrira.log.LogProxy

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class MarqueeRecyclerView constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    /**
     * Shared between the worker thread and the main thread, hence atomic; true while the worker
     * loop should keep ticking.
     */
    private val mCanScroll by lazy {
        AtomicBoolean(false)
    }
    /**
     * Runs ticks on the main looper so scrolling happens on the UI thread; it holds the view only
     * weakly.
     */
    private val mHandler by lazy {
        MyHandler(this)
    }
    /**
     * A Thread can be started once, so stopScrolling drops it and ensureThread builds a new one
     * for the next start.
     */
    private var mScrollThread: Thread? = null
    /**
     * Milliseconds between ticks; at the defaults, 150 ms and 5 px, the list moves about 33 px a
     * second.
     */
    var mIntervalTime: Long = 150
    var mScrollType = SCROLL_TYPE_TIME
    var mScrollDistance = 5
    /**
     * Returning true means the proxy handled the tick, which skips the default scroll and the
     * callback; null counts as not handled.
     */
    var mScrollProxy: (() -> Boolean)? = null
    /**
     * Receives (mScrollDistance, false) after a normal step and (0, true) after a jump to the
     * start position.
     */
    var mScrollCallback: ((Int, Boolean) -> Unit)? = null
    // Set while the user touches the list; keeps an idle scroll state from restarting the marquee.
    private var mStopped = false
    var mStartPosition = 0

    class MyHandler(marqueeRecyclerView: MarqueeRecyclerView) : Handler(Looper.getMainLooper()) {
        private val viewRef: WeakReference<MarqueeRecyclerView> = WeakReference(marqueeRecyclerView)
        override fun handleMessage(msg: Message?) {
            val view: MarqueeRecyclerView = viewRef.get() ?: return
            if (msg?.what == MSG_SCROLL_NOW) {
                if (view.mScrollType == SCROLL_TYPE_TIME ||
                    view.mScrollType == SCROLL_TYPE_SNAP
                ) {
                    if (view.mCanScroll.get()) {
                        if (view.mScrollProxy?.invoke() != true) {
                            if (view.canScrollVertically(-1) || view.canScrollHorizontally(
                                    -1
                                )
                            ) {
                                // The same distance goes to both axes; RecyclerView ignores the
                                // axis its layout manager cannot scroll.
                                view.smoothScrollBy(view.mScrollDistance, view.mScrollDistance)
                                view.mScrollCallback?.invoke(view.mScrollDistance, false)
                            } else {
                                // Cannot scroll back any further: jump to the start position.
                                view.scrollToStartPosition()
                                view.mScrollCallback?.invoke(0, true)
                            }
                        }
                    }
                }
            }
        }
    }

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Each return to idle, such as after a step or fling ends, calls startScrolling,
                // which does nothing more while a thread runs.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!mStopped) {
                        startScrolling()
                    }
                }
            }
        })
    }

    private fun ensureThread() {
        if (mScrollThread == null) {
            mScrollThread = Thread(Runnable {
                // An interrupt from stopScrolling is caught and ends the loop, even if a new
                // start has set mCanScroll again.
                while (mCanScroll.get()) {
                    try {
                        Thread.sleep(mIntervalTime)
                        if (mCanScroll.get()) {
                            mHandler.sendEmptyMessage(MSG_SCROLL_NOW)
                        }
                    } catch (e: InterruptedException) {
                        break
                    } catch (e: Exception) {
                        LogProxy.instant()
                            .error(Log.getStackTraceString(e))
                    }
                }
                mHandler.removeCallbacksAndMessages("")
            })
        }
    }

    fun startScrolling() {
        // With no adapter or at most one item, stopScrolling also sets mStopped, so idle states do
        // not restart scrolling until touch handling clears that flag.
        if ((adapter?.itemCount ?: 0) <= 1) {
            stopScrolling()
            return
        }
        ensureThread()
        if (!mCanScroll.get()) {
            mCanScroll.set(true)
            mScrollThread?.start()
        }
    }

    fun stopScrolling() {
        // mStopped keeps the idle listener from restarting; the interrupt wakes the worker from
        // its sleep so its loop ends.
        mStopped = true
        mCanScroll.set(false)
        mScrollThread?.interrupt()
        mScrollThread = null
    }

    fun scrollToStartPosition() {
        scrollToPosition(mStartPosition)
    }

    fun setScrollTypeWithSnap(
        scrollType: Int,
        snapHelper: SnapHelper? = null
    ) {
        mScrollType = scrollType
        // The fling listener must be cleared first because SnapHelper.attachToRecyclerView throws
        // when one is set; a given helper is attached for any type.
        if (snapHelper != null) {
            setOnFlingListener(null)
            snapHelper.attachToRecyclerView(this)
        } else if (mScrollType == SCROLL_TYPE_SNAP) {
            setOnFlingListener(null)
            val lineSnapHelper = PagerSnapHelper()
            lineSnapHelper.attachToRecyclerView(this)
        }
    }

    override fun dispatchTouchEvent(e: MotionEvent?): Boolean {
        // Down and move stop the marquee and cancel restarts it. Up and other events clear
        // mStopped, so the next idle state restarts scrolling; up on an idle list restarts it now.
        when (e?.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                stopScrolling()
            }
            MotionEvent.ACTION_CANCEL -> {
                startScrolling()
            }
            MotionEvent.ACTION_UP -> {
                mStopped = false
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    startScrolling()
                }
            }
            else -> mStopped = false
        }
        return super.dispatchTouchEvent(e)
    }

    companion object {
        const val SCROLL_TYPE_TIME = 1
        const val SCROLL_TYPE_SNAP = 2
        private const val MSG_SCROLL_NOW = 1
    }
}
