/*
 * Holds one row for a multi-type list: an asset's name and change percentage beside a stock's,
 * with "--" shown until real values arrive.
 */
package com.zenrira.quotation.repo.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class HomePlateList(
    override var assetId: String = "",
    override var name: String = "--",
    override var targetType: String = "INDUSTRY",
    override var market: String = "",
    var changePct: String = "--",
    var stockAssetId: String = "",
    var stockName: String = "--",
    var stockChangePct: String = "--",
    var showLineDrawable: Boolean = false
) : MultiItemEntity, BaseStockInfo {

    /**
     * Gives the adapter only two view types: 1 when showLineDrawable is true, otherwise 0.
     */
    override fun getItemType(): Int {
        return if (showLineDrawable) {
            1
        } else {
            0
        }
    }
}
