/*
 * Account operations are turned into network calls, and each wrapped AppResponse reply is turned
 * into a stream of plain results. Every public method gets a body from JsonUtil.getBody, fills in
 * fields with JsonUtil.putValue, wraps it with RequestBodyHelper.create and calls one service
 * endpoint. It then composes a transformer for that operation, which applies lifecycle binding,
 * then scheduler selection, then an unwrap step. The unwrap step emits the data on success, a
 * fallback value when the data is null, and an AppException error otherwise. All five methods pass
 * false as the scheduler flag, and the repository holds no fields.
 */
package com.zenrira.user.repo.account

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.ext.putValue
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.user.repo.bean.OpenAccountRecordResult
import com.zenrira.user.repo.bean.TradeAccount
import com.zenrira.user.repo.net.UserApiClient
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

/**
 * Has no state of its own: each call builds its own request body and Observable, so instances can
 * be shared or recreated freely.
 */
class AccountRepository {

    /**
     * Sends only brokerId. A successful reply without data still emits one item, a freshly
     * constructed OpenAccountRecordResult, so callers cannot tell "no record" from an empty record
     * by nullness.
     */
    fun queryOpenAccountRecord(brokerId: String, owner: LifecycleOwner?):
            Observable<OpenAccountRecordResult> {
        val jsonObject = JsonUtil.getBody()
        JsonUtil.putValue(jsonObject, "brokerId", brokerId)
        return UserApiClient.INSTANCE.service.openAccountRecord(RequestBodyHelper.create(jsonObject))
                .compose(OpenAccountRecordTransformer(owner, false))
    }

    /**
     * Sends loginId under the key brokerLoginId, and sends accountType last regardless of the
     * optional market list.
     */
    fun createAccount(brokerId: String, accountId: String, loginId: String, accountName: String,
                      securityCode: List<String>?, accountType: String,
                      owner: LifecycleOwner?): Observable<Any> {
        val jsonObject = JsonUtil.getBody()
        JsonUtil.putValue(jsonObject, "brokerId", brokerId)
        JsonUtil.putValue(jsonObject, "accountId", accountId)
        JsonUtil.putValue(jsonObject, "brokerLoginId", loginId)
        JsonUtil.putValue(jsonObject, "accountName", accountName)
        // The market codes are optional: null or an empty list omits the mktCodeArray key
        // entirely, while a list such as ["A", "B"] is sent as given.
        if (securityCode != null && securityCode.isNotEmpty()) {
            JsonUtil.putValue(jsonObject, "mktCodeArray", securityCode)
        }
        JsonUtil.putValue(jsonObject, "accountType", accountType)
        return UserApiClient.INSTANCE.service.bindAccount(RequestBodyHelper.create(jsonObject))
                .compose(CreateAccountTransformer(owner, false))
    }

    /**
     * accountId and outRequestId are each added only when not blank, so "" or "   " drops that
     * key. A call may carry either one, both, or only brokerId.
     */
    fun cancelOpenAccount(brokerId: String, accountId: String, outRequestId: String,
                          owner: LifecycleOwner?): Observable<Any> {
        val jsonObject = JsonUtil.getBody()
        JsonUtil.putValue(jsonObject, "brokerId", brokerId)
        if (!accountId.isBlank()) {
            JsonUtil.putValue(jsonObject, "accountId", accountId)
        }
        if (!outRequestId.isBlank()) {
            JsonUtil.putValue(jsonObject, "outRequestId", outRequestId)
        }
        return UserApiClient.INSTANCE.service.unbindAccount(RequestBodyHelper.create(jsonObject))
                .compose(CancelOpenAccountTransformer(owner, false))
    }

    /**
     * Sends the body without adding any fields. This is the only method whose owner has a default,
     * so it can be called with no arguments.
     */
    fun queryTradeAccounts(owner: LifecycleOwner? = null): Observable<List<TradeAccount>> {
        val jsonObject = JsonUtil.getBody()
        return UserApiClient.INSTANCE.service.listTradeAccounts(RequestBodyHelper.create(jsonObject))
                .compose(TradeAccountListTransformer(owner, false))
    }

    /**
     * Unlike cancelOpenAccount, all three fields are always sent, even when alias is blank, so an
     * empty alias reaches the server as an empty value.
     */
    fun setAccountAlias(brokerId: String, accountId: String, alias: String, owner: LifecycleOwner?): Observable<Any> {
        val jsonObject = JsonUtil.getBody()
        JsonUtil.putValue(jsonObject, "brokerId", brokerId)
        JsonUtil.putValue(jsonObject, "accountId", accountId)
        JsonUtil.putValue(jsonObject, "alias", alias)
        return UserApiClient.INSTANCE.service.updateAccountAlias(RequestBodyHelper.create(jsonObject))
                .compose(SetAccountAliasTransformer(owner, false))
    }

