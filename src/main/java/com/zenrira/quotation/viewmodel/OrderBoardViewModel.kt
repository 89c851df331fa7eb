/*
 * Loads an order book of paired buy and sell price levels, plus a broker queue, for one asset, and
 * keeps both current from live pushes through two LiveDataWrapper holders. A-share assets use
 * QuoteRepository for both the first fetch and push subscription. Other assets fetch through
 * OrderBoardRepo and BrokerPositionApi, then receive socket messages tagged with this instance's
 * hashCode. First loads create or refill the success values, while push handlers only change a
 * success value that already exists, so a load must succeed before pushes show. currentAssetId is
 * shared state: subscribeAsset sets it, unsubscribeAsset clears it, and push handlers drop data
 * for any other asset.
 */
package com.zenrira.quotation.viewmodel

import android.arch.lifecycle.Observer
import android.support.v7.util.DiffUtil
import android.text.TextUtils
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.asInt
import com.zenrira.basemodule.ext.asLong
import com.zenrira.basemodule.ext.safeGet
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.log.LogProxy
import com.zenrira.protobuf.quote.client.QuoteCommonDefine
import com.zenrira.push.probuf.HkBrokerV2
import com.zenrira.push.probuf.HkOrder
import com.zenrira.push.probuf.PushCommonDefine
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.QuoteRepository
import com.zenrira.quotation.repo.bean.BrokerPositionWrapper
import com.zenrira.quotation.repo.bean.BuySellBroker
import com.zenrira.quotation.repo.bean.OrderBoard
import com.zenrira.quotation.repo.bean.OrderBoardWrapper
import com.zenrira.quotation.repo.entry.BrokerPositionApi
import com.zenrira.quotation.repo.entry.OrderBoardRepo
import com.zenrira.socket.ProbufHelper
import com.zenrira.socket.SocketHelper
import io.reactivex.Observable
import kotlin.math.max

class OrderBoardViewModel : FwViewModel() {
    /**
     * One display row that pairs buy level i with sell level i. buyDeep and sellDeep are running
     * totals of volume from level 1 through this row, and index is 1-based.
     */
    data class OrderBoardTransferData(
        val buyPrice: String = "0",
        val buyVolume: Long = 0L,
        val buyBrokerNum: Int = 0,
        val buyDeep: Long = 0L,
        val sellPrice: String = "0",
        val sellVolume: Long = 0L,
        val sellBrokerNum: Int = 0,
        val sellDeep: Long = 0L,
        val index: Int = 0
    ) : AbstractExpandableItem<BuySellBroker>(), MultiItemEntity {

        /**
         * Every row reports type 0, so the list has a single row layout.
         */
        override fun getItemType(): Int = 0

        override fun getLevel(): Int = -1
    }


    /**
     * State sent to board observers. maxDeep and maxVolume are 1.1 times the larger of the buy and
     * sell figures, which leaves headroom above the biggest bar. push is set to true by push
     * handlers; updateBoard does not reset it.
     */
    data class OrderBoardLiveData(
        var boardList: ArrayList<OrderBoardTransferData> = ArrayList(),
        var maxDeep: Float = 0F,
        var minDeep: Float = 0F,
        var preClose: String = "",
        var maxBuyVolume: Long = 0,
        var maxSellVolume: Long = 0,
        var maxVolume: Float = 0F,
        var minVolume: Float = 0F,
        var push: Boolean = false,
        var diffResult: DiffUtil.DiffResult? = null
    )

    /**
     * buySellBrokers holds one list of rows per broker-info group index. push is false when built
     * by updateBrokers and true after a socket push.
     */
    data class BrkLiveData(
        var buySellBrokers: ArrayList<MutableList<BuySellBroker>>,
        var push: Boolean
    )

    /**
     * success carries the latest board, and error carries load failures reported by
     * subscribeBoardData.
     */
    val boardLiveData = LiveDataWrapper<OrderBoardLiveData>()

    val brokerLiveData = LiveDataWrapper<BrkLiveData>()

    /**
     * An empty value means no asset is subscribed; unsubscribeAsset returns early while it is
     * blank.
     */
    var currentAssetId = ""
        private set

    /**
     * Sends each fetched wrapper to updateBoard. Failures go to boardLiveData.error after the base
     * handling, and success is left unchanged.
     */
    private fun subscribeBoardData(observable: Observable<OrderBoardWrapper>) {
        observable
            .subscribe(object : AppSubscriber<OrderBoardWrapper>(context) {
                override fun onNext(t: OrderBoardWrapper) {
                    updateBoard(t)
                }

                override fun handleError(appException: AppException): Boolean {
                    super.handleError(appException)
                    boardLiveData.error.value = appException
                    return false
                }

            })
    }

