// Stand-in for the quote socket's data (part of this project's stand-in servers, see QuoteSocket): builds the
// answers and pushes of the quote socket from Market (quotes, minute charts, trades, K lines with their
// indicators, quote lists, capital flow).
package com.zenrira.standin;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zenrira.protobuf.quote.client.QuoteCommonDefine;
import com.zenrira.protobuf.quote.client.QuoteCommonDefine.ReqCommand;
import com.zenrira.protobuf.quote.client.QuoteCommonDefine.SubscribeCommand;
import com.zenrira.protobuf.quote.client.QuotePushBaseQuote;
import com.zenrira.protobuf.quote.client.QuotePushCapitalNetflowOuterClass;
import com.zenrira.protobuf.quote.client.QuotePushDetailQuote;
import com.zenrira.protobuf.quote.client.QuotePushTimesharing;
import com.zenrira.protobuf.quote.client.QuotePushTinyQuote;
import com.zenrira.protobuf.quote.client.QuoteReqCapitalNetflow;
import com.zenrira.protobuf.quote.client.QuoteReqFiveTimesharing;
import com.zenrira.protobuf.quote.client.QuoteReqKlineWithTech;
import com.zenrira.protobuf.quote.client.QuoteReqQuote;
import com.zenrira.protobuf.quote.client.QuoteReqQuoteList;
import com.zenrira.protobuf.quote.client.QuoteReqTimesharing;
import com.zenrira.protobuf.quote.client.QuoteReqTradeTicker;
import com.zenrira.protobuf.quote.client.Wrapper;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.ToDoubleFunction;

final class QuoteSocketData {
    /** A request the stand-in refuses: code and message go back in QuoteBaseRespMsg. */
    static final class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    // Field numbers of REQ_QUOTE's fieldNos (the app's QuoteField).
    private static final int TIMESTAMP = 0, MARKET = 1, EXCHANGE = 2, BOARD_TYPE = 3, NAME = 5, TYPE = 6, SUB_TYPE = 7,
            INDUSTRY_ID = 10, CONCEPT_ID = 11, PRICE = 12, HIGH = 13, LOW = 14, OPEN = 15, PRE_CLOSE = 16, TURNOVER = 17,
            VOLUME = 18, PHASE = 19, SPREAD = 23, BIDS = 25, ASKS = 26, CHANGE = 27, CHANGE_PCT = 28, TURN_RATE = 30,
            VOLUME_RATIO = 31, TOTAL_MKT_VAL = 32, TOTAL_CAPITAL = 33, CIRCULATION_MKT_VAL = 34, CIRCULATION_CAPITAL = 35,
            DIVIDEND_RATE = 36, LOT_AMOUNT = 37, LOT_SIZE = 38, LIMIT_UP = 39, LIMIT_DOWN = 40, INNER = 43, OUTER = 44,
            CURRENCY = 45, SWING = 46, PE_TTM = 54, PE = 55, UP_NUM = 68, DOWN_NUM = 69, EVEN_NUM = 70;
    /** Levels of the A-share order book. */
    static final int BOOK_LEVELS = 5;
    /** Points a day of the five-day chart: one every four minutes. */
    private static final int FIVE_DAY_STEP = 4;

    private final Market market;
    /** The figures of a quote (PE, market value, breadth...) as the quote APIs compute them. */
    private final QuoteApis quotes;

    QuoteSocketData(Market market, QuoteApis quotes) {
        this.market = market;
        this.quotes = quotes;
    }

    Market.Asset asset(String assetId) throws Failure {
        Market.Asset a = market.asset(assetId);
        if (a == null) throw new Failure(1004, "没有该证券: " + assetId);
        return a;
    }

