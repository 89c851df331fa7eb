/*
 * Holds one asset's quote values; numeric fields default to zero but are nullable, so readers must
 * still handle null.
 */
package com.zenrira.user.repo.bean

data class UserQuoteInfo(
    var timestamp: Long? = 0L,
    var assetId: String = "",
    var name: String = "",
    var open: Float? = 0f,
    var high: Float? = 0f,
    var low: Float? = 0f,
    var price: Float? = 0f,
    var preClosePrice: Float? = 0f,
    var turnover: Double? = 0.0,
    var volume: Long? = 0L,
    var change: Float? = 0f,
    var changePct: Float? = 0f,
    var turnRate: Float? = 0f
)
