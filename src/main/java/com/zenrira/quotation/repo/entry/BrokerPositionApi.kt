/*
 * Fetches broker positions for one asset and level from the quotation service and turns each
 * wrapped AppResponse into a plain BrokerPositionWrapper stream. fetchBrokerPositions builds the
 * request and adds retry, then BrokerPositionTransformer binds the stream to an optional lifecycle
 * owner, applies the scheduler choice and unwraps each response through the nested mapper.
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
import com.zenrira.quotation.repo.bean.BrokerPositionWrapper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class BrokerPositionApi {

    fun fetchBrokerPositions(assetId: String, level: String, owner: LifecycleOwner?): Observable<BrokerPositionWrapper> {
        val body = JsonUtil.getBody()
        JsonUtil.putValue(body, "assetId", assetId)
        JsonUtil.putValue(body, "level", level)
        // Retry sits upstream of the transformer, so it resubscribes only when the service call
        // itself errors; an AppException raised later by the mapper is not retried.
        return QuotationApi.getService()
            .getBrokerPositions(RequestBodyHelper.create(body))
            .retryWhen(RxHelper.RetryImpl())
            .compose(BrokerPositionTransformer(owner))
    }

    /**
     * useDefaultScheduler defaults to false, and fetchBrokerPositions never overrides it.
     */
    class BrokerPositionTransformer(
        private val owner: LifecycleOwner?,
        private val useDefaultScheduler: Boolean = false
    ) : ObservableTransformer<AppResponse<BrokerPositionWrapper>, BrokerPositionWrapper> {

        override fun apply(upstream: Observable<AppResponse<BrokerPositionWrapper>>): ObservableSource<BrokerPositionWrapper> {
            // The order is lifecycle binding, then scheduling, then unwrapping, so errors for
            // failed responses start downstream of both earlier steps.
            return upstream
                .compose(RxHelper.bindLifecycle(owner))
                .compose(RxHelper.defaultScheduler(useDefaultScheduler))
                .compose(BrokerPositionFlatMapper)
        }

        object BrokerPositionFlatMapper : ObservableTransformer<AppResponse<BrokerPositionWrapper>, BrokerPositionWrapper> {

            override fun apply(upstream: Observable<AppResponse<BrokerPositionWrapper>>): ObservableSource<BrokerPositionWrapper> {
                return upstream.flatMap(BrokerPositionResponseMapper)
            }

            // Unwraps a successful response, substituting a new instance for missing data.
            object BrokerPositionResponseMapper : Function<AppResponse<BrokerPositionWrapper>, Observable<BrokerPositionWrapper>> {

                override fun apply(response: AppResponse<BrokerPositionWrapper>): Observable<BrokerPositionWrapper> {
                    return if (response.isSuccess) {
                        if (response.data == null) {
                            // Reflection needs an accessible no-argument constructor on
                            // BrokerPositionWrapper; without one, this call throws inside flatMap
                            // and the stream errors instead of emitting.
                            Observable.just(BrokerPositionWrapper::class.java.newInstance())
                        } else {
                            Observable.just(response.data)
                        }
                    } else {
                        // A failed response becomes an onError signal that carries the server's
                        // code, message and error type, rather than an onNext item.
                        Observable.error(AppException(response.code, response.msg, response.errType))
                    }
                }
            }
        }
    }
}
