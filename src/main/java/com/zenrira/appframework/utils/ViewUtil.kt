package com.zenrira.appframework.utils

import android.view.View
import com.zenrira.appframework.ext.removeSelfFromParent

/**
 * View 工具
 */
class ViewUtil {

    companion object {
        /**
         * Removes the view from its parent; a null view is ignored.
         */
        @JvmStatic
        fun removeSelfFromParent(view: View?) {
            view?.removeSelfFromParent()
        }

        @JvmStatic
        fun generateViewId(): Int = View.generateViewId()
    }
}
