/*
 * Holds one recommended asset as plain strings, each defaulting to empty, and tells Jackson to
 * skip any JSON fields it does not declare.
 */
package com.zenrira.optional.repo.bean

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class RecommendAsset(var assetId:String = "",
                          var targetType:String = "",
                          var market:String = "",
                          var name:String = "",
                          var logo:String = "",
                          var reason:String = ""){
}
