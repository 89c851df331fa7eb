/*
 * Shows a paged, sortable and filterable table of warrants for one underlying asset, with the
 * asset's quote in a header above it. The asset id and target type arrive as intent extras. The
 * filter menu callbacks all change one shared ParamsWarrant (mParams) and raise
 * isChangeFilterInfo; the reload waits until the menu hides, and then the page counter is reset
 * first. Sort header clicks, pull-to-refresh and load-more all go through getWarrantData, which
 * copies the current sort state and page count into mParams before asking the view model. Results
 * come back through warrantLiveData, whose observer either builds the adapter, replaces its data,
 * or drops push updates that arrive while the list is scrolling.
 */
package com.zenrira.quotation.view.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.state.IStateView.ViewState
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.view.widget.AppLoadMoreView
import com.zenrira.basemodule.view.widget.EmptyView
import com.zenrira.basemodule.view.widget.scrollablepanel.AbstractPanelAdapter
import com.zenrira.basemodule.view.widget.scrollablepanel.ScrollablePanel
import com.zenrira.log.LogProxy
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.Counter
import com.zenrira.quotation.helper.SortState
import com.zenrira.quotation.helper.click.throttleClicks
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.repo.bean.ParamsFilterDueDate
import com.zenrira.quotation.repo.bean.ParamsFilterMaxMin
import com.zenrira.quotation.repo.bean.ParamsWarrant
import com.zenrira.quotation.repo.bean.Warrant
import com.zenrira.quotation.view.adapter.WarrantListAdapter
import com.zenrira.quotation.view.widget.filtermenu.CBBCAndWarrantFilterMenu
import com.zenrira.quotation.view.widget.filtermenu.FilterMenuPanel
import com.zenrira.quotation.viewmodel.WarrantListViewModel
import com.zenrira.socket.view.SocketBaseActivity
import org.jetbrains.anko.toast
import java.util.HashSet

/**
 * subscribe and unSubscribe tie the view model's warrant-list subscription to the base socket
 * activity's lifecycle hooks, calling super first in both.
 */
class WarrantListActivity : SocketBaseActivity<WarrantListViewModel>() {

    companion object {
        private const val KEY_FILTER_TYPE = "filterType"

        /**
         * The default filterType of -1 means no preselected type, because initData only acts on
         * values above zero. The extra keys used here must match the ones initData reads back.
         */
        fun start(ctx: Context, assetId: String, targetType: String, filterType: Int = -1) {
            val intent = Intent(ctx, WarrantListActivity::class.java)
            intent.putExtra("assetId", assetId)
            intent.putExtra(KEY_FILTER_TYPE, filterType)
            intent.putExtra("target_type", targetType)
            ctx.startActivity(intent)
        }
    }

    override fun getLayoutResource() = R.layout.quot_activity_warrant_list

    override fun subscribe() {
        super.subscribe()
        model.subscribeWarrantList()
    }

    override fun unSubscribe() {
        super.unSubscribe()
        model.unsubscribeWarrantList()
    }

    override fun isRefreshEnable() = true

    override fun showAppBarShadow(): Boolean = true

    private var mAdapter: WarrantListAdapter? = null

    /**
     * Turnover is the initial sort field, which matches initAdapter handing the tvTurnover header
     * to this helper as its sortView.
     */
    private val mSortHelper by lazy { SortState("TURNOVER") }

    /**
     * Reset on refresh, on a filter change and on a sort change; incremented after each successful
     * non-push load that reports more data.
     */
    private val mPageHelper by lazy { Counter() }

    /**
     * Because this is lazy, the asset id it holds is whatever mAssetId contains at first access,
     * so initData must set mAssetId before anything touches mParams. The count and sort values
     * given here are only initial; getWarrantData overwrites them before every request.
     */
    private val mParams by lazy {
        ParamsWarrant(
                mAssetId, count = mPageHelper.count,
                sortField = mSortHelper.sortField, order = mSortHelper.orderType
        )
    }


    /**
     * Each filter callback sets this flag; onHideEnd reads and clears it, so several edits made
     * while the menu is open lead to a single reload.
     */
    private var isChangeFilterInfo = false

    /**
     * Tracks whether the list is idle; the scroll listener in initAdapter updates it, and a push
     * result that arrives while it is false is discarded so the rows do not jump under the user's
     * finger.
     */
    private var refreshUiByPush = true