    /** The answer to a request under its sub-module. */
    ByteString answer(int subModule, ReqCommand cmd, ByteString content) throws Failure, InvalidProtocolBufferException {
        switch (subModule * 100 + cmd.getNumber()) {
            case QuoteSocket.REAL_TIME * 100 + ReqCommand.REQ_QUOTE_VALUE:
                return quotes(QuoteReqQuote.ReqQuoteMsg.parseFrom(content)).toByteString();
            case QuoteSocket.HISTORY * 100 + ReqCommand.REQ_TIMESHARING_VALUE:
                return timesharing(QuoteReqTimesharing.QuoteReqTimesharingMsg.parseFrom(content)).toByteString();
            case QuoteSocket.HISTORY * 100 + ReqCommand.REQ_FIVE_TIMESHARING_VALUE:
                return fiveDays(QuoteReqFiveTimesharing.QuoteReqFiveTimesharingMsg.parseFrom(content)).toByteString();
            case QuoteSocket.HISTORY * 100 + ReqCommand.REQ_TRADETICKER_VALUE:
                return tickers(QuoteReqTradeTicker.QuoteReqTradeTickerMsg.parseFrom(content)).toByteString();
            case QuoteSocket.HISTORY * 100 + ReqCommand.REQ_KLINE_WITH_TECH_VALUE:
                return klines(QuoteReqKlineWithTech.QuoteReqKlineWithTechMsg.parseFrom(content)).toByteString();
            case QuoteSocket.BLOCKS * 100 + ReqCommand.REQ_QUOTE_LIST_VALUE:
                return quoteList(QuoteReqQuoteList.QuoteReqQuoteListMsg.parseFrom(content)).toByteString();
            case QuoteSocket.CAPITAL_NET_FLOW * 100 + ReqCommand.REQ_CAPITAL_NETFLOW_VALUE:
                String assetId = QuoteReqCapitalNetflow.QuoteReqCapitalNetflowMsg.parseFrom(content).getAssetId();
                return QuoteReqCapitalNetflow.QuoteRespCapitalNetflowMsg.newBuilder()
                        .setCapitalNetflow(capitalFlow(asset(assetId))).build().toByteString();
            default:
                throw new Failure(1001, "不支持的请求: " + cmd + " (子模块 " + subModule + ")");
        }
    }

    // ---- wrappers ----

    private static Wrapper.FloatValue f(double v) {
        return Wrapper.FloatValue.newBuilder().setValue((float) v).build();
    }

    private static Wrapper.DoubleValue d(double v) {
        return Wrapper.DoubleValue.newBuilder().setValue(v).build();
    }

    private static Wrapper.UInt64Value u64(long v) {
        return Wrapper.UInt64Value.newBuilder().setValue(v).build();
    }

    private static Wrapper.UInt32Value u32(int v) {
        return Wrapper.UInt32Value.newBuilder().setValue(v).build();
    }

    // ---- quotes ----

    private static QuoteCommonDefine.Exchange exchange(Market.Asset a) {
        switch (a.exchange) {
            case "SH": return QuoteCommonDefine.Exchange.SH;
            case "SZ": return QuoteCommonDefine.Exchange.SZ;
            case "HK": return QuoteCommonDefine.Exchange.HK;
            default: return QuoteCommonDefine.Exchange.EXCHANGE_UNKOWN;
        }
    }

    private static QuoteCommonDefine.TargetType targetType(Market.Asset a) {
        switch (a.targetType) {
            case "INDEX": return QuoteCommonDefine.TargetType.TINDEX;
            case "ETF": return QuoteCommonDefine.TargetType.TETF;
            case "LI": return QuoteCommonDefine.TargetType.TLAIP;
            case "INDUSTRY": return QuoteCommonDefine.TargetType.TINDUSTRY;
            case "CONCEPT": return QuoteCommonDefine.TargetType.TCONCEPT;
            case "WARRENT": return QuoteCommonDefine.TargetType.TWARRENT;
            case "CBBC": return QuoteCommonDefine.TargetType.TCBBC;
            default: return QuoteCommonDefine.TargetType.TSTOCK;
        }
    }

    /** The board by the code: 688 the STAR board, 300 ChiNext, the rest the main board. */
    private static QuoteCommonDefine.BoardType board(Market.Asset a) {
        if (a.assetId.startsWith("688")) return QuoteCommonDefine.BoardType.STIB;
        if (a.assetId.startsWith("300") && "SZ".equals(a.exchange)) return QuoteCommonDefine.BoardType.GEM;
        return QuoteCommonDefine.BoardType.MAIN;
    }

