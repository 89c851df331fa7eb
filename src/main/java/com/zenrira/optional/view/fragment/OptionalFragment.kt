/*
 * Runs a watchlist screen: one RecyclerView whose adapter shows a header (index list and top ad),
 * group tabs, a sortable stock table and an article feed with its own tabs. initLayout builds the
 * list, registers every observer, starts push and calls onLoadData. refreshData then asks the view
 * model for either all groups or only the selected group. The LiveData observers cache the results
 * in mData, with stocks and per-article-type info kept for each group id, and copy the selected
 * group into the adapter. Push results patch single stock rows in place. While the list scrolls,
 * the group tab, stock header and info tab views are moved out of their list rows into flHeader so
 * they stay pinned, and the reset methods put them back into the parents recorded in
 * llGroupParent, llStockParent and llInfoTabParent.
 */
package com.zenrira.optional.view.fragment

import android.arch.lifecycle.Observer
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.util.LongSparseArray
import android.support.v4.util.SparseArrayCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.appframework.utils.ViewUtil
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.basemodule.view.widget.AppLoadMoreView
import com.zenrira.basemodule.view.widget.scrollablepanel.HorizontalScrollViewCompat
import com.zenrira.chart.chartbase.ChartHelper
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.log.LogProxy
import com.zenrira.optional.module.OptionalModuleImpl
import com.zenrira.optional.repo.bean.OptionalAssetInfo
import com.zenrira.optional.repo.bean.OptionalTsData
import com.zenrira.optional.view.activity.OptionalManagerActivity
import com.zenrira.optional.view.adapter.OptionalAdapter
import com.zenrira.optional.viewmodel.OptionHomeVM
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.click.maxString
import com.zenrira.quotation.helper.click.minString
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.repo.bean.Information
import com.zenrira.quotation.view.fragment.IndexListFragment
import com.zenrira.quotation.view.fragment.RefreshUiByPushListener
import com.zenrira.quotation.view.widget.VisibilityConstraintLayout
import com.zenrira.socket.view.SocketBaseFragment

import kotlinx.android.synthetic.main.quot_fragment_optional.*

import org.jetbrains.anko.dip

/**
 * Also a RefreshUiByPushListener, so a parent can pause push-driven redraws; the pause is passed
 * on to child fragments.
 */
class OptionalFragment : SocketBaseFragment<OptionHomeVM>(), RefreshUiByPushListener {

    companion object {
        /**
         * Every error observer treats this code as a request for a full reload: it sets
         * mIsLoadCompleteData and calls onLoadData again.
         */
        const val ERROR_CODE_NO_PERMISSION = 22000
        private const val TAG_GUESS = "guess"
        private const val AD_POSITION = "OPTION"

        /**
         * Column ids stored in model.sortField by sort(); each one is tied to one header TextView
         * id in the child-click listener.
         */
        const val SORT_FIELD_PRICE = 0
        const val SORT_FIELD_CHANGE_PCT = 1
        const val SORT_FIELD_CHANGE = 2
        const val SORT_FIELD_TURNOVER = 3
        const val SORT_FIELD_TURNOVER_RATE = 4
        const val SORT_FIELD_FORWARD_PE = 5
        const val SORT_FIELD_TOTAL_MKT_VAL = 6
        const val SORT_FIELD_FLOWABLE_MKT_VAL = 7
        const val SORT_FIELD_DEFAULT = 8

        /**
         * Sort order cycle: tapping the same column goes ORDER_D, then ORDER_A, then
         * ORDER_DEFAULT, then ORDER_D again, and a new column starts at ORDER_D. With
         * ORDER_DEFAULT the push observer never re-sorts.
         */
        const val ORDER_D = 1
        const val ORDER_A = 2
        const val ORDER_DEFAULT = 3

        /**
         * onActivityResult checks this for any request code and then forces a full group reload on
         * the next load.
         */
        const val RESULT_CODE_REFRESH_ALL_DATA = 1
    }

    /**
     * Stays false until initLayout has run its own first onLoadData, so isLazyLoadEnable reports
     * false during that first load.
     */
    private var lazyLoadEnable = false
    override fun isLazyLoadEnable(): Boolean {
        return lazyLoadEnable
    }

