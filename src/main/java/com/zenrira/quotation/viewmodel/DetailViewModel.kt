/*
 * A ViewModel for a quote detail screen that loads one asset's detail and then keeps it current
 * from pushed updates. A-share ids, as judged by QuotDisplayHelper.isAShare, go through
 * QuoteRepository for both the request and the push subscription. Every other id is loaded through
 * QuotDetailInfoRepo with a field list chosen by target type, then subscribed on the socket with a
 * command chosen the same way and tagged with this instance's hashCode. When a loaded detail names
 * a target asset, a base quote for that asset is also subscribed, and its pushes are merged into
 * the same detail. The state shared between calls is assetId, subscribedTargetType and
 * baseAssetId, and observePushData relies on assetId having been set by subscribe.
 */
package com.zenrira.quotation.viewmodel

import android.arch.lifecycle.MutableLiveData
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
import com.zenrira.quotation.repo.bean.AssetTag
import com.zenrira.quotation.repo.bean.QuotDetailInfo
import com.zenrira.quotation.repo.bean.QuoteInfo
import com.zenrira.quotation.repo.bean.TradeCategories
import com.zenrira.quotation.repo.entry.AssetTagRepo
import com.zenrira.quotation.repo.entry.QuotDetailInfoRepo
import com.zenrira.quotation.repo.entry.TradeCategoriesRepo
import com.zenrira.quotation.repo.enumdef.MarketStatus
import com.zenrira.quotation.repo.enumdef.QuoteField
import com.zenrira.socket.ProbufHelper
import com.zenrira.socket.SocketHelper

/**
 * Keeps the detail, tags, trade categories and market-cleared flag in LiveData for the view, and
 * tracks which socket subscriptions are open so they can be undone.
 */
class DetailViewModel : FwViewModel() {

    // 各资产类型详情请求的字段id
    private val stockFieldIds = StringBuilder()
        .append(0).append(",").append(1).append(",").append(40).append(",")
        .append(41).append(",").append(42).append(",").append(48).append(",")
        .append(2).append(",").append(3).append(",").append(4).append(",")
        .append(5).append(",").append(6).append(",").append(7).append(",")
        .append(8).append(",").append(9).append(",").append(10).append(",")
        .append(11).append(",").append(23).append(",").append(65).append(",")
        .append(12).append(",").append(13).append(",").append(20).append(",")
        .append(21).append(",").append(14).append(",").append(16).append(",")
        .append(15).append(",").append(49).append(",").append(18).append(",")
        .append(19).append(",").append(17).append(",").append(48)
        .toString()

    /**
     * Comma-separated field ids requested for CBBC targets; the first eighteen ids match the stock
     * list, and only the tail differs.
     */
    private val cbbcFieldIds = StringBuilder()
        .append(0).append(",").append(1).append(",").append(40).append(",")
        .append(41).append(",").append(42).append(",").append(48).append(",")
        .append(2).append(",").append(3).append(",").append(4).append(",")
        .append(5).append(",").append(6).append(",").append(7).append(",")
        .append(8).append(",").append(9).append(",").append(10).append(",")
        .append(11).append(",").append(23).append(",").append(65).append(",")
        .append(28).append(",").append(29).append(",").append(30).append(",")
        .append(33).append(",").append(31).append(",").append(32).append(",")
        .append(35).append(",").append(36).append(",").append(37).append(",")
        .append(21).append(",").append(49).append(",").append(34).append(",")
        .append(66).append(",").append(38).append(",").append(55).append(",")
        .append(56)
        .toString()

    /**
     * Field ids for "WARRENT" targets; they share the same eighteen-id prefix as the stock and
     * CBBC lists.
     */
    private val warrantFieldIds = StringBuilder()
        .append(0).append(",").append(1).append(",").append(40).append(",")
        .append(41).append(",").append(42).append(",").append(48).append(",")
        .append(2).append(",").append(3).append(",").append(4).append(",")
        .append(5).append(",").append(6).append(",").append(7).append(",")
        .append(8).append(",").append(9).append(",").append(10).append(",")
        .append(11).append(",").append(23).append(",").append(65).append(",")
        .append(28).append(",").append(39).append(",").append(30).append(",")
        .append(33).append(",").append(31).append(",").append(54).append(",")
        .append(35).append(",").append(36).append(",").append(37).append(",")
        .append(21).append(",").append(49).append(",").append(34).append(",")
        .append(38).append(",").append(55).append(",").append(56)
        .toString()

