/*
 * Wraps the user account endpoints of UserApiClient as RxJava Observables. Most public methods
 * build a JSON body from JsonUtil.getBody(), add their fields and post it through
 * RequestBodyHelper.create. They then pass the AppResponse through a chain of RxHelper's lifecycle
 * binding, then its scheduler, then an unwrap step. The unwrap steps turn a successful response
 * into its data, or into a new default instance when data is null, and turn a failed response into
 * an AppException. updateProfile skips the lifecycle and scheduler steps and flatMaps straight
 * into UpdateProfileFunction; reportVersion and refreshUserInfo subscribe internally instead of
 * returning the stream.
 */
package com.zenrira.user.repo.account

import android.arch.lifecycle.LifecycleOwner
import android.content.Context
import android.os.Build
import com.zenrira.appframework.base.FwApp
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.BaseApp
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.user.account.UserManager
import com.zenrira.user.module.ModuleImpl
import com.zenrira.user.repo.bean.LoginResult
import com.zenrira.user.repo.bean.LoginResultWithAccountList
import com.zenrira.user.repo.bean.UserInfo
import com.zenrira.user.repo.net.UserApiClient
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import java.io.Serializable

class AccountRepository2 {
    /**
     * Maps a response to a single true on success, or to an error Observable with an AppException
     * built from code and message only; unlike the unwrap functions below it drops the error type
     * and discards any data.
     */
    private object CheckSuccessFunction:Function<AppResponse<Any>,Observable<Boolean>> {
        override fun apply(value: AppResponse<Any>): Observable<Boolean> {
            return checkSuccess(value)
        }

        fun checkSuccess(response: AppResponse<Any>): Observable<Boolean> {
            return if (response.isSuccess()) {
                Observable.just(true)
            } else Observable.error(AppException(response.getCode(), response.getMsg()))
        }
    }

    /**
     * Posts the base body to the logout endpoint and emits true once the response reports success,
     * while a failed response reaches the subscriber as onError. The check runs after the
     * lifecycle and scheduler transformers, so it executes on whichever thread that scheduler
     * transformer delivers to.
     */
    fun verify(owner: LifecycleOwner?): Observable<Boolean> {
        val body = JsonUtil.getBody()
        return UserApiClient.INSTANCE.service.logout(RequestBodyHelper.create(body))
                .compose(RxHelper.bindLifecycle(owner))
                .compose(RxHelper.defaultScheduler())
                .flatMap(CheckSuccessFunction)
    }

    /**
     * Stores the running app's versionName under "current_version" in the "user" preferences; this
     * happens only in onNext, so a failed report leaves the stored value unchanged.
     */
    class VersionSubscriber(private val appContext: Context) : AppSubscriber<Any>(appContext) {
        override fun onNext(t: Any) {
            putSharedPreferencesValue(appContext, "current_version", AppHelper.getApp().versionName, "user")
        }

        override fun processErrorInBackground(): Boolean {
            return true
        }
    }

    /**
     * Posts the base body unchanged to updateAppVersion and hands the unwrapped result to
     * VersionSubscriber; nothing is returned, so the outcome is visible only through that
     * subscriber's side effects.
     */
    fun reportVersion(context: Context, owner: LifecycleOwner?) {
        val body = JsonUtil.getBody()
        UserApiClient.INSTANCE.service.updateAppVersion(RequestBodyHelper.create(body))
                .compose(ObjectTransformer(owner, false))
                .subscribe(VersionSubscriber(context))
    }

