/*
 * Capital overview for one currency, where each amount and riskValue default to "--" when not
 * supplied.
 */
package com.zenrira.app.trade.repo.bean

data class TradeCapitalOverview(
    var curreny: String = "",
    var maxBuyPower: String = "--",
    var marginRequireAmount: String = "--",
    var marginCallAmount: String = "--",
    var cashAmount: String = "--",
    var riskLevel: String = "",
    var riskValue: String = "--",

)
