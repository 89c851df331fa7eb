/*
 * Shows a full-screen quote chart for one asset and returns the last selected chart period to the
 * caller when closed. launch() packs the asset and period into Intent extras, and initLayout reads
 * them back, restores the saved indicator and adjust choices, and wires the radio groups so that
 * each one drives the single tagged TimeSharingChartFragment. Quote details come from
 * BigChartVM.detailLiveData, and cross-line values come from the fragment's two cross-line
 * LiveData. The shared isShowingCrossLine flag stops pushed quotes from overwriting the header
 * while a cross line is shown. The chartType field tracks the current period and is handed back as
 * the result in onBackPressed.
 */
package com.zenrira.quotation.view.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.basemodule.ext.autoFitSize
import com.zenrira.basemodule.helper.ColorHelper
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.log.LogProxy
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.helper.chart.ChartPeriod
import com.zenrira.quotation.view.fragment.TimeSharingChartFragment
import com.zenrira.quotation.viewmodel.BigChartVM
import com.zenrira.socket.view.SocketBaseActivity
import kotlinx.android.synthetic.main.quot_activity_big_chart.*
import org.jetbrains.anko.textColor

/**
 * Works with exactly one chart fragment, held under TAG_TS in supportFragmentManager, except for
 * CONCEPT and INDUSTRY assets, which get no fragment at all; every fragment call below uses ?. so
 * it does nothing in that case.
 */
class BigChartActivity : SocketBaseActivity<BigChartVM>() {
    companion object {
        /**
         * Fragment tag used to find the existing chart fragment before creating a new one, so
         * repeated getTsChartFragment calls all hit the same instance.
         */
        const val TAG_TS = "big_chart"

        /**
         * Intent extra key used both for the starting period in launch and for the period returned
         * in onBackPressed, so the caller can reopen at the same tab.
         */
        const val KEY_CHART_TYPE = "chart_type"

        /**
         * Starts the activity through the fragment's startActivityForResult, so the result
         * carrying KEY_CHART_TYPE comes back to that fragment; chartType should be one of ONE_DAY,
         * ONE_DAY_TARGET, FIVE_DAY, D, W, M, Q or Y, and any other value opens on the one-day tab.
         */
        fun launch(
            fragment: Fragment,
            assetId: String,
            targetType: String,
            name: String = "",
            chartType: String = "ONE_DAY",
            targetAssetId: String = "",
            targetAssetType: String = "",
            requestCode: Int = 0
        ) {
            // activity!! throws if the fragment is not attached to an activity when launch is
            // called.
            fragment.activity!!.let {
                val intent = Intent(it, BigChartActivity::class.java)
                intent.putExtra("assetId", assetId)
                intent.putExtra("target_type", targetType)
                intent.putExtra("asset_name", name)
                intent.putExtra(KEY_CHART_TYPE, chartType)
                intent.putExtra("target_asset_assetId", targetAssetId)
                intent.putExtra("target_asset_target_type", targetAssetType)
                fragment.startActivityForResult(intent, requestCode)
            }
        }
    }

    override fun getLayoutResource(): Int =
        R.layout.quot_activity_big_chart

    /**
     * Filled from the Intent in initLayout and replaced by changeAsset; empty means the extra was
     * missing, and initLayout then stops before wiring anything.
     */
    private var mAssetId = ""

    private var mTargetType = ""

    /**
     * Target asset id and type are passed on to the fragment at creation and are overwritten by
     * processCurrentQuotes whenever the detail carries a targetAsset.
     */
    private var mTargetAssetId = ""

    private var mTargetAssetType = ""

    /**
     * Derived from mTargetType == "INDEX" and recomputed wherever mTargetType changes; it hides
     * volume and turnover rate, shows swing, and picks the two-decimal placeholder for the change.
     */
    private var isIndex = false

    /**
     * Set to true or false by both cross-line observers and read by the detail observer, so a
     * pushed quote cannot overwrite the values under the cross line.
     */
    private var isShowingCrossLine = false

    /**
     * Current period code, updated at the end of each rgChart branch; it chooses between the
     * header and the target-asset row in the time-sharing cross-line observer and is returned in
     * onBackPressed.
     */
    private var chartType: String = "ONE_DAY"

    /**
     * Subscribes the view model to the current asset after the base subscription; it reads
     * mAssetId and mTargetType as they are at call time.
     */
    override fun subscribe() {
        super.subscribe()
        model.switchAsset(mAssetId, mTargetType)
    }

    /**
     * Mirrors subscribe with the same id and type, so both fields must still match what was
     * subscribed when this runs.
     */
    override fun unSubscribe() {
        super.unSubscribe()
        model.unsubscribeAsset(mAssetId, mTargetType)
    }

