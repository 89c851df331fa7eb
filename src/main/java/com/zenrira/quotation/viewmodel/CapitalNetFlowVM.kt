/*
 * Loads one asset's capital net-flow series, turns it into a chart-ready wrapper with price bounds
 * and Y-axis labels, and then keeps it current from socket pushes. requestCapitalNetFlow fetches
 * through the repo, maps the result with CapitalNetFlowMapper, publishes the wrapper and only then
 * subscribes to the asset's push command. Pushes reach onPushMsg only after observePushData has
 * been called; it changes the published wrapper in place and publishes it again. currentAssetId is
 * the shared state: subscribeAsset replaces it, unsubscribeAsset clears it, and pushes for any
 * other asset are ignored.
 */
package com.zenrira.quotation.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.chart.chartbase.ChartHelper
import com.zenrira.push.probuf.Base
import com.zenrira.push.probuf.HkCapitalNetFlowTs
import com.zenrira.push.probuf.PushCommonDefine
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.helper.click.maxString
import com.zenrira.quotation.helper.click.minString
import com.zenrira.quotation.repo.bean.CapitalNetFlow
import com.zenrira.quotation.repo.entry.CapitalFlowRepo
import com.zenrira.socket.ProbufHelper
import com.zenrira.socket.SocketHelper
import io.reactivex.functions.Function

class CapitalNetFlowVM : FwViewModel() {
    val liveDataCapitalNetFlow by lazy { LiveDataWrapper<CapitalNetFlowWrapper>() }
    private val mCapitalFlowRepo by lazy { CapitalFlowRepo() }
    /**
     * Empty means no asset is subscribed; subscribeAsset checks it so the previous asset is
     * unsubscribed before a new one is taken.
     */
    private var currentAssetId = ""
    /**
     * Set to true when a RESET command arrives; nothing in this class sets it back to false.
     */
    var resetLiveData = MutableLiveData<Boolean>()

    /**
     * All prices are decimal strings and are combined only through MathHelper string arithmetic,
     * so no precision is lost to floating point.
     */
    data class CapitalNetFlowWrapper(
        val ccy: String,
        var isPush: Boolean = false,
        var assetId: String,
        var priceList: ArrayList<String>,
        var lastTimestamp: Long,
        var maxPrice: String,
        var minPrice: String,
        var maxY: String = "",
        var minY: String = "",
        var extraPriceSpace: String = "",
        var onePriceLabel: String = "", var twoPriceLabel: String = "", var threePriceLabel: String = "") {
        // Pads the range by 20% of the spread on each side and cuts the padded range into four
        // equal steps. For max 100 and min 50: the padding is 10, maxY is 110, minY is 40, the
        // step is 17.5, and the labels are 92.5, 75 and 57.5.
        fun updateYRange() {
            extraPriceSpace = MathHelper.mulStr(MathHelper.subStr(maxPrice, minPrice), "0.2")
            // A flat series has zero spread, so the padding becomes 10% of the price instead. For
            // example, 20 and 20 give maxY 22 and minY 18.
            if (maxPrice == minPrice) {
                extraPriceSpace = MathHelper.mulStr(maxPrice, "0.1")
            }
            maxY = MathHelper.addStr(maxPrice, extraPriceSpace)
            minY = MathHelper.subStr(minPrice, extraPriceSpace)
            val sum = MathHelper.subStr(maxY, minY)
            val sep = MathHelper.div(sum, "4", 3).toPlainString()
            onePriceLabel = MathHelper.subStr(maxY, sep)
            twoPriceLabel = MathHelper.subStr(onePriceLabel, sep)
            threePriceLabel = MathHelper.subStr(twoPriceLabel, sep)
        }
    }

    /**
     * Makes one pass over tsArray, collecting the prices in order, tracking the highest and
     * lowest, and keeping the timestamp of the last point.
     */
    private object CapitalNetFlowMapper : Function<CapitalNetFlow, CapitalNetFlowWrapper> {
        override fun apply(it: CapitalNetFlow): CapitalNetFlowWrapper {
            var maxPrice = ""
            var minPrice = ""
            var i = 0
            val priceList = ArrayList<String>(it.tsArray?.size ?: 0)
            var lastTimestamp = 0L
            it.tsArray?.forEach { ts ->
                val price = ts.netFlow
                // greatThan(maxPrice, price) is false when price is greater than or equal to the
                // current max, so a tie also replaces it.
                if (maxPrice.isBlank() || !ChartHelper.greatThan(maxPrice, price)) {
                    //最高值没有或者当前价格大于最高值,赋予最高值
                    maxPrice = price
                }
                if (minPrice.isBlank() || ChartHelper.greatThan(minPrice, price)) {
                    minPrice = price
                }
                priceList.add(price)
                // Only the final element sets lastTimestamp; a null or empty tsArray leaves it at
                // 0.
                if (i == it.tsArray!!.size - 1) {
                    //最近一个时间戳
                    lastTimestamp = ts.ts
                }
                i++
            }
            // With no points both bounds fall back to "0", so updateYRange always receives numeric
            // strings.
            if (maxPrice.isBlank()){
                maxPrice = "0"
            }
            if (minPrice.isBlank()){
                minPrice = "0"
            }
            val wrapper = CapitalNetFlowWrapper(
                ccy = it.ccy,
                assetId = it.assetId,
                priceList = priceList,
                lastTimestamp = lastTimestamp,
                maxPrice = maxPrice,
                minPrice = minPrice
            )
            wrapper.updateYRange()
            return wrapper
        }
    }

