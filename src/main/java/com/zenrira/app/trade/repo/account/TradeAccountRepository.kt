/*
 * Fetches a trade account's asset overview and its portfolio overview by posting JSON bodies
 * through the shared trade service, then turns each wrapped response into a plain data stream.
 * Each request passes through retry handling, then a transformer that binds the stream to a
 * lifecycle owner, applies the scheduler choice and unwraps the response. Unwrapping emits the
 * payload on success, or a freshly created instance when a successful response has no data.
 * Otherwise it emits an AppException built from the response's code, message and error type. Only
 * fetchAccountInfo stores a non-blank token in TradeSession before sending.
 */
package com.zenrira.app.trade.repo.account

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.app.trade.repo.bean.TradeHomeAccountInfo
import com.zenrira.app.trade.repo.bean.TradePortfolioOverview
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

class TradeAccountRepository {

    fun fetchAccountInfo(
        owner: LifecycleOwner,
        accountId: String,
        brkId: String,
        token: String
    ): Observable<TradeHomeAccountInfo> {
        // A blank token leaves any previously saved session token untouched, but the blank value
        // is still sent as tradeSession in the body below.
        if (token.isNotBlank()) {
            TradeSession.saveToken(token)
        }
        val body = JsonUtil.getBody()
        JsonUtil.putValue(body, "accountId", accountId)
        JsonUtil.putValue(body, "brkId", brkId)
        JsonUtil.putValue(body, "tradeSession", token)

        // retryWhen sits upstream of compose, so a retry re-sends the request, while errors raised
        // later by unwrapping are outside its reach and are not retried.
        return TradeServiceHolder
            .getService()
            .getAssetOverview(RequestBodyHelper.create(body))
            .retryWhen(RxHelper.RetryImpl())
            .compose(AccountInfoTransformer(owner, false))
    }

    fun fetchPortfolioOverview(
        accountId: String,
        tradeSession: String,
        owner: LifecycleOwner?
    ): Observable<TradePortfolioOverview> {
        val body = JsonUtil.getBody()
        JsonUtil.putValue(body, "accountId", accountId)
        JsonUtil.putValue(body, "tradeSession", tradeSession)

        return TradeServiceHolder
            .getService()
            .getPortfolioOverview(RequestBodyHelper.create(body))
            .retryWhen(RxHelper.RetryImpl())
            .compose(PortfolioOverviewTransformer(owner, false))
    }

    /**
     * The steps run in a fixed order: lifecycle binding, then the scheduler choice, and unwrapping
     * is always the last step.
     */
    class AccountInfoTransformer(
        private val owner: LifecycleOwner,
        private val defaultSchedule: Boolean
    ) : ObservableTransformer<AppResponse<TradeHomeAccountInfo>, TradeHomeAccountInfo> {

        override fun apply(
            upstream: Observable<AppResponse<TradeHomeAccountInfo>>
        ): ObservableSource<TradeHomeAccountInfo> {
            return upstream
                .compose(RxHelper.bindLifecycle(owner))
                .compose(RxHelper.defaultScheduler(defaultSchedule))
                .compose(AccountInfoUnwrapper)
        }
    }

    /**
     * Mirrors AccountInfoTransformer, but accepts a nullable owner.
     */
    class PortfolioOverviewTransformer(
        private val owner: LifecycleOwner?,
        private val defaultSchedule: Boolean
    ) : ObservableTransformer<AppResponse<TradePortfolioOverview>, TradePortfolioOverview> {

        override fun apply(
            upstream: Observable<AppResponse<TradePortfolioOverview>>
        ): ObservableSource<TradePortfolioOverview> {
            return upstream
                .compose(RxHelper.bindLifecycle(owner))
                .compose(RxHelper.defaultScheduler(defaultSchedule))
                .compose(PortfolioOverviewUnwrapper)
        }
    }

    object AccountInfoUnwrapper : ObservableTransformer<AppResponse<TradeHomeAccountInfo>, TradeHomeAccountInfo> {
        override fun apply(
            upstream: Observable<AppResponse<TradeHomeAccountInfo>>
        ): ObservableSource<TradeHomeAccountInfo> {
            // flatMap lets the mapper answer each response with either a single value or an error.
            return upstream.flatMap(AccountInfoMapper)
        }
    }

    object PortfolioOverviewUnwrapper :
        ObservableTransformer<AppResponse<TradePortfolioOverview>, TradePortfolioOverview> {
        override fun apply(
            upstream: Observable<AppResponse<TradePortfolioOverview>>
        ): ObservableSource<TradePortfolioOverview> {
            return upstream.flatMap(PortfolioOverviewMapper)
        }
    }

    // Missing data on a successful response is replaced by a fresh default instance.
    object AccountInfoMapper : Function<AppResponse<TradeHomeAccountInfo>, Observable<TradeHomeAccountInfo>> {
        override fun apply(
            response: AppResponse<TradeHomeAccountInfo>
        ): Observable<TradeHomeAccountInfo> {
            // For example, isSuccess() with null data yields an empty default object, and a failed
            // response ends the stream with its code and message.
            return if (response.isSuccess()) {
                if (response.data == null) {
                    // newInstance needs an accessible no-argument constructor; if it throws,
                    // flatMap delivers that exception as the stream's error.
                    Observable.just(TradeHomeAccountInfo::class.java.newInstance())
                } else {
                    Observable.just(response.data)
                }
            } else {
                // The error terminates the stream for subscribers, who then see the server's code,
                // message and errType.
                Observable.error(AppException(response.code, response.msg, response.errType))
            }
        }
    }

    // Missing data on a successful response is replaced by a fresh default instance.
    object PortfolioOverviewMapper : Function<AppResponse<TradePortfolioOverview>, Observable<TradePortfolioOverview>> {
        override fun apply(
            response: AppResponse<TradePortfolioOverview>
        ): Observable<TradePortfolioOverview> {
            return if (response.isSuccess()) {
                if (response.data == null) {
                    // Same reflective creation as in AccountInfoMapper, with the same no-argument
                    // constructor requirement.
                    Observable.just(TradePortfolioOverview::class.java.newInstance())
                } else {
                    Observable.just(response.data)
                }
            } else {
                Observable.error(AppException(response.code, response.msg, response.errType))
            }
        }
    }
}
