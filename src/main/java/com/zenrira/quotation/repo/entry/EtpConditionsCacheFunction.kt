/*
 * Serializes ETP filter conditions with Gson, saves the JSON under "etps_query_condition" in the
 * "quotation" preferences and passes the same object on, so fetchEtpConditions caches each result
 * it maps. getEtpFilter reads that key first and only goes to the network while it is empty, so
 * after one successful fetch later calls take the cached path.
 */
package com.zenrira.quotation.repo.entry

import com.google.gson.Gson
import com.zenrira.appframework.base.FwApp
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.log.LogProxy
import com.zenrira.quotation.repo.bean.FilterETPsConditions
import io.reactivex.functions.Function

internal class EtpConditionsCacheFunction : Function<FilterETPsConditions, FilterETPsConditions> {

        override fun apply(t: FilterETPsConditions): FilterETPsConditions {
            return cacheEtpConditions(t)
        }

        fun cacheEtpConditions(filter: FilterETPsConditions): FilterETPsConditions {

            val json = Gson().toJson(filter)
            putSharedPreferencesValue(
                FwApp.instance(),
                "etps_query_condition",
                json,
                "quotation"
            )
            LogProxy.instant().info("缓存ETPs列表筛选数据 --- ")

            return filter
        }

        companion object {

            val instance = EtpConditionsCacheFunction()
        }
    }
