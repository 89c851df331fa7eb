/*
 * Pager adapter with one OptionalManagerFragment page per group plus one trailing page for
 * creating a group. getItem only creates a bare fragment; instantiateItem, which also runs for
 * fragments the FragmentManager already holds, sets the callback and group id. setPrimaryItem
 * records the visible fragment so refreshFragments can skip it.
 */
package com.zenrira.optional.view.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.PagerAdapter
import android.view.ViewGroup
import com.zenrira.optional.repo.bean.OptionalGroup
import com.zenrira.optional.repo.bean.OptionalManagerAssetInfo
import com.zenrira.optional.view.fragment.OptionalManagerFragment

class GroupPagerAdapter(
    fm: FragmentManager,
    private var mGroupData: List<OptionalGroup<Any>>,
    private var itemClickCallback: ((Int, OptionalManagerAssetInfo) -> Unit)?
) : FragmentPagerAdapter(fm) {

    private val fragmentManager = fm
    private var currentFragment: OptionalManagerFragment? = null

    override fun getItem(position: Int): Fragment {
        val fragment = OptionalManagerFragment()
        fragment.mItemClickCallback = itemClickCallback
        return fragment
    }

    /**
     * One extra page after the groups; with 3 groups there are 4 pages, and index 3 is the
     * new-group page.
     */
    override fun getCount() = mGroupData.size + 1

    /**
     * Runs whenever the visible page settles and keeps currentFragment pointing at it.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        if (`object` is OptionalManagerFragment) {
            if (`object` != currentFragment) {
                currentFragment = `object`
            }
        }
    }

    /**
     * POSITION_NONE makes every notifyDataSetChanged pass each page through instantiateItem again,
     * which rebinds group ids after the list changes.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Refreshes every OptionalManagerFragment the manager holds, skipping the visible one unless
     * refreshAll is true.
     */
    fun refreshFragments(refreshAll: Boolean = false) {
        fragmentManager.fragments.filterIsInstance<OptionalManagerFragment>().forEachIndexed { _, fragment ->
            if (refreshAll || fragment != currentFragment) {
                fragment.refreshData()
            }
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        // The page after the last group uses group id -2
        if (fragment is OptionalManagerFragment) {
            fragment.mItemClickCallback = itemClickCallback
            if (mGroupData.size > position) {
                val group = mGroupData[position]
                fragment.changeGroupId(group.groupId)
                // The flag is passed to the fragment once and then cleared, so later
                // instantiations do not mark it again.
                if (group.assetIsChange) {
                    fragment.assetIsChange = true
                    group.assetIsChange = false
                }
            } else if (mGroupData.size == position) {
                fragment.changeGroupId(OptionalManagerFragment.NEW_CREATE_GROUP_ID)
            }
        }
        return fragment
    }

    fun getCurrentFragment() = currentFragment

}