    /**
     * Uses the default quote level. On success the wrapper is published; on error it goes to the
     * error LiveData and is then passed to the base handling.
     */
    fun requestCapitalNetFlow(assetId: String) {
        mCapitalFlowRepo.fetchCapitalNetFlow(assetId, QuotDisplayHelper.getDefaultQuotLevel())
            .map(CapitalNetFlowMapper)
            .compose(RxHelper.defaultScheduler())
            .subscribe(object : AppSubscriber<CapitalNetFlowWrapper>(context) {
                override fun onNext(t: CapitalNetFlowWrapper) {
                    liveDataCapitalNetFlow.success.value = t
                    // Subscribing after the first value is published matters because onPushMsg
                    // drops pushes while there is no success value to update.
                    subscribeAsset(assetId)
                }

                override fun handleError(appException: AppException): Boolean {
                    liveDataCapitalNetFlow.error.value = appException
                    return super.handleError(appException)
                }
            })
    }

    /**
     * The instance's hashCode is sent as the tag, and onPushMsg uses that tag to keep only replies
     * meant for this view model.
     */
    fun subscribeAsset(assetId: String) {
        if (currentAssetId.isNotBlank()) {
            unsubscribeAsset(currentAssetId)
        }
        currentAssetId = assetId
        SocketHelper.write(
            ProbufHelper.buildSubscribeMsg(
                arrayListOf(currentAssetId),
                listOf(PushCommonDefine.Command.CAPITAL_NET_FLOW_TS),
                hashCode().toString(),level = QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel())
            )
        )
    }

    fun unsubscribeAsset(assetId: String) {
        // Clears currentAssetId whatever id is passed, so callers should pass the current one.
        if (assetId.isEmpty()) return
        currentAssetId = ""
        SocketHelper.write(
            ProbufHelper.buildUnSubscribeMsg(
                arrayListOf(assetId),
                listOf(PushCommonDefine.Command.CAPITAL_NET_FLOW_TS),
                hashCode().toString(),level = QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel())
            )
        )
    }

    fun observePushData() {
        SocketHelper.pushDataLiveData.observe(lifecycleOwner, Observer {
            onPushMsg(it)
        })
    }

    private fun onPushMsg(msg: Base.BaseMsg?) {
        // A null message has a null tag, which never equals the hash string, so it also returns
        // here; msg is non-null below.
        if (hashCode().toString() != msg?.tag) {
            return
        }
        when (msg.cmd) {
            PushCommonDefine.Command.CAPITAL_NET_FLOW_TS -> {
                // Pushes that arrive before the first fetch has succeeded are dropped.
                val temp = liveDataCapitalNetFlow.success.value ?: return
                val capitalNetFlow = HkCapitalNetFlowTs.HkCapitalNetFlowTsMsg.parseFrom(msg.contents)
                if (currentAssetId == capitalNetFlow.assetId) {
                    var needCheckForReset = false
                    var forReset = ""
                    var needResetY = false
                    capitalNetFlow.netFlow?.let {
                        // A push with the same timestamp as the last point revises that point; any
                        // other timestamp appends a new point. The overwritten value is kept in
                        // forReset.
                        if (temp.lastTimestamp == capitalNetFlow.timestamp) {
                            //更新最后一条
                            forReset = temp.priceList[temp.priceList.lastIndex]
                            needCheckForReset = true
                            temp.priceList[temp.priceList.lastIndex] = it
                        } else {
                            //需要加入
                            temp.priceList.add(it)
                        }
                        // Only one bound can be crossed per push, because this is an else-if.
                        if (ChartHelper.greatThan(it, temp.maxPrice)) {
                            //大于最大值,重新赋值M
                            temp.maxPrice = it
                            needResetY = true
                        } else if (ChartHelper.greatThan(temp.minPrice, it)) {
                            //小于m,重新赋值m
                            temp.minPrice = it
                            needResetY = true
                        }
                        // If the revised last point was the bound itself, that bound may no longer
                        // hold. For [3, 5, 7] with the 7 revised to 4, the push crosses neither
                        // bound, but the old 7 equalled the max, so the max is recomputed as 5.
                        if (needCheckForReset && forReset != it) {
                            if (forReset == temp.maxPrice) {
                                //之前的值和最大值相等,现在相比肯定小,重新算最大值
                                temp.maxPrice = temp.priceList.maxString()
                                if (temp.maxPrice.isNullOrBlank()) {
                                    temp.maxPrice = "0"
                                }
                                needResetY = true
                            } else if (forReset == temp.minPrice) {
                                temp.minPrice = temp.priceList.minString()
                                if (temp.minPrice.isNullOrBlank()) {
                                    temp.minPrice = "0"
                                }
                                needResetY = true
                            }
                        }
                        if (needResetY) {
                            temp.updateYRange()
                        }
                    }
                    // The timestamp and isPush are updated even when the push carries no netFlow.
                    temp.lastTimestamp = capitalNetFlow.timestamp
                    temp.isPush = true
                    // The same wrapper instance is assigned again, which still notifies observers
                    // because setValue does not compare values.
                    liveDataCapitalNetFlow.success.value = temp
                }
            }
            PushCommonDefine.Command.RESET -> {
                resetLiveData.value = true
            }
            else -> {

            }
        }
    }
}
