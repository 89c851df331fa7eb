/*
 * Fetches the IPO entries shown on the home page for one market at the default quote level and
 * publishes them through liveDataIPO, whose error channel receives failures.
 */
package com.zenrira.quotation.viewmodel

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.bean.IPOInfoInHome
import com.zenrira.quotation.repo.entry.IPORepo

class HomeIPOListViewModel : FwViewModel() {

    /**
     * 首页IPO列表
     */
    val liveDataIPO by lazy {
        LiveDataWrapper<ArrayList<IPOInfoInHome>>()
    }

    /**
     * 首页IPO仓库
     */
    private val mIPORepo by lazy {
        IPORepo()
    }

    fun loadIpos(market: String) {
        mIPORepo.fetchIpoInfoInHome(
            lifecycleOwner,
            market,
            QuotDisplayHelper.getDefaultQuotLevel()
        ).subscribe(object : AppSubscriber<ArrayList<IPOInfoInHome>>(context) {
            // Each emitted list replaces the LiveData value directly; no header or copy is added.
            override fun onNext(t: ArrayList<IPOInfoInHome>) {
                liveDataIPO.success.value = t
            }

            override fun handleError(appException: AppException): Boolean {
                // The error is published first, and then the base subscriber handles it in its
                // usual way.
                liveDataIPO.error.value = appException
                return super.handleError(appException)
            }
        })
    }
}
