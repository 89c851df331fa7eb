/*
 * Holds one exchange's quote level and permission type; fields default to empty or zero.
 */
package com.zenrira.other.repo.bean

data class QuotLevelInfo(
    var exchange: String = "",
    var level: String = "",
    var permissionType: Int = 0
) {
}
