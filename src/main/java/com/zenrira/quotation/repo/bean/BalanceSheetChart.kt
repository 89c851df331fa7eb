/*
 * Titles three columns over BalanceSheet rows; items is null until assigned.
 */
package com.zenrira.quotation.repo.bean

data class BalanceSheetChart(
    var title: String = "",
    var firstTitle: String = "",
    var secondTitle: String = "",
    var thirdLineTitle: String = "",
    var items: MutableList<BalanceSheet>? = null
)
