/*
 * Holds a broker's code and name as a list item whose view type is always 1.
 */
package com.zenrira.quotation.repo.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class Broker(
    var code: String = "",
    var name: String = ""
) : MultiItemEntity {

    override fun getItemType(): Int = 1

}
