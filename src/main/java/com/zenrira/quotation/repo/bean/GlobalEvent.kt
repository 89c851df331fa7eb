package com.zenrira.quotation.repo.bean

/**
 * 全球事件
 */
data class GlobalEvent(
        var title: String = "",
        var url: String = "",
        var type: Int = 0,
        var point: GlobalPoint = GlobalPoint.DEFAULT
)
