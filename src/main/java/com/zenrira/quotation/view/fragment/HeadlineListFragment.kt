/*
 * Shows a paged headline article list whose single header view hosts the market index, fund
 * statistics, watchlist, ad banner, real-time news and stock-pick widgets. initLayout wires the
 * pull header, adapter, header widgets, load-more, item clicks and a scroll listener, then calls
 * observeData. The view model's refresh and loadMore results come back through liveDataHeadline
 * into the adapter. Pull offset, index info and a scroll-derived alpha are published through
 * companion MutableLiveData that all instances share.
 */
package com.zenrira.quotation.view.fragment

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.basemodule.view.widget.BaseWidget
import com.zenrira.basemodule.view.widget.scrollablepanel.RecyclerViewCompat
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.Information
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.view.adapter.HomeArticleAdapter
import com.zenrira.quotation.view.widget.PullOffsetHeader
import com.zenrira.quotation.view.widget.RealTimeNewsWidget
import com.zenrira.quotation.viewmodel.HeadlineVM
import org.jetbrains.anko.dip

/**
 * 头条
 */
class HeadlineListFragment : BaseFragment<HeadlineVM>() {

    /**
     * Assigned only in initLayout and null before it, so calls made through them earlier, as in
     * switchGlobalMapVisible and onRefresh, do nothing.
     */
    private var indexWidget: BaseWidget<*>? = null
    private var newsWidget: BaseWidget<*>? = null
    private var optionalWidget: BaseWidget<*>? = null
    private var bannerWidget: BaseWidget<*>? = null
    private var financialInfoWidget: BaseWidget<*>? = null
    private var policyWidget: BaseWidget<*>? = null

    companion object {
        private val TAG = "headline-header"

        /**
         * Companion values belong to the class, so every fragment instance writes the same
         * objects. Each is created on first access. This one receives whatever the index widget's
         * live data emits.
         */
        val liveDataMainIndexWidgetInfo by lazy {
            MutableLiveData<SparseArray<String>>()
        }

        /**
         * Written by the PullOffsetHeader that initLayout installs.
         */
        val liveDataPullOffset by lazy {
            MutableLiveData<Int>()
        }

        /**
         * Scroll progress from 0 to 1, written by the scroll listener in initLayout.
         */
        val liveDataRecyclerViewOffsetToAlpha by lazy {
            MutableLiveData<Float>()
        }

        fun newInstance() = HeadlineListFragment()
    }

    /**
     * Fades the global market news widget in or out over time milliseconds.
     */
    fun switchGlobalMapVisible(visible: Boolean, time: Long) {
        // Does nothing while newsWidget is null.
        newsWidget?.animate()?.alpha(if (visible) 1f else 0f)?.setDuration(time)?.start()
    }

    override fun getLayoutResource(): Int {
        return R.layout.quot_fragment_headline_list
    }

    override fun onVisible() {
        super.onVisible()
        // Each time the fragment becomes visible, onLoadData decides whether to refresh.
        onLoadData()
    }

    override fun initLayout(contentView: View) {
        super.initLayout(contentView)
        if (isRefreshEnable()) {
            val header = PullOffsetHeader(activity)
            // The header reports its pull offset into the shared liveDataPullOffset.
            header.liveData = liveDataPullOffset
            header.setEnableLastTime(false)
            header.setDrawableSize(13f)
            header.setTextSizeTitle(0, activity.resources.getDimension(R.dimen.re_font_28))
            header.setDrawableMarginRight(10f)
            header.setFinishDuration(0)
            header.setAccentColor(getColorExt(R.color.re_text_2))
            uiHelper.refreshLayout.setRefreshHeader(header)
        }
        view!!.findViewById<RecyclerViewCompat>(R.id.rvHeadline).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerViewCompat>(R.id.rvHeadline).adapter = mAdapter// 给recycleview设置adapter
        // Clears earlier headers so that another run of initLayout does not stack a second header.
        mAdapter.removeAllHeaderView()

        val headerView = LayoutInflater.from(activity).inflate(R.layout.quot_fragment_headline_header, null)!!

        /*
         * 大盘指数小部件
         */
        indexWidget = QuotModuleImpl.getHomeIndexWidget(activity)
        indexWidget?.initViewInFragment(this)
        (headerView.findViewById<View>(R.id.flHomeIndex) as FrameLayout)
                .addView(indexWidget)
        // Forwards each SparseArray that the index widget's live data emits into the companion
        // liveDataMainIndexWidgetInfo.
        val mainIndexLiveDatas = QuotModuleImpl.getLiveDataMainIndexWidget(activity,
                indexWidget as FrameLayout)
        mainIndexLiveDatas?.observe(this, { it ->
            liveDataMainIndexWidgetInfo.value = it
        })



        /*
         * 资金统计小部件
         */
        financialInfoWidget = QuotModuleImpl.getFinancialInfoWidget(activity)
        financialInfoWidget?.initViewInFragment(this)
        (headerView.findViewById<View>(R.id.flRightInfo) as FrameLayout)
                .addView(financialInfoWidget)

        /*
         * 首页自选小部件
         */
        optionalWidget = QuotModuleImpl.getMainOptionalListWidget(activity)
        optionalWidget?.initViewInFragment(this)
        (headerView.findViewById<View>(R.id.flMainOptional) as FrameLayout)
                .addView(optionalWidget)


        /*
         * 主顶部广告小部件
         */
        bannerWidget = QuotModuleImpl.getMainAdBannerWidget(activity)
        bannerWidget?.initViewInFragment(this)
        (headerView.findViewById<View>(R.id.flMainAd) as FrameLayout)
                .addView(bannerWidget)

        /*
         * 实时新闻位置小部件
         */
        newsWidget = headerView.findViewById<View>(R.id.widgetRealTimeNews) as RealTimeNewsWidget
        newsWidget?.initViewInFragment(this)

        /*
         * 选股策略位置小部件
         */
        policyWidget = headerView.findViewById<View>(R.id.widgetStockPickPolicy) as BaseWidget<out FwViewModel>
        policyWidget?.initViewInFragment(this)


        // Adding the header shifts list items by headerLayoutCount, which the refresh path uses as
        // its start offset.
        mAdapter.addHeaderView(headerView)

        // The adapter calls this near the list end; the result returns as a success with
        // isLoadMore set.
        mAdapter.setOnLoadMoreListener({
            model.loadMore()
        }, view!!.findViewById(R.id.rvHeadline))

        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val link = (mAdapter.getItem(position) as? Information)?.url
            if (!link.isNullOrBlank()) {
                WebActivity.start(activity, link!!)
            }
        }

