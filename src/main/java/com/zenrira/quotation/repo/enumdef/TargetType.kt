package com.zenrira.quotation.repo.enumdef

/**
 * 交易品种.
 */
enum class TargetType(var value : String) {
    /**
     * BONDS, FUTURE, OPTION and TRUST all map to "OTHER", so value alone cannot tell them apart.
     */
    UNKNOWN("UNKOWN"),
    STOCK("STOCK"),
    FUND("ETF"),//LOFFUND ETFFUND
    LAIP("LI"),//基金联接
    BONDS("OTHER"),// 可交易债券
    INDEX("INDEX"),
    WARRENT("WARRENT"),
    CBBC("CBBC"),
    FUTURE("OTHER"),// 期货
    OPTION("OTHER"),//期权、期权链
    TRUST("OTHER"),
    CONCEPT ("CONCEPT"),// 概念
    INDUSTRY("INDUSTRY"),// 行业
    IPO("IPO")// 新股申购
}
