/*
 * Carries mutable CBBC list query parameters: page size, sorting, and optional filters left null
 * when unset.
 */
package com.zenrira.quotation.repo.bean

import java.util.HashSet

/**
 * Count defaults to 20; yTurnover defaults to an empty string rather than null.
 */
data class ParamsCBBC(
    var assetId: String = "",
    var level: String  = "",
    var count: Int = 20,
    var sortField: String = "",
    var order: String = "",
    var type: HashSet<Int>? = null,
    var publisher: HashSet<Int>? = null,
    var yTurnover: String? = "",
    var callPrice: ParamsFilterMaxMin? = null,
    var toCallPrice: ParamsFilterMaxMin? = null,
    var dueDate: ParamsFilterDueDate? =null,
    var premium: ParamsFilterMaxMin? = null,
    var outstandingRatio: ParamsFilterMaxMin? = null
)
