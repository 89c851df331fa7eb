/*
 * Loads an account's orders, filters them by status into a displayed list, refreshes single
 * orders, cancels orders, and keeps shown prices current from socket quote pushes. fetchOrders
 * stores the raw list in orderList, and filterOrders copies the matching orders into mOrderList,
 * which it publishes through orderWrapper. fetchOrderDetail and the push handler change entries in
 * place and emit the row index through updateOrderDetailLiveData. Batch quote subscriptions happen
 * only in mode 2 and are tagged with this instance's hashCode, so observePushData must be called
 * for pushes to be handled at all.
 */
package com.zenrira.app.trade.viewmodel

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.account.OrderRepository
import com.zenrira.app.trade.repo.account.TradeOrderRepo
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.TradeOrder
import com.zenrira.app.trade.repo.bean.TradeOrderList
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.appframework.base.FwViewModel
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
import io.reactivex.schedulers.Schedulers

class OrderListViewModel : FwViewModel() {
    /**
     * Pairs a parsed quote with the row position in the displayed list at the moment the push was
     * handled.
     */
    data class PushDataWrapper(var msg: BaseQuot.BaseQuotMsg, var position: Int)

    private val orderListWrapper: LiveDataWrapper<TradeOrderList> = LiveDataWrapper()
    private val orderWrapper: LiveDataWrapper<ArrayList<TradeOrder>> = LiveDataWrapper()
    private val cancelWrapper: LiveDataWrapper<Any> = LiveDataWrapper()
    val updateOrderDetailLiveData by lazy { MutableLiveData<Int>() }
    private val mOrderListRepo by lazy { TradeOrderRepo() }
    /**
     * The displayed list, mutated in place. The same instance is posted through orderWrapper, so
     * positions used by fetchOrderDetail and by updateOrderDetailLiveData index into it.
     */
    val mOrderList by lazy { ArrayList<TradeOrder>() }
    /**
     * Asset ids of the orders matching the current filter, used for batch subscribe and
     * unsubscribe and to match incoming pushes.
     */
    private val mAssetIdsSet by lazy { HashSet<String>() }
    /**推送数据 */
    val liveDataBaseQuot by lazy { MutableLiveData<PushDataWrapper>() }
    /**
     * The unfiltered list from the last fetch that returned a non-null list. While it is null,
     * filterOrders does nothing.
     */
    private var orderList: ArrayList<TradeOrder>? = null
    /**
     * "all" means no filtering. Any other value is compared for equality with each order's
     * orderStatus.
     */
    private var currentStatus = "all"
    /**
     * The single asset subscribed for the detail view. An empty value means none is subscribed.
     */
    private var subscribedAssetId: String = ""

    fun getOrderListLiveData() = orderListWrapper

    fun getOrderWrapper() = orderWrapper

    fun getCancelWrapper() = cancelWrapper

    fun getCurrentStatus() = currentStatus

    fun fetchOrders(account: TradeAccount?,
                    assetId: String,
                    session: String,
                    mode: Int) {
        // A null account is ignored without posting anything.
        if (account == null) return
        LogProxy.instant().info("accountId --- ${account.accountId}")
        LogProxy.instant().info("brkId --- ${account.brokerId}")
        mOrderListRepo.queryOrderList(lifecycleOwner,
                account.accountId,
                account.brokerId,
                assetId,
                session)
                .subscribe(object : AppSubscriber<TradeOrderList>(context) {
                    override fun onNext(t: TradeOrderList) {
                        orderListWrapper.success.value = t
                        if (t.orderList != null) {
                            orderList = t.orderList
                            // Reapplies the last chosen status, so a refresh keeps the user's
                            // filter.
                            filterOrders(currentStatus, mode)
                        } else {
                            // orderList is left unchanged here, so later filterOrders calls still
                            // work on the previous list.
                            orderWrapper.success.value = null
                        }
                    }

                    override fun handleError(appException: AppException): Boolean {
                        // The error is posted on both paths. When handleTradeError reports it
                        // handled the error, the base handling is skipped.
                        if (TradeSession.handleTradeError(this@OrderListViewModel.context, account, appException, false)) {
                            orderListWrapper.error.value = appException
                            return true
                        }
                        orderListWrapper.error.value = appException
                        return super.handleError(appException)
                    }
                })
    }

