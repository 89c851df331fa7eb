/*
 * Shows a sortable, filterable, paged list of CBBC rows for one underlying asset, with a header
 * that shows the asset's name, price and change. The asset id and target type come from the
 * launching Intent. One shared ParamsCBBC object carries all request state. Filter-menu callbacks
 * edit it in place, getCBBCData copies the page counter and sort state into it before each
 * request, and changeSelectedStatus reads it back to highlight the filter tabs. Responses arrive
 * through view-model LiveData observers. The first list response builds the adapter, and later
 * ones replace its data. Filter edits only raise a flag, and the list reloads when the filter menu
 * closes.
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
import com.zenrira.appframework.ui.state.IStateView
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
import com.zenrira.quotation.repo.bean.CBBC
import com.zenrira.quotation.repo.bean.ParamsCBBC
import com.zenrira.quotation.repo.bean.ParamsFilterDueDate
import com.zenrira.quotation.repo.bean.ParamsFilterMaxMin
import com.zenrira.quotation.view.adapter.CbbcPanelAdapter
import com.zenrira.quotation.view.widget.filtermenu.CBBCAndWarrantFilterMenu
import com.zenrira.quotation.view.widget.filtermenu.FilterMenuPanel
import com.zenrira.quotation.viewmodel.CBBCListViewModel
import com.zenrira.socket.view.SocketBaseActivity
import org.jetbrains.anko.textColor
import org.jetbrains.anko.toast

/**
 * initLayout runs initView, initData and initObserver in that order, then starts push observation.
 * Callbacks assigned in initView are already in place when initData uses them.
 */
class CBBCListActivity : SocketBaseActivity<CBBCListViewModel>() {

    companion object {
        /**
         * Intent extra for a preset type filter. -1, the default, means no preset, and only
         * positive values are applied in initData.
         */
        private const val KEY_FILTER_TYPE = "filterType"

        /**
         * 启动牛熊讯列表
         *
         * @param assetId    标的id
         * @param targetType 类型
         */
        fun startActivity(ctx: Context, assetId: String, targetType: String, filterType: Int = -1) {
            // The extra keys written here must match the keys that initData reads back.
            val intent = Intent(ctx, CBBCListActivity::class.java)
            intent.putExtra("assetId", assetId)
            intent.putExtra(KEY_FILTER_TYPE, filterType)
            intent.putExtra("target_type", targetType)
            ctx.startActivity(intent)
        }
    }


    /**
     * 设置 sortView 第一次初始化会使用默认排序字段 TURNOVER
     */
    private val mSortHelper by lazy { SortState("TURNOVER") }

    /**
     * Its count is copied into the request. It is reset on pull-to-refresh, on a sort change and
     * when the filter menu closes after an edit, and it is incremented after non-push responses
     * that report more data.
     */
    private val mPageHelper by lazy { Counter() }
    private var mTargetType = ""
    private var mAssetId = ""

    /**
     * Built lazily, so it captures mAssetId at first access. The first access happens through a
     * filter callback or a request, both after initData has set the id. Sort and count are
     * overwritten before every request in getCBBCData.
     */
    private val mParams: ParamsCBBC by lazy {
        ParamsCBBC(mAssetId, sortField = mSortHelper.sortField, order = mSortHelper.orderType, count = mPageHelper.count)
    }

    /**
     * Stays null until the first non-load-more success response. The error observer uses null to
     * choose the full error page over a load-more failure.
     */
    private var mAdapter: CbbcPanelAdapter? = null

    override fun getLayoutResource(): Int {
        return R.layout.quot_activity_cbbc_list
    }

    override fun subscribe() {
        super.subscribe()
        // Adds the CBBC list push subscription to the base subscription. unSubscribe removes it
        // again.
        model.subscribeCbbcList()
    }

