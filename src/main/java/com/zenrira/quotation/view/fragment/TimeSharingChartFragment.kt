/*
 * Shows one asset's quotation chart and switches it between one-day time-sharing, five-day and
 * candlestick periods, feeding it from a ChartViewModel and drawing axis labels, cross-line
 * markers and a pre-close reference line from the latest data. initLayout reads the arguments
 * packed by create(), styles the main and sub chart views, installs the cross-line and axis-label
 * callbacks, and finally calls observeData so that LiveData results drive the rendering. chartType
 * is the shared switch: subscribe, onLoadData, onRefresh, every observer and every label callback
 * branch on it, and setChartType is the one place that changes it. The time-sharing observer
 * caches formatted price and percent labels in fields, which the axis adapters read back on each
 * draw; for candlestick periods the left adapter computes those labels itself while drawing.
 */
package com.zenrira.quotation.view.fragment

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.asFloat
import com.zenrira.basemodule.ext.safeGet
import com.zenrira.basemodule.helper.ColorHelper
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.basemodule.view.widget.LoadingView
import com.zenrira.chart.chartbase.ChartHelper
import com.zenrira.chart.chartbase.Coordinates
import com.zenrira.chart.chartbase.CrossLineK
import com.zenrira.chart.chartbase.TwinklePoint
import com.zenrira.chart.chartbase.ViewContainerK
import com.zenrira.log.LogProxy
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.helper.chart.ChartPeriod
import com.zenrira.quotation.helper.chart.QuotChart
import com.zenrira.quotation.helper.chart.QuotationMarkerChartView
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.repo.bean.AssetInfo
import com.zenrira.quotation.repo.bean.KLineData
import com.zenrira.quotation.repo.bean.TimeSharing
import com.zenrira.quotation.view.activity.BigChartActivity
import com.zenrira.quotation.viewmodel.ChartViewModel
import com.zenrira.quotation.viewmodel.DetailViewModel
import com.zenrira.socket.view.SocketBaseFragment
import kotlinx.android.synthetic.main.quot_fragment_chart.*
import org.jetbrains.anko.dip

/**
 * Implements RefreshUiByPushListener through the refreshUiByPush property, which the time-sharing
 * observer checks before applying pushed updates.
 */
class TimeSharingChartFragment : SocketBaseFragment<ChartViewModel>(), RefreshUiByPushListener {


    override fun getLayoutResource(): Int {
        return R.layout.quot_fragment_chart
    }

    /**
     * Mirrors mSubscribeEnable, so a caller can switch off automatic subscription through
     * setSubscribeEnable before the base class asks.
     */
    override fun autoSubscribeEnable(): Boolean {
        return mSubscribeEnable
    }

    /**
     * Each guard below returns before any load, so a disabled subscription, a missing asset or an
     * asset without real-time level on the trade page issues no request at all.
     */
    override fun subscribe() {
        super.subscribe()
        LogProxy.instant().info("mSubscribeEnable --- $mSubscribeEnable --- assetId -- $mAssetId -- mInTradePage --- $mInTradePage --- ${QuotModuleImpl.isRealTimeLevel(assetId = mAssetId)} --- $chartType--- $this")
        if (!mSubscribeEnable) return
        // A blank id or the "--" placeholder means there is no asset to load, the same guard
        // unSubscribe uses.
        if (mAssetId.isBlank() || "--" == mAssetId) return
        // Matches the initLayout branch that hides the chart on the trade page when the asset
        // lacks real-time level.
        if (mInTradePage && !QuotModuleImpl.isRealTimeLevel(assetId = mAssetId)) return
        // Time-sharing periods reload through the model with the target type; candlestick periods
        // only re-apply the period to the chart view here and load through onLoadData instead.
        when (chartType) {
            ChartPeriod.A_ONE_DAY, ChartPeriod.ONE_DAY -> {
                model.loadTimeSharing(mAssetId, mIsIndex, mTargetType)
            }
            // The target-asset variant loads the time-sharing data of mTargetAssetId instead of
            // the fragment's own asset.
            ChartPeriod.ONE_DAY_TARGET_ASSET -> {
                model.loadTimeSharing(mTargetAssetId, mIsIndex, mTargetType)
            }
            ChartPeriod.A_FIVE_DAY, ChartPeriod.FIVE_DAY -> {
                model.loadFiveDay(mAssetId)
            }
            else -> {
                // Any candlestick period lands here; the A-share flag lets the chart choose its
                // market-specific layout for the period.
                quotationChart.setChartPeriod(chartType, QuotDisplayHelper.isAShare(mAssetId))
            }
        }
    }

    /**
     * Releases the time-sharing subscription for mAssetId after the base class unsubscribes,
     * skipping blank and "--" ids just as subscribe does.
     */
    override fun unSubscribe() {
        super.unSubscribe()
        if (mAssetId.isBlank() || "--" == mAssetId) return
        model.unsubscribeTimeSharing(mAssetId)
    }


    /**
     * Receives the chart type string returned by the big-chart screen in onActivityResult; null
     * means the result is dropped.
     */
    private var chartTypeChangeCallBack: ChartTypeChangeCallback? = null

    /**
     * Date labels for the five-day bottom axis, replaced from t.dateList whenever a five-day
     * update with a break list arrives; the bottom label callback indexes into it and shows "" for
     * a missing index.
     */
    private var fiveDayDateList: List<String>? = null

    /**
     * True between a cross-line move and its dismissal; while set, the time-sharing observer
     * leaves the volume header text alone so the value under the cross line is not overwritten.
     */
    private var isCrossLineShowing = false

    /**
     * Read from IN_DETAIL in initLayout; it selects the detail styling, whether the bottom axis
     * shows labels, whether the middle price labels are computed and whether candlestick charts
     * may zoom.
     */
    private var inDetail = false

    /**
     * When true, clicks on both chart views open the asset detail page, and the big-chart click
     * handling is not installed.
     */
    private var mClickToDetail = false

    /**
     * 是否是指数
     */
    private var mIsIndex = false

    /**
     * 十字线的时间和价格Marker
     */
    var topMarkerView: TextView? = null
    /**
     * Both marker TextViews are created only in detail mode; elsewhere they stay null, and the
     * cross-line listener then returns a pair of nulls.
     */
    var valueMarkerView: TextView? = null

    /**
     * When false, time-sharing updates flagged as push are ignored by the observer, while non-push
     * loads still render.
     */
    override var refreshUiByPush = true

    /**
     * 资产ID
     */
    private var mAssetId = ""

    /**
     * 资产type ETF  STOCK
     */
    private var mTargetType = ""

    /**
     * Used only by the ONE_DAY_TARGET_ASSET period for loading and passed on to the big-chart
     * screen; it is public and read from "target_asset_assetId".
     */
    var mTargetAssetId = ""
    /**
     * When the period is ONE_DAY_TARGET_ASSET and both target fields are non-blank, setChartType
     * derives mIsIndex from this value instead of mTargetType.
     */
    var mTargetAssetType = ""

    /**
     * 昨收线画笔
     */
    private val limitLinePaint = Paint()

    private val mNewPricePaint = Paint()

    private val mMinSpacePaint = Paint()

    /**
     * 判断一天分时图显示方式
     */
    private var mInTradePage = false

    /**
     * Pre-close price of the last time-sharing update; it is the base for label colours through
     * ColorHelper.getColor and is copied into the cross-line data.
     */
    private var mPreClose = ""

    /**
     * The five price labels match Y label indices 0 to 4, top to bottom; for time-sharing the data
     * observer writes them, while for candlestick charts the left label callback overwrites them
     * during drawing.
     */
    private var maxPriceLabel = ""
    private var onePriceLabel = ""
    private var twoPriceLabel = ""
    private var threePriceLabel = ""
    private var minPriceLabel = ""

    /**
     * Percent change against mPreClose for the same five positions; only time-sharing updates fill
     * them, and each candlestick update resets them to "".
     */
    private var maxChangePctLabel = ""
    private var oneChangePctLabel = ""
    private var twoChangePctLabel = ""
    private var threeChangePctLabel = ""
    private var minChangePctLabel = ""

    /**
     * Current period; the label callbacks, observers, load methods and cross-line listener all
     * branch on it, and only setChartType assigns it.
     */
    private var chartType: ChartPeriod = ChartPeriod.ONE_DAY

    /**
     * Price adjustment type passed to every candlestick load; it is read from the "adjust_type"
     * key of the "quotation" preferences with "F" as the default.
     */
    private var mAdjustType = "F"

    /**
     * Whether the caller asked for the twinkling last-price point; setChartType honours it only
     * for the one-day periods.
     */
    private var mEnableTwinklePoint = false
    /**
     * Built lazily by enableTwinkle the first time twinkling is enabled, then reused for every
     * later period change.
     */
    private var mPoint: TwinklePoint? = null

