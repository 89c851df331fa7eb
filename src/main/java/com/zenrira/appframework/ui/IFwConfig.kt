/*
 * Declares per-page settings a host queries: statistics name, root background color, root layout
 * wrapping, and refresh support with its callback.
 */
package com.zenrira.appframework.ui

import android.support.annotation.ColorInt

/**
 * 各种配置及界面基本信息
 */
interface IFwConfig {

    fun getPageStatisticsName():String

    /**
     * 设置根布局的背景色
     */
    @ColorInt
    fun getRootViewBackgroundColor():Int



    /**
     * 是否添加根布局
     */
    fun isAddRootFrameLayout():Boolean


    /**
     * 是否启用刷新
     */
    fun isRefreshEnable():Boolean

    /**
     * 刷新事件
     */
    fun onRefresh()


}
