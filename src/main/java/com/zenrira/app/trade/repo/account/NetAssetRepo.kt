/*
 * Requests net-asset chart data for an account and unwraps the server envelope into a
 * NetAssetWrapper. The method stores the token, builds the request body and calls the service. It
 * then binds the stream to the lifecycle owner, retries the call and flatMaps the response through
 * the unwrap function. No scheduler transformer is composed, so threading follows the service
 * observable and the caller.
 */
package com.zenrira.app.trade.repo.account

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.app.trade.repo.bean.NetAssetWrapper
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

class NetAssetRepo {
    /**
     * An unsuccessful envelope becomes an AppException; on success with null data, a reflective
     * no-argument instance is emitted instead of an error.
     */
    private object NetAssetUnwrapFunction : Function<AppResponse<NetAssetWrapper>, Observable<NetAssetWrapper>> {

        @Throws(Exception::class)
        override fun apply(t: AppResponse<NetAssetWrapper>): Observable<NetAssetWrapper> {
            return if (t.isSuccess) {
                when (t.data) {
                    null -> Observable.just(NetAssetWrapper::class.java.newInstance())
                    else -> Observable.just(t.data)
                }
            } else {
                Observable.error(AppException(t.code, t.msg, t.errType))
            }
        }
    }

    private object NetAssetUnwrapper :
        ObservableTransformer<AppResponse<NetAssetWrapper>, NetAssetWrapper> {
        override fun apply(upstream: Observable<AppResponse<NetAssetWrapper>>): ObservableSource<NetAssetWrapper> {
            return upstream.flatMap(NetAssetUnwrapFunction)
        }
    }

    fun fetchNetAssets(
        period: String,
        accountId: String,
        level: String,
        currency: String,
        token: String,
        lifecycleOwner: LifecycleOwner?
    ): Observable<NetAssetWrapper> {
        // Only a non-blank token is saved, yet the tradeSession field below is always written,
        // even when the token is empty or blank.
        if (token.isNotBlank()) {
            TradeSession.saveTradeSession(token)
        }
        val requestBody = JsonUtil.getBody()
        JsonUtil.putValue(requestBody, "accountId", accountId)
        JsonUtil.putValue(requestBody, "level", level)
        JsonUtil.putValue(requestBody, "period", period)
        JsonUtil.putValue(requestBody, "currency", currency)
        JsonUtil.putValue(requestBody, "tradeSession", token)
        // bindLifecycle is applied before retryWhen, so each retry resubscribes through the
        // lifecycle binding. Unwrapping comes after retryWhen, so AppException from a failed
        // envelope does not trigger a retry.
        val netAssetWrapperObservable = TradeServiceHolder.service.getNetAssetChart(RequestBodyHelper.create(requestBody))
            .compose(RxHelper.bindLifecycle(lifecycleOwner))
            .retryWhen(
                RxHelper.RetryImpl()
            )
        return netAssetWrapperObservable.compose<NetAssetWrapper>(NetAssetUnwrapper)
    }

}
