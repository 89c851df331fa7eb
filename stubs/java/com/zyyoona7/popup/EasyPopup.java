// Replacement for EasyPopup (com.zyyoona7.popup), written for this project from its callers: only
// the members it uses. A builder over a real android.widget.PopupWindow that places the popup
// relative to an anchor view.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {

    private final Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusable = true;
    private boolean mOutsideTouchable = true;
    private boolean mFocusAndOutsideEnable = true;
    private PopupWindow.OnDismissListener mOnDismissListener;

    public EasyPopup(Context context) {
        mContext = context;
    }

    public static EasyPopup create(Context context) {
        return new EasyPopup(context);
    }

    public EasyPopup setContentView(View contentView) {
        mContentView = contentView;
        return this;
    }

    public EasyPopup setContentView(View contentView, int width, int height) {
        mContentView = contentView;
        mWidth = width;
        mHeight = height;
        return this;
    }

    /**
     * When false the popup neither takes focus nor closes on outside touches, whatever the
     * other two settings say.
     */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setFocusable(boolean focusable) {
        mFocusable = focusable;
        return this;
    }

    public EasyPopup setOutsideTouchable(boolean outsideTouchable) {
        mOutsideTouchable = outsideTouchable;
        return this;
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
        if (mPopupWindow != null) {
            mPopupWindow.setOnDismissListener(listener);
        }
        return this;
    }

    /** Builds the PopupWindow from the settings; called by show when the caller has not. */
    public EasyPopup apply() {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mContext);
        }
        mPopupWindow.setContentView(mContentView);
        mPopupWindow.setWidth(mWidth);
        mPopupWindow.setHeight(mHeight);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        boolean focusable = mFocusAndOutsideEnable && mFocusable;
        boolean outside = mFocusAndOutsideEnable && mOutsideTouchable;
        mPopupWindow.setFocusable(focusable);
        mPopupWindow.setOutsideTouchable(outside);
        mPopupWindow.setOnDismissListener(mOnDismissListener);
        return this;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public View getContentView() {
        return mContentView;
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * Shows the popup next to [anchor]: yGravity / xGravity place it (YGravity, XGravity values),
     * then x / y shift it.
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        if (mPopupWindow == null) {
            apply();
        }
        if (mContentView == null) {
            return;
        }
        int widthSpec = mWidth > 0 ? View.MeasureSpec.makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = mHeight > 0 ? View.MeasureSpec.makeMeasureSpec(mHeight, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mContentView.measure(widthSpec, heightSpec);
        int popupWidth = mContentView.getMeasuredWidth();
        int popupHeight = mContentView.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();

        // showAsDropDown puts the popup's top-left at the anchor's bottom-left.
        int offsetY;
        switch (yGravity) {
            case YGravity.ABOVE:
                offsetY = -(anchorHeight + popupHeight);
                break;
            case YGravity.ALIGN_TOP:
                offsetY = -anchorHeight;
                break;
            case YGravity.ALIGN_BOTTOM:
                offsetY = -popupHeight;
                break;
            case YGravity.CENTER:
                offsetY = -(anchorHeight + popupHeight) / 2;
                break;
            case YGravity.BELOW:
            default:
                offsetY = 0;
                break;
        }
        int offsetX;
        switch (xGravity) {
            case XGravity.LEFT:
                offsetX = -popupWidth;
                break;
            case XGravity.RIGHT:
                offsetX = anchorWidth;
                break;
            case XGravity.ALIGN_LEFT:
                offsetX = 0;
                break;
            case XGravity.ALIGN_RIGHT:
                offsetX = anchorWidth - popupWidth;
                break;
            case XGravity.CENTER:
            default:
                offsetX = (anchorWidth - popupWidth) / 2;
                break;
        }
        mPopupWindow.showAsDropDown(anchor, offsetX + x, offsetY + y);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
