package com.zenrira.quotation.helper

import android.support.annotation.DrawableRes
import android.widget.TextView
import com.zenrira.quotation.R

/**
 * orderType is "D" or "A". sortView is the one header currently showing an arrow.
 */
class SortState(var sortField: String = "PRICE",
                var orderType: String = "D",
                var sortView: TextView? = null,
                @DrawableRes private val ascendingResource: Int = R.drawable.quot_ic_sort_ascending,
                @DrawableRes private val descendingResource: Int = R.drawable.quot_ic_sort_descending) {

    /**
     * Updates the sort state when a new sort is triggered.
     *
     * Behavior:
     * - If [newSortField] differs from current sortField: sets new field, orderType="D", shows descending arrow
     * - If [newSortField] same as current: toggles between "A" (ascending, shows ascending arrow) and "D" (descending, shows descending arrow)
     * - Clears arrow from previous [sortView] if different from current [textView]
     *
     * @param textView The TextView that was clicked (for compound drawable display)
     * @param newSortField The new sort field (e.g., "PRICE")
     * @param callback Callback invoked after updating with new sortField and orderType
     */
    fun updateSort(textView: TextView, newSortField: String = sortField, callback: ((String, String) -> Unit)? = null) {
        // Update sort field and order type
        if (sortField == newSortField) {
            // Clicking the same field toggles the order; any value other than "A" becomes "A".
            if (orderType == "A") {
                orderType = "D"
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, descendingResource, 0)
            } else {
                orderType = "A"
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, ascendingResource, 0)
            }
        } else {
            sortField = newSortField
            // A newly chosen field always starts descending.
            orderType = "D"
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, descendingResource, 0)
        }

        // Clear previous sort view drawable if view changed
        if (textView != sortView) {
            // Only the previous header loses its arrow, so at most one header shows one.
            sortView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            sortView = textView
        }

        // Gets the updated state. From the defaults, clicking PRICE twice reports "A" and then
        // "D".
        callback?.invoke(sortField, orderType)
    }
}
