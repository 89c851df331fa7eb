/*
 * Binds FinancialDetails rows in a BaseQuickAdapter list: convert hands each item to bindDetails,
 * which fills the asset name and code, then sets the content text and its color. Rows are reused,
 * so every shown field is set again on each bind.
 */
package com.zenrira.other.view.adapter

import android.support.v7.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.other.repo.bean.FinancialDetails
import com.zenrira.user.R

class FinancialDetailsAdapter :
    BaseQuickAdapter<FinancialDetails, BaseViewHolder>(R.layout.user_item_financial_details) {

    override fun convert(holder: BaseViewHolder?, item: FinancialDetails?) {
        bindDetails(holder, item)
    }

    /**
     * Protected so a subclass can reuse the binding; in this class only convert calls it.
     */
    protected fun bindDetails(holder: BaseViewHolder?, details: FinancialDetails?) {
        // A null holder or item leaves the row as it is instead of failing.
        holder ?: return
        details ?: return

        holder.setText(R.id.tvAssetName, details.name)
        holder.setText(R.id.tvAssetCode, details.assetId)

        holder.getView<AppCompatTextView>(R.id.tvContent).run {
            // A null isHighlight is shown with the normal text color, so a recycled row does not
            // keep the color set for its previous item.
            (details.isHighlight == true).let {
                setTextColor(
                    getColorExt(
                        mContext,
                        if (it) {
                            R.color.re_colorPrimary
                        } else {
                            R.color.re_text_2
                        }
                    )
                )
            }

            text = details.text
        }
    }
}
