package com.zenrira.quotation.repo.enumdef

/**
 * K线周期. value is the proto KlineType number sent in QuoteReqKlineWithTechMsg.
 */
enum class KLineType(val value: Int) {
    UNKNOWN(0),
    DAY(1),
    WEEK(2),
    MONTH(3),
    QUARTER(4),
    YEAR(5)
}
