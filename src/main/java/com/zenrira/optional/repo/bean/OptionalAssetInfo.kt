/*
 * Holds one watchlist row's quote fields, mostly display strings defaulting to "--", plus its
 * time-sharing points. Data enters three ways: updateFromPush merges a partial push and keeps the
 * old value wherever the pushed field is blank; the two conversion methods overwrite fields from a
 * protobuf OptionMsg or a QuoteInfo. isSort compares a pushed row with this one on a single
 * column. calculationMaxWithMinPrice turns tsList into the price series and Y-axis bounds used for
 * drawing.
 */
package com.zenrira.optional.repo.bean

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.chart.chartbase.ChartHelper
import com.zenrira.push.probuf.Option
import com.zenrira.quotation.repo.bean.BaseStockInfo
import com.zenrira.quotation.repo.bean.QuoteInfo

/**
 * Jackson skips JSON properties that have no matching constructor parameter, so extra server
 * fields don't fail deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class OptionalAssetInfo(
    var assetOrderNo: Int = 0,
    override var assetId: String = "",
    override var targetType: String = "",
    override var name: String = "--",
    override var market: String = "--",
    var status: String = "",
    var statusDetailDesc: String = "",
    var price: String = "--",
    var change: String = "--",
    var changePct: String = "--",
    var turnover: String = "--",
    var turnoverRate: String = "--",
    var forwardPe: String = "--",
    var totalMktVal: String = "--",
    var flowableMktVal: String = "--",
    var riseFallState: Int = 0,
    var tsFlag: Int = 0,
    var tsList: ArrayList<OptionalTsData> = arrayListOf(),
    var tsPrice: ArrayList<String> = arrayListOf(),
    var preClose: String = "--",
    //当前行的视图坐标点个数
    var tsSize: Int = 85,
    //最高价
    var maxPrice: String = "",
    //最低价
    var minPrice: String = "",
    var isShowAnim: Boolean = false,
) : BaseStockInfo {
    /**
     * Returns false and changes nothing when the push is for another assetId, so callers can offer
     * every push to every row.
     */
    fun updateFromPush(optionalAssetInfo: OptionalAssetInfo): Boolean {
        if (assetId != optionalAssetInfo.assetId) {
            return false
        } else {
            //推送可能有的字段为空串，不进行赋值
            var needUpdate = false
            // Stays 0 unless the price changed, so riseFallState keeps its previous direction on
            // pushes without a new price.
            var infoState = 0
            if (optionalAssetInfo.status.isNotBlank()) {
                status = optionalAssetInfo.status
                needUpdate = true
            }
            optionalAssetInfo.price.let {
                // Compares the strings, so "10.0" against "10" counts as a change; the sign comes
                // from MathHelper.greaterThan(stored, pushed), giving 1 when it holds and -1
                // otherwise.
                if (it.isNotBlank() && it != price) {
                    infoState =
                        if (MathHelper.greaterThan(price, (it))) 1 else -1
                    price = optionalAssetInfo.price
                    needUpdate = true
                }
            }
            optionalAssetInfo.change.let {
                if (it.isNotBlank()) {
                    change = optionalAssetInfo.change
                    needUpdate = true
                }
            }
            optionalAssetInfo.changePct.let {
                if (it.isNotBlank()) {
                    changePct = optionalAssetInfo.changePct
                    needUpdate = true
                }
            }
            optionalAssetInfo.turnover.let {
                if (it.isNotBlank()) {
                    turnover = optionalAssetInfo.turnover
                    needUpdate = true
                }
            }
            optionalAssetInfo.turnoverRate.let {
                if (it.isNotBlank()) {
                    turnoverRate = optionalAssetInfo.turnoverRate
                    needUpdate = true
                }
            }
            optionalAssetInfo.forwardPe.let {
                if (it.isNotBlank()) {
                    forwardPe = optionalAssetInfo.forwardPe
                }
            }
            optionalAssetInfo.totalMktVal.let {
                if (it.isNotBlank()) {
                    totalMktVal = optionalAssetInfo.totalMktVal
                    needUpdate = true
                }
            }
            optionalAssetInfo.flowableMktVal.let {
                if (it.isNotBlank()) {
                    flowableMktVal = optionalAssetInfo.flowableMktVal
                    needUpdate = true
                }
            }
            // Applied only after the loop body, so the old price was still in place when the
            // direction was computed.
            if (infoState != 0) {
                riseFallState = infoState
            }
            return needUpdate
        }
    }

    /**
     * 是否进行了排序
     */
    fun isSort(currentSortFiled: Int, optionMsg: OptionalAssetInfo): Boolean {
        // Rows for different assets are never reported as needing a re-sort.
        if (assetId != optionMsg.assetId) {
            return false
        } else {
            // Column codes 0 to 7 map to price, change, changePct, turnover, turnoverRate,
            // forwardPe, totalMktVal and flowableMktVal; any other code yields false. For example,
            // code 2 with stored "1.2%" and pushed "1.5%" yields true, while a blank pushed ""
            // yields false because a blank push leaves the value unchanged.
            return when (currentSortFiled) {
                0 ->
                    if (optionMsg.price.isBlank()) false else price != (optionMsg.price)
                1 ->
                    if (optionMsg.change.isBlank()) false else change != (optionMsg.change)
                2 ->
                    if (optionMsg.changePct.isBlank()) false else changePct != (optionMsg.changePct)
                3 ->
                    if (optionMsg.turnover.isBlank()) false else turnover != (optionMsg.turnover)
                4 ->
                    if (optionMsg.turnoverRate.isBlank()) false else turnoverRate != (optionMsg.turnoverRate)
                5 ->
                    if (optionMsg.forwardPe.isBlank()) false else forwardPe != (optionMsg.forwardPe)
                6 ->
                    if (optionMsg.totalMktVal.isBlank()) false else totalMktVal != (optionMsg.totalMktVal)
                7 ->
                    if (optionMsg.flowableMktVal.isBlank()) false else flowableMktVal != (optionMsg.flowableMktVal)
                else -> false
            }
        }
    }

    /**
     * 获取Y轴坐标的最高价、最低价
     */
    fun calculationMaxWithMinPrice() {
        // Each point's price is appended to tsPrice; the first point seeds both bounds because
        // maxPrice and minPrice start blank.
        tsList.forEach {
            tsPrice.add(it.price)
            if (maxPrice.isBlank()) {
                maxPrice = it.price
            } else {
                // A later point replaces the max when ChartHelper.greatThan(point, max) holds, and
                // replaces the min when greatThan(min, point) holds.
                if (ChartHelper.greatThan(it.price, maxPrice)) {
                    maxPrice = it.price
                }
            }
            if (minPrice.isBlank()) {
                minPrice = it.price
            } else {
                if (ChartHelper.greatThan(minPrice, it.price)) {
                    minPrice = it.price
                }
            }
        }
    }

    /**
     * Unlike updateFromPush, every field is overwritten, blank values included, and riseFallState
     * is left untouched.
     */
    fun conversionOptionMsgToOptionalAssetInfo(optionMsg: Option.OptionMsg){
        assetId = optionMsg.assetId
        price = optionMsg.price
        change = optionMsg.change
        changePct = optionMsg.changePct
        turnover = optionMsg.turnover
        totalMktVal = optionMsg.totalMktVal
        flowableMktVal = optionMsg.flowableMktVal
        status = optionMsg.stkStatus
        // Only the last time-sharing point's timestamp is replaced; its price and the other points
        // stay as they were.
        if (tsList.isNotEmpty()){
            //使用实时中的时间戳赋值
            tsList.last().ts = optionMsg.timesharingTs
        }
        forwardPe = optionMsg.forwardPe
        turnoverRate = optionMsg.turnoverRate
    }

    /**
     * Numeric quote values become strings through toString; circulationMktVal fills
     * flowableMktVal, peTtm fills forwardPe and turnRate fills turnoverRate, while status and
     * riseFallState keep their values.
     */
    fun conversionQuoteInfoToOptionalAssetInfo(quoteInfo: QuoteInfo){
        assetId = quoteInfo.assetId
        price = quoteInfo.price.toString()
        change = quoteInfo.change.toString()
        changePct = quoteInfo.changePct.toString()
        turnover = quoteInfo.turnover.toString()
        totalMktVal = quoteInfo.totalMktVal.toString()
        flowableMktVal = quoteInfo.circulationMktVal.toString()
        // Both lists must be non-empty, because last() on an empty list throws.
        if (tsList.isNotEmpty() && quoteInfo.timeSharing.isNotEmpty()){
            //使用实时中的时间戳赋值
            tsList.last().ts = quoteInfo.timeSharing.last().timestamp
        }
        forwardPe = quoteInfo.peTtm.toString()
        turnoverRate = quoteInfo.turnRate.toString()
    }
}
