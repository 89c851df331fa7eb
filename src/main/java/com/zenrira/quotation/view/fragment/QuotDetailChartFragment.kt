/*
 * Shows the chart area of a quote detail screen for the asset named by the "assetId" and
 * "target_type" arguments. It hosts a TimeSharingChartFragment in flDetailChart and, when the
 * asset qualifies, a TradeTickerFragment in flTradeTicker, and finds both again by tag. Checking a
 * button in rgChart runs processCheckedId, which sets the chart period, chart height, ticker
 * visibility and the MA row. observerData wires LiveData from the activity-scoped DetailViewModel
 * and from the chart child. Asset info sets up the target-asset button, and cross-line events swap
 * rgChart for a data panel while a point is selected. The chart child can also report a period
 * change back, which is mapped onto a radio button. In initLayout the change listener is installed
 * before rbTs is checked, so the first chart is loaded through the same path as a user tap.
 */
package com.zenrira.quotation.view.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.view.View
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.requireView
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.log.LogProxy
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.helper.chart.ChartPeriod
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.viewmodel.DetailViewModel
import kotlinx.android.synthetic.main.quot_fragment_detail_chart.view.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor

/**
 * 行情详情的 Chart 图表
 */
class QuotDetailChartFragment : BaseFragment<FwViewModel>(), RefreshUiByPushListener {

    /**
     * Shared with the activity, so other fragments of the same detail screen see the same
     * detailInfo. It stays null when initLayout stops on an empty assetId, and then the asset-info
     * observer is never registered.
     */
    private var mShareModel: DetailViewModel? = null

    /**
     * Read once from the arguments in initLayout. Its type is compared with literal type strings
     * throughout to choose button visibility, ticker display and whether a chart child exists at
     * all.
     */
    private var mAssetId = ""
    private var mTargetType = ""

    //目标资产隐藏radiobutton的时候把目标资产id存起来方便点击radiobutton的时候显示分时图
    private var mTargetAssetId = ""
    /**
     * Filled together with mTargetAssetId by the detailInfo observer. Both are only read by the
     * rbTargetTs branch of processCheckedId, and they keep their previous values if a later update
     * has no target asset.
     */
    private var mTargetAssetType = ""

    /**
     * Starts enabled. enableRefreshUiByPush changes it and passes the same flag on to the
     * children.
     */
    override var refreshUiByPush = true

    override fun getLayoutResource(): Int {
        return R.layout.quot_fragment_detail_chart
    }

    /**
     * Calls the interface's own implementation explicitly, because BaseFragment is also a
     * supertype. It then forwards the flag to every added child that implements the listener, so
     * the chart and ticker follow the parent's push setting.
     */
    override fun enableRefreshUiByPush(enable: Boolean) {
        super<RefreshUiByPushListener>.enableRefreshUiByPush(enable)
        childFragmentManager.fragments.forEach {
            if (it is RefreshUiByPushListener && it.isAdded) {
                it.enableRefreshUiByPush(enable)
            }
        }
    }

    /**
     * Set-up order matters. Arguments come first, then the shared model, button visibility, the
     * change listener, the observers, and finally the initial rbTs check that loads the first
     * chart.
     */
    override fun initLayout(view: View) {
        super.initLayout(view)

        // A missing argument becomes an empty string, which the check below treats as an error.
        mAssetId = arguments?.getString("assetId") ?: ""
        mTargetType = arguments?.getString("target_type") ?: ""

        //如果 assetId 为空显示错误页面然后返回!!!
        if (mAssetId.isEmpty()){
            // Returning here leaves no listener, no child fragments and mShareModel null, so the
            // error state is the only content.
            setState(IStateView.ViewState.ERROR)
            LogProxy.instant().error("AssetId 不可为空")
            return
        }

        //获取到共享的 ViewModel
        mShareModel = ViewModelProviders.of(activity!!).get(DetailViewModel::class.java)

        //ETF/权证/牛熊/杠反的季K、年K radiobutton 隐藏
        if (mTargetType == "ETF"
            || mTargetType == "WARRENT"
            || mTargetType == "LI"
            || mTargetType == "CBBC") {
            // For these four types the quarter and year K-line buttons are removed from the group
            // layout, not just made invisible.
            requireView().rbQuarter.visibility = View.GONE
            requireView().rbYear.visibility = View.GONE
        }
        else {
            // Visibility is set in both branches, so the result depends only on the current target
            // type.
            requireView().rbQuarter.visibility = View.VISIBLE
            requireView().rbYear.visibility = View.VISIBLE
        }

        //初始化 RadioGroup 的点击监听
        requireView().rgChart.setOnCheckedChangeListener { _, checkedId ->
            processCheckedId(checkedId)
        }

        //监听数据刷新的回调, 然后进行显示刷新
        observerData()

        //手动执行动分时的选择触发
        requireView().rgChart.check(R.id.rbTs)
    }

