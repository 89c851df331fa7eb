/*
 * Holds an optional KLineData list, which stays null until set.
 */
package com.zenrira.quotation.repo.bean

data class KLineWrapper(
    var array:ArrayList<KLineData>? = null
)
