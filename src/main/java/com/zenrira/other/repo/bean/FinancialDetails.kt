/*
 * Mutable data holder for one entry; every string field defaults to "--", count to 0, isHighlight
 * to null.
 */
package com.zenrira.other.repo.bean

data class FinancialDetails(
    var count: Int = 0,
    var assetId: String = "--",
    var name: String = "--",
    var text: String = "--",
    var market: String = "--",
    var secType: String = "--",
    var targetType: String = "--",
    var isHighlight:Boolean? = null
)
