/*
 * Mutable holder for one image URL string, defaulting to empty.
 */
package com.zenrira.other.repo.bean

data class HomeBg(
    var bgImageUrl: String = ""
)
