package com.zenrira.quotation.repo.bean

/**
 * 财报
 */
data class FinancialIndex(
        /**
         * 货币类型
         */
        var currency: String = "",
        /**
         * 货币描述
         */
        var currencyDesc: String = "",
        /**
         * 财报报表下载地址
         */
        var statementUrl: String = "",

        /**
         * 营业收入和利润
         */
        var profit: IncomeProfitChart? = null,
        /**
         * 现金流
         */
        var cash: IncomeProfitChart? = null,
        /**
         * 资产负债表
         */
        var balanceSheet: BalanceSheetChart? = null,
        /**
         * 利润率
         */
        var profitRatio: ProfitRatioChart? = null
)
