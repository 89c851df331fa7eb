package com.zenrira.quotation.repo.enumdef

/**
 * 币种. Compared with server strings through toString(), so the names are the currency codes.
 */
enum class Currency {
    UNKNOWN,
    HKD,
    USD,
    CNY
}
