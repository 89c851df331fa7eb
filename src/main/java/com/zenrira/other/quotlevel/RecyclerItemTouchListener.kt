/*
 * Watches every touch event in a RecyclerView and turns taps on its children into onItemClick
 * calls, which subclasses override. Each event goes first to a GestureDetector and then to the
 * inner listener's handleTouchEvent. The inner listener records the child under the finger on
 * down, highlights it on show-press, and clears it on scroll, fling or cancel. A click comes
 * either from a normal tap-up or from lifting after a long press. A scroll listener also clears
 * the press when the list starts moving.
 */
package com.zenrira.other.quotlevel

import android.support.v4.view.GestureDetectorCompat
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/*
  RecyclerView.OnItemTouchListener that feeds touch events to a gesture listener,
  which marks the touched item as pressed and reports item clicks through onItemClick
 */

open class RecyclerItemTouchListener(recyclerView: RecyclerView) : RecyclerView.OnItemTouchListener {

    private val gestureListenerLazy = lazy { ItemTouchGestureListener(recyclerView, this) }
    private val mItemTouchHelperGestureListener by gestureListenerLazy
    private val gestureDetector = GestureDetectorCompat(recyclerView.context, mItemTouchHelperGestureListener)

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any dragging or settling state reuses onScroll with null events to clear the
                // highlight and the long-press flag.
                if (newState != RecyclerView.SCROLL_STATE_IDLE)
                    mItemTouchHelperGestureListener.onScroll(null, null, 0f, 0f)
            }
        })
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        //NO-OP
    }

    override fun onTouchEvent(rv: RecyclerView?, e: MotionEvent?) {
        gestureDetector.onTouchEvent(e)
        mItemTouchHelperGestureListener.handleTouchEvent(e)

    }

    /**
     * Returning false leaves the gesture to the RecyclerView and its children, so events are only
     * observed here.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView?, e: MotionEvent?): Boolean {
        gestureDetector.onTouchEvent(e)
        mItemTouchHelperGestureListener.handleTouchEvent(e)
        return false
    }

    open fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?) {
        //Empty Body
    }

    class ItemTouchGestureListener(private var recyclerView: RecyclerView, private var itemTouchListener: RecyclerItemTouchListener) : GestureDetector.SimpleOnGestureListener() {

        private var pressedView: View? = null

        private var downX: Float = 0f
        private var downY: Float = 0f
        private var longPressed = false

        override fun onDown(e: MotionEvent?): Boolean {

            e?.let {
                downX = e.x
                downY = e.y

                // This is null when the touch lands outside any child, and then no click is
                // reported.
                pressedView = recyclerView.findChildViewUnder(it.x, it.y)

            }
            return super.onDown(e)
        }

        /**
         * GestureDetector sends no onSingleTapUp once a long press has fired, so this flag lets
         * handleTouchEvent deliver the click on lift.
         */
        override fun onLongPress(e: MotionEvent?) {
            longPressed = true

        }

        override fun onShowPress(e: MotionEvent?) {

            pressedView?.isPressed = true
        }

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            pressedView?.isPressed = false
            // This returns true when a child was hit; otherwise it defers to the default result.
            return pressedView?.let {
                val childViewHolder = recyclerView.getChildViewHolder(it)
                itemTouchListener.onItemClick(it, childViewHolder)
                true
            } ?: super.onSingleTapUp(e)
        }

        /**
         * Clearing both states here means a drag that began on an item never ends as a click.
         */
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            longPressed = false
            pressedView?.isPressed = false

            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            longPressed = false
            pressedView?.isPressed = false
            return super.onFling(e1, e2, velocityX, velocityY)
        }

        /**
         * This runs after the detector has seen the same event. Example: hold an item past the
         * long-press timeout, then lift, and ACTION_UP here calls onSingleTapUp, which reports the
         * click.
         */
        fun handleTouchEvent(event: MotionEvent?) {

            when (event?.action) {
                MotionEvent.ACTION_UP -> {
                    if (longPressed) {
                        longPressed = false
                        onSingleTapUp(event)
                    }

                }
                MotionEvent.ACTION_CANCEL -> {
                    longPressed = false
                    pressedView?.isPressed = false
                }
            }
        }

    }

}
