/*
 * Sends a captcha request for a mobile number through the repository and reports the outcome
 * through a single LiveDataWrapper. A received CaptchaResult goes to its success channel and an
 * AppException to its error channel, with the request tied to the view model's lifecycleOwner.
 */
package com.zenrira.user.viewmodel

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.user.repo.account.CaptchaRepository
import com.zenrira.user.repo.bean.CaptchaResult

class CaptchaViewModel : FwViewModel() {

    val liveDataCaptchaResult by lazy { LiveDataWrapper<CaptchaResult>() }
    private val mCaptchaRepo by lazy { CaptchaRepository() }

    fun sendCaptcha(mobileNo:String) {
        mCaptchaRepo
            .fetchCaptcha(mobileNo, lifecycleOwner)
            .subscribe(object : AppSubscriber<CaptchaResult>(context) {
                override fun onNext(t: CaptchaResult) {
                    liveDataCaptchaResult.success.value = t
                }

                // Posts the error and returns true, whereas FavVM's handler passes the exception
                // on to the base AppSubscriber handler.
                override fun handleError(appException: AppException): Boolean {
                    liveDataCaptchaResult.error.value = appException
                    return true
                }
            })
    }
}
