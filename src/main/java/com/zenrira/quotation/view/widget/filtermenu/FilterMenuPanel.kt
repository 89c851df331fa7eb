/*
 * Shows one child view at a time inside an inner frame whose height is animated open and shut, and
 * hides the whole panel once that height is 0. showChild adds a view to the frame on first use
 * and, when its animation starts, makes the panel visible and hides the child shown before.
 * visibleChildIndex is the state the show path reads and writes. Clicking the panel itself calls
 * collapse.
 */
package com.zenrira.quotation.view.widget.filtermenu

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.quotation.R
import com.zenrira.quotation.anim.helper.HeightAnimator
import com.zenrira.quotation.helper.NoOpAnimatorListener

open class FilterMenuPanel(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * The panel's only direct child. It starts at height 0, and its current layout height is the
     * start value passed to HeightAnimator by both showChild and collapse.
     */
    val mFrameContent: FrameLayout = FrameLayout(context)
    // Index of the child currently shown in mFrameContent, -1 if none
    private var visibleChildIndex = -1

    var mOnChangeListener: OnChangeListener? = null

    init {
        mFrameContent.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        mFrameContent.setBackgroundColor(context.getColorExt(R.color.re_bg_window))
        addView(mFrameContent)

        setOnClickListener {
            collapse()
        }
    }

    fun showChild(showView: View, targetHeight: Int) {
        // A view that already has a parent is not added again, so repeated calls reuse the same
        // child and its index.
        if (showView.parent == null) {
            mFrameContent.addView(showView)
        }
        HeightAnimator.animate(mFrameContent, mFrameContent.layoutParams.height, targetHeight, 200, object : NoOpAnimatorListener() {
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                this@FilterMenuPanel.visibility = View.VISIBLE
                mFrameContent.visibility = View.VISIBLE
                showView.visibility = View.VISIBLE
                val childIndex = mFrameContent.indexOfChild(showView)
                // Example: A is shown at index 0, then showChild(B) adds B at index 1, so A turns
                // GONE here and visibleChildIndex becomes 1.
                if (visibleChildIndex != -1 && childIndex != visibleChildIndex) {
                    mFrameContent.getChildAt(visibleChildIndex).visibility = View.GONE
                }
                visibleChildIndex = childIndex
                mOnChangeListener?.onShowStart()
            }

            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                // Reached when targetHeight was 0: the panel then hides as in collapse, but
                // onHideEnd is not called.
                if (mFrameContent.layoutParams.height == 0) {
                    mFrameContent.visibility = View.GONE
                    this@FilterMenuPanel.visibility = View.GONE
                }
            }
        })
    }

    /**
     * visibleChildIndex is left unchanged, so the last child stays VISIBLE inside the hidden frame
     * and reappears if it is shown again.
     */
    protected open fun collapse() {
        HeightAnimator.animate(mFrameContent, mFrameContent.layoutParams.height, 0,
                listener = object : NoOpAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        mFrameContent.visibility = View.GONE
                        this@FilterMenuPanel.visibility = View.GONE
                        mOnChangeListener?.onHideEnd()
                    }
                })
    }

    interface OnChangeListener {
        fun onShowStart()
        fun onHideEnd()
    }
}
