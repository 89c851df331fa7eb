/*
 * Shows a message with an optional icon as an error or empty state, and passes vertical drags and
 * flings made on it to a nested scrolling parent, though none of its methods scroll its own
 * content. Touches reach onTouch, which tracks velocity, starts a touch-type nested scroll on
 * down, sends pre-scroll and scroll deltas on move, and may hand a fling to the parent on up. A
 * fling drives an OverScroller whose progress computeScroll reads each animation frame and
 * forwards as non-touch nested scroll until the scroller stops. refresh picks text size and icon
 * visibility from isFullScreen, which only the secondary constructor changes.
 */
package com.zenrira.basemodule.view.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.view.NestedScrollingChild2
import android.support.v4.view.NestedScrollingChildHelper
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.OverScroller
import com.zenrira.basemodule.R
import kotlinx.android.synthetic.main.bm_widget_error_view.view.*

/**
 * The empty state uses the same view as the error state, refreshed with its own text and icon.
 */
typealias EmptyView = ErrorView

/**
 * Acts as its own touch listener and implements NestedScrollingChild2 by handing every nested
 * scrolling call to a NestedScrollingChildHelper.
 */
class ErrorView(
        context: Context,
        attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet), NestedScrollingChild2, View.OnTouchListener {

    /**
     * Total vertical shift of this view reported by the parent during the current gesture, added
     * to each copied event so velocity is measured in a frame that does not move with the view;
     * reset to 0 on every ACTION_DOWN.
     */
    private var mNestedYOffset: Int = 0
    private var mTouchSlop: Int = 0
    private var mMinimumVelocity: Int = 0
    private var mMaximumVelocity: Int = 0
    /**
     * Used only to compute fling positions over time; it never moves this view.
     */
    private val mScroller: OverScroller by lazy { OverScroller(context) }
    private var mIsBeingDragged: Boolean = false
    private var mLastTouchX: Int = 0
    /**
     * Last touch position rounded to whole pixels and corrected by parent offsets; move deltas are
     * measured from it.
     */
    private var mLastTouchY: Int = 0
    /**
     * Scroller Y at the previous frame, so computeScroll sends only the change since then; reset
     * to 0 once the scroller finishes.
     */
    private var mLastScrollerY: Int = 0

    private val mChildHelper: NestedScrollingChildHelper by lazy { NestedScrollingChildHelper(this) }

    /**
     * Runs in declaration order with the property initializers, so fields declared further down
     * are not yet set while init() runs; init() only touches fields declared above or lazily
     * created ones.
     */
    init {
        init()
    }

    /**
     * With isFullScreen false, refresh uses smaller text and always hides the icon; the primary
     * constructor leaves it true.
     */
    constructor(
            context: Context,
            isFullScreen: Boolean = true,
            attributeSet: AttributeSet? = null
    ) : this(context, attributeSet) {
        this.isFullScreen = isFullScreen
    }

    /**
     * For example, full screen with iconId 0 gives 15dp text and a hidden icon, while not full
     * screen gives 13dp text and a hidden icon whatever iconId is.
     */
    fun refresh(text: String, iconId: Int = 0) {
        tvError.text = text
        if (isFullScreen) {
            tvError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            if (iconId == 0) {
                ivErrorIcon.visibility = View.GONE
            } else {
                ivErrorIcon.visibility = View.VISIBLE
                ivErrorIcon.setImageResource(iconId)
            }
        } else {
            tvError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            ivErrorIcon.visibility = View.GONE
        }
    }

    /**
     * Sets the listener on the text and the icon; the view itself consumes touches for nested
     * scrolling, so its children take the clicks.
     */
    fun setChildOnClickListener(listener: View.OnClickListener?) {
        // Only direct children get the listener, not views nested inside them.
        for (i in 0 until childCount) {
            getChildAt(i).setOnClickListener(listener)
        }
    }

    /**
     * Replaces the text and the icon with a caller's own layout.
     */
    fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        // Removes the inflated text and icon as well.
        removeAllViews()
        addView(view, params)
    }

    private var isFullScreen: Boolean = true

    private fun init() {
        // With a non-null root the layout's views are attached directly to this view.
        LayoutInflater.from(context).inflate(R.layout.bm_widget_error_view, this)
        // Without this the helper sends nothing to a parent.
        setNestedScrollingEnabled(true)
        val configuration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop
        mMinimumVelocity = configuration.scaledMinimumFlingVelocity
        mMaximumVelocity = configuration.scaledMaximumFlingVelocity
        setOnTouchListener(this)
    }

    private val INVALID_POINTER = -1

    /**
     * Offsets summed over the current gesture, cleared on down.
     */
    private var mNestedOffsets = IntArray(2)

    /**
     * Forwards vertical drags and flings on this view to the nested scrolling parent.
     */
    override fun onTouch(v: View?, e: MotionEvent): Boolean {
        initVelocityTrackerIfNotExists()
        // A copy is offset and fed to the velocity tracker so the caller's event is left
        // unchanged; the copy is recycled on both return paths.
        val vtev = MotionEvent.obtain(e)
        val actionMasked = e.actionMasked
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            mNestedYOffset = 0
        }
        // Example: with the finger held at one screen spot and the view moved up 30 px by the
        // parent, local y rises by 30 but the -30 offset cancels it, so the tracked velocity stays
        // 0.
        vtev.offsetLocation(0f, mNestedYOffset.toFloat())
        mVelocityTracker?.addMovement(vtev)
        when (actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (e.action == MotionEvent.ACTION_DOWN) {
                    mNestedOffsets[0] = 0
                    mNestedOffsets[1] = 0
                }
                // A down while a fling is still running counts as a drag at once, so the parent is
                // told not to intercept.
                mIsBeingDragged = !mScroller.isFinished
                if (mIsBeingDragged) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                // Adding 0.5 before truncating rounds non-negative coordinates to the nearest
                // pixel.
                mLastTouchX = (e.x + 0.5f).toInt()
                mLastTouchY = (e.y + 0.5f).toInt()
                if (!mScroller.isFinished) {
                    mScroller.abortAnimation()
                }
                mActivePointerId = e.getPointerId(0)
                startNestedScroll(View.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
            }
            MotionEvent.ACTION_MOVE -> {
                val activePointerIndex = e.findPointerIndex(mActivePointerId)
                // The tracked pointer is absent from this event, so it is left unconsumed.
                if (activePointerIndex == -1) {
                    vtev.recycle()
                    return false
                }
                val x = e.x.toInt()
                val y = e.y.toInt()
                // Deltas are positive when the finger moves up or left, matching the direction
                // content would scroll.
                var dx = mLastTouchX - x
                var dy = mLastTouchY - y
                // Example: with a slop of 8 and the finger moved up 20 px, dy is 20, the drag
                // starts, and dy becomes 12 so the first step does not jump by the slop.
                if (!mIsBeingDragged && Math.abs(dy) > mTouchSlop) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                    mIsBeingDragged = true
                    if (dy > 0) {
                        dy -= mTouchSlop
                    } else {
                        dy += mTouchSlop
                    }
                }
                if (mIsBeingDragged) {
                    // The parent gets the first chance; whatever it consumes is taken off dx and
                    // dy.
                    if (dispatchNestedPreScroll(dx, dy, mScrollConsumed, mScrollOffset, ViewCompat.TYPE_TOUCH)) {
                        dx -= mScrollConsumed[0]
                        dy -= mScrollConsumed[1]
                        vtev.offsetLocation(0f, mScrollOffset[1].toFloat())
                        mNestedOffsets[0] += mScrollOffset[0]
                        mNestedOffsets[1] += mScrollOffset[1]
                        mNestedYOffset += mScrollOffset[1]
                    }
                    // Subtracting the parent's offset keeps the next delta relative to where the
                    // view now sits.
                    mLastTouchX = x - mScrollOffset[0]
                    mLastTouchY = y - mScrollOffset[1]

                    // scrollY is reported as consumed and the rest of dy as unconsumed, which the
                    // parent may scroll by.
                    if (dispatchNestedScroll(0, scrollY, dx, dy - scrollY, mScrollOffset, ViewCompat.TYPE_TOUCH)) {
                        mLastTouchX -= mScrollOffset[0]
                        mLastTouchY -= mScrollOffset[1]
                        mNestedYOffset += mScrollOffset[1]
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                mActivePointerId = INVALID_POINTER
                endDrag()
            }
            MotionEvent.ACTION_UP -> {
                val velocityTracker = mVelocityTracker
                // Units of 1000 give pixels per second, capped at the platform maximum.
                velocityTracker?.computeCurrentVelocity(1000, mMaximumVelocity.toFloat())
                val initialVelocity = velocityTracker?.getYVelocity(mActivePointerId)?.toInt()
                if (initialVelocity != null) {
                    if (Math.abs(initialVelocity) > mMinimumVelocity) {
                        // Negated so that a finger flicked upward gives a positive,
                        // downward-scrolling velocity, matching the sign of dy.
                        flingWithNestedDispatch(-initialVelocity)
                    }
                }
                mActivePointerId = INVALID_POINTER
                endDrag()
            }
        }
        vtev.recycle()
        return true
    }

    /**
     * Ends only the touch-type nested scroll; a fling started on up keeps its own non-touch one.
     */
    private fun endDrag() {
        mIsBeingDragged = false
        recycleVelocityTracker()
        stopNestedScroll(ViewCompat.TYPE_TOUCH)
    }

    /**
     * If the parent takes the whole fling in pre-fling nothing else happens; otherwise the parent
     * is told this view did not consume it and the scroller runs.
     */
    private fun flingWithNestedDispatch(velocityY: Int) {
        if (!dispatchNestedPreFling(0f, velocityY.toFloat())) {
            dispatchNestedFling(0f, velocityY.toFloat(), false)
            fling(velocityY)
        }
    }

    /**
     * Works only when there are children; the Y bounds of Integer.MIN_VALUE and Integer.MAX_VALUE
     * let the fling end only by slowing down, and X stays fixed.
     */
    fun fling(velocityY: Int) {
        if (childCount > 0) {
            startNestedScroll(View.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)
            mScroller.fling(
                    scrollX,
                    scrollY, // start
                    0,
                    velocityY, // velocities
                    0, 0, // x
                    Integer.MIN_VALUE, Integer.MAX_VALUE, // y
                    0, 0
            ) // over-scroll

            mLastScrollerY = scrollY
            // Schedules computeScroll for the next frame.
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * This and the following overrides pass straight to the helper; the forms without a type act
     * as the touch type.
     */
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        mChildHelper.setNestedScrollingEnabled(enabled)
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return mChildHelper.isNestedScrollingEnabled
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        return mChildHelper.startNestedScroll(axes, type)
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return mChildHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll(type: Int) {
        mChildHelper.stopNestedScroll(type)
    }

    override fun stopNestedScroll() {
        mChildHelper.stopNestedScroll()
    }

    override fun hasNestedScrollingParent(type: Int): Boolean {
        return mChildHelper.hasNestedScrollingParent(type)
    }

    override fun hasNestedScrollingParent(): Boolean {
        return mChildHelper.hasNestedScrollingParent()
    }

    override fun dispatchNestedScroll(
            dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int,
            dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int
    ): Boolean {
        return mChildHelper.dispatchNestedScroll(
                dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow,
                type
        )
    }

    override fun dispatchNestedScroll(
            dxConsumed: Int,
            dyConsumed: Int,
            dxUnconsumed: Int,
            dyUnconsumed: Int,
            offsetInWindow: IntArray?
    ): Boolean {
        return mChildHelper.dispatchNestedScroll(
                dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow
        )
    }

    override fun dispatchNestedPreScroll(
            dx: Int,
            dy: Int,
            consumed: IntArray?,
            offsetInWindow: IntArray?,
            type: Int
    ): Boolean {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
    }

    override fun dispatchNestedPreScroll(
            dx: Int,
            dy: Int,
            consumed: IntArray?,
            offsetInWindow: IntArray?
    ): Boolean {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedFling(
            velocityX: Float,
            velocityY: Float,
            consumed: Boolean
    ): Boolean {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    /**
     * Reused scratch arrays filled in by the helper's dispatch calls, so no arrays are allocated
     * per event.
     */
    private var mScrollOffset = IntArray(2)
    private var mScrollConsumed = IntArray(2)

    /**
     * velocity
     */
    private var mVelocityTracker: VelocityTracker? = null

    /**
     * Id of the pointer whose moves are followed, or INVALID_POINTER between gestures.
     */
    private var mActivePointerId = INVALID_POINTER

    private fun initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain()
        }
    }

    private fun recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker?.recycle()
            mVelocityTracker = null
        }
    }

    /**
     * Example: with the previous scroller Y at 100 and currY at 140, dy is 40; if the parent
     * pre-consumes 15, the remaining 25 goes to it as unconsumed scroll.
     */
    override fun computeScroll() {
        super.computeScroll()
        val canScroll = mScroller.computeScrollOffset()
        if (canScroll) {
            val y = mScroller.currY

            var dy = y - mLastScrollerY

            if (dispatchNestedPreScroll(0, dy, mScrollConsumed, null, ViewCompat.TYPE_NON_TOUCH)) {
                dy -= mScrollConsumed[1]
            }
            if (dy != 0) {
                val oldY = scrollY
                val restY = oldY - scrollY

                dispatchNestedScroll(0, restY, 0, dy - restY, null, ViewCompat.TYPE_NON_TOUCH)
            }

            mLastScrollerY = y

            ViewCompat.postInvalidateOnAnimation(this)
        } else {
            // The fling has ended, so the non-touch nested scroll it started is closed.
            if (hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
                stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
            }

            mLastScrollerY = 0
        }
    }
}
