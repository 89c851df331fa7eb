/*
 * Shows the financial-index charts for the asset id passed in through `newInstance`, and a popup
 * with the values of whichever bar the user taps. On load it asks the view model for the data.
 * `SuccessObserver` binds each success value to the views, and an error switches the fragment to
 * its error state. On a finger lift over a chart, the handlers read the bar index from the touch x
 * and fill that chart's popup from the current success value. The popup is placed over the touch
 * point and kept inside the screen width, and lifting over the same bar again closes it. The radio
 * groups pick which of three series the income and cash-flow charts display. A help hint stays
 * visible until the income group is first switched, and that choice is saved in shared
 * preferences.
 */
package com.zenrira.quotation.view.fragment

import android.arch.lifecycle.Observer
import android.content.res.Resources
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.quotation.R
import com.zenrira.quotation.viewmodel.FinancialIndexVM
import kotlinx.android.synthetic.main.quot_fragment_financial_index.*
import org.jetbrains.anko.dip
import kotlin.math.max
import kotlin.math.min

class FinancialIndexFragment : BaseFragment<FinancialIndexVM>() {
    companion object {
        /**
         * Stores the asset id under the "assetId" key, which `initLayout` reads back into
         * `mAssetId`.
         */
        fun newInstance(assetId: String): FinancialIndexFragment = FinancialIndexFragment().apply {
            arguments = Bundle().apply {
                putString("assetId", assetId)
            }
        }
    }

    /**
     * Filled from the arguments in `initLayout`; `onLoadData` passes it to `fetchFinancialIndex`.
     */
    private var mAssetId: String = ""
    /**
     * Index of the bar whose income popup is open, or -1 when closed; the same pattern holds for
     * the two fields below and their charts.
     */
    private var mCurrentProfitIndex = -1
    private var mCurrentCashFlowIndex = -1
    private var mCurrentAssetDebtIndex = -1

    override fun getLayoutResource(): Int = R.layout.quot_fragment_financial_index

    override fun isRefreshEnable(): Boolean = false

    override fun isLazyLoadEnable(): Boolean = true

    override fun isFullScreenFragment(): Boolean = true

