// Stand-in for the quotation module's news, F10 and IPO APIs (news and notices of assets, the headline feed, the
// global markets, company profiles and events, the IPO calendar): part of this project's stand-in servers (see StandIn,
// QuoteApis). Written for this project from the app's callers: the articles are the market's own reports, written from
// each trading day's figures in the Market; the IPO calendar is this stand-in's state.
package com.zenrira.standin;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.zenrira.standin.QuoteApis.map;
import static com.zenrira.standin.QuoteApis.num;
import static com.zenrira.standin.QuoteApis.price;
import static com.zenrira.standin.QuoteApis.ratio;

public final class QuoteNews {
    /** articleType of a news report and of a company notice. */
    public static final int NEWS = 1, NOTICE = 2;
    /** How many trading days back the reports go. */
    static final int DAYS = 20;

    private final QuoteApis quotes;

    QuoteNews(QuoteApis quotes) {
        this.quotes = quotes;
    }

    /**
     * An IPO on the calendar: offered at lowPrice to issuePrice (an application pays the top), lotSize shares a lot,
     * subscribing until closes, listing on lists. The broker (TradeApis) takes applications for the same IPOs.
     */
    public static final class Ipo {
        public final String assetId, name;
        public final double lowPrice, issuePrice;
        public final int lotSize;
        public final LocalDate closes, lists;
        /** The security the broker's orders of it name. */
        public final Market.Asset asset;

        public Ipo(String assetId, String name, double lowPrice, double issuePrice, int lotSize, LocalDate closes, LocalDate lists) {
            this.assetId = assetId;
            this.name = name;
            this.lowPrice = lowPrice;
            this.issuePrice = issuePrice;
            this.lotSize = lotSize;
            this.closes = closes;
            this.lists = lists;
            this.asset = new Market.Asset(assetId, name, "STOCK", lotSize, issuePrice);
        }
    }

    /** The IPO calendar (Hong Kong); tests may add or remove entries. */
    public final List<Ipo> ipos = new CopyOnWriteArrayList<>();

    private Market market() {
        return quotes.market;
    }

    void install(HttpStandIn http) {
        LocalDate today = market().today();
        ipos.add(new Ipo("02099.HK", "新恒科技", 11.60, 12.80, 500, today.plusDays(3), today.plusDays(9)));
        ipos.add(new Ipo("06699.HK", "安达医疗", 7.80, 8.50, 1000, today.minusDays(2), today.plusDays(4)));
        http.route("portal/info/article/list/v1", r -> articles(QuoteApis.strings(r.get("assetIds")), QuoteApis.ints(r.get("articleTypes")),
                r.integer("pageSize", 20), r.number("timestamp", 0), host(r)));
        http.route("info/article/important/list/v2", r -> headlines(r.integer("pageSize", 30), r.integer("lastIndex", 0), host(r)));
        http.route("portal/info/fetchGlobalInfo/v1", r -> globalInfo(host(r)));
        http.route("quotation/f10/fetchCompanyDetailsInfo/v1", r -> companyInfo(quotes.need(r)));
        http.route("quotation/f10/moreGreatEvent/v1", r -> eventsPage(quotes.need(r), r.integer("pageNumber", 1), r.integer("count", 20)));
        http.route("quotation/ipo/fetchListInMk/v1", r -> ipoList());
        http.route("quotation/ipo/fetchPurchasableIpoList/v1", r -> purchasable());
        // The H5 site's own backend: the IPO pages' figures (see WebPages).
        http.route("h5/ipo/list", r -> sitePages());
    }

    static String host(HttpStandIn.Request r) {
        return "http://" + r.headers.getOrDefault("host", "127.0.0.1:" + StandIn.HTTP_PORT) + "/";
    }

    /** The address of the H5 site's page (see WebPages) that shows a title and a text: an article, a report. */
    static String page(String host, String title, String text) {
        return host + "#/info/detail?title=" + encode(title) + (text.isEmpty() ? "" : "&text=" + encode(text));
    }

