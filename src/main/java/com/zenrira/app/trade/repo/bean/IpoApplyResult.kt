/*
 * Carries a status string; isSuccess and isFail compare it exactly, so any other value matches
 * neither.
 */
package com.zenrira.app.trade.repo.bean

data class IpoApplyResult(
    var status: String = "",
    var repeatOrderId: String = ""
) {
    fun isSuccess(): Boolean {
        return status == "SUCCESS"
    }

    fun isFail(): Boolean {
        return status == "FAIL"
    }
}
