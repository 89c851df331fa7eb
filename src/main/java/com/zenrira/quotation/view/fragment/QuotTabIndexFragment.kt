/*
 * Shows the constituent stocks of one asset in a sortable sticky list, with paging, live push
 * updates and child fragments that pause their own push refreshes. initLayout reads the arguments,
 * builds the adapter, attaches the scroll listener and chart broadcast receiver, starts observing,
 * and then triggers the first load through the view model. Results come back through LiveData
 * observers, which pick between replacing the list, finishing a load-more page or ignoring a push.
 * The page Counter and SortState are shared by the first load, pull refresh, sort changes and
 * load-more, so every request carries the same page count and sort.
 */
package com.zenrira.quotation.view.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.basemodule.view.widget.AppLoadMoreView
import com.zenrira.basemodule.view.widget.scrollablepanel.AbstractPanelStickyAdapter
import com.zenrira.log.LogProxy
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.Counter
import com.zenrira.quotation.helper.SortState
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.repo.bean.IndexConstituentStock
import com.zenrira.quotation.view.adapter.IndexConstituentStickyAdapter
import com.zenrira.quotation.viewmodel.DetailViewModel
import com.zenrira.quotation.viewmodel.IndexConstituentStocksViewModel
import com.zenrira.socket.view.SocketBaseFragment
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.quot_fragment_tab_quot_index.*

