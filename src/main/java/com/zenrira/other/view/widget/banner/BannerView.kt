/*
 * Shows an auto-scrolling horizontal banner: a MarqueeRecyclerView of pages with a row of
 * indicator dots layered above it in the same frame. Callers set a LoopBannerAdapter and then call
 * initStartPosition, which moves the list to a middle position aligned to the first item. Page
 * changes arrive by two paths, a finished swipe through the scroll listener and a timed marquee
 * step through mScrollCallback, and both go through updatePosition. That method keeps the previous
 * and current adapter positions and maps each to a dot index with toRealPosition, so only the dot
 * for the shown item stays selected.
 */
package com.zenrira.other.view.widget.banner

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.zenrira.other.view.widget.MarqueeRecyclerView
import com.zenrira.user.R
import org.jetbrains.anko.dip

class BannerView(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet) {
    private val indicatorLayoutLazy = lazy { LinearLayout(context) }
    val mIndicatorLayout: LinearLayout by indicatorLayoutLazy

    private val recyclerViewLazy = lazy { MarqueeRecyclerView(context) }
    val mRecyclerView by recyclerViewLazy

    private var adapter: LoopBannerAdapter<*, *>? = null

    private var indicatorGravity = Gravity.BOTTOM.or(Gravity.CENTER_HORIZONTAL)
    private var indicatorDrawable = R.drawable.user_selector_indicator_point

    /**
     * Stays -1 until the first page change; toRealPosition(-1) gives -1 and getChildAt(-1) returns
     * null, so no dot is cleared.
     */
    private var lastPosition = -1
    /**
     * Adapter position of the shown page, starting mid-range at 1073741823 so the list can move
     * far backwards or forwards before reaching either end.
     */
    private var currentPosition = Integer.MAX_VALUE / 2

    init {
        initRecyclerView()

        mIndicatorLayout.apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = indicatorGravity
            setPadding(0, 0, 0, context.dip(9))
        }
        addView(mIndicatorLayout)
        // Runs once, after the first layout when width is known, so each marquee step scrolls by
        // exactly one page width.
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                removeOnLayoutChangeListener(this)
                mRecyclerView.mScrollDistance = width
            }
        })
    }

    fun setAdapter(adapter: LoopBannerAdapter<*, *>) {
        this.adapter = adapter
        mRecyclerView.adapter = adapter
    }

    /**
     * 更新当前的指示器
     */
    fun updateIndicators(selectPosition: Int) {
        val count = adapter?.data?.size ?: 0

        if (count <= 1) {
            mIndicatorLayout.removeAllViews()
            return
        }

        val childCount = mIndicatorLayout.childCount
        // When the dot count already matches, the selection is left as it is;
        // updateIndicatorSelection handles later changes.
        if (count == childCount)
            return

        if (count > childCount) {
            // 添加指示器
            val margin = context.dip(5)
            for (i in 0 until count - childCount) {
                val indicator = getIndicatorView()
                // Only dots after the first get a 5dp left gap, so the row has no leading space.
                if (mIndicatorLayout.childCount != 0)
                    (indicator.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = margin

                mIndicatorLayout.addView(indicator)
            }
        } else if (count < childCount) {
            for (i in 0 until childCount - count) {
                mIndicatorLayout.removeViewAt(0)
            }
        }

        for (i in 0 until mIndicatorLayout.childCount) {
            mIndicatorLayout.getChildAt(i).isSelected = i == selectPosition
        }
    }

    private fun updateIndicatorSelection(){
        if (adapter == null) return
        mIndicatorLayout.getChildAt(adapter!!.toRealPosition(lastPosition))?.isSelected = false
        mIndicatorLayout.getChildAt(adapter!!.toRealPosition(currentPosition))?.isSelected = true
    }

    private fun getIndicatorView(): AppCompatImageView {
        val indicator = AppCompatImageView(context)
        indicator.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        indicator.setBackgroundResource(indicatorDrawable)
        return indicator
    }

    private fun updatePosition(newPosition: Int) {
        if (newPosition < 0)
            return
        lastPosition = currentPosition
        currentPosition = newPosition
        updateIndicatorSelection()
    }

    fun initStartPosition(){
        // Example: with two items the looping count is 2147483647 and startPosition is 1073741823,
        // whose real index is 1, so currentPosition becomes 1073741822, a middle position showing
        // item 0. With no adapter the result is 1.
        val startPosition = (adapter?.itemCount?:2) / 2
        currentPosition = startPosition - (adapter?.toRealPosition(startPosition)?:0)
        mRecyclerView.mStartPosition = currentPosition
        updateIndicators(0)
        mRecyclerView.scrollToStartPosition()
    }

    private fun initRecyclerView() {
        mRecyclerView.apply {
            layoutParams = RecyclerView.LayoutParams(-1, -1)
            val layoutManager = LinearLayoutManager(this@BannerView.context, RecyclerView.HORIZONTAL, false)
            this.layoutManager = layoutManager
            setScrollTypeWithSnap(2)
            this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val startPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                        // Acts only when exactly one page is fully visible, so partly scrolled
                        // positions are ignored.
                        if (startPosition == layoutManager.findLastCompletelyVisibleItemPosition() && startPosition >= 0) /*完全显示了才做处理*/ {
                            updatePosition(startPosition)
                        }
                    }
                }
            })
            this.mIntervalTime = 3000
            this.mScrollCallback = { _, isReset ->
                this.postDelayed({
                    if (isReset) {
                        updatePosition(mRecyclerView.mStartPosition)
                    } else {
                        updatePosition(currentPosition + 1)
                    }
                }, 150)
                null
            }
        }

        addView(mRecyclerView)
    }

}
