/*
 * Picks which child screen fills flContent in the trade tab, based on the account list. On the
 * first lazy load it observes ModuleImpl.getAccounts, and on each emission it shows the guided
 * open-account screen when the list is null or empty, or the trade main screen otherwise. It then
 * ends the loading state. Later loads only ask ModuleImpl.updateAccount for a refresh when the
 * cached liveData has no accounts.
 */
package com.zenrira.app.trade.view.fragment

import android.arch.lifecycle.Observer
import com.zenrira.app.trade.R
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.view.fragment.BaseFragment

class TradeMainTabFragment : BaseFragment<FwViewModel>() {


    override fun getLayoutResource() = R.layout.trade_fragment_main_tab

    /**
     * The loading state shows only until the first onLoadData call sets isInitData to true; after
     * that it returns false.
     */
    override fun isShowLoadingState() = !isInitData

    private var isInitData: Boolean = false

    companion object {
        const val TAG_GUIDED_OPEN_ACCOUNT = "guided_open_account"
        const val TAG_TRADE_MAIN = "trade_main"
    }
    /**
     * The accounts observer is registered once, guarded by isInitData, so repeat loads never add a
     * second observer and only trigger updateAccount when the cached list is null or empty.
     */
    override fun onLoadData() {
        if (!isInitData) {
            isInitData = true
            getAccountInfo()
        } else {
            if (ModuleImpl.liveData?.value.isNullOrEmpty())
                ModuleImpl.updateAccount(activity)
        }
    }

    private fun getAccountInfo() {
        ModuleImpl.getAccounts(activity).observe(this, Observer<List<TradeAccount>> {
            if (it.isNullOrEmpty()) {
                val fragment = getGuidedOpenAccountFragment()
                // A child already attached under its tag is left alone, so repeated emissions with
                // the same kind of list do not rerun the replace transaction.
                if (!fragment.isAdded) {
                    childFragmentManager.beginTransaction()
                        .replace(R.id.flContent, fragment, TAG_GUIDED_OPEN_ACCOUNT)
                        .commit()
                }
            } else {
                val fragment = getTradeMainFragment()
                if (!fragment.isAdded) {
                    childFragmentManager.beginTransaction()
                        .replace(R.id.flContent, fragment, TAG_TRADE_MAIN)
                        .commit()
                }
            }
            // Reached on both branches, so an empty account list also ends the loading state.
            setState(IStateView.ViewState.SUCCESS)
        })
    }

    /**
     * Reuses the child already registered under the tag if the child manager has one; otherwise it
     * builds a new one with isHideStatusBar false and isHome true.
     */
    private fun getGuidedOpenAccountFragment(): GuidedOpenAccountFragment {
        var fragment: GuidedOpenAccountFragment? =
            childFragmentManager.findFragmentByTag(TAG_GUIDED_OPEN_ACCOUNT) as GuidedOpenAccountFragment?
        if (fragment == null) {
            fragment = GuidedOpenAccountFragment.newInstance(isHideStatusBar = false, isHome = true)
        }
        return fragment
    }

    private fun getTradeMainFragment(): TradeMainFragment {
        var fragment: TradeMainFragment? =
            childFragmentManager.findFragmentByTag(TAG_TRADE_MAIN) as TradeMainFragment?
        if (fragment == null) {
            fragment = TradeMainFragment()
        }
        return fragment
    }

    override fun isLazyLoadEnable() = true

    override fun isAlwaysRefreshWhenVisible() = true
}
