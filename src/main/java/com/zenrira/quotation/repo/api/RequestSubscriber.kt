/*
 * Turns one quote request into the source of an RxJava Observable. On subscribe it registers the
 * request in NetData.pendingRequests under its reqId and then writes it to the socket. The emitter
 * stored with the request can later be failed by TimeoutChecker on timeout. When the network is
 * down, it fails at once with a NET_DISCONNECTED AppException.
 */
package com.zenrira.quotation.repo.api

import com.zenrira.appframework.utils.NetworkUtil
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.protobuf.quote.client.QuoteBaseReq
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.RequestModel
import com.zenrira.quotation.repo.enumdef.QuoteErrorCode
import com.zenrira.socket.ZenriRaSocketHelper

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class RequestSubscriber(private val reqMsg: QuoteBaseReq.QuoteBaseReqMsg,
                        private val module : ZenriRaSocketHelper.QuoteSubModule)
    : ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        if(NetworkUtil.isConnected(AppHelper.app)) {
            val reqId = reqMsg.reqId
            val requestModel = RequestModel(reqId, module, reqMsg, emitter)
            // The request is registered before writing, so TimeoutChecker counts it down and
            // resends it while isSendSucceed is false. A duplicate reqId replaces the earlier
            // entry.
            NetData.pendingRequests[reqId] = requestModel
            NetData.writeRequest(requestModel)
        } else {
            emitter.onError(AppException(QuoteErrorCode.NET_DISCONNECTED.value,
                    AppHelper.app.getString(R.string.bm_error_data)))
        }

    }
}
