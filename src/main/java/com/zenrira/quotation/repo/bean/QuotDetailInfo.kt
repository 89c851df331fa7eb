/*
 * Holds the display state of one quoted security's detail view and keeps it current. A QuoteInfo
 * snapshot fills it through createFromQuoteInfo, and live protobuf messages for stocks, bonds,
 * CBBCs, warrants, funds and indices are then merged in by the matching update method. Each merge
 * copies only the non-blank message fields, so values a message leaves out keep what was there
 * before. Each update method changes the object in place and returns it, so calls can be chained.
 * Fields that are still unknown show "--", or an empty string for a few counts.
 */
package com.zenrira.quotation.repo.bean

import com.zenrira.push.probuf.BaseQuot
import com.zenrira.push.probuf.HkBondQuot
import com.zenrira.push.probuf.HkCbbcQuot
import com.zenrira.push.probuf.HkFundQuot
import com.zenrira.push.probuf.HkIdxQuot
import com.zenrira.push.probuf.HkStkQuot
import com.zenrira.push.probuf.HkWarrantQuot
import com.zenrira.quotation.repo.enumdef.SecTag

/**
 * Every field is a mutable var, and the defaults are display placeholders rather than numbers:
 * most strings start as "--", while volume, upNum, downNum, evenNum, status and the labels start
 * empty, and callStatus starts as "N". Several fields, such as the Shenzhen/Shanghai connect
 * flags, recoverPrice, exercisePrice, expiry dates, their highlight flags, trackingError and
 * targetAsset, are never written by any method in this class, so they keep their defaults unless a
 * caller sets them directly.
 */
