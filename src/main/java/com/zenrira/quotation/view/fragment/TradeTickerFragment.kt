/*
 * Shows a live list of trade ticks for one asset, fed by a view model that reloads history, pages
 * older ticks and delivers socket pushes. newInstance stores the asset id and market in arguments,
 * and initLayout reads them back, sets up the list and paging, then starts observing. subscribe
 * and unSubscribe start and stop the socket feed, and onLoadData and onRefresh do a full reload.
 * Push batches go to the front of the list, or wait in holdTickers while refreshUiByPush is false.
 * When the user is at the top, the list is cut back to 60 rows.
 */
package com.zenrira.quotation.view.fragment

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.error.AppException
import com.zenrira.log.LogProxy
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.bean.TradeTicker
import com.zenrira.quotation.view.adapter.TradeTickerAdapter
import com.zenrira.quotation.viewmodel.TradeTickersModel
import com.zenrira.socket.view.SocketBaseFragment
import kotlinx.android.synthetic.main.quot_fragment_trade_ticker.*
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textSizeDimen

class TradeTickerFragment : SocketBaseFragment<TradeTickersModel>(), RefreshUiByPushListener {
    /**
     * If this is empty after reading the arguments, initLayout stops in the ERROR state. It is
     * also passed to the adapter as priceFormat.
     */
    private var assetId = ""
    private var targetType = ""

    companion object {
        /**
         * These argument keys must match the keys initLayout reads.
         */
        fun newInstance(assetId: String, targetType: String): TradeTickerFragment = TradeTickerFragment().also {
            val bundle = Bundle()
            bundle.putString("assetId", assetId)
            bundle.putString("target_type", targetType)
            it.arguments = bundle
        }
    }

    private val adapter = TradeTickerAdapter()

    /**
     * While this is false, pushed ticks collect in holdTickers. The next push that arrives while
     * it is true inserts them all together.
     */
    override var refreshUiByPush = true
    // push data held back while refreshUiByPush is off
    private val holdTickers = ArrayList<TradeTicker>()

    override fun getLayoutResource(): Int = R.layout.quot_fragment_trade_ticker