    /**
     * The value "INDEX" switches the header to fewer decimals and is also passed to the adapter.
     */
    private var mTargetType: String = ""

    private var mAssetId: String = ""

    /**
     * initView must run before initData, because the preselection in initData goes through
     * mOnUpdateFilterCallback, which only initView installs; in the other order the safe call
     * would do nothing. LOADING is set only for a non-empty asset id, since initData has already
     * shown ERROR otherwise.
     */
    override fun initLayout(view: View) {
        super.initLayout(view)

        initView()
        initData()

        model.observePushData()
        initObserver()
        if (mAssetId.isNotEmpty()) {
            setState(ViewState.LOADING)
        }
    }


    private fun initData() {
        mTargetType = intent.getStringExtra("target_type") ?: ""

        mAssetId = intent.getStringExtra("assetId") ?: ""

        if (mAssetId.isEmpty()) {
            setState(ViewState.ERROR)
            LogProxy.instant().info(" assetId 不能为空")
            return
        }

        // 预选传入的类型筛选
        val filterType = intent.getIntExtra(KEY_FILTER_TYPE, -1)
        // Both -1 and 0 skip this block. For example, filterType 2 marks tvType as selected and
        // calls updateFilterType(2, name, false), which adds 2 to mParams.type. Any other positive
        // value sends an empty name, so the label falls back to its default while the id is still
        // added.
        filterType.takeIf { it > 0 }?.let {
            val filterName = when (it) {
                1 -> {
                    findViewById<AppCompatTextView>(R.id.tvType).isSelected = true
                    getString(R.string.quot_filter_subscription_certificate)
                }
                2 -> {
                    findViewById<AppCompatTextView>(R.id.tvType).isSelected = true
                    getString(R.string.quot_filter_putting_certificate)
                }
                else -> ""
            }
            findViewById<CBBCAndWarrantFilterMenu>(R.id.filterWarrant)
                    .mOnUpdateFilterCallback?.updateFilterType(it, filterName, false)
        }
    }

