/*
 * Holds the state of the watchlist home screen: it loads groups and their assets from
 * OptionalRepo, keeps one OptionWrapper per group id in optionData, and publishes results through
 * LiveData wrappers. loadAllGroups refills groupList and optionData on the main thread.
 * setGroupAssets then records the current group, splits its asset ids into A-share and other
 * lists, and subscribes them to quote push, unsubscribing the previous set first. subscribePush
 * observes both push sources and posts each matching quote with its index in
 * currentAssetInfoListAll. News is loaded page by page, and lastTimestamp carries the cursor from
 * one page to the next.
 */
package com.zenrira.optional.viewmodel

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.support.v4.util.LongSparseArray
import android.support.v4.util.SparseArrayCompat
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.error.ErrorProcessor
import com.zenrira.basemodule.error.GlobalCode
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.log.LogProxy
import com.zenrira.optional.repo.bean.OptionalAssetInfo
import com.zenrira.optional.repo.bean.OptionalGroup
import com.zenrira.optional.repo.entry.OptionalRepo
import com.zenrira.protobuf.quote.client.QuoteCommonDefine
import com.zenrira.push.probuf.Option
import com.zenrira.push.probuf.PushCommonDefine
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.QuoteRepository
import com.zenrira.quotation.repo.bean.Information
import com.zenrira.quotation.repo.entry.InfoRepo
import com.zenrira.socket.ProbufHelper
import com.zenrira.socket.SocketHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * ViewModel shared between the loaders and the push observers; every LiveData value is set on the
 * main thread, after observeOn or inside LiveData observers.
 */
class OptionHomeVM : FwViewModel() {

    /**************************************************************************
     ********************************* 属性 ************************************
     **************************************************************************/

    data class OptionWrapper(
            var stockData: ArrayList<OptionalAssetInfo>? = null,
            var infoData: SparseArrayCompat<ArrayList<Information>>? = null
    )

    /**
     * Emitted once per pushed quote. index is the position in currentAssetInfoListAll, so it only
     * matches a list row while that list keeps the same order as the displayed data.
     */
    data class PushDataWrapper(
            // 推送数据
            val data: OptionalAssetInfo,
            // 分组id
            val groupId: Long,
            // 推送数据所在列表的索引
            val index: Int
    )

    /**
     * For example, a first load with timestamp 0 that returns 12 items gives isLoadMore false and
     * noMoreData true, since 12 is below the page size of 30.
     */
    data class InfoDataWrapper(
            // 资讯数据
            val data: ArrayList<Information>,
            // 分组id
            val groupId: Long,
            // 资讯类型
            val articleType: Int,
            // 加载资讯数据类型：true-加载更多；false-首次加载
            val isLoadMore: Boolean,
            // 是否无更多资讯数据
            val noMoreData: Boolean
    )

    // 各分组的数据，key 为分组id
    private val optionData: LongSparseArray<OptionWrapper> by lazy { LongSparseArray<OptionWrapper>() }

    // 自选全部分组的 live data (all data)
    val liveDataAllData: LiveDataWrapper<LongSparseArray<OptionWrapper>> by lazy { LiveDataWrapper<LongSparseArray<OptionWrapper>>() }

    // 自选分组内资讯数据 live data
    val liveDataInfoData: LiveDataWrapper<InfoDataWrapper> by lazy { LiveDataWrapper<InfoDataWrapper>() }

    // 自选分组内新增加载的自选股数据
    val liveDataStockData: LiveDataWrapper<ArrayList<OptionalGroup<OptionalAssetInfo>>> by lazy { LiveDataWrapper<ArrayList<OptionalGroup<OptionalAssetInfo>>>() }

    // 推送数据
    val liveDataPush: MutableLiveData<PushDataWrapper> by lazy { MutableLiveData<PushDataWrapper>() }

    // 全量数据推送通知：true-全量数据推送
    var resetSignal = MutableLiveData<Boolean>()
        /**
         * Only this ViewModel sets it, to true on each RESET command; nothing here sets it back to
         * false.
         */
        private set

    // repo
    private val mOptionalRepo: OptionalRepo by lazy { OptionalRepo() }
    private val mRepoInfo: InfoRepo by lazy { InfoRepo() }

    // 自选股分组
    val groupList = ArrayList<OptionalGroup<OptionalAssetInfo>>()

