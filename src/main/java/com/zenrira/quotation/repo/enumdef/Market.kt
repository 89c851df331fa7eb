package com.zenrira.quotation.repo.enumdef

/**
 * 逻辑市场.
 */
enum class Market {
    /**
     * MARKET_UNKOWN is ordinal 0; append new markets to keep existing ordinals.
     */
    MARKET_UNKOWN,
    CHML,//陆壳
    CHHK,//港壳
    USA//美股
}