    /**
     * Field ids for index, industry and concept targets; this list matches the stock prefix only
     * for its first thirteen ids.
     */
    private val indexFieldIds = StringBuilder()
        .append(0).append(",").append(1).append(",").append(40).append(",")
        .append(41).append(",").append(42).append(",").append(48).append(",")
        .append(2).append(",").append(3).append(",").append(4).append(",")
        .append(5).append(",").append(6).append(",").append(7).append(",")
        .append(8).append(",").append(24).append(",").append(10).append(",")
        .append(11).append(",").append(23).append(",").append(65).append(",")
        .append(25).append(",").append(26).append(",").append(18).append(",")
        .append(19).append(",").append(27).append(",").append(11).append(",")
        .toString()

    /**
     * Field ids for "LI" and "ETF" targets; this list departs from the stock prefix at its
     * thirteenth id.
     */
    private val fundFieldIds = StringBuilder()
        .append(0).append(",").append(1).append(",").append(40).append(",")
        .append(41).append(",").append(42).append(",").append(48).append(",")
        .append(2).append(",").append(3).append(",").append(4).append(",")
        .append(5).append(",").append(6).append(",").append(7).append(",")
        .append(9).append(",").append(8).append(",").append(65).append(",")
        .append(10).append(",").append(11).append(",").append(23).append(",")
        .append(67).append(",").append(28).append(",").append(47).append(",")
        .append(50).append(",").append(52).append(",").append(53).append(",")
        .append(21).append(",").append(49).append(",").append(51)
        .toString()

    /**
     * Field ids for "OTHER" targets: the common eighteen-id prefix plus four more ids.
     */
    private val otherFieldIds = StringBuilder()
        .append(0).append(",").append(1).append(",").append(40).append(",")
        .append(41).append(",").append(42).append(",").append(48).append(",")
        .append(2).append(",").append(3).append(",").append(4).append(",")
        .append(5).append(",").append(6).append(",").append(7).append(",")
        .append(8).append(",").append(9).append(",").append(10).append(",")
        .append(11).append(",").append(23).append(",").append(65).append(",")
        .append(12).append(",").append(14).append(",").append(21).append(",")
        .append(49)
        .toString()

    /**
     * Every integer from QuoteField.TIMESTAMP.value to QuoteField.EVEN_NUM.value inclusive, used
     * for A-share requests. For example, bounds 3 and 5 give [3, 4, 5], and the list is empty if
     * the upper bound is lower.
     */
    private val quoteFieldIds = run{
        val v = ArrayList<Int>()
        for(i in QuoteField.TIMESTAMP.value..QuoteField.EVEN_NUM.value){
            v.add(i)
        }
        v
    }

    /**
     * The asset that is currently push-subscribed. Only subscribe assigns it, and while it is
     * blank there is nothing to unsubscribe. Push filters read this property, not their parameter.
     */
    var assetId = ""
        private set
    /**
     * Filled by loadDetail and then replaced on every matching push; push handlers build the new
     * value from the current success value.
     */
    val detailInfo = LiveDataWrapper<QuotDetailInfo>()
    /**
     * Set to true on a socket RESET or an A-share CLEAR market status; nothing here sets it back
     * to false.
     */
    val marketCleared = MutableLiveData<Boolean>()

    val assetTags = LiveDataWrapper<List<AssetTag>>()

    val tradeCategories = LiveDataWrapper<TradeCategories>()

    val toggleState = LiveDataWrapper<Boolean>()

    /**
     * Repositories are created on first use, so an A-share-only screen never builds the detail
     * repo.
     */
    private val detailInfoRepo by lazy { QuotDetailInfoRepo() }
    private val assetTagRepo by lazy { AssetTagRepo() }
    private val tradeCategoriesRepo by lazy { TradeCategoriesRepo() }

    // 目标资产id，用于订阅基础报价
    private var baseAssetId = ""
    private val assetIdSet = HashSet<String>()
    /**
     * The target type passed with the last subscribe call. It is needed so that moving to another
     * asset can rebuild the matching unsubscribe command.
     */
    private var subscribedTargetType = ""