    private fun initView() {
        // Puts the shared filter menu into warrant mode instead of CBBC mode.
        findViewById<CBBCAndWarrantFilterMenu>(R.id.filterWarrant).isCBBCFilter = false
        defaultNavBar
                ?.setRightImageTwo(R.drawable.bm_ic_search, View.OnClickListener {
                    QuotModuleImpl.startSearch(this)
                })
                ?.showBadgeByRightImageOne(R.drawable.bm_ic_msg, this, View.OnClickListener {
                    QuotModuleImpl.startSysMsgActivity(this)
                })

        // The four header tabs open menu tabs 1 to 4 in order, and each one first marks its own
        // label as the open one.
        findViewById<LinearLayout>(R.id.llType).throttleClicks(this, {
            changeSelectedStatus(findViewById(R.id.tvType))
            findViewById<CBBCAndWarrantFilterMenu>(R.id.filterWarrant).selectTab(1)
        })
        findViewById<LinearLayout>(R.id.llPublisher).throttleClicks(this, {
            changeSelectedStatus(findViewById(R.id.tvPublisher))
            findViewById<CBBCAndWarrantFilterMenu>(R.id.filterWarrant).selectTab(2)
        })
        findViewById<LinearLayout>(R.id.llDueDate).throttleClicks(this, {
            changeSelectedStatus(findViewById(R.id.tvDueDate))
            findViewById<CBBCAndWarrantFilterMenu>(R.id.filterWarrant).selectTab(3)
        })
        findViewById<LinearLayout>(R.id.llAllFilter).throttleClicks(this, {
            changeSelectedStatus(findViewById(R.id.tvAllFilter))
            findViewById<CBBCAndWarrantFilterMenu>(R.id.filterWarrant).selectTab(4)
        })
        findViewById<CBBCAndWarrantFilterMenu>(R.id.filterWarrant).mOnChangeListener = object :
                FilterMenuPanel.OnChangeListener {
            // Pull-to-refresh is disabled while the menu is showing and enabled again in
            // onHideEnd.
            override fun onShowStart() {
                uiHelper.getRefreshLayout().setEnableRefresh(false)
            }

            // Passing null to changeSelectedStatus rebuilds all four labels from mParams. The page
            // counter is reset before the reload so that the filtered request starts from the
            // first page.
            override fun onHideEnd() {
                uiHelper.getRefreshLayout().setEnableRefresh(true)
                changeSelectedStatus(null)
                if (isChangeFilterInfo) {
                    LogProxy.instant().info("筛选条件有变化加载数据 -- ")
                    mPageHelper.reset()
                    onLoadData()
                    isChangeFilterInfo = false
                }
            }
        }
        findViewById<CBBCAndWarrantFilterMenu>(R.id.filterWarrant).mOnUpdateFilterCallback = object :
                CBBCAndWarrantFilterMenu.OnUpdateFilterCallback {
            // When reset is set, the range is cleared to null. Otherwise a new range is created
            // with "" for any missing bound, or only the non-null bounds of the existing range are
            // replaced; for example, (10, 20) updated with min=null and max="30" becomes (10, 30).
            override fun updateCallOrStrikePrice(min: String?, max: String?, reset: Boolean) {
                isChangeFilterInfo = true
                 if (reset){
                     mParams.strikePrice = null
                 }else {
                     if (mParams.strikePrice==null) {
                         mParams.strikePrice = ParamsFilterMaxMin(min ?: "", max ?: "")
                     } else {
                         max?.let { mParams.strikePrice!!.max=it }
                         min?.let { mParams.strikePrice!!.min=it }
                     }
                 }
            }

            // The type id is toggled: an id already in the set is removed and a missing one is
            // added, so the same call twice undoes itself. A reset empties the set but keeps it
            // non-null, which changeSelectedStatus reads as size 0.
            override fun updateFilterType(typeId: Int, name: String, reset: Boolean) {
                isChangeFilterInfo = true
                findViewById<AppCompatTextView>(R.id.tvType).text = name.ifEmpty {
                    getString(R.string.quot_warrant_list_type)
                }
                if (reset) mParams.type?.clear()
                else {
                    if (mParams.type==null) mParams.type= HashSet()
                    mParams.type?.let {
                        if (it.contains(typeId)) it.remove(typeId)
                        else it.add(typeId)
                    }
                }
            }

            // Returns the same set instance that updateFilterType changes in place.
            override fun getSelectedTypes() = mParams.type

            // Action 1 adds the id, creating the set if it is needed. Action 2 removes it, and any
            // other action only marks the filters as changed. A null name leaves the label as it
            // is, while an empty name restores the default label.
            override fun updateFilterPublisher(
                    action: Int,
                    id: Int,
                    name: String?,
                    reset: Boolean
            ) {
                isChangeFilterInfo = true
                name?.let {
                    findViewById<AppCompatTextView>(R.id.tvPublisher).text = name.ifEmpty {
                        getString(R.string.quot_warrant_list_publisher)
                    }
                }
                if (reset) mParams.publisher?.clear()
                else {
                    when (action) {
                        1 -> {
                            if (mParams.publisher==null) mParams.publisher=HashSet()
                            mParams.publisher?.add(id)
                        }
                        2 -> mParams.publisher?.remove(id)
                    }
                }
            }

            // Unlike the strike price range, all three fields are overwritten here, including with
            // nulls. changeSelectedStatus treats a shortcut of -1, or a null dueDate, as meaning
            // no due-date filter.
            override fun updateDueDateFilterInfo(
                    startAmount: Int?,
                    endAmount: Int?,
                    label: String,
                    shortcut: Int,
                    reset: Boolean
            ) {
                isChangeFilterInfo = true
                findViewById<AppCompatTextView>(R.id.tvDueDate).text = label.ifEmpty {
                    getString(R.string.quot_warrant_list_due_date)
                }
                if (reset) mParams.dueDate = null
                else {
                    if (mParams.dueDate==null) mParams.dueDate=ParamsFilterDueDate(
                        shortcut = shortcut, startAmount = startAmount, endAmount = endAmount
                    )
                    else {
                        mParams.dueDate!!.startAmount = startAmount
                        mParams.dueDate!!.endAmount = endAmount
                        mParams.dueDate!!.shortcut = shortcut
                    }
                }
            }

            override fun getDueDateMin() = mParams.dueDate?.startAmount

            override fun getDueDateMax() = mParams.dueDate?.endAmount

            // A reset stores null; any other call stores the string as given, and isSelectedAll
            // counts it only when it is non-empty.
            override fun updateFilterTurnover(yTurnover: String, reset: Boolean) {
                isChangeFilterInfo = true
                if (reset) mParams.yTurnover = null
                else mParams.yTurnover = yTurnover
            }

            override fun getTurnoverValue() = mParams.yTurnover

            // Both bounds are always replaced here, whereas the strike price callback keeps any
            // bound that comes in as null.
            override fun updateFilterOutstandingRatio(min: String, max: String, reset: Boolean) {
                isChangeFilterInfo = true
                if (reset) mParams.outstandingRatio = null
                else if (mParams.outstandingRatio==null) mParams.outstandingRatio = ParamsFilterMaxMin(min, max)
                else {
                    mParams.outstandingRatio!!.min = min
                    mParams.outstandingRatio!!.max = max
                }
            }

            override fun getOutstandingRange() = mParams.outstandingRatio
        }
    }

