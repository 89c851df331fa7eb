package com.zenrira.quotation.repo.enumdef

/**
 * 技术指标类型 of a K-line request; only passed through, never sent.
 */
enum class TechIndicatorType {
    UNKNOWN
}
