/*
 * Lists the groups an asset can be moved into, one row per group, with its name and asset count
 * formatted by a string resource.
 */
package com.zenrira.optional.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.optional.repo.bean.OptionalGroup
import com.zenrira.quotation.R

class MoveAssetAdapter(data: ArrayList<OptionalGroup<Any>>) :
    BaseQuickAdapter<OptionalGroup<Any>, BaseViewHolder>(R.layout.quot_optional_item_move_asset, data) {

    /**
     * Leaves the row unchanged if either the holder or the item is null.
     */
    override fun convert(holder: BaseViewHolder?, item: OptionalGroup<Any>?) {
        if (holder != null && item != null) {
            holder.setText(
                R.id.tvAssetInfo,
                mContext.getString(R.string.quot_optional_group_name_with_number, item.groupName, item.assetCount)
            )
        }
    }
}
