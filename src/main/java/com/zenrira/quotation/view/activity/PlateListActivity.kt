/*
 * Shows a paged, sortable list of industry or concept plates in a ScrollablePanel, chosen by the
 * "type" extra, and keeps it current through socket push. The view model delivers page results and
 * push updates through plateLiveData.success to handleListResult, and errors to handleListError. A
 * true value on resetLiveData triggers a reload. Every request goes through getData, which sends
 * the page count from Counter and the sort field and order from SortState. The counter resets on
 * pull-to-refresh and on a sort change, and advances after each non-push page that reports more
 * data. The adapter is built only on the first successful result. Push results arriving while the
 * list is scrolling are dropped.
 */
package com.zenrira.quotation.view.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.view.widget.AppLoadMoreView
import com.zenrira.basemodule.view.widget.scrollablepanel.AbstractPanelAdapter
import com.zenrira.basemodule.view.widget.scrollablepanel.ScrollablePanel
import com.zenrira.log.LogProxy
import com.zenrira.push.probuf.PushCommonDefine
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.Counter
import com.zenrira.quotation.helper.SortState
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.repo.bean.BaseListDataWrapper
import com.zenrira.quotation.repo.bean.PlateList
import com.zenrira.quotation.view.adapter.PlateListAdapter
import com.zenrira.quotation.viewmodel.PlateListViewModel
import com.zenrira.socket.view.SocketBaseActivity

class PlateListActivity : SocketBaseActivity<PlateListViewModel>() {

