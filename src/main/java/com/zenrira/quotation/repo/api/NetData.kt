package com.zenrira.quotation.repo.api

import android.annotation.SuppressLint
import android.text.TextUtils

import com.google.protobuf.ByteString
import com.zenrira.basemodule.error.AppException
import com.zenrira.log.LogProxy
import com.zenrira.protobuf.quote.client.QuoteBasePush
import com.zenrira.protobuf.quote.client.QuoteBaseReq
import com.zenrira.protobuf.quote.client.QuoteBaseResp
import com.zenrira.protobuf.quote.client.QuoteCommonDefine
import com.zenrira.protobuf.quote.client.QuotePushBaseQuote
import com.zenrira.protobuf.quote.client.QuotePushCapitalNetflowOuterClass
import com.zenrira.protobuf.quote.client.QuotePushCapitalNetflowTs
import com.zenrira.protobuf.quote.client.QuotePushDetailQuote
import com.zenrira.protobuf.quote.client.QuotePushExtendQuote
import com.zenrira.protobuf.quote.client.QuotePushMarketStatus
import com.zenrira.protobuf.quote.client.QuotePushTimesharing
import com.zenrira.protobuf.quote.client.QuotePushTinyQuote
import com.zenrira.protobuf.quote.client.QuotePushTradeTicker
import com.zenrira.protobuf.quote.client.QuoteReqCapitalNetflow
import com.zenrira.protobuf.quote.client.QuoteReqCapitalNetflowTs
import com.zenrira.protobuf.quote.client.QuoteReqFiveTimesharing
import com.zenrira.protobuf.quote.client.QuoteReqKlineWithTech
import com.zenrira.protobuf.quote.client.QuoteReqQuote
import com.zenrira.protobuf.quote.client.QuoteReqQuoteList
import com.zenrira.protobuf.quote.client.QuoteReqTimesharing
import com.zenrira.protobuf.quote.client.QuoteReqTradeTicker
import com.zenrira.protobuf.quote.client.QuoteSubscribe
import com.zenrira.protobuf.quote.client.QuoteUnsubscribe
import com.zenrira.quotation.repo.bean.QuoteInfo
import com.zenrira.quotation.repo.bean.QuoteStockList
import com.zenrira.quotation.repo.bean.RequestModel
import com.zenrira.quotation.repo.enumdef.KLineType
import com.zenrira.quotation.repo.enumdef.QuoteErrorCode
import com.zenrira.quotation.repo.enumdef.QuoteLevel
import com.zenrira.quotation.repo.enumdef.TechIndicatorType
import com.zenrira.socket.ZenriRaSocketHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * 行情业务数据
 */
object NetData {
    /**
     * The data listener that also keeps the quote cache the mappers read (repo.QuoteRepository).
     */
    interface NetDataListener : com.zenrira.quotation.repo.api.NetDataListener {
        fun getCachedQuoteStockList(assetId: String, quoteListType: QuoteCommonDefine.QuoteListType, isHome: Boolean): QuoteStockList
        fun getCachedQuoteInfos(assetIds: ArrayList<String>): ArrayList<QuoteInfo>
        fun cacheQuoteInfo(quoteInfo: QuoteInfo, updateCache: Boolean)
        fun cacheQuoteStockList(assetId: String, quoteListType: QuoteCommonDefine.QuoteListType, quoteStockList: QuoteStockList, updateCache: Boolean, isHome: Boolean)
        fun getCachedQuoteInfo(assetId: String): QuoteInfo
    }

    /**
     * Receives every successful response (with its reqId) and every push; set by connect.
     */
    private var dataListener : NetDataListener? = null

    /**
     * Non-null once connect has started the one-second timeout timer, so later connects do not
     * start a second one.
     */
    private var timerSubscription : Disposable? = null
    private var requestTimeoutCount = 10L

    /**
     * Sent with every request and subscribe message; unsubscribe messages do not carry it.
     */
    var language : QuoteCommonDefine.Language = QuoteCommonDefine.Language.ZH_HANS
    var quoteLevel: QuoteLevel = QuoteLevel.LEVEL1

