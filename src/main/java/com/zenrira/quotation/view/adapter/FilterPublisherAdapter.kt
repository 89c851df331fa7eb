/*
 * Lists publisher filter choices as selectable cells, each showing the publisher name with a
 * selected state. A full bind runs convert, then bindFilterPublisher. Binds are first sent through
 * bindPayloads, so notifying with payload 1 updates only isSelected and leaves the text as it is.
 */
package com.zenrira.quotation.view.adapter

import android.support.v7.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.FilterPublisher

class FilterPublisherAdapter(data: ArrayList<FilterPublisher>) : BaseQuickAdapter<FilterPublisher, BaseViewHolder>(R.layout.quot_item_filter_publisher, data) {
    override fun convert(helper: BaseViewHolder?, item: FilterPublisher?) {
        bindFilterPublisher(helper, item)
    }

    /**
     * Overriding this variant catches both partial and full binds. Only an empty payload list
     * falls back to super and a full bind.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        bindPayloads(holder, position, payloads)
    }

    protected fun bindFilterPublisher(helper: BaseViewHolder?, item: FilterPublisher?) {
        if (helper != null && item != null) {
            val tvPublisher = helper.getView<AppCompatTextView>(R.id.tvPublisher)
            tvPublisher.text = item.name
            // Set on every full bind so that a reused cell does not show another publisher as
            // chosen.
            tvPublisher.isSelected = item.isSelected
        }
    }

    // Payload 1 refreshes only the selection state
    fun bindPayloads(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            // Only the first payload counts. Unrecognised types return without any rebind.
            val type = payloads[0]
            when (type) {
                1 -> {
                    holder.getView<AppCompatTextView>(R.id.tvPublisher)?.let {
                        // Reads the current data entry at this position, so the flag must be
                        // updated in data before notifying.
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
