/*
 * Holds an account id and two session strings, each empty by default.
 */
package com.zenrira.app.trade.repo.bean

data class ModifyPwdResult(
    var accountId: String = "",
    var advancedSession: String = "",
    var querySession: String = ""
)
