/*
 * Fills BaseStockInfo's four mutable string properties, each defaulting to an empty string.
 */
package com.zenrira.quotation.repo.bean

data class ETPsAsset(
    override var assetId: String = "",
    override var name: String = "",
    override var targetType: String = "",
    override var market: String = ""
) : BaseStockInfo
