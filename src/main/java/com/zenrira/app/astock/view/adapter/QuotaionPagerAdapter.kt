/*
 * Pager whose items are the strings in listData; each string also serves as that page's title.
 * Page 0 is always an EmptyFragment. Every other page asks the quotation module for its HK main
 * fragment, or gets a bare Fragment when none is available.
 */
package com.zenrira.app.astock.view.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

import com.zenrira.app.astock.view.fragment.EmptyFragment
import com.zenrira.appframework.base.FwFragmentPagerAdapter
import com.zenrira.moduledefination.IQuotationModule
import com.zenrira.modulerouter.Router

class QuotaionPagerAdapter(fm: FragmentManager, private val listData:ArrayList<String>) : FwFragmentPagerAdapter<String>(fm,listData) {

    override fun getPageTitle(position: Int): CharSequence? {
        // The position must be a valid index into listData, since no bounds check is made here.
        return listData[position]
    }

    override fun createFragment(position: Int, t: String?): Fragment {
        return if (position!=0){
            (Router.get(IQuotationModule.NAME) as IQuotationModule?)?.getQuotHkMainFragment() ?: Fragment()
        }else
            EmptyFragment()

    }
}
