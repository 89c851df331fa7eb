/*
 * Holds a tag's icon, main and sub text, and target URL as strings.
 */
package com.zenrira.quotation.repo.bean

data class AssetTag(
    var icon: String = "",
    var mainContent: String = "",
    var subContent: String = "",
    var targetUrl: String = "",
)
