/*
 * Carries one string field, flowableMktVal, which defaults to an empty string.
 */
package com.zenrira.quotation.repo.bean

data class HomeOptionalList(
    var flowableMktVal:String = ""
)
