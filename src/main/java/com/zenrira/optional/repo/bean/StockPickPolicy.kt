/*
 * Holds one stock-pick policy: a numeric id, a name and two tip texts.
 */
package com.zenrira.optional.repo.bean

data class StockPickPolicy(
        var settingId: Long = 0, var settingName: String = "",
        var pickedTips: String = "",
        var increaseTips: String = "") {
}
