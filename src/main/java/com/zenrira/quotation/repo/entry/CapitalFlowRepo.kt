/*
 * Builds JSON request bodies from an asset id and level, sends them to the two capital-flow
 * endpoints of QuotationApi, and unwraps each AppResponse into its payload. Each fetch first wraps
 * the call in retryWhen with RxHelper.RetryImpl, then composes a transformer that flatMaps every
 * response through a stateless object function. On success that function yields the data, or a
 * fresh empty bean when data is null; on failure it yields an AppException error. The two paths
 * differ only in endpoint and bean type.
 */
package com.zenrira.quotation.repo.entry

import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.quotation.repo.api.QuotationApi
import com.zenrira.quotation.repo.bean.CapitalFlow
import com.zenrira.quotation.repo.bean.CapitalNetFlow
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class CapitalFlowRepo {
    fun fetchCapitalFlow(assetId: String, level: String): Observable<CapitalFlow> {
        val params = JsonUtil.getBody()
        JsonUtil.putValue(params, "assetId", assetId)
        JsonUtil.putValue(params, "level", level)
        val requestBody = RequestBodyHelper.create(params)
        // retryWhen sits above the transformer, so it only sees errors of the raw call; an
        // AppException made from a failed business response is emitted below it and reaches
        // subscribers without a retry.
        return QuotationApi.getService().requestCapitalFlow(requestBody)
                .retryWhen(RxHelper.RetryImpl())
                .compose(CapitalFlowResponseTransformer)
    }

    fun fetchCapitalNetFlow(assetId: String, level: String): Observable<CapitalNetFlow> {
        val params = JsonUtil.getBody()
        JsonUtil.putValue(params, "assetId", assetId)
        JsonUtil.putValue(params, "level", level)
        val requestBody = RequestBodyHelper.create(params)
        return QuotationApi.getService().requestCapitalNetFlow(requestBody)
                .retryWhen(RxHelper.RetryImpl())
                .compose(CapitalNetFlowResponseTransformer)
    }

    object CapitalFlowResponseTransformer : ObservableTransformer<AppResponse<CapitalFlow>, CapitalFlow> {
        override fun apply(upstream: Observable<AppResponse<CapitalFlow>>): ObservableSource<CapitalFlow> {
            return upstream.flatMap(CapitalFlowResponseFunction)
        }

        object CapitalFlowResponseFunction : Function<AppResponse<CapitalFlow>, Observable<CapitalFlow>> {
            override fun apply(response: AppResponse<CapitalFlow>): Observable<CapitalFlow> {
                return when (response.isSuccess) {
                    true -> when (response.data == null) {
                        // Success with no data still emits one item, a CapitalFlow built by
                        // reflection through its no-argument constructor, so subscribers do not
                        // get null; if that constructor cannot be called, the thrown exception
                        // becomes the stream's error inside flatMap.
                        true -> Observable.just(CapitalFlow::class.java.newInstance())
                        else -> Observable.just(response.data)
                    }
                    else -> Observable.error(AppException(response.code, response.msg, response.errType))
                }
            }
        }
    }

    object CapitalNetFlowResponseTransformer : ObservableTransformer<AppResponse<CapitalNetFlow>, CapitalNetFlow> {
        override fun apply(upstream: Observable<AppResponse<CapitalNetFlow>>): ObservableSource<CapitalNetFlow> {
            return upstream.flatMap(CapitalNetFlowResponseFunction)
        }

        object CapitalNetFlowResponseFunction : Function<AppResponse<CapitalNetFlow>, Observable<CapitalNetFlow>> {
            override fun apply(response: AppResponse<CapitalNetFlow>): Observable<CapitalNetFlow> {
                return when (response.isSuccess) {
                    true -> when (response.data == null) {
                        true -> Observable.just(CapitalNetFlow::class.java.newInstance())
                        else -> Observable.just(response.data)
                    }
                    else -> Observable.error(AppException(response.code, response.msg, response.errType))
                }
            }
        }
    }
}
