package com.zenrira.quotation.repo.enumdef

/**
 * 买卖方向 of a trade ticker.
 */
enum class OrderDirection {
    UNKNOWN
}
