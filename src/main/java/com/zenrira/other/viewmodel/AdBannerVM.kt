/*
 * Fetches ad banners for a numeric slot through the market repository and publishes either the
 * list or the failure on one shared LiveData wrapper. Each call to loadBanners starts its own
 * subscription, so repeated calls can each push a success or an error value.
 */
package com.zenrira.other.viewmodel

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.other.repo.bean.AdBanner
import com.zenrira.other.repo.collection.MarketRepository
import java.util.ArrayList

class AdBannerVM : FwViewModel() {

    val mLiveDataBanner by lazy { LiveDataWrapper<ArrayList<AdBanner>>() }

    private val mOtherRepo by lazy { MarketRepository() }


    fun loadBanners(position: Int) {
        mOtherRepo.fetchBanners(position, lifecycleOwner)
            .subscribe(object : AppSubscriber<ArrayList<AdBanner>>(context) {
                override fun onNext(t: ArrayList<AdBanner>) {
                    mLiveDataBanner.success.value = t
                }

                // The error is recorded before delegating, so observers see it whatever the base
                // handler returns.
                override fun handleError(appException: AppException): Boolean {
                    mLiveDataBanner.error.value = appException
                    return super.handleError(appException)
                }
            })
    }
}
