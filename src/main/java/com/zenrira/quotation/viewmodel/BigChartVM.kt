/*
 * Shows one asset's detail quote on a large chart screen, loading a snapshot first and then
 * merging live pushes into it, with all results published through detailLiveData. A-share assets,
 * as judged by QuotDisplayHelper.isAShare, use QuoteRepository for both the snapshot and the
 * pushes. Other assets request a per-type field list through QuotDetailInfoRepo and receive
 * protobuf pushes over SocketHelper, tagged with this instance's hashCode. Push handlers filter by
 * currentAssetId, which only switchAsset sets, and merge into the last success value, so a push
 * has no effect until a snapshot has arrived. A second base-quote subscription follows the
 * snapshot's targetAsset.
 */
package com.zenrira.quotation.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.text.TextUtils
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.protobuf.quote.client.QuoteCommonDefine
import com.zenrira.push.probuf.BaseQuot
import com.zenrira.push.probuf.HkBondQuot
import com.zenrira.push.probuf.HkCbbcQuot
import com.zenrira.push.probuf.HkFundQuot
import com.zenrira.push.probuf.HkIdxQuot
import com.zenrira.push.probuf.HkStkQuot
import com.zenrira.push.probuf.HkWarrantQuot
import com.zenrira.push.probuf.PushCommonDefine
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.QuoteRepository
import com.zenrira.quotation.repo.bean.QuotDetailInfo
import com.zenrira.quotation.repo.entry.QuotDetailInfoRepo
import com.zenrira.quotation.repo.enumdef.MarketStatus
import com.zenrira.quotation.repo.enumdef.QuoteField
import com.zenrira.socket.ProbufHelper
import com.zenrira.socket.SocketHelper

class BigChartVM : FwViewModel() {
    
    /**
     * Comma-separated field id lists, one per non-A-share target type. loadDetail passes the
     * chosen list unchanged to loadQuoteDetail. CONCEPT and INDUSTRY share indexFields, and LI and
     * ETF share fundFields.
     */
    private val stockFields = "0,1,40,41,42,48,2,3,4,5,6,7,8,9,10,11,23,65,12,13,20,21,14,16,15,49,18,19,17,48"
    private val cbbcFields = "0,1,40,41,42,48,2,3,4,5,6,7,8,9,10,11,23,65,28,29,30,33,31,32,35,36,37,21,49,34,66,38,55,56"
    private val warrantFields = "0,1,40,41,42,48,2,3,4,5,6,7,8,9,10,11,23,65,28,39,30,33,31,54,35,36,37,21,49,34,38,55,56"
    private val indexFields = "0,1,40,41,42,48,2,3,4,5,6,7,8,24,10,11,23,65,25,26,27,11,"
    private val fundFields = "0,1,40,41,42,48,2,3,4,5,6,7,9,8,65,10,11,23,67,28,47,50,52,53,21,49,51"
    private val otherFields = "0,1,40,41,42,48,2,3,4,5,6,7,8,9,10,11,23,65,12,14,21,49"
    
    /**
     * Blank until the first switchAsset call. Push handlers compare each message's assetId against
     * it, so pushes still arriving for a previous asset are dropped.
     */
    private var currentAssetId = ""
    /**
     * Stored so that the next switchAsset can unsubscribe the previous asset with the same push
     * command it was subscribed with.
     */
    private var currentTargetType = ""
    fun getCurrentAssetId()=currentAssetId
    /**
     * Carries snapshots (isPush false), merged pushes (isPush true) and load errors. Its current
     * success value is the base that each socket push updates.
     */
    val detailLiveData=LiveDataWrapper<BigChartData>()

    /**
     * Set only to true here: on a CLEAR status for the current A-share market, or on any socket
     * RESET push.
     */
    private val marketClearedLiveData = MutableLiveData<Boolean>()
    fun getMarketClearedLiveData()=marketClearedLiveData
    data class BigChartData(val detailInfo:QuotDetailInfo,val isPush:Boolean)