    // 当前加载的全部资产列表
    private val currentAssetInfoListAll: ArrayList<String> by lazy { ArrayList<String>() }
    // 当前加载的港股资产列表
    private val currentAssetInfoListHK: ArrayList<String> by lazy { ArrayList<String>() }
    // 当前加载的沪深资产列表
    private val currentAssetInfoListHS: ArrayList<String> by lazy { ArrayList<String>() }

    // 当前已加载的分组id
    var currentGroupId: Long = -1
        /**
         * Written only by setGroupAssets, and copied into every PushDataWrapper so observers can
         * tell which group a push belongs to.
         */
        private set

    // 分页数据最后一条的时间
    private var lastTimestamp: Long = 0

    // 选中的分组id
    var selectedGroupId: Long = -1

    /**
     * 排序：0-现价；1-涨跌幅；2-涨跌额；3-成交额；4-换手率；5-市盈率；6-市值；7-流通市值；8-综合（默认值）；
     */
    var sortField: Int = 8

    /**
     * 排序方向：1-大值在前；2-小值在前；3-默认（默认值，不排序）；
     */
    var sortOrder: Int = 3

    /**************************************************************************
     ********************************* 方法 ************************************
     **************************************************************************/

    // 按 sortField、sortOrder 排序
    val mComparator: Comparator<OptionalAssetInfo> by lazy {
        // The comparator reads sortField and sortOrder each time it compares, so changing them
        // affects the next sort without rebuilding it. Field 8, the default, and any unknown value
        // fall to 0, so a stable sortWith keeps the existing order.
        Comparator<OptionalAssetInfo> {s1, s2 ->
            when(sortField) {
                0 -> compareNumericStrings(s1.price, s2.price, sortOrder)
                1 -> compareNumericStrings(s1.changePct, s2.changePct, sortOrder)
                2 -> compareNumericStrings(s1.change, s2.change, sortOrder)
                3 -> compareNumericStrings(s1.turnover, s2.turnover, sortOrder)
                4 -> compareNumericStrings(s1.turnoverRate, s2.turnoverRate, sortOrder)
                5 -> compareNumericStrings(s1.forwardPe, s2.forwardPe, sortOrder)
                6 -> compareNumericStrings(s1.totalMktVal, s2.totalMktVal, sortOrder)
                7 -> compareNumericStrings(s1.flowableMktVal, s2.flowableMktVal, sortOrder)
                else -> 0
            }
        }
    }

    /**
     * Returns the same lazily built instance on every call.
     */
    fun getComparator(): Comparator<OptionalAssetInfo> = mComparator

    /**
     * 获取自选分组
     */
    @SuppressLint("CheckResult")
    fun loadAllGroups() {

        val timeStart = System.currentTimeMillis()
        mOptionalRepo
                .fetchGroupsByQuote(QuotDisplayHelper.getQuotLevels(context), "", lifecycleOwner)
                .subscribeOn(Schedulers.io())
                // groupList and optionData are read on the main thread, so they are refilled there.
                .observeOn(AndroidSchedulers.mainThread())
                // 数据处理
                .map {
                    val time = System.currentTimeMillis()
                    LogProxy.instant().info("耗时：获取全部分组数据 -- ${System.currentTimeMillis() - timeStart}")

                    // Both containers are cleared before refilling, so the same optionData
                    // instance is reused and emitted on every load; a response with no visible
                    // groups leaves both empty.
                    optionData.clear()
                    groupList.clear()

                    // Only groups whose hideFlag is 1 go into groupList and optionData; other
                    // groups are dropped entirely.
                    it.forEachIndexed { index, group ->
                        if (1 == group.hideFlag) {
                            // 加入到列表中
                            val groupTemp = OptionalGroup<OptionalAssetInfo>(group.groupId, group.groupName, group.systemFlag, group.hideFlag)

                            groupList.add(groupTemp)

                            // Only the group at position 0 of the response is sorted, and only
                            // when sortOrder is not 3; other groups keep the order the repo
                            // returned.
                            if (index == 0 && sortOrder != 3)
                                group.assetInfos?.sortWith(mComparator)

                            // The wrapper holds the group's own list reference, so the max/min
                            // calculation run below is visible through optionData.
                            optionData.put(group.groupId, OptionWrapper(group.assetInfos))
                            // 记录选中的分组id
                            if (group.groupType == 1)
                                // If several groups have groupType 1 the last one wins; if none
                                // does, selectedGroupId keeps its previous value, initially -1.
                                selectedGroupId = group.groupId

                            group.assetInfos?.forEach {
                                it.calculationMaxWithMinPrice()
                            }
                        }

                    }
                    LogProxy.instant().info("耗时：处理全部分组数据 -- ${System.currentTimeMillis() - time}")
                    optionData
                }
                .subscribe({
                    // The shared optionData instance is emitted, not a snapshot, so later loads
                    // change what observers already hold.
                    liveDataAllData.success.value = it
                    LogProxy.instant().info("耗时：全部分组数据回调出去 --- ${System.currentTimeMillis() - timeStart}")
                }, {
                    // Errors that are not AppException are wrapped with GlobalCode.UNKNOWN and the
                    // throwable's message.
                    val appException = it as? AppException ?: AppException(GlobalCode.UNKNOWN, it.message)
                    liveDataAllData.error.value = appException
                    // 对于特定的错误默认不展示Toast
                    if (appException.code != 22000) {
                        // Code 22000 is still posted to the error LiveData but skips
                        // ErrorProcessor.
                        ErrorProcessor.processError(context, appException)
                    }
                })
    }

