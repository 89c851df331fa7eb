/*
 * Shows the capital list for one trading account, together with a deposit entry point. The data
 * comes from a CapitalListViewModel that is shared through the parent fragment, or through the
 * activity when there is no parent. onCreate measures a fixed height for the state views, binds
 * the view model, reads the account identifiers and registers the LiveData observers. onLoadData
 * asks for data only when TradeSession returns a non-blank token. The success observer then shows
 * either the empty layout or a RecyclerView with a deposit footer, whose parts depend on whether
 * the open-account status equals "6". Tapping an item opens CapitalCardFragment as a dialog and
 * marks the trade main fragment inactive until that dialog is dismissed.
 */
package com.zenrira.app.trade.view.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.support.constraint.Placeholder
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenrira.app.trade.R
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.bean.TradeCapitalListBean
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.app.trade.view.adapter.CapitalMultiItemAdapter
import com.zenrira.app.trade.viewmodel.CapitalListViewModel
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.basemodule.view.widget.EmptyView
import com.zenrira.log.LogProxy

import java.lang.ref.WeakReference

import org.jetbrains.anko.dip

class CapitalListFragment : BaseFragment<FwViewModel>() {

    /**
     * Stays null until the first non-empty result arrives; initRecyclerView uses this to decide
     * between building the list and only replacing its data.
     */
    private var mAdapter: CapitalMultiItemAdapter? = null
    /**
     * Pixel height given to the empty, error and loading views by resetHeight; it is computed in
     * onCreate, before any of those views is requested.
     */
    private var mStateViewHeight = 0

    /**
     * Inflated without a parent, so it has no layout params until resetHeight gives it some.
     */
    private val mEmptyView by lazy {
        LayoutInflater.from(activity).inflate(R.layout.trade_layout_empty_capital, null)
    }

    private val mFooterView by lazy {
        LayoutInflater.from(activity).inflate(R.layout.trade_footer_deposit, null)
    }

    /**
     * These start blank and onCreate fills each one from the arguments only while it is still
     * blank, so values set earlier through refreshAccountInfo are kept.
     */
    private var mBrkId: String = ""
    private var mAccountId: String = ""
    private var mChannelId: String = ""
    private var mOpenAccountStatus = ""

    /**
     * ViewModelProviders returns the same instance to every caller that uses the same owner, so
     * this fragment shares state with anything else scoped to its parent or activity.
     */
    private val mViewModel by lazy {
        if (parentFragment != null) {
            ViewModelProviders.of(parentFragment!!).get(CapitalListViewModel::class.java)
        } else {
            ViewModelProviders.of(activity!!).get(CapitalListViewModel::class.java)
        }
    }

    /**
     * Stays true until the first successful result, and refreshAccountInfo sets it back to true
     * when the account changes.
     */
    private var isShowLoading = true

    override fun isShowLoadingState(): Boolean {
        return isShowLoading
    }

    override fun getLayoutResource(): Int {
        return R.layout.trade_fragment_home_capital
    }

    override fun getRootViewBackgroundColor(): Int {
        return activity.getColorExt(R.color.re_bg_content)
    }


