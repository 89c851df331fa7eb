// Replacement for SmartRefreshLayout 1.x's ClassicsHeader (com.scwang.smartrefresh.layout), written
// for this project from its callers: only the members it uses. An arrow (a spinner while
// refreshing) beside a title that follows the pull state, texts taken from the static fields.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    /** Shown while pulling, before the pull is far enough. Apps set these once for all headers. */
    public static String REFRESH_HEADER_PULLDOWN = "Pull down to refresh";
    /** Shown while refreshing. */
    public static String REFRESH_HEADER_REFRESHING = "Refreshing...";
    /** Shown once letting go would refresh. */
    public static String REFRESH_HEADER_RELEASE = "Release to refresh";

    private final TextView mArrowView;
    private final ProgressBar mProgressView;
    private final TextView mTitleText;
    private final TextView mLastUpdateText;
    private boolean mEnableLastTime = true;
    private int mFinishDuration = 500;
    private Date mLastTime;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    /**
     * Only LinearLayout sees attrs here. The library's ClassicsHeader also reads its own XML
     * attributes, such as accent colour, drawable size, finish duration and whether to show the
     * last update time. In this stub those attributes have no effect, so they must be set through
     * the setters.
     */
    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        // The arrow is a text glyph, turned by swapping the down and up characters in
        // onStateChanged, and the spinner is a stock indeterminate ProgressBar. The library draws
        // both as images and rotates its arrow with an animation.
        mArrowView = new TextView(context);
        mArrowView.setText("\u2193");
        mArrowView.setGravity(Gravity.CENTER);
        mProgressView = new ProgressBar(context);
        mProgressView.setIndeterminate(true);
        mProgressView.setVisibility(GONE);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitleText = new TextView(context);
        mTitleText.setText(REFRESH_HEADER_PULLDOWN);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mLastUpdateText.setVisibility(GONE);
        texts.addView(mTitleText);
        texts.addView(mLastUpdateText);

        int size = dp(20);
        LayoutParams drawableParams = new LayoutParams(size, size);
        drawableParams.rightMargin = dp(20);
        addView(mArrowView, drawableParams);
        addView(mProgressView, new LayoutParams(drawableParams));
        addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setMinimumHeight(dp(60));
    }

    /** Whether a "last updated" line is shown under the title. */
    public ClassicsHeader setEnableLastTime(boolean enabled) {
        mEnableLastTime = enabled;
        mLastUpdateText.setVisibility(enabled && mLastTime != null ? VISIBLE : GONE);
        return this;
    }

    /** Size of the arrow / spinner, in dp. */
    public ClassicsHeader setDrawableSize(float sizeDp) {
        int size = dp(sizeDp);
        for (View v : new View[]{mArrowView, mProgressView}) {
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            lp.width = size;
            lp.height = size;
            v.setLayoutParams(lp);
        }
        mArrowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    /** Gap between the arrow / spinner and the title, in dp. */
    public ClassicsHeader setDrawableMarginRight(float marginDp) {
        for (View v : new View[]{mArrowView, mProgressView}) {
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            lp.rightMargin = dp(marginDp);
            v.setLayoutParams(lp);
        }
        return this;
    }

    public ClassicsHeader setTextSizeTitle(int unit, float size) {
        mTitleText.setTextSize(unit, size);
        return this;
    }

    /** Colour of the texts and the arrow / spinner. */
    public ClassicsHeader setAccentColor(int color) {
        mTitleText.setTextColor(color);
        mLastUpdateText.setTextColor(color);
        mArrowView.setTextColor(color);
        if (Build.VERSION.SDK_INT >= 21) {
            mProgressView.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
        return this;
    }

    /** How long (ms) the header stays after the refresh ends. */
    public ClassicsHeader setFinishDuration(int delay) {
        mFinishDuration = delay;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText(REFRESH_HEADER_PULLDOWN);
                mArrowView.setText("\u2193");
                mArrowView.setVisibility(VISIBLE);
                mProgressView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(REFRESH_HEADER_RELEASE);
                mArrowView.setText("\u2191");
                break;
            case Refreshing:
                mTitleText.setText(REFRESH_HEADER_REFRESHING);
                mArrowView.setVisibility(GONE);
                mProgressView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // The library's header switches its title to a finish or failed text at this point. This
        // stub leaves the title as it was, which is still the refreshing text, and only hides the
        // spinner. The arrow stays hidden until a later None or PullDownToRefresh state shows it
        // again.
        mProgressView.setVisibility(GONE);
        if (success) {
            mLastTime = new Date();
            mLastUpdateText.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(mLastTime));
            mLastUpdateText.setVisibility(mEnableLastTime ? VISIBLE : GONE);
        }
        return mFinishDuration;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
