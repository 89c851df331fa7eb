/*
 * A view model that loads the capital-flow figures for one asset and turns them into chart data.
 * Whether QuotDisplayHelper.isAShare accepts the asset id decides the branch in each of
 * loadCapitalFlow, subscribeAsset, observeCapitalFlow and unsubscribeAsset. Each branch uses
 * either QuoteRepository or the socket layer. Both the loaded snapshot and every accepted push go
 * through postCapitalFlow, which sums the six in/out amounts, builds the histogram and ring data,
 * and publishes a CapitalFlowWrapper on liveDataCapitalFlow. subscribeAsset sets currentAssetId,
 * and the capital-flow push handlers drop messages for any other asset, so pushes only arrive
 * after subscribeAsset has run.
 */
package com.zenrira.quotation.viewmodel

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.protobuf.quote.client.QuoteCommonDefine
import com.zenrira.push.probuf.HkCapitalFlow
import com.zenrira.push.probuf.PushCommonDefine
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.helper.chart.RingView
import com.zenrira.quotation.helper.chart.SimpleHistogramView
import com.zenrira.quotation.repo.QuoteRepository
import com.zenrira.quotation.repo.bean.CapitalFlow
import com.zenrira.quotation.repo.entry.CapitalFlowRepo
import com.zenrira.quotation.repo.enumdef.MarketStatus
import com.zenrira.socket.ProbufHelper
import com.zenrira.socket.SocketHelper
import io.reactivex.Observable
import java.math.BigDecimal
import java.math.RoundingMode

class CapitalFlowVM : FwViewModel() {

    companion object {}

    /**
     * Display-ready result: activeBuy and activeSell are the plain-string totals of the three
     * inbound and three outbound amounts, and netBuyAmount is their difference. isPush separates a
     * push update from a loaded snapshot.
     */
    data class CapitalFlowWrapper(
        val ccy: String,
        val activeBuy: String,
        val activeSell: String,
        val netBuyAmount: String,
        val ringViewData: ArrayList<RingView.RingArcData>,
        val buyHistogramData: ArrayList<SimpleHistogramView.HistogramData>,
        val sellHistogramData: ArrayList<SimpleHistogramView.HistogramData>,
        val isPush: Boolean
    )

    /**
     * success holds the latest wrapper and error the last failure. The socket push handler also
     * reads ccy back from success, because the push message it parses supplies no currency.
     */
    val liveDataCapitalFlow by lazy { LiveDataWrapper<CapitalFlowWrapper>() }
    private val mCapitalFlowRepo: CapitalFlowRepo by lazy { CapitalFlowRepo() }
    /**
     * Set to true on a CLEAR market status or a RESET command. Nothing in this class sets it back
     * to false.
     */
    val clearSignal = MutableLiveData<Boolean>()

    /**
     * Empty until subscribeAsset runs. It is compared with each push's assetId so that stale
     * pushes for a previous asset are ignored.
     */
    private var currentAssetId = ""

    /**
     * Both branches post with isPush false. Only the non-A-share branch passes a quote level to
     * its repository.
     */
    fun loadCapitalFlow(assetId: String) {
        if (QuotDisplayHelper.isAShare(assetId)) {
            val postObservable = QuoteRepository.getCapitalFlow(assetId)
            postCapitalFlow(postObservable, false /* 行情接口 */)
        } else {
            val quotLevel = QuotDisplayHelper.getDefaultQuotLevel()
            val postObservable = mCapitalFlowRepo.fetchCapitalFlow(assetId, quotLevel)
            postCapitalFlow(postObservable, false /* 行情接口 */)
        }
    }

