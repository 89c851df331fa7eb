/*
 * Shrinks a TextView's text size in 1 dp steps until the text fits a width. That width is taken
 * from fixWidth, the layout params or an ancestor's width. getParentWidth supplies the width for
 * MATCH_PARENT by walking up the parent chain. A result of 0 means the width is unknown.
 */
package com.zenrira.basemodule.ext

import android.graphics.Paint
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView

/**
 * 自动填充文字大小
 * @param sizeInDp 预期大小
 * @param fixWidth 宽度， 不传则根据布局计算
 */
fun TextView.autoFitSize(sizeInDp: Int, fixWidth: Int = 0) {
    val layoutParams = layoutParams
    // A width of 0 means it cannot be known yet, and the function returns at the next line without
    // changing the text size.
    val layoutWidth = when {
        (fixWidth != 0) -> fixWidth
        (layoutParams == null) || (layoutParams.width == WRAP_CONTENT) -> 0
        (layoutParams.width == MATCH_PARENT) -> getParentWidth()
        else -> layoutParams.width
    }

    if (layoutWidth == 0) return
    if (ellipsize != TextUtils.TruncateAt.END) {
        ellipsize = TextUtils.TruncateAt.END
    }
    // A copy of the view's paint is measured, so trying sizes does not alter the paint used for
    // drawing.
    val textPaint = Paint()
    textPaint.set(paint)
    textPaint.typeface = paint.typeface
    textPaint.textSize = dipToFloat(sizeInDp)
    // For example, at 16 dp with text measuring 190 px and 20 px of padding against 200 px, it
    // retries at 15. The smallest size tried is 1 dp.
    if (sizeInDp > 1 && textPaint.measureText(text.toString()) + paddingLeft + paddingRight > layoutWidth) {
        autoFitSize(sizeInDp - 1, fixWidth)
    } else {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeInDp.toFloat())
    }
}

/**获取父容器宽度*/
fun View.getParentWidth(): Int {
    val parnet = parent as? View ?: return 0
    // If the parent is not measured yet, its own layout width is used, and MATCH_PARENT recurses
    // to its parent.
    return if (parnet.measuredWidth == 0) {
        val layoutParams = parnet.layoutParams
        if (layoutParams != null) {
            when {
                (layoutParams.width == MATCH_PARENT) -> parnet.getParentWidth()
                (layoutParams.width == WRAP_CONTENT) -> 0
                else -> layoutParams.width
            }
        } else 0
    } else
        parnet.measuredWidth
}
