/*
 * Serves quote data to the quotation screens by combining a local quote cache with network
 * requests and server pushes. Most getters return an RxJava stream that concatenates a
 * cache-backed emission with a network request, so subscribers see cached data first and the
 * response after it. Response mappers run on the io scheduler and write their results back into
 * the cache. Push messages reach onNetData once registerPushServer has passed this object to
 * NetData.connect; each handler updates the cached QuoteInfo for its asset and posts the result to
 * one of the LiveData fields.
 */
package com.zenrira.quotation.repo

import android.arch.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.protobuf.quote.client.QuoteCommonDefine
import com.zenrira.protobuf.quote.client.QuotePushBaseQuote
import com.zenrira.protobuf.quote.client.QuotePushCapitalNetflowOuterClass
import com.zenrira.protobuf.quote.client.QuotePushCapitalNetflowTs
import com.zenrira.protobuf.quote.client.QuotePushDetailQuote
import com.zenrira.protobuf.quote.client.QuotePushExtendQuote
import com.zenrira.protobuf.quote.client.QuotePushMarketStatus
import com.zenrira.protobuf.quote.client.QuotePushTimesharing
import com.zenrira.protobuf.quote.client.QuotePushTinyQuote
import com.zenrira.protobuf.quote.client.QuotePushTradeTicker
import com.zenrira.protobuf.quote.client.QuoteReqCapitalNetflow
import com.zenrira.protobuf.quote.client.QuoteReqFiveTimesharing
import com.zenrira.protobuf.quote.client.QuoteReqQuote
import com.zenrira.protobuf.quote.client.QuoteReqTimesharing
import com.zenrira.protobuf.quote.client.QuoteReqTradeTicker
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.repo.api.NetData
import com.zenrira.quotation.repo.bean.CapitalFlow
import com.zenrira.quotation.repo.bean.FiveDayTimeSharing
import com.zenrira.quotation.repo.bean.FiveDayTimeSharingWrapper
import com.zenrira.quotation.repo.bean.HkStock
import com.zenrira.quotation.repo.bean.KLineData
import com.zenrira.quotation.repo.bean.MarketStatusModel
import com.zenrira.quotation.repo.bean.OrderBoard
import com.zenrira.quotation.repo.bean.OrderBoardWrapper
import com.zenrira.quotation.repo.bean.QuoteInfo
import com.zenrira.quotation.repo.bean.QuoteStockList
import com.zenrira.quotation.repo.bean.TimeSharing
import com.zenrira.quotation.repo.bean.TradeTicker
import com.zenrira.quotation.repo.bean.TradeTickerWrapper
import com.zenrira.quotation.repo.enumdef.KLineType
import com.zenrira.quotation.repo.enumdef.QuoteField
import com.zenrira.quotation.repo.enumdef.TechIndicatorType
import com.zenrira.quotation.repo.quotecache.QuoteCache
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.LinkedHashSet

/**
 * Single shared object, so the cache and every LiveData field are shared by all of its callers.
 */
object QuoteRepository : NetData.NetDataListener {
    /** Callers reach the shared object as QuoteRepository.instance. */
    val instance get() = this

    /**
     * Receives the cached QuoteInfo after each tiny, base, extended or detail quote push; the
     * LiveData is created on first access.
     */
    val liveDataPushQuote: MutableLiveData<QuoteInfo> by lazy {
        MutableLiveData<QuoteInfo>()
    }

    /**
     * Receives one TimeSharing point per timesharing push. The point is built from the message
     * before the cache is updated.
     */
    val liveDataPushTsPoint: MutableLiveData<TimeSharing> by lazy {
        MutableLiveData<TimeSharing>()
    }

    /**
     * Backing store for cached quotes and quote lists; every getCached* and cache* method here
     * delegates to it.
     */
    private val quoteCache = QuoteCache(150L)

