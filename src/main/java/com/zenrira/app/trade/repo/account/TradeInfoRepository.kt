/*
 * Sends three trade queries (trade info, maximum buyable and maximum sellable) to the trade
 * service as JSON bodies and returns Observables of the unwrapped payloads. Each query method
 * stores a non-blank token in TradeSession, fills a body ending with the token under
 * "tradeSession", calls the service, adds a retry policy and then composes its lifecycle
 * transformer. Each lifecycle transformer binds the stream to the owner, applies the default
 * scheduler and hands off to an unwrap transformer. That transformer flatMaps every AppResponse
 * through a mapper that yields the data, a default instance or an AppException. The three
 * transformer and mapper sets differ only in their payload type.
 */
package com.zenrira.app.trade.repo.account

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.app.trade.repo.bean.MaxBuyInfo
import com.zenrira.app.trade.repo.bean.MaxSellInfo
import com.zenrira.app.trade.repo.bean.TradeInfo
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

class TradeInfoRepository {
    /**
     * Sends all three fields plus the token on every call, with no optional keys.
     */
    fun queryTradeInfo(assetId: String,
                       accountId: String,
                       level: String,
                       token: String,
                       owner: LifecycleOwner?):
            Observable<TradeInfo>{
        // Only a non-blank token replaces the saved session token, but the token is still sent as
        // "tradeSession" below even when it is blank.
        if (token.isNotBlank()){
            TradeSession.saveToken(token)
        }
        val body = JsonUtil.getBody()
        JsonUtil.putValue(body, "assetId", assetId)
        JsonUtil.putValue(body, "accountId", accountId)
        JsonUtil.putValue(body, "level", level)

        JsonUtil.putValue(body, "tradeSession", token)

        // retryWhen sits before the lifecycle, scheduler and unwrap steps, so it resubscribes only
        // on errors from the raw service call; AppExceptions raised later by the mapper reach the
        // subscriber without passing through it.
        return TradeServiceHolder.service.getTradeInfo(RequestBodyHelper.create(body))
                .retryWhen(RxHelper.RetryImpl())
                .compose(TradeInfoLifecycleTransformer(owner))
    }

    /**
     * 查询最大可买
     *
     */
    fun queryMaxBuy(
        assetId: String,
        price: String,
        accountId: String,
        token: String,
        orderId: String,
        owner: LifecycleOwner?
    ): Observable<MaxBuyInfo> {
        // Same token rule as in queryTradeInfo: a blank token is not saved but is still put in the
        // body.
        if (token.isNotBlank()) {
            TradeSession.saveToken(token)
        }

        val body = JsonUtil.getBody()

        JsonUtil.putValue(body, "orderPrice", price)
        JsonUtil.putValue(body, "accountId", accountId)
        JsonUtil.putValue(body, "assetId", assetId)
        // orderId is optional, and a blank value omits the key rather than sending it empty; for
        // example, orderId "" gives a body holding only orderPrice, accountId, assetId and
        // tradeSession.
        if (orderId.isNotBlank()) {
            JsonUtil.putValue(body, "orderId", orderId)
        }

        JsonUtil.putValue(body, "tradeSession", token)

        return TradeServiceHolder.service.getMaxBuyInfo(RequestBodyHelper.create(body))
            .retryWhen(RxHelper.RetryImpl())
            .compose(MaxBuyLifecycleTransformer(owner))
    }

    /**
     * 查询最大可卖
     *
     */
    fun queryMaxSell(
        assetId: String,
        accountId: String,
        token: String,
        orderId: String,
        owner: LifecycleOwner?
    ): Observable<MaxSellInfo> {
        if (token.isNotBlank()) {
            TradeSession.saveToken(token)
        }

        val body = JsonUtil.getBody()

        // No price is sent here, unlike queryMaxBuy.
        JsonUtil.putValue(body, "assetId", assetId)
        JsonUtil.putValue(body, "accountId", accountId)
        if (orderId.isNotBlank()) {
            JsonUtil.putValue(body, "orderId", orderId)
        }

        JsonUtil.putValue(body, "tradeSession", token)

        return TradeServiceHolder.service.getMaxSellInfo(RequestBodyHelper.create(body))
            .retryWhen(RxHelper.RetryImpl())
            .compose(MaxSellLifecycleTransformer(owner))
    }

    /**
     * Applies lifecycle binding, then the scheduler, then unwrapping. flag goes only to
     * RxHelper.defaultScheduler and defaults to false, and the query methods never pass it.
     */
    class TradeInfoLifecycleTransformer(
        private val owner: LifecycleOwner?,
        private val flag: Boolean = false
    ) : ObservableTransformer<AppResponse<TradeInfo>, TradeInfo> {
        override fun apply(upstream: Observable<AppResponse<TradeInfo>>): ObservableSource<TradeInfo> {
            return upstream.compose(RxHelper.bindLifecycle(owner))
                    .compose(RxHelper.defaultScheduler<AppResponse<TradeInfo>>(flag))
                    .compose(TradeInfoUnwrapTransformer)
        }
    }

