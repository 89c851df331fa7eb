/*
 * Each public method starts one OptionalRepo request bound to lifecycleOwner and publishes the
 * outcome through its own LiveDataWrapper. Emitted values go to the wrapper's success holder and
 * AppException failures go to its error holder. The recommended-asset method forwards the received
 * list as is, while the ignore and add methods publish true for any emitted value. The three
 * wrappers and the repository are created lazily on first access. Null or blank asset ids are
 * logged as errors and publish nothing, so observers get no callback in that case.
 */
package com.zenrira.optional.viewmodel

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.log.LogProxy
import com.zenrira.optional.repo.bean.RecommendAsset
import com.zenrira.optional.repo.entry.OptionalRepo

class RecommendAssetVM : FwViewModel() {
    val liveDataRecommendAsset by lazy { LiveDataWrapper<List<RecommendAsset>>() }
    val liveDataIgnoreOptional by lazy { LiveDataWrapper<Boolean>() }
    val liveDataAddOptional by lazy { LiveDataWrapper<Boolean>() }
    private val repoOptional by lazy { OptionalRepo() }

    fun loadRecommendAssets() {
        repoOptional.fetchRecommendAssets(lifecycleOwner)
            .subscribe(object : AppSubscriber<List<RecommendAsset>>(context) {
                override fun onNext(t: List<RecommendAsset>) {
                    liveDataRecommendAsset.success.value = t
                }

                // Stores the exception for observers before deferring to the base subscriber,
                // whose return value is passed through unchanged.
                override fun handleError(appException: AppException): Boolean {
                    liveDataRecommendAsset.error.value = appException
                    return super.handleError(appException)
                }
            })
    }

    fun ignoreOptional(assetId: String?) {
        // isNullOrBlank also smart-casts assetId to a non-null String for the repository call
        // below.
        if (assetId.isNullOrBlank()) {
            LogProxy.instant().error("忽略自选：资产id为空")
            return
        }
        repoOptional.fetchAssetDetail(assetId, lifecycleOwner)
            .subscribe(object : AppSubscriber<Any>(context) {
                override fun onNext(t: Any) {
                    liveDataIgnoreOptional.success.value = true
                }

                override fun handleError(appException: AppException): Boolean {
                    liveDataIgnoreOptional.error.value = appException
                    return super.handleError(appException)
                }
            })
    }

    fun addOptional(assetId: String?) {
        if (assetId.isNullOrBlank()) {
            LogProxy.instant().error("添加自选：资产id为空")
            return
        }
        repoOptional
            .addAssets(listOf(assetId), "ADD", -1L, lifecycleOwner)
            .compose(RxHelper.defaultScheduler())
            .subscribe(object : AppSubscriber<Any>(context) {
                override fun onNext(t: Any) {
                    liveDataAddOptional.success.value = true
                }

                override fun handleError(appException: AppException): Boolean {
                    liveDataAddOptional.error.value = appException
                    return super.handleError(appException)
                }
            })
    }
}
