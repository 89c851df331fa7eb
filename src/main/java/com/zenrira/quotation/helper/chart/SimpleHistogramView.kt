/*
 * Fills an inflated layout of three bars, each with a value text and a label. Positions 0 to 2 of
 * each list map to the first, second and third slot. Entries past the third are ignored, and a
 * missing entry leaves its slot as it was. setColors and setLineColor return the view so calls can
 * be chained.
 */
package com.zenrira.quotation.helper.chart

import android.content.Context
import android.support.annotation.ColorInt
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.zenrira.basemodule.ext.autoFitSize
import com.zenrira.quotation.R
import org.jetbrains.anko.dip

class SimpleHistogramView(context: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(context, attributeSet) {
    /**
     * Height in pixels of a bar whose percent is 1; it is read each time setData sizes a bar.
     */
    var histogramMaxHeight: Int = context.dip(65)

    init {
        LayoutInflater.from(context).inflate(R.layout.quot_widget_simple_histogram, this)
    }

    fun setColors(colors: ArrayList<Int>): SimpleHistogramView {
        // Each color tints both the bar and its value text.
        colors.getOrNull(0)?.let {
            findViewById<AppCompatImageView>(R.id.viewRectOne).setBackgroundColor(it)
            findViewById<AppCompatTextView>(R.id.tvContentOne).setTextColor(it)
        }
        colors.getOrNull(1)?.let {
            findViewById<AppCompatImageView>(R.id.viewRectTwo).setBackgroundColor(it)
            findViewById<AppCompatTextView>(R.id.tvContentTwo).setTextColor(it)

        }
        colors.getOrNull(2)?.let {
            findViewById<AppCompatImageView>(R.id.viewRectThree).setBackgroundColor(it)
            findViewById<AppCompatTextView>(R.id.tvContentThree).setTextColor(it)

        }
        return this
    }

    fun setLineColor(@ColorInt color: Int): SimpleHistogramView {
        findViewById<View>(R.id.viewLine).setBackgroundColor(color)
        return this
    }

    fun setData(data: List<HistogramData>) {
        data.getOrNull(0)?.let {
            findViewById<AppCompatTextView>(R.id.tvContentOne).text = it.textValue
            findViewById<AppCompatTextView>(R.id.tvContentOne).autoFitSize(12)
            setBarHeight(findViewById<AppCompatImageView>(R.id.viewRectOne), it.percent)
        }
        data.getOrNull(1)?.let {
            findViewById<AppCompatTextView>(R.id.tvContentTwo).text = it.textValue
            findViewById<AppCompatTextView>(R.id.tvContentTwo).autoFitSize(12)
            setBarHeight(findViewById<AppCompatImageView>(R.id.viewRectTwo), it.percent)
        }
        data.getOrNull(2)?.let {
            findViewById<AppCompatTextView>(R.id.tvContentThree).text = it.textValue
            findViewById<AppCompatTextView>(R.id.tvContentThree).autoFitSize(12)
            setBarHeight(findViewById<AppCompatImageView>(R.id.viewRectThree), it.percent)
        }
    }

    /**
     * Labels follow the same slot order as setData; extras are ignored.
     */
    fun setLabel(label: List<String>) {
        label.getOrNull(0)?.let {
            findViewById<AppCompatTextView>(R.id.tvLabelOne).text = it
        }
        label.getOrNull(1)?.let {
            findViewById<AppCompatTextView>(R.id.tvLabelTwo).text = it

        }
        label.getOrNull(2)?.let {
            findViewById<AppCompatTextView>(R.id.tvLabelThree).text = it
        }
    }

    /**
     * The target is truncated toward zero: percent 0.5 with a histogramMaxHeight of 65 gives 32.
     * Comparing with measuredHeight skips a layout pass when the bar already has that height.
     * Before the first layout measuredHeight is 0, so a zero target then changes nothing. A view
     * without layout params is left unchanged.
     */
    private fun setBarHeight(view: View, percent: Float) {
        val targetHeight = (percent * histogramMaxHeight).toInt()
        if (view.measuredHeight != targetHeight) {
            view.layoutParams?.let {
                it.height = targetHeight
                view.layoutParams = it
                view.requestLayout()
            }
        }
    }

    /**
     * percent is a fraction of histogramMaxHeight; values above 1 give bars taller than it.
     */
    data class HistogramData(
            val textValue: String,
            val percent: Float
    )

}
