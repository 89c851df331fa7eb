/*
 * Holds one instrument's quote snapshot as a single mutable record: identity and classification,
 * share and fund figures, price and valuation numbers, order-book queues, time-sharing data and
 * trade tickers. Every property has a default, so QuoteInfo() builds a blank record that isNewInit
 * reports as untouched. copyValue then overwrites a record in place from another one, so holders
 * of the existing reference see the new data without swapping objects. After such a copy the two
 * records share the same list, set and wrapper instances rather than copies of them.
 */
package com.zenrira.quotation.repo.bean

import com.zenrira.quotation.repo.enumdef.BoardType
import com.zenrira.quotation.repo.enumdef.Currency
import com.zenrira.quotation.repo.enumdef.Exchange
import com.zenrira.quotation.repo.enumdef.Market
import com.zenrira.quotation.repo.enumdef.Phase
import com.zenrira.quotation.repo.enumdef.SecSubType
import com.zenrira.quotation.repo.enumdef.SecTag
import com.zenrira.quotation.repo.enumdef.SecType
import com.zenrira.quotation.repo.enumdef.TargetType

/**
 * As a data class, its equals, hashCode, copy and toString cover all constructor properties,
 * including the mutable collections. A record's hash therefore changes whenever any field or list
 * content changes, so think about that before using one as a map key or set element.
 */
