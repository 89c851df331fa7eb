/*
 * Serializes a warrant filter with Gson, stores it in the "quotation" preferences and returns the
 * same object, so fetchWarrantConditions caches each result it maps.
 */
package com.zenrira.quotation.repo.entry

import com.google.gson.Gson
import com.zenrira.appframework.base.FwApp
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.log.LogProxy
import com.zenrira.quotation.repo.bean.CBBCWithWarrantFilter
import io.reactivex.functions.Function

internal class WarrantFilterCacheFunction : Function<CBBCWithWarrantFilter, CBBCWithWarrantFilter> {

    override fun apply(t: CBBCWithWarrantFilter): CBBCWithWarrantFilter {
        return cacheWarrantFilter(t)
    }

    fun cacheWarrantFilter(filter: CBBCWithWarrantFilter): CBBCWithWarrantFilter {

        val json = Gson().toJson(filter)
        // This key must stay equal to the one getFilterByType reads for every non-"CBBC" type, or
        // the cache is never hit.
        putSharedPreferencesValue(
            FwApp.instance(),
            "warrent_query_condition",
            json,
            "quotation"
        )
        LogProxy.instant().info("缓存窝轮列表筛选数据 --- ")

        return filter
    }

    companion object {

        val instance = WarrantFilterCacheFunction()
    }
}
