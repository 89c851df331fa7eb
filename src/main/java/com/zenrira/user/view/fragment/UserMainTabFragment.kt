package com.zenrira.user.view.fragment

import android.arch.lifecycle.Observer
import android.os.Build
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.AppCompatImageView
import android.view.View

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.basemodule.view.widget.BadgeView
import com.zenrira.moduledefination.IMessageModule
import com.zenrira.modulerouter.Router
import com.zenrira.user.R
import com.zenrira.user.account.UserManager
import com.zenrira.user.module.ModuleImpl

class UserMainTabFragment : BaseFragment<FwViewModel>() {

    private var mFragment : Fragment? = null

    override fun getLayoutResource(): Int {
        return R.layout.user_fragment_main_tab
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        initView()
        getUserMainFragment()?.let {
            // Commits even if the host state is already saved. The child found under TAG is
            // reused, so recreation does not stack a second instance.
            childFragmentManager.beginTransaction().replace(R.id.flUserMain,it, TAG).commitAllowingStateLoss()
        }

        // With no session value yet, the title comes from stored session data. Otherwise the user
        // observer below sets it.
        if(ModuleImpl.getLiveDataSessioin().value == null) {
            changeLoginStatus()
        }

        // A null user leaves the title as it is. A blank username falls back to the placeholder
        // text.
        UserManager.liveDataUserInfoChange.observe(this, Observer { user ->
            user?.let {
                this@UserMainTabFragment.view.findViewById<CollapsingToolbarLayout>(R.id.toolBar).title =
                        if(!it.username.isBlank()) it.username
                        else getString(R.string.user_no_user_name)

            }
        })

    }

    private fun initView() {
        view.findViewById<AppCompatImageView>(R.id.ivMsg).setOnClickListener { ModuleImpl.startSysMsgActivity(activity) }
        // Below API 19 the app bar keeps its own padding. From 19 up, its top is padded by the
        // status bar height.
        if (Build.VERSION.SDK_INT >= 19) {
            val statusBarHeight = AppHelper.getStatusBarHeight(activity)
            view.findViewById<AppBarLayout>(R.id.quotationAppBar).setPadding(0, statusBarHeight, 0, 0)
        }

        // If the router has no message module, no observer is attached and the badge never
        // changes.
        val badgeView = BadgeView(activity)
        badgeView.setTargetView(view.findViewById(R.id.ivMsg))
        (Router.get(IMessageModule.NAME) as IMessageModule?)?.getLiveDataUnreadMessageChange()?.observe(this, UnreadBadgeObserver(badgeView))

    }

    private class UnreadBadgeObserver(val view : BadgeView) : Observer<Boolean> {
        override fun onChanged(b: Boolean?) {
            refreshBadge(b)
        }
        private fun refreshBadge(b: Boolean?) {
            // Only true refreshes the count. A false or null change leaves the badge showing its
            // last value.
            if (b == true) {
                (Router.get(IMessageModule.NAME) as IMessageModule?)?.apply {
                    view.setCount(getSymMsgUnreadNumType(), getSymMsgUnreadNum())
                }
            }
        }

    }

    private fun getUserMainFragment(): Fragment? {
        // A child restored by the fragment manager under TAG takes precedence over a new instance.
        mFragment = childFragmentManager.findFragmentByTag(TAG)
        if (mFragment == null) mFragment = UserMainFragment()
        return mFragment
    }


    private fun changeLoginStatus() {
        // A blank session and a visitor are both shown with the placeholder name.
        if(ModuleImpl.getSession(activity).isBlank() || ModuleImpl.isVisitor(activity)) {
            view.findViewById<CollapsingToolbarLayout>(R.id.toolBar).title = getString(R.string.user_no_user_name)
        } else {
            view.findViewById<CollapsingToolbarLayout>(R.id.toolBar).title = ModuleImpl.getUserName(activity)
        }
    }

    override fun isFragmentPageStatisticsEnable() = true

    companion object {
        const val TAG = "user-main"
    }
}
