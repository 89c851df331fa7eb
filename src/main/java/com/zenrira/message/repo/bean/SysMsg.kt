package com.zenrira.message.repo.bean

/**
 * 系统消息
 *
 * msgId grows with newer messages; a page holds the newest first, and the last id of a page is
 * the cursor for the next one.
 */
data class SysMsg(
    var msgId: Long = 0,
    var bizType: Int = 0,
    var title: String = "",
    var content: String = "",
    var timestamp: Long = 0,
    var url: String = ""
)
