/*
 * Holds account and session strings plus a password-change flag, all empty or false by default.
 */
package com.zenrira.app.trade.repo.bean

data class SmsLoginResult(
        var requiredModifyPwd: Boolean = false,
        var eventId: String = "",
        var accountId: String = "",
        var advancedSession: String = "",
        var querySession: String = ""
)