    /**
     * Counter part of generated reqIds; see nextRequestId.
     */
    private val requestSeq = AtomicInteger()
    /**
     * In-flight requests keyed by reqId. RequestSubscriber adds an entry on subscribe.
     * handleResponse removes it on any reply, and TimeoutChecker removes it when its countdown
     * reaches zero.
     */
    internal val pendingRequests = ConcurrentHashMap<String, RequestModel>()

/*****************************************************************************************
 *************************************  请求包接口 ****************************************
 ******************************************************************************************/
    fun requestQuote(assetIds : ArrayList<String>, fields : ArrayList<Int>): Observable<QuoteReqQuote.RespQuoteMsg> {
        // Each asset id is requested with the same list of field numbers.
        val msg = QuoteReqQuote.ReqQuoteMsg.newBuilder()
                .addAllAssetIds(assetIds)
                .addAllFieldNos(fields)
                .build()
        // Quotes go to the REAL_TIME submodule; handleResponse parses that reply as RespQuoteMsg,
        // so the cast succeeds.
        val observable = request(ZenriRaSocketHelper.QuoteSubModule.REAL_TIME,
                QuoteCommonDefine.ReqCommand.REQ_QUOTE, msg.toByteString())

        return observable.cast(QuoteReqQuote.RespQuoteMsg::class.java)
    }

    fun requestTimesharing(assetId: String, datetime: Long): Observable<QuoteReqTimesharing.QuoteRespTimesharingMsg> {
        val reqMsg = QuoteReqTimesharing.QuoteReqTimesharingMsg.newBuilder()
                .setAssetId(assetId)
                .setDatetime(datetime)
                .build()
        // Each request below must use the submodule that handleResponse checks for its command.
        // Otherwise the pending entry is removed without the Observable ever emitting.
        return request(ZenriRaSocketHelper.QuoteSubModule.HISTORY,
                QuoteCommonDefine.ReqCommand.REQ_TIMESHARING, reqMsg.toByteString())
                .cast(QuoteReqTimesharing.QuoteRespTimesharingMsg::class.java)
    }

    fun requestFiveTimesharing(assetId: String): Observable<QuoteReqFiveTimesharing.QuoteRespFiveTimesharingMsg> {
        val reqMsg = QuoteReqFiveTimesharing.QuoteReqFiveTimesharingMsg.newBuilder()
                .setAssetId(assetId)
                .build()
        return request(ZenriRaSocketHelper.QuoteSubModule.HISTORY,
                QuoteCommonDefine.ReqCommand.REQ_FIVE_TIMESHARING, reqMsg.toByteString())
                .cast(QuoteReqFiveTimesharing.QuoteRespFiveTimesharingMsg::class.java)
    }

    fun requestTradeTicker(assetId: String, count: Int, lastId: Int): Observable<QuoteReqTradeTicker.QuoteRespTradeTickerMsg> {
        val reqMsg = QuoteReqTradeTicker.QuoteReqTradeTickerMsg.newBuilder()
                .setAssetId(assetId)
                .setCount(count)
                .setLastId(lastId)
                .build()
        return request(ZenriRaSocketHelper.QuoteSubModule.HISTORY,
                QuoteCommonDefine.ReqCommand.REQ_TRADETICKER, reqMsg.toByteString())
                .cast(QuoteReqTradeTicker.QuoteRespTradeTickerMsg::class.java)
    }

    fun requestKlineWithTech(assetId: String, klineType: KLineType,
                            techType: TechIndicatorType,
                            adjustType: QuoteCommonDefine.AdjustType,
                            count: Int, ts: Long): Observable<QuoteReqKlineWithTech.QuoteRespKlineWithTechMsg> {
        val reqMsg = QuoteReqKlineWithTech.QuoteReqKlineWithTechMsg.newBuilder()
                .setAssetId(assetId)
                .setKlineTypeValue(klineType.value)
                .setAdjustType(adjustType)
                .setCount(count)
                .setTs(ts)
                .build()
        return request(ZenriRaSocketHelper.QuoteSubModule.HISTORY,
                QuoteCommonDefine.ReqCommand.REQ_KLINE_WITH_TECH, reqMsg.toByteString())
                .cast(QuoteReqKlineWithTech.QuoteRespKlineWithTechMsg::class.java)
    }