    override fun initLayout(view: View) {
        super.initLayout(view)
        mAssetId = arguments?.getString("assetId", "").orEmpty()

        // The Elvis fallback treats a null preference like the default, so the hint shows until
        // false has been stored.
        val showHelp =
            activity.getSharedPreferencesValue("financial_index_switch_help", true, "quotation") ?: true
        if (showHelp) {
            tvSwitchHelp.visibility = View.VISIBLE
        }

        // The first change hides the hint and saves false under the same key and file `initLayout`
        // reads, so later visits skip it. Each button then maps to series 0, 1 or 2 of the chart.
        rgIncomeProfit.setOnCheckedChangeListener { _, checkedId ->
            val showHelpSwitchFragment = tvSwitchHelp.visibility == View.VISIBLE
            if (showHelpSwitchFragment) {
                tvSwitchHelp.visibility = View.GONE
                putSharedPreferencesValue("financial_index_switch_help", false, "quotation")
            }
            when (checkedId) {
                R.id.rbIncomeOperation -> chartIncomeProfit.updateValueDisplay(0, false)
                R.id.rbIncomeGross -> chartIncomeProfit.updateValueDisplay(1, false)
                R.id.rbIncomeNet -> chartIncomeProfit.updateValueDisplay(2, false)
            }
        }
        rgCashFlow.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbCashOperation -> chartCashFlow.updateValueDisplay(0, false)
                R.id.rbCashInvest -> chartCashFlow.updateValueDisplay(1, false)
                R.id.rbCashRaise -> chartCashFlow.updateValueDisplay(2, false)
            }
        }

        //处理弹出框内容点击的情况
        incomeProfitContent.setOnClickListener { incomeProfitContent.visibility = View.GONE }
        cashFlowContent.setOnClickListener { cashFlowContent.visibility = View.GONE }
        assetDebtContent.setOnClickListener { assetDebtContent.visibility = View.GONE }

        //处理图表的触摸事件
        chartIncomeProfit.setOnTouchListener { _, event ->
            processEventByIncomeProfit(event)
            true
        }
        chartCashFlow.setOnTouchListener { _, event ->
            processEventByCashFlow(event)
            true
        }
        chartAssetDebt.setOnTouchListener { _, event ->
            processEventByAssetDebt(event)
            true
        }

        // Chart types are set before the observers attach, because LiveData can deliver a value it
        // already holds as soon as `observe` is called on an active owner.
        initChart()
        observerData()
        tvIncomeProfit.setOnClickListener {
            FinancialIndexHelpDialogFragment().show(childFragmentManager, "")
        }
    }

    private fun initChart() {
        chartIncomeProfit.setType(0)
        chartCashFlow.setType(2)
        chartProfitRatio.setType(1)
        chartAssetDebt.setType(3)
    }

    /**
     * A refresh runs the same fetch as the initial load.
     */
    override fun onRefresh() {
        super.onRefresh()
        onLoadData()
    }

    override fun onLoadData() {
        super.onLoadData()
        //获取数据
        model.fetchFinancialIndex(mAssetId)
    }

    /**
     * Both observers are bound to this fragment's lifecycle, so no delivery happens while it is
     * inactive.
     */
    private fun observerData() {
        model.liveDataFinancialIndex.success.observe(this, SuccessObserver(this))
        model.liveDataFinancialIndex.error.observe(this, Observer<AppException> {
            setState(IStateView.ViewState.ERROR)
        })
    }

    private val popupContentClickListener: View.OnClickListener = View.OnClickListener {
        incomeProfitContent.visibility = View.GONE
        cashFlowContent.visibility = View.GONE
        assetDebtContent.visibility = View.GONE
    }

    //处理营业利润图表的点击事件
    private fun processEventByIncomeProfit(event: MotionEvent) {
        // Only a finger lift is handled, so a tap or the end of a drag picks the bar under the
        // final x.
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                val index =
                    chartIncomeProfit.groupHistogram.calculateIndexByX(event.x)
                // A second lift over the bar whose popup is already open closes it and clears the
                // index, giving a toggle.
                if (mCurrentProfitIndex == index && incomeProfitContent.visibility == View.VISIBLE) {
                    //关闭
                    incomeProfitContent.visibility = View.GONE
                    mCurrentProfitIndex = -1
                    return
                }
                mCurrentProfitIndex = index
                // Column titles are reapplied from the latest success value on every tap, so they
                // follow newly delivered data.
                model.liveDataFinancialIndex.success.value?.let { financialIndex ->
                    financialIndex.profit?.let { profit ->
                        tvIncomeOperation.text = profit.firstColumnTitle
                        tvIncomeGross.text = profit.secondColumnTitle
                        tvIncomeNet.text = profit.thirdColumnTitle
                    }
                }

                //数据显示
                val profitData =
                    model.liveDataFinancialIndex.success.value?.profit?.items?.get(index)
                profitData?.let {
                    //显示
                    tvIncomeOperationValue.text = it.firstPrimaryDesc
                    tvIncomeOperationYoyValue.text = it.firstMinorDesc
                    tvIncomeGrossValue.text = it.secondPrimaryDesc
                    tvIncomeGrossYoyValue.text = it.secondMinorDesc
                    tvIncomeNetValue.text = it.thirdPrimaryDesc
                    tvIncomeNetYoyValue.text = it.thirdMinorDesc
                }

                // The popup is centered on the touch x and clamped to the range from 0 to screen
                // width minus its width. With width 300 and screen 1080: touch x 1000 gives
                // min(850, 780) = 780, and touch x 50 gives max(0, -100) = 0.
                val point = chartIncomeProfit.groupHistogram.getPositionFromTouchEvent(event)
                val halfWidth = incomeProfitContent.measuredWidth / 2f
                incomeProfitContent.x = min(
                    max(0f, point.x - halfWidth),
                    Resources.getSystem().displayMetrics.widthPixels.toFloat() - 2 * halfWidth
                )
                // The popup's bottom edge sits at the touch point: the chart's top plus the
                // point's y, minus the popup's height.
                incomeProfitContent.y = chartIncomeProfit.y + point.y - incomeProfitContent.height
                incomeProfitContent.visibility = View.VISIBLE
                incomeProfitContent.x = min(
                    max(0f, point.x - halfWidth),
                    Resources.getSystem().displayMetrics.widthPixels.toFloat() - 2 * halfWidth
                )
                // Places the arrow relative to the popup's left edge at the touch x, shifted left
                // by 4dp. With the popup clamped to 780 and touch x 1000, the arrow sits at 220
                // minus 4dp.
                ivArrow.x = point.x - incomeProfitContent.x - activity.dip(4)
            }
        }
    }

    /**
     * Same flow as the income chart: toggle, titles, values for the tapped index, then popup and
     * arrow placement, but reading the `cash` section.
     */
    private fun processEventByCashFlow(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                val index = chartCashFlow.groupHistogram.calculateIndexByX(event.x)
                if (mCurrentCashFlowIndex == index && cashFlowContent.visibility == View.VISIBLE) {
                    //关闭
                    cashFlowContent.visibility = View.GONE
                    mCurrentCashFlowIndex = -1
                    return
                }
                mCurrentCashFlowIndex = index
                val cashData = model.liveDataFinancialIndex.success.value?.cash
                cashData?.let {
                    tvCashFlowOperation.text = cashData.firstColumnTitle
                    tvCashFlowInvest.text = cashData.secondColumnTitle
                    tvCashFlowRaise.text = cashData.thirdColumnTitle
                }

                //数据显示
                cashData?.items?.get(index)?.let {
                    tvCashFlowOperationValue.text = it.firstPrimaryDesc
                    tvCashFlowOperationYoyValue.text = it.firstMinorDesc
                    tvCashFlowInvestValue.text = it.secondPrimaryDesc
                    tvCashFlowInvestYoyValue.text = it.secondMinorDesc
                    tvCashFlowRaiseValue.text = it.thirdPrimaryDesc
                    tvCashFlowRaiseYoyValue.text = it.thirdMinorDesc
                }

                val point = chartCashFlow.groupHistogram.getPositionFromTouchEvent(event)
                val halfWidth = cashFlowContent.measuredWidth / 2f
                cashFlowContent.x = min(
                    max(0f, point.x - halfWidth),
                    Resources.getSystem().displayMetrics.widthPixels.toFloat() - 2 * halfWidth
                )
                cashFlowContent.y = chartCashFlow.y + point.y - cashFlowContent.height
                cashFlowContent.visibility = View.VISIBLE
                cashFlowContent.x = min(
                    max(0f, point.x - halfWidth),
                    Resources.getSystem().displayMetrics.widthPixels.toFloat() - 2 * halfWidth
                )
                ivCashFlowArrow.x = point.x - cashFlowContent.x - activity.dip(4)
            }
        }
    }

    /**
     * Same flow again for the balance-sheet chart, using that section's first, second and
     * third-line titles and descriptions.
     */
    private fun processEventByAssetDebt(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                val index = chartAssetDebt.groupHistogram.calculateIndexByX(event.x)
                if (mCurrentAssetDebtIndex == index && assetDebtContent.visibility == View.VISIBLE) {
                    //关闭
                    assetDebtContent.visibility = View.GONE
                    mCurrentAssetDebtIndex = -1
                    return
                }
                mCurrentAssetDebtIndex = index

                val assetData = model.liveDataFinancialIndex.success.value?.balanceSheet
                assetData?.let {
                    tvAssetDebtAsset.text = assetData.firstTitle
                    tvAssetDebtDebt.text = assetData.secondTitle
                    tvAssetDebtRatio.text = assetData.thirdLineTitle
                }
                //数据显示
                assetData?.items?.get(index)?.let {
                    tvAssetDebtAssetValue.text = it.firstDesc
                    tvAssetDebtDebtValue.text = it.secondDesc
                    tvAssetDebtRatioValue.text = it.thirdLineDesc
                }

                val point = chartAssetDebt.groupHistogram.getPositionFromTouchEvent(event)
                val halfWidth = assetDebtContent.measuredWidth / 2f
                assetDebtContent.x = min(
                    max(0f, point.x - halfWidth),
                    Resources.getSystem().displayMetrics.widthPixels.toFloat() - 2 * halfWidth
                )
                assetDebtContent.y = chartAssetDebt.y + point.y - assetDebtContent.height
                assetDebtContent.visibility = View.VISIBLE
                assetDebtContent.x = min(
                    max(0f, point.x - halfWidth),
                    Resources.getSystem().displayMetrics.widthPixels.toFloat() - 2 * halfWidth
                )
                ivAssetDebtArrow.x = point.x - assetDebtContent.x - activity.dip(4)
            }
        }
    }
}