    private static String encode(String s) {
        return java.net.URLEncoder.encode(s, java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20");
    }

    /**
     * The page's script (after WebPages' shared one): the body of a function of q, the query of the page's address. The
     * signed-in user (the session from the bridge) may collect the page (UserApis' h5/article routes) and uncollect it.
     */
    static final String PAGE = "document.title = q.title;\n"
            + "var sid = (call('getSession') || {}).sessionId || '';\n"
            + "var fav = sid ? ask('h5/article/collected', { url: location.href }) : null;\n"
            + "function draw() {\n"
            + "  show('<h1>' + esc(q.title) + '</h1>' + (q.text ? '<p>' + esc(q.text) + '</p>' : '')\n"
            + "    + (sid ? '<button onclick=\"collect()\">' + (fav ? '取消收藏' : '收藏') + '</button>' : ''));\n"
            + "}\n"
            + "window.collect = function () {\n"
            + "  if (!fav) fav = ask('h5/article/collect', { title: q.title, url: location.href });\n"
            + "  else { ask('user/article/uncollect/v1', { articleId: fav }); fav = ask('h5/article/collected', { url: location.href }); }\n"
            + "  draw();\n"
            + "};\n"
            + "draw();";

    // ---- articles ----

    /** One article: about some assets, of a type, at a time. */
    static final class Article {
        final int id;
        final List<Market.Asset> assets;
        final String title;
        final int type;
        final long time;

        Article(int id, List<Market.Asset> assets, String title, int type, long time) {
            this.id = id;
            this.assets = assets;
            this.title = title;
            this.type = type;
            this.time = time;
        }

        Map<String, Object> json(String host) {
            List<Map<String, Object>> infos = new ArrayList<>();
            for (Market.Asset a : assets) {
                infos.add(map("assetId", a.assetId, "name", a.name, "targetType", a.targetType,
                        "market", a.isAShare() ? "CHML" : "CHHK", "secType", a.targetType, "companyLogo", ""));
            }
            return map("articleId", id, "assetInfos", infos, "title", title, "url", page(host, title, ""),
                    "tags", List.of(type == NOTICE ? "公告" : "新闻"), "userId", "", "username", type == NOTICE ? "披露易" : "行情快讯",
                    "articleType", type, "timestamp", time, "imageUrls", List.of());
        }
    }

    /** The trading days the reports cover, newest first: today once its market has closed, then the days before. */
    private List<LocalDate> days(Market.Asset a) {
        List<LocalDate> list = new ArrayList<>();
        LocalDate d = market().today();
        if (market().currentMinute(a) >= Market.minutesInDay(a) && !market().isTrading(a)) list.add(d);
        while (list.size() < DAYS) list.add(d = Market.previousTradingDay(d));
        return list;
    }

    private static String move(double change, String up, String down) {
        return change > 0 ? up : change < 0 ? down : "平";
    }

    /** An asset's reports: each day's close (news), and on the first trading day of a month its monthly return (notice, stocks only). */
    List<Article> articlesOf(Market.Asset a) {
        List<Article> list = new ArrayList<>();
        int seq = Math.floorMod(a.assetId.hashCode(), 1000);
        for (LocalDate day : days(a)) {
            Market.Bar bar = market().dayBar(a, day);
            double pct = bar.preClose == 0 ? 0 : (bar.close - bar.preClose) / bar.preClose * 100;
            long close = market().timeOf(a, day, Market.minutesInDay(a)).plusMinutes(10).toInstant().toEpochMilli();
            String title = String.format(Locale.ROOT, "%s收%s%.2f%%，报%s，成交额%s", a.name, move(pct, "涨", "跌"), Math.abs(pct),
                    price(a, bar.close), amount(bar.turnover));
            list.add(new Article((int) (day.toEpochDay() % 100_000) * 10_000 + seq * 10 + NEWS, List.of(a), title, NEWS, close));
            if ("STOCK".equals(a.targetType) && Market.previousTradingDay(day).getMonthValue() != day.getMonthValue()) {
                LocalDate end = day.withDayOfMonth(1).minusDays(1);
                String notice = String.format(Locale.ROOT, "%s：截至%d年%d月%d日止股份发行人的证券变动月报表", a.name,
                        end.getYear(), end.getMonthValue(), end.getDayOfMonth());
                long at = ZonedDateTime.of(day, LocalTime.of(17, 0), Market.ZONE).toInstant().toEpochMilli();
                list.add(new Article((int) (day.toEpochDay() % 100_000) * 10_000 + seq * 10 + NOTICE, List.of(a), notice, NOTICE, at));
            }
        }
        return list;
    }

    static String amount(double v) {
        return v >= 1e8 ? num(v / 1e8, 2) + "亿" : v >= 1e4 ? num(v / 1e4, 2) + "万" : num(v, 0);
    }

    /** portal/info/article/list/v1: the assets' articles of the types asked (all when none), older than timestamp (0: the newest), newest first. */
    List<Map<String, Object>> articles(List<String> assetIds, List<Integer> types, int pageSize, long before, String host) {
        List<Article> all = new ArrayList<>();
        for (String id : assetIds) {
            Market.Asset a = market().asset(id);
            if (a == null) continue;
            for (Article x : articlesOf(a)) {
                if ((types.isEmpty() || types.contains(x.type)) && (before == 0 || x.time < before)
                        && all.stream().noneMatch(y -> y.id == x.id)) all.add(x);
            }
        }
        all.sort(Comparator.comparingLong((Article x) -> x.time).reversed().thenComparingInt(x -> x.id));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Article x : all) {
            if (list.size() >= pageSize) break;
            list.add(x.json(host));
        }
        return list;
    }