    /**
     * 十字线对应的分时数据
     */
    data class TsCrossLineData(
            val showData: Boolean = false,
            val tsData: TimeSharing? = null,
            val preClose: String = "",
            val isIndex: Boolean = false
    )

    /**
     * Resting or cross-line candle published to observers; showData is true only while the cross
     * line is shown, and the all-default instance stands for "no candle data".
     */
    data class KLineCrossLineData(
            val showData: Boolean = false,
            val kLineData: KLineData? = null,
            val isIndex: Boolean = false
    )


    /**
     * Each cross-line move, dismissal and time-sharing update assigns these through value, so
     * observers receive the point under the cross line (showData true) or the latest point at rest
     * (showData false).
     */
    var tsCrossLineLiveData = MutableLiveData<TsCrossLineData>()
    var kLineCrossLineLiveData = MutableLiveData<KLineCrossLineData>()


    /**
     * Cleared by setSubscribeEnable; both autoSubscribeEnable and subscribe consult it.
     */
    private var mSubscribeEnable = true


    /**
     * Argument keys for create(); the asset-id and type keys are plain string literals and must
     * match the ones read back in initLayout.
     */
    companion object {
        const val CLICK_TO_DETAIL = "click_to_detail"
        const val CLICK_TO_BIG_CHART = "click_to_big_chart"
        const val IN_DETAIL = "in_detail"
        const val KEY_CHART_TYPE = "chart_type"
        const val SHOW_SUB_VIEW = "show_sub_view"
        const val IN_TRADE_PAGE = "in_trade_page"

        /**
         * 一天分时闪动意见
         */
        const val SHOW_TWINKLE_POINT = "show_twinkle_point"

        /**
         * Packs every option into the arguments bundle; chartType is passed as a string and
         * initLayout maps "ONE_DAY_TARGET", "M", "FIVE_DAY", "ONE_DAY", "Q", "W", "Y" and "D",
         * falling back to the one-day period for anything else.
         */
        fun create(
                assetId: String,
                inDetail: Boolean = false,
                showSubView: Boolean = true,
                inTradePage: Boolean = false,
                showTwinklePoint: Boolean = false,
                targetType: String = "",
                clickToDetail: Boolean = false,
                clickToBigChart: Boolean = false,
                chartType: String = ChartPeriod.ONE_DAY.name,
                targetAssetId: String = "",
                targetAssetType: String = ""
        ): TimeSharingChartFragment {
            val fragment = TimeSharingChartFragment()

            val bundle = Bundle()
            // These literal keys have no constants; a change here must be mirrored by the
            // getString calls in initLayout.
            bundle.putString("assetId", assetId)
            bundle.putString("target_asset_assetId", targetAssetId)
            bundle.putString("target_type", targetType)
            bundle.putString("target_asset_target_type", targetAssetType)
            bundle.putString(KEY_CHART_TYPE, chartType)
            bundle.putBoolean(SHOW_SUB_VIEW, showSubView)
            bundle.putBoolean(IN_DETAIL, inDetail)
            bundle.putBoolean(IN_TRADE_PAGE, inTradePage)
            bundle.putBoolean(SHOW_TWINKLE_POINT, showTwinklePoint)
            bundle.putBoolean(CLICK_TO_DETAIL, clickToDetail)
            bundle.putBoolean(CLICK_TO_BIG_CHART, clickToBigChart)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Reads the arguments, then either shows the real-time-level tip and stops, or picks the
     * period, styles both chart views, installs the cross-line and axis-label callbacks, observes
     * the model and wires the click targets, in that order.
     */
    override fun initLayout(view: View) {
        super.initLayout(view)
        // Scoped to the activity, so its toggleState flag is shared with anything else in the same
        // activity that reads it; the cross-line listener sets it on move and clears it on
        // dismissal.
        val detailModel = ViewModelProviders.of(requireActivity()).get(DetailViewModel::class.java)
        mAssetId = arguments?.getString("assetId") ?: ""
        mTargetAssetId = arguments?.getString("target_asset_assetId") ?: ""
        mClickToDetail = arguments?.getBoolean(CLICK_TO_DETAIL, false) ?: false
        mTargetType = arguments?.getString("target_type") ?: ""
        mTargetAssetType = arguments?.getString("target_asset_target_type") ?: ""
        // Only the exact type string "INDEX" marks an index, which switches volume displays to
        // turnover.
        mIsIndex = mTargetType == "INDEX"
        val clickToBigChart = arguments?.getBoolean(CLICK_TO_BIG_CHART, false) ?: false
        // An empty id shows the empty state, but setup still continues below.
        if (mAssetId.isEmpty()) {
            setState(IStateView.ViewState.EMPTY)
        }
        // Falls back to "F" when the preference is missing or not a String.
        mAdjustType = (requireActivity().getSharedPreferencesValue("adjust_type", String::class.java, "F", "quotation") as? String)
                ?: "F"
        mInTradePage = arguments?.getBoolean(IN_TRADE_PAGE) ?: false
        inDetail = arguments?.getBoolean(IN_DETAIL, false) ?: false
        // On this branch none of the chart setup runs, including observeData, so the fragment only
        // shows the unlock tip until changeAssetId reveals the chart.
        if (mInTradePage && !QuotModuleImpl.isRealTimeLevel(assetId = mAssetId)) {
            //交易页 并且当前非LV2 不展示分时图
            clTsLv2.visibility = View.VISIBLE
            // setState later refuses EMPTY while clTsLv2 is visible, so this tip is not replaced
            // by the empty view.
            tvNoTsTips.visibility = View.VISIBLE
            tvNoTsTips.text = getString(R.string.quot_ts_unlock_lv2)
            quotationChart.visibility = View.GONE
        } else {
            // Each string maps to a ChartPeriod with init = true, which lets setChartType run
            // before initialisation is done and keeps time-sharing periods out of LOADING.
            val type = arguments?.getString(KEY_CHART_TYPE, "ONE_DAY") ?: "ONE_DAY"
            when (type) {
                "ONE_DAY_TARGET" -> {
                    setChartType(ChartPeriod.ONE_DAY_TARGET_ASSET, init = true)
                }
                "M" -> {
                    // With clickToBigChart true the plain period is chosen, otherwise the _BIG
                    // variant; Q, W, Y and D follow the same rule.
                    setChartType(if (clickToBigChart) ChartPeriod.K_MONTH else ChartPeriod.K_MONTH_BIG, init = true)
                }
                "FIVE_DAY" -> {
                    // The five-day and one-day variants are chosen from the asset id, so each
                    // market gets its own period enum.
                    setChartType(QuotDisplayHelper.getFiveDayPeriod(mAssetId), init = true)
                }
                "ONE_DAY" -> {
                    setChartType(QuotDisplayHelper.getOneDayPeriod(mAssetId), init = true)
                }
                "Q" -> {
                    setChartType(if (clickToBigChart) ChartPeriod.K_QUARTER else ChartPeriod.K_QUARTER_BIG, init = true)
                }
                "W" -> {
                    setChartType(if (clickToBigChart) ChartPeriod.K_WEEK else ChartPeriod.K_WEEK_BIG, init = true)
                }
                "Y" -> {
                    setChartType(if (clickToBigChart) ChartPeriod.K_YEAR else ChartPeriod.K_YEAR_BIG, init = true)
                }
                "D" -> {
                    setChartType(if (clickToBigChart) ChartPeriod.K_DAY else ChartPeriod.K_DAY_BIG, init = true)
                }
                else -> {
                    setChartType(QuotDisplayHelper.getOneDayPeriod(mAssetId), init = true)
                }
            }

            // The sub chart is shown unless the caller passed showSubView = false.
            quotationChart.showSubView(arguments?.getBoolean(SHOW_SUB_VIEW) ?: true)

            // Dashed pre-close line: 0.5dp stroke, 5-on 5-off dash with phase 1, primary text
            // colour at alpha 150; the time-sharing observer adds it as a limit line.
            limitLinePaint.isAntiAlias = true
            limitLinePaint.style = Paint.Style.STROKE
            limitLinePaint.strokeWidth = ChartHelper.dip2px(requireActivity(), 0.5f).toFloat()
            limitLinePaint.pathEffect = DashPathEffect(floatArrayOf(5f, 5f, 5f, 5f), 1f)
            limitLinePaint.color = ColorHelper.changeAlpha(ContextCompat.getColor(requireActivity(), R.color.re_text_1), 150)

            mNewPricePaint.isAntiAlias = true
            mNewPricePaint.style = Paint.Style.STROKE
            mNewPricePaint.strokeWidth = ChartHelper.dip2px(requireActivity(), 0.5f).toFloat()
            mNewPricePaint.pathEffect = DashPathEffect(floatArrayOf(5f, 5f, 5f, 5f), 1f)
            mNewPricePaint.color = ColorHelper.changeAlpha(ContextCompat.getColor(requireActivity(), R.color.re_colorAssist), 200)

            mMinSpacePaint.isAntiAlias = true
            mMinSpacePaint.color = Color.TRANSPARENT

            // Every mode starts with five X grid lines on the main chart; the detail branch
            // adjusts the Y lines later.
            quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().setXLineNums(5)

            // In detail mode the sub chart is 36dp high when clicking opens the big chart and 58dp
            // otherwise, and the cross line is enabled.
            if (inDetail) {
                if (clickToBigChart) {
                    quotationChart.setSubViewHeight(requireActivity().dip(36))
                } else {
                    quotationChart.setSubViewHeight(requireActivity().dip(58))
                }
                // Marker TextViews are created only in this branch; the cross-line listener
                // updates them through safe calls, so outside detail mode it returns nulls.
                quotationChart.setCrossLineEnable(true)

                //十字线的时间文本
                topMarkerView = TextView(requireActivity())
                topMarkerView?.setBackgroundResource(R.drawable.quot_bg_crossline_value)
                topMarkerView?.setPadding(requireActivity().dip(2), 0, requireActivity().dip(2), 0)
                topMarkerView?.includeFontPadding = false
                topMarkerView?.textSize = 10f
                topMarkerView?.paint?.isFakeBoldText = true
                topMarkerView?.setTextColor(Color.WHITE)

                //十字线的价格文本
                valueMarkerView = TextView(requireActivity())
                valueMarkerView?.setBackgroundResource(R.drawable.quot_bg_crossline_value)
                valueMarkerView?.includeFontPadding = false
                valueMarkerView?.setPadding(requireActivity().dip(2), 0, requireActivity().dip(2), 0)
                valueMarkerView?.textSize = 10f
                valueMarkerView?.paint?.isFakeBoldText = true
                valueMarkerView?.setTextColor(Color.WHITE)

                // Main-chart grid for detail mode: 10dp bottom margin, middle X line on, middle Y
                // line off, three Y lines, 1dp lines in the window background colour.
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().setMarginBottom(requireActivity().dip(10))
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().setShowMiddleXLine(true)
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().setShowMiddleYLine(false)
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().setYLineNums(3)

                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().getXLinePaint().color = getColorExt(R.color.re_bg_window)
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().getXLinePaint().strokeWidth = requireActivity().dip(1).toFloat()
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().getYLinePaint().color = getColorExt(R.color.re_bg_window)
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().getYLinePaint().strokeWidth = requireActivity().dip(1f).toFloat()

                // When a candlestick chart is scrolled to its left data edge, older candles are
                // requested with the current period and adjust type; the container receives 5 from
                // preDataEdgeOffset.
                quotationChart.getCandleLine().moveToEdgeListener = object : ViewContainerK.MoveToEdgeListener() {
                    override fun onLeftDataEdge() {
                        super.onLeftDataEdge()
                        LogProxy.instant().info(">>>>加载更多K线数据<<<<")
                        model.loadMoreKLine(mAssetId, chartType, mAdjustType)
                    }

                    override fun preDataEdgeOffset(): Int {
                        return 5
                    }
                }

                // Sub-chart grid for detail mode: top X line drawn, no middle Y line, three Y
                // lines and two X lines.
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).getCoordinates().getXLinePaint().color = getColorExt(R.color.re_bg_window)
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).getCoordinates().getXLinePaint().strokeWidth = requireActivity().dip(1).toFloat()
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).getCoordinates().getYLinePaint().strokeWidth = requireActivity().dip(1f).toFloat()
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).getCoordinates().getYLinePaint().color = getColorExt(R.color.re_bg_window)
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).getCoordinates().setShowTopXLine(true)
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).getCoordinates().setShowMiddleYLine(false)
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).getCoordinates().setYLineNums(3)
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).getCoordinates().setXLineNums(2)

                // Detail mode draws the main line in the primary colour; the non-detail branch
                // uses the primary text colour instead.
                quotationChart.setMainLineColor(getColorExt(R.color.re_colorPrimary))
                quotationChart.setAssistLineColor(getColorExt(R.color.re_colorAssist))

                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).setChartBackgroundColor(getColorExt(R.color.re_bg_content))
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).setChartBackgroundColor(getColorExt(R.color.re_bg_content))


                // The average price line is always visible in detail mode.
                quotationChart.getAvgLine().setShow(true)
            } else {
                // Outside detail mode the chart runs with detail mode off; on the trade page the
                // average line and both grid directions are hidden as well.
                quotationChart.setMainLineColor(getColorExt(R.color.re_text_1))
                quotationChart.setAssistLineColor(getColorExt(R.color.re_colorAssist))

                quotationChart.setDetailMode(false)

                quotationChart.getAvgLine().setShow(!mInTradePage)
                if (mInTradePage) {
                    quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().drawXLine = false
                    quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().drawYLine = false
                }
            }

            // Fills the markers and publishes the point nearest to the cross line; it returns null
            // when the relevant list is empty or the period is not handled, otherwise the marker
            // pair.
            quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCrossLine().setOnCrossLineMoveListener(object : CrossLineK.OnCrossLineMoveListener {
                override fun onCrossLineMove(x: Int, y: Int, event: MotionEvent): Pair<View?, View?>? {
                    // 十字线的效果：
                    // 1.x的坐标点在变化（十字线位置在变化），在K线图上找到距离距离十字线最近的数据
                    // 2.按照找到数据位置，取到时间/价格进行展示
                    isCrossLineShowing = true
                    // Time-sharing periods read model.timeSharingList and candlestick periods read
                    // model.kLineList, so the list must match chartType.
                    when (chartType) {
                        ChartPeriod.ONE_DAY, ChartPeriod.FIVE_DAY, ChartPeriod.ONE_DAY_TARGET_ASSET, ChartPeriod.A_ONE_DAY, ChartPeriod.A_FIVE_DAY -> {
                            val timeSharingList = model.timeSharingList
                            if (timeSharingList.isNotEmpty()) {
                                // The index from the price line is clamped to the last element:
                                // with 100 points and an index of 120, point 99 is shown.
                                val dataPoint = quotationChart.getPriceLine().getFixDataIndex(x)
                                val line = timeSharingList[Math.min(dataPoint, timeSharingList.size - 1)]
                                // Time-sharing points show hour and minute; candlestick points
                                // below show the full date.
                                topMarkerView?.text = QuotDisplayHelper.formatTimestamp(requireActivity(), "HH:mm", line.timestamp)
                                valueMarkerView?.text = QuotDisplayHelper.formatPrice(line.price, mAssetId, mIsIndex, QuotDisplayHelper.isEtfType(mTargetType))
                                // The price formatting adds the ETF flag from mTargetType, and the
                                // published data carries mPreClose so observers can compute
                                // change.
                                tsCrossLineLiveData.value = TsCrossLineData(true, line, mPreClose, mIsIndex)

                                // Tells activity-level observers that a cross line is active;
                                // onCrossLineDismiss sets it back to false.
                                detailModel.toggleState.success.value = true

                                // Indexes show turnover in the header value and other assets show
                                // volume, the same choice the data observer makes.
                                if (mIsIndex) {
                                    quotationChart.findViewById<TextView>(R.id.tvFirstValue).text = Formatter.formatAmount(line.turnover)
                                } else {
                                    quotationChart.findViewById<TextView>(R.id.tvFirstValue).text = getString(R.string.quot_chart_volume_value, Formatter.formatAmount(line.volume))
                                }
                                return Pair(topMarkerView, valueMarkerView)
                            } else {
                                return null
                            }
                        }

                        // Candlestick periods mark the date and close price of the nearest candle,
                        // clamped to the last candle as above.
                        ChartPeriod.K_DAY, ChartPeriod.K_DAY_BIG, ChartPeriod.K_WEEK, ChartPeriod.K_WEEK_BIG, ChartPeriod.K_MONTH, ChartPeriod.K_MONTH_BIG, ChartPeriod.K_QUARTER, ChartPeriod.K_QUARTER_BIG, ChartPeriod.K_YEAR, ChartPeriod.K_YEAR_BIG -> {
                            val list = model.kLineList
                            if (list.isNotEmpty()) {
                                val dataIndex = quotationChart.getCandleLine().getFixDataIndex(x)
                                val kPoint = list[Math.min(dataIndex, list.size - 1)]

                                topMarkerView?.text = QuotDisplayHelper.formatTimestamp(requireActivity(), "yyyy-MM-dd", kPoint.ts)
                                valueMarkerView?.text = QuotDisplayHelper.formatPrice(kPoint.close, mAssetId, mIsIndex, QuotDisplayHelper.isEtfType(mTargetType))

                                kLineCrossLineLiveData.value = KLineCrossLineData(true, kPoint, mIsIndex)
                                detailModel.toggleState.success.value = true

                                // Pushes the candle's values into the chart's own value row
                                // alongside the published LiveData.
                                quotationChart.showKLineValue(kPoint, mIsIndex)

                                return Pair(topMarkerView, valueMarkerView)
                            } else {
                                return null
                            }
                        }

                        else -> return null
                    }
                }

                // Restores the resting state: the header and published data go back to the latest
                // point instead of the one under the cross line.
                override fun onCrossLineDismiss() {
                    isCrossLineShowing = false

                    when (chartType) {
                        ChartPeriod.ONE_DAY, ChartPeriod.FIVE_DAY, ChartPeriod.ONE_DAY_TARGET_ASSET, ChartPeriod.A_ONE_DAY, ChartPeriod.A_FIVE_DAY -> {
                            // The last time-sharing point is the resting value; with no data an
                            // all-default TsCrossLineData is published.
                            val timeSharingList = model.timeSharingList

                            if (timeSharingList.isNotEmpty()) {
                                val line = timeSharingList.last()
                                tsCrossLineLiveData.value = TsCrossLineData(false, line, mPreClose, mIsIndex)
                                if (mIsIndex) {
                                    quotationChart.findViewById<TextView>(R.id.tvFirstValue).text = Formatter.formatAmount(line.turnover)
                                } else {
                                    quotationChart.findViewById<TextView>(R.id.tvFirstValue).text = getString(R.string.quot_chart_volume_value, Formatter.formatAmount(line.volume))
                                }
                            } else {
                                tsCrossLineLiveData.value = TsCrossLineData()
                            }

                            detailModel.toggleState.success.value = false
                        }

                        // For candlesticks the resting candle is the last visible one, not the
                        // last loaded one.
                        ChartPeriod.K_DAY, ChartPeriod.K_DAY_BIG, ChartPeriod.K_WEEK, ChartPeriod.K_WEEK_BIG, ChartPeriod.K_MONTH, ChartPeriod.K_MONTH_BIG, ChartPeriod.K_QUARTER, ChartPeriod.K_QUARTER_BIG, ChartPeriod.K_YEAR, ChartPeriod.K_YEAR_BIG -> {
                            val list = model.kLineList
                            if (list.isNotEmpty()) {

                                val kDataPoint = quotationChart.getCandleLine()
                                // Last visible candle index = first drawn index + visible count -
                                // 1; with drawPointIndex 40 and 60 visible points it is 99.
                                val dataIndex = kDataPoint.getDrawPointIndex() + kDataPoint.getShowPointNums() - 1

                                val kPoint = list.safeGet(dataIndex, true)

                                kLineCrossLineLiveData.value = KLineCrossLineData(false, kPoint, mIsIndex)
                                quotationChart.showKLineValue(kPoint, mIsIndex)
                            } else {
                                // With no candles an empty KLineCrossLineData is published, and
                                // toggleState is cleared in either case.
                                kLineCrossLineLiveData.value = KLineCrossLineData()
                            }
                            detailModel.toggleState.success.value = false
                        }
                    }
                }

            })


            // Main-chart axis labels; every call recomputes the text from fields and may recolour
            // the shared text paint before returning.
            quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().setCoordinateScaleAdapter(object : Coordinates.CoordinateScaleAdapter {
                override fun getXBottomLabel(index: Int, labelNum: Int, textPaint: Paint, dataIndex: Int): String {
                    // Bottom labels appear only in detail mode; otherwise every index returns "".
                    if (inDetail) {
                        textPaint.color = getColorExt(R.color.re_text_3)
                        // One-day periods label index 0 with the open time and index 2 with the
                        // close time; A-share one-day does the same with its own strings.
                        return if (chartType == ChartPeriod.ONE_DAY || chartType == ChartPeriod.ONE_DAY_TARGET_ASSET) {
                            when (index) {
                                0 -> {
                                    getString(R.string.quot_hk_open_time)
                                }
                                2 -> {
                                    getString(R.string.quot_hk_close_time)
                                }
                                else -> {
                                    ""
                                }
                            }
                        } else if (chartType == ChartPeriod.A_ONE_DAY) {
                            when (index) {
                                0 -> {
                                    getString(R.string.quot_a_open_time)
                                }
                                1 -> {
                                    ""
                                }
                                2 -> {
                                    getString(R.string.quot_a_close_time)
                                }
                                else -> {
                                    ""
                                }
                            }
                        } else if (chartType == ChartPeriod.FIVE_DAY || chartType == ChartPeriod.A_FIVE_DAY) {
                            // Five-day labels come from the stored date list by index, "" when the
                            // list is null or shorter than the index.
                            fiveDayDateList?.safeGet(index) ?: ""
                        } else {
                            ""
                        }
                    } else {
                        return ""
                    }
                }

                // Index 0 is the top line and 4 the bottom; indices outside 0 to 4 return "", and
                // the trade page blanks every left label.
                override fun getYLeftLabel(index: Int, labelNum: Int, textPaint: Paint, dataIndex: Int): String {
                    var result = ""
                    when (index) {
                        0 -> {
                            // Candlestick charts derive labels from the chart's current Y range at
                            // draw time, so they follow zoom and scroll; time-sharing reuses the
                            // observer's labels and colours them against mPreClose.
                            if (isKChart()) {
                                textPaint.color = getColorExt(R.color.re_text_3)
                                maxPriceLabel = quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinateYMax().toString().let {
                                    QuotDisplayHelper.formatPrice(it, mAssetId, mIsIndex, QuotDisplayHelper.isEtfType(mTargetType))
                                }
                            } else {
                                textPaint.color = ColorHelper.getColor(maxPriceLabel, mPreClose, getColorExt(R.color.re_text_3))
                            }
                            result = if (mInTradePage) {
                                ""
                            } else {
                                maxPriceLabel
                            }
                        }
                        1 -> {
                            if (isKChart()) {
                                textPaint.color = getColorExt(R.color.re_text_3)

                                val maxPriceStr = quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinateYMax().toString()
                                val minPriceStr = quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinateYMin().toString()
                                // Quarter step = (max - min) / 4 at three decimals; with max 12
                                // and min 8 the step is 1.000, giving 12, 11, 10, 9 and 8 for
                                // indices 0 to 4.
                                val oneFour = MathHelper.div(MathHelper.subStr(maxPriceStr, minPriceStr), "4", 3).toPlainString()

                                // Index 1 is max minus one step, index 2 max minus two steps and
                                // index 3 max minus three steps, each formatted for the asset.
                                onePriceLabel = MathHelper.subStr(maxPriceStr, oneFour).let {
                                    QuotDisplayHelper.formatPrice(it, mAssetId, mIsIndex, QuotDisplayHelper.isEtfType(mTargetType))
                                }
                            } else {
                                textPaint.color = ColorHelper.getColor(onePriceLabel, mPreClose, getColorExt(R.color.re_text_3))
                            }
                            result = if (mInTradePage) {
                                ""
                            } else {
                                onePriceLabel
                            }
                        }
                        2 -> {
                            if (isKChart()) {
                                textPaint.color = getColorExt(R.color.re_text_3)

                                val maxPriceStr = quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinateYMax().toString()
                                val minPriceStr = quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinateYMin().toString()
                                val oneFour = MathHelper.div(MathHelper.subStr(maxPriceStr, minPriceStr), "4", 3).toPlainString()

                                twoPriceLabel = MathHelper.subStr(maxPriceStr, MathHelper.mulStr(oneFour, "2")).let {
                                    QuotDisplayHelper.formatPrice(it, mAssetId, mIsIndex, QuotDisplayHelper.isEtfType(mTargetType))
                                }
                            } else {
                                textPaint.color = ColorHelper.getColor(twoPriceLabel, mPreClose, getColorExt(R.color.re_text_3))
                            }
                            result = if (mInTradePage) {
                                ""
                            } else {
                                twoPriceLabel
                            }
                        }
                        3 -> {
                            if (isKChart()) {
                                textPaint.color = getColorExt(R.color.re_text_3)

                                val maxPriceStr = quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinateYMax().toString()
                                val minPriceStr = quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinateYMin().toString()
                                val oneFour = MathHelper.div(MathHelper.subStr(maxPriceStr, minPriceStr), "4", 3).toPlainString()

                                threePriceLabel = MathHelper.subStr(maxPriceStr, MathHelper.mulStr(oneFour, "3")).let {
                                    QuotDisplayHelper.formatPrice(it, mAssetId, mIsIndex, QuotDisplayHelper.isEtfType(mTargetType))
                                }
                            } else {
                                textPaint.color = ColorHelper.getColor(threePriceLabel, mPreClose, getColorExt(R.color.re_text_3))
                            }
                            result = if (mInTradePage) {
                                ""
                            } else {
                                threePriceLabel
                            }
                        }
                        4 -> {
                            if (isKChart()) {
                                textPaint.color = getColorExt(R.color.re_text_3)
                                // The bottom label is the chart's Y minimum, formatted like the
                                // top one.
                                minPriceLabel = quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinateYMin().toString().let {
                                    QuotDisplayHelper.formatPrice(it, mAssetId, mIsIndex, QuotDisplayHelper.isEtfType(mTargetType))
                                }
                            } else {
                                textPaint.color = ColorHelper.getColor(minPriceLabel, mPreClose, getColorExt(R.color.re_text_3))
                            }
                            result = if (mInTradePage) {
                                ""
                            } else {
                                minPriceLabel
                            }
                        }
                    }

                    return result
                }

                // Right labels show percent change for the same five positions, coloured by
                // comparing the matching price label to mPreClose; they are "" on the trade page
                // and after any candlestick update.
                override fun getYRightLabel(index: Int, labelNum: Int, textPaint: Paint, dataIndex: Int): String {
                    var result = ""
                    when (index) {
                        0 -> {
                            textPaint.color = ColorHelper.getColor(maxPriceLabel, mPreClose, getColorExt(R.color.re_text_3))
                            result = if (mInTradePage) {
                                ""
                            } else {
                                maxChangePctLabel
                            }
                        }
                        1 -> {
                            textPaint.color = ColorHelper.getColor(onePriceLabel, mPreClose, getColorExt(R.color.re_text_3))
                            result = if (mInTradePage) {
                                ""
                            } else {
                                oneChangePctLabel
                            }
                        }
                        2 -> {
                            textPaint.color = ColorHelper.getColor(twoPriceLabel, mPreClose, getColorExt(R.color.re_text_3))
                            result = if (mInTradePage) {
                                ""
                            } else {
                                twoChangePctLabel
                            }
                        }
                        3 -> {
                            textPaint.color = ColorHelper.getColor(threePriceLabel, mPreClose, getColorExt(R.color.re_text_3))
                            result = if (mInTradePage) {
                                ""
                            } else {
                                threeChangePctLabel
                            }
                        }
                        4 -> {
                            textPaint.color = ColorHelper.getColor(minPriceLabel, mPreClose, getColorExt(R.color.re_text_3))
                            result = if (mInTradePage) {
                                ""
                            } else {
                                minChangePctLabel
                            }
                        }
                    }

                    return result
                }
            })

            // Sub-chart axis labels: only index 0, the top, and index 1 produce text; every label
            // uses the tertiary text colour.
            quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).getCoordinates().setCoordinateScaleAdapter(object : Coordinates.CoordinateScaleAdapter {
                override fun getYLeftLabel(index: Int, labelNum: Int, textPaint: Paint, dataIndex: Int): String {
                    var result = ""

                    textPaint.color = getColorExt(R.color.re_text_3)
                    when (index) {
                        0 -> {
                            // The top label shows the sub chart's Y maximum, formatted according
                            // to what the sub chart currently shows.
                            val maxStr = quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).getCoordinateYMax().toString()

                            if (isKChart()) {
                                // On candlestick charts "macd" is formatted as a price and "vol"
                                // as volume or turnover; any other indicator gets no label.
                                val type = quotationChart.getMCurrentSkillType()
                                result = when (type) {
                                    "macd" -> QuotDisplayHelper.formatPrice(maxStr, mAssetId, forceTwoDecimal = QuotDisplayHelper.isEtfType(mTargetType))
                                    "vol" -> {
                                        if (mIsIndex) {
                                            Formatter.formatAmount(maxStr)
                                        } else {
                                            getString(R.string.quot_chart_volume_value, Formatter.formatAmount(maxStr))
                                        }
                                    }
                                    else -> {
                                        ""
                                    }
                                }
                            } else {
                                // Time-sharing sub charts show volume, so the top label is
                                // turnover for an index and volume otherwise.
                                result = if (mIsIndex) {
                                    Formatter.formatAmount(maxStr)
                                } else {
                                    getString(R.string.quot_chart_volume_value, Formatter.formatAmount(maxStr))
                                }
                            }

                        }

                        1 -> {
                            // A lower label exists only for MACD on candlestick charts, where the
                            // minimum can be negative.
                            if (isKChart() && quotationChart.getMCurrentSkillType() == "macd") {
                                val minStr = quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).getCoordinateYMin().toString()
                                result = QuotDisplayHelper.formatPrice(minStr, mAssetId, forceTwoDecimal = QuotDisplayHelper.isEtfType(mTargetType))
                            }
                        }
                    }

                    return result
                }
            })

            // Subscribes the model's LiveData before the twinkle point is applied and before
            // observeData registers this fragment's observers.
            model.subscribeLiveData()
            // Re-applies the twinkle point for the initial period; setChartType ran earlier during
            // initialisation with the flag still at its default.
            mEnableTwinklePoint = arguments?.getBoolean(SHOW_TWINKLE_POINT, false) ?: false
            enableTwinkle(mEnableTwinklePoint)
            observeData()

            // Detail navigation takes precedence; the big-chart handling is installed only when
            // clickToDetail is false.
            if (mClickToDetail) {
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        QuotModuleImpl.goAssetDetail(requireActivity(), mAssetId, mTargetType, "")
                    }
                })

                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        QuotModuleImpl.goAssetDetail(requireActivity(), mAssetId, mTargetType, "")
                    }
                })
            } else if (clickToBigChart) {
                // Opens the big-chart screen with the current period; request code 11 is the one
                // onActivityResult checks to forward the returned period.
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        BigChartActivity.launch(this@TimeSharingChartFragment, mAssetId, mTargetType, chartType = chartType.toString(), targetAssetId = mTargetAssetId, targetAssetType = mTargetAssetType, requestCode = 11)
                    }
                })

                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // In big-chart mode a tap on the sub chart is handed to the chart itself
                        // instead of opening a screen.
                        quotationChart.onSubChartClick()
                    }
                })
            }

        }

    }

    /**
     * Initial load per period; unlike subscribe, no target type is passed, and candlestick periods
     * load from the start with the current adjust type.
     */
    override fun onLoadData() {
        super.onLoadData()
        when (chartType) {
            ChartPeriod.ONE_DAY, ChartPeriod.A_ONE_DAY -> {
                model.loadTimeSharing(mAssetId, mIsIndex)
            }
            ChartPeriod.ONE_DAY_TARGET_ASSET -> {
                model.loadTimeSharing(mTargetAssetId, mIsIndex)
            }
            // Both five-day variants use the same model call; the observer tells them apart
            // through chartType.
            ChartPeriod.FIVE_DAY, ChartPeriod.A_FIVE_DAY -> {
                model.loadFiveDay(mAssetId)
            }
            ChartPeriod.K_DAY, ChartPeriod.K_DAY_BIG, ChartPeriod.K_WEEK, ChartPeriod.K_WEEK_BIG, ChartPeriod.K_MONTH, ChartPeriod.K_MONTH_BIG, ChartPeriod.K_QUARTER, ChartPeriod.K_QUARTER_BIG, ChartPeriod.K_YEAR, ChartPeriod.K_YEAR_BIG -> {
                model.loadKLineFromStart(mAssetId, chartType, mAdjustType)
            }
        }
    }

    /**
     * Candlestick periods refresh in place through refreshKLine, while every other period repeats
     * the full load.
     */
    override fun onRefresh() {
        super.onRefresh()
        when (chartType) {
            ChartPeriod.K_DAY, ChartPeriod.K_DAY_BIG, ChartPeriod.K_WEEK, ChartPeriod.K_WEEK_BIG, ChartPeriod.K_MONTH, ChartPeriod.K_MONTH_BIG, ChartPeriod.K_QUARTER, ChartPeriod.K_QUARTER_BIG, ChartPeriod.K_YEAR, ChartPeriod.K_YEAR_BIG -> {
                model.refreshKLine(mAssetId, chartType, mAdjustType)
            }
            else -> {
                onLoadData()
            }

        }
    }

    /**
     * Returns 0, so the empty state has no icon resource.
     */
    override fun getEmptyIconRes(): Int {
        return 0
    }

    override fun isFullScreenFragment(): Boolean {
        return false
    }

    /**
     * A 24-radius progress bar tinted with the tertiary text colour replaces the base loading
     * view.
     */
    override fun getLoadingView(): View? {
        val loadingView = LoadingView(requireActivity())
        loadingView.setProgressBarRadius(24, getColorExt(R.color.re_text_3))
        return loadingView
    }

    override fun isEnableStateViewNestedScroll(): Boolean {
        return false
    }


    /**
     * While the tip panel clTsLv2 is visible, EMPTY is swallowed so the upgrade or status tip
     * stays on screen; every other state passes through.
     */
    override fun setState(state: IStateView.ViewState) {
        if (clTsLv2.visibility == View.VISIBLE && state == IStateView.ViewState.EMPTY) {
            //需要升级lv2 的时候 不走empty
            return
        }
        super.setState(state)
    }

    /**
     * Registers the candlestick scroll listener and all model observers; initLayout calls it once,
     * after the chart callbacks are installed.
     */
    private fun observeData() {
        quotationChart.getCandleLine().chartChangeListener = object : ViewContainerK.ChartChangeListener {
            // Each scroll or zoom republishes the last visible candle, the same index rule used on
            // cross-line dismissal.
            override fun onChartChange(drawPointIndex: Int, showPointNums: Int) {
                if (model.kLineList.isNotEmpty()) {
                    val kLine = model.kLineList.safeGet(drawPointIndex + showPointNums - 1, true)

                    kLineCrossLineLiveData.value = KLineCrossLineData(false, kLine, mIsIndex)
                    quotationChart.showKLineValue(kLine, mIsIndex)
                } else {
                    kLineCrossLineLiveData.value = KLineCrossLineData()
                }
            }
        }


        // Handles both one-day and five-day results; it checks the period and data kind first,
        // then rebuilds scales, header, labels, limit line and chart data.
        model.timeSharingData.success.observe(this, object : Observer<ChartViewModel.TimeSharingLiveData?> {
            override fun onChanged(t: ChartViewModel.TimeSharingLiveData?) {
                // Candlestick periods ignore time-sharing results.
                if (chartType != ChartPeriod.FIVE_DAY && chartType != ChartPeriod.ONE_DAY && chartType != ChartPeriod.A_ONE_DAY && chartType != ChartPeriod.A_FIVE_DAY && chartType != ChartPeriod.ONE_DAY_TARGET_ASSET) {
                    return
                }

                // A blank pre-close shows the empty state but does not stop rendering; later
                // divisions use that blank value.
                if (t?.preClose.isNullOrBlank()) {
                    LogProxy.instant().error("分时昨收为空！！！！查后台问题！！！！！")
                    setState(IStateView.ViewState.EMPTY)
                }

                // A missing result counts as non-push, so it passes the kind checks and then does
                // nothing because t is null.
                val isPush = t?.push ?: false

                // 数据与当前分时/五日类型不符时不刷新
                if (!isPush && (chartType == ChartPeriod.ONE_DAY || chartType == ChartPeriod.ONE_DAY_TARGET_ASSET || chartType == ChartPeriod.A_ONE_DAY) && t?.isFiveDay == true) {
                    return
                }

                // A non-push result whose five-day flag disagrees with the current period is
                // dropped; pushed results skip these checks.
                if (!isPush && chartType == ChartPeriod.FIVE_DAY && t?.isFiveDay != true) {
                    return
                }

                if (!isPush && chartType == ChartPeriod.A_FIVE_DAY && t?.isFiveDay != true) {
                    return
                }

                // Pushed updates are skipped entirely while refreshUiByPush is false.
                if (t != null) {
                    if (t.push && !refreshUiByPush) {
                        return
                    }
                    val maxPrice = t.maxPrice
                    val minPrice = t.minPrice

                    // Price and average lines use the response's overall max and min regardless of
                    // the visible range, so both share one scale.
                    quotationChart.getPriceLine().setMaxMinDelegate(object : ViewContainerK.IMaxMinDelegate {
                        override fun getMaxValue(drawPointIndex: Int, showPointNums: Int): String {
                            return t.maxPrice
                        }

                        override fun getMinValue(drawPointIndex: Int, showPointNums: Int): String {
                            return t.minPrice
                        }
                    })
                    quotationChart.getAvgLine().setMaxMinDelegate(object : ViewContainerK.IMaxMinDelegate {
                        override fun getMaxValue(drawPointIndex: Int, showPointNums: Int): String {
                            return t.maxPrice
                        }

                        override fun getMinValue(drawPointIndex: Int, showPointNums: Int): String {
                            return t.minPrice
                        }
                    })
                    // The volume histogram scales from 0 up to maxTurnover for an index and
                    // maxVolume otherwise.
                    quotationChart.getVolumeHistogram().setMaxMinDelegate(object : ViewContainerK.IMaxMinDelegate {
                        override fun getMaxValue(drawPointIndex: Int, showPointNums: Int): String {
                            return if (isKChart()) {
                                ""
                            } else {
                                if (mIsIndex) t.maxTurnover else if (!mIsIndex) t.maxVolume else ""
                            }
                        }

                        override fun getMinValue(drawPointIndex: Int, showPointNums: Int): String {
                            return "0"
                        }

                    })

                    // The header shows the last point's turnover or volume; an empty tsData list
                    // clears both texts, and a null list leaves them unchanged.
                    if (!isCrossLineShowing) {
                        val breakList = t.tsData
                        if (breakList != null) {
                            if (mIsIndex && breakList.isNotEmpty()) {
                                quotationChart.findViewById<TextView>(R.id.tvLabel).text = getString(R.string.quot_label_turnover)
                                quotationChart.findViewById<TextView>(R.id.tvFirstValue).text = Formatter.formatAmount(breakList.last().turnover)
                            } else if (!mIsIndex && breakList.isNotEmpty()) {
                                quotationChart.findViewById<TextView>(R.id.tvLabel).text = getString(R.string.quot_label_volume)
                                quotationChart.findViewById<TextView>(R.id.tvFirstValue).text = getString(R.string.quot_chart_volume_value, Formatter.formatAmount(breakList.last().volume))
                            } else {
                                quotationChart.findViewById<TextView>(R.id.tvLabel).text = ""
                                quotationChart.findViewById<TextView>(R.id.tvFirstValue).text = ""
                            }
                        }
                    }

                    // Stored before the label maths below, because the label colours compare
                    // against it.
                    mPreClose = t.preClose

                    // Top and bottom price labels are always refreshed; the middle three only in
                    // detail mode.
                    maxPriceLabel = QuotDisplayHelper.formatPrice(maxPrice, mAssetId, mIsIndex, QuotDisplayHelper.isEtfType(mTargetType))
                    minPriceLabel = QuotDisplayHelper.formatPrice(minPrice, mAssetId, mIsIndex, QuotDisplayHelper.isEtfType(mTargetType))

                    if (inDetail) {
                        // Step = (max - min) / 4 at three decimals; max 10.40 and min 9.60 give
                        // 0.200, so the labels become 10.20, 10.00 and 9.80.
                        val oneFour = MathHelper.div(MathHelper.subStr(maxPrice, minPrice), "4", 3).toPlainString()

                        onePriceLabel = MathHelper.subStr(maxPrice, oneFour).let { QuotDisplayHelper.formatPrice(it, mAssetId, mIsIndex, QuotDisplayHelper.isEtfType(mTargetType)) }
                        // Each lower label is the formatted label above it minus the same step.
                        twoPriceLabel = MathHelper.subStr(onePriceLabel, oneFour).let { QuotDisplayHelper.formatPrice(it, mAssetId, mIsIndex, QuotDisplayHelper.isEtfType(mTargetType)) }
                        threePriceLabel = MathHelper.subStr(twoPriceLabel, oneFour).let { QuotDisplayHelper.formatPrice(it, mAssetId, mIsIndex, QuotDisplayHelper.isEtfType(mTargetType)) }

                        // Change = (label - preClose) / preClose at five decimals, formatted with
                        // a sign as a percent; 10.20 against 10.00 gives 0.02000.
                        oneChangePctLabel = Formatter.formatString(MathHelper.div(MathHelper.subStr(onePriceLabel, t.preClose), t.preClose, 5).toString(), showSign = true, isPercent = true)
                        twoChangePctLabel = Formatter.formatString(MathHelper.div(MathHelper.subStr(twoPriceLabel, t.preClose), t.preClose, 5).toString(), showSign = true, isPercent = true)
                        threeChangePctLabel = Formatter.formatString(MathHelper.div(MathHelper.subStr(threePriceLabel, t.preClose), t.preClose, 5).toString(), showSign = true, isPercent = true)
                    } else {
                        // Outside detail mode the middle labels and their percents are blank, so
                        // those grid lines carry no text.
                        onePriceLabel = ""
                        twoPriceLabel = ""
                        threePriceLabel = ""

                        oneChangePctLabel = ""
                        twoChangePctLabel = ""
                        threeChangePctLabel = ""
                    }

                    // Top and bottom percent labels are computed in every mode, from the raw max
                    // and min rather than the formatted labels.
                    maxChangePctLabel = Formatter.formatString(MathHelper.div(MathHelper.subStr(maxPrice, t.preClose), t.preClose, 5).toString(), showSign = true, isPercent = true)
                    minChangePctLabel = Formatter.formatString(MathHelper.div(MathHelper.subStr(minPrice, t.preClose), t.preClose, 5).toString(), showSign = true, isPercent = true)

                    // While the cross line is visible its own data stays published; otherwise the
                    // latest point of model.timeSharingList becomes the resting value.
                    if (!quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCrossLine().isShow()) {
                        if (model.timeSharingList.isNotEmpty()) {
                            val line = model.timeSharingList.last()
                            tsCrossLineLiveData.value = TsCrossLineData(false, line, t.preClose, mIsIndex)

                        } else {
                            tsCrossLineLiveData.value = TsCrossLineData()
                        }
                    }


                    // The limit lines are rebuilt on every update, so the pre-close line is never
                    // added twice.
                    quotationChart.getPriceLine().getLimitLineList().clear()
                    // No break list means a one-day chart: the dashed pre-close line is added and
                    // the data is drawn as a single session.
                    if (t.breakList.isNullOrEmpty()) {
                        quotationChart.getPriceLine().getLimitLineList().add(Pair(t.preClose.asFloat(), limitLinePaint))
                        // The view leaves LOADING for SUCCESS only when the chart reports its data
                        // ready.
                        quotationChart.setTimeSharingData(t.preClose, t.tsData, mIsIndex, object : QuotChart.OnDataReadyListener {
                            override fun onDataReady() {
                                setState(IStateView.ViewState.SUCCESS)
                            }

                        })

                    } else {
                        // A break list means five-day data: its dates feed the bottom axis, and no
                        // pre-close line is drawn.
                        fiveDayDateList = t.dateList

                        quotationChart.setFiveDayData(t.preClose, t.tsData, t.breakList, mIsIndex, object : QuotChart.OnDataReadyListener {
                            override fun onDataReady() {
                                setState(IStateView.ViewState.SUCCESS)
                            }

                        })
                    }

                }

                // Logs the time since model.lastRequestTime, even when the update was skipped
                // because t was null.
                LogProxy.instant().error(">>>>>>getTimeSharing done show ui: ${System.currentTimeMillis() - model.lastRequestTime}")

            }
        })
        // On the trade page only, a non-blank status other than "LISTING" replaces the chart with
        // the status description.
        model.assetInfoData.observe(this, object : Observer<AssetInfo?> {
            override fun onChanged(t: AssetInfo?) {
                if (mInTradePage) {
                    if (t != null && t.status.isNotBlank() && t.status != "LISTING") {
                        clTsLv2.visibility = View.VISIBLE
                        tvNoTsTips.visibility = View.VISIBLE
                        quotationChart.visibility = View.GONE
                        tvNoTsTips.text = t.statusDesc
                        // The four pre-listing statuses show a pre-listing icon with no background
                        // image; other non-listing statuses use the no-data image and icon.
                        if (t.status == "IPO" || t.status == "PRE_IPO" || t.status == "PRE_ISSUE" || t.status == "PRE_LISTING") {
                            tvNoTsTips.setCompoundDrawablesWithIntrinsicBounds(R.drawable.quot_pre_listing, 0, 0, 0)
                            clTsLv2.setImageDrawable(null)
                        } else {
                            clTsLv2.setImageResource(R.drawable.quot_bg_no_ts)
                            tvNoTsTips.setCompoundDrawablesWithIntrinsicBounds(R.drawable.quot_ic_no_ts, 0, 0, 0)
                        }
                    } else {
                        // A listed asset only resets the tip text; visibility is not changed here.
                        tvNoTsTips.text = getString(R.string.quot_ts_unlock_lv2)
                    }
                }
            }
        })
        // Any time-sharing failure switches the whole view to the error state.
        model.timeSharingData.error.observe(this, object : Observer<AppException?> {
            override fun onChanged(t: AppException?) {
                setState(IStateView.ViewState.ERROR)
            }
        })

        // ************ K线 ***********
        model.kLineData.success.observe(this, object : Observer<ChartViewModel.KLineLiveData?> {
            // Results for another period are ignored, so a late response after a period switch
            // does not overwrite the chart.
            override fun onChanged(kLineData: ChartViewModel.KLineLiveData?) {
                if (chartType != kLineData?.type) return
                setState(IStateView.ViewState.SUCCESS)

                // Candlestick charts have no percent labels, and their price labels are recomputed
                // by the left label callback while drawing.
                maxChangePctLabel = ""
                oneChangePctLabel = ""
                twoChangePctLabel = ""
                threeChangePctLabel = ""
                minChangePctLabel = ""
                maxPriceLabel = ""
                minPriceLabel = ""

                // A load-more page leaves the header and resting candle alone, since the newest
                // candle has not changed.
                if (!kLineData!!.isLoadMore) {
                    // The header uses the response's last candle, while the resting cross-line
                    // data uses model.kLineList.
                    if (mIsIndex && kLineData.kData.isNotEmpty()) {
                        quotationChart.findViewById<TextView>(R.id.tvLabel).text = getString(R.string.quot_label_turnover)
                        quotationChart.findViewById<TextView>(R.id.tvFirstValue).text = Formatter.formatAmount(kLineData.kData.last().turnover)
                    } else if (!mIsIndex && kLineData.kData.isNotEmpty()) {
                        quotationChart.findViewById<TextView>(R.id.tvLabel).text = getString(R.string.quot_label_volume)
                        quotationChart.findViewById<TextView>(R.id.tvFirstValue).text = getString(R.string.quot_chart_volume_value, Formatter.formatAmount(kLineData.kData.last().vol))
                    } else {
                        quotationChart.findViewById<TextView>(R.id.tvLabel).text = ""
                        quotationChart.findViewById<TextView>(R.id.tvFirstValue).text = ""
                    }

                    if (model.kLineList.isNotEmpty()) {
                        val kLine = model.kLineList.last()
                        kLineCrossLineLiveData.value = KLineCrossLineData(false, kLine, mIsIndex)
                        quotationChart.showKLineValue(kLine, mIsIndex)
                    } else {
                        kLineCrossLineLiveData.value = KLineCrossLineData()
                    }
                }

                // The chart receives the page with its load-more and update flags, which decide
                // how it merges with the candles already drawn.
                quotationChart.setKLineData(kLineData.kData, mIsIndex, kLineData.isLoadMore, kLineData.isUpdate, mAssetId, mTargetType)

            }
        })
        // Candlestick failures also switch the whole view to the error state.
        model.kLineData.error.observe(this, object : Observer<AppException?> {
            override fun onChanged(e: AppException?) {
                setState(IStateView.ViewState.ERROR)
            }
        })
    }

    /**
     * Switches the chart to another asset, keeping the period family and reloading.
     */
    fun changeAssetId(targetAssetId: String, targetType: String = "") {
        // On the trade page an asset without real-time level is ignored, and the tip panel stays
        // as it is.
        if (mInTradePage && !QuotModuleImpl.isRealTimeLevel(assetId = targetAssetId)) return

        // The chart is revealed before the init check, so an early call still hides the tip panel.
        clTsLv2.visibility = View.GONE
        tvNoTsTips.visibility = View.GONE
        quotationChart.visibility = View.VISIBLE

        // Before initialisation finishes only the visibility changes; the asset fields stay as
        // they were.
        if (!isInitDone) {
            return
        }

        // The old subscription is released before the id changes; a blank or unchanged id keeps
        // the current asset but still reloads below.
        if (targetAssetId.isNotBlank() && targetAssetId != mAssetId) {
            model.unsubscribeTimeSharing(mAssetId)
            mAssetId = targetAssetId
            mTargetType = targetType
            mIsIndex = targetType == "INDEX"
        }

        // The target-asset period is replaced by the asset's own one-day period, so the new asset
        // is shown rather than the target.
        if (chartType == ChartPeriod.ONE_DAY_TARGET_ASSET) {
            setChartType(QuotDisplayHelper.getOneDayPeriod(mAssetId))
        } else {
            val period = when (chartType) {
                ChartPeriod.A_ONE_DAY, ChartPeriod.ONE_DAY -> {
                    QuotDisplayHelper.getOneDayPeriod(mAssetId)
                }
                ChartPeriod.A_FIVE_DAY, ChartPeriod.FIVE_DAY -> {
                    QuotDisplayHelper.getFiveDayPeriod(mAssetId)
                }
                else -> {
                    chartType
                }
            }

            // setChartType is called only when the market variant differs, for example ONE_DAY
            // versus A_ONE_DAY for the new asset, and sets LOADING itself. K periods always map to
            // themselves.
            if (period != chartType) {
                setChartType(period)
            } else {
                setState(IStateView.ViewState.LOADING)
            }
        }

    }

    /**
     * Applies a period: releases the current subscription, recomputes the index flag and adjust
     * type, restyles both charts, and moves the view to LOADING except for time-sharing during
     * init.
     */
    fun setChartType(type: ChartPeriod, newAssetId: String = "", init: Boolean = false) {
        // Ignored until initialisation is done, except when initLayout calls it with init = true.
        if (!isInitDone && !init) {
            return
        }
        // Releases the current asset's subscription before the new period's data is requested.
        model.unsubscribeTimeSharing(mAssetId)
        mIsIndex = if (type == ChartPeriod.ONE_DAY_TARGET_ASSET && mTargetAssetId.isNotBlank() && mTargetAssetType.isNotBlank()) {
            mTargetAssetType == "INDEX"
        } else {
            mTargetType == "INDEX"
        }

        // Re-reads the stored adjust type, so a value set through setAdjustType is replaced by the
        // stored preference here.
        mAdjustType = (requireActivity().getSharedPreferencesValue("adjust_type", String::class.java, "F", "quotation") as? String)
                ?: "F"

        // Assigned before the chart is reconfigured, since the label and data callbacks read
        // chartType.
        chartType = type

        when (type) {
            ChartPeriod.A_ONE_DAY, ChartPeriod.A_FIVE_DAY, ChartPeriod.ONE_DAY, ChartPeriod.ONE_DAY_TARGET_ASSET, ChartPeriod.FIVE_DAY -> {
                // Time-sharing charts never zoom; candlestick charts zoom only in detail mode.
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).setZoomEnable(false)
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).setZoomEnable(false)
                // In detail mode one-day periods get three Y lines and a midday divider, and
                // five-day periods get five Y lines.
                if (inDetail) {
                    quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().setMarginBottom(requireActivity().dip(10))
                    quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).getCoordinates().setShowTopXLine(true)

                    if (type == ChartPeriod.ONE_DAY || type == ChartPeriod.ONE_DAY_TARGET_ASSET || type == ChartPeriod.A_ONE_DAY) {
                        quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().setShowMiddleYLine(false)
                        quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).getCoordinates().setShowMiddleYLine(false)
                        quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().setYLineNums(3)

                        // The extra vertical lines are cleared before the divider is added, so
                        // repeated period changes do not stack dividers.
                        quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().getExtraYLineList().clear()

                        //中间休市
                        if (QuotDisplayHelper.isAShare(mAssetId)) { //A股
                            // A-share charts put the labelled divider at position 120 and other
                            // markets at 150; the sub chart gets the same position with an empty
                            // label so both dividers line up.
                            quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().getExtraYLineList().add(Pair(120, getString(R.string.quot_a_midday_time)))
                            quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).getCoordinates().getExtraYLineList().clear()
                            quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).getCoordinates().getExtraYLineList().add(Pair(120, ""))
                        } else { //其它市场
                            quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().getExtraYLineList().add(Pair(150, getString(R.string.quot_hk_midday_time)))
                            quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).getCoordinates().getExtraYLineList().clear()
                            quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).getCoordinates().getExtraYLineList().add(Pair(150, ""))
                        }

                    } else {
                        quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().setShowMiddleYLine(false)
                        quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).getCoordinates().setShowMiddleYLine(false)
                        quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().setYLineNums(5)

                        quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().getExtraYLineList().clear()
                    }

                } else {
                    // Outside detail mode the main chart has no bottom margin and no divider.
                    quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().setMarginBottom(0)
                    quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).getCoordinates().setShowTopXLine(true)
                    quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().getExtraYLineList().clear()
                }
            }
            else -> {
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).setZoomEnable(inDetail)
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).setZoomEnable(inDetail)
                // Candlestick state is reset before the new period, so candles from the previous
                // period are not kept.
                quotationChart.resetKLine()

                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().setMarginBottom(requireActivity().dip(10))
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).getCoordinates().setShowTopXLine(true)

                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartMain).getCoordinates().setShowMiddleYLine(false)
                quotationChart.findViewById<QuotationMarkerChartView>(R.id.chartSub).getCoordinates().setShowMiddleYLine(false)

            }
        }


        // The twinkle point is shown only on one-day periods, and only when the caller requested
        // it.
        if (type == ChartPeriod.ONE_DAY || type == ChartPeriod.ONE_DAY_TARGET_ASSET || type == ChartPeriod.A_ONE_DAY) {
            enableTwinkle(mEnableTwinklePoint)
        } else {
            enableTwinkle(false)
        }
        // The chart view learns the period and whether the asset is an A-share.
        quotationChart.setChartPeriod(type, QuotDisplayHelper.isAShare(mAssetId))

        // Time-sharing periods skip LOADING during init so the first load is not interrupted;
        // candlestick periods always enter LOADING.
        when (type) {
            ChartPeriod.A_ONE_DAY, ChartPeriod.A_FIVE_DAY, ChartPeriod.ONE_DAY, ChartPeriod.ONE_DAY_TARGET_ASSET, ChartPeriod.FIVE_DAY -> {
                //分时/五日初始化时不切换loading
                if (!init) {
                    setState(IStateView.ViewState.LOADING)
                }
            }
            else -> {
                setState(IStateView.ViewState.LOADING)
            }
        }
    }

    /**
     * Passes the indicator through to the chart; the sub-chart label callback reads it back
     * through getMCurrentSkillType.
     */
    fun setSubSkillType(type: String) {
        quotationChart.setSubSkillType(type)
    }

    fun setMainSkillType(type: String) {
        quotationChart.setMainSkillType(type)
    }

    /**
     * Stores the new adjust type and, once initialised, moves to LOADING; it does not write the
     * preference that setChartType re-reads.
     */
    fun setAdjustType(type: String) {
        mAdjustType = type
        if (isInitDone) {
            setState(IStateView.ViewState.LOADING)
        }
    }

    /**
     * Any period outside the five time-sharing ones counts as a candlestick chart.
     */
    fun isKChart(): Boolean {
        return when (chartType) {
            ChartPeriod.A_ONE_DAY, ChartPeriod.A_FIVE_DAY, ChartPeriod.ONE_DAY, ChartPeriod.ONE_DAY_TARGET_ASSET, ChartPeriod.FIVE_DAY -> {
                false
            }
            else -> {
                true
            }
        }
    }

    /**
     * Takes effect on the next autoSubscribeEnable or subscribe call.
     */
    fun setSubscribeEnable(newSubscribeEnable: Boolean) {
        mSubscribeEnable = newSubscribeEnable
    }

    /**
     * Builds the point once, with a 3dp centre, a 10dp twinkle end radius and a 1000 ms cycle;
     * disabling still passes the stored point, which stays null if twinkling was never enabled.
     */
    private fun enableTwinkle(enable: Boolean) {
        if (enable && mPoint == null) {
            mPoint = TwinklePoint.Builder(requireActivity()).setTwinkleColor(getColorExt(R.color.re_colorAssist)).setCenterColor(getColorExt(R.color.re_colorAssist)).setCenterRadius(requireActivity().dip(3)).setTwinkleEndRadius(requireActivity().dip(10)).setDuration(1000).build()
        }
        quotationChart.setTwinklePoint(mPoint, enable)
    }

    /**
     * Handles the result of the big-chart screen launched with request code 11.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 11 && data != null) {
            // A missing chart type extra falls back to "ONE_DAY"; the fragment does not change its
            // own period here, it only tells the callback.
            val change = data.getStringExtra(KEY_CHART_TYPE) ?: "ONE_DAY"
            chartTypeChangeCallBack?.onChartTypeChanged(change)
        }
    }


    /**
     * Returns the callback currently registered to receive periods chosen on the big-chart screen.
     */
    fun getChartTypeChangeCallBack(): ChartTypeChangeCallback? {
        return chartTypeChangeCallBack
    }

    /**
     * Replaces the callback; null stops forwarding of the big-chart result.
     */
    fun setChartTypeChangeCallBack(callBack: ChartTypeChangeCallback?) {
        chartTypeChangeCallBack = callBack
    }

    /**
     * Receives the chart type string exactly as the big-chart screen returned it.
     */
    interface ChartTypeChangeCallback {
        fun onChartTypeChanged(type: String)
    }

}