    /**
     * The A-share stream gets its lifecycle and scheduler from compose, with errors delayed. The
     * other repository receives lifecycleOwner directly.
     */
    fun loadOrderBoard(assetId: String) {
        if (QuotDisplayHelper.isAShare(assetId)) {
            val observable = QuoteRepository.getOrderBoard(assetId)
                .compose(RxHelper.defaultLifecycleAndScheduler(lifecycleOwner, delayError = true))
            subscribeBoardData(observable)
        } else {
            val observable =
                OrderBoardRepo()
                    .fetchOrderBoard(assetId, QuotDisplayHelper.getDefaultQuotLevel(), lifecycleOwner)
            subscribeBoardData(observable)
        }
    }

    /**
     * Only non-A-share assets have a broker queue. For A-shares nothing is fetched, brokerLiveData
     * stays empty, and the BROKER_QUEUE_V2 push branch would return early.
     */
    fun loadBrokerQueue(assetId: String) {
        if (!QuotDisplayHelper.isAShare(assetId)) {
            BrokerPositionApi()
                .fetchBrokerPositions(assetId, QuotDisplayHelper.getDefaultQuotLevel(), lifecycleOwner)
                .subscribe(object : AppSubscriber<BrokerPositionWrapper>(context) {
                    override fun onNext(t: BrokerPositionWrapper) {
                        updateBrokers(t)
                    }

                    override fun handleError(appException: AppException): Boolean {
                        super.handleError(appException)
                        brokerLiveData.error.value = appException
                        return false
                    }

                })
        }
    }

    /**
     * Moving to a new asset first unsubscribes the previous one, if it is not blank. Calling again
     * with the same asset skips the unsubscribe but still sends a second subscribe.
     */
    fun subscribeAsset(assetId: String) {
        if (currentAssetId != assetId) {
            if (currentAssetId.isNotBlank()) unsubscribeAsset(currentAssetId)
        }

        currentAssetId = assetId
        LogProxy.instant().info("买卖盘口 订阅 --- $assetId")

        if (QuotDisplayHelper.isAShare(assetId)) {
            QuoteRepository.subscribeQuotes(
                arrayListOf(assetId),
                arrayListOf(
                    QuoteCommonDefine.SubscribeCommand.PUSH_DETAIL_QUOTE
                )
            )
        } else {
            // The hashCode tag must match the tag in unsubscribeAsset and the tag filter in
            // observeRealtimeUpdates, or pushes for this instance are dropped.
            SocketHelper.write(
                ProbufHelper.buildSubscribeMsg(
                    listOf(assetId),
                    listOf(
                        PushCommonDefine.Command.ORDER_BOARD,
                        PushCommonDefine.Command.BROKER_QUEUE_V2
                    ),
                    hashCode().toString(),
                    QuotDisplayHelper.normalizeLevel(
                        QuotDisplayHelper.getDefaultQuotLevel()
                    )
                )
            )
        }
    }


    /**
     * Does nothing when either id is blank, so a second call after currentAssetId is cleared sends
     * nothing. A different non-blank asset is still unsubscribed but leaves currentAssetId
     * unchanged, which is how subscribeAsset releases the old asset before overwriting it.
     */
    fun unsubscribeAsset(assetId: String) {
        if (assetId.isBlank()) return
        if (currentAssetId.isBlank()) return

        if (assetId == currentAssetId) {
            currentAssetId = ""
        }

        LogProxy.instant().info("买卖盘口 取消订阅 --- $assetId")
        if (QuotDisplayHelper.isAShare(assetId)) {
            QuoteRepository.unsubscribeQuotes(
                arrayListOf(assetId),
                arrayListOf(
                    QuoteCommonDefine.SubscribeCommand.PUSH_DETAIL_QUOTE
                )
            )
        } else {
            SocketHelper.write(
                ProbufHelper.buildUnSubscribeMsg(
                    listOf(assetId),
                    listOf(
                        PushCommonDefine.Command.ORDER_BOARD,
                        PushCommonDefine.Command.BROKER_QUEUE_V2
                    ),
                    hashCode().toString(),
                    QuotDisplayHelper.normalizeLevel(
                        QuotDisplayHelper.getDefaultQuotLevel()
                    )
                )
            )
        }

    }


