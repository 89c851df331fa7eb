/*
 * Shows a trade account's home screen: net asset, total profit/loss and a risk or holding figure
 * in a collapsing app bar above a three-tab pager, plus overlays for an unopened account or an
 * invalid query session. Loading depends on mAccountInfo being set, through setAccountInfo or the
 * public field, before onLoadData; otherwise isOpenAccountSuccess returns false and nothing is
 * requested. For a valid session, refreshSessionState asks the view model to load, and the
 * LiveData observers registered in onCreate fill the header and tab titles and clear the loading
 * state. Whenever the account or session state changes, mAppBarDragEnable and the refresh layout's
 * enabled flag are switched together. App bar offsets go out through mOffsetCallback and come in
 * through offsetAppBarLayout, and both keep the overlays' top margins in line with the bar.
 */
package com.zenrira.app.trade.view.fragment

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.view.ViewPager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener
import com.zenrira.app.trade.R
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.TradeHomeNetAssets
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.app.trade.view.adapter.TradeTabPagerAdapter
import com.zenrira.app.trade.view.fragment.openaccount.OpenAccountStatusFragment
import com.zenrira.app.trade.viewmodel.AccountInfoViewModel
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.basemodule.view.widget.AppBarBehaviorCompat
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.log.LogProxy
import kotlinx.android.synthetic.main.trade_fragment_account_info.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor

class AccountInfoFragment : BaseFragment<AccountInfoViewModel>() {

    companion object {
        /**
         * Tags let existing child fragments be found again through childFragmentManager, so the
         * chart and open-account panels are reused rather than added twice.
         */
        const val TAG_NET_ASSET_CHART = "net_asset_chart"
        const val TAG_OPEN_ACCOUNT_STATUS = "open_account_status"
    }

    override fun getLayoutResource(): Int = R.layout.trade_fragment_account_info

    override fun isAlwaysRefreshWhenVisible(): Boolean = true

    override fun isLazyLoadEnable(): Boolean = true

    /**
     * Set true by the first successful net asset response and never reset here; isShowLoadingState
     * uses it to tell "never loaded" apart from "loaded but empty".
     */
    private var isLoadingDataComplete = false

    override fun isRefreshEnable(): Boolean = true

    /**
     * Loading shows while the cached net assets belong to another account or broker. For example,
     * with no data yet and an account with id "A", null != "A" gives true. After a completed load
     * left mNetAssetData null, the early return gives false. With both the account and the data
     * null, the ids match and the result is false.
     */
    override fun isShowLoadingState(): Boolean {
        if (mNetAssetData == null && isLoadingDataComplete) {
            return false
        }
        val isShow = mNetAssetData?.accountId != mAccountInfo?.accountId
                || mNetAssetData?.brokerId != mAccountInfo?.brokerId
        LogProxy.instant().info("isShow -- $isShow")
        return isShow
    }

    override fun onLoadData() {
        super.onLoadData()
        // An unopened account only gets its loading state cleared, because isOpenAccountSuccess
        // has already shown the open-account panel and turned off dragging and refresh.
        if (isOpenAccountSuccess()) {
            refreshSessionState()
        } else {
            setState(IStateView.ViewState.SUCCESS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with the fragment as lifecycle owner, so the observers are not
        // re-added each time initLayout builds a new view.
        addObserve()
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        // Registered per view and unregistered in onDestroyView; a "cancel_order" local broadcast
        // reruns onLoadData.
        LocalBroadcastManager.getInstance(activity).registerReceiver(
            receiver,
            IntentFilter().apply {
                addAction("cancel_order")
            })
        initView(view)
    }

    private fun initView(view: View) {
        // For an unopened account the pager is not built here; refreshSessionState builds it
        // later, when mAssetVPAdapter is still null.
        if (isOpenAccountSuccess()) {
            initViewPager()
        }

        viewSessionInvalid.setOnTouchListener(ConsumeTouchListener)

        mAppBarLayout = view.findViewById(R.id.appBarLayout)
        mAppBarLayout?.apply {
            // The behavior is read at the first pre-draw, after layout params are attached. The
            // listener removes itself, so initAppBehavior runs once per view.
            viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    mAppBarLayout?.viewTreeObserver?.removeOnPreDrawListener(this)
                    initAppBehavior()
                    return true
                }
            })
        }

