package com.zenrira.app.trade.repo.bean

import java.util.ArrayList

/**
 * 币种资金数据
 */
data class TradeCapitalCurrency (
    var curreny: String = "",
    var ledgerBalance: String = "--",            // 总余额
    var cashAvalable: String = "--",             // 现金
    var purchasingPower: String = "--",          // 购买力
    var frozenBalance: String = "--",            // 冻结金额
    var cashWithdraw: String = "--",             // 提款
    var midwayBalance: String = "--",            // 转账
    var actionBtn: ArrayList<TradeActionButton>? = null
)
