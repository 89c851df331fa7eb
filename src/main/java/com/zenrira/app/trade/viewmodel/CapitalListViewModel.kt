/*
 * Fetches an account's capital data and flattens it into one list of display rows, published
 * through capitalListLiveData. loadCapitalData checks the ids and requests the data with the given
 * token. On success it hands the data to updateCapitalList, which rebuilds the shared capitalList
 * in place and posts it. On failure the error goes to TradeSession and then to the error channel.
 */
package com.zenrira.app.trade.viewmodel

import com.zenrira.app.trade.repo.account.CapitalListRepo
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.TradeCapitalCurrency
import com.zenrira.app.trade.repo.bean.TradeCapitalListBean
import com.zenrira.app.trade.repo.bean.TradeCapitalListInfo
import com.zenrira.app.trade.repo.bean.TradeCapitalOverview
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.log.LogProxy

class CapitalListViewModel : FwViewModel() {

    private val capitalListRepo: CapitalListRepo by lazy {
        CapitalListRepo()
    }
    private val capitalListLiveData: LiveDataWrapper<ArrayList<TradeCapitalListBean>> = LiveDataWrapper()
    /**
     * The same list instance is cleared and refilled on each success and posted every time, so
     * anyone holding a reference sees it change.
     */
    val capitalList: ArrayList<TradeCapitalListBean> by lazy {
        ArrayList<TradeCapitalListBean>()
    }
    /**
     * Selects which overview entry becomes the header row, and nothing in this class changes it
     * from 0.
     */
    private var currentCurrencyIndex = 0

    fun getCapitalListLiveData(): LiveDataWrapper<ArrayList<TradeCapitalListBean>> = capitalListLiveData

    fun loadCapitalData(accountId: String, brkId: String, token: String) {

        // A blank account or broker id returns without a request and without posting anything to
        // the LiveData.
        if (accountId.isBlank()) {
            return
        }
        if (brkId.isBlank()) {
            return
        }


        LogProxy.instant().info("getCapitalData accountId -- $accountId --- brkId ---$brkId")
        capitalListRepo.fetchCapitalList(lifecycleOwner, accountId, brkId, token).subscribe(object : AppSubscriber<Any>(context) {

            override fun onNext(t: Any) {
                t as TradeCapitalListInfo
                onCapitalListInfo(t)
            }

            private fun onCapitalListInfo(t: TradeCapitalListInfo) {
                LogProxy.instant().info("getCapitalData success --- ")
                updateCapitalList(t)
            }

            override fun handleError(e: AppException): Boolean {
                // A TradeAccount is built from the two ids for the session's error handling.
                val handled = TradeSession.handleTradeError(context, TradeAccount(accountId, brokerId = brkId), e, false)

                // the error is published even when the session handled it
                capitalListLiveData.error.value = e
                if (handled) {
                    return true
                }
                return super.handleError(e)
            }

        })
    }


    private fun updateCapitalList(t: TradeCapitalListInfo) {

        val overview: ArrayList<TradeCapitalOverview>? = t.overview
        // For example, two overview entries and three currencies give four rows: overview[0]
        // first, then the three capital rows in response order. A null or too-short overview
        // leaves just the capital rows, and with both null an empty list is still posted.
        capitalList.clear()
        if (overview != null && overview.size > currentCurrencyIndex) {
            capitalList.add(
                    TradeCapitalListBean.createOverviewType(
                            overview[currentCurrencyIndex]
                    )
            )
        }

        val curCapitalList: ArrayList<TradeCapitalCurrency>? = t.capitalList

        if (curCapitalList != null) {
            curCapitalList.forEach {
                capitalList.add(
                        TradeCapitalListBean.createCapitalType(
                                it
                        )
                )
            }
        }

        capitalListLiveData.success.value = capitalList
    }


}
