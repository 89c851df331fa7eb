package com.zenrira.quotation.repo.quotecache.prefs

import android.util.LruCache
import com.zenrira.protobuf.quote.client.QuoteCommonDefine
import com.zenrira.quotation.repo.bean.QuoteInfo
import com.zenrira.quotation.repo.bean.QuoteStockList

/**
 * In-memory twin of SharedPrefQuoteCache. Quotes live in an LRU of at most size entries; a miss
 * creates and keeps a new entry, so every later load of the same asset returns the same instance
 * (pushes update it in place). Lists use the same keys as the disk cache.
 */
class MemoryQuoteCache(size: Long) {
    private val quotes = LruCache<String, QuoteInfo>(size.toInt())
    private val quoteLists = HashMap<String, QuoteStockList>()

    fun loadQuote(assetId: String): QuoteInfo {
        synchronized(quotes) {
            return quotes.get(assetId) ?: QuoteInfo(assetId = assetId).also { quotes.put(assetId, it) }
        }
    }

    fun loadQuoteList(assetId: String, quoteListType: QuoteCommonDefine.QuoteListType, isHome: Boolean): QuoteStockList {
        val key = listKey(assetId, quoteListType, isHome)
        synchronized(quoteLists) {
            return quoteLists.getOrPut(key) { QuoteStockList(ArrayList()) }
        }
    }

    fun saveQuoteList(
        assetId: String,
        quoteListType: QuoteCommonDefine.QuoteListType,
        quoteStockList: QuoteStockList,
        persist: Boolean,
        isHome: Boolean
    ) {
        synchronized(quoteLists) {
            quoteLists[listKey(assetId, quoteListType, isHome)] = quoteStockList
        }
    }

    private fun listKey(assetId: String, quoteListType: QuoteCommonDefine.QuoteListType, isHome: Boolean) =
        if (assetId == "") "$quoteListType${if (isHome) "_home_list" else ""}" else "${assetId}_quote_list"
}