    /** The trading phase now, by the exchange's hours. */
    QuoteCommonDefine.Phase phase(Market.Asset a) {
        LocalTime t = market.now().toLocalTime();
        boolean ashare = a.isAShare();
        if (market.isTrading(a)) {
            return ashare && !t.isBefore(LocalTime.of(14, 57)) ? QuoteCommonDefine.Phase.CLOSING_AUCTION
                    : QuoteCommonDefine.Phase.CONTINUOUS_TRADING;
        }
        if (t.isBefore(LocalTime.of(9, ashare ? 15 : 0))) return QuoteCommonDefine.Phase.START;
        if (t.isBefore(LocalTime.of(9, 30))) return QuoteCommonDefine.Phase.OPENING_AUCTION;
        if (t.isBefore(LocalTime.of(13, 0))) return QuoteCommonDefine.Phase.INTERVAL_BREAK;
        return QuoteCommonDefine.Phase.DAY_CLOSED;
    }

    String statusText(QuoteCommonDefine.Phase phase) {
        switch (phase) {
            case START: return "未开盘";
            case OPENING_AUCTION: return "集合竞价";
            case CONTINUOUS_TRADING: return "交易中";
            case CLOSING_AUCTION: return "收盘竞价";
            case INTERVAL_BREAK: return "午间休市";
            default: return "已收盘";
        }
    }

    private static QuoteCommonDefine.Order order(double[] level) {
        return QuoteCommonDefine.Order.newBuilder().setPrice(f(level[0])).setVolume(u64((long) level[1]))
                .setBrokerNum(u32((int) level[2])).build();
    }

    private static boolean has(double v) {
        return !Double.isNaN(v) && !Double.isInfinite(v);
    }

