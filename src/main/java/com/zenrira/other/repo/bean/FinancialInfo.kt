/*
 * Mutable holder of an Int type, an Int count and a nullable name.
 */
package com.zenrira.other.repo.bean

data class FinancialInfo(
    var type: Int = 0,
    var count: Int = 0,
    var name: String? = ""
)
