/*
 * Holds one broker trading account and its account-opening application data, and looks up its
 * trade and query sessions from TradeSession by broker and account id.
 */
package com.zenrira.app.trade.repo.bean

import com.zenrira.app.trade.repo.bean.openaccount.OpenAccountRejectReason
import com.zenrira.app.trade.session.TradeSession
import java.io.Serializable

data class TradeAccount(
    var accountId: String = "",
    var accountAlias: String = "",
    var accountName: String = "",
    var brokerId: String = "",
    var brokerName: String = "",
    var brokerIcon: String = "",
    var brokerLoginId: String = "",
    var openStatus: String = "",
    var openStatusDesc: String = "",
    var mktCodeArray: List<String>? = null,
    var mktCodeTagUrl: String = "",
    var channelId: String = "",

    var openAccountRequestId: String = "",
    var accountType: String = "1",
    var openAccountInfoId: Int = -1,

    var residence: Int = -1,

    var openAccountFlowPhase: Int = -1,

    var rejectReason: String = "",
    var rejectPhase: Int = -1,
    var fieldFlagInfoList: List<OpenAccountRejectReason>? = null,
) : Serializable {


    /**
     * Computed on every read and not stored, so it reflects whatever TradeSession holds for this
     * brokerId and accountId pair at that moment.
     */
    val session: String get() {
        return TradeSession.getSession(brokerId, accountId)
    }

    val querySession: String get() {
        return TradeSession.getValidSession(brokerId, accountId)
    }

    /**
     * Both checks treat a blank session string as no session.
     */
    fun isQuerySessionValid() = querySession.isNotBlank()
    fun isTradeSessionValid() = session.isNotBlank()

    /**
     * True only for openStatus "5" or "6"; any other value, including the default blank string,
     * gives false.
     */
    fun isValid() = when (openStatus) {
        "5" -> true
        "6" -> true
        else -> false
    }
}