    fun requestCapitalNetflow(assetId: String): Observable<QuoteReqCapitalNetflow.QuoteRespCapitalNetflowMsg> {
        val reqMsg = QuoteReqCapitalNetflow.QuoteReqCapitalNetflowMsg.newBuilder()
                .setAssetId(assetId)
                .build()
        // The CAPITAL_NET_FLOW branch of handleResponse expects this command under this submodule.
        return request(ZenriRaSocketHelper.QuoteSubModule.CAPITAL_NET_FLOW,
                QuoteCommonDefine.ReqCommand.REQ_CAPITAL_NETFLOW, reqMsg.toByteString())
                .cast(QuoteReqCapitalNetflow.QuoteRespCapitalNetflowMsg::class.java)
    }

    fun requestQuoteList(assetId: String, quoteListType: QuoteCommonDefine.QuoteListType,
                        sortDirection: QuoteCommonDefine.SortDirection,
                        sortField: QuoteCommonDefine.SortField,
                        offset: Int, headCount: Int, tailCount: Int): Observable<QuoteReqQuoteList.QuoteRespQuoteListMsg> {
        val reqMsg = QuoteReqQuoteList.QuoteReqQuoteListMsg.newBuilder()
                .setAssetId(assetId)
                .setQuoteListType(quoteListType)
                .setSortDirection(sortDirection)
                .setSortField(sortField)
                .setOffset(offset)
                .setHeadCount(headCount)
                .setTailCount(tailCount)
                .build()
        // Quote lists are answered under BLOCKS, not HISTORY.
        return request(ZenriRaSocketHelper.QuoteSubModule.BLOCKS,
                QuoteCommonDefine.ReqCommand.REQ_QUOTE_LIST, reqMsg.toByteString())
                .cast(QuoteReqQuoteList.QuoteRespQuoteListMsg::class.java)
    }

/*****************************************************************************************
 *************************************订阅消息发送 ****************************************
 ******************************************************************************************/
    fun subscribe(assetIds : ArrayList<String>, cmds : ArrayList<QuoteCommonDefine.SubscribeCommand>,
                  levels : ArrayList<QuoteCommonDefine.ExchangeQuoteLevel>) {
        val msg = QuoteSubscribe.QuoteSubscribeMsg.newBuilder()
                .setLanguage(language)
                .addAllExchangeQuoteLevel(levels)
                .addAllCmds(cmds)
                .addAllAssetIds(assetIds)
                .build()
       // Subscriptions are fire-and-forget: nothing enters pendingRequests. Data arrives later as
       // pushes through handlePush.
       ZenriRaSocketHelper.write(ZenriRaSocketHelper.Module.QUOTE.byteValue,
               ZenriRaSocketHelper.QuoteSubModule.SUBSCRIBE.byteValue,
               ZenriRaSocketHelper.QuotePkgType.SUBSCRIBE.byteValue, msg.toByteArray())
    }

