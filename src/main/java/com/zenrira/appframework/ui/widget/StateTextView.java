/*
 * A TextView whose colours and background are set by a ViewStateUtil for each state. After each
 * measure pass it reapplies the rounded-corner setting, which depends on the measured height.
 */
package com.zenrira.appframework.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.zenrira.appframework.utils.ViewStateUtil;

public class StateTextView extends AppCompatTextView {
    public ViewStateUtil stateHelper;

    public StateTextView(Context context) {
        this(context, null);
    }

    public StateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    private void setup(AttributeSet attrs) {
        stateHelper = new ViewStateUtil();
        stateHelper.setup(this, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This must come after super.onMeasure so the helper reads the new measured height.
        stateHelper.setAttrRound();
    }

}
