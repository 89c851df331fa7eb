/*
 * Loads a trade account's order history and hands it to views through a success/error LiveData
 * pair. loadHistoryOrders asks TradeHistoryRepo for the account's history, bound to the view
 * model's lifecycleOwner. The subscriber casts each emitted value to a list of TradeHistoryOrder
 * before posting it. Failures are first offered to TradeSession and then posted as errors.
 */
package com.zenrira.app.trade.viewmodel

import com.zenrira.app.trade.repo.account.TradeHistoryRepo
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.TradeHistoryOrder
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber

class HistoryOrderViewModel : FwViewModel() {
    /**
     * Observers read order lists from success and AppException values from error.
     */
    val historyOrders: LiveDataWrapper<ArrayList<TradeHistoryOrder>> = LiveDataWrapper()

    private val historyOrderRepo:TradeHistoryRepo by lazy {
        TradeHistoryRepo()
    }

    fun loadHistoryOrders(account: TradeAccount){
        historyOrderRepo.fetchTradeHistory(account.accountId,
                account.querySession,
                30,
                "",
                "",
                lifecycleOwner)
                .subscribe(object :AppSubscriber<Any>(context){
                    override fun onNext(t: Any) {
                        handleSuccess(t as ArrayList<TradeHistoryOrder>)
                    }
                    fun handleSuccess(t: ArrayList<TradeHistoryOrder>){
                        historyOrders.success.value=t
                    }

                    // The error is posted even when TradeSession handles it; returning true then
                    // skips the default AppSubscriber handling.
                    override fun handleError(appException: AppException): Boolean {
                        val handleTradeError = TradeSession.handleTradeError(this@HistoryOrderViewModel.context, account, appException)
                        historyOrders.error.value=appException
                        return if(handleTradeError){
                            true
                        }else{
                            super.handleError(appException)
                        }
                    }
                })
    }
}
