// Stand-in for the quotation module's HTTP APIs (quotes, charts, order book, lists, F10, news): part of this project's stand-in servers (see StandIn).
// Written for this project from the app's callers (QuoteService, InfoService, MarketVisibilityService): every answer is
// computed from the stand-in Market at the moment of the call.
package com.zenrira.standin;

import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class QuoteApis implements StandIn.Module {

    Market market;
    /** The lists, filters and plates (QuoteLists) and the news, F10 and IPOs (QuoteNews). */
    public final QuoteLists lists = new QuoteLists(this);
    public final QuoteNews news = new QuoteNews(this);
    /** A company's reports and valuation (F10). */
    public final QuoteFinance finance = new QuoteFinance(this);
    /** Users (by id) to whom the A-share (HS) market is not shown; a visitor sees it. */
    public final Map<String, Boolean> hsHidden = new ConcurrentHashMap<>();
    private UserApis users;

    @Override
    public void install(StandIn standIn) {
        market = standIn.market;
        users = standIn.users;
        HttpStandIn http = standIn.http;
        http.route("user/account/marketStatus/v1", r -> {
            String user = users.userId(r);
            boolean hidden = user != null && hsHidden.getOrDefault(user, false);
            return map("userMarketStatus", List.of(hidden ? 0 : 1, 1));
        });
        http.route("quotation/getRealtimeInfo/v1", r -> detail(need(r), r.str("level")));
        http.route("quotation/getTimeSharing/v1", r -> timeSharing(need(r), r.str("level")));
        http.route("quotation/getFiveDayTimeSharing/v1", r -> fiveDays(need(r), r.str("level")));
        http.route("quotation/getKLine/v2", r -> map("array", kLines(need(r), r.str("type"), r.integer("count", 120), r.number("ts", 0))));
        http.route("quotation/getOrderBoard/v1", r -> orderBoard(need(r)));
        http.route("quotation/getOrderBoardBroker/v2", r -> brokers(need(r)));
        http.route("quotation/getTradeTicker/v1", r -> tickers(need(r), r.str("level"), r.integer("count", 20), r.has("lastId") ? r.integer("lastId", 0) : -1));
        http.route("quotation/getCapitalFlow/v1", r -> capitalFlow(need(r), r.str("level")));
        http.route("quotation/getCapitalNetFlowTs/v1", r -> capitalNetFlow(need(r), r.str("level")));
        http.route("quotation/getTradeCategories/v1", r -> tradeCategories(need(r)));
        http.route("quotation/getAssetRelativeInfo/v1", r -> assetTags(need(r)));
        lists.install(http);
        news.install(http);
        finance.install(http);
        standIn.web.route("/info/detail", QuoteNews.PAGE);
    }

    // ---- helpers ----

    /** The asset a request names by assetId, or the error the app shows. */
    Market.Asset need(HttpStandIn.Request r) {
        Market.Asset a = market.asset(r.str("assetId"));
        if (a == null) throw new HttpStandIn.ApiError(20001, "证券代码不存在");
        return a;
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    /** A price as the exchange quotes it: 3 decimals under 10 (not for indexes), else 2. */
    static String price(Market.Asset a, double p) {
        return String.format(Locale.ROOT, !a.isIndex() && !a.isPlate() && p < 10 ? "%.3f" : "%.2f", p);
    }

    /** A ratio (0.0123 for 1.23%), as the app multiplies it for display. */
    static String ratio(double v) {
        return Double.isNaN(v) || Double.isInfinite(v) ? "" : String.format(Locale.ROOT, "%.6f", v);
    }

    static String num(double v, int decimals) {
        return Double.isNaN(v) || Double.isInfinite(v) ? "" : String.format(Locale.ROOT, "%." + decimals + "f", v);
    }

    static long millis(LocalDate day) {
        return day.atStartOfDay(Market.ZONE).toInstant().toEpochMilli();
    }

    static List<String> strings(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> list.add(x.getAsString()));
        return list;
    }

    static List<Integer> ints(JsonElement e) {
        List<Integer> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> list.add(x.getAsInt()));
        return list;
    }

    // ---- the quote of an asset now ----

    /** The trading minute a quote level sees now: LV0 (delayed) lags OtherApis.DELAY_MINUTES behind in Hong Kong; A-shares never lag. */
    int minute(Market.Asset a, String level) {
        if (!"LV0".equals(level) || a.isAShare()) return market.currentMinute(a);
        return market.minuteSeenAt(a, market.now().minusMinutes(OtherApis.DELAY_MINUTES));
    }

    /** An asset's figures now as a quote level sees them: the day through its minute, and what follows from them. */
    final class Quote {
        final Market.Asset a;
        final String level;
        final int minute;
        final Market.Day day;
        final double price, preClose, change, changePct;
        final long volume;
        final double turnover;
        final int up, down, even;

        Quote(Market.Asset a, String level) {
            this.a = a;
            this.level = level;
            LocalDate today = market.today();
            minute = minute(a, level);
            day = market.dayAt(a, today, minute);
            price = market.price(a, today, minute);
            preClose = market.preClose(a, today);
            change = price - preClose;
            changePct = preClose == 0 ? 0 : change / preClose;
            if (a.isPlate()) {
                // A plate trades what its stocks trade.
                long v = 0;
                double t = 0;
                for (Market.Asset m : a.members) {
                    Market.Day d = market.dayAt(m, today, minute(m, level));
                    v += d.volume;
                    t += d.turnover;
                }
                volume = v;
                turnover = t;
            } else {
                volume = day.volume;
                turnover = day.turnover;
            }
            int u = 0, dn = 0, e = 0;
            for (Market.Asset m : a.members) {
                double c = last(m) - market.preClose(m, today);
                if (c > 1e-9) u++;
                else if (c < -1e-9) dn++;
                else e++;
            }
            up = u;
            down = dn;
            even = e;
        }

        /** A member's price as this quote's level sees it. */
        double last(Market.Asset m) {
            return market.price(m, market.today(), minute(m, level));
        }

        double high() {
            return a.isPlate() ? Math.max(day.high, price) : day.high;
        }

        double low() {
            return a.isPlate() ? Math.min(day.low, price) : day.low;
        }

        double marketValue() {
            return a.shares * price;
        }

        double turnoverRate() {
            return a.shares == 0 ? Double.NaN : volume / (double) a.shares;
        }

        /** Today's shares a minute over the mean of the last five days'. */
        double volumeRatio() {
            LocalDate d = market.today();
            long past = 0;
            for (int i = 0; i < 5; i++) {
                d = Market.previousTradingDay(d);
                past += market.dayBar(a, d).volume;
            }
            double perMinute = past / (5.0 * (Market.minutesInDay(a) + 1));
            return perMinute == 0 ? Double.NaN : volume / (double) (minute + 1) / perMinute;
        }

        /** PE over the last four quarters' earnings; an index's or plate's over its stocks' summed earnings. */
        double peTtm() {
            if (a.members.isEmpty()) return a.eps <= 0 ? Double.NaN : price / a.eps;
            double value = 0, earnings = 0;
            for (Market.Asset m : a.members) {
                value += m.shares * last(m);
                earnings += m.shares * m.eps;
            }
            return earnings <= 0 ? Double.NaN : value / earnings;
        }

        /** PE over the last full year's earnings (see QuoteFinance). */
        double peStatic() {
            return peTtm() * finance.ttmOverYear(a);
        }
    }

    /** An asset's quote in real time. */
    Quote quote(Market.Asset a) {
        return new Quote(a, "LV2");
    }

    Quote quote(Market.Asset a, String level) {
        return new Quote(a, level);
    }

    /** quotation/getRealtimeInfo/v1: the quote panel of one asset (QuotDetailInfo). */
    Map<String, Object> detail(Market.Asset a, String level) {
        Quote q = quote(a, level);
        Map<String, Object> m = map(
                "assetId", a.assetId, "name", a.name, "targetType", a.targetType, "market", a.isAShare() ? "CHML" : "CHHK",
                "status", "LISTING", "marketStatus", market.isTrading(a) ? "TRADING" : "CLOSED",
                "timestamp", q.day.time,
                "price", price(a, q.price), "change", price(a, q.change), "changePct", ratio(q.changePct),
                "high", price(a, q.high()), "low", price(a, q.low()), "open", price(a, q.day.open), "preClose", price(a, q.preClose),
                "turnover", num(q.turnover, 2), "volume", String.valueOf(q.volume),
                "swing", ratio(q.preClose == 0 ? 0 : (q.high() - q.low()) / q.preClose),
                "lotSize", String.valueOf(a.lotSize), "lotAmount", num(a.lotSize * q.price, 2),
                "spread", price(a, Market.tick(a, q.price)));
        if (!a.members.isEmpty()) {
            m.put("upNum", String.valueOf(q.up));
            m.put("downNum", String.valueOf(q.down));
            m.put("evenNum", String.valueOf(q.even));
            m.put("forwardPe", num(q.peTtm(), 2));
            m.put("pe", num(q.peStatic(), 2));
        }
        if ("STOCK".equals(a.targetType)) {
            m.put("turnoverRate", ratio(q.turnoverRate()));
            m.put("volumeRatio", num(q.volumeRatio(), 2));
            m.put("totalMktVal", num(q.marketValue(), 2));
            m.put("flowableMktVal", num(q.marketValue(), 2));
            m.put("flowableShare", String.valueOf(a.shares));
            m.put("totalCapital", String.valueOf(a.shares));
            m.put("forwardPe", num(q.peTtm(), 2));
            m.put("pe", num(q.peStatic(), 2));
            m.put("dividendYield", ratio(a.dps / q.price));
            if (!a.plates.isEmpty()) m.put("boardLabel", a.plates.get(0).name);
        }
        if (a.tracks != null) {
            m.put("gearing", num(a.leverage, 0));
            m.put("trackingError", ratio(a.trackingError));
            m.put("custodian", a.manager);
            m.put("totalScale", num(a.shares * q.price, 2));
            m.put("establishmentDate", millis(a.listed));
            m.put("targetAsset", target(a.tracks, level));
        }
        if (a.underlying != null) derivativeFields(a, q, m);
        return m;
    }

    Map<String, Object> target(Market.Asset u, String level) {
        Quote q = quote(u, level);
        return map("assetId", u.assetId, "name", u.name, "targetType", u.targetType, "market", u.isAShare() ? "CHML" : "CHHK",
                "price", price(u, q.price), "change", price(u, q.change), "changePct", ratio(q.changePct));
    }

    /** A warrant's or CBBC's terms and the figures that follow from its underlying's price. */
    void derivativeFields(Market.Asset a, Quote q, Map<String, Object> m) {
        Derivative d = new Derivative(a, q.price, q.last(a.underlying));
        m.put("targetAsset", target(a.underlying, q.level));
        m.put("realLever", num(d.gearing, 2));
        m.put("premium", ratio(d.premium));
        m.put("breakeven", price(a.underlying, d.breakeven));
        m.put("retailShareRatio", ratio(a.outstanding));
        m.put("exchangeRatio", num(a.ratio, 0));
        m.put("exercisePrice", price(a.underlying, a.strike));
        m.put("expiringDate", millis(a.expiry));
        m.put("lastTradeDay", millis(d.lastTradeDay));
        boolean soon = !d.lastTradeDay.isAfter(market.today().plusDays(30));
        m.put("expiringDateHighlight", soon);
        m.put("lastTradeDayHighlight", soon);
        if ("WARRENT".equals(a.targetType)) {
            m.put("impliedVolatility", ratio(Market.VOLATILITY));
            m.put("hedgingValue", num(d.delta, 3));
        } else {
            m.put("recoverPrice", price(a.underlying, a.strike));
            m.put("distanceToRecoverPrice", ratio(d.toCall));
            m.put("callStatus", d.toCall <= 0 ? "Y" : d.toCall < 0.02 ? "R" : "N");
        }
    }

    /** What a warrant's or CBBC's price says against its underlying's (the stand-in's own pricing, see Market). */
    final class Derivative {
        final double s, delta, gearing, premium, breakeven, toCall, inOut;
        final LocalDate lastTradeDay;

        /** From the derivative's price p, its underlying's in real time. */
        Derivative(Market.Asset a, double p) {
            this(a, p, market.lastPrice(a.underlying));
        }

        /** From the derivative's price p and its underlying's s. */
        Derivative(Market.Asset a, double p, double s) {
            this.s = s;
            boolean up = "CALL".equals(a.kind) || "BULL".equals(a.kind);
            double years = Math.max(Market.yearsLeft(a, market.today()), 1 / 365.0);
            if ("WARRENT".equals(a.targetType)) {
                double d1 = (Math.log(s / a.strike) + Market.VOLATILITY * Market.VOLATILITY / 2 * years) / (Market.VOLATILITY * Math.sqrt(years));
                delta = up ? normal(d1) : normal(d1) - 1;
            } else {
                delta = up ? 1 : -1;
            }
            gearing = Math.abs(delta) * s / (p * a.ratio);
            breakeven = up ? a.strike + p * a.ratio : a.strike - p * a.ratio;
            premium = up ? breakeven / s - 1 : 1 - breakeven / s;
            toCall = up ? (s - a.strike) / s : (a.strike - s) / s;
            inOut = up ? s / a.strike - 1 : a.strike / s - 1;
            LocalDate d = a.expiry;
            for (int i = 0; i < 4; i++) d = Market.previousTradingDay(d);
            lastTradeDay = d;
        }
    }

    /** The standard normal distribution function. */
    static double normal(double x) {
        double t = 1 / (1 + 0.2316419 * Math.abs(x));
        double y = t * (0.319381530 + t * (-0.356563782 + t * (1.781477937 + t * (-1.821255978 + t * 1.330274429))));
        double n = 1 - Math.exp(-x * x / 2) / Math.sqrt(2 * Math.PI) * y;
        return x >= 0 ? n : 1 - n;
    }

    // ---- charts ----

    static final int FIVE_DAY_POINTS_HK = 83, FIVE_DAY_POINTS_A = 60;

    private List<Map<String, Object>> points(Market.Asset a, List<Market.Minute> minutes) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Market.Minute p : minutes) {
            list.add(map("timestamp", p.time, "price", price(a, p.price), "avgPrice", price(a, p.avgPrice),
                    "volume", String.valueOf(p.volume), "turnover", num(p.turnover, 2)));
        }
        return list;
    }

    /** quotation/getTimeSharing/v1: today's minute points through the current minute. */
    Map<String, Object> timeSharing(Market.Asset a, String level) {
        LocalDate today = market.today();
        Quote q = quote(a, level);
        Map<String, Object> info = map("assetId", a.assetId, "targetType", a.targetType, "name", a.name,
                "market", a.isAShare() ? "CHML" : "CHHK", "secType", a.targetType, "status", "LISTING", "statusDesc", "",
                "price", price(a, q.price), "change", price(a, q.change), "changePct", ratio(q.changePct));
        return map("preClose", price(a, market.preClose(a, today)), "assetInfo", info,
                "tsArray", points(a, market.minutes(a, today, q.minute)));
    }

    /** quotation/getFiveDayTimeSharing/v1: the last five trading days, each a point every few minutes (83 a day in HK, 60 for A-shares). */
    Map<String, Object> fiveDays(Market.Asset a, String level) {
        List<LocalDate> days = new ArrayList<>();
        LocalDate d = market.today();
        days.add(d);
        for (int i = 0; i < 4; i++) days.add(0, d = Market.previousTradingDay(d));
        int n = a.isAShare() ? FIVE_DAY_POINTS_A : FIVE_DAY_POINTS_HK;
        int total = Market.minutesInDay(a);
        List<Map<String, Object>> dayArray = new ArrayList<>();
        for (LocalDate day : days) {
            int to = day.equals(market.today()) ? minute(a, level) : total;
            List<Market.Minute> all = market.minutes(a, day, to);
            List<Market.Minute> sampled = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                int m = (int) Math.round(i * total / (double) (n - 1));
                if (m > to) break;
                sampled.add(all.get(m));
            }
            dayArray.add(map("date", String.format(Locale.ROOT, "%02d-%02d", day.getMonthValue(), day.getDayOfMonth()),
                    "tsArray", points(a, sampled)));
        }
        return map("preClose", price(a, market.preClose(a, days.get(0))), "dayArray", dayArray);
    }

    /** quotation/getKLine/v2: up to count bars of a period (D, W, M, Q, Y), oldest first, before the bar at ts (0: the latest). */
    List<Map<String, Object>> kLines(Market.Asset a, String type, int count, long ts) {
        List<Market.Bar> bars = market.bars(a, type.isEmpty() ? "D" : type);
        List<Market.Indicators> rows = Market.indicators(bars);
        int end = bars.size();
        if (ts > 0) {
            end = 0;
            while (end < bars.size() && bars.get(end).time() < ts) end++;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = Math.max(0, end - count); i < end; i++) {
            Market.Bar b = bars.get(i);
            Market.Indicators x = rows.get(i);
            list.add(map("ts", b.time(), "open", price(a, b.open), "close", price(a, b.close), "high", price(a, b.high),
                    "low", price(a, b.low), "preClose", price(a, b.preClose), "vol", String.valueOf(b.volume),
                    "turnover", num(b.turnover, 2), "turnRate", a.shares == 0 ? "" : ratio(b.volume / (double) a.shares),
                    "ma5", num(x.ma5, 3), "ma10", num(x.ma10, 3), "ma20", num(x.ma20, 3),
                    "kval", num(x.k, 3), "dval", num(x.d, 3), "jval", num(x.j, 3),
                    "turnoverMa5", num(x.turnoverMa5, 2), "turnoverMa10", num(x.turnoverMa10, 2), "turnoverMa20", num(x.turnoverMa20, 2),
                    "volMa5", num(x.volMa5, 0), "volMa10", num(x.volMa10, 0), "volMa20", num(x.volMa20, 0),
                    "upper", num(x.upper, 3), "mid", num(x.mid, 3), "lower", num(x.lower, 3),
                    "rsi1", num(x.rsi1, 3), "rsi2", num(x.rsi2, 3), "rsi3", num(x.rsi3, 3),
                    "dif", num(x.dif, 3), "dea", num(x.dea, 3), "macd", num(x.macd, 3)));
        }
        return list;
    }

    // ---- order book, brokers, trades, capital flow ----

    static final int BOOK_LEVELS = 10;

    /** quotation/getOrderBoard/v1: ten levels each side now. */
    Map<String, Object> orderBoard(Market.Asset a) {
        LocalDate today = market.today();
        int minute = market.currentMinute(a);
        return map("preClose", price(a, market.preClose(a, today)),
                "buy", levels(a, market.book(a, today, minute, true, BOOK_LEVELS)),
                "sell", levels(a, market.book(a, today, minute, false, BOOK_LEVELS)));
    }

    private List<Map<String, Object>> levels(Market.Asset a, List<double[]> book) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (double[] l : book) list.add(map("price", price(a, l[0]), "volume", (long) l[1], "brokerNum", (int) l[2]));
        return list;
    }

    /** The HK brokers that queue orders (exchange participant numbers and names). */
    static final String[][] BROKERS = {
            {"6996", "中银国际"}, {"8577", "汇丰证券"}, {"4489", "高盛亚洲"}, {"5338", "摩根大通"}, {"1799", "富途证券"},
            {"6698", "盈透证券"}, {"3436", "瑞银证券"}, {"9056", "法国兴业"}, {"2845", "辉立证券"}, {"7389", "花旗环球"}};

    /** quotation/getOrderBoardBroker/v2: the brokers queued at each level, as many as the level's orders. */
    Map<String, Object> brokers(Market.Asset a) {
        LocalDate today = market.today();
        int minute = market.currentMinute(a);
        return map("buy", queue(a, market.book(a, today, minute, true, BOOK_LEVELS), 0),
                "sell", queue(a, market.book(a, today, minute, false, BOOK_LEVELS), 5));
    }

    private List<List<Map<String, Object>>> queue(Market.Asset a, List<double[]> book, int shift) {
        List<List<Map<String, Object>>> list = new ArrayList<>();
        int start = Math.floorMod(a.assetId.hashCode(), BROKERS.length) + shift;
        for (int level = 0; level < book.size(); level++) {
            List<Map<String, Object>> at = new ArrayList<>();
            for (int i = 0; i < (int) book.get(level)[2]; i++) {
                String[] b = BROKERS[(start + level * 3 + i) % BROKERS.length];
                at.add(map("code", b[0], "name", b[1]));
            }
            list.add(at);
        }
        return list;
    }

    /** quotation/getTradeTicker/v1: the day's last count trades, or the count before trade lastId, newest first. */
    Map<String, Object> tickers(Market.Asset a, String level, int count, int lastId) {
        LocalDate today = market.today();
        List<Market.Trade> trades = market.trades(a, today, 0, minute(a, level));
        int end = trades.size();
        if (lastId >= 0) {
            end = 0;
            while (end < trades.size() && trades.get(end).id < lastId) end++;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = end - 1; i >= Math.max(0, end - count); i--) {
            Market.Trade t = trades.get(i);
            list.add(map("timestamp", t.time, "tId", t.id, "price", price(a, t.price), "volume", String.valueOf(t.volume),
                    "type", "", "direction", t.direction > 0 ? "BUY" : t.direction < 0 ? "SELL" : "NEUTRAL"));
        }
        return map("preClose", price(a, market.preClose(a, today)), "tickArray", list, "assetId", a.assetId);
    }

    /** quotation/getCapitalFlow/v1: today's money in and out by order size. */
    Map<String, Object> capitalFlow(Market.Asset a, String level) {
        double[] f = market.capitalFlow(a, market.today(), minute(a, level));
        return map("assetId", a.assetId, "bigIn", num(f[0], 2), "middleIn", num(f[1], 2), "littleIn", num(f[2], 2),
                "bigOut", num(f[3], 2), "middleOut", num(f[4], 2), "littleOut", num(f[5], 2), "ccy", a.currency);
    }

    /** quotation/getCapitalNetFlowTs/v1: the net money in (in minus out) summed through each minute of today. */
    Map<String, Object> capitalNetFlow(Market.Asset a, String level) {
        LocalDate today = market.today();
        List<Map<String, Object>> list = new ArrayList<>();
        double net = 0;
        for (int m = 0, to = minute(a, level); m <= to; m++) {
            for (Market.Trade t : market.trades(a, today, m)) net += t.direction * t.amount;
            list.add(map("ts", market.timeOf(a, today, m).toInstant().toEpochMilli(), "netFlow", num(net, 2)));
        }
        return map("assetId", a.assetId, "ccy", a.currency, "tsArray", list);
    }

    // ---- what is listed on an asset ----

    /** quotation/getTradeCategories/v1: how many warrants, CBBCs and funds are listed on an asset. */
    Map<String, Object> tradeCategories(Market.Asset a) {
        int call = 0, put = 0, bull = 0, bear = 0, etf = 0, reverse = 0;
        for (Market.Asset d : market.assets()) {
            if (d.underlying == a) {
                switch (d.kind) {
                    case "CALL": call++; break;
                    case "PUT": put++; break;
                    case "BULL": bull++; break;
                    default: bear++;
                }
            }
            if (d.tracks == a) {
                if (d.leverage < 0) reverse++;
                else etf++;
            }
        }
        return map("etfCount", etf, "reverseLeverCount", reverse, "callWarrantCount", call, "putWarrantCount", put,
                "bullCount", bull, "bearCount", bear, "warrantCount", call + put, "cbbcCount", bull + bear);
    }

    /** quotation/getAssetRelativeInfo/v1: an asset's tags: the indexes it is in and its plates. */
    List<Map<String, Object>> assetTags(Market.Asset a) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Market.Asset x : market.assets()) {
            if (x.isIndex() && x.members.contains(a)) list.add(map("icon", "", "mainContent", x.name + "成份股", "subContent", x.assetId, "targetUrl", ""));
        }
        for (Market.Asset p : a.plates) {
            list.add(map("icon", "", "mainContent", p.name, "subContent", "INDUSTRY".equals(p.targetType) ? "所属行业" : "所属概念", "targetUrl", ""));
        }
        return list;
    }

    /** Orders the assets by a quote figure, "D" high first, otherwise low first; those without the figure last. */
    static <T> void sort(List<T> list, java.util.function.ToDoubleFunction<T> key, String order) {
        Comparator<T> c = Comparator.comparingDouble(x -> {
            double v = key.applyAsDouble(x);
            return Double.isNaN(v) ? Double.NEGATIVE_INFINITY : v;
        });
        if (!"D".equals(order)) {
            c = Comparator.comparingDouble(x -> {
                double v = key.applyAsDouble(x);
                return Double.isNaN(v) ? Double.POSITIVE_INFINITY : v;
            });
        } else {
            c = c.reversed();
        }
        list.sort(c);
    }
}
