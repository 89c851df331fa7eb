package com.zenrira.basemodule.view.widget

import android.content.Context
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.View

/**
 * AppBarLayout.Behavior that lets callers move the AppBarLayout to an offset themselves.
 * The support library keeps setHeaderTopBottomOffset package-private, so it is reached by
 * reflection; the AppBarLayout's offset listeners are notified as on a drag.
 */
class AppBarBehaviorCompat(context: Context?, attrs: AttributeSet?) : AppBarLayout.Behavior(context, attrs) {

    fun setHeaderTopBottomOffset(parent: CoordinatorLayout, appBarLayout: AppBarLayout, offset: Int): Int {
        val method = Class.forName("android.support.design.widget.HeaderBehavior")
                .getDeclaredMethod("setHeaderTopBottomOffset", CoordinatorLayout::class.java, View::class.java, Int::class.javaPrimitiveType)
        method.isAccessible = true
        return method.invoke(this, parent, appBarLayout, offset) as Int
    }
}
