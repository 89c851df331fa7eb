package com.zenrira.app.trade.view.adapter

import android.support.v7.widget.AppCompatTextView
import android.util.TypedValue
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.app.trade.R
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.bean.TradeOrder
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.helper.ColorHelper
import com.zenrira.basemodule.helper.Formatter

class OrderListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.trade_item_order_list, null) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        // Every item must be a TradeOrder; any other type added to this adapter throws
        // ClassCastException here.
        bind(holder, item as TradeOrder)
    }

    protected fun bind(holder: BaseViewHolder?, order: TradeOrder?) {
        holder?.let { he ->
            order?.let { oo ->
                he.setText(R.id.tvActionLabel, oo.actionLabel)
                val tvAssetName = he.getView<AppCompatTextView>(R.id.tvAssetName)
                tvAssetName.text = oo.name
                // Names longer than 6 characters use the smaller re_font_22 size. Both branches
                // set a size because a recycled holder keeps the last one. getDimension returns
                // pixels, hence COMPLEX_UNIT_PX.
                if (oo.name.length > 6) {
                    tvAssetName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.re_font_22))
                } else {
                    tvAssetName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.re_font_30))
                }
                he.setText(R.id.tvAssetId, oo.assetId)
                // Orders of type "A" show orderPrice exactly as received; all other types go
                // through formatHKPrice.
                if ("A" == oo.orderType) {
                    he.setText(R.id.tvOrderPrice, oo.orderPrice)
                } else {
                    he.setText(R.id.tvOrderPrice, Formatter.formatHKPrice(oo.orderPrice))
                }
                // The current price is shown only at the realtime quotation level; otherwise it
                // shows "--".
                he.setText(R.id.tvPrice, if (ModuleImpl.isRealtimeQuotationLevel(mContext)) Formatter.formatHKPrice(oo.price) else "--")
                he.setText(R.id.tvOrderNum, oo.orderQty)
                he.setText(R.id.tvConfirmNum, oo.filledQty)
                val tvStatus = he.getView<AppCompatTextView>(R.id.tvStatus)
                // A status not listed below sets no colour, so the view keeps whatever colour it
                // had from its previous bind.
                tvStatus.text = oo.orderListStatus
                // Status colour by order state, at alpha 153 (60%)
                when (oo.orderDetailStatus) {
                    "PARTFILLEDCANCEL",
                    "PARTFILLEDCLOSED",
                    "BALLOT",
                    "FILLED" -> {
                        tvStatus.setTextColor(ColorHelper.changeAlpha(mContext.getColorExt(R.color.re_green), 153))
                    }
                    "CANCELING",
                    "UNANNOUNCED",
                    "MODIFING",
                    "PARTFLLED",
                    "INMARKET",
                    "WAITING" -> {
                        tvStatus.setTextColor(ColorHelper.changeAlpha(mContext.getColorExt(R.color.re_colorAssist), 153))
                    }
                    "REJECTED" -> {
                        tvStatus.setTextColor(ColorHelper.changeAlpha(mContext.getColorExt(R.color.re_red), 153))
                    }
                    "UNBALLOT",
                    "UNFILLED",
                    "CANCEL" -> {
                        tvStatus.setTextColor(ColorHelper.changeAlpha(mContext.getColorExt(R.color.re_text_3), 153))
                    }
                }
            }
        }
    }
}
