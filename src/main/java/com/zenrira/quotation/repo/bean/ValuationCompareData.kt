/*
 * Groups one industry's chart data for six valuation measures, and any measure missing from the
 * input stays null.
 */
package com.zenrira.quotation.repo.bean

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON fields are skipped on read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ValuationCompareData(
    var industryName: String = "",
    var pettm: ValuationChartData? = null,
    var peStatic: ValuationChartData? = null,
    var pettmCut: ValuationChartData? = null,
    var pb: ValuationChartData? = null,
    var psttm: ValuationChartData? = null,
    var psStatic: ValuationChartData? = null
)
