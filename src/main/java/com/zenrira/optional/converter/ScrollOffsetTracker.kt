/*
 * Turns the horizontal scroll deltas of a RecyclerView into an item position and a fractional
 * progress, reported through onOffsetChanged. attachRecyclerView must be called first; it installs
 * a scroll listener that passes each dx to consume. consume adds dx to consumedX, records the
 * direction, and derives both values from an item width measured once from the first child.
 */
package com.zenrira.optional.converter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.zenrira.log.LogProxy
import kotlin.math.roundToInt

class ScrollOffsetTracker {

    private var itemWidth = 0
    private var recyclerView: RecyclerView? = null
    var consumedX = 0
    // 1 when dx is positive, 2 otherwise
    private var scrollDirection = 2

    var onOffsetChanged: ((recyclerView: RecyclerView, scrollDirection: Int, position: Int, offset: Float) -> Unit)? =
            null

    fun attachRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        // The view is stored even when rejected, but no scroll listener is added.
        if (recyclerView.layoutManager !is LinearLayoutManager) {
            LogProxy.instant().info("recyclerView 必须设置 LinearLayoutManager")
            return
        }
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (layoutManager.canScrollHorizontally()) {
                    consume(dx)
                }
            }
        })
    }


    private fun consume(dx: Int) {
        // A zero delta leaves both the direction and the total unchanged.
        if (dx == 0) return
        consumedX += dx
        scrollDirection =
                if (dx > 0) 1 else 2

        if ((recyclerView?.childCount ?: 0) <= 0) return

        // The width is measured once and then cached, so every item is assumed to be as wide as
        // the first child.
        if (itemWidth <= 0) {
            val firstView = recyclerView?.getChildAt(0) ?: return
            itemWidth = firstView.measuredWidth
        }

        if (itemWidth <= 0) return

        // For example, with itemWidth 300 and consumedX 450, offset is 1.5, position is 2 and
        // percent is 0.5.
        val position = toPosition(consumedX, itemWidth)
        val offset = consumedX.toFloat() / itemWidth
        val percent = offset - offset.toInt()

        LogProxy.instant().info(
                " offset -- $offset " +
                        " -- percent -- $percent" +
                        " mConsumeX --- $consumedX" +
                        " --- itemWidth -- $itemWidth" +
                        " -- position -- $position"
        )
        onOffsetChanged?.invoke(recyclerView!!, scrollDirection, position, percent)
    }


    private fun toPosition(consumedX: Int, itemWidth: Int): Int {
        return (consumedX / itemWidth.toFloat()).roundToInt()
    }

    companion object
}
