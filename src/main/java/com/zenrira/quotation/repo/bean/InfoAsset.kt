/*
 * Mutable asset record implementing BaseStockInfo's fields plus a security type and logo, with
 * name defaulting to "--".
 */
package com.zenrira.quotation.repo.bean

data class InfoAsset(
    override var assetId: String = "",
    override var name: String = "--",
    override var targetType: String = "",
    override var market: String = "",
    var secType: String = "",
    var companyLogo: String = ""
) : BaseStockInfo
