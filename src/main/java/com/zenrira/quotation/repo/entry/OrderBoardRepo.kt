/*
 * Requests order board data for one asset at a given level and turns the server's AppResponse
 * envelope into a plain OrderBoardWrapper stream. fetchOrderBoard builds a JSON body, sends it
 * through QuotationApi, attaches RxHelper.RetryImpl to the raw call and then applies
 * OrderBoardLifecycleTransformer. That transformer binds the owner's lifecycle, applies
 * RxHelper.defaultScheduler and finally unwraps each response through OrderBoardUnwrapTransformer
 * and OrderBoardResponseMapper.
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
import com.zenrira.quotation.repo.bean.OrderBoardWrapper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class OrderBoardRepo {

    /**
     * 获取盘口数据
     * @param assetId 资产ID
     * @param level 当前获取的级别
     */
    fun fetchOrderBoard(assetId: String, level: String, owner: LifecycleOwner?)
            : Observable<OrderBoardWrapper> {
        // Both assetId and level are always sent, with no omission for empty values. retryWhen
        // sits before compose, so only the network call is retried, never a non-success response
        // turned into an error further down.
        return QuotationApi.getService().getOrderBoard(RequestBodyHelper.create(JsonUtil.getBody().apply {
            JsonUtil.putValue(this, "assetId", assetId)
            JsonUtil.putValue(this, "level", level)
        })).retryWhen(RxHelper.RetryImpl()).compose(OrderBoardLifecycleTransformer(owner, false))
    }

    class OrderBoardLifecycleTransformer(private val owner: LifecycleOwner?, private val withScheduler: Boolean) :
            ObservableTransformer<AppResponse<OrderBoardWrapper>, OrderBoardWrapper> {
        override fun apply(upstream: Observable<AppResponse<OrderBoardWrapper>>): ObservableSource<OrderBoardWrapper> {
            // Lifecycle binding comes first, then the scheduler step, then unwrapping;
            // fetchOrderBoard always passes withScheduler as false.
            return upstream.compose(RxHelper.bindLifecycle<AppResponse<OrderBoardWrapper>>(owner))
                    .compose(RxHelper.defaultScheduler<AppResponse<OrderBoardWrapper>>(withScheduler))
                    .compose(OrderBoardUnwrapTransformer)
        }
    }

    private object OrderBoardUnwrapTransformer : ObservableTransformer<AppResponse<OrderBoardWrapper>, OrderBoardWrapper> {
        override fun apply(upstream: Observable<AppResponse<OrderBoardWrapper>>): ObservableSource<OrderBoardWrapper> {
            return upstream.flatMap(OrderBoardResponseMapper)
        }
    }

    private object OrderBoardResponseMapper : Function<AppResponse<OrderBoardWrapper>, Observable<OrderBoardWrapper>> {
        override fun apply(o: AppResponse<OrderBoardWrapper>): Observable<OrderBoardWrapper> {
            return if (o.isSuccess) {
                if (o.data == null) {
                    // A success with null data still emits one value, a fresh OrderBoardWrapper
                    // made by reflection, which needs a no-argument constructor; if construction
                    // throws, flatMap delivers that as an error.
                    Observable.just(OrderBoardWrapper::class.java.newInstance())
                } else {
                    Observable.just(o.data)
                }
            } else {
                // A failure keeps the server's code, msg and errType in the AppException.
                Observable.error(AppException(o.code, o.msg, o.errType))
            }
        }
    }
}
