/*
 * Holds quote and profile values for one ETPs item; each string defaults to "--" and founding
 * defaults to -1.
 */
package com.zenrira.quotation.repo.bean

data class ETPs(
    var asset: ETPsAsset? = null,

    var price: String = "--",
    var changePct: String = "--",
    var change: String = "--",
    var turnover: String = "--",

    var trackingIndex: String = "--",
    var totalScale: String = "--",
    var leverage: String = "--",

    var trackingError: String = "--",
    var manager: String = "--",
    var founding: Long = -1
)
