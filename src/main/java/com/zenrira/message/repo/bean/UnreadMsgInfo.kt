package com.zenrira.message.repo.bean

/**
 * 未读消息数: msgType is the badge style (1 point, 2 number), msgNum the count.
 */
data class UnreadNum(var msgType: Int = 2, var msgNum: Int = 0)

/**
 * 未读消息信息: system messages and the trade tab's to-do messages. A part the server leaves out
 * is null.
 */
data class UnreadMsgInfo(var sysMsg: UnreadNum? = null, var tradeMsg: UnreadNum? = null)

/**
 * 消息提醒(推送)开关
 */
data class RemindStatus(var open: Boolean = false)
