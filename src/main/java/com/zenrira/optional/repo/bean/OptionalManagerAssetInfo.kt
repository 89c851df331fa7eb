/*
 * Represents an asset entry in group editing. Its identity is assetId alone, so two entries that
 * share an assetId are equal in sets, maps and list lookups.
 */
package com.zenrira.optional.repo.bean

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class OptionalManagerAssetInfo(
    var assetOrderNo: Int = 0,
    var assetId: String = "",
    var isSelected: Boolean = false,
    var name: String = ""
) {
    override fun equals(other: Any?): Boolean {
        if (other is OptionalManagerAssetInfo) {
            return other.assetId == assetId
        }
        // For any other type this falls back to identity comparison.
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return assetId.hashCode()
    }
}