    /** An asset's quote now, with the fields asked for (every field when none is named); the figures are QuoteApis'. */
    QuoteCommonDefine.QuoteMsg quote(Market.Asset a, Set<Integer> fields) {
        QuoteApis.Quote quote = quotes.quote(a);
        Market.Day day = quote.day;
        boolean all = fields.isEmpty();
        QuoteCommonDefine.QuoteMsg.Builder q = QuoteCommonDefine.QuoteMsg.newBuilder().setAssetId(a.assetId);
        if (all || fields.contains(TIMESTAMP)) q.setTimestamp(u64(day.time));
        if (all || fields.contains(MARKET)) q.setMarket(a.isAShare() ? QuoteCommonDefine.Market.CHML : QuoteCommonDefine.Market.CHHK);
        if (all || fields.contains(EXCHANGE)) q.setExchange(exchange(a));
        if (all || fields.contains(BOARD_TYPE)) q.setBoardType(board(a));
        if (all || fields.contains(NAME)) q.setAssetName(a.name);
        if (all || fields.contains(TYPE)) q.setTargetType(targetType(a));
        if ((all || fields.contains(SUB_TYPE)) && "STOCK".equals(a.targetType)) q.setSecType(QuoteCommonDefine.SecType.STK);
        if ((all || fields.contains(SUB_TYPE)) && a.tracks != null) q.setSecType(QuoteCommonDefine.SecType.FUND);
        if ((all || fields.contains(SUB_TYPE)) && a.underlying != null) q.setSecType(QuoteCommonDefine.SecType.WARRANT);
        if (all || fields.contains(INDUSTRY_ID) || fields.contains(CONCEPT_ID)) {
            for (Market.Asset plate : a.plates) {
                if ("INDUSTRY".equals(plate.targetType)) q.addIndustryAssetId(plate.assetId);
                else q.addConceptAssetId(plate.assetId);
            }
        }
        if (all || fields.contains(PRICE)) q.setPrice(f(quote.price));
        if (all || fields.contains(HIGH)) q.setHigh(f(quote.high()));
        if (all || fields.contains(LOW)) q.setLow(f(quote.low()));
        if (all || fields.contains(OPEN)) q.setOpen(f(day.open));
        if (all || fields.contains(PRE_CLOSE)) q.setPreClose(f(quote.preClose));
        if (all || fields.contains(TURNOVER)) q.setTurnover(d(quote.turnover));
        if (all || fields.contains(VOLUME)) q.setVolume(u64(quote.volume));
        QuoteCommonDefine.Phase phase = phase(a);
        if (all || fields.contains(PHASE)) {
            q.setPhase(phase);
            q.setComplexStatusDesc(statusText(phase));
        }
        if (all || fields.contains(CHANGE)) q.setChange(f(quote.change));
        if (all || fields.contains(CHANGE_PCT)) q.setChgPct(f(quote.changePct));
        if (all || fields.contains(SWING)) q.setSwing(f(quote.preClose == 0 ? 0 : (quote.high() - quote.low()) / quote.preClose));
        if (all || fields.contains(CURRENCY)) {
            q.setCurrency("HKD".equals(a.currency) ? QuoteCommonDefine.Currency.HKD : QuoteCommonDefine.Currency.CNY);
        }
        if (!a.members.isEmpty()) {
            // An index's or plate's breadth and PE, and a plate's leading stock.
            if (all || fields.contains(UP_NUM)) q.setUpNum(u32(quote.up));
            if (all || fields.contains(DOWN_NUM)) q.setDownNum(u32(quote.down));
            if (all || fields.contains(EVEN_NUM)) q.setEvenNum(u32(quote.even));
            if ((all || fields.contains(PE_TTM)) && has(quote.peTtm())) q.setPeTtm(f(quote.peTtm()));
            if ((all || fields.contains(PE)) && has(quote.peStatic())) q.setPe(f(quote.peStatic()));
            if (a.isPlate()) q.setLeaderStock(leader(a));
            return q.build();
        }
        if ((all || fields.contains(VOLUME_RATIO)) && has(quote.volumeRatio())) q.setVolumeRate(f(quote.volumeRatio()));
        if ("STOCK".equals(a.targetType)) {
            if ((all || fields.contains(TURN_RATE)) && has(quote.turnoverRate())) q.setTurnRate(f(quote.turnoverRate()));
            if (all || fields.contains(TOTAL_MKT_VAL)) q.setTotalMktVal(d(quote.marketValue()));
            if (all || fields.contains(CIRCULATION_MKT_VAL)) q.setCirculationMktVal(d(quote.marketValue()));
            if (all || fields.contains(TOTAL_CAPITAL)) q.setTotalCapital(u64(a.shares));
            if (all || fields.contains(CIRCULATION_CAPITAL)) q.setCirculationCapital(u64(a.shares));
            if ((all || fields.contains(PE_TTM)) && has(quote.peTtm())) q.setPeTtm(f(quote.peTtm()));
            if ((all || fields.contains(PE)) && has(quote.peStatic())) q.setPe(f(quote.peStatic()));
            if ((all || fields.contains(DIVIDEND_RATE)) && quote.price > 0) q.setDividendYield(f(a.dps / quote.price));
        }
        if (all || fields.contains(SPREAD)) q.setSpread(f(Market.tick(a, quote.price)));
        if (all || fields.contains(LOT_SIZE)) q.setLotSize(u32(a.lotSize));
        if (all || fields.contains(LOT_AMOUNT)) q.setLotAmount(f(a.lotSize * quote.price));
        if (a.isAShare()) {
            // A-shares move at most 10% from the previous close.
            if (all || fields.contains(LIMIT_UP)) q.setLimitUp(f(Market.round(a, quote.preClose * 1.1)));
            if (all || fields.contains(LIMIT_DOWN)) q.setLimitDown(f(Market.round(a, quote.preClose * 0.9)));
        }
        if (all || fields.contains(INNER)) q.setInner(u64(day.sellVolume));
        if (all || fields.contains(OUTER)) q.setOutter(u64(day.buyVolume));
        if (all || fields.contains(BIDS)) {
            for (double[] level : market.book(a, day.date, day.minute, true, BOOK_LEVELS)) q.addBids(order(level));
        }
        if (all || fields.contains(ASKS)) {
            for (double[] level : market.book(a, day.date, day.minute, false, BOOK_LEVELS)) q.addAsks(order(level));
        }
        return q.build();
    }

    /** A plate's stock that is up the most today. */
    private QuoteCommonDefine.QuoteMsg leader(Market.Asset plate) {
        Market.Asset best = null;
        double bestPct = 0;
        for (Market.Asset m : plate.members) {
            double pct = quotes.quote(m).changePct;
            if (best == null || pct > bestPct) {
                best = m;
                bestPct = pct;
            }
        }
        return QuoteCommonDefine.QuoteMsg.newBuilder().setAssetId(best.assetId).setAssetName(best.name).setChgPct(f(bestPct)).build();
    }

