/*
 * Holds a minimum and maximum filter bound, each kept as a string.
 */
package com.zenrira.quotation.repo.bean

data class ParamsFilterMaxMin(
    var min: String = "",
    var max: String = ""
)
