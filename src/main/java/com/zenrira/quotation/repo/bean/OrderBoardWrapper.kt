/*
 * Groups a previous-close price string with buy and sell board levels.
 */
package com.zenrira.quotation.repo.bean

/**
 * Buy and sell default to null, so readers must null-check them.
 */
data class OrderBoardWrapper(var  preClose:String="",
                      var  buy:List<OrderBoard>? =null,
                      var  sell:List<OrderBoard>? = null)
