/*
 * Holds a banner ad whose string fields default to "--" when absent.
 */
package com.zenrira.other.repo.bean

data class AdBanner(
    var adId: Int = 0,
    var imgUrl: String = "--",
    var targetUrl: String = "--"
)