    private QuoteReqQuote.RespQuoteMsg quotes(QuoteReqQuote.ReqQuoteMsg req) {
        Set<Integer> fields = new HashSet<>(req.getFieldNosList());
        QuoteReqQuote.RespQuoteMsg.Builder resp = QuoteReqQuote.RespQuoteMsg.newBuilder();
        for (String id : req.getAssetIdsList()) {
            Market.Asset a = market.asset(id);
            if (a != null) resp.addQuotes(quote(a, fields));
        }
        return resp.build();
    }

    // ---- the pushes of quotes ----

    QuotePushTinyQuote.QuotePushTinyQuoteMsg tinyQuote(Market.Asset a) {
        QuoteCommonDefine.QuoteMsg q = quote(a, Collections.emptySet());
        return QuotePushTinyQuote.QuotePushTinyQuoteMsg.newBuilder().setAssetId(a.assetId).setTimestamp(q.getTimestamp())
                .setPrice(q.getPrice()).setChange(q.getChange()).setChgPct(q.getChgPct()).build();
    }

    QuotePushBaseQuote.QuotePushBaseQuoteMsg baseQuote(Market.Asset a) {
        QuoteCommonDefine.QuoteMsg q = quote(a, Collections.emptySet());
        return QuotePushBaseQuote.QuotePushBaseQuoteMsg.newBuilder().setAssetId(a.assetId).setTimestamp(q.getTimestamp())
                .setPrice(q.getPrice()).setChange(q.getChange()).setChgPct(q.getChgPct()).setTurnover(q.getTurnover())
                .setVolume(q.getVolume()).setOpen(q.getOpen()).setHigh(q.getHigh()).setLow(q.getLow()).build();
    }

    QuotePushDetailQuote.QuotePushDetailQuoteMsg detailQuote(Market.Asset a) {
        QuoteCommonDefine.QuoteMsg q = quote(a, Collections.emptySet());
        QuotePushDetailQuote.QuotePushDetailQuoteMsg.Builder p = QuotePushDetailQuote.QuotePushDetailQuoteMsg.newBuilder()
                .setAssetId(a.assetId).setTimestamp(q.getTimestamp()).setPrice(q.getPrice()).setChange(q.getChange())
                .setChgPct(q.getChgPct()).setTurnover(q.getTurnover()).setVolume(q.getVolume()).setOpen(q.getOpen())
                .setHigh(q.getHigh()).setLow(q.getLow()).setVolumeRate(q.getVolumeRate()).setSwing(q.getSwing())
                .setComplexStatusDesc(q.getComplexStatusDesc()).addAllBids(q.getBidsList()).addAllAsks(q.getAsksList());
        if (q.hasLotAmount()) p.setLotAmount(q.getLotAmount());
        if (q.hasTurnRate()) p.setTurnRate(q.getTurnRate());
        if (q.hasTotalMktVal()) p.setTotalMktVal(q.getTotalMktVal()).setCirculationMktVal(q.getCirculationMktVal());
        if (q.hasPe()) p.setPe(q.getPe());
        if (q.hasPeTtm()) p.setPeTtm(q.getPeTtm());
        if (q.hasInner()) p.setInner(q.getInner()).setOutter(q.getOutter());
        if (q.hasUpNum()) p.setUpNum(q.getUpNum()).setDownNum(q.getDownNum()).setEvenNum(q.getEvenNum());
        return p.build();
    }

    // ---- minute charts ----

    private static QuoteCommonDefine.TimesharingMsg point(Market.Minute m) {
        return QuoteCommonDefine.TimesharingMsg.newBuilder().setTimestamp(m.time).setPrice((float) m.price)
                .setAvgPrice((float) m.avgPrice).setTsVolume(m.volume).setTsTurnover(m.turnover).build();
    }

    /** The last minute of a day to show: the current one today, the close for a past day. */
    private int lastMinute(Market.Asset a, LocalDate day) {
        return day.equals(market.today()) ? market.currentMinute(a) : Market.minutesInDay(a);
    }

