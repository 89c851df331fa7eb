/*
 * Supplies the filter conditions for the CBBC, warrant and ETP lists, cache first. Each getter
 * reads a JSON string from the "quotation" shared preferences and, if it is empty, calls the
 * matching fetch method. That fetch chain stores the server result through a cache function, so
 * later calls take the cached path. Fetches are retried with RxHelper.RetryImpl, passed through
 * defaultResponse and moved to the default schedulers.
 */
package com.zenrira.quotation.repo.entry

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.appframework.base.FwApp
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.quotation.repo.api.QuotationApi
import com.zenrira.quotation.repo.bean.CBBCWithWarrantFilter
import com.zenrira.quotation.repo.bean.FilterETPsConditions
import io.reactivex.Observable

class FilterConditionRepository {
        /**
         * @targetType CBBC or Warrent
         */
        fun getFilterByType(targetType: String, lifecycleOwner: LifecycleOwner?): Observable<CBBCWithWarrantFilter> {
            // The preferences read runs inside flatMap, so it happens on each subscription rather
            // than when the Observable is built.
            return Observable.just(targetType).flatMap {
                // Only an exact "CBBC" selects the CBBC key; any other value, for example
                // "WARRENT" or "cbbc", reads and fetches the warrant conditions.
                val key =
                    if ("CBBC" == targetType) "cbbc_query_condition" else "warrent_query_condition"
                val json = getSharedPreferencesValue(
                    FwApp.instance(),
                    key,
                    String::class.java,
                    "",
                    "quotation"
                ) as? String ?: ""
                if (json.isEmpty()) {
                    if ("CBBC" == targetType) {
                        fetchCbbcConditions()
                    } else {
                        fetchWarrantConditions()
                    }
                } else {
                    // CBBC and warrant filters share CBBCWithWarrantFilter, so one parser serves
                    // both cached strings. The lifecycle binding is applied only on this cached
                    // path.
                    Observable.just(json).map(CbbcFilterParser.instance)
                        .retryWhen(RxHelper.RetryImpl())
                        .compose(RxHelper.bindLifecycle(lifecycleOwner))
                        .compose(RxHelper.defaultScheduler())
                }
            }
        }

        fun getEtpFilter(lifecycleOwner: LifecycleOwner): Observable<FilterETPsConditions> {

            return Observable.just(lifecycleOwner).flatMap {
                val key = "etps_query_condition"
                val json = getSharedPreferencesValue(
                    FwApp.instance(),
                    key,
                    String::class.java,
                    "",
                    "quotation"
                ) as? String ?: ""
                // An absent key yields the "" default, which also triggers the network fetch.
                if (json.isNullOrEmpty()) {
                    fetchEtpConditions()
                } else {
                    Observable.just(json)
                        .map(EtpConditionsParser(json))
                        .compose(RxHelper.bindLifecycle(lifecycleOwner))
                        .retryWhen(RxHelper.RetryImpl())
                        .compose(RxHelper.defaultScheduler())
                }
            }
        }

        /**
         * get CBBC filter conditions
         */
        fun fetchCbbcConditions(): Observable<CBBCWithWarrantFilter> {
            val body = JsonUtil.getBody()
            // The targetType field is the only difference from fetchWarrantConditions, which calls
            // the same getCbbcFilter endpoint.
            JsonUtil.putValue(body, "targetType", "CBBC")
            return QuotationApi.INSTANCE.getService()
                .getCbbcFilter(RequestBodyHelper.create(body)).retryWhen(RxHelper.RetryImpl())
                .compose(RxHelper.defaultResponse()).map(CbbcFilterCacheFunction.instance)
                .compose(RxHelper.defaultScheduler())

        }

        /**
         * get warrent filer conditions
         */
        fun fetchWarrantConditions(): Observable<CBBCWithWarrantFilter> {
            val body = JsonUtil.getBody()
            JsonUtil.putValue(body, "targetType", "WARRENT")
            // The result is mapped through WarrantFilterCacheFunction, so it is stored under the
            // warrant key that getFilterByType reads.
            return QuotationApi.INSTANCE.getService()
                .getCbbcFilter(RequestBodyHelper.create(body)).retryWhen(RxHelper.RetryImpl())
                .compose(RxHelper.defaultResponse()).map(WarrantFilterCacheFunction.instance)
                .compose(RxHelper.defaultScheduler())
        }

        /**
         * get etp filter conditions
         */
        fun fetchEtpConditions(): Observable<FilterETPsConditions> {
            // The cache function runs after retry and defaultResponse, so the preferences are
            // written only for results that reach that step.
            return QuotationApi.INSTANCE.getService()
                .getEtpConditions(RequestBodyHelper.create(JsonUtil.getBody()))
                .retryWhen(RxHelper.RetryImpl())
                .compose(RxHelper.defaultResponse()).map(EtpConditionsCacheFunction.instance)
                .compose(RxHelper.defaultScheduler())
        }

    }
