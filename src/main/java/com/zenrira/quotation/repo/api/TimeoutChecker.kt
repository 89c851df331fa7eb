/*
 * Ages every pending quote request by one step on each call. When a request's countdown reaches
 * zero, its emitter gets a TIMEOUT AppException unless it is already disposed, and the request is
 * removed from NetData.pendingRequests. A request that is still counting down and has not yet been
 * sent successfully is written again.
 */
package com.zenrira.quotation.repo.api

import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.log.LogProxy
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.RequestModel
import com.zenrira.quotation.repo.enumdef.QuoteErrorCode

import io.reactivex.functions.Consumer

import java.util.HashMap

object TimeoutChecker : Consumer<Long> {
    override fun accept(t: Long?) {
        checkTimeouts(t)
    }

    private fun checkTimeouts(l: Long?) {
        val models = HashMap<String, RequestModel>()
        // Loops over a copy so that removals from pendingRequests during the loop do not disturb
        // iteration.
        models.putAll(NetData.pendingRequests)
        for(item in models.entries){

            // The copy shares the same RequestModel objects, so this decrement persists. With a
            // countdown of 3, the third call times the request out.
            item.value.timeOutCountDown --

            if(item.value.timeOutCountDown == 0) {
                if(!item.value.emitter?.isDisposed!!) {
                    LogProxy.instant().info(">>>>request timeout: reqId: ${item.value.reqId}",
                            NetData.javaClass.simpleName)
                    item.value.emitter?.onError(
                            AppException(QuoteErrorCode.TIMEOUT.value,
                                    AppHelper.app.getString(R.string.quot_timeout)))
                }

                NetData.pendingRequests.remove(item.value.reqId)
            } else if(!item.value.isSendSucceed) {
                NetData.writeRequest(item.value)
            }
        }
    }

}
