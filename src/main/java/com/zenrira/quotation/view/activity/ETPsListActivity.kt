/*
 * Shows a pageable, sortable list of ETPs tied to one asset, with filter tabs that edit a shared
 * query object and a socket subscription that pushes list updates. Launch extras seed the filters
 * in initData. Filter callbacks mutate the lazily built mParams and raise isChangeFilterInfo, and
 * hiding the filter panel triggers a reload from the first page. Every fetch goes through
 * getETPsData, which copies the current sort and page counter into mParams before calling the view
 * model. LiveData observers then build or refill the adapter, advance the page counter, and switch
 * between loading, error and success states.
 */
package com.zenrira.quotation.view.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.view.widget.AppLoadMoreView
import com.zenrira.basemodule.view.widget.EmptyView
import com.zenrira.log.LogProxy
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.Counter
import com.zenrira.quotation.helper.SortState
import com.zenrira.quotation.helper.click.throttleClicks
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.repo.bean.ETPs
import com.zenrira.quotation.repo.bean.FilterETPsConditions
import com.zenrira.quotation.repo.bean.ParamsETPsFilter
import com.zenrira.quotation.view.adapter.EtpsListAdapter
import com.zenrira.quotation.view.widget.filtermenu.ETPsFilterMenu
import com.zenrira.quotation.view.widget.filtermenu.FilterMenuPanel
import com.zenrira.quotation.viewmodel.ETPsListViewModel
import com.zenrira.socket.view.SocketBaseActivity
import kotlinx.android.synthetic.main.quot_activity_etps_list.*
import org.jetbrains.anko.toast

class ETPsListActivity : SocketBaseActivity<ETPsListViewModel>() {

    companion object {

        /**
         * Extra key for the preset filter; start() writes it and initData reads it, so both must
         * use this constant.
         */
        private const val KEY_TYPE = "type"
        /**
         * Values for the type extra; initData uses them to choose which preset type filter to
         * apply, and any other value applies none.
         */
        const val TYPE_INDEX_ETPS = 1
        const val TYPE_REVERSE_ETPS = 2

        /**
         * The extra keys "assetId" and "target_type" must match the literal keys initData reads
         * back.
         */
        fun start(context: Context, assetId: String, targetType: String, type: Int) {
            val starter = Intent(context, ETPsListActivity::class.java)
            starter.putExtra("assetId", assetId)
            starter.putExtra(KEY_TYPE, type)
            starter.putExtra("target_type", targetType)
            context.startActivity(starter)
        }
    }

    /**
     * Set by every filter callback and consumed in onHideEnd, so closing the panel reloads only
     * when a filter actually changed.
     */
    private var isChangeFilterInfo: Boolean = false
    private var mAdapter: EtpsListAdapter? = null
    private var mTargetType: String = ""
    private var mAssetId = ""
    /**
     * 排序辅助工具
     */
    private val mSortHelper: SortState by lazy {
        SortState("TURNOVER")
    }
    /**
     * 分页工具
     */
    private val mPageHelper: Counter by lazy {
        Counter()
    }

    /**
     * etps 查询参数
     */

    private val mParams: ParamsETPsFilter by lazy {
        // Built once, on first access, with the page and sort values current at that moment; later
        // fetches overwrite these fields in getETPsData, while the filter sets persist here across
        // requests.
        ParamsETPsFilter(
                count = mPageHelper.count,
                sortField = mSortHelper.sortField,
                order = mSortHelper.orderType
        )
    }

    /**
     * Cleared while the list is scrolling so that pushed updates do not replace rows under the
     * user's finger; the scroll listener in initAdapter keeps it in step.
     */
    private var refreshUiByPush = true

    override fun getLayoutResource(): Int = R.layout.quot_activity_etps_list

    override fun subscribe() {
        super.subscribe()
        model.subscribeETPsList()
    }

    override fun unSubscribe() {
        super.unSubscribe()
        model.unsubscribeETPsList()
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        // initView must run before initData, because initData calls through
        // filterEtps.mOnUpdateFilterCallback, which is assigned in initView; with the order
        // swapped, those safe calls would do nothing.
        initView()
        initData()
        model.observePushData()
        addObserver()
        // initData has already set the error state when the asset id is missing, so loading is
        // shown only for a usable id.
        if (mAssetId.isNotEmpty()) {
            setState(IStateView.ViewState.LOADING)
        }
    }

