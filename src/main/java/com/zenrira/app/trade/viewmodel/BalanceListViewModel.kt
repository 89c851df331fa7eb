/*
 * Backs a trade holdings list: it loads an account's balance, keeps it as a flat list, and patches
 * that list from real-time quote pushes. loadBalanceList rebuilds mBalanceData with a sticky
 * summary item at index 0 followed by the holdings. In mode 2 it also swaps the socket
 * subscription for all holding asset ids. loadBalanceDetail refreshes one holding and moves a
 * separate single-asset subscription to it. observePushData must be started so that pushes tagged
 * with this instance's hashCode rewrite prices and post row positions shifted back by the summary
 * item.
 */
package com.zenrira.app.trade.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.TradeBalanceList
import com.zenrira.app.trade.repo.bean.TradeBalanceWrapper
import com.zenrira.app.trade.repo.account.TradeBalanceRepo
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.log.LogProxy
import com.zenrira.push.probuf.BaseQuot
import com.zenrira.push.probuf.PushCommonDefine
import com.zenrira.socket.ProbufHelper
import com.zenrira.socket.SocketHelper

class BalanceListViewModel : FwViewModel() {

    /**
     * Set from every successful list load and cleared by setTransStockTips; hasTransStockTips
     * reads it.
     */
    private var transStockTips: String? = null

    /**
     * Receives the same mBalanceData instance on success, or the AppException on failure.
     */
    val balanceListLiveData = LiveDataWrapper<ArrayList<TradeBalanceList>>()

    /**
     * Carries a holdings-relative row index, which is the mBalanceData index minus one for the
     * summary item, so a change at index 3 posts 2.
     */
    val liveDataBalanceDetail: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    val liveDataBaseQuot: MutableLiveData<PushDataWrapper> by lazy {
        MutableLiveData<PushDataWrapper>()
    }

    private val mBalanceListRepo: TradeBalanceRepo by lazy { TradeBalanceRepo() }

    val mBalanceData: ArrayList<TradeBalanceList> by lazy {
        ArrayList<TradeBalanceList>()
    }

    /**
     * Holds the asset ids of the last mode-2 load; unsubscribeAllQuotes and subscribeAllQuotes
     * send this whole list, and observePushData checks membership in it.
     */
    private val mAssetIds: ArrayList<String> by lazy { ArrayList<String>() }

    /**
     * The one asset subscribed through subscribeQuoteFor; blank means none, and the unsubscribe
     * helpers skip blank ids.
     */
    private var subscribedAssetId: String = ""

    /**
     * Orders holdings by the field named in sortKey, passing sortOrder to compareValues; an
     * unknown key ranks every pair equal.
     */
    val mComparator: Comparator<TradeBalanceList> by lazy {
        Comparator<TradeBalanceList> { o1: TradeBalanceList, o2: TradeBalanceList ->
            when {
                o1.sticky -> 1
                o2.sticky -> 1
                else -> when (sortKey) {
                    "FLOAT_PL" -> {
                        compareValues(o1.floatPl, o2.floatPl, sortOrder)
                    }
                    "TODAY_PL" -> {
                        compareValues(o1.todayPl, o2.todayPl, sortOrder)
                    }
                    "PRICE" -> {
                        compareValues(o1.price, o2.price, sortOrder)
                    }
                    "TOTAL_MKT_VALUE" -> {
                        compareValues(o1.mktVal, o2.mktVal, sortOrder)
                    }
                    "HOLDING_PCT" -> {
                        compareValues(o1.holdingPct, o2.holdingPct, sortOrder)
                    }
                    else -> 0
                }
            }
        }
    }

    var sortKey = "DEFAULT"

    /**
     * compareValues treats "D" as descending and "A" as ascending; any other value, "DEFAULT"
     * included, yields no reordering.
     */
    var sortOrder = "DEFAULT"