    fun unsubscribe(assetIds : ArrayList<String>, cmds : ArrayList<QuoteCommonDefine.SubscribeCommand>,
                   levels : ArrayList<QuoteCommonDefine.ExchangeQuoteLevel>) {
        val msg = QuoteUnsubscribe.QuoteUnsubscribeMsg.newBuilder()
                .addAllExchangeQuoteLevel(levels)
                .addAllCmds(cmds)
                .addAllAssetIds(assetIds)
                .build()
        // Unsubscribe passes false as the last write argument, where subscribe takes the default.
        ZenriRaSocketHelper.write(ZenriRaSocketHelper.Module.QUOTE.byteValue,
                ZenriRaSocketHelper.QuoteSubModule.SUBSCRIBE.byteValue,
                ZenriRaSocketHelper.QuotePkgType.UNSUBSCRIBE.byteValue, msg.toByteArray(), false)
    }

/*****************************************************************************************
 ****************************************** 连接 *****************************************
 ******************************************************************************************/
    fun connect(server : String, port: Int, dataListener: NetDataListener) {
        this.dataListener = dataListener
        // The socket is initialised and connected before the observer is attached, so incoming
        // packets reach ReceiveDataObserver.
        ZenriRaSocketHelper.init(server, port)
        ZenriRaSocketHelper.connect()
        // observeForever is not tied to a lifecycle. ReceiveDataObserver keeps receiving until it
        // is removed.
        ZenriRaSocketHelper.receiveDataLiveData.observeForever(ReceiveDataObserver)
        if(timerSubscription == null) {
            // Ticks once per second on the main thread. Each tick counts down every pending
            // request in TimeoutChecker.
            timerSubscription = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TimeoutChecker)
        }
    }

/*****************************************************************************************
 ******************************************  请求 *****************************************
 ******************************************************************************************/
    @SuppressLint("CheckResult")
    fun request(submodule: ZenriRaSocketHelper.QuoteSubModule,
                         cmd : QuoteCommonDefine.ReqCommand,
                         msg : ByteString, reqId : String? = null): Observable<Any> {
        // The request is built once, so every subscription to the returned Observable sends it
        // under the same reqId. A null or empty reqId gets a generated one.
        val requestMessage = QuoteBaseReq.QuoteBaseReqMsg.newBuilder()
                .setLanguage(language)
                .setReqCmd(cmd)
                .setReqId(if(TextUtils.isEmpty(reqId)) nextRequestId() else reqId)
                .setRequestContent(msg)
                .build()
        LogProxy.instant().info(">>>>request submodule: $submodule  cmd: $cmd  reqId: ${requestMessage.reqId}",
                javaClass.simpleName)

        // Cold Observable: nothing is registered or written until it is subscribed.
        return Observable.create(RequestSubscriber(requestMessage, submodule))
    }

    internal fun writeRequest(model: RequestModel) {
        // Recorded before writing. When the socket is not alive, TimeoutChecker writes the request
        // again on each tick until it is sent or times out.
        model.isSendSucceed = ZenriRaSocketHelper.isSocketAlive()

        ZenriRaSocketHelper.write(ZenriRaSocketHelper.Module.QUOTE.byteValue,
                model.submodule.byteValue,
                ZenriRaSocketHelper.QuotePkgType.REQUEST.byteValue, model.reqMsg.toByteArray())
    }

    /**
     * Millisecond time plus a counter, e.g. millis 1000 and counter 5 give "1000-5". The counter
     * restarts at 1 on reaching Integer.MAX_VALUE.
     */
    private fun nextRequestId() : String {
        requestSeq.addAndGet(1)
        if(requestSeq.get() >= Integer.MAX_VALUE) {
            requestSeq.set(1)
        }

        return "${System.currentTimeMillis()}-${requestSeq}"
    }

