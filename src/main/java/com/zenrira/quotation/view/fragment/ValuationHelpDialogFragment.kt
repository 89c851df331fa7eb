/*
 * Shows a blurred dialog listing help entries for three valuation ratios: PE, PB and PS. Each
 * entry is built from string resources into HelpAdapter, and tapping any entry closes the dialog.
 */
package com.zenrira.quotation.view.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.zenrira.basemodule.view.fragment.BlurryDialogFragment
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.HelpInfo
import com.zenrira.quotation.view.adapter.HelpAdapter
import kotlinx.android.synthetic.main.quot_fragment_financial_index_help.*

class ValuationHelpDialogFragment : BlurryDialogFragment() {
    override fun getLayoutResource(): Int = R.layout.quot_fragment_financial_index_help

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The capacity of 1 is only an initial size. The list grows to three entries, kept in the
        // order PE, PB, PS.
        val adapter = HelpAdapter(ArrayList<HelpInfo>(1).apply {
            val titleHelpPe = getString(R.string.quot_valuation_help_pe_stock)
            val contentHelpPe = getString(R.string.quot_valuation_help_pe_stock_content)
            val descHelpPe = getString(R.string.quot_valuation_help_pe_title)
            // The third string goes to the named title parameter, while the first two are passed
            // by position.
            add(HelpInfo(titleHelpPe,contentHelpPe,title = descHelpPe))

            val titleHelpPb = getString(R.string.quot_valuation_help_pb)
            val contentHelpPb = getString(R.string.quot_valuation_help_pb_content)
            val descHelpPb = getString(R.string.quot_valuation_help_pb_title)
            add(HelpInfo(titleHelpPb,contentHelpPb,title = descHelpPb))

            val titleHelpPs = getString(R.string.quot_valuation_help_ps)
            val contentHelpPs = getString(R.string.quot_valuation_help_ps_content)
            val descHelpPs = getString(R.string.quot_valuation_help_ps_title)
            add(HelpInfo(titleHelpPs,contentHelpPs,title = descHelpPs))
        })
        rvFinancialIndexHelp.layoutManager = LinearLayoutManager(activity)
        rvFinancialIndexHelp.adapter = adapter
        // A click on any row, at any position, dismisses the dialog.
        adapter.setOnItemClickListener { _, _, _ ->
            dismiss()
        }
    }
}