data class QuoteInfo(
    var timestamp: Long? = 0,//行情时间戳
    var assetId: String = "", //标的资产代码
    var name: String = "",                //标的名称
    var targetType: TargetType = TargetType.UNKNOWN, //标的类型
    var market: Market = Market.MARKET_UNKOWN,           //股票市场
    var exchange: Exchange = Exchange.EXCHANGE_UNKOWN,          //交易所
    var secType: SecType = SecType.UNKNOWN,             //行情证券类型
    var secSubType: SecSubType = SecSubType.UNKNOWN,                   //行情证券细分类型
    var secTag: SecTag = SecTag.UNKNOWN,
    var lotSize: Int? = 0,                    //每手标的数量
    var currency: Currency = Currency.UNKNOWN,             //币种
    var spread: Float? = 0f,                  //点差
    var limitUp: Float? = 0f,                 //涨停价
    var limitDown: Float? = 0f,               //跌停价
    var boardType: BoardType = BoardType.UNKNOWN,           //场内股票所属板块
    var secTags: ArrayList<SecTag> = arrayListOf(),   //证券标签
    var industries: ArrayList<String> = arrayListOf(),//场内股票所属行业
    var concepts: ArrayList<String> = arrayListOf(),  //场内股票所属概念
    var indexComp: ArrayList<String> = arrayListOf(), //场内股票所属指数
    var totalCapital: Long? = 0,              //总股本
    var circulationCapital: Long? = 0,        //流通股本
    var custodian: String? = null,          //基金托管人
    var establishDate: Long = 0,     //基金成立日
    var totalScale: Float? = 0f,              //基金规模
    var open: Float? = 0f,                    //开盘价
    var high: Float? = 0f,                    //最高价
    var low: Float? = 0f,                     //最低价
    var price: Float? = 0f,                   //现价
    var preClosePrice: Float? = 0f,           //昨收价
    var fixedPrice: Float? = 0f,              //竞价价格
    var turnover: Double? = .0,               //成交额
    var volume: Long? = 0,                    //成交量
    var change: Float? = 0f,                  //涨跌额 (现价-昨收价)
    var changePct: Float? = 0f,               //涨跌幅 (涨跌额/昨收价)
    var turnRate: Float? = 0f,                //换手率
    var volumeRate: Float? = 0f,              //量比
    var swing: Float? = 0f,                   //震幅
    var totalMktVal: Double? = .0,            //总市值
    var circulationMktVal: Double? = 0.0,     //流通市值
    var pe: Float? = 0f,                      //市盈率
    var peTtm: Float? = 0f,                   //市盈率ttm
    var deductionPeTtm: Float? = 0f,          //扣除市盈率ttm
    var dividendYield: Float? = 0f,           //股息率
    var inner: Long? = 0,                     //内盘
    var outer: Long? = 0,                     //外盘
    var lotAmount: Float? = 0f,               //一手金额
    var netFlow: Float? = 0f,                 //净流入
    var pb: Float? = 0f,                      //市净率
    var ps: Float? = 0f,                      //市销率
    var psTtm: Float? = 0f,                   //市销率ttm
    var premium: Float? = 0f,                 //溢价
    var upNum: Int = 0,                   //上涨数
    var downNum: Int = 0,                 //下跌数
    var evenNum: Int = 0,                 //持平
    var phase: Phase = Phase.UNKNOWN,
    var complexStatusDesc: String = "",
    var bids: ArrayList<Order> = arrayListOf(),                   //委买队列
    var asks: ArrayList<Order> = arrayListOf(),                   //委卖队列
    var timeSharing: LinkedHashSet<TimeSharing> = linkedSetOf(),
    var fiveDayTs: FiveDayTimeSharingWrapper = FiveDayTimeSharingWrapper("1"),
    var tickers: ArrayList<TradeTicker> = arrayListOf()
) {
    // Returns true only while these four identity fields still hold their constructor defaults.
    // For example, a fresh QuoteInfo() gives true, but setting name to any non-empty value makes
    // it false. A null timestamp also gives false, since null is not equal to 0L.
    fun isNewInit() =
        exchange == Exchange.EXCHANGE_UNKOWN && market == Market.MARKET_UNKOWN && name == "" && timestamp == 0L

    // Assigns every constructor property of the source to this record, one by one in declaration
    // order, with no merging: a null or default in the source replaces whatever this record held.
    // A property added to the constructor must also be added here, or it keeps its old value after
    // a copy.
    fun copyValue(quoteInfo: QuoteInfo) {
        timestamp = quoteInfo.timestamp
        assetId = quoteInfo.assetId
        name = quoteInfo.name
        targetType = quoteInfo.targetType
        market = quoteInfo.market
        exchange = quoteInfo.exchange
        secType = quoteInfo.secType
        secSubType = quoteInfo.secSubType
        secTag = quoteInfo.secTag
        lotSize = quoteInfo.lotSize
        currency = quoteInfo.currency
        spread = quoteInfo.spread
        limitUp = quoteInfo.limitUp
        limitDown = quoteInfo.limitDown
        boardType = quoteInfo.boardType
        // From here the collection fields are assigned by reference, so adding to or clearing
        // secTags, industries, concepts or indexComp through either record changes both.
        secTags = quoteInfo.secTags
        industries = quoteInfo.industries
        concepts = quoteInfo.concepts
        indexComp = quoteInfo.indexComp
        totalCapital = quoteInfo.totalCapital
        circulationCapital = quoteInfo.circulationCapital
        custodian = quoteInfo.custodian
        establishDate = quoteInfo.establishDate
        totalScale = quoteInfo.totalScale
        open = quoteInfo.open
        high = quoteInfo.high
        low = quoteInfo.low
        price = quoteInfo.price
        preClosePrice = quoteInfo.preClosePrice
        fixedPrice = quoteInfo.fixedPrice
        turnover = quoteInfo.turnover
        volume = quoteInfo.volume
        change = quoteInfo.change
        changePct = quoteInfo.changePct
        turnRate = quoteInfo.turnRate
        volumeRate = quoteInfo.volumeRate
        swing = quoteInfo.swing
        totalMktVal = quoteInfo.totalMktVal
        circulationMktVal = quoteInfo.circulationMktVal
        pe = quoteInfo.pe
        peTtm = quoteInfo.peTtm
        deductionPeTtm = quoteInfo.deductionPeTtm
        dividendYield = quoteInfo.dividendYield
        inner = quoteInfo.inner
        outer = quoteInfo.outer
        lotAmount = quoteInfo.lotAmount
        netFlow = quoteInfo.netFlow
        pb = quoteInfo.pb
        ps = quoteInfo.ps
        psTtm = quoteInfo.psTtm
        premium = quoteInfo.premium
        upNum = quoteInfo.upNum
        downNum = quoteInfo.downNum
        evenNum = quoteInfo.evenNum
        phase = quoteInfo.phase
        complexStatusDesc = quoteInfo.complexStatusDesc
        // The order-book queues are shared the same way. A later in-place change to the source's
        // bids or asks shows up here too, but assigning a new list to the source does not.
        bids = quoteInfo.bids
        asks = quoteInfo.asks
        // timeSharing, fiveDayTs and tickers are likewise shared, not copied.
        timeSharing = quoteInfo.timeSharing
        fiveDayTs = quoteInfo.fiveDayTs
        tickers = quoteInfo.tickers
    }

}
