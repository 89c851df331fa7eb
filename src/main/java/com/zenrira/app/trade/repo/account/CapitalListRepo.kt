/*
 * Builds a capital-list request for one account, sends it through the shared trade service and
 * turns the wrapped response into a plain TradeCapitalListInfo stream. fetchCapitalList first
 * refreshes the session token, then posts a JSON body, retries through RxHelper.RetryImpl and
 * hands the result to CapitalListTransformer. That transformer binds the stream to the lifecycle
 * owner, applies RxHelper.defaultScheduler with false, and then unwraps the response through
 * CapitalSuccessTransformer and CapitalResponseMapper, which emit either the data or an
 * AppException.
 */
package com.zenrira.app.trade.repo.account

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.app.trade.repo.bean.TradeCapitalListInfo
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

/**
 * 资产列表接口仓储层。
 */
class CapitalListRepo {

    fun fetchCapitalList(
        lifecycleOwner: LifecycleOwner,
        accountId: String,
        brkId: String,
        token: String
    ): Observable<TradeCapitalListInfo> {

        //更新token
        if (token.isNotBlank()) {
            // The stored session is updated before the request goes out. A blank token leaves the
            // stored session untouched, but the blank value is still written into the body below.
            TradeSession.updateSessionToken(token)
        }

        val body = JsonUtil.getBody().apply {
            JsonUtil.putValue(this, "accountId", accountId)
            JsonUtil.putValue(this, "brkId", brkId)
            JsonUtil.putValue(this, "tradeSession", token)
        }

        // retryWhen sits before compose, so it only resubscribes on errors from the service call
        // itself. An AppException that CapitalResponseMapper builds for an unsuccessful response
        // comes later in the chain and is not retried.
        return TradeServiceHolder.service.getCapitalList(RequestBodyHelper.create(body))
            .retryWhen(RxHelper.RetryImpl())
            .compose(CapitalListTransformer(lifecycleOwner, false))
    }

    private class CapitalListTransformer(
        private val owner: LifecycleOwner,
        private val enableDefaultScheduler: Boolean
    ) : ObservableTransformer<AppResponse<TradeCapitalListInfo>, TradeCapitalListInfo> {
        override fun apply(upstream: Observable<AppResponse<TradeCapitalListInfo>>): ObservableSource<TradeCapitalListInfo> =
            upstream
                .compose(RxHelper.bindLifecycle(owner))
                .compose(RxHelper.defaultScheduler(enableDefaultScheduler))
                .compose(CapitalSuccessTransformer)
    }

    private object CapitalSuccessTransformer :
        ObservableTransformer<AppResponse<TradeCapitalListInfo>, TradeCapitalListInfo> {
        override fun apply(upstream: Observable<AppResponse<TradeCapitalListInfo>>): ObservableSource<TradeCapitalListInfo> =
            upstream.flatMap(CapitalResponseMapper)
    }

    private object CapitalResponseMapper :
        Function<AppResponse<TradeCapitalListInfo>, Observable<TradeCapitalListInfo>> {
        override fun apply(response: AppResponse<TradeCapitalListInfo>): Observable<TradeCapitalListInfo> =
            if (response.isSuccess) {
                // A success with null data emits a default TradeCapitalListInfo instead, since
                // RxJava 2 does not allow null items.
                Observable.just(response.data ?: TradeCapitalListInfo())
            } else {
                Observable.error(
                    AppException(
                        response.code,
                        response.msg,
                        response.errType
                    )
                )
            }
    }
}
