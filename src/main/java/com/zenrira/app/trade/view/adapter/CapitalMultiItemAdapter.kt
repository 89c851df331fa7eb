/*
 * Binds capital list beans into two row layouts: an overview row and a per-currency capital row.
 * init registers one layout per type, and BaseMultiItemQuickAdapter inflates the layout that
 * matches each bean's item type. convert then fills the text by type. Unlike the card adapter,
 * these rows get no action buttons, no fixed height and no swipe handling.
 */
package com.zenrira.app.trade.view.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.app.trade.R
import com.zenrira.app.trade.repo.bean.TradeCapitalListBean
import com.zenrira.basemodule.helper.Formatter

class CapitalMultiItemAdapter(listData: MutableList<TradeCapitalListBean>) : BaseMultiItemQuickAdapter<TradeCapitalListBean, BaseViewHolder>(listData) {

    /**
     * These values must match the itemType the beans report, because the layout is looked up by
     * that type.
     */
    companion object {
        // 总览卡片
        private const val CAPITAL_OVERVIEW = 0
        // 资产卡
        private const val CAPITAL_CARD = 1
    }

    init {
        addItemType(CAPITAL_OVERVIEW, R.layout.trade_item_home_capital_overview)
        addItemType(CAPITAL_CARD, R.layout.trade_item_home_capital)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: TradeCapitalListBean?) {
        bindItem(helper, item)
    }

    private fun bindItem(helper: BaseViewHolder?, bean: TradeCapitalListBean?) {
        if (bean == null) return
        if (helper == null) return
        // Type 0 is bound as the overview, and every other type falls through to the currency card
        // branch.
        when (helper.itemViewType) {
        //overview
            CAPITAL_OVERVIEW -> {
                val overviewInfo = bean.overviewInfo
                // Formats three margin and risk figures with the same #,##0.### pattern, and
                // riskValue is the only one passed true as its first flag.
                helper.setText(R.id.tvRiskValue, Formatter.formatString(overviewInfo.riskValue, "#,##0.###", true, false, true))
                helper.setText(R.id.tvMarginRequire, Formatter.formatString(overviewInfo.marginRequireAmount, "#,##0.###", false, false, true))
                helper.setText(R.id.tvMarginRecovery, Formatter.formatString(overviewInfo.marginCallAmount, "#,##0.###", false, false, true))
                // The risk-level view is visible only when riskLevel equals "SECURITY" exactly.
                helper.setVisible(R.id.tvRiskLevel, "SECURITY" == overviewInfo.riskLevel)
            }
        //capital card
            else -> {
                val currencyInfo = bean.capitalCurrencyInfo
                // A code outside USD, HKD and CNY gives an empty currency label.
                val currencyTxt = currencyName(currencyInfo.curreny)
                helper.setText(R.id.tvCurrency, currencyTxt)

                helper.setText(R.id.tvCashAmount, Formatter.formatString(currencyInfo.ledgerBalance, "#,##0.###", false, false, true))
                helper.setText(R.id.tvCashAvalable, Formatter.formatString(currencyInfo.cashAvalable, "#,##0.###", false, false, true))
                helper.setText(R.id.tvCashWithdraw, Formatter.formatString(currencyInfo.cashWithdraw, "#,##0.###", false, false, true))
                helper.setText(R.id.tvFrozen, Formatter.formatString(currencyInfo.frozenBalance, "#,##0.###", false, false, true))
            }
        }
    }

    private fun currencyName(currency: String): String = when (currency) {
        "USD" -> mContext.getString(R.string.trade_curreny_us)
        "HKD" -> mContext.getString(R.string.trade_curreny_hk)
        "CNY" -> mContext.getString(R.string.trade_curreny_cn)
        else -> ""
    }

}
