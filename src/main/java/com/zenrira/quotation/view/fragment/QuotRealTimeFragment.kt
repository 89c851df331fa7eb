/*
 * Shows the real-time quote panel for one asset: the high, low, open and previous-close prices,
 * volume, turnover and a block of type-specific fields such as PE, lever, expiry or lot size.
 * initLayout reads the asset type and id from the arguments and relabels or hides the label slots
 * and row groups to suit that type. observeData then listens to the activity-scoped
 * DetailViewModel and writes each QuotDetailInfo into those same slots, using the same type
 * branches. The expand/collapse state of the lower rows is kept in shared preferences and applied
 * through switchPanelExpand. type and mAssetId must be set before either of those runs.
 */
package com.zenrira.quotation.view.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.module.getTextAdFragment
import com.zenrira.quotation.module.setTextAdColor
import com.zenrira.quotation.module.textAdLoadCompleteLiveData
import com.zenrira.quotation.repo.bean.QuotDetailInfo
import com.zenrira.quotation.viewmodel.DetailViewModel
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.synthetic.main.quot_fragment_real_time.*
import org.jetbrains.anko.textColor

/**
 * The RefreshUiByPushListener contract is met through refreshUiByPush, which the detail observer
 * checks before it applies a pushed update.
 */
class QuotRealTimeFragment : BaseFragment<FwViewModel>(), RefreshUiByPushListener {

    /**
     * Obtained from the hosting activity's ViewModelProvider, so it is the same DetailViewModel
     * instance that other fragments of that activity get.
     */
    private var shareModel: DetailViewModel? = null
    /**
     * Selects both the label layout in initLayout and the value mapping in observeData. A value
     * that matches no branch keeps the XML labels and gets only the common fields filled.
     */
    private var type: String = "OTHER"
    private var mAssetId: String = ""
    /**
     * Passed as the index flag to every QuotDisplayHelper.formatPrice call except the warrant
     * break-even one.
     */
    private var isIndex: Boolean = false
    /**
     * When false, details flagged as push are dropped after the view state is set to SUCCESS, so
     * the last shown values stay on screen.
     */
    override var refreshUiByPush: Boolean = true

    override fun getLayoutResource(): Int = R.layout.quot_fragment_real_time