    /**
     * K-line periods get a 239dp chart and time-sharing periods get 250dp, converted to pixels for
     * the screen density. If the container has no layout params yet, new ConstraintLayout params
     * with full width are created.
     */
    private fun changeChartHeight(isKChart: Boolean) {
        var layoutParams = requireView().flDetailChart.layoutParams
        if (layoutParams == null) {
            layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, activity!!.dip(250))
        }

        if (isKChart) {
            layoutParams.height = activity!!.dip(239)
        }
        else {
            layoutParams.height = activity!!.dip(250)
        }

        // Assigning the params back makes the view lay itself out again. Changing the height field
        // alone would not do that.
        requireView().flDetailChart.layoutParams = layoutParams
    }

    /**
     * Refreshes only children that are BaseFragments and have finished init. A child that is not
     * ready yet is skipped and will load through its own set-up.
     */
    override fun onLoadData() {
        super.onLoadData()

        childFragmentManager.fragments.forEach {
            if (it is BaseFragment<*>) {
                if (it.isInitDone) {
                    it.onRefresh()
                }
            }
        }
    }

    /**
     * A pull or parent refresh therefore reaches the chart and ticker children through onLoadData.
     */
    override fun onRefresh() {
        super.onRefresh()

        onLoadData()
    }

    /**
     * 数据监听刷新
     */
    private fun observerData() {
        //监听行情资产详情, 以便展示目标资产的分时点击
        this.mShareModel?.detailInfo?.success?.observe(this, Observer { assetData ->

            //为空,不显示目标资产分时
            if (assetData?.targetAsset == null) {
                // Without a target asset the button is hidden, but the stored target id and type
                // are left unchanged.
                requireView().rbTargetTs.visibility = View.GONE
            }
            else {
                assetData.targetAsset?.let { targetAsset ->
                    //显示目标资产的分时点击
                    getTsChartFragment()?.mTargetAssetId = targetAsset.assetId
                    getTsChartFragment()?.mTargetAssetType = targetAsset.targetType
                    // The chart child is given the same id and type, so it can draw the target
                    // asset when ONE_DAY_TARGET_ASSET is requested.
                    mTargetAssetId = targetAsset.assetId
                    mTargetAssetType = targetAsset.targetType
                    requireView().rbTargetTs.visibility = View.VISIBLE

                    // Only the "INDEX" type gets the index label. Every other target type uses the
                    // stock label.
                    when (targetAsset.targetType) {
                        "INDEX" -> {
                            requireView().rbTargetTs.text = getString(R.string.quot_target_index_ts)
                        }
                        else -> {
                            requireView().rbTargetTs.text = getString(R.string.quot_target_stock_ts)
                        }
                    }
                }
            }
        })

        //处理分时的十字线
        getTsChartFragment()?.tsCrossLineLiveData?.observe(this, Observer { d ->
            if (d != null) {
                // showData means a cross line is active on the time-sharing chart. A null tsData
                // leaves the display as it was.
                if (d.showData) {
                    d.tsData?.let { ts ->
                        //显示详细信息
                        requireView().llTsData.visibility = View.VISIBLE
                        // The detail panel takes the place of the period buttons. The else branch
                        // below swaps them back.
                        requireView().rgChart.visibility = View.GONE

                        //时间
                        requireView().tvTsTime.text = QuotDisplayHelper.formatTimestamp(activity!!, "HH:mm", ts.timestamp)

                        //价格
                        requireView().tvTsPrice.text = QuotDisplayHelper.formatPrice(ts.price, mAssetId, mTargetType == "INDEX", QuotDisplayHelper.isEtfType(mTargetType))

                        //涨跌幅
                        val change = MathHelper.subStr(ts.price, d.preClose)
                        // change is price minus the previous close, computed by MathHelper on
                        // string values. The price and the percentage share the colour resolved
                        // from it, with re_text_1 as the default.
                        val color = QuotDisplayHelper.resolveColor(change, defaultColor = getColorExt(R.color.re_text_1))
                        requireView().tvTsPrice.textColor = color
                        requireView().tvTsChangePct.textColor = color
                        // The ratio is change divided by preClose to 6 decimals, then formatted as
                        // a signed percent. For example, price 10.5 against preClose 10 gives
                        // change 0.5 and ratio 0.05.
                        requireView().tvTsChangePct.text = Formatter.formatString(MathHelper.div(change, d.preClose, 6).toString(), isPercent = true, showSign = true)

                        //成交额
                        requireView().tvTsTurnover.text = QuotDisplayHelper.formatAmount(ts.turnover)

                        //均价
                        requireView().tvTsAvgPrice.text = QuotDisplayHelper.formatPrice(ts.avgPrice, mAssetId, mTargetType == "INDEX", QuotDisplayHelper.isEtfType(mTargetType))
                        // The average price is coloured by comparing it with the same previous
                        // close as the price.
                        requireView().tvTsAvgPrice.textColor = QuotDisplayHelper.resolveColor(ts.avgPrice, d.preClose, getColorExt(R.color.re_text_1))
                    }
                } else {
                    // When the cross line ends, the panel is hidden and the period buttons are
                    // restored.
                    requireView().llTsData.visibility = View.GONE
                    requireView().rgChart.visibility = View.VISIBLE
                }
            }
        })

        //处理 K 线的点击
        getTsChartFragment()?.kLineCrossLineLiveData?.observe(this, Observer { d ->
            if (d != null) {
                // Same swap as the time-sharing panel, but with the K-line panel clKLineData.
                if (d.showData) {
                    d.kLineData?.let { k ->
                        requireView().clKLineData.visibility = View.VISIBLE
                        requireView().rgChart.visibility = View.GONE

                        //开:
                        requireView().tvKOpenPrice.text = QuotDisplayHelper.formatPrice(k.open, mAssetId, mTargetType == "INDEX", QuotDisplayHelper.isEtfType(mTargetType))
                        // Open, close, high and low are each coloured against the bar's own
                        // preClose, not the asset's current previous close.
                        requireView().tvKOpenPrice.textColor = QuotDisplayHelper.resolveColor(k.open, k.preClose, getColorExt(R.color.re_text_1))
                        //收:
                        requireView().tvKClosePrice.text = QuotDisplayHelper.formatPrice(k.close, mAssetId, mTargetType == "INDEX", QuotDisplayHelper.isEtfType(mTargetType))
                        requireView().tvKClosePrice.textColor = QuotDisplayHelper.resolveColor(k.close, k.preClose, getColorExt(R.color.re_text_1))
                        //高:
                        requireView().tvKHighPrice.text = QuotDisplayHelper.formatPrice(k.high, mAssetId, mTargetType == "INDEX", QuotDisplayHelper.isEtfType(mTargetType))
                        requireView().tvKHighPrice.textColor = QuotDisplayHelper.resolveColor(k.high, k.preClose, getColorExt(R.color.re_text_1))
                        //低:
                        requireView().tvKLowPrice.text = QuotDisplayHelper.formatPrice(k.low, mAssetId, mTargetType == "INDEX", QuotDisplayHelper.isEtfType(mTargetType))
                        requireView().tvKLowPrice.textColor = QuotDisplayHelper.resolveColor(k.low, k.preClose, getColorExt(R.color.re_text_1))

                        //涨跌幅:

                        val change = MathHelper.subStr(k.close, k.preClose)
                        // For example, close 12 with preClose 10 gives change 2 and ratio 0.2,
                        // shown as a signed percent.
                        requireView().tvKChangePct.textColor = QuotDisplayHelper.resolveColor(change, defaultColor = getColorExt(R.color.re_text_1))
                        requireView().tvKChangePct.text = Formatter.formatString(MathHelper.div(change, k.preClose, 6).toString(), isPercent = true, showSign = true)

                        //成交额:
                        requireView().tvKTurnover.text = Formatter.formatAmount(k.turnover)

                        //量 和 换手率 (只有股票才有)
                        if (!d.isIndex) {
                            // groupNotIndex holds volume and turnover rate. Whether it shows
                            // depends on the event's isIndex flag, not on mTargetType.
                            requireView().groupNotIndex.visibility = View.VISIBLE
                            requireView().tvKVolume.text = Formatter.formatAmount(k.vol)
                            requireView().tvKTurnoverRate.text = Formatter.formatString(k.turnRate, isPercent = true)
                        } else {
                            requireView().groupNotIndex.visibility = View.GONE
                        }

                        //用户的指标
                        val rateType = activity!!.getSharedPreferencesValue("main_chart_skill_type", String::class.java, "", "quotation") as? String
                                ?: ""
                        // The indicator choice comes from the "main_chart_skill_type" entry in the
                        // "quotation" preferences, and a missing value counts as empty. "boll"
                        // fills upper, mid and lower into tvMa10Value, tvMa5Value and tvMa20Value.
                        // Any other value shows MA5, MA10 and MA20 in the matching views.
                        if (rateType == "boll") {
                            requireView().tvAvgLine.text = getString(R.string.quot_boll_label, 20, 2)
                            requireView().tvMa10Value.text = getString(R.string.quot_boll_upper, QuotDisplayHelper.formatPrice(k.upper, mAssetId, d.isIndex, QuotDisplayHelper.isEtfType(mTargetType)))
                            requireView().tvMa5Value.text = getString(R.string.quot_boll_mid, QuotDisplayHelper.formatPrice(k.mid, mAssetId, d.isIndex, QuotDisplayHelper.isEtfType(mTargetType)))
                            requireView().tvMa20Value.text = getString(R.string.quot_boll_lower, QuotDisplayHelper.formatPrice(k.lower, mAssetId, d.isIndex, QuotDisplayHelper.isEtfType(mTargetType)))
                        } else {
                            requireView().tvAvgLine.text = getString(R.string.quot_label_avg_line)
                            requireView().tvMa5Value.text = getString(R.string.quot_k_line_ma5, QuotDisplayHelper.formatPrice(k.ma5, mAssetId, d.isIndex, QuotDisplayHelper.isEtfType(mTargetType)))
                            requireView().tvMa10Value.text = getString(R.string.quot_k_line_ma10, QuotDisplayHelper.formatPrice(k.ma10, mAssetId, d.isIndex, QuotDisplayHelper.isEtfType(mTargetType)))
                            requireView().tvMa20Value.text = getString(R.string.quot_k_line_ma20, QuotDisplayHelper.formatPrice(k.ma20, mAssetId, d.isIndex, QuotDisplayHelper.isEtfType(mTargetType)))
                        }
                    }
                } else {
                    // After the cross line ends the panel is hidden. The indicator row is still
                    // rewritten from the bar carried by the event, using the same preference rule
                    // as above.
                    requireView().clKLineData.visibility = View.GONE
                    requireView().rgChart.visibility = View.VISIBLE

                    d.kLineData?.let { k ->
                        //用户的指标
                        val rateType = activity!!.getSharedPreferencesValue("main_chart_skill_type", String::class.java, "", "quotation") as? String
                                ?: ""
                        if (rateType == "boll") {
                            requireView().tvAvgLine.text = getString(R.string.quot_boll_label, 20, 2)
                            requireView().tvMa10Value.text = getString(R.string.quot_boll_upper, QuotDisplayHelper.formatPrice(k.upper, mAssetId, d.isIndex, QuotDisplayHelper.isEtfType(mTargetType)))
                            requireView().tvMa5Value.text = getString(R.string.quot_boll_mid, QuotDisplayHelper.formatPrice(k.mid, mAssetId, d.isIndex, QuotDisplayHelper.isEtfType(mTargetType)))
                            requireView().tvMa20Value.text = getString(R.string.quot_boll_lower, QuotDisplayHelper.formatPrice(k.lower, mAssetId, d.isIndex, QuotDisplayHelper.isEtfType(mTargetType)))
                        } else {
                            requireView().tvAvgLine.text = getString(R.string.quot_label_avg_line)
                            requireView().tvMa5Value.text = getString(R.string.quot_k_line_ma5, QuotDisplayHelper.formatPrice(k.ma5, mAssetId, d.isIndex, QuotDisplayHelper.isEtfType(mTargetType)))
                            requireView().tvMa10Value.text = getString(R.string.quot_k_line_ma10, QuotDisplayHelper.formatPrice(k.ma10, mAssetId, d.isIndex, QuotDisplayHelper.isEtfType(mTargetType)))
                            requireView().tvMa20Value.text = getString(R.string.quot_k_line_ma20, QuotDisplayHelper.formatPrice(k.ma20, mAssetId, d.isIndex, QuotDisplayHelper.isEtfType(mTargetType)))
                        }
                    }
                }
            }
        })

        //图表类型切换的回调
        getTsChartFragment()?.setChartTypeChangeCallBack(object : TimeSharingChartFragment.ChartTypeChangeCallback {
            // Maps the chart child's type string to a radio button. Any string not listed falls
            // back to rbTs.
            override fun onChartTypeChanged(type: String) {
                val radioButtonId = when (type) {
                    "ONE_DAY_TARGET" -> R.id.rbTargetTs
                    "D" -> R.id.rbDay
                    "W" -> R.id.rbWeek
                    "M" -> R.id.rbMonth
                    "Q" -> R.id.rbQuarter
                    "Y" -> R.id.rbYear
                    "FIVE_DAY" -> R.id.rbFiveTs
                    else -> R.id.rbTs
                }
                //0.如果已经选中当前RadioButton就执行切换线操作
                if (requireView().rgChart.checkedRadioButtonId == radioButtonId) {
                    // RadioGroup.check does nothing when the id is already checked, so the
                    // listener would not fire. processCheckedId is called directly to re-apply the
                    // period.
                    processCheckedId(radioButtonId)
                }
                else {
                    //1.点击触发切换周期
                    requireView().rgChart.check(radioButtonId)
                }
            }
        })
    }

    /**
     * Returns null for CONCEPT and INDUSTRY, so every chart call made with ?. is skipped for those
     * types. Otherwise it reuses the child under TAG_TS or creates it on first use.
     */
    private fun getTsChartFragment(): TimeSharingChartFragment? {
        var tsFragment: TimeSharingChartFragment? = null
        //概念/行业不显示 分时画线/五日画线..
        if (mTargetType != "CONCEPT" && mTargetType != "INDUSTRY") {
            tsFragment = childFragmentManager.findFragmentByTag(TAG_TS) as TimeSharingChartFragment?
            if (tsFragment == null) {
                // The first call, made from observerData, is the one that normally creates the
                // child.
                tsFragment = TimeSharingChartFragment.create(mAssetId, inDetail = true, targetType = mTargetType
                        , clickToBigChart = true)
                // commitNow adds the child at once, so the next findFragmentByTag finds it.
                // Without it, repeated calls in the same pass could each create a new child.
                childFragmentManager.beginTransaction()
                        .replace(R.id.flDetailChart, tsFragment as Fragment, TAG_TS)
                        .commitNow()
            }
        }
        // This is null only for the two excluded types.
        return tsFragment
    }

    /**
     * 获取交易明细的Fragment, 如果不显示那就返回 null
     */
    private fun getTradeTickerFragment(): TradeTickerFragment? {
        //需要实时权限等信息来判断是否需要显示逐笔交易
        if (mTargetType == "INDEX"
            || mTargetType == "CONCEPT"
            || mTargetType == "INDUSTRY"
            || !QuotModuleImpl.isRealTimeLevel(assetId = mAssetId)) {
            // The ticker is hidden and null returned for INDEX, CONCEPT and INDUSTRY, or when the
            // asset lacks real-time level. These checks use the main asset's fields, even when
            // called from the target-asset branch.
            requireView().flTradeTicker.visibility = View.GONE
            return null
        }
        else {
            requireView().flTradeTicker.visibility = View.VISIBLE
        }

        // A ticker under TAG_TICKER is reused, so switching periods back and forth does not stack
        // new fragments.
        var tradeTickerFragment = childFragmentManager.findFragmentByTag(TAG_TICKER) as TradeTickerFragment?
        if (tradeTickerFragment == null) {
            // Created for the main asset; callers then point it at the asset they need with
            // changeAssetId.
            tradeTickerFragment = TradeTickerFragment.newInstance(mAssetId, mTargetType)
            childFragmentManager.beginTransaction()
                    .replace(R.id.flTradeTicker, tradeTickerFragment, TAG_TICKER)
                    .commitNow()
        }
        return tradeTickerFragment
    }

    /**
     * 处理不同点击 id 显示隐藏相关 fragment
     */
    private fun processCheckedId(checkedId: Int) {
        // Every branch sets groupMa (visible only for K periods), topSpace (the opposite), ticker
        // visibility, chart height and the chart period. An id that is not listed changes nothing.
        when (checkedId) {
            //目标资产
            R.id.rbTargetTs -> {
                // This branch shows the target asset's one-day chart, using the ids stored by the
                // detailInfo observer.
                requireView().groupMa.visibility = View.GONE
                requireView().topSpace.visibility = View.VISIBLE
                //非实时只延迟行情,不显示逐笔交易
                if (mTargetAssetType != "INDEX"
                    && mTargetAssetType != "CONCEPT"
                    && mTargetAssetType != "INDUSTRY"
                    && QuotModuleImpl.isRealTimeLevel(assetId = mTargetAssetId)) {
                    // Visibility is set here, but getTradeTickerFragment may hide the container
                    // again because it checks the main asset.
                    requireView().flTradeTicker.visibility = View.VISIBLE
                    val trade = getTradeTickerFragment()
                    trade?.changeAssetId(mTargetAssetId)
                }
                else {
                    requireView().flTradeTicker.visibility = View.GONE
                }

                changeChartHeight(false)
                // The chart is asked for the target asset id, not mAssetId.
                getTsChartFragment()?.setChartType(ChartPeriod.ONE_DAY_TARGET_ASSET, mTargetAssetId)
            }
            //分时
            R.id.rbTs -> {
                requireView().groupMa.visibility = View.GONE
                requireView().topSpace.visibility = View.VISIBLE
                //非实时只延迟行情,不显示逐笔交易
                if (mTargetType != "INDEX"
                    && mTargetType != "CONCEPT"
                    && mTargetType != "INDUSTRY"
                    && QuotModuleImpl.isRealTimeLevel(assetId = mAssetId)) {
                    requireView().flTradeTicker.visibility = View.VISIBLE
                    val trade = getTradeTickerFragment()
                    // Points the shared ticker back at the main asset, which is needed after the
                    // target branch switched it.
                    trade?.changeAssetId(mAssetId)
                }
                else {
                    requireView().flTradeTicker.visibility = View.GONE
                }

                changeChartHeight(false)
                // The one-day period is picked per asset by QuotDisplayHelper, not fixed.
                getTsChartFragment()?.setChartType(QuotDisplayHelper.getOneDayPeriod(mAssetId), mAssetId)
            }
            //五日分时
            R.id.rbFiveTs -> {
                requireView().groupMa.visibility = View.GONE
                requireView().topSpace.visibility = View.VISIBLE
                // The five-day view never shows the ticker.
                requireView().flTradeTicker.visibility = View.GONE

                changeChartHeight(false)

                getTsChartFragment()?.setChartType(QuotDisplayHelper.getFiveDayPeriod(mAssetId), mAssetId)
            }
            //日 K
            R.id.rbDay -> {
                // The day, week, month, quarter and year branches differ only in the period
                // passed. Each shows the MA row and uses the shorter K-line height.
                requireView().groupMa.visibility = View.VISIBLE
                requireView().topSpace.visibility = View.GONE
                requireView().flTradeTicker.visibility = View.GONE

                changeChartHeight(true)

                getTsChartFragment()?.setChartType(ChartPeriod.K_DAY, mAssetId)
            }
            //周 K
            R.id.rbWeek -> {
                requireView().groupMa.visibility = View.VISIBLE
                requireView().topSpace.visibility = View.GONE
                requireView().flTradeTicker.visibility = View.GONE

                changeChartHeight(true)

                getTsChartFragment()?.setChartType(ChartPeriod.K_WEEK, mAssetId)
            }
            //月 K
            R.id.rbMonth -> {
                requireView().groupMa.visibility = View.VISIBLE
                requireView().topSpace.visibility = View.GONE
                requireView().flTradeTicker.visibility = View.GONE

                changeChartHeight(true)

                getTsChartFragment()?.setChartType(ChartPeriod.K_MONTH, mAssetId)
            }
            //季 K
            R.id.rbQuarter -> {
                requireView().groupMa.visibility = View.VISIBLE
                requireView().topSpace.visibility = View.GONE
                requireView().flTradeTicker.visibility = View.GONE

                changeChartHeight(true)

                getTsChartFragment()?.setChartType(ChartPeriod.K_QUARTER, mAssetId)
            }
            //年 K
            R.id.rbYear -> {
                requireView().groupMa.visibility = View.VISIBLE
                requireView().topSpace.visibility = View.GONE
                requireView().flTradeTicker.visibility = View.GONE

                changeChartHeight(true)

                getTsChartFragment()?.setChartType(ChartPeriod.K_YEAR, mAssetId)
            }
        }
    }

    /**
     * The tags let the fragment manager find existing children after a recreation, so they are
     * reused instead of duplicated.
     */
    companion object {

        const val TAG_TS = "ts"
        const val TAG_TICKER = "ticker"

        /**
         * Builds the fragment with the two argument keys that initLayout reads. An empty assetId
         * leads to the error state.
         */
        fun create(assetId: String, targetType: String): QuotDetailChartFragment {
            val detailFragment = QuotDetailChartFragment()
            val arg = Bundle()
            arg.putString("assetId", assetId)
            arg.putString("target_type", targetType)
            detailFragment.arguments = arg

            return detailFragment
        }
    }
}
