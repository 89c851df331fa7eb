/*
 * Loads a sorted first page of stocks for a market tab and publishes it through allStocksLiveData,
 * with a sticky header row placed first. The HS tab ("market_tab_type_hs") reads QuoteRepository
 * and refreshes by timed polling, using an interval the server returns. Every other tab reads
 * StocksRepo, caches each response in shared preferences and reloads when a tagged socket push
 * arrives. loadStocks stores the tab, page size and sort, and refreshStocks, reloadStocks,
 * subscribeQuote, unsubscribeQuote and observeUpdates all reuse them. So loadStocks must run first
 * for those methods to pick the right branch.
 */
package com.zenrira.quotation.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenrira.appframework.base.FwApp
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.log.LogProxy
import com.zenrira.protobuf.quote.client.QuoteCommonDefine
import com.zenrira.push.probuf.Base
import com.zenrira.push.probuf.PushCommonDefine
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.QuoteMapper
import com.zenrira.quotation.repo.QuoteRepository
import com.zenrira.quotation.repo.bean.BaseListDataWrapper
import com.zenrira.quotation.repo.bean.HkStock
import com.zenrira.quotation.repo.bean.MarketStatusModel
import com.zenrira.quotation.repo.entry.StocksRepo
import com.zenrira.quotation.repo.enumdef.Exchange
import com.zenrira.quotation.repo.enumdef.MarketStatus
import com.zenrira.socket.ProbufHelper
import com.zenrira.socket.SocketHelper
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class HkStocksViewModel : FwViewModel() {

    val allStocksLiveData by lazy {
        LiveDataWrapper<BaseListDataWrapper<HkStock>>()
    }

    /**
     * 全部股票仓库
     */
    private val mAllStocksRepo by lazy {
        StocksRepo()
    }

    /**
     * The in-flight list request; non-null and not disposed means a load is running, which
     * loadStocks checks before starting another.
     */
    private var subscription: Disposable? = null
    /**
     * The timer that drives reloadStocks on the HS tab, together with the interval in seconds it
     * was last configured with; both are changed under the lock on this.
     */
    private var pollSubscription: Disposable? = null
    private var pollInterval: Int = 0
    private var pageSize: Int = 20
    private var marketTabType: String = ""
    private var sortField: String = ""
    private var sortOrder: String = ""
    private val resetLiveData = MutableLiveData<Boolean>()

    /**
     * 获取推送重置的通知LiveData
     */
    fun getResetLiveData(): MutableLiveData<Boolean> {
        return resetLiveData
    }

    private var firstLoad = true
    /**
     * Built once at construction, while marketTabType still holds its initial value, so the key
     * stays the same whichever tab is loaded later.
     */
    private val cacheKey: String = marketTabType + "hk_stocks_all_stocks"


    //----------------------------------数据请求区域----------------------------------

    /**
     * 加载股票列表
     */
    fun loadStocks(
        marketTabType: String,
        pageSize: Int,
        sortField: String,
        order: String,
        isRefresh: Boolean = false,
        skipIfLoading: Boolean = false,
        isPolling: Boolean = false,
    ) {
        val sub = subscription
        // A running request is left alone when the caller only wants a background refresh, as
        // polling ticks and pushes do; otherwise it is cancelled so the newer parameters win.
        if (sub != null && !sub.isDisposed) {
            if (skipIfLoading) {
                return
            }
            subscription?.dispose()
        }
        // Remembered so that refreshes, polling and pushes repeat the same query.
        this.marketTabType = marketTabType
        this.pageSize = pageSize
        this.sortField = sortField
        this.sortOrder = order
        LogProxy.instant().info("排序 sortField $sortField")
        LogProxy.instant().info("排序 order $order")
        val observer = object : AppSubscriber<ArrayList<HkStock>>(context) {
            override fun onNext(t: ArrayList<HkStock>) {
                val tempList = arrayListOf<HkStock>()
                tempList.addAll(t)
                // The header row (adapterItemType 2, sticky) is inserted at index 0 of a copy of
                // t, ahead of the stocks.
                tempList.add(0, HkStock(adapterItemType = 2, sticky = true))
                // The size excludes the header row: with pageSize 20, 19 stocks is below 20.
                allStocksLiveData.success.value =
                    BaseListDataWrapper(
                        tempList,
                        isRefresh,
                        t.size < this@HkStocksViewModel.pageSize,
                        skipIfLoading,
                        isPolling
                    )
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // Kept so a later loadStocks call can detect or cancel this request.
                subscription = d
            }

            override fun onComplete() {
                super.onComplete()
                // Clearing the handle marks loading as finished, so the next skipIfLoading call
                // goes ahead.
                subscription?.dispose()
                subscription = null
            }

            override fun handleError(appException: AppException): Boolean {
                // Errors go to the error LiveData before the base subscriber's own handling runs.
                allStocksLiveData.error.value = appException
                return super.handleError(appException)
            }
        }
        if (marketTabType == "market_tab_type_hs") {
            val sortDirection = QuoteMapper.converter.parseSortDirection(order)
            val sortField2 = QuoteMapper.converter.parseSortField(sortField)
            QuoteRepository.instance
                .getQuoteStockList(
                    "",
                    QuoteCommonDefine.QuoteListType.HS_STOCK,
                    sortDirection,
                    sortField2,
                    0,
                    this@HkStocksViewModel.pageSize,
                    0,
                    true,
                    true
                )
                .map {
                    // Side effect on each response: the server's delayPullSeconds reconfigures the
                    // poll timer, and -1 leaves it as it is.
                    startPolling(it.delayPullSeconds)
                    it.hkStockList
                }
                .compose(
                    RxHelper.defaultLifecycleAndScheduler(
                        lifecycleOwner,
                        delayError = true
                    )
                )
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(observer)
        } else {
            val level = QuotDisplayHelper.getDefaultQuotLevel()
            // Each successful network list is written to the cache before it reaches the observer,
            // so the cache never holds the header row.
            val networkSource = mAllStocksRepo
                .fetchHkStocks(
                    lifecycleOwner,
                    level,
                    Exchange.HK.toString(),
                    this@HkStocksViewModel.pageSize,
                    sortField,
                    order
                )
                .map { data ->
                    saveCache(data)
                    data
                }
            // The cache is used only on the very first plain load; refreshes, polls and later
            // loads go straight to the network.
            if (isRefresh || isPolling || !firstLoad) {
                networkSource.subscribe(observer)
            } else {
                // 首次加载时先发出缓存，再请求网络
                firstLoad = false
                // concat emits the cached list (if any) and then the network list, so onNext can
                // run twice, with the older data first.
                Observable.concat(
                    loadCachedStocks(),
                    networkSource
                ).subscribe(observer)
            }
        }
    }

    fun getPageSize(): Int {
        return pageSize
    }

    fun refreshStocks(pageSize: Int) {
        // Passing isRefresh as true makes the HK branch skip the cache and marks the result as a
        // refresh in the wrapper.
        loadStocks(marketTabType, pageSize, sortField, sortOrder, true)
    }

    /**
     * Emits one cached list, or nothing when no String is stored under cacheKey, then completes so
     * that concat moves on to the network.
     */
    private fun loadCachedStocks(): Observable<ArrayList<HkStock>> {
        return Observable.create(ObservableOnSubscribe<ArrayList<HkStock>> { emitter ->
            val cached = getSharedPreferencesValue(
                FwApp.instance(),
                cacheKey,
                String::class.java,
                "",
                "quotation_cache"
            ) as? String ?: ""
            if (cached != "") {
                emitter.onNext(Gson().fromJson(cached, object : TypeToken<ArrayList<HkStock>>() {}.type))
            }
            emitter.onComplete()
        }).compose(
            RxHelper.defaultLifecycleAndScheduler(lifecycleOwner)
        )
    }

    private fun saveCache(data: ArrayList<HkStock>) {
        // Overwrites the previous entry in the quotation_cache preferences with the whole list
        // serialized as JSON.
        putSharedPreferencesValue(
            FwApp.instance(),
            cacheKey,
            Gson().toJson(data),
            "quotation_cache"
        )
    }

    /**
     * Locked because it is reached both from the response map and from market status pushes, and
     * unsubscribeQuote disposes the timer under the same lock.
     */
    @Synchronized
    private fun startPolling(seconds: Int) {
        // A value of -1 returns before anything changes, keeping the current timer and
        // pollInterval.
        if (seconds == -1) return
        // A positive value restarts the timer only when QuotDisplayHelper.isStale returns true;
        // zero or any other negative value stops polling.
        val shouldRestart = if (seconds > 0) {
            QuotDisplayHelper.isStale(seconds, pollInterval, pollSubscription)
        } else {
            pollSubscription?.dispose()
            false
        }
        pollInterval = seconds
        if (shouldRestart) {
            pollSubscription?.dispose()
            // The first tick comes after one full interval and then once per interval until the
            // lifecycle ends: with seconds 5, reloads run at 5 s, 10 s, 15 s and so on.
            pollSubscription = Observable.interval(
                seconds.toLong(),
                TimeUnit.SECONDS
            )
                .compose(RxHelper.bindLifecycle(lifecycleOwner))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { reloadStocks() }
        }
    }

    /**
     * 拉取数据
     */
    fun reloadStocks() {
        // Because skipIfLoading is true, a tick that lands while a request is running is dropped
        // instead of cancelling it.
        loadStocks(marketTabType, pageSize, sortField, sortOrder, skipIfLoading = true)
    }

    /**
     * 订阅数据
     */
    fun subscribeQuote() {
        // The HS tab is refreshed by polling, not by socket pushes.
        if (marketTabType == "market_tab_type_hs") return
        // The tag is this instance's hash code, which observeUpdates compares with incoming push
        // tags to pick out replies meant for it.
        SocketHelper.write(
            ProbufHelper.buildSubscribeMsg(
                listOf(""),
                listOf(PushCommonDefine.Command.ALL_STKS),
                this.hashCode().toString(),
                QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel())
            )
        )
    }

    /**
     * 取消订阅
     */
    fun unsubscribeQuote() {
        if (marketTabType == "market_tab_type_hs") {
            // Uses the same lock as startPolling, so the disposal doesn't interleave with a timer
            // restart.
            synchronized(this) { pollSubscription?.dispose() }
        } else {
            // Built from the same command, tag and normalized level as the message in
            // subscribeQuote.
            SocketHelper.write(
                ProbufHelper.buildUnSubscribeMsg(
                    listOf(""),
                    listOf(PushCommonDefine.Command.ALL_STKS),
                    this.hashCode().toString(),
                    QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel())
                )
            )
        }
    }

    /**
     * 观察推送
     */
    fun observeUpdates() {
        // The branch follows the tab stored at call time, and each call registers a new observer
        // for the lifecycle owner, so repeated calls add more observers.
        if (marketTabType == "market_tab_type_hs") {
            QuoteRepository.instance.liveDataPushMarketStatus.observe(
                lifecycleOwner,
                Observer<MarketStatusModel> { model ->
                    if (model != null &&
                        QuotDisplayHelper.matchesMarketTab(model.market, marketTabType) &&
                        model.marketStatus == MarketStatus.CLEAR
                    ) {
                        // Asks for 5-second polling once the market reports CLEAR; startPolling
                        // still uses isStale to decide whether to restart.
                        startPolling(5)
                    }
                }
            )
        } else {
            SocketHelper.getPushDataLiveData().observe(
                lifecycleOwner,
                Observer<Base.BaseMsg> { msg ->
                    if (msg?.getCmd() == PushCommonDefine.Command.RESET) {
                        getResetLiveData().setValue(true)
                        return@Observer
                    }
                    // Other pushes count only when their tag equals this instance's hash code
                    // exactly (case-sensitive); a null message never matches.
                    if (msg?.getTag().equals(this.hashCode().toString(), false)) {
                        when (msg?.getCmd()) {
                            // ALL_STKS reloads the list without cancelling a request that is
                            // already running.
                            PushCommonDefine.Command.ALL_STKS ->
                                loadStocks(
                                    marketTabType,
                                    pageSize,
                                    sortField,
                                    sortOrder,
                                    skipIfLoading = true
                                )

                        }
                    }
                }
            )
        }
    }

}
