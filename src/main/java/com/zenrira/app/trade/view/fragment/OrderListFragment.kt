/*
 * Shows a trade account's orders in a list, with a status filter popup, a footer linking to order
 * history and a detail card for each row. It shares one OrderListViewModel with its parent
 * fragment or activity. onCreate reads the arguments, registers a local broadcast receiver and the
 * LiveData observers, and then starts push observation. onLoadData asks the view model for orders
 * using the account's query session. The filtered list comes back through getOrderWrapper and
 * fills the adapter, while the summary counts are kept for the popup. Order place, modify and
 * cancel broadcasts reload the list only while it is visible.
 */
package com.zenrira.app.trade.view.fragment

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.widget.PopupWindowCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.jakewharton.rxbinding2.view.RxView
import com.zenrira.app.trade.R
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.TradeOrder
import com.zenrira.app.trade.repo.bean.TradeOrderList
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.app.trade.view.activity.HistoryOrderActivity
import com.zenrira.app.trade.view.adapter.OrderListAdapter
import com.zenrira.app.trade.viewmodel.OrderListViewModel
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.socket.view.SocketBaseFragment

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.trade_fragment_order_list.*

import org.jetbrains.anko.dip
import org.jetbrains.anko.find

class OrderListFragment : SocketBaseFragment<FwViewModel>() {