    /**
     * Receives each pushed batch of trade tickers together with its asset id.
     */
    val liveDataPushTicker: MutableLiveData<TradeTickerWrapper> by lazy {
        MutableLiveData<TradeTickerWrapper>()
    }

    /**
     * Receives a newly built MarketStatusModel for each market status push; market status is not
     * cached.
     */
    val liveDataPushMarketStatus: MutableLiveData<MarketStatusModel> by lazy {
        MutableLiveData<MarketStatusModel>()
    }

    /**
     * Receives capital flow pushes, mapped the same way as CapitalFlowMapper; nothing is written
     * to the cache.
     */
    val liveDataPushCapitalFlow: MutableLiveData<CapitalFlow> by lazy {
        MutableLiveData<CapitalFlow>()
    }

    /**
     * 获取报价信息
     *
     * @param updateCache Boolean 是否更新缓存里的报价
     *
     * 一个报价请求的数据流，相对于其他的有所不同，这里是先读取缓存的报价，这里的缓存报价是实时更新的
     * 先返回这个数据流，然后，再返回一个网络请求的数据流
     *
     */
    fun getQuotes(
        assetIds: ArrayList<String>,
        fields: ArrayList<Int>,
        updateCache: Boolean = false
    ): Observable<ArrayList<QuoteInfo>> {
        // Network half: each quote in the response is applied onto the cached QuoteInfo of its
        // asset rather than onto a new object, then saved with the updateCache flag. The resulting
        // list follows the response order, not the order of assetIds.
        val lastRequest =
            NetData.requestQuote(assetIds, fields)
                .observeOn(Schedulers.io())
                .map { it ->
                    val quoteInfos = arrayListOf<QuoteInfo>()
                    for (quote in it.quotesList) {
                        val assetId = quote.assetId
                        val quoteInfo = getCachedQuoteInfo(assetId)
                        QuoteMapper.converter.applyQuoteMsg(quoteInfo, quote)
                        cacheQuoteInfo(quoteInfo, updateCache)
                        quoteInfos.add(quoteInfo)
                    }
                    quoteInfos
                }
        // concat subscribes to the request only after the cache stream completes. The cached list
        // therefore always comes first, even when it is empty, and a request error reaches
        // subscribers after that emission.
        return Observable.concat(getQuoteInfoListStream(assetIds), lastRequest)
    }

    fun getKLines(
        assetId: String,
        type: KLineType,
        techType: TechIndicatorType,
        adjustType: QuoteCommonDefine.AdjustType,
        limit: Int,
        timestamp: Long
    ): Observable<ArrayList<KLineData>> {
        // No cache stage: K-lines go straight from the response through toKLineData on the io
        // scheduler, and nothing is written to the cache.
        return NetData.requestKlineWithTech(
            assetId,
            type,
            techType,
            adjustType,
            limit,
            timestamp
        ).observeOn(Schedulers.io()).map {
            QuoteMapper.converter.toKLineData(assetId, it.klinesList)
        }
    }

    /**
     *
     * 分时，先返回缓存中的分时，再返回网络请求的分时
     *
     */
    fun getTimeSharing(
        assetId: String,
        timestamp: Long = 0L
    ): Observable<java.util.LinkedHashSet<TimeSharing>> {

        // Cached points are emitted only when the cached set is non-empty, so an asset with
        // nothing cached gets a single emission from the network. The network mapper also stores
        // its result for the next call.
        return Observable.concat(
            getQuoteInfoStream(assetId)
                .map(TimeSharingExtractor)
                .filter(NonEmptyTimeSharingFilter),
            NetData.requestTimesharing(
                assetId,
                timestamp
            ).observeOn(Schedulers.io())
                .map(TimeSharingSetMapper)
        )
    }

