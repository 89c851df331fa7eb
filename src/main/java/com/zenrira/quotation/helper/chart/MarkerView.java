/*
 * A text view that shows the value picked by the chart's cross line. It holds one optional update
 * listener, whose interface declares no methods.
 */
package com.zenrira.quotation.helper.chart;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;

/**
 * 在 chart 上展示 十字线选中值的 view
 */
public class MarkerView extends AppCompatTextView {

    private OnUpdateListener updateListener;

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.updateListener = listener;
    }

    protected MarkerView(Context context){
        super(context);
    }

    public interface OnUpdateListener {

    }
}
