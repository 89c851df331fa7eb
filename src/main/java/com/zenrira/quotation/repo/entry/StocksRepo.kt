/*
 * Fetches a list of HkStock from QuotationApi's hkStocks endpoint, sorted and limited by the
 * caller's fields, and delivers it on a stream tied to a LifecycleOwner. The request body carries
 * level, market, count, sortField and order. The call is retried with RxHelper.RetryImpl and then
 * passed through LifecycleTransformer. That transformer binds the lifecycle, applies
 * RxHelper.defaultScheduler and unwraps the AppResponse with a nested stateless function.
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
import com.zenrira.quotation.repo.bean.HkStock
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

//港股仓库类
class StocksRepo {

    //按排序字段和顺序获取港股列表
    fun fetchHkStocks(
            lifecycleOwner: LifecycleOwner,
            level: String,
            market: String,
            count: Int,
            sortField: String,
            order: String
    ): Observable<ArrayList<HkStock>> {
        val body = JsonUtil.getBody()
        JsonUtil.putValue(body,"level",level)
        JsonUtil.putValue(body,"market",market)
        JsonUtil.putValue(body,"count",count)
        JsonUtil.putValue(body,"sortField",sortField)
        JsonUtil.putValue(body,"order",order)

        // Retry sits above LifecycleTransformer, so only errors of the raw call are retried, not
        // the AppException raised for a failed response.
        return QuotationApi.INSTANCE.getService().hkStocks(RequestBodyHelper.create(body))
                .retryWhen(RxHelper.RetryImpl())
                .compose(LifecycleTransformer(lifecycleOwner))
    }

    /**
     * 请求网络结果预处理
     */
    class LifecycleTransformer(
            private val lifecycleOwner: LifecycleOwner,
            private val useDefaultScheduler: Boolean = false
    ) : ObservableTransformer<AppResponse<ArrayList<HkStock>>, ArrayList<HkStock>> {

        override fun apply(upstream: Observable<AppResponse<ArrayList<HkStock>>>)
                : ObservableSource<ArrayList<HkStock>> {
            // Binding and scheduling act on the still-wrapped response; UnwrapTransformer runs
            // last and is the step that changes the element type to the stock list.
            return upstream
                    .compose(RxHelper.bindLifecycle(lifecycleOwner))
                    .compose(RxHelper.defaultScheduler(useDefaultScheduler))
                    .compose<ArrayList<HkStock>>(UnwrapTransformer)
        }

        /**
         * 解构AppResponse对象
         */
        object UnwrapTransformer : ObservableTransformer<AppResponse<ArrayList<HkStock>>, ArrayList<HkStock>> {

            override fun apply(observable: Observable<AppResponse<ArrayList<HkStock>>>): ObservableSource<ArrayList<HkStock>> {
                return observable.flatMap(Unwrapper)
            }

            /**
             * 进行实际的解构
             */
            object Unwrapper : Function<AppResponse<ArrayList<HkStock>>, Observable<ArrayList<HkStock>>> {

                override fun apply(response: AppResponse<ArrayList<HkStock>>): Observable<ArrayList<HkStock>> {
                    return if (response.isSuccess) {
                        if (response.data == null) {
                            // Success without data emits an empty ArrayList made by reflection, so
                            // subscribers get an empty list rather than null; the cast is
                            // unchecked, but an empty list holds no elements of any type.
                            Observable.just(ArrayList::class.java.newInstance() as ArrayList<HkStock>)
                        } else {
                            Observable.just(response.data)
                        }
                    } else {
                        // Any response not marked successful ends the stream with an AppException
                        // carrying its code, msg and errType.
                        Observable.error(AppException(response.code, response.msg, response.errType))
                    }
                }
            }
        }
    }
}
