/*
 * Pairs the previous close, kept as text, with a nullable list of daily series.
 */
package com.zenrira.quotation.repo.bean

data class FiveDayTimeSharingWrapper(
        /**
         * 昨日收盘价
         */
        var preClose: String = "",

        /**
         * 每日的分时图
         */
        var dayArray: ArrayList<FiveDayTimeSharing>? = null
)
