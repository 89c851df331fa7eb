/*
 * Fetches the TradeCategories of one asset from QuotationApi and unwraps the AppResponse on a
 * stream that may be bound to a LifecycleOwner. The body holds only assetId. The call is retried
 * with RxHelper.RetryImpl, then TradeCategoriesTransformer applies RxHelper.bindLifecycle and
 * RxHelper.defaultScheduler. Last comes a nested unwrapper that emits the data, an empty bean, or
 * an AppException.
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
import com.zenrira.quotation.repo.bean.TradeCategories
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

//交易分类仓库类
class TradeCategoriesRepo {
    /**
     * owner may be null; it is passed to RxHelper.bindLifecycle unchanged, and that helper decides
     * what binding to null means.
     */
    fun fetchTradeCategories(
            assetId: String,
            owner: LifecycleOwner?
    ): Observable<TradeCategories> {
        val body = JsonUtil.getBody()
        JsonUtil.putValue(body,"assetId",assetId)
        // retryWhen wraps only the raw call; the business-failure AppException is produced below
        // it and so is not retried by it.
        return QuotationApi.INSTANCE.getService().tradeCategories(RequestBodyHelper.create(body))
                .retryWhen(RxHelper.RetryImpl())
                .compose(TradeCategoriesTransformer(owner))
    }

    /**
     * 请求网络结果预处理
     */
    class TradeCategoriesTransformer(
            private val lifecycleOwner: LifecycleOwner?,
            private val useDefaultScheduler: Boolean = false
    ) : ObservableTransformer<AppResponse<TradeCategories>, TradeCategories> {

        override fun apply(upstream: Observable<AppResponse<TradeCategories>>)
                : ObservableSource<TradeCategories> {
            return upstream
                    .compose(RxHelper.bindLifecycle(lifecycleOwner))
                    .compose(RxHelper.defaultScheduler(useDefaultScheduler))
                    .compose<TradeCategories>(TradeCategoriesUnwrapTransformer)
        }

        /**
         * 解构AppResponse对象
         */
        object TradeCategoriesUnwrapTransformer : ObservableTransformer<AppResponse<TradeCategories>, TradeCategories> {

            override fun apply(observable: Observable<AppResponse<TradeCategories>>): ObservableSource<TradeCategories> {
                return observable.flatMap(TradeCategoriesUnwrapper)
            }

            /**
             * 进行实际的解构
             */
            object TradeCategoriesUnwrapper : Function<AppResponse<TradeCategories>, Observable<TradeCategories>> {

                override fun apply(response: AppResponse<TradeCategories>): Observable<TradeCategories> {
                    return if (response.isSuccess) {
                        if (response.data == null) {
                            // A successful response with null data becomes a TradeCategories built
                            // through its no-argument constructor, so success emits one non-null
                            // item.
                            Observable.just(TradeCategories::class.java.newInstance())
                        } else {
                            Observable.just(response.data)
                        }
                    } else {
                        Observable.error(AppException(response.code, response.msg, response.errType))
                    }
                }
            }
        }
    }
}
