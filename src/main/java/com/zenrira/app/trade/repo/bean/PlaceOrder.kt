/*
 * Wraps one orderId string, which stays empty unless a value is set.
 */
package com.zenrira.app.trade.repo.bean

data class PlaceOrder(
        var orderId: String = ""
)
