/*
 * Carries a stock's identity fields, required by BaseStockInfo, plus quote values kept as text.
 */
package com.zenrira.quotation.repo.bean

/**
 * Price, change and changePct default to "--", so a stock with no quote yet still has displayable
 * values.
 */
data class TargetStock(override var assetId: String = "",
                       override var name: String = "",
                       override var targetType: String = "",
                       override var market: String = "",
                       var price: String = "--",
                       var change: String = "--",
                       var changePct: String = "--") : BaseStockInfo
