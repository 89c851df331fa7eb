package com.zenrira.quotation.repo.enumdef

/**
 * UNKNOWN is ordinal 0; adding entries anywhere but the end shifts later ordinals.
 */
enum class BoardType {
    UNKNOWN,
    MAIN,//主板
    GEM,//创业板
    SME,//中小企业
    STAR,//科创板
    NASD,//美股
    ETS
}