    /**
     * 订阅后需要观察推送
     */
    fun observeCapitalFlow(assetId: String) {
        if (QuotDisplayHelper.isAShare(assetId)) {
            QuoteRepository.liveDataPushCapitalFlow.observe(
                lifecycleOwner,
                Observer {
                    // Checks currentAssetId at delivery time rather than the assetId argument, so
                    // a later subscribeAsset redirects this observer to the new asset.
                    if (it != null && currentAssetId == it.assetId) {
                        val postObservable = Observable.just(it)
                        postCapitalFlow(postObservable, true /* 推送 */)
                    }
                })
            QuoteRepository.liveDataPushMarketStatus.observe(
                lifecycleOwner,
                Observer {
                    if (it == null) return@Observer
                    // Unlike the flow observer, this one filters by the assetId captured when
                    // observing began, not by currentAssetId.
                    if (!QuotDisplayHelper.matchesMarket(it.market, assetId)) return@Observer
                    if (it.marketStatus == MarketStatus.CLEAR) {
                        clearSignal.value = true
                    }
                })
        } else {
            SocketHelper.getPushDataLiveData().observe(lifecycleOwner, Observer
            {
                it ?: return@Observer

                // subscribeAsset and unsubscribeAsset send this.hashCode() as the tag, so only
                // pushes for this view model's own subscription pass this check.
                if (this.hashCode().toString() != it.tag) {
                    return@Observer
                }

                when (it.cmd) {
                    PushCommonDefine.Command.CAPITAL_FLOW -> {
                        val capitalFlowMsg = HkCapitalFlow.HkCapitalFlowMsg.parseFrom(it.contents)
                        if (currentAssetId == capitalFlowMsg.assetId) {
                            // Falls back to an empty currency if no snapshot has been published
                            // yet.
                            val ccy: String = liveDataCapitalFlow.success.value?.ccy ?: ""
                            // Each blank field becomes "0" so that BigDecimal parsing in
                            // postCapitalFlow gets a number. For example, bigIn "" with middleIn
                            // "5" gives a buy total of 5 plus littleIn.
                            val bigIn: String = if (capitalFlowMsg.bigIn.isNullOrBlank()) "0" else capitalFlowMsg.bigIn
                            val middleIn: String = if (capitalFlowMsg.middleIn.isNullOrBlank()) "0" else capitalFlowMsg.middleIn
                            val littleIn: String = if (capitalFlowMsg.littleIn.isNullOrBlank()) "0" else capitalFlowMsg.littleIn
                            val bigOut: String = if (capitalFlowMsg.bigOut.isNullOrBlank()) "0" else capitalFlowMsg.bigOut
                            val middleOut: String = if (capitalFlowMsg.middleOut.isNullOrBlank()) "0" else capitalFlowMsg.middleOut
                            val littleOut: String = if (capitalFlowMsg.littleOut.isNullOrBlank()) "0" else capitalFlowMsg.littleOut
                            val capitalFlow =
                                    CapitalFlow(
                                            capitalFlowMsg.assetId,
                                            bigIn,
                                            middleIn,
                                            littleIn,
                                            bigOut,
                                            middleOut,
                                            littleOut,
                                            ccy
                                    )

                            val postObservable = Observable.just(capitalFlow)
                            postCapitalFlow(postObservable, true /* 推送 */)
                        }
                    }

                    // A RESET command clears the display regardless of which asset or market it
                    // concerns, once the tag check has passed.
                    PushCommonDefine.Command.RESET -> {
                        clearSignal.value = true
                    }

                    else -> {
                    }
                }
            })
        }
    }