    /**
     * Orders the chain as lifecycle binding, then scheduling with the given flag, then unwrapping,
     * so an AppException raised by the unwrap step travels down the same bound and scheduled
     * stream as normal results.
     */
    class LoginWithAccountListTransformer(private val owner: LifecycleOwner?, private val flag: Boolean)
        : ObservableTransformer<AppResponse<LoginResultWithAccountList>, LoginResultWithAccountList> {
        override fun apply(upstream: Observable<AppResponse<LoginResultWithAccountList>>): ObservableSource<LoginResultWithAccountList> {
            return upstream.compose(RxHelper.bindLifecycle<AppResponse<LoginResultWithAccountList>>(owner))
                    .compose(RxHelper.defaultScheduler<AppResponse<LoginResultWithAccountList>>(flag))
                    .compose(UnwrapLoginWithAccountListTransformer)
        }

        private object UnwrapLoginWithAccountListTransformer : ObservableTransformer<AppResponse<LoginResultWithAccountList>, LoginResultWithAccountList> {
            override fun apply(upstream: Observable<AppResponse<LoginResultWithAccountList>>): ObservableSource<LoginResultWithAccountList> {
                return upstream.flatMap(UnwrapLoginWithAccountListFunction)
            }

            private object UnwrapLoginWithAccountListFunction : Function<AppResponse<LoginResultWithAccountList>, Observable<LoginResultWithAccountList>> {
                override fun apply(response: AppResponse<LoginResultWithAccountList>): Observable<LoginResultWithAccountList> {
                    return unwrapResponse(response)
                }

                /**
                 * For example, a successful response with data emits that data unchanged, and
                 * isSuccess false emits onError with code, message and error type. Null data on
                 * success still emits exactly one value, a reflectively created
                 * LoginResultWithAccountList; this needs an accessible no-argument constructor, or
                 * newInstance throws inside flatMap and the stream errors instead.
                 */
                private fun unwrapResponse(response: AppResponse<LoginResultWithAccountList>): Observable<LoginResultWithAccountList> {
                    return if (response.isSuccess()) {
                        // RxJava 2 rejects null items, so null data is swapped for a fresh
                        // instance instead of being passed to Observable.just.
                        if (response.getData() == null) {
                            Observable.just(LoginResultWithAccountList::class.java.newInstance())
                        } else Observable.just(response.getData())
                    } else {
                        Observable.error(AppException(response.getCode(), response.getMsg(),response.getErrType()))
                    }
                }
            }
        }
    }
    /**
     * Each emitted UserInfo is handed to UserManager.saveUserInfo before its userId is set on
     * ModuleImpl.liveDataUserId. Observers of that id are therefore notified only after the save
     * call has returned.
     */
    class UserInfoSubscriber(private val appContext: Context) : AppSubscriber<UserInfo>(appContext) {
        override fun onNext(t: UserInfo) {
            saveUserInfo(t)
        }

        fun saveUserInfo(t: UserInfo) {
            UserManager.saveUserInfo(appContext, t)
            ModuleImpl.liveDataUserId.setValue(t.userId)
        }

        override fun handleError(appException: AppException): Boolean {
            return super.handleError(appException)
        }

        override fun processErrorInBackground(): Boolean {
            return true
        }
    }
    /**
     * Public, unlike the login unwrappers, so callers can unwrap a UserInfo response without the
     * lifecycle and scheduler steps; null data becomes a new UserInfo instance.
     */
    object UnwrapUserInfoTransformer:ObservableTransformer<AppResponse<UserInfo>, UserInfo> {
        override fun apply(upstream: Observable<AppResponse<UserInfo>>): ObservableSource<UserInfo> {
            return upstream.flatMap(UnwrapUserInfoFunction)
        }

        private object UnwrapUserInfoFunction : Function<AppResponse<UserInfo>, Observable<UserInfo>> {
            override fun apply(response: AppResponse<UserInfo>): Observable<UserInfo> {
                return unwrapResponse(response)
            }

