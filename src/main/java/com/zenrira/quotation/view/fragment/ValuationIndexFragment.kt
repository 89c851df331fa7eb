/*
 * Shows an asset's valuation history for three metrics (PE TTM, static PE and PE TTM cut) over a
 * period the user chooses. initLayout reads the asset id from the arguments and the period from
 * shared preferences, wires up the period radio group and the help label, then subscribes to the
 * view model. onLoadData asks the model for data using the current id and period. The observers
 * then set the view state and fill each metric's vHL view and chart.
 */
package com.zenrira.quotation.view.fragment

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View

import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.appframework.ui.state.IStateView.ViewState
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.ValuationData
import com.zenrira.quotation.viewmodel.ValuationVM
import kotlinx.android.synthetic.main.quot_fragment_valuation_index.*

class ValuationIndexFragment : BaseFragment<ValuationVM>() {

    companion object {
        /**
         * The id goes into the arguments Bundle, which Android restores when it re-creates the
         * fragment; initLayout reads it back under the same "assetId" key.
         */
        fun newInstance(assetId: String): ValuationIndexFragment {
            val fragment = ValuationIndexFragment()
            val bundle = Bundle().apply {
                putString("assetId", assetId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutResource(): Int = R.layout.quot_fragment_valuation_index

    private var mAssetId: String = ""
    // Holds one year until initLayout restores the saved choice.
    private var mPeriodSelected = ValuationFragment.PERIOD_ONE_YEAR

    override fun initLayout(view: View) {
        super.initLayout(view)
        mAssetId = arguments?.getString("assetId", "") ?: ""
        // The stored value is read from the "Common" file, and a missing or non-Int value falls
        // back to one year.
        mPeriodSelected = requireActivity().getSharedPreferencesValue("period_index_selected", Int::class.javaObjectType, ValuationFragment.PERIOD_ONE_YEAR, "Common") as? Int ?: ValuationFragment.PERIOD_ONE_YEAR

        // Only three and five years call check. For any other value, the group keeps whatever the
        // layout has checked. This runs before the listener is attached, so restoring does not
        // save the value again or set the loading state.
        when (mPeriodSelected) {
            ValuationFragment.PERIOD_THREE_YEAR -> {
                rgPeriod.check(R.id.rbThreeYear)
            }
            ValuationFragment.PERIOD_FIVE_YEAR -> {
                rgPeriod.check(R.id.rbFiveYear)
            }
        }

        // Any checked id other than the five-year or three-year button maps to one year.
        rgPeriod.setOnCheckedChangeListener { radioGroup, resId ->
            mPeriodSelected = if (resId == R.id.rbFiveYear) {
                ValuationFragment.PERIOD_FIVE_YEAR
            } else if (resId == R.id.rbThreeYear) {
                ValuationFragment.PERIOD_THREE_YEAR
            } else {
                ValuationFragment.PERIOD_ONE_YEAR
            }
            putSharedPreferencesValue("period_index_selected", mPeriodSelected)
            // Puts the view into the loading state after the new period is saved.
            setState(ViewState.LOADING)
        }

        tvValuationLabelPeTtm.setOnClickListener {
            val dialogFragment = ValuationIndexHelpDialogFragment()
            dialogFragment.show(childFragmentManager, "")
        }

        chartPeTtm.showLossWithNegative = true
        chartPeStatic.showLossWithNegative = true
        chartPeTtmCut.showLossWithNegative = true

        observerData()
    }

    override fun onLoadData() {
        super.onLoadData()
        // Reads mAssetId and mPeriodSelected as they are at the time of the call, so a period
        // change only reaches the model on a later load.
        model.loadValuation(mAssetId, mPeriodSelected)
    }

    private fun observerData() {
        model.liveDataValuation.apply {
            success.observe(this@ValuationIndexFragment, Observer<ValuationData> { valuationData ->
                setState(ViewState.SUCCESS)
                dismissWaiting()

                // A null emission still shows success and dismisses waiting, but leaves all six
                // views unchanged.
                if (valuationData != null) {
                    // Each metric's list goes to both its vHL view and its chart. A null history
                    // passes null to all of them.
                    vHLPeTtm.setData(valuationData.history?.pettm)
                    chartPeTtm.data = valuationData.history?.pettm

                    vHLPeStatic.setData(valuationData.history?.peStatic)
                    chartPeStatic.data = valuationData.history?.peStatic

                    vHLPeTtmCut.setData(valuationData.history?.pettmCut)
                    chartPeTtmCut.data = valuationData.history?.pettmCut
                }
            })

            error.observe(this@ValuationIndexFragment, Observer {
                dismissWaiting()
                setState(ViewState.ERROR)
            })
        }
    }

    override fun isLazyLoadEnable(): Boolean = true
    override fun isRefreshEnable(): Boolean = false
    override fun isFullScreenFragment(): Boolean = true
}
