/*
 * A company event entry with its ex-dividend date, type and description, plus an isHeader flag.
 */
package com.zenrira.quotation.repo.bean

class CompanyBigEvent(
    var isHeader: Boolean = false,
    var exDividendDate: String = "--",
    var eventTypeDesc: String = "--",
    var desc: String = "--"
)
