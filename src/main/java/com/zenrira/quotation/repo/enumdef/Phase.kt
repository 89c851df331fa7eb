/*
 * Trading phases of a product; each Int value equals its ordinal, from UNKNOWN at 0 to SUSPEND at
 * 16.
 */
package com.zenrira.quotation.repo.enumdef

/**
 * 产品阶段.
 */
enum class Phase(var value:Int) {
    UNKNOWN(0),
    START(1),
    PRE_MARKET_TRADING(2),
    OPENING_AUCTION(3),
    CONTINUOUS_TRADING(4),
    INTERVAL_BREAK(5),
    HALT(6),
    CLOSING_AUCTION(7),
    AFTER_MARKET_BREAK(8),
    AFTER_MARKET_START(9),
    AFTER_MARKET_TRADING(10),
    AFTER_MARKET_HALT(11),
    DAY_CLOSED(12),
    FUSE(13),
    FUSE_RESTORE(14),
    VOLATILITY_BREAK(15),
    SUSPEND(16)
}
