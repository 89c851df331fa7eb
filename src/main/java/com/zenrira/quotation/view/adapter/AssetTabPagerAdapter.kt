/*
 * Builds the tab pages shown for one asset, choosing which tabs exist and in what order from the
 * targetType string and from whether QuotDisplayHelper.isAShare accepts the assetId. getCount and
 * createFragment must stay in step: getCount decides how many positions the pager asks for, and
 * createFragment maps each position to a fragment for the same type. setPrimaryItem records the
 * page the pager currently shows, and refreshCurrentFragment refreshes that page on demand.
 */
package com.zenrira.quotation.view.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.view.fragment.FinancialIndexFragment
import com.zenrira.quotation.view.fragment.InformationFragment
import com.zenrira.quotation.view.fragment.QuotTabCompanyInfoFragment
import com.zenrira.quotation.view.fragment.QuotTabFragment
import com.zenrira.quotation.view.fragment.QuotTabIndexFragment
import com.zenrira.quotation.view.fragment.ValuationFragment
import com.zenrira.quotation.view.fragment.ValuationIndexFragment

/**
 * assetId and targetType are fixed for the adapter's lifetime, so the tab set never changes after
 * construction.
 */
class AssetTabPagerAdapter(fm: FragmentManager, private val assetId: String, private val targetType: String) : FragmentPagerAdapter(fm) {
    /**
     * Set only from setPrimaryItem; stays null until the pager has shown a page.
     */
    private var currentFragment: Fragment? = null

    override fun getItem(position: Int) = createFragment(position)

    /**
     * The pager calls this with the page that has become visible, which keeps currentFragment
     * pointing at the shown tab.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        if (`object` is Fragment) {
            currentFragment = `object`
        }
    }

    fun refreshCurrentFragment() {
        val fragment = currentFragment
        // Skips fragments that are not BaseFragment or whose isInitDone is false, so a page is not
        // refreshed before it has initialised.
        if (fragment is BaseFragment<*> && fragment.isInitDone) {
            fragment.onRefresh()
        }
    }

    /**
     * Counts cut the list in createFragment from the end: an A-share STOCK gets 2, so only the
     * quote tab and the type-1 InformationFragment appear, while any other STOCK gets all 6.
     * Unknown types get a single tab.
     */
    override fun getCount(): Int {
        return when (targetType) {
            "INDEX" -> {
                if (QuotDisplayHelper.isAShare(assetId)) 2 else 3
            }
            "STOCK" -> {
                if (QuotDisplayHelper.isAShare(assetId)) 2 else 6
            }
            "LI", "ETF", "CBBC", "WARRENT" -> {
                if (QuotDisplayHelper.isAShare(assetId)) 1 else 2
            }
            "OTHER" -> {
                if (QuotDisplayHelper.isAShare(assetId)) 1 else 3
            }
            "INDUSTRY", "CONCEPT" -> {
                2
            }
            else -> 1
        }
    }

    /**
     * Positions past the end of a type's list yield an empty Fragment; with the counts above the
     * pager does not request them.
     */
    private fun createFragment(i: Int): Fragment {
        return when (targetType) {
            "INDEX" -> {
                when (i) {
                    0 -> QuotTabIndexFragment.newInstance(assetId = assetId,targetType = targetType)
                    1 -> InformationFragment.newInstance(arrayListOf(assetId), arrayListOf(1), false)
                    2 -> ValuationIndexFragment.newInstance(assetId)
                    else -> Fragment()
                }
            }
            "LI", "ETF", "CBBC", "WARRENT" -> {
                when (i) {
                    0 -> QuotTabFragment.newInstance(assetId, targetType)
                    1 -> InformationFragment.newInstance(arrayListOf(assetId), arrayListOf(2), false)
                    else -> Fragment()
                }
            }
            "STOCK" -> {
                when (i) {
                    0 -> QuotTabFragment.newInstance(assetId, targetType)
                    1 -> InformationFragment.newInstance(arrayListOf(assetId), arrayListOf(1), false)
                    2 -> InformationFragment.newInstance(arrayListOf(assetId), arrayListOf(2), false)
                    3 -> FinancialIndexFragment.newInstance(assetId)
                    4 -> ValuationFragment.newInstance(assetId)
                    5 -> QuotTabCompanyInfoFragment.newInstance(assetId)
                    else -> Fragment()
                }
            }

            "OTHER" -> {
                when (i) {
                    0 -> QuotTabFragment.newInstance(assetId, targetType)
                    1 -> InformationFragment.newInstance(arrayListOf(assetId), arrayListOf(1), false)
                    2 -> InformationFragment.newInstance(arrayListOf(assetId), arrayListOf(2), false)
                    else -> Fragment()
                }
            }
            "INDUSTRY", "CONCEPT" -> {
                when (i) {
                    0 -> QuotTabIndexFragment.newInstance(assetId = assetId, targetType = targetType)
                    1 -> InformationFragment.newInstance(arrayListOf(assetId), arrayListOf(1), false)
                    else -> Fragment()
                }
            }
            else -> QuotTabFragment.newInstance(assetId, targetType)
        }
    }
}
