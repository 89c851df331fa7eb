package com.zenrira.app.trade.repo.bean

/**
 * One stock-transfer-in application shown above the holdings: its description, its progress text
 * and the id that opens its detail page.
 */
data class TransferStockInfo(
    var applyId: Int = -1,
    var transferDesc: String = "",
    var processDesc: String = ""
)