    private fun initData() {
        mTargetType = intent.getStringExtra("target_type") ?: ""
        mAssetId = intent.getStringExtra("assetId") ?: ""
        if (mAssetId.isEmpty()) {
            setState(IStateView.ViewState.ERROR)
            LogProxy.instant().info(" assetId 不能为空")
            return
        }

        // For TYPE_INDEX_ETPS with clearAll left at its default, the first call creates
        // mParams.type as {0} and the second toggles 1 in, giving {0, 1}; the type label ends with
        // the joined string.
        when (intent.getIntExtra(KEY_TYPE, -1)) {
            TYPE_INDEX_ETPS -> {
                val typeStr = getString(R.string.quot_filter_etf) +
                        getString(R.string.quot_filter_dayton_symbol) +
                        getString(R.string.quot_filter_lever_etps)
                filterEtps.mOnUpdateFilterCallback?.updateFilterType(0, "")
                filterEtps.mOnUpdateFilterCallback?.updateFilterType(1, typeStr)
                tvType.isSelected = true
            }
            TYPE_REVERSE_ETPS -> {
                filterEtps.mOnUpdateFilterCallback?.updateFilterType(2, getString(R.string.quot_filter_reverse_etps))
                tvType.isSelected = true
            }
            else -> {
            }
        }

        // An empty index name sets the label to the placeholder string, and the real name is
        // filled in later by handleFilterData. These calls also raise isChangeFilterInfo, so the
        // first close of the filter panel reloads.
        filterEtps.mOnUpdateFilterCallback?.updateFilterTrackingIndex(mAssetId, "")
    }

