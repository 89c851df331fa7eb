/*
 * Runs login, country-code loading, a text fetch and avatar setup for the user screens, and
 * publishes each result to LiveData holders that the UI observes. Each public method starts an Rx
 * request tied to lifecycleOwner and subscribes with an AppSubscriber. That subscriber writes the
 * success value or AppException into the matching holder, then hands errors to the base handler.
 * uploadAvatar runs a possible image-storage upload before the profile update, so the final avatar
 * URL is known before that call. All holders are created lazily on first access.
 */
package com.zenrira.user.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.text.format.Formatter
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle
import com.zenrira.app.netimagestorage.helper.NetImageStorageProxy
import com.zenrira.app.netimagestorage.helper.config.ConfigProviderProxy
import com.zenrira.app.netimagestorage.helper.params.ParamsProviderProxy
import com.zenrira.app.netimagestorage.repo.bean.UploadParams
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.log.LogProxy
import com.zenrira.user.account.UserManager
import com.zenrira.user.module.ModuleImpl
import com.zenrira.user.repo.account.AccountRepository2
import com.zenrira.user.repo.account.NationalCodeRepository
import com.zenrira.user.repo.bean.LoginResult
import com.zenrira.user.repo.bean.LoginResultWithAccountList
import com.zenrira.user.repo.bean.NationalCodeBean
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.io.File

/**
 * Both login paths post to the same liveDataLoginResult, so observers cannot tell which path
 * produced a value.
 */
class LoginViewModel : FwViewModel() {

    /***********************************************
     * LiveData Settings
     ***********************************************/

    val liveDataLoginResult: LiveDataWrapper<LoginResult> by lazy { LiveDataWrapper<LoginResult>()}

    /**
     * Receives the whole list from loadNationalCodes, or its AppException.
     */
    val liveDataNationalCode: LiveDataWrapper<ArrayList<NationalCodeBean>> by lazy { LiveDataWrapper<ArrayList<NationalCodeBean>>()}

    /**
     * Plain MutableLiveData with no error channel: loadUserSessionId writes its fetched text here,
     * and a failure of that call posts nothing.
     */
    val liveDataDefaultAvatar: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**
     * Set by uploadAvatar only when the profile update emits a String.
     */
    val liveDataSetupInfo: LiveDataWrapper<String> by lazy { LiveDataWrapper<String>() }

    /***********************************************
     * Repositories
     ***********************************************/

    private val loginRepo by lazy { AccountRepository2() }

    /***********************************************
     * Login APIs
     ***********************************************/

    fun login(mobileNo: String, smsCaptchaCodeId: String, smsCaptchaCode: String, invitationCode: String, withAccountList: Boolean) {

        // withAccountList picks the repository call: false expects a LoginResult, true a
        // LoginResultWithAccountList whose accountInfo goes to ModuleImpl first.
        if (!withAccountList) {
            loginRepo.login(mobileNo, smsCaptchaCodeId, smsCaptchaCode, invitationCode, lifecycleOwner)
                    .subscribe(object : AppSubscriber<Any>(context) {
                        override fun onNext(t: Any) {
                            // The cast assumes the repository emits a LoginResult; any other type
                            // throws ClassCastException inside onNext.
                            handleSuccess(t as LoginResult)
                        }

                        private fun handleSuccess(t: LoginResult) {
                            liveDataLoginResult.success.value = t
                        }

                        override fun handleError(appException: AppException): Boolean {
                            liveDataLoginResult.error.value = appException
                            // The error is published first, then the base AppSubscriber handling
                            // runs and its return value is passed through.
                            return super.handleError(appException)
                        }
                    })
        } else {
            loginRepo.loginWithAccountList(mobileNo, smsCaptchaCodeId, smsCaptchaCode, invitationCode, lifecycleOwner)
                    .subscribe(object : AppSubscriber<Any>(context) {
                        override fun onNext(t: Any) {
                            handleSuccess(t as LoginResultWithAccountList)
                        }

                        private fun handleSuccess(t: LoginResultWithAccountList) {
                            // handleAccountList returns before registerInfo is posted, so
                            // observers react only after it has run.
                            ModuleImpl.handleAccountList(t.accountInfo);
                            liveDataLoginResult.success.value = t.registerInfo
                        }

                        override fun handleError(appException: AppException): Boolean {
                            liveDataLoginResult.error.value = appException
                            return super.handleError(appException)
                        }
                    })
        }

    }

