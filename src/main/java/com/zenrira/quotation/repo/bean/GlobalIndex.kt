package com.zenrira.quotation.repo.bean

/**
 * 全球指数或品种（原油、黄金等）
 */
data class GlobalIndex(
        var name: String = "",
        var changePct: String = "",
        var openStatus: Int = 0,
        var price: String = "",
        var point: GlobalPoint = GlobalPoint.DEFAULT
)
