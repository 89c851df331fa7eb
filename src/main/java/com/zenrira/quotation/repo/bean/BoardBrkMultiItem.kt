/*
 * Describes one broker-list row, either a group header or a broker entry, for a list adapter that
 * shows several item types.
 */
package com.zenrira.quotation.repo.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class BoardBrkMultiItem(
    var brkCode: String = "",
    var brkName: String = "",
    var positionNum: String = "",
    var positionLabel: String = "",
    var isGroup: Boolean = false
) : MultiItemEntity {
    companion object {
        const val ITEM_TYPE_GROUP = 0
        const val ITEM_TYPE_CONTENT = 1
    }

    /**
     * Returns ITEM_TYPE_GROUP (0) when isGroup is true, otherwise ITEM_TYPE_CONTENT (1).
     */
    override fun getItemType(): Int {
        return if (isGroup) {
            ITEM_TYPE_GROUP
        } else {
            ITEM_TYPE_CONTENT
        }
    }

}
