/*
 * Opens the given `FinancialIndex`'s statement URL in `WebActivity`, using the activity of the
 * fragment held by the passed `SuccessObserver`.
 */
package com.zenrira.quotation.view.fragment

import android.view.View
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.quotation.repo.bean.FinancialIndex

internal class OpenReportListener(
    val financialIndex: FinancialIndex,
    val observerFinancialIndex: SuccessObserver
) : View.OnClickListener {
    override fun onClick(v: View?) {
        WebActivity.start(
            observerFinancialIndex.fragment.activity,
            financialIndex.statementUrl
        )
    }
}