    /**
     *
     * 5日分时
     *
     */
    fun getFiveDayTimeSharing(assetId: String): Observable<FiveDayTimeSharingWrapper> {
        // Same shape as getTimeSharing: the cached wrapper is skipped when its dayArray is null or
        // empty, and FiveDayTimeSharingMapper writes the fresh result into the cache.
        return Observable.concat(
            getQuoteInfoStream(assetId)
                .map(FiveDayTsExtractor)
                .filter(NonEmptyDayArrayFilter),
            NetData.requestFiveTimesharing(assetId)
                .observeOn(Schedulers.io())
                .map(FiveDayTimeSharingMapper)
        )
    }

    /**
     *
     * 交易明细
     *
     *
     */
    fun getTradeTickers(
        assetId: String,
        limit: Int,
        timestamp: Int
    ): Observable<ArrayList<TradeTicker>> {
        val lastRequest = NetData.requestTradeTicker(
            assetId,
            limit,
            timestamp
        ).observeOn(Schedulers.io()).map {
            // A timestamp of 0 marks the first page, which TradeTickerMapper converts and uses to
            // replace the cached tickers. Any other timestamp is only converted and leaves the
            // cache untouched.
            if (timestamp == 0) TradeTickerMapper.apply(it)
            else QuoteMapper.converter.toTradeTickers(it.tickersList)
        }
        // Only the first page is preceded by the cached tickers, and there is no emptiness filter
        // here, so an empty cached list is emitted too. Example: timestamp 0 gives two emissions,
        // cache then network; timestamp 1500 gives only the network one.
        if (timestamp == 0) {
            return Observable.concat(
                getQuoteInfoStream(assetId).map(TickersExtractor),
                lastRequest
            )
        }
        return lastRequest
    }

    /**
     *
     * 资金流
     *
     */
    fun getCapitalFlow(assetId: String): Observable<CapitalFlow> {
        // Network only; CapitalFlowMapper copies the amounts as strings and nothing is cached.
        return NetData
            .requestCapitalNetflow(assetId)
            .observeOn(Schedulers.io())
            .map(CapitalFlowMapper)
    }

    /**
     *
     * 盘口挂单数据
     *
     */
    fun getOrderBoard(assetId: String): Observable<OrderBoardWrapper> {
        // The cached order board is always emitted first, even when its bid and ask lists are
        // empty. The request then asks only for bids, asks and the previous close of this single
        // asset.
        return Observable.concat(
            getQuoteInfoStream(assetId).map(OrderBoardWrapperFromQuoteInfoMapper),
            NetData
                .requestQuote(
                    arrayListOf(assetId),
                    arrayListOf(QuoteField.BIDS.value, QuoteField.ASKS.value, QuoteField.PRE_CLOSE.value)
                ).observeOn(Schedulers.io())
                .map(OrderBoardMapper)
        )
    }

    /**
     *
     * 获取 报价列表
     *
     * @param updateCache Boolean 是否更新缓存里的报价
     *
     */
    fun getQuoteStockList(
        assetId: String,
        quoteListType: QuoteCommonDefine.QuoteListType,
        sortDirection: QuoteCommonDefine.SortDirection,
        sortField: QuoteCommonDefine.SortField,
        offset: Int,
        count: Int,
        version: Int,
        updateCache: Boolean = false,
        isHome: Boolean = false
    ): Observable<QuoteStockList> {
        val lastRequestStream =
            NetData
                .requestQuoteList(
                    assetId,
                    quoteListType,
                    sortDirection,
                    sortField,
                    offset,
                    count,
                    version
                ).observeOn(Schedulers.io())
                .map {
                    // Each HkStock is built fresh from the response rather than taken from the
                    // cache, and the list keeps the response's offset and delayPullSeconds.
                    val list = arrayListOf<HkStock>()
                    for (rawHkStock in it.quotesList) {
                        val hkStock = HkStock()
                        list.add(QuoteMapper.converter.applyHkStockMsg(hkStock, rawHkStock))
                    }
                    val quoteStockList = QuoteStockList(list, it.offset, it.delayPullSeconds)
                    // Only a page starting at offset 0 with at most 20 rows is cached. Example:
                    // offset 0 with count 20 is cached; offset 20 with count 20, or offset 0 with
                    // count 50, is not.
                    if (offset == 0 && count <= 20) {
                        // 只缓存首页
                        cacheQuoteStockList(
                            assetId,
                            quoteListType,
                            quoteStockList,
                            updateCache,
                            isHome
                        )
                    }
                    quoteStockList
                }
        // The same test as in the mapper, so the cached page is offered only for the requests that
        // would also write it.
        if (offset == 0 && count <= 20) {
            //首页缓存
            return Observable.concat(
                getQuoteStockListCache(assetId, quoteListType, isHome),
                lastRequestStream
            )
        }
        return lastRequestStream
    }

