/*
 * Mutable string identity fields that any stock type implementing this interface must expose.
 */
package com.zenrira.app.trade.repo.bean

interface BaseStockInfo {
    var assetId: String
    var name: String
    var market: String
    var targetType: String
}
