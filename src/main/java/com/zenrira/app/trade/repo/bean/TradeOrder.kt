/*
 * Holds one trade order as mutable string fields with placeholder defaults, serving both as a
 * multi-type list item and as stock info through the BaseStockInfo overrides; cardType decides
 * which item view type it reports.
 */
package com.zenrira.app.trade.repo.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Unset display fields default to "--", except filledCount and orderTime ("0") and the
 * empty-string ids, so missing data still renders as a placeholder.
 */
data class TradeOrder(
    var orderId: String = "",
    override var assetId: String = "",
    override var market: String = "",
    override var name: String = "--",
    override var targetType: String = "",
    var status: String = "",
    var change: String = "--",
    var changePct: String = "--",
    var price: String = "--",
    var filledQty: String = "--",
    var filledAmount: String = "--",
    var avgPrice: String = "--",
    var confirmCount: String = "--",
    var filledCount: String = "0",
    var action: String = "--",
    var orderType: String = "--",
    var actionLabel: String = "--",
    var orderTime: String = "0",
    var orderPrice: String = "--",
    var orderQty: String = "--",
    var orderStatus: String = "--",
    var orderListStatus: String = "--",
    var orderDetailStatus: String = "--",
    var orderDetailStatusDesc: String = "--",
    var orderStatusReason: String = "",
    var applyQuantity: String = "--",
    var applyAmount: String = "--",
    var applyDate: String = "--",
    var ipoFilledAmount: String = "--",
    var allotQty: String = "--",
    var listedDate: String = "--",
    var actionBtn: ArrayList<TradeActionButton>? = null,
    var cardType: Int = 2,
    var ipo: Boolean = false
) : MultiItemEntity, BaseStockInfo {
    /**
     * The adapter's view type comes straight from cardType, which defaults to 2 unless set.
     */
    override fun getItemType(): Int = cardType
}
