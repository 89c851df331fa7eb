package com.zenrira.quotation.repo.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class BuySellBroker(
    var buyBrkCode: String = "",
    var buyBrkName: String = "",
    var sellBrkCode: String = "",
    var sellBrkName: String = "",
    var buyNoMore: Boolean = false,
    var sellNoMore: Boolean = false
) : MultiItemEntity {

    /**
     * Every instance reports type 1, whatever its buy/sell fields or NoMore flags hold.
     */
    override fun getItemType(): Int = 1

}