    /**
     * Emits the cached list only when it holds stocks, then completes. An empty cache therefore
     * adds no emission before the network result.
     */
    private fun getQuoteStockListCache(
        assetId: String,
        quoteListType: QuoteCommonDefine.QuoteListType,
        isHome: Boolean
    ): Observable<QuoteStockList> {
        return Observable.create<QuoteStockList> {
            val quoteStockList =
                getCachedQuoteStockList(assetId, quoteListType, isHome)
            if (quoteStockList.hkStockList.isNotEmpty()) {
                it.onNext(quoteStockList)
            }
            it.onComplete()
        }.compose(RxHelper.defaultScheduler(true))
    }

    /**
     * Emits the cached QuoteInfo list for the given ids exactly once, even when it is empty, then
     * completes.
     */
    private fun getQuoteInfoListStream(assetIds: ArrayList<String>): Observable<ArrayList<QuoteInfo>> {
        return Observable.create<ArrayList<QuoteInfo>> {
            it.onNext(getCachedQuoteInfos(assetIds))
            it.onComplete()
        }.compose(RxHelper.defaultScheduler(true))
    }

    /**
     * One cached QuoteInfo for one asset. It is the first stage of the timesharing, five-day,
     * ticker and order board streams.
     */
    private fun getQuoteInfoStream(assetId: String): Observable<QuoteInfo> {
        return Observable.create<QuoteInfo> {
            it.onNext(getCachedQuoteInfo(assetId))
            it.onComplete()
        }.compose(RxHelper.defaultScheduler(true))
    }

    /**
     *
     * 报价推送
     *
     */
    fun subscribeQuotes(
        assetIds: ArrayList<String>,
        cmds: ArrayList<QuoteCommonDefine.SubscribeCommand>
    ) {
        // The levels are rebuilt on every call, so a change in the display levels takes effect
        // from the next subscribe or unsubscribe.
        NetData.subscribe(
            assetIds,
            cmds,
            buildExchangeQuoteLevels()
        )
    }

    fun unsubscribeQuotes(
        assetIds: ArrayList<String>,
        cmds: ArrayList<QuoteCommonDefine.SubscribeCommand>
    ) {
        NetData.unsubscribe(
            assetIds,
            cmds,
            buildExchangeQuoteLevels()
        )
    }

    /**
     * Converts each level that QuotDisplayHelper returns for the application into a protobuf
     * ExchangeQuoteLevel, keeping their order. If there are no levels, the result is an empty
     * list.
     */
    private fun buildExchangeQuoteLevels(): ArrayList<QuoteCommonDefine.ExchangeQuoteLevel> {
        val exchangeQuoteLevels = arrayListOf<QuoteCommonDefine.ExchangeQuoteLevel>()
        val currentQuotLevels =
            QuotDisplayHelper.getQuotLevels(AppHelper.app)
        for (quotLevel in currentQuotLevels) {
            val builder = QuoteCommonDefine.ExchangeQuoteLevel.newBuilder()
            QuoteMapper.converter.fillExchangeQuoteLevel(quotLevel, builder)
            exchangeQuoteLevels.add(builder.build())
        }
        return exchangeQuoteLevels
    }

