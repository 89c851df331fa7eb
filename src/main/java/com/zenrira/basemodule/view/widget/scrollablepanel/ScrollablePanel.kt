/*
 * Lays out a fixed first header cell, a horizontally scrolling strip of the other header cells and
 * a vertical RecyclerView for the content rows, all inflated from one layout. setAdapter fills the
 * headers from the adapter, gives the adapter a reference back to this panel and then attaches it
 * to the list. Each title cell gets a click listener that reports its column position and the
 * previously clicked cell through the adapter.
 */
package com.zenrira.basemodule.view.widget.scrollablepanel

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.zenrira.basemodule.R

class ScrollablePanel @JvmOverloads constructor(
        mContext: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(mContext, attrs, defStyle) {
    val mScvHeader: HorizontalScrollViewCompat
    private val mFlFirstItem: ScrollItemLayout
    private val mRvContentVertical: RecyclerView
    /**
     * A value of -1 means no background; only ids above zero are applied, and only once at
     * construction.
     */
    var itemBackgroundResource = -1

    /**
     * Created once per panel on first use and handed to the header scroll view only when the
     * adapter supplies other header items.
     */
    internal val scrollerCache: ScrollerCache by lazy {
        ScrollerCache()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.bm_widget_scrollable_panel, this, true)
        mScvHeader = findViewById(R.id.hsv_header_other_items)
        mFlFirstItem = findViewById(R.id.ll_first_item)
        mFlFirstItem.setScrollView(mScvHeader)
        mRvContentVertical = findViewById(R.id.rv_content)
        mRvContentVertical.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mRvContentVertical.setHasFixedSize(true)
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.bm_scrollablePanel)
            itemBackgroundResource = ta.getResourceId(R.styleable.bm_scrollablePanel_bm_item_background, -1)
            ta.recycle()
        }
        if (itemBackgroundResource > 0) {
            mFlFirstItem.setBackgroundResource(itemBackgroundResource)
        }
    }

    fun getRecyclerView(): RecyclerView {
        return mRvContentVertical
    }

    /**
     * The adapter's panel reference is set before the RecyclerView receives the adapter.
     */
    fun setAdapter(panelAdapter: AbstractPanelAdapter<*>) {
        setupHeaderView(panelAdapter)
        panelAdapter.scrollablePanel = this
        mRvContentVertical.adapter = panelAdapter
    }

    private fun setupHeaderView(adapter: AbstractPanelAdapter<*>) {
        // headerView
        adapter.headerFirstItemView?.let {
            mFlFirstItem.addView(it)
            adapter.headerOtherItemsView?.run {
                mScvHeader.visibility = View.VISIBLE
                mScvHeader.addView(this)
                mScvHeader.scrollerCache = scrollerCache

            } ?: kotlin.run {
                mScvHeader.visibility = View.GONE
            }

            adapter.resetHorizontalScrollView(mScvHeader)
            adapter.onCreateHeaderView(mFlFirstItem, findViewById(R.id.flRoot))
        }

        //title
        setupTitleItemClickListener(mFlFirstItem, 0, adapter)
        // Positions start at 1 after the first cell and restart for each ViewGroup child. For
        // example, one row with three cells gives 1, 2 and 3. Children that are not ViewGroups are
        // skipped.
        for (i in 0 until mScvHeader.childCount) {
            mScvHeader.getChildAt(i)?.let { child ->
                if (child is ViewGroup) {
                    var j = 0
                    while (j < child.childCount) {
                        setupTitleItemClickListener(child.getChildAt(j), j + 1, adapter)
                        ++j
                    }
                }
            }
        }
    }

    private fun setupTitleItemClickListener(titleItem: View, i: Int, panelAdapter: AbstractPanelAdapter<*>) {
        titleItem.setOnClickListener {
            panelAdapter.onTitleClickListener?.run {
                // Reports the view clicked before this one, then records this one; the view id is
                // passed widened to Long.
                onTitleClick(titleItem, panelAdapter.lastClickView, i, titleItem.id.toLong())
            }
            // Updated even when no title listener is set.
            panelAdapter.lastClickView = titleItem
        }
    }
}
