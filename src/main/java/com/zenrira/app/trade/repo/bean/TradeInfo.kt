/*
 * Holds one quote and trading snapshot in mutable string fields, so prices pass through unparsed
 * and callers must convert them before doing arithmetic.
 */
package com.zenrira.app.trade.repo.bean

/**
 * Defaults differ by field: change and changePct start as "--", lotSize, exercisePrice and
 * exchangeRatio as "0", other text as empty, and targetAsset stays null until assigned.
 */
data class TradeInfo(
    var name : String = "",
    var targetType : String = "",
    var price : String = "",
    var buyOnePrice: String = "",
    var sellOnePrice: String = "",
    var buyTenPrice: String = "",
    var sellTenPrice: String = "",
    var preClose : String = "",
    var marketStatus: String = "",
    var change: String = "--",
    var changePct: String = "--",
    var marketTips : String = "",
    var limitTips : String = "",
    var lotSize: String = "0",
    var isCallableBull: Boolean = false,
    var isBearContract: Boolean = false,
    var exercisePrice: String = "0",
    var exchangeRatio: String = "0",
    var targetAsset: TargetStock? = null
)