    /**
     * The order is fixed: lifecycle binding first, then scheduler selection, then unwrapping.
     * Because of this, the unwrap flatMap sees whatever the two earlier steps let through.
     */
    class OpenAccountRecordTransformer(private val owner: LifecycleOwner?,
                                                private val defaultScheduler: Boolean)
        : ObservableTransformer<AppResponse<OpenAccountRecordResult>, OpenAccountRecordResult> {

        override fun apply(upstream: Observable<AppResponse<OpenAccountRecordResult>>):
                ObservableSource<OpenAccountRecordResult> {
            return upstream.compose(RxHelper.bindLifecycle(owner))
                    .compose(RxHelper.defaultScheduler(defaultScheduler))
                    .compose(UnwrapOpenAccountRecordTransformer)
        }

        /**
         * A stateless singleton that can be reused across calls. It only adapts the flatMap
         * function to the transformer interface.
         */
        object UnwrapOpenAccountRecordTransformer :
                ObservableTransformer<AppResponse<OpenAccountRecordResult>, OpenAccountRecordResult> {

            override fun apply(observable: Observable<AppResponse<OpenAccountRecordResult>>):
                    ObservableSource<OpenAccountRecordResult> {
                return observable.flatMap(UnwrapOpenAccountRecordFunction)
            }

            /**
             * Maps one response to exactly one emission or one error. It never completes empty.
             */
            object UnwrapOpenAccountRecordFunction : Function<AppResponse<OpenAccountRecordResult>,
                    Observable<OpenAccountRecordResult>> {

                override fun apply(response: AppResponse<OpenAccountRecordResult>):
                        Observable<OpenAccountRecordResult> {
                    // The isSuccess flag alone decides the branch: msg and code are ignored on
                    // success, and data is ignored on failure.
                    return if (response.isSuccess) {
                        if (null == response.data) {
                            // Reflective construction needs an accessible no-argument constructor.
                            // If that fails, the thrown exception escapes the flatMap mapper, and
                            // RxJava delivers it as onError instead of crashing the caller.
                            Observable.just<OpenAccountRecordResult>(OpenAccountRecordResult::class.java.newInstance())
                        } else {
                            Observable.just<OpenAccountRecordResult>(response.data)
                        }
                    } else {
                        // The server's code, msg and errType are copied into the exception, so
                        // subscribers read failure details in their error callback rather than
                        // from a result object.
                        Observable.error(AppException(response.code, response.msg, response.errType))
                    }
                }
            }
        }
    }

    /**
     * Unwraps the bindAccount reply. Since the payload type is Any, success carries no typed data
     * for callers to inspect.
     */
    class CreateAccountTransformer(private val owner: LifecycleOwner?, private val defaultScheduler: Boolean) : ObservableTransformer<AppResponse<Any>, Any> {

        override fun apply(upstream: Observable<AppResponse<Any>>): ObservableSource<Any> {
            return upstream.compose(RxHelper.bindLifecycle(owner))
                    .compose(RxHelper.defaultScheduler(defaultScheduler))
                    .compose(UnwrapResultTransformer)
        }

        /**
         * Same unwrap shape as the other operations, with separate singleton types for each
         * operation.
         */
        object UnwrapResultTransformer : ObservableTransformer<AppResponse<Any>, Any> {

            override fun apply(observable: Observable<AppResponse<Any>>): ObservableSource<Any> {
                return observable.flatMap(UnwrapResultFunction)
            }

            object UnwrapResultFunction : Function<AppResponse<Any>, Observable<Any>> {

                override fun apply(tAppResponse: AppResponse<Any>): Observable<Any> {
                    return if (tAppResponse.isSuccess) {
                        if (null == tAppResponse.data) {
                            // Any::class.java is java.lang.Object, so a plain Object placeholder
                            // is emitted. RxJava 2 rejects null in Observable.just, so a
                            // placeholder is needed for a successful call with no data to reach
                            // onNext.
                            Observable.just(Any::class.java.newInstance())
                        } else {
                            Observable.just(tAppResponse.data)
                        }
                    } else {
                        // A failed bind surfaces as an AppException error; nothing is emitted
                        // through onNext.
                        Observable.error(AppException(tAppResponse.code, tAppResponse.msg, tAppResponse.errType))
                    }
                }
            }
        }
    }

    /**
     * Unwraps the unbindAccount reply, with null-data and error handling identical to
     * CreateAccountTransformer.
     */
    class CancelOpenAccountTransformer(private val owner: LifecycleOwner?, private val defaultScheduler: Boolean) : ObservableTransformer<AppResponse<Any>, Any> {

