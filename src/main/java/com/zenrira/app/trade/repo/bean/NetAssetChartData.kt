/*
 * Holds net-asset chart values: Y bounds, their text forms, counts and a nullable list of asset
 * strings.
 */
package com.zenrira.app.trade.repo.bean

data class NetAssetChartData(
        var maxY: Float = 0f,
        var minY: Float = 0f,
        var maxData: String = "",
        var minData: String = "",
        var totalCount: Int = 331,
        var ignoreCount: Int = 0,
        var pl: String = "--",
        var netAssetList: ArrayList<String>? = null
)
