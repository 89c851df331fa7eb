/*
 * Groups one optional FinancialDetails under ipo with three nullable FinancialDetails lists; every
 * field defaults to null.
 */
package com.zenrira.other.repo.bean

import java.util.ArrayList

data class FinancialInfoWrapper(
    var ipo: FinancialDetails? = null,
    var financialReportPublishList: ArrayList<FinancialDetails>? = null,
    var dividendList: ArrayList<FinancialDetails>? = null,
    var delistAndResumptionList: ArrayList<FinancialDetails>? = null,
)
