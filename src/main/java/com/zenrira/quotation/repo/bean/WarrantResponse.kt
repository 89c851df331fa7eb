/*
 * Holds a warrant list page plus paging flags; all-default parameters also yield a no-argument
 * constructor.
 */
package com.zenrira.quotation.repo.bean

import java.util.ArrayList

data class WarrantResponse(
    var assetInfo: AssetInfo? = null,
    var list: ArrayList<Warrant>? = null,
    var isLoadMore: Boolean = false,
    var noMoreData: Boolean = false,
    var isPushData: Boolean = false
)