    /**
     *
     * 和报价有关的数据通知到达，包含推送报价，基础报价，延时报价等
     *
     * @param data Any 推送数据
     *
     */
    override fun onNetData(data: Any, reqId: String) {
        // Message types not listed here fall through without effect, and
        // QuotePushCapitalNetflowTsMsg is deliberately empty. Assigning to value is
        // LiveData.setValue, which Android allows only on the main thread, so this callback must
        // run there.
        when (data) {
            is QuotePushTinyQuote.QuotePushTinyQuoteMsg -> {
                //简要报价推送
                // 更新缓存
                val assetId = data.assetId
                val quoteInfo = getCachedQuoteInfo(assetId)
                QuoteMapper.converter.applyTinyQuote(quoteInfo, data)
                // Observers receive the cached object itself after the merge; no copy is made
                // here.
                liveDataPushQuote.value = quoteInfo
            }
            is QuotePushBaseQuote.QuotePushBaseQuoteMsg -> {
                //基础报价推送数据
                val assetId = data.assetId
                val quoteInfo = getCachedQuoteInfo(assetId)
                QuoteMapper.converter.applyBaseQuote(quoteInfo, data)
                liveDataPushQuote.value = quoteInfo
                // Base quote pushes also publish the merged quote as JSON through QuotModuleImpl,
                // serialised with a new Gson instance each time.
                QuotModuleImpl.liveDataPushBaseQuoteJson.value = Gson().toJson(quoteInfo)
            }
            is QuotePushExtendQuote.QuotePushExtendQuoteMsg -> {
                //扩展报价推送数据
                val assetId = data.assetId
                val quoteInfo = getCachedQuoteInfo(assetId)
                QuoteMapper.converter.applyExtendQuote(quoteInfo, data)
                liveDataPushQuote.value = quoteInfo
            }
            is QuotePushDetailQuote.QuotePushDetailQuoteMsg -> {
                //详细报价推送数据
                val assetId = data.assetId
                val quoteInfo = getCachedQuoteInfo(assetId)
                QuoteMapper.converter.applyDetailQuote(quoteInfo, data)
                liveDataPushQuote.value = quoteInfo
            }
            is QuotePushTimesharing.QuotePushTimesharingMsg -> {
                val timeSharing = data.timesharing
                // Numeric fields become strings, and joinToFiveTs and the asset id are copied onto
                // the point as received.
                val ts = TimeSharing(
                    timeSharing.timestamp,
                    timeSharing.price.toString(),
                    timeSharing.avgPrice.toString(),
                    timeSharing.tsVolume.toString(),
                    timeSharing.tsTurnover.toString(),
                    data.joinToFiveTs,
                    data.assetId
                )
                // The point is posted before applyTimesharing runs. An observer that reads the
                // cache synchronously in its callback therefore sees the cache before this point
                // is applied.
                liveDataPushTsPoint.value = ts
                // 更新缓存

                val assetId = data.assetId
                // The cache is updated after posting, by applying the raw push message to the
                // cached quote.
                val quoteInfo = getCachedQuoteInfo(assetId)
                QuoteMapper.converter.applyTimesharing(quoteInfo, data)
            }
            is QuotePushCapitalNetflowOuterClass.QuotePushCapitalNetflow -> { // 推送资金流
                val capitalNetflow = data.capitalNetflow
                // The amounts are copied as strings and the currency is converted through
                // toCurrency; the cache is not touched.
                liveDataPushCapitalFlow.value = CapitalFlow(
                    capitalNetflow.assetId,
                    capitalNetflow.bigIn.value.toString(),
                    capitalNetflow.middleIn.value.toString(),
                    capitalNetflow.littleIn.value.toString(),
                    capitalNetflow.bigOut.value.toString(),
                    capitalNetflow.middleOut.value.toString(),
                    capitalNetflow.littleOut.value.toString(),
                    QuoteMapper.converter.toCurrency(capitalNetflow.currency).toString()
                )
            }
            is QuotePushCapitalNetflowTs.QuotePushCapitalNetflowTsMsg -> {
                // 暂不处理
            }
            is QuotePushTradeTicker.QuotePushTradeTickerMsg -> {
                // The converted list is posted and then prepended to the cached tickers. A later
                // first-page ticker call that starts from the cache therefore includes pushes
                // received since.
                val tradeTickers = QuoteMapper.converter.toTradeTickers(data.tickersList)
                liveDataPushTicker.value =
                    TradeTickerWrapper(tickArray = tradeTickers, assetId = data.assetId)
                val quoteInfo = getCachedQuoteInfo(data.assetId)
                QuoteMapper.converter.prependTickers(quoteInfo, tradeTickers)
            }
            is QuotePushMarketStatus.QuotePushMarketStatusMsg -> {
                // Each status push builds a new model from the message.
                val marketStatusModel = MarketStatusModel()
                QuoteMapper.converter.applyMarketStatus(marketStatusModel, data)
                liveDataPushMarketStatus.value = marketStatusModel
            }
        }
    }

