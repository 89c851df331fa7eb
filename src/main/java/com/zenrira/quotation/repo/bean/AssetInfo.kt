/*
 * Carries one asset's identity and quote fields as strings, satisfying BaseStockInfo through four
 * overridden properties.
 */
package com.zenrira.quotation.repo.bean

/**
 * Price, change and changePct default to "--", and status defaults to "LISTING".
 */
data class AssetInfo(
    override var assetId: String = "",
    override var targetType: String = "",
    override var name: String = "",
    override var market: String = "",
    var secType: String = "",
    var status: String = "LISTING",
    var statusDesc: String = "",
    var price: String = "--",
    var change: String = "--",
    var changePct: String = "--",
) : BaseStockInfo
