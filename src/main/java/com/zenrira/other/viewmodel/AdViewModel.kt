/*
 * Requests ads for one string position and pushes only that position's list, or the error, into
 * adsLiveData. The repository answers with a map keyed by position, so the requested key picks the
 * entry.
 */
package com.zenrira.other.viewmodel

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.other.repo.bean.Ad
import com.zenrira.other.repo.bean.QuotLevelInfo
import com.zenrira.other.repo.collection.MarketRepository

/**
 * @property adsLiveData LiveDataWrapper<List<Ad>>
 */
class AdViewModel : FwViewModel() {

    val adsLiveData = LiveDataWrapper<List<Ad>>()

    fun loadAds(position: String, assetId: String, quotePermissionsMap: HashMap<String, QuotLevelInfo>) {
        MarketRepository().fetchAds(listOf(position), assetId, quotePermissionsMap, lifecycleOwner)
            .subscribe(object : AppSubscriber<Map<String, List<Ad>>>(context) {
                override fun onNext(t: Map<String, List<Ad>>) {
                    // Posts null when the map has no entry for position, so observers must accept
                    // a null list.
                    adsLiveData.success.value = t[position]
                }

                // Base handling runs first, then the error is published, and the result is always
                // true whatever the base handler returned.
                override fun handleError(appException: AppException): Boolean {
                    super.handleError(appException)
                    adsLiveData.error.value = appException
                    return true
                }
            })
    }
}
