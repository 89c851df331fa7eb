/*
 * Loads pages of trade ticks for one asset and streams live ticks into a single LiveData that the
 * view observes. Assets for which QuotDisplayHelper.isAShare is true use QuoteRepository for both
 * paging and push subscription. Other assets use TradeTickerRepo for paging and raw protobuf
 * messages over SocketHelper for push. Each paged result stores its last tick id in lastTradeId,
 * so loadLatestTicks continues from there while reloadTicks starts again from -1. subscribeAsset
 * sets currentAssetId, which the A-share push filter depends on, and observeTickerPush registers
 * the push observer.
 */
package com.zenrira.quotation.viewmodel

import android.arch.lifecycle.Observer
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.asInt
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.protobuf.quote.client.QuoteCommonDefine
import com.zenrira.push.probuf.Base
import com.zenrira.push.probuf.HkTradeTicker
import com.zenrira.push.probuf.PushCommonDefine
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.QuoteRepository
import com.zenrira.quotation.repo.bean.TradeTicker
import com.zenrira.quotation.repo.bean.TradeTickerWrapper
import com.zenrira.quotation.repo.entry.TradeTickerRepo
import com.zenrira.socket.ProbufHelper
import com.zenrira.socket.SocketHelper

class TradeTickersModel : FwViewModel() {

    companion object {}

    /**
     * loadMore is true when the request was made with a lastId other than -1, and pushData marks
     * ticks from live push; push payloads leave preClose empty.
     */
    data class TradeTickerLiveData(val tickers: List<TradeTicker>?, val preClose: String = "", val loadMore: Boolean = false, val pushData: Boolean = false)

    val tickersLiveData = LiveDataWrapper<TradeTickerLiveData>()
    /**
     * Paging cursor: -1 means no page loaded yet or the last page was empty, which the loaders
     * treat as a request for the first page.
     */
    private var lastTradeId = -1

    /**
     * Asset whose push subscription is active; it stays empty until subscribeAsset runs.
     */
    private var currentAssetId = ""

    /**
     * count is the page size and lastId -1 asks for the first page; doFinally resets the view's
     * refresh indicator whether the request succeeds, fails or is disposed.
     */
    private fun loadTickers(assetId: String, count: Int, lastId: Int) {
        if (QuotDisplayHelper.isAShare(assetId)) {
            QuoteRepository.instance.getTradeTickers(assetId, count, lastId)
                    .doFinally {
                        view.resetRefreshStatus()
                    }
                    .compose(RxHelper.defaultLifecycleAndScheduler(lifecycleOwner))
                    .subscribe(object : AppSubscriber<ArrayList<TradeTicker>>(context) {
                        override fun onNext(t: ArrayList<TradeTicker>) {
                            handleTickers(t)
                        }

                        fun handleTickers(t: ArrayList<TradeTicker>) {
                            val quoteInfo = QuoteRepository.instance.getCachedQuoteInfo(assetId)
                            // An empty page resets the cursor to -1; otherwise, for a page whose
                            // last tick has tId 120, the next loadLatestTicks passes 120.
                            lastTradeId = if (t.isEmpty()) -1 else t.last().tId
                            // loadMore comes from the lastId argument, not the new cursor, so
                            // reloadTicks, which passes -1, always yields loadMore false.
                            tickersLiveData.success.value = TradeTickerLiveData(t, quoteInfo.preClosePrice.toString(), lastId != -1)
                        }

                        override fun handleError(appException: AppException): Boolean {
                            super.handleError(appException)
                            // The error is published to tickersLiveData so the view can react, in
                            // addition to the base subscriber's handling.
                            tickersLiveData.error.value = appException
                            return false
                        }
                    })
        } else {
            // Unlike the A-share path, the lifecycle owner is handed to the repository instead of
            // being composed here.
            TradeTickerRepo()
                    .fetchTradeTickers(assetId, QuotDisplayHelper.getDefaultQuotLevel(), count, lastId, lifecycleOwner)
                    .doFinally { view.resetRefreshStatus() }
                    .subscribe(object : AppSubscriber<TradeTickerWrapper>(context) {
                        override fun onNext(t: TradeTickerWrapper) {
                            handleWrapper(t)
                        }

                        fun handleWrapper(t: TradeTickerWrapper) {
                            // A null tickArray and an empty one both leave the cursor at -1.
                            lastTradeId = t.tickArray?.lastOrNull()?.tId ?: -1
                            tickersLiveData.success.value = TradeTickerLiveData(t.tickArray, t.preClose, lastId != -1)
                        }

                        override fun handleError(appException: AppException): Boolean {
                            super.handleError(appException)
                            tickersLiveData.error.value = appException
                            return false
                        }
                    })
        }

    }