    /**
     * Drives the highlight of the all-filters tab: true if the turnover filter, the strike price
     * range or the outstanding ratio range is set. A range whose min and max are both "" counts as
     * unset, so a strikePrice of ("", "") gives false.
     */
    private fun isSelectedAll(): Boolean {
        // 是否设置了区间筛选条件
        val isRangeSet = { range: ParamsFilterMaxMin? ->
            if (range == null) false
            else range.min.isNotEmpty() || range.max.isNotEmpty()
        }
        var selected = false
        if (mParams.yTurnover?.isNotEmpty() == true) {
            selected = true
        } else if (isRangeSet(mParams.strikePrice)) {
            selected = true
        } else if (isRangeSet(mParams.outstandingRatio)) {
            selected = true
        }
        return selected
    }

    /**
     * Every label other than currView gets the down arrow and a selected state derived from
     * mParams. currView gets the up arrow and is forced to selected, so a null currView simply
     * refreshes all four labels.
     */
    private fun changeSelectedStatus(currView: AppCompatTextView?) {
        if (findViewById<AppCompatTextView>(R.id.tvType) != currView) {
            findViewById<AppCompatTextView>(R.id.tvType).apply {
                isSelected = (mParams.type?.size ?: 0) != 0
                setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.quot_ic_triangle_down_small,
                        0
                )
            }
        }
        if (findViewById<AppCompatTextView>(R.id.tvPublisher) != currView) {
            findViewById<AppCompatTextView>(R.id.tvPublisher).apply {
                isSelected = (mParams.publisher?.size ?: 0) != 0
                setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.quot_ic_triangle_down_small,
                        0
                )
            }

        }
        if (findViewById<AppCompatTextView>(R.id.tvDueDate) != currView) {
            findViewById<AppCompatTextView>(R.id.tvDueDate).apply {
                isSelected = (mParams.dueDate?.shortcut ?: -1) != -1
                setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.quot_ic_triangle_down_small,
                        0
                )
            }

        }
        if (findViewById<AppCompatTextView>(R.id.tvAllFilter) != currView) {
            findViewById<AppCompatTextView>(R.id.tvAllFilter).apply {
                isSelected = isSelectedAll()
                setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.quot_ic_triangle_down_small,
                        0
                )
            }

        }
        currView?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.quot_ic_triangle_up_small,
                0
        )
        currView?.isSelected = true
    }

    private fun initObserver() {
        // A null result shows the empty state. Otherwise the header is filled from assetInfo,
        // where "INDEX" selects the price format and 2 or 3 decimals for the change, and one color
        // from resolveColor on changePct is applied to both the change and the percentage.
        model.warrantLiveData.success.observe(this, Observer {
            if (it == null) {
                setState(ViewState.EMPTY)
            } else {
                setState(ViewState.SUCCESS)
                it.assetInfo?.let { info ->
                    findViewById<AppCompatTextView>(R.id.tvAssetName).text = info.name
                    val targetType = mTargetType == "INDEX"
                    findViewById<AppCompatTextView>(R.id.tvAssetPrice).text =
                        Formatter.formatHKPrice(info.price, targetType)
                    findViewById<AppCompatTextView>(R.id.tvChange).text = Formatter.formatString(
                        info.change, if (targetType) "0.00" else "0.000")
                    val color = QuotDisplayHelper.resolveColor(
                        info.changePct,
                        "0", getColorExt(R.color.re_bg_tip)
                    )
                    findViewById<AppCompatTextView>(R.id.tvChange).setTextColor(color)
                    findViewById<AppCompatTextView>(R.id.tvChangePct).text =
                        Formatter.formatString(
                            info.changePct, showSign = true)
                    findViewById<AppCompatTextView>(R.id.tvChangePct).setTextColor(color)
                    findViewById<AppCompatTextView>(R.id.tvAssetId).text = info.assetId

                }
                // Pull-to-refresh was disabled by the load-more listener, so it is enabled again
                // here before the returned list is handed to setNewData.
                if (it.isLoadMore) { //加载更多
                    uiHelper.getRefreshLayout().setEnableRefresh(true)
                    setNewData(it.list)
                } else { // 刷新
                    when {
                        // Returning here also skips the page counter and load-more updates below,
                        // so a dropped push leaves the paging state untouched.
                        it.isPushData && !refreshUiByPush -> { //收到推送
                            LogProxy.instant().info("收到推送了 -- 不更新")
                            return@Observer
                        }
                        mAdapter == null -> initAdapter(it.list) // 初始化
                        else -> {
                            // This ends the refresh indicator and re-enables the load-more that
                            // onRefresh disabled. The list scrolls back to the top only for
                            // requested loads, so push updates do not move the user's position.
                            resetRefreshStatus()
                            mAdapter?.setEnableLoadMore(true)
                            setNewData(it.list)
                            if (!it.isPushData) //主动刷新 UI
                                findViewById<ScrollablePanel>(R.id.scrollablePanel).getRecyclerView()
                                        .scrollToPosition(0)
                        }
                    }
                }
                // Push results never advance the page counter; only requested loads that report
                // more data do.
                if (!it.noMoreData) {
                    if (!it.isPushData) mPageHelper.increment()
                    mAdapter!!.loadMoreComplete()
                } else {
                    mAdapter!!.loadMoreEnd()
                }
            }
        })
        // Without an adapter the whole page shows an error. A failed load-more marks the footer as
        // failed and enables refresh again; any other failure ends the refresh and re-enables
        // load-more.
        model.warrantLiveData.error.observe(this, Observer {
            if (mAdapter == null) setState(ViewState.ERROR)
            else {
                if (mAdapter!!.isLoading) {
                    uiHelper.getRefreshLayout().setEnableRefresh(true)
                    mAdapter!!.loadMoreFail()
                }
                else {
                    resetRefreshStatus()
                    mAdapter?.setEnableLoadMore(true)
                }
            }
        })

        // 获取筛选条件 -- 牛熊证&窝轮
        model.filterConditionsData.success.observe(this, Observer {
            if (it == null) {
                setState(ViewState.ERROR)
                toast(R.string.quot_filter_get_conditions_failure)
            } else {
                // 发行商数据
                if (!it.publisher.isNullOrEmpty())
                    findViewById<CBBCAndWarrantFilterMenu>(R.id.filterWarrant).mFilterPublishers =
                            it.publisher
            }
        })

        model.filterConditionsData.error.observe(this, Observer {
            setState(ViewState.ERROR)
            toast(R.string.quot_filter_get_conditions_failure)
        })

        // A true value reloads with the current params and page count, without resetting the
        // counter.
        model.resetLiveData.observe(this, Observer {
            if (it == true) {
                getWarrantData()
            }
        })
    }


    /**
     * Views that are not TextViews are ignored. When the callback runs, paging starts over before
     * the reload under the new sort.
     */
    private fun sort(view: View, newSortField: String) {
        if (view is TextView) mSortHelper.updateSort(view, newSortField) { _, _ ->
            mPageHelper.reset()
            getWarrantData()
        }
    }

    /**
     * A null list becomes an empty one. The header click receives the title's id in l, which is
     * mapped to a sort field string for the request.
     */
    private fun initAdapter(data: List<Warrant>?) {
        val list = data ?: arrayListOf()
        mAdapter = WarrantListAdapter(this, list, mTargetType == "INDEX")
                .apply {
                    setHasStableIds(true)
                    findViewById<ScrollablePanel>(R.id.scrollablePanel).setAdapter(this)
                    mSortHelper.sortView = findViewById<ScrollablePanel>(R.id.scrollablePanel)
                            .findViewById(R.id.tvTurnover)
                    this.setOnTitleClickListener(object : AbstractPanelAdapter.OnTitleClickListener {
                        override fun onTitleClick(newView: View, oldView: View?, pos: Int, l: Long) {
                            when (l.toInt()) {
                                R.id.tvLatestPriceLabel -> sort(newView, "PRICE")
                                R.id.tvChangePct -> sort(newView, "CHANGE_PCT")
                                R.id.tvYesterdayTurnover -> sort(newView, "YTURNOVER")
                                R.id.tvBreakeven -> sort(newView, "BREAKEVEN")
                                R.id.tvTurnover -> sort(newView, "TURNOVER")
                                R.id.tvStrikePrice -> sort(newView, "STRIKEPRICE")
                                R.id.tvOutstandingRatio -> sort(newView, "OUTSTANDINGRATIO")
                                R.id.tvPremium -> sort(newView, "PREMIUM")
                                R.id.tvGearing -> sort(newView, "EGEARING")
                                R.id.tvDueDate -> sort(newView, "DUEDATE")
                                R.id.tvImpliedVolatility -> sort(newView, "IMPLIEDVOLATILITY")
                                R.id.tvInOutMoneyRatio -> sort(newView, "INOUTMONEYRATIO")
                                R.id.tvConversionRatio -> sort(newView, "CONVERSIONRATIO")
                                R.id.tvDelta -> sort(newView, "DELTA")
                            }
                        }
                    })
                    // Each row opens its detail screen with the row's own asset id and target
                    // type.
                    setOnItemClickListener { _, _, position ->
                        val item = mAdapter!!.data[position] as Warrant
                        QuotModuleImpl.goAssetDetail(
                                this@WarrantListActivity,
                                item.assetId,
                                item.targetType,
                                ""
                        )
                    }
                }
        val recyclerView = findViewById<ScrollablePanel>(R.id.scrollablePanel).getRecyclerView()
        mAdapter?.setLoadMoreView(AppLoadMoreView())
        // Pull-to-refresh is disabled during load-more so the two kinds of request cannot overlap;
        // the success and error observers enable it again.
        mAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            uiHelper.getRefreshLayout().setEnableRefresh(false)
            getWarrantData(true)
        }, recyclerView)
        // The empty view is only attached here when the first result has no rows.
        if (data.isNullOrEmpty())
            mAdapter?.emptyView = getEmptyView()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                refreshUiByPush = newState == RecyclerView.SCROLL_STATE_IDLE
            }
        })
    }

    /**
     * Disabling load-more and resetting the counter makes the refresh request start from the first
     * page; both observers re-enable load-more afterwards.
     */
    override fun onRefresh() {
        super.onRefresh()
        mAdapter?.setEnableLoadMore(false)
        mPageHelper.reset()
    }

    /**
     * The filter conditions are requested only while the menu has no publishers yet, so a failed
     * or empty fetch is retried on the next load.
     */
    override fun onLoadData() {
        super.onLoadData()
        getWarrantData()

        // 发行商未加载时获取筛选条件
        if (findViewById<CBBCAndWarrantFilterMenu>(R.id.filterWarrant).mFilterPublishers == null)
            model.loadCbbcWarrants("WARRENT")
    }

    /**
     * mParams is reused from one request to the next, so the latest sort and page count are copied
     * in before each request.
     */
    private fun getWarrantData(isLoadMore: Boolean = false) {
        mParams.apply {
            sortField = mSortHelper.sortField
            order = mSortHelper.orderType
            this.count = mPageHelper.count
        }
        model.loadWarrants(mParams, isLoadMore)
    }

    /**
     * The empty view is shown only for a non-null empty list; a null list is passed to the adapter
     * without one.
     */
    private fun setNewData(list: MutableList<Warrant>?) {
        mAdapter?.setNewData(list)
        if (list != null && list.isEmpty()) mAdapter?.emptyView = getEmptyView()
    }

    /**
     * When the base class supplies an EmptyView, its text and icon are refreshed before it is
     * returned.
     */
    override fun getEmptyView(): View? {
        val emptyView = super.getEmptyView()
        if (emptyView is EmptyView) emptyView.refresh(getEmptyText(), getEmptyIconRes())
        return emptyView
    }
}
