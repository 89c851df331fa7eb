/*
 * Pairs a timestamp, zero by default, with an optional Information list.
 */
package com.zenrira.quotation.repo.bean

data class MainInfoWrapper(
    var lastTimestamp:Long = 0,
    var list:List<Information>? = null
)
