/*
 * Carries a trade login outcome: verification and password-change flags, plus account and session
 * strings.
 */
package com.zenrira.app.trade.repo.bean

/**
 * By default, SMS verification is flagged as required.
 */
data class TradeLoginResult(
        var requiredSms2FA: Boolean = true,
        var requiredModifyPwd: Boolean = false,
        var eventId: String = "",
        var isDevice2FA: Boolean = true,
        var smsMobileNo: String = "",
        var accountId: String = "",
        var advancedSession: String = "",
        var querySession: String = ""
)
