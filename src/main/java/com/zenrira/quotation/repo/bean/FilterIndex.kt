/*
 * A selectable index option keyed by asset id; its count defaults to -1 and it starts unselected.
 */
package com.zenrira.quotation.repo.bean

data class FilterIndex(
    var assetId: String = "",
    var name: String = "--",
    var count: Int = -1,
    var isSelected: Boolean = false

)