    /**
     * Accumulators filled by buildDepthData: total volume per side, the largest single level per
     * side, and the built rows.
     */
    data class BuyData(
        var buyDeep: Long = 0L,
        var sellDeep: Long = 0L,
        var maxBuyVolume: Long = 0L,
        var maxSellVolume: Long = 0L,
        val newList: ArrayList<OrderBoardTransferData> = ArrayList()
    )

    /**
     * Walks the buy levels and builds a row only where a sell level exists at the same index, so
     * extra levels on the longer side are dropped. A null buy list gives an empty result. Example:
     * buy volumes 100, 200, 50 and sell volumes 300, 100 give rows with depths (100, 300) and
     * (300, 400). The third buy level is dropped, maxBuyVolume is 200 and maxSellVolume is 300.
     */
    private fun buildDepthData(wrapper: OrderBoardWrapper): BuyData {
        val buyData = BuyData()
        // 根据深度, 统计买卖总量,以及盘口数据
        wrapper.buy?.forEachIndexed { i, it ->
            wrapper.sell?.safeGet(i)?.apply {
                buyData.buyDeep += it.volume
                buyData.sellDeep += this.volume

                buyData.maxBuyVolume = max(buyData.maxBuyVolume, it.volume)
                buyData.maxSellVolume = max(buyData.maxSellVolume, this.volume)

                buyData.newList.add(
                    OrderBoardTransferData(
                        buyPrice = it.price,
                        buyVolume = it.volume,
                        buyBrokerNum = it.brokerNum,
                        buyDeep = buyData.buyDeep,

                        sellPrice = this.price,
                        sellVolume = this.volume,
                        sellBrokerNum = this.brokerNum,
                        sellDeep = buyData.sellDeep,
                        index = i + 1
                    )
                )
            }
        }
        return buyData
    }

