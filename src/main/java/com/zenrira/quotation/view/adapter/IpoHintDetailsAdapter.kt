/*
 * Binds IPO hint stock rows: the market label's text, corner radii and background come from
 * QuotDisplayHelper using the asset id, then name, code and issue price are written as plain text.
 */
package com.zenrira.quotation.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.bean.IpoHintDetails

/**
 * 新股提示详情列表适配器
 */
class IpoHintDetailsAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.quot_item_ipo_hint_details) {
    override fun convert(holder: BaseViewHolder, item: Any?) {
        // Items must be IpoStockInfo or null, since any other type makes this cast throw.
        convertStockInfo(holder, item as IpoHintDetails.IpoStockInfo?)
    }

    protected fun convertStockInfo(helper: BaseViewHolder?, info: IpoHintDetails.IpoStockInfo?) {
        if (helper == null || info == null) return
        val tvStkMarket = helper.getView<StateTextView>(R.id.tvStkMarket)
        tvStkMarket.text = QuotDisplayHelper.getExchange(info.assetId)
        // The label is styled only when stateHelper is non-null; the segment weights are spread as
        // separate radius arguments.
        if (tvStkMarket.stateHelper != null) {
            tvStkMarket.stateHelper!!.setRadius(*QuotDisplayHelper.getSegmentWeights())
        }
        if (tvStkMarket.stateHelper != null) {
            tvStkMarket.stateHelper!!.setAllBackgroundColor(QuotDisplayHelper.getMarketLabelColor(mContext, info.assetId))
        }
        helper.setText(R.id.tvAssetName, info.name)
        helper.setText(R.id.tvAssetCode, info.assetId)
        helper.setText(R.id.tvContent, info.issuePrice)
    }
}
