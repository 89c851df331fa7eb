/*
 * Serves a fixed three-tab pager of capital, holding and order fragments for one TradeAccount.
 * getItem builds each tab's fragment from the current account and records it in mFragments.
 * setPrimaryItem tracks the visible tab for getCurrentFragment. updateAccount stores a new account
 * for tabs created later and pushes it into every existing FwFragment the manager holds, through
 * that type's refreshAccountInfo.
 */
package com.zenrira.app.trade.view.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup

import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.view.fragment.BalanceFragment
import com.zenrira.app.trade.view.fragment.CapitalListFragment
import com.zenrira.app.trade.view.fragment.OrderListFragment
import com.zenrira.appframework.ui.FwFragment

class TradeTabPagerAdapter(
        private val fm: FragmentManager
        , tradeAccount: TradeAccount
        , private var titles: Array<String>
) : FragmentPagerAdapter(fm) {

    private var account: TradeAccount = tradeAccount
    private var currentFragment: Fragment? = null
    /**
     * Holds the fragments made for positions 0 to 2; the fallback branch in getItem does not add
     * to it.
     */
    private val mFragments: ArrayList<Fragment> by lazy { ArrayList<Fragment>(3) }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position, so a
     * fragment reads account once at creation, and later changes reach it only through
     * updateAccount.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            POSITION_CAPITAL_LIST -> {
                CapitalListFragment.newInstance(
                        account.accountId
                        , account.brokerId
                        , account.channelId
                        , account.openStatus
                ).apply {
                    mFragments.add(this)
                }
            }
            POSITION_HOLDING_LIST -> {
                BalanceFragment.newInstance(BalanceFragment.TARGET_TRADE_HOME, account).apply {
                    mFragments.add(this)
                }
            }

            POSITION_ORDER_LIST -> {
                OrderListFragment.newInstance(OrderListFragment.TARGET_TRADE_HOME, account).apply {
                    mFragments.add(this)
                }
            }

            else -> {
                CapitalListFragment.newInstance(
                        account.accountId,
                        account.brokerId,
                        account.channelId,
                        account.openStatus)
            }
        }
    }


    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        if (`object` is Fragment && `object` != currentFragment) {
            currentFragment = `object`
        }
    }

    fun updateAccount(accountInfo: TradeAccount) {
        this.account = accountInfo
        // fm.fragments covers every fragment in this manager, not only the tabs, so
        // refreshFragment's type checks pick out which ones to refresh.
        fm.fragments
                .filterIsInstance<FwFragment<*>>()
                .forEach {
                    refreshFragment(accountInfo, it)
                }
    }

    private fun refreshFragment(account: TradeAccount, it: FwFragment<*>) {
        if (it is CapitalListFragment) {
            it.refreshAccountInfo(
                    account.accountId,
                    account.brokerId,
                    account.channelId,
                    account.openStatus
            )
        } else if (it is BalanceFragment) {
            it.refreshAccountInfo(account)
        } else if (it is OrderListFragment) {
            it.refreshAccountInfo(account)
        }
    }


    /**
     * titles needs at least three entries, one per tab, or this throws for the missing position.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles[position]

    override fun getCount() = 3

    /**
     * Returns null until the pager has made a page primary.
     */
    fun getCurrentFragment() = currentFragment as FwFragment<*>?

    companion object {

        const val POSITION_CAPITAL_LIST = 0
        const val POSITION_HOLDING_LIST = 1
        const val POSITION_ORDER_LIST = 2

    }

}
