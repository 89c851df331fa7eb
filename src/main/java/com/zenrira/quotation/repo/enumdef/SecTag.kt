package com.zenrira.quotation.repo.enumdef

/**
 * 标签.
 */
enum class SecTag {
    /**
     * UNKNOWN is ordinal 0; append new tags to keep existing ordinals.
     */
    UNKNOWN,
    SZHK_SC,// 深港通下港股通标的（陆壳）
    SHHK_SC,// 沪港通下港股通标的（陆壳）
    CDR,//（陆壳）
    GDR,//（港壳）
    ST,//(非ST:0, ST:1, *ST:2，陆壳)
    FIRST_LISTING_DAY,// 上市首日（港壳、股票资料）
    RED_CHIPS,//（港壳、股票资料）
    MARGIN_FLAG//（两融标的，陆壳）
}
