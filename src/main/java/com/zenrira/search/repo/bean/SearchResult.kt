/*
 * Carries search hits and a cursor string that later searches send back.
 */
package com.zenrira.search.repo.bean

data class SearchResult(
    var cursor: String = "",
    var assetInfos: List<SearchStock>? = null
)
