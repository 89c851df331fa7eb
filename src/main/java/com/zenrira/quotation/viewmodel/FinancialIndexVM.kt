/*
 * Fetches financial index data for one asset through FinancialIndexRepo and posts the result on
 * liveDataFinancialIndex.success or the error on its error side. Each call to fetchFinancialIndex
 * resets the offset to zero and issues a single request.
 */
package com.zenrira.quotation.viewmodel

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.quotation.repo.bean.FinancialIndex
import com.zenrira.quotation.repo.entry.FinancialIndexRepo

class FinancialIndexVM : FwViewModel() {

    companion object {

    }
    /**
     * This field is only ever set to zero.
     */
    private var offset:Long = 0L
    val liveDataFinancialIndex:LiveDataWrapper<FinancialIndex> by lazy {  LiveDataWrapper<FinancialIndex>() }
    private val mRepo by lazy { FinancialIndexRepo() }
    fun fetchFinancialIndex(assetId:String) {
        offset = 0L
        requestFinancialIndex(assetId,offset)
    }

    /**
     * The offset parameter shadows the field, and the fixed value 4 is passed to the repository
     * along with it.
     */
    private fun requestFinancialIndex(assetId:String,offset:Long){
        mRepo.fetchFinancialIndex(assetId,4,offset).subscribe(object :
                AppSubscriber<FinancialIndex>(context) {
            override fun onNext(financialIndex: FinancialIndex) {
                liveDataFinancialIndex.success.value = financialIndex
            }

            override fun handleError(appException: AppException): Boolean {
                // The error is published first, and the default handling's result is then
                // returned.
                liveDataFinancialIndex.error.value = appException
                return super.handleError(appException)
            }
        })
    }
}
