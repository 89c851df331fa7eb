/*
 * Bundles an optional asset info, an optional mutable CBBC list and three boolean flags.
 */
package com.zenrira.quotation.repo.bean

data class CBBCResponse(
    var assetInfo: AssetInfo? = null,
    var list: MutableList<CBBC>? = null,
    var isLoadMore: Boolean = false,
    var noMoreData: Boolean = false,
    var isPushData: Boolean = false
)
