/*
 * Fetches the capital history for the given account, broker id and token, then publishes either
 * the list or the failure through capitalHistoryLiveData.
 */
package com.zenrira.app.trade.viewmodel

import com.zenrira.app.trade.repo.account.CapitalHistoryRepo
import com.zenrira.app.trade.repo.bean.TradeCapitalHistory
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber

class CapitalHistoryViewModel : FwViewModel() {

    val capitalHistoryLiveData: LiveDataWrapper<ArrayList<TradeCapitalHistory>> by lazy {
        LiveDataWrapper<ArrayList<TradeCapitalHistory>>()
    }

    val capitalHistoryRepo: CapitalHistoryRepo by lazy {
        CapitalHistoryRepo()
    }

    fun loadCapitalHistory(accountId: String, brkId: String, token: String) {
        capitalHistoryRepo.getCapitalHistory(accountId,brkId,token, lifecycleOwner).subscribe(object : AppSubscriber<Any>(context) {
            override fun onNext(t: Any) {
                // The cast is unchecked: the repository is assumed to emit an ArrayList of
                // TradeCapitalHistory, which is published as received.
                onCapitalHistory(t as ArrayList<TradeCapitalHistory>)
            }

            private fun onCapitalHistory(t: ArrayList<TradeCapitalHistory>) {
                capitalHistoryLiveData.success.value = t
            }

            // The error is posted first, then the parent AppSubscriber still handles it and its
            // result is returned.
            override fun handleError(e: AppException): Boolean {
                capitalHistoryLiveData.error.value = e
                return super.handleError(e)
            }


        })
    }

}