    override fun unSubscribe() {
        super.unSubscribe()
        model.unsubscribeCbbcList()
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        // initView must run before initData, because initData calls mOnUpdateFilterCallback, which
        // initView assigns.
        initView()
        initData()
        initObserver()
        model.observePushData()
        // When the asset id is missing, initData has already set the ERROR state, and this check
        // keeps LOADING from replacing it.
        if (mAssetId.isNotEmpty()) {
            setState(IStateView.ViewState.LOADING)
        }
    }

    private fun initData() {
        mTargetType = intent.getStringExtra("target_type") ?: ""
        mAssetId = intent.getStringExtra("assetId") ?: ""
        // Without an asset id, no preset filter is applied and the rest of setup continues with an
        // empty id.
        if (mAssetId.isEmpty()) {
            setState(IStateView.ViewState.ERROR)
            LogProxy.instant().info(" assetId 不能为空")
            return
        }

        val currFilterType = intent.getIntExtra(KEY_FILTER_TYPE, -1)
        var filterName = ""

        // Example: filterType 1 selects tvType and passes the quot_filter_cb label. The callback
        // then sets mParams.type to {1} and raises isChangeFilterInfo. Any other positive value
        // passes an empty name, so the default type label is shown.
        if (currFilterType > 0) {
            when (currFilterType) {
                1 -> {
                    findViewById<AppCompatTextView>(R.id.tvType).isSelected = true
                    filterName = getString(R.string.quot_filter_cb)
                }
                2 -> {
                    findViewById<AppCompatTextView>(R.id.tvType).isSelected = true
                    filterName = getString(R.string.quot_filter_bc)
                }
            }
            findViewById<CBBCAndWarrantFilterMenu>(R.id.filterCBBC).mOnUpdateFilterCallback?.updateFilterType(currFilterType, filterName, false)
        }
    }

