/*
 * Inflates a legend row and fills its LegendIcon and label from setLegend.
 */
package com.zenrira.quotation.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.zenrira.quotation.R

/**
 * 图例展示
 */
class LegendView constructor(context: Context, attr: AttributeSet? = null) : LinearLayout(context, attr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.quot_widget_legend, this)
    }

    /**
     * iconValue goes to the LegendIcon child as-is; calling this again replaces both the icon data
     * and the label.
     */
    fun setLegend(iconValue: Int, label: String) {
        findViewById<LegendIcon>(R.id.vLegendIcon).setData(iconValue)
        findViewById<TextView>(R.id.tvLegendLabel).text = label
    }

}
