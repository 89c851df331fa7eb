/*
 * A Gson deserializer builds KLineData from a JSON array by position. Element 0 is read as a Long
 * and elements 1 to 11 as strings, passed to the constructor in that order.
 */
package com.zenrira.quotation.repo.bean

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class KLineDataDeserializer : JsonDeserializer<KLineData> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): KLineData {
        // asJsonArray throws for a non-array element, and an array shorter than twelve throws on
        // indexing.
        val lineArray = json.asJsonArray
        return KLineData(
            lineArray[0].asLong,
            lineArray[1].asString,
            lineArray[2].asString,
            lineArray[3].asString,
            lineArray[4].asString,
            lineArray[5].asString,
            lineArray[6].asString,
            lineArray[7].asString,
            lineArray[8].asString,
            lineArray[9].asString,
            lineArray[10].asString,
            lineArray[11].asString,
        )
    }
}