    /**
     *
     * 注册推送服务器
     *
     */
    fun registerPushServer(server: String, remotePort: Int) {
        // Passing this object as the listener is what routes pushed messages into onNetData.
        NetData
            .connect(server, remotePort, this)
    }

    /**
     *
     * 从本地缓存中获取报价列表
     */
    override fun getCachedQuoteStockList(
        assetId: String,
        quoteListType: QuoteCommonDefine.QuoteListType,
        isHome: Boolean
    ): QuoteStockList {
        // Looks up by asset, list type and isHome together, matching the keys used by
        // cacheQuoteStockList.
        return quoteCache.getQuoteStockList(assetId, quoteListType, isHome)
    }

    override fun getCachedQuoteInfos(assetIds: ArrayList<String>): ArrayList<QuoteInfo> {
        return quoteCache.getQuotes(assetIds)
    }

    /**
     * updateCache is passed through unchanged; its effect is decided inside QuoteCache.
     */
    override fun cacheQuoteInfo(quoteInfo: QuoteInfo, updateCache: Boolean) {
        quoteCache.saveQuote(quoteInfo, updateCache)
    }

    /**
     *
     * 缓存报价列表
     *
     * @param updateCache Boolean 是否更新缓存里的报价
     */
    override fun cacheQuoteStockList(
        assetId: String,
        quoteListType: QuoteCommonDefine.QuoteListType,
        quoteStockList: QuoteStockList,
        updateCache: Boolean,
        isHome: Boolean
    ) {
        quoteCache.saveQuoteStockList(assetId, quoteListType, quoteStockList, updateCache, isHome)
    }

    /**
     * Every push handler and mapper here obtains its QuoteInfo through this method, so all cache
     * reads and writes for an asset go through quoteCache.getQuote.
     */
    override fun getCachedQuoteInfo(assetId: String): QuoteInfo {
        return quoteCache.getQuote(assetId)
    }

    /**
     * Pulls the cached five-day wrapper so the getFiveDayTimeSharing cache stage can filter it.
     */
    private object FiveDayTsExtractor : io.reactivex.functions.Function<QuoteInfo, FiveDayTimeSharingWrapper> {
        override fun apply(t: QuoteInfo): FiveDayTimeSharingWrapper {
            return t.fiveDayTs
        }
    }

    /**
     * Rejects both a null and an empty dayArray, so either case leaves only the network emission.
     */
    private object NonEmptyDayArrayFilter : io.reactivex.functions.Predicate<FiveDayTimeSharingWrapper> {
        override fun test(t: FiveDayTimeSharingWrapper): Boolean {
            return !t.dayArray.isNullOrEmpty()
        }
    }

    /**
     * Pulls the cached timesharing set for the getTimeSharing cache stage.
     */
    private object TimeSharingExtractor : io.reactivex.functions.Function<QuoteInfo, LinkedHashSet<TimeSharing>> {
        override fun apply(t: QuoteInfo): LinkedHashSet<TimeSharing> {
            return t.timeSharing
        }
    }

