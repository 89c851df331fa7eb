/*
 * Binds each TradeCapitalHistory to the single trade_item_capital_history row, showing its
 * timestamp as a yyyy-MM-dd date via TradeSession.formatTimestamp, its description, and its amount
 * formatted with the #,##0.### pattern.
 */
package com.zenrira.app.trade.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.app.trade.R
import com.zenrira.app.trade.repo.bean.TradeCapitalHistory
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.basemodule.helper.Formatter

/**
 * 资产总览的历史资产列表的adapter
 */
class CapitalHistoryAdapter(data: MutableList<TradeCapitalHistory>) : BaseQuickAdapter<TradeCapitalHistory, BaseViewHolder>(R.layout.trade_item_capital_history, data) {

    override fun convert(holder: BaseViewHolder?, item: TradeCapitalHistory?) {
        bindHistory(holder, item)
    }

    private fun bindHistory(vh: BaseViewHolder?, bean: TradeCapitalHistory?) {
        // If either the holder or the bean is null, the row is left unbound.
        if (vh != null && bean != null) {
            vh.setText(R.id.tvTime, TradeSession.formatTimestamp(mContext, "yyyy-MM-dd", bean.timestamp))
            vh.setText(R.id.tvDesc, bean.description)
            vh.setText(R.id.tvPrice, Formatter.formatString(bean.amount, "#,##0.###", false, true, true))
        }
    }
}