    /**
     * 加载指定分组的自选股数据
     */
    fun loadGroupAssets(groupId: Long) {
        // The group id is passed as a string filter. Unlike loadAllGroups, the map runs on the io
        // thread and leaves optionData and groupList untouched, so the result reaches callers only
        // through liveDataStockData.
        mOptionalRepo.fetchGroupsByQuote(
                QuotDisplayHelper.getQuotLevels(context),
                groupId.toString(),
                lifecycleOwner
        )
                .subscribeOn(Schedulers.io())
                .map {
                    // Only the first returned group is sorted and gets its max/min prices
                    // calculated.
                    if (it.isNotEmpty()) {
                        it[0].assetInfos?.let { assets ->
                            if (assets.isNotEmpty() && sortOrder != 3)
                                assets.sortWith(mComparator)
                            assets.forEach {
                                it.calculationMaxWithMinPrice()
                            }
                        }
                    }
                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AppSubscriber<ArrayList<OptionalGroup<OptionalAssetInfo>>>(context) {
                    override fun onNext(t: ArrayList<OptionalGroup<OptionalAssetInfo>>) {
                        liveDataStockData.success.value = t
                    }

                    override fun handleError(appException: AppException): Boolean {
                        // The error is posted for every code before deciding how AppSubscriber
                        // handles it.
                        liveDataStockData.error.value = appException

                        return if (appException.code != 22000) {
                            true
                        } else {
                            super.handleError(appException)
                        }
                    }
                })
    }

