/*
 * Holds a three-column chart's title and column headings, plus an IncomeProfit row list that stays
 * null until set.
 */
package com.zenrira.quotation.repo.bean

data class IncomeProfitChart(
    var title: String = "",
    var firstColumnTitle: String = "",
    var secondColumnTitle: String = "",
    var thirdColumnTitle: String = "",
    var items: List<IncomeProfit>? = null
)
