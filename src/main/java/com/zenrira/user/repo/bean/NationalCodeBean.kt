/*
 * Pairs a national code with its name, both defaulting to empty strings.
 */
package com.zenrira.user.repo.bean

data class NationalCodeBean(
    var nationalCode: String = "",
    var nationalName: String = ""
)