data class QuotDetailInfo(
    override var assetId: String = "",
    override var name: String = "",
    override var targetType: String = "",
    override var market: String = "",

    var status: String = "",
    var secTags: ArrayList<SecTag> = arrayListOf(),

    var typeLabel: String = "",  // 板块标签 红筹/h股
    var boardLabel: String = "",  // 板块标签 主板 创业板
    var szSupport: Boolean = false,   // 深港通
    var shSupport: Boolean = false,   // 沪港通

    var marketStatus: String = "",   // 市场状态

    var timestamp: Long = 0,

    var price: String = "--",   // 现价
    var change: String = "--",  // 涨跌额
    var changePct: String = "--",   // 涨跌幅

    var high: String = "--",        // 最高
    var low: String = "--",         // 最低
    var open: String = "--",        // 开盘
    var preClose: String = "--",    // 昨收

    var turnover: String = "--",    // 成交额
    var volume: String = "",    // 成交量
    var turnoverRate: String = "--",    // 换手率

    var volumeRatio: String = "--",     // 量比
    var totalMktVal: String = "--",     // 总市值
    var flowableMktVal: String = "--",  // 流通市值
    var flowableShare: String = "--",   // 流通股本
    var forwardPe: String = "--",       // 市盈率(TTM)
    var pe: String = "--",              // 市盈率（静）
    var dividendYield: String = "--",   // 股息率
    var totalCapital: String = "--",    // 总股本
    var lotSize: String = "--",       // 每手股数
    var spread: String = "--",         // 价差
    var swing: String = "--",            // 振幅

    var upNum: String = "",         // 上涨数
    var downNum: String = "",       // 下跌数
    var evenNum: String = "",       // 持平数

    // 衍生品
    var realLever: String = "--",   // 实际杠杆
    var recoverPrice: String = "--",        // 回收价
    var premium: String = "--",             // 溢价
    var retailShareRatio: String = "--",    // 散户股份占比
    var distanceToRecoverPrice: String = "--",    // 距离回收价
    var breakeven: String = "--",           // 打和点
    var impliedVolatility: String = "--",   // 隐含波动
    var exchangeRatio: String = "--",       // 换股比率
    var exercisePrice: String = "--",       // 行使价
    var expiringDate: Long = 0,    // 到期日
    var expiringDateHighlight: Boolean= false,
    var lastTradeDay: Long = 0,    // 最后交易日
    var lastTradeDayHighlight: Boolean= false,
    var hedgingValue: String = "--",        // 对冲值
    var financialReport: String = "",   // 财务报表

    var lotAmount: String = "--",           // 每手份数

    // 基金信息
    var totalScale: String = "--",          // 总规模
    var trackingError: String = "--",       // 追踪误差
    var custodian: String = "--",           // 托管人
    var establishmentDate: Long = 0,        // 成立时间

    var targetAsset: TargetStock? = null,     // 正股
    var complexStatus: String = "",    // 订单簿状态

    var gearing: String = "--", // 杠杆
    var callStatus: String= "N",
    var push: Boolean = false       // 订阅标识
) : BaseStockInfo {


    // Applies a base quote only to the underlying asset held in targetAsset, never to this
    // security's own price fields. It changes neither timestamp nor push, so it does not count as
    // a live update of this record.
    fun updateFromBaseQuotMsg(msg: BaseQuot.BaseQuotMsg): QuotDetailInfo {
        // The `== true` comparison makes a null targetAsset or null assetId fail the check, so an
        // unlinked or blank underlying is left alone and the message is ignored.
        if (targetAsset != null && targetAsset?.assetId?.isNotBlank() == true) {
           // 从最新集明档中获取正股数据
            if (!msg.change.isNullOrBlank()) {
                targetAsset?.change = msg.change
            }
            if (!msg.changePct.isNullOrBlank()) {
                targetAsset?.changePct = msg.changePct
            }
            if (!msg.price.isNullOrBlank()) {
                targetAsset?.price = msg.price
            }
        }
        // Returning this lets a caller write a chain such as
        // info.updateFromBaseQuotMsg(a).updateFromStkQuotMsg(b).
        return this
    }


    // Merges a stock push message field by field. For example, with price "10.00" and change
    // "0.10" already held, a message with price "10.20" and a blank change gives price "10.20" and
    // leaves change at "0.10". preClose, lotSize and spread are never touched here, so they keep
    // their snapshot values.
    fun updateFromStkQuotMsg(msg: HkStkQuot.HkStkQuotMsg): QuotDetailInfo {
        // The timestamp is set before, and apart from, the blank checks, so it moves forward even
        // when every quote field in the message is blank.
        timestamp = msg.timestamp

        // isNullOrBlank covers both a missing value and an empty string. A blank field therefore
        // never wipes out an earlier value with an empty display.
        if (!msg.price.isNullOrBlank()) {
            price = msg.price
        }
        if (!msg.change.isNullOrBlank()) {
            change = msg.change
        }
        if (!msg.changePct.isNullOrBlank()) {
            changePct = msg.changePct
        }
        // 最高
        if (!msg.high.isNullOrBlank()) {
            high = msg.high
        }
        //其他数据
        // 最低
        if (!msg.low.isNullOrBlank()) {
            low = msg.low
        }
        // 开盘
        if (!msg.open.isNullOrBlank()) {
            open = msg.open
        }
        // 成交额
        if (!msg.turnover.isNullOrBlank()) {
            turnover = msg.turnover
        }
        // 成交量
        if (!msg.volume.isNullOrBlank()) {
            volume = msg.volume
        }
        // 换手率
        if (!msg.turnRate.isNullOrBlank()) {
            turnoverRate = msg.turnRate
        }
        // 量比
        if (!msg.volumeRatio.isNullOrBlank()) {
            volumeRatio = msg.volumeRatio
        }
        // 总市值
        if (!msg.totalMktVal.isNullOrBlank()) {
            totalMktVal = msg.totalMktVal
        }
        // 流通市值
        if (!msg.flowableMktVal.isNullOrBlank()) {
            flowableMktVal = msg.flowableMktVal!!
        }
        // 总股本
        if (!msg.totalCapital.isNullOrBlank()) {
            totalCapital = msg.totalCapital
        }
        // 市盈率ttm
        if (!msg.forwardPe.isNullOrBlank()) {
            forwardPe = msg.forwardPe
        }
        // 市盈率（静）
        if (!msg.pe.isNullOrBlank()) {
            pe = msg.pe!!
        }
        // 股息率
        if (!msg.dividendYield.isNullOrBlank()) {
            dividendYield = msg.dividendYield
        }
        // 手数-份数
        if (!msg.lotAmount.isNullOrBlank()) {
            // lotAmount is set by every update method except the index one, so an index keeps its
            // snapshot value.
            lotAmount = msg.lotAmount
        }

        // 订单簿状态
        if (!msg.complexStatus.isNullOrBlank()) {
            complexStatus = msg.complexStatus
        }
        // push only ever goes from false to true in this class. No method resets it, and
        // createFromQuoteInfo does not touch it, so once any stock, bond, CBBC, warrant, fund or
        // index message arrives, the flag stays set.
        push = true
        return this
    }

    // Despite the generic name, this takes a bond message and copies exactly the same fields as
    // the stock update, from price through complexStatus.
    fun updateFromOtherQuotMsg(msg: HkBondQuot.HkBondQuotMsg): QuotDetailInfo {
        timestamp = msg.timestamp

        if (!msg.price.isNullOrBlank()) {
            price = msg.price
        }
        if (!msg.change.isNullOrBlank()) {
            change = msg.change
        }
        if (!msg.changePct.isNullOrBlank()) {
            changePct = msg.changePct
        }
        // 最高
        if (!msg.high.isNullOrBlank()) {
            high = msg.high
        }
        //其他数据
        // 最低
        if (!msg.low.isNullOrBlank()) {
            low = msg.low
        }
        // 开盘
        if (!msg.open.isNullOrBlank()) {
            open = msg.open
        }

        // 成交额
        if (!msg.turnover.isNullOrBlank()) {
            turnover = msg.turnover
        }
        // 成交量
        if (!msg.volume.isNullOrBlank()) {
            volume = msg.volume
        }
        // 换手率
        if (!msg.turnRate.isNullOrBlank()) {
            turnoverRate = msg.turnRate
        }
        // 量比
        if (!msg.volumeRatio.isNullOrBlank()) {
            volumeRatio = msg.volumeRatio
        }


        // 总市值
        if (!msg.totalMktVal.isNullOrBlank()) {
            totalMktVal = msg.totalMktVal
        }
        // 流通市值
        if (!msg.flowableMktVal.isNullOrBlank()) {
            flowableMktVal = msg.flowableMktVal!!
        }

        // 总股本
        if (!msg.totalCapital.isNullOrBlank()) {
            totalCapital = msg.totalCapital
        }

        // 市盈率ttm
        if (!msg.forwardPe.isNullOrBlank()) {
            forwardPe = msg.forwardPe
        }
        // 市盈率（静）
        if (!msg.pe.isNullOrBlank()) {
            pe = msg.pe!!
        }
        // 股息率
        if (!msg.dividendYield.isNullOrBlank()) {
            dividendYield = msg.dividendYield
        }
        // 手数-份数
        if (!msg.lotAmount.isNullOrBlank()) {
            lotAmount = msg.lotAmount
        }

        // 订单簿状态
        if (!msg.complexStatus.isNullOrBlank()) {
            complexStatus = msg.complexStatus
        }
        push = true
        return this
    }


    // The CBBC update drops the stock valuation fields (turnover rate, volume ratio, market
    // values, PE, dividend) and instead copies the derivative fields realLever, premium and
    // breakeven (from breakEven) plus distanceToRecoverPrice.
    fun updateFromCbbcQuotMsg(msg: HkCbbcQuot.HkCbbcQuotMsg): QuotDetailInfo {
        timestamp = msg.timestamp

        if (!msg.price.isNullOrBlank()) {
            price = msg.price
        }
        if (!msg.change.isNullOrBlank()) {
            change = msg.change
        }
        if (!msg.changePct.isNullOrBlank()) {
            changePct = msg.changePct
        }
        // 最高
        if (!msg.high.isNullOrBlank()) {
            high = msg.high
        }
        //其他数据
        // 最低
        if (!msg.low.isNullOrBlank()) {
            low = msg.low
        }
        // 开盘
        if (!msg.open.isNullOrBlank()) {
            open = msg.open
        }
        // 成交额
        if (!msg.turnover.isNullOrBlank()) {
            turnover = msg.turnover
        }
        // 成交量
        if (!msg.volume.isNullOrBlank()) {
            volume = msg.volume
        }
        // 实际杠杆
        if (!msg.realLever.isNullOrBlank()) {
            realLever = msg.realLever!!
        }

        // 溢价
        if (!msg.premium.isNullOrBlank()) {
            premium = msg.premium!!
        }
        // 打和点
        if (!msg.breakEven.isNullOrBlank()) {
            breakeven = msg.breakEven!!
        }


        // 手数-份数
        if (!msg.lotAmount.isNullOrBlank()) {
            lotAmount = msg.lotAmount
        }

        // 订单簿状态
        if (!msg.complexStatus.isNullOrBlank()) {
            complexStatus = msg.complexStatus
        }


        // 距离回收价
        if (!msg.distanceToRecoverPrice.isNullOrBlank()) {
            // This is the only method that writes distanceToRecoverPrice; no other method sets it,
            // not even the snapshot, so it reads "--" until a CBBC message carries it.
            distanceToRecoverPrice = msg.distanceToRecoverPrice
        }
        push = true
        return this
    }

    // The warrant update shares the CBBC derivative fields (realLever, premium, breakeven) but has
    // no distanceToRecoverPrice. Instead it adds impliedVolatility and hedgingValue.
    fun updateFromWarrentQuotMsg(msg: HkWarrantQuot.HkWarrantQuotMsg): QuotDetailInfo {
        timestamp = msg.timestamp

        if (!msg.price.isNullOrBlank()) {
            price = msg.price
        }
        if (!msg.change.isNullOrBlank()) {
            change = msg.change
        }
        if (!msg.changePct.isNullOrBlank()) {
            changePct = msg.changePct
        }
        // 最高
        if (!msg.high.isNullOrBlank()) {
            high = msg.high
        }
        //其他数据
        // 最低
        if (!msg.low.isNullOrBlank()) {
            low = msg.low
        }
        // 开盘
        if (!msg.open.isNullOrBlank()) {
            open = msg.open
        }

        // 成交额
        if (!msg.turnover.isNullOrBlank()) {
            turnover = msg.turnover
        }
        // 成交量
        if (!msg.volume.isNullOrBlank()) {
            volume = msg.volume
        }

        // 实际杠杆
        if (!msg.realLever.isNullOrBlank()) {
            realLever = msg.realLever!!
        }

        // 溢价
        if (!msg.premium.isNullOrBlank()) {
            premium = msg.premium!!
        }
        // 打和点
        if (!msg.breakEven.isNullOrBlank()) {
            breakeven = msg.breakEven!!
        }
        // 手数-份数
        if (!msg.lotAmount.isNullOrBlank()) {
            lotAmount = msg.lotAmount
        }


        // 隐含波动
        if (!msg.impliedVolatility.isNullOrBlank()) {
            // impliedVolatility and hedgingValue are written only here, so for any other security
            // type they stay "--".
            impliedVolatility = msg.impliedVolatility!!
        }

        // 对冲值
        if (!msg.hedgingValue.isNullOrBlank()) {
            hedgingValue = msg.hedgingValue!!
        }

        // 订单簿状态
        if (!msg.complexStatus.isNullOrBlank()) {
            complexStatus = msg.complexStatus
        }

        push = true
        return this
    }


    // The fund update adds only leverage and total scale on top of the common price, range and
    // volume fields. It skips the valuation ratios that stocks and bonds receive.
    fun updateFromFundQuotMsg(msg: HkFundQuot.HkFundQuotMsg): QuotDetailInfo {
        timestamp = msg.timestamp

        if (!msg.price.isNullOrBlank()) {
            price = msg.price
        }
        if (!msg.change.isNullOrBlank()) {
            change = msg.change
        }
        if (!msg.changePct.isNullOrBlank()) {
            changePct = msg.changePct
        }
        // 最高
        if (!msg.high.isNullOrBlank()) {
            high = msg.high
        }
        //其他数据
        // 最低
        if (!msg.low.isNullOrBlank()) {
            low = msg.low
        }
        // 开盘
        if (!msg.open.isNullOrBlank()) {
            open = msg.open
        }

        // 成交额
        if (!msg.turnover.isNullOrBlank()) {
            turnover = msg.turnover
        }
        // 成交量
        if (!msg.volume.isNullOrBlank()) {
            volume = msg.volume
        }

        // 杠杆
        if (!msg.leverageMultiple.isNullOrBlank()) {
            // The message field leverageMultiple is stored under the name gearing. Only this
            // method writes gearing.
            gearing = msg.leverageMultiple!!
        }


        // 总规模
        if (!msg.totalScale.isNullOrBlank()) {
            totalScale = msg.totalScale!!
        }


        // 手数-份数
        if (!msg.lotAmount.isNullOrBlank()) {
            lotAmount = msg.lotAmount
        }


        // 订单簿状态
        if (!msg.complexStatus.isNullOrBlank()) {
            complexStatus = msg.complexStatus
        }

        push = true
        return this
    }


    // The index update copies no volume, turnover rate or lot amount. It adds swing and the market
    // breadth counts (up, down, unchanged), along with both PE figures.
    fun updateFromIdxQuotMsg(msg: HkIdxQuot.HkIdxQuotMsg): QuotDetailInfo {
        timestamp = msg.timestamp

        if (!msg.price.isNullOrBlank()) {
            price = msg.price
        }
        if (!msg.change.isNullOrBlank()) {
            change = msg.change
        }
        if (!msg.changePct.isNullOrBlank()) {
            changePct = msg.changePct
        }
        // 最高
        if (!msg.high.isNullOrBlank()) {
            high = msg.high
        }
        //其他数据
        // 最低
        if (!msg.low.isNullOrBlank()) {
            low = msg.low
        }
        // 开盘
        if (!msg.open.isNullOrBlank()) {
            open = msg.open
        }

        // 成交额
        if (!msg.turnover.isNullOrBlank()) {
            turnover = msg.turnover
        }

        // 振幅
        if (!msg.swing.isNullOrBlank()) {
            swing = msg.swing!!
        }

        // 上涨数
        if (!msg.upNum.isNullOrBlank()) {
            // The breadth counts start as empty strings, not "--", so until an index message or a
            // snapshot fills them they display as blank.
            upNum = msg.upNum!!
        }
        // 下跌数
        if (!msg.downNum.isNullOrBlank()) {
            downNum = msg.downNum!!
        }
        // 持平数
        if (!msg.evenNum.isNullOrBlank()) {
            evenNum = msg.evenNum!!
        }

        // 订单簿状态
        if (!msg.complexStatus.isNullOrBlank()) {
            complexStatus = msg.complexStatus
        }

        // Indices carry both PE ratios, so forwardPe is filled here just as in the stock and bond
        // updates.
        if (!msg.forwardPe.isNullOrBlank()) {
            forwardPe = msg.forwardPe
        }
        // 市盈率（静）
        if (!msg.pe.isNullOrBlank()) {
            pe = msg.pe!!
        }
        push = true
        return this
    }
    // Despite its name, this fills the current object in place from a snapshot and returns it; no
    // new instance is created. Every field listed is overwritten, and a null in info becomes "--".
    // Calling it after push updates would therefore replace the pushed values with the snapshot's
    // values or with "--". It does not touch push, targetAsset or the derivative fields other than
    // premium.
    fun createFromQuoteInfo(info: QuoteInfo): QuotDetailInfo {

        assetId = info.assetId
        name = info.name
        secTags = info.secTags
        // targetType is kept as its value string and market as its toString form, so both fit the
        // String properties required by BaseStockInfo.
        targetType = info.targetType.value
        market = info.market.toString()
        complexStatus = info.complexStatusDesc

        // A null snapshot timestamp becomes 0. A later push message then sets timestamp to
        // whatever value that message carries.
        timestamp = info.timestamp?.toLong() ?: 0

        // preClose is set only here; no update method writes it, so it stays at the snapshot value
        // for the whole session.
        preClose = info.preClosePrice?.toString() ?: "--"
        price = info.price?.toString() ?: "--"
        change = info.change?.toString() ?: "--"
        changePct = info.changePct?.toString() ?: "--"

        high = info.high?.toString() ?: "--"
        low = info.low?.toString() ?: "--"
        open = info.open?.toString() ?: "--"

        turnover = info.turnover?.toString() ?: "--"
        // A missing snapshot volume becomes "--", unlike the field's empty default. After this
        // call, a blank volume from a push keeps "--".
        volume = info.volume?.toString() ?: "--"
        turnoverRate = info.turnRate?.toString() ?: "--"
        volumeRatio = info.volumeRate?.toString() ?: "--"

        totalMktVal = info.totalMktVal?.toString() ?: "--"
        flowableMktVal = info.circulationMktVal?.toString() ?: "--"
        flowableShare = info.circulationCapital?.toString() ?: "--"
        forwardPe = info.peTtm?.toString() ?: "--"
        pe = info.pe?.toString() ?: "--"
        dividendYield = info.dividendYield?.toString() ?: "--"
        totalCapital = info.totalCapital?.toString() ?: "--"
        lotSize = info.lotSize?.toString() ?: "--"
        spread = info.spread?.toString() ?: "--"
        swing = info.swing?.toString() ?: "--"

        // Unlike the fields around them, the breadth counts have no "--" fallback and are turned
        // into text directly.
        upNum = info.upNum.toString()
        downNum = info.downNum.toString()
        evenNum = info.evenNum.toString()

        premium = info.premium?.toString() ?: "--"
        lotAmount = info.lotAmount?.toString() ?: "--"
        // 基金
        totalScale = info.totalScale?.toString() ?: "--"
        custodian = info.custodian ?: "--"
        // establishDate is copied as a Long with no default, so it is taken exactly as the
        // snapshot gives it.
        establishmentDate = info.establishDate

        complexStatus = info.complexStatusDesc

        // Returning this lets a freshly built object be seeded and handed on in one expression,
        // before any update method is chained on.
        return this
    }
}
