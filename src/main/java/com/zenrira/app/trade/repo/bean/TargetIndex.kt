package com.zenrira.app.trade.repo.bean

/**
 * 关注目标指数
 * */
data class TargetIndex(
    var assetId: String = "",
    var market: String = "",
    var name: String = "--",
    var targetType: String = "",
    var status: String = "",
    var price: String = "--",

    var change: String = "--",
    var changePct: String = "--",
)
