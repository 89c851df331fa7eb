/*
 * Holds a due-date filter with optional start and end dates, optional amount bounds, and a
 * shortcut defaulting to -1.
 */
package com.zenrira.quotation.repo.bean

data class ParamsFilterDueDate(
    var startDate: String? = null,
    var endDate: String? = null,
    var shortcut: Int = -1,
    var startAmount: Int? = null,
    var endAmount: Int? = null
)
