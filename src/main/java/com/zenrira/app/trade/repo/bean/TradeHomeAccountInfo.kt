/*
 * Home account data: net-asset overviews plus a polling flag and period, which default to on and
 * 15.
 */
package com.zenrira.app.trade.repo.bean

import java.util.ArrayList

data class TradeHomeAccountInfo(
    var overview: ArrayList<TradeHomeNetAssets>? = null,
    var isPoling: Boolean = true,
    var polingPeriod: Long = 15L
)
