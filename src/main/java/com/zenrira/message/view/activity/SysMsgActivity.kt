package com.zenrira.message.view.activity

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.helper.TimeHelper
import com.zenrira.basemodule.view.activity.BaseActivity
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.message.R
import com.zenrira.message.repo.bean.SysMsg
import com.zenrira.message.viewmodel.SysMsgVM
import kotlinx.android.synthetic.main.msg_activity_sys_msg.*

/**
 * 系统消息: reached as router://Message/view.activity.SysMsgActivity. Pages the messages newest
 * first and marks them read once the first page is shown.
 */
class SysMsgActivity : BaseActivity<SysMsgVM>() {

    private val mAdapter by lazy { SysMsgAdapter() }

    override fun getLayoutResource() = R.layout.msg_activity_sys_msg

    override fun preInit(savedInstanceState: Bundle?) {
        setTitle(R.string.msg_sys_msg)
        super.preInit(savedInstanceState)
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        rvSysMsg.layoutManager = LinearLayoutManager(this)
        rvSysMsg.adapter = mAdapter
        mAdapter.setOnLoadMoreListener({ model.loadNextPage() }, rvSysMsg)
        mAdapter.setOnItemClickListener { _, _, position ->
            val url = mAdapter.getItem(position)?.url
            if (!url.isNullOrBlank()) {
                WebActivity.start(this, url)
            }
        }

        model.liveDataSysMsg.success.observe(this, Observer {
            it ?: return@Observer
            if (it.isLoadMore) {
                mAdapter.addData(it.list)
                if (it.noMoreData) mAdapter.loadMoreEnd() else mAdapter.loadMoreComplete()
            } else {
                resetRefreshStatus()
                mAdapter.setNewData(it.list)
                if (it.list.isEmpty()) {
                    setState(IStateView.ViewState.EMPTY)
                } else {
                    setState(IStateView.ViewState.SUCCESS)
                    if (it.noMoreData) mAdapter.loadMoreEnd()
                    model.markMsgsRead()
                }
            }
        })
        model.liveDataSysMsg.error.observe(this, Observer {
            if (mAdapter.isLoading) {
                mAdapter.loadMoreFail()
            } else {
                resetRefreshStatus()
                setState(IStateView.ViewState.ERROR)
            }
        })

        model.loadFirstPage()
    }

    override fun isRefreshEnable() = true

    override fun onRefresh() {
        model.loadFirstPage()
    }

    override fun showAppBarShadow() = true

    private class SysMsgAdapter : BaseQuickAdapter<SysMsg, BaseViewHolder>(R.layout.msg_item_sys_msg) {
        override fun convert(helper: BaseViewHolder?, item: SysMsg?) {
            helper ?: return
            item ?: return
            helper.setText(R.id.tvMsgTitle, item.title)
            helper.setText(R.id.tvMsgContent, item.content)
            helper.setText(R.id.tvMsgTime, TimeHelper.getTimeFromNowDetail(mContext, item.timestamp))
        }
    }
}
