/*
 * Shows a dialog that explains financial indicators. onViewCreated builds a fixed list of nine
 * HelpInfo entries from string resources and hands it to HelpAdapter. It then binds that adapter
 * to a RecyclerView with a LinearLayoutManager. Four entries also carry a title, taken from the
 * income profit, profit ratio, cash flow and balance sheet strings. Tapping any item dismisses the
 * dialog.
 */
package com.zenrira.quotation.view.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.zenrira.basemodule.view.fragment.BlurryDialogFragment
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.HelpInfo
import com.zenrira.quotation.view.adapter.HelpAdapter

class FinancialIndexHelpDialogFragment : BlurryDialogFragment() {


    /**
     * Layout handed to the base class; it must contain the RecyclerView rvFinancialIndexHelp that
     * is looked up below.
     */
    override fun getLayoutResource(): Int {
        return R.layout.quot_fragment_financial_index_help
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Capacity 9 matches the nine entries added below; adding more only grows the list.
        val helps = ArrayList<HelpInfo>(9)
        with(
            helps
        ) {
            // The named argument title attaches a group heading to this entry, while the third
            // positional string used in other entries comes from a hint resource.
            add(
                HelpInfo(getString(R.string.quot_financial_income_operation_label),
                    getString(R.string.quot_financial_help_income_operation_content), title =
                        getString(
                            R.string.quot_financial_income_profit))
            )
            add(
                HelpInfo(getString(R.string.quot_financial_income_gross_label),
                    getString(R.string.quot_financial_help_income_gross_content))
            )
            // Passes a hint resource positionally and sets no title.
            add(
                HelpInfo(getString(R.string.quot_financial_help_deduction),
                    getString(R.string.quot_financial_help_deduction_content),
                    getString(R.string.quot_financial_help_deduction_hint))
            )

            add(
                HelpInfo(getString(R.string.quot_financial_profit_ratio_gross_label),
                    getString(R.string.quot_financial_help_profit_ratio_gross_content),
                    title = getString(R.string.quot_financial_profit_ratio))
            )

            add(
                HelpInfo(getString(R.string.quot_financial_profit_ratio_net_label),
                    getString(R.string.quot_financial_help_profit_ratio_net_content),
                    getString(R.string.quot_financial_help_profit_ratio_net_hint))
            )

            add(
                HelpInfo(getString(R.string.quot_financial_cash_flow_operation_label),
                    getString(R.string.quot_financial_help_cash_flow_operation_content),
                    title = getString(R.string.quot_financial_cash_flow))
            )
            add(
                HelpInfo(getString(R.string.quot_financial_cash_flow_invest_label),
                    getString(R.string.quot_financial_help_cash_flow_invest_content))
            )
            add(
                HelpInfo(getString(R.string.quot_financial_cash_flow_raise_label),
                    getString(R.string.quot_financial_help_cash_flow_raise_content))
            )

            // Last entry uses the debt ratio label without a percent sign and carries the balance
            // sheet title.
            add(
                HelpInfo(getString(R.string.quot_financial_debt_ratio_label_no_percent),
                    getString(R.string.quot_financial_help_debt_ratio_content),
                    title = getString(R.string.quot_financial_balance_sheet))
            )


        }
        val adapter = HelpAdapter(helps)
        // getView() returns the view passed to this method, so the lookup searches this dialog's
        // own layout.
        getView()!!.findViewById<RecyclerView>(R.id.rvFinancialIndexHelp).let {
            it.layoutManager =
                LinearLayoutManager(requireActivity())
            it.adapter = adapter
            // Every item click closes the dialog whatever its position, and the click details are
            // ignored.
            adapter.setOnItemClickListener { _, _, _ ->
                dismiss()
            }
        }
    }
}
