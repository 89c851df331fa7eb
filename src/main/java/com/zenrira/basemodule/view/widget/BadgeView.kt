package com.zenrira.basemodule.view.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.utils.ViewUtil
import com.zenrira.basemodule.R
import kotlinx.android.synthetic.main.bm_widget_badge.view.*
import org.jetbrains.anko.dip

/**
 * 自定义红色角标
 */
class BadgeView(
    context: Context, attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {
    companion object {
        const val SHOW_TYPE_POINT = 1
        const val SHOW_TYPE_NUMBER = 2
    }

    private var mShowType = 0

    private var mCount = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.bm_widget_badge, this)
        tvNumPoint.stateHelper.setAllBackgroundColor(getColorExt(context, R.color.re_red))
        tvSmallPoint.stateHelper.setAllBackgroundColor(getColorExt(context, R.color.re_red))
    }

    fun setCount(showType: Int = SHOW_TYPE_NUMBER, count: Int = 0, changeLayoutParams: Boolean = true) {
        if (mShowType == showType && mCount == count) {
            return
        }

        // Point mode shows only the dot. A zero count in point mode falls through to the else
        // branch, which hides both views.
        if (SHOW_TYPE_POINT == showType && count > 0) {
            tvSmallPoint.visibility = View.VISIBLE
            tvNumPoint.visibility = View.GONE

            if (changeLayoutParams) {
                updateParams(0, 0, 0)
            }
        } else {
            if (count == 0) {
                tvSmallPoint.visibility = View.GONE
                tvNumPoint.visibility = View.GONE
            } else if (count > 99) {
                tvNumPoint.text = context.getString(R.string.fw_99_more)
                tvSmallPoint.visibility = View.GONE
                tvNumPoint.visibility = View.VISIBLE
            } else {
                tvNumPoint.text = count.toString()
                tvSmallPoint.visibility = View.GONE
                tvNumPoint.visibility = View.VISIBLE
            }

            if (changeLayoutParams) {
                // Counts above 9, including the overflow text, are wider. They get 7dp of end
                // padding on the parent and no end margin. A single digit gets a 6dp end margin
                // instead. Zero clears all three values.
                val (topMargin, endMargin, endPadding) = when {
                    count == 0 -> Triple(0, 0, 0)
                    count > 9 -> {
                        Triple(context.dip(6), 0, context.dip(7))
                    }
                    else -> {
                        Triple(context.dip(6), context.dip(6), 0)
                    }
                }
                updateParams(topMargin, endMargin, endPadding)
            }
        }
    }

    private fun updateParams(topMargin: Int, endMargin: Int, endPadding: Int) {
        // Reassigning layoutParams makes the change take effect. Margins are applied only when the
        // params support them.
        tvNumPoint.layoutParams = tvNumPoint.layoutParams.also {
            if (it is ViewGroup.MarginLayoutParams) {
                it.setMargins(0, topMargin, endMargin, 0)
            }
        }
        flParent.setPadding(0, 0, endPadding, 0)
    }

    fun setNumPointMargin(rect: Rect) {
        tvNumPoint.layoutParams = tvNumPoint.layoutParams.also {
            if (it is ViewGroup.MarginLayoutParams) {
                it.setMargins(rect.left, rect.top, rect.right, rect.bottom)
            }
        }
    }

    fun setSmallPointMargin(rect: Rect) {
        tvSmallPoint.layoutParams = tvSmallPoint.layoutParams.also {
            if (it is ViewGroup.MarginLayoutParams) {
                it.setMargins(rect.left, rect.top, rect.right, rect.bottom)
            }
        }
    }

    fun setTargetView(targetView: View?) {
        // Detaches the badge from any previous host first, so a null target leaves it detached.
        ViewUtil.removeSelfFromParent(this)
        if (null == targetView) {
            return
        }

        // A target that has no ViewGroup parent is left as it is, and the badge stays unattached.
        if (targetView.parent is ViewGroup) {
            val p = targetView.parent as ViewGroup
            val index = p.indexOfChild(targetView)
            // The badge takes the target's slot in the parent, with wrap_content width and
            // match_parent height. The target moves inside flParent at index 0, so it sits beneath
            // the badge views.
            p.removeViewAt(index)
            flParent.addView(targetView, 0)
            p.addView(this, index, ViewGroup.LayoutParams(-2, -1))
        }
    }
}
