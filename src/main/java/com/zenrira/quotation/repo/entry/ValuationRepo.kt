/*
 * Fetches valuation data for an asset as an Observable of ValuationData. fetchValuation puts
 * assetId, period and level into a JSON body and calls getValuation on OptionalQuotationApi. It
 * retries failures via RxHelper.RetryImpl and then composes ValuationTransformer. The transformer
 * applies lifecycle binding and default scheduling. ValuationUnwrapper then replaces each
 * AppResponse with its data or with an AppException error.
 */
package com.zenrira.quotation.repo.entry

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.quotation.repo.api.OptionalQuotationApi
import com.zenrira.quotation.repo.bean.ValuationData
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class ValuationRepo {

    /**
     * period defaults to 1 and lifecycleOwner to null. Because level has no default and comes
     * after period, a caller that skips period must pass level by name, as in fetchValuation(id,
     * level = lvl).
     */
    fun fetchValuation(
            assetId: String,
            period: Int = 1,
            level: String,
            lifecycleOwner: LifecycleOwner? = null
    ): Observable<ValuationData> {
        val map = JsonUtil.getBody()
        JsonUtil.putValue(map, "assetId", assetId)
        JsonUtil.putValue(map, "period", period)
        JsonUtil.putValue(map, "level", level)

        return OptionalQuotationApi.INSTANCE.getService()
                .getValuation(RequestBodyHelper.create(map))
                .retryWhen(RxHelper.RetryImpl())
                .compose(ValuationTransformer(lifecycleOwner, false))
    }

    private class ValuationTransformer(
            private val owner: LifecycleOwner?,
            private val flag: Boolean
    ) : ObservableTransformer<AppResponse<ValuationData>, ValuationData> {
        override fun apply(observable: Observable<AppResponse<ValuationData>>): ObservableSource<ValuationData> {
            return process(observable)
        }

        private fun process(observable: Observable<AppResponse<ValuationData>>): Observable<ValuationData> {
            // Lifecycle binding runs first, then scheduling, then unwrapping. The element type
            // changes from AppResponse to ValuationData only in the last step.
            return observable.compose(RxHelper.bindLifecycle<AppResponse<ValuationData>>(owner))
                    .compose(RxHelper.defaultScheduler<AppResponse<ValuationData>>(flag))
                    .compose<ValuationData>(ValuationMapper)
        }

        private object ValuationMapper : ObservableTransformer<AppResponse<ValuationData>, ValuationData> {
            override fun apply(observable: Observable<AppResponse<ValuationData>>): ObservableSource<ValuationData> {
                return unwrapResponses(observable)
            }

            private fun unwrapResponses(observable: Observable<AppResponse<ValuationData>>): Observable<ValuationData> {
                return observable.flatMap(ValuationUnwrapper)
            }

            private object ValuationUnwrapper : Function<AppResponse<ValuationData>, Observable<ValuationData>> {
                @Throws(Exception::class)
                override fun apply(response: AppResponse<ValuationData>): Observable<ValuationData> {
                    return toObservable(response)
                }

                private fun toObservable(response: AppResponse<ValuationData>): Observable<ValuationData> {
                    // A failed response becomes an AppException carrying the server's code, msg
                    // and errType. A successful one with null data yields an empty ValuationData
                    // built by reflection, which needs a public no-argument constructor.
                    return if (response.isSuccess) {
                        if (response.data == null) {
                            Observable.just(ValuationData::class.java.newInstance())
                        } else {
                            Observable.just(response.data)
                        }
                    } else Observable.error(AppException(response.code, response.msg, response.errType))
                }
            }
        }
    }
}
