/*
 * A dialog of balance cards for one account, read from fragment arguments, that snaps one card at
 * a time and shows the card that was selected when it opened. initLayout reads the account and the
 * start position, registers the detail observer and then builds the list. When a scroll comes to
 * rest on a single fully visible card, that position becomes mSelectPosition. The detail for it is
 * requested, and only its chart child fragment keeps its subscription. Detail updates redraw a
 * card only while the list is idle and the update is for the selected position.
 */
package com.zenrira.app.trade.view.fragment

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.app.trade.R
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.view.adapter.BalanceCardAdapter
import com.zenrira.app.trade.view.widget.PagerSnapScrollHelper
import com.zenrira.app.trade.view.widget.RecyclerViewDialog
import com.zenrira.app.trade.viewmodel.BalanceListViewModel
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.log.LogProxy
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 余额详情卡片
 */
class BalanceCardFragment : RecyclerViewDialog<BalanceListViewModel>() {
    private var mAccount: TradeAccount? = null
    /**
     * Starts from the arguments, changes on each settled scroll, and is read by
     * getSelectedPosition and by the detail observer.
     */
    private var mSelectPosition: Int = 0
    private var mAdapter: BalanceCardAdapter? = null

    override fun initLayout(v: View) {
        val args = arguments
        // With no arguments, mAccount stays null and the dialog dismisses itself below.
        args?.let {
            mAccount = args.getSerializable("account") as TradeAccount?
            mSelectPosition = args.getInt(KEY_SELECT_POSITION)
        }
        if (mAccount == null) {
            LogProxy.instant().error("account 为空 ")
            dismiss()
            return
        }
        initObserver()
        initCardRecyclerView()
    }

    private fun initObserver() {
        model.liveDataBalanceDetail.observe(this, object : Observer<Int> {
            override fun onChanged(position: Int?) {
                onPositionChanged(position)
            }

            private fun onPositionChanged(position: Int?) {
                position?.let {
                    // Skips updates during scrolling and updates for positions that are no longer
                    // selected, so a late result does not redraw another card.
                    if (recyclerView?.scrollState == RecyclerView.SCROLL_STATE_IDLE && mSelectPosition == position) {
                        LogProxy.instant().info("更新 -- $position")
                        mAdapter?.notifyItemChanged(position)
                    }
                }
            }
        })
    }

