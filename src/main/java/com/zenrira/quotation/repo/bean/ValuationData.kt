/*
 * Pairs a history series with an industry comparison, and either part may be null.
 */
package com.zenrira.quotation.repo.bean

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ValuationData(
    var history: ValuationHistoryData? = null,
    var compare: ValuationCompareData? = null
)