    /**
     * An empty cached set is dropped, so the cache stage completes without emitting.
     */
    private object NonEmptyTimeSharingFilter : io.reactivex.functions.Predicate<LinkedHashSet<TimeSharing>> {
        override fun test(t: LinkedHashSet<TimeSharing>): Boolean {
            return !t.isEmpty()
        }
    }

    /**
     * Copies each in and out amount as its string form and converts the currency. It has no cache
     * side effect, unlike the timesharing mappers.
     */
    private object CapitalFlowMapper :
        io.reactivex.functions.Function<QuoteReqCapitalNetflow.QuoteRespCapitalNetflowMsg, CapitalFlow> {
        override fun apply(it: QuoteReqCapitalNetflow.QuoteRespCapitalNetflowMsg): CapitalFlow {
            return CapitalFlow(
                it.capitalNetflow.assetId,
                it.capitalNetflow.bigIn.value.toString(),
                it.capitalNetflow.middleIn.value.toString(),
                it.capitalNetflow.littleIn.value.toString(),
                it.capitalNetflow.bigOut.value.toString(),
                it.capitalNetflow.middleOut.value.toString(),
                it.capitalNetflow.littleOut.value.toString(),
                QuoteMapper.converter.toCurrency(it.capitalNetflow.currency).toString()
            )
        }
    }

    /**
     * Builds the wrapper from the response and, as a side effect, stores it on the cached quote
     * for the response's asset id.
     */
    private object FiveDayTimeSharingMapper :
        io.reactivex.functions.Function<QuoteReqFiveTimesharing.QuoteRespFiveTimesharingMsg, FiveDayTimeSharingWrapper> {
        override fun apply(it: QuoteReqFiveTimesharing.QuoteRespFiveTimesharingMsg): FiveDayTimeSharingWrapper {
            // The previous close is kept as its string form on the wrapper.
            val fiveDayTs = it.preClose.toString().run {
                FiveDayTimeSharingWrapper(this)
            }
            val dayArray = ArrayList<FiveDayTimeSharing>()
            // Days and their points keep the response order; each day starts with an empty tsArray
            // that is filled here.
            for (day in it.fiveTimesharingsList) {
                val fiveDayTimeSharing = FiveDayTimeSharing(day.date)
                for (dayTs in day.timesharingsList) {
                    fiveDayTimeSharing.tsArray.add(
                        TimeSharing(
                            dayTs.timestamp,
                            dayTs.price.toString(),
                            dayTs.avgPrice.toString(),
                            dayTs.tsVolume.toString(),
                            dayTs.tsTurnover.toString()
                        )
                    )
                }
                dayArray.add(fiveDayTimeSharing)
            }
            fiveDayTs.dayArray = dayArray
            // 五日分时写入缓存的报价
            val cachedQuoteInfo = getCachedQuoteInfo(it.assetId)
            // The cache is updated before the wrapper reaches subscribers, so a later
            // getFiveDayTimeSharing call can emit it from the cache.
            QuoteMapper.converter.applyFiveDayTs(cachedQuoteInfo, fiveDayTs)

            return fiveDayTs
        }
    }

    private object TimeSharingSetMapper :
        io.reactivex.functions.Function<QuoteReqTimesharing.QuoteRespTimesharingMsg, LinkedHashSet<TimeSharing>> {
        override fun apply(it: QuoteReqTimesharing.QuoteRespTimesharingMsg): LinkedHashSet<TimeSharing> {
            // Sized to the response count. Insertion keeps the response order, and a point equal
            // to one already added is not added again.
            val timeSharingSet = LinkedHashSet<TimeSharing>(it.timesharingsCount)
            for (timeSharing in it.timesharingsList) {
                timeSharingSet.add(
                    TimeSharing(
                        timeSharing.timestamp,
                        timeSharing.price.toString(),
                        timeSharing.avgPrice.toString(),
                        timeSharing.tsVolume.toString(),
                        timeSharing.tsTurnover.toString()
                    )
                )
            }
            // 如果有昨收价，还需要刷新缓存
            val cachedQuoteInfo = getCachedQuoteInfo(it.assetId)
            // A previous close of 0 or below leaves the cached price unchanged; for example, a
            // preClose of 0 keeps whatever price was cached before.
            if (it.preClose > 0) {
                cachedQuoteInfo.preClosePrice = it.preClose
            }
            // The whole set is applied to the cached quote, after which the getTimeSharing cache
            // stage can emit it.
            QuoteMapper.converter.applyTimeSharing(cachedQuoteInfo, timeSharingSet)

            return timeSharingSet
        }
    }

