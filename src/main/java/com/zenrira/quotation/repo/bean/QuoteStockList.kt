/*
 * Wraps an HkStock list, which must be passed, with offset defaulting to 0 and delayPullSeconds to
 * -1.
 */
package com.zenrira.quotation.repo.bean

data class QuoteStockList(
    var hkStockList: ArrayList<HkStock>,
    var offset: Int = 0,
    var delayPullSeconds: Int = -1
)
