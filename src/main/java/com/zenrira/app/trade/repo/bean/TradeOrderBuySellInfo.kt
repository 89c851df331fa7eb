/*
 * Holds price, volume and broker fields as text, each defaulting to "--".
 */
package com.zenrira.app.trade.repo.bean

data class TradeOrderBuySellInfo(var price: String = "--", var volume: String = "--", var brokerNum: String = "--")
