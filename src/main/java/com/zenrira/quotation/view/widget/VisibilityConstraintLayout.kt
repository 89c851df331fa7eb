/*
 * A ConstraintLayout that runs an optional callback whenever its window becomes visible, and can
 * check whether its full height is on screen.
 */
package com.zenrira.quotation.view.widget

import android.content.Context
import android.graphics.Rect
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View

/**
 * 可以监控自身可见性的ConstraintLayout
 */
class VisibilityConstraintLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**设置可见性监听回调*/
    var onVisibilityCallback: (() -> Unit)? = null

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        val callback = onVisibilityCallback ?: return
        if (visibility == View.VISIBLE) callback()


    }

    /**
     * True only when the view has a parent, part of it is visible, and the visible height equals
     * measuredHeight; a view clipped at the top or bottom returns false.
     */
    fun isVisibleOnScreen(): Boolean {
        val rect = Rect()
        return getGlobalVisibleRect(rect)
                && rect.height() == measuredHeight && parent != null
    }

}
