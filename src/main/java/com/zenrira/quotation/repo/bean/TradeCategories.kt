/*
 * Immutable holder of eight integer counts, each defaulting to 1 rather than 0 when omitted.
 */
package com.zenrira.quotation.repo.bean

data class TradeCategories(
    val etfCount: Int = 1,
    val reverseLeverCount: Int = 1,
    val callWarrantCount: Int = 1,
    val putWarrantCount: Int = 1,
    val bullCount: Int = 1,
    val bearCount: Int = 1,
    val warrantCount: Int = 1,
    val cbbcCount: Int = 1
)