    override fun initLayout(view: View) {
        super.initLayout(view)
        shareModel = ViewModelProviders.of(activity as FragmentActivity).get(DetailViewModel::class.java)
        // A missing argument falls back to "OTHER", the same default as the field.
        type = arguments?.getString("target_type") ?: "OTHER"
        mAssetId = arguments?.getString("assetId") ?: ""
        isIndex = (type == "INDEX")
        // Label slots keep their XML ids but take other meanings per type; for example
        // tvTurnoverRateLabel shows forward PE for an index. The when in observeData writes the
        // matching values into the same slots, so the two blocks must change together.
        when (type) {
            "INDEX" -> {
                // For A-share indexes the third row group is hidden as well; other indexes keep
                // it.
                if (QuotDisplayHelper.isAShare(mAssetId)) {
                    groupThree.visibility = View.GONE
                } else {
                    groupThree.visibility = View.VISIBLE
                }
                groupFour.visibility = View.GONE
                groupFive.visibility = View.GONE
                groupSix.visibility = View.GONE
                ivIndicator.visibility = View.GONE
                // The volume slot shows swing for indexes. observeData overwrites tvVolume with
                // swing for this type after writing the common volume text.
                tvVolumeLabel.text = getString(R.string.quot_label_swing)
                tvTurnoverRateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.re_font_22))
                tvTurnoverRateLabel.text = getString(R.string.quot_label_forward_pe)
                tvTotalMktValueLabel.text = getString(R.string.quot_label_pe)
                tvForwardPeLabel.text = ""
            }
            "STOCK" -> {
                if (QuotDisplayHelper.isAShare(mAssetId)) {
                    groupThree.visibility = View.GONE
                    groupFour.visibility = View.GONE
                    groupFive.visibility = View.GONE
                    groupSix.visibility = View.GONE
                    ivIndicator.visibility = View.GONE
                } else {
                    // Non-A-share stocks keep every row group and only clear the exchange-ratio
                    // label. Their visibility is then driven by switchPanelExpand.
                    tvExchangeRatioLabel.text = ""
                    tvForwardPeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.re_font_20))
                }
            }
            "LI", "ETF" -> {
                if (QuotDisplayHelper.isAShare(mAssetId)) {
                    groupThree.visibility = View.GONE
                    groupFour.visibility = View.GONE
                    groupFive.visibility = View.GONE
                    groupSix.visibility = View.GONE
                    ivIndicator.visibility = View.GONE
                } else {
                    // groupFive is hidden permanently here, which is why switchPanelExpand toggles
                    // only groupFour and groupSix for LI and ETF.
                    groupFive.visibility = View.GONE
                    tvExchangeRatioLabel.text = ""
                    tvTurnoverRateLabel.text = getString(R.string.quot_label_etp_lever)
                    tvTurnoverRateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.re_font_22))
                    tvVolumeRatioLabel.text = getString(R.string.quot_label_tracking_error)
                    tvVolumeRatioLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.re_font_22))
                    tvTotalMktValueLabel.text = getString(R.string.quot_label_tracking_index)
                    tvTotalMktValueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.re_font_20))
                    tvFlowMktValueLabel.text = getString(R.string.quot_label_custodian)
                    tvFlowMktValueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.re_font_22))
                    tvForwardPeLabel.text = getString(R.string.quot_label_total_scale)
                    tvPeLabel.text = getString(R.string.quot_label_establishment_date)
                    tvForwardPeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.re_font_22))
                }
            }
            "WARRENT" -> {
                // Warrants have no A-share branch, so the relabelled rows apply to every warrant.
                tvTurnoverRateLabel.text = getString(R.string.quot_label_valid_lever)
                tvTurnoverRateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.re_font_22))
                tvVolumeRatioLabel.text = getString(R.string.quot_label_retail_share_ratio)
                tvDividendYieldLabel.text = getString(R.string.quot_label_hedging_value)
                tvTotalMktValueLabel.text = getString(R.string.quot_label_exercise_price)
                tvFlowMktValueLabel.text = getString(R.string.quot_label_implied_volatility)
                tvFlowMktValueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.re_font_22))
                tvTotalCapitalLabel.text = getString(R.string.quot_label_premium)
                tvForwardPeLabel.text = getString(R.string.quot_label_expiring_date)
                tvForwardPeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.re_font_22))
                tvPeLabel.text = getString(R.string.quot_label_last_trade_day)
                tvPeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.re_font_22))
                tvFlowShareLabel.text = getString(R.string.quot_label_break_even)
            }
            "INDUSTRY", "CONCEPT" -> {
                // Industry and concept boards hide groups three to six and the indicator
                // regardless of market; only the swing relabel remains.
                groupThree.visibility = View.GONE
                groupFour.visibility = View.GONE
                groupFive.visibility = View.GONE
                groupSix.visibility = View.GONE
                ivIndicator.visibility = View.GONE
                tvVolumeLabel.text = getString(R.string.quot_label_swing)
                tvForwardPeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.re_font_22))
            }
            "CBBC" -> {
                // CBBC uses the same slots as warrants but in a different order: exercise price
                // moves to the dividend slot and expiry to the total-capital slot.
                tvTurnoverRateLabel.text = getString(R.string.quot_label_valid_lever)
                tvTurnoverRateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.re_font_22))
                tvVolumeRatioLabel.text = getString(R.string.quot_label_retail_share_ratio)
                tvDividendYieldLabel.text = getString(R.string.quot_label_exercise_price)
                tvTotalMktValueLabel.text = getString(R.string.quot_label_recover_price)
                tvFlowMktValueLabel.text = getString(R.string.quot_label_distance_to_recover_price)
                tvFlowMktValueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.re_font_20))
                tvTotalCapitalLabel.text = getString(R.string.quot_label_expiring_date)
                tvForwardPeLabel.text = getString(R.string.quot_label_premium)
                tvPeLabel.text = getString(R.string.quot_label_break_even)
                tvFlowShareLabel.text = getString(R.string.quot_label_last_trade_day)
                tvFlowShareLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.re_font_22))
                tvForwardPeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.re_font_22))
            }
            "OTHER" -> {
                if (QuotDisplayHelper.isAShare(mAssetId)) {
                    groupThree.visibility = View.GONE
                    groupFour.visibility = View.GONE
                    groupFive.visibility = View.GONE
                    groupSix.visibility = View.GONE
                    ivIndicator.visibility = View.GONE
                } else {
                    // Non-A-share OTHER assets clear the lot-amount label and value. Lot size
                    // moves into the forward-PE slot and lot amount into the lot-size slot,
                    // matching the OTHER branch in observeData.
                    tvExchangeRatioLabel.text = ""
                    tvLotAmountLabel.text = ""
                    tvLotAmount.text = ""

                    groupFour.visibility = View.GONE
                    groupFive.visibility = View.GONE
                    tvForwardPeLabel.text = getString(R.string.quot_label_lot_size)
                    tvForwardPeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.re_font_22))
                    tvLotSizeLabel.text = getString(R.string.quot_label_lot_amount)
                    tvLotSizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.re_font_22))
                }
            }
        }

        // Only indexes show the up/even/down breakdown, although the observer updates its values
        // for every type.
        if (type == "INDEX") {
            upDownDetail.visibility = View.VISIBLE
        }
        // The stored flag comes from the "quotation" preference file, with true as default. A
        // missing or non-Boolean value also falls back to true.
        mPanelExpand = getSharedPreferencesValue(activity,
                "real_time_panel_expand", Boolean::class.javaObjectType, true, "quotation") as? Boolean ?: true
        // mPanelExpand already equals the argument here, so this call only applies visibility and
        // writes nothing back.
        switchPanelExpand(mPanelExpand)
        clContent.setOnClickListener { switchPanelExpand(!mPanelExpand) }
        // Observers are attached after the labels are arranged, so the first value delivered lands
        // in the final layout.
        observeData()
    }

    /**
     * Looks up an existing child fragment tagged with the position first, so a child fragment
     * already present after recreation is reused rather than added twice into flAdMid. The
     * two-argument getTextAdFragment call resolves to the imported module function, not to this
     * method.
     */
    private fun getTextAdFragment(position: String): Fragment? {
        var textAdFragment = childFragmentManager?.findFragmentByTag(position)
        if (textAdFragment == null) {
            textAdFragment = getTextAdFragment(position, mAssetId)
            // The text colour is applied only to a freshly created ad fragment; a reused one keeps
            // whatever it already has.
            textAdFragment.setTextAdColor(getColorExt(R.color.re_text_3))
            textAdFragment?.apply {
                this@QuotRealTimeFragment.childFragmentManager?.beginTransaction()?.add(R.id.flAdMid, this, position)?.commit()
            }
        }
        return textAdFragment
    }

    /**
     * Starts as true and is overwritten from preferences in initLayout; switchPanelExpand is the
     * only other writer.
     */
    private var mPanelExpand: Boolean = true

    private fun observeData() {
        // The ad container is visible only when the load-complete value is exactly true; null or
        // false hides it.
        getTextAdFragment("QUOT_DETAIL_MID")
                .textAdLoadCompleteLiveData?.observe(this, Observer { flAdMid.visibility = if (it == true) View.VISIBLE else View.GONE })
        // A null detail switches the page to the EMPTY state and leaves the fields untouched. Any
        // non-null detail sets SUCCESS before the push check.
        shareModel?.detailInfo?.success?.observe(this, Observer<QuotDetailInfo> {
            if (null == it) {
                setState(IStateView.ViewState.EMPTY)
            } else {
                setState(IStateView.ViewState.SUCCESS)
                // 推送数据在不允许推送刷新时不刷新UI
                if (it.push && !refreshUiByPush) {
                    return@Observer
                }

                it.apply {
                    // Common fields are written first so that the per-type when below can
                    // overwrite them, as the INDEX, INDUSTRY and OTHER branches do.
                    upDownDetail.updateValues(upNum, evenNum, downNum)

                    // formatPrice receives the fragment's index flag, plus an ETF flag derived
                    // from the detail's own targetType rather than from the fragment argument.
                    tvHighPrice.text = QuotDisplayHelper.formatPrice(high, assetId, isIndex, QuotDisplayHelper.isEtfType(targetType))
                    // High, low and open are coloured against the previous close; the previous
                    // close itself keeps its default colour.
                    setColor(tvHighPrice, high, preClose)
                    tvLowPrice.text = QuotDisplayHelper.formatPrice(low, assetId, isIndex, QuotDisplayHelper.isEtfType(targetType))
                    setColor(tvLowPrice, low, preClose)
                    tvOpenPrice.text = QuotDisplayHelper.formatPrice(open, assetId, isIndex, QuotDisplayHelper.isEtfType(targetType))
                    setColor(tvOpenPrice, open, preClose)

                    tvPreClosePrice.text = QuotDisplayHelper.formatPrice(preClose, assetId, isIndex, QuotDisplayHelper.isEtfType(targetType))

                    // A blank volume shows the empty-data placeholder. Otherwise the formatted
                    // amount is inserted into the quot_share string.
                    if (it.volume.isBlank()) {
                        tvVolume.text = getString(R.string.quot_empty_data)
                    } else {
                        tvVolume.text = getString(R.string.quot_share, QuotDisplayHelper.formatAmount(volume))
                    }
                    tvTurnover.text = QuotDisplayHelper.formatAmount(turnover)
                    tvLotSize.text = lotSize
                    tvLotAmount.text = QuotDisplayHelper.formatAmount(lotAmount)

                    // Branches on the argument type, so the values go into the slots that
                    // initLayout relabelled for that same type.
                    when (type) {
                        "INDEX" -> {
                            tvVolume.text = Formatter.formatString(swing, null, true, false, false)
                            tvTurnoverRate.text = forwardPe
                            tvTotalMktValue.text = pe
                        }
                        "STOCK" -> {
                            // A-share stocks skip this block because initLayout hid the groups
                            // that hold these fields.
                            if (!QuotDisplayHelper.isAShare(mAssetId)) {
                                tvForwardPe.text = forwardPe
                                tvPe.text = pe
                                tvDividendYield.text = Formatter.formatString(dividendYield, null, true, false, false)
                                tvTurnoverRate.text = Formatter.formatString(turnoverRate, null, true, false, false)
                                tvVolumeRatio.text = Formatter.formatString(volumeRatio)
                                tvTotalMktValue.text = QuotDisplayHelper.formatAmount(totalMktVal)
                                tvFlowMktValue.text = QuotDisplayHelper.formatAmount(flowableMktVal)
                                tvFlowShare.text = QuotDisplayHelper.formatAmount(flowableShare)
                                tvTotalCapital.text = QuotDisplayHelper.formatAmount(totalCapital)
                            }
                        }
                        "LI", "ETF" -> {
                            if (!QuotDisplayHelper.isAShare(mAssetId)) {
                                tvTurnoverRate.text = gearing
                                tvVolumeRatio.text = Formatter.formatString(trackingError, null, true, false, false)
                                // The compat views are shown here instead of in initLayout; a null
                                // targetAsset leaves the tracking-index text empty.
                                tvTotalMktValueCompat.text = targetAsset?.name
                                tvTotalMktValueCompat.visibility = View.VISIBLE
                                tvFlowMktValueCompat.text = custodian
                                tvFlowMktValueCompat.visibility = View.VISIBLE
                                tvForwardPe.text = QuotDisplayHelper.formatAmount(totalScale)
                                tvPe.text = formatTime(establishmentDate)
                            }
                        }
                        "CBBC" -> {
                            tvTurnoverRate.text = realLever
                            tvVolumeRatio.text = Formatter.formatString(retailShareRatio, null, true, false, false)
                            tvDividendYield.text = QuotDisplayHelper.formatPrice(exercisePrice, assetId, isIndex, QuotDisplayHelper.isEtfType(targetType))
                            tvTotalMktValue.text = QuotDisplayHelper.formatPrice(recoverPrice, assetId, isIndex, QuotDisplayHelper.isEtfType(targetType))

                            // Only callStatus N keeps the normal text colour. R and Y colour both
                            // the recover price and the distance with the assist colour. Y
                            // replaces the distance with the already-recovered text. Any other
                            // status leaves the previous text and colours in place.
                            when (callStatus) {  //  callStatus 牛熊证收回状态 N未被收回 Y已被收回 R即将被收回
                                "N" -> {
                                    tvFlowMktValue.text = Formatter.formatString(distanceToRecoverPrice, null, true, false, false)
                                    tvFlowMktValue.textColor = getColorExt(R.color.re_text_1)
                                    tvTotalMktValue.textColor = getColorExt(R.color.re_text_1)
                                }
                                "R" -> {
                                    tvFlowMktValue.text = Formatter.formatString(distanceToRecoverPrice, null, true, false, false)
                                    tvFlowMktValue.textColor = getColorExt(R.color.re_colorAssist)
                                    tvTotalMktValue.textColor = getColorExt(R.color.re_colorAssist)
                                }
                                "Y" -> {
                                    tvFlowMktValue.text = getString(R.string.quot_already_recover)
                                    tvFlowMktValue.textColor = getColorExt(R.color.re_colorAssist)
                                    tvTotalMktValue.textColor = getColorExt(R.color.re_colorAssist)
                                }
                            }
                            tvTotalCapital.text = formatTime(expiringDate)
                            // The highlight flags from the detail pick the assist colour for
                            // expiry and last trade day.
                            tvTotalCapital.textColor = getColorExt(if (expiringDateHighlight) R.color.re_colorAssist else R.color.re_text_1)

                            tvForwardPe.text = Formatter.formatString(premium, null, true, false, false)
                            tvPe.text = QuotDisplayHelper.formatPrice(breakeven, assetId, isIndex, QuotDisplayHelper.isEtfType(targetType))
                            tvFlowShare.text = formatTime(lastTradeDay)

                            tvFlowShare.textColor = getColorExt(if (lastTradeDayHighlight) R.color.re_colorAssist else R.color.re_text_1)

                            tvExchangeRatio.text = exchangeRatio
                        }
                        "WARRENT" -> {
                            tvTurnoverRate.text = realLever
                            tvVolumeRatio.text = Formatter.formatString(retailShareRatio, null, true, false, false)
                            tvDividendYield.text = hedgingValue
                            // 执股价格值
                            tvTotalMktValue.text = QuotDisplayHelper.formatPrice(exercisePrice, assetId, isIndex, QuotDisplayHelper.isEtfType(targetType))
                            tvFlowMktValue.text = Formatter.formatString(impliedVolatility, null, true, false, false)
                            // 溢价率值
                            tvTotalCapital.text = Formatter.formatString(premium, null, true, false, false)
                            // 到期日
                            tvForwardPe.text = formatTime(expiringDate)
                            tvForwardPe.textColor = getColorExt(if (expiringDateHighlight) R.color.re_colorAssist else R.color.re_text_1)
                            // 最后买卖日期
                            tvPe.text = formatTime(lastTradeDay)
                            tvPe.textColor = getColorExt(if (lastTradeDayHighlight) R.color.re_colorAssist else R.color.re_text_1)

                            // Break-even is formatted with the index flag forced to false, unlike
                            // the other price fields in this branch.
                            tvFlowShare.text = QuotDisplayHelper.formatPrice(breakeven, assetId, false, QuotDisplayHelper.isEtfType(targetType))

                            tvExchangeRatio.text = exchangeRatio
                        }
                        "INDUSTRY", "CONCEPT" -> {
                            tvVolume.text = Formatter.formatString(swing, null, true, false, false)
                        }
                        "OTHER" -> {
                            if (!QuotDisplayHelper.isAShare(mAssetId)) {
                                // Lot amount is cleared again because the common step above filled
                                // tvLotAmount. The lot values are then written into the relocated
                                // slots.
                                tvLotAmount.text = ""
                                tvTurnoverRate.text = Formatter.formatString(turnoverRate, null, true, false, false)
                                tvTotalMktValue.text = QuotDisplayHelper.formatAmount(totalMktVal)

                                tvForwardPe.text = lotSize
                                tvLotSize.text = QuotDisplayHelper.formatAmount(lotAmount)
                            }
                        }

                    }
                }
            }
        })
        shareModel?.detailInfo?.error?.observe(this, Observer<AppException> { })
    }

    /**
     * Positive epoch milliseconds are formatted as year-month-day with the locale from
     * ConfigCenter. Zero or a negative value, for example 0 for an absent date, gives the
     * empty-data placeholder.
     */
    private fun formatTime(time: Long): String {
        return if (time > 0) SimpleDateFormat("yyyy-MM-dd", ConfigCenter.getLocale(activity)).format(Date(time))
        else getString(R.string.quot_empty_data)
    }

    private fun changeVisibility(view: View) {
        view.visibility = if (view.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    private fun changeVisibility(view: View, expand: Boolean) {
        view.visibility = if (expand) View.VISIBLE else View.GONE
    }

    /**
     * Derives the arrow direction from groupSix alone: 180 degrees when it is visible, 0
     * otherwise. It must run after groupSix changes, which is why every branch of
     * switchPanelExpand calls it last.
     */
    private fun changeIndicatorStatus() {
        if (groupSix.visibility == View.VISIBLE) {
            ivIndicator.rotation = 180f
        } else {
            ivIndicator.rotation = 0f
        }
    }

    /**
     * Compares the two strings through MathHelper.greaterThan. For example, low "9.8" against a
     * previous close of "10.0" gives the fall colour, and when neither value is greater the
     * neutral text colour is used.
     */
    private fun setColor(view: TextView, data1: String, data2: String) {
        if (MathHelper.greaterThan(data1, data2)) {
            view.textColor = ConfigCenter.getRiseColor(activity)
        } else if (MathHelper.greaterThan(data2, data1)) {
            view.textColor = ConfigCenter.getFallColor(activity)
        } else {
            view.textColor = getColorExt(R.color.re_text_1)
        }
    }

    /**
     * Persists only a changed value, under one preference key shared by every instance. A toggle
     * on one asset therefore sets the starting state for the next one. INDEX, INDUSTRY, CONCEPT
     * and A-share assets match no branch that changes views, but a tap still flips and stores the
     * flag.
     */
    private fun switchPanelExpand(panelExpand: Boolean) {
        if (mPanelExpand != panelExpand) {
            mPanelExpand = panelExpand
            putSharedPreferencesValue("real_time_panel_expand", panelExpand, "quotation")
        }
        when (type) {
            "STOCK" -> {
                if (!QuotDisplayHelper.isAShare(mAssetId)) {
                    changeVisibility(groupFour, panelExpand)
                    changeVisibility(groupFive, panelExpand)
                    changeVisibility(groupSix, panelExpand)
                    changeIndicatorStatus()
                }
            }
            "LI" -> {
                if (!QuotDisplayHelper.isAShare(mAssetId)) {
                    changeVisibility(groupFour, panelExpand)
                    changeVisibility(groupSix, panelExpand)
                    changeIndicatorStatus()
                }
            }
            "ETF" -> {
                if (!QuotDisplayHelper.isAShare(mAssetId)) {
                    changeVisibility(groupFour, panelExpand)
                    changeVisibility(groupSix, panelExpand)
                    changeIndicatorStatus()
                }
            }
            "WARRENT", "CBBC" -> {
                changeVisibility(groupFour, panelExpand)
                changeVisibility(groupFive, panelExpand)
                changeVisibility(groupSix, panelExpand)

                changeIndicatorStatus()
            }
            "OTHER" -> {
                // For non-A-share OTHER assets only groupSix toggles, because initLayout already
                // hid groups four and five.
                if (!QuotDisplayHelper.isAShare(mAssetId)) {
                    changeVisibility(groupSix, panelExpand)
                    changeIndicatorStatus()
                }
            }
        }
    }

    companion object {

        /**
         * The bundle keys must match the ones read in initLayout; targetType should be one of the
         * type strings handled there, or the fragment falls back to the XML layout.
         */
        fun newInstance(assetId: String, targetType: String): QuotRealTimeFragment {
            val fragment = QuotRealTimeFragment()
            val bundle = Bundle()
            bundle.putString("target_type", targetType)
            bundle.putString("assetId", assetId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
