/*
 * Gson deserializer for FilterETPsConditions, used as the map step when getEtpFilter finds cached
 * JSON; the repository passes that same cached string to the constructor.
 */
package com.zenrira.quotation.repo.entry

import com.google.gson.Gson
import com.zenrira.quotation.repo.bean.FilterETPsConditions
import io.reactivex.functions.Function

internal class EtpConditionsParser(private val conditionsJson: String) :
    Function<String, FilterETPsConditions> {

    override fun apply(t: String): FilterETPsConditions {
        return parseEtpConditions(t)
    }

    // parses the JSON given at construction, not the mapped value
    fun parseEtpConditions(json: String): FilterETPsConditions {
        // Malformed JSON makes Gson throw, and the map step emits that as an error.
        return Gson().fromJson(
            conditionsJson,
            EtpConditionsTypeToken().type
        ) as FilterETPsConditions
    }
}