    private fun initView() {

        defaultNavBar?.setRightImageTwo(R.drawable.bm_ic_search) {
            QuotModuleImpl.startSearch(this@ETPsListActivity)
        }?.showBadgeByRightImageOne(R.drawable.bm_ic_msg, this) {
            QuotModuleImpl.startSysMsgActivity(this@ETPsListActivity)
        }

        // Each tab highlights itself and opens the matching section of the filter panel: 1 for
        // type, 2 for tracking index, 3 for all other filters.
        llType.throttleClicks(this@ETPsListActivity) {
            changeSelectedStatus(tvType)
            filterEtps.showFilter(1)
        }
        llTrackingIndex.throttleClicks(this@ETPsListActivity) {
            changeSelectedStatus(tvTrackingIndex)
            filterEtps.showFilter(2)
        }
        llAllFilter.throttleClicks(this@ETPsListActivity) {
            changeSelectedStatus(tvAllFilter)
            filterEtps.showFilter(3)
        }
        filterEtps.mOnChangeListener = object : FilterMenuPanel.OnChangeListener {
            // Pull-to-refresh is disabled while the panel is visible and restored when it hides.
            override fun onShowStart() {
                uiHelper.refreshLayout.isEnableRefresh = false
            }

            override fun onHideEnd() {
                uiHelper.refreshLayout.isEnableRefresh = true
                changeSelectedStatus(null)
                if (isChangeFilterInfo) {
                    // Filters changed, so paging starts again from the first page before
                    // reloading.
                    mPageHelper.reset()
                    onLoadData()
                    isChangeFilterInfo = false
                }
            }
        }

        filterEtps.mOnUpdateFilterCallback = object : ETPsFilterMenu.OnUpdateFilterCallback {

            // Maintains mParams.trackingIndex as a set of asset ids: clearAll drops the set,
            // selected adds the id (creating the set on first use), and otherwise the id is
            // removed. A null indexName leaves the label untouched.
            override fun updateFilterTrackingIndex(assetId: String, indexName: String?, selected: Boolean, clearAll: Boolean) {
                isChangeFilterInfo = true
                indexName?.run {
                    tvTrackingIndex.text = if (isEmpty()) {
                        getString(R.string.quot_warrant_list_publisher)
                    } else {
                        this
                    }
                }

                when {
                    clearAll -> mParams.trackingIndex = null
                    selected -> {
                        if (mParams.trackingIndex == null) {
                            mParams.trackingIndex = hashSetOf()
                        }
                        mParams.trackingIndex!!.add(assetId)
                    }
                    else -> mParams.trackingIndex?.remove(assetId)
                }
            }

            // Same set rules as the tracking index, keyed by currency id.
            override fun updateFilterCurrency(currencyId: Int, selected: Boolean, clearAll: Boolean) {
                isChangeFilterInfo = true
                when {
                    clearAll -> mParams.currency = null
                    selected -> {
                        if (mParams.currency == null) {
                            mParams.currency = hashSetOf()
                        }
                        mParams.currency!!.add(currencyId)
                    }
                    else -> mParams.currency?.remove(currencyId)
                }
            }

            // Same set rules as the tracking index, keyed by manager id.
            override fun updateFilterManager(managerId: Int, selected: Boolean, clearAll: Boolean) {
                isChangeFilterInfo = true
                when {
                    clearAll -> {
                        mParams.manager = null
                    }
                    selected -> {
                        if (mParams.manager == null) {
                            mParams.manager = hashSetOf()
                        }
                        mParams.manager!!.add(managerId)
                    }
                    else -> mParams.manager?.remove(managerId)
                }
            }

            // Unlike the other callbacks, this one toggles: an id already present is removed and a
            // missing one is added, and the selected flag is not used. clearAll empties the set
            // but keeps the object.
            override fun updateFilterType(typeId: Int, typeName: String, clearAll: Boolean) {
                isChangeFilterInfo = true
                tvType.text = if (typeName.isEmpty()) {
                    getString(R.string.quot_warrant_list_type)
                } else {
                    typeName
                }
                when {
                    clearAll -> {
                        mParams.type?.clear()
                    }
                    mParams.type == null -> {
                        mParams.type = hashSetOf()
                        mParams.type!!.add(typeId)
                    }
                    else -> {
                        if (mParams.type!!.contains(typeId)) {
                            mParams.type!!.remove(typeId)
                        } else {
                            mParams.type!!.add(typeId)
                        }
                    }
                }
            }

            // Lets the filter menu read the current type selection back from the shared query
            // object.
            override fun getSelectedTypes(): HashSet<Int>? {
                return mParams.type
            }


            // A turnover value replaces the previous one; clearAll sets it to null.
            override fun updateFilterTurnover(dTurnover: String, clearAll: Boolean) {
                isChangeFilterInfo = true
                if (clearAll) {
                    mParams.dTurnover = null
                } else {
                    mParams.dTurnover = dTurnover
                }
            }

            override fun getTurnoverText(): String? {
                return mParams.dTurnover
            }
        }

    }

