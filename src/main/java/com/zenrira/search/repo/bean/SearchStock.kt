/*
 * Describes one search hit: asset identity, type, status, name, market and two integer flags.
 */
package com.zenrira.search.repo.bean

data class SearchStock(
    var assetId: String = "",
    var targetType: String = "",
    var status: String = "",
    var name: String = "",
    var market: String = "",
    var inCurrentGroup: Int = 0,
    var optionStatus: Int = 0
)
