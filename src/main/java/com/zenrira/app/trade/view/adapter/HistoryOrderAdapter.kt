/*
 * Binds trade history orders to the rows of a scrollable panel list, with its own header and row
 * layouts. The panel base class hands each row's view holder and item to convert, which casts the
 * item and passes it to bindOrder. bindOrder fills the row's text fields: action, name, order
 * time, prices, quantities, amounts, fees and commission. It also sets the visibility of the
 * status label and, for known status codes, its text colour. The adapter keeps no state of its own
 * beyond what it passes to the base class.
 */
package com.zenrira.app.trade.view.adapter

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.app.trade.R
import com.zenrira.app.trade.repo.bean.TradeHistoryOrder
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.ext.autoFitSize
import com.zenrira.basemodule.helper.ColorHelper
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.view.widget.scrollablepanel.AbstractPanelAdapter
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor

/**
 * 历史委托列表适配器.
 *
 * 布局 id：R.layout.trade_item_history_order
 */
class HistoryOrderAdapter(context: Context, data: ArrayList<TradeHistoryOrder>) :
    AbstractPanelAdapter<Any>(context, data) {

    /**
     * The header and row layouts are separate, so the column order in the two files must match for
     * the header titles to line up with the row values.
     */
    override fun getHeaderLayoutRes(): Int {
        return R.layout.trade_item_header_history_order
    }

    override fun getItemLayoutRes(): Int {
        return R.layout.trade_item_history_order
    }

    /**
     * No work is done on the header view; its content comes entirely from the header layout.
     */
    override fun onCreateHeaderView(v: View) {

    }

    /**
     * The base class is typed to Any, so the item is cast here. A non-null item of any other type
     * throws ClassCastException, while a null item passes through as null.
     */
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        bindOrder(helper, item as TradeHistoryOrder?)
    }

    /**
     * If either the holder or the order is null, nothing is written, and the row's views keep
     * whatever they held before.
     */
    protected fun bindOrder (helper: BaseViewHolder?, orderItem: TradeHistoryOrder?) {
        helper?.apply {
            orderItem?.apply {
                getView<AppCompatTextView>(R.id.tvActionLabel)
                    .apply {
                        text = orderItem.actionLabel
                        autoFitSize(15, mContext.dip(59))
                    }
                getView<AppCompatTextView>(R.id.tvAssetName)
                    .apply {
                        text = orderItem.name
                        autoFitSize(15, mContext.dip(100))
                    }
                getView<AppCompatTextView>(R.id.tvDealTime)
                    .apply {
                        // The order timestamp is formatted by TradeSession with a minute-precision
                        // pattern, giving a form like 2020-01-31 09:30.
                        text = TradeSession.formatTimestamp(mContext, "yyyy-MM-dd HH:mm", orderItem.orderTime)
                        autoFitSize(12, mContext.dip(100))
                    }
                getView<AppCompatTextView>(R.id.tvOrderPrice)
                    .apply {
                        text = Formatter.formatHKPrice(orderItem.orderPrice)
                        autoFitSize(15)
                    }
                getView<AppCompatTextView>(R.id.tvAvgPrice)
                    .apply {
                        text = Formatter.formatHKPrice(orderItem.avgPrice)
                        autoFitSize(12)
                    }
                getView<AppCompatTextView>(R.id.tvConfirmNum)
                    .apply {
                        text = orderItem.orderQty
                        autoFitSize(15)
                    }
                getView<AppCompatTextView>(R.id.tvFilledQty)
                    .apply {
                        text = orderItem.filledQty
                        autoFitSize(12)
                    }
                getView<AppCompatTextView>(R.id.tvFilledAmount)
                    .apply {
                        // The amount, fee and commission fields all use the same pattern, which
                        // groups thousands and allows up to three decimals, so 1234.5 is expected
                        // to read 1,234.5.
                        text = Formatter.formatString(orderItem.filledAmount, "#,##0.###", showGroup = true)
                        autoFitSize(15, mContext.dip(85))
                    }
                getView<AppCompatTextView>(R.id.tvTaxesFees)
                    .apply {
                        text = Formatter.formatString(orderItem.otherFee, "#,##0.###", showGroup = true)
                        autoFitSize(15, mContext.dip(80))
                    }
                getView<AppCompatTextView>(R.id.tvCommission)
                    .apply {
                        text = Formatter.formatString(orderItem.commission, "#,##0.###", showGroup = true)
                        autoFitSize(15, mContext.dip(80))
                    }
                getView<AppCompatTextView>(R.id.tvStatus)
                    .apply {
                        val statusLabel = orderItem.orderListStatus
                        // An empty status label sets the view to GONE, so it takes no layout
                        // space. A non-empty label sets VISIBLE again so that a reused row hidden
                        // earlier shows up.
                        if (statusLabel.isNotEmpty()) {
                            visibility = TextView.VISIBLE
                            text = statusLabel
                            autoFitSize(12, mContext.dip(59))
                        } else {
                            visibility = TextView.GONE
                        }

                        // The colour follows orderDetailStatus, not the displayed label. Each
                        // colour gets alpha 0x99, about 60% opacity. A code not listed here leaves
                        // the current text colour unchanged.
                        when (orderItem.orderDetailStatus) {
                            "UNBALLOT", "UNFILLED", "CANCEL" -> {
                                textColor = ColorHelper.changeAlpha(mContext.getColorExt(R.color.re_text_3), 0x99)
                            }
                            "CANCELING", "UNANNOUNCED", "MODIFING", "PARTFLLED", "INMARKET", "WAITING" -> {
                                textColor = ColorHelper.changeAlpha(mContext.getColorExt(R.color.re_colorAssist), 0x99)
                            }
                            "PARTFILLEDCANCEL", "PARTFILLEDCLOSED", "BALLOT", "FILLED" -> {
                                textColor = ColorHelper.changeAlpha(mContext.getColorExt(R.color.re_green), 0x99)
                            }
                            "REJECTED" -> {
                                textColor = ColorHelper.changeAlpha(mContext.getColorExt(R.color.re_red), 0x99)
                            }
                        }
                    }
            }
        }
    }

}