/*****************************************************************************************
 ******************************************  响应包 *****************************************
 ******************************************************************************************/
    internal fun handleResponse(subModule: Int, bs: ByteArray) {
        // parseFrom throws on malformed bytes, and the pending entry is then left for
        // TimeoutChecker.
        val msg = QuoteBaseResp.QuoteBaseRespMsg.parseFrom(bs)
        LogProxy.instant().info(">>>>receive respond subModule: $subModule, "
                + "cmd: ${msg.reqCmd}, code: ${msg.code}  " +
                "reqId: ${msg.reqId}  ByteArray: ${bs.size}", this.javaClass.simpleName)

        // On success the pending emitter gets the parsed body and then onComplete. The listener
        // also gets it with its reqId, even when no request is pending any more.
        if(msg.code == QuoteErrorCode.SUCCESS.value) {
            when(subModule) {
                ZenriRaSocketHelper.QuoteSubModule.REAL_TIME.value -> {
                    when(msg.reqCmd) {
                        QuoteCommonDefine.ReqCommand.REQ_QUOTE -> {
                            val quote = QuoteReqQuote.RespQuoteMsg.parseFrom(msg.responseContent)
                            pendingRequests[msg.reqId]?.emitter?.onNext(quote)
                            pendingRequests[msg.reqId]?.emitter?.onComplete()
                            dataListener?.onNetData(quote, msg.reqId)
                        }
                    }
                }

                ZenriRaSocketHelper.QuoteSubModule.HISTORY.value -> {
                    when(msg.reqCmd) {
                        QuoteCommonDefine.ReqCommand.REQ_TIMESHARING -> {
                            val timesharing = QuoteReqTimesharing.QuoteRespTimesharingMsg.parseFrom(msg.responseContent)
                            pendingRequests[msg.reqId]?.emitter?.onNext(timesharing)
                            pendingRequests[msg.reqId]?.emitter?.onComplete()
                            dataListener?.onNetData(timesharing, msg.reqId)
                        }
                        QuoteCommonDefine.ReqCommand.REQ_KLINE_WITH_TECH ->  {
                            val klineMsg = QuoteReqKlineWithTech.QuoteRespKlineWithTechMsg.parseFrom(msg.responseContent)
                            pendingRequests[msg.reqId]?.emitter?.onNext(klineMsg)
                            pendingRequests[msg.reqId]?.emitter?.onComplete()
                            dataListener?.onNetData(klineMsg, msg.reqId)
                        }
                        QuoteCommonDefine.ReqCommand.REQ_FIVE_TIMESHARING ->  {
                            val fiveTimesharingMsg = QuoteReqFiveTimesharing.QuoteRespFiveTimesharingMsg.parseFrom(msg.responseContent)
                            pendingRequests[msg.reqId]?.emitter?.onNext(fiveTimesharingMsg)
                            pendingRequests[msg.reqId]?.emitter?.onComplete()
                            dataListener?.onNetData(fiveTimesharingMsg, msg.reqId)
                        }

                        QuoteCommonDefine.ReqCommand.REQ_TRADETICKER ->  {
                            val tradeTickerMsg = QuoteReqTradeTicker.QuoteRespTradeTickerMsg.parseFrom(msg.responseContent)
                            pendingRequests[msg.reqId]?.emitter?.onNext(tradeTickerMsg)
                            pendingRequests[msg.reqId]?.emitter?.onComplete()
                            dataListener?.onNetData(tradeTickerMsg, msg.reqId)
                        }
                    }
                }

                ZenriRaSocketHelper.QuoteSubModule.BLOCKS.value -> {
                    when(msg.reqCmd) {
                        QuoteCommonDefine.ReqCommand.REQ_QUOTE_LIST -> {
                            val quoteListMsg = QuoteReqQuoteList.QuoteRespQuoteListMsg.parseFrom(msg.responseContent)
                            pendingRequests[msg.reqId]?.emitter?.onNext(quoteListMsg)
                            pendingRequests[msg.reqId]?.emitter?.onComplete()
                            dataListener?.onNetData(quoteListMsg, msg.reqId)
                        }
                    }
                }

                ZenriRaSocketHelper.QuoteSubModule.CAPITAL_NET_FLOW.value -> {
                    when(msg.reqCmd) {
                        QuoteCommonDefine.ReqCommand.REQ_CAPITAL_NETFLOW -> {
                            val capitalMsg = QuoteReqCapitalNetflow.QuoteRespCapitalNetflowMsg.parseFrom(msg.responseContent)
                            pendingRequests[msg.reqId]?.emitter?.onNext(capitalMsg)
                            pendingRequests[msg.reqId]?.emitter?.onComplete()
                            dataListener?.onNetData(capitalMsg, msg.reqId)
                        }
                        QuoteCommonDefine.ReqCommand.REQ_CAPITAL_NETFLOW_TS -> {
                            val tsMsg = QuoteReqCapitalNetflowTs.QuoteRespCapitalNetflowTsMsg.parseFrom(msg.responseContent)
                            pendingRequests[msg.reqId]?.emitter?.onNext(tsMsg)
                            pendingRequests[msg.reqId]?.emitter?.onComplete()
                            dataListener?.onNetData(tsMsg, msg.reqId)
                        }
                    }
                }
            }
        } else {
            // Failure codes reach only the pending Observable, as AppException with the server
            // code and message, and only when it is not disposed. The listener is not called.
            pendingRequests[msg.reqId]?.let { requestModel ->
                requestModel.emitter?.let {
                    if(!it.isDisposed)
                        it.onError(AppException(msg.code, msg.errMsg))
                }
            }
        }

        // Removed for success and failure alike, so a late duplicate reply finds no emitter.
        pendingRequests.remove(msg.reqId)
    }

