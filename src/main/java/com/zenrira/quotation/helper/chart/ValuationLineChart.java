/*
 * Draws a valuation history as a filled, left-aligned line on a coordinate grid. The grid's
 * adapter labels the left axis from the grid's y range and the bottom axis with the dates of the
 * first and last items. setData turns each item's value string into one point, blanking negative
 * strings unless showLossWithNegative is on. It then hands the points and the newest and median
 * values to the child chart. setShowLossWithNegative reruns setData on the stored data.
 */
package com.zenrira.quotation.helper.chart;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.zenrira.basemodule.helper.ColorHelper;
import com.zenrira.basemodule.helper.Formatter;
import com.zenrira.chart.chartbase.ChartHelper;
import com.zenrira.chart.chartbase.ChartViewImpl;
import com.zenrira.chart.chartbase.Coordinates;
import com.zenrira.quotation.R;
import com.zenrira.quotation.repo.bean.ValuationChartData;
import com.zenrira.quotation.repo.bean.ValuationLineData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 估值历史走势图：ValuationChartData.items 的估值折线，带最新值和中位值虚线（NewestMedianLineChart），
 * 左侧标出区间的最高和最低值，底部标出首尾日期。亏损（负值）只有在 showLossWithNegative 时画出，
 * 否则这些点不进入折线。
 */
public class ValuationLineChart extends ChartViewImpl {
    private final NewestMedianLineChart lineChart;
    /**
     * Read by the label adapter on every draw and reused when the loss flag changes. It is null
     * until setData is called.
     */
    private ValuationChartData data;
    private boolean showLossWithNegative = false;

    /**
     * Styles the child line and the grid, installs the label adapter, and only then adds the child
     * chart.
     */
    public ValuationLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineChart = new NewestMedianLineChart(context);
        int primary = ContextCompat.getColor(context, R.color.re_colorPrimary);
        lineChart.setLineColor(primary);
        lineChart.setLineWidth(ChartHelper.Companion.dip2px(context, 1f));
        lineChart.setLineFillColor(primary, 30);
        lineChart.setAlignLeft(true);

        Coordinates coordinates = getCoordinates();
        coordinates.setXLineNums(3);
        coordinates.setYLineNums(2);
        coordinates.setShowMiddleYLine(false);
        coordinates.getXLinePaint().setColor(ColorHelper.Companion.changeAlpha(ContextCompat.getColor(context, R.color.re_text_1), 25));
        coordinates.getXLinePaint().setPathEffect(new DashPathEffect(new float[]{5f, 5f, 5f, 5f}, 1f));
        coordinates.getYLinePaint().setColor(ColorHelper.Companion.changeAlpha(ContextCompat.getColor(context, R.color.re_text_1), 25));
        coordinates.setMarginTop(ChartHelper.Companion.dip2px(context, 16f));
        coordinates.setMarginBottom(ChartHelper.Companion.dip2px(context, 20f));
        coordinates.setCoordinateScaleAdapter(new Coordinates.CoordinateScaleAdapter() {
            @Override
            public String getXBottomLabel(int index, int labelNum, Paint textPaint, int dataIndex) {
                // The first label is the first day of the history, the last one its last day.
                textPaint.setColor(ContextCompat.getColor(getContext(), R.color.re_text_3));
                if (data == null || data.getItems() == null || data.getItems().isEmpty()) {
                    return "";
                }
                ArrayList<ValuationLineData> items = data.getItems();
                // Any nonzero index maps to the last item, so a one-item history shows the same
                // date at both ends.
                ValuationLineData item = index == 0 ? items.get(0) : items.get(items.size() - 1);
                // The Date constructor reads getTs as epoch milliseconds. A new formatter is built
                // per call, using the device locale.
                return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(item.getTs()));
            }

            @Override
            public String getYLeftLabel(int index, int labelNum, Paint textPaint, int dataIndex) {
                // Top row is the range's maximum, bottom row its minimum, the row between their
                // middle.
                textPaint.setColor(ContextCompat.getColor(getContext(), R.color.re_text_3));
                if (data == null || data.getItems() == null || data.getItems().isEmpty()) {
                    return "";
                }
                float max = getCoordinateYMax();
                float min = getCoordinateYMin();
                // The labels step evenly down from max, e.g. max 30, min 10 and labelNum 3 give
                // 30, 20 and 10 for indexes 0, 1 and 2.
                float value = max - (max - min) * index / (labelNum - 1);
                return Formatter.INSTANCE.formatString(String.valueOf(value), "0.00", false, false, false);
            }

            @Override
            public String getYRightLabel(int index, int labelNum, Paint textPaint, int dataIndex) {
                // The right axis shows no labels.
                return "";
            }
        });
        addChild(lineChart);
    }

    public ValuationChartData getData() {
        return data;
    }

    /**
     * Null clears the chart.
     */
    public void setData(ValuationChartData data) {
        this.data = data;
        // Holds one string per item in item order, so point index matches item index even when a
        // value is blanked.
        ArrayList<String> values = new ArrayList<>();
        if (data != null && data.getItems() != null) {
            for (ValuationLineData item : data.getItems()) {
                String value = item.getValue();
                // A loss is left out of the line unless losses are shown as negative values.
                if (!showLossWithNegative && value.startsWith("-")) {
                    value = "";
                }
                values.add(value);
            }
        }
        // A null data gives empty newest and median texts and descriptions.
        lineChart.setNewestValue(data == null ? "" : data.getNewest());
        lineChart.setNewestValueDesc(data == null ? "" : data.getNewestDesc());
        lineChart.setMedianValue(data == null ? "" : data.getMedian());
        lineChart.setMedianValueDesc(data == null ? "" : data.getMedianDesc());
        // Every point of the history is shown at once.
        lineChart.setShowPointNums(Math.max(values.size(), 2));
        // The point count never drops below two, e.g. 0 items ask for 2 points and 250 items ask
        // for 250. Drawing starts at the first point.
        lineChart.setDrawPointIndex(0);
        lineChart.setData(values, 0);
        invalidate();
    }

    public boolean getShowLossWithNegative() {
        return showLossWithNegative;
    }

    public void setShowLossWithNegative(boolean showLossWithNegative) {
        this.showLossWithNegative = showLossWithNegative;
        // Without data only the flag is stored, and it takes effect on the next setData.
        if (data != null) {
            setData(data);
        }
    }
}
