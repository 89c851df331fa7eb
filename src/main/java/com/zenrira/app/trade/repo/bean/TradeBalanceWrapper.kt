/*
 * Groups holding and transfer-stock lists with a transfer tips string; both lists default to null.
 */
package com.zenrira.app.trade.repo.bean

import java.util.ArrayList

data class TradeBalanceWrapper (
    var transStockTips: String? = "",
    var holdingList: ArrayList<TradeBalanceList>? = null,
    var transStockList: ArrayList<TransferStockInfo>? = null
)
