package com.zenrira.appframework.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.StateListDrawable
import android.support.annotation.ColorInt
import android.support.annotation.StringRes
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenrira.appframework.R

import kotlinx.android.synthetic.main.fw_main_tab_item.view.*
import org.jetbrains.anko.dip

/**
 * Des: Tab item for [MainPage],has icon and title .
 */
class MainTabItem(context: Context, attr: AttributeSet? = null) : ConstraintLayout(context, attr) {

    companion object {
        /**
         * A point show when has something need to remind
         */
        const val SHOW_TYPE_POINT = 1

        /**
         * A point show number
         */
        const val SHOW_TYPE_NUMBER = 2
    }

    /**
     * This runs inside the primary constructor, so ivTab, tvTab and both point views exist before
     * either secondary constructor body uses them.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.fw_main_tab_item, this)
    }

    constructor(context: Context, drawableSelector: StateListDrawable, @StringRes titleId: Int)
            : this(context) {
        ivTab.setImageDrawable(drawableSelector)
        tvTab.setText(titleId)
    }

    constructor(context: Context, drawableSelector: StateListDrawable, @StringRes titleId: Int, tabTextSize: Float, tabTextColor: ColorStateList?, @ColorInt redPointColor: Int, redPointSmallSizeDp: Float, redPointNumSizeDp: Float)
            : this(context, drawableSelector, titleId) {
        // The text size is in dp, not sp, so the system font scale does not change it.
        tvTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tabTextSize)
        tabTextColor?.let { tvTab.setTextColor(tabTextColor) }
        // dip converts the dp sizes to pixels. The small point is square, while the number point
        // only gets a minimum size so it can widen with its text.
        tvSmallPoint.layoutParams.height = dip(redPointSmallSizeDp)
        tvSmallPoint.layoutParams.width = dip(redPointSmallSizeDp)
        tvSmallPoint.stateHelper.setAllBackgroundColor(redPointColor)

        tvNumPoint.minWidth = dip(redPointNumSizeDp)
        tvNumPoint.minHeight = dip(redPointNumSizeDp)
        tvNumPoint.stateHelper.setAllBackgroundColor(redPointColor)
    }

    fun setTextChecked(checked: Boolean) {
        tvTab.isChecked = checked
    }

    fun setDrawableChecked(checked: Boolean) {
        ivTab.isSelected = checked
    }

    /**
     * num 0 hides both badges for any showType. SHOW_TYPE_POINT with a positive num shows only the
     * small point. Otherwise, numbers below 99 are shown as text, and 99 or more show fw_99_more.
     */
    fun setPointNum(showType: Int, num: Int) {
        if (showType == SHOW_TYPE_POINT && num > 0) {
            tvNumPoint.visibility = View.GONE
            tvSmallPoint.visibility = View.VISIBLE
            return
        } else if (num == 0) {
            tvNumPoint.visibility = View.GONE
            tvSmallPoint.visibility = View.GONE
            return
        } else if (num < 99) {
            // INVISIBLE keeps the badge in measurement, so its width is known below, without
            // drawing it at its old position.
            tvNumPoint.visibility = View.INVISIBLE
            tvSmallPoint.visibility = View.GONE
            tvNumPoint.text = num.toString()
        } else {
            tvNumPoint.visibility = View.INVISIBLE
            tvSmallPoint.visibility = View.GONE
            tvNumPoint.text = context.getString(R.string.fw_99_more)
        }
        // Once the icon is measured, align the number badge to its top right corner
        tvNumPoint?.layoutParams?.let { params ->
            if (params is ViewGroup.MarginLayoutParams) {
                ivTab.post(object : Runnable {
                    override fun run() {
                        // Example at density 2 (dip(10)=20, dip(5)=10), with a 48px icon and a
                        // 32px badge: 48 - 20 - 16 + 10 = 22px. The badge centre then lands at 22
                        // + 16 = 38px, which is the icon width less dip(5).
                        val rightDefaultMargin = ivTab.measuredWidth - dip(10)
                        tvNumPoint?.let {
                            val leftMargin = rightDefaultMargin - it.measuredWidth / 2 + dip(5)
                            // Layout is requested only when the margin changes, so repeat calls
                            // with the same widths cost no extra pass.
                            if (params.leftMargin != leftMargin) {
                                params.leftMargin = leftMargin
                                tvNumPoint.requestLayout()
                            }
                            tvNumPoint.visibility = View.VISIBLE
                        }
                    }
                })
            }
        }
    }
}
