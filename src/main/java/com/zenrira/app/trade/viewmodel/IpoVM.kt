/*
 * Drives the IPO flow for a trade account: loading the application's initial info, placing an IPO
 * order and cancelling an order. Each action first checks the account and its trade session, then
 * calls a repository bound to lifecycleOwner. Results go to a LiveDataWrapper whose success and
 * error values the view observes. Placing and cancelling also send a local broadcast and set
 * TradeSession.orderChangeLiveData, on a timeout as well as on success. The init and apply calls
 * use the account's querySession, while cancelling uses its session.
 */
package com.zenrira.app.trade.viewmodel

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.zenrira.app.trade.repo.account.IpoApplyRepo
import com.zenrira.app.trade.repo.account.OrderRepository
import com.zenrira.app.trade.repo.bean.IpoApplyInitInfo
import com.zenrira.app.trade.repo.bean.IpoApplyResult
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.error.GlobalCode
import com.zenrira.basemodule.helper.DataWrapper
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.log.LogProxy

class IpoVM : FwViewModel() {


    /**
     * Receives placeIpoOrder results, each wrapped in a new DataWrapper; cancelResultLiveData
     * below receives DataWrapper(true) for a successful cancel.
     */
    val applyResultLiveData: LiveDataWrapper<DataWrapper<IpoApplyResult>> by lazy {
        LiveDataWrapper<DataWrapper<IpoApplyResult>>()
    }
    val cancelResultLiveData: LiveDataWrapper<DataWrapper<Boolean>> by lazy {
        LiveDataWrapper<DataWrapper<Boolean>>()
    }

    val applyInfoLiveData: LiveDataWrapper<IpoApplyInitInfo> by lazy {
        LiveDataWrapper<IpoApplyInitInfo>()
    }

    private val ipoRepo: IpoApplyRepo by lazy {
        IpoApplyRepo()
    }

    /**
     * Without an account or a valid trade session nothing is requested, and the view's waiting and
     * refresh indicators are cleared here because no subscriber will clear them.
     */
    fun applyForIpo(assetId: String, account: TradeAccount?) {
        if (account == null || !account.isTradeSessionValid()) {
            LogProxy.instant().error("无有效会话")

            view.dismissWaiting()
            view.resetRefreshStatus()
            return
        }
        ipoRepo.ipoApplyInit(assetId, account.accountId, account.querySession, lifecycleOwner)
                .subscribe(object : AppSubscriber<Any>(context) {
                    // Success and error both clear the refresh and waiting state, so the view
                    // leaves its loading state after either response.
                    fun handleSuccess(t: IpoApplyInitInfo) {
                        applyInfoLiveData.success.value = t
                        this@IpoVM.view.resetRefreshStatus()
                        this@IpoVM.view.dismissWaiting()
                    }

                    // The error is always posted here with no TradeSession check, unlike
                    // placeIpoOrder.
                    override fun handleError(appException: AppException): Boolean {

                        super.handleError(appException)
                        applyInfoLiveData.error.value = appException
                        this@IpoVM.view.resetRefreshStatus()
                        this@IpoVM.view.dismissWaiting()
                        return false
                    }

                    override fun onNext(t: Any) {
                        handleSuccess(t as IpoApplyInitInfo)
                    }

                })
    }

    /**
     * Returns silently without an account or a valid session, and the cancel request is sent with
     * account.session.
     */
    fun cancelOrder(account: TradeAccount?, orderId: String) {
        if (account == null || !account.isTradeSessionValid()) {
            LogProxy.instant().error("无有效会话")
            return
        }

        OrderRepository().cancelOrder(account.accountId, account.session, orderId, lifecycleOwner)
                .subscribe(object : AppSubscriber<Any>(context, view) {
                    override fun handleError(appException: AppException): Boolean {
                        cancelResultLiveData.error.value = appException

                        // A timeout still tells listeners that orders changed, as a success would,
                        // after the error has been posted.
                        if (appException.code == GlobalCode.TIMEOUT) {
                            LocalBroadcastManager.getInstance(context)
                                    .sendBroadcast(Intent("cancel_order"))
                            TradeSession.orderChangeLiveData.value = true
                        }
                        return super.handleError(appException)
                    }

                    // Any emitted value counts as success; its content is not read.
                    override fun onNext(t: Any) {
                        cancelResultLiveData.success.value = DataWrapper(true)
                        LocalBroadcastManager.getInstance(context)
                                .sendBroadcast(Intent("cancel_order"))
                        TradeSession.orderChangeLiveData.value = true
                    }

                })
    }

    fun placeIpoOrder(assetId: String, qty: String, account: TradeAccount?) {
        if (account == null || !account.isTradeSessionValid()) {
            LogProxy.instant().error("无有效会话")
            return
        }

        ipoRepo.ipoApply(assetId, qty, account.accountId, account.querySession, lifecycleOwner)
                .subscribe(object : AppSubscriber<Any>(context, view) {

                    fun handleSuccess(t: IpoApplyResult) {
                        applyResultLiveData.success.value = DataWrapper(t)

                        LocalBroadcastManager.getInstance(context)
                                .sendBroadcast(Intent("place_order"))
                        TradeSession.orderChangeLiveData.value = true
                    }

                    // Overridden to false for the order request only, unlike the other subscribers
                    // in this class.
                    override fun canDismissByUser(): Boolean {
                        return false
                    }

                    override fun handleError(appException: AppException): Boolean {

                        super.handleError(appException)
                        // Errors that TradeSession handles stop here, so applyResultLiveData gets
                        // no error for them and no order-change signal is sent.
                        if (TradeSession.handleTradeError(this@IpoVM.context, account, appException)) {
                            return true
                        }

                        // A timeout still notifies order listeners, as on success, before the
                        // error is posted.
                        if (appException.code == GlobalCode.TIMEOUT) {
                            LocalBroadcastManager.getInstance(context)
                                    .sendBroadcast(Intent("place_order"))
                            TradeSession.orderChangeLiveData.value = true
                        }

                        applyResultLiveData.error.value = appException
                        // Returns true whichever branch ran; super.handleError has already been
                        // called above.
                        return true
                    }

                    override fun onNext(t: Any) {
                        handleSuccess(t as IpoApplyResult)
                    }

                })
    }

}
