/*
 * Serves quotes and quote lists from a MemoryQuoteCache, falling back to a SharedPrefQuoteCache
 * when the memory entry is new or empty. Both caches are created lazily on first use, and the
 * memory one keeps at most memoryCacheSize quotes. Reads return the memory object, so disk data
 * reaches callers only by being copied into it. Writes go to disk only when persist is true.
 */
package com.zenrira.quotation.repo.quotecache

import com.zenrira.protobuf.quote.client.QuoteCommonDefine
import com.zenrira.quotation.repo.QuoteMapper
import com.zenrira.quotation.repo.bean.QuoteInfo
import com.zenrira.quotation.repo.bean.QuoteStockList
import com.zenrira.quotation.repo.quotecache.prefs.MemoryQuoteCache
import com.zenrira.quotation.repo.quotecache.prefs.SharedPrefQuoteCache

class QuoteCache(memoryCacheSize: Long = 150) {
    private val indexAssetIds = arrayListOf<String>("000001.SH", "399001.SZ", "399006.SZ")
    private val quoteDiskCache by lazy { SharedPrefQuoteCache() }
    private val quoteMemoryCache by lazy { MemoryQuoteCache(memoryCacheSize) }

    // Memory cache first; a freshly created entry is filled from the persisted copy if there is one.
    fun getQuote(assetId: String): QuoteInfo {
        var quoteModel = quoteMemoryCache.loadQuote(assetId)
        if (quoteModel.isNewInit()) {
            val diskModel = quoteDiskCache.loadQuote(assetId)
            if (!diskModel.isNewInit()) {
                // The memory entry is the instance kept in the cache, so the disk values copied
                // into it also reach later holders of that same instance.
                quoteModel.copyValue(diskModel)
            }
        }
        return quoteModel
    }

    fun getQuotes(assetIds: ArrayList<String>): ArrayList<QuoteInfo> {
        var ret = ArrayList<QuoteInfo>(assetIds.size)
        assetIds.forEach {
            ret.add(getQuote(it))
        }
        return ret
    }

    fun saveQuote(quoteInfo: QuoteInfo, persist: Boolean) {
        if (persist)
            quoteDiskCache.saveQuote(quoteInfo, persist)
    }

    fun getQuoteStockList(
        assetId: String,
        quoteListType: QuoteCommonDefine.QuoteListType,
        isHome: Boolean
    ): QuoteStockList {
        var model = quoteMemoryCache.loadQuoteList(assetId, quoteListType, isHome)
        // An empty hkStockList counts as a miss; if the disk list is empty too, nothing is copied
        // and the empty memory list is returned.
        if (model.hkStockList.isEmpty()) {
            val dModel = quoteDiskCache.loadQuoteList(assetId, quoteListType, isHome)
            if (!dModel.hkStockList.isEmpty()) {
                QuoteMapper.converter.copyStockList(model, dModel)
            }
        }
        return model
    }

    fun saveQuoteStockList(
        assetId: String,
        quoteListType: QuoteCommonDefine.QuoteListType,
        quoteStockList: QuoteStockList,
        persist: Boolean,
        isHome: Boolean
    ) {
        // The memory copy is stored whatever persist is; only the disk write depends on it.
        quoteMemoryCache.saveQuoteList(assetId, quoteListType, quoteStockList, persist, isHome)
        if (persist) {
            quoteDiskCache.saveQuoteList(assetId, quoteListType, quoteStockList, persist, isHome)
        }
    }

    companion object
}
