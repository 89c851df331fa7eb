/*
 * Shows a horizontal strip of market indices (rvIndex) above a paged, collapsible detail list
 * (rvIndexDetail), and keeps one selected position in step between the two. The view model
 * delivers full loads, push updates and reset signals through live data, and
 * refreshMarketIndexView re-applies the selection to each fresh list. Tapping the strip moves the
 * selection, or collapses and expands the detail panel with a height animation whose result is
 * saved under "show_index_details". Paging the detail list selects the matching index once
 * scrolling settles. While it scrolls, push-driven redraws are switched off for this fragment and
 * its child fragments. initLayout must read the tab type before the views, observers and model
 * updates are set up.
 */
package com.zenrira.quotation.view.fragment

import android.animation.Animator
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.log.LogProxy
import com.zenrira.quotation.R
import com.zenrira.quotation.anim.helper.HeightAnimator
import com.zenrira.quotation.helper.NoOpAnimatorListener
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.repo.bean.HomeMarketIndex
import com.zenrira.quotation.view.adapter.HomeIndexAdapter
import com.zenrira.quotation.view.adapter.MarketIndexDetailAdapter
import com.zenrira.quotation.viewmodel.IndexListViewModel
import com.zenrira.socket.view.SocketBaseFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.quot_fragment_index_list.*

class IndexListFragment : SocketBaseFragment<IndexListViewModel>(), RefreshUiByPushListener {

    companion object {

        /**
         * The tab type is stored under "market_tab_type". initLayout reads it back and falls back
         * to "optional" when the key is absent.
         */
        fun newInstance(marketTabType: String): IndexListFragment {
            val fragment = IndexListFragment();

            val bundle = Bundle().apply {
                putString("market_tab_type", marketTabType)
            }

            fragment.arguments = bundle
            return fragment;
        }

        private const val KEY_TARGET = "key_target"
        /**
         * Means "nothing selected, panel collapsed". It is also the -1 that LinearLayoutManager
         * returns when no item is completely visible, so the click and scroll checks compare
         * against it.
         */
        private const val NO_SELECTED_INDEX = -1

        /**
         * Values passed to loadIndexList as the target. initLayout picks one from the tab type.
         */
        const val TARGET_HK_STOCKS = "HK"
        const val TARGET_OPTIONAL_HOME = "OPTION"
    }

    // While false, push updates are logged and ignored. Scrolling the detail list turns it off,
    // and scrollIdle turns it back on.
    override var refreshUiByPush: Boolean = true

    // Captured once, at the first pre-draw of the detail list. It is the full height that the
    // expand and collapse animations run to and from.
    private  var mIndexDetailsHeight = 0
    // Shared index into both adapters' data. It is NO_SELECTED_INDEX while the detail panel is
    // collapsed.
    var mSelectedIndexPosition = 0
    // Called with true when an expand or collapse animation starts and with false when it ends.
    var collapseCallback: ((isCollapsing: Boolean) -> Unit)? = null

    // Set when the detail list leaves the idle state. scrollIdle clears it, so its selection logic
    // runs once per scroll even though both the idle event and the timer call it.
    private  var mScrolling: Boolean = false

    private  var mTarget = ""

    private  var mMarketTabType = ""

    /** 指数列表 Adapter */
    private  val mIndexAdapter by lazy {
        HomeIndexAdapter()
    }
    /** 指数详情列表 Adapter */
    private  val mIndexDetailAdapter by lazy {
        MarketIndexDetailAdapter(this)
    }

    // Asset id of the selected index, written by updateIndexSelectInfo. It lets
    // refreshMarketIndexView find the selection again when new data moves it, and lets
    // updateTimeSharingChart tell whether the chart must switch asset.
    private  var mSelectedIndexAssetId: String = ""

    /** 是否打开指数详情列表 */
    private  var isOpenIndexDetails = true

    override fun getLayoutResource() = R.layout.quot_fragment_index_list

