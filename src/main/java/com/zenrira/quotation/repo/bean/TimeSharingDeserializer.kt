/*
 * Gson deserializer that builds a TimeSharing from either a positional JSON array or a JSON object
 * with named keys. Each value is passed to the constructor in the same order in both cases.
 */
package com.zenrira.quotation.repo.bean

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class TimeSharingDeserializer : JsonDeserializer<TimeSharing> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): TimeSharing {
        // If `json` is an array
        if (json.isJsonArray) {
            val details = json.asJsonArray
            // Positions are fixed: index 0 is read as a long and indices 1 to 4 as strings. An
            // array shorter than five elements throws.
            return TimeSharing(
                details[0].asLong,
                details[1].asString,
                details[2].asString,
                details[3].asString,
                details[4].asString
            )
        }

        // Otherwise read the fields from an object keyed by name
        val details = json.asJsonObject
        // A missing key gives a null lookup result, so the accessor call on it throws.
        return TimeSharing(
            details["timestamp"].asLong,
            details["price"].asString,
            details["avgPrice"].asString,
            details["volume"].asString,
            details["turnover"].asString
        )
    }
}
