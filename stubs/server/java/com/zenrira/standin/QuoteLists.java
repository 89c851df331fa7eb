// Stand-in for the quotation module's list APIs (all stocks, indexes and their stocks, plates, warrants, CBBCs, ETPs and
// their filter conditions): part of this project's stand-in servers (see StandIn, QuoteApis). Written for this project
// from the app's callers; each list is the Market's assets, filtered and sorted as the request asks.
package com.zenrira.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToDoubleFunction;

import static com.zenrira.standin.QuoteApis.map;
import static com.zenrira.standin.QuoteApis.num;
import static com.zenrira.standin.QuoteApis.price;
import static com.zenrira.standin.QuoteApis.ratio;

/**
 * Answers the quotation list routes that install registers on an HttpStandIn, building each reply
 * as maps from the Market's assets and the QuoteApis quotes for the request's level. The stock,
 * index-member, plate, warrant, CBBC and fund lists turn assets into quotes and order them with
 * QuoteApis.sort by a key picked from the sortField string. An unrecognised field falls back to
 * change percent for stocks and plates, and to turnover for derivatives and funds. These lists
 * then keep the first count rows, 20 when the request gives none. Warrant and CBBC lists wrap each
 * derivative in a Row holding its quote, derived figures and previous trading day's turnover, and
 * apply the shared type, issuer, turnover and expiry filters before each list's own range filters.
 * Issuer and manager ids are 1-based positions in the order those names first appear among the
 * Market's assets, so the condition routes and the filters agree only while that asset order is
 * unchanged.
 */
public final class QuoteLists {
    private final QuoteApis quotes;

    QuoteLists(QuoteApis quotes) {
        this.quotes = quotes;
    }

    private Market market() {
        return quotes.market;
    }

    void install(HttpStandIn http) {
        http.route("quotation/allStocks/v1", r -> allStocks(r.str("market"), r.str("level"), r.integer("count", 20), r.str("sortField"), r.str("order")));
        http.route("quotation/getMarketIndex/v1", r -> marketIndexes(r.str("level")));
        http.route("quotation/getIndexConstituentStocks/v1", r -> constituents(quotes.need(r), r.str("level"), r.integer("count", 20), r.str("sortField"), r.str("order")));
        http.route("quotation/industryList/main/v1", r -> mainPlates("INDUSTRY", r.str("level")));
        http.route("quotation/conceptList/main/v1", r -> mainPlates("CONCEPT", r.str("level")));
        http.route("quotation/industryList/detail/v1", r -> plateList("INDUSTRY", r.str("level"), r.integer("count", 20), r.str("sortField"), r.str("order")));
        http.route("quotation/conceptList/detail/v1", r -> plateList("CONCEPT", r.str("level"), r.integer("count", 20), r.str("sortField"), r.str("order")));
        http.route("quotation/getWarrantList/v1", r -> warrants(quotes.need(r), r));
        http.route("quotation/getCBBCList/v1", r -> cbbcs(quotes.need(r), r));
        http.route("quotation/getETPsList/v1", this::etps);
        http.route("quotation/getCBBCWarrantQueryConditions/v1", r -> map("publisher", publishers("CBBC".equals(r.str("targetType")) ? "CBBC" : "WARRENT")));
        http.route("quotation/getETPsQueryConditions/v1", r -> etpConditions());
    }

    private static String market(Market.Asset a) {
        return a.isAShare() ? "CHML" : "CHHK";
    }

    /** The figure a stock list sorts by. */
    private static double key(QuoteApis.Quote q, String field) {
        switch (field) {
            case "PRICE": return q.price;
            case "TURNOVER": return q.turnover;
            case "TURNOVER_RATE": return q.turnoverRate();
            case "FORWARD_PE": return q.peTtm();
            case "TOTAL_MKT_VALUE": return q.a.shares == 0 ? Double.NaN : q.marketValue();
            case "VOLUME_RATIO": return q.volumeRatio();
            default: return q.changePct;
        }
    }

    private Map<String, Object> stockRow(QuoteApis.Quote q) {
        Market.Asset a = q.a;
        return map("assetId", a.assetId, "name", a.name, "targetType", a.targetType, "market", market(a),
                "changePct", ratio(q.changePct), "change", price(a, q.change), "price", price(a, q.price),
                "turnover", num(q.turnover, 2), "turnoverRate", ratio(q.turnoverRate()), "forwardPe", num(q.peTtm(), 2),
                "totalMktVal", a.shares == 0 ? "" : num(q.marketValue(), 2));
    }

