package com.zenrira.app.trade.view.widget

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.zenrira.app.trade.R
import com.zenrira.appframework.ext.getColorExt
import org.jetbrains.anko.dip

/**
 * The trade quantity slider: a bubble (or, until the first drag, a help text) above a
 * CustomSeekBar. The bubble follows the thumb: it is centred on the thumb at its minimum width and
 * kept inside this view, the pointer taking up what the clamp moved it. Wider bubbles are
 * re-centred by the screen through the bubble's left margin.
 */
class BubbleSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val mHelpView = AppCompatTextView(context)
    private val mBubbleLayout = BubbleLayout(context)
    private val mSeekBar = CustomSeekBar(context)

    init {
        orientation = VERTICAL
        clipChildren = false
        clipToPadding = false

        mHelpView.setText(R.string.trade_seek_bar_help)
        mHelpView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        mHelpView.setTextColor(context.getColorExt(R.color.re_colorPrimary))
        mHelpView.gravity = Gravity.END
        mHelpView.setPadding(0, 0, context.dip(16), 0)
        mHelpView.visibility = View.GONE
        addView(mHelpView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        mBubbleLayout.visibility = View.INVISIBLE
        addView(mBubbleLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        addView(mSeekBar, LayoutParams(LayoutParams.MATCH_PARENT, context.dip(56)))
        mSeekBar.mThumbOffsetListener = { followThumb(it) }
    }

    fun getBubbleLayout(): BubbleLayout? = mBubbleLayout

    fun getSeekBar(): CustomSeekBar = mSeekBar

    /**
     * Shows the hint that the quantity can be set by swiping; the first drag replaces it with the
     * bubble.
     */
    fun showHelp() {
        mBubbleLayout.visibility = View.GONE
        mHelpView.visibility = View.VISIBLE
    }

    private fun followThumb(thumbCenterX: Float) {
        if (mHelpView.visibility != View.GONE) {
            mHelpView.visibility = View.GONE
        }
        mBubbleLayout.visibility = View.VISIBLE
        val wanted = mSeekBar.left + thumbCenterX - mBubbleLayout.minWidth / 2f
        val maxX = Math.max(0f, (width - mBubbleLayout.minWidth).toFloat())
        val x = Math.min(Math.max(wanted, 0f), maxX)
        mBubbleLayout.translationX = x
        mBubbleLayout.setMTriangularOffset(wanted - x)
    }
}
