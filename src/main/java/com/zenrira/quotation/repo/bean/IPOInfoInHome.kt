/*
 * Plain holder for one IPO entry's identity, description, status and change values; every field
 * has a default.
 */
package com.zenrira.quotation.repo.bean

data class IPOInfoInHome(
    var assetId: String = "",
    var name: String = "--",
    var targetType: String = "",
    var desc: String = "",
    var highlight: Int = 0,
    var ipoStatus: String = "",
    var changePct: String = "",
    var change: String = ""
)
