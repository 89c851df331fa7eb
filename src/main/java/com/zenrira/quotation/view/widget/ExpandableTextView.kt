/*
 * A vertical layout whose first child is a text view and second child is a toggle, truncating the
 * text to a line limit and animating between the truncated and full heights. bindText stores the
 * text with an ExpandableViewInfo and flags a remeasure. The next onMeasure measures the full
 * text, records both heights in that info object, and shows the toggle only when the text exceeds
 * the limit. toggle then animates the text view's maxHeight between the two recorded heights and
 * flips the expand flag on both the view and the info, so the state follows the data when the view
 * is rebound.
 */
package com.zenrira.quotation.view.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.zenrira.basemodule.helper.SimpleAnimatorListener
import com.zenrira.log.LogProxy

class ExpandableTextView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var contentView: TextView? = null
    private var toggleView: View? = null
    /**
     * Set by bindText and cleared at the start of the next measure pass, so the two-step measure
     * in onMeasure runs once per bind.
     */
    private var pendingMeasure = false
    private var expandInfo: ExpandableViewInfo? = null

    /**
     * Replaced in onFinishInflate by the text view's own maxLines when a text view is present.
     */
    var maxLines = 3
    var animDuration = 200L
    var isExpand = false

    var expandStateChange: ((isExpand: Boolean, view: ExpandableTextView) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Needs both children; with fewer, both references stay null and no click listeners are
        // attached.
        if (childCount > 1) {
            getChildAt(0)?.apply {
                if (this is TextView) contentView = this
                else LogProxy.instant().error("第一个子 View 必须是 TextView")
            }
            toggleView = getChildAt(1)
        }
        maxLines = contentView?.maxLines ?: maxLines
        toggleView?.setOnClickListener { toggle() }
        // Taps on the text toggle only while the toggle view is shown, that is, once the text was
        // found long enough to truncate.
        contentView?.setOnClickListener {
            if (toggleView?.visibility == View.VISIBLE) toggle()
        }
    }

    fun toggle() {
        // Without an info object from bindText there are no recorded heights to animate between.
        val info = expandInfo ?: return
        val end: Int
        val start: Int
        val nextExpand: Boolean
        if (isExpand) {
            start = info.expandContentHeight
            end = info.collapseContentHeight
            nextExpand = false
        } else {
            start = info.collapseContentHeight
            end = info.expandContentHeight
            nextExpand = true
        }
        // E.g. collapsed 60px and expanded 180px: expanding animates the text view's maxHeight
        // from 60 to 180 over animDuration ms.
        ObjectAnimator.ofInt(start, end).setDuration(animDuration).apply {
            addUpdateListener {
                contentView?.apply {
                    val animatedValue = it.animatedValue as Int
                    maxHeight = animatedValue
                }
            }
            addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    // Runs after isExpand was flipped below, so listeners receive the new state.
                    expandStateChange?.invoke(isExpand, this@ExpandableTextView)
                }
            })
        }.start()
        isExpand = nextExpand
        info.isExpand = isExpand
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (visibility == View.GONE || !pendingMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        if (toggleView != null) {
            pendingMeasure = false

            // Measure the full text first to learn the expanded height
            toggleView?.visibility = View.GONE
            contentView?.maxLines = Int.MAX_VALUE
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            // Short text keeps the toggle GONE and unlimited lines, and the second pass is
            // skipped.
            if ((contentView?.lineCount ?: 0) <= maxLines) return

            expandInfo?.expandContentHeight = getContentTextViewHeight()

            if (!isExpand) contentView?.maxLines = maxLines

            toggleView?.visibility = View.VISIBLE
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            // Posted so the collapsed height is read after layout, once the line limit has taken
            // effect.
            if (!isExpand) contentView?.post {
                expandInfo?.collapseContentHeight = contentView?.measuredHeight ?: 0
            }
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun bindText(text: CharSequence, info: ExpandableViewInfo?) {
        this.expandInfo = info
        pendingMeasure = true
        contentView?.text = text
        // The view adopts the stored state, so a reused view shows this item's last expansion.
        info?.apply { this@ExpandableTextView.isExpand = this.isExpand }

        expandStateChange?.invoke(isExpand, this)

        // Clears any fixed height so the view can resize to the new text.
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    private fun getContentTextViewHeight(): Int {
        val tv = contentView ?: return 0
        val layout = tv.layout
        // getLineTop(lineCount) is the bottom of the last line: five 20px lines give 100, and with
        // 8px top and bottom padding the result is 116.
        val height = if (layout != null) layout.getLineTop(tv.lineCount) else 0
        return height + tv.compoundPaddingTop + tv.compoundPaddingBottom
    }

    class ExpandableViewInfo(
        var expandContentHeight: Int = 0,
        var collapseContentHeight: Int = 0,
        var isExpand: Boolean = false
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExpandableViewInfo) return false
            return expandContentHeight == other.expandContentHeight &&
                    collapseContentHeight == other.collapseContentHeight &&
                    isExpand == other.isExpand
        }

        override fun hashCode(): Int {
            var res = expandContentHeight
            // E.g. heights 100 and 40, expanded: (100*31+40)*31+1 = 97341.
            res = res * 31 + collapseContentHeight
            res = res * 31 + if (isExpand) 1 else 0
            return res
        }

        override fun toString(): String {
            return "ExpandableViewInfo(expandContentHeight=$expandContentHeight, collapseContentHeight=$collapseContentHeight, isExpand=$isExpand)"
        }
    }
}
