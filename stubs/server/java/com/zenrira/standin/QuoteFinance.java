// Stand-in for the quotation module's F10 figures (a company's financial reports, its valuation over time and
// against its industry): part of this project's stand-in servers (see StandIn, QuoteApis). Written for this
// project from the app's callers (FinancialIndexRepo, ValuationRepo): a company's quarterly reports follow from
// its earnings a share over the last four quarters (Market.Asset.eps), and its valuation from its prices in the
// Market over those reports.
package com.zenrira.standin;

import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.zenrira.standin.QuoteApis.map;
import static com.zenrira.standin.QuoteApis.num;

public final class QuoteFinance {
    /** Earnings grow by this much a year; a report comes out this many days after its quarter ends. */
    static final double GROWTH = 1.08;
    static final int PUBLISHED_AFTER_DAYS = 60;

    private final QuoteApis quotes;

    QuoteFinance(QuoteApis quotes) {
        this.quotes = quotes;
    }

    private Market market() {
        return quotes.market;
    }

    void install(HttpStandIn http) {
        http.route("quotation/f10/fetchMainIndicator/v1", r -> indicators(quotes.need(r), r.integer("count", 4), r.number("ts", 0),
                QuoteNews.host(r)));
        http.route("quotation/f10/fetchCompanyValuation/v1", r -> valuation(quotes.need(r), r.integer("period", 1)));
    }

    // ---- the reports ----

    /** A quarter as a number: year * 4 + quarter - 1. */
    static int quarter(LocalDate d) {
        return d.getYear() * 4 + d.get(IsoFields.QUARTER_OF_YEAR) - 1;
    }

    static LocalDate quarterEnd(int n) {
        return LocalDate.of(n / 4, n % 4 * 3 + 3, 1).plusMonths(1).minusDays(1);
    }

    static String label(int n) {
        return (n / 4) + "Q" + (n % 4 + 1);
    }

    /** The latest quarter whose report is out on a day. */
    static int reported(LocalDate day) {
        int n = quarter(day);
        while (quarterEnd(n).plusDays(PUBLISHED_AFTER_DAYS).isAfter(day)) n--;
        return n;
    }

    /** A number in [0, 1) fixed for an asset, a quarter and a figure. */
    private static double draw(Market.Asset a, int n, int figure) {
        long x = a.assetId.hashCode() * 1_000_003L + n * 31L + figure;
        x ^= x >>> 33;
        x *= 0xff51afd7ed558ccdL;
        x ^= x >>> 33;
        return (x >>> 11) / (double) (1L << 53);
    }

    /** A quarter's net profit: growing GROWTH a year, uneven by season, its last four reported quarters summing to eps * shares. */
    double net(Market.Asset a, int n) {
        int ref = reported(market().today());
        double sum = 0;
        for (int k = 0; k < 4; k++) sum += weight(a, ref - k, ref);
        return a.eps * a.shares * weight(a, n, ref) / sum;
    }

    private static double weight(Market.Asset a, int n, int ref) {
        return Math.pow(GROWTH, (n - ref) / 4.0) * (0.85 + 0.3 * draw(a, n, 0));
    }

    double revenue(Market.Asset a, int n) {
        return net(a, n) / ((0.12 + 0.18 * draw(a, 0, 1)) * (0.9 + 0.2 * draw(a, n, 2)));
    }

    double gross(Market.Asset a, int n) {
        return revenue(a, n) * (0.35 + 0.3 * draw(a, 0, 3));
    }

    /** Net profit less one-off gains (扣非). */
    double netCut(Market.Asset a, int n) {
        return net(a, n) * (0.93 + 0.04 * draw(a, n, 4));
    }

    double ttm(Market.Asset a, int n, java.util.function.BiFunction<Market.Asset, Integer, Double> figure) {
        double sum = 0;
        for (int k = 0; k < 4; k++) sum += figure.apply(a, n - k);
        return sum;
    }

