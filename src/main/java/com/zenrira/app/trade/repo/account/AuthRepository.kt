/*
 * Builds JSON request bodies for login, password change, SMS two-factor login and account lookup,
 * sends each one through the service from TradeServiceHolder, and turns the wrapped AppResponse
 * stream into a stream of plain result beans. Each public method fills a body with JsonUtil, wraps
 * it with RequestBodyHelper, and then composes a private transformer. That transformer binds the
 * stream to the optional LifecycleOwner, applies RxHelper's default scheduling and unwraps the
 * response. The four transformers differ only in their bean type. getAccount is the only method
 * that writes shared state, storing the session token in TradeSession before its request is built.
 */
package com.zenrira.app.trade.repo.account

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.app.trade.repo.bean.ModifyPwdResult
import com.zenrira.app.trade.repo.bean.SmsLoginResult
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.TradeLoginResult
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

/**
 * Has no fields, so each call builds its own body and transformer, and calls affect one another
 * only through TradeSession.
 */
class AuthRepository {

    /**
     * Every field is sent even when blank, together with a fixed userChannel value. Note that the
     * required2SfA flag goes out under the key requiredSms2FA.
     */
    fun login(loginId: String, loginPwd: String,
              deviceId: String, required2SfA: Boolean,
              lifecycleOwner: LifecycleOwner?): Observable<TradeLoginResult> {
        val jsonBody = JsonUtil.getBody()
        JsonUtil.putValue(jsonBody, "loginId", loginId)
        JsonUtil.putValue(jsonBody, "userChannel", "EXAMPLECO")
        JsonUtil.putValue(jsonBody, "loginPassword", loginPwd)
        JsonUtil.putValue(jsonBody, "deviceCode", deviceId)
        JsonUtil.putValue(jsonBody, "requiredSms2FA", required2SfA)

        return TradeServiceHolder.getService().login(RequestBodyHelper.create(jsonBody))
                .compose(LoginTransformer(lifecycleOwner))
    }

    fun modifyPassword(accountId: String, loginId: String, eventId: String, captchaId: String, captchaText: String,
                       oldPwd: String, newPwd: String, lifecycleOwner: LifecycleOwner?): Observable<ModifyPwdResult> {
        val jsonBody = JsonUtil.getBody()
        // Optional identifiers are added only when not blank. For example, an eventId of " "
        // produces a body with no eventId key at all, not a key holding an empty value.
        if (eventId.isNotBlank()) JsonUtil.putValue(jsonBody, "eventId", eventId)
        if (accountId.isNotBlank()) JsonUtil.putValue(jsonBody, "accountId", accountId)
        if (loginId.isNotBlank()) JsonUtil.putValue(jsonBody, "loginId", loginId)
        if (captchaId.isNotBlank()) JsonUtil.putValue(jsonBody, "captchaId", captchaId)
        if (captchaText.isNotBlank()) JsonUtil.putValue(jsonBody, "captcha", captchaText)
        // Both passwords are always put in the body, since no blank check applies to them.
        JsonUtil.putValue(jsonBody, "oldPwd", oldPwd)
        JsonUtil.putValue(jsonBody, "newPwd", newPwd)

        return TradeServiceHolder.getService().modifyPassword(RequestBodyHelper.create(jsonBody))
                .compose(ModifyPwdTransformer(lifecycleOwner))
    }

    /**
     * Calls twoFactorLogin with all four fields sent unconditionally, unlike modifyPassword's
     * optional keys.
     */
    fun smsLogin(eventId: String, deviceId: String, captchaText: String, isDevice2Fa: Boolean,
                 lifecycleOwner: LifecycleOwner?): Observable<SmsLoginResult> {
        val jsonBody = JsonUtil.getBody()
        JsonUtil.putValue(jsonBody, "eventId", eventId)
        JsonUtil.putValue(jsonBody, "deviceId", deviceId)
        JsonUtil.putValue(jsonBody, "captcha", captchaText)
        JsonUtil.putValue(jsonBody, "isDevice2FA", isDevice2Fa)

        return TradeServiceHolder.getService().twoFactorLogin(RequestBodyHelper.create(jsonBody))
                .compose(SmsLoginTransformer(lifecycleOwner))
    }

    fun getAccount(accountId: String, tradeSession: String, lifecycleOwner: LifecycleOwner?): Observable<TradeAccount> {
        // The token is stored only when not blank, and before the request is created. A blank
        // tradeSession therefore leaves any earlier token in TradeSession untouched, while the
        // blank value is still sent in the body as given.
        if (tradeSession.isNotBlank()) TradeSession.setToken(tradeSession)
        val jsonBody = JsonUtil.getBody()
        JsonUtil.putValue(jsonBody, "accountId", accountId)
        JsonUtil.putValue(jsonBody, "tradeSession", tradeSession)
        return TradeServiceHolder.getService().getAccountInfo(RequestBodyHelper.create(jsonBody))
                .compose(AccountTransformer(lifecycleOwner))
    }

