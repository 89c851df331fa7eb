/*
 * Shows an asset's historical valuation charts (PE, PB, PS) and its industry comparison charts,
 * where the user picks the PE and PS variant and the history period with radio groups.
 * `initLayout` restores each choice from shared preferences into the selection fields and radio
 * groups, then attaches listeners that redraw from the last successful value in
 * `model.liveDataValuation.success` and save the new choice. `observerData` redraws every chart
 * from each new value, using those same selection fields to pick the series. The period choice is
 * not redrawn locally: `onLoadData` passes it to `loadValuation`. A scroll listener fades out and
 * collapses the period bar once the PS chart has scrolled past.
 */
package com.zenrira.quotation.view.fragment

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.chart.ValuationCompareChart
import com.zenrira.quotation.helper.chart.ValuationLineChart
import com.zenrira.quotation.view.widget.HighestLowestView
import com.zenrira.quotation.viewmodel.ValuationVM
import org.jetbrains.anko.dip

class ValuationFragment : BaseFragment<ValuationVM>() {
    companion object {
        /**
         * PE and PS codes reuse the values 0 and 1, so a code only has meaning next to its own
         * selection field. The period codes are year counts and go straight to `loadValuation`.
         */
        const val PE_TTM = 0
        const val PE_STATIC = 1
        const val PE_TTM_CUT = 2
        const val PS_TTM = 0
        const val PS_STATIC = 1
        const val PERIOD_ONE_YEAR = 1
        const val PERIOD_THREE_YEAR = 3
        const val PERIOD_FIVE_YEAR = 5
        /**
         * The id is stored under "assetId", the key `initLayout` reads back; a missing argument
         * becomes an empty string.
         */
        fun newInstance(assetId: String): ValuationFragment {
            val fragment = ValuationFragment()
            val bundle = Bundle()
            bundle.putString("assetId", assetId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mAssetId: String = ""
    private var mPeSelected: Int = 0
    private var mComparePeSelected: Int = 0
    private var mPsSelected: Int = 0
    private var mComparePsSelected: Int = 0
    private var mPeriodSelected = PERIOD_ONE_YEAR
    private var mPeriodViewVisible = true
    /**
     * Holds the scroll offset where the period bar hides; 0 means it has not been measured yet and
     * is filled in on the first scroll event.
     */
    private var mTargetY: Float = 0f

    override fun isRefreshEnable(): Boolean = false
    override fun isLazyLoadEnable(): Boolean = true
    override fun isFullScreenFragment(): Boolean = true
    override fun getLayoutResource(): Int = R.layout.quot_fragment_valuation

    override fun initLayout(view: View) {
        super.initLayout(view)
        mAssetId = arguments?.getString("assetId", "") ?: ""

        // Each read uses the same "Common" argument. The `as? Int` guard falls back to the default
        // when the stored value is missing or not an Int.
        mPeSelected = activity.getSharedPreferencesValue("pe_selected", Int::class.javaObjectType, 0, "Common") as? Int ?: 0
        mComparePeSelected = activity.getSharedPreferencesValue("compare_pe_selected", Int::class.javaObjectType, 0, "Common") as? Int ?: 0
        mPsSelected = activity.getSharedPreferencesValue("ps_selected", Int::class.javaObjectType, 0, "Common") as? Int ?: 0
        mComparePsSelected = activity.getSharedPreferencesValue("compare_ps_selected", Int::class.javaObjectType, 0, "Common") as? Int ?: 0
        mPeriodSelected = activity.getSharedPreferencesValue("period_selected", Int::class.javaObjectType, PERIOD_ONE_YEAR, "Common") as? Int ?: PERIOD_ONE_YEAR

        // These `check` calls run before any listener is attached, so restoring a choice neither
        // redraws nor saves anything. The default codes have no branch, so the group keeps the
        // button the layout starts with.
        when (mPeSelected) {
            PE_STATIC -> view.findViewById<RadioGroup>(R.id.rgPe).check(R.id.rbPeStatic)
            PE_TTM_CUT -> view.findViewById<RadioGroup>(R.id.rgPe).check(R.id.rbPeTtmCut)
        }
        when (mComparePeSelected) {
            PE_STATIC -> view.findViewById<RadioGroup>(R.id.rgComparePe).check(R.id.rbComparePeStatic)
            PE_TTM_CUT -> view.findViewById<RadioGroup>(R.id.rgComparePe).check(R.id.rbComparePeTtmCut)
        }
        if (mPsSelected == PS_STATIC) {
            view.findViewById<RadioGroup>(R.id.rgPs).check(R.id.rbPsStatic)
        }
        if (mComparePsSelected == PS_STATIC) {
            view.findViewById<RadioGroup>(R.id.rgComparePs).check(R.id.rbComparePsStatic)
        }
        // Stored values other than 3 or 5 leave the group as laid out, while `mPeriodSelected`
        // still keeps the stored value.
        when (mPeriodSelected) {
            PERIOD_ONE_YEAR -> {

            }
            PERIOD_THREE_YEAR -> {
                view.findViewById<RadioGroup>(R.id.rgPeriod).check(R.id.rbThreeYear)
            }
            PERIOD_FIVE_YEAR -> {
                view.findViewById<RadioGroup>(R.id.rgPeriod).check(R.id.rbFiveYear)
            }
        }

        // Any id other than the three- and five-year buttons maps to one year. The value is saved
        // and the field updated before the loading state is set, so the next `onLoadData` sends
        // the new period.
        view.findViewById<RadioGroup>(R.id.rgPeriod).setOnCheckedChangeListener { rg, selectedId ->
            mPeriodSelected = when (selectedId) {
                R.id.rbThreeYear -> PERIOD_THREE_YEAR
                R.id.rbFiveYear -> PERIOD_FIVE_YEAR
                else -> PERIOD_ONE_YEAR
            }
            putSharedPreferencesValue("period_selected", mPeriodSelected)
            // Load data
            setState(IStateView.ViewState.LOADING)
        }
        // The new series comes from the last successful valuation already held by the model, so no
        // request is made. Before the first success, `peData` is null and both views receive null.
        view.findViewById<RadioGroup>(R.id.rgPe).setOnCheckedChangeListener { radioGroup, selectedId ->
            val peData = when (selectedId) {
                R.id.rbPeStatic -> {
                    mPeSelected = PE_STATIC
                    model.liveDataValuation.success.value?.history?.peStatic
                }
                R.id.rbPeTtmCut -> {
                    mPeSelected = PE_TTM_CUT
                    model.liveDataValuation.success.value?.history?.pettmCut
                }
                else -> {
                    mPeSelected = PE_TTM
                    model.liveDataValuation.success.value?.history?.pettm
                }
            }
            // Update PE HL
            view.findViewById<HighestLowestView>(R.id.vHLPe).setData(peData)
            // Update PE Chart
            view.findViewById<ValuationLineChart>(R.id.chartPe).setData(peData)

            putSharedPreferencesValue("pe_selected", mPeSelected)
        }

        // Works like the PE listener, but has only two choices: any id other than static means
        // TTM.
        view.findViewById<RadioGroup>(R.id.rgPs).setOnCheckedChangeListener { radioGroup, selectedId ->
            val psData = when (selectedId) {
                R.id.rbPsStatic -> {
                    mPsSelected = PS_STATIC
                    model.liveDataValuation.success.value?.history?.psStatic
                }
                else -> {
                    mPsSelected = PS_TTM
                    model.liveDataValuation.success.value?.history?.psttm
                }
            }
            // Update PS HL
            view.findViewById<HighestLowestView>(R.id.vHLPs).setData(psData)
            // Update PS Chart
            view.findViewById<ValuationLineChart>(R.id.chartPs).setData(psData)

            putSharedPreferencesValue("ps_selected", mPsSelected)
        }

        // Only the comparison chart changes here; the compare sections have no highest/lowest
        // view.
        view.findViewById<RadioGroup>(R.id.rgComparePs).setOnCheckedChangeListener { radioGroup, selectedId ->
            val comparedPsData = when (selectedId) {
                R.id.rbComparePsStatic -> {
                    mComparePsSelected = PS_STATIC
                    model.liveDataValuation.success.value?.compare?.psStatic
                }
                else -> {
                    mComparePsSelected = PS_TTM
                    model.liveDataValuation.success.value?.compare?.psttm
                }
            }
            // Update compare PS chart
            view.findViewById<ValuationCompareChart>(R.id.chartComparePs).setData(comparedPsData)

            putSharedPreferencesValue("compare_ps_selected", mComparePsSelected)
        }

        view.findViewById<RadioGroup>(R.id.rgComparePe).setOnCheckedChangeListener { radioGroup, selectedId ->
            val comparedPeData = when (selectedId) {
                R.id.rbComparePeStatic -> {
                    mComparePeSelected = PE_STATIC
                    model.liveDataValuation.success.value?.compare?.peStatic
                }
                R.id.rbComparePeTtmCut -> {
                    mComparePeSelected = PE_TTM_CUT
                    model.liveDataValuation.success.value?.compare?.pettmCut
                }
                else -> {
                    mComparePeSelected = PE_TTM
                    model.liveDataValuation.success.value?.compare?.pettm
                }
            }
            // Update compare PE chart
            view.findViewById<ValuationCompareChart>(R.id.chartComparePe).setData(comparedPeData)

            putSharedPreferencesValue("compare_pe_selected", mComparePeSelected)
        }
        // Only the PE chart is set to show losses as negative values.
        view.findViewById<ValuationLineChart>(R.id.chartPe).setShowLossWithNegative(true)

        // The threshold is the PS container's y, plus the chart's y inside it, plus 90dp. For
        // example, container y 1200, chart y 40 and 90dp = 180px at density 2 give 1420.
        // `mPeriodViewVisible` makes each fade start only when the state flips, not on every
        // scroll event.
        view.findViewById<NestedScrollView>(R.id.svValuation).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (mTargetY == 0f) {
                var chart = view.findViewById<ValuationLineChart>(R.id.chartPs)
                var y = view.findViewById<ConstraintLayout>(R.id.clPsChart).y + chart.y + activity.dip(90)
                mTargetY = y
            }
            if (scrollY >= mTargetY && mPeriodViewVisible) {
                mPeriodViewVisible = false
                var clHolder = view.findViewById<ConstraintLayout>(R.id.clPeriodHolder)
                clHolder.clearAnimation()
                // On hide, the width is collapsed only after the 300 ms fade ends, so the bar
                // fades out before it stops taking space.
                clHolder.animate().alpha(0f).setDuration(300)
                    .withEndAction {
                        changeWidth(false)
                    }.start()
            } else if (scrollY < mTargetY && !mPeriodViewVisible) {
                mPeriodViewVisible = true
                var clHolder = view.findViewById<ConstraintLayout>(R.id.clPeriodHolder)
                clHolder.clearAnimation()
                // On show, the width is restored before the fade starts, so the bar has its size
                // again while it fades in.
                clHolder.animate().alpha(1f).setDuration(300)
                    .withStartAction {
                        changeWidth(true)
                    }.start()
            }
        })

        // The observers are registered after the listeners and selection fields are set, so the
        // first value is drawn with the restored choices.
        observerData()
        view.findViewById<TextView>(R.id.tvHistoryValuation).setOnClickListener {
            ValuationHelpDialogFragment().show(childFragmentManager, "")
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        onLoadData()
    }

    /**
     * The period comes from `mPeriodSelected`, so a reload always uses the latest radio choice.
     */
    override fun onLoadData() {
        super.onLoadData()
        model.loadValuation(mAssetId, mPeriodSelected)
    }

    /**
     * Both observers are tied to this fragment's lifecycle. A success sets the state before the
     * null check, so a null valuation shows the success state and leaves all charts unchanged.
     */
    private fun observerData() {
        model.liveDataValuation.success.observe(this, Observer { valuation ->
            setState(IStateView.ViewState.SUCCESS)
            dismissWaiting()

            valuation?.let {

                // Update PE Hl
                val peData = when (mPeSelected) {
                    PE_STATIC -> it.history?.peStatic
                    PE_TTM_CUT -> it.history?.pettmCut
                    else -> it.history?.pettm
                }
                // `view!!` assumes the view still exists when the value arrives.
                view!!.findViewById<HighestLowestView>(R.id.vHLPe).setData(peData)
                // Update PE Chart
                view!!.findViewById<ValuationLineChart>(R.id.chartPe).setData(peData)

                // Update PB Hl
                view!!.findViewById<HighestLowestView>(R.id.vHLPb).setData(it.history?.pb)
                // Update PB Chart
                view!!.findViewById<ValuationLineChart>(R.id.chartPb).setData(it.history?.pb)

                // Update PS Hl
                val psData = if (mPsSelected == PS_STATIC) {
                    it.history?.psStatic
                } else {
                    it.history?.psttm
                }
                // PS follows the same static-or-TTM rule as the PS listener, so a redraw matches
                // what the listener would show.
                view!!.findViewById<HighestLowestView>(R.id.vHLPs).setData(psData)
                // Update PS Chart
                view!!.findViewById<ValuationLineChart>(R.id.chartPs).setData(psData)

                // Update industry compare label
                view!!.findViewById<TextView>(R.id.tvIndustryCompareLabel).setText(getString(R.string.quot_industry_compare, it.compare?.industryName))

                // Update compare PE Chart
                val comparedPe = when (mComparePeSelected) {
                    // The compare series are picked with the same codes as the history series, but
                    // from `compare` and from separate selection fields.
                    PE_STATIC -> it.compare?.peStatic
                    PE_TTM_CUT -> it.compare?.pettmCut
                    else -> it.compare?.pettm
                }
                view!!.findViewById<ValuationCompareChart>(R.id.chartComparePe).setData(comparedPe)

                // Update compare PB Chart
                view!!.findViewById<ValuationCompareChart>(R.id.chartComparePb).setData(it.compare?.pb)

                // Update compare PS Chart
                val comparedPs = if (mComparePsSelected == PS_STATIC) {
                    it.compare?.psStatic
                } else {
                    it.compare?.psttm
                }
                view!!.findViewById<ValuationCompareChart>(R.id.chartComparePs).setData(comparedPs)
            }
        })
        // On error, only the waiting indicator and state change, so the charts keep whatever they
        // last showed.
        model.liveDataValuation.error.observe(this, Observer { error ->
            dismissWaiting()
            setState(IStateView.ViewState.ERROR)
        })
    }

    /**
     * Width 0 collapses the period holder and `WRAP_CONTENT` restores it. The params are assigned
     * back so the new width takes effect.
     */
    private fun changeWidth(visible: Boolean) {
        val params = view!!.findViewById<ConstraintLayout>(R.id.clPeriodHolder).layoutParams
        params.width = if (visible) {
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        } else {
            0
        }
        view!!.findViewById<ConstraintLayout>(R.id.clPeriodHolder).layoutParams = params
    }
}