    companion object {
        private const val KEY_TYPE = "type"
        const val TYPE_INDUSTRY = 1
        const val TYPE_CONCEPT = 2
        fun start(ctx: Context, type: Int, marketTabType: String) {
            val intent = Intent(ctx, PlateListActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            intent.putExtra("market_tab_type", marketTabType)
            ctx.startActivity(intent)
        }
    }

    /**
     * Any mType other than TYPE_INDUSTRY, including the invalid -1, subscribes to the concept
     * list. unSubscribe mirrors this choice so the same command is released.
     */
    override fun subscribe() {
        super.subscribe()
        model.subscribeCommand(
            if (mType == TYPE_INDUSTRY) PushCommonDefine.Command.INDUSTRY_LIST else
                PushCommonDefine.Command.CONCEPT_LIST
        )
    }

    override fun unSubscribe() {
        super.unSubscribe()
        model.unsubscribeCommand(
            if (mType == TYPE_INDUSTRY) PushCommonDefine.Command.INDUSTRY_LIST else
                PushCommonDefine.Command.CONCEPT_LIST
        )
    }

    /**
     * The first onResume is skipped, so no request is made from here at startup. Every later
     * resume, for example after returning from a detail page, reloads with the current page count
     * and sort.
     */
    private var isInitCreate = true
    override fun onResume() {
        super.onResume()
        if (!isInitCreate) {
            getData(false)
        }
        isInitCreate = false
    }

    private var mAdapter: PlateListAdapter? = null

    /**
     * The initial sort field is "CHANGE_PCT", the same field the tvChangePct header toggles in
     * initAdapter.
     */
    private val mSortHelper: SortState by lazy { SortState("CHANGE_PCT") }
    private val mPageHelper: Counter by lazy { Counter() }

    override fun getLayoutResource(): Int {
        return R.layout.quot_activity_plate_list
    }

    private var rvList: RecyclerView? = null
    /**
     * Set by the scroll listener in initAdapter: true only while the list is idle. Until the
     * adapter exists it stays true, so push data is always accepted.
     */
    private var refreshUiByPush: Boolean = true

    /**
     * -1 marks a missing or invalid type. preInit then shows the error state and returns.
     */
    private var mType: Int = -1
    private var mMarketTabType: String = ""
    override fun preInit(savedInstanceState: Bundle?) {
        mType = intent.getIntExtra(KEY_TYPE, -1)
        mMarketTabType = intent.getStringExtra("market_tab_type") ?: "market_tab_type_hk"
        // The early return skips setTitle and super.preInit entirely.
        if (mType < 0) {
            setState(IStateView.ViewState.ERROR)
            LogProxy.instant().info("请选择合适的 type 启动这个页面")
            return
        }
        val title = if (mType == TYPE_CONCEPT)
                getString(R.string.quot_concept_plate)
            else
                getString(R.string.quot_industry_plate)
        setTitle(title)
        super.preInit(savedInstanceState)
    }


    override fun initLayout(view: View) {
        super.initLayout(view)
        initView()
        addObserver()

        model.observeMarketData()
        // The LOADING state stays until initAdapter switches to SUCCESS, or handleListError
        // switches to ERROR while no adapter exists.
        setState(IStateView.ViewState.LOADING)
    }

    private fun initView() {
        defaultNavBar?.showBadgeByRightImageOne(R.drawable.bm_ic_msg, this, View.OnClickListener {
            QuotModuleImpl.startSysMsgActivity(this)
        })
        defaultNavBar?.setRightImageTwo(R.drawable.bm_ic_search, View.OnClickListener {
            QuotModuleImpl.startSearch(this)
        })
    }

    private fun addObserver() {
        model.plateLiveData.success.observe(this, Observer {
            handleListResult(it)
        })
        model.plateLiveData.error.observe(this, Observer {
            handleListError(it)
        })
        model.resetLiveData.observe(this, Observer {
            handleRefreshRequest(it)
        })
    }

    /**
     * Disabling load-more prevents a page request from overlapping the refresh. Resetting the
     * counter makes the next getData start from the first page.
     */
    override fun onRefresh() {
        super.onRefresh()
        mAdapter?.setEnableLoadMore(false) // 下拉刷新时, 不可以加载更多
        mPageHelper.reset()
    }

    override fun onLoadData() {
        super.onLoadData()
        getData(false)
    }

    private fun handleListResult(it: BaseListDataWrapper<PlateList>?) {
        if (it == null) return
        // This branch re-enables pull-to-refresh, which the load-more listener turned off. The
        // adapter contents are replaced with the delivered list.
        if (it.isLoadMore) {// 加载更多成功
            uiHelper.refreshLayout.setEnableRefresh(true)
            mAdapter!!.setNewData(it.data)
        } else {// 获取数据成功
            // A push received mid-scroll is discarded before the paging step below, so the page
            // counter and load-more state are untouched.
            if (it.isPushData && refreshUiByPush.not()) {
                LogProxy.instant().info("收到推送了 -- 不更新")
                return
            }
            if (mAdapter == null) {
                initAdapter(it.data)
            } else {
                resetRefreshStatus()
                mAdapter?.setEnableLoadMore(true)
                mAdapter!!.setNewData(it.data)
                // Results the user asked for jump to the top, while push updates keep the current
                // scroll position.
                if (it.isPushData.not()) {// 非推送数据,只滚到顶部
                    rvList?.scrollToPosition(0)
                }
            }
        }

        // Only non-push results advance the counter. A push that reports more data therefore does
        // not skip a page on the next load-more.
        if (it.noMoreData.not()) {// 还有更多数据
            if (it.isPushData.not()) {
                // 如果不是推送
                mPageHelper.increment()
            }

            mAdapter!!.loadMoreComplete()
        } else {// 数据已全部加载
            mAdapter!!.loadMoreEnd()
        }
    }

    /**
     * An error before any data shows the full error state. During load-more it marks the load as
     * failed so it can be retried. Otherwise it ends the pull-to-refresh and re-enables load-more.
     */
    private fun handleListError(it: AppException?) {
        if (mAdapter == null) {
            setState(IStateView.ViewState.ERROR)
        } else {
            if (mAdapter!!.isLoading) {
                uiHelper.refreshLayout.setEnableRefresh(true)
                mAdapter!!.loadMoreFail()
            } else {
                resetRefreshStatus()
                mAdapter?.setEnableLoadMore(true)
            }
        }
    }

    private fun handleRefreshRequest(it: Boolean?) {
        if (it == true) {
            getData(false)
        }
    }

    private fun initAdapter(data: List<PlateList>) {
        mAdapter = PlateListAdapter(this, data)
        // Stable ids let the RecyclerView keep rows matched when setNewData replaces the list.
        mAdapter?.setHasStableIds(true)
        findViewById<ScrollablePanel>(R.id.spPlateList).setAdapter(mAdapter!!)
        rvList = findViewById<ScrollablePanel>(R.id.spPlateList).getRecyclerView()

        mAdapter?.setLoadMoreView(AppLoadMoreView())
        // Turning off pull-to-refresh here keeps refresh and load-more mutually exclusive.
        // handleListResult or handleListError turns it back on.
        mAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            uiHelper.refreshLayout.setEnableRefresh(false)
            getData(true)
        }, rvList)
        mAdapter?.setOnItemClickListener { _, _, position ->
            mAdapter?.getData()?.getOrNull(position)?.let {
                QuotModuleImpl.goAssetDetail(
                    this,
                    it.assetId,
                    it.targetType,
                    ""
                )
            }
        }
        // tvChangePct is the only header wired to sorting; clicks on other title ids do nothing.
        val tvChangePct = findViewById<ScrollablePanel>(R.id.spPlateList)
            .findViewById<AppCompatTextView>(R.id.tvChangePct)
        mSortHelper.sortView = tvChangePct
        mAdapter?.setOnTitleClickListener(object : AbstractPanelAdapter.OnTitleClickListener {
            override fun onTitleClick(
                newView: View,
                oldView: View?,
                pos: Int,
                id: Long
            ) {
                when(id.toInt()) {
                    R.id.tvChangePct -> {
                        // A sort change during load-more or pull-to-refresh is ignored. Otherwise
                        // paging restarts and the first page is fetched with the new sort.
                        mSortHelper.updateSort(tvChangePct) {sortState, orderType ->
                            if (mAdapter?.isLoading == true)return@updateSort // 加载更多过程,不能切换排序
                            if (uiHelper.refreshLayout.isRefreshing) return@updateSort// 下拉刷新过程,不能切换排序
                            mPageHelper.reset()
                            getData(false)
                        }
                    }
                    else -> {}
                }
            }
        })

        rvList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Any dragging or settling state sets the flag to false, which makes
                // handleListResult drop push results.
                refreshUiByPush = newState == RecyclerView.SCROLL_STATE_IDLE
            }
        })

        // The list is only shown as loaded once the adapter is attached, so later results never
        // pass through here again.
        setState(IStateView.ViewState.SUCCESS)
    }

    /**
     * An mType that is neither constant sends no request. Both loaders receive the same paging and
     * sort values, so switching type needs no other change here.
     */
    private fun getData(isLoadMore: Boolean) {
        when (mType) {
            TYPE_INDUSTRY -> {
                model.loadIndustryList(
                    mPageHelper.count,
                    mSortHelper.sortField,
                    mSortHelper.orderType,
                    isLoadMore,
                    marketTabType = mMarketTabType
                )
            }
            TYPE_CONCEPT -> {
                model.loadConceptList(
                    mPageHelper.count,
                    mSortHelper.sortField,
                    mSortHelper.orderType,
                    isLoadMore,
                    marketTabType = mMarketTabType
                )
            }
        }
    }


    override fun isRefreshEnable(): Boolean = true
    override fun showAppBarShadow(): Boolean = true

}
