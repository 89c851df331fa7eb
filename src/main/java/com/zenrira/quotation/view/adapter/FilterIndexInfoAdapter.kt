/*
 * Shows grouped index filters. Each row has a group name and a nested list of that group's
 * FilterIndex items, laid out three per row by a FilterIndexAdapter created during the bind. A
 * listener stored through setItemClickListener is handed to each nested adapter as it is created.
 * It must therefore be set before rows bind; rows bound earlier keep their old listener.
 */
package com.zenrira.quotation.view.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.FilterIndexInfo
import android.support.v7.widget.RecyclerView

class FilterIndexInfoAdapter(data: ArrayList<FilterIndexInfo>) : BaseQuickAdapter<FilterIndexInfo, BaseViewHolder>(R.layout.quot_item_filter_etps_index, data) {

    /**
     * Held only to pass to the nested adapters. It is not used for clicks on the group rows
     * themselves.
     */
    private var itemClickListener: BaseQuickAdapter.OnItemClickListener? = null

    override fun convert(helper: BaseViewHolder?, item: FilterIndexInfo?) {
        bindFilterIndexInfo(helper, item)
    }

    fun setItemClickListener(itemClickListener: BaseQuickAdapter.OnItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    protected fun bindFilterIndexInfo(helper: BaseViewHolder?, item: FilterIndexInfo?) {
        if (helper != null && item != null) {
            helper.setText(R.id.tvIndexAddress, item.groupName)
            val rvIndex = helper.getView<RecyclerView>(R.id.rvIndex)
            val indexes = item.index
            // With a null index list, rvIndex is left as it was, possibly still showing a previous
            // group from a recycled view.
            indexes?.let {
                // A new layout manager and a new adapter are built on every bind of the row, with
                // three vertical columns.
                rvIndex.layoutManager = GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false)
                val indexAdapter = FilterIndexAdapter(it)
                if (null != itemClickListener) {
                    indexAdapter.setOnItemClickListener(itemClickListener)
                }
                // bindToRecyclerView attaches the nested adapter to rvIndex, replacing any adapter
                // from an earlier bind.
                indexAdapter.bindToRecyclerView(rvIndex)
            }
        }
    }

}
