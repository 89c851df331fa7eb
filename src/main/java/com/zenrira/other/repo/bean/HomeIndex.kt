/*
 * Keeps the home-screen snapshot of the hsi stock and the two turnover figures, and merges push
 * messages into it in place. Each update method returns the same instance and sets isPush once it
 * has handled a message.
 */
package com.zenrira.other.repo.bean

import com.zenrira.push.probuf.BaseQuot
import com.zenrira.push.probuf.StockConnect

data class HomeIndex(
    var hsi: Stock? = null,
    var timeAlarm: TimeAlarm? = null,
    var southboundTurnover: String = "", // 南向成交额（港股通）
    var northboundTurnover: String = "", // 北向成交额
    var isPush: Boolean = false // 是否已被推送数据更新
) {

    fun updateFromBaseQuotMsg(msg: BaseQuot.BaseQuotMsg): HomeIndex {
        // Fields change only when the message's assetId equals hsi's. Blank fields keep their
        // earlier values, so a partial tick doesn't wipe them.
        if (hsi?.assetId == msg.assetId) {
            if (!msg.change.isNullOrBlank()) {
                hsi?.change = msg.change
            }
            if (!msg.changePct.isNullOrBlank()) {
                hsi?.changePct = msg.changePct
            }
            if (!msg.price.isNullOrBlank()) {
                hsi?.price = msg.price
            }
            if (!msg.turnover.isNullOrBlank()) {
                hsi?.turnover = msg.turnover
            }
            isPush = true
        }
        return this
    }


    /**
     * There is no id check here, so any message sets isPush, even one whose turnovers are both
     * blank.
     */
    fun updateFromStockConnect(msg: StockConnect.StockConnectMsg): HomeIndex {
        if (!msg.southboundTurnover.isNullOrBlank()) {
            southboundTurnover = msg.southboundTurnover
        }
        if (!msg.northboundTurnover.isNullOrBlank()) {
            northboundTurnover = msg.northboundTurnover
        }
        isPush = true
        return this
    }


}