    /**
     * changeThread2Net defaults to false, and every construction in this class passes only
     * lifecycleOwner, so defaultScheduler always receives false from these transformers.
     */
    private class LoginTransformer(private val lifecycleOwner: LifecycleOwner?,
                                   private val changeThread2Net: Boolean = false)
        : ObservableTransformer<AppResponse<TradeLoginResult>, TradeLoginResult> {

        // Emits the response data (a fresh instance when it is null) or an AppException on failure
        private val UNWRAP_OBS = ObservableTransformer<AppResponse<TradeLoginResult>, TradeLoginResult> {
            // flatMap turns each response into either a one-item Observable or an error
            // Observable. A failed response therefore ends the stream with the server's code, msg
            // and errType rather than emitting a bean.
            return@ObservableTransformer it.flatMap<TradeLoginResult> {
                if (it.isSuccess) {
                    // Class.newInstance needs an accessible no-argument constructor on the bean.
                    // If that constructor is missing, the reflective exception is thrown inside
                    // flatMap and reaches subscribers as an error instead of an empty bean.
                    if (it.data == null) Observable.just(TradeLoginResult::class.java.newInstance())
                    else Observable.just(it.data)
                } else {
                    Observable.error<TradeLoginResult>(AppException(it.code, it.msg, it.errType))
                }
            }
        }


        override fun apply(upstream: Observable<AppResponse<TradeLoginResult>>): ObservableSource<TradeLoginResult> {
            // Lifecycle binding and scheduling act on the raw AppResponse, and unwrapping is
            // composed last. As a result, the success check and the bean creation run after the
            // scheduling step.
            return upstream
                    .compose(RxHelper.bindLifecycle<AppResponse<TradeLoginResult>>(lifecycleOwner))
                    .compose(RxHelper.defaultScheduler(changeThread2Net))
                    .compose(UNWRAP_OBS)
        }
    }

    /**
     * Same pipeline as LoginTransformer, typed for ModifyPwdResult, so a rejected password change
     * surfaces as AppException in onError.
     */
    private class ModifyPwdTransformer(private val lifecycleOwner: LifecycleOwner?,
                                       private val changeThread2Net: Boolean = false)
        : ObservableTransformer<AppResponse<ModifyPwdResult>, ModifyPwdResult> {

        // Emits the response data (a fresh instance when it is null) or an AppException on failure
        private val UNWRAP_OBS = ObservableTransformer<AppResponse<ModifyPwdResult>, ModifyPwdResult> {
            return@ObservableTransformer it.flatMap<ModifyPwdResult> {
                if (it.isSuccess) {
                    if (it.data == null) Observable.just(ModifyPwdResult::class.java.newInstance())
                    else Observable.just(it.data)
                } else {
                    Observable.error<ModifyPwdResult>(AppException(it.code, it.msg, it.errType))
                }
            }
        }


        override fun apply(upstream: Observable<AppResponse<ModifyPwdResult>>): ObservableSource<ModifyPwdResult> {
            return upstream
                    .compose(RxHelper.bindLifecycle<AppResponse<ModifyPwdResult>>(lifecycleOwner))
                    .compose(RxHelper.defaultScheduler(changeThread2Net))
                    .compose(UNWRAP_OBS)
        }
    }

    /**
     * Same pipeline, typed for the response of the twoFactorLogin call.
     */
    private class SmsLoginTransformer(private val lifecycleOwner: LifecycleOwner?,
                                      private val changeThread2Net: Boolean = false)
        : ObservableTransformer<AppResponse<SmsLoginResult>, SmsLoginResult> {

        // Emits the response data (a fresh instance when it is null) or an AppException on failure
        private val UNWRAP_OBS = ObservableTransformer<AppResponse<SmsLoginResult>, SmsLoginResult> {
            return@ObservableTransformer it.flatMap<SmsLoginResult> {
                if (it.isSuccess) {
                    if (it.data == null) Observable.just(SmsLoginResult::class.java.newInstance())
                    else Observable.just(it.data)
                } else {
                    Observable.error<SmsLoginResult>(AppException(it.code, it.msg, it.errType))
                }
            }
        }


        override fun apply(upstream: Observable<AppResponse<SmsLoginResult>>): ObservableSource<SmsLoginResult> {
            return upstream
                    .compose(RxHelper.bindLifecycle<AppResponse<SmsLoginResult>>(lifecycleOwner))
                    .compose(RxHelper.defaultScheduler(changeThread2Net))
                    .compose(UNWRAP_OBS)
        }
    }

    /**
     * Same pipeline, typed for TradeAccount and used only by getAccount.
     */
    private class AccountTransformer(private val lifecycleOwner: LifecycleOwner?,
                                     private val changeThread2Net: Boolean = false)
        : ObservableTransformer<AppResponse<TradeAccount>, TradeAccount> {

        // Emits the response data (a fresh instance when it is null) or an AppException on failure
        private val UNWRAP_OBS = ObservableTransformer<AppResponse<TradeAccount>, TradeAccount> {
            return@ObservableTransformer it.flatMap<TradeAccount> {
                if (it.isSuccess) {
                    // A successful lookup with null data emits a default TradeAccount. Subscribers
                    // therefore cannot tell a missing account body from one whose fields hold
                    // their default values.
                    if (it.data == null) Observable.just(TradeAccount::class.java.newInstance())
                    else Observable.just(it.data)
                } else {
                    Observable.error<TradeAccount>(AppException(it.code, it.msg, it.errType))
                }
            }
        }

        override fun apply(upstream: Observable<AppResponse<TradeAccount>>): ObservableSource<TradeAccount> {
            return upstream
                    .compose(RxHelper.bindLifecycle<AppResponse<TradeAccount>>(lifecycleOwner))
                    .compose(RxHelper.defaultScheduler(changeThread2Net))
                    .compose(UNWRAP_OBS)
        }
    }
}
