/*
 * Shows a dialog listing capital cards from CapitalListViewModel in a vertical RecyclerView that
 * snaps one card at a time. The arguments carry the account, broker and channel ids plus the
 * starting index. initLayout reads them, and initCardRecyclerView then sizes and pads the list,
 * builds the adapter, prefetches holders, attaches snapping and scrolls to the selection. A scroll
 * listener keeps mSelectPosition in step with the single fully visible card, and
 * getSelectedPosition reports it to the dialog base. Tapping any card dismisses the dialog.
 */
package com.zenrira.app.trade.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrira.app.trade.R
import com.zenrira.app.trade.view.adapter.CapitalCardAdapter
import com.zenrira.app.trade.view.widget.PagerSnapScrollHelper
import com.zenrira.app.trade.view.widget.RecyclerViewDialog
import com.zenrira.app.trade.viewmodel.CapitalListViewModel
import com.zenrira.basemodule.helper.RxHelper
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * 资金卡片弹出框
 *
 */
class CapitalCardFragment : RecyclerViewDialog<CapitalListViewModel>() {
    companion object {
        private val KEY_SELECT_POSITION = "select_position"
        /**
         * Upper bound on how many card holders prefetchNormalItem creates ahead of time.
         */
        private val MAX_PREFETCH_COUNT = 5

        fun newInstance(
                accountId: String,
                brkId: String,
                channelId: String,
                selectPosition: Int
        ) =
                CapitalCardFragment().apply {
                    arguments = Bundle().apply {
                        putString("account_id", accountId)
                        putString("brk_id", brkId)
                        putInt(KEY_SELECT_POSITION, selectPosition)
                        putString("channel_id", channelId)
                    }
                }
    }

    private var mAccountId: String = ""

    private var mBrkId: String = ""

    private var mChannelId: String = ""

    override fun initLayout(view: View) {
        arguments?.let {
            mAccountId = it.getString("account_id")
            mBrkId = it.getString("brk_id")
            mChannelId = it.getString("channel_id")
            // Bundle.getInt returns 0 when the key is absent, so the selection then starts at the
            // first card.
            mSelectPosition = it.getInt(KEY_SELECT_POSITION)
        }
        initCardRecyclerView()
    }

    private fun initCardRecyclerView() {
        val layoutManager = LinearLayoutManager(activity!!)
        recyclerView?.setLayoutManager(layoutManager)

        // 上下留白，使当前卡片居中显示
        val itemHeight = resources.getDimensionPixelOffset(R.dimen.trade_capital_item_height)
        val visibleHeight = resources.getDimensionPixelOffset(R.dimen.trade_capital_item_visible_height)
        val containerHeight = activity!!.resources.displayMetrics.heightPixels
        // Example: itemHeight 200, visibleHeight 50 and a 1000 px screen give cardHeight 200 +
        // (1000 - 200 - 100) / 2 = 550 and paddingOffset (1000 - 550) / 2 = 225. This lets even
        // the first or last card sit centred.
        val cardHeight = itemHeight + (containerHeight - itemHeight - visibleHeight * 2) / 2
        val paddingOffset = (containerHeight - cardHeight) / 2

        // With clipToPadding off, cards scroll into and draw over the padded margins instead of
        // being cut at the padding edge.
        recyclerView?.setClipToPadding(false)
        recyclerView?.setPadding(0, paddingOffset, 0, paddingOffset)
        val adapter = CapitalCardAdapter(model.capitalList, mAccountId, mBrkId, mChannelId, cardHeight, this)
        recyclerView?.setAdapter(adapter)

        // The prefetch count is the list size capped at MAX_PREFETCH_COUNT. With one card or none,
        // nothing is prefetched.
        var maxPrefetchCount = model.capitalList.size
        if (maxPrefetchCount > MAX_PREFETCH_COUNT) {
            maxPrefetchCount = MAX_PREFETCH_COUNT
        }
        if (maxPrefetchCount > 1) {
            prefetchNormalItem(maxPrefetchCount, adapter)
        }
        // The snap helper is attached only when no fling listener is already set on the list.
        if (recyclerView?.onFlingListener == null) {
            PagerSnapScrollHelper().attachToRecyclerView(recyclerView)
        }

        // The list already starts at position 0, so a scroll is needed only for other indices.
        if (mSelectPosition != 0) {
            recyclerView?.scrollToPosition(mSelectPosition)
        }

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The selection changes only once scrolling stops with exactly one card fully
                    // visible. Two cards or none (-1) leave it as it was.
                    val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                    val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                    if (firstVisibleItem >= 0 && firstVisibleItem == lastVisibleItem
                            && firstVisibleItem != mSelectPosition) {
                        mSelectPosition = firstVisibleItem
                    }
                }
            }
        })

        // Any card tap simply closes the dialog. The chosen index is whatever mSelectPosition
        // holds, not the tapped position.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            dismiss()
        }
        initSwipe(adapter)
    }

    @SuppressLint("CheckResult")
    private fun prefetchNormalItem(maxPrefetchCount: Int, adapter: CapitalCardAdapter) {
        if (recyclerView == null) {
            return
        }
        // 预先创建卡片放入回收池
        Observable.just("")
                .compose(RxHelper.bindLifecycle(this))
                .map {
                    // Creates view type 1 holders on the calling thread and stops when the view is gone,
                    // so early swipes reuse pooled cards.
                    val pool = recyclerView?.getRecycledViewPool()
                    for (index in 0 until maxPrefetchCount) {
                        if (recyclerView != null) {
                            // Pooled holders are made with view type 1, so only items of that type
                            // can reuse them.
                            val viewHolder = adapter.createViewHolder(recyclerView!!, 1)
                            pool?.putRecycledView(viewHolder)
                        }
                    }
                }
                .subscribeOn(Schedulers.trampoline())
                .subscribe({ }, { })
    }

    /**
     * Index of the centred card. It is set from the arguments and then updated by the scroll
     * listener.
     */
    private var mSelectPosition = 0

    /**
     * Exposes the current centred index to the RecyclerViewDialog base.
     */
    override fun getSelectedPosition(): Int {
        return mSelectPosition
    }
}