    private fun initView() {
        // Search and system-message icons in the nav bar. The message icon can show a badge.
        defaultNavBar?.setRightImageTwo(R.drawable.bm_ic_search, View.OnClickListener { QuotModuleImpl.startSearch(this) })?.showBadgeByRightImageOne(R.drawable.bm_ic_msg, this, View.OnClickListener { QuotModuleImpl.startSysMsgActivity(this) })


        // Each of the four tabs marks its own label as open, then opens the matching menu tab,
        // numbered 1 to 4.
        findViewById<LinearLayout>(R.id.llType).throttleClicks(this, {
            changeSelectedStatus(findViewById<AppCompatTextView>(R.id.tvType))
            findViewById<CBBCAndWarrantFilterMenu>(R.id.filterCBBC).selectTab(1)
        })

        findViewById<LinearLayout>(R.id.llPublisher).throttleClicks(this, {
            changeSelectedStatus(findViewById<AppCompatTextView>(R.id.tvPublisher))
            findViewById<CBBCAndWarrantFilterMenu>(R.id.filterCBBC).selectTab(2)
        })

        findViewById<LinearLayout>(R.id.llDueDate).throttleClicks(this, {
            changeSelectedStatus(findViewById<AppCompatTextView>(R.id.tvDueDate))
            findViewById<CBBCAndWarrantFilterMenu>(R.id.filterCBBC).selectTab(3)
        })
        findViewById<LinearLayout>(R.id.llAllFilter).throttleClicks(this, {
            changeSelectedStatus(findViewById<AppCompatTextView>(R.id.tvAllFilter))
            findViewById<CBBCAndWarrantFilterMenu>(R.id.filterCBBC).selectTab(4)
        })

        findViewById<CBBCAndWarrantFilterMenu>(R.id.filterCBBC).let {
            it.mOnChangeListener = object : FilterMenuPanel.OnChangeListener {

                override fun onShowStart() {
                    // Pull-to-refresh is disabled while the menu is showing, so a refresh cannot
                    // start underneath it.
                    uiHelper.refreshLayout.setEnableRefresh(false)
                }

                override fun onHideEnd() {
                    uiHelper.refreshLayout.setEnableRefresh(true)
                    // Passing null gives the up arrow to no label, so every tab shows a down arrow
                    // and a highlight that matches its filter state.
                    changeSelectedStatus(null)
                    // Reloads from the first page only if some update callback changed mParams
                    // since the menu last closed. Closing without edits triggers no request.
                    if (isChangeFilterInfo) {
                        mPageHelper.reset()
                        onLoadData()
                        isChangeFilterInfo = false
                    }

                }

            }
        }



        // Every update method raises isChangeFilterInfo and edits mParams in place. An isAll value
        // of true resets the field to null or clears the set. The getters let the menu read
        // current values back to restore its controls.
        findViewById<CBBCAndWarrantFilterMenu>(R.id.filterCBBC).mOnUpdateFilterCallback = object : CBBCAndWarrantFilterMenu.OnUpdateCBBCFilterCallback {

            // action is 1 to add and 2 to remove a publisher. isAll clears the whole set. A null
            // text leaves the label as it is; an empty text restores the default label.
            override fun updateFilterPublisher(action: Int, publisherId: Int, text: String?, isAll: Boolean) {
                isChangeFilterInfo = true
                text?.let {
                    findViewById<AppCompatTextView>(R.id.tvPublisher).text = it.ifEmpty { getString(R.string.quot_warrant_list_publisher) }
                }

                when {
                    isAll -> {
                        // Clearing leaves an empty set rather than null. changeSelectedStatus
                        // treats an empty set the same as null.
                        mParams.publisher?.clear()
                    }
                    action == 1 -> {
                        if (mParams.publisher == null) {
                            // The set is created lazily on the first add.
                            mParams.publisher = HashSet()
                        }
                        mParams.publisher?.add(publisherId)
                    }
                    action == 2 -> {
                        mParams.publisher?.remove(publisherId)
                    }
                }

            }

            override fun updateDueDateFilterInfo(startMonth: Int?, endMonth: Int?, text: String, shortcut: Int, isAll: Boolean) {
                isChangeFilterInfo = true
                // An empty text restores the default due-date label.
                findViewById<AppCompatTextView>(R.id.tvDueDate).text = text.ifEmpty { getString(R.string.quot_warrant_list_due_date) }
                if (isAll) {
                    mParams.dueDate = null
                } else {
                    // An existing object is mutated rather than replaced, so a shortcut and month
                    // range from an earlier choice are overwritten together.
                    if (mParams.dueDate == null) {
                        mParams.dueDate = ParamsFilterDueDate(shortcut = shortcut, startAmount = startMonth, endAmount = endMonth)
                    } else {
                        mParams.dueDate?.startAmount = startMonth
                        mParams.dueDate?.endAmount = endMonth
                        mParams.dueDate?.shortcut = shortcut
                    }
                }
            }

            override fun getDueDateMin(): Int? = mParams.dueDate?.startAmount

            override fun getDueDateMax(): Int? = mParams.dueDate?.endAmount

            override fun updateFilterTurnover(dTurnover: String, isAll: Boolean) {
                isChangeFilterInfo = true
                if (isAll) {
                    mParams.yTurnover = null
                } else {
                    // The turnover value is stored as the string the menu gives.
                    mParams.yTurnover = dTurnover
                }


            }

            override fun getTurnoverValue(): String? {
                return mParams.yTurnover
            }

            override fun updateFilterOutstandingRatio(paramsOutstandingMin: String, paramsOutStandingMax: String, isAll: Boolean) {
                isChangeFilterInfo = true
                if (isAll) {
                    mParams.outstandingRatio = null
                } else {
                    if (mParams.outstandingRatio == null) {
                        // Range objects are created once and then mutated. Their min and max
                        // strings are sent as the menu supplies them.
                        mParams.outstandingRatio = ParamsFilterMaxMin(paramsOutstandingMin, paramsOutStandingMax)
                    } else {
                        mParams.outstandingRatio?.min = paramsOutstandingMin
                        mParams.outstandingRatio?.max = paramsOutStandingMax
                    }
                }
            }

            override fun getOutstandingRange() = mParams.outstandingRatio

            override fun updateFilterPremium(paramsMoneyMin: String, paramsMoneyMax: String, isAll: Boolean) {
                isChangeFilterInfo = true
                if (isAll) {
                    mParams.premium = null
                } else {
                    if (mParams.premium == null) {
                        mParams.premium = ParamsFilterMaxMin(paramsMoneyMin, paramsMoneyMax)
                    } else {
                        mParams.premium?.min = paramsMoneyMin
                        mParams.premium?.max = paramsMoneyMax
                    }
                }
            }

            override fun getPremiumRange() = mParams.premium

            override fun updateToCallPrice(paramsToCallPriceMin: String, paramsToCallPriceMax: String, isAll: Boolean) {
                isChangeFilterInfo = true
                if (isAll) {
                    mParams.toCallPrice = null
                } else {
                    if (mParams.toCallPrice == null) {
                        mParams.toCallPrice = ParamsFilterMaxMin(paramsToCallPriceMin, paramsToCallPriceMax)
                    } else {
                        mParams.toCallPrice?.min = paramsToCallPriceMin
                        mParams.toCallPrice?.max = paramsToCallPriceMax
                    }
                }
            }

            override fun getCallPriceRange() = mParams.toCallPrice

            override fun updateCallOrStrikePrice(paramsToCallPriceMin: String?, paramsToCallPriceMax: String?, isAll: Boolean) {
                isChangeFilterInfo = true

                if (isAll) {
                    mParams.callPrice = null
                } else {
                    if (mParams.callPrice == null) {
                        // When the object is created, a null bound is stored as an empty string,
                        // which hasRange treats as unset.
                        mParams.callPrice = ParamsFilterMaxMin(paramsToCallPriceMin ?: "", paramsToCallPriceMax ?: "")
                    } else {
                        // On an existing object, a null bound keeps its old value. Example: with
                        // {min "5", max "10"}, a call with (null, "12") gives {min "5", max "12"}.
                        paramsToCallPriceMax?.let {
                            mParams.callPrice?.max = paramsToCallPriceMax
                        }
                        paramsToCallPriceMin?.let {
                            mParams.callPrice?.min = paramsToCallPriceMin
                        }
                    }
                }
            }

            override fun getSelectedTypes() = mParams.type
            override fun updateFilterType(paramsFilterType: Int, text: String, isAll: Boolean) {
                isChangeFilterInfo = true


                findViewById<AppCompatTextView>(R.id.tvType).text = text.ifEmpty { getString(R.string.quot_warrant_list_type) }

                when {
                    isAll -> {
                        mParams.type?.clear()
                    }
                    else -> {
                        // Replaces the whole set with one type instead of adding to it. Example:
                        // {1} followed by an update with 2 gives {2}.
                        mParams.type = hashSetOf(paramsFilterType)
                    }
                }
            }

        }


    }

