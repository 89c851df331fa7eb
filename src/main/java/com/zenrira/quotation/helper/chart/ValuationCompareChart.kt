/*
 * A bar chart view that compares valuation values across assets, with one bar per item, the
 * current asset highlighted and a median line drawn by a MedianHistogram child. setData turns
 * ValuationChartData items into single-bar groups and records which index is the current asset.
 * The bottom-label formatter reads that index to color the current asset's name. A gesture
 * detector hit-tests each tap against a bar's horizontal span and height, and opens the detail
 * screen of any asset other than the current one. chartData and currentIndex are shared by setData
 * and these callbacks, so taps do nothing until setData has supplied data.
 */
package com.zenrira.quotation.helper.chart

import android.content.Context
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.support.v4.view.GestureDetectorCompat
import android.text.Layout
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.ext.asFloat
import com.zenrira.basemodule.ext.dipToFloat
import com.zenrira.basemodule.helper.ColorHelper
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.chart.chartbase.ChartViewImpl
import com.zenrira.chart.chartbase.Coordinates
import com.zenrira.chart.chartbase.GroupHistogram
import com.zenrira.quotation.R
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.repo.bean.ValuationChartData
import com.zenrira.quotation.repo.bean.ValuationLineData
import org.jetbrains.anko.dip

class ValuationCompareChart(context: Context, attrs: AttributeSet?) : ChartViewImpl(context, attrs) {
    private val histogram = MedianHistogram(context)
    private var chartData : ValuationChartData? = null
    private var gestureDetector: GestureDetectorCompat? = null
    /**
     * Holds -1 when no item is the current asset; since group indexes start at 0, no bottom label
     * then matches it in formatBottomValue.
     */
    private var currentIndex = -1

