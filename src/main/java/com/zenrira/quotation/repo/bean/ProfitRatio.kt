/*
 * Carries two ratio values as strings, each with a long and short description, plus one overall
 * description; every field defaults to empty.
 */
package com.zenrira.quotation.repo.bean

data class ProfitRatio(
    var grossProfitRatio: String = "",
    var grossProfitRatioDesc: String = "",
    var grossProfitRatioShortDesc: String = "",
    var netProfitCutRatio: String = "",
    var netProfitCutRatioDesc: String = "",
    var netProfitCutRatioShortDesc: String = "",
    var profitRatioDesc: String = ""
)
