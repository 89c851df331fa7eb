/*
 * Holds one order from trade history as a mutable record in which every field is a String, so
 * prices, quantities, fees and the order time keep whatever text form they are given.
 */
package com.zenrira.app.trade.repo.bean

/**
 * Defaults mark unset values: orderId, assetId, market, actionLabel and orderListStatus start
 * empty, orderTime starts as "0", and every other field starts as "--".
 */
data class TradeHistoryOrder(
    var orderId: String = "",
    var assetId: String = "",
    var market: String = "",
    var name: String = "--",
    var targetType: String = "--",
    var status: String = "--",
    var orderPrice: String = "--",
    var avgPrice: String = "--",
    var price: String = "--",
    var orderQty: String = "--",
    var filledQty: String = "--",
    var action: String = "--",
    var actionLabel: String = "",
    var type: String = "--",
    var orderType: String = "--",
    var orderStatusLabel: String = "--",
    var orderStatusReason: String = "--",
    var filledAmount: String = "--",
    var orderTime: String = "0",
    var commission: String = "--",
    var otherFee: String = "--",
    var orderDetailStatus: String = "--",
    var orderListStatus: String = "",
    var charge: String = "--"
)
