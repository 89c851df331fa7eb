/*
 * Holds a numeric flag read from JSON; only the value 1 counts as optional.
 */
package com.zenrira.optional.repo.bean

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class OptionalFlag(
    var optionFlag: Int = -1
) {
    fun isOptional(): Boolean {
        return optionFlag == 1
    }
}
