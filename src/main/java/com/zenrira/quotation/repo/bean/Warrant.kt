package com.zenrira.quotation.repo.bean

/**
 * 窝轮信息，包含：
 *
 * [price]最新价
 * [changePct]涨跌幅
 * [change]涨跌
 * [yTurnover]换手率
 * [turnover]成交额
 * [strikePrice]行使价
 * [outstandingRatio]街货占比
 * [premium]溢价
 * [eGearing]有效杠杆比率
 * [dueDate]到期日
 * [impliedVolatility]隐含波幅
 * [inOutMoneyRatio]价内/价外比率
 * [conversionRatio]换股比率
 * [breakeven]打和点
 * [delta]delta 值
 */
data class Warrant(
    override var assetId: String = "",
    override var targetType: String = "",
    override var name: String = "--",
    override var market: String = "--",
    var price: String = "--",
    var changePct: String = "--",
    var change: String = "--",
    var yTurnover: String = "--",
    var turnover: String = "--",
    var strikePrice: String = "--",
    var outstandingRatio: String = "--",
    var premium: String = "--",
    var eGearing: String = "--",
    var dueDate: Long = -1,
    var impliedVolatility: String = "--",
    var inOutMoneyRatio: String = "--",
    var conversionRatio: String = "--",
    var breakeven: String = "--",
    var delta: String = "--"
) : BaseStockInfo
