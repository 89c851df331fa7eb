/*
 * Holds one trade record: its time, id, price, volume, confirm type and order direction.
 */
package com.zenrira.quotation.repo.bean

import com.zenrira.quotation.repo.enumdef.ConfirmType
import com.zenrira.quotation.repo.enumdef.OrderDirection

/**
 * timestamp has no default and must always be given, while tradeType and direction fall back to
 * UNKNOWN.
 */
data class Ticker(
        var timestamp: Long,
        var id: Int = 0,
        var price: Float = 0.0f,
        var volume: Long = 0,
        var tradeType: ConfirmType = ConfirmType.UNKNOWN,
        var direction:OrderDirection = OrderDirection.UNKNOWN
)
