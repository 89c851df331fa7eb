/*
 * Holds three value, description and short-description triples plus one overall description, all
 * strings defaulting to empty, so no argument is required.
 */
package com.zenrira.quotation.repo.bean

data class BalanceSheet(
    var firstValue: String = "",
    var firstDesc: String = "",
    var firstShortDesc: String = "",

    var secondValue: String = "",
    var secondDesc: String = "",
    var secondShortDesc: String = "",

    var thirdLineValue: String = "",
    var thirdLineDesc: String = "",
    var thirdLineShortDesc: String = "",
    var desc: String = "",
)