    override fun initLayout(view: View) {
        super.initLayout(view)
        // "optional" maps to TARGET_OPTIONAL_HOME and "market_tab_type_hk" to TARGET_HK_STOCKS.
        // Any other type gets an empty target. The type is blank only when there are no arguments
        // or a blank string was stored.
        mMarketTabType = arguments?.getString("market_tab_type", "optional") ?: ""
        mTarget = when(mMarketTabType) {
            "optional" ->{
                TARGET_OPTIONAL_HOME
            }
            "market_tab_type_hk" ->{
                TARGET_HK_STOCKS
            }
            else -> ""
        }
        // A blank tab type returns before the views, observers and model update stream are set up.
        if (mMarketTabType.isBlank()) {
            LogProxy.instant().info("target 为空 ")
            return
        }

        initView()
        initObserver()
        model.observeUpdates(mMarketTabType)
    }

    override fun onLoadData() {
        super.onLoadData()
        model.loadIndexList(mTarget, mMarketTabType)
    }

    override fun onRefresh() {
        super.onRefresh()
        // Rebinds the detail items with payload 3, starting at the selected position and covering
        // as many items as there are attached children.
        mIndexDetailAdapter.notifyItemRangeChanged(mSelectedIndexPosition, rvIndexDetail.childCount, 3)
    }

    override fun subscribe() {
        super.subscribe()
        model.subscribeIndexes(mMarketTabType)
    }

    override fun unSubscribe() {
        super.unSubscribe()
        model.unsubscribeIndexes(mMarketTabType)
    }

