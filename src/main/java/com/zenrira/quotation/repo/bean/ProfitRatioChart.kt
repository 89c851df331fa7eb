/*
 * Pairs a chart title with its FinancialLine list; lines stays null until set.
 */
package com.zenrira.quotation.repo.bean

data class ProfitRatioChart(
    var title: String = "",
    var lines: List<FinancialLine>? = null
)
