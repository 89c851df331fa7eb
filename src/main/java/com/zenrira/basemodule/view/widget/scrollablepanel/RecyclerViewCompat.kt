/*
 * A RecyclerView that intercepts a move only along an axis its layout manager can scroll, leaving
 * crosswise swipes to its children, and that manages a sticky row view. initScrollListener must be
 * called before scroll deltas reach handleScroll, which needs an AbstractPanelStickyAdapter and a
 * LinearLayoutManager or returns at once. Scrolling up to the sticky position notifies
 * stickyViewCallback and then puts the pre-sticky view back into its empty StickyViewHolder row.
 * Scrolling down past it only reports onAddSticky while the view still sits in its row, leaving
 * the move to the callback.
 */
package com.zenrira.basemodule.view.widget.scrollablepanel

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import com.zenrira.appframework.utils.ViewUtil
import com.zenrira.basemodule.view.widget.StickyViewHolder
import com.zenrira.log.LogProxy
import kotlin.math.abs
import kotlin.math.roundToInt

class RecyclerViewCompat @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RecyclerView(context, attrs, defStyleAttr) {
    private var lastX = 0
    private var lastY = 0
    /**
     * Identifies the pointer whose moves are measured; the latest down or pointer-down replaces
     * it.
     */
    private var scrollPointerId = INVALID_POINTER
    var stickyViewCallback: StickyViewCallback? = null

    val sparseArraySticky: SparseArray<View> by lazy { SparseArray<View>() }

    companion object {
        const val INVALID_POINTER = -1
    }

    @Suppress("USELESS_NULLABLE_CHECK")
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        if (e == null) {
            return false
        }
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scrollPointerId = e.getPointerId(0)
                lastX = (e.x + 0.5f).roundToInt()
                lastY = (e.y + 0.5f).roundToInt()
                // A new touch halts any running fling before gesture detection starts.
                stopScroll()
                return super.onInterceptTouchEvent(e)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                scrollPointerId = e.getPointerId(e.actionIndex)
                lastX = (e.getX(e.actionIndex) + 0.5f).roundToInt()
                lastY = (e.getY(e.actionIndex) + 0.5f).roundToInt()
                stopScroll()
                return super.onInterceptTouchEvent(e)
            }
            MotionEvent.ACTION_MOVE -> {
                val index = e.findPointerIndex(scrollPointerId)
                // If the tracked pointer is no longer in the event, the move is not intercepted.
                if (index < 0) {
                    return false
                }
                val nextX = (e.getX(index) + 0.5f).roundToInt()
                val nextY = (e.getY(index) + 0.5f).roundToInt()
                // Once dragging, this branch is skipped and the base class decides, so an active
                // drag keeps being intercepted.
                if (scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    val dx = nextX - lastX
                    val dy = nextY - lastY
                    // For a vertical manager, a move with dx=12 and dy=5 gives false, so the
                    // horizontal swipe stays with the child. Because lastX and lastY update on
                    // every move, each event is judged by its own step, not the total since the
                    // down.
                    val startScroll =
                        (layoutManager?.canScrollHorizontally() == true && abs(dx) > abs(
                            dy
                        )) || (layoutManager?.canScrollVertically() == true && abs(
                            dy
                        ) > abs(dx))
                    lastX = nextX
                    lastY = nextY
                    return startScroll && super.onInterceptTouchEvent(e)
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    fun initScrollListener() {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    handleScroll(dy, recyclerView)
                }
            }
        })
    }

    fun handleScroll(dy: Int, recyclerView: RecyclerView) {
        val stickyAdapter: AbstractPanelStickyAdapter<*> =
            recyclerView.adapter as? AbstractPanelStickyAdapter<*> ?: return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstCompletelyVisibleItemPosition =
            layoutManager.findFirstCompletelyVisibleItemPosition()
        // dy<0 means scrolling back toward the top. With headerLayoutCount=1 and stickyPosition=3,
        // a first fully visible position of 4 gives 4-1=3 <= 3 and enters this branch.
        if (firstCompletelyVisibleItemPosition - stickyAdapter.headerLayoutCount <= stickyAdapter.stickyPosition && dy < 0) {
            val stickyView =
                stickyAdapter.sparseArrayPreSticky[stickyAdapter.stickyPosition] as View?
            if (stickyView != null) {
                val holderLeaf =
                    recyclerView.findViewHolderForAdapterPosition(
                        stickyAdapter.stickyPosition + stickyAdapter.headerLayoutCount
                    )
                val holder = holderLeaf?.itemView
                // Acts only when the row is empty and the view lives elsewhere, that is, while it
                // is shown as sticky outside the list.
                if (holder is StickyViewHolder && holder.childCount == 0 && stickyView.parent !is StickyViewHolder) {
                    LogProxy.instant().info(">>>>>>removeSticky FirstCompletelyVisible $firstCompletelyVisibleItemPosition ")
                    stickyViewCallback?.onRemoveSticky(
                        firstCompletelyVisibleItemPosition,
                        holder,
                        stickyView
                    )
                    // Deferred past the current scroll pass. The parent is checked again because
                    // the callback or other code may have moved the view in the meantime.
                    recyclerView.post {
                        try {
                            if (stickyView.parent != null && stickyView.parent !is StickyViewHolder) {
                                LogProxy.instant().info(">>>>>>removeSticky indeed")
                                ViewUtil.removeSelfFromParent(stickyView)
                                holder.addView(stickyView)
                            }
                        } catch (e: Exception) {

                        }
                    }


                }
            }
        }
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        // dy>0 means scrolling down. The same numbers with a first visible position of 4 or more
        // reach this branch.
        if (firstVisiblePosition - stickyAdapter.headerLayoutCount >= stickyAdapter.stickyPosition && dy > 0) {
            val stickyView =
                stickyAdapter.sparseArrayPreSticky[stickyAdapter.stickyPosition] as View?
            if (stickyView?.parent is StickyViewHolder) {
                LogProxy.instant().info(">>>>>>addSticky firstVisiblePosition $firstVisiblePosition ")
                stickyViewCallback?.onAddSticky(stickyAdapter.stickyPosition, stickyView)
            }
        }
    }

    /**
     * Both hooks default to doing nothing; subclasses override the ones they need.
     */
    open class StickyViewCallback {

        open fun onAddSticky(position: Int, view: View?) {
        }

        open fun onRemoveSticky(position: Int, holder: StickyViewHolder?, view: View?) {

        }

    }
}
