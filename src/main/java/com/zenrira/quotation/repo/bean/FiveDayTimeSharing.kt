package com.zenrira.quotation.repo.bean

/**
 * 一天的分时图
 */
data class FiveDayTimeSharing(
        /**
         * 日期描述
         */
        var date: String = "",

        /**
         * 时间列表
         */
        var tsArray: ArrayList<TimeSharing> = arrayListOf()
)
