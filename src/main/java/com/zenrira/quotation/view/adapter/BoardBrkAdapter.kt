/*
 * Shows BoardBrkMultiItem rows of two types: content rows show brkCode and brkName, and group rows
 * show a position label and number beside a marker filled with the buy or sell color picked by
 * isBuy. The layouts for both types are registered when the adapter is built, and convert sends
 * every row to bindItem. getItemCount caps the visible rows at the header count plus maxItems,
 * which starts at 10.
 */
package com.zenrira.quotation.view.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.BoardBrkMultiItem

class BoardBrkAdapter(private val isBuy: Boolean = true) : BaseMultiItemQuickAdapter<BoardBrkMultiItem, BaseViewHolder>(null) {

    private var maxItems: Int = 10

    init {
        addItemType(BoardBrkMultiItem.ITEM_TYPE_CONTENT, R.layout.quot_item_board_brk)
        addItemType(BoardBrkMultiItem.ITEM_TYPE_GROUP, R.layout.quot_item_board_brk_group)
    }


    override fun convert(helper: BaseViewHolder, item: BoardBrkMultiItem?) {
        helper.bindItem(item)
    }

    fun setMaxItems(maxItems: Int) {
        this.maxItems = maxItems
    }

    protected fun BaseViewHolder?.bindItem(data: BoardBrkMultiItem?) {
        // Any view type other than ITEM_TYPE_CONTENT takes the group branch; a null item leaves
        // the row as it is.
        if (this != null && itemViewType == BoardBrkMultiItem.ITEM_TYPE_CONTENT) {
            data?.let {
                setText(R.id.tvBrkCode, it.brkCode)
                setText(R.id.tvBrkName, it.brkName)
            }
        } else {
            data?.let { item ->
                this?.setBackgroundColor(R.id.vBrkPosition, if (isBuy) ConfigCenter.getBuyColor(mContext) else ConfigCenter.getSellColor(mContext))
                this?.setText(R.id.tvPositionLabel, item.positionLabel)
                this?.setText(R.id.tvPositionNum, item.positionNum)
            }
        }
    }

    // Shows at most maxItems rows after the headers
    override fun getItemCount(): Int {
        // With one header and maxItems 10, a total of 25 gives 11, and a total of 5 gives 5.
        return if (headerLayoutCount + maxItems > super.getItemCount()) {
            super.getItemCount()
        } else {
            headerLayoutCount + maxItems
        }
    }
}
