/*
 * Mutable record of one article with its linked InfoAsset entries, author, type, timestamp and
 * images; its list fields may be null.
 */
package com.zenrira.quotation.repo.bean

data class Information(
    var articleId: Int = 0,
    var assetInfos: List<InfoAsset>? = null,
    var title: String = "",
    var url: String = "",
    var tags: List<String>? = null,
    var userId: String = "",
    var username: String = "",
    var articleType: Int = 0,
    var timestamp: Long = 0,
    var imageUrls: List<String>? = null
)
