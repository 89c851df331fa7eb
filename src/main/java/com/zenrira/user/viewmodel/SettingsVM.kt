/*
 * Runs the logout request for the settings screen and publishes its Boolean outcome or
 * AppException to liveDataLogoutResult. logout calls AccountRepository2.verify bound to
 * lifecycleOwner, and the subscriber writes the result before any base error handling runs.
 */
package com.zenrira.user.viewmodel

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.user.repo.account.AccountRepository2

class SettingsVM : FwViewModel() {

    /***********************************************
     * LiveData Settings
     ***********************************************/

    val liveDataLogoutResult: LiveDataWrapper<Boolean> by lazy { LiveDataWrapper<Boolean>() }

    /***********************************************
     * Repositories
     ***********************************************/

    private val userRepo by lazy { AccountRepository2() }

    /***********************************************
     * APIs
     ***********************************************/

    fun logout() {
        // Unlike the subscribers in LoginViewModel, this one also receives view, and the cast in
        // onNext requires verify to emit a Boolean.
        userRepo.verify(lifecycleOwner)
                .subscribe(object : AppSubscriber<Any>(context, view) {
                    override fun onNext(t: Any) {
                        handleSuccess(t as Boolean)
                    }

                    private fun handleSuccess(t: Boolean) {
                        liveDataLogoutResult.success.value = t
                    }

                    override fun handleError(appException: AppException): Boolean {
                        liveDataLogoutResult.error.value = appException
                        return super.handleError(appException)
                    }
                })
    }
}
