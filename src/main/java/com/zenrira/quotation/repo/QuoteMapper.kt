/*
 * Converts protobuf quote messages into the app's own beans and enums, and merges pushed updates
 * into existing QuoteInfo and HkStock objects in place. Private when-based helpers translate each
 * protobuf enum to its app counterpart and fall back to an unknown value for anything they do not
 * list. The public apply methods call these helpers and copy only the fields a message actually
 * carries. Every apply method that takes a QuoteInfo first compares asset ids, leaves the quote
 * untouched on a mismatch, and returns the same instance it was given. The ticker helpers treat
 * index 0 as the newest entry, the fill methods copy values between beans, and the parse and level
 * helpers turn strings back into protobuf values.
 */
package com.zenrira.quotation.repo

import android.text.TextUtils
import com.zenrira.protobuf.quote.client.QuoteCommonDefine
import com.zenrira.protobuf.quote.client.QuotePushBaseQuote
import com.zenrira.protobuf.quote.client.QuotePushDetailQuote
import com.zenrira.protobuf.quote.client.QuotePushExtendQuote
import com.zenrira.protobuf.quote.client.QuotePushMarketStatus
import com.zenrira.protobuf.quote.client.QuotePushTimesharing
import com.zenrira.protobuf.quote.client.QuotePushTinyQuote
import com.zenrira.protobuf.quote.client.QuoteReqKlineWithTech
import com.zenrira.quotation.repo.bean.FiveDayTimeSharingWrapper
import com.zenrira.quotation.repo.bean.HkStock
import com.zenrira.quotation.repo.bean.HomeMarketIndex
import com.zenrira.quotation.repo.bean.HomePlateList
import com.zenrira.quotation.repo.bean.IndexConstituentStock
import com.zenrira.quotation.repo.bean.KLineData
import com.zenrira.quotation.repo.bean.MarketStatusModel
import com.zenrira.quotation.repo.bean.Order
import com.zenrira.quotation.repo.bean.PlateList
import com.zenrira.quotation.repo.bean.QuotLevelInfo
import com.zenrira.quotation.repo.bean.QuoteInfo
import com.zenrira.quotation.repo.bean.QuoteStockList
import com.zenrira.quotation.repo.bean.TimeSharing
import com.zenrira.quotation.repo.bean.TradeTicker
import com.zenrira.quotation.repo.enumdef.BoardType
import com.zenrira.quotation.repo.enumdef.Currency
import com.zenrira.quotation.repo.enumdef.Exchange
import com.zenrira.quotation.repo.enumdef.Market
import com.zenrira.quotation.repo.enumdef.MarketStatus
import com.zenrira.quotation.repo.enumdef.Phase
import com.zenrira.quotation.repo.enumdef.SecTag
import com.zenrira.quotation.repo.enumdef.SecType
import com.zenrira.quotation.repo.enumdef.TargetType

/**
 * The class has no state of its own and all work happens in the companion, so callers need no
 * instance and each result depends only on the arguments.
 */
