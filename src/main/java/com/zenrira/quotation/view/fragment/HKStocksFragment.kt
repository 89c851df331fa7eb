/*
 * Shows a sortable stock list for one market tab, either as a home-page section or as a full page
 * that loads more rows as it scrolls. onCreate reads the arguments. initLayout then wires the
 * adapter, scroll, click and sort listeners, and the LiveData observers. onLoadData asks
 * HkStocksViewModel for a page, and the success and error observers feed the result back into
 * StockListAdapter, the refresh layout and the page counter. The flag refreshUiByPush is shared
 * with child fragments: scrolling turns it off so push results are dropped, and an idle scroll or
 * a child refresh turns it back on. A sort change resets the page counter and reloads from the
 * first page.
 */
package com.zenrira.quotation.view.fragment

import android.arch.lifecycle.Observer
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.basemodule.view.widget.AppLoadMoreView
import com.zenrira.basemodule.view.widget.scrollablepanel.AbstractPanelStickyAdapter
import com.zenrira.basemodule.view.widget.scrollablepanel.StickyHeaderRecycleView
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.Counter
import com.zenrira.quotation.helper.SortState
import com.zenrira.quotation.helper.click.throttleClicks
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.repo.bean.CBBCWithWarrantFilter
import com.zenrira.quotation.repo.bean.FilterETPsConditions
import com.zenrira.quotation.repo.entry.FilterConditionRepository
import com.zenrira.quotation.view.activity.AllStocksActivity
import com.zenrira.quotation.view.adapter.StockListAdapter
import com.zenrira.quotation.viewmodel.HkStocksViewModel
import com.zenrira.socket.view.SocketBaseFragment
import io.reactivex.functions.Consumer
import org.jetbrains.anko.dip

/**
 * [HKStocksFragment] shows the stock list of a market tab.
 */
class HKStocksFragment : SocketBaseFragment<HkStocksViewModel>(), RefreshUiByPushListener {

    /**
     * When false, push results reaching the success observer are discarded. The scroll listener
     * clears it while the list moves, and enableRefreshUiByPush passes every change on to child
     * fragments.
     */
    override var refreshUiByPush: Boolean = true

    /**
     * Count for loading next page stocks data.
     */
    private val mPageHelper: Counter by lazy { Counter() }

    /**
     * The helper of table sorting.
     */
    private val mSortHelper: SortState by lazy { SortState() }

    /**
     * Built lazily on first use, which is initAdapter inside initLayout. By then onCreate has
     * already set mMarketTabType, which the adapter receives.
     */
    private val mAdapter: StockListAdapter by lazy {
        StockListAdapter(childFragmentManager, mMarketTabType)
    }

    // current fragment is in home page.
    private var mIsHome = true

    /**
     * Tag of the ad child fragment. refreshAdData reloads only the fragment with this tag, and
     * refreshChildFragment skips it.
     */
    private var mAdPosition: String = ""
    private var mMarketTabType: String = ""

    override fun getLayoutResource(): Int = R.layout.quot_fragment_hk_stocks

    override fun subscribe() {
        super.subscribe()
        model.subscribeQuote()
    }