    private val detailInfoRepo by lazy { QuotDetailInfoRepo() }

        /**
         * Fetches a one-off snapshot. Both branches feed the same subscriber, so success and error
         * handling are identical for A-share and other assets.
         */
        fun loadDetail(assetId:String,targetType: String){
        val subscriber=object :AppSubscriber<QuotDetailInfo>(context){
            override fun onNext(t: QuotDetailInfo) {
                view?.resetRefreshStatus()
                detailLiveData.success.value= BigChartData(t,false)

                // unsubscribeBaseQuot must run before baseQuotAssetId is overwritten, or the old
                // base-quote subscription could no longer be named and would stay open. A blank or
                // missing target keeps the existing subscription.
                t.targetAsset?.assetId?.let {
                    if (it.isNotBlank()) {
                        unsubscribeBaseQuot()
                        baseQuotAssetId = it
                        subscribeBaseQuot()
                    }
                }
            }

            // The error goes to detailLiveData.error, and the last success value stays in place
            // for later pushes to merge into.
            override fun handleError(appException: AppException): Boolean {
                super.handleError(appException)
                view?.resetRefreshStatus()
                detailLiveData.error.value=appException
                return false
            }
        }
        // The A-share path requests every id in fieldIds for a one-element list and builds the
        // detail from the first entry of the response.
        if (QuotDisplayHelper.isAShare(assetId)) {
            QuoteRepository
                .getQuotes(arrayListOf(assetId), fieldIds)
                .map { response -> QuotDetailInfo().createFromQuoteInfo(response[0]) }
                .compose(RxHelper.defaultLifecycleAndScheduler(lifecycleOwner))
                .subscribe(subscriber)
        } else {
            // targetType strings must match these literals exactly, including "WARRENT". Any other
            // value selects the empty list.
            val fields = when (targetType) {
                "STOCK" -> stockFields
                "WARRENT" -> warrantFields
                "CBBC" -> cbbcFields
                "INDEX" -> indexFields
                "CONCEPT" -> indexFields
                "INDUSTRY" -> indexFields
                "LI" -> fundFields
                "ETF" -> fundFields
                "OTHER" -> otherFields
                else -> ""
            }
        // The lifecycleOwner is handed to the repository here instead of being composed in as in
        // the A-share branch.
        detailInfoRepo.loadQuoteDetail(assetId, QuotDisplayHelper.getDefaultQuotLevel(), fields, lifecycleOwner)
                .apply {
                    subscribe(subscriber)
                }
        }
    }