            private fun unwrapResponse(response: AppResponse<UserInfo>): Observable<UserInfo> {
                return if (response.isSuccess()) {
                    if (response.getData() == null) {
                        Observable.just(UserInfo::class.java.newInstance())
                    } else Observable.just(response.getData())
                } else {
                    Observable.error(AppException(response.getCode(), response.getMsg(),response.getErrType()))
                }
            }
        }
    }
    class UserInfoTransformer(private val owner: LifecycleOwner?, private val flag: Boolean) : ObservableTransformer<AppResponse<UserInfo>, UserInfo> {
        override fun apply(upstream: Observable<AppResponse<UserInfo>>): ObservableSource<UserInfo> {
            return upstream.compose<AppResponse<UserInfo>>(RxHelper.bindLifecycle<AppResponse<UserInfo>>(owner))
                    .compose<AppResponse<UserInfo>>(RxHelper.defaultScheduler<AppResponse<UserInfo>>(flag))
                    .compose(UnwrapUserInfoTransformer)
        }
    }
    /**
     * Defaults to the FwApp instance as context and to no lifecycle owner, so it can be called
     * without a screen at hand. The fetched profile is stored by UserInfoSubscriber rather than
     * returned.
     */
    fun refreshUserInfo(context: Context = FwApp.instance(), owner: LifecycleOwner? = null) {
        val body = JsonUtil.getBody()
        UserApiClient.INSTANCE.service.getUserInfo(RequestBodyHelper.create(body)).compose(UserInfoTransformer(owner, false)).subscribe(UserInfoSubscriber(context))
    }
    /**
     * Same three-step chain as the typed transformers but for untyped payloads; reportVersion uses
     * it.
     */
    class ObjectTransformer(private val owner: LifecycleOwner?, private val flag: Boolean) : ObservableTransformer<AppResponse<Any>, Any> {
        override fun apply(upstream: Observable<AppResponse<Any>>): ObservableSource<Any> {
            return upstream.compose(RxHelper.bindLifecycle(owner))
                    .compose(RxHelper.defaultScheduler(flag))
                    .compose(UnwrapObjectTransformer)
        }
    }
    object UnwrapObjectTransformer : ObservableTransformer<AppResponse<Any>, Any> {
        override fun apply(upstream: Observable<AppResponse<Any>>): ObservableSource<Any> {
            return upstream.flatMap(UnwrapObjectFunction)
        }

        private object UnwrapObjectFunction : Function<AppResponse<Any>, Observable<Any>> {
            override fun apply(response: AppResponse<Any>): Observable<Any> {
                return unwrapResponse(response)
            }

            private fun unwrapResponse(response: AppResponse<Any>): Observable<Any> {
                return if (response.isSuccess()) {
                    if (response.getData() == null) {
                        // Any::class.java is java.lang.Object, so null data becomes a plain new
                        // Object rather than a null item.
                        Observable.just(Any::class.java.newInstance())
                    } else Observable.just(response.getData())
                } else {
                    Observable.error(AppException(response.getCode(), response.getMsg(),response.getErrType()))
                }
            }
        }
    }
    /**
     * String counterpart of the unwrappers above: success emits the data, or a newly constructed
     * String when data is null, and failure emits an AppException with code, message and error
     * type.
     */
    object UnwrapStringTransformer : ObservableTransformer<AppResponse<String>, String> {
        override fun apply(upstream: Observable<AppResponse<String>>): ObservableSource<String> {
            return upstream.flatMap(UnwrapStringFunction)
        }

        private object UnwrapStringFunction : Function<AppResponse<String>, Observable<String>> {
            override fun apply(response: AppResponse<String>): Observable<String> {
                return unwrapResponse(response)
            }

