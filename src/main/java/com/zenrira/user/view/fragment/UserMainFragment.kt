/*
 * Builds the user's main page from a row of navigation entries, a header that switches between a
 * not-logged-in panel and the user's info, and counters filled from UserMainVM. Login status is
 * re-evaluated every time the session LiveData emits. When that LiveData holds null at layout
 * time, changeLoginStatus runs once directly instead. For a logged-in user, changeLoginStatus
 * loads the avatar and calls onLoadData, which requests page info through loadMyPageInfo. Changes
 * from UserManager reload both the avatar and the page info.
 */
package com.zenrira.user.view.fragment

import android.arch.lifecycle.Observer
import android.view.View
import android.widget.TextView
import com.zenrira.basemodule.ext.loadUrl
import com.zenrira.basemodule.ext.setGroupOnClickListener
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.user.R
import com.zenrira.user.account.UserManager
import com.zenrira.user.module.ModuleImpl
import com.zenrira.user.view.activity.SettingsActivity
import com.zenrira.user.viewmodel.UserMainVM
import kotlinx.android.synthetic.main.user_fragment_main.*

class UserMainFragment : BaseFragment<UserMainVM>() {
    override fun getLayoutResource(): Int {
        return R.layout.user_fragment_main
    }

    override fun initLayout(view: View) {
        super.initLayout(view)

        entryInvite.setOnClickListener {
            // Each click registers a fresh observer, and the invite page opens only when the
            // emitted value is exactly true; false or null does nothing.
            ModuleImpl.isSessionValid(activity).observe(this, Observer {
                if (it == true) {
                    ModuleImpl.goInviteFriend(activity)
                }
            })
        }

        entryHelp.setOnClickListener {
            ModuleImpl.goToHelpPage(activity)
        }

        entryService.setOnClickListener {
            AppHelper.showCustomerServiceDialog(activity)
        }

        // Feedback and customer service open the same dialog.
        entryFeedback.setOnClickListener {
            AppHelper.showCustomerServiceDialog(activity)
        }

        entrySettings.setOnClickListener {
            SettingsActivity.start(activity)
        }

        entryAbout.setOnClickListener {
            ModuleImpl.goToAboutPage(activity)
        }
        clNotLogin.setOnClickListener {
            ModuleImpl.refreshSession(activity)
        }
        clUserInfo.setOnClickListener {
            ModuleImpl.goToUserHomePage(activity, ModuleImpl.getUserId(activity))
        }
        groupFav.setGroupOnClickListener(View.OnClickListener {
            ModuleImpl.goToCollectPage(activity)
        })
        groupFans.setGroupOnClickListener(View.OnClickListener {
            // Passes the literal tag "fans" with the current user id; the attention group below
            // passes "attent" instead.
            ModuleImpl.goToUserHomePage(activity, ModuleImpl.getUserId(activity), "fans")
        })
        groupAttention.setGroupOnClickListener(View.OnClickListener {
            ModuleImpl.goToUserHomePage(activity, ModuleImpl.getUserId(activity), "attent")
        })

        observeData()
        // A null session value would leave the header in its layout default, so the status is
        // applied here by hand.
        if (ModuleImpl.getLiveDataSessioin().value == null) {
            changeLoginStatus()
        }
    }

    override fun onLoadData() {
        super.onLoadData()
        model.loadMyPageInfo()
    }

    private fun observeData() {
        ModuleImpl.getLiveDataSessioin().observe(this, Observer {
            changeLoginStatus()
        })

        model.liveDataTabInfo.success.observe(this, Observer {
            if (it != null) {
                // The three counters are shown as plain numbers with no formatting.
                tvAttentionNum.text = it.followingCount.toString()
                tvFansNum.text = it.followerCount.toString()
                tvFavNum.text = it.favCount.toString()
                (entryInvite.findViewCached(R.id.tvDesc) as TextView).text = it.invitationDisplayText
            }

        })

        UserManager.liveDataUserInfoChange.observe(this, Observer {
            it?.let {
                ivUserAvatar.loadUrl(it.avatar, R.drawable.user_ic_avatar_place_holder, true)
            }
            // Runs even when the emitted user info is null, so the counters refresh on any change
            // signal.
            model.loadMyPageInfo()
        })
    }

    private fun changeLoginStatus() {
        // Visitors see the login panel, and the invite entry's description text is cleared.
        if (ModuleImpl.isVisitor(activity)) {
            clNotLogin.visibility = View.VISIBLE
            clUserInfo.visibility = View.GONE
            (entryInvite.findViewCached(R.id.tvDesc) as TextView).text = ""
        } else {
            clNotLogin.visibility = View.GONE
            clUserInfo.visibility = View.VISIBLE
            ivUserAvatar.loadUrl(ModuleImpl.getUserAvatar(activity), isCircle = true)
            // Triggers loadMyPageInfo so the counters fill in as soon as the session becomes a
            // real user.
            onLoadData()
        }
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }
}
