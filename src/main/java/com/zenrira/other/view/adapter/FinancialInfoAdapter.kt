/*
 * Binds FinancialInfo items in a looping banner, each cell showing a count, a title and a hint.
 * bindInfo shows the trailing space only on the cell that holds the last real item. It maps the
 * numeric type to a title string and a count color, and blanks and disables cells whose type is
 * unknown. The type codes 1 to 3 match the ones FinancialDetailsDialogFragment accepts.
 */
package com.zenrira.other.view.adapter

import android.support.v4.widget.Space
import android.support.v7.widget.AppCompatTextView
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.other.repo.bean.FinancialInfo
import com.zenrira.other.view.widget.banner.LoopBannerAdapter
import com.zenrira.user.R

class FinancialInfoAdapter :
    LoopBannerAdapter<FinancialInfo, BaseViewHolder>(R.layout.user_item_financial_info) {

    override fun convert(holder: BaseViewHolder?, item: FinancialInfo?) {
        bindInfo(holder, item)
    }

    protected fun bindInfo(holder: BaseViewHolder?, info: FinancialInfo?) {
        holder ?: return
        info ?: return

        val position = holder.adapterPosition
        // The space shows when toRealPosition maps this slot to the last index of getData() and
        // the slot is not position getItemCount() - 1. For example, with three items, a slot whose
        // real position is 2 shows it unless it is the adapter's final slot.
        if (position != getItemCount() - 1 && toRealPosition(position) == getData().size - 1) {
            holder.getView<Space>(R.id.space).visibility = View.VISIBLE
        } else {
            holder.getView<Space>(R.id.space).visibility = View.GONE
        }

        // Re-enabled on every bind because the else branch disables it, and a recycled cell would
        // otherwise stay disabled.
        holder.getView<View>(R.id.clContent).isEnabled = true

        val tvCount = holder.getView<AppCompatTextView>(R.id.tvCount)
        tvCount.text = info.count.toString()

        val tvTitle = holder.getView<AppCompatTextView>(R.id.tvTitle)
        when (info.type) {
            1 -> {
                tvTitle.text = AppHelper.getApp().getString(R.string.user_dividend)
                tvCount.setTextColor(getColorExt(AppHelper.getApp(), R.color.re_other_red))
            }
            2 -> {
                tvTitle.text = AppHelper.getApp().getString(R.string.user_delist_and_resumption)
                tvCount.setTextColor(getColorExt(AppHelper.getApp(), R.color.re_colorPrimary))
            }
            3 -> {
                tvTitle.text = AppHelper.getApp().getString(R.string.user_financial_report)
                tvCount.setTextColor(getColorExt(AppHelper.getApp(), R.color.re_colorAssist))
            }
            4 -> {
                tvTitle.text = AppHelper.getApp().getString(R.string.user_ipo_subscription)
                tvCount.setTextColor(getColorExt(AppHelper.getApp(), R.color.re_colorPrimary))
            }
            else -> {
                tvTitle.text = ""
                tvCount.text = ""
                holder.getView<View>(R.id.clContent).isEnabled = false
            }
        }
        holder.setText(R.id.tvHint, info.name)
    }
}