    override fun unSubscribe() {
        super.unSubscribe()
        model.unsubscribeQuote()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the fragment behaves as a non-home "market_tab_type_hk" tab sorted by
        // "CHANGE_PCT" with order "D". These are the same defaults newInstance uses, apart from
        // the market tab type, which newInstance requires.
        mIsHome = arguments?.getBoolean(KEY_IS_HOME, false) ?: false
        mSortHelper.sortField = arguments?.getString(KEY_SORT_FIELD) ?: "CHANGE_PCT"
        mSortHelper.orderType = arguments?.getString(KEY_ORDER_TYPE) ?: "D"
        mMarketTabType = arguments?.getString("market_tab_type") ?: "market_tab_type_hk"
        // Maps the tab type to its ad tag, for example "market_tab_type_hs" to "MARKET_HS". Any
        // other type gets an empty tag.
        mAdPosition = when (mMarketTabType) {
            "market_tab_type_hs" -> {
                "MARKET_HS"
            }
            "market_tab_type_hk" -> {
                "MARKET_HK"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Views and the adapter are set up first, then the observers, and only then does the model
     * start observing updates.
     */
    override fun initLayout(view: View) {
        super.initLayout(view)
        initView()
        addObserver()
        model.observeUpdates()
    }

    private var mFlIndexList: View? = null
    private var mFlTopAd: View? = null

    private fun initView() {

        initAdapter()

        // With no item animator, in-place row updates from pushes and sorting are applied without
        // change animations.
        view.findViewById<StickyHeaderRecycleView>(R.id.hrvHkStocksTab).recyclerView.adapter = mAdapter
        view.findViewById<StickyHeaderRecycleView>(R.id.hrvHkStocksTab).recyclerView.itemAnimator = null
        val mInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        //Header view
        val headerView = mInflater.inflate(R.layout.quot_fragment_hk_stocks_header, null)
        val tvAllHkStocks = headerView.findViewById<AppCompatTextView>(R.id.tvAllHkStocks)
        // The header keeps its layout text except on the "market_tab_type_hs" tab, which swaps in
        // its own label.
        if (mMarketTabType == "market_tab_type_hs") {
            tvAllHkStocks.text = activity.resources.getText(R.string.quot_hs_stocks_all_hs_stocks)
        }

        // Only the home variant gets the header, with the index list and top ad, plus the footer
        // and the link to the full list. The non-home variant instead pages with load more.
        if (mIsHome) {
            mFlIndexList = headerView.findViewById(R.id.flIndexList)
            mFlTopAd = headerView.findViewById(R.id.flAdTop)

            mAdapter.setFragmentsEnabled(mIsHome)
            //header
            mAdapter.removeAllHeaderView()
            mAdapter.removeAllFooterView()
            mAdapter.addHeaderView(headerView)

            //Footer view
            val footerView = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.quot_fragment_hk_stocks_footer, null)
            mAdapter.addFooterView(footerView)

            // Opens the full list with the current sort field and order, so it starts sorted the
            // same way as this tab.
            tvAllHkStocks.throttleClicks(this, {
                AllStocksActivity.start(activity, mMarketTabType, mSortHelper.sortField, mSortHelper.orderType)
            })
        }
    }

    /**
     * 初始化列表适配器
     */
    private fun initAdapter() {
        // The adapter and sort() share one SortState, so title cells and reload requests use the
        // same field and order.
        mAdapter.sortHelper = mSortHelper

        // For each child fragment the adapter creates, this watches whether its text ad finished
        // loading. Only a true value shows the top ad frame; false or null hides it.
        mAdapter.setFragmentsCallback { fragment, _ ->
            // 监听顶部AD是否隐藏
            QuotModuleImpl.getTextAdLoadCompleteLiveData(fragment)
                ?.observe(this, Observer {
                    val show = it == true
                    val visibility = if (show) View.VISIBLE else View.GONE
                    // 不操作重复的visibility
                    if (mFlTopAd != null && mFlTopAd!!.visibility == visibility) return@Observer
                    mFlTopAd?.visibility = visibility

                    /**
                     * 需要动态改变指数条距离顶部距离
                     */
                    mFlIndexList?.apply {
                        layoutParams?.apply {
                            if (this is ViewGroup.MarginLayoutParams) {
                                // A visible ad leaves the index list flush below it (margin 0). A
                                // hidden ad gives it a 10 dp top margin. requestLayout runs only
                                // when the margin actually changes.
                                val topMargin = if (show) 0 else activity.dip(10)
                                if (this.topMargin != topMargin) {
                                    this.topMargin = topMargin
                                    mFlIndexList?.requestLayout()
                                }
                            }
                        }
                    }
                })
        }

        mAdapter.setOnTitleClickListener(object : AbstractPanelStickyAdapter.OnTitleClickListener {
            override fun onTitleClick(newView: View, oldView: View?, col: Int, id: Long) {
                // The title id arrives as a Long and is narrowed back to a view id. Each listed
                // column maps to a server sort field, and clicks on any other column are ignored.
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

        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val stock = mAdapter.data[position]
                QuotModuleImpl.goAssetDetail(activity, stock.assetId, stock.targetType, "")
            }
        })

        view.findViewById<StickyHeaderRecycleView>(R.id.hrvHkStocksTab).recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Idle restores push updates. Pull-to-refresh is allowed only when the first
                // visible item is position 0, the top of the list. Any other scroll state pauses
                // pushes, but only if they were enabled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!refreshUiByPush) enableRefreshUiByPush(true)
                    // 控制下拉刷新
                    (view.findViewById<StickyHeaderRecycleView>(R.id.hrvHkStocksTab).recyclerView.layoutManager as? LinearLayoutManager)?.let {
                        uiHelper.refreshLayout.setEnableRefresh(it.findFirstVisibleItemPosition() == 0)
                    }
                } else if (refreshUiByPush) {
                    enableRefreshUiByPush(false)
                }
            }
        })

        // Load more exists only off the home page. Each request asks the model for the page held
        // in mPageHelper.count.
        if (!mIsHome) {
            mAdapter.setLoadMoreView(AppLoadMoreView())
            mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    model.refreshStocks(mPageHelper.count)
                }
            }, view.findViewById<StickyHeaderRecycleView>(R.id.hrvHkStocksTab).recyclerView)
        }
    }

    private fun addObserver() {
        // Any change in the quote level reloads the ad child fragment.
        QuotModuleImpl.getLiveDataQuotLevel()?.observe(this, Observer {
            refreshAdData()
        })

        ConfigCenter.configLiveData.observe(this, Observer { operation ->
            when (operation) {
                "rise_color" -> {
                    // A "rise_color" change rebinds the rows after the header with payload 1,
                    // without replacing the data.
                    mAdapter.notifyItemRangeChanged(mAdapter.headerLayoutCount + 1, mAdapter.itemCount - 1, 1)
                }
                else -> Unit
            }
        })
        model.allStocksLiveData.success.observe(this, Observer {
            it?.let {
                // A load-more result is applied even while pushes are paused. Pull-to-refresh is
                // re-enabled here only off the home page.
                if (it.isLoadMore) {
                    mAdapter.setNewData(it.data)
                    uiHelper.refreshLayout.setEnableRefresh(!mIsHome)
                } else {
                    // If push data and refreshUiByPush == false, do not update UI.
                    if (it.isPushData && !refreshUiByPush) {
                        return@Observer
                    }
                    resetRefreshStatus()
                    mAdapter.setEnableLoadMore(true)
                    // On home the data list is refilled in place and the rows are notified as
                    // changed, rather than calling setNewData.
                    if (mIsHome) {
                        mAdapter.data.clear()
                        mAdapter.data.addAll(it.data)
                        mAdapter.notifyItemRangeChanged(mAdapter.headerLayoutCount + 1, it.data.size - 1)
                    } else {
                        mAdapter.setNewData(it.data)
                    }

                    // After a new sort the list jumps to the first data row: position 1 when a
                    // header exists, otherwise 0.
                    if (it.isSort) {
                        //滑动到顶部
                        view.findViewById<StickyHeaderRecycleView>(R.id.hrvHkStocksTab).recyclerView
                            .scrollToPosition(if (mAdapter.headerLayoutCount > 0) 1 else 0)
                    }
                }
                // The counter grows only for non-push, non-home results that still have more data.
                // For example, a first page with more data moves it on one step, so the next load
                // more asks for the following page.
                if (!it.noMoreData) {
                    if (!it.isPushData && !mIsHome) {
                        mPageHelper.increment()
                    }
                    mAdapter.loadMoreComplete()
                } else {
                    mAdapter.loadMoreEnd()
                }
            }
            setState(IStateView.ViewState.SUCCESS)
        })

        model.allStocksLiveData.error.observe(this, Observer {
            // Errors are handled in order: a pending load more is marked failed; an active
            // pull-to-refresh is ended and load more re-enabled; otherwise the state is set to
            // SUCCESS so any existing rows stay visible.
            if (mAdapter.isLoading) {
                mAdapter.loadMoreFail()
                return@Observer
            }
            if (uiHelper.refreshLayout.isRefreshing) {
                resetRefreshStatus()
                mAdapter.setEnableLoadMore(true)
                return@Observer
            }
            setState(IStateView.ViewState.SUCCESS)
        })

        // A true reset value refreshes the children and then reloads the list with the current
        // counter and sort.
        model.getResetLiveData().observe(this, Observer {
            if (it == true) {
                refreshChildFragment()
                onLoadData()
            }
        })
    }

    /**
     * Pull-to-refresh sets the page counter back to its start and disables load more until a
     * successful result re-enables it. The non-ad children are also refreshed.
     */
    override fun onRefresh() {
        super.onRefresh()
        mPageHelper.reset()
        mAdapter.setEnableLoadMore(false)
        // 刷新各子Fragment
        refreshChildFragment()
    }

    override fun onLoadData() {
        super.onLoadData()

        // Filter-condition requests are sent only for the "market_tab_type_hk" tab.
        if (mMarketTabType == "market_tab_type_hk") {
            getConfigInfo()
        }

        model.loadStocks(mMarketTabType, mPageHelper.count, mSortHelper.sortField, mSortHelper.orderType)

        // The ad reloads here only when rows are already shown. On a first load with empty data it
        // is skipped.
        if (mAdapter.data.isNotEmpty()) {
            refreshAdData()
        }
    }

    /**
     * 刷新子Fragment
     */
    private fun refreshChildFragment() {
        // Push updates are re-enabled first, so children paused by a scroll are not left paused.
        // Then every BaseFragment child except the ad one is refreshed and reloaded.
        enableRefreshUiByPush(true)
        for (childFragment in childFragmentManager.fragments) {
            //不刷新广告
            if (childFragment is BaseFragment<*>) {
                if (mAdPosition != childFragment.getTag()) {
                    childFragment.onRefresh()
                    childFragment.onLoadData()
                }
            }
        }
    }

    /**
     * 刷新广告
     */
    private fun refreshAdData() {
        // 触发列表fragment广告加载
        (childFragmentManager.findFragmentByTag(mAdPosition) as? BaseFragment<*>)?.onLoadData()
    }

    /**
     * Three independent requests are sent, one per filter kind, each with its own result consumer
     * and error consumer.
     */
    private fun getConfigInfo() {
        // Only triggers the requests; the results are ignored here.
        FilterConditionRepository().fetchCbbcConditions().subscribe(CbbcFilterFirstConsumer, CbbcFilterFirstErrorConsumer)
        FilterConditionRepository().fetchWarrantConditions().subscribe(CbbcFilterSecondConsumer, CbbcFilterSecondErrorConsumer)
        FilterConditionRepository().fetchEtpConditions().subscribe(EtpsConditionsConsumer, EtpsConditionsErrorConsumer)
    }

    /**
     * 排序
     */
    private fun sort(it: View, newSortField: String) {
        // Only TextView titles can change the sort. A sort callback that arrives during a load
        // more or a pull-to-refresh is ignored. Otherwise the counter is reset and the first page
        // is reloaded with isRefresh set.
        if (it is TextView) {
            mSortHelper.updateSort(it, newSortField) { sortField, orderType ->
                if (mAdapter.isLoading
                    || uiHelper.refreshLayout.isRefreshing) {
                    return@updateSort
                }
                mPageHelper.reset()
                model.loadStocks(mMarketTabType, mPageHelper.count, sortField, orderType, isRefresh = true)
            }
        }
    }

    /**
     * The flag is stored, then forwarded to each child fragment that implements the listener, so
     * nested lists pause and resume together with this one.
     */
    override fun enableRefreshUiByPush(enable: Boolean) {
        refreshUiByPush = enable
        childFragmentManager.fragments.filterIsInstance<RefreshUiByPushListener>().forEach {
            it.enableRefreshUiByPush(enable)
        }
    }

    companion object {
        private const val KEY_IS_HOME = "is_home"
        private const val KEY_SORT_FIELD = "sort_field"
        private const val KEY_ORDER_TYPE = "order_type"

        /**
         * Builds the arguments that onCreate reads back. The market tab type has no default here,
         * unlike the fallback in onCreate.
         */
        fun newInstance(isHome: Boolean = false
                        , marketTabType: String
                        , sortField: String = "CHANGE_PCT"
                        , orderType: String = "D"): HKStocksFragment {
            val fragment = HKStocksFragment()
            val bundle = Bundle()
            bundle.putBoolean(KEY_IS_HOME, isHome)
            bundle.putString(KEY_SORT_FIELD, sortField)
            bundle.putString(KEY_ORDER_TYPE, orderType)
            bundle.putString("market_tab_type", marketTabType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLoadingView(): View? {
        return null
    }

    override fun isAlwaysRefreshWhenVisible(): Boolean {
        return true
    }

    override fun isFragmentPageStatisticsEnable(): Boolean {
        return true
    }

    override fun isLazyLoadEnable(): Boolean {
        return true
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    /**
     * The consumers are stateless singletons, so getConfigInfo creates no new listener objects per
     * call.
     */
    private object CbbcFilterFirstConsumer : Consumer<CBBCWithWarrantFilter> {
        override fun accept(filter: CBBCWithWarrantFilter) {

        }
    }

    /**
     * Supplying an error consumer, even an empty one, keeps a failed request from reaching
     * RxJava's global error handler as an unhandled error.
     */
    private object CbbcFilterFirstErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {

        }
    }

    private object CbbcFilterSecondConsumer : Consumer<CBBCWithWarrantFilter> {
        override fun accept(filter: CBBCWithWarrantFilter) {

        }
    }

    private object CbbcFilterSecondErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {

        }
    }

    private object EtpsConditionsConsumer : Consumer<FilterETPsConditions> {
        override fun accept(conditions: FilterETPsConditions) {

        }
    }

    private object EtpsConditionsErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {

        }
    }
}
