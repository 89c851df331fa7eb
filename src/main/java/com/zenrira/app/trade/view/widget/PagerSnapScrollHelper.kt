/*
 * Makes a RecyclerView snap one page per fling like PagerSnapHelper, but keeps the RecyclerView
 * passed at attach time for its own scroller and target logic. On a fling, findTargetSnapPosition
 * takes the base target and moves it one position further for a forward fling when more than two
 * children are attached. The scroller from createScroller then eases the target view into its
 * snapped place. attachToRecyclerView must run first: without it createScroller returns null and
 * the target is never shifted.
 */
package com.zenrira.app.trade.view.widget

import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.View

import com.zenrira.log.LogProxy

class PagerSnapScrollHelper : PagerSnapHelper() {
    /**
     * Null before attach or after attaching null; both later methods check it before use.
     */
    private var recyclerView: RecyclerView? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun createScroller(layoutManager: RecyclerView.LayoutManager?): RecyclerView.SmoothScroller? {
        // Only layout managers that can report a scroll direction get a scroller; otherwise null
        // is returned.
        val scroller: RecyclerView.SmoothScroller? = if (layoutManager is RecyclerView.SmoothScroller.ScrollVectorProvider && recyclerView != null) {
            object : LinearSmoothScroller(recyclerView!!.context) {
                override fun onTargetFound(targetView: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
                    super.onTargetFound(targetView, state, action)
                    recyclerView?.layoutManager?.let {
                        // The distance uses the same snap rule as a resting snap, so the animation
                        // ends aligned; a target 300 px to the right gives dx 300, dy 0, and the
                        // time is taken from 300.
                        val distance = calculateDistanceToFinalSnap(recyclerView!!.layoutManager!!, targetView)!!
                        val dx = distance[0]
                        val dy = distance[1]
                        val time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)))
                        // A zero distance gives zero time, so the update is skipped and the action
                        // keeps what super set.
                        if (time > 0) {
                            action.update(dx, dy, time, mDecelerateInterpolator)
                        }
                    }
                }

                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                    return super.calculateSpeedPerPixel(displayMetrics)
                }
            }
        } else
            null
        return scroller
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager?, velocityX: Int, velocityY: Int): Int {
        var snapPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)

        //向前滑动且子项多于2个时，目标位置后移一位
        val forwardDirection: Boolean = if (layoutManager != null && layoutManager.canScrollHorizontally()) {
            velocityX > 0
        } else {
            velocityY > 0
        }
        // childCount counts views currently attached, not adapter items, and is 0 when nothing is
        // attached.
        val clipScrollPosition = recyclerView?.childCount ?: 0
        // Example: base target 4, horizontal list, velocityX 1200, 3 children attached gives 5; a
        // backward fling or 2 children keeps 4.
        if (forwardDirection && clipScrollPosition > 2) {
            snapPos += 1
        }

        LogProxy.instant().info("滑动 -- 位置 -- $snapPos")

        return snapPos
    }
}
