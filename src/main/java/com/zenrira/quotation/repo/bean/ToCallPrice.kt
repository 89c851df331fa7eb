/*
 * Holds two strings, each defaulting to the placeholder "--" when unset.
 */
package com.zenrira.quotation.repo.bean

data class ToCallPrice(
    var orgVal: String = "--",
    var displayVal: String = "--"
)
