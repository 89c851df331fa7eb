/*
 * Bundles one outgoing quote request with the Rx emitter that receives its result, together with
 * mutable send and countdown state; isSendSucceed starts false and timeOutCountDown starts at 10.
 */
package com.zenrira.quotation.repo.bean

import com.zenrira.protobuf.quote.client.QuoteBaseReq
import com.zenrira.socket.ZenriRaSocketHelper
import io.reactivex.ObservableEmitter

class RequestModel(var reqId: String = "",
                   var submodule: ZenriRaSocketHelper.QuoteSubModule,
                   var reqMsg: QuoteBaseReq.QuoteBaseReqMsg,
                   var emitter: ObservableEmitter<Any>,
                   var timeOutCountDown: Int = 10,
                   var isSendSucceed : Boolean = false) {
}
