/*
 * Serializes a CBBC filter with Gson, stores the JSON under "cbbc_query_condition" in the
 * "quotation" preferences and returns the same object. The repository's CBBC fetch chain uses it
 * as a map step, so each result it maps is cached on the way to the subscriber.
 */
package com.zenrira.quotation.repo.entry

import com.google.gson.Gson
import com.zenrira.appframework.base.FwApp
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.log.LogProxy
import com.zenrira.quotation.repo.bean.CBBCWithWarrantFilter
import io.reactivex.functions.Function

internal class CbbcFilterCacheFunction : Function<CBBCWithWarrantFilter, CBBCWithWarrantFilter> {
    override fun apply(t: CBBCWithWarrantFilter): CBBCWithWarrantFilter {
        return cacheCbbcFilter(t)
    }

    fun cacheCbbcFilter(filter: CBBCWithWarrantFilter): CBBCWithWarrantFilter {

        val json = Gson().toJson(filter)
        putSharedPreferencesValue(
            FwApp.instance(),
            "cbbc_query_condition",
            json,
            "quotation"
        )
        LogProxy.instant().info("缓存牛熊列表筛选数据 --- ")

        return filter
    }

    companion object {

        /**
         * The class holds no state, so one shared instance serves every fetch chain.
         */
        val instance = CbbcFilterCacheFunction()
    }
}
