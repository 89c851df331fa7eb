/*
 * A selectable publisher option with the same defaults as FilterCustodian: id -1, name "--",
 * unselected.
 */
package com.zenrira.quotation.repo.bean

data class FilterPublisher(
    var publisherId: Int = -1,
    var name: String = "--",
    var isSelected: Boolean = false

)
