package com.zenrira.quotation.repo.enumdef

/**
 * 产品子类型.
 */
enum class SecSubType {
    /**
     * UNKNOWN is ordinal 0; append new subtypes to keep existing ordinals.
     */
    UNKNOWN,
    STOCK_OTHER,//其他股票
    STOCK_A,//A股
    STOCK_B,//B股
    FUND_OTHER,//其它基金
    FUND_INDEX,//指数基金
    FUND_ETF,//ETF
    FUND_LEVER,//杠杆基金
    FUND_REVERSE_LEVER,//反向杠杆基金
    FUND_CLOSE_END,//封闭式基金
    FUND_OPEN_END,//开放式基金
    FUND_LEVEL_M//分级母基金
}