    /**
     *  根据目标资产类型，选取对应的请求fields
     *
     */
    fun loadDetail(assetId: String, targetType: String) {

        // A-share path: targetType is ignored and the full quoteFieldIds range is requested.
        // doFinally resets the refresh indicator on completion, error or disposal.
        if(QuotDisplayHelper.isAShare(assetId)){
            QuoteRepository.instance.getQuotes(arrayListOf(assetId), quoteFieldIds)
                .doFinally {
                    view.resetRefreshStatus()
                }
                .compose(RxHelper.defaultLifecycleAndScheduler(lifecycleOwner))
                .subscribe(object : AppSubscriber<ArrayList<QuoteInfo>>(context) {
                    override fun onNext(t: ArrayList<QuoteInfo>) {
                        onQuoteInfoList(t)
                    }
                    // The error goes to detailInfo.error; unlike the other branch,
                    // super.handleError is not called here.
                    override fun handleError(ex: AppException): Boolean {
                        detailInfo.error.value = ex
                        return false
                    }
                    private fun onQuoteInfoList(list:ArrayList<QuoteInfo>){
                        // An empty result leaves detailInfo untouched; only the first QuoteInfo is
                        // converted.
                        if(list.isNotEmpty()){
                            detailInfo.success.value = QuotDetailInfo().createFromQuoteInfo(list.first())
                        }
                    }
                })
        }else{
            // An unrecognised target type sends an empty field list. subscribeCommand, by
            // contrast, falls back to STK_QUOT for the same input.
            val subConfig = when (targetType) {
                "STOCK" -> {
                    stockFieldIds
                }
                "WARRENT" -> {
                    warrantFieldIds
                }
                "CBBC" -> {
                    cbbcFieldIds
                }
                "INDEX", "INDUSTRY", "CONCEPT" -> {
                    indexFieldIds
                }
                "LI", "ETF" -> {
                    fundFieldIds
                }
                "OTHER" -> {
                    otherFieldIds
                }
                else -> {
                    ""
                }
            }

            // The same default quote level is used for the push subscriptions, so the requested
            // detail and the pushed updates share one level.
            val v = QuotDisplayHelper.getDefaultQuotLevel()
            detailInfoRepo.loadQuoteDetail(assetId, v, subConfig, lifecycleOwner)
                .subscribe(object : AppSubscriber<QuotDetailInfo>(context) {
                    override fun onNext(t: QuotDetailInfo) {
                        onDetailInfo(t)
                    }

                    override fun handleError(ex: AppException): Boolean {
                        super.handleError(ex)
                        // This branch has no doFinally, so the refresh indicator is reset both
                        // here and in onDetailInfo.
                        this@DetailViewModel.view.resetRefreshStatus()
                        detailInfo.error.value = ex
                        return false
                    }

                    private fun onDetailInfo(info: QuotDetailInfo) {
                        this@DetailViewModel.view.resetRefreshStatus()
                        detailInfo.success.value = info

                        // When the detail names a target asset, the base quote subscription is
                        // moved to it. The old baseAssetId must be unsubscribed before it is
                        // overwritten, or that subscription could no longer be addressed. Loading
                        // the same asset again unsubscribes and resubscribes the same id.
                        val targetId = info.targetAsset?.assetId
                        if (!targetId.isNullOrBlank()) {
                            unsubscribeBaseQuot()

                            // targetId has already been checked as non-blank, so the `!!` cannot
                            // throw unless targetAsset changes between the two reads.
                            baseAssetId = info.targetAsset?.assetId!!
                            subscribeBaseQuot()
                        }
                    }
                })
        }

    }

    /**
     * Sends a BASE_QUOT subscription for baseAssetId, tagged with hashCode so that observePushData
     * accepts the replies. A blank id sends nothing.
     */
    private fun subscribeBaseQuot() {
        if (baseAssetId.isNotBlank()) {
            SocketHelper.write(
                ProbufHelper.buildSubscribeMsg(
                    listOf(baseAssetId),
                    listOf(PushCommonDefine.Command.BASE_QUOT),
                    hashCode().toString(),
                    ProbufHelper.transformQuotLevel(QuotDisplayHelper.getDefaultQuotLevel())
                )
            )
        }
    }

    /**
     * Mirrors subscribeBaseQuot with the same tag and quote level, so the server can match it to
     * the earlier subscription. baseAssetId itself is not cleared.
     */
    private fun unsubscribeBaseQuot() {
        if (baseAssetId.isNotBlank()) {
            SocketHelper.write(
                ProbufHelper.buildUnSubscribeMsg(
                    listOf(baseAssetId),
                    listOf(PushCommonDefine.Command.BASE_QUOT),
                    hashCode().toString(),
                    ProbufHelper.transformQuotLevel(QuotDisplayHelper.getDefaultQuotLevel())
                )
            )
        }
    }

