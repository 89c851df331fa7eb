package com.zenrira.appframework.ui.state;

import android.view.View;

/**
 * 页面的数据视图及空、错误、加载状态视图, 由 UIHelper 按状态切换
 */
public interface IStateView extends IStateAction {

    /**
     * 数据视图
     */
    View getDataView();

    /**
     * 空视图, null 时仍显示数据视图
     */
    View getEmptyView();

    /**
     * 错误视图, null 时仍显示数据视图
     */
    View getErrorView();

    /**
     * 加载视图, null 时仍显示数据视图
     */
    View getLoadingView();

    /**
     * 切换状态
     */
    void setState(ViewState state);

    /**
     * 当前状态
     */
    ViewState getState();

    enum ViewState {
        SUCCESS, LOADING, EMPTY, ERROR
    }
}
