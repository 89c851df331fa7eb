/*
 * Gson deserializer used as an Rx map step to turn cached CBBC or warrant filter JSON back into
 * CBBCWithWarrantFilter.
 */
package com.zenrira.quotation.repo.entry

import com.google.gson.Gson
import com.zenrira.quotation.repo.bean.CBBCWithWarrantFilter
import io.reactivex.functions.Function

internal class CbbcFilterParser : Function<String, CBBCWithWarrantFilter> {

    override fun apply(t: String): CBBCWithWarrantFilter {
        return parseCbbcFilter(t)
    }

    fun parseCbbcFilter(json: String): CBBCWithWarrantFilter {
        // Malformed JSON makes Gson throw, and map() delivers that as onError.
        return Gson().fromJson(json, CbbcFilterTypeToken().type) as CBBCWithWarrantFilter
    }

    companion object {

        val instance = CbbcFilterParser()
    }
}