    private  fun initView() {
        // Restores the saved open/closed state. It defaults to open when the value is missing or
        // not a Boolean.
        isOpenIndexDetails = (activity.getSharedPreferencesValue("show_index_details", Boolean::class.javaObjectType, true, "quotation") as? Boolean) ?: true

        rvIndex.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvIndex.isNestedScrollingEnabled = false

        rvIndexDetail.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvIndexDetail.isNestedScrollingEnabled = false
        // PagerSnapHelper installs itself as the fling listener, and attaching it while another
        // fling listener is set throws IllegalStateException. The check prevents a second attach.
        if (rvIndexDetail.onFlingListener == null) {
            PagerSnapHelper().attachToRecyclerView(rvIndexDetail)
        }

        rvIndexDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reaching the idle state settles the selection at once. Dragging or settling
                // pauses push redraws and marks the list as scrolling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollIdle()
                } else {
                    if (refreshUiByPush) {
                        enableRefreshUiByPush(false)
                    }
                    mScrolling = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //滚动过程中重新开启定时器，定时结束后分发滚动静止的事件
                if (mScrolling) {
                    // Every scroll callback restarts a 200 ms timer, so scrollIdle also runs 200
                    // ms after the last movement even if no idle state arrives.
                    resetState()
                }
            }
        })

        // Runs once, after the first layout, when the measured height is known; the listener
        // removes itself first. If the panel was saved as closed, this clears the selection and
        // collapses the list to zero height and GONE. Returning true lets the frame draw.
        rvIndexDetail.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                rvIndexDetail.viewTreeObserver.removeOnPreDrawListener(this)
                mIndexDetailsHeight = rvIndexDetail.measuredHeight
                if (!isOpenIndexDetails){
                    mSelectedIndexPosition = NO_SELECTED_INDEX
                    rvIndexDetail.layoutParams.height = 0
                    rvIndexDetail.visibility = View.GONE
                    rvIndexDetail.requestLayout()
                }
                return true
            }
        })

        initAdapter()
    }

    private fun initObserver() {
        // A change to "language" or "rise_color" redraws the whole strip and rebinds the detail
        // items with payload 2.
        ConfigCenter.configLiveData.observe(this, Observer {
            if (it != null) {
                when (it) {
                    "language" -> {
                        mIndexAdapter.notifyDataSetChanged()
                        mIndexDetailAdapter.notifyItemRangeChanged(mSelectedIndexPosition, rvIndexDetail.childCount, 2)
                    }
                    "rise_color" -> {
                        mIndexAdapter.notifyDataSetChanged()
                        mIndexDetailAdapter.notifyItemRangeChanged(mSelectedIndexPosition, rvIndexDetail.childCount, 2)
                    }
                }
            }
        })

        model.marketIndexLiveData.success.observe(this, Observer<ArrayList<HomeMarketIndex>> {
            // An empty result shows the empty state and finishes the parent refresh.
            if (it.isNullOrEmpty()) {
                finishParentRefresh()
                setState(IStateView.ViewState.EMPTY)
            } else {
                finishParentRefresh()
                // Marks the state as success, then hands the data to refreshMarketIndexView to
                // re-apply the selection.
                setState(IStateView.ViewState.SUCCESS)
                refreshMarketIndexView(it)
            }
        })

        // A load error only ends the parent's pull-to-refresh. The current view state and data are
        // kept.
        model.marketIndexLiveData.error.observe(this, Observer<AppException> {
            finishParentRefresh()
        })

        model.marketIndexPushData.observe(this, Observer<ArrayList<HomeMarketIndex>> {
            if (!refreshUiByPush){
                LogProxy.instant().info("收到推送了 -- 不更新")
                return@Observer
            }

            // Redraws only the strip items that are attached. For example, children at adapter
            // positions 2 to 5 give itemCount 4, and those four get payload 2. The selected detail
            // item gets payload 1.
            val firstVisibleItemPosition = rvIndex.getChildAdapterPosition(rvIndex.getChildAt(0))
            val lastVisibleItemPosition = rvIndex.getChildAdapterPosition(rvIndex.getChildAt(rvIndex.childCount - 1))
            val itemCount = lastVisibleItemPosition - firstVisibleItemPosition + 1

            mIndexAdapter.notifyItemRangeChanged(firstVisibleItemPosition, itemCount, 2)
            mIndexDetailAdapter.notifyItemChanged(mSelectedIndexPosition, 1)
        })

        // A reset signal triggers a full reload through onLoadData.
        model.resetLiveData.observe(this, Observer<Boolean> {
            if (it == true) {
                onLoadData()
            }
        })
    }

    private  fun initAdapter() {
        // Tapping the selected index while the panel is open collapses it and clears the
        // selection. If the panel is not open, the tap expands it and shows the chart. Tapping any
        // other index moves the selection, pages the detail list to it and opens the panel;
        // openIndexDetail does nothing if the panel is already open.
        mIndexAdapter.setOnItemClickListener { adapter, _, position ->
            if (position == mSelectedIndexPosition) {
                // 点击选中项
                if (isOpenIndexDetails) {
                    // 折叠指数详情
                    closeIndexDetail()
                    // This runs before the position is reset because it needs the old position to
                    // clear that item's flag and the saved asset id.
                    updateIndexSelectInfo(oldPosition = mSelectedIndexPosition)
                    mSelectedIndexPosition = NO_SELECTED_INDEX
                } else {
                    // 展开指数详情
                    openIndexDetail()
                    updateIndexSelectInfo(newPosition = mSelectedIndexPosition)
                    updateTimeSharingChart(true)
                }
            } else {
                // 选中非选中项部分
                updateIndexSelectInfo(mSelectedIndexPosition, position)
                // The chart is updated here only when the detail list already shows this page, or
                // shows no page completely. Otherwise the smooth scroll ends in scrollIdle, which
                // updates the chart.
                mSelectedIndexPosition = position
                //如果当前展示的数据不是第一个，或者第一个不想选中的数据
                val layoutManager = rvIndexDetail.layoutManager as LinearLayoutManager
                val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (firstCompletelyVisibleItemPosition == NO_SELECTED_INDEX || firstCompletelyVisibleItemPosition == position) {
                    //firstCompletelyVisibleItemPosition == NO_SELECTED_INDEX 可能会出现，在点击事件加滑动事件在一定的时间后终于执行的情况。
                    updateTimeSharingChart(true)
                }
                rvIndexDetail.smoothScrollToPosition(position)
                openIndexDetail()
            }
        }
        rvIndex.adapter = mIndexAdapter
        // 指数列表和指数详情列表共用同一份占位数据
        val list = ArrayList<HomeMarketIndex>(3)
        // Placeholder rows fill both lists until real data arrives: three rows, or six for the
        // "optional" tab. The first row is marked selected when the panel is open, matching the
        // starting position 0.
        list.add(HomeMarketIndex().apply { isSelected = isOpenIndexDetails })
        list.add(HomeMarketIndex())
        list.add(HomeMarketIndex())
        if (mMarketTabType == "optional"){
            list.add(HomeMarketIndex())
            list.add(HomeMarketIndex())
            list.add(HomeMarketIndex())
        }
        mIndexAdapter.setNewData(list)

        // RecyclerView throws if stable ids are switched on after the adapter has observers, so
        // this must come before the adapter is set.
        mIndexDetailAdapter.setHasStableIds(true)
        rvIndexDetail.adapter = mIndexDetailAdapter
        mIndexDetailAdapter.setNewData(list)
        mIndexDetailAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Opens the asset detail page for the tapped item's assetId and targetType.
                val homeMarketIndex = mIndexDetailAdapter.data[position] as HomeMarketIndex
                QuotModuleImpl.goAssetDetail(activity, homeMarketIndex.assetId, homeMarketIndex.targetType, "")
            }
        })
    }

    // Re-applies the selection to fresh data. With position 1 and saved id X: if X is still at 1,
    // position 1 stays selected. If X has moved to 3, the scan selects 3 and the detail list jumps
    // there. If X is gone, index 0 is selected. When collapsed (NO_SELECTED_INDEX), no item is
    // marked and nothing scrolls.
    private fun refreshMarketIndexView(data: ArrayList<HomeMarketIndex>) {
        var curSelectPosition: Int = NO_SELECTED_INDEX
        val oldSelectPosition = mSelectedIndexPosition

        // 指数列表中选中项更新
        if (mSelectedIndexPosition != NO_SELECTED_INDEX) {
            // With no saved asset id, the old position is kept as it is while it is still in range.
            if (mSelectedIndexAssetId.isBlank() && data.size > mSelectedIndexPosition){
                data[mSelectedIndexPosition].isSelected = true
                curSelectPosition = mSelectedIndexPosition
            } else {
                // A position past the end of the new list leaves curSelectPosition unset, so the
                // scan below handles it.
                if (data.size > mSelectedIndexPosition){
                    curSelectPosition = data.let {
                        val requestItem = it[mSelectedIndexPosition]
                        if (mSelectedIndexAssetId == requestItem.assetId) {
                            requestItem.apply {
                                isSelected = true
                            }
                            mSelectedIndexPosition
                        } else {
                            NO_SELECTED_INDEX
                        }
                    }
                }
            }
            if (curSelectPosition == NO_SELECTED_INDEX){
                // If several items share the saved asset id, the last match wins.
                data.forEachIndexed { index, homeMarketIndex ->
                    if (mSelectedIndexAssetId == homeMarketIndex.assetId){
                        mSelectedIndexPosition = index
                        homeMarketIndex.isSelected = true
                        curSelectPosition = index
                    }
                }
                if (curSelectPosition == NO_SELECTED_INDEX){
                    // The success observer only calls this for a non-empty list, so index 0
                    // exists. curSelectPosition stays unset here, so the scroll below goes to 0,
                    // the new selection.
                    data[0].isSelected = true
                    mSelectedIndexPosition = 0
                }
            }
        }

        mIndexAdapter.setNewData(data)
        mIndexDetailAdapter.setNewData(data)
        // Jumps without animation, and only when the selected position actually changed.
        if (mSelectedIndexPosition!=oldSelectPosition){
            if (curSelectPosition==NO_SELECTED_INDEX){
                rvIndexDetail.scrollToPosition(0)
            }else{
                rvIndexDetail.scrollToPosition(curSelectPosition)
            }
        }
    }

    private fun closeIndexDetail() {
        if (!isOpenIndexDetails){
            return
        }
        // Collapses from the measured height to 0. The chart is hidden when the animation starts.
        // The closed flag, the GONE visibility and the saved preference are set only when it ends.
        HeightAnimator.animate(rvIndexDetail, mIndexDetailsHeight, 0, listener = object : NoOpAnimatorListener() {

            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                collapseCallback?.invoke(true)
                updateTimeSharingChart(false)
            }

            override fun onAnimationEnd(animation: Animator?) {
                collapseCallback?.invoke(false)
                isOpenIndexDetails = false
                rvIndexDetail.visibility = View.GONE

                putSharedPreferencesValue(this@IndexListFragment, "show_index_details", false, "quotation")
            }
        })
    }

    private fun openIndexDetail() {
        if (isOpenIndexDetails){
            return
        }
        // Expands from 0 to the measured height. The list becomes visible when the animation
        // starts, and the open flag and saved preference are set when it ends.
        HeightAnimator.animate(rvIndexDetail, 0, mIndexDetailsHeight, listener = object : NoOpAnimatorListener() {
            override fun onAnimationStart(animation: Animator?) {
                collapseCallback?.invoke(true)
                rvIndexDetail.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator?) {
                collapseCallback?.invoke(false)
                isOpenIndexDetails = true
                putSharedPreferencesValue(this@IndexListFragment, "show_index_details", true, "quotation")
            }
        })
    }

    // NO_SELECTED_INDEX defaults mean "no item" for either side. When both are given, the old item
    // is cleared before the new one is set, so the saved asset id ends up as the new item's. Both
    // positions are redrawn with payload 1.
    private fun updateIndexSelectInfo(oldPosition: Int = NO_SELECTED_INDEX, newPosition: Int = NO_SELECTED_INDEX) {
        if (oldPosition > NO_SELECTED_INDEX) {
            mIndexAdapter.data[oldPosition].isSelected = false
            mSelectedIndexAssetId = ""
        }
        if (newPosition > NO_SELECTED_INDEX) {
            mIndexAdapter.data[newPosition].let {
                it.isSelected = true
                mSelectedIndexAssetId = it.assetId
            }
        }
        mIndexAdapter.notifyItemChanged(oldPosition, 1)
        mIndexAdapter.notifyItemChanged(newPosition, 1)
    }

    /**
     * 控制分时图的显示隐藏
     * @param isVisible 是否展开指数详情布局
     */
    private fun updateTimeSharingChart(isVisible: Boolean) {
        // The view holder is null when the selected page is not bound, for example off screen or
        // with no selection, and then nothing happens.
        val vh = (rvIndexDetail.findViewHolderForAdapterPosition(mSelectedIndexPosition) as BaseViewHolder?)

        if (vh == null) {
            return
        }

        val parent = vh.getView<ConstraintLayout>(R.id.clParent)
        // The clParent tag holds the id of the container that hosts this page's chart fragment.
        // That id finds the fragment and the FrameLayout, and the FrameLayout's tag records which
        // asset it currently shows.
        val parentId = parent.tag as Int

        val timeSharingFr = childFragmentManager.findFragmentById(parentId)
        if (timeSharingFr == null || timeSharingFr !is TimeSharingChartFragment) {
            return
        }
        if (isVisible) {
            val timeSharingLayout = vh.getView<FrameLayout>(parentId)
            // The chart switches asset only when the saved id is non-blank and differs from the
            // container's tag. Otherwise the current chart is re-subscribed and marked visible. In
            // both cases, every other chart fragment is unsubscribed and made invisible, so only
            // the selected page's chart is subscribed.
            if (timeSharingLayout.tag != mSelectedIndexAssetId && !mSelectedIndexAssetId.isBlank()) {
                timeSharingFr.changeAssetId(mSelectedIndexAssetId, mIndexAdapter.data.getOrNull(mSelectedIndexPosition)?.targetType?:"")
                timeSharingLayout.tag = mSelectedIndexAssetId
            } else {
                timeSharingFr.setSubscribeEnable(true)
                //只订阅指数详情中可见的分时图
                timeSharingFr.onVisible()
            }

            //其他分时图取消订阅并置为不可见
            for (i in childFragmentManager.fragments) {
                if (i != timeSharingFr && i is TimeSharingChartFragment) {
                    i.setSubscribeEnable(false)
                    i.onInvisible()
                }
            }
        } else {
            // Hiding only marks the chart invisible. Its subscription flag is left unchanged.
            if (timeSharingFr.isVisible) {
                timeSharingFr.onInvisible()
            }
        }
    }

    // Ends the pull-to-refresh on the parent, when the parent is a BaseFragment.
    private fun finishParentRefresh(){
        (parentFragment as? BaseFragment<*>)?.uiHelper?.refreshLayout?.finishRefresh()
    }

    // Passes the flag on to every child fragment that implements RefreshUiByPushListener, such as
    // the chart fragments.
    override fun enableRefreshUiByPush(enable: Boolean) {
        refreshUiByPush = enable
        childFragmentManager.fragments.filter {
            it is RefreshUiByPushListener
        }.forEach {
            (it as? RefreshUiByPushListener)?.enableRefreshUiByPush(enable)
        }
    }

    // The pending 200 ms settle timer. Each resetState disposes of it and replaces it.
    private var mResetStateDisposable: Disposable? = null

    /**
     * 取消上一次的定时器，200 毫秒后分发滚动静止的事件。
     */
    private fun resetState() {
        mResetStateDisposable?.dispose()
        // Observable.timer emits off the main thread. observeOn moves scrollIdle back to the main
        // thread because it touches views.
        mResetStateDisposable = Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            scrollIdle()
        }
    }

    // Always restores push redraws, but settles the selection only once per scroll. A page counts
    // as settled only when exactly one item is completely visible. For example, snapping to page 2
    // with 0 selected calls updateIndexSelectInfo(0, 2), sets the selection to 2, scrolls the
    // strip to 2 and shows that page's chart.
    private fun scrollIdle(){
        //滚动静止后恢复推送刷新
        if (!refreshUiByPush){
            enableRefreshUiByPush(true)
        }

        if (!mScrolling) {
            return
        }
        mScrolling = false

        val manager = rvIndexDetail.layoutManager as LinearLayoutManager
        val firstCompletelyPositionSurface = manager.findFirstCompletelyVisibleItemPosition()
        //如果指数详情第一项可见项与最后一项可见项相同，并且不为NO_SELECTED_INDEX（-1）
        if (firstCompletelyPositionSurface == manager.findLastCompletelyVisibleItemPosition() && firstCompletelyPositionSurface != NO_SELECTED_INDEX) {
            //如果前一个被选中的Item和当前被选中不相同
            if (mSelectedIndexPosition != firstCompletelyPositionSurface) {
                //注意传參，不要传反
                updateIndexSelectInfo(mSelectedIndexPosition, firstCompletelyPositionSurface)
                //需要在updateIndexSelectInfo之后调用
                mSelectedIndexPosition = firstCompletelyPositionSurface
                rvIndex.scrollToPosition(firstCompletelyPositionSurface)
            }
            updateTimeSharingChart(true)
        }

        // The timer can fire while the list is still settling. Stopping it here keeps the chosen
        // page in place.
        if (rvIndexDetail.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            rvIndexDetail.stopScroll()
        }
    }

    // Settings for the base class: no loading view, lazy loading enabled, not full screen, no
    // nested scroll for the state view, and data reloaded whenever the fragment becomes visible.
    override fun getLoadingView(): View? = null

    override fun isLazyLoadEnable(): Boolean = true

    override fun isFullScreenFragment(): Boolean = false

    override fun isEnableStateViewNestedScroll(): Boolean = false

    override fun isAlwaysRefreshWhenVisible(): Boolean = true

}