    private object OrderBoardMapper :
        io.reactivex.functions.Function<QuoteReqQuote.RespQuoteMsg, OrderBoardWrapper> {
        override fun apply(it: QuoteReqQuote.RespQuoteMsg): OrderBoardWrapper {
            // Reads only the first quote of the response and ignores any others. An empty quote
            // list yields a default OrderBoardWrapper.
            val quote = it.quotesList.getOrNull(0)
            if (null != quote) {
                val askArray = mutableListOf<OrderBoard>()
                val bidArray = mutableListOf<OrderBoard>()
                for (ask in quote.asksList) {
                    askArray.add(
                        OrderBoard(
                            ask.price.value.toString(),
                            ask.volume.value,
                            ask.brokerNum.value
                        )
                    )
                }
                for (bid in quote.bidsList) {
                    bidArray.add(
                        OrderBoard(
                            bid.price.value.toString(),
                            bid.volume.value,
                            bid.brokerNum.value
                        )
                    )
                }
                // The constructor takes bids before asks, the reverse of the order in which they
                // are built above.
                return OrderBoardWrapper(quote.preClose.value.toString(), bidArray, askArray)
            } else {
                return OrderBoardWrapper()
            }
        }
    }

    /**
     * Builds the same wrapper from cached fields, which hold plain values here rather than the
     * wrapped values read from the response.
     */
    private object OrderBoardWrapperFromQuoteInfoMapper :
        io.reactivex.functions.Function<QuoteInfo, OrderBoardWrapper> {
        override fun apply(it: QuoteInfo): OrderBoardWrapper {
            val askArray = mutableListOf<OrderBoard>()
            val bidArray = mutableListOf<OrderBoard>()
            for (ask in it.asks) {
                askArray.add(
                    OrderBoard(
                        ask.price.toString(),
                        ask.volume,
                        ask.brokerNum
                    )
                )
            }
            for (bid in it.bids) {
                bidArray.add(
                    OrderBoard(
                        bid.price.toString(),
                        bid.volume,
                        bid.brokerNum
                    )
                )
            }
            return OrderBoardWrapper(it.preClosePrice.toString(), bidArray, askArray)
        }
    }

    /**
     * Returns the cached tickers list as is, without checking for emptiness.
     */
    private object TickersExtractor : io.reactivex.functions.Function<QuoteInfo, ArrayList<TradeTicker>> {
        override fun apply(t: QuoteInfo): ArrayList<TradeTicker> {
            return t.tickers
        }
    }

    /**
     * Used only for first-page ticker requests. Returns the converted list after it replaces the
     * cached tickers.
     */
    private object TradeTickerMapper :
        io.reactivex.functions.Function<QuoteReqTradeTicker.QuoteRespTradeTickerMsg, ArrayList<TradeTicker>> {
        override fun apply(it: QuoteReqTradeTicker.QuoteRespTradeTickerMsg): ArrayList<TradeTicker> {
            val map = QuoteMapper.converter.toTradeTickers(it.tickersList)
            val quoteInfo = getCachedQuoteInfo(it.assetId)
            // A first-page request result replaces the cached tickers, while pushed tickers are prepended to
            // them. The cache therefore holds the latest response plus any pushes after it.
            QuoteMapper.converter.replaceTickers(quoteInfo, map)
            return map
        }
    }

}
