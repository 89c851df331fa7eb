/*
 * Loads concept and industry plate rankings into plateLiveData and keeps them current. Each load
 * method stores the page size, sort field, sort order, tab type and active command in fields,
 * cancels any request still in flight, and sends the call either to QuoteRepository's stock list
 * for the "market_tab_type_hs" tab or to PlateRepository. Later reloads reuse those stored fields.
 * On the hs tab, a timer started from the response's delayPullSeconds, or from a CLEAR market
 * status, calls refresh(). Other tabs subscribe over the socket and reload when a push tagged with
 * this object's hashCode arrives.
 */
package com.zenrira.quotation.viewmodel

import android.arch.lifecycle.MutableLiveData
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
import com.zenrira.quotation.repo.bean.MarketStatusModel
import com.zenrira.quotation.repo.bean.PlateList
import com.zenrira.quotation.repo.entry.PlateRepository
import com.zenrira.quotation.repo.enumdef.MarketStatus
import com.zenrira.socket.ProbufHelper
import com.zenrira.socket.SocketHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 版块列表
 */
class PlateListViewModel : FwViewModel() {
    /**
     * 版块列表
     */
    val plateLiveData: LiveDataWrapper<BaseListDataWrapper<PlateList>> by lazy {
        // Each load posts its page to success and each failure to error.
        LiveDataWrapper<BaseListDataWrapper<PlateList>>()
    }
    private val plateListRepo: PlateRepository by lazy {
        PlateRepository()
    }
    /**
     * 连接重置
     */
    val resetLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * These fields hold the arguments of the last load, so that refresh() and pushed messages can
     * repeat it with the same paging and sort.
     */
    var pageSize: Int = 20
    /**
     * Set in onSubscribe and cleared in onComplete, so a non-null, undisposed value means a list
     * request is still running.
     */
    private var listDisposable: Disposable? = null
    /**
     * The repeating timer for the hs tab, guarded by this object's lock in scheduleAutoRefresh and
     * unsubscribeCommand.
     */
    private var intervalDisposable: Disposable? = null
    private var command: PushCommonDefine.Command = PushCommonDefine.Command.CONCEPT_LIST
    private var sortField: String = "CHANGE_PCT"
    private var sortOrder: String = "D"
    private var marketTabType: String = ""
    /**
     * Delay used for the previous timer decision, passed to isStale so that an unchanged delay can
     * be told apart from a new one.
     */
    private var lastIntervalSeconds: Int = 0

    /**
     * 获取概念列表
     */
    fun loadConceptList(
        pageSize: Int,
        sortField: String,
        order: String,
        isRefresh: Boolean = false,
        isLoadMore: Boolean = false,
        marketTabType: String,
    ) {
        // Timer and push reloads pass isLoadMore = true, so they are dropped while a request is
        // running instead of cancelling it.
        if (listDisposable != null && !listDisposable!!.isDisposed && isLoadMore) {
            //加载更多也不刷新
            return
        }
        // A user load or refresh replaces the running request, so a slow older response cannot
        // overwrite the newer one.
        if (listDisposable != null && !listDisposable!!.isDisposed) {
            listDisposable!!.dispose()
        }
        command = PushCommonDefine.Command.CONCEPT_LIST
        this.marketTabType = marketTabType
        this.pageSize = pageSize
        this.sortField = sortField
        this.sortOrder = order

        val subscriber = object : AppSubscriber<ArrayList<PlateList>>(context) {
            override fun onNext(t: ArrayList<PlateList>) {
                publishPlateList(t)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                this@PlateListViewModel.listDisposable = d
            }

            private fun publishPlateList(t: java.util.ArrayList<PlateList>) {
                // The third argument is true when the page came back shorter than pageSize, for
                // example 15 rows against 20.
                plateLiveData.success.value =
                    BaseListDataWrapper(t, isRefresh, t.size < this@PlateListViewModel.pageSize, isLoadMore)
            }

            override fun onComplete() {
                super.onComplete()
                // Clearing the handle here lets the next load-more or timer reload run instead of
                // returning early.
                listDisposable?.dispose()
                listDisposable = null
            }

            override fun handleError(appException: AppException): Boolean {
                plateLiveData.error.value = appException
                return super.handleError(appException)
            }
        }

        // The hs tab reads from the quote stock list and may start a polling timer, while other
        // tabs use PlateRepository and rely on socket pushes.
        if (marketTabType == "market_tab_type_hs") {
            requestHkStocks(subscriber, QuoteCommonDefine.QuoteListType.HS_CONCEPT, pageSize, sortField, order)
        } else {
            val level = QuotDisplayHelper.getDefaultQuotLevel()
            plateListRepo.loadPlateList(lifecycleOwner, level, pageSize, sortField, order)
                .subscribe(subscriber)
        }
    }

