/*
 * Shows a sortable, paged list of constituent stocks for the asset named in the arguments, fed by
 * a view model that delivers both fetched pages and push updates. initLayout reads the arguments,
 * then registers observers and push observation. onLoadData, the reset signal, sort-header taps
 * and load-more all call loadConstituentStocks with the page count from Counter and the field and
 * order from SortState. The success observer builds the adapter on the first result and later
 * replaces its data. A scroll listener switches refreshUiByPush so that push results are ignored
 * while the list moves.
 */
package com.zenrira.quotation.view.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zenrira.appframework.ui.state.IStateView.ViewState
import com.zenrira.basemodule.view.widget.AppLoadMoreView
import com.zenrira.basemodule.view.widget.scrollablepanel.ScrollablePanel
import com.zenrira.log.LogProxy
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.Counter
import com.zenrira.quotation.helper.SortState
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.repo.bean.IndexConstituentStock
import com.zenrira.quotation.view.adapter.IndexConstituentAdapter
import com.zenrira.quotation.viewmodel.DetailViewModel
import com.zenrira.quotation.viewmodel.IndexConstituentStocksViewModel
import com.zenrira.socket.view.SocketBaseFragment

class IndexConstituentStocksFragment : SocketBaseFragment<IndexConstituentStocksViewModel>(), RefreshUiByPushListener {

    /**
     * Set to true only when the list's scroll state becomes idle; while it is false, push results
     * that are not load-more are dropped.
     */
    override var refreshUiByPush: Boolean = true
    /**
     * True only for CONCEPT or INDUSTRY target types; it is reapplied to the refresh layout after
     * each load-more result.
     */
    private var isEnableRefresh = false
    /**
     * Its count is the page argument of every loadConstituentStocks call here; it is reset before
     * a sort or refresh and incremented after each fetched result that reports more data.
     */
    private val mPageHelper by lazy { Counter() }
    /**
     * Starts sorted by CHANGE_PCT; its sortView is bound to the change-pct header in initAdapter.
     */
    private val mSortHelper by lazy { SortState("CHANGE_PCT") }
    private var mAdapter: IndexConstituentAdapter? = null
    private var mAssetId = ""
    private var market = ""
    private var targetType = ""
    private var mShareModel: DetailViewModel? = null
    override fun getLayoutResource(): Int {
        return R.layout.quot_fragment_index_constituent_stocks
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        mShareModel = ViewModelProviders.of(activity!!).get(DetailViewModel::class.java)
        mAssetId = arguments?.getString("assetId", "") ?: ""
        market = arguments?.getString("market", "") ?: ""
        targetType = arguments?.getString("target_type") ?: ""
        // Without an asset id the fragment shows the error state and returns before observers or
        // push observation are set up, so nothing can update the list.
        if (mAssetId.isEmpty()) {
            setState(ViewState.ERROR)
            LogProxy.instant().info("assetId 不能为空")
            return
        }
        isEnableRefresh = targetType == "CONCEPT" || targetType == "INDUSTRY"
        uiHelper.refreshLayout.setEnableRefresh(isEnableRefresh)
        initObserver()
        model.observePushChanges()
        // LOADING remains until initAdapter sets SUCCESS on the first successful result.
        setState(ViewState.LOADING)
    }

    override fun subscribe() {
        super.subscribe()
        model.subscribePush()
    }

    override fun unSubscribe() {
        super.unSubscribe()
        model.unsubscribePush()
    }

