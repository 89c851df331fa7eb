/*
 * Wraps an optional list of Ad under QUOT_DTL_UP, null by default.
 */
package com.zenrira.other.repo.bean

data class AdWrapper(
    var QUOT_DTL_UP: List<Ad>? = null
)
