/*
 * Wraps either a capital overview or one currency's capital record as a row in a multi-type list,
 * with the row type constant telling the adapter which field is filled.
 */
package com.zenrira.app.trade.repo.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class TradeCapitalListBean(private val itemType: Int) : MultiItemEntity {

    override fun getItemType(): Int = itemType

    companion object {

        const val ITEM_TYPE_OVERVIEW = 0

        const val ITEM_TYPE_CURRENCY = 1

        /**
         * Sets only overviewInfo, so reading capitalCurrencyInfo on this row throws, because a
         * lateinit field is never initialized.
         */
        fun createOverviewType(overviewInfo: TradeCapitalOverview): TradeCapitalListBean {
            val bean = TradeCapitalListBean(ITEM_TYPE_OVERVIEW)
            bean.overviewInfo = overviewInfo
            return bean
        }

        /**
         * Sets only capitalCurrencyInfo, so callers should check getItemType before reading either
         * field.
         */
        fun createCapitalType(capitalCurrencyInfo: TradeCapitalCurrency): TradeCapitalListBean {
            val bean = TradeCapitalListBean(ITEM_TYPE_CURRENCY)
            bean.capitalCurrencyInfo = capitalCurrencyInfo
            return bean
        }

    }

    /**
     * 资金币种信息
     */
    lateinit var capitalCurrencyInfo: TradeCapitalCurrency private set

    /**
     * 资金概况
     */
    lateinit var overviewInfo: TradeCapitalOverview private set


}