    /**
     * Order matters here: the extras are read and validated first, then rgMain is restored before
     * rgChart.check (checkSkillType reads rgMain), then the observers are attached, and the data
     * is loaded last.
     */
    override fun initLayout(view: View) {
        super.initLayout(view)

        // A missing extra becomes "" rather than null, so the isBlank check below covers both a
        // missing and an empty value.
        mAssetId = intent.getStringExtra("assetId") ?: ""
        mTargetAssetId = intent.getStringExtra("target_asset_assetId") ?: ""
        mTargetType = intent.getStringExtra("target_type") ?: ""
        mTargetAssetType = intent.getStringExtra("target_asset_target_type") ?: ""

        isIndex = mTargetType == "INDEX"

        // With a blank id or type, the method returns early: no listeners, no fragment, no
        // observers and no load, which leaves the screen empty.
        if (mAssetId.isBlank() || mTargetType.isBlank()) {
            LogProxy.instant().error("AssetId 和 mTargetType都不可空")
            return
        }

        val assetName = intent.getStringExtra("asset_name") ?: ""

        tvBollLabel.text = getString(R.string.quot_boll_label, 20, 2)

        tvBigChartStkCode.text = mAssetId
        tvBigChartStkName.text = assetName

        ivClose.setOnClickListener {
            this@BigChartActivity.onBackPressed()
        }

        // Reads the starting period from the Intent and falls back to ONE_DAY; the when block
        // below maps it to a tab.
        chartType = intent.getStringExtra(KEY_CHART_TYPE) ?: "ONE_DAY"

        // Each branch switches the value panel, hides or shows the K-line settings, tells the
        // fragment its new period and then records chartType. The listener is attached before
        // rgChart.check below, so the initial check runs the matching branch.
        rgChart.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rbTargetTs) {
                // Child indices of vfMainChartValue as used in this file: 0 is MA values, 1 is
                // BOLL values, 2 is the time-sharing row and 3 is the target-asset row.
                vfMainChartValue.displayedChild = 3
                llChartSetting.visibility = android.view.View.GONE

                // The fragment is looked up with the previous chartType; the argument only matters
                // when the fragment does not exist yet, because it is passed only to create.
                getTsChartFragment(chartType)?.setChartType(
                    ChartPeriod.ONE_DAY_TARGET_ASSET
                )
                chartType = "ONE_DAY_TARGET"
                groupSwing.visibility = android.view.View.GONE
                // For time-sharing tabs, swing and turnover rate are always hidden and volume is
                // shown unless the asset is an index.
                groupVolume.visibility = if (isIndex) android.view.View.GONE else android.view.View.VISIBLE
                groupTurnoverRate.visibility = android.view.View.GONE

            } else if (checkedId == R.id.rbTs) {
                vfMainChartValue.displayedChild = 2
                llChartSetting.visibility = android.view.View.GONE

                getTsChartFragment(chartType)?.setChartType(
                    QuotDisplayHelper.getOneDayPeriod(mAssetId),
                    mAssetId
                )
                chartType = "ONE_DAY"
                groupSwing.visibility = android.view.View.GONE
                groupVolume.visibility = if (isIndex) android.view.View.GONE else android.view.View.VISIBLE
                groupTurnoverRate.visibility = android.view.View.GONE

            } else if (checkedId == R.id.rbFiveTs) {
                vfMainChartValue.displayedChild = 2
                llChartSetting.visibility = android.view.View.GONE

                getTsChartFragment(chartType)?.setChartType(
                    QuotDisplayHelper.getFiveDayPeriod(mAssetId),
                    mAssetId
                )
                chartType = "FIVE_DAY"
                groupSwing.visibility = android.view.View.GONE
                groupVolume.visibility = if (isIndex) android.view.View.GONE else android.view.View.VISIBLE
                groupTurnoverRate.visibility = android.view.View.GONE

            } else if (checkedId == R.id.rbDay) {
                // The K-line branches (day, week, month, quarter and year) all show the settings
                // row, restore the MA or BOLL panel through checkSkillType and use the same
                // visibility rule.
                vfMainChartValue.visibility = android.view.View.VISIBLE
                checkSkillType()
                llChartSetting.visibility = android.view.View.VISIBLE

                getTsChartFragment(chartType)?.setChartType(
                    ChartPeriod.K_DAY_BIG,
                    mAssetId
                )
                chartType = "D"
                // For K-line tabs, turnover rate and volume are shown only for non-index assets,
                // and swing only for index assets, the reverse of the other two.
                groupTurnoverRate.visibility = if (isIndex) android.view.View.GONE else android.view.View.VISIBLE
                groupVolume.visibility = if (isIndex) android.view.View.GONE else android.view.View.VISIBLE
                groupSwing.visibility = if (isIndex) android.view.View.VISIBLE else android.view.View.GONE

            } else if (checkedId == R.id.rbWeek) {
                checkSkillType()
                vfMainChartValue.visibility = android.view.View.VISIBLE
                llChartSetting.visibility = android.view.View.VISIBLE

                getTsChartFragment(chartType)?.setChartType(
                    ChartPeriod.K_WEEK_BIG,
                    mAssetId
                )
                chartType = "W"
                groupTurnoverRate.visibility = if (isIndex) android.view.View.GONE else android.view.View.VISIBLE
                groupVolume.visibility = if (isIndex) android.view.View.GONE else android.view.View.VISIBLE
                groupSwing.visibility = if (isIndex) android.view.View.VISIBLE else android.view.View.GONE

            } else if (checkedId == R.id.rbMonth) {
                checkSkillType()
                vfMainChartValue.visibility = android.view.View.VISIBLE
                llChartSetting.visibility = android.view.View.VISIBLE

                getTsChartFragment(chartType)?.setChartType(
                    ChartPeriod.K_MONTH_BIG,
                    mAssetId
                )
                chartType = "M"
                groupTurnoverRate.visibility = if (isIndex) android.view.View.GONE else android.view.View.VISIBLE
                groupVolume.visibility = if (isIndex) android.view.View.GONE else android.view.View.VISIBLE
                groupSwing.visibility = if (isIndex) android.view.View.VISIBLE else android.view.View.GONE

            } else if (checkedId == R.id.rbQuarter) {
                checkSkillType()
                vfMainChartValue.visibility = android.view.View.VISIBLE
                llChartSetting.visibility = android.view.View.VISIBLE

                getTsChartFragment(chartType)?.setChartType(
                    ChartPeriod.K_QUARTER_BIG,
                    mAssetId
                )
                chartType = "Q"
                groupTurnoverRate.visibility = if (isIndex) android.view.View.GONE else android.view.View.VISIBLE
                groupVolume.visibility = if (isIndex) android.view.View.GONE else android.view.View.VISIBLE
                groupSwing.visibility = if (isIndex) android.view.View.VISIBLE else android.view.View.GONE

            } else if (checkedId == R.id.rbYear) {
                checkSkillType()
                vfMainChartValue.visibility = android.view.View.VISIBLE
                llChartSetting.visibility = android.view.View.VISIBLE

                getTsChartFragment(chartType)?.setChartType(
                    ChartPeriod.K_YEAR_BIG,
                    mAssetId
                )
                chartType = "Y"
                groupTurnoverRate.visibility = if (isIndex) android.view.View.GONE else android.view.View.VISIBLE
                groupVolume.visibility = if (isIndex) android.view.View.GONE else android.view.View.VISIBLE
                groupSwing.visibility = if (isIndex) android.view.View.VISIBLE else android.view.View.GONE

            }
        }

        // Indicator and adjust choices are saved in the "quotation" preferences file; an unknown
        // or missing main type falls back to MA. This runs before rgChart.check so that
        // checkSkillType sees the restored choice.
        val type = getSharedPreferencesValue("main_chart_skill_type", String::class.java, "", "quotation") as? String
        when (type) {
            "boll" -> {
                rgMain.check(R.id.rbBoll)
            }
            else -> {
                rgMain.check(R.id.rbMa)
            }
        }

        // Selects the tab for the starting period; ONE_DAY and any unrecognised code land on rbTs.
        when (chartType) {
            "ONE_DAY_TARGET" -> {
                rgChart.check(R.id.rbTargetTs)
            }
            "FIVE_DAY" -> {
                rgChart.check(R.id.rbFiveTs)
            }
            "D" -> {
                rgChart.check(R.id.rbDay)
            }
            "W" -> {
                rgChart.check(R.id.rbWeek)
            }
            "M" -> {
                rgChart.check(R.id.rbMonth)
            }
            "Q" -> {
                rgChart.check(R.id.rbQuarter)
            }
            "Y" -> {
                rgChart.check(R.id.rbYear)
            }
            else -> {
                rgChart.check(R.id.rbTs)
            }
        }

        // An unknown or missing sub type falls back to volume; these checks run before the rgSub
        // and rgAdjust listeners are attached, so they only set the radio state.
        val subType = getSharedPreferencesValue("sub_chart_skill_type", String::class.java, "", "quotation") as? String
        when (subType) {
            "kdj" -> rgSub.check(R.id.rbKdj)
            "rsi" -> rgSub.check(R.id.rbRsi)
            "macd" -> rgSub.check(R.id.rbMacd)
            else -> rgSub.check(R.id.rbVol)
        }

        // Saved adjust codes are B and N; anything else, including F or nothing saved, selects
        // forward adjustment.
        when (getSharedPreferencesValue("adjust_type", String::class.java, "", "quotation") as? String) {
            "B" -> rgAdjust.check(R.id.rbAdjustBack)
            "N" -> rgAdjust.check(R.id.rbAdjustNo)
            else -> rgAdjust.check(R.id.rbAdjustForward)
        }

        // Sends the adjust code to the fragment and saves it, so the next launch restores the same
        // adjustment through the block above.
        rgAdjust.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rbAdjustBack) {
                getTsChartFragment(chartType)?.setAdjustType("B")
                putSharedPreferencesValue("adjust_type", "B", "quotation")

            } else if (checkedId == R.id.rbAdjustForward) {
                getTsChartFragment(chartType)?.setAdjustType("F")
                putSharedPreferencesValue("adjust_type", "F", "quotation")

            } else if (checkedId == R.id.rbAdjustNo) {
                getTsChartFragment(chartType)?.setAdjustType("N")
                putSharedPreferencesValue("adjust_type", "N", "quotation")

            }
        }

        // Switches the fragment's main indicator and shows the matching value panel, child 0 for
        // MA and 1 for BOLL, the same mapping that checkSkillType uses.
        rgMain.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbMa -> {
                    getTsChartFragment(chartType)?.setMainSkillType("ma")
                    vfMainChartValue.displayedChild = 0
                }
                R.id.rbBoll -> {
                    getTsChartFragment(chartType)?.setMainSkillType("boll")
                    vfMainChartValue.displayedChild = 1
                }
            }
        }

        // Sends the sub-indicator code to the fragment; unlike the adjust listener, this choice is
        // not written back to preferences here.
        rgSub.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbRsi -> {
                    getTsChartFragment(chartType)?.setSubSkillType("rsi")

                }
                R.id.rbKdj -> {
                    getTsChartFragment(chartType)?.setSubSkillType("kdj")

                }
                R.id.rbVol -> {
                    getTsChartFragment(chartType)?.setSubSkillType("vol")

                }
                R.id.rbMacd -> {
                    getTsChartFragment(chartType)?.setSubSkillType("macd")

                }
            }
        }

        // Starts asset update observation on the view model with the id read above; it runs after
        // the blank check, so it never receives an empty id.
        model.observeAssetUpdates(mAssetId)

        // Observers are attached after rgChart.check, so the fragment they look up is the tagged
        // one the period listener uses, created here if it does not exist yet.
        observeData()

        onLoadData()
    }

    /**
     * Reloads the detail for the current mAssetId and mTargetType; changeAsset depends on both
     * fields being updated before it calls this.
     */
    override fun onLoadData() {
        super.onLoadData()

        model.loadDetail(mAssetId, mTargetType)
    }

    private fun observeData() {
        // Each detail value refreshes the header unless it is a push arriving while a cross line
        // is shown; non-push values are applied even then.
        model.detailLiveData.success.observe(this, Observer {

            // Pushed quotes must not overwrite the values shown under the cross line
            if (it != null && it.isPush && isShowingCrossLine) {
                return@Observer
            }

            // processCurrentQuotes ignores a null value, so a null emission leaves the header
            // unchanged.
            processCurrentQuotes(it)
        })

        // Time-sharing cross line: while it is shown, the touched point's values replace the live
        // quote, and when it hides, the live quote is restored from the last detail value.
        getTsChartFragment(chartType)?.tsCrossLineLiveData?.observe(this, Observer { crossLine ->
            if (crossLine != null) {
                if (crossLine.showData) {
                    isShowingCrossLine = true

                    crossLine.tsData?.let {
                        // One-day and five-day tabs write into the main header; any other period
                        // writes into the target-asset row instead.
                        if (chartType == "ONE_DAY"
                            || chartType == "FIVE_DAY"
                        ) {
                            // Indices use the two-decimal pattern and other assets the
                            // three-decimal pattern for the absolute change.
                            val placeHolder = if (crossLine.isIndex) "0.00" else "0.000"

                            // Time-sharing points show only the time of day, while the K-line
                            // observer below shows the date.
                            tvBigChartStatus.text = QuotDisplayHelper.formatTimestamp(this@BigChartActivity, "HH:mm", it.timestamp)

                            tvBigChartPrice.text = QuotDisplayHelper.formatPrice(it.price, it.assetId, crossLine.isIndex, QuotDisplayHelper.isEtfType(mTargetType))

                            // The change is measured from crossLine.preClose, and its sign picks
                            // the colour through resolveColor; for example, price 10.5 and
                            // preClose 10 give a change of 0.5 and a ratio of 0.05, shown with its
                            // sign as a percentage.
                            val change = MathHelper.subStr(it.price, crossLine.preClose)

                            val themePrimary = getColorExt(R.color.re_text_1)

                            val colorResToApplied = QuotDisplayHelper.resolveColor(
                                htmlColor = change,
                                defaultColor = themePrimary
                            )

                            tvBigChartPrice.textColor = colorResToApplied

                            tvBigChartChange.textColor = colorResToApplied

                            tvBigChartChange.text = Formatter.formatString(
                                MathHelper.div(change, crossLine.preClose, 6).toString(),
                                showSign = true,
                                isPercent = true
                            )

                            // The final header text combines the signed absolute change and the
                            // signed percentage in the quot_big_chart_change string.
                            tvBigChartChange.text =
                                getString(
                                    R.string.quot_big_chart_change,
                                    Formatter.formatString(change, placeHolder, showSign = true),
                                    Formatter.formatString(
                                        MathHelper.div(change, crossLine.preClose, 6).toString(),
                                        showSign = true,
                                        isPercent = true
                                    )
                                )

                            tvKTurnover.text = QuotDisplayHelper.formatAmount(it.turnover)
                            tvKVolume.text = QuotDisplayHelper.formatAmount(it.volume)

                            // The average price appears in three views; all three are filled in
                            // and coloured against preClose, so whichever panel is visible shows
                            // the same value.
                            tvKAvgPrice.text = Formatter.formatHKPrice(
                                it.avgPrice,
                                crossLine.isIndex
                            )

                            tvKAvgPrice.textColor =
                                QuotDisplayHelper.resolveColor(
                                    it.avgPrice,
                                    crossLine.preClose,
                                    getColorExt(R.color.re_text_1)
                                )

                            tvKIndexAvgPrice.text = Formatter.formatHKPrice(
                                it.avgPrice,
                                crossLine.isIndex
                            )

                            tvKIndexAvgPrice.textColor =
                                QuotDisplayHelper.resolveColor(
                                    it.avgPrice,
                                    crossLine.preClose,
                                    getColorExt(R.color.re_text_1)
                                )

                            tvMainValueAvgValue.text = Formatter.formatHKPrice(
                                it.avgPrice,
                                crossLine.isIndex
                            )

                            tvMainValueAvgValue.textColor =
                                QuotDisplayHelper.resolveColor(
                                    it.avgPrice,
                                    crossLine.preClose,
                                    getColorExt(R.color.re_text_1)
                                )

                        } else {
                            // In target-asset mode, only the target row (price, change percentage
                            // and average) follows the cross line; the main header is left alone.
                            tvTargetAssetPrice.text = Formatter.formatHKPrice(
                                it.price,
                                crossLine.isIndex
                            )

                            val change = MathHelper.subStr(it.price, crossLine.preClose)

                            val colorResToApplied = QuotDisplayHelper.resolveColor(
                                htmlColor = change,
                                defaultColor = getColorExt(R.color.re_text_1)
                            )

                            tvTargetAssetPrice.textColor = colorResToApplied

                            tvTargetAssetChangePct.textColor = colorResToApplied

                            tvTargetAssetChangePct.text =
                                Formatter.formatString(
                                    MathHelper.div(change, crossLine.preClose, 6).toString(),
                                    showSign = true,
                                    isPercent = true
                                )

                            tvTargetAssetAvg.text = Formatter.formatHKPrice(
                                it.avgPrice,
                                crossLine.isIndex
                            )

                            tvTargetAssetAvg.textColor =
                                QuotDisplayHelper.resolveColor(
                                    it.avgPrice,
                                    crossLine.preClose,
                                    getColorExt(R.color.re_text_1)
                                )
                        }
                    }

                } else {
                    // Clearing the flag before processCurrentQuotes matters: pushes are accepted
                    // again from this point on.
                    isShowingCrossLine = false

                    // Restores the header from the last stored detail value; if nothing has loaded
                    // yet, the value is null and nothing changes.
                    processCurrentQuotes(model.detailLiveData.success.value)

                    // Even after hiding, the average or target-row values are refreshed from the
                    // last point the cross line carried.
                    crossLine.tsData?.let {
                        if (chartType == "ONE_DAY"
                            || chartType == "FIVE_DAY"
                        ) {

                            tvMainValueAvgValue.text = Formatter.formatHKPrice(
                                it.avgPrice,
                                crossLine.isIndex
                            )

                            tvMainValueAvgValue.textColor =
                                QuotDisplayHelper.resolveColor(
                                    it.avgPrice,
                                    crossLine.preClose,
                                    getColorExt(R.color.re_text_1)
                                )

                        } else {
                            tvTargetAssetPrice.text = Formatter.formatHKPrice(
                                it.price,
                                crossLine.isIndex
                            )

                            val change = MathHelper.subStr(it.price, crossLine.preClose)

                            val colorResToApplied = QuotDisplayHelper.resolveColor(
                                htmlColor = change,
                                defaultColor = getColorExt(R.color.re_text_1)
                            )

                            tvTargetAssetPrice.textColor = colorResToApplied

                            tvTargetAssetChangePct.textColor = colorResToApplied

                            tvTargetAssetChangePct.text =
                                Formatter.formatString(
                                    MathHelper.div(change, crossLine.preClose, 6).toString(),
                                    showSign = true,
                                    isPercent = true
                                )

                            tvTargetAssetAvg.text = Formatter.formatHKPrice(
                                it.avgPrice,
                                crossLine.isIndex
                            )

                            tvTargetAssetAvg.textColor =
                                QuotDisplayHelper.resolveColor(
                                    it.avgPrice,
                                    crossLine.preClose,
                                    getColorExt(R.color.re_text_1)
                                )
                        }
                    }
                }
            }
        })

        // K-line cross line: while it is shown, the touched candle's OHLC, change, volume and
        // indicator values replace the live quote; when it hides, the indicator labels and the
        // live quote are restored.
        getTsChartFragment(chartType)?.kLineCrossLineLiveData?.observe(this, Observer { kLineCrossLine ->
            if (kLineCrossLine != null) {
                if (kLineCrossLine.showData) {
                    isShowingCrossLine = true

                    kLineCrossLine.kLineData?.let {
                        // Candles show a date, not a time, because each one covers at least a day.
                        tvBigChartStatus.text = QuotDisplayHelper.formatTimestamp(this@BigChartActivity, "yyyy-MM-dd", it.ts)

                        // 開
                        tvKOpenPrice.text = QuotDisplayHelper.formatPrice(it.open, mAssetId, mTargetType == "INDEX", QuotDisplayHelper.isEtfType(mTargetType))

                        // Open, high and low are coloured by comparing each with the candle's
                        // preClose, so a value above preClose and one below it get different
                        // colours.
                        tvKOpenPrice.textColor =
                            QuotDisplayHelper.resolveColor(
                                htmlColor = it.open,
                                defaultModeColor = it.preClose,
                                defaultColor = getColorExt(R.color.re_text_1)
                            )

                        // 收
                        tvKClosePrice.text = QuotDisplayHelper.formatPrice(it.preClose, mAssetId, mTargetType == "INDEX", QuotDisplayHelper.isEtfType(mTargetType))

                        tvKClosePrice.textColor = getColorExt(R.color.re_text_1)

                        // 高
                        tvKHighPrice.text =
                            QuotDisplayHelper.formatPrice(it.high, mAssetId, mTargetType == "INDEX", QuotDisplayHelper.isEtfType(mTargetType))

                        tvKHighPrice.textColor =
                            QuotDisplayHelper.resolveColor(
                                htmlColor = it.high,
                                defaultModeColor = it.preClose,
                                defaultColor = getColorExt(R.color.re_text_1)
                            )

                        // 低
                        tvKLowPrice.text =
                            QuotDisplayHelper.formatPrice(it.low, mAssetId, mTargetType == "INDEX", QuotDisplayHelper.isEtfType(mTargetType))

                        tvKLowPrice.textColor =
                            QuotDisplayHelper.resolveColor(
                                htmlColor = it.low,
                                defaultModeColor = it.preClose,
                                defaultColor = getColorExt(R.color.re_text_1)
                            )

                        // The candle's change is close minus preClose, and the percentage divides
                        // it by preClose to 6 places; for example, close 9.5 and preClose 10 give
                        // -0.5 and -0.05.
                        val change = MathHelper.subStr(it.close, it.preClose)

                        val placeHolder = if (kLineCrossLine.isIndex) "0.00" else "0.000"

                        val colorResToApplied = QuotDisplayHelper.resolveColor(
                            htmlColor = change,
                            defaultColor = getColorExt(R.color.re_text_1)
                        )

                        tvBigChartChange.textColor = colorResToApplied

                        tvBigChartChange.text =
                            getString(
                                R.string.quot_big_chart_change,
                                Formatter.formatString(change, placeHolder, showSign = true),
                                Formatter.formatString(
                                    MathHelper.div(change, it.preClose, 6).toString(),
                                    showSign = true,
                                    isPercent = true
                                )
                            )

                        // Unlike the time-sharing path, the big price here uses formatHKPrice with
                        // the candle's close, and it shares the change colour.
                        tvBigChartPrice.text = Formatter.formatHKPrice(
                            it.close,
                            kLineCrossLine.isIndex
                        )

                        tvBigChartPrice.textColor = colorResToApplied

                        tvKTurnover.text = Formatter.formatAmount(it.turnover)
                        tvKVolume.text = Formatter.formatAmount(it.vol)

                        tvKTurnoverRate.text = Formatter.formatString(it.turnRate, isPercent = true)

                        // Swing is the high-low range over preClose; for example, high 11, low 9
                        // and preClose 10 give 0.2, shown as a percentage.
                        tvKSwing.text = Formatter.formatString(
                            MathHelper.div(MathHelper.subStr(it.high, it.low), it.preClose, 6)
                                .toString(),
                            isPercent = true
                        )

                        tvMa5Value.text =
                            getString(
                                R.string.quot_k_line_ma5,
                                QuotDisplayHelper.formatPrice(it.ma5, mAssetId, kLineCrossLine.isIndex, QuotDisplayHelper.isEtfType(mTargetType))
                            )

                        tvMa10Value.text =
                            getString(
                                R.string.quot_k_line_ma10,
                                QuotDisplayHelper.formatPrice(it.ma10, mAssetId, kLineCrossLine.isIndex, QuotDisplayHelper.isEtfType(mTargetType))
                            )

                        tvMa20Value.text =
                            getString(
                                R.string.quot_k_line_ma20,
                                QuotDisplayHelper.formatPrice(it.ma20, mAssetId, kLineCrossLine.isIndex, QuotDisplayHelper.isEtfType(mTargetType))
                            )

                        tvBollUpper.text =
                            getString(
                                R.string.quot_boll_upper,
                                QuotDisplayHelper.formatPrice(it.upper, mAssetId, kLineCrossLine.isIndex, QuotDisplayHelper.isEtfType(mTargetType))
                            )

                        tvBollMid.text =
                            getString(
                                R.string.quot_boll_mid,
                                QuotDisplayHelper.formatPrice(it.mid, mAssetId, kLineCrossLine.isIndex, QuotDisplayHelper.isEtfType(mTargetType))
                            )

                        tvBollLower.text =
                            getString(
                                R.string.quot_boll_lower,
                                QuotDisplayHelper.formatPrice(it.lower, mAssetId, kLineCrossLine.isIndex, QuotDisplayHelper.isEtfType(mTargetType))
                            )
                    }
                } else {
                    // Clearing the flag first lets pushed quotes update the header again once
                    // processCurrentQuotes runs below.
                    isShowingCrossLine = false

                    // When hidden, the MA and BOLL labels show the data carried by the event using
                    // formatHKPrice, without the asset-specific formatting used while the cross
                    // line is shown.
                    kLineCrossLine.kLineData?.let {
                        tvMa5Value.text =
                            getString(
                                R.string.quot_k_line_ma5,
                                Formatter.formatHKPrice(it.ma5, kLineCrossLine.isIndex)
                            )

                        tvMa10Value.text =
                            getString(
                                R.string.quot_k_line_ma10,
                                Formatter.formatHKPrice(it.ma10, kLineCrossLine.isIndex)
                            )

                        tvMa20Value.text =
                            getString(
                                R.string.quot_k_line_ma20,
                                Formatter.formatHKPrice(it.ma20, kLineCrossLine.isIndex)
                            )

                        tvBollUpper.text =
                            getString(
                                R.string.quot_boll_upper,
                                Formatter.formatHKPrice(it.upper, kLineCrossLine.isIndex)
                            )

                        tvBollMid.text =
                            getString(
                                R.string.quot_boll_mid,
                                Formatter.formatHKPrice(it.mid, kLineCrossLine.isIndex)
                            )

                        tvBollLower.text =
                            getString(
                                R.string.quot_boll_lower,
                                Formatter.formatHKPrice(it.lower, kLineCrossLine.isIndex)
                            )
                    }

                    // Runs after the indicator labels, restoring price, change and OHLC from the
                    // last detail value; a null value leaves them as they are.
                    processCurrentQuotes(model.detailLiveData.success.value)
                }
            }
        })
    }

    /**
     * Finds or creates the one chart fragment. The type argument is used only on creation, and
     * later calls return the existing fragment whatever type they pass.
     */
    private fun getTsChartFragment(type: String = "ONE_DAY"): TimeSharingChartFragment? {
        // Concept and industry assets never get a chart fragment, so every caller's ?. chain is
        // skipped for them.
        if (mTargetType == "CONCEPT"
            || mTargetType == "INDUSTRY") return null

        // The fragment is found by tag, so a fragment the framework restores under TAG_TS is
        // reused rather than duplicated.
        var fragment = supportFragmentManager.findFragmentByTag(TAG_TS) as TimeSharingChartFragment?

        if (fragment == null) {
            // Creation takes the current asset, type and target-asset fields, so the fields must
            // be set before the first call.
            fragment = TimeSharingChartFragment.create(
                mAssetId,
                true,
                false,
                false,
                false,
                mTargetType,
                false,
                false,
                type,
                mTargetAssetId,
                mTargetAssetType
            )

            // commitNow attaches the fragment synchronously, so the next findFragmentByTag call
            // finds it instead of creating a second one.
            supportFragmentManager.beginTransaction()
                .replace(R.id.flChart, fragment, TAG_TS).commitNow()
        }

        return fragment
    }

    /**
     * Writes a full quote (price, change, name, status, OHLC, volume, turnover rate and swing)
     * into the header and configures the target-asset tab.
     */
    private fun processCurrentQuotes(detail: BigChartVM.BigChartData?) {
        // A null detail or detailInfo skips the whole update, leaving whatever is on screen.
        detail?.detailInfo?.let {
            val colorResToApplied = QuotDisplayHelper.resolveColor(
                htmlColor = it.change,
                defaultColor = getColorExt(R.color.re_text_1)
            )

            tvBigChartPrice.text = QuotDisplayHelper.formatPrice(it.price, mAssetId, isIndex, QuotDisplayHelper.isEtfType(mTargetType))
            tvBigChartPrice.autoFitSize(17)
            tvBigChartPrice.textColor = colorResToApplied

            tvBigChartChange.textColor = colorResToApplied

            // Uses isIndex from the field here, not the cross-line flag, because this path shows
            // the live quote for the activity's own asset.
            val placeHolder = if (isIndex) "0.00" else "0.000"

            tvBigChartChange.text =
                getString(
                    R.string.quot_big_chart_change,
                    Formatter.formatString(it.change, placeHolder, showSign = true),
                    Formatter.formatString(it.changePct, showSign = true, isPercent = true)
                )

            // 個股詳細資訊
            tvBigChartStkName.text = it.name
            tvBigChartStkName.autoFitSize(17)

            // 詳細資訊
            tvBigChartStatus.text = it.complexStatus

            // 開收高低
            val themeTextPrimary = getColorExt(R.color.re_text_1)

            // 開
            tvKOpenPrice.text = QuotDisplayHelper.formatPrice(it.open, mAssetId, isIndex, QuotDisplayHelper.isEtfType(mTargetType))

            // Open, high and low take their colour from a comparison with preClose through
            // ColorHelper, using the primary text colour as the fallback.
            tvKOpenPrice.textColor =
                ColorHelper.getColor(
                    it.open,
                    it.preClose,
                    themeTextPrimary
                )

            // 收
            tvKClosePrice.text = QuotDisplayHelper.formatPrice(it.preClose, mAssetId, isIndex, QuotDisplayHelper.isEtfType(mTargetType))

            // 高
            tvKHighPrice.text = QuotDisplayHelper.formatPrice(it.high, mAssetId, isIndex, QuotDisplayHelper.isEtfType(mTargetType))

            tvKHighPrice.textColor =
                ColorHelper.getColor(
                    it.high,
                    it.preClose,
                    themeTextPrimary
                )

            // 低
            tvKLowPrice.text = QuotDisplayHelper.formatPrice(it.low, mAssetId, isIndex, QuotDisplayHelper.isEtfType(mTargetType))

            tvKLowPrice.textColor =
                ColorHelper.getColor(
                    it.low,
                    it.preClose,
                    themeTextPrimary
                )

            // 成交資訊
            tvKTurnover.text = Formatter.formatAmount(it.turnover)
            tvKVolume.text = Formatter.formatAmount(it.volume)

            tvKTurnoverRate.text = Formatter.formatString(it.turnoverRate, isPercent = true)
            tvKSwing.text = Formatter.formatString(it.swing, isPercent = true)

            // 標的股 row
            if (it.targetAsset == null) {
                // Without a target asset, the target tab is hidden.
                rbTargetTs.visibility = android.view.View.GONE

            } else {
                val targetStock = it.targetAsset!!

                // Passes the target's id and type to the existing fragment so the target-asset tab
                // shows the asset from the latest detail.
                getTsChartFragment()?.mTargetAssetId = targetStock.assetId
                getTsChartFragment()?.mTargetAssetType = targetStock.targetType

                tvTargetAssetName.text = targetStock.name
                rbTargetTs.visibility = android.view.View.VISIBLE

                // The tab label depends on whether the target is an index; every other target type
                // uses the stock label.
                when (targetStock.targetType) {
                    "INDEX" -> {
                        rbTargetTs.text = getString(R.string.quot_target_index_ts)
                    }
                    else -> {
                        rbTargetTs.text = getString(R.string.quot_target_stock_ts)
                    }
                }
            }
        }

    }

    /**
     * Finishing through here always returns RESULT_OK with the current chartType, so the caller
     * can reopen on the same period.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra(KEY_CHART_TYPE, chartType)

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Re-selects the value panel for the checked main indicator when returning to a K-line tab,
     * because the time-sharing tabs switch vfMainChartValue to child 2 or 3.
     */
    private fun checkSkillType() {
        val checkedRadioButtonId = rgMain.checkedRadioButtonId
        if (checkedRadioButtonId == R.id.rbMa) {
            vfMainChartValue.displayedChild = 0
        } else if (checkedRadioButtonId == R.id.rbBoll) {
            vfMainChartValue.displayedChild = 1
        }
    }

    /**
     * Switches the screen to another asset: it updates the fields and isIndex first, because both
     * onLoadData and the fragment call read them.
     */
    private fun changeAsset(assetId: String, targetType: String) {
        mAssetId = assetId
        mTargetType = targetType

        isIndex = mTargetType == "INDEX"

        // Loads the detail for the new asset; the header refreshes when detailLiveData emits.
        onLoadData()

        // Tells the existing fragment to change asset; for concept or industry types there is no
        // fragment, so nothing happens.
        getTsChartFragment()?.changeAssetId(mAssetId, mTargetType)
    }
}
