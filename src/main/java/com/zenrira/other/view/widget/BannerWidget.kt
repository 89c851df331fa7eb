/*
 * Shows a carousel of banners from AdBannerVM inside a card, and opens a banner's target URL when
 * it is tapped. initLayout registers the LiveData observers, attaches the adapter and click
 * handler, then starts the first load. Each successful result replaces the adapter data and
 * restarts auto-scroll. Showing the widget reloads and resumes scrolling, and hiding it stops
 * scrolling.
 */
package com.zenrira.other.view.widget

import android.arch.lifecycle.Observer
import android.content.Context
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.View
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.view.widget.BaseWidget
import com.zenrira.log.LogProxy
import com.zenrira.other.view.widget.banner.BannerView
import com.zenrira.other.view.widget.banner.AdBannerAdapter
import com.zenrira.other.viewmodel.AdBannerVM
import com.zenrira.user.R
import kotlinx.android.synthetic.main.user_widget_banner.view.*

class BannerWidget(
        context: Context,
        attributeSet: AttributeSet? = null

) : BaseWidget<AdBannerVM>(context, attributeSet) {

    // Passed to model.loadBanners on every load; this class does not use it for the scrolling
    // itself.
    private var autoScrollInterval = 2000

    private val mAdapter: AdBannerAdapter by lazy { AdBannerAdapter() }


    override fun getLayoutResource() = R.layout.user_widget_banner

    override fun initLayout(view: View) {
        // The observers are registered before onLoadData at the end of this method fires the first
        // request.
        observeData()
        bannerView.setAdapter(mAdapter)
        mAdapter.setOnItemClickListener { _, _, position ->
            val bean = mAdapter.getItem(position)
            // A null item at the clicked position does nothing, and auto-scroll is not restarted.
            if (bean != null) {
                AppHelper.processUrl(context, bean.targetUrl)
                bannerView.mRecyclerView.startScrolling()  // 开启轮播
            }
        }
        onLoadData()
    }

    override fun onLoadData() {
        model.loadBanners(autoScrollInterval)
    }

    private fun observeData() {
        model.mLiveDataBanner.success.observe(lifecycleOwner, Observer {
            if (it.isNullOrEmpty()) {
                cardView.visibility = View.GONE
            } else {
                cardView.visibility = View.VISIBLE

            }
            setState(IStateView.ViewState.SUCCESS)

            // The old size is read before setNewData replaces the list. For example, going from 3
            // banners to 3 keeps the current position, while going from 3 to 4, or getting null,
            // resets it.
            val size = mAdapter.data.size
            mAdapter.setNewData(it)

            if (it == null || size != it.size) {
                bannerView.initStartPosition() // 初始化显示位置
            }

            bannerView.mRecyclerView.setNestedScrollingEnabled(false)
            bannerView.mRecyclerView.startScrolling()  // 开启轮播
        })
        // A failure also ends the loading state, but the card's visibility and the current data
        // stay as they were.
        model.mLiveDataBanner.error.observe(lifecycleOwner, Observer {
            setState(IStateView.ViewState.SUCCESS)
        })
    }

    override fun onVisible() {
        super.onVisible()
        LogProxy.instant().info("test ---------------- 轮播图滚动")
        bannerView.mRecyclerView.startScrolling()  // 开启轮播
        // Banners are fetched again every time the widget becomes visible.
        onLoadData()
    }

    override fun onInvisible() {
        super.onInvisible()
        LogProxy.instant().info("test ---------------- 轮播图停止")
        bannerView.mRecyclerView.stopScrolling()
    }


}
