package com.zenrira.quotation.view.fragment

interface RefreshUiByPushListener {

    var refreshUiByPush: Boolean

    /**
     * Default just sets refreshUiByPush, so implementers only override that.
     */
    fun enableRefreshUiByPush(enableRefreshUiByPush: Boolean) {
        refreshUiByPush = enableRefreshUiByPush
    }
}
