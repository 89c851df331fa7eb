/*
 * Gives any view a text colour and a rounded, stroked background for each state, driven by the
 * fw_state attributes. setup reads those attributes into three GradientDrawables (normal, pressed,
 * disabled) held in one StateListDrawable. It also builds a ColorStateList over the same five
 * state sets, so text and background switch on the same states. The public setters update a stored
 * field and then reapply it to the matching drawable or rebuild the text colours. Later partial
 * updates reuse these stored fields. setup must run first, since every other method uses the view
 * and the drawables it creates.
 */
package com.zenrira.appframework.utils;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zenrira.appframework.R;

/**
 * 点击效果和不可用效果可分别设置
 * 文本可设置成selector
 */

public class ViewStateUtil {
    private View mView;

    /**
     * Five state sets are shared by the background and the text colour list, and they are checked
     * in order with the first match winning. Enabled plus pressed, focused or selected gives the
     * pressed look, and not enabled gives the disabled look. The empty set matches anything, so it
     * must stay last as the normal fallback.
     */
    private int[][] states;

    /**
     * Zero is only a starting value; setup replaces all three text colours from the attributes or
     * from the view's current colour.
     */
    private int mNormalTextColor = 0;
    private int mPressedTextColor = 0;
    private int mUnableTextColor = 0;

    private ColorStateList mTextColorStateList;
    /**
     * The fade-in time in milliseconds for state changes; 0 switches instantly.
     */
    private int mDuration = 0;

    private StateListDrawable mStateBackground;
    private GradientDrawable mNormalBackground;
    private GradientDrawable mPressedBackground;
    private GradientDrawable mUnableBackground;
    /**
     * When true, setAttrRound recomputes the corner radius from the measured height, replacing
     * fw_bg_radius.
     */
    private boolean mRound;

    private float mRadius = 0;
    private float mStrokeDashWidth = 0;
    private float mStrokeDashGap = 0;

    private int mNormalStrokeWidth = 0;
    private int mPressedStrokeWidth = 0;
    private int mUnableStrokeWidth = 0;

    private int mNormalStrokeColor = 0;
    private int mPressedStrokeColor = 0;
    private int mUnableStrokeColor = 0;

    private int mNormalBackgroundColor = 0;
    private int mPressedBackgroundColor = 0;
    private int mUnableBackgroundColor = 0;

    public void setup(View view, AttributeSet attrs) {
        mView = view;
        // This array must be filled before setTextColor below, which passes it to the
        // ColorStateList.
        states = new int[5][];

        Drawable background = view.getBackground();
        // An existing selector background is reused and the new states are appended to it, so any
        // states it already holds are matched before these.
        if (background != null && background instanceof StateListDrawable) {
            mStateBackground = (StateListDrawable) background;
        } else {
            mStateBackground = new StateListDrawable();
        }

        mNormalBackground = new GradientDrawable();
        mPressedBackground = new GradientDrawable();
        mUnableBackground = new GradientDrawable();
        states[0] = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled, android.R.attr.state_selected};
        // A negative attribute means the state must be absent, so this set matches any disabled
        // view.
        states[3] = new int[]{-android.R.attr.state_enabled};
        states[4] = new int[]{};

        TypedArray typedArray = view.getContext().obtainStyledAttributes(attrs, R.styleable.fw_state);
        // The colour the view currently shows when enabled becomes the default normal colour;
        // views that are not TextViews default to 0.
        int textDefaultColor = (view instanceof TextView)
                ? ((TextView) view).getTextColors().getColorForState(new int[]{android.R.attr.state_enabled}, 0)
                : 0;
        mNormalTextColor = typedArray.getColor(R.styleable.fw_state_fw_normal_text_color, textDefaultColor);
        // Pressed and disabled colours fall back to the normal colour, so a layout that sets only
        // the normal colour shows no change on press or disable.
        mPressedTextColor = typedArray.getColor(R.styleable.fw_state_fw_pressed_text_color, mNormalTextColor);
        mUnableTextColor = typedArray.getColor(R.styleable.fw_state_fw_disable_text_color, mNormalTextColor);
        setTextColor();

