/*
 * Hosts the quote detail tab, loading order board, capital flow and capital net flow child
 * fragments into their containers and hiding containers the asset's target type does not use.
 * initLayout reads the arguments, starts the children half a second later, and wires three inputs:
 * the scroll view's state listener, observers on the activity-scoped DetailViewModel, and a local
 * broadcast receiver. Scroll and chart touch events switch push-driven UI refresh off in the
 * children while moving and back on once idle. Refresh and reload requests are forwarded to every
 * initialised BaseFragment child, and the receiver is unregistered in onDestroyView.
 */
package com.zenrira.quotation.view.fragment

import android.arch.lifecycle.ViewModelProviders
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.widget.FrameLayout
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.log.LogProxy
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.view.widget.StateNestedScrollView
import com.zenrira.quotation.viewmodel.DetailViewModel

/**
 * 行情详情Tab页，包含盘口+资金流向（+资金净流入）
 *
 */

class QuotTabFragment :
    BaseFragment<FwViewModel>() {
    /**
     * Obtained in initLayout from the activity's ViewModelProviders, so it is the same
     * DetailViewModel instance other fragments of that activity get; null before then.
     */
    private var shareModel: DetailViewModel? = null

    /**
     * Stays empty when the argument is absent, which initLayout treats as an error and stops
     * setup.
     */
    private var assetId: String = ""
    private var targetType: String = ""

    /**
     * Scroll offset saved on an "expand" broadcast and restored on "collapse"; it starts at 0, so
     * a collapse before any expand scrolls back to the top.
     */
    var originalScrollY = 0

    /**
     * Tags let the getters find an existing child in childFragmentManager instead of adding a
     * second copy; only the order board, capital flow and net flow tags are used in this class.
     */
    companion object {
        const val TAG_TS = "ts"
        const val TAG_TICKER = "ticker"
        const val TAG_REAL_TIME = "real_time"
        const val TAG_DETAIL_CHART = "detail_chart"
        const val TAG_CAPITAL_FLOW = "capital_flow"
        const val TAG_CAPITAL_NET_FLOW = "capital_net_flow"
        const val TAG_ORDER_BOARD = "order_board"
        const val TAG_BOARD_BROKER = "board_brk"

        /**
         * The bundle keys "assetId" and "target_type" must stay identical to the ones read in
         * initLayout.
         */
        fun newInstance(
            assetId: String,
            targetType: String
        ): QuotTabFragment {
            return QuotTabFragment().apply {
                val bundle = Bundle()
                bundle.putString("assetId", assetId)
                bundle.putString("target_type", targetType)
                arguments = bundle
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.quot_fragment_tab_quot
    }

    override fun initLayout(view: View) {
        super.initLayout(view)

        // The cast throws if the fragment is not attached to an activity at this point.
        shareModel = ViewModelProviders.of(activity as FragmentActivity)[DetailViewModel::class.java]

        assetId = arguments?.getString("assetId").orEmpty()
        targetType = arguments?.getString("target_type").orEmpty()

        // Returning here skips the delayed child loading, the scroll listener, the observers and
        // the receiver registration.
        if (assetId.isEmpty()) {
            setState(IStateView.ViewState.ERROR)
            LogProxy.instant().error("AssetId 不可为空")
            return
        }
        // 延迟500ms加载子组件
        this.view!!.findViewById<View>(R.id.flCapitalFlow).postDelayed({
            // The view can be destroyed during the 500 ms delay; without this check the view!!
            // calls below would throw.
            if (this.view == null) return@postDelayed
            // 盘口 action
            getOrderBoardFragment()
            // 金钱流向 capital flow
            getCapitalFlowFragment()

            // A股隐藏资金净流入
            if (QuotDisplayHelper.isAShare(assetId)) {
                // A-share assets never get a net flow child; the container is just hidden.
                this.view!!.findViewById<View>(R.id.flCapitalNetFlow).visibility =
                    View.GONE
            } else {
                getCapitalNetFlowFragment()
            }
        }, 500)


        // Scrolling turns push refresh off in the children and stopping turns it back on, via
        // setMoveFlag and setIdleFlag.
        this.view!!.findViewById<StateNestedScrollView>(R.id.scrollView)
            .stateListener = object : StateNestedScrollView.StateListener {
                override fun onScrollStateChanged(scrollState: StateNestedScrollView.ScrollState) {
                    when (scrollState) {
                        StateNestedScrollView.ScrollState.IDLE -> {
                            // Scroll callbacks can arrive before init completes or after
                            // detaching, when touching childFragmentManager is not wanted.
                            if (isInitDone && isAdded && !isDetached) {
                                LogProxy.instant().info("nestedScrollView IDlE")
                                setIdleFlag()
                            }
                        }
                        StateNestedScrollView.ScrollState.SCROLLING -> {
                            if (isInitDone && isAdded && !isDetached) {
                                LogProxy.instant().info("nestedScrollView SCROLLING")
                                setMoveFlag()
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        observerData()
        // 折叠/展开及图表触摸事件
        val intentFilter = IntentFilter().apply {
            addAction("expand")
            addAction("collapse")
            addAction("chart_move")
            addAction("chart_stable")
        }
        // Registration is paired with the unregister in onDestroyView; a recreated view registers
        // again when initLayout runs.
        LocalBroadcastManager.getInstance(activity!!)
            .registerReceiver(receiver, intentFilter)

    }

    /**
     * Walks only the children present right now; children added later keep whatever refresh state
     * they start with.
     */
    private fun setIdleFlag() {
        if (isInitDone && isAdded && !isDetached) {
            LogProxy.instant().info("setIdleFlag IDlE")
            childFragmentManager.fragments.forEach {
                if (it is RefreshUiByPushListener && it.isAdded) {
                    it.enableRefreshUiByPush(true)
                }
            }
        }
    }

    /**
     * Counterpart of setIdleFlag, passing false to the same added RefreshUiByPushListener
     * children.
     */
    private fun setMoveFlag() {
        if (isInitDone && isAdded && !isDetached) {
            LogProxy.instant().info("setMoveFlag SCROLLING")
            childFragmentManager.fragments.forEach {
                if (it is RefreshUiByPushListener && it.isAdded) {
                    it.enableRefreshUiByPush(false)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(receiver)
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or null action returns without doing anything.
            when (intent?.action ?: return) {
                "collapse" -> {
                    // 折叠
                    val currentY =
                        view!!.findViewById<StateNestedScrollView>(R.id.scrollView).scrollY
                    // Example: expand saved 120; a collapse at scrollY 400 scrolls back to 120,
                    // while a collapse at 80 leaves the position alone.
                    if (currentY > originalScrollY) {
                        view!!.findViewById<StateNestedScrollView>(R.id.scrollView)
                            .scrollTo(0, originalScrollY)
                    }
                }
                "expand" -> {
                    // 展开
                    originalScrollY =
                        view!!.findViewById<StateNestedScrollView>(R.id.scrollView).scrollY
                }
                "chart_move" -> {
                    // 进入chart触摸事件
                    setMoveFlag()
                }
                "chart_stable" -> {
                    // 退出chart触摸事件
                    setIdleFlag()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Routes a refresh through onLoadData so children are refreshed the same way as a load.
     */
    override fun onRefresh() {
        super.onRefresh()
        onLoadData()
    }

    override fun onLoadData() {
        super.onLoadData()
        // Only the child's isInitDone is checked; isAdded refers to this fragment, not the child.
        childFragmentManager.fragments.forEach {
            if (it is BaseFragment<*>) {
                if (it.isInitDone && isAdded) {
                    it.onRefresh()
                }
            }
        }
    }

    /**
     * Called once from initLayout; all observers use this fragment as lifecycle owner.
     */
    private fun observerData() {
        // A market clear asks each initialised child to reload its data, not to refresh.
        shareModel?.marketCleared?.observe(this, {
            childFragmentManager.fragments.forEach {
                if (it is BaseFragment<*>) {
                    if (it.isInitDone && isAdded) {
                        it.onLoadData()
                    }
                }
            }
        })
        // A null value from toggleState is treated as false, so scrolling stays enabled.
        shareModel?.toggleState?.let { liveWrapper ->
            liveWrapper.success?.observe(this, { b ->
                view!!.findViewById<StateNestedScrollView>(R.id.scrollView)
                    .forceDisableScroll = b ?: false
            })
        }
        // Success and error both end the refresh state, so a failed detail load does not leave it
        // spinning.
        shareModel?.detailInfo?.let {
            it.success?.observe(this, { item ->
                resetRefreshStatus()
            })
            it.error?.observe(this, { exception ->
                resetRefreshStatus()
            })
        }
    }

    /**
     * 获取盘口action组件
     */
    private fun getOrderBoardFragment(): QuotDetailOrderBoardFragment? {
        // Hidden for index, concept and industry targets, and also when the asset has no real-time
        // level.
        if (targetType == "INDEX" || targetType == "CONCEPT" || targetType == "INDUSTRY" || !QuotModuleImpl.isRealTimeLevel(
                assetId = assetId
            )
        ) {
            view!!.findViewById<FrameLayout>(R.id.flOrderBoard).visibility = View.GONE
            return null
        }
        view!!.findViewById<FrameLayout>(R.id.flOrderBoard).visibility = View.VISIBLE
        // commitNowAllowingStateLoss attaches the new child synchronously, so a later
        // findFragmentByTag for this tag finds it at once.
        return (childFragmentManager.findFragmentByTag(TAG_ORDER_BOARD)
            ?: QuotDetailOrderBoardFragment.newInstance(assetId, targetType).also {
                childFragmentManager.beginTransaction().replace(
                    R.id.flOrderBoard,
                    it,
                    TAG_ORDER_BOARD
                ).commitNowAllowingStateLoss()
            }) as QuotDetailOrderBoardFragment?
    }

    /**
     * 获取金钱流向组件
     */
    private fun getCapitalFlowFragment(): QuotCapitalFlowFragment? {
        if (targetType == "INDEX" || targetType == "CONCEPT" || targetType == "INDUSTRY") {
            view!!.findViewById<FrameLayout>(R.id.flCapitalFlow).visibility = View.GONE
            return null
        }
        view!!.findViewById<FrameLayout>(R.id.flCapitalFlow).visibility = View.VISIBLE
        // Uses add with an asynchronous commit, unlike the order board, so the child is attached
        // only once the transaction executes.
        return (childFragmentManager.findFragmentByTag(TAG_CAPITAL_FLOW)
            ?: QuotCapitalFlowFragment.newInstance(assetId).also {
                childFragmentManager.beginTransaction()
                    .add(R.id.flCapitalFlow, it, TAG_CAPITAL_FLOW)
                    .commitAllowingStateLoss()
            }) as QuotCapitalFlowFragment?
    }

    /**
     * 获取资金净流入组件
     */
    private fun getCapitalNetFlowFragment(): QuotCapitalNetFlowFragment? {
        // Shown for the same target types as capital flow; the A-share check happens in the
        // caller.
        if (targetType == "INDEX" || targetType == "CONCEPT" || targetType == "INDUSTRY") {
            view!!.findViewById<FrameLayout>(R.id.flCapitalNetFlow).visibility = View.GONE
            return null
        }
        view!!.findViewById<FrameLayout>(R.id.flCapitalNetFlow).visibility = View.VISIBLE
        return (childFragmentManager.findFragmentByTag(TAG_CAPITAL_NET_FLOW)
            ?: QuotCapitalNetFlowFragment.newInstance(assetId).also {
                childFragmentManager.beginTransaction()
                    .add(R.id.flCapitalNetFlow, it, TAG_CAPITAL_NET_FLOW)
                    .commitAllowingStateLoss()
            }) as QuotCapitalNetFlowFragment?
    }

    /**
     * 不启用刷新
     */
    override fun isRefreshEnable(): Boolean = false

}