    /**
     * Registers a lifecycle-bound observer; the branch is chosen from the assetId argument.
     * Handlers then compare the incoming data with currentAssetId, not with this argument.
     */
    fun observeRealtimeUpdates(assetId: String) {
        if (QuotDisplayHelper.isAShare(assetId)) {
            QuoteRepository.liveDataPushQuote.observe(lifecycleOwner, Observer {
                // Quotes for any other asset than the subscribed one are ignored.
                if (it == null || !TextUtils.equals(it.assetId, currentAssetId)) return@Observer

                val askList = ArrayList<OrderBoard>()
                val buyList = ArrayList<OrderBoard>()

                // Numeric prices are turned into strings so the pushed data can reuse the
                // OrderBoard and buildDepthData path of a pull.
                it.asks.forEach { a -> askList.add(OrderBoard(a.price.toString(), a.volume, a.brokerNum)) }
                it.bids.forEach { b -> buyList.add(OrderBoard(b.price.toString(), b.volume, b.brokerNum)) }

                // The preClose given here is not copied onto the stored board, so the value from
                // the last pull stays.
                val transData = OrderBoardWrapper(
                    preClose = it.preClosePrice.toString(),
                    buy = buyList,
                    sell = askList
                )

                // Without a successful first load there is nothing to update, so the push is
                // dropped.
                val bossApp = boardLiveData.success.value ?: return@Observer
                buildDepthData(transData).apply {
                    val maxVolume = max(maxBuyVolume, maxSellVolume)
                    val maxDeep = max(buyDeep, sellDeep)
                    bossApp.maxBuyVolume = maxBuyVolume
                    bossApp.maxSellVolume = maxSellVolume
                    // Same 1.1 headroom as updateBoard, for example a largest level of 300 becomes
                    // 330f. minVolume and minDeep keep the values set by the last pull.
                    bossApp.maxVolume = maxVolume * 1.1f
                    bossApp.maxDeep = maxDeep * 1.1f
                    bossApp.push = true
                    bossApp.boardList = newList
                    boardLiveData.success.value = bossApp
                }
            })
        } else {
            // Only messages tagged with this instance's hashCode, as sent in subscribeAsset, are
            // handled.
            SocketHelper.getPushDataLiveData().observe(lifecycleOwner, Observer { msg ->
                if (msg?.tag != hashCode().toString()) return@Observer

                when (msg?.cmd) {
                    // 买卖盘口
                    PushCommonDefine.Command.ORDER_BOARD -> {
                        // The board must already be loaded. The payload is parsed only after that
                        // check, then filtered by asset.
                        val b = boardLiveData.success.value ?: return@Observer
                        val orderMsg = HkOrder.HkOrderMsg.parseFrom(msg.contents)

                        if (orderMsg.assetId != currentAssetId) return@Observer

                        var maxVolume: Long
                        var maxDeep: Long

                        val list = ArrayList<OrderBoardTransferData>()
                        var buyDeep = 0L
                        var sellDeep = 0L
                        var maxBuyVolume = 0L
                        var maxSellVolume = 0L
                        // Same index pairing and running totals as buildDepthData, but volume and
                        // broker count are converted from the protobuf fields with asLong and
                        // asInt.
                        orderMsg.buysList?.forEachIndexed { index, it ->
                            orderMsg.sellsList?.safeGet(index)?.apply {
                                buyDeep += it.volume.asLong()
                                sellDeep += this.volume.asLong()

                                maxBuyVolume = max(maxBuyVolume, it.volume.asLong())
                                maxSellVolume = max(maxSellVolume, this.volume.asLong())

                                list.add(
                                    OrderBoardTransferData(
                                        buyPrice = it.price,
                                        buyVolume = it.volume.asLong(),
                                        buyBrokerNum = it.brokerNum.asInt(),
                                        buyDeep = buyDeep,

                                        sellPrice = this.price,
                                        sellVolume = this.volume.asLong(),
                                        sellBrokerNum = this.brokerNum.asInt(),
                                        sellDeep = sellDeep,
                                        index = index + 1
                                    )
                                )
                            }
                        }

                        // Mirrors the scaling in updateBoard; preClose, minVolume and minDeep are
                        // left as they were.
                        maxVolume = max(maxBuyVolume, maxSellVolume)
                        maxDeep = max(buyDeep, sellDeep)
                        b.maxBuyVolume = maxBuyVolume
                        b.maxSellVolume = maxSellVolume
                        b.maxVolume = maxVolume * 1.1f
                        b.maxDeep = maxDeep * 1.1f
                        b.push = true
                        b.boardList = list
                        boardLiveData.success.value = b
                    }

                    // Needs a broker queue loaded by loadBrokerQueue; otherwise the push is
                    // dropped.
                    PushCommonDefine.Command.BROKER_QUEUE_V2 -> {
                        val br = brokerLiveData.success.value ?: return@Observer
                        val brMsg = HkBrokerV2.HkBrokerMsgV2.parseFrom(msg.contents)
                        if (currentAssetId != brMsg.assetId) {
                            return@Observer  // asset id 不为回调的id, 丢掉数据
                        }
                        // 更新经纪队列
                        val transData = ArrayList<MutableList<BuySellBroker>>()
                        var bSize = 0
                        var sSize = 0
                        // Buy group i is paired with sell group i. Sell groups beyond the buy
                        // group count are ignored, and a missing sell group counts as empty.
                        brMsg.buyBrokerInfosList?.forEachIndexed { index, buyBroker ->
                            val buyList = buyBroker.brokersList
                            val sellList = brMsg.sellBrokerInfosList?.safeGet(index)?.brokersList
                            val dataList = ArrayList<BuySellBroker>()
                            // A group makes as many rows as its longer side. On the shorter side,
                            // code and name are filled with empty strings.
                            if (buyList.size < (sellList?.size ?: 0)) {
                                sellList?.forEachIndexed { i, broker ->
                                    val bName = buyList.safeGet(i)
                                    dataList.add(
                                        BuySellBroker(
                                            buyBrkId = bName?.code ?: "",
                                            buyBrkName = bName?.name ?: "",
                                            sellBrkId = broker.code,
                                            sellBrkName = broker.name
                                        )
                                    )
                                }
                            } else {

                                buyList.forEachIndexed { i, broker ->
                                    val sName = sellList?.safeGet(i)
                                    dataList.add(
                                        BuySellBroker(
                                            buyBrkId = broker.code,
                                            buyBrkName = broker.name,
                                            sellBrkId = sName?.code ?: "",
                                            sellBrkName = sName?.name ?: ""
                                        )
                                    )
                                }
                            }
                            // Running totals across all groups so far, which the marker checks
                            // below compare with 40.
                            bSize += buyList.size
                            sSize += sellList?.size ?: 0
                            // A marker row is added only to the non-empty group where a running
                            // total becomes exactly 40, and only the first matching branch
                            // applies. Example: buy groups of 10 brokers each reach 40 at the
                            // fourth group, which gets isBuyEmpty true. If the sell total also
                            // reaches 40 in that same non-empty group, both flags are true. A
                            // total that jumps past 40 gets no marker.
                            when {
                                // 买卖盘都补全
                                bSize == 40 && sSize == 40
                                        && buyList.isNotEmpty() && (sellList?.size ?: 0) != 0 -> {
                                    dataList.add(
                                        BuySellBroker(
                                            isBuyEmpty = true,
                                            isSellEmpty = true
                                        )
                                    )
                                }

                                // 买盘补全
                                bSize == 40 && buyList.isNotEmpty() -> {
                                    dataList.add(
                                        BuySellBroker(
                                            isBuyEmpty = true,
                                            isSellEmpty = false
                                        )
                                    )
                                }
                                // 卖盘补全
                                sSize == 40 && (sellList?.size ?: 0) != 0 -> {
                                    dataList.add(
                                        BuySellBroker(
                                            isBuyEmpty = false,
                                            isSellEmpty = true
                                        )
                                    )
                                }
                            }
                            transData.add(dataList)
                        }
                        // The existing BrkLiveData is changed in place and posted again, so
                        // observers see the same object with push now true.
                        br.push = true
                        br.buySellBrokers = transData
                        brokerLiveData.success.value = br
                    }

                    else -> return@Observer
                }
            })
        }
    }

