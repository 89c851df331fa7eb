/*
 * Mutable holder of the order and account values for a button action; channelId has no default, so
 * every construction must pass it.
 */
package com.zenrira.app.trade.repo.bean

class ButtonActionInfo(
    var assetId: String = "",
    var targetType: String = "",
    var accountId: String = "",
    var brkId: String = "",
    var orderAction: String = "",
    var orderPrice: String = "",
    var orderQty: String = "",
    var orderType: String = "",
    var orderId: String = "",
    var channelId: String,
    var isIpo: Boolean = false
)
