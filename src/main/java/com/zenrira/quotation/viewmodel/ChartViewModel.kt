/*
 * Loads intraday time-sharing, five-day time-sharing and K-line bars for one asset and publishes
 * them through LiveData wrappers for a chart screen. A-share assets go through QuoteRepository,
 * and every other asset goes through TimeSharingRepository or KLineRepo. The build methods turn
 * each fetched batch into a TimeSharingLiveData whose price and volume bounds are computed from
 * the points. Live pushes arrive through subscribeLiveData and are merged into that same object by
 * applyTimeSharingPush. Pushes are only merged after a load has published a state and
 * subscribeTimeSharing has set currentAssetId, so the load-then-subscribe order in each success
 * callback matters.
 */
package com.zenrira.quotation.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.basemodule.helper.PriceHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.chart.chartbase.ChartHelper
import com.zenrira.log.LogProxy
import com.zenrira.protobuf.quote.client.QuoteCommonDefine
import com.zenrira.push.probuf.HkTimesharing
import com.zenrira.push.probuf.PushCommonDefine
import com.zenrira.quotation.helper.chart.ChartPeriod
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.helper.click.maxPrice
import com.zenrira.quotation.helper.click.minPrice
import com.zenrira.quotation.repo.QuoteRepository
import com.zenrira.quotation.repo.bean.AssetInfo
import com.zenrira.quotation.repo.bean.FiveDayTimeSharingWrapper
import com.zenrira.quotation.repo.bean.KLineData
import com.zenrira.quotation.repo.bean.TimeSharing
import com.zenrira.quotation.repo.bean.TimeSharingWrapper
import com.zenrira.quotation.repo.entry.KLineRepo
import com.zenrira.quotation.repo.entry.TimeSharingRepository
import com.zenrira.quotation.repo.enumdef.KLineType
import com.zenrira.quotation.repo.enumdef.TechIndicatorType
import com.zenrira.socket.ProbufHelper
import com.zenrira.socket.SocketHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class ChartViewModel : FwViewModel() {

    /**
     * Both time-sharing loads write their success or error here. Pushes change the published
     * object in place and then set it again, so observers get the same instance more than once.
     */
    val timeSharingData = LiveDataWrapper<TimeSharingLiveData>()
    val assetInfoData = MutableLiveData<AssetInfo>()
    val kLineData = LiveDataWrapper<KLineLiveData>()

    /**
     * Holds all K-line bars loaded so far for currentType. updateKLineData replaces the list,
     * prepends an older batch, or swaps only the last bar.
     */
    val kLineList = ArrayList<KLineData>()
    /**
     * Holds the points of the view on screen, either intraday or all five days in a row. Each
     * build clears it first, and applyTimeSharingPush replaces or appends single points in it.
     */
    val timeSharingList = ArrayList<TimeSharing>()

    /**
     * Blocks a second K-line request for the same period while one is running. The doFinally of
     * each K-line request clears it through setLoading(false).
     */
    private var isLoading = false
    /**
     * Period of the most recent K-line request. A batch that arrives for any other period leaves
     * kLineList untouched.
     */
    private var currentType = ChartPeriod.ONE_DAY
    /**
     * When true, applyTimeSharingPush accepts only messages whose joinToFiveTs is set.
     */
    private var isFiveDay = false

    /**
     * Both disposables are disposed at the start of either time-sharing load, so an older request
     * cannot publish over a newer one.
     */
    private var timeSharingDisposable: Disposable? = null
    private var fiveDayDisposable: Disposable? = null

    /**
     * Only loadTimeSharing sets this; loadFiveDay leaves it unchanged.
     */
    var lastRequestTime = 0L
        private set

    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    // timestamp of the oldest loaded K line, used as the start of the next request
    private var lastTs = 0L
    /**
     * Asset whose pushes are applied; blank means none. subscribeTimeSharing sets it and
     * unsubscribeTimeSharing clears it.
     */
    private var currentAssetId = ""

    /**
     * Prices, volumes and turnover are kept as strings. The var fields are changed in place by
     * applyTimeSharingPush, and breakList and dateList are filled only in five-day mode.
     */
    data class TimeSharingLiveData(
        val preClose: String,
        var maxPrice: String = "",
        var minPrice: String = "",
        var maxVolume: String = "",
        val maxTurnover: String = "",
        val breakList: ArrayList<Int>? = null,
        val dateList: List<String>? = null,
        var push: Boolean = false,
        val isFiveDay: Boolean = false,
        var tsData: ArrayList<TimeSharing>? = null
    )

    /**
     * kData holds only the batch just fetched, not the merged kLineList. isLoadMore and isUpdate
     * tell the observer how that batch was merged.
     */
    data class KLineLiveData(
        val kData: ArrayList<KLineData>,
        val type: ChartPeriod,
        val isLoadMore: Boolean,
        val isUpdate: Boolean
    )

    /**
     * Starts max and min at preClose and widens them with each point's price and avgPrice. For
     * example, preClose "10" with points priced 10.5 and 9.8 gives max 10.5 and min 9.8. Volume
     * and turnover maxima start from "0". A max is replaced whenever greatThan(max, value) is
     * false, so an equal value is also assigned.
     */
    private fun buildTimeSharingState(
        wrapper: TimeSharingWrapper,
        ignoreLimit: Boolean
    ): TimeSharingLiveData {
        /**
         * Cleared even when the wrapper has no points, so a failed build leaves no stale points
         * for pushes to match against.
         */
        timeSharingList.clear()

        var maxPrice = wrapper.preClose
        var minPrice = wrapper.preClose
        var maxVolume = "0"
        var maxTurnover = "0"

        val safeTimeSharingList = wrapper.tsArray
        /**
         * This path needs both points and a non-blank preClose. Otherwise the code falls through
         * to a range built around preClose alone.
         */
        if (!safeTimeSharingList.isNullOrEmpty() && wrapper.preClose.isNotBlank()) {
            safeTimeSharingList.forEach { item ->
                timeSharingList.add(item)

                if (!ChartHelper.greatThan(maxPrice, item.price)) maxPrice = item.price
                if (!ChartHelper.greatThan(maxPrice, item.avgPrice)) maxPrice = item.avgPrice
                if (ChartHelper.greatThan(minPrice, item.price)) minPrice = item.price
                if (ChartHelper.greatThan(minPrice, item.avgPrice)) minPrice = item.avgPrice

                if (!ChartHelper.greatThan(maxVolume, item.volume)) maxVolume = item.volume
                if (!ChartHelper.greatThan(maxTurnover, item.turnover)) maxTurnover = item.turnover
            }

            // Unless ignoreLimit is set, the range is widened to take in the values from applying
            // calHkPrice twice, upward and downward, to preClose. The A-share path always passes
            // false here.
            if (!ignoreLimit && wrapper.preClose.isNotBlank()) {
                val maxLimitPrice = PriceHelper.calHkPrice(PriceHelper.calHkPrice(wrapper.preClose, true), true)
                val minLimitPrice = PriceHelper.calHkPrice(PriceHelper.calHkPrice(wrapper.preClose, false), false)
                if (!ChartHelper.greatThan(maxPrice, maxLimitPrice)) maxPrice = maxLimitPrice
                if (ChartHelper.greatThan(minPrice, minLimitPrice)) minPrice = minLimitPrice
            }
            // A flat range would leave the chart with no height, so equal bounds are spread apart.
            // The check compares strings, so "10" and "10.0" do not count as equal.
            if (maxPrice == minPrice) {
                maxPrice = MathHelper.mulStr(maxPrice, "1.1")
                minPrice = MathHelper.mulStr(minPrice, "0.9")
            }

            return TimeSharingLiveData(
                wrapper.preClose,
                maxPrice,
                minPrice,
                maxVolume,
                maxTurnover,
                tsData = wrapper.tsArray
            )
        }

        /**
         * Used when there are no points or preClose is blank. The range is built from preClose
         * alone; for example, "10" gives max "11" and min "9".
         */
        maxPrice = MathHelper.mulStr(maxPrice, "1.1")
        minPrice = MathHelper.mulStr(minPrice, "0.9")
        return TimeSharingLiveData(
            wrapper.preClose,
            maxPrice,
            minPrice,
            maxVolume,
            maxTurnover,
            tsData = wrapper.tsArray
        )
    }

    /**
     * Returns null and publishes null as success when there are no days or preClose is blank.
     * Callers then skip subscribeTimeSharing. Unlike the single-day build, no limit prices are
     * applied and a flat range is not widened.
     */
    private fun buildFiveDayState(
        wrapper: FiveDayTimeSharingWrapper,
        assetId: String
    ): TimeSharingLiveData? {
        timeSharingList.clear()
        val safeTimeSharingList = wrapper.dayArray
        if (safeTimeSharingList.isNullOrEmpty()) {
            timeSharingData.success.value = null
            return null
        }

        if (wrapper.preClose.isBlank()) {
            LogProxy.instant().error("五日昨收为空！！！！查后台问题！！！！！")
            timeSharingData.success.value = null
            return null
        }

        var maxPrice = wrapper.preClose
        var minPrice = wrapper.preClose
        var maxVolume = "0"
        var maxTurnover = "0"
        val dateList = arrayListOf<String>()
        // Each entry is the size of timeSharingList just after a complete day, so the chart can
        // mark where one day ends and the next begins.
        val breakIndex: ArrayList<Int> by lazy { ArrayList<Int>() }

        // A date is added for every day, even when its tsArray is null and it adds no points.
        safeTimeSharingList.forEach { fiveDayShare ->
            dateList.add(fiveDayShare.date)
            fiveDayShare.tsArray?.forEach { item ->
                timeSharingList.add(item)

                if (!ChartHelper.greatThan(maxPrice, item.price)) maxPrice = item.price
                if (!ChartHelper.greatThan(maxPrice, item.avgPrice)) maxPrice = item.avgPrice
                if (ChartHelper.greatThan(minPrice, item.price)) minPrice = item.price
                if (ChartHelper.greatThan(minPrice, item.avgPrice)) minPrice = item.avgPrice

                if (!ChartHelper.greatThan(maxVolume, item.volume)) maxVolume = item.volume
                if (!ChartHelper.greatThan(maxTurnover, item.turnover)) maxTurnover = item.turnover
            }
            when {
                QuotDisplayHelper.isAShare(assetId) -> {
                    // Only a day with exactly pointCount / 5 points records a break. If pointCount
                    // were 5N, two full days would give breaks at N and 2N, and a shorter, partial
                    // day adds none.
                    if (fiveDayShare.tsArray?.size == ChartPeriod.A_FIVE_DAY.pointCount / 5) {
                        breakIndex.add((timeSharingList.size))
                    }
                }
                else -> {
                    if (fiveDayShare.tsArray?.size == ChartPeriod.FIVE_DAY.pointCount / 5) {
                        breakIndex.add((timeSharingList.size))
                    }
                }
            }

        }
        // tsData is timeSharingList itself, not a copy, so pushes that change the list also change
        // what this state shows.
        return TimeSharingLiveData(
            wrapper.preClose,
            maxPrice,
            minPrice,
            maxVolume,
            maxTurnover,
            breakIndex,
            dateList,
            isFiveDay = true,
            tsData = timeSharingList
        )
    }

    /**
     * Resets five-day mode and starts a new intraday request. On success it publishes the state
     * and then subscribes to pushes for assetId. The A-share branch ignores ignoreLimit.
     */
    fun loadTimeSharing(assetId: String, ignoreLimit: Boolean = false, type: String = "") {
        lastRequestTime = System.currentTimeMillis()
        timeSharingDisposable?.dispose()
        fiveDayDisposable?.dispose()

        isFiveDay = false

        when {
            QuotDisplayHelper.isAShare(assetId) -> {
                QuoteRepository.instance.getTimeSharing(assetId)
                    .compose(RxHelper.defaultLifecycleAndScheduler(lifecycleOwner))
                    .subscribe(object : AppSubscriber<LinkedHashSet<TimeSharing>>(context) {
                        override fun onNext(t: LinkedHashSet<TimeSharing>) {
                            // When the cached quote has no preClosePrice this becomes "", and the
                            // build then takes its fallback path.
                            val preClosePrice = QuoteRepository.instance.getCachedQuoteInfo(assetId).preClosePrice?.toString() ?: ""

                            val data= TimeSharingWrapper(preClosePrice,tsArray = ArrayList(t))

                            timeSharingData.success.value= buildTimeSharingState(data,false)
                            // Subscribed only after the state is published, because
                            // applyTimeSharingPush returns early while no success value exists.
                            subscribeTimeSharing(assetId)

                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            timeSharingDisposable = d
                        }

                        override fun handleError(appException: AppException): Boolean {
                            super.handleError(appException)
                            timeSharingData.error.value = appException
                            return false
                        }

                    })
            }
            else -> {
                // assetInfoData is set in the first map, before the state is built, so observers
                // get the asset info ahead of the chart data.
                TimeSharingRepository().fetchTimeSharing(
                    assetId,
                    QuotDisplayHelper.getDefaultQuotLevel(),
                    lifecycleOwner
                ).map {
                    assetInfoData.value = it.assetInfo
                    it
                }.map {
                    buildTimeSharingState(it, ignoreLimit)
                }.subscribe(object : AppSubscriber<TimeSharingLiveData>(context) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        timeSharingDisposable = d
                    }

                    override fun onNext(t: TimeSharingLiveData) {

                        timeSharingData.success.value = t

                        subscribeTimeSharing(assetId)
                    }


                    override fun handleError(appException: AppException): Boolean {
                        super.handleError(appException)
                        timeSharingData.error.value = appException
                        return false
                    }
                })
            }
        }

    }

    /**
     * Sets five-day mode before any request, so from then on pushes without joinToFiveTs are
     * dropped. lastRequestTime is not updated here.
     */
    fun loadFiveDay(assetId: String) {

        timeSharingDisposable?.dispose()
        fiveDayDisposable?.dispose()

        isFiveDay = true

        when {
            QuotDisplayHelper.isAShare(assetId) -> {
                //A股五日
                QuoteRepository.instance.getFiveDayTimeSharing(assetId)
                    .compose(RxHelper.defaultLifecycleAndScheduler(lifecycleOwner))
                    .subscribe(object : AppSubscriber<FiveDayTimeSharingWrapper>(context) {
                        override fun onNext(t: FiveDayTimeSharingWrapper) {

                            LogProxy.instant().info(">>>>>>>five ts preCLose=${t.preClose}")
                            // A null result means null was already published and no push
                            // subscription is made.
                            buildFiveDayState(t,assetId)?.let {
                                timeSharingData.success.value = it
                                subscribeTimeSharing(assetId)
                            }

                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            fiveDayDisposable = d
                        }

                        override fun handleError(appException: AppException): Boolean {
                            super.handleError(appException)
                            timeSharingData.error.value = appException
                            return false
                        }

                    })
            }
            else -> {
                TimeSharingRepository().fetchFiveDaySharing(
                    assetId,
                    QuotDisplayHelper.getDefaultQuotLevel(),
                    lifecycleOwner
                )
                    .subscribe(object : AppSubscriber<FiveDayTimeSharingWrapper>(context) {
                        override fun onNext(t: FiveDayTimeSharingWrapper) {

                            buildFiveDayState(t,assetId)?.let {
                                timeSharingData.success.value = it
                                subscribeTimeSharing(assetId)
                            }

                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            fiveDayDisposable = d
                        }

                        override fun handleError(appException: AppException): Boolean {
                            super.handleError(appException)
                            timeSharingData.error.value = appException
                            return false
                        }

                    })
            }
        }
    }

    /**
     * Resetting the cursor makes the next batch replace kLineList instead of being prepended.
     */
    fun loadKLineFromStart(assetId: String, type: ChartPeriod, adjust: String) {
        lastTs = 0L
        loadKLine(assetId, type, adjust)
    }

    /**
     * Passing the cursor makes a non-zero lastTs count as load-more, so the batch of older bars is
     * prepended. With a cursor of 0 it acts as a full load.
     */
    fun loadMoreKLine(assetId: String, type: ChartPeriod, adjust: String) {
        loadKLine(assetId,type,adjust,lastTs)
    }

    /**
     * Reloads the latest K lines and replaces the last one.
     */
    fun refreshKLine(assetId: String, type: ChartPeriod, adjust: String) {
        // A cursor of 0 makes this a full-range request. isUpdate then makes updateKLineData
        // replace only the last bar once enough bars are loaded.
        loadKLine(assetId, type, adjust, 0, true)
    }

    fun loadKLine(
        assetId: String,
        type: ChartPeriod,
        adjust: String = "F",
        startTs: Long = 0L,
        isUpdate: Boolean = false
    ) {
        // The guard only covers the same period. Switching to another period starts a new request
        // at once, and the older one's result is then kept out of kLineList by the currentType
        // check.
        if (isLoading && type == currentType) {
            LogProxy.instant().info("正在加载K线，丢弃重复加载")
            return
        }
        isLoading = true
        currentType = type

        // Letter codes for the KLineRepo request; periods not listed send "".
        val type0 = when (type) {
            ChartPeriod.K_DAY, ChartPeriod.K_DAY_BIG -> "D"
            ChartPeriod.K_WEEK, ChartPeriod.K_WEEK_BIG -> "W"
            ChartPeriod.K_MONTH, ChartPeriod.K_MONTH_BIG -> "M"
            ChartPeriod.K_QUARTER, ChartPeriod.K_QUARTER_BIG -> "Q"
            ChartPeriod.K_YEAR, ChartPeriod.K_YEAR_BIG -> "Y"
            else -> ""
        }

        // Requests twice the points the period shows; for example, pointCount 60 asks for 120
        // bars.
        val count = type.pointCount * 2

        when {
            QuotDisplayHelper.isAShare(assetId) -> {
                val kType = when (type) {
                    ChartPeriod.K_DAY, ChartPeriod.K_DAY_BIG -> KLineType.DAY
                    ChartPeriod.K_WEEK, ChartPeriod.K_WEEK_BIG -> KLineType.WEEK
                    ChartPeriod.K_MONTH, ChartPeriod.K_MONTH_BIG -> KLineType.MONTH
                    ChartPeriod.K_QUARTER, ChartPeriod.K_QUARTER_BIG -> KLineType.QUARTER
                    ChartPeriod.K_YEAR, ChartPeriod.K_YEAR_BIG -> KLineType.YEAR
                    else -> KLineType.UNKNOWN
                }

                // Any adjust value other than "B" or "F" maps to AdjustType.N.
                val adjustType= when(adjust){
                    "B"-> QuoteCommonDefine.AdjustType.B
                    "F"-> QuoteCommonDefine.AdjustType.F
                    else->QuoteCommonDefine.AdjustType.N
                }
                QuoteRepository.instance.getKLines(
                    assetId,
                    kType,
                    TechIndicatorType.UNKNOWN,
                    adjustType,
                    count,
                    startTs
                )
                    .doFinally {
                        setLoading(false)
                    }
                    .compose(
                        RxHelper.defaultLifecycleAndScheduler(
                            lifecycleOwner
                        )
                    ).subscribe(object : AppSubscriber<ArrayList<KLineData>>(context) {
                        override fun onNext(result: ArrayList<KLineData>) {

                            kLineData.success.value = updateKLineData(result,type,count,startTs,isUpdate)
                        }

                        override fun handleError(appException: AppException): Boolean {
                            super.handleError(appException)
                            kLineData.error.value=appException
                            return false
                        }

                    })
            }
            else -> {
                // updateKLineData runs inside map, before observeOn, so kLineList is changed on
                // whatever thread fetchKLines emits on. Only the LiveData post happens on the main
                // thread.
                KLineRepo().fetchKLines(
                    assetId,
                    QuotDisplayHelper.getDefaultQuotLevel(),
                    type0,
                    count,
                    adjust,
                    startTs,
                    lifecycleOwner
                )
                    .map {
                        updateKLineData(it.array,type,count,startTs,isUpdate)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { setLoading(false) }
                    .subscribe(object : AppSubscriber<KLineLiveData>(context) {
                        override fun onNext(result: KLineLiveData) {
                            kLineData.success.value = result
                        }

                        override fun handleError(appException: AppException): Boolean {
                            super.handleError(appException)
                            kLineData.error.value = appException
                            return false
                        }
                    })
            }
        }
    }

    /**
     * Merges a batch into kLineList. In an update, with 120 bars held and count 120, only the last
     * bar is swapped for the batch's last; with 50 bars held, the whole list is replaced by the
     * batch. An empty update batch with the list already full changes nothing, and a null batch
     * changes nothing in any mode.
     */
    private fun updateKLineData(
        kLines: ArrayList<KLineData>?,
        type: ChartPeriod,
        count: Int,
        startTs: Long,
        isUpdate: Boolean
    ):KLineLiveData{
        // A non-zero cursor marks load-more; refreshKLine passes 0, so an update never counts as
        // load-more.
        val isLoadMore = startTs != 0L
        // A batch of a period no longer shown (still in flight when the period changed) leaves the bars alone.
        if (type != currentType) return KLineLiveData(kLines ?: arrayListOf(), type, isLoadMore, isUpdate)
        kLines?.also {
            if (isUpdate) {
                if (kLineList.size >= count && it.isNotEmpty()) {
                    kLineList[kLineList.size - 1] = it.last()
                } else if (kLineList.size < count) {
                    kLineList.clear()
                    kLineList.addAll(it)
                }
            } else {
                if (isLoadMore) {
                    // Older bars go in front, which keeps the list in time order.
                    kLineList.addAll(0, it)
                } else {
                    kLineList.clear()
                    kLineList.addAll(it)
                }
            }
        }

        // The cursor moves to the oldest bar of a full or load-more batch. Updates leave it
        // unchanged, so a refresh does not disturb paging.
        if (kLines?.isNotEmpty() == true && !isUpdate) {
            lastTs = kLines.first().ts
        }

        return KLineLiveData(kLines ?: arrayListOf(), type, isLoadMore, isUpdate)
    }

    /**
     * Connects two push sources to applyTimeSharingPush. A-share points from QuoteRepository are
     * rebuilt as HkTimesharingMsg so both sources share one merge path. Socket pushes are parsed
     * from their protobuf contents.
     */
    fun subscribeLiveData() {

        QuoteRepository.instance.liveDataPushTsPoint
            .observe(lifecycleOwner, object : Observer<TimeSharing> {
                override fun onChanged(t: TimeSharing?) {
                    t?.let {
                        val timeSharingMsg = HkTimesharing.HkTimesharingMsg.newBuilder()
                            .setTimestamp(it.timestamp)
                            .setAssetId(it.assetId)
                            .setPrice(it.price)
                            .setAvgPrice(it.avgPrice)
                            .setVolume(it.volume)
                            .setTurnover(it.turnover)
                            .setJoinToFiveTs(it.joinToFiveTs)
                            .build()
                        applyTimeSharingPush(timeSharingMsg)
                    }
                }

            })

        SocketHelper.getPushDataLiveData().observe(lifecycleOwner, Observer {
            // Only frames tagged with this instance's hashCode are handled, which is the tag
            // subscribeTimeSharing sends in its subscribe message.
            if (it?.tag == hashCode().toString()) {
                val localLiveData = timeSharingData.success.value

                when (it?.cmd) {
                    PushCommonDefine.Command.TIMESHARING -> {
                        val timeSharingMsg = HkTimesharing.HkTimesharingMsg.parseFrom(it.contents)
                        applyTimeSharingPush(timeSharingMsg)
                    }
                }
            }
        })
    }

    /**
     * Merges one push into the published state. Max and min are widened using the pushed price
     * only, not avgPrice. The point with the same timestamp is then replaced, or a new one is
     * appended. If the replaced point held the old max, or else the old min, that bound is rebuilt
     * from the whole list. For example, max 10.5 from the 10:00 point, then a 10:00 push at 10.3:
     * the max stays 10.5 at first, then is rebuilt from the list.
     */
    private fun applyTimeSharingPush(msg: HkTimesharing.HkTimesharingMsg) {
        val localLiveData = timeSharingData.success.value
        // Pushes for another asset are dropped, and so are pushes that do not join five-day data
        // while in five-day mode.
        if (currentAssetId == msg.assetId && (!isFiveDay || msg.joinToFiveTs)) {
            if (localLiveData == null) {
                return
            }
            // An index of -1 means no point has this timestamp, so the push is appended.
            val index = timeSharingList.indexOfFirst { ts ->
                ts.timestamp == msg.timestamp
            }

            msg.price.let {
                if (it.isNotBlank()) {
                    localLiveData.maxPrice =
                        if (MathHelper.greaterOrEqualThan(
                                msg.price, localLiveData.maxPrice
                            )
                        ) msg.price
                        else localLiveData.maxPrice
                    localLiveData.minPrice =
                        if (MathHelper.greaterOrEqualThan(
                                msg.price, localLiveData.minPrice
                            )
                        ) localLiveData.minPrice
                        else msg.price
                }
            }

            msg.volume.let {
                if (it.isNotBlank()) {
                    localLiveData.maxVolume = if (MathHelper.greaterOrEqualThan(
                            msg.volume,
                            localLiveData.maxVolume
                        )
                    ) msg.volume
                    else localLiveData.maxVolume
                }
            }

            val oldPrice =
                if (index >= 0 && index < timeSharingList.size) {
                    // apply returns its receiver, so oldPrice is the point's price from before it
                    // is overwritten.
                    timeSharingList.getOrNull(index)?.price.apply {
                        timeSharingList[index] = TimeSharing(
                            msg.timestamp,
                            msg.price,
                            msg.avgPrice,
                            msg.volume,
                            msg.turnover
                        )
                    }
                } else {
                    timeSharingList.add(
                        TimeSharing(
                            msg.timestamp,
                            msg.price,
                            msg.avgPrice,
                            msg.volume,
                            msg.turnover
                        )
                    )
                    null
                }
            localLiveData.tsData = timeSharingList


            // Only one bound is rebuilt. A blank result from the list becomes "0".
            if (oldPrice != null && oldPrice != msg.price) {
                if (oldPrice == localLiveData.maxPrice) {
                    localLiveData.maxPrice =
                        timeSharingList.maxPrice().let { if (it.isBlank()) "0" else it }
                } else if (oldPrice == localLiveData.minPrice) {
                    localLiveData.minPrice =
                        timeSharingList.minPrice().let { if (it.isBlank()) "0" else it }
                }
            }
            // Marks the state as push-updated. The flag stays true on this object until the next
            // build creates a new state, whose flag starts false.
            localLiveData.push = true
            timeSharingData.success.value = localLiveData

        }
    }

    /**
     * Unsubscribes from the previous asset when it differs, then always sends a subscription, so
     * calling again for the same asset subscribes again. A-shares subscribe through
     * QuoteRepository, and other assets through a socket message tagged with this instance's
     * hashCode.
     */
    fun subscribeTimeSharing(assetId: String) {
        if (assetId != currentAssetId && currentAssetId.isNotBlank()) {
            unsubscribeTimeSharing(currentAssetId)
        }
        currentAssetId = assetId
        LogProxy.instant().info("订阅 分时图 ---------- $currentAssetId")

        when {
            QuotDisplayHelper.isAShare(assetId) -> {
                QuoteRepository.instance.subscribeQuotes(arrayListOf(assetId), arrayListOf(QuoteCommonDefine.SubscribeCommand.PUSH_TIMESHARING))
            }
            else -> {
                SocketHelper.write(
                    ProbufHelper.buildSubscribeMsg(
                        listOf(assetId), listOf(
                            PushCommonDefine.Command.TIMESHARING
                        ), hashCode().toString(),
                        QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel())
                    )
                )
            }
        }
    }

    /**
     * Does nothing when either the given asset or the current asset is blank. currentAssetId is
     * cleared only when it matches, but the unsubscribe request is sent for any non-blank asset.
     */
    fun unsubscribeTimeSharing(assetId: String) {
        if (assetId.isBlank()) {
            return
        }
        if (currentAssetId.isBlank()) return
        if (assetId == currentAssetId) {
            currentAssetId = ""
        }

        LogProxy.instant().info("取消订阅 分时图 ---------- $assetId")

        when {
            QuotDisplayHelper.isAShare(assetId) -> {
                QuoteRepository.instance.unsubscribeQuotes(arrayListOf(assetId), arrayListOf(QuoteCommonDefine.SubscribeCommand.PUSH_TIMESHARING))
            }
            else -> {

                SocketHelper.write(
                    ProbufHelper.buildUnSubscribeMsg(
                        listOf(assetId), listOf(
                            PushCommonDefine.Command.TIMESHARING
                        ), hashCode().toString(),QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel())
                    )
                )
            }
        }
    }
}
