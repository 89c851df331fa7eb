// Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project
// from its callers: only the members it uses. A plain pull-down-to-refresh layout: one content
// child, a header above it that slides down with it, refresh by pull or by autoRefresh().
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * The library's default header height is 100dp rather than 60dp.
     */
    private static final int DEFAULT_HEADER_HEIGHT_DP = 60;
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 250;

    private RefreshHeader mRefreshHeader;
    private OnRefreshListener mRefreshListener;
    private OnMultiPurposeListener mMultiPurposeListener;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private int mHeaderInsetStart;
    private int mSpinner;
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- header and content ----

    @Override
    public void setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        if (header != null) {
            View view = header.getView();
            LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, dp(DEFAULT_HEADER_HEIGHT_DP));
            }
            addView(view, 0, lp);
            applySpinner();
        }
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    /** How far below the top edge the header rests, in dp. */
    public void setHeaderInsetStart(float insetDp) {
        mHeaderInsetStart = dp(insetDp);
        requestLayout();
    }

    /**
     * With no header set this layout shows none, whereas the library falls back to a default
     * header.
     */
    private View getHeaderView() {
        return mRefreshHeader == null ? null : mRefreshHeader.getView();
    }

    /** The first child that is not the header. */
    private View getContentView() {
        View header = getHeaderView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) {
                return child;
            }
        }
        return null;
    }

    private int getHeaderHeight() {
        View header = getHeaderView();
        if (header != null && header.getMeasuredHeight() > 0) {
            return header.getMeasuredHeight();
        }
        return dp(DEFAULT_HEADER_HEIGHT_DP);
    }

    private int getExtendHeight() {
        return (int) (getHeaderHeight() * 1.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        View header = getHeaderView();
        View content = getContentView();
        int contentWidth = 0;
        int contentHeight = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            contentWidth = content.getMeasuredWidth();
            contentHeight = content.getMeasuredHeight();
        }
        if (header != null) {
            LayoutParams lp = header.getLayoutParams();
            int headerHeight = lp != null && lp.height > 0 ? lp.height : dp(DEFAULT_HEADER_HEIGHT_DP);
            header.measure(MeasureSpec.makeMeasureSpec(Math.max(width, contentWidth), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = getContentView();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        View header = getHeaderView();
        if (header != null) {
            int headerTop = top + mHeaderInsetStart - header.getMeasuredHeight();
            header.layout(left, headerTop, left + header.getMeasuredWidth(), headerTop + header.getMeasuredHeight());
        }
        applySpinner();
    }

    /** Moves content and header down by the current pull offset. */
    private void applySpinner() {
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(mSpinner);
        }
        View header = getHeaderView();
        if (header != null) {
            header.setTranslationY(mSpinner);
        }
    }

    // ---- state ----

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onStateChanged(this, old, state);
        }
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    @Override
    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
    }

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState == RefreshState.Refreshing) {
            return false;
        }
        // Refresh starts within this call, so onRefresh runs before autoRefresh returns, while the
        // library waits a short delay and animates the pull before refreshing.
        startRefresh();
        return true;
    }

    /** Holds the header fully shown and tells the listeners to refresh. */
    private void startRefresh() {
        int headerHeight = getHeaderHeight();
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onHeaderReleased(mRefreshHeader, headerHeight, getExtendHeight());
            mMultiPurposeListener.onHeaderStartAnimator(mRefreshHeader, headerHeight, getExtendHeight());
        }
        setState(RefreshState.Refreshing);
        animateSpinnerTo(headerHeight, null);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onRefresh(this);
        }
    }

    @Override
    public void finishRefresh() {
        if (mState != RefreshState.Refreshing) {
            return;
        }
        // Finishes at once, whereas the library's no-argument finishRefresh delays so that the
        // refreshing state lasts a minimum time.
        setState(RefreshState.RefreshFinish);
        int delay = mRefreshHeader == null ? 0 : mRefreshHeader.onFinish(this, true);
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onHeaderFinish(mRefreshHeader, true);
        }
        Runnable back = new Runnable() {
            @Override
            public void run() {
                animateSpinnerTo(0, new Runnable() {
                    @Override
                    public void run() {
                        setState(RefreshState.None);
                    }
                });
            }
        };
        if (delay > 0) {
            postDelayed(back, delay);
        } else {
            back.run();
        }
    }

    // ---- pull offset ----

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = Math.max(0, spinner);
        applySpinner();
        int headerHeight = getHeaderHeight();
        float percent = headerHeight == 0 ? 0f : mSpinner * 1f / headerHeight;
        if (dragging) {
            if (mRefreshHeader != null) {
                mRefreshHeader.onPulling(percent, mSpinner, headerHeight, getExtendHeight());
            }
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderPulling(mRefreshHeader, percent, mSpinner, headerHeight, getExtendHeight());
            }
        } else {
            if (mRefreshHeader != null) {
                mRefreshHeader.onReleasing(percent, mSpinner, headerHeight, getExtendHeight());
            }
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderReleasing(mRefreshHeader, percent, mSpinner, headerHeight, getExtendHeight());
            }
        }
    }

    private void animateSpinnerTo(int target, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mSpinner == target) {
            moveSpinner(target, false);
            if (end != null) {
                end.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) {
                    mAnimator = null;
                }
                if (!canceled && end != null) {
                    end.run();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    // ---- touch ----

    /** True when the view under (x, y) inside [view] can still scroll up. */
    private static boolean canScrollUp(View view, float x, float y) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScrollUp(child, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnableRefresh || mState == RefreshState.Refreshing || mState == RefreshState.RefreshFinish) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                View content = getContentView();
                if (dy > mTouchSlop && dy > Math.abs(dx) && content != null
                        && !canScrollUp(content, mDownX - content.getLeft(), mDownY - content.getTop())) {
                    mDragging = true;
                    mDownY += mTouchSlop;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // The pull offset is linear in finger distance and only capped at header plus
                // extend height, while the library damps it along a curve that approaches its
                // maximum.
                int spinner = (int) Math.min((ev.getY() - mDownY) * DRAG_RATE, getHeaderHeight() + getExtendHeight());
                moveSpinner(spinner, true);
                setState(mSpinner >= getHeaderHeight() ? RefreshState.ReleaseToRefresh
                        : mSpinner > 0 ? RefreshState.PullDownToRefresh : RefreshState.None);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    animateSpinnerTo(0, new Runnable() {
                        @Override
                        public void run() {
                            setState(RefreshState.None);
                        }
                    });
                }
                return true;
            default:
                return true;
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
