/*
 * A pager adapter whose page count is the list size. Each page is built by createFragment from its
 * position and the list element at that position.
 */
package com.zenrira.appframework.base

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.PagerAdapter
import com.zenrira.appframework.utils.CollectionUtils

/**
 * 带有数据的FragmentPagerAdapter
 */
abstract class FwFragmentPagerAdapter<T>(fm: FragmentManager, dataList: ArrayList<T>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment? {
        // A position past the end of the list is passed to createFragment with null instead of an
        // element.
        return if (position < CollectionUtils.size(mDataList)) {
            createFragment(position, mDataList[position])
        } else {
            createFragment(position, null)
        }
    }

    override fun getCount(): Int {
        return CollectionUtils.size(mDataList)
    }

    private var mDataList: ArrayList<T> = dataList

    abstract fun createFragment(position: Int, t: T? = null): Fragment

    /**
     * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged and
     * instantiate it again.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