        //动画时间进行设置
        mDuration = typedArray.getInteger(R.styleable.fw_state_fw_animation_duration, mDuration);
        // mDuration starts at 0, so without the attribute, state changes do not fade.
        mStateBackground.setEnterFadeDuration(mDuration);

        // Background colours use the same fallback as text: pressed and disabled copy normal, and
        // normal defaults to 0, which is fully transparent.
        mNormalBackgroundColor = typedArray.getColor(R.styleable.fw_state_fw_normal_background_color, 0);
        mPressedBackgroundColor = typedArray.getColor(R.styleable.fw_state_fw_pressed_background_color, mNormalBackgroundColor);
        mUnableBackgroundColor = typedArray.getColor(R.styleable.fw_state_fw_disable_background_color, mNormalBackgroundColor);
        mNormalBackground.setColor(mNormalBackgroundColor);
        mPressedBackground.setColor(mPressedBackgroundColor);
        mUnableBackground.setColor(mUnableBackgroundColor);

        // For example, fw_bg_radius of 8dp at a density of 2 gives 16 px on all three drawables.
        // fw_bg_round can later replace this value in setAttrRound.
        mRadius = typedArray.getDimensionPixelSize(R.styleable.fw_state_fw_bg_radius, 0);
        mRound = typedArray.getBoolean(R.styleable.fw_state_fw_bg_round, false);
        mNormalBackground.setCornerRadius(mRadius);
        mPressedBackground.setCornerRadius(mRadius);
        mUnableBackground.setCornerRadius(mRadius);

        // Dash width and gap are shared by all three strokes; a dash width of 0 draws a solid
        // line.
        mStrokeDashWidth = typedArray.getDimensionPixelSize(R.styleable.fw_state_fw_stroke_dash_width, 0);
        mStrokeDashGap = typedArray.getDimensionPixelSize(R.styleable.fw_state_fw_stroke_dash_gap, 0);

        mNormalStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.fw_state_fw_normal_stroke_width, 0);
        // Stroke widths and colours follow the same normal-fallback rule as the colours above.
        mPressedStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.fw_state_fw_pressed_stroke_width, mNormalStrokeWidth);
        mUnableStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.fw_state_fw_disable_stroke_width, mNormalStrokeWidth);

        mNormalStrokeColor = typedArray.getColor(R.styleable.fw_state_fw_normal_stroke_color, 0);
        mPressedStrokeColor = typedArray.getColor(R.styleable.fw_state_fw_pressed_stroke_color, mNormalStrokeColor);
        mUnableStrokeColor = typedArray.getColor(R.styleable.fw_state_fw_disable_stroke_color, mNormalStrokeColor);

        // The stroke is applied only after dash, widths and colours are all read, since each
        // stroke uses all of them.
        setStroke();

        // The add order follows the order of states, so the pressed entries are found before the
        // disabled entry and the catch-all entry.
        mStateBackground.addState(states[0], mPressedBackground);
        mStateBackground.addState(states[1], mPressedBackground);
        mStateBackground.addState(states[2], mPressedBackground);
        mStateBackground.addState(states[3], mUnableBackground);
        mStateBackground.addState(states[4], mNormalBackground);

        // This single StateListDrawable stays on the view; later setters change its child
        // drawables in place.
        view.setBackgroundDrawable(mStateBackground);

        // This runs only after the last attribute read, since the array cannot be read once
        // recycled.
        typedArray.recycle();
    }

    /**
     * 设置控件边框颜色
     */

    public void setNormalStrokeColor(@ColorInt int color) {
        mNormalStrokeColor = color;
        // Reapplies the stored width with the new colour, so only the normal drawable changes.
        setStroke(mNormalBackground, mNormalStrokeColor, mNormalStrokeWidth);
    }

    public void setPressedStrokeColor(@ColorInt int color) {
        mPressedStrokeColor = color;
        setStroke(mPressedBackground, mPressedStrokeColor, mPressedStrokeWidth);
    }

    public void setUnableStrokeColor(@ColorInt int color) {
        mUnableStrokeColor = color;
        setStroke(mUnableBackground, mUnableStrokeColor, mUnableStrokeWidth);
    }

    public void setStateStrokeColor(@ColorInt int normalColor,
                                    @ColorInt int pressedColor, @ColorInt int unableColor) {
        mNormalStrokeColor = normalColor;
        mPressedStrokeColor = pressedColor;
        mUnableStrokeColor = unableColor;
        setStroke();
    }

    /**
     * 设置控件边框的宽度
     */

    public void setNormalStrokeWidth(int width) {
        mNormalStrokeWidth = width;
        setStroke(mNormalBackground, mNormalStrokeColor, mNormalStrokeWidth);
    }

    public void setPressedStrokeWidth(int width) {
        mPressedStrokeWidth = width;
        setStroke(mPressedBackground, mPressedStrokeColor, mPressedStrokeWidth);
    }

    public void setUnableStrokeWidth(int width) {
        mUnableStrokeWidth = width;
        setStroke(mUnableBackground, mUnableStrokeColor, mUnableStrokeWidth);
    }

    public void setStateStrokeWidth(int normalWidth, int pressWidth, int unableWidth) {
        mNormalStrokeWidth = normalWidth;
        mPressedStrokeWidth = pressWidth;
        mUnableStrokeWidth = unableWidth;
        setStroke();
    }

    /**
     * Dash settings are shared, so all three strokes are rebuilt, each with its own width and
     * colour.
     */
    public void setStrokeDash(float strokeDashWidth, float strokeDashGap) {
        mStrokeDashWidth = strokeDashWidth;
        mStrokeDashGap = strokeDashGap;
        setStroke();
    }

    /**
     * 设置Background每个状态边框
     */

    private void setStroke() {
        setStroke(mNormalBackground, mNormalStrokeColor, mNormalStrokeWidth);
        setStroke(mPressedBackground, mPressedStrokeColor, mPressedStrokeWidth);
        setStroke(mUnableBackground, mUnableStrokeColor, mUnableStrokeWidth);
    }

    private void setStroke(GradientDrawable drawable, int strokeColor, int strokeWidth) {
        drawable.setStroke(strokeWidth, strokeColor, mStrokeDashWidth, mStrokeDashGap);
    }

    /**
     * Sets one radius for all corners of the three drawables; within this class, setRound is its
     * only caller.
     */
    private void setRadius(@FloatRange(from = 0.0) float radius) {
        mRadius = radius;
        mNormalBackground.setCornerRadius(mRadius);
        mPressedBackground.setCornerRadius(mRadius);
        mUnableBackground.setCornerRadius(mRadius);
    }

    /**
     * StateTextView.onMeasure calls this, so it runs after measuring and uses the new height.
     */
    public void setAttrRound() {
        setRound(mRound);
    }

    private void setRound(boolean round) {
        mRound = round;

        // For example, a measured height of 48 px gives a radius of 24 px, making both short ends
        // half circles. Before the first measure the height is 0, and so is the radius.
        int height = mView.getMeasuredHeight();
        if (mRound) {
            // When round is false nothing changes, and the radius from setup or an earlier call
            // stays.
            setRadius(height / (float) 2);
        }
    }

    /**
     * 单独对每个角设置半径
     */

    public void setRadiusOneByOne(float leftTopRadius, float rightTopRadius,
                                  float rightBottomRadius, float leftBottomRadius) {
        // GradientDrawable reads eight values, an x and a y radius for each corner in the order
        // top-left, top-right, bottom-right, bottom-left. Each pair repeats one value, so every
        // corner is circular.
        mNormalBackground.setCornerRadii(new float[]{leftTopRadius, leftTopRadius,
                rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius,
                leftBottomRadius, leftBottomRadius});
        mPressedBackground.setCornerRadii(new float[]{leftTopRadius, leftTopRadius,
                rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius,
                leftBottomRadius, leftBottomRadius});
        mUnableBackground.setCornerRadii(new float[]{leftTopRadius, leftTopRadius,
                rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius,
                leftBottomRadius, leftBottomRadius});
    }

    /**
     * The same array goes to all three drawables and should hold eight values in the layout used
     * by setRadiusOneByOne.
     */
    public void setRadius(float... radii) {
        mNormalBackground.setCornerRadii(radii);
        mPressedBackground.setCornerRadii(radii);
        mUnableBackground.setCornerRadii(radii);
    }

    /**
     * 对background设置颜色
     */

    public void setAllBackgroundColor(@ColorInt int color) {
        // All three stored colours get the same value, so the background colour no longer changes
        // with state.
        mPressedBackgroundColor = color;
        mNormalBackgroundColor = mPressedBackgroundColor;
        mUnableBackgroundColor = mPressedBackgroundColor;

        mNormalBackground.setColor(mNormalBackgroundColor);
        mPressedBackground.setColor(mPressedBackgroundColor);
        mUnableBackground.setColor(mUnableBackgroundColor);

        updateBackground();
    }

    /**
     * The parameter order is pressed, normal, disabled, unlike setStateTextColor, which takes
     * normal first.
     */
    public void setStateBackgroundColor(@ColorInt int pressColor,
                                        @ColorInt int normalColor, @ColorInt int disableColor) {
        mPressedBackgroundColor = pressColor;
        mNormalBackgroundColor = normalColor;
        mUnableBackgroundColor = disableColor;

        mNormalBackground.setColor(mNormalBackgroundColor);
        mPressedBackground.setColor(mPressedBackgroundColor);
        mUnableBackground.setColor(mUnableBackgroundColor);
        updateBackground();
    }

    public void setNormalBackgroundColor(@ColorInt int color) {
        mNormalBackgroundColor = color;
        mNormalBackground.setColor(mNormalBackgroundColor);
        updateBackground();
    }

    public void setPressedBackgroundColor(@ColorInt int color) {
        mPressedBackgroundColor = color;
        mPressedBackground.setColor(mPressedBackgroundColor);
        updateBackground();
    }

    public void setUnableBackgroundColor(@ColorInt int color) {
        mUnableBackgroundColor = color;
        mUnableBackground.setColor(mUnableBackgroundColor);
        updateBackground();
    }

    public int getNormalBackgroundColor() {
        return mNormalBackgroundColor;
    }

    public int getPressedBackgroundColor() {
        return mPressedBackgroundColor;
    }

    public int getUnableBackgroundColor() {
        return mUnableBackgroundColor;
    }

    private void updateBackground() {
        // Sets the same StateListDrawable on the view again after a child colour changes.
        mView.setBackgroundDrawable(mStateBackground);
    }

    /**
     * 状态切换动画时间设置
     */
    public void setAnimationDuration(@IntRange(from = 0) int duration) {
        // Only the fade-in is set; the drawable's fade-out duration is left as it was.
        mDuration = duration;
        mStateBackground.setEnterFadeDuration(mDuration);
    }

    /**
     * 字体颜色的状态切换
     */
    private void setTextColor() {
        // The colours are index-aligned with states: indices 0 to 2 get the pressed colour, 3 the
        // disabled colour and 4 the normal colour.
        int[] colors = new int[]{mPressedTextColor, mPressedTextColor, mPressedTextColor, mUnableTextColor, mNormalTextColor};
        mTextColorStateList = new ColorStateList(states, colors);
        // For a view that is not a TextView, the list is only kept in mTextColorStateList and
        // never shown.
        if (mView instanceof TextView) {
            ((TextView) mView).setTextColor(mTextColorStateList);
        }
    }

    public void setStateTextColor(@ColorInt int normalColor, @ColorInt int pressColor, @ColorInt int disableColor) {
        mNormalTextColor = normalColor;
        mPressedTextColor = pressColor;
        mUnableTextColor = disableColor;

        setTextColor();
    }

    public void setNormalTextColor(@ColorInt int color) {
        mNormalTextColor = color;
        setTextColor();
    }

    public void setPressedTextColor(@ColorInt int color) {
        mPressedTextColor = color;
        setTextColor();
    }

    public void setUnableTextColor(@ColorInt int color) {
        mUnableTextColor = color;
        setTextColor();
    }

}
