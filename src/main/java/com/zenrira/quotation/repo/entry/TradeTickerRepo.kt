/*
 * Requests pages of trade tickers for an asset and turns the server envelope into a stream of
 * TradeTickerWrapper values. fetchTradeTickers builds a JSON body and posts it through
 * QuotationApi. RxHelper.RetryImpl retries failed calls, and the stream then goes to
 * TradeTickerTransformer. That transformer binds the stream to the optional LifecycleOwner and
 * applies RxHelper's default scheduling. It then flat-maps each AppResponse through
 * TradeTickerUnwrapper, which yields either the payload or an AppException error.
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
import com.zenrira.quotation.repo.bean.TradeTickerWrapper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class TradeTickerRepo {


    /**
     * 交易明细
     * lastID: 上一次的ID，为 -1 时不传
     */
    fun fetchTradeTickers(assetId: String, level: String, count: Int, lastID: Int, lifecycleOwner: LifecycleOwner?): Observable<TradeTickerWrapper> {
        val map = JsonUtil.getBody()
        JsonUtil.putValue(map, "assetId", assetId)
        JsonUtil.putValue(map, "level", level)
        JsonUtil.putValue(map, "count", count)
        // Only -1 counts as absent. A lastID of 0, or any other value including other negatives,
        // is sent as lastId. For example, 120 adds lastId 120, while -1 leaves just assetId, level
        // and count in the body.
        if (lastID != -1) {
            JsonUtil.putValue(map, "lastId", lastID)
        }
        return QuotationApi.getService()
                .getTradeTickers(RequestBodyHelper.create(map))
                .retryWhen(RxHelper.RetryImpl())
                .compose(TradeTickerTransformer(lifecycleOwner, false))
    }


    /**
     * flag is passed unchanged to RxHelper.defaultScheduler, and fetchTradeTickers passes false.
     */
    private class TradeTickerTransformer(private val owner: LifecycleOwner?, private val flag: Boolean) : ObservableTransformer<AppResponse<TradeTickerWrapper>, TradeTickerWrapper> {

        override fun apply(observable: Observable<AppResponse<TradeTickerWrapper>>): ObservableSource<TradeTickerWrapper> {
            return process(observable)
        }

        private fun process(observable: Observable<AppResponse<TradeTickerWrapper>>): Observable<TradeTickerWrapper> {
            // The first two compose steps keep AppResponse items. Only the last step changes the
            // element type to TradeTickerWrapper, so the unwrapping has to come after the other
            // two.
            return observable.compose(RxHelper.bindLifecycle<AppResponse<TradeTickerWrapper>>(owner))
                    .compose(RxHelper.defaultScheduler<AppResponse<TradeTickerWrapper>>(flag))
                    .compose<TradeTickerWrapper>(TradeTickerMapper)
        }


        private object TradeTickerMapper : ObservableTransformer<AppResponse<TradeTickerWrapper>, TradeTickerWrapper> {

            override fun apply(observable: Observable<AppResponse<TradeTickerWrapper>>): ObservableSource<TradeTickerWrapper> {
                return unwrapResponses(observable)
            }

            private fun unwrapResponses(observable: Observable<AppResponse<TradeTickerWrapper>>): Observable<TradeTickerWrapper> {
                return observable.flatMap(TradeTickerUnwrapper)
            }

            private object TradeTickerUnwrapper : Function<AppResponse<TradeTickerWrapper>, Observable<TradeTickerWrapper>> {

                @Throws(Exception::class)
                override fun apply(response: AppResponse<TradeTickerWrapper>): Observable<TradeTickerWrapper> {
                    return toObservable(response)
                }

                private fun toObservable(response: AppResponse<TradeTickerWrapper>): Observable<TradeTickerWrapper> {
                    return if (response.isSuccess()) {
                        // A successful response with no data becomes an empty TradeTickerWrapper
                        // built by reflection instead of a null item, which RxJava does not allow.
                        // This needs a public no-argument constructor; otherwise newInstance
                        // throws and flatMap turns that into an error.
                        if (response.data == null) {
                            Observable.just(TradeTickerWrapper::class.java.newInstance())
                        } else Observable.just<TradeTickerWrapper>(response.data)
                    } else Observable.error<TradeTickerWrapper>(AppException(response.code,
                            response.msg, response.errType))
                }
            }


        }

    }
}
