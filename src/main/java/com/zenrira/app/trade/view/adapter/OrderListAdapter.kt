/*
 * Binds TradeOrder items into rows of trade_item_order_list, showing action label, name, asset id,
 * order price, current price, ordered and filled quantities and a coloured status. Items are held
 * as Any and cast in convert, so every item must be a TradeOrder. The price text depends on the
 * order type and on ModuleImpl.isRealtimeQuotationLevel, and the name size on its length.
 */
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
        // The cast throws ClassCastException if a non-TradeOrder item is ever added.
        bind(holder, item as TradeOrder)
    }

    /**
     * If either the holder or the order is null, nothing is bound.
     */
    protected fun bind(holder: BaseViewHolder?, order: TradeOrder?) {
        holder?.let { viewHolder ->
            order?.let { tradeOrder ->
                viewHolder.setText(R.id.tvActionLabel, tradeOrder.actionLabel)
                val tvAssetName = viewHolder.getView<AppCompatTextView>(R.id.tvAssetName)
                tvAssetName.text = tradeOrder.name
                // getDimension returns pixels, hence COMPLEX_UNIT_PX; a 7-character name gets
                // re_font_22 and a 6-character one re_font_30.
                if (tradeOrder.name.length > 6) {
                    tvAssetName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.re_font_22))
                } else {
                    tvAssetName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.re_font_30))
                }
                viewHolder.setText(R.id.tvAssetId, tradeOrder.assetId)
                // Order type "A" shows orderPrice unformatted; every other type goes through
                // formatHKPrice.
                if ("A" == tradeOrder.orderType) {
                    viewHolder.setText(R.id.tvOrderPrice, tradeOrder.orderPrice)
                } else {
                    viewHolder.setText(R.id.tvOrderPrice, Formatter.formatHKPrice(tradeOrder.orderPrice))
                }
                // Without the realtime quotation level the current price is replaced by "--".
                viewHolder.setText(R.id.tvPrice, if (ModuleImpl.isRealtimeQuotationLevel(mContext)) Formatter.formatHKPrice(tradeOrder.price) else "--")
                viewHolder.setText(R.id.tvOrderNum, tradeOrder.orderQty)
                viewHolder.setText(R.id.tvConfirmNum, tradeOrder.filledQty)
                val tvStatus = viewHolder.getView<AppCompatTextView>(R.id.tvStatus)
                // The text comes from orderListStatus but the colour from orderDetailStatus; a
                // value matching no branch leaves the colour untouched, so a recycled row keeps
                // the colour of the order it showed before.
                tvStatus.text = tradeOrder.orderListStatus
                // Status colour by order state, at alpha 153 (60%)
                when (tradeOrder.orderDetailStatus) {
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
                        // UNBALLOT, UNFILLED and CANCEL share the re_text_3 colour, at the same
                        // 153 alpha as the other branches.
                        tvStatus.setTextColor(ColorHelper.changeAlpha(mContext.getColorExt(R.color.re_text_3), 153))
                    }
                }
            }
        }
    }
}
