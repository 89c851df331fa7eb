/*
 * Holds one broker trade account as a mutable data class: identity and broker display fields,
 * market codes, and account-opening progress with rejection details; its only behaviour is
 * isValid, which reads openStatus alone.
 */
package com.zenrira.user.repo.bean

/**
 * Every field has a default; unset numeric fields stay -1.
 */
data class TradeAccount(
    var accountId : String = "",
    var accountAlias : String = "", //accountId要展示的别名
    var accountName : String = "",
    var brokerId : String = "",
    var brokerName : String = "",
    var brokerIcon : String = "",
    var brokerLoginId : String = "",
    var openStatus : String = "",//5、6视为可用,见isValid
    var openStatusDesc : String = "",
    var mktCodeArray : MutableList<String>? = null,
    var mktCodeTagUrl : String = "",
    var channelId : String = "",
    var openAccountRequestId : String = "",
    var accountType : String = "",
    var openAccountInfoId : Int = -1,//开户产品Id
    var residence : Int = -1,//开户国家Id
    var openAccountFlowPhase : Int = -1,//开户进度
    var rejectPhase : Int = -1,//审核失败阶段
    var rejectReason : String = "",//开户审核失败原因
    var fieldFlagInfoList : MutableList<OpenAccountRejectReason>? = null,//失败参数
) {
    /**
     * Exact string comparison, so the default empty openStatus, or a value such as "05", gives
     * false.
     */
    fun isValid() = openStatus == "5" || openStatus == "6"
}
