/*
 * Lets callers override the drag-and-swipe helper's animation duration and swipe velocity
 * threshold. Each value defaults to 0, and while it stays at 0 or below, the override falls back
 * to the library's default.
 */
package com.zenrira.app.trade.view.widget.drag

import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback

class DragSwipeCallback(adapter: BaseItemDraggableAdapter<*, *>) : ItemDragAndSwipeCallback(adapter) {


    private var animationDuration: Long = 0

    fun setAnimationDuration(animationDuration: Long) {
        this.animationDuration = animationDuration
    }

    private var swipeVelocityThreshold: Float = 0.toFloat()

    fun setSwipeVelocityThreshold(swipeVelocityThreshold: Float) {
        this.swipeVelocityThreshold = swipeVelocityThreshold
    }

    /**
     * A duration set to 300 is returned for every animation type, while 0 defers to the parent's
     * own calculation.
     */
    override fun getAnimationDuration(recyclerView: RecyclerView, animationType: Int, animateDx: Float,
                                      animateDy: Float): Long {
        return if (animationDuration > 0) {
            animationDuration
        } else super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy)

    }

    /**
     * The same fallback rule applies here: only a positive threshold replaces what the parent
     * derives from defaultValue.
     */
    override fun getSwipeVelocityThreshold(defaultValue: Float): Float {
        return if (swipeVelocityThreshold > 0) {
            swipeVelocityThreshold
        } else super.getSwipeVelocityThreshold(defaultValue)

    }
}