    /**
     * Created lazily on first use (initView) because it needs childFragmentManager.
     */
    private val mAdapter: OptionalAdapter by lazy { OptionalAdapter(childFragmentManager) }
    private val mLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(activity) }

    /**
     * Cache keyed by group id. It is null until the first all-groups result, and
     * isShowLoadingState and onLoadData test for that null.
     */
    private var mData: LongSparseArray<OptionHomeVM.OptionWrapper>? = null

    private var mFlOptionalIndexList: View? = null
    private var mFlTopAd: View? = null
    /**
     * When true, the next stock result for the selected group also reloads its info page.
     * onRefresh and a group tab change set it.
     */
    private var mIsLoadInfoData = false
    /**
     * Set by an info tab change and cleared when the next non-empty first page replaces existing
     * info, which then scrolls to the info section.
     */
    private var mIsSwitchInfo = false
    /**
     * True while the info tab is treated as pinned at the top. scrollToFirstInfo, scrolling and
     * the reset methods change it.
     */
    private var mInfoTop = false
    /**
     * When true, refreshData calls loadAllGroups instead of loading only the selected group, and
     * isShowLoadingState reports true.
     */
    private var mIsLoadCompleteData = false

    /**
     * -1 when no group is selected. The all-data observer sets it to the first group and the group
     * tab listener to the tapped one.
     */
    private var mSelectGroupId: Long = -1

    /**
     * Last tapped sort column header; its arrow is cleared when another column is tapped.
     */
    private var mSortView: View? = null

    /**
     * Original row parents of the three pinnable views. Each is recorded when its view is first
     * moved into flHeader, and the reset methods need it to put the view back. Null means that
     * view was never pinned.
     */
    private var llGroupParent: ViewGroup? = null
    private var llStockParent: ViewGroup? = null
    private var llInfoTabParent: ViewGroup? = null

    /**
     * Article type of the shown feed, 1 or 2, mapped from info tab position 0 or 1.
     */
    private var mArticleType = 1

    override fun getLayoutResource(): Int {
        return R.layout.quot_fragment_optional
    }

    override fun isShowLoadingState(): Boolean {
        // The loading state shows before the first data arrives, or while a full reload is
        // pending.
        return mData == null || mIsLoadCompleteData
    }

    override fun subscribe() {
        super.subscribe()
        // Asset push subscription is started and stopped together with the base socket
        // subscription.
        model.subscribeAssets()
    }

    override fun unSubscribe() {
        super.unSubscribe()
        model.unsubscribeAssets()
    }

    /**
     * Refreshes every child BaseFragment except the ad fragment, which is refreshed separately by
     * refreshAdData. It then flags the info page to reload when the next stock result arrives.
     */
    override fun onRefresh() {
        super.onRefresh()
        childFragmentManager.fragments.forEach {
            if (it is BaseFragment<*> && AD_POSITION != it.getTag()) {
                it.onRefresh()
                it.onLoadData()
            }
        }
        mIsLoadInfoData = true
    }

    /**
     * The ad fragment is refreshed only once mData exists, that is, after the first all-groups
     * result.
     */
    override fun onLoadData() {
        super.onLoadData()
        refreshData()
        if (mData != null) {
            refreshAdData()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_CODE_REFRESH_ALL_DATA) {
            mIsLoadCompleteData = true
        }
    }

    override var refreshUiByPush: Boolean = true
    private var mChildRefreshUiByPush: Boolean = true
    override fun enableRefreshUiByPush(enable: Boolean) {
        if (mChildRefreshUiByPush == enable) {
            return
        }
        refreshUiByPush = enable
        mChildRefreshUiByPush = refreshUiByPush
        childFragmentManager.fragments
            .filterIsInstance<RefreshUiByPushListener>()
            .forEach { it.enableRefreshUiByPush(enable) }
    }

    /**
     * Observers are registered before push is subscribed and the first load is started; lazy
     * loading is enabled only after that first load.
     */
    override fun initLayout(rootView: View) {
        super.initLayout(rootView)
        initView()
        addObserver()
        model.subscribePush()
        onLoadData()
        lazyLoadEnable = true
    }

    private fun initView() {
        initCallback()

        rvOptional.setLayoutManager(mLayoutManager)
        rvOptional.setItemAnimator(null)
        // The header is inflated without a parent. It holds the index list and top ad frames, kept
        // so the ad observer can show the ad and adjust the list's margin.
        val headerView =
            LayoutInflater.from(activity).inflate(R.layout.quot_layout_optional_index, null)
        mFlOptionalIndexList = headerView.findViewById(R.id.flOptionalIndexList)
        mFlTopAd = headerView.findViewById(R.id.flAdTop)
        mAdapter.addHeaderView(headerView)
        mAdapter.bindToRecyclerView(rvOptional)
        mAdapter.setLoadMoreView(AppLoadMoreView())
        mAdapter.setOnLoadMoreListener({
            // Paging starts only after at least 30 info items are shown. For example, with 12
            // items a load-more request ends paging at once instead of requesting another page.
            if (mAdapter.getInfoData().size >= 30) {
                model.loadMoreInfo(mSelectGroupId, mArticleType)
            } else {
                mAdapter.loadMoreEnd()
            }
        }, rvOptional)
        // Load-more stays off until an info page arrives in the info observer.
        mAdapter.setEnableLoadMore(false)
    }

    /**
     * 添加观察者
     */
    private fun addObserver() {
        ConfigCenter.configLiveData.observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            // A rise_color change rebinds only the stock rows with payload 1. A language change
            // rebinds every data item after the header.
            when (it) {
                "rise_color" -> mAdapter.notifyItemRangeChanged(
                    mAdapter.getAssetHeaderSize() + mAdapter.headerLayoutCount,
                    mAdapter.getStockData().size,
                    1
                )
                "language" -> mAdapter.notifyItemRangeChanged(
                    mAdapter.headerLayoutCount,
                    mAdapter.getDataItemCount()
                )
            }
        })

        // A quote level change reloads the ad fragment.
        QuotModuleImpl.getLiveDataQuotLevel()?.observe(this, Observer { refreshAdData() })
        // A session change always flags a full reload. If the page is visible it also refreshes
        // the children and, through refreshData, calls loadAllGroups at once.
        OptionalModuleImpl.getLiveDataSession()?.observe(this, Observer {
            mIsLoadCompleteData = true
            if (isViewPagerFragmentVisible()) {
                onRefresh()
                refreshData()
            }
        })
        // Full result: scroll to top and unpin every header view before replacing the cache. The
        // first group becomes selected; its info page is requested only if it has stocks,
        // otherwise the stock section is marked empty. updatePushData then registers that group's
        // stocks for push, or none.
        model.liveDataAllData.success.observe(this, Observer { resultData ->
            rvOptional.scrollToPosition(0)
            resetParent()
            mData = resultData
            val groupList = model.groupList
            if (groupList.isNotEmpty() && resultData != null) {
                mSelectGroupId = groupList[0].groupId
                val optionWrapper = resultData.get(mSelectGroupId)
                mAdapter.setGroups(groupList)
                mAdapter.getInfoData().clear()
                mAdapter.getStockData().clear()
                val assetInfoList = optionWrapper?.stockData
                if (assetInfoList != null && assetInfoList.isNotEmpty()) {
                    mAdapter.addStocks(assetInfoList)
                    model.loadInfoPage(mSelectGroupId, mArticleType)
                } else {
                    mAdapter.setStockEmpty(true)
                }
                mAdapter.refreshAll()
                updatePushData(assetInfoList)
            } else {
                mSelectGroupId = -1
                mAdapter.clearAll()
                updatePushData(null)
            }
            setState(IStateView.ViewState.SUCCESS)
        })

        model.liveDataAllData.error.observe(this, Observer {
            // A missing-permission error triggers a full reload; any other error shows the error
            // state.
            if (it != null && it.code == ERROR_CODE_NO_PERMISSION) {
                mIsLoadCompleteData = true
                onLoadData()
            } else {
                setState(IStateView.ViewState.ERROR)
            }
        })

        model.liveDataInfoData.success.observe(this, Observer { data ->
            mAdapter.setLoading(false)
            if (data == null) {
                return@Observer
            }
            // Results for groups absent from the cache are dropped. Results for another group or
            // article type are only cached, and showCacheInfoData can show them later.
            val wrapper = mData?.get(data.groupId)
            if (wrapper != null) {
                if (mSelectGroupId == data.groupId && mArticleType == data.articleType) {
                    if (data.isLoadMore) {
                        mAdapter.getInfoData().addAll(data.data)
                        // The start index backs off by the page size plus one trailing item. For
                        // example, itemCount 50 with 10 new items gives start 39; the value is
                        // clamped at 0.
                        mAdapter.notifyItemRangeInserted(Math.max(mAdapter.itemCount - 1 - data.data.size, 0), data.data.size)
                        // Appended to the cache too, so switching back to this tab shows the
                        // loaded pages.
                        wrapper.infoData?.get(data.articleType)?.addAll(data.data)
                    } else {
                        // A first page replaces the cached list for this article type.
                        cacheInfoData(wrapper, data.data, data.articleType)
                        // An empty first page turns paging off. If the adapter already had no
                        // info, only the item at index getDataItemCount() is redrawn; otherwise
                        // the old info is cleared and everything is refreshed.
                        if (data.data.isEmpty()) {
                            scrollToFirstInfo()
                            mAdapter.setEnableLoadMore(false)
                            if (mAdapter.getInfoData().isEmpty()) {
                                mAdapter.notifyItemChanged(mAdapter.getDataItemCount())
                            } else {
                                mAdapter.getInfoData().apply {
                                    clear()
                                }
                                mAdapter.refreshAll()
                            }
                        } else {
                            // A non-empty first page either fills an empty section through
                            // addInfos or replaces the existing items. A pending tab switch is
                            // used up here by scrolling to the info section.
                            if (mAdapter.getInfoData().size == 0) {
                                mAdapter.addInfos(data.data)
                                mAdapter.setEnableLoadMore(true)
                            } else {
                                if (mIsSwitchInfo) {
                                    mIsSwitchInfo = false
                                    scrollToFirstInfo()
                                }
                                mAdapter.getInfoData().apply {
                                    clear()
                                    addAll(data.data)
                                }
                                mAdapter.refreshAll()
                                mAdapter.setEnableLoadMore(true)
                            }
                        }
                    }
                    // The result's noMoreData flag decides whether the footer ends paging or waits
                    // for the next request.
                    if (data.noMoreData) {
                        mAdapter.loadMoreEnd()
                    } else {
                        mAdapter.loadMoreComplete()
                    }
                } else {
                    cacheInfoData(wrapper, data.data, data.articleType)
                }
            }
        })

        model.liveDataInfoData.error.observe(this, Observer {
            // The footer is marked failed only if a load-more request was in progress.
            if (mAdapter.isLoading()) {
                mAdapter.loadMoreFail()
            }
            if (it != null && it.code == ERROR_CODE_NO_PERMISSION) {
                mIsLoadCompleteData = true
                onLoadData()
            }
        })

        model.liveDataStockData.success.observe(this, Observer { list ->
            resetRefreshStatus()
            // An empty, non-null list clears the adapter and the whole cache; only the first
            // element of the list is used as the group's data.
            if (list != null && list.isEmpty()) {
                rvOptional.scrollToPosition(mAdapter.headerLayoutCount)
                resetParent()
                mAdapter.clearData()
                mData?.clear()
                return@Observer
            }
            val groupData = list?.get(0)
            if (groupData != null) {
                var wrapper = mData?.get(groupData.groupId)
                // A wrapper is created on the fly for a group the cache has not seen yet.
                if (wrapper == null) {
                    wrapper = OptionHomeVM.OptionWrapper()
                    mData?.put(groupData.groupId, wrapper)
                }
                val isSelected = mSelectGroupId == groupData.groupId
                var isLoad = false
                val assetList = groupData.assetInfos
                if (assetList != null && assetList.isNotEmpty()) {
                    if (isSelected) {
                        // For the selected group the info page is reloaded only when flagged or
                        // when the stock count changed. For example, 5 cached stocks against 6 new
                        // ones trigger a reload.
                        if (mIsLoadInfoData) {
                            mIsLoadInfoData = false
                            model.loadInfoPage(mSelectGroupId, mArticleType)
                            isLoad = true
                        } else {
                            if (wrapper.stockData?.size != groupData.assetInfos?.size) {
                                mIsLoadInfoData = false
                                model.loadInfoPage(mSelectGroupId, mArticleType)
                                isLoad = true
                            }
                        }
                    }
                    // The cache is updated before the adapter is refilled from it.
                    wrapper.stockData = groupData.assetInfos
                    if (isSelected) {
                        // While collapsed the rows are not added; only the non-empty flag is set.
                        if (!mAdapter.isStockCollapsed()) {
                            mAdapter.getStockData().clear()
                            mAdapter.addStocks(groupData.assetInfos)
                        } else {
                            mAdapter.setStockEmpty(false)
                        }
                        mAdapter.getInfoData().clear()
                        // Info rows are restored from the cache for the current article type.
                        val infoList: ArrayList<Information>? = wrapper.infoData?.get(mArticleType)
                        if (infoList != null) {
                            if (infoList.isNotEmpty()) {
                                mAdapter.getInfoData().addAll(infoList)
                            }
                        }
                        // Because of short-circuiting, scrollToFirstInfo runs only when a load was
                        // started. The loading view is shown only if it scrolled and there is no
                        // cached info; otherwise everything is redrawn.
                        if (isLoad && scrollToFirstInfo() && (infoList == null || infoList.isEmpty())) {
                            mAdapter.showLoading()
                        } else {
                            mAdapter.refreshAll()
                        }
                    }
                } else {
                    // A group with no stocks clears the adapter if it is selected, and the whole
                    // cache only if it is also model.selectedGroupId.
                    if (isSelected) {
                        rvOptional.scrollToPosition(mAdapter.headerLayoutCount)
                        resetParent()
                        mAdapter.clearData()
                        if (mSelectGroupId == model.selectedGroupId) {
                            mData?.clear()
                        }
                    }
                    // The wrapper's lists are cleared in place, so other references to them see
                    // the empty lists.
                    wrapper.infoData?.clear()
                    wrapper.stockData?.clear()
                }
                // Push is registered only for the selected group while its table is expanded.
                if (!isSelected || mAdapter.isStockCollapsed()) {
                    updatePushData(null)
                } else {
                    updatePushData(groupData.assetInfos)
                }
            }
        })

        model.liveDataStockData.error.observe(this, Observer {
            resetRefreshStatus()

            if (it != null && it.code == ERROR_CODE_NO_PERMISSION) {
                mIsLoadCompleteData = true
                onLoadData()
            }

        })

        model.liveDataPush.observe(this, Observer {
            // Pushes are dropped while redraws are paused, which scrolling and horizontal table
            // scrolling cause.
            if (!refreshUiByPush) {
                LogProxy.instant().info("收到推送了 -- 不更新")
                return@Observer
            }
            // Pushes are only for the selected group; it.index addresses the adapter's stock list
            // and is bounds-checked.
            if (it != null && it.groupId == mSelectGroupId) {
                val assetInfo = mAdapter.getStockData()
                if (assetInfo.size > it.index) {
                    val info = assetInfo[it.index]
                    val price = it.data.price
                    if (price != null) {
                        var oldPrice: String? = null
                        // Same timestamp as the last point: the last price is overwritten and the
                        // old one kept. Otherwise a new point is appended. For example, last point
                        // ts 100 at 10.2 and a push with ts 100 at 10.3 overwrites it, so oldPrice
                        // is 10.2.
                        if (!it.data.tsList.isNullOrEmpty()) {
                            if (!info.tsList.isNullOrEmpty() && info.tsList.last().ts == it.data.tsList.last().ts) {
                                oldPrice = info.tsPrice[info.tsPrice.lastIndex]
                                info.tsPrice[info.tsPrice.lastIndex] = price
                                val lastTs = info.tsList.last()
                                lastTs.ts = it.data.tsList.last().ts
                                lastTs.price = price
                            } else {
                                info.tsList.add(OptionalTsData(it.data.tsList.last().ts, price))
                                info.tsPrice.add(price)
                            }
                        }
                        // Max and min are started from the first price when blank and then widened
                        // using ChartHelper.greatThan comparisons.
                        if (info.maxPrice.isBlank()) {
                            info.maxPrice = price
                        } else if (ChartHelper.greatThan(price, info.maxPrice)) {
                            info.maxPrice = price
                        }
                        if (info.minPrice.isBlank()) {
                            info.minPrice = price
                        } else if (ChartHelper.greatThan(info.minPrice, price)) {
                            info.minPrice = price
                        }
                        // If the overwritten point held the max (or else the min), that extreme is
                        // recomputed from the whole series. A blank result becomes "0". For
                        // example, max 10.5 overwritten by 10.1 rescans tsPrice.
                        if (oldPrice != null && oldPrice != price) {
                            if (oldPrice == info.maxPrice) {
                                val max = info.tsPrice.maxString()
                                info.maxPrice = if (max.isBlank()) "0" else max
                            } else if (oldPrice == info.minPrice) {
                                val min = info.tsPrice.minString()
                                info.minPrice = if (min.isBlank()) "0" else min
                            }
                        }
                    }
                    // A changed row gets payload 3 and animates; an unchanged one gets payload 4.
                    val isUpdate = info.updateFromPush(it.data)
                    if (isUpdate) {
                        info.isShowAnim = true
                        // Re-sorting happens only under a non-default order and when isSort says
                        // this change affects the active field. The whole table is then re-sorted
                        // and rebound, and the new order is sent to the model because the row
                        // indices changed.
                        val isSort = if (model.sortOrder == ORDER_DEFAULT) {
                            false
                        } else {
                            info.isSort(model.sortField, it.data)
                        }
                        if (isSort) {
                            mAdapter.getStockData().sortWith(model.getComparator())
                            mAdapter.notifyItemRangeChanged(
                                mAdapter.getAssetHeaderSize() + mAdapter.headerLayoutCount,
                                mAdapter.getStockData().size,
                                3
                            )
                            setPushData(mAdapter.getStockData())
                        } else {
                            mAdapter.notifyItemPayloadChanged(it.index, 3)
                        }
                    } else {
                        mAdapter.notifyItemPayloadChanged(it.index, 4)
                    }
                }
            }
        })

        model.resetSignal.observe(this, Observer {
            // A true signal reloads the selected group's assets.
            if (it == true) {
                model.loadGroupAssets(mSelectGroupId)
            }
        })
    }

    private fun initCallback() {
        rvOptional.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Push redraws run only while the list is idle. Pull-to-refresh is enabled only
                // when item 0 is the first visible item. Any state change unpins the info flag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    enableRefreshUiByPush(true)
                    val refreshLayout = uiHelper.refreshLayout
                    refreshLayout.setEnableRefresh(mLayoutManager.findFirstVisibleItemPosition() == 0)
                } else {
                    enableRefreshUiByPush(false)
                }
                mInfoTop = false
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                handleScroll(dy, mLayoutManager)
            }
        })

        // For each fragment change, the text-ad result of oldFragment shows or hides the top ad.
        // The index list's top margin is 0 with the ad and 10dp without it, and layout is
        // requested only on change.
        mAdapter.setOnFragmentsChangedListener { oldFragment, newFragment ->
            OptionalModuleImpl.getTextAdLoadCompleteLiveData(oldFragment)?.observe(this, Observer {
                val visibility = if (it == true) View.VISIBLE else View.GONE
                if (mFlTopAd?.visibility != visibility) {
                    mFlTopAd?.visibility = visibility
                    val layoutParams = mFlOptionalIndexList?.layoutParams
                    if (layoutParams != null && layoutParams is ViewGroup.MarginLayoutParams) {
                        val topMargin = if (it == true) 0 else activity.dip(10)
                        if (layoutParams.topMargin != topMargin) {
                            layoutParams.topMargin = topMargin
                            mFlOptionalIndexList?.requestLayout()
                        }
                    }
                }
            })

            if (newFragment is IndexListFragment) {
                // Collapsing the index list turns push redraws off and expanding turns them back
                // on.
                newFragment.collapseCallback = {
                    refreshUiByPush = !it
                }
            }
        }

        mAdapter.setTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The tab position indexes model.groupList directly, so the tabs must keep
                    // that list's order.
                    val group = model.groupList[it.position]
                    // Reselecting the same group does nothing. Otherwise scrolling stops, the next
                    // stock result is flagged to reload info, and the cached rows show at once
                    // while the request runs.
                    if (mSelectGroupId != group.groupId) {
                        mSelectGroupId = group.groupId
                        rvOptional.stopScroll()
                        mIsLoadInfoData = true
                        model.loadGroupAssets(mSelectGroupId)
                        showCacheAssetData(mSelectGroupId)
                    }
                }
            }
        })

        mAdapter.setInfoTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // tab position -> article type
                    val position = when (it.position) {
                        0 -> 1
                        1 -> 2
                        else -> return
                    }
                    mArticleType = position
                    // The first page is requested while the cached info (or a loading view) shows
                    // at once; mIsSwitchInfo lets the reply scroll to the info section.
                    mIsSwitchInfo = true
                    rvOptional.stopScroll()
                    mAdapter.setEmptyType(mArticleType)
                    model.loadInfoPage(mSelectGroupId, mArticleType)
                    showCacheInfoData(mSelectGroupId)
                }
            }
        })

        mAdapter.setOnGroupVisibilityCallback {
            // Posted so the check runs after layout. It acts only when idle and the placeholder in
            // the list is fully on screen, and then returns the pinned group tab to it.
            // The page may be rebuilt (market visibility) before a post runs: rvOptional is then gone.
            rvOptional.post {
                if (rvOptional?.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    val isCompletelyVisible =
                        (llGroupParent as VisibilityConstraintLayout?)?.isVisibleOnScreen() ?: false
                    LogProxy.instant()
                        .info("isCompletelyVisible  ------- onGroupVisibilityCallback: $isCompletelyVisible")
                    if (isCompletelyVisible) {
                        // The group tab goes back first; the other pinned views are reset only if
                        // flHeader still holds any.
                        resetGroupParent()
                        if (flHeader.childCount > 0) {
                            resetParent()
                        }
                    }
                }
            }
        }
        mAdapter.setOnStockHeaderVisibilityCallback {
            rvOptional.post {
                if (rvOptional?.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    val isCompletelyVisible =
                        (llStockParent as VisibilityConstraintLayout?)?.isVisibleOnScreen() ?: false
                    LogProxy.instant()
                        .info("isCompletelyVisible  ------- onAssetHeaderVisibilityCallback: $isCompletelyVisible")
                    if (isCompletelyVisible) {
                        // The stock header goes back only if its placeholder's y is not above
                        // flHeader's bottom. For example, y 120 against bottom 96 restores it.
                        val parentY = llStockParent?.y ?: 0F
                        val headerBottom = flHeader?.bottom?.toFloat() ?: 0F
                        LogProxy.instant()
                            .info("isCompletelyVisible  ------- onAssetHeaderVisibilityCallback: --- $parentY ----- $headerBottom")
                        if (parentY >= headerBottom) {
                            resetStockHeaderParent()
                        }
                    }
                }
            }
        }
        mAdapter.setOnInfoVisibilityCallback {
            rvOptional.post {
                if (rvOptional?.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    val isCompletelyVisible =
                        (llInfoTabParent as VisibilityConstraintLayout?)?.isVisibleOnScreen() ?: false
                    LogProxy.instant()
                        .info("isCompletelyVisible  ------- onInfoTabVisibilityCallback: $isCompletelyVisible")
                    if (isCompletelyVisible) {
                        // If the info section is the first fully visible item, the tab stays
                        // pinned. Otherwise the stock header margin is restored and the info tab
                        // goes back to its row.
                        if (mLayoutManager.findFirstCompletelyVisibleItemPosition() != mAdapter.getInfoOffset()) {
                            showStocksHeader()
                            resetInfoTabParent()
                        }
                    }
                }
            }
        }

        mAdapter.setScrollStateListener(object : HorizontalScrollViewCompat.ScrollStateListener {
            override fun onScrollState(state: HorizontalScrollViewCompat.State) {
                // Push redraws resume only when both the table's horizontal scroll and the list
                // are idle.
                if (state == HorizontalScrollViewCompat.State.IDLE && rvOptional.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    enableRefreshUiByPush(true)
                } else {
                    enableRefreshUiByPush(false)
                }
            }
        })

        // item type and position of the clicked item
        mAdapter.setOnItemClickListener { type, position ->
            when (type) {
                3 -> {
                    val assetInfo = mAdapter.getStockData()[position]
                    OptionalModuleImpl.goAssetDetail(
                        activity,
                        assetInfo.assetId,
                        assetInfo.targetType
                    )
                }
                4 -> {
                    if (1 == position) {
                        showGuess()
                    } else if (position == 0) {
                        OptionalModuleImpl.startSearch(
                            activity,
                            false,
                            model.selectedGroupId,
                            mSelectGroupId
                        )
                    }
                }
                7 -> {
                    if (1 == position) {
                        showGuess()
                    } else if (position == 0) {
                        OptionalModuleImpl.startSearch(
                            activity,
                            false,
                            model.selectedGroupId,
                            mSelectGroupId
                        )
                    }
                }
                6 -> {
                    val url = mAdapter.getInfoData()[position].url
                    if (!url.isBlank()) {
                        WebActivity.start(activity, url)
                    }
                }
            }
        }

        // Column headers sort. Edit or setting opens the manager for a result, with request code
        // 0, which onActivityResult may turn into a full reload.
        mAdapter.setOnItemChildClickListener { _, view, _ ->
            when {
                view.id == R.id.tvPrice -> sort(view, SORT_FIELD_PRICE)
                view.id == R.id.tvChangePct -> sort(view, SORT_FIELD_CHANGE_PCT)
                view.id == R.id.tvChange -> sort(view, SORT_FIELD_CHANGE)
                view.id == R.id.tvTurnover -> sort(view, SORT_FIELD_TURNOVER)
                view.id == R.id.tvTurnoverRate -> sort(view, SORT_FIELD_TURNOVER_RATE)
                view.id == R.id.tvForwardPe -> sort(view, SORT_FIELD_FORWARD_PE)
                view.id == R.id.tvMktVal -> sort(view, SORT_FIELD_TOTAL_MKT_VAL)
                view.id == R.id.tvFlowableMktValTurnover -> sort(
                    view,
                    SORT_FIELD_FLOWABLE_MKT_VAL
                )
                view.id == R.id.ivEdit || view.id == R.id.tvSetting -> {
                    startActivityForResult(
                        OptionalManagerActivity.createIntent(
                            activity,
                            mSelectGroupId
                        ), 0
                    )
                }
                view.id == R.id.ivCollapse -> {
                    // The list scrolls to the data start and unpins before toggling. Expanding
                    // uses the cached stocks, or an empty list when there are none.
                    rvOptional.scrollToPosition(mAdapter.headerLayoutCount)
                    resetParent()
                    if (mAdapter.isStockCollapsed()) {
                        var assetInfoList = mData?.get(mSelectGroupId)?.stockData
                        if (assetInfoList == null) {
                            assetInfoList = ArrayList()
                        }
                        mAdapter.expandStocks(assetInfoList)
                    } else {
                        mAdapter.collapseStocks()
                    }
                }
            }
        }

    }

    /**
     * If the cache is non-empty and no full reload is pending, only the selected group is
     * reloaded. Otherwise all groups are loaded and the flag is cleared. For example, with mData
     * null the size is 0, so loadAllGroups runs.
     */
    private fun refreshData() {
        if ((mData?.size() ?: 0) > 0 && !mIsLoadCompleteData) {
            model.loadGroupAssets(mSelectGroupId)
        } else {
            model.loadAllGroups()
            mIsLoadCompleteData = false
        }
    }

    private fun refreshAdData() {
        // Only the fragment tagged AD_POSITION is refreshed, and only if it is a BaseFragment.
        childFragmentManager.findFragmentByTag(AD_POSITION)?.let {
            if (it is BaseFragment<*>) {
                it.onRefresh()
                it.onLoadData()
            }
        }
    }

    /**
     * Jumps to the info section only when the info tab is the last child of flHeader or already
     * marked pinned. The info item is offset by the group tab's height, and mInfoTop is re-checked
     * after layout. The return value tells callers whether it scrolled.
     */
    private fun scrollToFirstInfo(): Boolean {
        if (flHeader.childCount == 0) {
            return false
        }
        if (flHeader.getChildAt(flHeader.childCount - 1) == mAdapter.getInfoLayout() || mInfoTop) {
            mInfoTop = true
            val scrollY = llGroupParent?.height ?: 0
            mLayoutManager.scrollToPositionWithOffset(mAdapter.getInfoOffset(), scrollY)
            rvOptional.post {
                mInfoTop =
                    (mLayoutManager.findFirstCompletelyVisibleItemPosition() == (mAdapter.getInfoOffset() - 1))
            }
            return true
        }
        mInfoTop = false
        return false
    }

    /**
     * Uses mSelectGroupId as it is now, so callers must update the selection first; an empty list
     * registers nothing.
     */
    private fun updatePushData(stocks: ArrayList<OptionalAssetInfo>?) {
        if (stocks != null && stocks.isNotEmpty()) {
            model.setGroupAssets(stocks, mSelectGroupId)
        } else {
            model.setGroupAssets(null, mSelectGroupId)
        }
    }

    private fun setPushData(stocks: ArrayList<OptionalAssetInfo>?) {
        // An empty or null list is ignored, so the model keeps its previous asset order.
        if (stocks != null && stocks.isNotEmpty()) {
            model.setAssets(stocks)
        }
    }

    private fun showGuess() {
        // The page is paused while the dialog shows. Dismissing it reloads the selected group and
        // resumes the page.
        onInvisible()
        val fragment = GuessOptionalDialogFragment()
        fragment.mDismissCallback = {
            model.loadGroupAssets(mSelectGroupId)
            onVisible()
        }
        fragment.show(childFragmentManager, TAG_GUESS)
    }

    private fun cacheInfoData(wrapper: OptionHomeVM.OptionWrapper, list: ArrayList<Information>, articleType: Int) {
        // The sparse array is created lazily. An empty page stores null for its type, or leaves
        // the array null if there was none. A non-empty page refills the existing list object for
        // that type, or stores the given list itself on first use.
        var infoSparseArray = wrapper.infoData
        if (infoSparseArray == null && list.isNotEmpty()) {
            infoSparseArray = SparseArrayCompat()
            infoSparseArray.put(articleType, list)
        } else {
            if (list.isEmpty()) {
                infoSparseArray?.put(articleType, null)
            } else {
                if (infoSparseArray == null) {
                    infoSparseArray = SparseArrayCompat()
                }
                var infoList: ArrayList<Information>? =
                    infoSparseArray.get(articleType)
                if (infoList == null) {
                    infoList = ArrayList()
                    infoSparseArray.put(articleType, infoList)
                } else if (infoList.isNotEmpty()) {
                    infoList.clear()
                }
                infoList.addAll(list)
            }
        }
        wrapper.infoData = infoSparseArray
    }

    private fun showCacheInfoData(groupId: Long) {
        // Does nothing for an uncached group. It scrolls to info if pinned, then shows the cached
        // page or the loading view.
        mData?.get(groupId)?.let {
            scrollToFirstInfo()
            mAdapter.getInfoData().clear()
            val list: ArrayList<Information>? = it.infoData?.get(mArticleType)
            if (list != null && list.isNotEmpty()) {
                mAdapter.getInfoData().addAll(list)
                mAdapter.refreshAll()
            } else {
                mAdapter.showLoading()
            }
        }
    }

    private fun showCacheAssetData(groupId: Long) {
        // Requires cached stockData. While collapsed, only the empty flag is set.
        mData?.get(groupId)?.let {
            val assetInfoList = it.stockData
            if (assetInfoList != null) {
                mAdapter.getStockData().clear()
                mAdapter.getInfoData().clear()
                if (!mAdapter.isStockCollapsed()) {
                    mAdapter.addStocks(assetInfoList)
                } else {
                    mAdapter.setStockEmpty(assetInfoList.isEmpty())
                }
                val list: ArrayList<Information>? = it.infoData?.get(mArticleType)
                if (list != null) {
                    if (list.isNotEmpty()) {
                        mAdapter.getInfoData().addAll(list)
                    }
                }
                // With at most 2 pinned views and info not pinned, the list goes to the data start
                // and unpins. If info is pinned and has no cache, the info offset is updated and
                // the loading view shows without refreshAll.
                if (flHeader.childCount <= 2 && !mInfoTop) {
                    rvOptional.scrollToPosition(mAdapter.headerLayoutCount)
                    resetParent()
                } else if (scrollToFirstInfo()) {
                    if ((list == null || list.isEmpty())) {
                        mAdapter.updateInfoOffset()
                        mAdapter.showLoading()
                        return
                    }
                }
                if (mAdapter.getStockData().isNotEmpty() || mAdapter.getInfoData().isNotEmpty()) {
                    mAdapter.refreshAll()
                }
            }
        }
    }

    /**
     * On scrolling down, resetPosition is max(infoOffset - 2, assetHeaderSize). For example,
     * headers 2 and offset 12 give 10. First visible 2..10 pins the group tab plus the stock
     * header, or the info tab when collapsed; from 10 on, the first branch still wins at 10
     * exactly, and after that only the info tab is pinned.
     */
    private fun handleScroll(dy: Int, layoutManager: LinearLayoutManager) {
        if (dy == 0) {
            return
        }
        val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val infoPosition = mAdapter.getInfoOffset()
        LogProxy.instant()
            .info("handleScroll -------------- infoPosition $infoPosition  firstPosition $firstPosition")
        if (dy > 0) {
            val position = infoPosition - 2
            val resetPosition = position.coerceAtLeast(mAdapter.getAssetHeaderSize())
            if (mAdapter.getAssetHeaderSize() <= firstPosition && resetPosition >= firstPosition) {
                addGroupTab()
                if (!mAdapter.isStockCollapsed()) {
                    addAssetHeader()
                } else {
                    addInfoTab()
                }
            } else if (firstPosition >= resetPosition) {
                addInfoTab()
            }
        } else {
            // On scrolling up, the stock header follows the rows. Near the top the views return to
            // their rows; near the info section the info tab returns once its placeholder's bottom
            // reaches flHeader's height.
            offsetStocksHeaderByPosition()
            if (firstPosition <= mAdapter.headerLayoutCount) {
                resetGroupParent()
                if (!mAdapter.isStockCollapsed()) {
                    resetStockHeaderParent()
                } else {
                    resetInfoTabParent()
                }
            } else if (firstPosition <= infoPosition + 2) {
                if ((llInfoTabParent?.bottom ?: 0) >= flHeader.height) {
                    resetInfoTabParent()
                }
            }
        }
    }

    private fun addGroupTab() {
        // Does nothing if the view is detached or already pinned; otherwise it records the row
        // parent and moves the view to the end of flHeader.
        val groupLayout = mAdapter.getOptionalGroupLayout() ?: return
        var parentLayout = groupLayout.parent
        if (parentLayout == null || parentLayout == flHeader) {
            return
        }
        llGroupParent = parentLayout as ViewGroup
        llGroupParent?.removeView(groupLayout)
        flHeader.addView(groupLayout)
    }

    private fun addAssetHeader() {
        val headerLayout = mAdapter.getStockHeaderLayout() ?: return
        var parentLayout = headerLayout.parent
        if (parentLayout != null && parentLayout != flHeader) {
            llStockParent = parentLayout as? ViewGroup
            llStockParent?.removeView(headerLayout)
            // Inserted at index 0 so later pinned views come after it, with a top margin of the
            // group tab's height so it sits below that tab.
            flHeader.addView(headerLayout, 0)
            setAssetHeaderMargin(llGroupParent?.height ?: 0)
        }
        offsetStocksHeaderByPosition()
    }

    private fun setAssetHeaderMargin(topMargin: Int) {
        val headerLayout = mAdapter.getStockHeaderLayout()
        if (headerLayout != null) {
            val params = headerLayout.layoutParams
            if (params != null && params is ViewGroup.MarginLayoutParams) {
                if (params.topMargin != topMargin) {
                    // The tag mirrors the margin so showStocksHeader can test it without reading
                    // the layout params; nothing changes when the value is the same.
                    params.topMargin = topMargin
                    mAdapter.getStockHeaderLayout()?.requestLayout()
                    mAdapter.getStockHeaderLayout()?.tag = topMargin
                    LogProxy.instant().info("置顶 ---- margin $topMargin")
                }
            }
        }
    }

    private fun getAssetHeaderTopMargin(): Int {
        val headerLayout = mAdapter.getStockHeaderLayout() ?: return 0
        val params = headerLayout.layoutParams
        // 0 when there is no header or no margin params.
        if (params is ViewGroup.MarginLayoutParams) {
            return params.topMargin
        }
        return 0
    }

    private fun addInfoTab() {
        val infoLayout = mAdapter.getInfoLayout() ?: return
        val parent = infoLayout.parent ?: return
        // Only the first parent seen is recorded.
        if (llInfoTabParent == null) {
            llInfoTabParent = parent as? ViewGroup
        }
        // If nothing is pinned yet, the group tab (and the stock header when expanded) is pinned
        // first; otherwise the stock header margin is set to 0.
        if (flHeader.childCount == 0) {
            addGroupTab()
            if (!mAdapter.isStockCollapsed()) {
                addAssetHeader()
            }
        } else {
            setAssetHeaderMargin(0)
        }
        // The tab stays in its row while its placeholder's top is still below flHeader's height.
        if ((llInfoTabParent?.top ?: 0) > flHeader.height && llInfoTabParent?.parent != null) {
            return
        }
        if (parent != flHeader) {
            llInfoTabParent?.removeView(infoLayout)
            flHeader.addView(infoLayout)
            val params = infoLayout.layoutParams
            if (params != null && params is ViewGroup.MarginLayoutParams) {
                // Placed below the pinned group tab.
                params.topMargin = llGroupParent?.height ?: 0
                infoLayout.requestLayout()
            }
        }

    }

    private fun offsetStocksHeaderByPosition() {
        if (mAdapter.isStockCollapsed()) {
            return
        }
        // Stops if the row at infoOffset - 2 is not laid out. infoTop is that row's top minus the
        // stock header height.
        val offsetView = mLayoutManager.findViewByPosition(mAdapter.getInfoOffset() - 2) ?: return
        val stockHeaderHeight = llStockParent?.height ?: 0
        val infoTop = offsetView.top - stockHeaderHeight

        // Example with group 100 and stock 50: a row top of 130 gives infoTop 80, so the margin is
        // 80. A row top of 180 gives 130, which is at most 150, so the margin becomes min(130,
        // 100) = 100 if it was below 100. Larger values restore the header through
        // showStocksHeader.
        if (infoTop <= (llGroupParent?.height ?: 0)) {
            LogProxy.instant().info("置顶 ---- 移出 ----- $infoTop")
            setAssetHeaderMargin(infoTop.coerceAtLeast(0))
        } else {
            val heightSum = stockHeaderHeight + (llGroupParent?.height ?: 0)
            LogProxy.instant().info("置顶 ---- 移入 ----- $infoTop ---- $heightSum")
            if (infoTop <= heightSum && getAssetHeaderTopMargin() < (llGroupParent?.height ?: 0)) {
                setAssetHeaderMargin(
                    infoTop.coerceAtMost(
                        llGroupParent?.height ?: 0
                    )
                )
            } else {
                showStocksHeader()
            }
        }
    }

    private fun showStocksHeader() {
        val target = llGroupParent?.height ?: 0
        // Skips the change when the tag already holds the target margin. The header is restored
        // only while the first fully visible item is at least 4 before the info offset.
        if (mAdapter.getStockHeaderLayout()?.tag == target) {
            return
        }
        if (mLayoutManager.findFirstCompletelyVisibleItemPosition() <= (mAdapter.getInfoOffset() - 4)) {
            setAssetHeaderMargin(target)
            mInfoTop = false
        }
    }

    private fun resetParent() {
        // Each view returns to its recorded row parent. The group and stock resets also clear
        // mInfoTop.
        resetGroupParent()
        resetStockHeaderParent()
        resetInfoTabParent()
    }

    private fun resetGroupParent() {
        val groupLayout = mAdapter.getOptionalGroupLayout()
        // Moves the view only when it is away from its known parent.
        if (groupLayout?.parent != llGroupParent && llGroupParent != null) {
            ViewUtil.removeSelfFromParent(groupLayout)
            llGroupParent?.addView(groupLayout)
        }
        mInfoTop = false
    }

    private fun resetStockHeaderParent() {
        val headerLayout = mAdapter.getStockHeaderLayout()
        if (headerLayout?.parent != llStockParent && llStockParent != null) {
            ViewUtil.removeSelfFromParent(headerLayout)
            llStockParent?.addView(headerLayout)
        }
        mInfoTop = false
    }

    private fun resetInfoTabParent() {
        val infoLayout = mAdapter.getInfoLayout()
        // Also requires the group tab's parent to be known.
        if (infoLayout?.parent != llInfoTabParent && llGroupParent != null && llInfoTabParent != null) {
            ViewUtil.removeSelfFromParent(infoLayout)
            llInfoTabParent?.addView(infoLayout)
        }
    }

    private fun sort(view: View, newSortField: Int) {
        // Every branch re-sorts the adapter's list and rebinds the stock rows without a payload,
        // then scrolls to the data start and unpins. Returning to ORDER_DEFAULT sorts with
        // AssetOrderComparator, and only when there are 2 or more rows.
        if (model.sortField == newSortField) {
            when (model.sortOrder) {
                ORDER_D -> {
                    model.sortOrder = ORDER_A
                    (view as TextView).setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.quot_ic_sort_ascending,
                        0
                    )
                    mAdapter.getStockData().sortWith(model.getComparator())
                    mAdapter.notifyItemRangeChanged(
                        mAdapter.getAssetHeaderSize() + mAdapter.headerLayoutCount,
                        mAdapter.getStockData().size
                    )
                    rvOptional.scrollToPosition(mAdapter.headerLayoutCount)
                    resetParent()
                }
                ORDER_A -> {
                    model.sortOrder = ORDER_DEFAULT
                    (view as TextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    val list = mAdapter.getStockData()
                    if (list.size > 1) {
                        list.sortWith(AssetOrderComparator())
                    }
                    mAdapter.notifyItemRangeChanged(
                        mAdapter.getAssetHeaderSize() + mAdapter.headerLayoutCount,
                        mAdapter.getStockData().size
                    )
                    rvOptional.scrollToPosition(mAdapter.headerLayoutCount)
                    resetParent()
                }
                else -> {
                    model.sortOrder = ORDER_D
                    (view as TextView).setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.quot_ic_sort_descending,
                        0
                    )
                    mAdapter.getStockData().sortWith(model.getComparator())
                    mAdapter.notifyItemRangeChanged(
                        mAdapter.getAssetHeaderSize() + mAdapter.headerLayoutCount,
                        mAdapter.getStockData().size
                    )
                    rvOptional.scrollToPosition(mAdapter.headerLayoutCount)
                    resetParent()
                }
            }
        } else {
            model.sortField = newSortField
            model.sortOrder = ORDER_D
            (view as TextView).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.quot_ic_sort_descending,
                0
            )
            mAdapter.getStockData().sortWith(model.getComparator())
            mAdapter.notifyItemRangeChanged(
                mAdapter.getAssetHeaderSize() + mAdapter.headerLayoutCount,
                mAdapter.getStockData().size
            )
            rvOptional.scrollToPosition(mAdapter.headerLayoutCount)
            resetParent()
        }
        // The previous column's arrow is cleared, and the new order is sent to the model so push
        // indices match the rows.
        if (mSortView != null && mSortView != view) {
            (mSortView as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        mSortView = view
        setPushData(mAdapter.getStockData())
    }

    override fun isAlwaysRefreshWhenVisible(): Boolean {
        // Fixed settings for the base fragment: always refresh when visible, with statistics and
        // pull-to-refresh enabled.
        return true
    }

    override fun isFragmentPageStatisticsEnable(): Boolean {
        return true
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

}
