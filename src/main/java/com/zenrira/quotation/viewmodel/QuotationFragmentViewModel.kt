/*
 * Fetches the market visibility status once per call and posts the result, or the AppException, to
 * liveDataMarketVisibility for the quotation screen to observe.
 */
package com.zenrira.quotation.viewmodel

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.quotation.repo.bean.MarketVisibilityStatus
import com.zenrira.quotation.repo.entry.MarketVisibilityRepo

/**
 *行情页面Viewmodel
 */
class QuotationFragmentViewModel : FwViewModel() {
    /**
     * 市场可见性
     */
    val liveDataMarketVisibility: LiveDataWrapper<MarketVisibilityStatus> by lazy {
        LiveDataWrapper<MarketVisibilityStatus>()
    }
    private val marketVisibilityRepo: MarketVisibilityRepo by lazy {
        MarketVisibilityRepo()
    }

    /**
     * 订阅市场可见性
     */
    fun subscribeMarketVisibility() {
        // Each call starts a new fetch. Nothing cancels an earlier one, so repeated calls can post
        // more than once.
        marketVisibilityRepo.fetchMarketVisibility(lifecycleOwner).subscribe(object : AppSubscriber<MarketVisibilityStatus>(context) {
            override fun onNext(t: MarketVisibilityStatus) {
                publishMarketVisibility(t)
            }

            private fun publishMarketVisibility(t: MarketVisibilityStatus){
                liveDataMarketVisibility.success.value=t
            }

            // The error is posted before the base handling, so observers receive it whatever
            // super.handleError returns.
            override fun handleError(appException: AppException): Boolean {
                liveDataMarketVisibility.error.value=appException
                return super.handleError(appException)
            }
        })
    }
}