/*****************************************************************************************
 ********************************************** 推送包 *****************************************
 ******************************************************************************************/
    internal fun handlePush(bs : ByteArray) {
        // Pushes are not tied to any request. They go only to the listener with the default empty
        // reqId, and unknown commands are ignored.
        val msg = QuoteBasePush.QuoteBasePushMsg.parseFrom(bs)
            LogProxy.instant().info(">>>>receive push cmd: ${msg.subsCmd}",
                    this.javaClass.simpleName)
        when(msg.subsCmd) {
            QuoteCommonDefine.SubscribeCommand.PUSH_TINY_QUOTE -> {
                val tinyQuote = QuotePushTinyQuote.QuotePushTinyQuoteMsg.parseFrom(msg.pushContent)
                dataListener?.onNetData(tinyQuote)
            }
            QuoteCommonDefine.SubscribeCommand.PUSH_BASE_QUOTE -> {
                val baseQuote = QuotePushBaseQuote.QuotePushBaseQuoteMsg.parseFrom(msg.pushContent)
                dataListener?.onNetData(baseQuote)
            }
            QuoteCommonDefine.SubscribeCommand.PUSH_EXTEND_QUOTE -> {
                val extendQuote = QuotePushExtendQuote.QuotePushExtendQuoteMsg.parseFrom(msg.pushContent)
                dataListener?.onNetData(extendQuote)
            }
            QuoteCommonDefine.SubscribeCommand.PUSH_DETAIL_QUOTE -> {
                val detailQuote = QuotePushDetailQuote.QuotePushDetailQuoteMsg.parseFrom(msg.pushContent)
                dataListener?.onNetData(detailQuote)
            }
            QuoteCommonDefine.SubscribeCommand.PUSH_TIMESHARING -> {
                val timesharing = QuotePushTimesharing.QuotePushTimesharingMsg.parseFrom(msg.pushContent)
                dataListener?.onNetData(timesharing)
            }
            QuoteCommonDefine.SubscribeCommand.PUSH_TRADETICKER -> {
                val tradeTicker = QuotePushTradeTicker.QuotePushTradeTickerMsg.parseFrom(msg.pushContent)
                dataListener?.onNetData(tradeTicker)
            }
            QuoteCommonDefine.SubscribeCommand.PUSH_CAPITAL_NETFLOW -> {
                val capitalNetflow = QuotePushCapitalNetflowOuterClass.QuotePushCapitalNetflow.parseFrom(msg.pushContent)
                dataListener?.onNetData(capitalNetflow)
            }
            QuoteCommonDefine.SubscribeCommand.PUSH_CAPITAL_NETFLOW_TS -> {
                val capitalNetflow = QuotePushCapitalNetflowTs.QuotePushCapitalNetflowTsMsg.parseFrom(msg.pushContent)
                dataListener?.onNetData(capitalNetflow)
            }
            QuoteCommonDefine.SubscribeCommand.PUSH_MARKET_STATUS -> {
                val marketStatusMsg = QuotePushMarketStatus.QuotePushMarketStatusMsg.parseFrom(msg.pushContent)
                dataListener?.onNetData(marketStatusMsg)
            }
        }
    }

}
