/*
 * Holds an account id and two session strings, each defaulting to empty.
 */
package com.zenrira.app.trade.repo.bean

data class LoginResult(
    var accountId: String = "",
    var advancedSession: String = "",
    var querySession: String = ""
)