    /**
     * 获取行业列表
     */
    fun loadIndustryList(
        pageSize: Int,
        sortField: String,
        order: String,
        isRefresh: Boolean = false,
        isLoadMore: Boolean = false,
        marketTabType: String,
    ) {
        // Same guard as in loadConceptList: while a request is running, a load-more or automatic
        // reload is dropped.
        if (listDisposable != null && !listDisposable!!.isDisposed && isLoadMore) {
            //加载更多也不刷新
            return
        }
        if (listDisposable != null && !listDisposable!!.isDisposed) {
            listDisposable!!.dispose()
        }
        // Recording INDUSTRY_LIST here makes refresh() and the push handler reload the industry
        // list, not the concept list.
        this.command = PushCommonDefine.Command.INDUSTRY_LIST
        this.pageSize = pageSize
        this.sortField = sortField
        this.sortOrder = order
        this.marketTabType = marketTabType

        val subscriber = object : AppSubscriber<java.util.ArrayList<PlateList>>(context) {
            override fun onNext(t: java.util.ArrayList<PlateList>) {
                publishPlateList(t)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                this@PlateListViewModel.listDisposable = d
            }

            private fun publishPlateList(t: java.util.ArrayList<PlateList>) {
                plateLiveData.success.value =
                    BaseListDataWrapper(t, isRefresh, t.size < this@PlateListViewModel.pageSize, isLoadMore)
            }

            override fun onComplete() {
                super.onComplete()
                listDisposable?.dispose()
                listDisposable = null
            }

            override fun handleError(appException: AppException): Boolean {
                plateLiveData.error.value = appException
                return super.handleError(appException)
            }
        }

        // Same split as for concepts, using HS_INDUSTRY and loadPlateRankList.
        if (marketTabType == "market_tab_type_hs") {
            requestHkStocks(subscriber, QuoteCommonDefine.QuoteListType.HS_INDUSTRY, pageSize, sortField, order)
        } else {
            val level = QuotDisplayHelper.getDefaultQuotLevel()
            plateListRepo.loadPlateRankList(lifecycleOwner, level, pageSize, sortField, order)
                .subscribe(subscriber)
        }
    }

    /**
     * 概念/行业列表
     */
    private fun requestHkStocks(
        subscriber: AppSubscriber<java.util.ArrayList<PlateList>>,
        listType: QuoteCommonDefine.QuoteListType,
        pageSize: Int,
        sortField: String,
        order: String,
    ) {
        // The string order and sort field are converted to the enum values the quote request
        // expects.
        val requestDirection: QuoteCommonDefine.SortDirection = QuoteMapper.parseSortDirection(order)
        val requestSortField: QuoteCommonDefine.SortField = QuoteMapper.parseSortField(sortField)
        // Runs before the lifecycle and scheduler compose, so the server's delayPullSeconds is
        // applied to the timer on every response before the list reaches the subscriber.
        QuoteRepository.getQuoteStockList("", listType, requestDirection, requestSortField, 0, pageSize, 0)
            .map { quoteStockList ->
                scheduleAutoRefresh(quoteStockList.delayPullSeconds)
                val plateList = ArrayList<PlateList>()
                val hkList = quoteStockList.hkStockList
                // A null or empty hkStockList produces an empty list, which the subscriber still
                // publishes as a short page.
                if (hkList != null && !hkList.isEmpty()) {
                    for (stockInfo in hkList) {
                        val p = PlateList()
                        QuoteMapper.fillPlateList(p, stockInfo)
                        plateList.add(p)
                    }
                }
                plateList
            }
            .compose(RxHelper.defaultLifecycleAndScheduler(lifecycleOwner, delayError = true))
            .subscribe(subscriber)
    }

