package com.zenrira.appframework.ui

import android.view.View

/**
 * 布局相关
 */
interface IFwLayout {

    /**
     * 布局资源id，由子类重写
     */
    fun getLayoutResource():Int


    /**
     * 子类需要重写action
     */
    fun initLayout(view: View)


}
