package com.zenrira.app.trade.repo.bean

/**
 * 首页净资产还有持仓的数据
 */
data class TradeHomeNetAssets(
    var curreny: String = "",//币种
    var netAsset: String = "--",//总资产
    var totalPl: String = "--",//累计浮动盈亏
    var debtFlag: String = "--",//负债标识
    var riskValue: String = "--",//风险值
    var riskLevel: String = "--",//风控等级
    var holdingPercent: String = "--",//持仓率
    var accountId: String = "",//账户id
    var brokerId: String = "",//券商id
    var pl: String = "--"//当前盈亏
)
