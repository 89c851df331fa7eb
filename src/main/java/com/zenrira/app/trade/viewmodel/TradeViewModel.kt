/*
 * Drives a trading screen: it loads trade quote info, places and amends orders, queries maximum
 * buy and sell quantities and the portfolio overview, and follows realtime quotes pushed over the
 * socket. Each request method first checks the account and its session. It then calls a
 * repository, subscribes with an AppSubscriber, and writes the result into the success or error
 * slot of a LiveDataWrapper. Errors go to TradeSession.handleTradeError first, and when that
 * consumes them the error slot is left untouched. Quote pushes reach liveDataBaseQuot only after
 * observePushData has been called, and only for the asset last passed to subscribeQuotation.
 */
package com.zenrira.app.trade.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.account.OrderRepository
import com.zenrira.app.trade.repo.account.TradeAccountRepository
import com.zenrira.app.trade.repo.account.TradeInfoRepository
import com.zenrira.app.trade.repo.bean.MaxBuyInfo
import com.zenrira.app.trade.repo.bean.MaxSellInfo
import com.zenrira.app.trade.repo.bean.PlaceOrder
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.TradeInfo
import com.zenrira.app.trade.repo.bean.TradePortfolioOverview
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.base.IFwView
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.error.GlobalCode
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.log.LogProxy
import com.zenrira.push.probuf.Base
import com.zenrira.push.probuf.BaseQuot
import com.zenrira.push.probuf.PushCommonDefine
import com.zenrira.socket.ProbufHelper
import com.zenrira.socket.SocketHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 下单，改单，查询最大可买，最大可卖的ViewModel
 */
class TradeViewModel : FwViewModel() {
    /**
     * Each LiveDataWrapper exposes a success slot for results and an error slot for AppException
     * failures; the UI observes whichever of them it needs.
     */
    val liveDataTradeInfo by lazy {
        LiveDataWrapper<TradeInfo>()
    }
    val liveDataPlaceOrder by lazy {
        LiveDataWrapper<PlaceOrder>()
    }
    val liveDataModifyOrder by lazy {
        LiveDataWrapper<PlaceOrder>()
    }
    /**
     * A plain MutableLiveData that only observePushData writes to, with the latest quote for
     * subscribedAssetId.
     */
    val liveDataBaseQuot by lazy {
        MutableLiveData<BaseQuot.BaseQuotMsg>()
    }
    val maxSellInfoData by lazy {
        LiveDataWrapper<MaxSellInfo>()
    }
    val portfolioOverviewData by lazy {
        LiveDataWrapper<TradePortfolioOverview>()
    }
    private val tradeInfoRepo by lazy {
        TradeInfoRepository()
    }
    private val tradeHomeRepo by lazy {
        TradeAccountRepository()
    }
    private val placeOrderRepo by lazy {
        OrderRepository()
    }
    /**
     * An empty value means nothing is subscribed; subscribeQuotation updates it, and pushes for
     * any other asset are dropped.
     */
    private var subscribedAssetId = ""

    /**
     * 查询交易行情
     */
    fun requestTradeInfo(account: TradeAccount?, assetId: String) {
        // The blank assetId check runs before the account check, and both return without touching
        // liveDataTradeInfo, so observers see neither success nor error.
        if (assetId.isBlank()) {
            LogProxy.instant().info("AssetId为空，不做请求")
            return
        }
        if (account == null) {
            LogProxy.instant().error("账户不可为空")
            return
        }
        // Queries use account.querySession, while placeOrder and modifyOrder use account.session.
        tradeInfoRepo.queryTradeInfo(
            assetId,
            account.accountId,
            ModuleImpl.getQuotationLevel(context),
            account.querySession,
            lifecycleOwner
        )
            .subscribe(object : AppSubscriber<TradeInfo>(context) {
                override fun onNext(data: TradeInfo) {
                    liveDataTradeInfo.success.value = data
                }

                // The base handling always runs first; if TradeSession consumes the error the
                // method returns true and no error is posted, otherwise the error slot is set and
                // false is returned.
                override fun handleError(t: AppException): Boolean {
                    super.handleError(t)
                    return if (TradeSession.handleTradeError(this@TradeViewModel.context, account, t)) {
                        true
                    } else {
                        liveDataTradeInfo.error.value = t
                        false
                    }
                }
            })
    }

