/*
 * Holds one stock row as display strings, with unset quote fields shown as "--", and serves it to
 * a sticky multi-type panel through MultiItemStickEntity and shared asset identity through
 * BaseStockInfo.
 */
package com.zenrira.quotation.repo.bean

import com.zenrira.basemodule.view.widget.scrollablepanel.MultiItemStickEntity

data class HkStock(
    override var assetId: String = "",
    override var name : String = "",
    override var targetType: String = "",
    override var market: String = "",
    var changePct: String = "--",
    var change: String = "--",
    var price: String = "--",
    var turnover: String = "--",
    var turnoverRate: String = "--",
    var forwardPe: String = "--",
    var totalMktVal: String = "--",
    var volumeRatio: String = "--",
    var adapterItemType: Int = 1,
    var sticky: Boolean = false,
    var stockAssetId: String = "",
    var stockName: String = "--",
    var stockChangePct: String = "--",
    var upNum: String = "--",
    var downNum: String = "--",
    var evenNum: String = "--",
):MultiItemStickEntity, BaseStockInfo{
    /**
     * View type comes from the mutable adapterItemType, so rows left at the default all render as
     * type 1.
     */
    override fun getItemType(): Int =  adapterItemType

    override val isSticky: Boolean
        get() = sticky

}
