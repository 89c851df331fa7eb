/*
 * Holds cash-flow figures as strings: the invest, operation and raise groups each have a value and
 * a Yoy value, each with Desc and ShortDesc text, plus one overall cashDesc.
 */
package com.zenrira.quotation.repo.bean

/**
 * Every property is a mutable String that defaults to empty, so the class can be built with no
 * arguments and then set field by field; the data-class equals, hashCode and copy cover all
 * nineteen fields.
 */
data class CashFlow(
    var investCash: String = "",
    var investCashDesc: String = "",
    var investCashShortDesc: String = "",
    var investCashYoy: String = "",
    var investCashYoyDesc: String = "",
    var investCashYoyShortDesc: String = "",
    var operationCash: String = "",
    var operationCashDesc: String = "",
    var operationCashShortDesc: String = "",
    var operationCashYoy: String = "",
    var operationCashYoyDesc: String = "",
    var operationCashYoyShortDesc: String = "",
    var raiseCash: String = "",
    var raiseCashDesc: String = "",
    var raiseCashShortDesc: String = "",
    var raiseCashYoy: String = "",
    var raiseCashYoyDesc: String = "",
    var raiseCashYoyShortDesc: String = "",
    var cashDesc: String = ""
)
