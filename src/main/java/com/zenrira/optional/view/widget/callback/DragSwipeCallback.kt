/*
 * Extends the library's drag-and-swipe callback so animation duration and swipe velocity threshold
 * can be overridden, and replaces the auto-scroll speed used when a dragged item passes the list's
 * edge. Each override falls back to the library's value while its field is zero or negative, and
 * both fields start at 0.
 */
package com.zenrira.optional.view.widget.callback

import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.zenrira.log.LogProxy
import kotlin.math.sign

class DragSwipeCallback(adapter: BaseItemDraggableAdapter<*, *>) : ItemDragAndSwipeCallback(adapter) {

    private var animationDuration = 0L
    private var swipeVelocity = 0f

    override fun getAnimationDuration(recyclerView: RecyclerView, animationType: Int, animateDx: Float, animateDy: Float) =
            if (animationDuration > 0) animationDuration
            else super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy)

    override fun getSwipeVelocityThreshold(defaultValue: Float) =
            if (swipeVelocity > 0) swipeVelocity
            else super.getSwipeVelocityThreshold(defaultValue)

    // Fixed step while dragging past an edge; slower when scrolling backwards
    override fun interpolateOutOfBoundsScroll(recyclerView: RecyclerView, viewSize: Int, viewSizeOutOfBounds: Int, totalSize: Int, msSinceStartScroll: Long): Int {
        // sign gives -1, 0 or 1, so the step ignores how far out of bounds the item is and how
        // long scrolling has run.
        val direction = viewSizeOutOfBounds.toDouble().sign.toInt()
        val baseResult = direction * 10
        LogProxy.instant().info("drag scroll result --- $baseResult")
        // Example: an overshoot of 30 scrolls 10 px per call, -30 gives -10, which becomes -4, and
        // 0 gives 0.
        return if (baseResult < 0) -4 else baseResult
    }
}