    private QuoteReqTimesharing.QuoteRespTimesharingMsg timesharing(QuoteReqTimesharing.QuoteReqTimesharingMsg req) throws Failure {
        Market.Asset a = asset(req.getAssetId());
        LocalDate day = req.getDatetime() > 0
                ? Instant.ofEpochMilli(req.getDatetime()).atZone(Market.ZONE).toLocalDate() : market.today();
        if (day.isAfter(market.today())) day = market.today();
        QuoteReqTimesharing.QuoteRespTimesharingMsg.Builder resp = QuoteReqTimesharing.QuoteRespTimesharingMsg.newBuilder()
                .setAssetId(a.assetId).setPreClose((float) market.preClose(a, day));
        for (Market.Minute m : market.minutes(a, day, lastMinute(a, day))) resp.addTimesharings(point(m));
        return resp.build();
    }

    /** The last five trading days through today, oldest first. */
    private List<LocalDate> fiveDays() {
        List<LocalDate> days = new ArrayList<>();
        LocalDate d = market.today();
        days.add(d);
        while (days.size() < 5) {
            d = Market.previousTradingDay(d);
            days.add(0, d);
        }
        return days;
    }

    private QuoteReqFiveTimesharing.QuoteRespFiveTimesharingMsg fiveDays(QuoteReqFiveTimesharing.QuoteReqFiveTimesharingMsg req) throws Failure {
        Market.Asset a = asset(req.getAssetId());
        List<LocalDate> days = fiveDays();
        QuoteReqFiveTimesharing.QuoteRespFiveTimesharingMsg.Builder resp = QuoteReqFiveTimesharing.QuoteRespFiveTimesharingMsg.newBuilder()
                .setAssetId(a.assetId).setPreClose((float) market.preClose(a, days.get(0)));
        for (LocalDate day : days) {
            QuoteReqFiveTimesharing.FiveTimesharingMsg.Builder one = QuoteReqFiveTimesharing.FiveTimesharingMsg.newBuilder()
                    .setDate(day.format(DateTimeFormatter.ofPattern("MM-dd")));
            for (Market.Minute m : market.minutes(a, day, lastMinute(a, day))) {
                if (m.minute > 0 && m.minute % FIVE_DAY_STEP == 0) one.addTimesharings(point(m));
            }
            resp.addFiveTimesharings(one);
        }
        return resp.build();
    }

    /** The push of the current minute's point; it joins the five-day chart on the minutes that chart keeps. */
    QuotePushTimesharing.QuotePushTimesharingMsg timesharingPush(Market.Asset a) {
        LocalDate day = market.today();
        int minute = market.currentMinute(a);
        List<Market.Minute> points = market.minutes(a, day, minute);
        return QuotePushTimesharing.QuotePushTimesharingMsg.newBuilder().setAssetId(a.assetId)
                .setTimesharing(point(points.get(points.size() - 1)))
                .setJoinToFiveTs(minute > 0 && minute % FIVE_DAY_STEP == 0).build();
    }

    // ---- trades ----

    static QuoteCommonDefine.TradeTicker ticker(Market.Trade t) {
        return QuoteCommonDefine.TradeTicker.newBuilder().setTimestamp(t.time).setId(t.id).setPrice((float) t.price)
                .setVolume(t.volume).setDirection(t.direction > 0 ? QuoteCommonDefine.OrderDirection.BUY
                        : t.direction < 0 ? QuoteCommonDefine.OrderDirection.SELL : QuoteCommonDefine.OrderDirection.NEUTRAL).build();
    }

    /** Today's trades so far. */
    List<Market.Trade> tradesToday(Market.Asset a) {
        return market.trades(a, market.today(), 0, market.currentMinute(a));
    }

    /** A page of trades, newest first: the latest `count`, or the `count` before trade lastId. */
    private QuoteReqTradeTicker.QuoteRespTradeTickerMsg tickers(QuoteReqTradeTicker.QuoteReqTradeTickerMsg req) throws Failure {
        Market.Asset a = asset(req.getAssetId());
        List<Market.Trade> trades = tradesToday(a);
        QuoteReqTradeTicker.QuoteRespTradeTickerMsg.Builder resp = QuoteReqTradeTicker.QuoteRespTradeTickerMsg.newBuilder()
                .setAssetId(a.assetId);
        int count = req.getCount() > 0 ? req.getCount() : 20;
        for (int i = trades.size() - 1; i >= 0 && resp.getTickersCount() < count; i--) {
            Market.Trade t = trades.get(i);
            if (req.getLastId() <= 0 || t.id < req.getLastId()) resp.addTickers(ticker(t));
        }
        return resp.build();
    }

