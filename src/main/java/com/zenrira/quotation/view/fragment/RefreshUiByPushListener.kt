package com.zenrira.quotation.view.fragment

interface RefreshUiByPushListener {

    fun setRefreshUiByPush(refreshUiByPush: Boolean)

    /**
     * Default just forwards to setRefreshUiByPush, so implementers only override that.
     */
    fun enableRefreshUiByPush(enableRefreshUiByPush: Boolean) {
        setRefreshUiByPush(enableRefreshUiByPush)
    }
}
