/*
 * Fetches a company's info for an asset from the quotation service and turns the server's response
 * envelope into a plain stream of CompanyInfoResponse. Each fetch builds a JSON body, wraps it
 * with RequestBodyHelper, calls the QuotationApi service, ties the stream to a lifecycle through
 * RxHelper, and then applies one of the two transformers. The transformers unwrap AppResponse:
 * success emits the data, or a fresh empty instance when data is null, and failure becomes an
 * AppException error.
 */
package com.zenrira.quotation.repo.entry

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.quotation.repo.api.QuotationApi
import com.zenrira.quotation.repo.bean.CompanyInfoResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class CompanyInfoRepository {
    /**
     * Sends only assetId in the body, so the whole result comes back in one response.
     */
    fun fetchCompanyInfo(assetId: String, lifecycleOwner: LifecycleOwner): Observable<CompanyInfoResponse> {
        val params = JsonUtil.getBody()
        JsonUtil.putValue(params, "assetId", assetId)
        val requestBody = RequestBodyHelper.create(params)
        return QuotationApi.getService().requestCompanyInfo(requestBody)
                .compose(RxHelper.bindLifecycle(lifecycleOwner))
                .compose(CompanyInfoResponseTransformer)
    }

    /**
     * The request keys differ from the parameter names: pageNo 2 and pageSize 20 give a body of
     * assetId, pageNumber 2 and count 20. Unlike the single fetch, lifecycleOwner may be null
     * here.
     */
    fun fetchCompanyInfoPage(assetId: String, pageNo: Int, pageSize: Int, lifecycleOwner: LifecycleOwner?): Observable<CompanyInfoResponse>{
        val params = JsonUtil.getBody()
        JsonUtil.putValue(params, "assetId", assetId)
        JsonUtil.putValue(params, "pageNumber", pageNo)
        JsonUtil.putValue(params, "count", pageSize)
        val requestBody = RequestBodyHelper.create(params)
        return QuotationApi.getService().requestCompanyInfoPage(requestBody)
                .compose(RxHelper.bindLifecycle(lifecycleOwner))
                .compose(PagedCompanyInfoResponseTransformer)
    }

    object CompanyInfoResponseTransformer : ObservableTransformer<AppResponse<CompanyInfoResponse>, CompanyInfoResponse> {
        override fun apply(upstream: Observable<AppResponse<CompanyInfoResponse>>): ObservableSource<CompanyInfoResponse> {
            return upstream.flatMap(CompanyInfoResponseFunction)
        }

        /**
         * Subscribers get exactly one item or one error per response and never see the envelope
         * itself.
         */
        object CompanyInfoResponseFunction : Function<AppResponse<CompanyInfoResponse>, Observable<CompanyInfoResponse>> {
            override fun apply(response: AppResponse<CompanyInfoResponse>): Observable<CompanyInfoResponse> {
                return when (response.isSuccess) {
                    true -> when (response.data == null) {
                        // Reflection needs a no-argument constructor on CompanyInfoResponse, or
                        // this call throws instead of emitting.
                        true -> Observable.just(CompanyInfoResponse::class.java.newInstance())
                        else -> Observable.just(response.data)
                    }
                    else -> Observable.error(AppException(response.code, response.msg, response.errType))
                }
            }
        }
    }

    /**
     * Makes the same decision as CompanyInfoResponseTransformer for the paged endpoint's
     * responses.
     */
    object PagedCompanyInfoResponseTransformer : ObservableTransformer<AppResponse<CompanyInfoResponse>, CompanyInfoResponse> {
        override fun apply(upstream: Observable<AppResponse<CompanyInfoResponse>>): ObservableSource<CompanyInfoResponse> {
            return upstream.flatMap(PagedCompanyInfoResponseFunction)
        }

        object PagedCompanyInfoResponseFunction : Function<AppResponse<CompanyInfoResponse>, Observable<CompanyInfoResponse>> {
            override fun apply(response: AppResponse<CompanyInfoResponse>): Observable<CompanyInfoResponse> {
                return when (response.isSuccess) {
                    true -> when (response.data == null) {
                        true -> Observable.just(CompanyInfoResponse::class.java.newInstance())
                        else -> Observable.just(response.data)
                    }
                    else -> Observable.error(AppException(response.code, response.msg, response.errType))
                }
            }
        }
    }
}
