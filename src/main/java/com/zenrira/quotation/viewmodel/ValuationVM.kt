/*
 * Fetches valuation data for an asset over a given number of days at the default quote level and
 * publishes either the data or the error through liveDataValuation. Each new load disposes of the
 * previous request's subscription, so only the latest request can deliver a result.
 */
package com.zenrira.quotation.viewmodel

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.bean.ValuationData
import com.zenrira.quotation.repo.entry.ValuationRepo
import io.reactivex.disposables.Disposable

class ValuationVM : FwViewModel() {

    val liveDataValuation by lazy { LiveDataWrapper<ValuationData>() }

    private val mRepo by lazy { ValuationRepo() }

    private var subscription: Disposable? = null

    fun loadValuation(assetId: String, day: Int) {
        // Cancels any request still in flight so that a slow earlier response cannot overwrite a
        // newer one.
        subscription?.dispose()
        mRepo.fetchValuation(assetId, day, QuotDisplayHelper.getDefaultQuotLevel())
                .subscribe(object : AppSubscriber<ValuationData>(context) {
                    override fun onNext(valuation: ValuationData) {
                        handleValuation(valuation)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Kept so that the next loadValuation call can dispose of this request.
                        subscription = d
                    }

                    override fun handleError(appException: AppException): Boolean {
                        // The error reaches the LiveData before base handling runs, and the base
                        // result is returned unchanged.
                        liveDataValuation.error.value = appException
                        return super.handleError(appException)
                    }
                })
    }

    private fun handleValuation(valuation: ValuationData) {
        liveDataValuation.success.value = valuation
    }

}
