// Stand-in for the push socket's data (part of this project's stand-in servers, see PushSocket): builds each push
// of the push socket (com.zenrira.push.probuf) from Market, for Hong Kong assets. Numbers go as the app's strings
// (changes in fractions: 0.0123 for 1.23%).
package com.zenrira.standin;

import com.google.protobuf.ByteString;
import com.zenrira.push.probuf.BaseQuot;
import com.zenrira.push.probuf.HkBrokerV2;
import com.zenrira.push.probuf.HkCbbcQuot;
import com.zenrira.push.probuf.HkConcept;
import com.zenrira.push.probuf.HkIndustry;
import com.zenrira.push.probuf.HkWarrantQuot;
import com.zenrira.push.probuf.HkCapitalFlow;
import com.zenrira.push.probuf.HkCapitalNetFlowTs;
import com.zenrira.push.probuf.HkFundQuot;
import com.zenrira.push.probuf.HkIdxQuot;
import com.zenrira.push.probuf.HkOrder;
import com.zenrira.push.probuf.HkStkQuot;
import com.zenrira.push.probuf.HkTimesharing;
import com.zenrira.push.probuf.HkTradeTicker;
import com.zenrira.push.probuf.IdxDetailForIdxPage;
import com.zenrira.push.probuf.Option;
import com.zenrira.push.probuf.PushCommonDefine;
import com.zenrira.push.probuf.PushCommonDefine.Command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PushSocketData {
    /** Levels of the Hong Kong order board. */
    static final int BOOK_LEVELS = 10;
    /** Points a day of the Hong Kong five-day chart: one every four minutes. */
    private static final int FIVE_DAY_STEP = 4;

    private final Market market;
    /** The figures of a quote (PE, market value, breadth, a derivative's terms...) as the quote APIs compute them. */
    private final QuoteApis quotes;
    private final QuoteSocketData phases;

    PushSocketData(Market market, QuoteApis quotes) {
        this.market = market;
        this.quotes = quotes;
        this.phases = new QuoteSocketData(market, quotes);
    }

    /** The status text of the asset's exchange now (交易中, 午间休市, 已收盘...). */
    String status(Market.Asset a) {
        return phases.statusText(phases.phase(a));
    }

    /** The push of a command for an asset as a quote level sees it now (LV0 delayed, see QuoteApis.minute), or null for a command the stand-in has no data for. */
    ByteString push(Command cmd, Market.Asset a, String level) {
        QuoteApis.Quote q = quotes.quote(a, level);
        Market.Day day = q.day;
        String price = QuoteApis.price(a, q.price), change = QuoteApis.price(a, q.change), changePct = QuoteApis.ratio(q.changePct);
        String high = QuoteApis.price(a, q.high()), low = QuoteApis.price(a, q.low()), open = QuoteApis.price(a, day.open);
        String preClose = QuoteApis.price(a, q.preClose), turnover = QuoteApis.num(q.turnover, 2), volume = String.valueOf(q.volume);
        String lotAmount = QuoteApis.num(a.lotSize * q.price, 2);
        switch (cmd) {
            case BASE_QUOT:
                return BaseQuot.BaseQuotMsg.newBuilder().setAssetId(a.assetId).setPrice(price).setChange(change)
                        .setChangePct(changePct).setTurnover(turnover).build().toByteString();
            case STK_QUOT: {
                HkStkQuot.HkStkQuotMsg.Builder m = HkStkQuot.HkStkQuotMsg.newBuilder().setAssetId(a.assetId).setTimestamp(day.time)
                        .setPrice(price).setChange(change).setChangePct(changePct).setHigh(high).setLow(low).setOpen(open)
                        .setPreClose(preClose).setTurnover(turnover).setVolume(volume).setLotAmount(lotAmount)
                        .setVolumeRatio(QuoteApis.num(q.volumeRatio(), 2)).setComplexStatus(status(a));
                if ("STOCK".equals(a.targetType)) {
                    String value = QuoteApis.num(q.marketValue(), 2);
                    m.setTurnRate(QuoteApis.ratio(q.turnoverRate())).setTotalMktVal(value).setFlowableMktVal(value)
                            .setTotalCapital(String.valueOf(a.shares)).setFlowableCapital(String.valueOf(a.shares))
                            .setForwardPe(QuoteApis.num(q.peTtm(), 2)).setPe(QuoteApis.num(q.peStatic(), 2))
                            .setDividendYield(QuoteApis.ratio(a.dps / q.price));
                }
                return m.build().toByteString();
            }
            case FUND_QUOT:
                return HkFundQuot.HkFundQuotMsg.newBuilder().setAssetId(a.assetId).setTimestamp(day.time)
                        .setPrice(price).setChange(change).setChangePct(changePct).setHigh(high).setLow(low).setOpen(open)
                        .setTurnover(turnover).setVolume(volume).setLotAmount(lotAmount).setComplexStatus(status(a))
                        .setLeverageMultiple(a.tracks == null ? "" : QuoteApis.num(a.leverage, 0))
                        .setTotalScale(QuoteApis.num(a.shares * q.price, 2)).build().toByteString();
            case WARRANT_QUOT:
            case CBBC_QUOT: {
                if (a.underlying == null) return null;
                QuoteApis.Derivative d = quotes.new Derivative(a, q.price, quotes.quote(a.underlying, level).price);
                String lever = QuoteApis.num(d.gearing, 2), premium = QuoteApis.ratio(d.premium);
                String breakeven = QuoteApis.price(a.underlying, d.breakeven);
                if (cmd == Command.WARRANT_QUOT) {
                    return HkWarrantQuot.HkWarrantQuotMsg.newBuilder().setAssetId(a.assetId).setTimestamp(day.time)
                            .setPrice(price).setChange(change).setChangePct(changePct).setHigh(high).setLow(low).setOpen(open)
                            .setTurnover(turnover).setVolume(volume).setLotAmount(lotAmount).setComplexStatus(status(a))
                            .setRealLever(lever).setPremium(premium).setBreakEven(breakeven)
                            .setImpliedVolatility(QuoteApis.ratio(Market.VOLATILITY)).setHedgingValue(QuoteApis.num(d.delta, 3))
                            .build().toByteString();
                }
                return HkCbbcQuot.HkCbbcQuotMsg.newBuilder().setAssetId(a.assetId).setTimestamp(day.time)
                        .setPrice(price).setChange(change).setChangePct(changePct).setHigh(high).setLow(low).setOpen(open)
                        .setPreClose(preClose).setTurnover(turnover).setVolume(volume).setLotAmount(lotAmount)
                        .setComplexStatus(status(a)).setRealLever(lever).setPremium(premium).setBreakEven(breakeven)
                        .setDistanceToRecoverPrice(QuoteApis.ratio(d.toCall)).build().toByteString();
            }
            case IDX_QUOT:
                return HkIdxQuot.HkIdxQuotMsg.newBuilder().setAssetId(a.assetId).setTimestamp(day.time)
                        .setPrice(price).setChange(change).setChangePct(changePct).setHigh(high).setLow(low).setOpen(open)
                        .setPreClose(preClose).setTurnover(turnover)
                        .setSwing(QuoteApis.ratio(q.preClose == 0 ? 0 : (q.high() - q.low()) / q.preClose))
                        .setUpNum(String.valueOf(q.up)).setDownNum(String.valueOf(q.down)).setEvenNum(String.valueOf(q.even))
                        .setForwardPe(QuoteApis.num(q.peTtm(), 2)).setPe(QuoteApis.num(q.peStatic(), 2))
                        .setComplexStatus(status(a)).build().toByteString();
            case IDX_DETAIL_FOR_IDX_PAGE:
                return IdxDetailForIdxPage.IdxDetailForIdxPageMsg.newBuilder().setAssetId(a.assetId).setPrice(price)
                        .setChange(change).setChangePct(changePct).setOpen(open).setHigh(high).setLow(low).setTurnover(turnover)
                        .setUpNum(String.valueOf(q.up)).setDownNum(String.valueOf(q.down)).setEvenNum(String.valueOf(q.even))
                        .build().toByteString();
            case OPTION_QUOT: {
                Option.OptionMsg.Builder m = Option.OptionMsg.newBuilder().setAssetId(a.assetId).setPrice(price).setChange(change)
                        .setChangePct(changePct).setTurnover(turnover).setStkStatus("NORMAL").setTimesharingTs(day.time);
                if ("STOCK".equals(a.targetType)) {
                    String value = QuoteApis.num(q.marketValue(), 2);
                    m.setTotalMktVal(value).setFlowableMktVal(value).setForwardPe(QuoteApis.num(q.peTtm(), 2))
                            .setTurnoverRate(QuoteApis.ratio(q.turnoverRate()));
                }
                return m.build().toByteString();
            }
            case ORDER_BOARD: {
                HkOrder.HkOrderMsg.Builder msg = HkOrder.HkOrderMsg.newBuilder().setAssetId(a.assetId).setPreClose(preClose);
                for (double[] row : market.book(a, day.date, day.minute, true, BOOK_LEVELS)) msg.addBuys(order(a, row));
                for (double[] row : market.book(a, day.date, day.minute, false, BOOK_LEVELS)) msg.addSells(order(a, row));
                return msg.build().toByteString();
            }
            case BROKER_QUEUE_V2: {
                // The queues as they stand in real time (as quotation/getOrderBoardBroker/v2 gives them).
                Map<String, Object> queues = quotes.brokers(a);
                return HkBrokerV2.HkBrokerMsgV2.newBuilder().setAssetId(a.assetId)
                        .addAllBuyBrokerInfos(brokerLevels(queues.get("buy"))).addAllSellBrokerInfos(brokerLevels(queues.get("sell")))
                        .build().toByteString();
            }
            case TIMESHARING: {
                List<Market.Minute> points = market.minutes(a, day.date, day.minute);
                Market.Minute m = points.get(points.size() - 1);
                return HkTimesharing.HkTimesharingMsg.newBuilder().setAssetId(a.assetId).setTimestamp(m.time)
                        .setPrice(QuoteApis.price(a, m.price)).setAvgPrice(QuoteApis.price(a, m.avgPrice)).setPreClose(preClose)
                        .setTurnover(QuoteApis.num(m.turnover, 2)).setVolume(String.valueOf(m.volume))
                        .setJoinToFiveTs(m.minute > 0 && m.minute % FIVE_DAY_STEP == 0).build().toByteString();
            }
            case CAPITAL_FLOW: {
                double[] flow = market.capitalFlow(a, day.date, day.minute);
                return HkCapitalFlow.HkCapitalFlowMsg.newBuilder().setAssetId(a.assetId)
                        .setBigIn(QuoteApis.num(flow[0], 2)).setMiddleIn(QuoteApis.num(flow[1], 2)).setLittleIn(QuoteApis.num(flow[2], 2))
                        .setBigOut(QuoteApis.num(flow[3], 2)).setMiddleOut(QuoteApis.num(flow[4], 2)).setLittleOut(QuoteApis.num(flow[5], 2))
                        .build().toByteString();
            }
            case CAPITAL_NET_FLOW_TS: {
                double[] flow = market.capitalFlow(a, day.date, day.minute);
                double net = flow[0] + flow[1] + flow[2] - flow[3] - flow[4] - flow[5];
                return HkCapitalNetFlowTs.HkCapitalNetFlowTsMsg.newBuilder().setAssetId(a.assetId).setTimestamp(day.time)
                        .setNetFlow(QuoteApis.num(net, 2)).build().toByteString();
            }
            default:
                return null;
        }
    }

    /** The brokers queued at each level (as QuoteApis lists them: a list a level of {code, name}). */
    @SuppressWarnings("unchecked")
    private static List<PushCommonDefine.BrokerInfoV2> brokerLevels(Object levels) {
        List<PushCommonDefine.BrokerInfoV2> list = new ArrayList<>();
        for (List<Map<String, Object>> level : (List<List<Map<String, Object>>>) levels) {
            PushCommonDefine.BrokerInfoV2.Builder info = PushCommonDefine.BrokerInfoV2.newBuilder();
            for (Map<String, Object> b : level) {
                info.addBrokers(PushCommonDefine.Broker.newBuilder().setCode((String) b.get("code")).setName((String) b.get("name")));
            }
            list.add(info.build());
        }
        return list;
    }

    /** The Hong Kong plates of a type that rose and fell most, as the quote APIs' main plate list gives them. */
    @SuppressWarnings("unchecked")
    ByteString mainPlates(Command cmd, String level) {
        Map<String, Object> plates = quotes.lists.mainPlates(cmd == Command.INDUSTRY_INDEX_PAGE ? "INDUSTRY" : "CONCEPT", level);
        List<PushCommonDefine.Industry> up = new ArrayList<>(), down = new ArrayList<>();
        for (Map<String, Object> p : (List<Map<String, Object>>) plates.get("up")) up.add(industry(p));
        for (Map<String, Object> p : (List<Map<String, Object>>) plates.get("down")) down.add(industry(p));
        if (cmd == Command.INDUSTRY_INDEX_PAGE) {
            return HkIndustry.HkIndustryMsg.newBuilder().addAllUp(up).addAllDown(down).build().toByteString();
        }
        return HkConcept.HkConceptMsg.newBuilder().addAllUp(up).addAllDown(down).build().toByteString();
    }

    private static PushCommonDefine.Industry industry(Map<String, Object> p) {
        return PushCommonDefine.Industry.newBuilder().setAssetId((String) p.get("assetId")).setName((String) p.get("name"))
                .setChangePct((String) p.get("changePct")).setStockAssetId((String) p.get("stockAssetId"))
                .setStockName((String) p.get("stockName")).setStockChangePct((String) p.get("stockChangePct")).build();
    }

    /** The trades a quote level sees after trade lastId, newest first (the app puts them in front of its list). */
    HkTradeTicker.HkTradeTickerMsg tickers(Market.Asset a, int lastId, String level) {
        List<Market.Trade> trades = market.trades(a, market.today(), 0, quotes.minute(a, level));
        HkTradeTicker.HkTradeTickerMsg.Builder msg = HkTradeTicker.HkTradeTickerMsg.newBuilder();
        for (int i = trades.size() - 1; i >= 0 && trades.get(i).id > lastId; i--) {
            Market.Trade t = trades.get(i);
            msg.addTickers(HkTradeTicker.Ticker.newBuilder().setTimestamp(t.time).setId(String.valueOf(t.id))
                    .setPrice(QuoteApis.price(a, t.price)).setVolume(String.valueOf(t.volume))
                    .setDirection(t.direction > 0 ? PushCommonDefine.OrderDirection.BUY
                            : t.direction < 0 ? PushCommonDefine.OrderDirection.SELL : PushCommonDefine.OrderDirection.NEUTRAL));
        }
        return msg.build();
    }

    private static PushCommonDefine.Order order(Market.Asset a, double[] level) {
        return PushCommonDefine.Order.newBuilder().setPrice(QuoteApis.price(a, level[0])).setVolume(String.valueOf((long) level[1]))
                .setBrokerNum(String.valueOf((int) level[2])).build();
    }

    /**
     * The state a list signal follows: the prices a level sees now of the Hong Kong stocks (ALL_STKS), of the Hong Kong
     * indexes' components (IDX_STK_COMPONENT), funds (ETPS_LIST), warrants, CBBCs or plates of the type.
     */
    String listState(Command cmd, String level) {
        StringBuilder sb = new StringBuilder();
        for (Market.Asset a : market.assets()) {
            if (a.isAShare() || !inList(cmd, a)) continue;
            sb.append(a.assetId).append('=').append(quotes.quote(a, level).price).append(';');
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    private static boolean inList(Command cmd, Market.Asset a) {
        switch (cmd) {
            case ALL_STKS: return "STOCK".equals(a.targetType);
            case IDX_STK_COMPONENT: return "STOCK".equals(a.targetType) && !a.plates.isEmpty();
            case ETPS_LIST: return a.tracks != null;
            case WARRANT_LIST: return "WARRENT".equals(a.targetType);
            case CBBC_LIST: return "CBBC".equals(a.targetType);
            case INDUSTRY_LIST: return "INDUSTRY".equals(a.targetType);
            case CONCEPT_LIST: return "CONCEPT".equals(a.targetType);
            default: return false;
        }
    }
}
