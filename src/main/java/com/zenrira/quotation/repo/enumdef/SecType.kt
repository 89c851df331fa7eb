package com.zenrira.quotation.repo.enumdef

/**
 * 产品类型.
 */
enum class SecType {
    /**
     * UNKNOWN is ordinal 0; append new types to keep existing ordinals.
     */
    UNKNOWN,
    STOCK,
    BOND,//债券
    FUND,
    WARRANT,
    CBBC,//牛熊证
    INDEX,
    BLOCKS,//板块
    FUTURE,//期货
    OPTION//期权
}
