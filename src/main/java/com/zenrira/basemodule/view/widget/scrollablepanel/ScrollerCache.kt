/*
 * Plain holder of a set of horizontal scroll views and one scroll offset.
 */
package com.zenrira.basemodule.view.widget.scrollablepanel

import android.widget.HorizontalScrollView

class ScrollerCache {
    val horizontalScrollViewSet = mutableSetOf<HorizontalScrollView>()
    var scrollX = 0
    var scrollY = 0
}
