/*
 * Mutable data holder for three string ids, each defaulting to empty, so it can be built without
 * arguments.
 */
package com.zenrira.user.repo.bean

data class OpenAccountRecordResult(
    var channelId: String = "",
    var openAccountInfoId: String = "",
    var openAccountRequestId: String = "",
)