    /**
     * Before any load lastTradeId is -1, so the first call behaves exactly like reloadTicks.
     */
    fun loadLatestTicks(assetId: String) {
        loadTickers(assetId, 60, lastTradeId)
    }

    fun reloadTicks(assetId: String) {
        loadTickers(assetId, 60, -1)
    }

    fun subscribeAsset(assetId: String) {
        // Switching to a different asset unsubscribes the previous one first; subscribing to the
        // same asset again skips the unsubscribe.
        if (currentAssetId != assetId && currentAssetId.isNotBlank()) {
            unsubscribeAsset(currentAssetId)
        }
        currentAssetId = assetId
        if (QuotDisplayHelper.isAShare(assetId)) {
            QuoteRepository.instance.subscribeQuotes(arrayListOf(assetId), arrayListOf(QuoteCommonDefine.SubscribeCommand.PUSH_TRADETICKER))
        } else {
            // The model's hashCode is the message tag, so handlePush can pick out pushes for this
            // subscription; unsubscribeAsset sends the same tag.
            SocketHelper.write(ProbufHelper.buildSubscribeMsg(listOf(assetId), listOf(PushCommonDefine.Command.TRADE_TICKER), hashCode().toString(), QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel())))
        }
    }

    fun unsubscribeAsset(assetId: String) {
        if (QuotDisplayHelper.isAShare(assetId)) {
            QuoteRepository.instance.unsubscribeQuotes(arrayListOf(assetId), arrayListOf(QuoteCommonDefine.SubscribeCommand.PUSH_TRADETICKER))
        } else {
            SocketHelper.write(ProbufHelper.buildUnSubscribeMsg(listOf(assetId), listOf(PushCommonDefine.Command.TRADE_TICKER), hashCode().toString(), QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel())))
        }
    }

    /**
     * A-share pushes arrive as parsed wrappers, while other assets arrive as raw BaseMsg frames on
     * the socket's shared LiveData.
     */
    fun observeTickerPush(assetId: String) {
        if (QuotDisplayHelper.isAShare(assetId)) {
            QuoteRepository.instance.liveDataPushTicker.observe(lifecycleOwner, Observer { wrapper -> handleWrapper(wrapper) })

        } else {
            SocketHelper.pushDataLiveData.observe(lifecycleOwner, Observer { msg -> handlePush(msg) })
        }

    }

    private fun handleWrapper(wrapper: TradeTickerWrapper?) {
        // liveDataPushTicker can carry ticks for any subscribed asset, so only those matching
        // currentAssetId are forwarded.
        if (wrapper != null && wrapper.assetId == currentAssetId) {
            tickersLiveData.success.value = TradeTickerLiveData(wrapper.tickArray, pushData = true)
        }
    }

    // Only messages tagged with this model's hash code belong to its subscription
    private fun handlePush(msg: Base.BaseMsg?) {
        // A null message yields a null tag, and the comparison is false, so it is ignored.
        if (msg?.tag.equals(hashCode().toString())) {
            when (msg?.cmd) {
                PushCommonDefine.Command.TRADE_TICKER -> {
                    val list = ArrayList<TradeTicker>()
                    // The message body is decoded as HkTradeTickerMsg and each tick is converted
                    // to a TradeTicker, with its id turned to Int through asInt.
                    val body = HkTradeTicker.HkTradeTickerMsg.parseFrom(msg.contents)
                    body.tickersList.forEach {
                        val tradeTicker = TradeTicker(it.timestamp, it.id.asInt(), it.price, it.volume, getTradeTypeString(it.tradeType), getDirectionString(it.direction))
                        list.add(tradeTicker)
                    }
                    tickersLiveData.success.value = TradeTickerLiveData(list, pushData = true)
                }
            }
        }

    }

    private fun getTradeTypeString(type: PushCommonDefine.TradeType): String {
        return ""
    }

    /**
     * Any direction other than BUY, SELL or NEUTRAL maps to an empty string.
     */
    private fun getDirectionString(direction: PushCommonDefine.OrderDirection): String {
        return when (direction) {
            PushCommonDefine.OrderDirection.BUY -> "BUY"
            PushCommonDefine.OrderDirection.SELL -> "SELL"
            PushCommonDefine.OrderDirection.NEUTRAL -> "NEUTRAL"
            else -> ""
        }
    }

}