        // Reports the raw offset, and the bar's top minus its top padding, to mOffsetCallback,
        // then moves the session overlay so it follows the bar.
        mAppBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            mOffsetCallback?.invoke(verticalOffset, appBarLayout.top - appBarLayout.paddingTop, this@AccountInfoFragment)
            updateLayerParams(verticalOffset)
        })

        initRefreshLayout()
    }

    private fun initViewPager() {
        // When the pager is rebuilt, a title already on the tab, possibly with counts from
        // updateTabText, is kept. While the tab is not there yet, for example with tabCount 0, the
        // plain string is used.
        val stockTabName = if ((tabLayoutTradeHome?.tabCount ?: 0) > 1) {
            tabLayoutTradeHome?.getTitleView(1)?.text?.toString() ?: getString(R.string.trade_home_securities)
        } else {
            getString(R.string.trade_home_securities)
        }

        val ordersTabName = if ((tabLayoutTradeHome?.tabCount ?: 0) > 2) {
            tabLayoutTradeHome?.getTitleView(2)?.text?.toString()
                    ?: getString(R.string.trade_home_order)
        } else {
            getString(R.string.trade_home_order)
        }

        // The !! holds because both callers reach this only after confirming mAccountInfo is
        // non-null: isOpenAccountSuccess directly, and refreshSessionState through
        // isQuerySessionValid() == true.
        mAssetVPAdapter = TradeTabPagerAdapter(
            childFragmentManager,
            mAccountInfo!!,
            arrayOf(getString(R.string.trade_home_assets), stockTabName, ordersTabName)
        )

        viewPagerAsset.adapter = mAssetVPAdapter
        // A limit of 2 keeps all three tab pages alive whichever one is selected.
        viewPagerAsset.offscreenPageLimit = 2
        tabLayoutTradeHome?.setViewPager(viewPagerAsset)

        if (mAccountInfo?.isQuerySessionValid() == false) {
            showSessionInvalid()
        }

        // Restores the last tab from the "trade" preferences, defaulting to index 1. A stored
        // value that is not an Int also falls back to 1.
        val selectedIndex = activity.getSharedPreferencesValue(
            "trade_home_selected_tab",
            Int::class.javaObjectType,
            1,
            "trade"
        ) as? Int ?: 1
        viewPagerAsset.setCurrentItem(selectedIndex, false)

        viewPagerAsset.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Each selection is written back, so the next initViewPager reopens the same tab.
            override fun onPageSelected(position: Int) {
                activity.putSharedPreferencesValue(
                    "trade_home_selected_tab",
                    position,
                    "trade"
                )
            }

        })
    }

    private var mAppBarBehavior: AppBarBehaviorCompat? = null
    private var mAppBarLayout: AppBarLayout? = null
    private var mAppBarOffset = 0

    /**
     * The behavior must be an AppBarBehaviorCompat or null, or the cast throws. Any offset saved
     * by setAppBarOffset before the view was ready is applied here.
     */
    private fun initAppBehavior() {
        val layoutParams = mAppBarLayout?.layoutParams
        if (layoutParams is CoordinatorLayout.LayoutParams) {
            mAppBarBehavior = layoutParams.behavior as AppBarBehaviorCompat?
            offsetAppBarLayout(mAppBarOffset)
        }

        // canDrag reads mAppBarDragEnable on each drag, so later toggles take effect without
        // registering again.
        mAppBarBehavior?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return mAppBarDragEnable
            }
        })
    }

    private var mAssetVPAdapter: TradeTabPagerAdapter? = null

    /**
     * A 40dp base top margin for the overlays under the bar, converted to pixels lazily because it
     * needs the activity.
     */
    private val mPlaceholderHeight by lazy {
        activity.dip(40)
    }

    /**
     * Period handed to a newly created chart fragment.
     */
    private var mNetAssetChartPeriod = "TODAY"
    /**
     * Last net asset response. Null means none or cleared, and isShowLoadingState compares its ids
     * with mAccountInfo.
     */
    private var mNetAssetData: TradeHomeNetAssets? = null
    var mAccountInfo: TradeAccount? = null
    /**
     * Query session that was current when the last net asset response arrived; sessionChange
     * compares it with the account's current one.
     */
    private var mQuerySession: String? = ""

    /**
     * Receives the raw vertical offset, the bar's top minus its padding, and this fragment.
     */
    var mOffsetCallback: ((verticalOffset: Int, trueOffset: Int, fragment: AccountInfoFragment) -> Unit)? =
        null
    /**
     * Off while the account is unopened or its session is invalid; the drag callback and the
     * refresh layout follow it.
     */
    private var mAppBarDragEnable = true


    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(activity)
            .unregisterReceiver(receiver)
    }

    /**
     * Lazy, so the same instance is registered in initLayout and unregistered in onDestroyView.
     */
    private val receiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onLoadData()
            }
        }
    }

    private fun addObserve() {
        ConfigCenter.configLiveData.observe(this, Observer {
            // When the "rise_color" config changes, the total P/L is recoloured from cached data;
            // before the first load nothing happens.
            if ("rise_color" == it) {
                mNetAssetData?.apply {
                    tvTotalPl.textColor = TradeSession.getColor(
                        this.totalPl,
                        "0",
                        getColorExt(R.color.re_text_1)
                    )
                }

            }
        })

        // Success records the session, fills the header and clears loading, in that order, so a
        // later sessionChange sees the session that produced this data.
        model.liveDataNetAssets.success.observe(this, Observer {
            isLoadingDataComplete = true
            mQuerySession = mAccountInfo?.querySession
            updateNetAssetsInfo(it)
            setState(IStateView.ViewState.SUCCESS)
        })

        model.liveDataNetAssets.error.observe(this, Observer {
            // The session is recorded on error too, so sessionChange does not show loading again
            // for the same session. The header is reset to "--" only when the session is invalid;
            // otherwise the previous values stay.
            mQuerySession = mAccountInfo?.querySession
            if (mAccountInfo?.isQuerySessionValid() == false) {
                updateNetAssetsInfo()
            }
            setState(IStateView.ViewState.SUCCESS)
        })

        model.portfolioOverviewData.success.observe(this, Observer {
            it?.apply {
                updateTabText(this.stockHoldingNum, this.unFilledOrderNum, this.allOrderNum)
            }
        })

        // Only the refresh indicator is reset; the tab titles keep their last counts.
        model.portfolioOverviewData.error.observe(this, Observer {
            resetRefreshStatus()
        })
    }

    /**
     * Called with no argument, it clears the cache and shows placeholders.
     */
    private fun updateNetAssetsInfo(tradeHomeNetAssets: TradeHomeNetAssets? = null) {
        mNetAssetData = tradeHomeNetAssets
        tradeHomeNetAssets?.apply {
            tvNetAssets.text = Formatter.formatString(
                this.netAsset,
                "#,##0.###",
                showGroup = true
            )
            //总盈亏
            tvTotalPl.text = Formatter.formatString(
                this.totalPl,
                "#,##0.###",
                showSign = true, showGroup = true
            )

            // Same call as the rise_color observer, so both paths colour the figure the same way.
            tvTotalPl.textColor = TradeSession.getColor(
                this.totalPl,
                "0",
                getColorExt(R.color.re_text_1)
            )

            // Type "2" shows the risk value and shows the level badge only for "SECURITY". Type
            // "1" shows the holding percent and hides the badge. Any other type leaves these views
            // as they were.
            when (mAccountInfo?.accountType) {
                "2" -> {
                    tvRiskControlHint.text = getString(R.string.trade_home_risk_control)
                    tvRiskValue.text = Formatter.formatString(this.riskValue, isPercent = true)
                    tvRiskLevel.visibility = if ("SECURITY" == this.riskLevel) View.VISIBLE else View.GONE
                }

                "1" -> {
                    tvRiskControlHint.text = getString(R.string.trade_home_holding_percent)
                    tvRiskValue.text =
                        Formatter.formatString(this.holdingPercent, isPercent = true)
                    tvRiskLevel.visibility = View.GONE
                }
            }
        }

        if (tradeHomeNetAssets == null) {
            showEmptyNetAssets()
        }
    }

    /**
     * Leaves tvRiskLevel's visibility unchanged.
     */
    private fun showEmptyNetAssets() {
        tvNetAssets.text = "--"
        tvTotalPl.text = "--"
        tvTotalPl.textColor = getColorExt(R.color.re_text_1)
        tvRiskValue.text = "--"
        when (mAccountInfo?.accountType) {
            "2" -> {
                tvRiskControlHint.text = getString(R.string.trade_home_risk_control)
            }

            "1" -> {
                tvRiskControlHint.text = getString(R.string.trade_home_holding_percent)
            }
        }
    }

    private fun getNetAssetChartFragment(): NetAssetChartFragment {
        // Reuses the tagged child if there is one; a new instance gets the period, the currency
        // (or "" without data) and the account, but is not added here.
        val fragment = childFragmentManager.findFragmentByTag(TAG_NET_ASSET_CHART) as NetAssetChartFragment?
            ?: NetAssetChartFragment.newInstance(
                mNetAssetChartPeriod,
                mNetAssetData?.curreny ?: "",
                mAccountInfo
            )
        fragment.apply {
            // Set only once, so a reused fragment keeps its first callback. The callback writes
            // into the cached data and does nothing while mNetAssetData is null.
            if (this.profitLossCallback == null) {
                this.profitLossCallback = { profitLoss ->
                    mNetAssetData?.pl = profitLoss
                }
            }
        }
        return fragment
    }

    fun getServicePollingState(): Boolean {
        return model.isPoling
    }

    /**
     * True only for a non-null, valid account whose query session is valid.
     */
    fun isPollingLoadData(): Boolean {
        if (mAccountInfo == null) {
            return false
        }
        if (mAccountInfo?.isValid() == false) {
            return false
        }
        if (!mAccountInfo!!.isQuerySessionValid()) {
            return false
        }
        return true
    }

    private fun refreshSessionState() {
        // A valid session hides the overlay, makes sure the pager exists, starts the load and
        // re-enables dragging and refresh. The current tab is told to show loading if this
        // fragment is loading, and otherwise loads its own data.
        if (mAccountInfo?.isQuerySessionValid() == true) {
            viewSessionInvalid.visibility = View.GONE
            if (mAssetVPAdapter == null) {
                initViewPager()
            }
            model.loadAccountInfo(mAccountInfo!!)
            mAppBarDragEnable = true
            uiHelper.refreshLayout.setEnableRefresh(true)

            if (uiHelper.stateView.state == IStateView.ViewState.LOADING) {
                mAssetVPAdapter?.getCurrentFragment()?.setState(IStateView.ViewState.LOADING)
            } else {
                mAssetVPAdapter?.getCurrentFragment()?.onLoadData()
            }
        } else {
            // An invalid session shows the touch-blocking overlay and stops dragging and
            // pull-to-refresh.
            showSessionInvalid()
            setState(IStateView.ViewState.SUCCESS)
            mAppBarDragEnable = false
            uiHelper.refreshLayout.setEnableRefresh(false)
        }
    }

    fun getPollingInterval(): Long = model.pollingPeriod

    fun sessionChange() {
        val currentSession = mAccountInfo?.querySession
        // For example, recorded "s1" and current "s2" give LOADING; the observers then record "s2"
        // when the response arrives.
        if (mQuerySession != currentSession) {
            setState(IStateView.ViewState.LOADING)
        }
    }

    private fun showSessionInvalid() {
        viewSessionInvalid.visibility = View.VISIBLE
    }

    @SuppressLint("StringFormatMatches")
    private fun updateTabText(stockHoldingNum: Int, unFilledOrderNum: Int, allOrderNum: Int) {
        // Nothing to label until the pager has created tabs.
        if (tabLayoutTradeHome == null || tabLayoutTradeHome.tabCount == 0) {
            return
        }

        // Positive counts are set after a 20 ms delay, while zero restores the plain title at
        // once. For example, unFilledOrderNum 3 and allOrderNum 10 pass "3/10" to the order
        // string; the order tab shows counts whenever allOrderNum is above 0, even with no
        // unfilled orders.
        if (stockHoldingNum > 0) {
            tabLayoutTradeHome?.postDelayed({
                tabLayoutTradeHome?.getTitleView(1)?.apply {
                    text = getString(R.string.trade_home_securities_count, stockHoldingNum)
                }
            }, 20)
        } else {
            tabLayoutTradeHome?.getTitleView(1)?.text =
                getString(R.string.trade_home_securities)
        }

        if (allOrderNum > 0) {
            tabLayoutTradeHome?.postDelayed({
                tabLayoutTradeHome?.getTitleView(2)?.apply {
                    text = getString(
                        R.string.trade_order_with_num,
                        "$unFilledOrderNum/$allOrderNum"
                    )
                }
            }, 20)
        } else {
            tabLayoutTradeHome?.getTitleView(2)?.text =
                getString(R.string.trade_home_order)
        }
    }

    private fun isOpenAccountSuccess(): Boolean {
        // A null account returns false without touching any view.
        if (mAccountInfo == null) {
            return false
        }

        var status = false
        var fragment = childFragmentManager
            .findFragmentByTag(TAG_OPEN_ACCOUNT_STATUS) as OpenAccountStatusFragment?

        mAccountInfo?.apply {
            // An invalid account shows the panel, refreshes the existing child or adds a new one,
            // and turns off dragging and refresh. return@apply leaves only the apply block, so
            // status stays false.
            if (!isValid()) {
                status = false
                flOpenAccountStatus.visibility = View.VISIBLE

                fragment = fragment ?: OpenAccountStatusFragment.newInstance(mAccountInfo!!)
                if (fragment!!.isAdded) {
                    fragment?.refresh(mAccountInfo!!, fragment!!.isVisible)
                } else {
                    childFragmentManager.beginTransaction()
                        .add(R.id.flOpenAccountStatus, fragment!!, TAG_OPEN_ACCOUNT_STATUS)
                        .commit()
                }

                setState(IStateView.ViewState.SUCCESS)
                mAppBarDragEnable = false
                uiHelper.refreshLayout.setEnableRefresh(false)
                return@apply
            }

            status = true
            // Once the account is valid, any open-account panel is removed and hidden, and
            // dragging and refresh are turned back on.
            if (fragment != null && fragment!!.isAdded) {
                childFragmentManager.beginTransaction().remove(fragment!!).commit()
            }
            flOpenAccountStatus.visibility = View.GONE
            mAppBarDragEnable = true
            uiHelper.refreshLayout.setEnableRefresh(true)
        }
        return status
    }

    fun setAccountInfo(tradeAccount: TradeAccount) {
        // An equal account is ignored; otherwise the adapter gets the new one. No load starts
        // here.
        if (mAccountInfo == tradeAccount) {
            return
        }

        this.mAccountInfo = tradeAccount
        mAssetVPAdapter?.updateAccount(tradeAccount)
    }

    fun pollingLoadData() {
        onLoadData()
    }

    fun setAppBarOffset(offset: Int) {
        // Only stored; initAppBehavior applies it once the behavior is known.
        mAppBarOffset = offset
    }

    fun offsetAppBarLayout(offset: Int) {
        // Does nothing until the view and the behavior exist.
        if (clParent == null || mAppBarBehavior == null) {
            return
        }
        mAppBarBehavior!!.setHeaderTopBottomOffset(clParent, appBarLayout, offset)
        mAppBarOffset = offset

        updateLayerParams(offset)
        val params = (flOpenAccountStatus.layoutParams as ViewGroup.MarginLayoutParams)
        // Both overlays sit at the placeholder plus the offset. At density 2 the placeholder is
        // 80px, so an offset of -30 gives a top margin of 50.
        if (mPlaceholderHeight + offset != params.topMargin) {
            params.topMargin = mPlaceholderHeight + offset
            flOpenAccountStatus.layoutParams = params
        }
    }

    private fun updateLayerParams(verticalOffset: Int) {
        val params = (viewSessionInvalid.layoutParams as ViewGroup.MarginLayoutParams)
        val targetTopMargin = mPlaceholderHeight + verticalOffset
        // Layout params are reassigned only when the margin really changes, which avoids a layout
        // request on every offset callback.
        if (params.topMargin != targetTopMargin) {
            params.topMargin = targetTopMargin
            viewSessionInvalid.layoutParams = params
        }
    }

    // Swallows every touch so the overlay blocks the content beneath it
    private object ConsumeTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return true
        }
    }

    @SuppressLint("RestrictedApi")
    private fun initRefreshLayout() {
        // The header starts fully transparent and only fades in as it is pulled.
        uiHelper.refreshLayout.setHeaderInsetStart(44f)
        uiHelper.refreshLayout.refreshHeader?.view?.alpha = 0f
        uiHelper.refreshLayout.setOnMultiPurposeListener(object : OnMultiPurposeListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
            }

            override fun onHeaderFinish(header: RefreshHeader?, success: Boolean) {
            }

            override fun onStateChanged(
                refreshLayout: RefreshLayout?,
                oldState: RefreshState?,
                newState: RefreshState?
            ) {
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {

            }

            override fun onFooterFinish(footer: RefreshFooter?, success: Boolean) {
            }

            override fun onFooterReleasing(
                footer: RefreshFooter?, percent: Float,
                offset: Int, footerHeight: Int, extendHeight: Int
            ) {
            }

            override fun onFooterReleased(footer: RefreshFooter?, footerHeight: Int, extendHeight: Int) {
            }

            override fun onFooterPulling(footer: RefreshFooter?, percent: Float, offset: Int, footerHeight: Int,
                                         extendHeight: Int) {
            }

            override fun onFooterStartAnimator(footer: RefreshFooter?, footerHeight: Int, extendHeight: Int) {
            }

            override fun onHeaderReleased(header: RefreshHeader?, headerHeight: Int, extendHeight: Int) {
            }

            override fun onHeaderPulling(
                header: RefreshHeader?,
                percent: Float, offset: Int, headerHeight: Int, extendHeight: Int
            ) {
                // Below 40% the header stays invisible, and above it the alpha follows the pull:
                // 0.3 gives 0 and 0.7 gives 0.7.
                if (percent > 0.4f) {
                    uiHelper.refreshLayout.refreshHeader?.view?.alpha = percent
                } else {
                    uiHelper.refreshLayout.refreshHeader?.view?.alpha = 0f
                }
            }

            override fun onHeaderReleasing(
                header: RefreshHeader?,
                percent: Float, offset: Int, headerHeight: Int, extendHeight: Int
            ) {
                // Mirrors onHeaderPulling with the same 0.4 threshold, so the header fades out as
                // it is released.
                if (percent < 0.4f) {
                    uiHelper.refreshLayout.refreshHeader?.view?.alpha = 0f
                } else {
                    uiHelper.refreshLayout.refreshHeader?.view?.alpha = percent
                }
            }

            override fun onHeaderStartAnimator(header: RefreshHeader?, headerHeight: Int, extendHeight: Int) {
            }

        })
    }
}
