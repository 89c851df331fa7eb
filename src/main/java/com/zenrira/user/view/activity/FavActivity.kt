/*
 * Hosts FavFragment as the sole content of the shared single-fragment layout: after the base class
 * sets up the view, a new fragment instance is added into flSingleFragment, and the app bar shows
 * a shadow.
 */
package com.zenrira.user.view.activity

import android.view.View

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ext.addFragment
import com.zenrira.basemodule.view.activity.BaseActivity
import com.zenrira.user.R
import com.zenrira.user.view.fragment.FavFragment

class FavActivity : BaseActivity<FwViewModel>() {
    companion object {}

    override fun getLayoutResource() = R.layout.bm_single_fragment

    override fun initLayout(view: View) {
        super.initLayout(view)
        addFragment(R.id.flSingleFragment, FavFragment.newInstance())
    }

    override fun showAppBarShadow() = true
}