        override fun apply(upstream: Observable<AppResponse<Any>>): ObservableSource<Any> {
            return upstream.compose(RxHelper.bindLifecycle(owner))
                    .compose(RxHelper.defaultScheduler(defaultScheduler))
                    .compose(UnwrapCancelOpenAccountTransformer)
        }

        object UnwrapCancelOpenAccountTransformer : ObservableTransformer<AppResponse<Any>, Any> {

            override fun apply(observable: Observable<AppResponse<Any>>): ObservableSource<Any> {
                return observable.flatMap(UnwrapCancelOpenAccountFunction)
            }

            object UnwrapCancelOpenAccountFunction : Function<AppResponse<Any>, Observable<Any>> {

                override fun apply(tAppResponse: AppResponse<Any>): Observable<Any> {
                    return if (tAppResponse.isSuccess) {
                        if (null == tAppResponse.data) {
                            // Emits a placeholder Object for the same reason as in the bind case:
                            // just() cannot carry null.
                            Observable.just(Any::class.java.newInstance())
                        } else {
                            Observable.just(tAppResponse.data)
                        }
                    } else {
                        Observable.error(AppException(tAppResponse.code, tAppResponse.msg, tAppResponse.errType))
                    }
                }
            }
        }
    }

    /**
     * The only transformer whose fallback is not built by reflection. A missing list becomes an
     * empty list.
     */
    class TradeAccountListTransformer(private val owner: LifecycleOwner?,
                                      private val defaultScheduler: Boolean)
        : ObservableTransformer<AppResponse<List<TradeAccount>>, List<TradeAccount>> {

        override fun apply(upstream: Observable<AppResponse<List<TradeAccount>>>): ObservableSource<List<TradeAccount>> {
            return upstream.compose(RxHelper.bindLifecycle(owner))
                    .compose(RxHelper.defaultScheduler(defaultScheduler))
                    .compose(UnwrapTradeAccountListTransformer)
        }

        object UnwrapTradeAccountListTransformer :
                ObservableTransformer<AppResponse<List<TradeAccount>>, List<TradeAccount>> {

            override fun apply(observable: Observable<AppResponse<List<TradeAccount>>>):
                    ObservableSource<List<TradeAccount>> {
                return observable.flatMap(UnwrapTradeAccountListFunction)
            }

            object UnwrapTradeAccountListFunction : Function<AppResponse<List<TradeAccount>>,
                    Observable<List<TradeAccount>>> {

                override fun apply(response: AppResponse<List<TradeAccount>>):
                        Observable<List<TradeAccount>> {
                    // Example: a successful reply with data = null emits [] and subscribers see
                    // zero accounts. A reply with isSuccess false emits an AppException instead,
                    // even if it carries a list.
                    return if (response.isSuccess) {
                        if (null == response.data) {
                            // An empty list keeps the success path uniform, so callers can iterate
                            // without a null check.
                            Observable.just(emptyList<TradeAccount>())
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

    /**
     * Unwraps the updateAccountAlias reply. Its behaviour matches CreateAccountTransformer:
     * placeholder on empty success, AppException on failure.
     */
    class SetAccountAliasTransformer(private val owner: LifecycleOwner?, private val defaultScheduler: Boolean) : ObservableTransformer<AppResponse<Any>, Any> {

        override fun apply(upstream: Observable<AppResponse<Any>>): ObservableSource<Any> {
            return upstream.compose(RxHelper.bindLifecycle(owner))
                    .compose(RxHelper.defaultScheduler(defaultScheduler))
                    .compose(UnwrapSetAccountAliasTransformer)
        }

        object UnwrapSetAccountAliasTransformer : ObservableTransformer<AppResponse<Any>, Any> {

            override fun apply(observable: Observable<AppResponse<Any>>): ObservableSource<Any> {
                return observable.flatMap(UnwrapSetAccountAliasFunction)
            }

            object UnwrapSetAccountAliasFunction : Function<AppResponse<Any>, Observable<Any>> {

                override fun apply(tAppResponse: AppResponse<Any>): Observable<Any> {
                    return if (tAppResponse.isSuccess) {
                        if (null == tAppResponse.data) {
                            // Placeholder Object as in the other Any-typed unwraps, so a
                            // successful alias update always emits exactly one item.
                            Observable.just(Any::class.java.newInstance())
                        } else {
                            Observable.just(tAppResponse.data)
                        }
                    } else {
                        // Failure details come straight from the response; no retry or fallback is
                        // attempted here.
                        Observable.error(AppException(tAppResponse.code, tAppResponse.msg, tAppResponse.errType))
                    }
                }
            }
        }
    }
}
