/*
 * Groups a nullable NetAsset list with pl; both counts default to 331.
 */
package com.zenrira.app.trade.repo.bean

data class NetAssetWrapper(
        var pl: String = "--",
        var totalCount: Int = 331,
        var ignoreCount: Int = 331,
        var netAsset:List<NetAsset>? = null
)