    /** The market reports: each day's close of every index, and the day's biggest mover among the stocks of each exchange group. */
    List<Article> headlineArticles() {
        List<Article> list = new ArrayList<>();
        for (Market.Asset a : market().assets()) {
            if (!a.isIndex()) continue;
            int seq = Math.floorMod(a.assetId.hashCode(), 1000);
            for (LocalDate day : days(a)) {
                Market.Bar bar = market().dayBar(a, day);
                double points = bar.close - bar.preClose;
                String title = String.format(Locale.ROOT, "%s收市：%s%s%.2f点（%.2f%%），报%s点", a.isAShare() ? "A股" : "港股", a.name,
                        move(points, "涨", "跌"), Math.abs(points), Math.abs(points / bar.preClose * 100), price(a, bar.close));
                long at = market().timeOf(a, day, Market.minutesInDay(a)).plusMinutes(5).toInstant().toEpochMilli();
                list.add(new Article((int) (day.toEpochDay() % 100_000) * 10_000 + seq * 10 + 3, List.of(a), title, NEWS, at));
            }
        }
        list.sort(Comparator.comparingLong((Article x) -> x.time).reversed().thenComparingInt(x -> x.id));
        return list;
    }

    /** info/article/important/list/v2: the headline feed from position lastIndex, pageSize at most, newest first. */
    Map<String, Object> headlines(int pageSize, int from, String host) {
        List<Article> all = headlineArticles();
        List<Map<String, Object>> list = new ArrayList<>();
        long last = 0;
        for (int i = Math.max(0, from); i < all.size() && list.size() < pageSize; i++) {
            list.add(all.get(i).json(host));
            last = all.get(i).time;
        }
        return map("lastTimestamp", last, "list", list);
    }

    /** Where each exchange's index sits on the world map (fractions of its width and height). */
    private static double[] mapPoint(Market.Asset a) {
        switch (a.exchange) {
            case "SH": return new double[]{0.80, 0.38};
            case "SZ": return new double[]{0.78, 0.44};
            default: return new double[]{0.79, 0.47};
        }
    }

    /** portal/info/fetchGlobalInfo/v1: the indexes (open or not, price, change) and the latest market reports as events. */
    Map<String, Object> globalInfo(String host) {
        List<Map<String, Object>> indexes = new ArrayList<>();
        for (Market.Asset a : market().assets()) {
            if (!a.isIndex()) continue;
            QuoteApis.Quote q = quotes.quote(a);
            double[] p = mapPoint(a);
            indexes.add(map("name", a.name, "changePct", ratio(q.changePct), "openStatus", market().isTrading(a) ? 1 : 0,
                    "price", price(a, q.price), "point", map("xWeight", p[0], "yWeight", p[1])));
        }
        List<Map<String, Object>> events = new ArrayList<>();
        for (Article x : headlineArticles()) {
            if (events.size() >= 6) break;
            double[] p = mapPoint(x.assets.get(0));
            events.add(map("title", x.title, "url", page(host, x.title, ""), "type", x.type,
                    "point", map("xWeight", p[0], "yWeight", p[1])));
        }
        return map("gold", null, "oil", null, "indexs", indexes, "events", events);
    }

    // ---- F10 ----

    private static Map<String, Object> text(String key, String text, boolean fold) {
        return map("key", key, "type", 1, "isFoldout", fold ? 1 : 0, "content", map("text", text, "urlList", null));
    }

