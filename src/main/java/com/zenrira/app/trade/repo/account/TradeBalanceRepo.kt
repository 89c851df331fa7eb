/*
 * Fetches stock holdings in two forms, a TradeBalanceWrapper summary and a TradeBalanceList
 * detail, as JSON POST bodies to TradeServiceHolder.service. Each call wraps the request in
 * RxHelper.RetryImpl and then a transformer that binds the lifecycle, sets the schedulers and
 * unwraps the AppResponse. Success with null data yields an object built by reflection, and
 * failure errors with AppException.
 */
package com.zenrira.app.trade.repo.account

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.bean.TradeBalanceList
import com.zenrira.app.trade.repo.bean.TradeBalanceWrapper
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

class TradeBalanceRepo {

    /**
     * The owner is non-null here, unlike getBalanceList. A non-blank token updates TradeSession
     * before the request goes out.
     */
    fun getBalanceWrapper(lifecycleOwner: LifecycleOwner,accountId:String, assetId: String,token: String):Observable<TradeBalanceWrapper>{
        if(!token.isBlank()){
            TradeSession.updateToken(token)
        }
        val body = JsonUtil.getBody()
        // Only one id is sent. For example, with assetId "A1" and accountId "9", the body has
        // assetId "A1" and no accountId. With an empty assetId, it falls back to accountId "9".
        if(assetId.isNotEmpty()){
            JsonUtil.putValue(body, "assetId", assetId)
        }else{
            JsonUtil.putValue(body, "accountId", accountId)
        }
        // The quotation level comes from ModuleImpl here, while getBalanceList takes it from its
        // caller.
        JsonUtil.putValue(body, "level", ModuleImpl.getQuotationLevel())
        JsonUtil.putValue(body, "tradeSession", token)
        return TradeServiceHolder.service.getStockHoldingList(RequestBodyHelper.create(body))
            .retryWhen(RxHelper.RetryImpl())
            .compose(BalanceWrapperTransformer(lifecycleOwner, false))
    }

    /**
     * Unlike getBalanceWrapper, this method always sends both ids and never updates TradeSession's
     * token, even if one is passed.
     */
    fun getBalanceList(owner: LifecycleOwner?,assetId: String,accountId: String,level: String,token:String): Observable<TradeBalanceList> {
        val body = JsonUtil.getBody()
        JsonUtil.putValue(body,"accountId",accountId)
        JsonUtil.putValue(body,"assetId",assetId)
        JsonUtil.putValue(body,"level",level)
        JsonUtil.putValue(body,"tradeSession",token)
        // The retry is applied before composing, so it resubscribes to the raw detail request.
        return TradeServiceHolder.service.getStockHoldingDetail(RequestBodyHelper.create(body))
            .retryWhen(RxHelper.RetryImpl())
            .compose(BalanceListTransformer(owner, false))

    }



    // Binds the lifecycle, applies the schedulers and unwraps the response data
    internal class BalanceWrapperTransformer(val owner: LifecycleOwner,private val flag:Boolean):
        ObservableTransformer<AppResponse<TradeBalanceWrapper>, TradeBalanceWrapper>{
        /**
         * The order is lifecycle binding, then schedulers, then unwrapping, so errors from
         * unwrapping reach the subscriber on the scheduled thread.
         */
        override fun apply(upstream: Observable<AppResponse<TradeBalanceWrapper>>): ObservableSource<TradeBalanceWrapper> {
            return upstream
                .compose(RxHelper.bindLifecycle(owner))
                .compose(RxHelper.defaultScheduler(flag))
                .compose(Unwrapper)
        }

        internal object Unwrapper : ObservableTransformer<AppResponse<TradeBalanceWrapper>, TradeBalanceWrapper> {
            override fun apply(upstream: Observable<AppResponse<TradeBalanceWrapper>>): ObservableSource<TradeBalanceWrapper> {
                return upstream.flatMap(UnwrapFunction)
            }

            internal object UnwrapFunction : Function<AppResponse<TradeBalanceWrapper>, Observable<TradeBalanceWrapper>> {
                override fun apply(response: AppResponse<TradeBalanceWrapper>): Observable<TradeBalanceWrapper> = when {
                    response.isSuccess -> when {
                        // newInstance needs a public no-argument constructor on
                        // TradeBalanceWrapper. If reflection throws, flatMap turns the exception
                        // into onError, so no empty object is emitted.
                        response.data == null -> Observable.just(TradeBalanceWrapper::class.java.newInstance())
                        else -> Observable.just(response.data)
                    }
                    else -> Observable.error(AppException(response.code, response.msg,response.errType))
                }
            }
        }
    }

    /**
     * This has the same steps as BalanceWrapperTransformer, but the owner is nullable, so callers
     * of getBalanceList may pass no lifecycle.
     */
    internal class BalanceListTransformer(val owner: LifecycleOwner?,private val flag:Boolean):
        ObservableTransformer<AppResponse<TradeBalanceList>, TradeBalanceList>{
        override fun apply(upstream: Observable<AppResponse<TradeBalanceList>>): ObservableSource<TradeBalanceList> {
            return upstream
                .compose(RxHelper.bindLifecycle(owner))
                .compose(RxHelper.defaultScheduler(flag))
                .compose(Unwrapper)
        }

        internal object Unwrapper : ObservableTransformer<AppResponse<TradeBalanceList>, TradeBalanceList> {
            override fun apply(upstream: Observable<AppResponse<TradeBalanceList>>): ObservableSource<TradeBalanceList> {
                return upstream.flatMap(UnwrapFunction)
            }

            internal object UnwrapFunction : Function<AppResponse<TradeBalanceList>, Observable<TradeBalanceList>> {
                override fun apply(response: AppResponse<TradeBalanceList>): Observable<TradeBalanceList> = when {
                    response.isSuccess -> when {
                        // A null payload on success emits a reflectively built TradeBalanceList.
                        // This keeps RxJava 2's no-null rule and relies on the class having a
                        // public no-argument constructor.
                        response.data == null -> Observable.just(TradeBalanceList::class.java.newInstance())
                        else -> Observable.just(response.data)
                    }
                    else -> Observable.error(AppException(response.code, response.msg,response.errType))
                }
            }
        }
    }


}
