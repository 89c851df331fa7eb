/*
 * Serializable record naming a rejected field, its remark and flow phase.
 */
package com.zenrira.app.trade.repo.bean.openaccount

import java.io.Serializable

data class OpenAccountRejectReason(var fieldName: String,
   var remark: String,
    var openAccountFlowPhase: String): Serializable