    /**
     * Reuses the current success object when there is one, or creates one on the first load. It
     * replaces the rows, limits and preClose, and resets minDeep and minVolume to 0.
     */
    private fun updateBoard(wrapper: OrderBoardWrapper) {
        // 重新计算总量
        buildDepthData(wrapper).apply {
            val maxVolume = max(maxBuyVolume, maxSellVolume)
            val maxDeep = max(buyDeep, sellDeep)
            val bOrder = boardLiveData.success.value ?: OrderBoardLiveData()
            bOrder.boardList = newList
            bOrder.maxDeep = maxDeep * 1.1f
            bOrder.minDeep = 0f
            bOrder.preClose = wrapper.preClose
            bOrder.maxBuyVolume = maxBuyVolume
            bOrder.maxSellVolume = maxSellVolume
            bOrder.maxVolume = maxVolume * 1.1f
            bOrder.minVolume = 0f

            boardLiveData.success.value = bOrder
            LogProxy.instant().info("买卖盘口 拉取数据")
        }
    }

    /**
     * Builds broker rows from pulled data with the same pairing, padding and 40-total marker rules
     * as the BROKER_QUEUE_V2 push branch. A null buy list gives no groups.
     */
    private fun updateBrokers(wrapper: BrokerPositionWrapper) {
        val transData = ArrayList<MutableList<BuySellBroker>>()
        var bSize = 0
        var sSize = 0

        wrapper.buy?.forEachIndexed { index, buyBroker ->
            val sellList = wrapper.sell?.safeGet(index)
            val dataList = ArrayList<BuySellBroker>()
            if (buyBroker.size < (sellList?.size ?: 0)) {
                sellList?.forEachIndexed { i, broker ->
                    val b = buyBroker.safeGet(i)
                    dataList.add(
                        BuySellBroker(
                            buyBrkId = b?.code ?: "",
                            buyBrkName = b?.name ?: "",
                            sellBrkId = broker.code,
                            sellBrkName = broker.name
                        )
                    )
                }
            } else {
                buyBroker.forEachIndexed { i, broker ->
                    val b = sellList?.safeGet(i)
                    dataList.add(
                        BuySellBroker(
                            buyBrkId = broker.code,
                            buyBrkName = broker.name,
                            sellBrkId = b?.code ?: "",
                            sellBrkName = b?.name ?: ""
                        )
                    )
                }
            }
            bSize += buyBroker.size
            sSize += sellList?.size ?: 0
            when {
                // 买卖盘都补全
                bSize == 40
                        && sSize == 40
                        && buyBroker.isNotEmpty()
                        && (sellList?.size ?: 0) != 0 -> {
                    dataList.add(
                        BuySellBroker(
                            isBuyEmpty = true,
                            isSellEmpty = true
                        )
                    )
                }
                // 买盘补全
                bSize == 40
                        && buyBroker.isNotEmpty() -> {
                    dataList.add(
                        BuySellBroker(
                            isBuyEmpty = true,
                            isSellEmpty = false
                        )
                    )
                }
                // 卖盘补全
                sSize == 40
                        && (sellList?.size ?: 0) != 0 -> {
                    dataList.add(
                        BuySellBroker(
                            isBuyEmpty = false,
                            isSellEmpty = true
                        )
                    )
                }
            }
            transData.add(dataList)
        }


        // A new object replaces any earlier one, with push false to mark data from a pull.
        val brkLiveData = BrkLiveData(transData, push = false)

        brokerLiveData.success.value = brkLiveData
    }

}
