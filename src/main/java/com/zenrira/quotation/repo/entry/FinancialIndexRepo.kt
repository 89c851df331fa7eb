/*
 * Builds a JSON request for one asset's financial index, posts it through the quotation service
 * and turns the wrapped reply into a stream of plain FinancialIndex values. The request body goes
 * from fetchFinancialIndex into the API call. That call is retried by RxHelper.RetryImpl, and the
 * result then passes through FinancialIndexTransformer. The transformer applies the lifecycle
 * binding, then the scheduler step, then a nested unwrapper whose mapper emits either the payload
 * or an AppException. The nested objects hold no state, so one instance serves every call.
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
import com.zenrira.quotation.repo.bean.FinancialIndex
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class FinancialIndexRepo {

    /**
     * A ts of 0 means no timestamp is sent. For example, assetId "A", count 4 and ts 0 give a body
     * with only assetId and count, while ts 5 adds a third field.
     */
    fun fetchFinancialIndex(assetId: String, count: Int = 4, ts: Long = 0, lifecycleOwner: LifecycleOwner? = null) : Observable<FinancialIndex>{
        val reqObj = JsonUtil.getBody()
        JsonUtil.putValue(reqObj, "assetId", assetId)
        JsonUtil.putValue(reqObj, "count", count)
        if (ts != 0L) {
            JsonUtil.putValue(reqObj, "ts", ts)
        }

        val api = QuotationApi.getService()
        // retryWhen comes before compose, so it sees only errors from the raw call. An
        // AppException raised later by the unwrapper is never retried.
        return api.getFinancialIndex(RequestBodyHelper.create(reqObj))
                .retryWhen(RxHelper.RetryImpl())
                .compose(FinancialIndexTransformer(lifecycleOwner))
    }


    class FinancialIndexTransformer(private val owner: LifecycleOwner? = null, private val useDefaultScheduler: Boolean = false) : ObservableTransformer<AppResponse<FinancialIndex>, FinancialIndex> {
        override fun apply(upstream: Observable<AppResponse<FinancialIndex>>): ObservableSource<FinancialIndex> {
            return process(upstream)
        }

        private fun process(upstream: Observable<AppResponse<FinancialIndex>>): Observable<FinancialIndex> {
            // Unwrapping comes after the scheduler step, so the mapper runs on whatever thread
            // emissions reach it on after that step.
            return upstream.compose(RxHelper.bindLifecycle(owner))
                    .compose(RxHelper.defaultScheduler(useDefaultScheduler))
                    .compose(FinancialIndexUnwrapper)
        }

        private object FinancialIndexUnwrapper : ObservableTransformer<AppResponse<FinancialIndex>, FinancialIndex> {
            override fun apply(upstream: Observable<AppResponse<FinancialIndex>>): ObservableSource<FinancialIndex> {
                return unwrap(upstream)
            }

            private fun unwrap(observable: Observable<AppResponse<FinancialIndex>>) : Observable<FinancialIndex> {
                return observable.flatMap(FinancialIndexMapper)
            }

            private object FinancialIndexMapper : Function<AppResponse<FinancialIndex>, Observable<FinancialIndex>> {
                override fun apply(resp: AppResponse<FinancialIndex>): Observable<FinancialIndex> {
                    return toObservable(resp)
                }

                // A successful response without data yields an empty instance
                private fun toObservable(resp: AppResponse<FinancialIndex>): Observable<FinancialIndex> {
                    if (resp.isSuccess) {
                        if (resp.data == null) {
                            // Reflection needs a public no-argument constructor on FinancialIndex.
                            // If it throws, flatMap sends the exception to onError.
                            return Observable.just(FinancialIndex::class.java.newInstance())
                        } else {
                            return Observable.just(resp.data)
                        }
                    } else {
                        // A failed response becomes an error carrying its code, message and error
                        // type, which ends the stream.
                        return Observable.error(AppException(resp.code, resp.msg, resp.errType))
                    }
                }
            }
        }
    }
}