    /**
     * 按延迟秒数定时刷新列表，-1 时不处理
     */
    @Synchronized
    private fun scheduleAutoRefresh(delaySeconds: Int) {
        // -1 leaves both the running timer and lastIntervalSeconds unchanged.
        if (delaySeconds == -1) return
        var isRelevantDelay = false
        // A positive delay asks isStale whether the timer must be rebuilt. Zero or any negative
        // value other than -1 stops the timer and starts none.
        if (delaySeconds > 0) {
            isRelevantDelay = QuotDisplayHelper.isStale(delaySeconds, lastIntervalSeconds, intervalDisposable)
        } else {
            intervalDisposable?.dispose()
        }
        // Stored after the comparison, so the next call compares against this delay.
        lastIntervalSeconds = delaySeconds

        if (!isRelevantDelay) return
        // The old timer is stopped first, so only one interval drives refresh() at a time.
        intervalDisposable?.dispose()
        // The first tick comes after delaySeconds and then repeats at that interval. For example,
        // 3 refreshes at 3 s, 6 s and so on. refresh() runs on the main thread.
        intervalDisposable = Observable.interval(delaySeconds.toLong(), TimeUnit.SECONDS)
            .compose(RxHelper.bindLifecycle(lifecycleOwner))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { refresh() }
    }

    /**
     * Reloads as a non-refresh load-more with the stored arguments, so it does nothing while a
     * request is running. Commands other than the two list commands are ignored.
     */
    fun refresh() {
        when (command) {
            PushCommonDefine.Command.CONCEPT_LIST -> {
                loadConceptList(pageSize, sortField, sortOrder, false, true, marketTabType)
            }
            PushCommonDefine.Command.INDUSTRY_LIST -> {
                loadIndustryList(pageSize, sortField, sortOrder, false, true, marketTabType)
            }

            else -> {}
        }
    }

    /**
     * The command is recorded even on the hs tab, where no socket message is sent because updates
     * come from the timer.
     */
    fun subscribeCommand(command: PushCommonDefine.Command) {
        this.command = command
        if (marketTabType == "market_tab_type_hs") {
            return
        }
        val level = QuotDisplayHelper.getDefaultQuotLevel()
        // The subscription is tagged with this object's hashCode, the same string
        // observeMarketData compares against to accept pushes.
        SocketHelper.write(
            ProbufHelper.buildSubscribeMsg(
                listOf(""),
                listOf(command),
                hashCode().toString(),
                QuotDisplayHelper.normalizeLevel(level)
            )
        )
    }

    fun unsubscribeCommand(command: PushCommonDefine.Command) {
        this.command = command
        if (marketTabType == "market_tab_type_hs") {
            // Uses the same lock as the @Synchronized scheduleAutoRefresh, so the timer cannot be
            // replaced while it is being stopped.
            synchronized(this) { intervalDisposable?.dispose() }
            return
        }
        val level = QuotDisplayHelper.getDefaultQuotLevel()
        SocketHelper.write(
            ProbufHelper.buildUnSubscribeMsg(
                listOf(""),
                listOf(command),
                hashCode().toString(),
                QuotDisplayHelper.normalizeLevel(level)
            )
        )
    }

    /**
     * The path depends on marketTabType as set by the last load. Before any load, it is empty, and
     * the socket path is taken.
     */
    fun observeMarketData() {
        if (marketTabType == "market_tab_type_hs") {
            QuoteRepository.liveDataPushMarketStatus.observe(
                lifecycleOwner,
                android.arch.lifecycle.Observer<MarketStatusModel?> { marketStatusModel ->
                    if (marketStatusModel == null) return@Observer
                    // Status updates for other markets are ignored. A CLEAR status for this tab
                    // starts a 5-second polling timer through the same isStale check.
                    if (!QuotDisplayHelper.matchesMarketTab(marketStatusModel.market, marketTabType)) {
                        return@Observer
                    }
                    if (marketStatusModel.marketStatus === MarketStatus.CLEAR) {
                        scheduleAutoRefresh(5)
                    }
                }
            )
            return
        }
        SocketHelper.getPushDataLiveData().observe(lifecycleOwner, android.arch.lifecycle.Observer<Base.BaseMsg?> { baseMsg ->
            if (baseMsg?.cmd == PushCommonDefine.Command.RESET) {
                this@PlateListViewModel.resetLiveData.setValue(true)
                return@Observer
            }
            // A null message or one tagged for another instance stops here.
            if (baseMsg?.tag != this@PlateListViewModel.hashCode().toString()) {
                return@Observer
            }
            when (baseMsg?.cmd) {
                PushCommonDefine.Command.CONCEPT_LIST -> {
                    // Pushed updates reload as load-more with the stored arguments, so they are
                    // skipped while a list request is still running.
                    loadConceptList(
                        pageSize,
                        sortField,
                        sortOrder,
                        false,
                        true,
                        marketTabType
                    )
                }
                PushCommonDefine.Command.INDUSTRY_LIST -> {
                    loadIndustryList(
                        pageSize,
                        sortField,
                        sortOrder,
                        false,
                        true,
                        marketTabType
                    )
                }
                else -> {
                }
            }
        })
    }
}
