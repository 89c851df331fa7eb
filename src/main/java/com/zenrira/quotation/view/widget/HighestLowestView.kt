/*
 * Inflates a fixed layout and fills it from ValuationChartData with the series' highest and lowest
 * values, each shown with its date.
 */
package com.zenrira.quotation.view.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.zenrira.basemodule.helper.Formatter
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.ValuationChartData

import kotlinx.android.synthetic.main.quot_layout_highest_lowest.view.*

import java.text.SimpleDateFormat
import java.util.Locale

class HighestLowestView(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {
    init {
        LayoutInflater.from(context).inflate(R.layout.quot_layout_highest_lowest, this)
    }

    fun setData(data: ValuationChartData?) {
        if (data == null) {
            // INVISIBLE rather than GONE, so the view keeps its space in the layout.
            visibility = View.INVISIBLE
            return
        }

        // The texts are still filled when the view is hidden because the item list is empty.
        visibility = if (data.items?.isNotEmpty() == true) View.VISIBLE else View.INVISIBLE
        tvHistoryHighestValue.text = Formatter.formatHKPrice(data.max, true)
        tvHistoryLowestValue.text = Formatter.formatHKPrice(data.min, true)
        // Timestamps are formatted as year-month-day in the device locale and inserted into the
        // time string resource.
        tvHistoryHighestValueTime.text =
            context.getString(R.string.quot_valuation_time, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
                data.maxTs
            )
            )
        tvHistoryLowestValueTime.text =
            context.getString(R.string.quot_valuation_time, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
                data.minTs
            )
            )
    }
}
