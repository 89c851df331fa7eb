/*
 * Bundles order counts by status with an optional order list that stays null until set.
 */
package com.zenrira.app.trade.repo.bean

data class TradeOrderList(
        var allOrderNum: Int = 0,
        var unFilledOrderNum: Int = 0,
        var confirmOrderNum: Int = 0,
        var canceledOrderNum: Int = 0,
        var orderList: ArrayList<TradeOrder>? = null) {

}
