/*
 * Builds a JSON search request, sends it through SearchNet's service and turns the reply into an
 * Observable of SearchResult. The body is filled inside apply and then wrapped by
 * RequestBodyHelper. Lifecycle binding and scheduling are composed before flatMap, which unwraps a
 * successful response and turns any other response into a stream error.
 */
package com.zenrira.search.repo.entry

import android.arch.lifecycle.LifecycleOwner

import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.ext.putValue
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.search.module.ModuleImpl
import com.zenrira.search.repo.bean.SearchResult
import com.zenrira.search.repo.net.SearchNet

import io.reactivex.Observable

import org.json.JSONArray
import org.json.JSONObject

class SearchRepo {
    /**
     * Defaults work as off switches: a groupId of -1 leaves out currentGroupId, and a null
     * lifecycleOwner is handed to bindLifecycle unchanged.
     */
    fun search(
        condition: String,
        searchType: List<Int>,
        count: Int,
        groupId: Long = -1,
        cursor: String,
        lifecycleOwner: LifecycleOwner? = null
    ): Observable<SearchResult> =
            SearchNet.INSTANCE.service.search(JsonUtil.getBody().apply {
                JsonUtil.putValue(this, "condition", condition)
                JsonUtil.putValue(this, "searchType", searchType)
                JsonUtil.putValue(this, "count", count)
                // Whitespace-only cursors count as blank and are dropped just like empty ones.
                if (cursor.isNotBlank()) {
                    JsonUtil.putValue(this, "cursor", cursor)
                }
                // Limit results to the HK exchange when HS market quotes are hidden
                if (!ModuleImpl.isShowHsMarketQuote()) {
                    val hk = JSONObject()
                    JsonUtil.putValue(hk, "exchange", "HK")
                    val filter = JSONArray()
                    filter.put(hk)
                    this.put("filter", filter)
                }
                if (groupId != -1L) {
                    JsonUtil.putValue(this, "currentGroupId", groupId)
                }
            }.let { RequestBodyHelper.create(it) }
            ).compose(RxHelper.bindLifecycle(lifecycleOwner))
                    .compose(RxHelper.defaultScheduler(false))
                    .flatMap { response ->
                        if (response.isSuccess()) {
                            val data = response.data
                            // A successful response without data yields an empty result
                            if (data == null) Observable.just(SearchResult::class.java.newInstance())
                            else Observable.just(data)
                        } else {
                            // The response's code, message and error type travel inside an
                            // AppException, so subscribers get onError instead of a result.
                            Observable.error<SearchResult>(
                                AppException(response.code, response.msg, response.errType)
                            )
                        }
                    }
}
