/*
 * Sends place, cancel and amend order requests to the trade service and turns each reply into an
 * Observable of the unwrapped result. Each public method first stores a non-blank token in
 * TradeSession. It then builds a JSON body that carries the token under "tradeSession", wraps the
 * body with RequestBodyHelper and routes the service Observable through a nested transformer. All
 * three transformers follow one chain: bind to the optional lifecycle owner, apply
 * RxHelper.defaultScheduler(false), then flatMap each AppResponse to its data or to an
 * AppException error.
 */
package com.zenrira.app.trade.repo.account

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.app.trade.repo.bean.PlaceOrder
import com.zenrira.app.trade.repo.net.TradeServiceHolder
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class OrderRepository {

    /**
     * 下单
     */
    fun placeOrder(assetId: String, accountId: String, token: String, price: String, num: String, action: String, type: String, lifecycleOwner: LifecycleOwner?)
            : Observable<PlaceOrder> {

        //save token
        if (token.isNotBlank())
            // Only a token with non-whitespace content is saved, but a blank token is still sent
            // unchanged in the body below.
            TradeSession.saveToken(token)

        // Parameters are renamed on the wire: price becomes "orderPrice", num becomes "orderQty"
        // and type becomes "orderType". Every value is passed as the given string, with no parsing
        // or validation.
        val body = JsonUtil.getBody().apply {
            JsonUtil.putValue(this, "assetId", assetId)
            JsonUtil.putValue(this, "accountId", accountId)
            JsonUtil.putValue(this, "tradeSession", token)
            JsonUtil.putValue(this, "orderPrice", price)
            JsonUtil.putValue(this, "orderQty", num)
            JsonUtil.putValue(this, "action", action)
            JsonUtil.putValue(this, "orderType", type)
        }
        // Subscribers receive one PlaceOrder on success, or an AppException carrying the server's
        // code, msg and errType on failure.
        return TradeServiceHolder.getService()
                .placeOrder(RequestBodyHelper.create(body))
                .compose(PlaceOrderTransformer(lifecycleOwner))
    }

    /**
     * 取消订单
     */
    fun cancelOrder(accountId: String, token: String, orderId: String, lifecycleOwner: LifecycleOwner?): Observable<Any> {

        //save token
        if (token.isNotBlank())
            TradeSession.saveToken(token)

        // A cancel identifies the order only by account, token and orderId, with no asset, price
        // or quantity.
        val body = JsonUtil.getBody().apply {
            JsonUtil.putValue(this, "accountId", accountId)
            JsonUtil.putValue(this, "tradeSession", token)
            JsonUtil.putValue(this, "orderId", orderId)
        }

        // The result is typed Any, so callers can only use it as a completion signal.
        return TradeServiceHolder.getService()
                .cancelOrder(RequestBodyHelper.create(body))
                .compose(CancelOrderTransformer(lifecycleOwner))
    }

    /**
     * 修改订单
     */
    fun amendOrder(accountId: String, token: String, orderId: String, price: String, qty: String, lifecycleOwner: LifecycleOwner?): Observable<PlaceOrder> {

        //save token
        if (token.isNotBlank())
            TradeSession.saveToken(token)

        // An amend reuses placeOrder's "orderPrice" and "orderQty" keys but targets an existing
        // orderId instead of an asset, action and type.
        val body = JsonUtil.getBody().apply {
            JsonUtil.putValue(this, "accountId", accountId)
            JsonUtil.putValue(this, "tradeSession", token)
            JsonUtil.putValue(this, "orderId", orderId)
            JsonUtil.putValue(this, "orderPrice", price)
            JsonUtil.putValue(this, "orderQty", qty)
        }
        // The amend goes through modifyOrder, and its reply is unwrapped exactly as placeOrder's
        // is.
        return TradeServiceHolder.getService()
                .modifyOrder(RequestBodyHelper.create(body))
                .compose(AmendOrderTransformer(lifecycleOwner))
    }

    // Binds to the lifecycle, applies the default scheduler and unwraps the response
    class PlaceOrderTransformer(private val lifecycleOwner: LifecycleOwner?) : ObservableTransformer<AppResponse<PlaceOrder>, PlaceOrder> {
        override fun apply(upstream: Observable<AppResponse<PlaceOrder>>): ObservableSource<PlaceOrder> {
            // The lifecycle binding comes first, then the scheduler, then the unwrapping, so the
            // mapper runs after the scheduler switch. A null lifecycleOwner is handed to RxHelper
            // as it is.
            return upstream.compose(RxHelper.bindLifecycle(lifecycleOwner))
                    .compose(RxHelper.defaultScheduler(false))
                    .compose(ObservableTransformer<AppResponse<PlaceOrder>, PlaceOrder> { observable -> mapResults(observable) })
        }

        fun mapResults(observable: Observable<AppResponse<PlaceOrder>>): Observable<PlaceOrder> {
            return observable.flatMap(placeOrderMapper)
        }

        /**
         * This property is initialized when the transformer is constructed, so it is already set
         * before apply can ever run.
         */
        private val placeOrderMapper = Function<AppResponse<PlaceOrder>, Observable<PlaceOrder>> { result ->
            if (result.isSuccess)
                // If the reply succeeds but data is null, a PlaceOrder is built by reflection
                // through its no-arg constructor, so the stream still emits one item. If that
                // constructor is missing or not accessible, newInstance throws inside flatMap and
                // the stream ends with that error. For example, isSuccess true with data null
                // emits an empty PlaceOrder, while isSuccess false emits AppException(code, msg,
                // errType).
                Observable.just(result.data ?: PlaceOrder::class.java.newInstance())
            else
                Observable.error(AppException(result.code, result.msg, result.errType))
        }
    }

    // Binds to the lifecycle, applies the default scheduler and unwraps the response
    class CancelOrderTransformer(private val lifecycleOwner: LifecycleOwner?) : ObservableTransformer<AppResponse<Any>, Any> {
        override fun apply(upstream: Observable<AppResponse<Any>>): ObservableSource<Any> {
            return upstream.compose(RxHelper.bindLifecycle(lifecycleOwner))
                    .compose(RxHelper.defaultScheduler(false))
                    .compose(ObservableTransformer<AppResponse<Any>, Any> { observable -> mapResults(observable) })
        }

        fun mapResults(observable: Observable<AppResponse<Any>>): Observable<Any> {
            return observable.flatMap(cancelOrderMapper)
        }

        private val cancelOrderMapper = Function<AppResponse<Any>, Observable<Any>> { result ->
            if (result.isSuccess)
                // Any::class.java is java.lang.Object, so a successful reply with null data emits
                // a plain new Object.
                Observable.just(result.data ?: Any::class.java.newInstance())
            else
                Observable.error(AppException(result.code, result.msg, result.errType))
        }
    }

    // Binds to the lifecycle, applies the default scheduler and unwraps the response
    class AmendOrderTransformer(private val lifecycleOwner: LifecycleOwner?) : ObservableTransformer<AppResponse<PlaceOrder>, PlaceOrder> {
        /**
         * This chain is the same as PlaceOrderTransformer's, so a change to one should be mirrored
         * in the other.
         */
        override fun apply(upstream: Observable<AppResponse<PlaceOrder>>): ObservableSource<PlaceOrder> {
            return upstream.compose(RxHelper.bindLifecycle(lifecycleOwner))
                    .compose(RxHelper.defaultScheduler(false))
                    .compose(ObservableTransformer<AppResponse<PlaceOrder>, PlaceOrder> { observable -> mapResults(observable) })
        }

        fun mapResults(observable: Observable<AppResponse<PlaceOrder>>): Observable<PlaceOrder> {
            return observable.flatMap(amendOrderMapper)
        }

        private val amendOrderMapper = Function<AppResponse<PlaceOrder>, Observable<PlaceOrder>> { result ->
            if (result.isSuccess)
                Observable.just(result.data ?: PlaceOrder::class.java.newInstance())
            else
                Observable.error(AppException(result.code, result.msg, result.errType))
        }
    }
}