            private fun unwrapResponse(response: AppResponse<String>): Observable<String> {
                return if (response.isSuccess()) {
                    if (response.getData() == null) {
                        Observable.just(String::class.java.newInstance())
                    } else Observable.just(response.getData())
                } else {
                    Observable.error(AppException(response.getCode(), response.getMsg(),response.getErrType()))
                }
            }
        }
    }
    class FetchStringTransformer(private val owner: LifecycleOwner?, private val flag: Boolean) : ObservableTransformer<AppResponse<String>, String> {
        override fun apply(upstream: Observable<AppResponse<String>>): ObservableSource<String> {
            return upstream.compose(RxHelper.bindLifecycle(owner))
                    .compose(RxHelper.defaultScheduler(flag))
                    .compose(UnwrapStringTransformer)
        }
    }
    /**
     * Posts the base body to listDefaultAvatars and returns the response payload as a single
     * String, unwrapped by FetchStringTransformer.
     */
    fun fetchText(owner: LifecycleOwner? = null): Observable<String> {
        val body = JsonUtil.getBody()
        return UserApiClient.INSTANCE.service.listDefaultAvatars(RequestBodyHelper.create(body))
                .compose(FetchStringTransformer(owner, false))
    }
    /**
     * Lifecycle, scheduler and unwrap chain for the single-result login; its unwrapper replaces
     * null data with a new LoginResult and reports failures as an AppException.
     */
    class LoginTransformer(private val owner: LifecycleOwner?, private val flag: Boolean) : ObservableTransformer<AppResponse<LoginResult>, LoginResult> {
        override fun apply(upstream: Observable<AppResponse<LoginResult>>): ObservableSource<LoginResult> {
            return upstream.compose(RxHelper.bindLifecycle(owner))
                    .compose(RxHelper.defaultScheduler(flag))
                    .compose(UnwrapLoginTransformer)
        }

        private object UnwrapLoginTransformer : ObservableTransformer<AppResponse<LoginResult>, LoginResult> {
            override fun apply(upstream: Observable<AppResponse<LoginResult>>): ObservableSource<LoginResult> {
                return upstream.flatMap(UnwrapLoginFunction)
            }

            private object UnwrapLoginFunction : Function<AppResponse<LoginResult>, Observable<LoginResult>> {
                override fun apply(response: AppResponse<LoginResult>): Observable<LoginResult> {
                    return unwrapResponse(response)
                }

                private fun unwrapResponse(response: AppResponse<LoginResult>): Observable<LoginResult> {
                    return if (response.isSuccess()) {
                        if (response.getData() == null) {
                            Observable.just(LoginResult::class.java.newInstance())
                        } else Observable.just(response.getData())
                    } else {
                        Observable.error(AppException(response.getCode(), response.getMsg(),response.getErrType()))
                    }
                }
            }
        }
    }

    fun updateProfile(
            avatar: String? = null,
            username: String? = null,
            gender: String? = null,
            invitationCode: String? = null,
            bio: String? = null,
            isForcedToUpdateInvitationCode: Boolean = false
    ): Observable<Any> {
        val body = JsonUtil.getBody()
        // Each field is added only when its argument is non-null, so a null argument omits that
        // key from the request. For example, updateProfile(username = "a") sends only "username"
        // on top of the base body.
        if (avatar != null) {
            JsonUtil.putValue(body, "avatar", avatar)
        }
        if (username != null) {
            JsonUtil.putValue(body, "username", username)
        }
        if (gender != null) {
            JsonUtil.putValue(body, "gender", gender)
        }
        // isForcedToUpdateInvitationCode is sent only together with invitationCode; when
        // invitationCode is null the flag is dropped whatever its value.
        if (invitationCode != null) {
            JsonUtil.putValue(body, "invitationCode", invitationCode)
            JsonUtil.putValue(body, "isForcedToUpdateInvitationCode", isForcedToUpdateInvitationCode)
        }
        if (bio != null) {
            JsonUtil.putValue(body, "bio", bio)
        }
        // No lifecycle binding or scheduler transformer is composed here, unlike the other
        // requests, so callers apply any threading themselves.
        return UserApiClient.INSTANCE.service.setupUserInfo(RequestBodyHelper.create(body)).flatMap(
                UpdateProfileFunction(avatar)
        )
    }

