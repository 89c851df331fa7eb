/*
 * Serializable push payload passed between activities in an Intent extra under KEY_MSG. Its mode
 * picks how the message is shown in the app, and its action holds one of the ACTION_ codes.
 */
package com.zenrira.app.astock.repo.bean

import android.support.annotation.Keep

import java.io.Serializable

@Keep
data class PushMsg(var title: String = "",
                   var body: String = "",
                   var action: Int = 0,
                   var mode: Int = 0,
                   var url: String = "") : Serializable {
    /**
     * Any nonzero mode, such as SHOW_BY_POPUP (1) or SHOW_BY_DIALOG (2), counts as in-app display;
     * the default 0 does not.
     */
    fun showInsideApp(): Boolean {
        return mode != 0
    }

    companion object {
        const val SHOW_BY_POPUP = 1
        const val SHOW_BY_DIALOG = 2

        const val ACTION_RED_POINT = 1
        const val ACTION_OPEN_ACCOUNT_CHANGE = 2
        const val ACTION_SESSION_INVALID = 4


        const val KEY_MSG = "push_msg"
    }
}
