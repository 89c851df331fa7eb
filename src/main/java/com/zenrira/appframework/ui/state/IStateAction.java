package com.zenrira.appframework.ui.state;

/**
 * 状态触发的动作
 */
public interface IStateAction {

    /**
     * 加载数据, 进入 LOADING 状态时调用
     */
    void onLoadData();
}
