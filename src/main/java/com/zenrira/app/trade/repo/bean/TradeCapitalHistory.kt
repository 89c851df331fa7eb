package com.zenrira.app.trade.repo.bean

/**
 * 历史流水
 */
data class TradeCapitalHistory (
    var curreny: String = "",
    var timestamp: String = "",
    var description: String = "--", // 描述
    var amount :String = "--",             // 金额
)
