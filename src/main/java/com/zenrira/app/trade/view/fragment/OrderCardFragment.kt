/*
 * Shows a trade account's orders as a vertically snapping stack of cards inside a dialog, where
 * one card at a time is selected and the view model loads its detail. initLayout reads the account
 * and starting position from the arguments, then wires the observers and builds the list; without
 * an account the dialog closes before either step. mSelectPosition is the shared state: the scroll
 * listener, the "modify_order" broadcast, a successful cancel and the detail observer all read or
 * update it, and each reload calls fetchOrderDetail for that position. Card spacing and fading use
 * inherited fields computed from the screen height.
 */
package com.zenrira.app.trade.view.fragment

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.app.trade.R
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.view.adapter.OrderCardAdapter
import com.zenrira.app.trade.view.widget.PagerSnapScrollHelper
import com.zenrira.app.trade.view.widget.RecyclerViewDialog
import com.zenrira.app.trade.viewmodel.OrderListViewModel
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.log.LogProxy
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast

class OrderCardFragment : RecyclerViewDialog<OrderListViewModel>() {
    companion object {
        private const val KEY_SELECT_POSITION = "select_position"
        private const val MAX_PREFETCH_COUNT = 5

        /**
         * Both values go into the fragment arguments so they are kept when the fragment is
         * recreated; the "account" key is the same literal that initLayout reads back, so the two
         * must change together.
         */
        fun newInstance(account: TradeAccount?, selectPosition: Int): OrderCardFragment {
            val fragment = OrderCardFragment()
            val args = Bundle()
            args.putSerializable("account", account)
            args.putInt(KEY_SELECT_POSITION, selectPosition)
            fragment.arguments = args
            return fragment
        }

    }

    private var mAccount: TradeAccount? = null
    /**
     * Adapter position of the card currently treated as selected; it starts from the argument and
     * then follows the card the list snaps to.
     */
    private var mSelectPosition: Int = 0

    private var mAdapter: OrderCardAdapter? = null

