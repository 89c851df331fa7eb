/*
 * Holds one row pairing a buying broker's id and name with a selling broker's, plus a separate
 * empty flag for each side.
 */
package com.zenrira.quotation.repo.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class BuySellBroker(
    var buyBrkId: String = "",
    var buyBrkName: String = "",
    var sellBrkId: String = "",
    var sellBrkName: String = "",
    var isBuyEmpty: Boolean = false,
    var isSellEmpty: Boolean = false
) : MultiItemEntity {

    /**
     * Every row reports view type 1, whatever its flags hold.
     */
    override fun getItemType(): Int = 1

}