    /**
     * 是否选中过全部
     */
    private fun isSelectedAll(): Boolean {
        // True only for a non-null range with at least one non-empty bound. Example:
        // ParamsFilterMaxMin("", "") gives false.
        val hasRange = { ratio: ParamsFilterMaxMin? ->
            when (ratio) {
                null -> false
                else -> {
                    ratio.min.isNotEmpty() || ratio.max.isNotEmpty()
                }
            }
        }
        // Only the five fields edited under the all-filter tab are counted here. Type, publisher
        // and due date each have their own tab.
        return !mParams.yTurnover.isNullOrEmpty()
                || hasRange(mParams.toCallPrice)
                || hasRange(mParams.callPrice)
                || hasRange(mParams.outstandingRatio)
                || hasRange(mParams.premium)
    }


    /**
     * Every label other than currView gets a down arrow and a highlight that shows whether its
     * filter is set. currView gets an up arrow and is always selected.
     */
    private fun changeSelectedStatus(currView: AppCompatTextView?) {

        if (findViewById<AppCompatTextView>(R.id.tvType) != currView) {
            // Selected when the type set has at least one entry. A null or empty set counts as
            // unset.
            findViewById<AppCompatTextView>(R.id.tvType).isSelected = mParams.type?.size ?: 0 != 0
            findViewById<AppCompatTextView>(R.id.tvType).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.quot_ic_triangle_down_small, 0)
        }

