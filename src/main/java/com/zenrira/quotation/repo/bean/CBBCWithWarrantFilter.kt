package com.zenrira.quotation.repo.bean

/**
 * CBBC的过滤条目通用结构
 */
class CBBCWithWarrantFilter(
    /**
     * 所有发行商
     */
    var publisher: ArrayList<FilterPublisher>? = null
)
