/*
 * Shows each CompanyInfoItem of a link list as one fixed-width text cell, and serves as the grid
 * adapter nested inside CompanyInfoAdapter. itemWidth is fixed at construction and used both for
 * every holder's layout params and for text fitting. Because of this, setNewData changes the items
 * but never the cell width.
 */
package com.zenrira.quotation.view.adapter

import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.ext.autoFitSize
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.CompanyInfoItem

class CompanyInfoUrlAdapter(private var urlList: ArrayList<CompanyInfoItem>, private val itemWidth: Int) : BaseQuickAdapter<CompanyInfoItem, BaseViewHolder>(R.layout.quot_item_company_info_list_item, urlList) {

    override fun convert(helper: BaseViewHolder?, item: CompanyInfoItem?) {
        helper?.bindUrlItem(item)
    }

    protected fun BaseViewHolder.bindUrlItem(item: CompanyInfoItem?) {
        if (item == null) return
        getView<AppCompatTextView>(R.id.tvContent).apply {
            // Items with a url, the only ones the outer click listener acts on, use the primary
            // colour. Items without one use normal text colour.
            setTextColor(mContext.getColorExt(if (item.url == null) R.color.re_text_1 else (R.color.re_colorPrimary)))
            text = item.title
            autoFitSize(13, itemWidth)
        }
    }

    /**
     * Replaces the inflated layout params on every holder with width itemWidth and wrap-content
     * height, so all cells match the width that the outer adapter computed.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        return super.onCreateDefViewHolder(parent, viewType).also { holder ->
            holder.itemView.also { view ->
                view.layoutParams = RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
            }
        }
    }

}
