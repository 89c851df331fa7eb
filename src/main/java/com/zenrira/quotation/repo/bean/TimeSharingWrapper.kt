/*
 * Groups a previous-close string, an optional AssetInfo and a nullable TimeSharing list.
 */
package com.zenrira.quotation.repo.bean

import java.util.ArrayList

data class TimeSharingWrapper(
    var preClose: String = "",
    var assetInfo: AssetInfo? = null,
    var tsArray: ArrayList<TimeSharing>? = null
)
