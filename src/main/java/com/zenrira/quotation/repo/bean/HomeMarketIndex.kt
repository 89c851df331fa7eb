/*
 * Holds one market index's quote as display strings that start at "--", and merges streamed index
 * detail messages into it. A push message is applied only when its asset id matches this index.
 * Each field is copied only when the pushed value is non-blank, so a partial update keeps the
 * earlier values.
 */
package com.zenrira.quotation.repo.bean

import com.zenrira.push.probuf.IdxDetailForIdxPage

data class HomeMarketIndex(

    override var assetId: String = "--",
    override var name: String = "--",
    override var targetType:String = "",
    override var market: String = "",
    var price: String = "--",
    var change: String = "--",
    var changePct: String = "--",

    var preClose: String = "--",
    var open: String = "--",
    var high: String = "--",
    var low: String = "--",
    var turnover: String = "--",

    var isSelected: Boolean = false,
    var upNum:String = "--",
    var downNum:String = "--",
    var evenNum:String = "--"
) : BaseStockInfo {

    /**
     * Mutates this instance in place; preClose, name, market, targetType and isSelected are never
     * changed by a push.
     */
    fun updateFromPush(idxMsg:IdxDetailForIdxPage.IdxDetailForIdxPageMsg){
        if (this.assetId == idxMsg.assetId){
            // A null or blank pushed field means no new value: if price is "12.5" and the message
            // carries "", price stays "12.5".
            if (!idxMsg.price.isNullOrBlank()){
                this.price = idxMsg.price
            }
            if (!idxMsg.change.isNullOrBlank()){
                this.change = idxMsg.change
            }
            if (!idxMsg.changePct.isNullOrBlank()){
                this.changePct = idxMsg.changePct
            }
            if (!idxMsg.open.isNullOrBlank()){
                this.open = idxMsg.open
            }
            if (!idxMsg.high.isNullOrBlank()){
                this.high = idxMsg.high
            }
            if (!idxMsg.low.isNullOrBlank()){
                this.low = idxMsg.low
            }
            if (!idxMsg.turnover.isNullOrBlank()){
                this.turnover = idxMsg.turnover
            }

            if (!idxMsg.upNum.isNullOrBlank()){
                this.upNum = idxMsg.upNum
            }
            if (!idxMsg.downNum.isNullOrBlank()){
                this.downNum = idxMsg.downNum
            }
            if (!idxMsg.evenNum.isNullOrBlank()){
                this.evenNum = idxMsg.evenNum
            }

        }
    }

}
