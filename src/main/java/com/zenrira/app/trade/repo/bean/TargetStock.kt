/*
 * Holds a stock's required identity fields from BaseStockInfo, with quote text defaulting to "--"
 * until set.
 */
package com.zenrira.app.trade.repo.bean

data class TargetStock(
    override var assetId: String,
    override var market: String,
    override var name: String,
    override var targetType: String,
    var price: String = "--",
    var change: String = "--",
    var changePct: String = "--",
) : BaseStockInfo
