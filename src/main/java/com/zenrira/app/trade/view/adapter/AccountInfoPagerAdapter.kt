/*
 * Pages account-detail fragments inside the TradeMainFragment's child fragment manager, with one
 * page per TradeAccount in accountList. Each time a page fragment is instantiated, it gets the
 * account at its position, the host's current app bar offset and the offset callback. The adapter
 * remembers the page the pager marks as primary in currentFragment. updateAccounts swaps the list,
 * and because getItemPosition returns POSITION_NONE, the pager then rebuilds every page.
 */
package com.zenrira.app.trade.view.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup

import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.view.fragment.AccountInfoFragment
import com.zenrira.app.trade.view.fragment.TradeMainFragment

class AccountInfoPagerAdapter(
        fm: TradeMainFragment, mAccountInfo: List<TradeAccount>
        , private var offsetCallback: ((Int, Int, AccountInfoFragment) -> Unit)?
) : FragmentPagerAdapter(fm.childFragmentManager) {


    private var mainFragment = fm

    var accountList = mAccountInfo
        private set

    var currentFragment: AccountInfoFragment? = null
        private set

    override fun getCount() = accountList.size

    override fun getItem(position: Int): Fragment {
        return AccountInfoFragment().apply {
            mOffsetCallback = offsetCallback
        }
    }


    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        if (`object` is AccountInfoFragment && `object` != currentFragment) {
            currentFragment = `object`
        }
    }

    // Forces the pager to recreate every page after notifyDataSetChanged
    override fun getItemPosition(`object`: Any) = POSITION_NONE

    /**
     * FragmentPagerAdapter reuses a fragment it already holds for this position and calls getItem
     * only when none exists, so the data is bound here to give reused fragments the current
     * account and offset too.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val instantiateItem = super.instantiateItem(container, position)
        if (instantiateItem is AccountInfoFragment) {
            instantiateItem.setAccountInfo(accountList[position])
            instantiateItem.setAppBarOffset(mainFragment.appBarOffset.toInt())
            instantiateItem.mOffsetCallback = offsetCallback
        }
        return instantiateItem
    }

    /**
     * If notifyDataSetChanged throws, the error is only printed, and accountList still keeps the
     * new list.
     */
    fun updateAccounts(accountInfo: List<TradeAccount>) {
        accountList = accountInfo
        try {
            notifyDataSetChanged()
        } catch (ise: Exception) {
            ise.printStackTrace()
        }
    }

}
