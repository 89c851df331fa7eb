/*
 * Shows a RecyclerViewCompat beneath a header container inflated from one layout. When the list
 * reports a sticky view, that view is moved out of its StickyViewHolder parent into the header
 * container. The move happens in a task posted to the list rather than inside the callback itself.
 */
package com.zenrira.basemodule.view.widget.scrollablepanel

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.zenrira.appframework.utils.ViewUtil
import com.zenrira.basemodule.R
import com.zenrira.basemodule.view.widget.StickyViewHolder

class StickyHeaderRecycleView constructor(
        context: Context, attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    init {
        LayoutInflater.from(context).inflate(R.layout.bm_widget_scrollable_panel_with_header, this)
        findViewById<RecyclerViewCompat>(R.id.rvContent).apply {
            layoutManager = LinearLayoutManager(context)
        }
        findViewById<RecyclerViewCompat>(R.id.rvContent).initScrollListener()
        findViewById<RecyclerViewCompat>(R.id.rvContent).stickyViewCallback = object: RecyclerViewCompat.StickyViewCallback(){
            override fun onAddSticky(position: Int, view:View?) {
                // Posting runs the reparenting later on the UI thread, outside the callback's own
                // call.
                findViewById<RecyclerViewCompat>(R.id.rvContent).post {
                    try {
                        // Only a non-null view whose parent is still a StickyViewHolder is moved,
                        // so a view already in the header is not moved again.
                        if (view != null && view.parent is StickyViewHolder) {
                            ViewUtil.removeSelfFromParent(view)
                            stickyHeadHolder.addView(view)
                        }
                    }catch (e : Exception){
                    }
                }
            }
        }
    }

    /**
     * Looked up by id on each access rather than stored.
     */
    val stickyHeadHolder: LinearLayout
        get() = findViewById(R.id.llHeaderContainer)

    val recyclerView: RecyclerViewCompat
        get() = findViewById(R.id.rvContent)
}
