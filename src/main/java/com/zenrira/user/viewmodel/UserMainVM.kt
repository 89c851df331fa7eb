/*
 * Loads the current user's my-page info and publishes it, or the error, through liveDataTabInfo.
 * The repository receives the lifecycle owner itself. Every path, including the visitor early
 * return, ends by calling resetRefreshStatus on the view.
 */
package com.zenrira.user.viewmodel

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.user.module.ModuleImpl
import com.zenrira.user.repo.account.MyPageRepository
import com.zenrira.user.repo.bean.MyPageInfo

class UserMainVM : FwViewModel() {

    val liveDataTabInfo by lazy { LiveDataWrapper<MyPageInfo>() }

    private val mRepoUserMain by lazy { MyPageRepository() }

    fun loadMyPageInfo() {
        // Visitors make no request, but the refresh state is still reset.
        if (ModuleImpl.isVisitor(context)) {
            view.resetRefreshStatus()
            return
        }
        mRepoUserMain.fetchMyPageInfo(lifecycleOwner)
            .subscribe(object : AppSubscriber<MyPageInfo>(context) {
                override fun onNext(t: MyPageInfo) {
                    liveDataTabInfo.success.value = t
                    // The qualifier picks the view model's view rather than any view the
                    // subscriber holds.
                    this@UserMainVM.view.resetRefreshStatus()
                }

                override fun handleError(appException: AppException): Boolean {
                    liveDataTabInfo.error.value = appException
                    this@UserMainVM.view.resetRefreshStatus()
                    return super.handleError(appException)
                }
            })
    }

}