    /**
     * Unsubscribes the previous asset first, so at most one asset is subscribed at a time.
     * Subscribing to the same id again sends an unsubscribe followed by a subscribe.
     */
    fun subscribeAsset(assetId: String) {
        if (currentAssetId.isNotBlank()) {
            unsubscribeAsset(currentAssetId)
        }
        currentAssetId = assetId
        if (QuotDisplayHelper.isAShare(assetId)) {
            QuoteRepository.subscribeQuotes(arrayListOf(assetId), arrayListOf(QuoteCommonDefine.SubscribeCommand.PUSH_CAPITAL_NETFLOW))
        } else {
            // Sends the hashCode tag and the normalized default level. unsubscribeAsset must send
            // the same values for the socket side to match them.
            SocketHelper.write(ProbufHelper.buildSubscribeMsg(
                    arrayListOf(currentAssetId), listOf(PushCommonDefine.Command.CAPITAL_FLOW),
                    this.hashCode().toString(),
                    QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel()))
            )
        }
    }

    fun unsubscribeAsset(assetId: String) {
        // An empty id means nothing was subscribed, so nothing is sent.
        if (assetId.isEmpty()) {
            return
        }
        if (QuotDisplayHelper.isAShare(assetId)) {
            QuoteRepository.unsubscribeQuotes(arrayListOf(assetId), arrayListOf(QuoteCommonDefine.SubscribeCommand.PUSH_CAPITAL_NETFLOW))
        } else {
            SocketHelper.write(ProbufHelper.buildUnSubscribeMsg(
                    arrayListOf(assetId), listOf(PushCommonDefine.Command.CAPITAL_FLOW),
                    this.hashCode().toString(),
                    QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel()))
            )
        }
    }

    @SuppressLint("CheckResult")
    private fun postCapitalFlow(observable: Observable<CapitalFlow>, isPush: Boolean) {
        // Runs the summing and chart building in map, then hands the result to
        // RxHelper.defaultScheduler before subscribing. Results are bound to the lifecycle of
        // lifecycleOwner.
        observable
                .compose(RxHelper.bindLifecycle(lifecycleOwner))
                .map {
                    // Worked example: ins of 100, 50 and 25 give totalBuy 175, and outs of 60, 40
                    // and 0 give totalSell 100. totalCapital is then 275, which is the denominator
                    // for every ring arc.
                    val totalBuy = BigDecimal(it.bigIn).add(BigDecimal(it.middleIn)).add(BigDecimal(it.littleIn)).toPlainString()
                    val totalSell = BigDecimal(it.bigOut).add(BigDecimal(it.middleOut)).add(BigDecimal(it.littleOut)).toPlainString()
                    val totalCapital = BigDecimal(totalBuy).add(BigDecimal(totalSell)).toPlainString()
                    val netBuyAmount = MathHelper.subStr(totalBuy, totalSell)
                    val ringViewData = arrayListOf<RingView.RingArcData>()
                    val buyHistogramData = arrayListOf<SimpleHistogramView.HistogramData>()
                    val sellHistogramData = arrayListOf<SimpleHistogramView.HistogramData>()
                    // Histogram bars are scaled against the single maxValue from CapitalFlow, so
                    // the buy and sell bars share one scale. Ring arcs are scaled against
                    // totalCapital instead.
                    val maxValue = it.getMaxValue()

                    buyHistogramData.add(SimpleHistogramView.HistogramData(
                            QuotDisplayHelper.formatAmount(it.bigIn), calcRatio(maxValue, it.bigIn)
                    ))
                    buyHistogramData.add(SimpleHistogramView.HistogramData(
                            QuotDisplayHelper.formatAmount(it.middleIn), calcRatio(maxValue, it.middleIn)
                    ))
                    buyHistogramData.add(SimpleHistogramView.HistogramData(
                            QuotDisplayHelper.formatAmount(it.littleIn), calcRatio(maxValue, it.littleIn)
                    ))

                    sellHistogramData.add(SimpleHistogramView.HistogramData(
                            QuotDisplayHelper.formatAmount(it.bigOut), calcRatio(maxValue, it.bigOut)
                    ))
                    sellHistogramData.add(SimpleHistogramView.HistogramData(
                            QuotDisplayHelper.formatAmount(it.middleOut), calcRatio(maxValue, it.middleOut)
                    ))
                    sellHistogramData.add(SimpleHistogramView.HistogramData(
                            QuotDisplayHelper.formatAmount(it.littleOut), calcRatio(maxValue, it.littleOut)
                    ))

                    // Arcs run from big, middle and little outflow to little, middle and big
                    // inflow, using color indices 4, 5, 6, then 3, 2, 1. The ratios sum to at most
                    // 1 because each is floored. In the example above, bigIn gives 100/275 =
                    // 0.3636.
                    ringViewData.add(RingView.RingArcData(getColorForIndex(4), calcRatio(totalCapital, it.bigOut)))
                    ringViewData.add(RingView.RingArcData(getColorForIndex(5), calcRatio(totalCapital, it.middleOut)))
                    ringViewData.add(RingView.RingArcData(getColorForIndex(6), calcRatio(totalCapital, it.littleOut)))
                    ringViewData.add(RingView.RingArcData(getColorForIndex(3), calcRatio(totalCapital, it.littleIn)))
                    ringViewData.add(RingView.RingArcData(getColorForIndex(2), calcRatio(totalCapital, it.middleIn)))
                    ringViewData.add(RingView.RingArcData(getColorForIndex(1), calcRatio(totalCapital, it.bigIn)))

                    CapitalFlowWrapper(
                            it.ccy, totalBuy, totalSell, netBuyAmount,
                            ringViewData, buyHistogramData, sellHistogramData,
                            isPush
                    )
                }
                .compose(RxHelper.defaultScheduler())
                .subscribe(object : AppSubscriber<CapitalFlowWrapper>(context) {
                    @SuppressLint("CheckResult")
                    override fun onNext(t: CapitalFlowWrapper) {
                        // Uses LiveData.setValue, which has to run on the main thread. That is why
                        // delivery goes through RxHelper.defaultScheduler().
                        this@CapitalFlowVM.liveDataCapitalFlow.success.value = t
                    }

                    override fun handleError(appException: AppException): Boolean {
                        // Publishes the error to observers, then still lets AppSubscriber apply
                        // its default handling and return value.
                        this@CapitalFlowVM.liveDataCapitalFlow.error.value = appException
                        return super.handleError(appException)
                    }
                })
    }

    /**
     * Color of a capital flow segment; the mapping depends on the configured rise/fall color mode.
     */
    fun getColorForIndex(index: Int): Int {
        // The mode is read on every call, so a changed setting takes effect on the next post. In
        // RISE_GREEN_FALL_RED mode, inflow indices 1–3 are green and outflow indices 4–6 are red;
        // any other mode swaps them. Indices outside 1–6 get the same color as 6.
        val colorIncreaseDecrease = ConfigCenter.getRiseFallMode(context)
        return when (index) {
            1 -> if (colorIncreaseDecrease == ConfigCenter.RISE_GREEN_FALL_RED) context.getColorExt(R.color.quot_capital_flow_green_one) else context.getColorExt(R.color.quot_capital_flow_red_one)
            2 -> if (colorIncreaseDecrease == ConfigCenter.RISE_GREEN_FALL_RED) context.getColorExt(R.color.quot_capital_flow_green_two) else context.getColorExt(R.color.quot_capital_flow_red_two)
            3 -> if (colorIncreaseDecrease == ConfigCenter.RISE_GREEN_FALL_RED) context.getColorExt(R.color.re_green) else context.getColorExt(R.color.re_red)
            4 -> if (colorIncreaseDecrease == ConfigCenter.RISE_GREEN_FALL_RED) context.getColorExt(R.color.quot_capital_flow_red_one) else context.getColorExt(R.color.quot_capital_flow_green_one)
            5 -> if (colorIncreaseDecrease == ConfigCenter.RISE_GREEN_FALL_RED) context.getColorExt(R.color.quot_capital_flow_red_two) else context.getColorExt(R.color.quot_capital_flow_green_two)
            6 -> if (colorIncreaseDecrease == ConfigCenter.RISE_GREEN_FALL_RED) context.getColorExt(R.color.re_red) else context.getColorExt(R.color.re_green)
            else -> if (colorIncreaseDecrease == ConfigCenter.RISE_GREEN_FALL_RED) context.getColorExt(R.color.re_red) else context.getColorExt(R.color.re_green)
        }
    }

    /**
     * Returns 0 for empty strings or for a numerator that is not greater than zero. Otherwise it
     * returns numerator/denominator with 4 decimals, rounded down. For ring arcs a positive
     * numerator makes totalCapital positive, so the division never receives zero there.
     */
    private fun calcRatio(denominator: String, numerator: String): Float {
        if (denominator.isNotEmpty() && numerator.isNotEmpty()) {
            if (!MathHelper.greaterThan(numerator, "0")) {
                return 0f
            }
            return BigDecimal(numerator).divide(
                BigDecimal(denominator),
                4,
                RoundingMode.FLOOR
            ).toFloat()
        }
        return 0f
    }
}
