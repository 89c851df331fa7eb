/*
 * Reads a two-element JSON array such as [1000, "12.5"] into OptionalTsData, taking element 0 as
 * ts and element 1 as the price text.
 */
package com.zenrira.optional.repo.bean

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.node.ArrayNode

open class OptionalTimeSharingDeserializer : JsonDeserializer<OptionalTsData>() {
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): OptionalTsData {
        val readTree = p.codec.readTree<ArrayNode>(p)

        // A shorter array makes get return null and throws here. A non-numeric first element gives
        // 0 from asLong.
        return OptionalTsData(readTree.get(0).asLong(), readTree.get(1).asText())
    }
}
