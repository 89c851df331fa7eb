/*
 * Holds one index constituent stock's quote values as strings, each defaulting to "--" when unset,
 * and implements both MultiItemStickEntity and BaseStockInfo.
 */
package com.zenrira.quotation.repo.bean

import com.zenrira.basemodule.view.widget.scrollablepanel.MultiItemStickEntity

data class IndexConstituentStock(
    override var assetId: String="--",
    override var targetType: String="--",
    override var name: String = "--",
    override var market: String = "--",
    var price: String = "--",//股价
    var changePct: String = "--",//涨跌幅
    var change: String = "--",//涨跌
    var turnover: String = "--",//成交额
    var turnoverRate: String = "--",//换手率
    var forwardPe: String = "--",//市盈率
    var totalMktVal: String = "--",//总市值
    var type: Int = 1,
    var sticky: Boolean = false
) : MultiItemStickEntity, BaseStockInfo {

    /**
     * Returns the mutable type field, which defaults to 1, as this row's item type.
     */
    override fun getItemType(): Int = type

    /**
     * This getter reads sticky on every access, so later changes to sticky are reflected here.
     */
    override val isSticky: Boolean get() = sticky
}
