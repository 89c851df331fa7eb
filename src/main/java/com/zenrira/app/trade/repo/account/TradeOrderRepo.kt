/*
 * Builds JSON request bodies to fetch today's order list or one order's detail, sends them through
 * the trade service with retry, and turns each wrapped response into a plain bean. Each query
 * composes a transformer that binds the stream to the given lifecycle owner, applies the default
 * schedulers, then unwraps the response. On success the response's data is emitted, or a freshly
 * created empty instance if the data is null. On failure an AppException built from the response's
 * code, message and error type is emitted. queryOrderList also stores a non-blank token in
 * TradeSession before building its body.
 */
package com.zenrira.app.trade.repo.account

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.bean.TradeOrder
import com.zenrira.app.trade.repo.bean.TradeOrderList
import com.zenrira.app.trade.repo.net.TradeServiceHolder
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class TradeOrderRepo {
    fun queryOrderList(
        lifecycleOwner: LifecycleOwner,
        accountId: String,
        brkId: String,
        assetId: String,
        token: String
    ): Observable<TradeOrderList> {
        if (token.isNotBlank()) {
            TradeSession.setToken(token)
        }
        val json = JsonUtil.getBody()
        // The asset id wins: accountId is sent only when assetId is empty. For example, assetId ""
        // sends accountId, while assetId "A1" sends only assetId.
        if (assetId.isNotEmpty()) {
            JsonUtil.putValue(json, "assetId", assetId)
        } else {
            JsonUtil.putValue(json, "accountId", accountId)
        }
        // The level comes from ModuleImpl here, whereas queryOrder takes its level from the
        // caller.
        JsonUtil.putValue(json, "level", ModuleImpl.getQuotationLevel())
        // The token goes into the body even when it is blank, although the session update above is
        // skipped in that case.
        JsonUtil.putValue(json, "tradeSession", token)
        // retryWhen sits before the transformer, so a retry resubscribes to the service call
        // itself. The lifecycle binding and the scheduling then wrap the whole retried stream.
        return TradeServiceHolder.getService()
            .getTodayOrderList(RequestBodyHelper.create(json))
            .retryWhen(RxHelper.RetryImpl())
            .compose(OrderListTransformer(lifecycleOwner))
    }

    fun queryOrder(
        lifecycleOwner: LifecycleOwner,
        orderId: String,
        accountId: String,
        assetId: String,
        level: String,
        token: String
    ): Observable<TradeOrder> {
        // Unlike the list query, all five fields are put into the body unconditionally, empty
        // strings included.
        val json = JsonUtil.getBody()
        JsonUtil.putValue(json, "orderId", orderId)
        JsonUtil.putValue(json, "accountId", accountId)
        JsonUtil.putValue(json, "assetId", assetId)
        JsonUtil.putValue(json, "level", level)
        JsonUtil.putValue(json, "tradeSession", token)
        return TradeServiceHolder.getService()
            .getOrderDetail(RequestBodyHelper.create(json))
            .retryWhen(RxHelper.RetryImpl())
            .compose(OrderTransformer(lifecycleOwner))
    }


    /**
     * The android flag is only forwarded to RxHelper.defaultScheduler and defaults to false.
     */
    class OrderListTransformer(private val owner: LifecycleOwner, private val android: Boolean = false) :
        ObservableTransformer<AppResponse<TradeOrderList>, TradeOrderList> {

        override fun apply(upstream: Observable<AppResponse<TradeOrderList>>): Observable<TradeOrderList> {
            // The order is lifecycle binding, then schedulers, then unwrapping, so the success
            // check runs on whatever scheduler defaultScheduler selects.
            return upstream.compose(RxHelper.bindLifecycle(owner))
                .compose(RxHelper.defaultScheduler(android))
                .compose(OrderListUnwrapper)
        }


        object OrderListUnwrapper : ObservableTransformer<AppResponse<TradeOrderList>, TradeOrderList> {
            override fun apply(observable: Observable<AppResponse<TradeOrderList>>)
                    : Observable<TradeOrderList> {
                return observable
                    .flatMap(OrderListResponseMapper)

            }

            object OrderListResponseMapper :
                Function<AppResponse<TradeOrderList>, Observable<TradeOrderList>> {
                override fun apply(origin: AppResponse<TradeOrderList>): Observable<TradeOrderList> {
                    // newInstance needs TradeOrderList to have an accessible no-argument
                    // constructor. Otherwise the reflective call throws inside flatMap, and the
                    // stream ends with that error.
                    return if (origin.isSuccess) {
                        // A successful response without data still emits an empty list object
                        val data = if (origin.data == null) TradeOrderList::class.java.newInstance()
                        else origin.data
                        Observable.just(data)
                    } else {
                        // Returning Observable.error from flatMap terminates the stream, so
                        // subscribers receive the AppException in onError rather than as a value.
                        val exception = AppException(origin.code, origin.msg, origin.errType)
                        Observable.error(exception)
                    }
                }
            }


        }
    }


    /**
     * Mirrors OrderListTransformer for a single TradeOrder, with the same android default and the
     * same composition order.
     */
    class OrderTransformer(
        private val owner: LifecycleOwner,
        private val android: Boolean = false
    ) :
        ObservableTransformer<AppResponse<TradeOrder>, TradeOrder> {

        override fun apply(upstream: Observable<AppResponse<TradeOrder>>): Observable<TradeOrder> {
            return upstream.compose(RxHelper.bindLifecycle(owner))
                .compose(RxHelper.defaultScheduler(android))
                .compose(OrderUnwrapper)
        }


        object OrderUnwrapper : ObservableTransformer<AppResponse<TradeOrder>, TradeOrder> {
            override fun apply(observable: Observable<AppResponse<TradeOrder>>)
                    : Observable<TradeOrder> {
                return observable
                    .flatMap(OrderResponseMapper)

            }

            object OrderResponseMapper :
                Function<AppResponse<TradeOrder>, Observable<TradeOrder>> {
                override fun apply(origin: AppResponse<TradeOrder>): Observable<TradeOrder> {
                    // As with the list, TradeOrder.newInstance needs a no-argument constructor for
                    // the null-data branch to succeed.
                    return if (origin.isSuccess) {
                        // A successful response without data still emits an empty order object
                        val data = if (origin.data == null) TradeOrder::class.java.newInstance()
                        else origin.data
                        Observable.just(data)
                    } else {
                        // A failed detail response ends the stream with an AppException carrying
                        // the response's code, message and error type.
                        val exception = AppException(origin.code, origin.msg, origin.errType)
                        Observable.error(exception)
                    }
                }
            }


        }
    }


}
