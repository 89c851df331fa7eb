/*
 * Observes financial-index LiveData and writes each delivered value into the fragment's views,
 * looking every view up through `fragment.view`. Each delivery first marks the fragment as loaded.
 * It then handles the profit, profit-ratio, cash-flow and balance-sheet sections in turn. A null
 * section hides its container; otherwise the container is shown, and the chart receives the
 * section's items together with its title and column labels. Last come the shared currency label
 * and the report entry, whose click goes to `OpenReportListener`.
 */
package com.zenrira.quotation.view.fragment

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.chart.FinancialIndexChart
import com.zenrira.quotation.repo.bean.FinancialIndex
import com.zenrira.quotation.view.widget.LegendView

/**
 * Keeps the fragment both for view lookups and so `OpenReportListener` can reach the fragment's
 * activity.
 */
internal class SuccessObserver(val fragment: FinancialIndexFragment) : Observer<FinancialIndex> {

    override fun onChanged(financialIndex: FinancialIndex?) {
        bindData(financialIndex)
    }

    private fun bindData(financialIndex: FinancialIndex?) {
        // The state becomes SUCCESS even for a null value, and in that case no view is changed.
        fragment.setState(IStateView.ViewState.SUCCESS)
        if (financialIndex != null) {
            //利润表
            if (financialIndex.profit == null) {
                fragment.view.findViewById<ConstraintLayout>(R.id.clProfitChart).visibility = View.GONE
            } else {
                fragment.view.findViewById<ConstraintLayout>(R.id.clProfitChart).visibility = View.VISIBLE
                val incomeProfitChart = financialIndex.profit
                incomeProfitChart?.let {
                    fragment.view.findViewById<FinancialIndexChart>(R.id.chartIncomeProfit)
                        .setProfitChartData(incomeProfitChart.items)
                    fragment.view.findViewById<TextView>(R.id.tvIncomeProfit).text =
                        incomeProfitChart.title
                    fragment.view.findViewById<RadioButton>(R.id.rbIncomeOperation).text =
                        incomeProfitChart.firstColumnTitle
                    fragment.view.findViewById<RadioButton>(R.id.rbIncomeGross).text =
                        incomeProfitChart.secondColumnTitle
                    fragment.view.findViewById<RadioButton>(R.id.rbIncomeNet).text =
                        incomeProfitChart.thirdColumnTitle

                }
            }

            //盈利能力
            if (financialIndex.profitRatio == null) {
                fragment.view
                    .findViewById<ConstraintLayout>(R.id.clProfitRatioChart)
                    .visibility = View.GONE
            } else {
                fragment.view
                    .findViewById<ConstraintLayout>(R.id.clProfitRatioChart)
                    .visibility = View.VISIBLE
                fragment.view.findViewById<TextView>(R.id.tvProfitRatio)
                    .text = financialIndex.profitRatio!!.title
                fragment.view.findViewById<FinancialIndexChart>(R.id.chartProfitRatio)
                    .setProfitRatioChartData(financialIndex.profitRatio!!.lines)
                // Clears the legends first so repeated deliveries do not stack duplicate entries.
                fragment.view.findViewById<LinearLayout>(R.id.llLegend).removeAllViews()
                financialIndex.profitRatio!!.lines?.forEach {
                    val legendView: LegendView = LegendView(fragment.activity)
                    // A blank color falls back to `re_colorPrimary`. Any other value goes through
                    // `Color.parseColor`, which takes forms such as #RRGGBB and throws
                    // IllegalArgumentException for strings it cannot parse.
                    val color: Int = if (it.color.isBlank()) {
                        fragment.getColorExt(R.color.re_colorPrimary)
                    } else {
                        Color.parseColor(it.color)
                    }
                    fragment.view.findViewById<LinearLayout>(R.id.llLegend)
                        .addView(legendView)
                    legendView.setLegend(color, it.legend)
                }
            }

            //现金流
            if (financialIndex.cash == null) {
                fragment.view.findViewById<ConstraintLayout>(R.id.clCashFlowChart).visibility = View.GONE
            } else {
                fragment.view.findViewById<ConstraintLayout>(R.id.clCashFlowChart)
                    .visibility = View.VISIBLE
                val cash = financialIndex.cash
                cash?.let {
                    fragment.view.findViewById<FinancialIndexChart>(R.id.chartCashFlow)
                        .setCashFlowChartData(cash.items)
                    fragment.view.findViewById<TextView>(R.id.tvCashFlow).text =
                        cash.title
                    fragment.view.findViewById<RadioButton>(R.id.rbCashOperation).text =
                        cash.firstColumnTitle
                    fragment.view.findViewById<RadioButton>(R.id.rbCashInvest).text =
                        cash.secondColumnTitle
                    fragment.view.findViewById<RadioButton>(R.id.rbCashRaise).text =
                        cash.thirdColumnTitle

                }
            }

            //资产负债
            if (financialIndex.balanceSheet == null) {
                fragment.view.findViewById<ConstraintLayout>(R.id.clAssetDebtChart).visibility = View.GONE
            } else {
                fragment.view.findViewById<ConstraintLayout>(R.id.clAssetDebtChart)
                    .visibility = View.VISIBLE
                // The chart gets the balance-sheet items before the title and the three tag labels
                // are set from the same section.
                fragment.view.findViewById<FinancialIndexChart>(R.id.chartAssetDebt)
                    .setAssetDebtChartData(financialIndex.balanceSheet!!.items)
                financialIndex.balanceSheet?.let {
                    //标题
                    fragment.view.findViewById<TextView>(R.id.tvAssetDebt).text =
                        it.title

                    fragment.view.findViewById<TextView>(R.id.tvAssetTag).text = it.firstTitle

                    fragment.view.findViewById<TextView>(R.id.tvDebtTag).text = it.secondTitle

                    fragment.view.findViewById<TextView>(R.id.tvDebtRatioTag).text = it.thirdLineTitle
                }
            }

            //设置币种显示
            if (financialIndex.currencyDesc.isNullOrBlank()) {
                fragment.view.findViewById<TextView>(R.id.tvIncomeProfitCurrency).visibility = View.GONE
                fragment.view.findViewById<TextView>(R.id.tvAssetDebtCurrency).visibility = View.GONE
                fragment.view.findViewById<TextView>(R.id.tvCashFlowCurrency).visibility = View.GONE
            } else {
                val currency = fragment.getString(
                    R.string.quot_financial_index_currency,
                    financialIndex.currencyDesc
                )
                fragment.view.findViewById<TextView>(R.id.tvIncomeProfitCurrency).text = currency
                fragment.view.findViewById<TextView>(R.id.tvAssetDebtCurrency).text = currency
                fragment.view.findViewById<TextView>(R.id.tvCashFlowCurrency).text = currency

                fragment.view.findViewById<TextView>(R.id.tvIncomeProfitCurrency).visibility = View.VISIBLE
                fragment.view.findViewById<TextView>(R.id.tvAssetDebtCurrency).visibility = View.VISIBLE
                fragment.view.findViewById<TextView>(R.id.tvCashFlowCurrency).visibility = View.VISIBLE
            }
            // The report entry appears only when a non-blank URL exists. A new listener is
            // attached on each delivery, so a click opens the URL of the value bound last.
            if (financialIndex.statementUrl.isNullOrBlank()) {
                fragment.view.findViewById<ConstraintLayout>(R.id.clNewReport).visibility = View.GONE
            } else {
                fragment.view.findViewById<ConstraintLayout>(R.id.clNewReport).visibility = View.VISIBLE
                fragment.view.findViewById<ConstraintLayout>(R.id.clNewReport)
                    .setOnClickListener(OpenReportListener(financialIndex, this))
            }
        }
    }

}
