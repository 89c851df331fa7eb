/*
 * Holds one time-sharing point, with numeric quote values stored as strings.
 */
package com.zenrira.quotation.repo.bean

import com.google.gson.annotations.JsonAdapter

/**
 * Gson builds instances through TimeSharingDeserializer rather than plain field mapping, so that
 * class decides how each field is filled.
 */
@JsonAdapter(TimeSharingDeserializer::class)
data class TimeSharing (
        var timestamp: Long = 0,
        var price: String = "",
        var avgPrice: String = "",
        var volume: String = "",
        var turnover: String = "",
        var joinToFiveTs: Boolean = false,
        var assetId: String = ""

)