    fun fetchOrderDetail(account: TradeAccount?, position: Int) {
        if (account == null) {
            LogProxy.instant().info("账户信息为空")
            return
        }

        // A position past the end of the displayed list is ignored.
        if (position >= mOrderList.size) {
            return
        } else {
            val order = mOrderList[position]
            val level = ModuleImpl.getQuotationLevel()
            // Switches the single-asset quote subscription to this order's asset before the detail
            // request is sent.
            subscribeAsset(order.assetId)
            mOrderListRepo.queryOrder(lifecycleOwner,
                    order.orderId,
                    account.accountId,
                    order.assetId,
                    level,
                    account.querySession)
                    .subscribe(object : AppSubscriber<TradeOrder>(context) {
                        override fun onNext(t: TradeOrder) {
                            // The order is found again by orderId because the displayed list may
                            // have been refiltered while the request was in flight. If the order
                            // is no longer shown, the result is dropped.
                            val index = mOrderList.indexOfFirst { it.orderId == order.orderId }
                            if (index >= 0) replaceOrder(t, index)
                        }

                        override fun handleError(appException: AppException): Boolean {
                            if (TradeSession.handleTradeError(this@OrderListViewModel.context, account, appException)) {
                                return true
                            }
                            return super.handleError(appException)
                        }
                    })
        }
    }

