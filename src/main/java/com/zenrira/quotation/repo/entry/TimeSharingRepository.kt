/*
 * Fetches intraday and five-day time-sharing quote data for an asset from the quotation service
 * and turns each server response envelope into a plain data stream. Each fetch builds a JSON body
 * from assetId and level, posts it, retries through RxHelper.RetryImpl, and then applies a
 * transformer. That transformer binds the stream to the lifecycle owner, applies RxHelper's
 * scheduler choice and unwraps the AppResponse. The two pipelines are parallel copies that differ
 * only in payload type.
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
import com.zenrira.quotation.repo.bean.FiveDayTimeSharingWrapper
import com.zenrira.quotation.repo.bean.TimeSharingWrapper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

//分时仓库类
class TimeSharingRepository {
    /**
     * 拉取分时数据
     */
    fun fetchTimeSharing(
            assetId: String,
            level: String,
            owner: LifecycleOwner?
    ): Observable<TimeSharingWrapper> {
        // Both values go into the request body as given; nothing here checks them for empty
        // strings.
        val body = JsonUtil.getBody()
        JsonUtil.putValue(body,"assetId",assetId)
        JsonUtil.putValue(body,"level",level)

        // retryWhen sits upstream of compose, so only transport errors from the service call are
        // resubscribed; AppException errors raised later by the unwrapper are not retried.
        return QuotationApi.INSTANCE.getService().timeSharing(RequestBodyHelper.create(body))
                .retryWhen(RxHelper.RetryImpl())
                .compose(TimeSharingTransformer(owner))
    }

    /**
     * 拉取5日分时数据
     */
    fun fetchFiveDaySharing(
            assetId: String,
            level: String,
            owner: LifecycleOwner?
    ): Observable<FiveDayTimeSharingWrapper> {
        val body = JsonUtil.getBody()
        JsonUtil.putValue(body,"assetId",assetId)
        JsonUtil.putValue(body,"level",level)

        // Same shape as fetchTimeSharing: retry applies to the raw call, and unwrapping happens
        // after it.
        return QuotationApi.INSTANCE.getService().fiveDaySharing(RequestBodyHelper.create(body))
                .retryWhen(RxHelper.RetryImpl())
                .compose(FiveDaySharingTransformer(owner))
    }

    /**
     * 请求网络结果预处理
     */
    class FiveDaySharingTransformer(
            private val lifecycleOwner: LifecycleOwner?,
            private val useDefaultScheduler: Boolean = false
    ) : ObservableTransformer<AppResponse<FiveDayTimeSharingWrapper>, FiveDayTimeSharingWrapper> {

        override fun apply(upstream: Observable<AppResponse<FiveDayTimeSharingWrapper>>)
                : ObservableSource<FiveDayTimeSharingWrapper> {
            // Steps run in this order: lifecycle binding, then the scheduler, then unwrapping.
            // useDefaultScheduler is never passed by this repository, so it stays false.
            return upstream
                    .compose(RxHelper.bindLifecycle(lifecycleOwner))
                    .compose(RxHelper.defaultScheduler(useDefaultScheduler))
                    .compose<FiveDayTimeSharingWrapper>(FiveDaySharingUnwrapTransformer)
        }

        /**
         * 解构AppResponse对象
         */
        object FiveDaySharingUnwrapTransformer : ObservableTransformer<AppResponse<FiveDayTimeSharingWrapper>, FiveDayTimeSharingWrapper> {
            override fun apply(observable: Observable<AppResponse<FiveDayTimeSharingWrapper>>): ObservableSource<FiveDayTimeSharingWrapper> {
                // flatMap is used instead of map so that each response can become either a single
                // value or an error signal.
                return observable.flatMap(FiveDaySharingUnwrapper)
            }

            /**
             * 进行实际的解构
             */
            object FiveDaySharingUnwrapper : Function<AppResponse<FiveDayTimeSharingWrapper>, Observable<FiveDayTimeSharingWrapper>> {
                override fun apply(response: AppResponse<FiveDayTimeSharingWrapper>): Observable<FiveDayTimeSharingWrapper> {
                    // A response that succeeds but carries null data yields a fresh, reflectively
                    // built instance, so subscribers never receive null. This needs an accessible
                    // no-argument constructor, or newInstance throws and the stream ends in
                    // onError.
                    return if (response.isSuccess) {
                        if (response.data == null) {
                            Observable.just(FiveDayTimeSharingWrapper::class.java.newInstance())
                        } else {
                            Observable.just(response.data)
                        }
                    } else {
                        // A failed response becomes onError carrying its code, msg and errType.
                        Observable.error(AppException(response.code, response.msg, response.errType))
                    }
                }
            }
        }
    }

    /**
     * 请求网络结果预处理
     */
    class TimeSharingTransformer(
            private val lifecycleOwner: LifecycleOwner?,
            private val useDefaultScheduler: Boolean = false
    ) : ObservableTransformer<AppResponse<TimeSharingWrapper>, TimeSharingWrapper> {

        override fun apply(upstream: Observable<AppResponse<TimeSharingWrapper>>)
                : ObservableSource<TimeSharingWrapper> {
            // Mirrors FiveDaySharingTransformer.apply step for step, with the same ordering and
            // the same default of false for useDefaultScheduler.
            return upstream
                    .compose(RxHelper.bindLifecycle(lifecycleOwner))
                    .compose(RxHelper.defaultScheduler(useDefaultScheduler))
                    .compose<TimeSharingWrapper>(TimeSharingUnwrapTransformer)
        }

        /**
         * 解构AppResponse对象
         */
        object TimeSharingUnwrapTransformer : ObservableTransformer<AppResponse<TimeSharingWrapper>, TimeSharingWrapper> {
            override fun apply(observable: Observable<AppResponse<TimeSharingWrapper>>): ObservableSource<TimeSharingWrapper> {
                return observable.flatMap(TimeSharingUnwrapper)
            }

            /**
             * 进行实际的解构
             */
            object TimeSharingUnwrapper : Function<AppResponse<TimeSharingWrapper>, Observable<TimeSharingWrapper>> {
                override fun apply(response: AppResponse<TimeSharingWrapper>): Observable<TimeSharingWrapper> {
                    return if (response.isSuccess) {
                        if (response.data == null) {
                            // An empty TimeSharingWrapper stands in for null data; this depends on
                            // a no-argument constructor, as in the five-day unwrapper.
                            Observable.just(TimeSharingWrapper::class.java.newInstance())
                        } else {
                            Observable.just(response.data)
                        }
                    } else {
                        // Not retried, because this error arises downstream of retryWhen in
                        // fetchTimeSharing.
                        Observable.error(AppException(response.code, response.msg, response.errType))
                    }
                }
            }
        }
    }
}