    /**
     * Loads tags for any asset, A-share or not. A failure also resets the refresh indicator, which
     * loadTradeCategories does not do.
     */
    fun loadAssetTags(assetId: String) {
        assetTagRepo.fetchAssetTags(assetId, lifecycleOwner)
            .subscribe(object : AppSubscriber<List<AssetTag>>(context) {
                override fun onNext(t: List<AssetTag>) {
                    onAssetTags(t)
                }

                override fun handleError(ex: AppException): Boolean {
                    super.handleError(ex)
                    this@DetailViewModel.view.resetRefreshStatus()
                    assetTags.error.value = ex
                    return false
                }

                private fun onAssetTags(list: List<AssetTag>) {
                    assetTags.success.value = list
                }
            })
    }

    fun loadTradeCategories(assetId: String) {
        // A-share assets return at once, so tradeCategories emits neither success nor error for
        // them.
        if (QuotDisplayHelper.isAShare(assetId)) return
        tradeCategoriesRepo.fetchTradeCategories(assetId, lifecycleOwner)
            .subscribe(object : AppSubscriber<TradeCategories>(context) {
                override fun onNext(t: TradeCategories) {
                    onTradeCategories(t)
                }

                override fun handleError(ex: AppException): Boolean {
                    super.handleError(ex)
                    tradeCategories.error.value = ex
                    return false
                }

                private fun onTradeCategories(tradeCategories: TradeCategories) {
                    this@DetailViewModel.tradeCategories.success.value = tradeCategories
                }
            })
    }

    /**
     * Switches the push subscription to assetId. If the previous asset differs and is non-blank,
     * it is unsubscribed first using the stored type. For example, subscribe("A","STOCK") followed
     * by subscribe("B","CBBC") unsubscribes A with STK_QUOT, then subscribes B with CBBC_QUOT.
     * Calling again with the same asset subscribes again without unsubscribing.
     */
    fun subscribe(assetId: String, targetType: String) {

        if (assetId != this.assetId) {
            if (this.assetId.isNotBlank()) {
                unsubscribe(this.assetId, subscribedTargetType)
            }
        }
        this.assetId = assetId
        subscribedTargetType = targetType

        if(QuotDisplayHelper.isAShare(assetId)){
            QuoteRepository.instance.subscribeQuotes(
                arrayListOf(assetId),
                arrayListOf(
                    QuoteCommonDefine.SubscribeCommand.PUSH_DETAIL_QUOTE
                )
            )

        }else{
            SocketHelper.write(
                ProbufHelper.buildSubscribeMsg(
                    listOf(assetId),
                    listOf(subscribeCommand(targetType)),
                    hashCode().toString(),
                    ProbufHelper.transformQuotLevel(QuotDisplayHelper.getDefaultQuotLevel())
                )
            )
            // baseAssetId is still blank until a loadDetail response arrives, in which case this
            // does nothing and onDetailInfo subscribes later instead.
            subscribeBaseQuot()
        }

    }

    /**
     * targetType must equal the one used to subscribe, because it selects the command in the
     * unsubscribe message. assetId and subscribedTargetType are left unchanged.
     */
    fun unsubscribe(assetId: String, targetType: String) {
        if(QuotDisplayHelper.isAShare(assetId)){
            QuoteRepository.instance.unsubscribeQuotes(
                arrayListOf(assetId),
                arrayListOf(
                    QuoteCommonDefine.SubscribeCommand.PUSH_DETAIL_QUOTE
                )
            )

        }else{
            SocketHelper.write(
                ProbufHelper.buildUnSubscribeMsg(
                    listOf(assetId),
                    listOf(subscribeCommand(targetType)),
                    hashCode().toString(),
                    ProbufHelper.transformQuotLevel(QuotDisplayHelper.getDefaultQuotLevel())
                )
            )
            unsubscribeBaseQuot()
        }

    }

    /** 根据目标资产类型选取推送订阅命令 */
    private fun subscribeCommand(targetType: String): PushCommonDefine.Command {
        // "OTHER" maps to BOND_QUOT, matching the BOND_QUOT handler in observePushData. Unknown
        // types fall back to STK_QUOT.
        return when (targetType) {
            "LI", "ETF" -> PushCommonDefine.Command.FUND_QUOT
            "CBBC" -> PushCommonDefine.Command.CBBC_QUOT
            "INDEX", "INDUSTRY", "CONCEPT" -> PushCommonDefine.Command.IDX_QUOT
            "OTHER" -> PushCommonDefine.Command.BOND_QUOT
            "STOCK" -> PushCommonDefine.Command.STK_QUOT
            "WARRENT" -> PushCommonDefine.Command.WARRANT_QUOT
            else -> PushCommonDefine.Command.STK_QUOT
        }
    }