class QuotTabIndexFragment : SocketBaseFragment<IndexConstituentStocksViewModel>(), RefreshUiByPushListener {
    // Fragment tags for children; TAG_DETAIL_CHART is how getDetailChartFragment finds and
    // replaces the chart child.
    companion object {
        const val TAG_REAL_TIME = "real_time"
        const val TAG_DETAIL_CHART = "detail_chart"

        /**
         * The bundle keys written here must match the ones initLayout reads back; market defaults
         * to an empty string.
         */
        fun newInstance(assetId: String, targetType: String, market: String = ""): QuotTabIndexFragment {
            val args = Bundle()
            args.putString("assetId", assetId)
            args.putString("market", market)
            args.putString("target_type", targetType)

            val fragment = QuotTabIndexFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // The scroll listener sets this to false while the list moves; the success observer then drops
    // push results until scrolling goes idle again.
    override var refreshUiByPush: Boolean = true

    // Lazy, so mAssetId is captured on first access; that happens in initAdapter, after initLayout
    // has read the argument.
    private val mAdapter by lazy { IndexConstituentStickyAdapter(mAssetId) }
    // The page count sent with each request; it advances after a load-more page that has more
    // data, and resets on a non-push reload or a sort change.
    private val mPageHelper by lazy { Counter() }
    // Starts sorted by CHANGE_PCT and supplies the current sortField and orderType to every load.
    private val mSortHelper by lazy { SortState("CHANGE_PCT") }
    private var mHeaderView: View? = null

    private var mShareModel: DetailViewModel? = null
    // Set by sort() and cleared by the success observer, so the list jumps to the top only once
    // per sort change.
    private var isChangeSort: Boolean = false
    private var mScrolling = false
    private var mAssetId = ""
    private var mTargetType = ""
    private var mOffset = 0
    private var mParentOffset = 0
    private var mOffsetZero = true
    private var mCrossLineDismiss = true
    private var mResetStateDisposable: Disposable? = null

    override fun getLayoutResource(): Int =
        R.layout.quot_fragment_tab_quot_index

    override fun initLayout(view: View) {
        super.initLayout(view)
        // Scoped to the activity, so this model is shared with the other fragments of the same
        // detail screen.
        mShareModel = ViewModelProviders.of(requireActivity()).get(DetailViewModel::class.java)
        mAssetId = arguments?.getString("assetId") ?: ""
        mTargetType = arguments?.getString("target_type") ?: ""
        // Without an asset id nothing can be loaded, so the error state is shown and no listeners,
        // receiver or observers are set up.
        if (mAssetId.isEmpty()) {
            setState(IStateView.ViewState.ERROR)
            LogProxy.instant().error("AssetId 不可为空")
            return
        }

        mTargetType.equals("INDEX")
        initAdapter()
        hrvIndexQuot.recyclerView.adapter = mAdapter
        // The adapter outlives the view, so old headers are cleared before the spacer is added;
        // repeated initLayout calls still leave one spacer header.
        mAdapter.removeAllHeaderView()
        mAdapter.addHeaderView(LayoutInflater.from(requireActivity()).inflate(R.layout.quot_infomation_header_space, null))

        // Any non-idle state, whether dragging or settling, pauses push redraws here and in
        // children; going idle turns them back on.
        hrvIndexQuot.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (isInitDone && isAdded) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        refreshUiByPush = true
                        setIdleFlag()
                    } else {
                        refreshUiByPush = false
                        setMoveFlag()
                    }
                }
            }
        })

        // Chart gestures in other views announce themselves through local broadcasts; the receiver
        // only toggles the children, not this fragment's refreshUiByPush.
        IntentFilter().run {
            addAction("chart_move")
            addAction("chart_stable")
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(receiver, this)
        }

        // Push observation, observers and the first load run in this order, so the first result
        // already has an observer.
        model.observePushChanges()
        observerData()
        onLoadData()
    }

    // Balances the registerReceiver call made in initLayout.
    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(requireActivity()).run {
            unregisterReceiver(receiver)
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "chart_move" -> setMoveFlag()
                "chart_stable" -> setIdleFlag()
            }
        }
    }

    // Turns push refresh back on for each attached child that implements RefreshUiByPushListener;
    // the guard skips calls made before init or after detach.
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


    // The push subscription follows the base class subscribe/unSubscribe lifecycle.
    override fun subscribe() {
        super.subscribe()
        model.subscribePush()
    }

    override fun unSubscribe() {
        super.unSubscribe()
        model.unsubscribePush()
    }

    override fun onRefresh() {
        super.onRefresh()
        onLoadData()
    }

    // Reloads with the current page count and sort, then refreshes each child BaseFragment that
    // has finished init.
    override fun onLoadData() {
        super.onLoadData()
        model.loadConstituentStocks(mAssetId, mPageHelper.count, mSortHelper.sortField, mSortHelper.orderType)
        childFragmentManager.fragments.forEach {
            if (it is BaseFragment<*>) {
                if (it.isInitDone && isAdded) {
                    it.onRefresh()
                }
            }
        }
    }

    private fun observerData() {

        // When the shared market data is cleared, the list is fetched again and the children
        // reload through onLoadData instead of onRefresh.
        mShareModel?.marketCleared?.observe(this, Observer { _ ->
            model.loadConstituentStocks(mAssetId, mPageHelper.count, mSortHelper.sortField, mSortHelper.orderType)
            childFragmentManager.fragments.forEach {
                if (it is BaseFragment<*>) {
                    if (it.isInitDone && isAdded) {
                        it.onLoadData()
                    }
                }
            }
        })
        // A true value disables pull refresh; for example, true makes mCrossLineDismiss false, so
        // setEnableRefresh(false). A false or null value enables it again when mOffsetZero is also
        // true.
        mShareModel?.toggleState?.success?.observe(this, Observer {
            mCrossLineDismiss = it != true
            uiHelper.refreshLayout?.setEnableRefresh(mCrossLineDismiss && mOffsetZero)
        })

        // Both success and error of the shared detail info end the refresh indicator.
        mShareModel?.detailInfo?.success?.observe(this, Observer {
            resetRefreshStatus()
        })
        mShareModel?.detailInfo?.error?.observe(this, Observer {
            resetRefreshStatus()
        })

        model.indexConstituentStocksLiveData.success.observe(this, Observer { result ->
            if (result == null) return@Observer

            // Load-more results replace the adapter data with result.data. When noMoreData is set,
            // the footer ends and the page count is not advanced.
            if (result.isLoadMore) {
                mAdapter.setNewData(result.data)
                if (result.noMoreData) {
                    mAdapter.loadMoreEnd()
                } else {
                    mPageHelper.increment()
                    mAdapter.loadMoreComplete()
                }
            } else {
                // A push that arrives while the list is scrolling is dropped instead of redrawing
                // under the finger.
                if (result.isPushData && !refreshUiByPush) {
                    LogProxy.instant().info("收到推送了 -- 不更新")
                    return@Observer
                }
                mAdapter.setNewData(result.data)
                // Pushes keep the page count, so the next load-more continues from the same page.
                if (!result.isPushData) {
                    mPageHelper.reset()
                }
                //选择排序才滚动
                if (isChangeSort) {
                    isChangeSort = false
                    // Skips the spacer header: with one header, headerLayoutCount is 1 and the
                    // list scrolls to position 1.
                    hrvIndexQuot.recyclerView.scrollToPosition(if (mAdapter.headerLayoutCount > 0) 1 else 0)
                }
                resetRefreshStatus()
                setState(IStateView.ViewState.SUCCESS)
            }

        })

        // A failed load-more marks only the footer as failed. Other errors show the error state
        // only when no data was ever loaded, so an existing list stays visible.
        model.indexConstituentStocksLiveData.error.observe(this, Observer {
            if (mAdapter.isLoading) {
                mAdapter.loadMoreFail()
            } else {
                if (model.indexConstituentStocksLiveData.success.value?.data == null) {
                    resetRefreshStatus()
                    setState(IStateView.ViewState.ERROR)
                }
            }
        })
    }

    // Returns null until a header view exists. Any old chart is removed synchronously, which frees
    // the tag before a new chart is placed in the header's flChart container.
    private fun getDetailChartFragment(): QuotDetailChartFragment? {

        if (mHeaderView == null || !isAdded) return null

        var chartFragment = childFragmentManager.findFragmentByTag(TAG_DETAIL_CHART) as QuotDetailChartFragment?

        if (chartFragment != null) {
            childFragmentManager.beginTransaction().remove(chartFragment).commitNowAllowingStateLoss()
        }

        chartFragment = QuotDetailChartFragment.create(mAssetId, mTargetType)
        childFragmentManager.beginTransaction().replace(mHeaderView!!.findViewById<View>(R.id.flChart).id, chartFragment, TAG_DETAIL_CHART).commitAllowingStateLoss()

        return chartFragment
    }

    // Only TextView titles can sort. SortState calls back with the new field and order, and the
    // request is skipped while a load-more or refresh is running.
    private fun sort(parent: View, newSortField: String) {
        if (parent is TextView) {
            mSortHelper.updateSort(parent, newSortField) { sortField, orderType ->
                if (mAdapter.isLoading) return@updateSort
                if (uiHelper.refreshLayout?.isRefreshing == true) return@updateSort

                //排序刷新
                mPageHelper.reset()
                isChangeSort = true
                model.loadConstituentStocks(mAssetId, mPageHelper.count, sortField, orderType)
            }
        }
    }

    private fun initAdapter() {
        mAdapter.setHasStableIds(true)
        mAdapter.setHeaderCallback(mSortHelper)
        mAdapter.setOnTitleClickListener(object : AbstractPanelStickyAdapter.OnTitleClickListener {
            override fun onTitleClick(newView: View, oldView: View?, pos: Int, id: Long) {
                // The clicked title's view id picks the sort field string sent to the view model.
                when (id.toInt()) {
                    R.id.tvLatestPrice -> sort(newView, "PRICE")
                    R.id.tvChangePct -> sort(newView, "CHANGE_PCT")
                    R.id.tvTurnover -> sort(newView, "TURNOVER")
                    R.id.tvTurnoverRate -> sort(newView, "TURNOVER_RATE")
                    R.id.tvForwardPe -> sort(newView, "FORWARD_PE")
                    R.id.tvMktVal -> sort(newView, "TOTAL_MKT_VALUE")
                }
            }
        })

        // Opens the detail screen for the tapped stock using its own assetId and targetType; a
        // null item is ignored.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->

            val indexConstituentStock = mAdapter.getItem(position) as IndexConstituentStock?

            indexConstituentStock?.let {
                QuotModuleImpl.goAssetDetail(
                    requireActivity(),
                    it.assetId,
                    it.targetType,
                    ""
                )
            }
        }

        mAdapter.setLoadMoreView(AppLoadMoreView())
        // isLoadMore = true sends the result through the load-more branch of the success observer.
        mAdapter.setOnLoadMoreListener({ model.loadConstituentStocks(mAssetId, mPageHelper.count, mSortHelper.sortField, mSortHelper.orderType, isLoadMore = true) }, hrvIndexQuot.recyclerView)
    }

    override fun isRefreshEnable(): Boolean {
        return false
    }
}