    /**
     * 请求更多资讯
     * [timestamp]：分页加载起始时间
     */
    @SuppressLint("CheckResult")
    fun loadInfoPage(groupId: Long, articleType: Int, timestamp: Long = 0) {

        // The wrapper is read on the calling thread before the chain starts. For a group that is
        // not in optionData, an empty asset id list is sent.
        val optionWrapper = optionData.get(groupId)

        Observable
                .just(groupId)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // 资产id列表
                    val assetIds = ArrayList<String>()
                    // Asset ids follow the current order of the group's stockData.
                    optionWrapper?.stockData?.forEach { assetIds.add(it.assetId) }
                    // The page size of 30 must stay equal to the 30 used for noMoreData below.
                    mRepoInfo.getInfoList(
                            assetIds,
                            expandTypes(articleType),
                            30,
                            timestamp,
                            lifecycleOwner
                    )
                }
                // 数据处理
                .map {

                    val data = ArrayList<Information>(it.size)
                    if (it.isNotEmpty()) {
                        // The cursor advances only on a non-empty page; an empty page leaves
                        // lastTimestamp at its previous value.
                        lastTimestamp = it.last().timestamp
                        data.addAll(it)
                    }
                    // A nonzero timestamp marks a load-more request, and a page shorter than 30
                    // marks the end of the data.
                    InfoDataWrapper(
                            data,
                            groupId,
                            articleType,
                            timestamp != 0L,
                            it.size < 30
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    liveDataInfoData.success.value = it

                }, {
                    val appException = it as? AppException ?: AppException(GlobalCode.UNKNOWN, it.message)

                    liveDataInfoData.error.value = appException

                    // 对于特定的错误默认不展示Toast
                    if (appException.code != 22000) {
                        ErrorProcessor.processError(context, appException)
                    }
                })
    }

    /**
     * 加载更多资讯
     */
    fun loadMoreInfo(groupId: Long, articleType: Int) {
        // lastTimestamp is a single field shared by all groups and article types, so it holds the
        // cursor of whichever page loaded most recently.
        loadInfoPage(groupId, articleType, lastTimestamp)
    }

    /**
     * 展开articleType
     */
    private fun expandTypes(articleType: Int): ArrayList<Int> {
        // articleType 10 is sent as [1, 2, 3]; any other value, for example 4, is sent alone as
        // [4].
        val articleTypes = if (articleType == 10) {
            ArrayList<Int>(3)
                    .apply {
                        add(1)
                        add(2)
                        add(3)
                    }
        } else {
            ArrayList<Int>(1).apply {
                add(articleType)
            }
        }

        return articleTypes
    }

    /**
     * 订阅推送
     */
    fun subscribePush() {
        // A股
        // 注册推送通知获取实时行情
        QuoteRepository.liveDataPushQuote.observe(lifecycleOwner, Observer {

            // A-share quotes from QuoteRepository are matched by assetId against the full current
            // list; with list [a, b, c], a push for c yields index 2.
            it?.let {
                // A股
                val index = currentAssetInfoListAll.indexOf(it.assetId)

                if (index >= 0) {
                    val optionalAssetInfo = OptionalAssetInfo()
                    optionalAssetInfo.conversionQuoteInfoToOptionalAssetInfo(it)
                    liveDataPush.value = PushDataWrapper(optionalAssetInfo, currentGroupId, index)
                }
            }
        })
        SocketHelper.getPushDataLiveData().observe(lifecycleOwner, Observer {
            // RESET is checked before the tag, so it raises resetSignal no matter which subscriber
            // the message was for.
            if (it?.cmd == PushCommonDefine.Command.RESET) {
                resetSignal.value = true
                return@Observer
            }
            // This is the same hashCode tag that subscribeAssets and unsubscribeAssets send, so
            // only pushes for this instance's socket subscriptions are handled.
            val tag = this.hashCode().toString()
            if (it?.tag == tag) {
                // 全部港股
                when (it?.cmd) {
                    // 港股推送实时行情
                    PushCommonDefine.Command.OPTION_QUOT -> {
                        // The payload is parsed as an OptionMsg protobuf; a payload that cannot be
                        // parsed throws inside the observer.
                        val optionMsg: Option.OptionMsg = Option.OptionMsg.parseFrom(it?.contents)
                        val optionalAssetInfo = OptionalAssetInfo()
                        optionalAssetInfo.conversionOptionMsgToOptionalAssetInfo(optionMsg)

                        val index = currentAssetInfoListAll.indexOf(optionMsg.assetId)
                        if (index >= 0) {
                            liveDataPush.value = PushDataWrapper(optionalAssetInfo, currentGroupId, index)
                        }
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * 初始化
     * @param groupId 分组id
     */
    fun setGroupAssets(groupAssets: ArrayList<OptionalAssetInfo>?, groupId: Long) {

        // The old subscription is cancelled before the lists are cleared, because
        // unsubscribeAssets reads them.
        if (currentAssetInfoListAll.isNotEmpty()) {
            // 取消订阅
            unsubscribeAssets()
        }
        currentAssetInfoListAll.clear()

        // 存储分组id
        currentGroupId = groupId

        // With null or empty assets nothing is subscribed and currentAssetInfoListAll stays empty,
        // so no push finds an index.
        if (groupAssets != null && groupAssets.isNotEmpty()) {
            // 分离港沪深数据
            splitAssetIds(groupAssets)
            // 订阅沪深和港股
            subscribeAssets()
        }
    }

    /**
     * 分离 asset id list
     */
    private fun splitAssetIds(data: ArrayList<OptionalAssetInfo>) {

        // Only the HK and HS lists are cleared here, because this method appends to
        // currentAssetInfoListAll; both callers clear that list before calling.
        currentAssetInfoListHK.clear()
        currentAssetInfoListHS.clear()

        val assetIds = ArrayList<String>(data.size)
        data.forEach {
            assetIds.add(it.assetId)
            // Ids that isAShare accepts go to the HS list; every other id goes to the HK list.
            if (QuotDisplayHelper.isAShare(it.assetId))
                currentAssetInfoListHS.add(it.assetId)
            else
                currentAssetInfoListHK.add(it.assetId)
        }
        // The combined list keeps the order of data, which is what makes push indexes line up with
        // rows.
        currentAssetInfoListAll.addAll(assetIds)
    }

    /**
     * 重置资产列表
     */
    fun setAssets(datas: ArrayList<OptionalAssetInfo>) {

        // The lists are refreshed without unsubscribing or subscribing, so the caller has to
        // manage the subscriptions around this call.
        currentAssetInfoListAll.clear()

        // 分离港沪深数据
        splitAssetIds(datas)
    }

    /**
     * 订阅资产
     */
    fun subscribeAssets() {

        // The check is on the combined list, so nothing is sent while no group assets are set.
        if (currentAssetInfoListAll.isEmpty()) {
            return
        }

        if (currentAssetInfoListHS.isNotEmpty()) {
            // 沪深订阅
            LogProxy.instant().info("订阅 -------------- ${currentAssetInfoListHS}")
            // A-shares subscribe through QuoteRepository, and their quotes come back through
            // liveDataPushQuote in subscribePush.
            QuoteRepository.subscribeQuotes(currentAssetInfoListHS, arrayListOf(QuoteCommonDefine.SubscribeCommand.PUSH_DETAIL_QUOTE))
        }

        if (currentAssetInfoListHK.isNotEmpty()) {
            // 港股订阅
            LogProxy.instant().info("订阅 -------------- ${currentAssetInfoListHK}")
            // Other assets subscribe over the socket with this instance's hashCode as the tag, at
            // the normalized default quote level.
            val tag = this.hashCode().toString()
            SocketHelper.write(ProbufHelper.buildSubscribeMsg(currentAssetInfoListHK, listOf(PushCommonDefine.Command.OPTION_QUOT), tag, QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel())))
        }
    }

    /**
     * 取消订阅自选股行情
     */
    fun unsubscribeAssets() {

        // Mirrors subscribeAssets and uses the same lists, command and tag, so it only cancels
        // what that call requested.
        if (currentAssetInfoListAll.isEmpty()) {
            return
        }

        if (currentAssetInfoListHS.isNotEmpty()) {
            // 沪深取消订阅
            LogProxy.instant().info("取消订阅 -------------- ${currentAssetInfoListHS}")
            QuoteRepository.unsubscribeQuotes(currentAssetInfoListHS, arrayListOf(QuoteCommonDefine.SubscribeCommand.PUSH_DETAIL_QUOTE))
        }

        if (currentAssetInfoListHK.isNotEmpty()) {
            // 港股取消订阅
            LogProxy.instant().info("取消订阅 -------------- ${currentAssetInfoListHK}")
            val tag = this.hashCode().toString()
            SocketHelper.write(ProbufHelper.buildUnSubscribeMsg(currentAssetInfoListHK, listOf(PushCommonDefine.Command.OPTION_QUOT), tag, QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel())))
        }
    }

    /**
     * 比较两个数值字符串，非数值按 "0" 处理
     * [order]: 排序方向，见 [sortOrder]
     */
    private fun compareNumericStrings(s1: String, s2: String, order: Int): Int {

        // Identical strings compare equal without being parsed.
        if (s1 == s2)
            return 0

        // A value that toBigDecimalOrNull cannot parse counts as "0", so it ties with a real zero
        // and sorts with it.
        var bg1 = if (s1.toBigDecimalOrNull() == null) "0" else s1
        var bg2 = if (s2.toBigDecimalOrNull() == null) "0" else s2

        if (MathHelper.equalThan(bg1, bg2))
            return 0

        // For "5" against "3": order 1 returns -1, so larger values come first, order 2 returns 1,
        // so smaller values come first, and any other order returns 0.
        return when (order) {
            1 ->
                if (MathHelper.greaterThan(bg1, bg2)) -1 else 1
            2 ->
                if (MathHelper.greaterThan(bg1, bg2)) 1 else -1
            else -> 0
        }
    }

    companion object
}
