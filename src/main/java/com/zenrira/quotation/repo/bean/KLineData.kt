package com.zenrira.quotation.repo.bean

/**
 * One candle plus its indicator values, all held as strings, with ts a Long. Every parameter has a
 * default, so the class can be built with no arguments. As a data class, equals, hashCode and copy
 * cover all of these fields.
 */
data class KLineData(
        //时间
        var ts:Long = 0,
        /** 开盘价格 */
        var open:String="",
        /**收盘价格 */
        var close:String="",
        /**最高价格 */
        var high:String="",
        /**最低价格 */
        var low:String="",

        /**昨收 */
        var preClose:String="",

        /**交易量 */
        var vol:String="",

        /**交易额 */
        var turnover:String="",
        /**换手率 */
        var turnRate:String="",

        /**ma5 */
        var ma5:String="",
        /**ma10 */
        var ma10:String="",
        /**ma20 */
        var ma20:String="",
        /**kdj k*/
        var kval:String="",
        /**kdj d*/
        var dval:String="",
        /**kdj j*/
        var jval:String="",

        /**turnoverMa5 */
        var turnoverMa5:String="",
        /**turnoverMa10 */
        var turnoverMa10:String="",
        /**turnoverMa20 */
        var turnoverMa20:String="",


        /**volMa5 */
        var volMa5:String="",
        /**volMa10 */
        var volMa10:String="",
        /**volMa20 */
        var volMa20:String="",

        /**boll upper */
        var upper:String="",
        /**boll mid */
        var mid:String="",

        /**boll lower */
        var lower:String="",


        /**rsi1 */
        var rsi1:String="",
        /**rsi2 */
        var rsi2:String="",
        /**rsi3 */
        var rsi3:String="",
        /**dif */
        var dif:String="",
        /**dea */
        var dea:String="",

        /** macd */
        var macd:String=""

)
