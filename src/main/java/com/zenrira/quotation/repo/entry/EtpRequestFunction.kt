/*
 * Builds and sends the ETP list query. The filter params are serialized with Gson, an optional
 * tracking error is rescaled on a copy, and the resulting JSON is wrapped into a request body for
 * QuotationApi's getEtps. The returned Observable of AppResponse has the input type that
 * UnwrapResponsesTransformer and LifecycleBindTransformer take.
 */
package com.zenrira.quotation.repo.entry

import com.google.gson.Gson
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.quotation.repo.api.QuotationApi
import com.zenrira.quotation.repo.bean.ETPs
import com.zenrira.quotation.repo.bean.ParamsETPsFilter
import io.reactivex.Observable
import io.reactivex.functions.Function
import org.json.JSONObject

internal class EtpRequestFunction(private val params: ParamsETPsFilter) :
    Function<ParamsETPsFilter, Observable<AppResponse<ArrayList<ETPs>?>>> {

    override fun apply(t: ParamsETPsFilter): Observable<AppResponse<ArrayList<ETPs>?>> {
        return request(t)
    }

    fun request(query: ParamsETPsFilter): Observable<AppResponse<ArrayList<ETPs>?>> {
        // A null or empty tracking error skips the rescaling, and the query is serialized
        // unchanged.
        val json: String = if (query.trackingError.isNullOrEmpty()) {
            Gson().toJson(query)
        } else {
            // the tracking error is sent divided by 100, on a copy so the caller's params stay unchanged
            val newDiv =
                MathHelper.div(query.trackingError ?: throw NullPointerException(), "100", 4)
            val trackingError = newDiv.toString()
            val newQuery = query.copy()
            newQuery.trackingError = trackingError
            Gson().toJson(newQuery)
        }

        // The JSON text is parsed into a JSONObject and passed through JsonUtil.getBody before
        // RequestBodyHelper builds the request body.
        val body = JsonUtil.getBody(JSONObject(json))
        return QuotationApi.INSTANCE.getService()
            .getEtps(RequestBodyHelper.create(JsonUtil.getBody(body)))
    }

}