    /**
     * Lazy, so registration and unregistration use the same receiver instance; any "modify_order"
     * local broadcast reloads the detail of whichever card is selected at that moment.
     */
    private val receiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                model.fetchOrderDetail(mAccount, mSelectPosition)
            }
        }
    }

    override fun initLayout(view: View) {
        arguments?.let {
            mAccount = it.getSerializable("account") as TradeAccount?
            mSelectPosition = it.getInt(KEY_SELECT_POSITION)
        }
        // Everything below depends on the account, so a missing one logs an error and closes the
        // dialog without registering observers or building the list.
        if (mAccount == null) {
            LogProxy.instant().error("account 为空 ")
            dismiss()
            return
        }
        initObserver()
        initCardRecyclerView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver)
    }

    private fun initObserver() {
        val filter = IntentFilter()
        filter.addAction("modify_order")
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter)

        // The live data carries the position whose detail finished loading; a result for a card
        // the user has already scrolled away from is ignored, and only the matching card is
        // rebound.
        model.updateOrderDetailLiveData.observe(this, Observer {
            if (it != null && mSelectPosition == it) {
                mAdapter?.notifyItemChanged(it)
            }
        })

        model.getCancelWrapper().success.observe(this, Observer {
            if (it != null) {
                // Clearing the value stops the same success from showing another toast when an
                // observer is attached again; the null this emits is skipped by the check above.
                model.getCancelWrapper().success.value = null
                activity.toast(getString(R.string.trade_order_card_operating_success))
                model.fetchOrderDetail(mAccount, mSelectPosition)
            }
        })
    }

    private fun initCardRecyclerView() {
        val itemHeight = resources.getDimensionPixelOffset(R.dimen.trade_order_card_item_height)
        mItemVisible = resources.getDimensionPixelOffset(R.dimen.trade_order_card_item_visible_height)
        mScreenHeight = activity.resources.displayMetrics.heightPixels


        // With a 1920 px screen, a 1000 px card and a 200 px visible strip: space = 1920 - 1000 -
        // 400 = 520, bottomItemHeight = 1000 + 260 = 1260, and bottomPadding = (1920 - 1260) / 2 =
        // 330, which centres a block of bottomItemHeight on the screen.
        val space = mScreenHeight - itemHeight - mItemVisible * 2
        val bottomItemHeight = itemHeight + space / 2
        val bottomPadding = (mScreenHeight - bottomItemHeight) / 2

        // With clipToPadding off, neighbouring cards draw inside the padding instead of being cut
        // at its edge.
        recyclerView?.clipToPadding = false
        recyclerView?.setPadding(0, bottomPadding, 0, bottomPadding)
        //设置LayoutManager，此处是LinearLayoutManager
        val layoutManager =
            LinearLayoutManager(activity)
        recyclerView?.layoutManager = layoutManager

        //设置固定大小
        recyclerView?.setHasFixedSize(true)
        recyclerView?.itemAnimator = null
        // Attached only when no fling listener is set yet, so the snap helper is not installed
        // twice on the same RecyclerView.
        if (recyclerView?.onFlingListener == null) {
            PagerSnapScrollHelper().attachToRecyclerView(recyclerView)
        }


        // With the numbers above, mTopY = 400, mBottomY = 1520 and mSpace = 130; these are
        // inherited fields set from the same dimensions.
        mTopY = mItemVisible * 2
        mBottomY = mScreenHeight - mItemVisible * 2
        mSpace = space / 4

        mAdapter = OrderCardAdapter(model.mOrderList,
            this,
            mAccount,
            bottomItemHeight)

        // Cancel requests go to the view model with this account; the result comes back through
        // the cancel success observer, which reloads the selected card.
        mAdapter?.listener = object : OrderCardAdapter.OnActionListener {
            override fun onAction(orderId: String) {
                model.cancelOrder(mAccount, orderId)
            }
        }
        mAdapter?.bindToRecyclerView(recyclerView)

        //预封装完全展开的布局
        if (model.mOrderList.size > 1) {
            // Capped at MAX_PREFETCH_COUNT: 8 orders prefetch 5 holders, 3 orders prefetch 3, and
            // a single order prefetches none because of the check above.
            var prefetchCount = model.mOrderList.size
            if (prefetchCount > MAX_PREFETCH_COUNT) {
                prefetchCount = MAX_PREFETCH_COUNT
            }
            prefetchNormalItem(prefetchCount, mAdapter!!)
        }

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A new selection is taken only once scrolling stops with exactly one card
                // completely visible; -1 from the layout manager means none is, and the current
                // selection causes no reload.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstCompletelyVisible =
                        layoutManager.findFirstCompletelyVisibleItemPosition()
                    val lastCompletelyVisible =
                        layoutManager.findLastCompletelyVisibleItemPosition()
                    if (firstCompletelyVisible >= 0 && (firstCompletelyVisible == lastCompletelyVisible)
                        && (firstCompletelyVisible != mSelectPosition)) {
                        //传入新的position , 刷新数据
                        model.fetchOrderDetail(mAccount, firstCompletelyVisible)
                        // Must be set before handleBoardVisible, which looks up the view holder
                        // and the order at this position.
                        mSelectPosition = firstCompletelyVisible
                        handleBoardVisible()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                changeAlphaByScroll(dy)
            }
        })

        // Position 0 is where the list starts, so only other positions need an explicit scroll;
        // the detail for the starting card is requested either way.
        if (mSelectPosition != 0) {
            layoutManager.scrollToPosition(mSelectPosition)
        }
        model.fetchOrderDetail(mAccount, mSelectPosition)
        mAdapter?.setOnItemClickListener { _, _, _ ->
            dismiss()
        }
        initSwipe(mAdapter as BaseItemDraggableAdapter<Any, BaseViewHolder>?)

        // Posted so it runs after the first layout pass, when cards have views to fade; the
        // callback assigned below is already set by then, since the post runs after this method
        // returns.
        recyclerView?.post {
            changeAlphaByScroll(1)
        }
        mAlphaChangeCallback = { smallViewAlpha, normalViewAlpha, view, viewType ->
            changeAlpha(smallViewAlpha, normalViewAlpha, view, viewType)
        }
    }

    /**
     * Makes the chart fragment in the selected card the only active one: it gets the order's asset
     * id, subscription on, and the order's price, quantity and buy flag, while every other
     * BaseFragment child gets subscription off and onInvisible. Nothing changes when the selected
     * card has no view holder on screen, no chart fragment, or an order without assetId.
     */
    private fun handleBoardVisible() {
        recyclerView?.findViewHolderForAdapterPosition(mSelectPosition)?.let { viewHolder ->
            mAdapter?.findChartFragment(viewHolder)?.let { curFragment ->
                val orderDetail = mAdapter?.data?.get(mSelectPosition)
                mAdapter?.data?.let { d ->
                    d[mSelectPosition]?.let { selectOrder ->
                        val symbolId = selectOrder.assetId
                        if (symbolId != null) {
                            // depose other fragment
                            val f = childFragmentManager.fragments
                            f.forEach {
                                if (it is BaseFragment<*>) {
                                    if (it == curFragment) {
                                        ModuleImpl.changeOrderBoardCardAssetId(symbolId,
                                            it,
                                            false)
                                        ModuleImpl.setOrderBoardCardSubscribeEnable(true, it)
                                        // The buy flag is true only for an action of exactly
                                        // "BUY"; any other value, null included, passes false.
                                        orderDetail?.let { order ->
                                            ModuleImpl.setOrderInfoToOrderBoardInCard(order.orderPrice,
                                                order.orderQty,
                                                order.action == "BUY",
                                                it)
                                        }
                                    } else {
                                        ModuleImpl.setOrderBoardCardSubscribeEnable(false, it)
                                        it.onInvisible()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the recycled view pool with up to count holders of view type 3 ahead of time, so early
     * scrolls can reuse them instead of inflating. Holders are created on a new thread, but each
     * is handed to the pool through post, so the pool itself is changed only on the main thread.
     */
    @SuppressLint("CheckResult")
    private fun prefetchNormalItem(count: Int, adapter: OrderCardAdapter) {
        if (recyclerView == null) {
            return
        }
        Observable
            .just("")
            .compose(RxHelper.bindLifecycle(this))
            .map {
                val recyclerViewPool = recyclerView?.recycledViewPool
                for (i in 0 until count) {
                    recyclerView?.let {
                        val vh = adapter.createViewHolder(it, 3)
                        it.post { recyclerViewPool?.putRecycledView(vh) }
                    }
                }
            }
            .subscribeOn(Schedulers.newThread())
            .subscribe { }
    }


    /**
     * Reports the card that the scroll listener last settled on, or the starting argument before
     * any scroll.
     */
    override fun getSelectedPosition(): Int {
        return mSelectPosition
    }

    /**
     * Sets fade levels by card type: a top card fades its bottom label and buttons, a bottom card
     * fades its top label, action label, name and price, and any other view type is left
     * untouched.
     */
    private fun changeAlpha(
        smallViewAlpha: Float,
        normalViewAlpha: Float,
        view: View,
        viewType: Int,
    ) {
        if (viewType == VIEW_TYPE_TOP) {
            view.findViewById<View>(R.id.tvBottomLabel).alpha = smallViewAlpha
            view.findViewById<View>(R.id.llButtons).alpha = normalViewAlpha

            // Views not driven by the fade are pinned to fixed values, so alpha left from an
            // earlier binding of a recycled view does not carry over.
            view.findViewById<View>(R.id.tvTopLabel).alpha = 0.0f
            view.findViewById<View>(R.id.tvActionLabel).alpha = 1.0f
            view.findViewById<View>(R.id.tvName).alpha = 1.0f
            // tvPrice may be absent from the layout. The other views are read as non-null and
            // would throw if missing.
            view.findViewById<View>(R.id.tvPrice)?.alpha = 1.0f

        } else if (viewType == VIEW_TYPE_BOTTOM) {
            view.findViewById<View>(R.id.tvTopLabel).alpha = smallViewAlpha
            view.findViewById<View>(R.id.tvActionLabel).alpha = normalViewAlpha
            view.findViewById<View>(R.id.tvName).alpha = normalViewAlpha
            view.findViewById<View>(R.id.tvPrice)?.alpha = normalViewAlpha

            view.findViewById<View>(R.id.tvBottomLabel).alpha = 0.0f
            view.findViewById<View>(R.id.llButtons).alpha = 1.0f
        }
    }
}
