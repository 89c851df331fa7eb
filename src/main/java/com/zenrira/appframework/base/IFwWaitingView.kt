package com.zenrira.appframework.base

/**
 * 请求等待
 */
interface IFwWaitingView {

    /**
     * 显示等待框
     * [msg] 等待框的提示内容
     */
    fun showWaiting(msg: String? = null, canDismissByUser: Boolean = true)

    /**
     * 关闭等待栏
     */
    fun dismissWaiting()
}
