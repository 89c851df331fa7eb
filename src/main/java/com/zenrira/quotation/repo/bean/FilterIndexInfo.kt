/*
 * Names one group of FilterIndex options; the name defaults to empty and the list to null.
 */
package com.zenrira.quotation.repo.bean

import java.util.ArrayList

data class FilterIndexInfo(
    var groupName: String? = "",
    var index: ArrayList<FilterIndex>? = null
)