    fun loadNationalCodes() {
        // A new repository is built on each call and not kept.
        val repo = NationalCodeRepository()
        repo.fetchNationalCodes(lifecycleOwner)
                .subscribe(object : AppSubscriber<Any>(context) {
                    override fun onNext(t: Any) {
                        handleSuccess(t as ArrayList<NationalCodeBean>)
                    }

                    private fun handleSuccess(t: ArrayList<NationalCodeBean>) {
                        liveDataNationalCode.success.value = t
                    }

                    override fun handleError(appException: AppException): Boolean {
                        liveDataNationalCode.error.value = appException
                        return super.handleError(appException)
                    }
                })
    }

    fun loadUserSessionId() {
        // Only onNext is overridden, so errors take the default AppSubscriber path.
        loginRepo.fetchText(lifecycleOwner)
                .subscribe(object : AppSubscriber<Any>(context) {
                    override fun onNext(t: Any) {
                        handleSuccess(t as String)
                    }

                    private fun handleSuccess(t: String) {
                        liveDataDefaultAvatar.value = t
                    }
                })
    }

    fun uploadAvatar(avatar: String, username: String, invitationCode: String, userId: String) {
        // Wrapping the path in Observable.just defers the upload into flatMap, so it runs only
        // once the chain below is bound to the lifecycle, given RxHelper.defaultScheduler() and
        // subscribed.
        val observable = Observable
                .just(avatar)
                .flatMap(object : Function<String, Observable<Any>> {
                    override fun apply(onePath: String): Observable<Any> {
                        return uploadImage(onePath)
                    }

                    private fun uploadImage(avatar: String): Observable<Any> {
                        // Remote avatars are used as they are, local files are uploaded first
                        if (avatar.startsWith("http")) {
                            return loginRepo.updateProfile(avatar, username, invitationCode = invitationCode, isForcedToUpdateInvitationCode = true)
                        }

                        val file = File(avatar)
                        // File.length() is 0 for a missing file, so such a path takes the
                        // uncompressed branch and is passed as localFile.
                        val beforeSize = file.length()
                        LogProxy.instant().info("压缩前大小 ---------- " + Formatter.formatFileSize(context, beforeSize))
                        var imageBytes: ByteArray?
                        val key = buildAvatarFileName(userId)
                        val param: UploadParams
                        // Files above 300 KB are compressed before upload
                        if (beforeSize / 1024 > 300) {
                            // Integer division on the byte count: 307,199 bytes gives 299 and
                            // 308,223 gives 300, and both upload the file as is; 308,224 gives 301
                            // and is compressed with limit argument 300.
                            imageBytes = UserManager.compressImage(avatar, 300)
                            LogProxy.instant().info("压缩后大小 ---------- " + Formatter.formatFileSize(context, imageBytes.size.toLong()))
                            param = ParamsProviderProxy.instance().createPublicUploadParams(key, imageBytes)
                        } else {
                            param = ParamsProviderProxy.instance().createPublicUploadParams(key, localFile = avatar)
                        }
                        LogProxy.instant().info("key -- " + key)

                        val response = NetImageStorageProxy.instance().syncUpload(param)
                        if (response.isSuccess) {
                            // The URL is publicFileHost followed by the key, e.g. host "H/" and
                            // key "avatars/42_1234.jpg" give "H/avatars/42_1234.jpg".
                            val avatarPath = ConfigProviderProxy.instance().publicFileHost + key
                            LogProxy.instant().info("avatarPath ----------- " + avatarPath)
                            return loginRepo.updateProfile(avatarPath, username, invitationCode = invitationCode, isForcedToUpdateInvitationCode = true)
                        } else {
                            // A failed upload becomes AppException code -1 with the storage
                            // message, which reaches handleError below and
                            // liveDataSetupInfo.error.
                            return Observable.error(
                                AppException(-1, response.message)
                            )
                        }
                    }
                })


        // Binding to lifecycleOwner ends the chain, the upload included, together with that owner.
        observable.bindToLifecycle(lifecycleOwner)
                .compose(RxHelper.defaultScheduler())
                .subscribe(object : AppSubscriber<Any>(context) {
                    override fun onNext(t: Any) {
                        // The when has no else, so values from updateProfile that are not Strings
                        // are not posted.
                        when (t) {
                            is String -> liveDataSetupInfo.success.value = (t)
                        }
                    }

                    override fun handleError(appException: AppException): Boolean {
                        liveDataSetupInfo.error.value = appException
                        return super.handleError(appException)
                    }
                })
    }

    private fun buildAvatarFileName(fileName: String): String {
        // Example: folder "avatars/", userId "42" and time 1234 give "avatars/42_1234.jpg"; the
        // millisecond timestamp keeps keys from repeated uploads apart.
        return ConfigProviderProxy.instance().userAvatarFileFolder + fileName + "_" + System.currentTimeMillis() + ".jpg"
    }

    companion object
}
