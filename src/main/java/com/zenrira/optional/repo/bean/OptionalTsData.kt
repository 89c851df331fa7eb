/*
 * Holds one time-share point. JSON always goes through OptionalTimeSharingDeserializer, and the
 * price defaults to "--".
 */
package com.zenrira.optional.repo.bean

import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize(using = OptionalTimeSharingDeserializer::class)
data class OptionalTsData(
    var ts: Long = 0L,
    var price: String = "--"
)