    /**
     * Pairs a parsed quote with the mBalanceData index it changed, plus whether that change
     * affects the current sort.
     */
    class PushDataWrapper(private val msg: BaseQuot.BaseQuotMsg, private val position: Int, private val sortFlag: Boolean) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PushDataWrapper) return false
            // Compares all three fields, so two wrappers for the same message, row and flag count
            // as equal.
            if (this.msg != other.msg
                || this.position != other.position
                || this.sortFlag != other.sortFlag
            ) return false
            return true
        }

        override fun hashCode(): Int {
            // For example, a msg hash of 7, position 2 and sortFlag true give (7*31+2)*31+1 =
            // 6790.
            return (msg.hashCode() * 31 + position) * 31 + if (sortFlag) 1 else 0
        }

        fun getPosition(): Int = position
        fun isSort(): Boolean = sortFlag
        override fun toString(): String {
            return "PushDataWrapper(msg=$msg, position=$position, isSort=$sortFlag)"
        }
    }

    fun loadBalanceList(account: TradeAccount?, assetId: String, session: String, mode: Int) {
        if (account == null) return

        // The holdings are sorted in map, before onNext, so the rows built below already follow
        // the chosen order.
        this@BalanceListViewModel.mBalanceListRepo.getBalanceWrapper(lifecycleOwner, account.accountId, assetId, session)
            .map { result ->
                result.holdingList?.let {
                    if (this@BalanceListViewModel.sortOrder.equals("DEFAULT").not()) {
                        it.sortWith(mComparator)
                    }
                }
                result
            }
            .subscribe(object : AppSubscriber<TradeBalanceWrapper>(this@BalanceListViewModel.context) {
                override fun onNext(result: TradeBalanceWrapper) {
                    transStockTips = result.transStockTips
                    // mode 为 2 时重新订阅全部持仓的行情
                    val needSubscribeQuote = mode == 2
                    // The old ids must be unsubscribed before mAssetIds is cleared, because
                    // unsubscribeAllQuotes returns early on an empty list.
                    if (needSubscribeQuote) {
                        this@BalanceListViewModel.unsubscribeAllQuotes(mode)
                        this@BalanceListViewModel.mAssetIds.clear()
                    }
                    this@BalanceListViewModel.mBalanceData.clear()
                    val size = result.holdingList?.size ?: 0
                    // The summary row sits at index 0 and takes the holding count plus one and the
                    // transfer list; every holding index below is therefore shifted by one.
                    this@BalanceListViewModel.mBalanceData.add(
                        TradeBalanceList(size + 1, sticky = true, transferStockInfo = result.transStockList)
                    )
                    result.holdingList?.forEachIndexed { index, item ->
                        item.assetOrderNo = size - index
                        this@BalanceListViewModel.mBalanceData.add(item)
                        if (needSubscribeQuote)
                            this@BalanceListViewModel.mAssetIds.add(item.assetId)
                    }
                    // Only sends a request in mode 2 at a real-time quotation level; the list is
                    // posted either way.
                    subscribeAllQuotes(mode)
                    this@BalanceListViewModel.balanceListLiveData.success.value = this@BalanceListViewModel.mBalanceData
                }

                override fun handleError(exception: AppException): Boolean {
                    // Passing false as the last argument differs from loadBalanceDetail; the error
                    // is still posted to the LiveData before the subscriber's own handling.
                    val isLogoutError = TradeSession.handleTradeError(
                        this@BalanceListViewModel.context,
                        account,
                        exception,
                        false
                    )
                    this@BalanceListViewModel.balanceListLiveData.error.value = exception
                    // Reports the error as handled when it is a logout error, otherwise defers to
                    // the base subscriber.
                    return isLogoutError || super.handleError(exception)
                }
            })
    }

    fun loadBalanceDetail(account: TradeAccount?, position: Int) {
        if (account == null) {
            LogProxy.instant().info("getLiveDataBalanceList -- 参数错误 ")
            return
        }

        // The caller's position counts holdings only, so holding 0 maps to index 1 here; an
        // out-of-range index ends the call without a request.
        val index = position + 1
        if (this@BalanceListViewModel.mBalanceData.size <= index) return
        val currentPortfolio = this@BalanceListViewModel.mBalanceData[index]
        val level = ModuleImpl.getQuotationLevel()
        // Moves the single-asset subscription to this holding before the request, so its quotes
        // are pushed while the detail is shown.
        this@BalanceListViewModel.subscribeQuoteFor(currentPortfolio.assetId)
        this@BalanceListViewModel.mBalanceListRepo.getBalanceList(
            this@BalanceListViewModel.lifecycleOwner,
            currentPortfolio.assetId,
            account.accountId,
            level,
            account.querySession
        )
            .subscribe(object : AppSubscriber<TradeBalanceList>(this@BalanceListViewModel.context) {
                override fun onNext(result: TradeBalanceList) {
                    this@BalanceListViewModel.updateBalanceItem(result, index)
                }

                override fun handleError(exception: AppException): Boolean {
                    val isHandleErrorInterrupt =
                        TradeSession.handleTradeError(this@BalanceListViewModel.context, account, exception)
                    // If TradeSession takes over the error, the base handler is skipped.
                    return if (!isHandleErrorInterrupt) super.handleError(exception) else true
                }
            })
    }

    /**
     * Clears the transfer-in tips of the last load, so the transfer-in entry stays hidden until
     * the next load brings tips again.
     */
    fun setTransStockTips() {
        transStockTips = null
    }

    fun hasTransStockTips(): Boolean {
        return transStockTips.isNullOrEmpty().not()
    }

    private fun updateBalanceItem(bean: TradeBalanceList, position: Int) {
        // bigNews and settlement come from the row being replaced and are copied onto the fresh
        // bean, so a detail refresh keeps them.
        val item = this@BalanceListViewModel.mBalanceData[position]
        bean.bigNews = item.bigNews
        bean.settlement = item.settlement

        this@BalanceListViewModel.mBalanceData[position] = bean
        // Maps the list index back to the holdings position that loadBalanceDetail was given.
        this@BalanceListViewModel.liveDataBalanceDetail.value = position - 1
    }

    fun subscribeAllQuotes(mode: Int) {
        if (ModuleImpl.isRealtimeQuotationLevel(context).not()) return
        if (this@BalanceListViewModel.mAssetIds.isEmpty() || mode != 2) return
        val subscribeMsg = ProbufHelper.buildSubscribeMsg(
            this@BalanceListViewModel.mAssetIds,
            listOf(PushCommonDefine.Command.BASE_QUOT),
            this@BalanceListViewModel.hashCode().toString(),
            TradeSession.normalizeLevel(ModuleImpl.getQuotationLevel())
        )
        SocketHelper.write(subscribeMsg)
    }

    private fun subscribeQuoteFor(assetId: String) {
        // Runs even when the new subscription is skipped for a blank id or non-real-time level, so
        // the previous asset stops streaming in both cases.
        this@BalanceListViewModel.unsubscribeAssetQuote(this@BalanceListViewModel.subscribedAssetId)
        if (ModuleImpl.isRealtimeQuotationLevel(context).not() || assetId.isBlank()) return
        this@BalanceListViewModel.subscribedAssetId = assetId
        val subscribeMsg = ProbufHelper.buildSubscribeMsg(
            listOf(assetId),
            listOf(PushCommonDefine.Command.BASE_QUOT),
            this@BalanceListViewModel.hashCode().toString(),
            TradeSession.normalizeLevel(ModuleImpl.getQuotationLevel())
        )
        SocketHelper.write(subscribeMsg)
    }

    /**
     * The default targets the current single-asset subscription; mAssetIds is handled by
     * unsubscribeAllQuotes.
     */
    fun unsubscribeAssetQuote(assetId: String = this@BalanceListViewModel.subscribedAssetId) {
        if (assetId.isBlank()) return
        val unSubscribeMsg = ProbufHelper.buildUnSubscribeMsg(
            listOf(assetId),
            listOf(PushCommonDefine.Command.BASE_QUOT),
            this@BalanceListViewModel.hashCode().toString(),
            TradeSession.normalizeLevel(ModuleImpl.getQuotationLevel())
        )
        SocketHelper.write(unSubscribeMsg)
    }

    fun unsubscribeAllQuotes(mode: Int) {
        // Has the same mode-2 guard as subscribeAllQuotes, but no quotation-level check.
        if (this@BalanceListViewModel.mAssetIds.isEmpty() || mode != 2) return
        val unSubscribeMsg = ProbufHelper.buildUnSubscribeMsg(
            this@BalanceListViewModel.mAssetIds,
            listOf(PushCommonDefine.Command.BASE_QUOT),
            this@BalanceListViewModel.hashCode().toString(),
            TradeSession.normalizeLevel(ModuleImpl.getQuotationLevel())
        )
        SocketHelper.write(unSubscribeMsg)
    }

    fun observePushData() {
        SocketHelper.getPushDataLiveData().observe(this@BalanceListViewModel.lifecycleOwner, Observer {
            // Drops null values and pushes whose tag is not this instance's hashCode string.
            if (null == it || this@BalanceListViewModel.hashCode().toString() != it.tag) return@Observer
            when (it.cmd) {
                PushCommonDefine.Command.BASE_QUOT -> {
                    val baseQuotMsg = BaseQuot.BaseQuotMsg.parseFrom(it.contents)
                    // A quote counts if it belongs to the mode-2 list or to the single detail
                    // asset, and it is applied only at a real-time level.
                    val isSubscribedBalance = this@BalanceListViewModel.mAssetIds.contains(baseQuotMsg.assetId)

                    val isSubscribedSingle = baseQuotMsg.assetId == this@BalanceListViewModel.subscribedAssetId

                    if ((isSubscribedBalance || isSubscribedSingle)
                        && ModuleImpl.isRealtimeQuotationLevel(context)
                    ) {
                        var position = -1
                        var isSort = false

                        this@BalanceListViewModel.mBalanceData.forEachIndexed { index, item ->
                            if (item.assetId == baseQuotMsg.assetId) {
                                // With price 12, cost 10 and quantity 100: mktVal is 1200, floatPl
                                // is (12-10)*100 = 200, and floatPlRatio is 12/10 to 5 places
                                // minus 1 = 0.2.
                                if (baseQuotMsg.price.isNotBlank()) {
                                    item.price = baseQuotMsg.price
                                    item.mktVal = MathHelper.mulStr(baseQuotMsg.price, item.quantity)
                                    item.floatPl = MathHelper.mulStr(
                                        MathHelper.subStr(baseQuotMsg.price, item.cost),
                                        item.quantity
                                    )
                                    item.floatPlRatio =
                                        MathHelper.subStr(MathHelper.div(baseQuotMsg.price, item.cost, 5).toString(), "1")
                                }
                                // Blank fields in the push leave the stored values unchanged.
                                if (baseQuotMsg.change.isNotBlank()) item.change = baseQuotMsg.change
                                if (baseQuotMsg.changePct.isNotBlank()) item.changePct = baseQuotMsg.changePct

                                // isSort tells the observer a re-sort may be needed, and only when
                                // a sort is active and the push carried the field behind sortKey.
                                if (this@BalanceListViewModel.sortOrder != "DEFAULT") {
                                    isSort = when (this@BalanceListViewModel.sortKey) {
                                        "FLOAT_PL" -> baseQuotMsg.price.isNotEmpty()
                                        "PRICE" -> baseQuotMsg.price.isNotEmpty()
                                        "HOLDING_PCT" -> baseQuotMsg.changePct.isNotEmpty()
                                        "TOTAL_MKT_VALUE" -> baseQuotMsg.price.isNotEmpty()
                                        else -> false
                                    }
                                }

                                // If several rows share the asset id, all are updated but only the
                                // last index is reported.
                                position = index
                            }
                        }

                        // A push for an asset not present in mBalanceData updates nothing and
                        // posts nothing.
                        if (position >= 0) {
                            this@BalanceListViewModel.liveDataBaseQuot.value =
                                PushDataWrapper(baseQuotMsg, position, isSort)
                            // Holding Tab的Position需要偏移一个Summary item
                            this@BalanceListViewModel.liveDataBalanceDetail.value = position - 1
                        }
                    }
                }
                else -> {
                }
            }
        })
    }

    /**
     * Returns a Comparator result for two numeric strings under sortOrder, with identical strings
     * equal without parsing.
     */
    private fun compareValues(str: String, str2: String, sortOrder: String): Int {
        if (str == str2) {
            return 0
        }
        // Text that does not parse as a number sorts as zero, so "abc" against "-2" compares 0
        // with -2.
        val dl1 = if (str.toBigDecimalOrNull() == null) "0" else str
        val dl2 = if (str2.toBigDecimalOrNull() == null) "0" else str2

        // Catches numerically equal but textually different values such as "1.0" and "1".
        if (MathHelper.equalThan(dl1, dl2)) {
            return 0
        }
        return when {
            // Descending: "5" against "3" gives -1, so the larger value comes first; "A" reverses
            // this.
            sortOrder == "D" -> {
                if (MathHelper.greaterThan(dl1, dl2)) -1 else 1
            }
            sortOrder == "A" -> {
                if (MathHelper.greaterThan(dl1, dl2)) 1 else -1
            }
            else -> 0
        }
    }

    companion object
}
