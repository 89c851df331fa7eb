/*
 * Loads a trade account's home-screen figures and exposes them through two LiveData wrappers.
 * loadAccountInfo requests the account info and, right after subscribing, starts a separate
 * portfolio overview request, each with a session token from TradeSession for the account's broker
 * and account ids. The account-info result feeds liveDataNetAssets and the polling fields, and the
 * overview result feeds portfolioOverviewData. Failures go to each wrapper's error channel.
 */
package com.zenrira.app.trade.viewmodel

import com.zenrira.app.trade.repo.account.TradeAccountRepository
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.TradeHomeAccountInfo
import com.zenrira.app.trade.repo.bean.TradeHomeNetAssets
import com.zenrira.app.trade.repo.bean.TradePortfolioOverview
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber

class AccountInfoViewModel : FwViewModel() {

    val portfolioOverviewData: LiveDataWrapper<TradePortfolioOverview> by lazy {
        LiveDataWrapper<TradePortfolioOverview>()
    }
    private val tradeHomeRepo: TradeAccountRepository by lazy {
        TradeAccountRepository()
    }

    val liveDataNetAssets: LiveDataWrapper<TradeHomeNetAssets> by lazy {
        LiveDataWrapper<TradeHomeNetAssets>()
    }

    /**
     * Both polling fields are overwritten by every successful account-info response, and until
     * then they hold true and 15.
     */
    var isPoling: Boolean = true
    var pollingPeriod: Long = 15


    fun loadAccountInfo(account: TradeAccount) {
        tradeHomeRepo.fetchAccountInfo(lifecycleOwner, account.accountId, account.brokerId, TradeSession.getValidSession(account.brokerId, account.accountId)).subscribe(object :
                AppSubscriber<Any>(context) {

            override fun onNext(t: Any) {
                t.apply {
                    // The cast assumes the repository emits a TradeHomeAccountInfo for this
                    // request.
                    onAccountInfo(this as TradeHomeAccountInfo)
                }
            }

            private fun onAccountInfo(t: TradeHomeAccountInfo) {


                // Only the first overview entry is published, stamped with the requesting
                // account's ids. A null or empty overview publishes null instead, replacing any
                // earlier value.
                val overview = t.overview
                if (overview != null && overview.isNotEmpty()) {
                    if (overview.size > 0) {
                        val item = overview[0]
                        item.accountId = account.accountId
                        item.brokerId = account.brokerId
                        liveDataNetAssets.success.value = item
                    }
                } else {
                    liveDataNetAssets.success.value = null
                }

                isPoling = t.isPoling
                pollingPeriod = t.polingPeriod
            }

            override fun handleError(t: AppException): Boolean {
                // When the session layer reports the error as handled, true is returned and the
                // parent AppSubscriber handling is skipped.
                val handled = TradeSession.handleTradeError(context, account, t, false)

                // the error is published even when the session handled it
                liveDataNetAssets.error.value = t
                if (handled) {
                    return true
                }
                return super.handleError(t)
            }

        })
        loadPortfolioOverview(account.accountId, TradeSession.getValidSession(account.brokerId, account.accountId))
    }



    private fun loadPortfolioOverview(accountId: String, token: String) {
        tradeHomeRepo.fetchPortfolioOverview(
                accountId, token, lifecycleOwner
        ).subscribe(object : AppSubscriber<Any>(context) {

            override fun onNext(t: Any) {
                t.apply {
                    onPortfolioOverview(this as TradePortfolioOverview)
                }
            }

            private fun onPortfolioOverview(t: TradePortfolioOverview) {
                portfolioOverviewData.success.value = t
            }

            // Always returns true, so the parent handler never runs for overview failures, and
            // only observers of the error channel see them.
            override fun handleError(e: AppException): Boolean {
                portfolioOverviewData.error.value = e
                return true
            }

        })
    }

}