    /** The last full year's figure as reported at quarter n. */
    double year(Market.Asset a, int n, java.util.function.BiFunction<Market.Asset, Integer, Double> figure) {
        int q4 = n % 4 == 3 ? n : n - n % 4 - 1;
        return ttm(a, q4, figure);
    }

    /** Shareholders' equity at the end of quarter n: the four quarters' profit times a multiple fixed per company. */
    double equity(Market.Asset a, int n) {
        return ttm(a, n, this::net) * (5 + 4 * draw(a, 0, 5));
    }

    double debtRatio(Market.Asset a, int n) {
        return (0.35 + 0.3 * draw(a, 0, 6)) * (0.95 + 0.1 * draw(a, n, 7));
    }

    static String amount(double v) {
        double x = Math.abs(v);
        String s = x >= 1e8 ? num(x / 1e8, 2) + "亿" : x >= 1e4 ? num(x / 1e4, 2) + "万" : num(x, 0);
        return (v < 0 ? "-" : "") + s;
    }

    static String percent(double v, boolean sign) {
        return (sign && v > 0 ? "+" : "") + num(v * 100, 2) + "%";
    }

    /** quotation/f10/fetchMainIndicator/v1: the last count quarterly reports out (before ts when given), oldest first. */
    Map<String, Object> indicators(Market.Asset a, int count, long ts, String host) {
        if (!"STOCK".equals(a.targetType) || a.eps == 0) return map("currency", a.currency, "currencyDesc", "", "statementUrl", "");
        int last = reported(market().today());
        while (ts > 0 && QuoteApis.millis(quarterEnd(last)) >= ts) last--;
        List<Map<String, Object>> profit = new ArrayList<>(), cash = new ArrayList<>(), sheet = new ArrayList<>();
        List<Map<String, Object>> grossRatio = new ArrayList<>(), netRatio = new ArrayList<>();
        for (int n = last - count + 1; n <= last; n++) {
            double revenue = revenue(a, n), gross = gross(a, n), net = net(a, n);
            profit.add(columns(label(n), revenue, revenue(a, n - 4), gross, gross(a, n - 4), net, net(a, n - 4)));
            double operation = net * (1.1 + 0.3 * draw(a, n, 8));
            double invest = -net * (0.4 + 0.4 * draw(a, n, 9));
            double raise = net * (-0.5 + 0.6 * draw(a, n, 10));
            double operation0 = net(a, n - 4) * (1.1 + 0.3 * draw(a, n - 4, 8));
            double invest0 = -net(a, n - 4) * (0.4 + 0.4 * draw(a, n - 4, 9));
            double raise0 = net(a, n - 4) * (-0.5 + 0.6 * draw(a, n - 4, 10));
            cash.add(columns(label(n), operation, operation0, invest, invest0, raise, raise0));
            double ratio = debtRatio(a, n);
            double assets = equity(a, n) / (1 - ratio);
            sheet.add(map("firstValue", num(assets, 2), "firstDesc", amount(assets), "firstShortDesc", amount(assets),
                    "secondValue", num(assets * ratio, 2), "secondDesc", amount(assets * ratio), "secondShortDesc", amount(assets * ratio),
                    "thirdLineValue", num(ratio, 4), "thirdLineDesc", percent(ratio, false), "thirdLineShortDesc", percent(ratio, false),
                    "desc", label(n)));
            long end = QuoteApis.millis(quarterEnd(n));
            grossRatio.add(point(gross / revenue, label(n), end));
            netRatio.add(point(net / revenue, label(n), end));
        }
        return map("currency", a.currency, "currencyDesc", a.isAShare() ? "人民币" : "港元",
                "statementUrl", QuoteNews.page(host, a.name + " " + label(last) + "财务报告", String.format(Locale.ROOT,
                        "营业收入%s，同比%s；净利润%s，同比%s。", amount(revenue(a, last)), percent(revenue(a, last) / revenue(a, last - 4) - 1, true),
                        amount(net(a, last)), percent(net(a, last) / net(a, last - 4) - 1, true))),
                "profit", map("title", "利润表", "firstColumnTitle", "营业收入", "secondColumnTitle", "毛利",
                        "thirdColumnTitle", "净利润", "items", profit),
                "cash", map("title", "现金流量表", "firstColumnTitle", "经营", "secondColumnTitle", "投资",
                        "thirdColumnTitle", "筹资", "items", cash),
                "balanceSheet", map("title", "资产负债表", "firstTitle", "总资产", "secondTitle", "总负债",
                        "thirdLineTitle", "资产负债率", "items", sheet),
                "profitRatio", map("title", "利润率", "lines", List.of(
                        map("legend", "毛利率", "color", "#1E6FD9", "items", grossRatio),
                        map("legend", "净利率", "color", "#F5A623", "items", netRatio))));
    }