    /**
     * Passing null, as onHideEnd does, resets every tab. Each tab other than currView is
     * highlighted only if its filter holds a value and gets a down arrow, while currView gets an
     * up arrow and stays highlighted while its panel is open.
     */
    private fun changeSelectedStatus(currView: AppCompatTextView?) {
        if (tvType != currView) {
            tvType.isSelected = (mParams.type?.size ?: 0) > 0
            tvType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.quot_ic_triangle_down_small, 0)
        }
        if (tvTrackingIndex != currView) {
            tvTrackingIndex.isSelected = (mParams.trackingIndex?.size ?: 0) > 0
            tvTrackingIndex.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.quot_ic_triangle_down_small, 0)
        }
        if (tvAllFilter != currView) {
            tvAllFilter.isSelected = isSelectedAll()
            tvAllFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.quot_ic_triangle_down_small, 0)
        }
        currView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.quot_ic_triangle_up_small, 0)
        currView?.isSelected = true

    }

    /**
     * True when any filter under the "all filters" tab holds a value; type and tracking index are
     * left out because they have their own tabs.
     */
    private fun isSelectedAll(): Boolean {
        return (!mParams.dTurnover.isNullOrEmpty())
                || (!mParams.trackingError.isNullOrEmpty())
                || ((mParams.currency?.size ?: 0) > 0)
                || ((mParams.manager?.size ?: 0) > 0)
    }

    private fun addObserver() {
        //data etps
        model.ETPsLiveData.success.observe(this@ETPsListActivity, Observer {
            if (it != null) {
                // A load-more result re-enables pull-to-refresh, which the load-more listener had
                // disabled, and replaces the adapter data with the delivered list.
                if (it.isLoadMore) {
                    uiHelper.refreshLayout.isEnableRefresh = true
                    this@ETPsListActivity.setNewData(it.data.toMutableList())
                } else {
                    // Pushes that arrive mid-scroll are dropped; the next push or reload brings
                    // the list up to date.
                    if (it.isPushData && !refreshUiByPush) {
                        LogProxy.instant().info("收到推送了 -- 不更新")
                        return@Observer
                    }
                    // The first successful response builds the adapter; later ones end any
                    // refresh, turn load-more back on (onRefresh turned it off), and swap the data
                    // in.
                    if (mAdapter == null) {
                        this@ETPsListActivity.initAdapter(it.data.toMutableList())
                    } else {
                        this@ETPsListActivity.resetRefreshStatus()
                        mAdapter?.setEnableLoadMore(true)
                        this@ETPsListActivity.setNewData(it.data.toMutableList())
                        if (!it.isPushData) {
                            // Only user-driven reloads jump back to the top, so a push does not
                            // move the list.
                            spETPs.getRecyclerView().scrollToPosition(0)
                        }
                    }
                }
                if (!it.noMoreData) {
                    // Pushes do not advance the page counter, so a push keeps the user's paging
                    // position.
                    if (!it.isPushData) {
                        mPageHelper.increment()
                    }
                    mAdapter!!.loadMoreComplete()
                } else {
                    mAdapter!!.loadMoreEnd()
                }
            }
        })
        // With no adapter, the first load failed, so the whole page shows the error state. A
        // failed load-more re-enables refresh and marks the footer as failed; otherwise a failed
        // refresh ends the refresh and restores load-more.
        model.ETPsLiveData.error.observe(this@ETPsListActivity, Observer {
            if (mAdapter == null) {
                setState(IStateView.ViewState.ERROR)
            } else {
                if (mAdapter!!.isLoading) {
                    uiHelper.refreshLayout.isEnableRefresh = true
                    mAdapter!!.loadMoreFail()
                } else {
                    resetRefreshStatus()
                    mAdapter?.setEnableLoadMore(true)
                }
            }
        })

        //filter conditions
        model.ETPsFilterConditions.success.observe(this@ETPsListActivity, Observer {
            // A null conditions object is treated the same as a request error.
            if (it == null) {
                setState(IStateView.ViewState.ERROR)
                toast(R.string.quot_filter_get_conditions_failure)
            } else {
                handleFilterData(it)
            }
        })
        model.ETPsFilterConditions.error.observe(this@ETPsListActivity, Observer {
            setState(IStateView.ViewState.ERROR)
            toast(R.string.quot_filter_get_conditions_failure)
        })
        // When the view model signals a reset, the list is fetched again as a fresh, non-load-more
        // request using the current counter.
        model.getResetLiveData().observe(this, Observer {
            if (it == true) {
                getETPsData(false)
            }
        })
    }

    /**
     * The conditions are handed to the filter menu. If the launch asset appears among the tracking
     * indexes, its entry is marked selected, its name labels the tracking-index tab, and the name
     * is registered with the menu.
     */
    private fun handleFilterData(conditions: FilterETPsConditions) {
        filterEtps.mFilterConditions = conditions

        if (conditions.trackingIndexes != null) {
            conditions.trackingIndexes!!.forEach { info ->
                info.index?.apply {
                    firstOrNull { mAssetId == it.assetId }?.run {
                        val name = this.name
                        isSelected = true
                        tvTrackingIndex.text = name
                        tvTrackingIndex.isSelected = true
                        filterEtps.putIndexName(assetId, name)
                        // This return leaves handleFilterData itself, because forEach, apply,
                        // firstOrNull and run are inline, so only the first matching index is
                        // applied.
                        return
                    }
                }
            }
        }

    }

    private fun initAdapter(data: MutableList<ETPs>) {
        // The adapter gets a flag that is true only when the target type extra is exactly "INDEX".
        mAdapter = EtpsListAdapter(this, data, mTargetType == "INDEX")
        mAdapter!!.setHasStableIds(true)
        spETPs.setAdapter(mAdapter!!)
        // The turnover header is the initial sort view, matching SortState("TURNOVER").
        mSortHelper.sortView = spETPs.findViewById(R.id.tvTurnover)

        // Header clicks map each column view id to a sort field string. The manager header is a
        // container, so its inner text view is passed on, because sort ignores any view that is
        // not a TextView.
        mAdapter!!.setOnTitleClickListener { newView, _, _, id: Long ->
            when (id.toInt()) {
                R.id.tvLatestPrice -> sort(newView, "PRICE")

                R.id.tvChangePct -> sort(newView, "CHANGE_PCT")
                R.id.tvTurnover -> sort(newView, "TURNOVER")

                R.id.tvTrackingIndex -> sort(newView, "INDEXTRACKING")

                R.id.tvLeverage -> sort(newView, "LEVERAGE")

                R.id.lvManager -> sort(newView.findViewById<AppCompatTextView>(R.id.tvManager), "MANAGER")
                R.id.tvFounding -> sort(newView, "FOUNDING")
                R.id.tvTScale -> sort(newView, "TOTALSIZE")
            }
        }

        // Rows whose asset is null do nothing on click.
        mAdapter!!.setOnItemClickListener { _, _, i ->
            mAdapter!!.data[i].asset?.apply {
                QuotModuleImpl.goAssetDetail(this@ETPsListActivity, assetId, targetType, "")
            }
        }

        val recyclerView = spETPs.getRecyclerView()
        mAdapter!!.setLoadMoreView(AppLoadMoreView())
        // Pull-to-refresh is disabled while a page loads so the two requests cannot overlap; the
        // success and error observers re-enable it.
        mAdapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            uiHelper.refreshLayout.isEnableRefresh = false
            getETPsData(true)
        }, recyclerView)
        setState(IStateView.ViewState.SUCCESS)
        // The empty view is attached only when the first response has no rows; later empty
        // responses are handled in setNewData.
        if (data.isEmpty()) {
            mAdapter!!.setEmptyView(R.layout.quot_layout_empty)
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                refreshUiByPush = newState == RecyclerView.SCROLL_STATE_IDLE
            }
        })
    }


    /**
     * The update callback resets paging and fetches from the first page with the new sort.
     */
    private fun sort(sortView: View, newSortField: String) {
        if (sortView is TextView) {
            mSortHelper.updateSort(sortView, newSortField) { _, _ ->
                mPageHelper.reset()
                getETPsData(false)
            }
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // Load-more is disabled during a pull refresh and restored by the observers, and the
        // counter is reset so the next fetch starts from the beginning.
        mAdapter?.setEnableLoadMore(false)
        mPageHelper.reset()
    }

    override fun onLoadData() {
        super.onLoadData()
        getETPsData(false)
        // Filter conditions are requested only until the menu has received them once.
        if (filterEtps.mFilterConditions == null) {
            model.loadFilterConditions()
        }
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    private fun getETPsData(isLoadMore: Boolean) {
        // Sort and page values are copied in on every call because mParams captured them only
        // once, when it was first built.
        mParams.sortField = mSortHelper.sortField
        mParams.order = mSortHelper.orderType
        mParams.count = mPageHelper.count
        model.fetchETPs(mParams, isLoadMore)
    }

    private fun setNewData(data: MutableList<ETPs>) {
        if (mAdapter != null) {
            mAdapter!!.setNewData(data)
            // An empty result refreshes the text and icon of the shared empty view before
            // attaching it, and this only happens when that view is an EmptyView.
            if (data.isEmpty()) {
                val emptyView = this.emptyView
                if (emptyView is EmptyView) {
                    emptyView.refresh(getEmptyText(), getEmptyIconRes())
                    mAdapter!!.setEmptyView(this.emptyView)
                }
            }
        }
    }

}
