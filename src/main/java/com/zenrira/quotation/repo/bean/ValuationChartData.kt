/*
 * Mutable holder for valuation chart data: latest, median and range values as text, plus line
 * items.
 */
package com.zenrira.quotation.repo.bean

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Jackson skips JSON fields not declared here instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ValuationChartData(
        var newest: String = "",
        var newestDesc: String = "",

        var maxTs: Long = 0,
        var minTs: Long = 0,

        var median: String = "",
        var medianDesc: String = "",

        var min: String = "",
        var max: String = "",
        var totalCount: Int = 0,

        var items: ArrayList<ValuationLineData>? = null
)
