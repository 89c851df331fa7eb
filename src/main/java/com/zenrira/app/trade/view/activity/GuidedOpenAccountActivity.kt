package com.zenrira.app.trade.view.activity

import android.view.View
import com.zenrira.app.trade.R
import com.zenrira.app.trade.view.fragment.GuidedOpenAccountFragment
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ext.addFragment
import com.zenrira.basemodule.view.activity.BaseActivity

/**
 * Full-screen guide for users without a trade account (router target
 * view.activity.GuidedOpenAccountActivity): the guide video with "open now" and "log in".
 */
class GuidedOpenAccountActivity : BaseActivity<FwViewModel>() {

    override fun getLayoutResource() = R.layout.bm_single_fragment

    override fun initLayout(view: View) {
        super.initLayout(view)
        addFragment(R.id.flSingleFragment, GuidedOpenAccountFragment.newInstance(isHideStatusBar = true, isHome = false))
    }
}
