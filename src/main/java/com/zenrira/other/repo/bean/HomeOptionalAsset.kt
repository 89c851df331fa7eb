package com.zenrira.other.repo.bean

/**
 * 首页自选股票
 */
data class HomeOptionalAsset(

    var assetId: String = "--", var name: String = "--",

    var changePct: String = "--", var change: String = "--",

    var market: String = "--", var price: String = "--",

    var secType: String = "--",

    var targetType: String = "--",

    )