    /** Three figures of a quarter with their change from the same quarter a year before. */
    private static Map<String, Object> columns(String label, double first, double first0, double second, double second0,
                                               double third, double third0) {
        Map<String, Object> m = map("desc", label);
        String[] names = {"first", "second", "third"};
        double[][] v = {{first, first0}, {second, second0}, {third, third0}};
        for (int i = 0; i < 3; i++) {
            double yoy = v[i][1] == 0 ? 0 : (v[i][0] - v[i][1]) / Math.abs(v[i][1]);
            m.put(names[i] + "Value", num(v[i][0], 2));
            m.put(names[i] + "PrimaryDesc", amount(v[i][0]));
            m.put(names[i] + "PrimaryShortDesc", amount(v[i][0]));
            m.put(names[i] + "MinorDesc", "同比" + percent(yoy, true));
            m.put(names[i] + "MinorShortDesc", percent(yoy, true));
        }
        return m;
    }

    private static Map<String, Object> point(double ratio, String label, long ts) {
        return map("value", num(ratio, 4), "desc", percent(ratio, false), "shortDesc", percent(ratio, false), "tsDesc", label, "ts", ts);
    }

    // ---- valuation ----

    /** A company's (or an index's: its stocks' summed) market value at a price over one of its figures as reported on a day. */
    private double ratio(Market.Asset a, LocalDate day, double price, String metric) {
        if (!a.members.isEmpty()) {
            double value = 0, base = 0;
            for (Market.Asset m : a.members) {
                value += m.shares * close(m, day);
                base += base(m, reported(day), metric);
            }
            return value / base;
        }
        return a.shares * price / base(a, reported(day), metric);
    }

    private double base(Market.Asset a, int n, String metric) {
        switch (metric) {
            case "peStatic": return year(a, n, this::net);
            case "pettmCut": return ttm(a, n, this::netCut);
            case "pb": return equity(a, n);
            case "psttm": return ttm(a, n, this::revenue);
            case "psStatic": return year(a, n, this::revenue);
            default: return ttm(a, n, this::net);
        }
    }

    /** The price shown for a day: its close, or the last price today. */
    private double close(Market.Asset a, LocalDate day) {
        return day.equals(market().today()) ? market().lastPrice(a) : market().price(a, day, Market.minutesInDay(a));
    }

    static final String[] STOCK_METRICS = {"pettm", "peStatic", "pettmCut", "pb", "psttm", "psStatic"};
    static final String[] INDEX_METRICS = {"pettm", "peStatic", "pettmCut"};

