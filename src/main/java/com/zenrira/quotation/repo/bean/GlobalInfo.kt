package com.zenrira.quotation.repo.bean

import java.util.ArrayList

/**
 * 全球资讯
 */
data class GlobalInfo(
        var gold: GlobalIndex? = null,//黄金
        var oil: GlobalIndex? = null,//原油
        var indexs: ArrayList<GlobalIndex>? = null,//全球指数
        var events: ArrayList<GlobalEvent>? = null//全球事件
)
