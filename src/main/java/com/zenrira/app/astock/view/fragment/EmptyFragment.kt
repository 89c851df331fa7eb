/*
 * Placeholder fragment that inflates fragment_empty and adds nothing to the base setup.
 * newInstance places the given text, which may be null, in the arguments under the key "test". VM
 * is the empty view model type that BaseFragment requires.
 */
package com.zenrira.app.astock.view.fragment

import android.os.Bundle
import android.view.View

import com.zenrira.app.astock.R
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.view.fragment.BaseFragment

class EmptyFragment : BaseFragment<EmptyFragment.VM>() {


    override fun getLayoutResource(): Int = R.layout.fragment_empty

    override fun initLayout(view: View) {
        super.initLayout(view)
    }

    companion object {
        @JvmStatic
        fun newInstance(text:String?):EmptyFragment{
            val fragment = EmptyFragment()
            val bundle=Bundle()
            bundle.putString("test",text)
            fragment.arguments=bundle
            return fragment
        }
    }


    class VM : FwViewModel() {
    }
}
