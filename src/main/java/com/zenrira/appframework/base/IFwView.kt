package com.zenrira.appframework.base

import com.zenrira.appframework.ui.state.IStateAction

/**
 * 视图
 */
interface IFwView : IStateAction, IFwWaitingView {

    /**
     * 如果定义了下拉刷新视图,则需要重置下拉刷新状态
     */
    fun resetRefreshStatus()
}
