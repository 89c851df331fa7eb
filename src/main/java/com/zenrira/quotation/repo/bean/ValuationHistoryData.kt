/*
 * Holds six valuation chart series over a date range, covering the same measures as the comparison
 * data.
 */
package com.zenrira.quotation.repo.bean

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Dates default to empty strings when absent from the JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ValuationHistoryData(
    var startDate: String = "",
    var endDate: String = "",
    var pettm: ValuationChartData? = null,
    var peStatic: ValuationChartData? = null,
    var pettmCut: ValuationChartData? = null,
    var pb: ValuationChartData? = null,
    var psttm: ValuationChartData? = null,
    var psStatic: ValuationChartData? = null
)