class QuoteMapper {
    /**
     * The companion is named converter, so Kotlin callers can write QuoteMapper.toCurrency or
     * QuoteMapper.converter.toCurrency, and Java callers reach the members through the converter
     * field.
     */
    companion object converter {

        /**
         * Only the three listed protobuf markets map one to one; MARKET_UNKOWN and any other value
         * become Market.MARKET_UNKOWN instead of throwing.
         */
        private fun toMarket(market: QuoteCommonDefine.Market): Market {
            return when (market) {
                QuoteCommonDefine.Market.CHML -> Market.CHML
                QuoteCommonDefine.Market.CHHK -> Market.CHHK
                QuoteCommonDefine.Market.USA -> Market.USA
                else -> Market.MARKET_UNKOWN
            }
        }

        /**
         * CLEAR is the only status with a counterpart, so applyMarketStatus can store only CLEAR
         * or MARKET_STATUS_UNKOWN, even when the incoming status is some other known value.
         */
        private fun toMarketStatus(status: QuoteCommonDefine.MarketStatus): MarketStatus {
            return when (status) {
                QuoteCommonDefine.MarketStatus.MARKET_STATUS_UNKOWN -> MarketStatus.MARKET_STATUS_UNKOWN
                QuoteCommonDefine.MarketStatus.CLEAR -> MarketStatus.CLEAR
                else -> MarketStatus.MARKET_STATUS_UNKOWN
            }
        }


        /**
         * Five exchanges map by identical names; toProtoExchange below maps the same five in the
         * other direction, from the app's string form back to protobuf.
         */
        private fun toExchange(exchange: QuoteCommonDefine.Exchange): Exchange {
            return when (exchange) {
                QuoteCommonDefine.Exchange.SH -> Exchange.SH
                QuoteCommonDefine.Exchange.SZ -> Exchange.SZ
                QuoteCommonDefine.Exchange.US -> Exchange.US
                QuoteCommonDefine.Exchange.NQ -> Exchange.NQ
                QuoteCommonDefine.Exchange.HK -> Exchange.HK
                else -> Exchange.EXCHANGE_UNKOWN
            }
        }

        /**
         * Each protobuf target type maps to its name without the leading T, except TETF, which
         * maps to FUND; anything unlisted becomes UNKNOWN.
         */
        private fun toTargetType(type: QuoteCommonDefine.TargetType): TargetType {
            return when (type) {
                QuoteCommonDefine.TargetType.TSTOCK -> TargetType.STOCK
                QuoteCommonDefine.TargetType.TETF -> TargetType.FUND
                QuoteCommonDefine.TargetType.TBONDS -> TargetType.BONDS
                QuoteCommonDefine.TargetType.TLAIP -> TargetType.LAIP
                QuoteCommonDefine.TargetType.TINDEX -> TargetType.INDEX
                QuoteCommonDefine.TargetType.TWARRENT -> TargetType.WARRENT
                QuoteCommonDefine.TargetType.TCBBC -> TargetType.CBBC
                QuoteCommonDefine.TargetType.TFUTURE -> TargetType.FUTURE
                QuoteCommonDefine.TargetType.TOPTION -> TargetType.OPTION
                QuoteCommonDefine.TargetType.TTRUST -> TargetType.TRUST
                QuoteCommonDefine.TargetType.TCONCEPT -> TargetType.CONCEPT
                QuoteCommonDefine.TargetType.TINDUSTRY -> TargetType.INDUSTRY
                QuoteCommonDefine.TargetType.TIPO -> TargetType.IPO
                else -> TargetType.UNKNOWN
            }
        }

        /**
         * Only four security types are recognised; STK maps to STOCK, the other three keep their
         * names, and anything else becomes UNKNOWN.
         */
        private fun toSecType(type: QuoteCommonDefine.SecType): SecType {
            return when (type) {
                QuoteCommonDefine.SecType.STK -> SecType.STOCK
                QuoteCommonDefine.SecType.FUND -> SecType.FUND
                QuoteCommonDefine.SecType.BOND -> SecType.BOND
                QuoteCommonDefine.SecType.WARRANT -> SecType.WARRANT

                else -> SecType.UNKNOWN
            }
        }

        /**
         * This is the one public enum helper here, so code outside the mapper can convert a
         * protobuf currency directly; unmatched values give Currency.UNKNOWN.
         */
        fun toCurrency(data: QuoteCommonDefine.Currency): Currency {
            return when (data) {
                QuoteCommonDefine.Currency.HKD -> Currency.HKD
                QuoteCommonDefine.Currency.USD -> Currency.USD
                QuoteCommonDefine.Currency.CNY -> Currency.CNY
                else -> Currency.UNKNOWN
            }
        }

        /**
         * STIB is the only board whose app name differs, mapping to STAR.
         */
        private fun toBoardType(type: QuoteCommonDefine.BoardType): BoardType {
            return when (type) {
                QuoteCommonDefine.BoardType.MAIN -> BoardType.MAIN
                QuoteCommonDefine.BoardType.GEM -> BoardType.GEM
                QuoteCommonDefine.BoardType.SME -> BoardType.SME
                QuoteCommonDefine.BoardType.STIB -> BoardType.STAR
                QuoteCommonDefine.BoardType.NASD -> BoardType.NASD
                QuoteCommonDefine.BoardType.ETS -> BoardType.ETS
                else -> BoardType.UNKNOWN
            }
        }

        /**
         * Names match one to one; applyQuoteMsg calls this for each element when it rebuilds the
         * tag list.
         */
        private fun toSecTag(tag: QuoteCommonDefine.SecTag): SecTag {
            return when (tag) {
                QuoteCommonDefine.SecTag.SZHK_SC -> SecTag.SZHK_SC
                QuoteCommonDefine.SecTag.SHHK_SC -> SecTag.SHHK_SC
                QuoteCommonDefine.SecTag.CDR -> SecTag.CDR
                QuoteCommonDefine.SecTag.GDR -> SecTag.GDR
                QuoteCommonDefine.SecTag.ST -> SecTag.ST
                QuoteCommonDefine.SecTag.FIRST_LISTING_DAY -> SecTag.FIRST_LISTING_DAY
                QuoteCommonDefine.SecTag.RED_CHIPS -> SecTag.RED_CHIPS
                QuoteCommonDefine.SecTag.MARGIN_FLAG -> SecTag.MARGIN_FLAG
                else -> SecTag.UNKNOWN
            }
        }


        /**
         * Sixteen phases map by identical names; PHASE_UNKOWN and any unlisted value become
         * Phase.UNKNOWN.
         */
        private fun toPhase(phase: QuoteCommonDefine.Phase): Phase {
            return when (phase) {
                QuoteCommonDefine.Phase.START -> Phase.START
                QuoteCommonDefine.Phase.PRE_MARKET_TRADING -> Phase.PRE_MARKET_TRADING
                QuoteCommonDefine.Phase.OPENING_AUCTION -> Phase.OPENING_AUCTION
                QuoteCommonDefine.Phase.CONTINUOUS_TRADING -> Phase.CONTINUOUS_TRADING
                QuoteCommonDefine.Phase.INTERVAL_BREAK -> Phase.INTERVAL_BREAK
                QuoteCommonDefine.Phase.HALT -> Phase.HALT
                QuoteCommonDefine.Phase.CLOSING_AUCTION -> Phase.CLOSING_AUCTION
                QuoteCommonDefine.Phase.AFTER_MARKET_START -> Phase.AFTER_MARKET_START
                QuoteCommonDefine.Phase.AFTER_MARKET_TRADING -> Phase.AFTER_MARKET_TRADING
                QuoteCommonDefine.Phase.AFTER_MARKET_BREAK -> Phase.AFTER_MARKET_BREAK
                QuoteCommonDefine.Phase.AFTER_MARKET_HALT -> Phase.AFTER_MARKET_HALT
                QuoteCommonDefine.Phase.DAY_CLOSED -> Phase.DAY_CLOSED
                QuoteCommonDefine.Phase.FUSE -> Phase.FUSE
                QuoteCommonDefine.Phase.FUSE_RESTORE -> Phase.FUSE_RESTORE
                QuoteCommonDefine.Phase.VOLATILITY_BREAK -> Phase.VOLATILITY_BREAK
                QuoteCommonDefine.Phase.SUSPEND -> Phase.SUSPEND
                else -> Phase.UNKNOWN
            }
        }

        /**
         * Returns text for TradeTicker rather than an enum; any direction other than the three
         * listed becomes an empty string, which consumers must read as no direction.
         */
        private fun toDirectionString(direction: QuoteCommonDefine.OrderDirection): String {
            return when (direction) {
                QuoteCommonDefine.OrderDirection.BUY -> "BUY"
                QuoteCommonDefine.OrderDirection.SELL -> "SELL"
                QuoteCommonDefine.OrderDirection.NEUTRAL -> "NEUTRAL"
                else -> ""
            }
        }

        /**
         * Builds one TradeTicker per input element in input order, and an empty input gives an
         * empty ArrayList. Numbers pass through toString, so a price of 12.5 becomes "12.5", and
         * the fifth constructor argument is always an empty string.
         */
        fun toTradeTickers(data: List<QuoteCommonDefine.TradeTicker>): ArrayList<TradeTicker> {
            val result = ArrayList<TradeTicker>()
            for (item in data) {
                result.add(
                    TradeTicker(
                        item.timestamp,
                        item.id,
                        item.price.toString(),
                        item.volume.toString(),
                        "",
                        toDirectionString(item.direction),
                    )
                )
            }
            return result
        }

        /**
         * Converts each candle, in order, into a KLineData whose numeric fields are all strings.
         * Most indicators are copied through toString unconditionally, but upper, mid and lower
         * are optional wrappers and are checked for presence first.
         */
        fun toKLineData(assetId: String, data: List<QuoteReqKlineWithTech.KlineWithTech>): ArrayList<KLineData> {
            val result = ArrayList<KLineData>()
            for (item in data) {
                // An absent band value becomes an empty string rather than "0", so a missing band
                // stays distinguishable from a zero one.
                val upper = if (item.hasUpper()) {
                    item.upper.value.toString()
                } else {
                    ""
                }
                val mid = if (item.hasMid()) {
                    item.mid.value.toString()
                } else {
                    ""
                }
                val lower = if (item.hasLower()) {
                    item.lower.value.toString()
                } else {
                    ""
                }

                // Every argument here is a String, so a swapped pair would still compile; the
                // order must match the KLineData constructor exactly.
                result.add(
                    KLineData(
                        item.ts,
                        item.open.toString(),
                        item.close.toString(),
                        item.high.toString(),
                        item.low.toString(),
                        item.preClose.toString(),
                        item.volume.toString(), // 成交量
                        item.turnover.toString(), // 成交额
                        "",
                        item.ma5.toString(),
                        item.ma10.toString(), // 均线
                        item.ma20.toString(),
                        item.kval.toString(),
                        item.dval.toString(),
                        item.jval.toString(),
                        item.turnoverMa5.toString(),
                        item.turnoverMa10.toString(),
                        item.turnoverMa20.toString(),
                        item.volMa5.toString(),
                        item.volMa10.toString(),
                        item.volMa20.toString(),
                        upper,
                        mid,
                        lower,
                        item.rsi1.toString(),
                        item.rsi2.toString(),
                        item.rsi3.toString(),
                        item.dif.toString(),
                        item.dea.toString(),
                        item.macd.toString(),
                    )
                )
            }
            return result
        }

        /**
         * Replaces the quote's whole time-sharing series with the given set in the set's insertion
         * order, mutating and returning the same quote.
         */
        fun applyTimeSharing(
            quote: QuoteInfo,
            tsList: LinkedHashSet<TimeSharing>
        ): QuoteInfo {
            // Clearing first keeps earlier points from mixing with the new series; without it the
            // old and new points would both remain.
            quote.timeSharing.clear()
            quote.timeSharing.addAll(tsList)
            return quote
        }

        /**
         * Swaps in the whole five-day wrapper. A preClose that applyQuoteMsg wrote into the
         * previous wrapper is lost unless the new wrapper carries its own.
         */
        fun applyFiveDayTs(
            quote: QuoteInfo,
            fiveDayTimeSharingWrapper: FiveDayTimeSharingWrapper
        ): QuoteInfo {
            quote.fiveDayTs = fiveDayTimeSharingWrapper
            return quote
        }


        /**
         * Merges a full quote message into an existing quote. A field is overwritten only when the
         * message carries it: wrapper fields when their has check passes, enums when they are not
         * the protobuf unknown value, strings when non-empty, and lists when non-empty. A sparse
         * message therefore never blanks out data the quote already holds.
         */
        fun applyQuoteMsg(quote: QuoteInfo, msg: QuoteCommonDefine.QuoteMsg): QuoteInfo {
            // A message for a different asset leaves the quote unchanged and it is returned as is.
            if (msg.assetId == quote.assetId) {
                if (msg.hasTimestamp()) quote.timestamp = msg.timestamp.value
                if (!TextUtils.isEmpty(msg.assetName)) quote.name = msg.assetName
                // An enum is skipped only at its protobuf unknown value. A known protobuf value
                // that the helper does not list still overwrites the field, with the app's unknown
                // value.
                if (msg.market != QuoteCommonDefine.Market.MARKET_UNKOWN) quote.market =
                    toMarket(msg.market)
                if (msg.exchange != QuoteCommonDefine.Exchange.EXCHANGE_UNKOWN) quote.exchange =
                    toExchange(msg.exchange)
                if (msg.targetType != QuoteCommonDefine.TargetType.TARGETTYPE_UNKOWN) quote.targetType =
                    toTargetType(msg.targetType)
                if (msg.secType != QuoteCommonDefine.SecType.SECTYPE_UNKOWN) quote.secType =
                    toSecType(msg.secType)
                if (msg.currency != QuoteCommonDefine.Currency.CURRENCY_UNKNOWN) quote.currency =
                    toCurrency(msg.currency)
                if (msg.hasLotSize()) quote.lotSize = msg.lotSize.value
                if (msg.hasSpread()) quote.spread = msg.spread.value

                if (msg.hasLimitUp()) quote.limitUp = msg.limitUp.value
                if (msg.hasLimitDown()) quote.limitDown = msg.limitDown.value
                if (msg.boardType != QuoteCommonDefine.BoardType.BOARDTYPE_UNKOWN) quote.boardType =
                    toBoardType(
                        msg.boardType
                    )
                // A repeated field replaces the old contents entirely when the message has at
                // least one element; an empty list keeps the previous tags, so this path never
                // empties them.
                if (msg.secTagList.isNotEmpty()) {
                    quote.secTags.clear()
                    msg.secTagList?.forEach {
                        quote.secTags.add(toSecTag(it))
                    }
                }

                if (msg.industryAssetIdList.isNotEmpty()) {
                    quote.industries.clear()
                    msg.industryAssetIdList?.forEach {
                        quote.industries.add(it)
                    }
                }

                if (msg.conceptAssetIdList.isNotEmpty()) {
                    quote.concepts.clear()
                    msg.conceptAssetIdList?.forEach {
                        quote.concepts.add(it)
                    }
                }

                if (msg.indexCompList.isNotEmpty()) {
                    quote.indexComp.clear()
                    msg.indexCompList?.forEach {
                        quote.indexComp.add(it)
                    }
                }
                // Both capital values are narrowed with toLong before being stored.
                if (msg.hasTotalCapital()) quote.totalCapital = msg.totalCapital.value.toLong()
                if (msg.hasCirculationCapital()) quote.circulationCapital =
                    msg.circulationCapital.value.toLong()

                if (msg.hasOpen()) quote.open = msg.open.value
                if (msg.hasHigh()) quote.high = msg.high.value
                if (msg.hasLow()) quote.low = msg.low.value
                if (msg.hasPrice()) quote.price = msg.price.value
                // The previous close goes to two places, the quote itself and the five-day wrapper
                // as text, so the wrapper follows the latest value without a separate call.
                if (msg.hasPreClose()) {
                    quote.preClosePrice = msg.preClose.value
                    quote.fiveDayTs.preClose = msg.preClose.value.toString()
                }
                if (msg.hasTurnover()) quote.turnover = msg.turnover.value
                if (msg.hasVolume()) quote.volume = msg.volume.value

                if (msg.hasTurnRate()) quote.turnRate = msg.turnRate.value
                if (msg.hasVolumeRate()) quote.volumeRate = msg.volumeRate.value
                if (msg.hasSwing()) quote.swing = msg.swing.value
                if (msg.hasTotalMktVal()) quote.totalMktVal = msg.totalMktVal.value
                if (msg.hasCirculationMktVal()) quote.circulationMktVal =
                    msg.circulationMktVal.value
                if (msg.hasChange()) quote.change = msg.change.value
                if (msg.hasChgPct()) quote.changePct = msg.chgPct.value
                if (msg.hasPe()) quote.pe = msg.pe.value
                if (msg.hasPeTtm()) quote.peTtm = msg.peTtm.value
                if (msg.hasDeductionPeTtm()) quote.deductionPeTtm = msg.deductionPeTtm.value
                if (msg.hasDividendYield()) quote.dividendYield = msg.dividendYield.value
                if (msg.hasInner()) quote.inner = msg.inner.value
                if (msg.hasOutter()) quote.outer = msg.outter.value
                if (msg.hasLotAmount()) quote.lotAmount = msg.lotAmount.value
                if (msg.hasUpNum()) quote.upNum = msg.upNum.value
                if (msg.hasDownNum()) quote.downNum = msg.downNum.value
                if (msg.hasEvenNum()) quote.evenNum = msg.evenNum.value

                // Phase is taken only when it is known to the protobuf, and complexStatusDesc only
                // when it is non-empty.
                if (msg.phase != QuoteCommonDefine.Phase.PHASE_UNKOWN) quote.phase =
                    toPhase(msg.phase)
                if (!TextUtils.isEmpty(msg.complexStatusDesc)) quote.complexStatusDesc =
                    msg.complexStatusDesc

                // A full message rebuilds the order book instead of merging it. When bids are
                // present, the old levels are dropped and replaced in message order, so three
                // incoming levels leave exactly three bids even if five were held.
                // applyDetailQuote merges level by level instead.
                if (msg.bidsList.isNotEmpty()) {
                    quote.bids.clear()
                    msg.bidsList?.forEach {
                        quote.bids.add(Order(it.price.value, it.volume.value, it.brokerNum.value))
                    }
                }

                // Asks follow the same replace rule, independently of bids: a message with bids
                // but no asks rebuilds the bids and leaves the asks as they were.
                if (msg.asksList.isNotEmpty()) {
                    quote.asks.clear()
                    msg.asksList?.forEach {
                        quote.asks.add(Order(it.price.value, it.volume.value, it.brokerNum.value))
                    }
                }
            }
            return quote
        }

        /**
         * Only the HK stock list is copied, and other fields of quoteList stay as they were;
         * addAll adds the same object references, so both lists share the entries.
         */
        fun copyStockList(quoteList: QuoteStockList, quoteListNew: QuoteStockList) {
            quoteList.hkStockList.clear()
            quoteList.hkStockList.addAll(quoteListNew.hkStockList)
        }

        /**
         * Unlike the QuoteInfo mergers, this has no asset id check, and a non-empty id in the
         * message replaces the stock's id. Values are stored as strings, so a price of 3.2 becomes
         * "3.2". Market is stored as the string form of the app enum and target type as its value
         * property.
         */
        fun applyHkStockMsg(quote: HkStock, msg: QuoteCommonDefine.QuoteMsg): HkStock {
            if (!TextUtils.isEmpty(msg.assetId)) quote.assetId = msg.assetId
            if (!TextUtils.isEmpty(msg.assetName)) quote.name = msg.assetName
            if (msg.market != QuoteCommonDefine.Market.MARKET_UNKOWN)
                quote.market = toMarket(msg.market).toString()
            if (msg.targetType != QuoteCommonDefine.TargetType.TARGETTYPE_UNKOWN)
                quote.targetType = toTargetType(msg.targetType).value
            if (msg.hasPrice()) quote.price = msg.price.value.toString()
            if (msg.hasTurnover()) quote.turnover = msg.turnover.value.toString()
            if (msg.hasChange()) quote.change = msg.change.value.toString()
            if (msg.hasChgPct()) quote.changePct = msg.chgPct.value.toString()
            // The forward PE field is filled from peTtm and the turnover rate from turnRate, both
            // converted to text.
            if (!TextUtils.isEmpty(msg.totalMktVal.toString())) quote.totalMktVal =
                msg.totalMktVal.value.toString()
            if (!TextUtils.isEmpty(msg.peTtm.toString())) quote.forwardPe = msg.peTtm.value.toString()
            if (!TextUtils.isEmpty(msg.turnRate.toString())) quote.turnoverRate =
                msg.turnRate.value.toString()
            // The leader stock fields are filled only when the nested message is present and its
            // asset id is non-empty. Its name is then set when non-empty, and its change percent
            // only when that wrapper is present.
            if (msg.hasLeaderStock()) {
                if (!TextUtils.isEmpty(msg.leaderStock.assetId)) {
                    if (!TextUtils.isEmpty(msg.leaderStock.assetId.toString()))
                        quote.stockAssetId = msg.leaderStock.assetId.toString()
                    if (!TextUtils.isEmpty(msg.leaderStock.assetName.toString()))
                        quote.stockName = msg.leaderStock.assetName.toString()
                    if (msg.leaderStock.hasChgPct()) quote.stockChangePct =
                        msg.leaderStock.chgPct.value.toString()
                }
            }
            // upNum, downNum and evenNum are stored as strings as well, so 12 becomes "12".
            if (msg.hasUpNum()) quote.upNum = msg.upNum.value.toString()
            if (msg.hasDownNum()) quote.downNum = msg.downNum.value.toString()
            if (msg.hasEvenNum()) quote.evenNum = msg.evenNum.value.toString()
            return quote
        }

        /**
         * Mutates the model in place and returns nothing; each field changes only when the message
         * value is not its protobuf unknown.
         */
        fun applyMarketStatus(
            marketStatusModel: MarketStatusModel,
            msg: QuotePushMarketStatus.QuotePushMarketStatusMsg,
        ) {
            if (msg.market != QuoteCommonDefine.Market.MARKET_UNKOWN) marketStatusModel.market =
                toMarket(msg.market)
            if (msg.marketStatus != QuoteCommonDefine.MarketStatus.MARKET_STATUS_UNKOWN) marketStatusModel.marketStatus =
                toMarketStatus(msg.marketStatus)
        }

        /**
         * The smallest push updates only timestamp, price, change and change percent, each when
         * present and only for a matching asset id.
         */
        fun applyTinyQuote(
            quote: QuoteInfo,
            msg: QuotePushTinyQuote.QuotePushTinyQuoteMsg
        ): QuoteInfo {
            if (msg.assetId == quote.assetId) {
                if (msg.hasTimestamp()) quote.timestamp = msg.timestamp.value
                if (msg.hasPrice()) quote.price = msg.price.value
                if (msg.hasChange()) quote.change = msg.change.value
                if (msg.hasChgPct()) quote.changePct = msg.chgPct.value
            }
            return quote
        }


        /**
         * Updates the price and session values and leaves the order book and valuation figures as
         * they were.
         */
        fun applyBaseQuote(
            quote: QuoteInfo,
            msg: QuotePushBaseQuote.QuotePushBaseQuoteMsg
        ): QuoteInfo {
            if (msg.assetId == quote.assetId) {
                if (msg.hasTimestamp()) quote.timestamp = msg.timestamp.value
                if (msg.hasOpen()) quote.open = msg.open.value
                if (msg.hasHigh()) quote.high = msg.high.value
                if (msg.hasLow()) quote.low = msg.low.value
                if (msg.hasPrice()) quote.price = msg.price.value
                if (msg.hasTurnover()) quote.turnover = msg.turnover.value
                if (msg.hasVolume()) quote.volume = msg.volume.value
                if (msg.hasChange()) quote.change = msg.change.value
                if (msg.hasChgPct()) quote.changePct = msg.chgPct.value
            }
            return quote
        }

        /**
         * Covers the ratio, valuation and count fields that applyBaseQuote does not touch.
         * Together the two update the same scalar fields as applyDetailQuote.
         */
        fun applyExtendQuote(
            quote: QuoteInfo,
            msg: QuotePushExtendQuote.QuotePushExtendQuoteMsg
        ): QuoteInfo {
            if (msg.assetId == quote.assetId) {
                if (msg.hasTimestamp()) quote.timestamp = msg.timestamp.value
                if (msg.hasTurnRate()) quote.turnRate = msg.turnRate.value
                if (msg.hasVolumeRate()) quote.volumeRate = msg.volumeRate.value
                if (msg.hasSwing()) quote.swing = msg.swing.value
                if (msg.hasTotalMktVal()) quote.totalMktVal = msg.totalMktVal.value
                if (msg.hasCirculationMktVal()) quote.circulationMktVal =
                    msg.circulationMktVal.value
                if (msg.hasPe()) quote.pe = msg.pe.value
                if (msg.hasPeTtm()) quote.peTtm = msg.peTtm.value
                if (msg.hasInner()) quote.inner = msg.inner.value
                if (msg.hasOutter()) quote.outer = msg.outter.value
                if (msg.hasLotAmount()) quote.lotAmount = msg.lotAmount.value
                if (msg.hasUpNum()) quote.upNum = msg.upNum.value
                if (msg.hasDownNum()) quote.downNum = msg.downNum.value
                if (msg.hasEvenNum()) quote.evenNum = msg.evenNum.value
                if (!TextUtils.isEmpty(msg.complexStatusDesc)) quote.complexStatusDesc =
                    msg.complexStatusDesc
            }
            return quote
        }

        /**
         * Applies the base and extend fields from one message, then merges the order book level by
         * level instead of rebuilding it as applyQuoteMsg does.
         */
        fun applyDetailQuote(
            quote: QuoteInfo,
            msg: QuotePushDetailQuote.QuotePushDetailQuoteMsg
        ): QuoteInfo {
            if (msg.assetId == quote.assetId) {
                if (msg.hasTimestamp()) quote.timestamp = msg.timestamp.value
                if (msg.hasOpen()) quote.open = msg.open.value
                if (msg.hasHigh()) quote.high = msg.high.value
                if (msg.hasLow()) quote.low = msg.low.value
                if (msg.hasPrice()) quote.price = msg.price.value
                if (msg.hasTurnover()) quote.turnover = msg.turnover.value
                if (msg.hasVolume()) quote.volume = msg.volume.value
                if (msg.hasChange()) quote.change = msg.change.value
                if (msg.hasChgPct()) quote.changePct = msg.chgPct.value

                if (msg.hasTurnRate()) quote.turnRate = msg.turnRate.value
                if (msg.hasVolumeRate()) quote.volumeRate = msg.volumeRate.value
                if (msg.hasSwing()) quote.swing = msg.swing.value
                if (msg.hasTotalMktVal()) quote.totalMktVal = msg.totalMktVal.value
                if (msg.hasCirculationMktVal()) quote.circulationMktVal =
                    msg.circulationMktVal.value
                if (msg.hasPe()) quote.pe = msg.pe.value
                if (msg.hasPeTtm()) quote.peTtm = msg.peTtm.value
                if (msg.hasInner()) quote.inner = msg.inner.value
                if (msg.hasOutter()) quote.outer = msg.outter.value
                if (msg.hasLotAmount()) quote.lotAmount = msg.lotAmount.value
                if (msg.hasUpNum()) quote.upNum = msg.upNum.value
                if (msg.hasDownNum()) quote.downNum = msg.downNum.value
                if (msg.hasEvenNum()) quote.evenNum = msg.evenNum.value
                if (!TextUtils.isEmpty(msg.complexStatusDesc)) quote.complexStatusDesc =
                    msg.complexStatusDesc

                // Combining ?. with == true treats a null list like an empty one, so in either
                // case no bid update happens.
                val isNewBids = msg.bidsList?.isNotEmpty()
                if (isNewBids == true) {
                    // When no bids are held yet, every level is appended in message order with no
                    // per-field presence checks.
                    if (quote.bids.isEmpty()) {
                        msg.bidsList?.forEach {
                            quote.bids.add(Order(it.price.value, it.volume.value, it.brokerNum.value))
                        }
                    } else {
                        // Level i updates bids[i] field by field, and levels past the current end
                        // are appended. With 5 bids held and 3 incoming, levels 0 to 2 are updated
                        // and levels 3 and 4 are kept. With 2 held and 4 incoming, levels 0 and 1
                        // are updated and levels 2 and 3 are appended.
                        msg.bidsList?.forEachIndexed { index, it ->
                            if (index >= quote.bids.size) {
                                quote.bids.add(Order(it.price.value, it.volume.value, it.brokerNum.value))
                                // return@forEachIndexed ends only this element's lambda, acting as
                                // continue, so the loop goes on to append any later levels.
                                return@forEachIndexed
                            }
                            // An unset field keeps the held value, so a push that carries only a
                            // new volume keeps the old price at that level.
                            if (it.hasPrice()) {
                                quote.bids[index].price = it.price.value
                            }
                            if (it.hasVolume()) {
                                quote.bids[index].volume = it.volume.value
                            }
                            if (it.hasBrokerNum()) {
                                quote.bids[index].brokerNum = it.brokerNum.value
                            }
                        }
                    }
                }
                // Asks take the same two paths as bids, whether or not any bids were present.
                val isNewAsks = msg.asksList?.isNotEmpty()
                if (isNewAsks == true) {
                    if (quote.asks.isEmpty()) {
                        msg.asksList?.forEach {
                            quote.asks.add(Order(it.price.value, it.volume.value, it.brokerNum.value))
                        }
                    } else {
                        msg.asksList?.forEachIndexed { index, it ->
                            if (index >= quote.asks.size) {
                                quote.asks.add(Order(it.price.value, it.volume.value, it.brokerNum.value))
                                return@forEachIndexed
                            }
                            if (it.hasPrice()) {
                                quote.asks[index].price = it.price.value
                            }
                            if (it.hasVolume()) {
                                quote.asks[index].volume = it.volume.value
                            }
                            if (it.hasBrokerNum()) {
                                quote.asks[index].brokerNum = it.brokerNum.value
                            }
                        }
                    }
                }

            }
            return quote
        }


        /**
         * For a matching asset, appends one point per push, with the point's numbers stored as
         * strings.
         */
        fun applyTimesharing(
            quote: QuoteInfo,
            msg: QuotePushTimesharing.QuotePushTimesharingMsg
        ): QuoteInfo {
            if (msg.assetId == quote.assetId) {
                quote.timeSharing.add(
                    TimeSharing(
                        msg.timesharing.timestamp,
                        msg.timesharing.price.toString(),
                        msg.timesharing.avgPrice.toString(),
                        msg.timesharing.tsVolume.toString(),
                        msg.timesharing.tsTurnover.toString(),
                    )
                )
            }
            return quote
        }

        /**
         * Puts the new tickers in front of the held ones in their given order, so index 0 holds
         * the first element of the batch.
         */
        fun prependTickers(
            quote: QuoteInfo,
            updateTickers: ArrayList<TradeTicker>
        ): QuoteInfo {
            quote.tickers.addAll(0, updateTickers)

            // 保持长度
            if (quote.tickers.size > 60) {
                // Once the list grows past 60, everything from index 59 on is removed, leaving 59
                // entries. For example, 50 held plus 15 new is 65, which is trimmed to 59, while
                // exactly 60 is left alone.
                quote.tickers.subList(59, quote.tickers.size).clear()
            }
            return quote
        }

        /**
         * Replaces the held tickers only when both lists are non-empty and the first incoming
         * ticker is strictly newer than the first held one; an empty held list is simply filled.
         */
        fun replaceTickers(
            quote: QuoteInfo,
            updateTickers: ArrayList<TradeTicker>
        ): QuoteInfo {
            // With the held head at 1000 and the incoming head at 1200, the list is replaced. With
            // 1200 against 1000, or equal timestamps, the held list is kept.
            if (quote.tickers.isNotEmpty() && updateTickers.isNotEmpty()
                && quote.tickers[0].timestamp < updateTickers[0].timestamp
            ) {
                quote.tickers.clear()
                quote.tickers.addAll(updateTickers)
            } else if (quote.tickers.isEmpty()) {
                // In every other case, such as an empty incoming list, the held list stays
                // unchanged.
                quote.tickers.addAll(updateTickers)
            }
            return quote
        }

        /**
         * Maps "A" to REVERSE and "D" to POSITIVE. The string match is case-sensitive, so "a" or
         * any other text gives SORT_DIRECTION_UNKOWN.
         */
        fun parseSortDirection(data: String): QuoteCommonDefine.SortDirection {
            return when (data) {
                "A" -> QuoteCommonDefine.SortDirection.REVERSE
                "D" -> QuoteCommonDefine.SortDirection.POSITIVE
                else -> QuoteCommonDefine.SortDirection.SORT_DIRECTION_UNKOWN
            }
        }

        /**
         * Matching is exact and case-sensitive. Several names differ from the protobuf field, for
         * example "FORWARD_PE" maps to PE_TTM and "CALLPRICE" maps to CHANGE, and anything
         * unlisted yields SORT_FIELDS_UNKOWN.
         */
        fun parseSortField(data: String): QuoteCommonDefine.SortField {
            return when (data) {
                "TURNOVER" -> QuoteCommonDefine.SortField.TURNOVER
                "CHANGE_PCT" -> QuoteCommonDefine.SortField.CHGPCT
                "PRICE" -> QuoteCommonDefine.SortField.PRICE
                "STATIC_PE" -> QuoteCommonDefine.SortField.PE
                "FORWARD_PE" -> QuoteCommonDefine.SortField.PE_TTM
                "TURNOVER_RATE" -> QuoteCommonDefine.SortField.TURNRATE
                "TOTAL_MKT_VALUE" -> QuoteCommonDefine.SortField.TOTAL_MKTVAL
                "CALLPRICE" -> QuoteCommonDefine.SortField.CHANGE
                else -> QuoteCommonDefine.SortField.SORT_FIELDS_UNKOWN
            }
        }

        /**
         * Copies the summary and leader stock fields from an HkStock but not its price or
         * turnover; fillPlateList below copies the same fields plus the three counts.
         */
        fun fillHomePlate(homePlateList: HomePlateList, hkStock: HkStock) {
            homePlateList.assetId = hkStock.assetId
            homePlateList.name = hkStock.name
            homePlateList.targetType = hkStock.targetType
            homePlateList.market = hkStock.market
            homePlateList.changePct = hkStock.changePct
            homePlateList.stockAssetId = hkStock.stockAssetId
            homePlateList.stockName = hkStock.stockName
            homePlateList.stockChangePct = hkStock.stockChangePct
        }

        /**
         * Performs the same copy as fillHomePlate and adds upNum, downNum and evenNum, all as the
         * strings applyHkStockMsg stored.
         */
        fun fillPlateList(plateList: PlateList, hkStock: HkStock) {
            plateList.assetId = hkStock.assetId
            plateList.name = hkStock.name
            plateList.targetType = hkStock.targetType
            plateList.market = hkStock.market
            plateList.changePct = hkStock.changePct
            plateList.stockAssetId = hkStock.stockAssetId
            plateList.stockName = hkStock.stockName
            plateList.stockChangePct = hkStock.stockChangePct

            plateList.upNum = hkStock.upNum
            plateList.downNum = hkStock.downNum
            plateList.evenNum = hkStock.evenNum
        }

        /**
         * Converts the numeric quote fields to strings. The market field is filled from the
         * quote's exchange, not its market, and targetType from the enum's value property.
         */
        fun fillHomeMarketIndex(homeMarketIndex: HomeMarketIndex, quote: QuoteInfo) {
            homeMarketIndex.assetId = quote.assetId
            homeMarketIndex.name = quote.name
            homeMarketIndex.targetType = quote.targetType.value
            homeMarketIndex.market = quote.exchange.toString()
            homeMarketIndex.price = quote.price.toString()
            homeMarketIndex.change = quote.change.toString()
            homeMarketIndex.changePct = quote.changePct.toString()
            homeMarketIndex.preClose = quote.preClosePrice.toString()
            homeMarketIndex.open = quote.open.toString()
            homeMarketIndex.high = quote.high.toString()
            homeMarketIndex.low = quote.low.toString()
            homeMarketIndex.turnover = quote.turnover.toString()
            homeMarketIndex.upNum = quote.upNum.toString()
            homeMarketIndex.downNum = quote.downNum.toString()
            homeMarketIndex.evenNum = quote.evenNum.toString()
        }

        /**
         * Copies price and valuation strings from an HkStock; forwardPe here holds whatever
         * applyHkStockMsg took from peTtm.
         */
        fun fillIndexConstituent(
            indexConstituentStock: IndexConstituentStock,
            hkStock: HkStock
        ) {
            indexConstituentStock.assetId = hkStock.assetId
            indexConstituentStock.name = hkStock.name
            indexConstituentStock.targetType = hkStock.targetType
            indexConstituentStock.market = hkStock.market
            indexConstituentStock.price = hkStock.price
            indexConstituentStock.change = hkStock.change
            indexConstituentStock.changePct = hkStock.changePct
            indexConstituentStock.turnover = hkStock.turnover
            indexConstituentStock.turnoverRate = hkStock.turnoverRate
            indexConstituentStock.forwardPe = hkStock.forwardPe
            indexConstituentStock.totalMktVal = hkStock.totalMktVal
            indexConstituentStock.turnover = hkStock.turnover
        }

        /**
         * Writes into a builder the caller owns instead of returning a message, so the caller
         * decides when to build. Unrecognised exchange names become EXCHANGE_UNKOWN and
         * unrecognised levels become LV0.
         */
        fun fillExchangeQuoteLevel(
            quotLevelInfo: QuotLevelInfo,
            exchangeQuoteLevel: QuoteCommonDefine.ExchangeQuoteLevel.Builder
        ) {
            exchangeQuoteLevel.setExchange(toProtoExchange(quotLevelInfo.exchange))
            exchangeQuoteLevel.setQuoteLevel(toProtoQuoteLevel(quotLevelInfo.level))
        }

        /**
         * Matches against the string form of the app's Exchange values, so the input must equal
         * that text exactly, as returned by Exchange.HK.toString() for example.
         */
        private fun toProtoExchange(name: String): QuoteCommonDefine.Exchange {
            return when(name) {
                Exchange.SH.toString() -> QuoteCommonDefine.Exchange.SH
                Exchange.SZ.toString() -> QuoteCommonDefine.Exchange.SZ
                Exchange.US.toString() -> QuoteCommonDefine.Exchange.US
                Exchange.NQ.toString() -> QuoteCommonDefine.Exchange.NQ
                Exchange.HK.toString() -> QuoteCommonDefine.Exchange.HK
                else -> QuoteCommonDefine.Exchange.EXCHANGE_UNKOWN
            }
        }

        /**
         * Only the exact strings "LV1" and "LV2" select a higher level; "LV0" and every other
         * input give LV0.
         */
        private fun toProtoQuoteLevel(level: String): QuoteCommonDefine.QuoteLevel {
            return when(level) {
                "LV0" -> QuoteCommonDefine.QuoteLevel.LV0
                "LV1" -> QuoteCommonDefine.QuoteLevel.LV1
                "LV2" -> QuoteCommonDefine.QuoteLevel.LV2
                else -> QuoteCommonDefine.QuoteLevel.LV0
            }
        }
    }
}
