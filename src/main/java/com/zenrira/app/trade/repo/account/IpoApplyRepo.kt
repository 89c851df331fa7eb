/*
 * Loads the data needed to start an IPO subscription and submits the subscription itself, turning
 * each server envelope into a plain stream of the payload. Each public method may first store the
 * trade session and then builds a JSON body. It calls the trade service and composes a
 * transformer. That transformer binds the stream to the lifecycle owner, applies RxHelper's
 * default scheduler and then unwraps the envelope through flatMap. A failed envelope becomes an
 * AppException error, and a successful envelope with null data yields a new empty instance. Only
 * the init request is retried.
 */
package com.zenrira.app.trade.repo.account

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.app.trade.repo.bean.IpoApplyInitInfo
import com.zenrira.app.trade.repo.bean.IpoApplyResult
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

class IpoApplyRepo {
    /**
     * Maps one init envelope to exactly one emission or one error. For the null-data case,
     * newInstance is Java reflection, so IpoApplyInitInfo needs an accessible no-argument
     * constructor or the call throws inside flatMap.
     */
    private object IpoApplyInitUnwrapFunction : Function<AppResponse<IpoApplyInitInfo>, Observable<IpoApplyInitInfo>> {
        @Throws(Exception::class)
        override fun apply(t: AppResponse<IpoApplyInitInfo>): Observable<IpoApplyInitInfo> {
            return if (t.isSuccess) {
                when (t.data) {
                    null -> Observable.just(IpoApplyInitInfo::class.java.newInstance())
                    else -> Observable.just(t.data)
                }
            } else {
                // Carries the server's code, msg and errType into onError so subscribers can
                // branch on them.
                Observable.error(AppException(t.code, t.msg, t.errType))
            }
        }
    }

    private object IpoApplyResultUnwrapFunction : Function<AppResponse<IpoApplyResult>, Observable<IpoApplyResult>> {
        @Throws(Exception::class)
        override fun apply(t: AppResponse<IpoApplyResult>): Observable<IpoApplyResult> {
            return if (t.isSuccess) {
                when (t.data) {
                    // Same null-data fallback as the init function, so IpoApplyResult needs an
                    // accessible no-argument constructor.
                    null -> Observable.just(IpoApplyResult::class.java.newInstance())
                    else -> Observable.just(t.data)
                }
            } else {
                Observable.error(AppException(t.code, t.msg, t.errType))
            }
        }
    }

    /**
     * Order matters: the lifecycle binding and scheduler come before unwrapping, so the unwrap
     * function runs downstream of whatever threading defaultScheduler sets.
     */
    private class IpoApplyInitTransformer(
        private val lifecycleOwner: LifecycleOwner?,
        private val isBackground: Boolean
    ) : ObservableTransformer<AppResponse<IpoApplyInitInfo>, IpoApplyInitInfo> {
        override fun apply(upstream: Observable<AppResponse<IpoApplyInitInfo>>): ObservableSource<IpoApplyInitInfo> {
            return upstream.compose(RxHelper.bindLifecycle<AppResponse<IpoApplyInitInfo>>(lifecycleOwner))
                .compose(RxHelper.defaultScheduler<AppResponse<IpoApplyInitInfo>>(isBackground))
                .compose(IpoApplyInitUnwrapper)
        }
    }

    private class IpoApplyResultTransformer(
        private val lifecycleOwner: LifecycleOwner?,
        private val isBackground: Boolean
    ) : ObservableTransformer<AppResponse<IpoApplyResult>, IpoApplyResult> {
        override fun apply(upstream: Observable<AppResponse<IpoApplyResult>>): ObservableSource<IpoApplyResult> {
            return upstream.compose(RxHelper.bindLifecycle<AppResponse<IpoApplyResult>>(lifecycleOwner))
                .compose(RxHelper.defaultScheduler<AppResponse<IpoApplyResult>>(isBackground))
                .compose(IpoApplyResultUnwrapper)
        }
    }

    /**
     * flatMap lets the function emit either the payload or an error per response, not just map a
     * value.
     */
    private object IpoApplyInitUnwrapper :
        ObservableTransformer<AppResponse<IpoApplyInitInfo>, IpoApplyInitInfo> {
        override fun apply(upstream: Observable<AppResponse<IpoApplyInitInfo>>): ObservableSource<IpoApplyInitInfo> {
            return upstream.flatMap(IpoApplyInitUnwrapFunction)
        }
    }

    private object IpoApplyResultUnwrapper :
        ObservableTransformer<AppResponse<IpoApplyResult>, IpoApplyResult> {
        override fun apply(upstream: Observable<AppResponse<IpoApplyResult>>): ObservableSource<IpoApplyResult> {
            return upstream.flatMap(IpoApplyResultUnwrapFunction)
        }
    }

    /**
     * The session is saved when this method is called, not when the returned Observable is
     * subscribed. A null or blank tradeSession skips both saving and the body field.
     */
    fun ipoApplyInit(
        assetId: String,
        accountId: String,
        tradeSession: String?,
        lifecycleOwner: LifecycleOwner?
    ): Observable<IpoApplyInitInfo> {
        if (!tradeSession.isNullOrBlank()) {
            TradeSession.saveTradeSession(tradeSession)
        }

        val requestBody = JsonUtil.getBody()
        JsonUtil.putValue(requestBody, "assetId", assetId)
        JsonUtil.putValue(requestBody, "accountId", accountId)
        if (!tradeSession.isNullOrBlank()) {
            JsonUtil.putValue(requestBody, "tradeSession", tradeSession)
        }

        // retryWhen sits upstream of the unwrapping transformer, so retries resubscribe only to
        // the network call. An AppException raised by an unsuccessful envelope is produced
        // downstream and is not retried.
        val source = TradeServiceHolder.service.getIpoApplyInit(RequestBodyHelper.create(requestBody))
            .retryWhen(RxHelper.RetryImpl())

        return source.compose(
            IpoApplyInitTransformer(
                lifecycleOwner,
                isBackground = false
            )
        )
    }

    /**
     * Unlike ipoApplyInit, no retryWhen is applied, so a failed submission is not resent
     * automatically. applyQty goes into the body unchanged as a string.
     */
    fun ipoApply(
        assetId: String,
        applyQty: String,
        accountId: String,
        tradeSession: String?,
        lifecycleOwner: LifecycleOwner?
    ): Observable<IpoApplyResult> {
        if (!tradeSession.isNullOrBlank()) {
            TradeSession.saveTradeSession(tradeSession)
        }

        val requestBody = JsonUtil.getBody()
        JsonUtil.putValue(requestBody, "assetId", assetId)
        JsonUtil.putValue(requestBody, "applyQty", applyQty)
        JsonUtil.putValue(requestBody, "accountId", accountId)
        if (!tradeSession.isNullOrBlank()) {
            JsonUtil.putValue(requestBody, "tradeSession", tradeSession)
        }

        val source = TradeServiceHolder.service.applyIpo(RequestBodyHelper.create(requestBody))
        return source.compose(
            IpoApplyResultTransformer(
                lifecycleOwner,
                isBackground = false
            )
        )
    }
}