    /**
     * Holds no state, so this one object serves every subscription.
     */
    object TradeInfoUnwrapTransformer : ObservableTransformer<AppResponse<TradeInfo>, TradeInfo> {
        override fun apply(observable: Observable<AppResponse<TradeInfo>>): ObservableSource<TradeInfo> {
            return observable.flatMap(TradeInfoResponseMapper)
        }
    }

    /**
     * Success with data emits that data. Success with null data emits a TradeInfo built by its
     * no-argument constructor, because RxJava 2 does not accept null items. A failed response ends
     * the stream with an AppException carrying code, msg and errType.
     */
    object TradeInfoResponseMapper : Function<AppResponse<TradeInfo>, Observable<TradeInfo>> {
        override fun apply(elements: AppResponse<TradeInfo>): Observable<TradeInfo> {
            return if (elements.isSuccess) {
                if (null != elements.data) {
                    Observable.just(elements.data)
                } else {
                    Observable.just(TradeInfo::class.java.newInstance())
                }
            } else {
                Observable.error(
                    AppException(
                        elements.code,
                        elements.msg,
                        elements.errType
                    )
                )
            }
        }
    }

    /**
     * Same three-step order as TradeInfoLifecycleTransformer, with the MaxBuyInfo payload type.
     */
    class MaxBuyLifecycleTransformer(
        private val owner: LifecycleOwner?,
        private val flag: Boolean = false
    ) : ObservableTransformer<AppResponse<MaxBuyInfo>, MaxBuyInfo> {
        override fun apply(upstream: Observable<AppResponse<MaxBuyInfo>>): ObservableSource<MaxBuyInfo> {
            return upstream.compose(RxHelper.bindLifecycle(owner))
                .compose(RxHelper.defaultScheduler<AppResponse<MaxBuyInfo>>(flag))
                .compose(MaxBuyUnwrapTransformer)
        }
    }

    /**
     * Holds no state and is shared, like TradeInfoUnwrapTransformer.
     */
    object MaxBuyUnwrapTransformer : ObservableTransformer<AppResponse<MaxBuyInfo>, MaxBuyInfo> {
        override fun apply(observable: Observable<AppResponse<MaxBuyInfo>>): ObservableSource<MaxBuyInfo> {
            return observable.flatMap(MaxBuyResponseMapper)
        }
    }

    /**
     * Follows the same three cases as TradeInfoResponseMapper: null data on success becomes a
     * MaxBuyInfo from its no-argument constructor.
     */
    object MaxBuyResponseMapper :
        Function<AppResponse<MaxBuyInfo>, Observable<MaxBuyInfo>> {
        override fun apply(elements: AppResponse<MaxBuyInfo>): Observable<MaxBuyInfo> {
            return if (elements.isSuccess) {
                if (null != elements.data) {
                    Observable.just(elements.data)
                } else {
                    Observable.just(MaxBuyInfo::class.java.newInstance())
                }
            } else {
                Observable.error(
                    AppException(
                        elements.code,
                        elements.msg,
                        elements.errType
                    )
                )
            }
        }
    }

    /**
     * Same three-step order, with the MaxSellInfo payload type; flag again defaults to false.
     */
    class MaxSellLifecycleTransformer(
        private val owner: LifecycleOwner?,
        private val flag: Boolean = false
    ) : ObservableTransformer<AppResponse<MaxSellInfo>, MaxSellInfo> {
        override fun apply(upstream: Observable<AppResponse<MaxSellInfo>>): ObservableSource<MaxSellInfo> {
            return upstream.compose(RxHelper.bindLifecycle(owner))
                .compose(RxHelper.defaultScheduler<AppResponse<MaxSellInfo>>(flag))
                .compose(MaxSellUnwrapTransformer)
        }
    }

    /**
     * Holds no state and is shared across all max-sell subscriptions.
     */
    object MaxSellUnwrapTransformer :
        ObservableTransformer<AppResponse<MaxSellInfo>, MaxSellInfo> {
        override fun apply(observable: Observable<AppResponse<MaxSellInfo>>): ObservableSource<MaxSellInfo> {
            return observable.flatMap(MaxSellResponseMapper)
        }
    }

    /**
     * Follows the same three cases as the other mappers: null data on success yields a MaxSellInfo
     * from its no-argument constructor, and a failure yields an AppException.
     */
    object MaxSellResponseMapper :
        Function<AppResponse<MaxSellInfo>, Observable<MaxSellInfo>> {
        override fun apply(elements: AppResponse<MaxSellInfo>): Observable<MaxSellInfo> {
            return if (elements.isSuccess) {
                if (null != elements.data) {
                    Observable.just(elements.data)
                } else {
                    Observable.just(MaxSellInfo::class.java.newInstance())
                }
            } else {
                Observable.error(
                    AppException(
                        elements.code,
                        elements.msg,
                        elements.errType
                    )
                )
            }
        }
    }
}
