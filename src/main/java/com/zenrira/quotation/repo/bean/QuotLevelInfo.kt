/*
 * Records a level string and an integer permission type for one exchange; defaults are empty and
 * zero.
 */
package com.zenrira.quotation.repo.bean

data class QuotLevelInfo(
    var exchange: String = "",
    var level: String = "",
    var permissionType: Int = 0
)