    override fun initLayout(view: View) {
        super.initLayout(view)
        assetId = arguments?.getString("assetId") ?: ""
        targetType = arguments?.getString("target_type") ?: ""
        if (assetId.isEmpty()) {
            setState(IStateView.ViewState.ERROR)
            LogProxy.instant().error("AssetId 不可为空")
            return
        }
        adapter.priceFormat = assetId
        adapter.market = targetType
        // Reverse layout puts adapter position 0, where the newest ticks are inserted, at the
        // start edge of the reversed list.
        rvTradeTicker.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, true)
        rvTradeTicker.itemAnimator = null
        rvTradeTicker.adapter = adapter
        rvTradeTicker.isNestedScrollingEnabled = false
        // 滑动冲突的拦截方案
        rvTradeTicker.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    /*action_down时 请求parent不拦截*/
                    view.parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            // The listener passes the event to the view itself and returns true, so no other touch
            // handling sees it.
            view.onTouchEvent(motionEvent)
            true
        }

        adapter.setOnLoadMoreListener({
            // Older ticks are requested only once more than 60 rows are loaded. For example, 45
            // rows ends paging with loadMoreEnd(true).
            if (adapter.itemCount > 60) {
                model.loadLatestTicks(assetId)
            } else {
                adapter.loadMoreEnd(true)
            }
        }, rvTradeTicker)
        // Load-more fires when 30 items remain before the end.
        adapter.setPreLoadNumber(30)

        observeData()
        // Pushes are requested only after observeData has attached the observers that handle them.
        model.observeTickerPush(assetId)

        // LOADING stays until the success observer sets EMPTY or SUCCESS.
        setState(IStateView.ViewState.LOADING)
    }

    override fun subscribe() {
        super.subscribe()
        model.subscribeAsset(assetId)
    }

    override fun unSubscribe() {
        super.unSubscribe()
        model.unsubscribeAsset(assetId)
    }

    override fun onLoadData() {
        super.onLoadData()
        model.reloadTicks(assetId)
    }

    override fun onRefresh() {
        super.onRefresh()
        // A refresh does the same full reload as the initial load.
        onLoadData()
    }

    override fun getLoadingView(): View? {
        return TextView(activity).also {
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.gravity = Gravity.CENTER
            it.textColor = getColorExt(R.color.re_text_3)
            it.textSizeDimen = R.dimen.re_font_26
            it.text = getString(R.string.quot_loading_trade_ticker)
        }
    }

    private fun observeData() {
        model.tickersLiveData.success.observe(this, Observer {
            // A null payload shows the empty state and closes paging.
            if (it == null) {
                setState(IStateView.ViewState.EMPTY)
                adapter.loadMoreEnd()
                return@Observer
            }
            setState(IStateView.ViewState.SUCCESS)
            // A payload with no tickers, answering a load-more, means there are no older pages.
            if (it.tickers == null) {
                if (it.loadMore) {
                    adapter.loadMoreEnd()
                }
                return@Observer
            }
            if (it.pushData && !refreshUiByPush) {
                // hold push data while refreshing by push is off
                holdTickers.addAll(0, it.tickers!!)
            } else {
                // Here a push always has refreshUiByPush on, so the new batch goes ahead of the
                // held ticks. For example, held [B] plus new [C] gives [C, B], inserted as one
                // block.
                if (it.pushData && refreshUiByPush) {
                    // put the new push data in front of the held data
                    holdTickers.addAll(0, it.tickers!!)
                }
                if (it.pushData) {
                    val layoutManager = rvTradeTicker.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    // applied data to adapter
                    if (adapter.data.isEmpty() || (adapter.data[0] as TradeTicker).tId != holdTickers[0].tId) {
                        adapter.addData(0, holdTickers)
                    }
                    // Held ticks are cleared even when they were skipped as a duplicate.
                    holdTickers.clear()
                    // scrollToTop
                    if (firstVisibleItemPosition == 0) {
                        rvTradeTicker.scrollToPosition(0)
                        if (adapter.data.size > 60) {
                            val removedCount = adapter.data.size - 60
                            adapter.data.subList(60, adapter.data.size).clear()
                            adapter.notifyItemRangeRemoved(60, removedCount)
                        }
                    }
                    // Paging is turned back on once pushes have grown the list past 60 rows.
                    if (!adapter.isLoadMoreEnable && adapter.itemCount > 60) {
                        adapter.setEnableLoadMore(true)
                    }
                } else if (it.loadMore) {
                    adapter.addData(it.tickers!!)
                    adapter.loadMoreComplete()
                } else {
                    // A full reload replaces all rows. A first page under 60 ticks means there is
                    // nothing older to page.
                    adapter.referencePrice = it.preClose
                    if (it.tickers!!.size < 60) {
                        adapter.setEnableLoadMore(false)
                    } else {
                        adapter.setEnableLoadMore(true)
                    }
                    adapter.setNewData(it.tickers)
                }
            }

        })
        // errors are not handled here
        model.tickersLiveData.error.observe(this, Observer<AppException> { })
    }

    fun changeAssetId(targetAssetId: String) {
        // Calls made before initLayout has finished are ignored.
        if (!isInitDone) {
            return
        }
        // change subscription
        if (targetAssetId.isNotBlank() && targetAssetId != assetId) {
            // The old asset's feed is dropped before switching. A blank or identical id skips this
            // block but still resubscribes below.
            model.unsubscribeAsset(assetId)
            // Pushes come from another source only when the market kind changes.
            if (QuotDisplayHelper.isAShare(targetAssetId) != QuotDisplayHelper.isAShare(assetId)) model.observeTickerPush(targetAssetId)
            assetId = targetAssetId
            adapter.priceFormat = assetId
        }
        // The current id is resubscribed here, whether or not it changed. The adapter's market
        // value is left as it is.
        setState(IStateView.ViewState.LOADING)
        model.subscribeAsset(assetId)
    }
}
