/*
 * Fetches two kinds of IPO data for a market and level from the quotation service: a home-screen
 * list and a details object. Each fetch method builds a JSON body with the same two fields and
 * calls its own endpoint. The reply then goes through a matching transformer, which binds to the
 * lifecycle owner, applies the scheduler step and unwraps the AppResponse. Neither fetch retries,
 * so any transport error goes straight to the subscriber. The two transformer classes have the
 * same structure and differ only in payload type and in the empty value they make on a null
 * payload.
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
import com.zenrira.quotation.repo.bean.IPOInfoInHome
import com.zenrira.quotation.repo.bean.IpoHintDetails
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

/**
 * Description: ipo数据获取
 */
class IPORepo {

    /**
     * 获取ipo打新热点部分的信息
     * */
    fun fetchIpoInfoInHome(owner: LifecycleOwner, market: String, level: String): Observable<ArrayList<IPOInfoInHome>> {
        val reqObj = JsonUtil.getBody()
        JsonUtil.putValue(reqObj, "market", market)
        JsonUtil.putValue(reqObj, "level", level)
        val api = QuotationApi.getService()
        // No retryWhen here, so a single failed request ends the stream with that error.
        return api.getIpoInfoInHome(RequestBodyHelper.create(reqObj))
                .compose(IpoInfoTransformer(owner))
    }

    /**
     * 获取IPO聚焦市场的信息
     * @param owner lifecycle owner
     * @param market 市场类型
     * @param level 档位
     */
    fun fetchIpoHintDetails(owner: LifecycleOwner, market: String, level: String): Observable<IpoHintDetails> {
        // Same body keys as fetchIpoInfoInHome. The two requests differ only by endpoint and reply
        // type.
        val reqObj = JsonUtil.getBody()
        JsonUtil.putValue(reqObj, "market", market)
        JsonUtil.putValue(reqObj, "level", level)

        val api = QuotationApi.getService()
        return api.getIpoHintDetails(RequestBodyHelper.create(reqObj))
                .compose(IpoHintTransformer(owner))
    }


    /**
     * The owner is non-null here, unlike the optional owner in the other repos. Both fetch methods
     * leave useDefaultScheduler at false.
     */
    class IpoHintTransformer(private val owner: LifecycleOwner, private val useDefaultScheduler: Boolean = false) : ObservableTransformer<AppResponse<IpoHintDetails>, IpoHintDetails> {
        override fun apply(upstream: Observable<AppResponse<IpoHintDetails>>): ObservableSource<IpoHintDetails> {
            return process(upstream)
        }

        private fun process(upstream: Observable<AppResponse<IpoHintDetails>>): Observable<IpoHintDetails> {
            // Order matters: the unwrapper runs last, so its AppException errors are created after
            // lifecycle binding and scheduling have already been applied.
            return upstream.compose(RxHelper.bindLifecycle(owner))
                    .compose(RxHelper.defaultScheduler(useDefaultScheduler))
                    .compose(IpoHintUnwrapper)
        }

        private object IpoHintUnwrapper : ObservableTransformer<AppResponse<IpoHintDetails>, IpoHintDetails> {
            override fun apply(observable: Observable<AppResponse<IpoHintDetails>>): ObservableSource<IpoHintDetails> {
                return unwrap(observable)
            }

            private fun unwrap(observable: Observable<AppResponse<IpoHintDetails>>) : Observable<IpoHintDetails> {
                return observable.flatMap(IpoHintMapper)
            }

            private object IpoHintMapper : Function<AppResponse<IpoHintDetails>, Observable<IpoHintDetails>> {
                override fun apply(resp: AppResponse<IpoHintDetails>): Observable<IpoHintDetails> {
                    return toObservable(resp)
                }

                // A successful response without data yields an empty instance
                private fun toObservable(resp: AppResponse<IpoHintDetails>): Observable<IpoHintDetails> {
                    if (resp.isSuccess) {
                        if (resp.data == null) {
                            // IpoHintDetails needs a public no-argument constructor. If reflection
                            // fails, flatMap turns the exception into an onError.
                            return Observable.just(IpoHintDetails::class.java.newInstance())
                        } else {
                            return Observable.just(resp.data)
                        }
                    } else {
                        // Non-success responses become an AppException with the response's code,
                        // message and error type, and no value is emitted.
                        return Observable.error(AppException(resp.code, resp.msg, resp.errType))
                    }
                }
            }
        }
    }

    /**
     * Same pipeline as IpoHintTransformer, but the payload is a list of IPOInfoInHome entries.
     */
    class IpoInfoTransformer(private val owner: LifecycleOwner, private val useDefaultScheduler: Boolean = false) : ObservableTransformer<AppResponse<ArrayList<IPOInfoInHome>>, ArrayList<IPOInfoInHome>> {
        override fun apply(upstream: Observable<AppResponse<ArrayList<IPOInfoInHome>>>): ObservableSource<ArrayList<IPOInfoInHome>> {
            return process(upstream)
        }

        private fun process(upstream: Observable<AppResponse<ArrayList<IPOInfoInHome>>>): Observable<ArrayList<IPOInfoInHome>> {
            // Lifecycle binding, then scheduling, then unwrapping. This is the same order the
            // other transformers use.
            return upstream.compose(RxHelper.bindLifecycle(owner))
                    .compose(RxHelper.defaultScheduler(useDefaultScheduler))
                    .compose(IpoInfoUnwrapper)
        }

        private object IpoInfoUnwrapper : ObservableTransformer<AppResponse<ArrayList<IPOInfoInHome>>, ArrayList<IPOInfoInHome>> {
            override fun apply(observable: Observable<AppResponse<ArrayList<IPOInfoInHome>>>): ObservableSource<ArrayList<IPOInfoInHome>> {
                return unwrap(observable)
            }

            private fun unwrap(observable: Observable<AppResponse<ArrayList<IPOInfoInHome>>>) : Observable<ArrayList<IPOInfoInHome>> {
                return observable.flatMap(IpoInfoMapper)
            }

            private object IpoInfoMapper : Function<AppResponse<ArrayList<IPOInfoInHome>>, Observable<ArrayList<IPOInfoInHome>>> {
                override fun apply(resp: AppResponse<ArrayList<IPOInfoInHome>>): Observable<ArrayList<IPOInfoInHome>> {
                    return toObservable(resp)
                }

                // A successful response without data yields an empty list
                private fun toObservable(resp: AppResponse<ArrayList<IPOInfoInHome>>): Observable<ArrayList<IPOInfoInHome>> {
                    if (resp.isSuccess) {
                        if (resp.data == null) {
                            // Reflection creates a new empty ArrayList on every null-data
                            // response. The cast is unchecked, and because generics are erased at
                            // runtime it always succeeds.
                            return Observable.just(ArrayList::class.java.newInstance() as ArrayList<IPOInfoInHome>)
                        } else {
                            return Observable.just(resp.data)
                        }
                    } else {
                        // A failed response is turned into an AppException carrying the response's
                        // code, message and error type, so subscribers see an error rather than an
                        // empty list.
                        return Observable.error(AppException(resp.code, resp.msg, resp.errType))
                    }
                }
            }
        }
    }
}