    /**
     * The old asset is unsubscribed only if it differs and was set. Calling again with the same id
     * re-sends the subscribe without first unsubscribing.
     */
    fun switchAsset(assetId: String,targetType:String){
        if (currentAssetId!=assetId&&currentAssetId.isNotBlank()){
            unsubscribeAsset(currentAssetId,currentTargetType)
        }
        currentAssetId=assetId
        currentTargetType=targetType
        if (QuotDisplayHelper.isAShare(assetId)) {
            QuoteRepository.subscribeQuotes(arrayListOf(assetId),
                arrayListOf(QuoteCommonDefine.SubscribeCommand.PUSH_DETAIL_QUOTE))
        } else {
            // The tag hashCode().toString() is what observeAssetUpdates later matches against
            // push.tag, so unsubscribe messages must send the same tag.
            SocketHelper.write(ProbufHelper.buildSubscribeMsg(
                listOf(assetId), listOf(toPushCommand(targetType)), hashCode().toString(), ProbufHelper.transformQuotLevel(QuotDisplayHelper.getDefaultQuotLevel())))
        }
    }
    /**
     * Holds every integer from TIMESTAMP.value through EVEN_NUM.value, both ends included. It is
     * built at construction, so it is filled before loadDetail can read it.
     */
    private val fieldIds= arrayListOf<Int>().apply {
        for (fieldId in QuoteField.TIMESTAMP.value..QuoteField.EVEN_NUM.value)
            this.add(fieldId)
    }
    //专门订阅基本行情的资产
    private var baseQuotAssetId=""
    /**
     * Subscribes baseQuotAssetId (the asset subscribed only for base quotes) to BASE_QUOT, using
     * the same tag and quote level as the main subscription. A blank id sends nothing.
     */
    private fun subscribeBaseQuot(){
        if (baseQuotAssetId.isNotBlank()){
            SocketHelper.write(ProbufHelper.buildSubscribeMsg(
                listOf(baseQuotAssetId),
                listOf(PushCommonDefine.Command.BASE_QUOT),hashCode().toString(), ProbufHelper.transformQuotLevel(QuotDisplayHelper.getDefaultQuotLevel())))
        }
        
    }
    /**
     * The targetType must be the one used when subscribing, because toPushCommand derives the
     * command from it.
     */
    fun unsubscribeAsset(assetId: String,targetType:String){
        if (QuotDisplayHelper.isAShare(assetId)){
            QuoteRepository.unsubscribeQuotes(arrayListOf(assetId),
                arrayListOf(QuoteCommonDefine.SubscribeCommand.PUSH_DETAIL_QUOTE))
        } else {
            SocketHelper.write(ProbufHelper.buildUnSubscribeMsg(
                listOf(assetId), listOf(toPushCommand(targetType)), hashCode().toString(), ProbufHelper.transformQuotLevel(QuotDisplayHelper.getDefaultQuotLevel())))
            // The base-quote subscription is dropped together with the main one only for
            // non-A-share assets, since only socket pushes carry it.
            unsubscribeBaseQuot()
        }
    }
    private fun unsubscribeBaseQuot(){
        if (baseQuotAssetId.isNotBlank()){
            SocketHelper.write(ProbufHelper.buildUnSubscribeMsg(listOf(baseQuotAssetId),
                listOf(PushCommonDefine.Command.BASE_QUOT),hashCode().toString(), ProbufHelper.transformQuotLevel(QuotDisplayHelper.getDefaultQuotLevel())))
        }
    }
    /**
     * "OTHER" maps to BOND_QUOT, and observeAssetUpdates merges those pushes with
     * updateFromOtherQuotMsg. Unknown types fall back to STK_QUOT, unlike loadDetail, which falls
     * back to an empty field list.
     */
    private fun toPushCommand(s: String): PushCommonDefine.Command {
        return when(s){
            "STOCK"-> PushCommonDefine.Command.STK_QUOT
            "WARRENT"-> PushCommonDefine.Command.WARRANT_QUOT
            "CBBC"-> PushCommonDefine.Command.CBBC_QUOT
            "LI"-> PushCommonDefine.Command.FUND_QUOT
            "ETF"-> PushCommonDefine.Command.FUND_QUOT
            "INDUSTRY"-> PushCommonDefine.Command.IDX_QUOT
            "INDEX"-> PushCommonDefine.Command.IDX_QUOT
            "CONCEPT"-> PushCommonDefine.Command.IDX_QUOT
            "OTHER"-> PushCommonDefine.Command.BOND_QUOT
            else->PushCommonDefine.Command.STK_QUOT
        }
    }