    // ---- capital flow ----

    QuoteCommonDefine.CapitalNetflowMsg capitalFlow(Market.Asset a) {
        double[] flow = market.capitalFlow(a, market.today(), market.currentMinute(a));
        return QuoteCommonDefine.CapitalNetflowMsg.newBuilder().setAssetId(a.assetId)
                .setBigIn(d(flow[0])).setMiddleIn(d(flow[1])).setLittleIn(d(flow[2]))
                .setBigOut(d(flow[3])).setMiddleOut(d(flow[4])).setLittleOut(d(flow[5]))
                .setCurrency("HKD".equals(a.currency) ? QuoteCommonDefine.Currency.HKD : QuoteCommonDefine.Currency.CNY).build();
    }

    QuotePushCapitalNetflowOuterClass.QuotePushCapitalNetflow capitalFlowPush(Market.Asset a) {
        return QuotePushCapitalNetflowOuterClass.QuotePushCapitalNetflow.newBuilder().setCapitalNetflow(capitalFlow(a)).build();
    }

    // ---- K lines ----

    private static String period(QuoteCommonDefine.KlineType type) throws Failure {
        switch (type) {
            case DAY: return "D";
            case WEEK: return "W";
            case MONTH: return "M";
            case QUARTER: return "Q";
            case YEAR: return "Y";
            default: throw new Failure(1002, "不支持的K线类型: " + type);
        }
    }

    /** The `count` bars before ts (the latest when ts is 0), oldest first, with their indicators. */
    private QuoteReqKlineWithTech.QuoteRespKlineWithTechMsg klines(QuoteReqKlineWithTech.QuoteReqKlineWithTechMsg req) throws Failure {
        Market.Asset a = asset(req.getAssetId());
        List<Market.Bar> bars = market.bars(a, period(req.getKlineType()));
        int end = bars.size();
        if (req.getTs() > 0) {
            while (end > 0 && bars.get(end - 1).time() >= req.getTs()) end--;
        }
        int start = Math.max(0, end - (req.getCount() > 0 ? req.getCount() : 100));
        List<Market.Bar> series = bars.subList(0, end);
        List<Market.Indicators> tech = Market.indicators(series);
        QuoteReqKlineWithTech.QuoteRespKlineWithTechMsg.Builder resp = QuoteReqKlineWithTech.QuoteRespKlineWithTechMsg.newBuilder();
        for (int i = start; i < end; i++) {
            Market.Bar b = series.get(i);
            Market.Indicators x = tech.get(i);
            QuoteReqKlineWithTech.KlineWithTech.Builder line = QuoteReqKlineWithTech.KlineWithTech.newBuilder()
                    .setTs(b.time()).setOpen((float) b.open).setClose((float) b.close).setHigh((float) b.high)
                    .setLow((float) b.low).setPreClose((float) b.preClose).setVolume(b.volume).setTurnover(b.turnover)
                    // A moving average over fewer bars than its length is the mean of the bars there are.
                    .setMa5((float) or(x.ma5, series, i, 5, 0)).setMa10((float) or(x.ma10, series, i, 10, 0))
                    .setMa20((float) or(x.ma20, series, i, 20, 0))
                    .setVolMa5(or(x.volMa5, series, i, 5, 1)).setVolMa10(or(x.volMa10, series, i, 10, 1))
                    .setVolMa20(or(x.volMa20, series, i, 20, 1))
                    .setTurnoverMa5(or(x.turnoverMa5, series, i, 5, 2)).setTurnoverMa10(or(x.turnoverMa10, series, i, 10, 2))
                    .setTurnoverMa20(or(x.turnoverMa20, series, i, 20, 2))
                    .setKval((float) x.k).setDval((float) x.d).setJval((float) x.j)
                    .setRsi1((float) x.rsi1).setRsi2((float) x.rsi2).setRsi3((float) x.rsi3)
                    .setDif((float) x.dif).setDea((float) x.dea).setMacd((float) x.macd);
            // BOLL stands once twenty bars do; before, the bands are left out.
            if (has(x.mid)) line.setMid(f(x.mid)).setUpper(f(x.upper)).setLower(f(x.lower));
            resp.addKlines(line);
        }
        return resp.build();
    }

