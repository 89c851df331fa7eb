/*
 * Holds a sell limit, cost and quantities as strings, empty by default.
 */
package com.zenrira.app.trade.repo.bean

data class MaxSellInfo(
    var maxSellNum: String = "",
    var cost: String = "",
    var filledQty: String = "",
    var orderQty: String = ""
)