    /**
     * The assetId only picks which source to observe. Filtering uses currentAssetId, so the
     * observers follow later switchAsset calls within the same source. Each call registers new
     * observers bound to lifecycleOwner.
     */
    fun observeAssetUpdates(assetId:String){
        if (QuotDisplayHelper.isAShare(assetId)){
            QuoteRepository.liveDataPushMarketStatus.observe(lifecycleOwner, Observer {
                // Market matching is done against currentAssetId, not the assetId passed in, so a
                // later switch changes which market's CLEAR counts.
                if (it != null && QuotDisplayHelper.matchesMarket(it.market, currentAssetId)) {
                    if (it.marketStatus == MarketStatus.CLEAR) {
                        marketClearedLiveData.value = true
                    }
                }
            })
            // Each A-share push replaces the whole detail, built fresh from the pushed quote,
            // instead of merging into the previous value.
            QuoteRepository.liveDataPushQuote.observe(lifecycleOwner, Observer {
                it?.takeIf { TextUtils.equals(it.assetId, currentAssetId) }?.let {
                    detailLiveData.success.value=BigChartData(QuotDetailInfo()
                        .createFromQuoteInfo(it),true) }
            })
        }else{
            SocketHelper.pushDataLiveData.observe(lifecycleOwner, Observer {
                it?.let {push->
                    if (push.cmd== PushCommonDefine.Command.RESET){
                        // A RESET is handled before the tag check, so a RESET carrying any tag
                        // marks the market cleared.
                        marketClearedLiveData.value = true
                        return@Observer
                    }
                    // Only pushes tagged with this instance's hashCode are merged, which keeps
                    // subscriptions made by other instances out.
                    if(TextUtils.equals(push.tag,hashCode().toString())) {
                        // If no snapshot has succeeded yet, the push is discarded, because every
                        // update needs an existing detailInfo to merge into.
                        detailLiveData.success.value?.let { item ->
                            when (push.cmd) {
                                PushCommonDefine.Command.BASE_QUOT -> {
                                    val msg = BaseQuot.BaseQuotMsg.parseFrom(push.contents)
                                    // Base-quote pushes are matched against baseQuotAssetId, the
                                    // snapshot's target asset, rather than against currentAssetId.
                                    if (baseQuotAssetId == msg.assetId) {
                                        detailLiveData.success.value = BigChartData(item.detailInfo.updateFromBaseQuotMsg(msg), true)
                                    }
                                }
                                PushCommonDefine.Command.STK_QUOT -> {
                                    // The contents are parsed according to the command. Each typed
                                    // branch below applies only when the message's assetId equals
                                    // currentAssetId.
                                    val msg = HkStkQuot.HkStkQuotMsg.parseFrom(push.contents)
                                    if (currentAssetId == msg.assetId) {
                                        detailLiveData.success.value = BigChartData(item.detailInfo.updateFromStkQuotMsg(msg), true)
                                    }
                                }
                                PushCommonDefine.Command.WARRANT_QUOT -> {
                                    val msg = HkWarrantQuot.HkWarrantQuotMsg.parseFrom(push.contents)
                                    if (currentAssetId == msg.assetId) {
                                        detailLiveData.success.value = BigChartData(item.detailInfo.updateFromWarrentQuotMsg(msg), true)
                                    }
                                }
                                PushCommonDefine.Command.CBBC_QUOT -> {
                                    val msg = HkCbbcQuot.HkCbbcQuotMsg.parseFrom(push.contents)
                                    if (currentAssetId == msg.assetId) {
                                        detailLiveData.success.value = BigChartData(item.detailInfo.updateFromCbbcQuotMsg(msg), true)
                                    }
                                }
                                PushCommonDefine.Command.FUND_QUOT -> {
                                    val msg = HkFundQuot.HkFundQuotMsg.parseFrom(push.contents)
                                    if (currentAssetId == msg.assetId) {
                                        detailLiveData.success.value = BigChartData(item.detailInfo.updateFromFundQuotMsg(msg), true)
                                    }
                                }
                                PushCommonDefine.Command.IDX_QUOT -> {
                                    val msg = HkIdxQuot.HkIdxQuotMsg.parseFrom(push.contents)
                                    if (currentAssetId == msg.assetId) {
                                        detailLiveData.success.value = BigChartData(item.detailInfo.updateFromIdxQuotMsg(msg), true)
                                    }
                                }
                                PushCommonDefine.Command.BOND_QUOT -> {
                                    val msg = HkBondQuot.HkBondQuotMsg.parseFrom(push.contents)
                                    if (currentAssetId == msg.assetId) {
                                        detailLiveData.success.value = BigChartData(item.detailInfo.updateFromOtherQuotMsg(msg), true)

                                    }
                                }
                            }
                        }
                    }
                }
            })
        }
    }
}
