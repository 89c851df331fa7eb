/*
 * Loads the home-page market index list for one tab, publishes it, subscribes to live pushes for
 * the loaded ids, and applies those pushes to the published list. The tab is "market_tab_type_hs"
 * (A-share), "market_tab_type_hk", or "optional", which merges both. loadIndexList builds one or
 * two request streams, and its subscriber compares each result with homeMarketIndexes, which holds
 * the ids currently subscribed. It resubscribes only when the ids change. observeUpdates then
 * edits the items of marketIndexLiveData in place from QuoteRepository or socket pushes and
 * re-posts them through marketIndexPushData. Socket subscriptions and pushes are matched by this
 * instance's hashCode used as a tag.
 */
package com.zenrira.quotation.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.google.gson.Gson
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
import com.zenrira.push.probuf.IdxDetailForIdxPage
import com.zenrira.push.probuf.PushCommonDefine
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.QuoteMapper
import com.zenrira.quotation.repo.QuoteRepository
import com.zenrira.quotation.repo.bean.HomeMarketIndex
import com.zenrira.quotation.repo.bean.MarketStatusModel
import com.zenrira.quotation.repo.bean.QuoteInfo
import com.zenrira.quotation.repo.entry.MarketIndexRepo
import com.zenrira.quotation.repo.enumdef.MarketStatus
import com.zenrira.quotation.repo.enumdef.QuoteField
import com.zenrira.socket.ProbufHelper
import com.zenrira.socket.SocketHelper
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class IndexListViewModel : FwViewModel() {

    /**
     * success receives the whole list from every load, and error receives the failure. Push
     * handlers later mutate the objects inside success.value directly.
     */
    val marketIndexLiveData: LiveDataWrapper<ArrayList<HomeMarketIndex>>
            by lazy { LiveDataWrapper<ArrayList<HomeMarketIndex>>() }
    /**
     * Re-posts the same list instance held by marketIndexLiveData.success after a push has changed
     * some of its items.
     */
    val marketIndexPushData: MutableLiveData<ArrayList<HomeMarketIndex>> by lazy { MutableLiveData<ArrayList<HomeMarketIndex>>() }
    /**
     * Set to true when a market status of CLEAR arrives or a socket RESET command arrives; nothing
     * here sets it back to false.
     */
    val resetLiveData = MutableLiveData<Boolean>()
    private val mIndexRepo: MarketIndexRepo
            by lazy { MarketIndexRepo() }

    /**
     * Holds the indexes whose ids are currently subscribed. Subscribe and unsubscribe both derive
     * their id lists from it, so its contents must match what was last subscribed.
     */
    private val homeMarketIndexes = ArrayList<HomeMarketIndex>()
    private val fieldIds = ArrayList<Int>()

    /**
     * Only the hk tab checks this flag, so the cache is read at most once per view model.
     */
    private var firstLoad = true
    private val cacheKey: String

    init {
        // Requests every quote field whose value lies between these two, inclusive; for example,
        // bounds of 3 and 6 would add 3, 4, 5 and 6.
        for (i in QuoteField.TIMESTAMP.value..QuoteField.CURRENT_TRADE_DATE.value) {
            fieldIds.add(i)
        }
        cacheKey = "hk_index"
    }


    fun loadIndexList(position: String, marketTabType: String) {
        val subscriber = object : AppSubscriber<ArrayList<HomeMarketIndex>>(context) {

            override fun onNext(t: ArrayList<HomeMarketIndex>) {
                applyIndexList(t)
            }

            private fun applyIndexList(t: ArrayList<HomeMarketIndex>) {
                // The first result subscribes everything. A later result resubscribes only if its
                // length or any shared position's assetId differs. Example: old [A, B] and new [A,
                // C] differ at index 1, so A and B are unsubscribed and A and C are subscribed. An
                // identical id list keeps the existing subscription.
                var needSubscibe = false
                if (homeMarketIndexes.isEmpty()) {
                    needSubscibe = true
                } else {
                    var indexChanged = t.size != homeMarketIndexes.size
                    (0 until t.size).forEach { i ->
                        if (i < homeMarketIndexes.size) {
                            // Only positions present in both lists are compared. A new list that
                            // differs in length counts as changed through the size check above.
                            if (t[i].assetId != homeMarketIndexes[i].assetId) {
                                indexChanged = true
                            }
                        }
                    }
                    if (indexChanged) {//如果指数列表正在就取消订阅，重新订阅新列表
                        // Must run before clear(), because unsubscribeIndexes reads the ids to
                        // drop from homeMarketIndexes.
                        unsubscribeIndexes(marketTabType)
                        homeMarketIndexes.clear()
                        needSubscibe = true
                    }
                }

                if (needSubscibe) {
                    homeMarketIndexes.addAll(t)
                    subscribeIndexes(marketTabType)
                }
                // Posted on every result, whether or not the subscription changed.
                marketIndexLiveData.success.value = t
            }

            override fun handleError(appException: AppException): Boolean {
                marketIndexLiveData.error.value = appException
                return super.handleError(appException)
            }
        }


        lateinit var hsReqObservable: Observable<ArrayList<HomeMarketIndex>>
        // Every tab except hk issues the A-share request, including "optional".
        if (marketTabType != "market_tab_type_hk") {
            val hsIds = arrayListOf("000001.SH", "399001.SZ", "399006.SZ")
            // Empty lists pass the filter, and so do lists whose first quote reports isNewInit()
            // as false; all other emissions are dropped before conversion.
            hsReqObservable = QuoteRepository.getQuotes(hsIds, fieldIds, true)
                .filter { list -> (list.isEmpty() || !list[0].isNewInit()) }
                .map { list ->
                    val indexes = ArrayList<HomeMarketIndex>()
                    convertQuotes(list, indexes)
                    indexes
                }
                .compose(RxHelper.defaultLifecycleAndScheduler<ArrayList<HomeMarketIndex>>(this.lifecycleOwner, delayError = true))
        }

        lateinit var hkReqObservable: Observable<ArrayList<HomeMarketIndex>>
        // Every tab except hs issues this request, using the default quote level and the caller's
        // position.
        if (marketTabType != "market_tab_type_hs") {
            val level = QuotDisplayHelper.getDefaultQuotLevel()
            hkReqObservable = mIndexRepo.getMarketIndexes(this.lifecycleOwner, level, position)
        }

        if (marketTabType == "optional") {
            // zip pairs the n-th HS emission with the n-th HK emission. HS items are appended to
            // the HK list, so the merged list shows HK indexes first.
            Observable.zip(hsReqObservable, hkReqObservable, BiFunction<ArrayList<HomeMarketIndex>, ArrayList<HomeMarketIndex>, ArrayList<HomeMarketIndex>> { homeMarketIndexsHS, homeMarketIndexsHK ->
                homeMarketIndexsHK.addAll(homeMarketIndexsHS)
                homeMarketIndexsHK
            })
                .subscribe(subscriber)
        } else {
            when (marketTabType) {
                "market_tab_type_hs" -> {
                    hsReqObservable.subscribe(subscriber)
                }
                "market_tab_type_hk" -> {
                    // Each network result is written to the cache before the subscriber sees it.
                    val network = hkReqObservable.map { list ->
                        saveIndexCache(list)
                        list
                    }
                    // 第一次加载时先读取缓存，再加载网络数据
                    if (firstLoad) {
                        firstLoad = false
                        // concat subscribes to the network only after the cache observable
                        // completes. On a first load the subscriber can therefore get two onNext
                        // calls: the cached list subscribes its ids, and the network list is then
                        // compared against them.
                        Observable.concat(createCachedObservable(), network)
                            .subscribe(subscriber)
                    } else
                        network.subscribe(subscriber)
                }
            }
        }
    }

    /**
     * 加载缓存的hk指数列表，其它列表不需要
     */
    private fun createCachedObservable(): Observable<ArrayList<HomeMarketIndex>> {
        // A missing preference yields the empty-string default. In that case the stream completes
        // without emitting, and concat goes straight to the network.
        return Observable.create<ArrayList<HomeMarketIndex>> { emitter ->
            val value = FwApp.instance().getSharedPreferencesValue(cacheKey, String::class.java, "", "quotation_cache")
            val s = value as? String ?: ""

            if (s != "") {
                // The TypeToken subclass keeps the generic element type, so Gson builds
                // HomeMarketIndex objects rather than untyped maps.
                val list = Gson().fromJson(s, HomeMarketIndexListType().type) as ArrayList<HomeMarketIndex>
                emitter.onNext(list)
            }
            emitter.onComplete()
        }.compose(RxHelper.defaultLifecycleAndScheduler<ArrayList<HomeMarketIndex>>(this.lifecycleOwner))
    }


    private fun saveIndexCache(list: ArrayList<HomeMarketIndex>) {
        val toJson: String = Gson().toJson(list)
        // Overwrites the single hk_index entry in the quotation_cache file on every network
        // result.
        FwApp.instance().putSharedPreferencesValue(cacheKey, toJson, "quotation_cache")
    }


    private fun convertQuotes(list: ArrayList<QuoteInfo>?, indexes: ArrayList<HomeMarketIndex>) {
        // A null or empty input leaves indexes untouched. Otherwise each QuoteInfo becomes one
        // HomeMarketIndex in the same order.
        if (list == null || list.isEmpty())
            return
        list.forEach { quoteInfo ->
            val model = HomeMarketIndex()
            QuoteMapper.fillHomeMarketIndex(model, quoteInfo)
            indexes.add(model)
        }
    }

    /**
     * 订阅指数行情推送
     */
    fun subscribeIndexes(marketTabType: String) {

        // A-share ids go through QuoteRepository and all others through the socket, each split by
        // isAShare.
        if (marketTabType != "market_tab_type_hk") {
            val idsHS = assetIdsForTab(homeMarketIndexes, "market_tab_type_hs")
            LogProxy.instant().info("订阅 ------指数-------- " + idsHS + marketTabType)
            QuoteRepository.subscribeQuotes(idsHS, arrayListOf(QuoteCommonDefine.SubscribeCommand.PUSH_DETAIL_QUOTE))
        }

        if (marketTabType != "market_tab_type_hs") {
            val idsHK = assetIdsForTab(homeMarketIndexes, "market_tab_type_hk")
            LogProxy.instant().info("订阅 ------指数-------- " + idsHK + marketTabType)
            // The tag is this view model's hashCode, which observeUpdates uses to accept only its
            // own pushes. The level is the normalized default quote level.
            SocketHelper.write(ProbufHelper.buildSubscribeMsg(idsHK, listOf(PushCommonDefine.Command.IDX_DETAIL_FOR_IDX_PAGE), "" + hashCode(), QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel())))
        }
    }

    /**
     * 取消订阅指数行情推送
     */
    fun unsubscribeIndexes(marketTabType: String) {
        // Mirrors subscribeIndexes and reads the same homeMarketIndexes, so it must run while that
        // list still holds the old ids.
        if (marketTabType != "market_tab_type_hk") {
            val idShs = assetIdsForTab(homeMarketIndexes, "market_tab_type_hs")
            LogProxy.instant().info("取消订阅 -------指数------- " + idShs + marketTabType)
            QuoteRepository.unsubscribeQuotes(idShs, arrayListOf(QuoteCommonDefine.SubscribeCommand.PUSH_DETAIL_QUOTE))
        }
        if (marketTabType != "market_tab_type_hs") {
            val idSHk = assetIdsForTab(homeMarketIndexes, "market_tab_type_hk")
            LogProxy.instant().info("取消订阅 -------指数------- " + idSHk + marketTabType)
            // Sends the same tag and level that subscribeIndexes sent, so the unsubscribe message
            // matches the earlier subscribe.
            SocketHelper.write(ProbufHelper.buildUnSubscribeMsg(idSHk, listOf(PushCommonDefine.Command.IDX_DETAIL_FOR_IDX_PAGE), "" + hashCode(), QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel())))
        }
    }

    /**
     * 取得按marketTabType 分类的指数id
     */
    private fun assetIdsForTab(list: ArrayList<HomeMarketIndex>, marketTabType: String): ArrayList<String> {
        // Splits by isAShare: hs keeps A-share ids and hk keeps the rest. Any other tab value
        // matches neither branch and yields an empty list.
        val assetIds = ArrayList<String>()

        list.forEach { homeMarketIndex ->
            when (marketTabType) {
                "market_tab_type_hs" ->
                    if (QuotDisplayHelper.isAShare(homeMarketIndex.assetId)) {
                        assetIds.add(homeMarketIndex.assetId)
                    }
                "market_tab_type_hk" -> {
                    if (!QuotDisplayHelper.isAShare(homeMarketIndex.assetId)) {
                        assetIds.add(homeMarketIndex.assetId)
                    }
                }
            }
        }
        return assetIds
    }


    /**
     * 监听推送数据
     */
    fun observeUpdates(marketTabType: String) {
        // Observers are bound to lifecycleOwner, and each call registers a new set of them.
        if (marketTabType != "market_tab_type_hk") {
            QuoteRepository.liveDataPushMarketStatus.observe(this.lifecycleOwner, object : Observer<MarketStatusModel> {
                override fun onChanged(model: MarketStatusModel?) {
                    if (model != null && model.marketStatus == MarketStatus.CLEAR)
                        resetLiveData.value = true
                }
            })
            QuoteRepository.liveDataPushQuote.observe(this.lifecycleOwner, object : Observer<QuoteInfo> {
                override fun onChanged(quoteInfo: QuoteInfo?) {
                    // Updates every item whose assetId matches the pushed quote.
                    // marketIndexPushData is posted only if at least one item matched.
                    quoteInfo?.let { it ->
                        var update = false
                        //刷新指数行情数据
                        marketIndexLiveData.success.value?.forEach { homeMarketIndex ->
                            if (homeMarketIndex.assetId == it.assetId) {
                                QuoteMapper.fillHomeMarketIndex(homeMarketIndex, it)
                                update = true
                            }
                        }
                        if (update)
                            marketIndexPushData.value = marketIndexLiveData.success.value
                    }
                }
            })
        }
        if (marketTabType != "market_tab_type_hs") {
            SocketHelper.getPushDataLiveData().observe(this.lifecycleOwner, object : Observer<Base.BaseMsg> {
                override fun onChanged(baseMsg: Base.BaseMsg?) {
                    // A RESET is accepted whatever its tag. Any other message is handled only if
                    // its tag equals this instance's hashCode, which filters out pushes meant for
                    // other subscribers.
                    if (baseMsg?.cmd == PushCommonDefine.Command.RESET) {
                        resetLiveData.value = true
                        return
                    } else if (baseMsg?.tag.equals("" + this@IndexListViewModel.hashCode(), false)) {
                        when (baseMsg?.cmd) {
                            PushCommonDefine.Command.IDX_DETAIL_FOR_IDX_PAGE -> {
                                // The contents are parsed as an index-page detail message and
                                // matching items are updated in place. The list is re-posted even
                                // when no assetId matched.
                                val idxDetailForIdxPageMsg = IdxDetailForIdxPage.IdxDetailForIdxPageMsg.parseFrom(baseMsg!!.contents)
                                marketIndexLiveData.success.value?.forEach { homeMarketIndex ->
                                    if (homeMarketIndex.assetId == idxDetailForIdxPageMsg.assetId) {
                                        homeMarketIndex.updateFromPush(idxDetailForIdxPageMsg)
                                    }
                                }
                                marketIndexPushData.value = marketIndexLiveData.success.value
                            }
                        }
                    }
                }
            })
        }


    }
}