    /**
     * 短信验证码登录，返回带账户列表的结果
     */
    fun loginWithAccountList(
            mobileNo: String,
            smsCaptchaCodeId: String,
            smsCaptchaCode: String,
            invitationCode: String,
            owner: LifecycleOwner?
    ): Observable<LoginResultWithAccountList> {
        val body = JsonUtil.getBody()
        // Device fields are shared with login. osVersion joins the release and SDK level, so
        // release "9" with SDK_INT 28 gives "9/28", and devType joins manufacturer and model the
        // same way.
        JsonUtil.putValue(body, "deviceCode", AppHelper.getApp().deviceId)
        JsonUtil.putValue(body, "osType", "android")
        JsonUtil.putValue(body, "osVersion", Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT.toString())
        JsonUtil.putValue(body, "devType", Build.MANUFACTURER + "/" + Build.MODEL)
        JsonUtil.putValue(body, "devNickname", Build.BRAND)
        JsonUtil.putValue(body, "appChannel", BaseApp.instance().channel)
        JsonUtil.putValue(body, "channelId", "2")
        JsonUtil.putValue(body, "mobileNo", mobileNo)
        JsonUtil.putValue(body, "smsCaptchaCodeId", smsCaptchaCodeId)
        JsonUtil.putValue(body, "smsCaptchaCode", smsCaptchaCode)
        JsonUtil.putValue(body, "invitationCode", invitationCode)

        // Posted to the account-list endpoint and unwrapped by LoginWithAccountListTransformer, so
        // a failed response surfaces as an AppException carrying the error type.
        return UserApiClient.INSTANCE.service.registerWithPhoneNoAndReturnAccountList(RequestBodyHelper.create(body))
                .compose(LoginWithAccountListTransformer(owner, false))
    }

    fun login(
            mobileNo: String,
            smsCaptchaCodeId: String,
            smsCaptchaCode: String,
            invitationCode: String,
            owner: LifecycleOwner?
    ): Observable<LoginResult> {
        // Builds the same body as loginWithAccountList field for field, but inline, so a field
        // added to one method is not picked up by the other.
        val body = JsonUtil.getBody()
        JsonUtil.putValue(body, "deviceCode", AppHelper.getApp().deviceId)
        JsonUtil.putValue(body, "osType", "android")
        JsonUtil.putValue(body, "osVersion", Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT.toString())
        JsonUtil.putValue(body, "devType", Build.MANUFACTURER + "/" + Build.MODEL)
        JsonUtil.putValue(body, "devNickname", Build.BRAND)
        JsonUtil.putValue(body, "appChannel", BaseApp.instance().channel)
        JsonUtil.putValue(body, "channelId", "2")
        JsonUtil.putValue(body, "mobileNo", mobileNo)
        JsonUtil.putValue(body, "smsCaptchaCodeId", smsCaptchaCodeId)
        JsonUtil.putValue(body, "smsCaptchaCode", smsCaptchaCode)
        JsonUtil.putValue(body, "invitationCode", invitationCode)
        return UserApiClient.INSTANCE.service.registerWithPhoneNo(RequestBodyHelper.create(body))
                .compose(LoginTransformer(owner, false))
    }

    /**
     * Keeps the avatar passed to updateProfile, so a successful update emits it back, or an empty
     * string when none was sent. A failed response becomes an AppException with code, message and
     * error type. Both success branches emit a String, which satisfies the Serializable bound.
     */
    private class UpdateProfileFunction(private val avatar: String?) : Function<AppResponse<Any>, Observable<out Serializable>> {

        override fun apply(data: AppResponse<Any>): Observable<out Serializable> {
            return mapResponse(data)
        }

        fun mapResponse(response: AppResponse<Any>): Observable<out Serializable> {
            if (response.isSuccess()) {
                return if (avatar == null) {
                    Observable.just("")
                } else {
                    Observable.just(avatar)
                }
            } else {
                return Observable.error(AppException(response.getCode(), response.getMsg(),response.getErrType()))
            }
        }
    }
}
