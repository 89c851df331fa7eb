/*
 * Two market states: an unknown default and CLEAR, the clearing state.
 */
package com.zenrira.quotation.repo.enumdef

/**
 * 市场状态.
 */
enum class MarketStatus {
    MARKET_STATUS_UNKOWN,
    CLEAR//清理中
}
