/*
 * A selectable custodian option whose id defaults to -1, name to "--", and which starts
 * unselected.
 */
package com.zenrira.quotation.repo.bean

data class FilterCustodian(
    var custodianId: Int = -1,
    var name: String = "--",
    var isSelected: Boolean = false

)