    /**
     * Each call registers new observers on lifecycleOwner. They compare pushes with this.assetId
     * rather than the parameter, so after subscribe switches asset, updates follow the new asset.
     */
    fun observePushData(assetId: String) {

        if(QuotDisplayHelper.isAShare(assetId)){
            QuoteRepository.instance.liveDataPushMarketStatus.observe(lifecycleOwner) {
                // market is compared with the current assetId through matchesMarket, and only the
                // CLEAR status raises marketCleared.
                if (it != null && QuotDisplayHelper.matchesMarket(it.market,this.assetId) ) {
                    if (it.marketStatus == MarketStatus.CLEAR) {
                        marketCleared.value = true
                    }
                }
            }

            QuoteRepository.instance.liveDataPushQuote.observe(lifecycleOwner) {
                if (it != null && it.assetId.equals(this.assetId)) {
                    // Each A-share push rebuilds the whole detail from the pushed QuoteInfo
                    // instead of merging it into the old value.
                    detailInfo.success.value = QuotDetailInfo().createFromQuoteInfo(it)
                }
            }
        }else{
            SocketHelper.getPushDataLiveData().observe(lifecycleOwner) {
                // RESET is handled before the tag check, so it clears the screen whatever the
                // asset or tag.
                if (it?.cmd == PushCommonDefine.Command.RESET) {
                    marketCleared.value = true
                    return@observe
                }

                // Only pushes tagged with this instance's hashCode are used. Each command is
                // parsed with its own message type, and the message's assetId is checked so that
                // late pushes for a previous asset are dropped.
                if (it?.tag?.equals(hashCode().toString()) == true) {
                    // If no detail has loaded yet, oldData is null, and the safe call below sets
                    // the success value to null.
                    val oldData = detailInfo.success.value
                    when (it.cmd) {

                        PushCommonDefine.Command.STK_QUOT -> {
                            val msg = HkStkQuot.HkStkQuotMsg.parseFrom(it.contents)
                            if (this.assetId == msg.assetId) {
                                detailInfo.success.value = oldData?.updateFromStkQuotMsg(msg)
                            }
                        }
                        PushCommonDefine.Command.CBBC_QUOT -> {
                            val msg = HkCbbcQuot.HkCbbcQuotMsg.parseFrom(it.contents)
                            if (this.assetId == msg.assetId) {
                                detailInfo.success.value = oldData?.updateFromCbbcQuotMsg(msg)
                            }
                        }
                        PushCommonDefine.Command.WARRANT_QUOT -> {
                            val msg = HkWarrantQuot.HkWarrantQuotMsg.parseFrom(it.contents)
                            if (this.assetId == msg.assetId) {
                                detailInfo.success.value = oldData?.updateFromWarrentQuotMsg(msg)
                            }
                        }
                        PushCommonDefine.Command.FUND_QUOT -> {
                            val msg = HkFundQuot.HkFundQuotMsg.parseFrom(it.contents)
                            if (this.assetId == msg.assetId) {
                                detailInfo.success.value = oldData?.updateFromFundQuotMsg(msg)
                            }
                        }
                        PushCommonDefine.Command.IDX_QUOT -> {
                            val msg = HkIdxQuot.HkIdxQuotMsg.parseFrom(it.contents)
                            if (this.assetId == msg.assetId) {
                                detailInfo.success.value = oldData?.updateFromIdxQuotMsg(msg)
                            }
                        }
                        PushCommonDefine.Command.BOND_QUOT -> {
                            val msg = HkBondQuot.HkBondQuotMsg.parseFrom(it.contents)
                            if (this.assetId == msg.assetId) {
                                detailInfo.success.value = oldData?.updateFromOtherQuotMsg(msg)
                            }
                        }
                        // BASE_QUOT is matched against baseAssetId, the target asset, rather than
                        // the displayed assetId. Its fields are merged into the same detail
                        // object.
                        PushCommonDefine.Command.BASE_QUOT -> {
                            val msg = BaseQuot.BaseQuotMsg.parseFrom(it.contents)
                            if (baseAssetId == msg.assetId) {
                                detailInfo.success.value = oldData?.updateFromBaseQuotMsg(msg)
                            }
                        }
                        else -> {
                        }
                    }

                }
            }
        }


    }
}