    init {
        with(coordinates) {
            setXLineNums(0)
            setYLineNums(0)
            // Dash pattern of 5 px drawn and 5 px skipped, starting at phase 1.
            xLinePaint.pathEffect = DashPathEffect(floatArrayOf(5f, 5f, 5f, 5f), 1f)
            xLinePaint.color = ColorHelper.changeAlpha(ContextCompat.getColor(context, R.color.re_text_1), 25)
            rightTextAlignLeft = true
            alignTextWithLine = true
            forceTextInside = false
            marginBottom = context.dip(30)
            marginTop = context.dip(16)

            coordinateScaleAdapter = object : Coordinates.CoordinateScaleAdapter {
                override fun getYLeftLabel(index: Int, labelNum: Int, textPaint: Paint, dataIndex: Int): String {
                    return super.getYLeftLabel(index, labelNum, textPaint, dataIndex)
                }
            }
        }

        setMargin(context.dip(16), context.dip(16))

        with(histogram) {
            negativeDirection = false
            minHistogramHeight = 5f
            spaceOffsetAsCenter = true
            forceValueTop = true
            bottomTextAlign = Layout.Alignment.ALIGN_CENTER
            space = context.dip(30).toFloat()
            groupInternalSpace = 0f
            histogramWidth = context.dip(12).toFloat()
            // Only an initial slot count; setData replaces it with totalCount or the item count.
            showPointNums = 4
            drawPointIndex =0

            zeroTextPaint.textSize = context.dip(8).toFloat()
            zeroTextSpace = context.dip(2).toFloat()
            zeroPaint.color = context.getColorExt(R.color.re_text_3)
            zeroTextPaint.color = context.getColorExt(R.color.re_text_3)

            showValueIndex = 0
            valueExtraSpace = context.dip(5).toFloat()
            valueCenterAlign = true

            // Each callback changes the shared paint before its label is drawn: value text is set
            // to 12dp, extra text to re_text_2, and bottom names to 11dp in the primary color for
            // the current asset.
            valueFormatter = object : GroupHistogram.IValueFormatter {
                override fun formatValue(value: String, paint: Paint, drawPointIndex: Int, groupIndex: Int, internalIndex: Int): String {
                    paint.textSize = context.dipToFloat(12)
                    return value
                }

                override fun formatExtraValue(value: String, paint: Paint, drawPointIndex: Int, groupIndex: Int, internalIndex: Int): String {
                    paint.color = context.getColorExt(R.color.re_text_2)
                    return value
                }

                override fun formatBottomValue(value: String, paint: Paint, drawPointIndex: Int, groupIndex: Int): String {
                    paint.textSize = context.dipToFloat(11)
                    if(currentIndex == groupIndex) {
                        paint.color = context.getColorExt(R.color.re_colorPrimary)
                    } else {
                        paint.color = context.getColorExt(R.color.re_text_3)
                    }
                    return value
                }
            }
        }

        setCalExtraSpaceListener(object: CalExtraSpaceListener{
            override fun onCalMaxSpace(): Float {
                // Extra headroom is a quarter of the data range, computed with MathHelper on
                // strings; for example, max "40" and min "10" give (40 - 10) * 0.25 = 7.5.
                return MathHelper.mulStr(MathHelper.subStr(maxDataValue, minDataValue), "0.25").asFloat()
            }
        })

        this.addChild(histogram)

        gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val index = histogram.calculateIndexByX(e.x)
                // getOrNull ignores taps whose computed index falls outside the item list, as well
                // as taps made before any data is set.
                chartData?.items?.getOrNull(index)?.let {
                    val cy  = histogram.calculateY(it.value)
                    val textHeight = (histogram.valuePaint.fontMetrics.descent - histogram.valuePaint.fontMetrics.ascent)

                    val centerX = histogram.getGroupCenterX(index, 1)
                    // The hit span reaches one bar width on each side of the group center, so it
                    // is twice histogramWidth wide (24dp).
                    val left = centerX - histogram.histogramWidth
                    val right = centerX + histogram.histogramWidth

                    // Screen y grows downward, so this accepts taps anywhere below the top of the
                    // value text drawn above the bar.
                    if(!it.isCurrentAsset()
                            && e.y > cy - textHeight
                            && e.x > left && e.x < right) {  // 其他资产才可跳转
                        QuotModuleImpl.goAssetDetail(context, it.assetId, it.targetType, "")
                    }
                }
                return true
            }
        })

        this.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                gestureDetector?.onTouchEvent(event)
                // Returning true consumes every event, so the detector receives the full down/up
                // sequence that it needs to report onSingleTapUp.
                return true
            }
        })
    }

    fun setData(data: ValuationChartData?) {
        // Null input is ignored, so the previously drawn chart stays in place.
        data ?: return

        chartData = data
        currentIndex = -1

        val groupBeans = arrayListOf<GroupHistogram.GroupHistogramBean>()
        val histogramColor = context.getColorExt(R.color.quot_histogram_color)
        val colorPrimary = context.getColorExt(R.color.re_colorPrimary)
        histogram.showPointNums = data.totalCount

        data.items?.forEachIndexed { index, item ->
            var formatValue = if(item.value.startsWith("-")) "-0.00001" else item.value
            val bean = GroupHistogram.HistogramBean(if (item.isCurrentAsset()) colorPrimary else histogramColor,  formatValue, item.desc)
            val groupBean = GroupHistogram.GroupHistogramBean(arrayListOf(bean), item.name)
            groupBeans.add(groupBean)
            if(item.isCurrentAsset()) {
                // If more than one item reports isCurrentAsset, the last of them sets the
                // highlighted index.
                currentIndex = index
            }
        }

        // A totalCount of 0 falls back to the number of groups, so 3 items with totalCount 0 give
        // 3 slots.
        if(data.totalCount == 0) {
            histogram.showPointNums = groupBeans.size
        } else {
            histogram.showPointNums = data.totalCount
        }

        // 设置中位数
        histogram.medianValue = data.median
        histogram.medianValueDesc = data.medianDesc

        // 重绘
        histogram.setData(groupBeans)
        // Invalidating the view schedules a redraw with the new groups and median.
        this.invalidate()
    }
}
