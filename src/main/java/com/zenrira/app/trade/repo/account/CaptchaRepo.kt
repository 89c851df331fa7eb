/*
 * Requests a verification code for an account and returns it as a CaptchaResult stream.
 * fetchCaptcha refreshes the session token when one is given, posts a JSON body with the account
 * and template code, and passes the response through CaptchaTransformer. That transformer binds to
 * the optional lifecycle owner, applies RxHelper.defaultScheduler with false and unwraps the
 * response through CaptchaResponseMapper. No retryWhen is applied here, so a failed call reaches
 * the subscriber at once.
 */
package com.zenrira.app.trade.repo.account

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.app.trade.repo.bean.CaptchaResult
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
 * 获取验证码业务仓储层，统一封装请求与返回结果的加工逻辑。
 */
class CaptchaRepo {

    /**
     * With only accountId given, as in fetchCaptcha("A1"), the body holds accountId A1 and
     * templateCode updatePwd. No tradeSession is sent, and the stored session is left as it is.
     */
    fun fetchCaptcha(
        accountId: String,
        tradeSession: String? = null,
        owner: LifecycleOwner? = null,
        templateCode: String = "updatePwd"
    ): Observable<CaptchaResult> {
        tradeSession?.takeIf { it.isNotBlank() }?.let { token ->
            TradeSession.updateSessionToken(token)
        }
        val body = JsonUtil.getBody().apply {
            JsonUtil.putValue(this, "accountId", accountId)
            JsonUtil.putValue(this, "templateCode", templateCode)
            // The session key is added only when it is non-blank, so the !! below is never reached
            // with null.
            if (!tradeSession.isNullOrBlank()) {
                JsonUtil.putValue(this, "tradeSession", tradeSession!!)
            }
        }
        return TradeServiceHolder.service.getCaptcha(RequestBodyHelper.create(body))
            .compose(CaptchaTransformer(owner, false))
    }

    private class CaptchaTransformer(
        private val owner: LifecycleOwner?,
        private val enableDefaultScheduler: Boolean
    ) : ObservableTransformer<AppResponse<CaptchaResult>, CaptchaResult> {
        override fun apply(upstream: Observable<AppResponse<CaptchaResult>>): ObservableSource<CaptchaResult> =
            upstream
                .compose(RxHelper.bindLifecycle(owner))
                .compose(RxHelper.defaultScheduler(enableDefaultScheduler))
                .compose(CaptchaSuccessTransformer)
    }

    private object CaptchaSuccessTransformer :
        ObservableTransformer<AppResponse<CaptchaResult>, CaptchaResult> {
        override fun apply(upstream: Observable<AppResponse<CaptchaResult>>): ObservableSource<CaptchaResult> =
            upstream.flatMap(CaptchaResponseMapper)
    }

    private object CaptchaResponseMapper :
        Function<AppResponse<CaptchaResult>, Observable<CaptchaResult>> {
        override fun apply(response: AppResponse<CaptchaResult>): Observable<CaptchaResult> =
            if (response.isSuccess) {
                // Null data on success becomes an empty CaptchaResult. A failure surfaces as an
                // AppException carrying the server's code, msg and errType.
                Observable.just(response.data ?: CaptchaResult())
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
