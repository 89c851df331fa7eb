/*
 * A chart view built on ChartViewImpl that can hold two MarkerView text views, a top marker and a
 * value marker, along with a listener for cross-line moves. Each marker setter stores the view and
 * gives it wrap-content layout params if it has none, so it can be measured and laid out without
 * further setup. Drawing is left entirely to the parent class.
 */
package com.zenrira.quotation.helper.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.zenrira.chart.chartbase.ChartViewImpl;
import com.zenrira.chart.chartbase.CrossLineK;

/**
 * 增加了数值 marker 的 ChartView
 */
public class BaseMarkerChartView extends ChartViewImpl {
    float pointerX = 0.0F;
    float pointerY = 0.0F;
    float downX = 0.0F;
    float downY = 0.0F;

    MarkerView topMarkerView;
    MarkerView valueMarkerView;

    /**
     * Null by default, meaning no listener is set.
     */
    private CrossLineK.OnCrossLineMoveListener crossLineListener = null;

    public BaseMarkerChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnCrossLineMoveListener(CrossLineK.OnCrossLineMoveListener listener) {
        this.crossLineListener = listener;
    }

    public void setTopMarkerView(MarkerView topMarkerView){
        // Passing the instance already held does nothing; passing null clears the marker.
        if(this.topMarkerView != topMarkerView){
            this.topMarkerView = topMarkerView;
            if(this.topMarkerView != null) {
                // Params are only filled in when missing, so any layout the caller set earlier is
                // kept.
                if(this.topMarkerView.getLayoutParams() == null){
                    this.topMarkerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    public void setValueMarkerView(MarkerView valueMarkerView){
        if(this.valueMarkerView != valueMarkerView){
            this.valueMarkerView = valueMarkerView;
            if(this.valueMarkerView != null) {
                if(this.valueMarkerView.getLayoutParams() == null){
                    this.valueMarkerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }
    private void initView() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

}
