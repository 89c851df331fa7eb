/*
 * Handles a password change that needs a captcha. requestCaptcha fetches a captcha for the account
 * and remembers its id, and modifyPwd sends that id with the user's captcha text and old and new
 * passwords. The captchaId field is the state shared between the two calls, so a captcha must be
 * fetched successfully before modifyPwd is called, and a later fetch replaces the id. Results and
 * errors of each request go to their own LiveDataWrapper for the view to observe.
 */
package com.zenrira.app.trade.viewmodel

import com.zenrira.app.trade.repo.account.AuthRepository
import com.zenrira.app.trade.repo.account.CaptchaRepo
import com.zenrira.app.trade.repo.bean.CaptchaResult
import com.zenrira.app.trade.repo.bean.ModifyPwdResult
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber

class ModifyPwdViewModel : FwViewModel() {

    val captchaLiveData: LiveDataWrapper<CaptchaResult> by lazy {
        LiveDataWrapper<CaptchaResult>()
    }
    val modifyPwdLiveData: LiveDataWrapper<ModifyPwdResult> by lazy {
        LiveDataWrapper<ModifyPwdResult>()
    }
    private val tradeLoginRepo: AuthRepository by lazy {
        AuthRepository()
    }

    private val captchaRepo: CaptchaRepo by lazy {
         CaptchaRepo()
    }


    /**
     * Overwritten on each successful captcha fetch and read by modifyPwd; a failed fetch leaves
     * the previous value.
     */
    private var captchaId = ""

    /**
     * 获取验证码
     */
    fun requestCaptcha(accountId: String, scene: String? = null) {
        captchaRepo
                .fetchCaptcha(
                        accountId,
                        scene,
                        lifecycleOwner
                )
                .subscribe(object : AppSubscriber<Any>(context) {
                    override fun onNext(t: Any) {
                        handleSuccess(t as CaptchaResult)
                    }

                    fun handleSuccess(t: CaptchaResult) {
                        // The id is stored before observers are notified, so a view reacting to
                        // the new captcha already sees the matching id.
                        captchaId = t.captchaId
                        captchaLiveData.success.value = t
                    }

                    // Errors are posted after the default handling, and returning false leaves
                    // captchaId untouched.
                    override fun handleError(appException: AppException): Boolean {
                        super.handleError(appException)
                        captchaLiveData.error.value = appException
                        return false
                    }

                })

    }

    /**
     * 修改密码
     */
    fun modifyPwd(
            accountId: String, loginId: String,
            captchaText: String,oldPwd: String,newPwd: String
    ) {
        // Sends the captchaId stored by requestCaptcha rather than one taken from the caller, so
        // the captcha text must answer the most recently fetched captcha.
        tradeLoginRepo
                .modifyPassword(
                        accountId, loginId,"",
                        captchaId, captchaText, oldPwd,newPwd,
                        lifecycleOwner
                )
                .subscribe(object : AppSubscriber<Any>(context) {
                    override fun onNext(t: Any) {
                        handleSuccess(t as ModifyPwdResult)
                    }

                    fun handleSuccess(t: ModifyPwdResult) {
                        modifyPwdLiveData.success.value = t
                    }

                    // Like the captcha request, the error is posted after the default handling and
                    // false is returned.
                    override fun handleError(appException: AppException): Boolean {
                        super.handleError(appException)
                        modifyPwdLiveData.error.value = appException
                        return false
                    }

                })

    }

}
