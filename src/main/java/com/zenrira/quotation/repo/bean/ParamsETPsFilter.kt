/*
 * Carries mutable ETPs filter parameters: sorting, level, count, and optional filters.
 */
package com.zenrira.quotation.repo.bean

import java.util.HashSet

/**
 * Unlike ParamsCBBC, count defaults to 0 and every optional filter starts null.
 */
data class ParamsETPsFilter(
    var count: Int = 0,
    var level: String = "",
    var sortField: String = "",
    var order: String = "",
    var type: HashSet<Int>? = null,
    var manager: HashSet<Int>? = null,
    var dTurnover: String? = null,
    var trackingIndex: HashSet<String>? = null,
    var trackingError: String? = null,
    var currency: HashSet<Int>? = null
)
