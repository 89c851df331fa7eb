/*
 * Holds one stock quote as a mutable data class; every field, numeric values included, is a String
 * defaulting to empty, so a no-argument instance works.
 */
package com.zenrira.other.repo.bean

data class Stock(

    var assetId: String = "",

    var name: String = "",

    var price: String = "",

    var changePct: String = "",

    var change: String = "",

    var turnover: String = "",

    var targetType: String = "",

    var secType: String = "",

    var marketType: String = ""

)