    private fun initCardRecyclerView() {
        // Requires the fragment to be attached to an activity.
        val mContext = activity!!
        //卡片高度
        var height = mContext.resources.getDimensionPixelOffset(R.dimen.trade_balance_card_item_height)
        //露出高度
        mItemVisible = mContext.resources.getDimensionPixelOffset(R.dimen.trade_balance_card_item_visible_height)
        mScreenHeight = mContext.resources.displayMetrics.heightPixels
        //距离边界的距离数
        val recyclerViewPadding = (mScreenHeight - height - mItemVisible * 2) / 2
        // The card height passed to the adapter grows by this padding. For example, with a 1920 px
        // screen, a 400 px card and 100 px visible, the padding is (1920 - 400 - 200) / 2 = 660,
        // the height becomes 1060, and the margin below is (1920 - 1060) / 2 = 430.
        height += recyclerViewPadding
        //recyclerView距离边界的距离
        val recyclerViewMargin = (mScreenHeight - height) / 2
        recyclerView?.clipToPadding = false
        // The two margins plus the enlarged card height add up to mScreenHeight, so one card fills
        // the space between them. Turning clipToPadding off lets the neighbouring cards draw
        // inside the padding.
        recyclerView?.setPadding(0, recyclerViewMargin, 0, recyclerViewMargin)
        val linearLayoutManager = LinearLayoutManager(mContext)
        recyclerView?.layoutManager = linearLayoutManager
        recyclerView?.setHasFixedSize(true)
        // With no item animator, the notifyItemChanged calls from the observer rebind the card
        // without a change animation.
        recyclerView?.itemAnimator = null

        // Attaches the snap helper only when the list has no fling listener yet.
        if (recyclerView?.onFlingListener == null) {
            PagerSnapScrollHelper().attachToRecyclerView(recyclerView)
        }

        mTopY = mItemVisible * 2
        mBottomY = mScreenHeight - mItemVisible * 2
        // With the numbers above, mTopY is 200, mBottomY is 1720 and mSpace is 330.
        mSpace = recyclerViewPadding / 2
        mAdapter = BalanceCardAdapter(model.mBalanceData, this@BalanceCardFragment, mAccount, height)
        mAdapter?.bindToRecyclerView(recyclerView)

        // Prefetches min(size, MAX_PREFETCH_COUNT) holders. For example, 8 cards give 5 holders; 0
        // or 1 card gives none.
        var prefetchCount = model.mBalanceData.size
        if (prefetchCount > MAX_PREFETCH_COUNT) {
            prefetchCount = MAX_PREFETCH_COUNT
        }
        if (prefetchCount > 1) {
            prefetchNormalItem(prefetchCount, mAdapter!!)
        }

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //滑动过程中不更新数据，考虑性能
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //在滑动停下，判断是在那个position了
                    val firstItemComVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                    val lastItemComVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition()

                    //判断第一个完全可见的位置和最后一个完全可见的位置是不是同一个，避免重复调用
                    if (firstItemComVisible >= 0 && firstItemComVisible == lastItemComVisible && firstItemComVisible != mSelectPosition) {
                        model.loadBalanceDetail(mAccount, firstItemComVisible)
                        mSelectPosition = firstItemComVisible
                        // Must run after mSelectPosition is updated, because it looks up the
                        // holder and the balance item at that position.
                        handleTsVisible()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                changeAlphaByScroll(dy)
            }
        })
        // Position 0 is already at the top, so only other positions need a jump before the first
        // load.
        if (mSelectPosition != 0) {
            linearLayoutManager.scrollToPosition(mSelectPosition)
        }
        // The first detail request is made for the start position; the observer then redraws that
        // card if it is still selected when the result arrives.
        model.loadBalanceDetail(mAccount, mSelectPosition)
        mAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            // A tap on any card closes the dialog.
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
               dismiss()
            }

        })
        initSwipe(mAdapter)

        // Posted to the list's message queue so that the alpha pass runs after pending UI work,
        // such as the first layout, rather than before any children exist.
        recyclerView?.post {
            changeAlphaByScroll(1)
        }
        // Forwards all four arguments unchanged to changeAlpha.
        mAlphaChangeCallback = {smallViewAlpha: Float, normalViewAlpha: Float, view: View, viewType: Int -> changeAlpha(smallViewAlpha, normalViewAlpha, view, viewType)}
    }

    /**
     * Any missing piece (the list, the holder, the adapter, the chart fragment, the balance item
     * or its asset id) ends the method without touching any child fragment. Otherwise the selected
     * card's chart gets the new asset id and a live subscription, and every other BaseFragment
     * child is unsubscribed and told it is invisible.
     */
    private fun handleTsVisible() {
        val recyclerView = recyclerView ?: return
        val holder = recyclerView.findViewHolderForAdapterPosition(mSelectPosition) ?: return
        val adapter = mAdapter ?: return
        val fragment = adapter.getChartFragment(holder) ?: return
        val balanceItem = adapter.getBalanceItem(mSelectPosition) ?: return
        val assetId = balanceItem.assetId ?: return
        val fragments = childFragmentManager.fragments
        for (fragment1 in fragments) {
            if (fragment1 is BaseFragment<*>) {
                //改变当前请求
                if (fragment1 == fragment) {
                    ModuleImpl.changeTsChartAssetId(assetId, fragment1, false)
                    ModuleImpl.setTsChartSubscribeEnable(true, fragment1)
                } else {
                    ModuleImpl.setTsChartSubscribeEnable(false, fragment1)
                    fragment1.onInvisible()
                }
            }
        }
    }

    override fun getSelectedPosition(): Int {
        return mSelectPosition
    }

    @SuppressLint("CheckResult")
    private fun prefetchNormalItem(count: Int, adapter: BalanceCardAdapter) {
        // Without a list there is no pool to fill.
        if (recyclerView == null) {
            return
        }
        // Holders are created on the calling thread and put into the shared pool; the chain is bound to
        // this fragment's lifecycle and its result is ignored.
        Observable.just("")
                .compose(RxHelper.bindLifecycle(this))
                .map {
                    val recycledViewPool = recyclerView?.recycledViewPool
                    for (i in 0 until count) {
                        recyclerView?.let {
                            // Each holder is created for view type 1 and put straight into the
                            // list's recycled pool instead of being bound.
                            val holder = adapter.createViewHolder(it, 1)
                            recycledViewPool?.putRecycledView(holder)
                        }
                    }
                }
                .subscribeOn(Schedulers.trampoline())
                .subscribe(NoOpConsumer.INSTANCE)
    }

    /**
     * Discards the Unit that the prefetch map step emits; one shared instance serves every call.
     */
    private class NoOpConsumer : Consumer<Unit> {
        override fun accept(t: Unit) {
        }

        companion object {
            internal val INSTANCE = NoOpConsumer()
        }
    }

    /**
     * Top and bottom cards mirror each other. On a top card the small label and the buttons follow
     * the given alphas while the top label is hidden and the asset name stays opaque. A bottom
     * card swaps these roles, and other view types are left unchanged.
     */
    private fun changeAlpha(smallViewAlpha: Float, normalViewAlpha: Float, view: View, viewType: Int) {
        if (viewType == VIEW_TYPE_TOP) {
            view.findViewById<View>(R.id.tvBottomLabel).alpha = smallViewAlpha
            view.findViewById<View>(R.id.llButtons).alpha = normalViewAlpha
            //大
            view.findViewById<View>(R.id.tvTopLabel).alpha = 0f
            view.findViewById<View>(R.id.tvAssetName).alpha = 1f

        } else if (viewType == VIEW_TYPE_BOTTOM) {
            view.findViewById<View>(R.id.tvTopLabel).alpha = smallViewAlpha
            view.findViewById<View>(R.id.tvAssetName).alpha = normalViewAlpha
            //小
            view.findViewById<View>(R.id.tvBottomLabel).alpha = 0f
            view.findViewById<View>(R.id.llButtons).alpha = 1f
        }
    }

    companion object {
        private const val KEY_SELECT_POSITION = "select_position"
        private const val MAX_PREFETCH_COUNT = 5

        /**
         * The account may be null; initLayout then dismisses the dialog. The "account" key must
         * match the one read in initLayout.
         */
        fun newInstance(account: TradeAccount?, position: Int): BalanceCardFragment {
            val fragment = BalanceCardFragment()
            val args = Bundle()
            args.putSerializable("account", account)
            args.putInt(KEY_SELECT_POSITION, position)
            fragment.arguments = args
            return fragment
        }
    }
}
