/*
 * Supplies the four main pages, each taken from a module looked up through Router, with
 * EmptyFragment used whenever the module or its fragment is missing. Every fragment createFragment
 * builds is also appended to mFragments. The two getters read that list by index, so an index
 * there means order of creation, not page position.
 */
package com.zenrira.app.astock.view.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

import com.zenrira.app.astock.view.fragment.EmptyFragment
import com.zenrira.appframework.base.FwFragmentPagerAdapter
import com.zenrira.moduledefination.IQuotationModule
import com.zenrira.moduledefination.ITradeModule
import com.zenrira.moduledefination.IUserModule
import com.zenrira.modulerouter.Router

class MainFragmentPagerAdapter(fm: FragmentManager) : FwFragmentPagerAdapter<String>(fm, arrayListOf("1", "2", "3", "4")) {

    /**
     * Starts with capacity count (4); entries are only added by createFragment.
     */
    private val mFragments : ArrayList<Fragment> by lazy {
        ArrayList<Fragment>(count)
    }

    override fun getCount(): Int {
        return 4
    }

    override fun createFragment(position: Int, t: String?): Fragment {
        val fragment = when(position){
            // A null module or a null fragment from it falls through the elvis operator to
            // EmptyFragment.
            0->(Router.get(IQuotationModule.NAME) as IQuotationModule?)?.getHeadlineFragment()?: EmptyFragment()
            1->(Router.get(IQuotationModule.NAME) as IQuotationModule?)?.getQuotMainFragment()?:EmptyFragment()
            2->(Router.get(ITradeModule.NAME) as ITradeModule?)?.getTradeMainFragment()?:EmptyFragment()
            3-> (Router.get(IUserModule.NAME) as IUserModule?)?.getUserMainFragment()?:EmptyFragment()
            else->EmptyFragment()
        }
        mFragments.add(fragment)
        return fragment
    }

    fun getQuotationFragment():Fragment?{
        // Index 1 exists only after two fragments have been created.
        return if (mFragments.size>1){
            mFragments[1]
        }else{
            null
        }
    }

    fun getHeadlineFragment():Fragment?{
        return if (mFragments.size>0){
            mFragments[0]
        }else{
            null
        }
    }
}