    /**
     * 下单
     */
    fun placeOrder(
        account: TradeAccount?,
        assetId: String,
        price: String,
        num: String,
        action: String,
        type: String,
        view: IFwView
    ) {
        // Placing an order needs a valid trade session, not just the query session that the query
        // methods check.
        if (account == null || !account.isTradeSessionValid()) {
            LogProxy.instant().error("无有效会话")
            return
        }
        // The result is moved to the main thread because LiveData.value may only be set there; the
        // query methods below do not add this step.
        placeOrderRepo.placeOrder(
            assetId,
            account.accountId,
            account.session,
            price,
            num,
            action,
            type,
            lifecycleOwner
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AppSubscriber<PlaceOrder>(context, view) {
                // On success the result is published first, then the "place_order" local broadcast
                // is sent, and finally orderChangeLiveData is flagged so order lists can refresh.
                override fun onNext(data: PlaceOrder) {
                    liveDataPlaceOrder.success.value = data
                    //广播一下下单信息
                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("place_order"))
                    //通知观察者更新
                    TradeSession.orderChangeLiveData.value = true
                }

                // After a timeout the order's fate is unknown, so the broadcast and the
                // order-change flag are still sent to make listeners reload, and then the error is
                // posted; every path returns true.
                override fun handleError(t: AppException): Boolean {
                    super.handleError(t)
                    if (TradeSession.handleTradeError(this@TradeViewModel.context, account, t)) return true
                    if (t.code == GlobalCode.TIMEOUT) {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("place_order"))
                        TradeSession.orderChangeLiveData.setValue(true)
                    }
                    liveDataPlaceOrder.error.value = t
                    return true
                }

                // This subscriber is built with the view, and the overrides below change only the
                // dismiss flag and the waiting text.
                override fun canDismissByUser(): Boolean {
                    return false
                }

                override fun waitingMessage(): String {
                    return ""
                }
            })

    }

    /**
     * 改单
     */
    fun modifyOrder(
        account: TradeAccount?,
        orderId: String,
        price: String,
        num: String,
        view: IFwView,
    ) {
        // Amending an order has the same trade-session precondition as placeOrder.
        if (account == null || !account.isTradeSessionValid()) {
            LogProxy.instant().error("无有效会话")
            return
        }
        placeOrderRepo.amendOrder(
            account.accountId,
            account.session,
            orderId,
            price,
            num,
            lifecycleOwner
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AppSubscriber<PlaceOrder>(context, view) {
                // Unlike placeOrder, orderChangeLiveData is set before the "modify_order"
                // broadcast is sent.
                override fun onNext(data: PlaceOrder) {
                    liveDataModifyOrder.success.value = data
                    TradeSession.orderChangeLiveData.setValue(true)

                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("modify_order"))
                }

                override fun handleError(t: AppException): Boolean {
                    super.handleError(t)
                    if (TradeSession.handleTradeError(this@TradeViewModel.context, account, t)) return true

                    // The error is posted before the timeout notifications here, whereas
                    // placeOrder posts it after them; in both cases listeners get all three
                    // signals.
                    liveDataModifyOrder.error.value = t
                    if (t.code == GlobalCode.TIMEOUT) {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("modify_order"))
                        TradeSession.orderChangeLiveData.setValue(true)
                    }
                    return true
                }

                override fun canDismissByUser(): Boolean {
                    return false
                }

                override fun waitingMessage(): String {
                    return ""
                }
            })
    }

    /**
     * 查询最大可买的数量
     */
    fun queryMaxBuy(
        account: TradeAccount?,
        assetId: String,
        price: String,
        orderId: String
    ): Observable<MaxBuyInfo> {
        // With no valid query session, the caller gets one default MaxBuyInfo instead of an error.
        // The returned Observable is left for the caller to subscribe, and nothing is written to
        // LiveData.
        if (account == null || !account.isQuerySessionValid()) {
            LogProxy.instant().error("无有效会话")
            return Observable.just(MaxBuyInfo())
        }
        return tradeInfoRepo.queryMaxBuy(
            assetId,
            price,
            account.accountId,
            account.querySession,
            orderId,
            lifecycleOwner
        )
    }

    /**
     * 查询最大可卖的数量
     */
    fun queryMaxSell(
        account: TradeAccount?,
        assetId: String,
        orderId: String
    ) {
        // The session is checked before assetId, so a missing account is logged even when assetId
        // is also blank.
        if (account == null || !account.isQuerySessionValid()) {
            LogProxy.instant().error("无有效会话")
            return
        }
        if (assetId.isBlank()) {
            LogProxy.instant().error("assetId为空")
            return
        }
        tradeInfoRepo.queryMaxSell(
            assetId,
            account.accountId,
            account.querySession,
            orderId,
            lifecycleOwner
        )
            .subscribe(object : AppSubscriber<MaxSellInfo>(context) {
                override fun onNext(data: MaxSellInfo) {
                    maxSellInfoData.success.value = data
                }

                // This follows the same pattern as requestTradeInfo: the error is posted and false
                // returned only when TradeSession does not consume it.
                override fun handleError(t: AppException): Boolean {
                    super.handleError(t)
                    return if (TradeSession.handleTradeError(this@TradeViewModel.context, account, t)) true else {
                        maxSellInfoData.error.value = t
                        false
                    }
                }
            })
    }

    /**
     * 查询资产总览
     */
    fun queryPortfolioOverview(
        account: TradeAccount?
    ) {
        if (account == null || !account.isQuerySessionValid()) {
            LogProxy.instant().error("无有效会话")
            return
        }
        tradeHomeRepo.fetchPortfolioOverview(
            account.accountId,
            account.querySession,
            lifecycleOwner
        )
            .subscribe(object : AppSubscriber<TradePortfolioOverview>(context) {
                override fun onNext(data: TradePortfolioOverview) {
                    portfolioOverviewData.success.value = data
                }

                // Here super.handleError runs only when TradeSession does not consume the error,
                // and its result becomes the return value after the error slot is set.
                override fun handleError(t: AppException): Boolean {
                    return if (TradeSession.handleTradeError(this@TradeViewModel.context, account, t)) true else {
                        portfolioOverviewData.error.value = t
                        super.handleError(t)
                    }
                }
            })
    }

    /**
     * 订阅行情，先取消之前订阅的资产
     */
    fun subscribeQuotation(assetId: String) {
        // Below the realtime quotation level this does nothing, and subscribedAssetId keeps its
        // old value.
        if (!ModuleImpl.isRealtimeQuotationLevel(context)) return
        // Example: after subscribing "A", a call with "B" unsubscribes "A" and then subscribes
        // "B". A second call with "B" skips the unsubscribe but still writes a new subscribe
        // message.
        if (subscribedAssetId != assetId && subscribedAssetId.isNotBlank()) {
            unsubscribeQuotation(subscribedAssetId)
        }
        subscribedAssetId = assetId
        // The tag is this instance's hashCode string, which observePushData compares against each
        // push to pick out replies meant for this ViewModel.
        SocketHelper.write(
            ProbufHelper.buildSubscribeMsg(
                listOf(assetId),
                listOf(PushCommonDefine.Command.BASE_QUOT),
                hashCode().toString(),
                TradeSession.normalizeLevel(ModuleImpl.getQuotationLevel(context))
            )
        )
    }

    /**
     * 取消订阅行情
     */
    fun unsubscribeQuotation(assetId: String) {
        // This does not clear subscribedAssetId, so a later push for that asset would still pass
        // the filter in observePushData.
        SocketHelper.write(
            ProbufHelper.buildUnSubscribeMsg(
                listOf(assetId),
                listOf(PushCommonDefine.Command.BASE_QUOT),
                hashCode().toString(),
                TradeSession.normalizeLevel(ModuleImpl.getQuotationLevel(context))
            )
        )
    }

    /**
     * 订阅行情的推送
     */
    fun observePushData() {
        // Each call registers a new observer tied to lifecycleOwner, so calling it twice delivers
        // every push twice.
        SocketHelper.getPushDataLiveData().observe(lifecycleOwner, object : Observer<Base.BaseMsg> {
            override fun onChanged(t: Base.BaseMsg?) {
                // Null messages and pushes tagged for other subscribers are ignored.
                if (t != null && t.tag == this@TradeViewModel.hashCode().toString()) {
                    when (t.cmd) {
                        PushCommonDefine.Command.BASE_QUOT -> {
                            // Only BASE_QUOT commands are decoded; any other command is ignored.
                            val msg = BaseQuot.BaseQuotMsg.parseFrom(t.contents)
                            // This drops late pushes for a previously subscribed asset, and pushes
                            // that arrive after the quotation level is no longer realtime.
                            if (msg.assetId == subscribedAssetId && ModuleImpl.isRealtimeQuotationLevel(context)) {
                                liveDataBaseQuot.value = msg
                            }
                        }
                    }
                }
            }
        })
    }
}
