/*
 * Four cash flow titles plus a list of CashFlow entries, which is null by default.
 */
package com.zenrira.quotation.repo.bean

data class CashFlowChart(
    var cashTitle: String = "",
    var operationCashTitle: String = "",
    var investCashTitle: String = "",
    var raiseCashTitle: String = "",
    var data: List<CashFlow>? = null
)
