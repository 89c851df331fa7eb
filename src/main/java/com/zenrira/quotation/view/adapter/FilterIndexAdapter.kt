/*
 * Lists index filter choices as selectable cells, binding each name and selection state onto
 * tvIndex. Full binds run through convert. Payload binds skip that and, for payload 1, only copy
 * isSelected from the data list. FilterIndexInfoAdapter creates one of these for each group.
 */
package com.zenrira.quotation.view.adapter

import android.support.v7.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.FilterIndex

class FilterIndexAdapter(data: ArrayList<FilterIndex>) : BaseQuickAdapter<FilterIndex, BaseViewHolder>(R.layout.quot_item_filter_index, data) {

    override fun convert(helper: BaseViewHolder?, item: FilterIndex?) {
        bindFilterIndex(helper, item)
    }


    /**
     * Every bind, with or without payloads, goes through bindPayloads. It calls super only when
     * the payload list is empty.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        bindPayloads(holder, position, payloads)
    }

    protected fun bindFilterIndex(helper: BaseViewHolder?, item: FilterIndex?) {
        if (helper != null && item != null) {
            val tvIndex = helper.getView<AppCompatTextView>(R.id.tvIndex)
            tvIndex.text = item.name
            // isSelected is set on each full bind so recycled cells show this item's state.
            tvIndex.isSelected = item.isSelected
        }
    }

    // Payload 1 refreshes only the selection state
    fun bindPayloads(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            // Only payloads[0] decides the action. For example, a payload of 2 leaves the cell
            // untouched.
            val type = payloads[0]
            when (type) {
                1 -> {
                    holder.getView<AppCompatTextView>(R.id.tvIndex)?.let {
                        // The position comes straight from the binding, so data must not have
                        // shifted since the notify call.
                        it.isSelected = data[position].isSelected
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    companion object

}