    companion object {

        private const val KEY_OPEN_ACCOUNT_STATUS = "open_account_status"

        /**
         * 初次进行时必须使用此方法构造fragment
         */
        fun newInstance(
            accountId: String,
            brkId: String,
            channelId: String,
            openAccountStatus: String
        ): CapitalListFragment {
            val fragment = CapitalListFragment()
            val bundle = Bundle()

            bundle.putString("account_id", accountId)
            bundle.putString("brk_id", brkId)
            bundle.putString("channel_id", channelId)
            bundle.putString(KEY_OPEN_ACCOUNT_STATUS, openAccountStatus)

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        calculationStateViewHeight()

        mViewModel.lifecycleOwner = this
        mViewModel.view = this
        mViewModel.setContext(WeakReference(activity))

        if (mAccountId.isBlank()) {
            mAccountId = arguments?.getString("account_id") ?: ""
        }
        if (mBrkId.isBlank()) {
            mBrkId = arguments?.getString("brk_id") ?: ""
        }
        if (mChannelId.isBlank()) {
            mChannelId = arguments?.getString("channel_id") ?: ""
        }
        if (mOpenAccountStatus.isBlank()) {
            mOpenAccountStatus = arguments?.getString(KEY_OPEN_ACCOUNT_STATUS) ?: ""
        }
        initLiveDataObserver()
    }

    /**
     * 状态视图高度
     */
    private fun calculationStateViewHeight() {
        // Example: with heightPixels 1920, a status bar of 72 and density 3, the height is 1920 -
        // 72 - 132*3 - 594 = 858 pixels.
        val displayMetrics: DisplayMetrics = activity.resources.displayMetrics
        val heightPixels = displayMetrics.heightPixels -
                AppHelper.getStatusBarHeight(activity) -
                activity.dip(44) * 3 -
                activity.dip(198)
        mStateViewHeight = heightPixels
    }

    private fun initLiveDataObserver() {
        mViewModel.getCapitalListLiveData().success.observe(this, Observer {

            isShowLoading = false

            // A null or empty list clears any adapter data and switches to the empty state, after
            // its groups have been set for the current status.
            if (it.isNullOrEmpty()) {
                refreshEmptyView()
                setState(IStateView.ViewState.EMPTY)
                mAdapter?.setNewData(arrayListOf())
            } else {
                initRecyclerView(it)
                setState(IStateView.ViewState.SUCCESS)
            }
            LogProxy.instant().info("liveData ----- 资金列表成功")
        })

        mViewModel.getCapitalListLiveData().error.observe(this, Observer {
            // The error state is only shown while a session token exists; otherwise the current
            // state is left as it is.
            if (TradeSession.getValidSession(mBrkId, mAccountId).isNotBlank()) {
                setState(IStateView.ViewState.ERROR)
            }
            LogProxy.instant().info("liveData ----- 资金列表失败")

        })


    }


    private fun initRecyclerView(cardArrayList: ArrayList<TradeCapitalListBean>) {


        // The first call wires the layout manager, adapter, footer and click listeners once; later
        // calls only swap the data set.
        if (mAdapter == null) {
            view!!.findViewById<RecyclerView>(R.id.rvCapitalList).let { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManager(activity)
            }

            mAdapter = CapitalMultiItemAdapter(cardArrayList)
            view!!.findViewById<RecyclerView>(R.id.rvCapitalList)
                .adapter = mAdapter

            // Removing footers first keeps the deposit footer from being added twice.
            mAdapter?.removeAllFooterView()
            mAdapter?.addFooterView(mFooterView)
            mAdapter?.setOnItemClickListener { _, _, position ->
                showCardList(position)
            }


            mFooterView.findViewById<View>(R.id.clFooter).setOnClickListener {
                ModuleImpl.startDeposit(activity, mAccountId, mBrkId, mChannelId)
            }

        } else {
            mAdapter?.setNewData(cardArrayList)
        }

        // The footer is refreshed on every successful result because refreshAccountInfo may have
        // changed the status since the last one.
        refreshFooterView()

    }


    override fun onLoadData() {
        // 有交易会话时才请求资金列表
        val token = TradeSession.getValidSession(mBrkId, mAccountId)
        // Without a token no request is made and the fragment goes straight to the success state
        // with whatever the list already holds.
        if (token.isNotBlank()) {
            mViewModel.loadCapitalData(mAccountId, mBrkId, token)
        } else {
            setState(IStateView.ViewState.SUCCESS)
        }


    }

    override fun getEmptyView(): View? {

        // Runs every time the empty view is requested; setOnClickListener replaces the earlier
        // listener, so listeners do not pile up.
        mEmptyView.findViewById<View>(R.id.clEmpty).setOnClickListener {
            ModuleImpl.startDeposit(activity, mAccountId, mBrkId, mChannelId)
        }

        resetHeight(mEmptyView)
        val emptyView = super.getEmptyView()
        if (emptyView is EmptyView) {
            // -1 is MATCH_PARENT for both dimensions.
            emptyView.setContentView(mEmptyView, ConstraintLayout.LayoutParams(-1, -1))
        }

        return emptyView
    }

    override fun getErrorView(): View? {
        val errorView = super.getErrorView()
        resetHeight(errorView)
        return errorView
    }

    override fun getLoadingView(): View? {
        val loadingView = super.getLoadingView()
        resetHeight(loadingView)
        return loadingView
    }

    private fun refreshEmptyView() {
        // A status equal to "6" shows the wait-activation group and hides the deposit group; any
        // other value, including blank, does the reverse.
        val isOpenned = mOpenAccountStatus == "6"

        mEmptyView?.findViewById<Group?>(R.id.groupWaitActivation)?.visibility =
            if (isOpenned) View.VISIBLE else View.GONE


        mEmptyView?.findViewById<Group?>(R.id.groupDeposit)?.visibility =
            if (isOpenned) View.GONE else View.VISIBLE


    }

    private fun refreshFooterView() {
        val isOpenned = mOpenAccountStatus == "6"

        mFooterView?.findViewById<View?>(R.id.line)?.visibility =
            if (isOpenned) View.VISIBLE else View.GONE

        mFooterView?.findViewById<View?>(R.id.tvActivation)?.visibility =
            if (isOpenned) View.VISIBLE else View.GONE

        mFooterView?.findViewById<View?>(R.id.tvDepositTips)?.visibility =
            if (isOpenned) View.VISIBLE else View.GONE

        mFooterView?.findViewById<View?>(R.id.spaceBottom)?.visibility =
            if (isOpenned) View.GONE else View.VISIBLE

        // The footer only takes clicks when the status equals "6", because a disabled view does
        // not fire its deposit listener.
        mFooterView?.findViewById<View?>(R.id.clFooter)?.isEnabled = isOpenned

        // A content id of 0 leaves the placeholder without any view placed in it.
        mFooterView?.findViewById<Placeholder?>(R.id.centerPlaceholder)?.setContentId(0)

    }

    private fun resetHeight(view: View?) {
        var layoutParams = view?.layoutParams
        // A view with no params, such as one inflated without a parent, gets MATCH_PARENT width
        // and the computed height.
        if (layoutParams == null) {
            layoutParams = ViewGroup.LayoutParams(-1, mStateViewHeight)
        } else {
            layoutParams.height = mStateViewHeight
        }

        view?.layoutParams = layoutParams
        view?.requestLayout()
    }


    fun refreshAccountInfo(accountId: String, brkId: String, channelId: String, openAccountStatus: String) {
        // Only a real change resets the loading flag; no data is requested here, so the new
        // identifiers take effect on the next onLoadData.
        if (mAccountId != accountId || mBrkId != brkId || mChannelId != channelId || mOpenAccountStatus != openAccountStatus) {
            isShowLoading = true
            mAccountId = accountId
            mBrkId = brkId
            mOpenAccountStatus = openAccountStatus
            mChannelId = channelId

        }
    }

    override fun getEmptyText(): String {
        return ""
    }

    override fun getEmptyIconRes(): Int {
        return 0
    }

    override fun isAlwaysRefreshWhenVisible(): Boolean {
        return true
    }

    override fun isLazyLoadEnable(): Boolean {
        return true
    }

    private fun showCardList(position: Int) {
        // Returns quietly when the fragment is detached or the activity is finishing.
        val activity = activity ?: return

        if (null == mAdapter || activity.isFinishing) return

        val cardListFragment =
            CapitalCardFragment.newInstance(mAccountId, mBrkId, mChannelId, position)
        cardListFragment.setOnDismissListener(DialogInterface.OnDismissListener {
            TradeSession.setTradeMainFragmentActive(this, true)
        })
        // The main fragment is marked inactive before the dialog opens, and the dismiss listener
        // set above restores it.
        TradeSession.setTradeMainFragmentActive(this, false)
        cardListFragment.show(fragmentManager, "")


    }

}
