/*
 * Summarises counts of stock holdings and of orders by status, including withdrawn and all orders.
 */
package com.zenrira.app.trade.repo.bean

/**
 * There are no defaults, so callers must pass all five counts.
 */
data class TradePortfolioOverview(var stockHoldingNum: Int,
                                  var unFilledOrderNum: Int,
                                  var confirmOrderNum: Int,
                                  var withdrawOrderNum: Int,
                                  var allOrderNum: Int) {

}
