/*
 * Mutable data holder of field name, remark and flow phase, with no defaults, so callers must pass
 * all three.
 */
package com.zenrira.user.repo.bean

data class OpenAccountRejectReason(

    var fieldName: String,
    var remark: String,
    var openAccountFlowPhase: String


)