    /** quotation/f10/fetchCompanyValuation/v1: each figure over the last period years (daily for one year, else weekly),
     *  and for a stock the same figures now across the companies of its industry. */
    Map<String, Object> valuation(Market.Asset a, int period) {
        boolean index = !a.members.isEmpty();
        if (!index && (!"STOCK".equals(a.targetType) || a.eps == 0)) return map("history", null, "compare", null);
        LocalDate today = market().today();
        LocalDate from = today.minusYears(Math.max(1, period));
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate d = today; !d.isBefore(from); d = Market.previousTradingDay(d)) {
            if (period <= 1 || days.isEmpty() || d.getDayOfWeek() == java.time.DayOfWeek.FRIDAY) days.add(0, d);
        }
        Map<String, Object> history = map("startDate", days.get(0).toString(), "endDate", today.toString());
        for (String metric : index ? INDEX_METRICS : STOCK_METRICS) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (LocalDate d : days) {
                double v = ratio(a, d, close(a, d), metric);
                items.add(map("value", num(v, 2), "desc", num(v, 2), "isMaster", 0, "name", a.name, "assetId", a.assetId,
                        "targetType", a.targetType, "market", a.isAShare() ? "CHML" : "CHHK", "secType", a.targetType,
                        "ts", QuoteApis.millis(d)));
            }
            history.put(metric, chart(items, true));
        }
        if (index) return map("history", history, "compare", null);
        Market.Asset industry = a.plates.stream().filter(p -> "INDUSTRY".equals(p.targetType)).findFirst().orElse(null);
        List<Market.Asset> peers = industry == null ? List.of(a) : industry.members;
        Map<String, Object> compare = map("industryName", industry == null ? "" : industry.name);
        for (String metric : STOCK_METRICS) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Market.Asset p : peers) {
                if (p.eps == 0) continue;
                double v = ratio(p, today, close(p, today), metric);
                items.add(map("value", num(v, 2), "desc", num(v, 2), "isMaster", p == a ? 1 : 0, "name", p.name,
                        "assetId", p.assetId, "targetType", p.targetType, "market", p.isAShare() ? "CHML" : "CHHK",
                        "secType", p.targetType, "ts", QuoteApis.millis(today)));
            }
            items.sort(Comparator.comparingDouble((Map<String, Object> m) -> Double.parseDouble((String) m.get("value"))).reversed());
            compare.put(metric, chart(items, false));
        }
        return map("history", history, "compare", compare);
    }

    /** A figure's points with the newest, the median, the highest and the lowest. */
    private static Map<String, Object> chart(List<Map<String, Object>> items, boolean overTime) {
        List<Double> values = new ArrayList<>();
        for (Map<String, Object> m : items) values.add(Double.parseDouble((String) m.get("value")));
        List<Double> sorted = new ArrayList<>(values);
        sorted.sort(null);
        int n = sorted.size();
        double median = n == 0 ? 0 : n % 2 == 1 ? sorted.get(n / 2) : (sorted.get(n / 2 - 1) + sorted.get(n / 2)) / 2;
        int max = 0, min = 0;
        for (int i = 0; i < n; i++) {
            if (values.get(i) > values.get(max)) max = i;
            if (values.get(i) < values.get(min)) min = i;
        }
        String newest = n == 0 ? "" : overTime ? (String) items.get(n - 1).get("value")
                : (String) items.stream().filter(m -> Integer.valueOf(1).equals(m.get("isMaster"))).findFirst().orElse(items.get(0)).get("value");
        return map("newest", newest, "newestDesc", overTime ? "当前：" + newest : newest, "median", num(median, 2),
                "medianDesc", (overTime ? "中位数：" : "行业中位数：") + num(median, 2),
                "max", n == 0 ? "" : num(values.get(max), 2), "min", n == 0 ? "" : num(values.get(min), 2),
                "maxTs", n == 0 ? 0 : items.get(max).get("ts"), "minTs", n == 0 ? 0 : items.get(min).get("ts"),
                "totalCount", n, "items", items);
    }

    /** For QuoteApis: the last four quarters' profit over the last full year's (a company's, or an index's stocks'). */
    double ttmOverYear(Market.Asset a) {
        int n = reported(market().today());
        double ttm = 0, year = 0;
        for (Market.Asset m : a.members.isEmpty() ? List.of(a) : a.members) {
            ttm += ttm(m, n, this::net);
            year += year(m, n, this::net);
        }
        return ttm / year;
    }
}
