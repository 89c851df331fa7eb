/*
 * Requests an account's capital history from TradeServiceHolder.service. The request body holds
 * the account id, the brkId and the session token. Retries are applied to the raw request, and
 * then CapitalHistoryTransformer binds the stream to a lifecycle, sets the schedulers and unwraps
 * the AppResponse. A successful response emits the list, a null list arrives as an empty one, and
 * a failed response errors with AppException.
 */
package com.zenrira.app.trade.repo.account

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.app.trade.repo.bean.TradeCapitalHistory
import com.zenrira.app.trade.repo.net.TradeServiceHolder
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class CapitalHistoryRepo {

    /**
     * A non-blank token first replaces the token held by TradeSession. The token is still sent as
     * "tradeSession" even when it is blank.
     */
    fun getCapitalHistory(accountId: String,brkId: String,token:String,owner:LifecycleOwner?):
        Observable<ArrayList<TradeCapitalHistory>>{
        if(!token.isBlank()){
            TradeSession.updateToken(token)
        }
        val body = JsonUtil.getBody()
        JsonUtil.putValue(body,"accountId",accountId)
        JsonUtil.putValue(body,"brkId",brkId)
        JsonUtil.putValue(body,"tradeSession",token)
        // retryWhen sits before compose, so retries resubscribe to the network call itself and not
        // to the lifecycle-bound, scheduled stream.
        return TradeServiceHolder.service.getCapitalHistory(RequestBodyHelper.create(body))
            .retryWhen(RxHelper.RetryImpl())
            .compose(CapitalHistoryTransformer(owner, false))
    }


    // Binds the lifecycle, applies the schedulers and unwraps the response data
    internal class CapitalHistoryTransformer(
        val owner: LifecycleOwner?,
        private val flag: Boolean
    ) :
        ObservableTransformer<AppResponse<ArrayList<TradeCapitalHistory>>, ArrayList<TradeCapitalHistory>> {
        /**
         * Unwrapping comes after lifecycle binding and scheduling, so any AppException it raises
         * is delivered on the scheduler that defaultScheduler chose.
         */
        override fun apply(upstream: Observable<AppResponse<ArrayList<TradeCapitalHistory>>>): ObservableSource<ArrayList<TradeCapitalHistory>> {
            return upstream
                .compose(RxHelper.bindLifecycle(owner))
                .compose(RxHelper.defaultScheduler(flag))
                .compose(Unwrapper)
        }

        internal object Unwrapper :
            ObservableTransformer<AppResponse<ArrayList<TradeCapitalHistory>>, ArrayList<TradeCapitalHistory>> {
            override fun apply(upstream: Observable<AppResponse<ArrayList<TradeCapitalHistory>>>): ObservableSource<ArrayList<TradeCapitalHistory>> {
                return upstream.flatMap(UnwrapFunction)
            }

            object UnwrapFunction :
                Function<AppResponse<ArrayList<TradeCapitalHistory>>, Observable<ArrayList<TradeCapitalHistory>>> {
                @Suppress("UNCHECKED_CAST")
                override fun apply(response: AppResponse<ArrayList<TradeCapitalHistory>>): Observable<ArrayList<TradeCapitalHistory>> =
                    when {
                        response.isSuccess -> when {
                            // RxJava 2 rejects null items, so a successful response with no data
                            // emits a fresh empty ArrayList made by reflection, and subscribers
                            // still get one onNext.
                            response.data == null -> Observable.just(ArrayList::class.java.newInstance() as ArrayList<TradeCapitalHistory>)
                            else -> Observable.just(response.data)
                        }
                        else -> Observable.error(AppException(response.code, response.msg, response.errType))
                    }
            }
        }
    }
}