        view!!.findViewById<RecyclerViewCompat>(R.id.rvHeadline).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            /**
             * Callback method to be invoked when the RecyclerView has been scrolled. This will be
             * called after the scroll has completed.
             *
             *
             * This callback will also be called if visible item range changes after a layout
             * calculation. In that case, dx and dy will be 0.
             *
             * @param recyclerView The RecyclerView which scrolled.
             * @param dx The amount of horizontal scroll.
             * @param dy The amount of vertical scroll.
             */
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The first attached child is the topmost visible row. Adapter position 0 means
                // the header is still on screen.
                val topView = recyclerView?.layoutManager?.getChildAt(0)
                val position = recyclerView?.layoutManager?.getPosition(topView)
                if (position == 0) {
                    val topViewOffset = Math.abs(topView?.top ?: 0)
                    // Example: with an index widget 200px tall and dip(10) = 30px, topInit is 70.
                    // A scroll of 35px gives a progress of 0.5, and 70px or more clamps to 1.
                    val topInit = (indexWidget?.measuredHeight?:0) / 2f - activity.dip(10)
                    if (topViewOffset > 0) {
                        var progress = (topViewOffset - 0) / (topInit - 0)
                        progress = Math.min(progress, 1f)
                        liveDataRecyclerViewOffsetToAlpha.value = progress
                    } else {
                        // The header top sits exactly at 0, so the alpha is reset. Once the header
                        // scrolls off, position is not 0 and the last value stays.
                        liveDataRecyclerViewOffsetToAlpha.value = 0f
                    }
                }
            }

        })
        // Runs after the adapter is set up, so results arrive in a ready list.
        observeData()
    }


    override fun onLoadData() {
        super.onLoadData()
        // An empty list always refreshes.
        var needRefresh = true
        if (mAdapter.data.size > 0) {
            val layoutDataSize = view!!.findViewById<RecyclerViewCompat>(R.id.rvHeadline)
            val lastItemPosition = layoutDataSize.getChildAdapterPosition(
                    view!!.findViewById<RecyclerViewCompat>(R.id.rvHeadline)
                            .getChildAt(view!!.findViewById<RecyclerViewCompat>(R.id.rvHeadline).childCount - 1))
            // Adapter positions count the header. When the last visible row is at position 30 or
            // more, the loaded data is kept and no refresh runs.
            needRefresh = lastItemPosition <= 29
        }
        if (needRefresh) {
            model.refresh()
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // Pull-to-refresh reloads the article list and also asks each header widget to reload its
        // own data.
        model.refresh()
        indexWidget?.onLoadData()
        newsWidget?.onLoadData()
        optionalWidget?.onLoadData()
        bannerWidget?.onLoadData()
        financialInfoWidget?.onLoadData()
        policyWidget?.onLoadData()
    }

    /**
     * Created on first use, which is the adapter assignment in initLayout.
     */
    private val mAdapter by lazy {
        HomeArticleAdapter(childFragmentManager, R.layout.quot_item_headline)
    }

    private fun observeData() {
        // Removes earlier observers first, so repeated calls do not deliver each result twice.
        model.liveDataHeadline.success.removeObservers(this)
        model.liveDataHeadline.error.removeObservers(this)
        model.liveDataHeadline
                .success
                .observe(this, Observer {
                    if (it == null) {
                        return@Observer
                    }
                    if (it.isLoadMore) {

                        // loadMoreEnd stops further load-more callbacks, while loadMoreComplete
                        // allows the next one.
                        mAdapter.addData(it.list)
                        if (it.noMoreData) {
                            mAdapter.loadMoreEnd()
                        } else {
                            mAdapter.loadMoreComplete()
                        }
                    } else {
                        // 刷新成功；重置刷新状态
                        resetRefreshStatus()
                        // The old rows are cleared and announced before the new list is added. The
                        // change range then starts after the header rows.
                        mAdapter.data.clear()
                        mAdapter.notifyDataSetChanged()
                        mAdapter.data.addAll(it.list)
                        mAdapter.notifyItemRangeChanged(mAdapter.headerLayoutCount, it.list.size)
                        // An empty refresh result never calls loadMoreEnd, even when noMoreData is
                        // set.
                        if (it.list.isNotEmpty() && it.noMoreData) {
                            mAdapter.loadMoreEnd()
                        }
                    }
                })
        model.liveDataHeadline.error.observe(this, Observer {
            // isLoading tells a failed load-more apart from a failed refresh, and each failure
            // resets its own indicator.
            if (mAdapter.isLoading) {
                mAdapter.loadMoreFail()
            } else {
                resetRefreshStatus()
            }
        })
    }

    /**
     * Loading is driven by onVisible and onRefresh rather than by lazy loading.
     */
    override fun isLazyLoadEnable() = false

    override fun isRefreshEnable() = true

}
