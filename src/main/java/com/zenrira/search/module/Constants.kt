/*
 * Holds compile-time constants: integer codes for search types and string codes for markets.
 * Tradeable assets take code 2, out of declaration order.
 */
package com.zenrira.search.module

class Constants {

    companion object {
        const val SEARCH_ASSET = 1 //搜索所有有关联的标的
        const val SEARCH_NEWS = 3 //搜索新闻
        const val SEARCH_USER = 4 //搜索用户
        const val SEARCH_COMMENT = 5 //搜索评论
        const val SEARCH_ASSET_TRADEABLE = 2 //搜索所有支持交易的标的

        const val MARKET_HK = "HK"
        const val MARKET_US = "US"
        const val MARKET_SH = "SH"
        const val MARKET_SZ = "SZ"

    }
}
