/*
 * Loads a page of an index's constituent stocks and keeps it current, taking one of two routes
 * depending on whether the asset is an A-share. For A-shares, the list comes from
 * QuoteRepository's stock-list call. Its delayPullSeconds drives a timer in startPolling that
 * calls refresh, and a CLEAR market status restarts that timer at five seconds. For other assets,
 * the list comes from MarketIndexRepo, and socket push messages tagged with this view model's
 * hashCode trigger refresh, while a RESET command sets resetLiveData. loadConstituentStocks stores
 * the asset and sort settings, so refresh and the push methods act on whatever the last load
 * stored.
 */
package com.zenrira.quotation.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.protobuf.quote.client.QuoteCommonDefine
import com.zenrira.push.probuf.Base
import com.zenrira.push.probuf.PushCommonDefine
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.QuoteMapper
import com.zenrira.quotation.repo.QuoteRepository
import com.zenrira.quotation.repo.bean.BaseListDataWrapper
import com.zenrira.quotation.repo.bean.IndexConstituentStock
import com.zenrira.quotation.repo.bean.MarketStatusModel
import com.zenrira.quotation.repo.entry.MarketIndexRepo
import com.zenrira.quotation.repo.enumdef.MarketStatus
import com.zenrira.socket.ProbufHelper
import com.zenrira.socket.SocketHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class IndexConstituentStocksViewModel : FwViewModel() {
    /**
     * Created on first access through indexConstituentStocksLiveData.
     */
    private val liveDataLazy = lazy {
        LiveDataWrapper<BaseListDataWrapper<IndexConstituentStock>>()
    }

    val indexConstituentStocksLiveData: LiveDataWrapper<BaseListDataWrapper<IndexConstituentStock>>
        get() = liveDataLazy.value

    /**
     * Set to true only when a RESET push command arrives.
     */
    val resetLiveData = MutableLiveData<Boolean>()
    private val indexRepoLazy = lazy { MarketIndexRepo() }

    private val mIndexRepo by indexRepoLazy

    /**
     * The in-flight load; non-null and not disposed means a request is still running.
     */
    private var subscription: Disposable? = null
    /**
     * The polling timer, replaced or disposed only inside startPolling and unsubscribePush.
     */
    private var pollSubscription: Disposable? = null
    /**
     * The previous server interval, passed to isStale so an unchanged interval need not rebuild
     * the timer.
     */
    private var lastInterval: Int = 0
    private var assetId: String = ""
    private var sortField: String = ""
    private var sortOrder: String = ""
    /**
     * Also read in onNext to decide whether the returned page is the last one.
     */
    var pageSize = 20
        private set

    fun loadConstituentStocks(assetId: String,
                              pageSize: Int,
                              sortField: String,
                              order: String,
                              isLoadMore: Boolean = false,
                              skipIfLoading: Boolean = false
    ) {

        // A refresh (skipIfLoading true) leaves a running load alone, while an explicit load
        // cancels it so the newest parameters win.
        if (subscription != null && !subscription!!.isDisposed) {
            if (skipIfLoading) return

            subscription?.dispose()
        }

        // Stored before the request so refresh can repeat exactly this query.
        this.assetId = assetId
        this.pageSize = pageSize
        this.sortField = sortField
        this.sortOrder = order

        val subscriber = object : AppSubscriber<ArrayList<IndexConstituentStock>>(this.context) {
            // Capturing the disposable lets a later call detect or cancel this load.
            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                subscription = disposable
            }

            override fun onNext(list: ArrayList<IndexConstituentStock>) {

                // header row shown above the constituents
                list.add(0, IndexConstituentStock(type = 2, sticky = true))

                // The header row is not counted, so with pageSize 20, nineteen stocks mark the
                // end of the list.
                indexConstituentStocksLiveData.success.value = BaseListDataWrapper(
                        list, isLoadMore, list.size - 1 < this@IndexConstituentStocksViewModel.pageSize, skipIfLoading)
            }

            // Clearing to null lets the next refresh run instead of being skipped.
            override fun onComplete() {
                super.onComplete()
                subscription?.dispose()
                subscription = null
            }

            // The error is published to the error LiveData first, and the default handling's
            // result is returned unchanged.
            override fun handleError(appException: AppException): Boolean {
                indexConstituentStocksLiveData.error.value = appException
                return super.handleError(appException)
            }
        }

        if (QuotDisplayHelper.isAShare(assetId)) {
            val sortDirection = QuoteMapper.converter.parseSortDirection(sortOrder)
            val sortKind = QuoteMapper.converter.parseSortField(sortField)

            // The offset is always 0 with pageSize as the count, so every call fetches the first
            // page; isLoadMore is only passed through to the wrapper.
            QuoteRepository.instance.getQuoteStockList(assetId,
                    QuoteCommonDefine.QuoteListType.COMPONENT,
                    sortDirection,
                    sortKind,
                    0, pageSize, 0)
                    .map {
                        // Runs on every response, so a changed server interval can retime or stop
                        // polling.
                        startPolling(it.delayPullSeconds)

                        val decList = ArrayList<IndexConstituentStock>()

                        val list = it.hkStockList

                        // A null or empty list still yields one row in onNext, the header.
                        if (!list.isNullOrEmpty()) {
                            list.forEach {
                                val item = IndexConstituentStock()
                                QuoteMapper.converter.fillIndexConstituent(item, it)
                                decList.add(item)
                            }
                        }

                        decList
                    }
                    .compose(RxHelper.defaultLifecycleAndScheduler(lifecycleOwner))
                    .subscribe(subscriber)

        } else {
            // The lifecycle and threading for this route are handled inside getIndexConstituents,
            // which receives lifecycleOwner.
            val level = QuotDisplayHelper.getDefaultQuotLevel()
            mIndexRepo.getIndexConstituents(lifecycleOwner, assetId, pageSize, sortField, order, level)
                    .subscribe(subscriber)
        }
    }

    /**
     * Synchronized because it is reached from responses and the market-status observer, and
     * unsubscribePush disposes the timer under the same lock.
     */
    @Synchronized
    private fun startPolling(interval: Int) {
        // -1 leaves any existing timer untouched; 0 or another negative value stops it.
        if (interval == -1) return

        // For a positive interval, isStale decides from the new interval, the previous one and the
        // current timer whether a rebuild is needed.
        val flag = if (interval > 0) {
            QuotDisplayHelper.isStale(interval, lastInterval, pollSubscription)
        } else {
            pollSubscription?.dispose()
            false
        }

        // Recorded even when the timer is kept, so the next comparison uses the latest value.
        lastInterval = interval

        if (flag) {
            pollSubscription?.dispose()
            // The first tick comes after one full interval, e.g. 5 gives ticks at 5 s, 10 s and so
            // on, observed on the main thread and bound to the lifecycle.
            pollSubscription = Observable.interval(interval.toLong(), TimeUnit.SECONDS)
                    .compose(RxHelper.bindLifecycle(lifecycleOwner))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Long> {
                        override fun accept(t: Long) {
                            // Because refresh skips while a load is running, slow responses do not
                            // stack up extra requests.
                            refresh()
                        }
                    })
        }
    }

    /**
     * Repeats the last stored query as a first-page load.
     */
    fun refresh() {
        loadConstituentStocks(assetId, pageSize, sortField, sortOrder,
                skipIfLoading = true)
    }

    /**
     * A-shares get no push subscription; they rely on polling instead.
     */
    fun subscribePush() {
        if (!QuotDisplayHelper.isAShare(assetId)) {
            SocketHelper.write(
                    ProbufHelper.buildSubscribeMsg(
                            assetIds = listOf(""),
                            commands = listOf(PushCommonDefine.Command.IDX_STK_COMPONENT),
                            tag = this.hashCode().toString(),
                            level = QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel())
                    ))
        }
    }

    /**
     * For A-shares, stopping means disposing the timer under the same lock startPolling uses.
     */
    fun unsubscribePush() {
        if (QuotDisplayHelper.isAShare(assetId)) {
            synchronized(this) { pollSubscription?.dispose() }
        } else {
            SocketHelper.write(
                    ProbufHelper.buildUnSubscribeMsg(
                            assetIds = listOf(""),
                            commands = listOf(PushCommonDefine.Command.IDX_STK_COMPONENT),
                            tag = this.hashCode().toString(),
                            level = QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel())
                    ))
        }
    }

    /**
     * The branch is chosen once from the current assetId, so this should follow a load that set
     * it.
     */
    fun observePushChanges() {
        if (QuotDisplayHelper.isAShare(assetId)) {

            QuoteRepository.instance.liveDataPushMarketStatus
                    .observe(lifecycleOwner, object : Observer<MarketStatusModel?> {
                        override fun onChanged(t: MarketStatusModel?) {

                            if (t != null &&
                                    QuotDisplayHelper.matchesMarket(t.market, assetId) &&
                                    t.marketStatus == MarketStatus.CLEAR) {

                                // A CLEAR status for this asset's market starts 5-second polling,
                                // subject to isStale.
                                startPolling(5)
                            }
                        }
                    })

        } else {
            SocketHelper.pushDataLiveData.observe(lifecycleOwner, object : Observer<Base.BaseMsg> {
                override fun onChanged(t: Base.BaseMsg?) {
                    // RESET is checked before the tag, so it applies to every instance.
                    if (t?.cmd == PushCommonDefine.Command.RESET) {
                        resetLiveData.value = true
                    } else if (t?.tag == this@IndexConstituentStocksViewModel.hashCode().toString()) {
                        when (t?.cmd) {
                            PushCommonDefine.Command.IDX_STK_COMPONENT -> {
                                refresh()
                            }
                        }
                    }
                }

            })
        }

    }
}
