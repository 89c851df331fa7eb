/*
 * Describes one row of a trade balance list, mostly as display strings, and reports through
 * MultiItemStickEntity whether the row is a sticky header and which item type the scrollable panel
 * should use for it.
 */
package com.zenrira.app.trade.repo.bean

import com.zenrira.basemodule.view.widget.scrollablepanel.MultiItemStickEntity
import java.util.ArrayList

/**
 * As a data class, equals, hashCode and copy use every constructor property; copy is shallow, so a
 * copied row shares the same actionBtn list and targetAsset object with its source.
 */
data class TradeBalanceList(
    var assetOrderNo: Int = 0,
    var assetId: String = "--",
    var market: String = "",
    var name: String = "--",
    var targetType: String = "",
    var status: String = "",
    var mktVal: String = "--",
    var action: String = "--",
    var quantity: String = "--",
    var price: String = "--",
    var cost: String = "--",
    var prevClose: String = "0",
    var floatPl: String = "--",
    var floatPlRatio: String = "--",
    var todayPl: String = "--",
    var realizedPl: String = "--",
    var totalPl: String = "--",
    var time: String = "--",
    var days: String = "--",
    var holdingPct: String = "--",
    var change: String = "--",
    var changePct: String = "--",
    var recoverPrice: String = "--",
    var distanceToRecoverPrice: String = "--",
    var breakeven: String = "--",
    var exercisePrice: String = "--",
    var expiringDate: String = "--",
    var cbbcStatus: String = "",
    var warrentStatus: String = "",
    var chartType: Int = 1, //default type
    var targetAsset: TargetStock? = null,
    var bigNews: Boolean = false,
    var bigNewsDesc: String = "",
    var settlement: Boolean = false,
    var ipo: Boolean = false,
    var actionBtn: ArrayList<TradeActionButton> = arrayListOf(),
    var sticky: Boolean = false,
    var transferStockInfo: List<TransferStockInfo>? = null
) : MultiItemStickEntity {

    /**
     * Computed from sticky on each read, so setting sticky later changes this value and
     * getItemType together.
     */
    override val isSticky: Boolean get() {
        return sticky
    }

    // 2 for sticky header rows, 1 for ordinary rows
    override fun getItemType(): Int {
        return if (sticky){
            2
        }else {
            1
        }
    }
}
