/*
 * Holds buy limits and quantities as strings that default to empty.
 */
package com.zenrira.app.trade.repo.bean

data class MaxBuyInfo(
    var maxCashBuyNum: String = "",
    var maxMarginBuyNum: String = "",
    var cashAvalable: String = "",
    var filledQty: String = "",
    var orderQty: String = ""
)