    /** The dividends paid: an interim one each September and a final one each June, from 2016, newest first. */
    List<Map<String, Object>> events(Market.Asset a) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (a.dps <= 0) return list;
        LocalDate today = market().today();
        for (int year = today.getYear(); year >= 2016; year--) {
            for (int month : new int[]{9, 6}) {
                LocalDate d = LocalDate.of(year, month, 15);
                while (!Market.isWeekday(d)) d = d.plusDays(1);
                if (d.isAfter(today)) continue;
                boolean interim = month == 9;
                double part = a.dps * (interim ? 0.4 : 0.6);
                String unit = a.isAShare() ? "元" : "港元";
                list.add(map("isHeader", false, "exDividendDate", d.toString(), "eventTypeDesc", "派息",
                        "desc", String.format(Locale.ROOT, "%d年度%s每股%s%s", interim ? year : year - 1,
                                interim ? "中期股息" : "末期股息", num(part, 3), unit)));
            }
        }
        return list;
    }

    static final int FIRST_EVENTS = 10;

    /** quotation/f10/fetchCompanyDetailsInfo/v1: the security's and the company's facts, and the first events. */
    Map<String, Object> companyInfo(Market.Asset a) {
        List<Map<String, Object>> security = new ArrayList<>();
        security.add(text("证券代码", a.assetId, false));
        security.add(text("证券简称", a.name, false));
        security.add(text("交易所", a.isAShare() ? ("SH".equals(a.exchange) ? "上海证券交易所" : "深圳证券交易所") : "香港联合交易所", false));
        security.add(text("每手股数", String.valueOf(a.lotSize), false));
        security.add(text("交易货币", a.currency, false));
        List<Map<String, Object>> company = new ArrayList<>();
        company.add(text("公司名称", a.name, false));
        if (a.shares > 0) company.add(text("已发行股本", amount(a.shares) + "股", false));
        if (!a.plates.isEmpty()) {
            company.add(text("所属行业", a.plates.get(0).name, false));
            StringBuilder concepts = new StringBuilder();
            for (Market.Asset p : a.plates) {
                if (!"CONCEPT".equals(p.targetType)) continue;
                if (concepts.length() > 0) concepts.append("、");
                concepts.append(p.name);
            }
            if (concepts.length() > 0) company.add(text("所属概念", concepts.toString(), false));
        }
        if (a.eps > 0) {
            company.add(text("公司简介", String.format(Locale.ROOT, "%s于%s上市，近四季每股盈利%s%s，每股派息%s%s。", a.name,
                    a.isAShare() ? "A股市场" : "香港联合交易所主板", num(a.eps, 2), a.isAShare() ? "元" : "港元", num(a.dps, 2),
                    a.isAShare() ? "元" : "港元"), true));
        }
        List<Map<String, Object>> events = events(a);
        return map("securityInfo", security, "companyInfo", company,
                "greatEventList", events.subList(0, Math.min(FIRST_EVENTS, events.size())),
                "nextPageNumber", events.size() > FIRST_EVENTS ? 2 : -1);
    }

    /** quotation/f10/moreGreatEvent/v1: the events after the first ones, count a page (page 2 is the first after them). */
    Map<String, Object> eventsPage(Market.Asset a, int page, int count) {
        List<Map<String, Object>> events = events(a);
        int from = FIRST_EVENTS + Math.max(0, page - 2) * count;
        int to = Math.min(events.size(), from + count);
        List<Map<String, Object>> list = from < to ? events.subList(from, to) : List.of();
        return map("greatEventList", list, "nextPageNumber", to < events.size() ? page + 1 : -1);
    }

    // ---- IPOs ----

    /** quotation/ipo/fetchListInMk/v1: the IPOs not yet listed (target IPO: the app opens their web page), or listed today; subscribing ones highlighted. */
    List<Map<String, Object>> ipoList() {
        LocalDate today = market().today();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ipo ipo : ipos) {
            if (ipo.lists.isBefore(today)) continue;
            boolean subscribing = !ipo.closes.isBefore(today);
            String desc = subscribing
                    ? String.format(Locale.ROOT, "招股中 %d月%d日截止", ipo.closes.getMonthValue(), ipo.closes.getDayOfMonth())
                    : ipo.lists.equals(today) ? "今日上市"
                    : String.format(Locale.ROOT, "待上市 %d月%d日上市", ipo.lists.getMonthValue(), ipo.lists.getDayOfMonth());
            list.add(map("assetId", ipo.assetId, "name", ipo.name, "targetType", ipo.lists.isAfter(today) ? "IPO" : "STOCK", "desc", desc, "highlight", subscribing ? 1 : 0,
                    "ipoStatus", subscribing ? "PURCHASING" : "WAIT_LISTING", "changePct", "", "change", ""));
        }
        return list;
    }

    /** The calendar's IPO of assetId, or null. */
    public Ipo ipo(String assetId) {
        for (Ipo ipo : ipos) if (ipo.assetId.equals(assetId)) return ipo;
        return null;
    }

    /** h5/ipo/list: every IPO of the calendar with its price range, lot and dates, and whether it takes applications today. */
    List<Map<String, Object>> sitePages() {
        LocalDate today = market().today();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ipo ipo : ipos) {
            list.add(map("assetId", ipo.assetId, "name", ipo.name, "lowPrice", num(ipo.lowPrice, 2), "issuePrice", num(ipo.issuePrice, 2),
                    "lotSize", ipo.lotSize, "closes", ipo.closes.toString(), "lists", ipo.lists.toString(),
                    "subscribing", !ipo.closes.isBefore(today)));
        }
        return list;
    }

    /** /quotation/ipo/fetchPurchasableIpoList/v1: the IPOs open for subscription today. */
    Map<String, Object> purchasable() {
        LocalDate today = market().today();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ipo ipo : ipos) {
            if (ipo.closes.isBefore(today)) continue;
            list.add(map("assetId", ipo.assetId, "name", ipo.name, "targetType", "STOCK", "logoUrl", "",
                    "issuePrice", num(ipo.issuePrice, 2), "market", "CHHK", "secType", "STOCK", "subSecType", ""));
        }
        return map("dateVersion", today.toString(), "ipoList", list);
    }
}
