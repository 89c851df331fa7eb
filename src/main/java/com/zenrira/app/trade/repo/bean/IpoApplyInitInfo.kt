/*
 * Data holder whose fields all default to empty, except qtyList, which defaults to null; quantity
 * choices are nested Qty entries.
 */
package com.zenrira.app.trade.repo.bean

data class IpoApplyInitInfo(
    var assetId: String = "",
    var market: String = "",
    var name: String = "",

    var targetType: String = "",
    var status: String = "",
    var desc: String = "",

    var defaultQty: Qty = Qty(),
    var maxQty: String = "",
    var qtyList: List<Qty>? = null
) {

    data class Qty(
        var quantity: String = "",
        var amount: String = "",

        var currencyDesc: String = ""
    )
}
