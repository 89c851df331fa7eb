/*
 * Pairs an asset and its currency with a time series of net flow values.
 */
package com.zenrira.quotation.repo.bean

data class CapitalNetFlow(
    var assetId: String = "--",
    var ccy: String = "--",
    var tsArray: List<CapitalNetFlowTs>? = ArrayList()
)