        if (findViewById<AppCompatTextView>(R.id.tvPublisher) != currView) {
            findViewById<AppCompatTextView>(R.id.tvPublisher).isSelected = mParams.publisher?.size ?: 0 != 0
            findViewById<AppCompatTextView>(R.id.tvPublisher).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.quot_ic_triangle_down_small, 0)
        }

        if (findViewById<AppCompatTextView>(R.id.tvDueDate) != currView) {
            // The due-date filter counts as set when its shortcut is not -1. A null dueDate counts
            // as unset.
            findViewById<AppCompatTextView>(R.id.tvDueDate).isSelected = mParams.dueDate?.shortcut ?: -1 != -1
            findViewById<AppCompatTextView>(R.id.tvDueDate).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.quot_ic_triangle_down_small, 0)
        }

        if (findViewById<AppCompatTextView>(R.id.tvAllFilter) != currView) {
            findViewById<AppCompatTextView>(R.id.tvAllFilter).isSelected = isSelectedAll()
            findViewById<AppCompatTextView>(R.id.tvAllFilter).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.quot_ic_triangle_down_small, 0)
        }
        currView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.quot_ic_triangle_up_small, 0)

        currView?.isSelected = true
    }

    /**
     * Raised by every update callback and cleared in onHideEnd after the reload is started.
     */
    private var isChangeFilterInfo = false

    private fun initObserver() {
        model.cbbcLiveData.success.observe(this, Observer { cbbcResponse ->
            if (cbbcResponse == null) {
                // A null response shows the empty state and skips the header, the list and the
                // paging updates.
                setState(IStateView.ViewState.EMPTY)
                return@Observer
            }
            setState(IStateView.ViewState.SUCCESS)

            cbbcResponse.assetInfo?.let {
                findViewById<AppCompatTextView>(R.id.tvAssetName).text = it.name
                // The INDEX target type formats the change with two decimals. Other types use
                // three.
                val isIndex = "INDEX" == mTargetType

                findViewById<AppCompatTextView>(R.id.tvAssetPrice).text = Formatter.formatHKPrice(it.price, isIndex)
                findViewById<AppCompatTextView>(R.id.tvChange).text = Formatter.formatString(it.change, if (isIndex) "0.00" else "0.000", showSign = true)
                // One color, chosen from changePct, is applied to both the absolute change and the
                // percent change.
                val changeColor = QuotDisplayHelper.resolveColor(it.changePct, "0", getColorExt(R.color.re_bg_tip))
                findViewById<AppCompatTextView>(R.id.tvChange).textColor = changeColor
                findViewById<AppCompatTextView>(R.id.tvChangePct).text = Formatter.formatString(it.changePct, isPercent = true, showSign = true)
                findViewById<AppCompatTextView>(R.id.tvChangePct).textColor = changeColor
                findViewById<AppCompatTextView>(R.id.tvAssetId).text = it.assetId
            }


            if (cbbcResponse.isLoadMore) {
                // Pull-to-refresh was disabled when load-more started, so it is re-enabled here.
                uiHelper.refreshLayout.setEnableRefresh(true)
                setNewData(cbbcResponse.list)
            } else {
                // Push responses are dropped while the list is dragging or settling. The early
                // return also skips the page counter and the load-more status.
                if (cbbcResponse.isPushData && !refreshUiByPush) {
                    LogProxy.instant().info("收到推送了 -- 不更新")
                    return@Observer
                }

                // The first response builds the adapter. Later ones stop the refresh spinner and
                // re-enable load-more, which onRefresh disabled, before replacing the data.
                if (mAdapter == null) {
                    initAdapter(cbbcResponse.list)
                } else {
                    resetRefreshStatus()
                    mAdapter?.setEnableLoadMore(true)
                    setNewData(cbbcResponse.list)

                    // Only user-driven loads scroll back to the top, so a push update keeps the
                    // reader's place.
                    if (cbbcResponse.isPushData.not()) {
                        findViewById<ScrollablePanel>(R.id.scrollablePanel).getRecyclerView().scrollToPosition(0)
                    }
                }
            }


            // The counter advances only for non-push responses that report more data. Example:
            // after a first page with more data the count goes up once, and pushes between pages
            // leave it unchanged.
            if (!cbbcResponse.noMoreData) {
                if (!cbbcResponse.isPushData) {
                    mPageHelper.increment()
                }
                mAdapter!!.loadMoreComplete()
            } else {
                mAdapter!!.loadMoreEnd()
            }
        })

        model.cbbcLiveData.error.observe(this, Observer {
            // With no adapter yet there is no list to keep, so the full error page is shown.
            if (mAdapter == null) {
                setState(IStateView.ViewState.ERROR)
            } else {
                // If a load-more failed, its footer shows the failure and refresh is re-enabled.
                // Otherwise a refresh failed, so its spinner stops and load-more is turned back
                // on.
                when (mAdapter?.isLoading) {
                    true -> {
                        uiHelper.refreshLayout.setEnableRefresh(true)
                        mAdapter?.loadMoreFail()
                    }
                    else -> {
                        resetRefreshStatus()
                        mAdapter?.setEnableLoadMore(true)
                    }
                }
            }

        })


        model.filterConditionsData.success.observe(this, Observer {
            if (it == null) {
                setState(IStateView.ViewState.ERROR)
                toast(R.string.quot_filter_get_conditions_failure)
            } else {
                // A null or empty publisher list is not handed to the menu, so mFilterPublishers
                // stays null and onLoadData requests the conditions again on the next load.
                if (null != it.publisher && it.publisher!!.isNotEmpty()) {
                    findViewById<CBBCAndWarrantFilterMenu>(R.id.filterCBBC).mFilterPublishers = it.publisher
                }
            }
        })

        model.filterConditionsData.error.observe(this, Observer {
            // 请求筛选条件失败
            setState(IStateView.ViewState.ERROR)
            toast(R.string.quot_filter_get_conditions_failure)
        })

        model.getResetLiveData().observe(this, Observer {
            if (it == true) {
                // Reloads with the current params and page count. The counter is not reset here.
                getCBBCData()
            }
        })
    }


    private fun initAdapter(date: List<CBBC>?) {
        // The INDEX flag is passed to the adapter, matching the header formatting choice.
        mAdapter = CbbcPanelAdapter(this, date ?: arrayListOf(), "INDEX" == mTargetType)
        mAdapter?.setHasStableIds(true)
        findViewById<ScrollablePanel>(R.id.scrollablePanel).setAdapter(mAdapter!!)
        val recyclerView = findViewById<ScrollablePanel>(R.id.scrollablePanel).getRecyclerView()
        mAdapter?.setLoadMoreView(AppLoadMoreView())
        mAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // Pull-to-refresh is disabled during load-more so the two cannot overlap. The
            // load-more response or failure re-enables it.
            uiHelper.refreshLayout.setEnableRefresh(false)
            getCBBCData(true)
        }, recyclerView)

        // Points the sort helper at the turnover header, which matches the default TURNOVER sort
        // field.
        mSortHelper.sortView = findViewById<ScrollablePanel>(R.id.scrollablePanel).findViewById(R.id.tvTurnover)

        mAdapter?.setOnTitleClickListener(object : AbstractPanelAdapter.OnTitleClickListener {
            override fun onTitleClick(newView: View, oldView: View?, pos: Int, id: Long) {
                // Maps header ids to the sort-field strings sent in the request. Headers not
                // listed here do not trigger a sort.
                when (id.toInt()) {
                    R.id.tvLatestPriceLabel -> sort(newView, "PRICE")
                    R.id.tvChangePct -> sort(newView, "CHANGE_PCT")

                    R.id.tvYesterdayTurnover -> sort(newView, "YTURNOVER")
                    R.id.tvTurnover -> sort(newView, "TURNOVER")
                    R.id.tvCallPrice -> sort(newView, "CALLPRICE")

                    R.id.tvToCallPrice -> sort(newView, "TOCALLPRICE")
                    R.id.tvGearing -> sort(newView, "EGEARING")
                    R.id.tvOutstandingRatio -> sort(newView, "OUTSTANDINGRATIO")

                    R.id.tvPremium -> sort(newView, "PREMIUM")
                    R.id.tvDueDate -> sort(newView, "DUEDATE")
                    R.id.tvConversionRatio -> sort(newView, "CONVERSIONRATIO")

                    R.id.tvStrikePrice -> sort(newView, "STRIKEPRICE")
                }
            }
        })

        mAdapter?.setOnItemClickListener { _, _, position ->
            mAdapter!!.data[position].let {
                // Opens the row's detail page using the row's own assetId and targetType.
                QuotModuleImpl.goAssetDetail(this, it.assetId, it.targetType, "")
            }
        }

        // A null or empty first page shows the empty view straight away.
        if (date == null || date.isEmpty()) {
            mAdapter?.emptyView = emptyView
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Push updates are accepted only while the list is idle. Any drag or fling turns
                // them off until scrolling stops.
                refreshUiByPush = newState == RecyclerView.SCROLL_STATE_IDLE
            }
        })
    }


    private fun sort(view: View, newSortField: String) {
        if (view is TextView) {
            mSortHelper.updateSort(view, newSortField) { _, _ ->
                if (mAdapter?.isLoading == true || uiHelper.refreshLayout.isRefreshing) {
                    return@updateSort
                }
                // A new sort reloads from the first page.
                mPageHelper.reset()
                getCBBCData()
            }
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // Load-more is disabled during pull-to-refresh and re-enabled when the response or error
        // arrives.
        mAdapter?.setEnableLoadMore(false)
        mPageHelper.reset()
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun showAppBarShadow(): Boolean = true

    override fun onLoadData() {
        super.onLoadData()
        getCBBCData()
        // Filter conditions are requested only while the menu has no publisher list.
        if (findViewById<CBBCAndWarrantFilterMenu>(R.id.filterCBBC).mFilterPublishers == null) {
            model.loadWarrantFilter("CBBC")
        }
    }


    /**
     * Written by the scroll listener and read by the success observer when a push response
     * arrives.
     */
    private var refreshUiByPush: Boolean = true

    private fun getCBBCData(isLoadMore: Boolean = false) {
        // Copies the current page count and sort state into the shared params, so every request
        // also carries all the current filter state.
        mParams.count = mPageHelper.count
        mParams.sortField = mSortHelper.sortField
        mParams.order = mSortHelper.orderType
        model.loadCbbcList(mParams, isLoadMore)
    }

    private fun setNewData(data: List<CBBC>?) {
        mAdapter?.setNewData(data)
        // A null list leaves the empty view as it was. Only an empty, non-null list attaches it.
        if (data != null && data.isEmpty()) {
            mAdapter?.emptyView = emptyView
        }
    }

    override fun getEmptyView(): View? {
        val view = super.getEmptyView()
        if (view is EmptyView) {
            // Refreshes the empty view's text and icon each time it is fetched, when the base
            // returns an EmptyView.
            view.refresh(getEmptyText(), getEmptyIconRes())
        }
        return view
    }

}
