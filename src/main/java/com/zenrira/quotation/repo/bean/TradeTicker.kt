/*
 * Holds one immutable trade record, with price and volume kept as text.
 */
package com.zenrira.quotation.repo.bean

data class TradeTicker(
        val timestamp:Long = 0,
        val tId:Int = 0,
        val price:String = "",
        val volume:String = "",
        val type:String = "",
        val direction:String = ""
)
