/*
 * Shows a vertically scrolling list of financial-release entries from FinancialInfoVM, loaded for
 * the "HK" quote level. Tapping an entry either opens the IPO list or shows a details dialog,
 * depending on its type. Each success result replaces the data, recomputes the start position and,
 * only when the item count changes, jumps there and restarts scrolling. Scrolling is resumed with
 * a reload on onVisible and stopped on onInvisible.
 */
package com.zenrira.other.view.widget

import android.arch.lifecycle.Observer
import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.view.widget.BaseWidget
import com.zenrira.log.LogProxy
import com.zenrira.other.module.OtherModuleImpl
import com.zenrira.other.quotlevel.RecyclerItemTouchListener
import com.zenrira.other.view.adapter.FinancialInfoAdapter
import com.zenrira.other.view.fragment.FinancialDetailsDialogFragment
import com.zenrira.other.viewmodel.FinancialInfoVM
import com.zenrira.user.R
import kotlinx.android.synthetic.main.user_widget_financial_info.view.*

class FinancialInfoWidget(
        context: Context,
        attributeSet: AttributeSet? = null

) : BaseWidget<FinancialInfoVM>(context, attributeSet) {

    private val mAdapter by lazy { FinancialInfoAdapter() }


    override fun getLayoutResource() = R.layout.user_widget_financial_info

    override fun initLayout(view: View) {

        setupRecycler()

        observeData()

        onLoadData()
    }

    private fun setupRecycler() {
        rvMarquee.layoutManager = LinearLayoutManager(context)
        rvMarquee.adapter = mAdapter
        // Each tap restarts scrolling first, then looks up the item at the holder's adapter
        // position.
        rvMarquee.addOnItemTouchListener(object : RecyclerItemTouchListener(rvMarquee) {
            override fun onItemClick(vh: View?, holder: RecyclerView.ViewHolder?) {
                rvMarquee.startScrolling() // 暂时这么处理，继续滚动事件
                val item = holder?.let { mAdapter.getItem(it.adapterPosition) }
                item?.run {

                    val id = item.type

                    // This return leaves onItemClick, because run is inline, so an entry of type
                    // -1 is not clickable.
                    if (id == -1) return

                    if (id == 4) {  // 去新股列表
                        OtherModuleImpl.goIpoList(context)
                    } else {
                        // The dialog is shown through the child fragment manager when the owner is
                        // a Fragment, or the support fragment manager when it is an activity. Any
                        // other owner only logs an error.
                        if (lifecycleOwner is Fragment) {
                            FinancialDetailsDialogFragment.newInstance(item.type, item.count).show((lifecycleOwner as Fragment).childFragmentManager, "")
                        } else if (lifecycleOwner is FragmentActivity) {
                            FinancialDetailsDialogFragment.newInstance(item.type, item.count).show((lifecycleOwner as FragmentActivity).supportFragmentManager, "")
                        } else {
                            LogProxy.instant().error("lifecycleOwner 必须是 fragment 或者 FragmentActivity --- $lifecycleOwner ")
                        }
                    }
                }

            }
        })
    }

    private fun observeData() {

        model.liveDataFinancialInfo.success.observe(lifecycleOwner, Observer {
            if (it.isNullOrEmpty()) {
                rvMarquee.visibility = View.GONE
            } else {
                rvMarquee.visibility = View.VISIBLE
            }

            // This is true only when the new list is non-null and its size differs from the old
            // one. A null list compares the old size with itself, so it yields false.
            val flag = mAdapter.data.size != (it?.size ?: mAdapter.data.size)
            mAdapter.setNewData(it)

            // 设置 rv 开始滚动的位置
            val first = mAdapter.itemCount / 2
            // The start is the middle of itemCount minus toRealPosition of that middle. For
            // example, with 100 items and toRealPosition(50) returning 2, the start is 48.
            rvMarquee.mStartPosition = first - mAdapter.toRealPosition(first)

            // Refreshes that keep the same count leave the current scroll position alone.
            if (flag) {
                rvMarquee.scrollToStartPosition()
                rvMarquee.startScrolling()
            }
            rvMarquee.setNestedScrollingEnabled(false)

            setState(IStateView.ViewState.SUCCESS)
        })

        // An error only ends the loading state; the list and its visibility are kept.
        model.liveDataFinancialInfo.error.observe(lifecycleOwner, Observer {
            setState(IStateView.ViewState.SUCCESS)
        })
    }

    override fun onLoadData() {
        super.onLoadData()
        model.loadFinancialInfo(OtherModuleImpl.getQuotLevel(context, "HK"))
    }

    override fun onVisible() {
        super.onVisible()
        LogProxy.instant().info("test ---------------- 财务发布开始滚动")
        // The safe call skips scrolling when the view reference is null.
        rvMarquee?.startScrolling()  // 开启轮播
        onLoadData()
    }

    override fun onInvisible() {
        super.onInvisible()
        LogProxy.instant().info("test ---------------- 财务发布滚动停止")
        rvMarquee?.stopScrolling()
    }
}