    private List<QuoteApis.Quote> sorted(List<Market.Asset> assets, String level, String field, String order) {
        List<QuoteApis.Quote> list = new ArrayList<>();
        for (Market.Asset a : assets) list.add(quotes.quote(a, level));
        QuoteApis.sort(list, q -> key(q, field), order);
        return list;
    }

    /** quotation/allStocks/v1: the exchange's stocks ("HK": Hong Kong), the first count in the order asked. */
    List<Map<String, Object>> allStocks(String exchange, String level, int count, String field, String order) {
        List<Market.Asset> stocks = new ArrayList<>();
        for (Market.Asset a : market().assets()) {
            boolean inMarket = "HK".equals(exchange) ? "HK".equals(a.exchange) : a.isAShare();
            if (inMarket && "STOCK".equals(a.targetType)) stocks.add(a);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (QuoteApis.Quote q : sorted(stocks, level, field, order)) {
            if (list.size() >= count) break;
            list.add(stockRow(q));
        }
        return list;
    }

    /** quotation/getMarketIndex/v1: the Hong Kong indexes. */
    List<Map<String, Object>> marketIndexes(String level) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Market.Asset a : market().assets()) {
            if (!a.isIndex() || a.isAShare()) continue;
            QuoteApis.Quote q = quotes.quote(a, level);
            list.add(map("assetId", a.assetId, "name", a.name, "targetType", a.targetType, "market", market(a),
                    "price", price(a, q.price), "change", price(a, q.change), "changePct", ratio(q.changePct),
                    "preClose", price(a, q.preClose), "open", price(a, q.day.open), "high", price(a, q.high()), "low", price(a, q.low()),
                    "turnover", num(q.turnover, 2), "upNum", String.valueOf(q.up), "downNum", String.valueOf(q.down),
                    "evenNum", String.valueOf(q.even)));
        }
        return list;
    }

    /** quotation/getIndexConstituentStocks/v1: an index's or a plate's stocks, the first count in the order asked. */
    List<Map<String, Object>> constituents(Market.Asset index, String level, int count, String field, String order) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (QuoteApis.Quote q : sorted(index.members, level, field, order)) {
            if (list.size() >= count) break;
            list.add(stockRow(q));
        }
        return list;
    }

    /** A plate with its leading stock (the one that rose most, or fell least). */
    private Map<String, Object> plateRow(QuoteApis.Quote q) {
        Market.Asset a = q.a;
        List<QuoteApis.Quote> stocks = sorted(a.members, q.level, "CHANGE_PCT", "D");
        QuoteApis.Quote lead = stocks.get(0);
        Map<String, Object> m = map("assetId", a.assetId, "name", a.name, "targetType", a.targetType, "market", market(a),
                "changePct", ratio(q.changePct), "stockAssetId", lead.a.assetId, "stockName", lead.a.name,
                "stockChangePct", ratio(lead.changePct), "stockTargetType", lead.a.targetType,
                "upNum", String.valueOf(q.up), "downNum", String.valueOf(q.down), "evenNum", String.valueOf(q.even));
        double ratioSum = 0;
        for (QuoteApis.Quote s : stocks) ratioSum += s.volumeRatio();
        m.put("volumeRatio", num(ratioSum / stocks.size(), 2));
        return m;
    }

    /** quotation/industryList/main/v1, conceptList/main/v1: the Hong Kong plates that rose most (up, best first) and fell most (down, worst first). */
    Map<String, Object> mainPlates(String type) {
        return mainPlates(type, "LV2");
    }

    Map<String, Object> mainPlates(String type, String level) {
        List<QuoteApis.Quote> all = sorted(market().plates(type, false), level, "CHANGE_PCT", "D");
        int half = (all.size() + 1) / 2;
        List<Map<String, Object>> up = new ArrayList<>(), down = new ArrayList<>();
        for (int i = 0; i < Math.min(half, 3); i++) up.add(plateRow(all.get(i)));
        for (int i = all.size() - 1; i >= Math.max(half, all.size() - 3); i--) down.add(plateRow(all.get(i)));
        return map("up", up, "down", down);
    }

    /** quotation/industryList/detail/v1, conceptList/detail/v1: every Hong Kong plate of the type, the first count in the order asked. */
    List<Map<String, Object>> plateList(String type, String level, int count, String field, String order) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (QuoteApis.Quote q : sorted(market().plates(type, false), level, field, order)) {
            if (list.size() >= count) break;
            list.add(plateRow(q));
        }
        return list;
    }

    // ---- warrants and CBBCs ----

    /** The issuers of warrants (WARRENT) or CBBCs, numbered in the order first listed. */
    List<Map<String, Object>> publishers(String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String issuer : issuers()) {
            if (!market().derivatives(type, null).stream().anyMatch(d -> issuer.equals(d.issuer))) continue;
            list.add(map("publisherId", issuerId(issuer), "name", issuer, "isSelected", false));
        }
        return list;
    }

    private List<String> issuers() {
        List<String> names = new ArrayList<>();
        for (Market.Asset a : market().assets()) if (a.issuer != null && !names.contains(a.issuer)) names.add(a.issuer);
        return names;
    }

    int issuerId(String issuer) {
        return issuers().indexOf(issuer) + 1;
    }

    /** A warrant or CBBC now, with the figures its list shows and filters on. */
    private final class Row {
        final Market.Asset a;
        final QuoteApis.Quote q;
        final QuoteApis.Derivative d;
        final double yTurnover;

        Row(Market.Asset a, String level) {
            this.a = a;
            q = quotes.quote(a, level);
            d = quotes.new Derivative(a, q.price, q.last(a.underlying));
            yTurnover = market().dayBar(a, Market.previousTradingDay(market().today())).turnover;
        }
    }

    private static double number(JsonObject range, String name) {
        if (range == null || !range.has(name) || range.get(name).isJsonNull()) return Double.NaN;
        String s = range.get(name).getAsString().trim();
        return s.isEmpty() ? Double.NaN : Double.parseDouble(s);
    }

    private static JsonObject object(HttpStandIn.Request r, String name) {
        return r.has(name) && r.get(name).isJsonObject() ? r.get(name).getAsJsonObject() : null;
    }

    /** Whether v lies in a {min, max} range of the request (either may be absent), after scaling the bounds. */
    private static boolean inRange(double v, JsonObject range, double scale) {
        double min = number(range, "min"), max = number(range, "max");
        return (Double.isNaN(min) || v >= min * scale) && (Double.isNaN(max) || v <= max * scale);
    }

    /** Whether an amount reaches a bound given in ten thousands ("500": 5 million), if given. */
    private static boolean reaches(double amount, HttpStandIn.Request r, String name) {
        String s = r.str(name).trim();
        return s.isEmpty() || amount >= Double.parseDouble(s) * 10_000;
    }

    /** The derivative filters both lists share: type (1 call or bull, 2 put or bear), issuer, yesterday's turnover, expiry between startDate and endDate (epoch ms). */
    private boolean common(Row row, HttpStandIn.Request r) {
        List<Integer> types = QuoteApis.ints(r.get("type"));
        int type = "CALL".equals(row.a.kind) || "BULL".equals(row.a.kind) ? 1 : 2;
        if (!types.isEmpty() && !types.contains(type)) return false;
        List<Integer> issuers = QuoteApis.ints(r.get("publisher"));
        if (!issuers.isEmpty() && !issuers.contains(issuerId(row.a.issuer))) return false;
        if (!reaches(row.yTurnover, r, "yTurnover")) return false;
        if (!reaches(row.q.turnover, r, "dTurnover")) return false;
        JsonObject due = object(r, "dueDate");
        long expiry = QuoteApis.millis(row.a.expiry);
        double start = number(due, "startDate"), end = number(due, "endDate");
        return (Double.isNaN(start) || expiry >= start) && (Double.isNaN(end) || expiry <= end);
    }

    private double sortKey(Row row, String field) {
        switch (field) {
            case "PRICE": return row.q.price;
            case "CHANGE_PCT": return row.q.changePct;
            case "YTURNOVER": return row.yTurnover;
            case "BREAKEVEN": return row.d.breakeven;
            case "STRIKEPRICE":
            case "CALLPRICE": return row.a.strike;
            case "TOCALLPRICE": return row.d.toCall;
            case "OUTSTANDINGRATIO": return row.a.outstanding;
            case "PREMIUM": return row.d.premium;
            case "EGEARING": return row.d.gearing;
            case "DUEDATE": return row.a.expiry.toEpochDay();
            case "IMPLIEDVOLATILITY": return Market.VOLATILITY;
            case "INOUTMONEYRATIO": return row.d.inOut;
            case "CONVERSIONRATIO": return row.a.ratio;
            case "DELTA": return row.d.delta;
            default: return row.q.turnover;
        }
    }

    private List<Row> rows(String type, Market.Asset underlying, HttpStandIn.Request r, java.util.function.Predicate<Row> more) {
        List<Row> list = new ArrayList<>();
        for (Market.Asset a : market().derivatives(type, underlying)) {
            Row row = new Row(a, r.str("level"));
            if (common(row, r) && more.test(row)) list.add(row);
        }
        String field = r.str("sortField");
        QuoteApis.sort(list, row -> sortKey(row, field), r.str("order"));
        int count = r.integer("count", 20);
        return list.size() > count ? list.subList(0, count) : list;
    }

    private Map<String, Object> assetInfo(Market.Asset a, String level) {
        QuoteApis.Quote q = quotes.quote(a, level);
        return map("assetId", a.assetId, "targetType", a.targetType, "name", a.name, "market", market(a), "secType", a.targetType,
                "status", "LISTING", "statusDesc", "", "price", price(a, q.price), "change", price(a, q.change), "changePct", ratio(q.changePct));
    }

    /** quotation/getWarrantList/v1: the warrants on an asset that pass the filters (strike, outstanding ratio as a ratio), sorted. */
    Map<String, Object> warrants(Market.Asset under, HttpStandIn.Request r) {
        JsonObject strike = object(r, "strikePrice"), outstanding = object(r, "outstandingRatio");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Row row : rows("WARRENT", under, r, x -> inRange(x.a.strike, strike, 1) && inRange(x.a.outstanding, outstanding, 1))) {
            Market.Asset a = row.a;
            // The warrant list shows its ratios as percent figures.
            list.add(map("assetId", a.assetId, "targetType", a.targetType, "name", a.name, "market", market(a),
                    "price", price(a, row.q.price), "changePct", ratio(row.q.changePct), "change", price(a, row.q.change),
                    "yTurnover", num(row.yTurnover, 2), "turnover", num(row.q.turnover, 2), "strikePrice", price(under, a.strike),
                    "outstandingRatio", num(a.outstanding * 100, 2), "premium", num(row.d.premium * 100, 2),
                    "eGearing", num(row.d.gearing, 2), "dueDate", QuoteApis.millis(a.expiry),
                    "impliedVolatility", num(Market.VOLATILITY * 100, 2), "inOutMoneyRatio", ratio(row.d.inOut),
                    "conversionRatio", num(a.ratio, 0), "breakeven", price(under, row.d.breakeven), "delta", ratio(row.d.delta)));
        }
        // Its header shows the underlying's change as a percent figure too.
        Map<String, Object> info = assetInfo(under, r.str("level"));
        info.put("changePct", num(quotes.quote(under, r.str("level")).changePct * 100, 2));
        return map("assetInfo", info, "list", list);
    }

    /** quotation/getCBBCList/v1: the CBBCs on an asset that pass the filters (call price; distance to it, premium and outstanding as ratios), sorted. */
    Map<String, Object> cbbcs(Market.Asset under, HttpStandIn.Request r) {
        JsonObject call = object(r, "callPrice"), toCall = object(r, "toCallPrice"), premium = object(r, "premium"),
                outstanding = object(r, "outstandingRatio");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Row row : rows("CBBC", under, r, x -> inRange(x.a.strike, call, 1) && inRange(x.d.toCall, toCall, 1)
                && inRange(x.d.premium, premium, 1) && inRange(x.a.outstanding, outstanding, 1))) {
            Market.Asset a = row.a;
            list.add(map("assetId", a.assetId, "targetType", a.targetType, "name", a.name, "market", market(a),
                    "price", price(a, row.q.price), "changePct", ratio(row.q.changePct), "change", price(a, row.q.change),
                    "yTurnover", num(row.yTurnover, 2), "turnover", num(row.q.turnover, 2), "callPrice", price(under, a.strike),
                    "toCallPrice", map("orgVal", ratio(row.d.toCall), "displayVal", num(row.d.toCall * 100, 2) + "%"),
                    "eGearing", num(row.d.gearing, 2), "outstandingRatio", ratio(a.outstanding), "premium", ratio(row.d.premium),
                    "dueDate", QuoteApis.millis(a.expiry), "conversionRatio", num(a.ratio, 0), "strikePrice", price(under, a.strike)));
        }
        return map("assetInfo", assetInfo(under, r.str("level")), "list", list);
    }

    // ---- ETPs ----

    private List<String> managers() {
        List<String> names = new ArrayList<>();
        for (Market.Asset a : market().assets()) if (a.manager != null && !names.contains(a.manager)) names.add(a.manager);
        return names;
    }

    private List<Market.Asset> funds() {
        List<Market.Asset> list = new ArrayList<>();
        for (Market.Asset a : market().assets()) if (a.tracks != null) list.add(a);
        return list;
    }

    /** 0 ETF, 1 leveraged, 2 inverse. */
    private static int fundType(Market.Asset a) {
        return a.leverage < 0 ? 2 : a.leverage > 1 ? 1 : 0;
    }

    /** quotation/getETPsList/v1: the funds that pass the filters (type, manager, tracked index, currency 0 HKD 1 USD 2 CNY, today's turnover, tracking error at most), sorted. */
    List<Map<String, Object>> etps(HttpStandIn.Request r) {
        List<Integer> types = QuoteApis.ints(r.get("type")), managerIds = QuoteApis.ints(r.get("manager")), currencies = QuoteApis.ints(r.get("currency"));
        List<String> indexes = QuoteApis.strings(r.get("trackingIndex"));
        String maxError = r.str("trackingError").trim();
        List<String> currencyNames = List.of("HKD", "USD", "CNY");
        List<QuoteApis.Quote> list = new ArrayList<>();
        for (Market.Asset a : funds()) {
            QuoteApis.Quote q = quotes.quote(a, r.str("level"));
            if (!types.isEmpty() && !types.contains(fundType(a))) continue;
            if (!managerIds.isEmpty() && !managerIds.contains(managers().indexOf(a.manager) + 1)) continue;
            if (!indexes.isEmpty() && !indexes.contains(a.tracks.assetId)) continue;
            if (!currencies.isEmpty() && currencies.stream().noneMatch(c -> c >= 0 && c < 3 && currencyNames.get(c).equals(a.currency))) continue;
            if (!reaches(q.turnover, r, "dTurnover")) continue;
            if (!maxError.isEmpty() && a.trackingError > Double.parseDouble(maxError)) continue;
            list.add(q);
        }
        String field = r.str("sortField");
        ToDoubleFunction<QuoteApis.Quote> key = q -> {
            switch (field) {
                case "PRICE": return q.price;
                case "CHANGE_PCT": return q.changePct;
                case "LEVERAGE": return q.a.leverage;
                case "FOUNDING": return q.a.listed.toEpochDay();
                case "TOTALSIZE": return q.a.shares * q.price;
                case "MANAGER": return managers().indexOf(q.a.manager);
                case "INDEXTRACKING": return market().assets().indexOf(q.a.tracks);
                case "TRACKINGERROR": return q.a.trackingError;
                default: return q.turnover;
            }
        };
        QuoteApis.sort(list, key, r.str("order"));
        int count = r.integer("count", 20);
        List<Map<String, Object>> out = new ArrayList<>();
        for (QuoteApis.Quote q : list) {
            if (out.size() >= count) break;
            Market.Asset a = q.a;
            out.add(map("asset", map("assetId", a.assetId, "name", a.name, "targetType", a.targetType, "market", market(a)),
                    "price", price(a, q.price), "changePct", ratio(q.changePct), "change", price(a, q.change),
                    "turnover", num(q.turnover, 2), "trackingIndex", a.tracks.name, "totalScale", num(a.shares * q.price, 2),
                    "leverage", num(a.leverage, 0), "trackingError", ratio(a.trackingError), "manager", a.manager,
                    "founding", QuoteApis.millis(a.listed)));
        }
        return out;
    }

    /** quotation/getETPsQueryConditions/v1: the indexes funds track (with how many track each) and the managers. */
    Map<String, Object> etpConditions() {
        Map<Market.Asset, Integer> counts = new LinkedHashMap<>();
        for (Market.Asset a : funds()) counts.merge(a.tracks, 1, Integer::sum);
        List<Map<String, Object>> hk = new ArrayList<>(), a = new ArrayList<>();
        counts.forEach((index, n) -> (index.isAShare() ? a : hk).add(map("assetId", index.assetId, "name", index.name, "count", n, "isSelected", false)));
        List<Map<String, Object>> groups = new ArrayList<>();
        if (!hk.isEmpty()) groups.add(map("groupName", "港股指数", "index", hk));
        if (!a.isEmpty()) groups.add(map("groupName", "A股指数", "index", a));
        List<Map<String, Object>> custodians = new ArrayList<>();
        List<String> names = managers();
        for (int i = 0; i < names.size(); i++) custodians.add(map("custodianId", i + 1, "name", names.get(i), "isSelected", false));
        return map("trackingIndexes", groups, "custodian", custodians);
    }
}
