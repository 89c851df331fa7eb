/*
 * Pairs a required Long ts, which has no default, with a string value that defaults to empty.
 */
package com.zenrira.app.trade.repo.bean

data class NetAsset(
    var ts: Long,
    var value: String = ""
)
