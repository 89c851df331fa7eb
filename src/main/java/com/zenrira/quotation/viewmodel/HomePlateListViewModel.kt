/*
 * Loads ranked industry and concept plate lists for a home screen and publishes them, or any
 * error, through plateLiveData. On the "market_tab_type_hs" tab it requests a sorted quote list
 * from QuoteRepository and polls it on a timer whose period comes from the server's
 * delayPullSeconds. Other tabs load from PlateRepository, show a copy cached in shared preferences
 * on the very first load, and then take socket pushes tagged with this instance's hash string. The
 * command and marketTabType fields remember the last request so that refresh() and the timer can
 * repeat it. Every load passes through replacingPlateRequest, so a newer request disposes the
 * older one.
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
import com.zenrira.protobuf.quote.client.QuoteCommonDefine
import com.zenrira.push.probuf.HkConcept
import com.zenrira.push.probuf.HkIndustry
import com.zenrira.push.probuf.PushCommonDefine
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.QuoteMapper
import com.zenrira.quotation.repo.QuoteRepository
import com.zenrira.quotation.repo.bean.HomePlateList
import com.zenrira.quotation.repo.bean.IndustryWithConceptWrapper
import com.zenrira.quotation.repo.bean.MarketStatusModel
import com.zenrira.quotation.repo.bean.QuoteStockList
import com.zenrira.quotation.repo.entry.PlateRepository
import com.zenrira.quotation.repo.enumdef.MarketStatus
import com.zenrira.socket.ProbufHelper
import com.zenrira.socket.SocketHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class HomePlateListViewModel : FwViewModel() {

    /**
     * Success lists may hold divider rows built with showLineDrawable = true, placed between the
     * up group and the down group.
     */
    val plateLiveData: LiveDataWrapper<ArrayList<HomePlateList>> by lazy { LiveDataWrapper<ArrayList<HomePlateList>>() }

    private val mPlateListLiveRepo by lazy { PlateRepository() }

    // Set to true when the push server sends a RESET command
    private val resetLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Returns the same mutable instance, so observers receive each RESET as a true value.
     */
    val resetSignal: MutableLiveData<Boolean> get() = resetLiveData

    // Asset ids of the HS stocks loaded last
    private val cachedCodes = arrayListOf<String>()

    // Current polling interval (seconds) for HS lists, taken from delayPullSeconds
    private var refreshIntervalSeconds = 0
    /**
     * The running Observable.interval poll. It is replaced when the interval restarts and disposed
     * when the delay is zero or less or when an HS tab unsubscribes. Access is guarded by this
     * object's monitor.
     */
    private var refreshDisposable : Disposable? = null

    // The plate list request running now; a newer request cancels it
    private var plateRequest: Disposable? = null

    /**
     * Set by every public entry point. refresh() and the market-status filter read it later, and
     * "market_tab_type_hs" selects the polling path over the socket path.
     */
    private var marketTabType = ""  // 股票市场tab

    // 记录当前的请求类型
    private var command = PushCommonDefine.Command.CONCEPT_LIST

    // ---- Cache-first state ----
    // Track whether data has been loaded before — on first load we check cache for
    // instant display, subsequent refreshes skip cache and go straight to network.
    private var firstLoad = true

    /**
     * Gson type of the cached [IndustryWithConceptWrapper].
     */
    private class WrapperTypeToken : TypeToken<IndustryWithConceptWrapper<HomePlateList>>()

    /**
     * 获取行业板块列表
     */
    fun loadIndustryList(marketTabType: String) {
        /**
         * Stores the tab and command before loading, so refresh() and timer ticks repeat an
         * industry request on this tab.
         */
        this.marketTabType = marketTabType
        this.command = PushCommonDefine.Command.INDUSTRY_LIST
        /**
         * Each emission replaces success. On a first non-HS load this can happen twice, first from
         * the cache and then from the network. Errors are posted to error and then passed to
         * AppSubscriber's own handling.
         */
        val disposable = object: AppSubscriber<ArrayList<HomePlateList>>(context) {
            override fun onNext(t: ArrayList<HomePlateList>) {
                plateLiveData.success.value = t
            }

            override fun handleError(appException: AppException): Boolean {
                plateLiveData.error.value = appException
                return super.handleError(appException)
            }
        }
        /**
         * The HS path skips the cache and goes through subscribeQuoteList, which also drives the
         * polling interval.
         */
        if (marketTabType == "market_tab_type_hs") {
            subscribeQuoteList(disposable, QuoteCommonDefine.QuoteListType.HS_INDUSTRY, marketTabType)
        } else {
            val key = QuotDisplayHelper.getDefaultQuotLevel()
            // Saves every network result under the INDUSTRY_LIST key before flattening it. That
            // saved copy is what the next first load reads.
            val networkObs: Observable<ArrayList<HomePlateList>> = mPlateListLiveRepo
                .loadHomePlates(lifecycleOwner, key)
                .map { wrapper ->
                    // Persist the raw wrapper for next cold start, then project for UI
                    saveWrapperToCache(PushCommonDefine.Command.INDUSTRY_LIST.toString(), wrapper)
                    createFakeData(wrapper)
                }
                .compose(RxHelper.defaultScheduler())

            // firstLoad is shared by both list loaders, so only the first non-HS call of either
            // one reads the cache. Every later call goes straight to the network, even after
            // switching between industry and concept.
            if (firstLoad) {
                firstLoad = false
                // command.toString() was just set to INDUSTRY_LIST, so this key matches the one
                // used by saveWrapperToCache.
                val cachedObs = fetchCachedWrapper(command.toString()).map { createFakeData(it) }
                // concat subscribes to the network only after the cached observable completes.
                // When no cache exists, the UI receives just the network list.
                Observable.concat(cachedObs, networkObs).replacingPlateRequest().subscribe(disposable)
            } else {
                networkObs.replacingPlateRequest().subscribe(disposable)
            }
        }
    }

    /**
     * Concept twin of loadIndustryList. It uses the CONCEPT_LIST command, HS_CONCEPT and
     * loadConceptPlates, with the same shared firstLoad and cache behaviour.
     */
    fun loadConceptList(marketTabType: String) {
        this.marketTabType = marketTabType
        this.command = PushCommonDefine.Command.CONCEPT_LIST

        val disposable = object: AppSubscriber<ArrayList<HomePlateList>>(context) {
            override fun onNext(t: ArrayList<HomePlateList>) {
                plateLiveData.success.value = t
            }

            override fun handleError(appException: AppException): Boolean {
                plateLiveData.error.value = appException
                return super.handleError(appException)
            }
        }
        if (marketTabType == "market_tab_type_hs") {
            subscribeQuoteList(disposable, QuoteCommonDefine.QuoteListType.HS_CONCEPT, marketTabType)
        } else {
            val key = QuotDisplayHelper.getDefaultQuotLevel()
            val networkObs: Observable<ArrayList<HomePlateList>> = mPlateListLiveRepo
                .loadConceptPlates(lifecycleOwner, key)
                .map { wrapper ->
                    saveWrapperToCache(PushCommonDefine.Command.CONCEPT_LIST.toString(), wrapper)
                    createFakeData(wrapper)
                }
                .compose(RxHelper.defaultScheduler())

            if (firstLoad) {
                firstLoad = false
                val cachedObs = fetchCachedWrapper(command.toString()).map { createFakeData(it) }
                Observable.concat(cachedObs, networkObs).replacingPlateRequest().subscribe(disposable)
            } else {
                networkObs.replacingPlateRequest().subscribe(disposable)
            }
        }
    }

    /**
     * Flattens a wrapper into rows: the up entries, then a divider only when both up and down are
     * non-empty, then the down entries. For example, 3 up and 2 down give 6 rows with the divider
     * at index 3. No up and 2 down give 2 rows with no divider, and two null lists give an empty
     * list.
     */
    fun createFakeData(value: IndustryWithConceptWrapper<HomePlateList>): ArrayList<HomePlateList> {
        return ArrayList<HomePlateList>().apply {
            val up = value.up
            if (up != null && up.isNotEmpty()) {
                addAll(up)
            }
            val down = value.down
            if (down != null && down.isNotEmpty()) {
                // Divider between the up and down lists
                if (this.isNotEmpty()) {
                    add(HomePlateList(showLineDrawable = true))
                }
                addAll(down)
            }
        }
    }

    /**
     * Read the cached [IndustryWithConceptWrapper] for [key]; emits nothing if absent.
     */
    private fun fetchCachedWrapper(key: String): Observable<IndustryWithConceptWrapper<HomePlateList>> {
        // The preferences read happens on each subscription, from the "quotation_cache" file with
        // "" as the default. An empty value completes without emitting.
        return Observable.create<IndustryWithConceptWrapper<HomePlateList>> { emitter ->
            val cacheJson = FwApp.instance().getSharedPreferencesValue(
                key, String::class.java, "", "quotation_cache"
            ) as? String ?: ""
            if (cacheJson != "") {
                emitter.onNext(Gson().fromJson(cacheJson, WrapperTypeToken().type))
            }
            emitter.onComplete()
        }.compose(RxHelper.defaultLifecycleAndScheduler(this.lifecycleOwner))
    }

    /**
     * Stores the raw wrapper as JSON, overwriting the previous entry for that key.
     */
    private fun saveWrapperToCache(key: String, wrapper: IndustryWithConceptWrapper<HomePlateList>) {
        FwApp.instance().putSharedPreferencesValue(key, Gson().toJson(wrapper), "quotation_cache")
    }

    /**
     * When a load subscribes, this disposes the previous plate request and records the new one. A
     * slower earlier request therefore cannot overwrite newer data. It wraps the whole concat, so
     * the cached and network phases are cancelled together.
     */
    private fun <T> Observable<T>.replacingPlateRequest(): Observable<T> =
        doOnSubscribe { d ->
            plateRequest?.dispose()
            plateRequest = d
        }

    /**
     * Requests the HS list sorted by CHANGE_PCT in direction "D". Each response first updates the
     * polling interval and then maps its entries into rows.
     */
    private fun subscribeQuoteList(disposable: AppSubscriber<ArrayList<HomePlateList>>, quoteListType: QuoteCommonDefine.QuoteListType, marketTabType: String) {
        val sortDirection = QuoteMapper.converter.parseSortDirection("D")
        val sortField = QuoteMapper.converter.parseSortField("CHANGE_PCT")
        QuoteRepository.getQuoteStockList("", quoteListType,
            sortDirection, sortField, 0, 5, 5,
            updateCache = true, isHome = true
        )
            .map { quoteStockList: QuoteStockList ->
                updateRefreshInterval(quoteStockList.delayPullSeconds)
                return@map ArrayList<HomePlateList>().apply {
                    val hkStockList = quoteStockList.hkStockList
                    if (hkStockList != null && hkStockList.isNotEmpty()) {
                        // The codes are cleared only when the response has entries. An empty list
                        // keeps the previous codes and publishes an empty row list.
                        cachedCodes.clear()
                        for (index in 0 until hkStockList.size) {
                            // Divider after the first five entries
                            if (index == 5) {
                                add(HomePlateList(showLineDrawable = true))
                            }
                            this.add(HomePlateList().also {
                                QuoteMapper.converter.fillHomePlate(it, hkStockList[index])
                            })
                            cachedCodes.add(hkStockList[index].assetId)
                        }
                    }
                }
            }
            .compose(RxHelper.defaultLifecycleAndScheduler(this.lifecycleOwner))
            .replacingPlateRequest()
            .subscribe(disposable)
    }

    /**
     * Restarts the polling timer when [delaySeconds] calls for it.
     * -1 leaves everything unchanged; 0 or less stops polling.
     */
    @Synchronized
    private fun updateRefreshInterval(delaySeconds: Int) {
        // A value of -1 leaves the interval, the stored value and the timer as they are.
        if (delaySeconds == -1) return

        val intervalChanged = if (delaySeconds > 0) {
            // For a positive delay, whether to restart is left to QuotDisplayHelper.isStale. It
            // receives the new delay, the stored interval and the current timer.
            QuotDisplayHelper.isStale(delaySeconds, refreshIntervalSeconds, refreshDisposable)
        } else {
            // Zero or a negative value other than -1 stops polling. That value is still stored
            // below.
            refreshDisposable?.dispose()
            false
        }
        refreshIntervalSeconds = delaySeconds

        if (intervalChanged) {
            refreshDisposable?.dispose()
            // The first tick comes after delaySeconds and then repeats at that period; a delay of
            // 5 ticks at 5 s, 10 s and so on. Each tick calls refresh() on the main thread. For HS
            // tabs that reloads through subscribeQuoteList, whose delayPullSeconds feeds back into
            // this method. The timer is bound to lifecycleOwner.
            refreshDisposable = Observable.interval(delaySeconds.toLong(), TimeUnit.SECONDS)
                .compose(RxHelper.bindLifecycle(lifecycleOwner))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { refresh() }
        }
    }

    /**
     * Repeats the last load for the stored tab. Any command other than the two list commands does
     * nothing.
     */
    fun refresh() {
        when (command) {
            PushCommonDefine.Command.CONCEPT_LIST -> {
                loadConceptList(this.marketTabType)
            }
            PushCommonDefine.Command.INDUSTRY_LIST -> {
                loadIndustryList(this.marketTabType)
            }
        }
    }

    /**
     * 订阅板块推送（沪深以外的市场）
     */
    fun subscribe(command: PushCommonDefine.Command, marketTabType: String) {
        // HS tabs send nothing because they are polled. Other tabs subscribe with this instance's
        // hash string as the tag, which observeMarketChanges matches against incoming pushes.
        this.marketTabType = marketTabType
        if (marketTabType != "market_tab_type_hs") {
            SocketHelper.write(
                ProbufHelper.buildSubscribeMsg(listOf(""), listOf(command), this.hashCode().toString(), QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel()))
            )
        }
    }

    fun unsubscribe(command: PushCommonDefine.Command, marketTabType: String) {
        this.marketTabType = marketTabType
        // Takes the same monitor as the @Synchronized updateRefreshInterval, so a running restart
        // cannot race with this dispose.
        if (marketTabType == "market_tab_type_hs") {
            // HS lists are polled — stop the timer
            synchronized(this) { refreshDisposable?.dispose() }
        } else {
            // Sends the same tag and level as subscribe, so the server can pair the two messages.
            SocketHelper.write(
                ProbufHelper.buildUnSubscribeMsg(listOf(""), listOf(command), this.hashCode().toString(), QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel()))
            )
        }
    }

    /**
     * 注册行情变化观察者。
     * 沪深: 监听市场状态，CLEAR 时把轮询间隔设为 5s
     * 其他市场: 处理 socket 推送的板块数据
     */
    fun observeMarketChanges(marketTabType: String) {
        this.marketTabType = marketTabType
        // HS tabs watch market status to adjust polling. Other tabs consume socket pushes
        // directly.
        if (this.marketTabType == "market_tab_type_hs") {
            QuoteRepository.liveDataPushMarketStatus
                .observe(lifecycleOwner, Observer { marketStatusModel: MarketStatusModel? ->
                    if (marketStatusModel != null) {
                        // this.marketTabType is read each time a status arrives, so a later call
                        // that changes the tab also changes which statuses match.
                        if (QuotDisplayHelper.matchesMarketTab(marketStatusModel.market, this.marketTabType)) {
                            if (marketStatusModel.marketStatus == MarketStatus.CLEAR) {
                                // CLEAR asks for a 5-second period. Whether the timer actually
                                // restarts still depends on isStale.
                                updateRefreshInterval(5)
                            }
                        }
                    }
                })
        } else {
            SocketHelper.pushDataLiveData
                .observe(lifecycleOwner, Observer{ pushData ->
                    if (pushData?.cmd == PushCommonDefine.Command.RESET) {
                        resetLiveData.value = true
                        return@Observer
                    }
                    // Only pushes tagged with this instance's hash string are handled; subscribe
                    // and unsubscribe send the same string, so other subscribers' plate pushes are
                    // ignored.
                    if (pushData?.tag?.equals(this.hashCode().toString()) == true) {
                        // Each matching push replaces the whole list rather than merging into it.
                        // Commands other than the two index-page commands are ignored.
                        when(pushData.cmd) {
                            PushCommonDefine.Command.CONCEPT_INDEX_PAGE -> {
                                val market = pushData.market
                                // Parses the push contents as a protobuf message. The resulting
                                // rows are tagged "CONCEPT" and carry the market from the push.
                                val pbMsg = HkConcept.HkConceptMsg.parseFrom(pushData.contents)
                                val fakeData = ArrayList<HomePlateList>().apply {
                                    pbMsg.upList?.forEach {
                                        add(HomePlateList(it.assetId, it.name, "CONCEPT", market,
                                            it.changePct, it.stockAssetId, it.stockName, it.stockChangePct))
                                    }
                                    pbMsg.downList?.let { downList ->
                                        if (this.isNotEmpty() && downList.isNotEmpty()) {
                                            this.add(HomePlateList(showLineDrawable = true))  // 占位一条线
                                        }
                                        downList.forEach {
                                            add(HomePlateList(it.assetId, it.name, "CONCEPT", market,
                                                it.changePct, it.stockAssetId, it.stockName, it.stockChangePct))
                                        }
                                    }
                                }
                                plateLiveData.success.value = fakeData
                            }
                            PushCommonDefine.Command.INDUSTRY_INDEX_PAGE -> {
                                val market = pushData.market
                                // Same layout as the concept branch, with rows tagged "INDUSTRY"
                                // instead.
                                val pbMsg = HkIndustry.HkIndustryMsg.parseFrom(pushData.contents)
                                val fakeData = ArrayList<HomePlateList>().apply {
                                    pbMsg.upList?.forEach {
                                        add(HomePlateList(it.assetId, it.name, "INDUSTRY", market,
                                            it.changePct, it.stockAssetId, it.stockName, it.stockChangePct))
                                    }
                                    pbMsg.downList?.let { downList ->
                                        if (this.isNotEmpty() && downList.isNotEmpty()) {
                                            this.add(HomePlateList(showLineDrawable = true))  // 占位一条线
                                        }
                                        downList.forEach {
                                            add(HomePlateList(it.assetId, it.name, "INDUSTRY", market,
                                                it.changePct, it.stockAssetId, it.stockName, it.stockChangePct))
                                        }
                                    }
                                }
                                plateLiveData.success.value = fakeData
                            }
                            else ->{}
                        }
                    }
                })
        }
    }
}
