package com.zenrira.quotation.repo.bean

/**
 * Identity fields of a stock bean; all are non-null, so implementations must hold a value even
 * when nothing was set.
 */
interface BaseStockInfo {
    var name: String
    var market: String

    var assetId: String
    var targetType: String
}
