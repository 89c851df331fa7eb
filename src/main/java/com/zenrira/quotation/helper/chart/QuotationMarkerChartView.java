package com.zenrira.quotation.helper.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Adds nothing to BaseMarkerChartView; the constructor passes the context and attributes up, so it
 * keeps both markers and the listener.
 */
public class QuotationMarkerChartView extends BaseMarkerChartView {

    public QuotationMarkerChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