    companion object {

        /**
         * TARGET_TRADE_HOME resizes the loading and error views and shows the footer's bottom
         * space. TARGET_TRADE shows an unlock prompt when there is no valid query session, and it
         * observes quote pushes. A value of 0 means unset.
         */
        const val TARGET_TRADE_HOME = 1
        const val TARGET_TRADE = 2

        /**
         * The account may be null. Both values are read back in onCreate, but only into fields
         * that are still unset.
         */
        fun newInstance(
            target: Int,
            account: TradeAccount? = null
        ): OrderListFragment {
            return OrderListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("account", account)
                    putInt("target", target)
                }
            }
        }
    }

    private var mTarget: Int = 0
    /**
     * Computed once in onCreate by calculationStateViewHeight. Used only by resetHeight.
     */
    private var mStateViewHeight = 0

    private val mAdapter by lazy {
        OrderListAdapter()
    }

    /**
     * Scoped to the parent fragment when there is one, otherwise to the activity, so sibling
     * fragments under the same host share one instance and its LiveData. It throws if first used
     * while detached.
     */
    private val mViewModel by lazy {
        if (null != parentFragment) {
            ViewModelProviders.of(parentFragment!!)
                .get(OrderListViewModel::class.java)
        } else {
            ViewModelProviders.of(activity!!)
                .get(OrderListViewModel::class.java)
        }
    }

    /**
     * Latest summary counts. While this is null, the popup keeps the labels from its layout.
     */
    private var mTradeOrderList: TradeOrderList? = null

    override fun getLayoutResource(): Int = R.layout.trade_fragment_order_list
    override fun isLazyLoadEnable(): Boolean = true
    override fun isAlwaysRefreshWhenVisible(): Boolean = true
    /**
     * Stays true until the first filtered list arrives. refreshAccountInfo sets it back to true
     * when the account changes.
     */
    override fun isShowLoadingState(): Boolean = isShowLoading

    override fun getRootViewBackgroundColor(): Int {
        return getColorExt(activity!!, R.color.re_bg_content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        calculationStateViewHeight()

        mViewModel.lifecycleOwner = this
        mViewModel.view = this
        mViewModel.setContext(WeakReference(activity!!))

        // Arguments fill only fields still unset, so an account passed to refreshAccountInfo
        // before onCreate is kept.
        if (mTarget == 0) {
            mTarget = arguments?.getInt("target") ?: 0
        }
        if (mAccount == null) {
            mAccount = arguments?.getSerializable("account") as? TradeAccount
        }

        // Observers are registered before push observation starts.
        iniLiveDataObserver()
        mViewModel.observePushData()
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        initView()
    }

    /**
     * Screen height minus the status bar, three 44dp rows and 198dp. At density 3 with a 1920px
     * screen and a 60px status bar: 1920 - 60 - 396 - 594 = 870px.
     */
    private fun calculationStateViewHeight() {
        mStateViewHeight = activity!!.resources.displayMetrics.heightPixels
        mStateViewHeight -= AppHelper.getStatusBarHeight(activity!!)

        mStateViewHeight -= activity!!.dip(
            44
        ).times(3)

        mStateViewHeight -= activity!!.dip(
            198
        )
    }

    override fun subscribe() {
        super.subscribe()
        mViewModel.subscribeQuotes(mTarget)
    }

    override fun unSubscribe() {
        super.unSubscribe()
        mViewModel.unsubscribeQuotes(mTarget)
    }

    override fun getErrorText(): String {
        // With TARGET_TRADE and no account or an invalid query session, the unlock prompt replaces
        // the default error text. Every other target keeps the default.
        return if (mAccount?.isQuerySessionValid() == true || TARGET_TRADE != mTarget) {
            super.getErrorText()
        } else {
            getString(R.string.trade_unlock_to_see)
        }
    }

    override fun getErrorIconRes(): Int {
        // Same condition as getErrorText. In the unlock case it returns 0 instead of the default
        // icon.
        return if (mAccount?.isQuerySessionValid() == true || TARGET_TRADE != mTarget) {
            super.getErrorIconRes()
        } else {
            0
        }
    }

    override fun getLoadingView(): View? {
        // apply returns the base view unchanged, even when it is null. resetHeight then does
        // nothing to a null view.
        return super.getLoadingView().apply {
            if (TARGET_TRADE_HOME == mTarget) {
                resetHeight(this)
            }
        }
    }

    override fun getErrorView(): View? {
        return super.getErrorView().apply {
            if (TARGET_TRADE_HOME == mTarget) {
                resetHeight(this)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun initView() {
        // throttleFirst lets only the first click in each second open the menu. The lifecycle
        // binding disposes the stream with the fragment.
        RxView.clicks(llStatus)
            .throttleFirst(1, TimeUnit.SECONDS)
            .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle<Any>())
            .subscribe {
                showSelectMenu()
            }


        rvOrderList.layoutManager = LinearLayoutManager(activity)
        rvOrderList.adapter = mAdapter

        // Inflated against the list for its layout params but not attached. The adapter attaches
        // it as a footer below.
        val footerView =
            LayoutInflater.from(activity)
                .inflate(
                    R.layout.trade_footer_order_list, rvOrderList,
                    false
                )

        footerView.findViewById<View>(R.id.tvHistory)
            .setOnClickListener {
                // Throws if no account has been set by the time history is tapped.
                HistoryOrderActivity.start(activity!!, mAccount!!)
            }


        if (mTarget == TARGET_TRADE_HOME) {
            footerView.findViewById<View>(R.id.spaceBottom)
                .visibility = View.VISIBLE
        } else {
            footerView.findViewById<View>(R.id.spaceBottom)
                .visibility = View.GONE
        }

        mAdapter.run {
            // Clearing first keeps repeated initView calls from stacking footers.
            removeAllFooterView()
            addFooterView(footerView)

            // The adapter position becomes the index for the card in showDetails.
            setOnItemClickListener { adapter, view, position ->
                showDetails(position)
            }
        }
    }

    private fun showSelectMenu() {
        var popupWindow: PopupWindow? = null

        val contentView =
            LayoutInflater.from(activity)
                .inflate(R.layout.trade_popup_order_filter, null)
        // -2 is WRAP_CONTENT for both width and height.
        popupWindow = PopupWindow(contentView, -2, -2)
        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = true
        // A non-null background drawable lets outside touches dismiss the popup on older platform
        // versions.
        popupWindow.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))

        val all = contentView.findViewById<StateTextView>(R.id.tvAll)

        val waitConfirm =
            contentView.findViewById<StateTextView>(R.id.tvWaitConfirm)

        val confirm =
            contentView.findViewById<StateTextView>(R.id.tvConfirm)

        val withdraw =
            contentView.findViewById<StateTextView>(R.id.tvWithdraw)

        // A count is shown only when it is above zero. A zero count leaves the plain label.
        mTradeOrderList?.let {
            if (it.allOrderNum > 0) {
                all.text = getString(
                    R.string.trade_order_list_all_with_num,
                    it.allOrderNum
                )
            }

            if (it.unFilledOrderNum > 0) {
                waitConfirm.text = getString(
                    R.string.trade_order_list_wait_confirm_with_num,
                    it.unFilledOrderNum
                )
            }

            if (it.confirmOrderNum > 0) {
                confirm.text =
                    getString(
                        R.string.trade_order_list_confirm_with_num,
                        it.confirmOrderNum
                    )
            }

            if (it.canceledOrderNum > 0) {
                withdraw.text = getString(
                    R.string.trade_order_list_withdraw_with_num,
                    it.canceledOrderNum
                )
            }
        }

        // Each option dismisses the popup, asks the view model to filter by its status key for
        // this target, and updates the status label. The result arrives through the
        // getOrderWrapper observer.
        all.setOnClickListener {
            popupWindow.dismiss()

            mViewModel.filterOrders(
                "all",
                mTarget
            )
            tvStatus.text = getString(
                R.string.trade_order_list_status
            )
        }

        waitConfirm.setOnClickListener {
            popupWindow.dismiss()

            mViewModel.filterOrders(
                "WAIT_CONFIRM",
                mTarget
            )
            tvStatus.text = getString(
                R.string.trade_order_list_wait_confirm
            )
        }

        confirm.setOnClickListener {
            popupWindow.dismiss()

            mViewModel.filterOrders(
                "CONFIRM",
                mTarget
            )
            tvStatus.text = getString(
                R.string.trade_order_list_confirm
            )
        }

        withdraw.setOnClickListener {
            popupWindow.dismiss()

            mViewModel.filterOrders(
                "WITHDRAW",
                mTarget
            )
            tvStatus.text = getString(
                R.string.trade_order_list_withdraw
            )
        }

        // Anchored below tvStatus with no offset.
        PopupWindowCompat.showAsDropDown(
            popupWindow, tvStatus, 0, 0, Gravity.BOTTOM
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in iniLiveDataObserver. It also throws if the fragment is
        // already detached here.
        LocalBroadcastManager.getInstance(activity!!)
            .unregisterReceiver(receiver)
    }

    private val receiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent?
            ) {
                // Broadcasts that arrive while the fragment is hidden are ignored.
                if (isFragmentVisible) {
                    onLoadData()
                }
            }

        }
    }

    private var isShowLoading = true

    private fun iniLiveDataObserver() {


        // Place, modify and cancel broadcasts share this one receiver, and each triggers a full
        // reload.
        val intentFilter = IntentFilter()
        intentFilter.addAction("place_order")
        intentFilter.addAction("modify_order")
        intentFilter.addAction("cancel_order")

        LocalBroadcastManager.getInstance(activity!!)
            .registerReceiver(receiver, intentFilter)


        // Counts are only stored. They are read when the popup opens.
        mViewModel.getOrderListLiveData()
            .success
            .observe(this, Observer {
                mTradeOrderList = it
            })

        mViewModel.getOrderListLiveData()
            .error
            .observe(this, Observer {
                // A failure loading the counts switches the whole view to its error state.
                setState(IStateView.ViewState.ERROR)

            })

        mViewModel.getOrderWrapper()
            .success
            .observe(this, Observer {
                // Later loads no longer show the loading state, until refreshAccountInfo resets
                // it.
                isShowLoading = false

                handleData(it)
            })

        // Quote pushes redraw one row. A position outside the current data is skipped, so with 3
        // rows position 3 is ignored.
        if (TARGET_TRADE == mTarget) {
            mViewModel.liveDataBaseQuot
                .observe(this, Observer { data ->
                    data?.let {
                        if (mAdapter.data.size > it.position) {
                            mAdapter.notifyItemChanged(it.position)
                        }
                    }
                })
        }
    }

    /**
     * Null or empty data clears the list and shows tvEmpty inside the footer. Any other data hides
     * it. Either way the view ends in the success state.
     */
    private fun handleData(it: ArrayList<TradeOrder>?) {
        mAdapter.setNewData(it)

        if (mAdapter.footerLayoutCount > 0) {
            // Child 0 of the footer layout is the footer view added in initView.
            mAdapter.footerLayout.getChildAt(0)
                .find<View>(R.id.tvEmpty).run {
                    visibility = if (it.isNullOrEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
        }

        setState(IStateView.ViewState.SUCCESS)
    }

    override fun onLoadData() {
        val querySession = mAccount?.querySession

        // A missing or blank session shows the error state (the unlock prompt) for TARGET_TRADE.
        // Other targets show success without fetching.
        if (querySession.isNullOrBlank()) {
            if (TARGET_TRADE == mTarget) {
                setState(IStateView.ViewState.ERROR)
            } else {
                setState(IStateView.ViewState.SUCCESS)
            }
        } else {
            // querySession is non-null in this branch because isNullOrBlank returned false.
            mViewModel.fetchOrders(
                mAccount,
                mAssetId,
                querySession!!,
                mTarget
            )
        }
    }

    private var mAccount: TradeAccount? = null
    private var mAssetId: String = ""

    /**
     * Compares accountId, brokerId, openStatus and assetId. If all match, nothing changes.
     * Otherwise it stores the new values and turns loading back on. It does not fetch; the next
     * onLoadData uses the new values. Example: same account with assetId "" versus "x" takes the
     * replace path.
     */
    fun refreshAccountInfo(account: TradeAccount?, assetId: String = "") {
        if (mAccount?.accountId == account?.accountId
            && mAccount?.brokerId == account?.brokerId
            && mAccount?.openStatus == account?.openStatus && mAssetId == assetId
        ) {

        } else {
            isShowLoading = true

            mAccount = account
            mAssetId = assetId
        }
    }

    /**
     * Skipped while the activity is finishing. The card receives the account and the row index.
     */
    private fun showDetails(selectedPosition: Int) {
        activity?.run {
            if (!isFinishing) {
                val fragment =
                    OrderCardFragment.newInstance(
                        mAccount, selectedPosition
                    )

                fragment.setOnDismissListener({
                    mAdapter.notifyDataSetChanged()
                    mViewModel.getCurrentStatus()

                    // On dismiss it redraws every row, asks the view model for the current status
                    // and marks the trade main fragment active again. That undoes the inactive
                    // mark made just before show.
                    TradeSession.setTradeMainFragmentActive(this@OrderListFragment, true)
                })

                TradeSession.setTradeMainFragmentActive(this@OrderListFragment, false)
                fragment.show(this@OrderListFragment.fragmentManager, "")
            }
        }
    }

    /**
     * Sets the height to mStateViewHeight on the existing params, or creates MATCH_PARENT by
     * mStateViewHeight params when there are none. A null target is left untouched.
     */
    private fun resetHeight(target: View?) {
        var params: ViewGroup.LayoutParams? = target?.layoutParams
        if (params == null) {
            params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mStateViewHeight
            )

        } else {
            params.height = mStateViewHeight
        }

        target?.layoutParams = params
        target?.requestLayout()
    }
}
