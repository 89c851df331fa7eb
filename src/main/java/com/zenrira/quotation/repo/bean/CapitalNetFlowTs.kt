/*
 * One net flow point: a timestamp paired with an amount kept as a string.
 */
package com.zenrira.quotation.repo.bean

class CapitalNetFlowTs(
    var ts: Long = 0,
    var netFlow: String = "--"
)