    /** v, or where v is NaN the mean of the bars there are of the last n through bar i (0 closes, 1 shares, 2 amounts). */
    private static double or(double v, List<Market.Bar> bars, int i, int n, int what) {
        if (has(v)) return v;
        double sum = 0;
        int from = Math.max(0, i - n + 1);
        for (int k = from; k <= i; k++) {
            Market.Bar b = bars.get(k);
            sum += what == 0 ? b.close : what == 1 ? b.volume : b.turnover;
        }
        return sum / (i - from + 1);
    }

    // ---- quote lists ----

    private static ToDoubleFunction<QuoteCommonDefine.QuoteMsg> sortKey(QuoteCommonDefine.SortField field) {
        switch (field) {
            case TURNOVER: return q -> q.getTurnover().getValue();
            case CHGPCT: return q -> q.getChgPct().getValue();
            case PRICE: return q -> q.getPrice().getValue();
            case CHANGE: return q -> q.getChange().getValue();
            case PE: return q -> q.getPe().getValue();
            case PE_TTM: return q -> q.getPeTtm().getValue();
            case TURNRATE: return q -> q.getTurnRate().getValue();
            case TOTAL_MKTVAL: return q -> q.getTotalMktVal().getValue();
            default: return null;
        }
    }

    /** A list of quotes: the A-share stocks, an index's components or the A-share plates, sorted (POSITIVE largest first), from offset. */
    private QuoteReqQuoteList.QuoteRespQuoteListMsg quoteList(QuoteReqQuoteList.QuoteReqQuoteListMsg req) throws Failure {
        List<Market.Asset> members = new ArrayList<>();
        switch (req.getQuoteListType()) {
            case HS_STOCK:
                for (Market.Asset a : market.assets()) if (a.isAShare() && !a.isIndex() && !a.isPlate()) members.add(a);
                break;
            case COMPONENT:
                members.addAll(asset(req.getAssetId()).members);
                break;
            case HS_INDUSTRY:
                members.addAll(market.plates("INDUSTRY", true));
                break;
            case HS_CONCEPT:
                members.addAll(market.plates("CONCEPT", true));
                break;
            default:
                break;
        }
        List<QuoteCommonDefine.QuoteMsg> quotes = new ArrayList<>();
        for (Market.Asset a : members) quotes.add(quote(a, Collections.emptySet()));
        ToDoubleFunction<QuoteCommonDefine.QuoteMsg> key = sortKey(req.getSortField());
        if (key != null) {
            Comparator<QuoteCommonDefine.QuoteMsg> order = Comparator.comparingDouble(key);
            quotes.sort(req.getSortDirection() == QuoteCommonDefine.SortDirection.REVERSE ? order : order.reversed());
        }
        int from = Math.min(Math.max(0, req.getOffset()), quotes.size());
        int to = req.getHeadCount() > 0 ? Math.min(quotes.size(), from + req.getHeadCount()) : quotes.size();
        List<QuoteCommonDefine.QuoteMsg> page = new ArrayList<>(quotes.subList(from, to));
        // tailCount more from the list's other end, when asked for.
        for (int i = Math.max(to, quotes.size() - Math.max(0, req.getTailCount())); i < quotes.size(); i++) page.add(quotes.get(i));
        boolean trading = false;
        for (Market.Asset a : members) trading |= market.isTrading(a);
        return QuoteReqQuoteList.QuoteRespQuoteListMsg.newBuilder().addAllQuotes(page).setOffset(from)
                .setDelayPullSeconds(trading ? 5 : 0).build();
    }

    /** The push of a subscription now, or null for a command without one. */
    ByteString push(SubscribeCommand cmd, Market.Asset a) {
        switch (cmd) {
            case PUSH_TINY_QUOTE: return tinyQuote(a).toByteString();
            case PUSH_BASE_QUOTE: return baseQuote(a).toByteString();
            case PUSH_DETAIL_QUOTE: return detailQuote(a).toByteString();
            case PUSH_TIMESHARING: return timesharingPush(a).toByteString();
            case PUSH_CAPITAL_NETFLOW: return capitalFlowPush(a).toByteString();
            default: return null;
        }
    }
}
