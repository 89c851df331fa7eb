/*
 * Holds the overview and per-currency capital lists, both null by default.
 */
package com.zenrira.app.trade.repo.bean

import java.util.ArrayList

data class TradeCapitalListInfo(
    val overview: ArrayList<TradeCapitalOverview>? = null,
    val capitalList: ArrayList<TradeCapitalCurrency>? = null
)
