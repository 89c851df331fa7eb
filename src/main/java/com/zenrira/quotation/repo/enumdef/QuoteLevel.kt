/*
 * Defines quote levels as an enum whose only constant is LEVEL1.
 */
package com.zenrira.quotation.repo.enumdef

/**
 * 行情等级.
 */
enum class QuoteLevel {
    LEVEL1
}
