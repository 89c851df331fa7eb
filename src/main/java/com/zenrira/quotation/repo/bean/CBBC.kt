package com.zenrira.quotation.repo.bean

/**
 * 牛熊证
 */
data class CBBC(
    override var assetId: String = "",
    override var targetType: String = "",
    override var name: String = "--",
    override var market: String = "--",
    var price: String = "--",
    var changePct: String = "--",
    var change: String = "--",
    var yTurnover: String = "--",
    var turnover: String = "--",
    var callPrice: String = "--",
    var toCallPrice: ToCallPrice? = null,
    var eGearing: String = "--",
    var outstandingRatio: String = "--",
    var premium: String = "--",
    var dueDate: Long = -1,
    var conversionRatio: String = "--",
    var strikePrice: String = "--"
) : BaseStockInfo
