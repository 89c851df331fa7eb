package com.zenrira.quotation.repo.bean

import java.util.HashSet

/**
 * @param assetId 所属正股id
 * @param level 档位
 * @param count 数量
 * @param sortField 排列数据显示的栏位
 * @param order 排序
 * @param type 类型
 * @param publisher 发行商
 * @param dTurnover 当日成交额
 * @param yTurnover 前日成交额
 * @param dueDate 到期日
 * @param strikePrice 行使价
 * @param outstandingRatio 街货比
 * */
data class ParamsWarrant(
    var assetId: String = "",
    var level: String = "",
    var count: Int = 20,
    var sortField: String = "",
    var order: String = "",
    var type: HashSet<Int>? = null,
    var publisher: HashSet<Int>? = null,
    var dTurnover: String? = "",
    var yTurnover: String? = "",
    var dueDate: ParamsFilterDueDate? = null,
    var strikePrice: ParamsFilterMaxMin? = null,
    var outstandingRatio: ParamsFilterMaxMin? = null
)
