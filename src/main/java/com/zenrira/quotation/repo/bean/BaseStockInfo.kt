package com.zenrira.quotation.repo.bean

/**
 * Getters return non-null String, so implementations must return a value even when nothing was
 * set.
 */
interface BaseStockInfo {
    fun setName(name: String)
    fun setMarket(market: String)

    fun setAssetId(assetId: String)
    fun setTargetType(code: String)

    fun getName(): String
    fun getAssetId(): String

    fun getMarket(): String

    fun getTargetType(): String
}
