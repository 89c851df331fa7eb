/*
 * Caches quotes and quote lists as Gson JSON strings in the "quotation_cache" shared-preferences
 * file. Single quotes are keyed by asset id. Lists are keyed by asset id plus a suffix, or by list
 * type when the asset id is empty. On a cache miss, loads build an empty object instead of
 * parsing.
 */
package com.zenrira.quotation.repo.quotecache.prefs

import com.google.gson.Gson
import com.zenrira.appframework.base.FwApp
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.protobuf.quote.client.QuoteCommonDefine
import com.zenrira.quotation.repo.bean.QuoteInfo
import com.zenrira.quotation.repo.bean.QuoteStockList

class SharedPrefQuoteCache {

    private val prefsName = "quotation_cache"
    private val emptyValue = ""

    fun loadQuote(assetId: String): QuoteInfo {
        val jsonData = FwApp.instance().getSharedPreferencesValue(
            assetId, String::class.java, emptyValue, prefsName
        ) as? String

        // A match with the default sentinel means nothing is stored, so the result is a QuoteInfo
        // that holds only the requested assetId.
        val ret: QuoteInfo = if (jsonData.equals(emptyValue)) {
            QuoteInfo(assetId = assetId)
        } else {
            Gson().fromJson(jsonData, QuoteInfo::class.java)
        }
        return ret
    }

    fun saveQuote(quoteInfo: QuoteInfo, persist: Boolean) {
        var value = ""
        try {
            value = Gson().toJson(quoteInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If Gson throws, value keeps its initial content and nothing is written, so any earlier
        // entry for this asset stays in place.
        if (value.equals("")) {
            return
        }
        // The key is the bare assetId, so loadQuote finds this entry only when called with the
        // same id.
        FwApp.instance().putSharedPreferencesValue(quoteInfo.assetId, value, prefsName)
    }

    fun loadQuoteList(assetId: String, quoteListType: QuoteCommonDefine.QuoteListType, isHome: Boolean): QuoteStockList {
        // Lists without an asset id are keyed by their list type.
        val key = when (assetId.equals("")) {
            // With isHome set, the home-screen list of a type gets its own entry, kept apart from
            // the plain list of that type.
            true -> "$quoteListType${if (isHome) "_home_list" else ""}"
            // For example, assetId "A1" gives the key "A1_quote_list", which is distinct from the
            // key "A1" that saveQuote uses.
            false -> "${assetId}_quote_list"
        }
        val jsonData = FwApp.instance().getSharedPreferencesValue(
            key, String::class.java, emptyValue, prefsName
        ) as? String

        val ret: QuoteStockList = if (jsonData.equals(emptyValue)) {
            QuoteStockList(ArrayList())
        } else {
            Gson().fromJson(jsonData, QuoteStockList::class.java)
        }
        return ret
    }

    fun saveQuoteList(
        assetId: String,
        quoteListType: QuoteCommonDefine.QuoteListType,
        quoteStockList: QuoteStockList,
        persist: Boolean,
        isHome: Boolean
    ) {
        var value = ""
        try {
            value = Gson().toJson(quoteStockList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (value.equals("")) {
            return
        }
        // This key rule must stay identical to the one in loadQuoteList, or saved lists will not
        // be found.
        val key = when (assetId.equals("")) {
            true -> "$quoteListType${if (isHome) "_home_list" else ""}"
            false -> "${assetId}_quote_list"
        }
        FwApp.instance().putSharedPreferencesValue(key, value, prefsName)
    }
}
