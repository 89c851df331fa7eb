/*
 * One chart point: value kept as text, three labels, and a Long timestamp.
 */
package com.zenrira.quotation.repo.bean

data class FinancialLineData(
        var value: String = "",
        var desc: String = "",
        var shortDesc: String = "",
        var tsDesc: String = "",
        var ts: Long = 0
)
