/*
 * One chart series: legend, hex color string, nullable list of points.
 */
package com.zenrira.quotation.repo.bean

data class FinancialLine(
        var legend: String = "",
        var color: String = "#333333",
        var items: ArrayList<FinancialLineData>? = null
)
