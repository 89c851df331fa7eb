/*
 * Lists custodian filter choices as selectable cells, each showing a name with a selected state. A
 * full bind goes through convert to bindFilterCustodian. Every bind is routed through bindPayloads
 * first, so a partial refresh with payload 1 only updates the selected state.
 */
package com.zenrira.quotation.view.adapter

import android.support.v7.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.FilterCustodian

class FilterCustodianAdapter(data: ArrayList<FilterCustodian>) : BaseQuickAdapter<FilterCustodian, BaseViewHolder>(R.layout.quot_item_filter_manager, data) {
    override fun convert(helper: BaseViewHolder?, item: FilterCustodian?) {
        bindFilterCustodian(helper, item)
    }

    /**
     * Taking over the payload variant lets a selection change skip the full bind. An empty payload
     * list still reaches convert through super.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        bindPayloads(holder, position, payloads)
    }

    protected fun bindFilterCustodian(helper: BaseViewHolder?, item: FilterCustodian?) {
        if (helper != null && item != null) {
            val tvManager = helper.getView<AppCompatTextView>(R.id.tvManager)
            tvManager.text = item.name
            // Selection is reset on every full bind, so a recycled view never keeps another row's
            // state.
            tvManager.isSelected = item.isSelected
        }
    }

    // Payload 1 refreshes only the selection state
    fun bindPayloads(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            // Only the first payload is read. Any value other than 1 does nothing at all, not even
            // a full rebind.
            val type = payloads[0]
            when (type) {
                1 -> {
                    holder.getView<AppCompatTextView>(R.id.tvManager)?.let {
                        // data is indexed by the adapter position, so the list must still hold the
                        // same item there when the payload arrives.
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
