/*
 * Fetches one page of an account's order history and emits it as a list of TradeHistoryOrder.
 * fetchTradeHistory refreshes the session token when one is given and builds a JSON body, dropping
 * the optional paging and asset filters when they are blank. It then retries the service call
 * through RxHelper.RetryImpl and composes TradeHistoryTransformer. That transformer binds to the
 * optional lifecycle owner, applies RxHelper.defaultScheduler with false, and then unwraps the
 * response through TradeHistorySuccessTransformer and TradeHistoryResponseMapper.
 */
package com.zenrira.app.trade.repo.account

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.app.trade.repo.bean.TradeHistoryOrder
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

/**
 * 历史订单列表 仓储层，统一封装请求与返回结果的加工逻辑。
 */
class TradeHistoryRepo {

    /**
     * 查询历史订单列表
     * @param tradeSession 当前 trade session
     * @param count 分页大小
     * @param lastId 上次分页标识，为空时不传
     * @param assetId 根据资产ID过滤，可为空
     */
    fun fetchTradeHistory(
        accountId: String,
        tradeSession: String,
        count: Int,
        lastId: String,
        assetId: String,
        owner: LifecycleOwner?
    ): Observable<ArrayList<TradeHistoryOrder>> {
        if (tradeSession.isNotBlank()) {
            TradeSession.updateSessionToken(tradeSession)
        }
        val body = JsonUtil.getBody().apply {
            JsonUtil.putValue(this, "accountId", accountId)
            // tradeSession is always written, even when blank, while lastId and assetId are sent
            // only when non-blank. A first-page call with lastId "", assetId "" and count 20 sends
            // just accountId, tradeSession and count 20.
            JsonUtil.putValue(this, "tradeSession", tradeSession)
            JsonUtil.putValue(this, "count", count)
            if (lastId.isNotBlank()) {
                JsonUtil.putValue(this, "lastId", lastId)
            }
            if (assetId.isNotBlank()) {
                JsonUtil.putValue(this, "assetId", assetId)
            }
        }
        // The retry covers only the service call. The AppException that TradeHistoryResponseMapper
        // raises later for an unsuccessful response is not retried.
        return TradeServiceHolder.service.getOrderHistory(RequestBodyHelper.create(body))
            .retryWhen(RxHelper.RetryImpl())
            .compose(TradeHistoryTransformer(owner, false))
    }

    private class TradeHistoryTransformer(
        private val owner: LifecycleOwner?,
        private val enableDefaultScheduler: Boolean
    ) : ObservableTransformer<AppResponse<ArrayList<TradeHistoryOrder>>, ArrayList<TradeHistoryOrder>> {

        override fun apply(
            upstream: Observable<AppResponse<ArrayList<TradeHistoryOrder>>>
        ): ObservableSource<ArrayList<TradeHistoryOrder>> {
            return upstream
                .compose(RxHelper.bindLifecycle(owner))
                .compose(RxHelper.defaultScheduler(enableDefaultScheduler))
                .compose(TradeHistorySuccessTransformer)
        }
    }

    private object TradeHistorySuccessTransformer :
        ObservableTransformer<AppResponse<ArrayList<TradeHistoryOrder>>, ArrayList<TradeHistoryOrder>> {
        override fun apply(
            upstream: Observable<AppResponse<ArrayList<TradeHistoryOrder>>>
        ): ObservableSource<ArrayList<TradeHistoryOrder>> {
            return upstream.flatMap(TradeHistoryResponseMapper)
        }
    }

    private object TradeHistoryResponseMapper :
        Function<AppResponse<ArrayList<TradeHistoryOrder>>, Observable<ArrayList<TradeHistoryOrder>>> {
        override fun apply(
            response: AppResponse<ArrayList<TradeHistoryOrder>>
        ): Observable<ArrayList<TradeHistoryOrder>> {
            return if (response.isSuccess) {
                // A success with null data yields an empty list, so callers see missing data the
                // same way as an empty page, and RxJava 2 never receives a null item.
                Observable.just(response.data ?: arrayListOf())
            } else {
                // The server's code, msg and errType are copied into an AppException, which is
                // delivered through onError.
                Observable.error(
                    AppException(
                        response.code,
                        response.msg,
                        response.errType
                    )
                )
            }
        }
    }
}
