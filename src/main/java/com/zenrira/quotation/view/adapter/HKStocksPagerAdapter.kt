/*
 * Supplies three market tabs by default: position 0 comes from QuotModuleImpl, position 1 is the
 * HK list and every later position is the HS list. The page count can be changed through setCount.
 */
package com.zenrira.quotation.view.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.view.fragment.HKStocksFragment

class HKStocksPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * The number of pages reported to the pager; setCount only stores it, and the pager picks it
     * up once it reloads the adapter.
     */
    private var count = 3
    private val fragmentManager = fragmentManager
    fun setCount(count: Int) {
        this.count = count
    }

    fun getFragmentManager(): FragmentManager {
        return this.fragmentManager
    }


    override fun getCount(): Int {
        return count
    }

    override fun getItem(i: Int): Fragment {
        return when (i) {
            // Falls back to an empty Fragment when QuotModuleImpl returns null.
            0 -> QuotModuleImpl.getOptionalMainFragment() ?: Fragment()
            1 -> HKStocksFragment.newInstance(true, "market_tab_type_hk")
            else -> HKStocksFragment.newInstance(true, "market_tab_type_hs")
        }
    }

    /**
     * Reporting every page as gone makes the pager destroy and recreate all pages on each data-set
     * change, so a new count or a new fragment at position 0 takes effect.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
