package com.zenrira.quotation.repo.enumdef

/**
 * 成交类型 of a trade ticker.
 */
enum class ConfirmType {
    UNKNOWN
}
