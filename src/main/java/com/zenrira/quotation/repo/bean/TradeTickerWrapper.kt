/*
 * Groups trade ticks with an asset id and previous close text.
 */
package com.zenrira.quotation.repo.bean

data class TradeTickerWrapper(var preClose: String = "",
                              var tickArray: List<TradeTicker>? = null,
                              var assetId: String = "")
