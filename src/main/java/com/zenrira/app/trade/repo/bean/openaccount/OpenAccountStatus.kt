/*
 * Holds an account-opening status snapshot with its list of per-field rejection reasons.
 */
package com.zenrira.app.trade.repo.bean.openaccount

/**
 * rejectReason and fieldFlagInfoList have no defaults, so every constructor call must supply them.
 */
data class OpenAccountStatus(var openStatus: Int = -1, var openAccountInfoId: Int = -1,
        var residence: Int = -1,
        var openAccountFlowPhase: Int = -1, var rejectReason: String,
        var openAccountStatus: String = "",
        var openAccountStatusData: String = "", var fieldFlagInfoList: ArrayList<OpenAccountRejectReason>)