    @SuppressLint("CheckResult")
    fun filterOrders(status: String, mode: Int) {
        if (orderList == null) {
            return
        }
        currentStatus = status
        if (currentStatus == "all") {
            mOrderList.clear()
            mOrderList.addAll(orderList!!)
            orderWrapper.success.value = mOrderList

        } else {
            // Collects the matching orders. It is filled on the main thread, because of observeOn,
            // before the completion callback runs.
            val l = ArrayList<TradeOrder>()
            val source = orderList!!
            Observable.fromIterable(source)
                    .compose(AndroidLifecycle
                            .createLifecycleProvider(lifecycleOwner)
                            .bindToLifecycle<TradeOrder>())
                    .filter {
                        val orderStatus = it.orderStatus
                        return@filter (orderStatus == status)
                    }
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ order -> l.add(order) }, { t ->

                    }, {
                        // Discards a stale result. For example, if the user picks "filled" and
                        // then "all" before filtering finishes, "all" is applied at once,
                        // currentStatus no longer equals "filled", and the late result is skipped.
                        // The same happens when a newer fetch has replaced orderList.
                        if (status == currentStatus && source === orderList) {
                            mOrderList.clear()
                            mOrderList.addAll(l)
                            orderWrapper.success.value = mOrderList
                        }
                    })
        }

        // The old set must be unsubscribed before it is cleared, because unsubscribeQuotes sends
        // whatever the set holds. The set is then rebuilt from the orders matching the applied
        // status.
        if (mode == 2) {
            unsubscribeQuotes(mode)
            mAssetIdsSet.clear()
            // For orders A(filled, X), B(pending, Y) and C(filled, X) with status "filled", the
            // set becomes {X}. With "all", it becomes {X, Y}.
            orderList!!.filter { status == "all" || it.orderStatus == status }.forEach { mAssetIdsSet.add(it.assetId) }
            subscribeQuotes(mode)

        }
    }

    private fun replaceOrder(order: TradeOrder, index: Int) {
        // Only the index is emitted, so the UI can refresh one row. orderWrapper is not posted
        // again.
        mOrderList[index] = order
        updateOrderDetailLiveData.value = index
    }

    fun cancelOrder(account: TradeAccount?, orderId: String) {
        if (account == null) {
            LogProxy.instant().info("账户信息为空")
            return
        }
        // Cancels using account.session, while the detail query uses account.querySession.
        OrderRepository().cancelOrder(account.accountId, account.session, orderId, lifecycleOwner)
                .subscribe(object : AppSubscriber<Any>(context) {
                    override fun onNext(t: Any) {
                        cancelWrapper.success.value = t
                        // A successful cancel sends a local "cancel_order" broadcast and flags
                        // orderChangeLiveData so other screens can react.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("cancel_order"))
                        TradeSession.orderChangeLiveData.value = true
                    }

                    override fun handleError(appException: AppException): Boolean {
                        cancelWrapper.error.value = appException
                        // A timeout leaves the outcome unknown, so it sends the same change
                        // signals as a success. Other errors only post the error.
                        if (appException.code == GlobalCode.TIMEOUT) {
                            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("cancel_order"))
                            TradeSession.orderChangeLiveData.value = true
                        }
                        return false
                    }
                })
    }

    /**
     * Sends nothing unless the quotation level is realtime, the set is non-empty and mode is 2.
     * The hashCode tag is what the push handler uses to recognise replies meant for this instance.
     */
    fun subscribeQuotes(mode: Int) {
        if (!ModuleImpl.isRealtimeQuotationLevel(context)) {
            return
        }
        if (mAssetIdsSet.isEmpty()) {
            return
        }
        if (mode != 2) {
            return
        }
        SocketHelper.write(ProbufHelper.buildSubscribeMsg(
                mAssetIdsSet.toList(),
                listOf(PushCommonDefine.Command.BASE_QUOT),
                hashCode().toString(),
                TradeSession.normalizeLevel(ModuleImpl.getQuotationLevel())))
    }

    /**
     * Unlike subscribeQuotes, this does not check the quotation level. An unsubscribe is sent
     * whenever the set is non-empty in mode 2.
     */
    fun unsubscribeQuotes(mode: Int) {
        if (mAssetIdsSet.isEmpty()) {
            return
        }
        if (mode != 2) {
            return
        }

        SocketHelper.write(ProbufHelper.buildUnSubscribeMsg(
                mAssetIdsSet.toList(),
                listOf(PushCommonDefine.Command.BASE_QUOT),
                hashCode().toString(),
                TradeSession.normalizeLevel(ModuleImpl.getQuotationLevel(context))))

    }

    private fun subscribeAsset(assetId: String) {
        // The previous asset is always unsubscribed first, even when the new subscription is then
        // skipped because of the level check or a blank id.
        unsubscribeAsset(subscribedAssetId)
        if (!ModuleImpl.isRealtimeQuotationLevel(context)) {
            return
        }
        if (assetId.isBlank()) {
            return
        }

        subscribedAssetId = assetId
        SocketHelper.write(ProbufHelper.buildSubscribeMsg(listOf(assetId),
                listOf(PushCommonDefine.Command.BASE_QUOT),
                hashCode().toString(),
                TradeSession.normalizeLevel(ModuleImpl.getQuotationLevel(context))))
    }

    /**
     * The default is the tracked asset. subscribedAssetId is not reset here.
     */
    fun unsubscribeAsset(assetId: String = subscribedAssetId) {
        if (assetId.isBlank()) {
            return
        }
        SocketHelper.write(ProbufHelper.buildUnSubscribeMsg(listOf(assetId),
                listOf(PushCommonDefine.Command.BASE_QUOT),
                hashCode().toString(),
                TradeSession.normalizeLevel(ModuleImpl.getQuotationLevel(context))))
    }

    /**
     * The observer is bound to lifecycleOwner. Each call adds another observer, so repeated calls
     * handle every push more than once.
     */
    fun observePushData() {
        SocketHelper.getPushDataLiveData().observe(lifecycleOwner, object : android.arch.lifecycle.Observer<Base.BaseMsg?> {
            override fun onChanged(t: Base.BaseMsg?) {
                handlePushMsg(t)
            }

            fun handlePushMsg(msg: Base.BaseMsg?) {
                // Pushes tagged for other subscribers are ignored. A null message is ignored too,
                // because its null tag never equals the string.
                if (msg?.tag != this@OrderListViewModel.hashCode().toString()) {
                    return
                }
                when (msg?.cmd) {
                    PushCommonDefine.Command.BASE_QUOT -> {
                        val baseQuotMsg = BaseQuot.BaseQuotMsg.parseFrom(msg!!.contents)
                        // Counts positions in the posted list so that each emitted index matches a
                        // row.
                        var index = 0
                        // Accepts quotes for assets in the filtered set and also for the single
                        // detail asset.
                        if (mAssetIdsSet.contains(baseQuotMsg.assetId) || subscribedAssetId == baseQuotMsg.assetId) {
                            if (!ModuleImpl.isRealtimeQuotationLevel(context)) {
                                return
                            }

                            // Updates every displayed order for the asset. For a list [X, Y, X]
                            // and a push for X, indexes 0 and 2 are emitted.
                            orderWrapper.success.value?.forEach { order ->
                                if (order.assetId == baseQuotMsg.assetId) {
                                    if (baseQuotMsg.price.isNotBlank()) {
                                        order.price = baseQuotMsg.price
                                        liveDataBaseQuot.value = PushDataWrapper(baseQuotMsg, index)
                                    }
                                    if (baseQuotMsg.change.isNotBlank()) {
                                        order.change = baseQuotMsg.change
                                    }
                                    if (baseQuotMsg.changePct.isNotBlank()) {
                                        order.changePct = baseQuotMsg.changePct
                                    }
                                    // Emitted for each matching order even when every quote field
                                    // is blank.
                                    updateOrderDetailLiveData.value = index
                                }
                                index += 1
                            }
                        }

                    }
                    else -> {
                    }
                }
            }
        })
    }

    companion object {
    }
}
