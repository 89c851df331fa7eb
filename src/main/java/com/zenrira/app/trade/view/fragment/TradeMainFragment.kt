package com.zenrira.app.trade.view.fragment

import android.arch.lifecycle.Observer
import android.os.Handler
import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import com.zenrira.app.trade.R
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.app.trade.view.adapter.AccountInfoPagerAdapter
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.basemodule.view.fragment.BaseFragment

/**
 * The trade tab once the user has accounts: one AccountInfoFragment page per account, the accounts
 * as tabs. It keeps every page's app bar at the same offset, polls the shown account at the period
 * the server gives, and tells the shown page when a trade session changes. The shown account is
 * the selected one (TradeSession.saveSelectedAccount); while its trade session is not valid the
 * unlock dialog is shown for it.
 */
class TradeMainFragment : BaseFragment<FwViewModel>() {

    /**
     * True while a card dialog covers the page (TradeSession.setTradeMainFragmentActive); polling
     * skips its loads meanwhile.
     */
    var mStopUpdateData = false

    /**
     * Last app-bar offset of the shown account page; pages built later start from it.
     */
    var appBarOffset = 0

    private var mAdapter: AccountInfoPagerAdapter? = null
    private var mTabLayout: TabLayout? = null
    private var mViewPager: ViewPager? = null

    private val mPollingHandler by lazy { Handler(Looper.getMainLooper()) }
    private val mPollingTask = object : Runnable {
        override fun run() {
            pollCurrentAccount()
        }
    }

    override fun getLayoutResource(): Int = R.layout.trade_fragment_main

    override fun initLayout(view: View) {
        super.initLayout(view)
        mTabLayout = view.findViewById(R.id.tabLayoutAccount)
        mViewPager = view.findViewById(R.id.vpAccount)
        mViewPager?.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mTabLayout))
        mTabLayout?.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(mViewPager))
        mViewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                mAdapter?.accountList?.getOrNull(position)?.let { selectAccount(it) }
            }
        })

        ModuleImpl.getAccounts(activity!!).observe(this, Observer {
            updateAccounts(it.orEmpty())
        })
        TradeSession.sessionChangeLiveData.observe(this, Observer {
            mAdapter?.currentFragment?.sessionChange()
            // A session dropped (lapsed, refused by the server) asks for the password again.
            mAdapter?.accountList?.getOrNull(mViewPager?.currentItem ?: 0)?.let { selectAccount(it) }
        })
    }

    private fun updateAccounts(accounts: List<TradeAccount>) {
        val adapter = mAdapter
        if (adapter == null) {
            mAdapter = AccountInfoPagerAdapter(this, accounts) { verticalOffset, _, fragment ->
                syncAppBarOffset(verticalOffset, fragment)
            }
            mViewPager?.adapter = mAdapter
        } else {
            adapter.updateAccounts(accounts)
            if (mViewPager?.adapter !== adapter) mViewPager?.adapter = adapter
        }
        // The selected account survives a refresh of the list when it is still there.
        val selectedId = activity?.getSharedPreferencesValue("selected_account_id", String::class.java, "", "trade") as? String
        val selectedBrk = activity?.getSharedPreferencesValue("selected_brk_id", String::class.java, "", "trade") as? String
        val selected = accounts.indexOfFirst { it.accountId == selectedId && it.brokerId == selectedBrk }.coerceAtLeast(0)
        if (accounts.isNotEmpty() && mViewPager?.currentItem != selected) mViewPager?.setCurrentItem(selected, false)
        mTabLayout?.removeAllTabs()
        accounts.forEachIndexed { index, account ->
            mTabLayout?.let { it.addTab(it.newTab().setText(account.accountAlias), index == selected) }
        }
        mTabLayout?.visibility = if (accounts.size > 1) View.VISIBLE else View.GONE
        accounts.getOrNull(selected)?.let { selectAccount(it) }
    }

    /**
     * Remembers the shown account as the selected one (and, once opened, the current one), and asks
     * for its trading password while the tab is shown and the opened account is locked.
     */
    private fun selectAccount(account: TradeAccount) {
        TradeSession.saveSelectedAccount(activity!!, account.accountId, account.brokerId, account.openAccountInfoId)
        if (!account.isValid()) return
        TradeSession.setCurrentAccount(account)
        if (isViewPagerFragmentVisible() && !account.isQuerySessionValid()) {
            TradeSession.showUnlockDialog(activity!!.supportFragmentManager, account)
        }
    }

    /**
     * Only the shown page drives the offset; the other pages follow it so a swipe to another account
     * keeps the header where it was.
     */
    private fun syncAppBarOffset(verticalOffset: Int, source: AccountInfoFragment) {
        if (source != mAdapter?.currentFragment) return
        appBarOffset = verticalOffset
        childFragmentManager.fragments.filterIsInstance<AccountInfoFragment>()
            .filter { it != source }
            .forEach { it.offsetAppBarLayout(verticalOffset) }
    }

    override fun onVisible() {
        super.onVisible()
        mAdapter?.accountList?.getOrNull(mViewPager?.currentItem ?: 0)?.let { selectAccount(it) }
        schedulePolling()
    }

    override fun onInvisible() {
        super.onInvisible()
        mPollingHandler.removeCallbacks(mPollingTask)
    }

    override fun onDestroyView() {
        mPollingHandler.removeCallbacks(mPollingTask)
        ModuleImpl.getAccounts(activity!!).removeObservers(this)
        TradeSession.sessionChangeLiveData.removeObservers(this)
        super.onDestroyView()
    }

    private fun schedulePolling() {
        mPollingHandler.removeCallbacks(mPollingTask)
        val period = mAdapter?.currentFragment?.getPollingInterval() ?: 15L
        mPollingHandler.postDelayed(mPollingTask, Math.max(period, 1L) * 1000)
    }

    private fun pollCurrentAccount() {
        val current = mAdapter?.currentFragment
        if (!mStopUpdateData && current != null && current.isAdded
            && current.getServicePollingState() && current.isPollingLoadData()
        ) {
            current.pollingLoadData()
        }
        schedulePolling()
    }
}
