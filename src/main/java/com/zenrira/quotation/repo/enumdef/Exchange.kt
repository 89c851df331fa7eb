/*
 * Physical exchanges; EXCHANGE_UNKOWN is first, so its ordinal is zero.
 */
package com.zenrira.quotation.repo.enumdef

/**
 * 物理市场.
 */
enum class Exchange {
    EXCHANGE_UNKOWN,
    SH,
    SZ,
    NQ,
    HK,
    US
}