    private fun initObserver() {
        model.indexConstituentStocksLiveData.success.observe(this, Observer {
            it ?: return@Observer
            // Load-more results skip the push check below, so they are shown even while the list
            // is scrolling.
            if (it.isLoadMore) {
                mAdapter!!.setNewData(it.data)
                uiHelper.refreshLayout.setEnableRefresh(isEnableRefresh)
            } else {
                // Returning here also skips the load-more bookkeeping at the end, so a dropped
                // push leaves the counter and load-more state untouched.
                if (it.isPushData && !refreshUiByPush) {
                    LogProxy.instant().info("收到推送了 -- 不更新")
                    return@Observer
                }
                if (mAdapter == null) {
                    initAdapter(it.data)
                } else {
                    // Later results end any refresh, re-enable load-more (turned off in
                    // onRefresh), and jump to the top only for fetched data, so push updates keep
                    // the reader's position.
                    resetRefreshStatus()
                    mAdapter?.setEnableLoadMore(true)
                    mAdapter!!.setNewData(it.data)
                    if (!it.isPushData) {
                        view.findViewById<ScrollablePanel>(R.id.spIndexStocks).getRecyclerView().scrollToPosition(0)
                    }
                }
            }
            // Push results never advance the counter. For example, an initial load followed by two
            // load-mores, each with more data remaining, increments it three times.
            if (!it.noMoreData) {
                if (!it.isPushData) {
                    mPageHelper.increment()
                }
                mAdapter!!.loadMoreComplete()
            } else {
                mAdapter!!.loadMoreEnd()

            }

        })

        // No adapter yet means the first load failed and the whole page shows an error. A failed
        // load-more is reported to the adapter; any other failure is treated as a failed refresh
        // or sort.
        model.indexConstituentStocksLiveData.error.observe(this, Observer {
            if (mAdapter == null) {
                setState(ViewState.ERROR)
            } else {
                if (mAdapter!!.isLoading) {
                    mAdapter!!.loadMoreFail()
                } else {
                    resetRefreshStatus()
                    mAdapter?.setEnableLoadMore(true)
                }
            }
        })

        // Reloads with the current page count and sort without resetting the counter.
        model.resetLiveData.observe(this, Observer {
            model.loadConstituentStocks(mAssetId, mPageHelper.count, mSortHelper.sortField, mSortHelper.orderType)
        })
    }

    override fun onLoadData() {
        super.onLoadData()
        model.loadConstituentStocks(mAssetId, mPageHelper.count, mSortHelper.sortField, mSortHelper.orderType)
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    private fun sort(parent: View, newSortField: String) {
        if (parent !is TextView) {
            return
        }
        // The callback does nothing while a load-more or pull-refresh is running; otherwise it
        // restarts paging from the reset count with the new field and order.
        mSortHelper.updateSort(parent, newSortField) { sortField, orderType ->
            if (mAdapter?.isLoading == true) {
                return@updateSort
            }

            val refreshing = uiHelper.refreshLayout.isRefreshing
            if (refreshing) {
                return@updateSort
            }

            mPageHelper.reset()
            model.loadConstituentStocks(mAssetId, mPageHelper.count, sortField, orderType)
        }
    }

    private fun initAdapter(data: List<IndexConstituentStock>) {
        mAdapter = IndexConstituentAdapter(activity, ArrayList<Any>(data))
        mAdapter!!.setHasStableIds(true)
        val panelRoot = view.findViewById<ScrollablePanel>(R.id.spIndexStocks)
        panelRoot.setAdapter(mAdapter!!)
        mSortHelper.sortView = panelRoot.findViewById(R.id.tvChangePct)
        // The first header cell is made inert, so only the three header ids below trigger sorting.
        val viewById = panelRoot.findViewById<View>(R.id.ll_first_item)
        if (viewById != null) {
            viewById.isEnabled = false
            viewById.isClickable = false
        }
        mAdapter!!.setOnTitleClickListener { newView, _, _, id ->
            when (id.toInt()) {
                R.id.tvLatestPrice ->  // 最新价
                    sort(newView, "PRICE")
                R.id.tvChangePct ->  // 涨跌幅
                    sort(newView, "CHANGE_PCT")
                R.id.tvTurnover ->  // 换手率
                    sort(newView, "TURNOVER")
            }
        }
        mAdapter!!.setOnItemClickListener { _, _, position ->
            val currentStock2 = mAdapter!!.data[position] as IndexConstituentStock
            QuotModuleImpl.goAssetDetail(activity, currentStock2.assetId, currentStock2.targetType, "")
        }
        mAdapter!!.setLoadMoreView(AppLoadMoreView())
        mAdapter!!.setOnLoadMoreListener({
            // Uses the current page count and sort, and passes true as the extra flag.
            model.loadConstituentStocks(mAssetId, mPageHelper.count, mSortHelper.sortField, mSortHelper.orderType, true)
        }, panelRoot.getRecyclerView())

        panelRoot.getRecyclerView().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                refreshUiByPush = newState == RecyclerView.SCROLL_STATE_IDLE
            }
        })

        setState(ViewState.SUCCESS)
    }

    /**
     * Load-more stays disabled until the next success or error result re-enables it.
     */
    override fun onRefresh() {
        super.onRefresh()
        mAdapter?.setEnableLoadMore(false)
        mPageHelper.reset()
    }

    companion object
}
