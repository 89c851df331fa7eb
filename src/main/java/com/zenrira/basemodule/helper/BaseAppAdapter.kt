/*
 * Base adapter that installs an AppLoadMoreView as its load-more view each time a load-more
 * listener is set, right after the superclass registers that listener.
 */
package com.zenrira.basemodule.helper

import android.support.v7.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.basemodule.view.widget.AppLoadMoreView

abstract class BaseAppAdapter<T, K : BaseViewHolder>(layoutId: Int) : BaseQuickAdapter<T, K>(layoutId) {
    override fun setOnLoadMoreListener(requestLoadMoreListener: RequestLoadMoreListener?, recyclerView: RecyclerView?) {
        super.setOnLoadMoreListener(requestLoadMoreListener, recyclerView)
        setLoadMoreView(AppLoadMoreView())
    }
}
