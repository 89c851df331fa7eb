// Stand-in for the other module (banners, quote permissions, app version, home page data): part of this project's stand-in servers (see StandIn).
// Written for this project from the app's callers (other/repo/network/OtherService.kt and the beans it reads); every
// answer is computed from the stand-in's state: the market (Market), the watchlists (standIn.optional), the users'
// quote levels kept here, the releases of the app kept here, and the ads, banners and financial calendar kept here.
package com.zenrira.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class OtherApis implements StandIn.Module {

    /** The exchanges whose quote permissions the app asks for. */
    public static final List<String> EXCHANGES = List.of("HK", "SH", "SZ", "US");

    /** A text ad (the app's Ad): shown at a position; %s in the title stands for the asset's name. */
    public static final class TextAd {
        public final int bannerId;
        public final String title;
        public final String iconUrl;
        public final String targetUrl;
        public final int closeable;
        /** Shown only to users without realtime (LV2) Hong Kong quotes. */
        public final boolean forDelayedOnly;

        public TextAd(int bannerId, String title, String iconUrl, String targetUrl, int closeable, boolean forDelayedOnly) {
            this.bannerId = bannerId;
            this.title = title;
            this.iconUrl = iconUrl;
            this.targetUrl = targetUrl;
            this.closeable = closeable;
            this.forDelayedOnly = forDelayedOnly;
        }
    }

    /** A picture banner of the home page (the app's AdBanner). */
    public static final class Banner {
        public final int adId;
        public final String imgUrl;
        public final String targetUrl;

        public Banner(int adId, String imgUrl, String targetUrl) {
            this.adId = adId;
            this.imgUrl = imgUrl;
            this.targetUrl = targetUrl;
        }
    }

    /** One entry of the financial calendar: type 1 dividend, 2 suspension/resumption, 3 results (IPOs: standIn.quotes.news.ipos). */
    public static final class CalendarEntry {
        public final int type;
        public final String assetId;
        /** Days after the market's today. */
        public final int dayOffset;
        public final String text;

        public CalendarEntry(int type, String assetId, int dayOffset, String text) {
            this.type = type;
            this.assetId = assetId;
            this.dayOffset = dayOffset;
            this.text = text;
        }
    }

    private StandIn standIn;
    private String baseUrl = "http://127.0.0.1:" + StandIn.HTTP_PORT + "/";

    /** Quote levels granted to users beyond the defaults, by user id then exchange. */
    private final Map<String, Map<String, String>> grants = new ConcurrentHashMap<>();
    /** The newest release of the app, the level of its update (2 suggested, 3 forced) and what the dialog says. */
    private volatile String latestVersion = "1.0.0";
    private volatile int updateLevel = 2;
    private volatile String updateTitle = "";
    private volatile String updateDeclare = "";
    private volatile byte[] installer = new byte[0];

    public final List<Banner> banners = new CopyOnWriteArrayList<>();
    public final Map<String, List<TextAd>> textAds = new ConcurrentHashMap<>();
    public final List<CalendarEntry> calendar = new CopyOnWriteArrayList<>();
    /** The picture behind the home page's index card. */
    public volatile String homeBackground = baseUrl + "other/img/home_bg.png";
    /** How far back (minutes) the quotes of a level-0 (delayed) user lag. */
    public static final int DELAY_MINUTES = 15;
    /** Shares of the day's Hong Kong / A-share turnover that went through Stock Connect south / north. */
    public static final double SOUTHBOUND_SHARE = 0.12, NORTHBOUND_SHARE = 0.06;

    public OtherApis() {
        banners.add(new Banner(1, baseUrl + "other/img/banner_1.png", baseUrl + "other/page/open-account.html"));
        banners.add(new Banner(2, baseUrl + "other/img/banner_2.png", baseUrl + "other/page/lv2.html"));
        banners.add(new Banner(3, baseUrl + "other/img/banner_3.png", baseUrl + "other/page/ipo.html"));
        textAds.put("OPTION", new CopyOnWriteArrayList<>(List.of(
                new TextAd(11, "开户即享港股LV2实时行情", baseUrl + "other/img/ad_icon.png", baseUrl + "other/page/lv2.html", 1, true),
                new TextAd(12, "新股认购火热进行中", baseUrl + "other/img/ad_icon.png", baseUrl + "other/page/ipo.html", 1, false))));
        textAds.put("QUOT_DETAIL_TOP", new CopyOnWriteArrayList<>(List.of(
                new TextAd(21, "%s 最新业绩解读", baseUrl + "other/img/ad_icon.png", baseUrl + "other/page/results.html", 1, false))));
        textAds.put("QUOT_DETAIL_MID", new CopyOnWriteArrayList<>(List.of(
                new TextAd(31, "升级LV2，看%s十档买卖盘", baseUrl + "other/img/ad_icon.png", baseUrl + "other/page/lv2.html", 1, true))));
        calendar.add(new CalendarEntry(3, "00700.HK", 0, ""));
        calendar.add(new CalendarEntry(3, "09988.HK", 2, ""));
        calendar.add(new CalendarEntry(3, "03690.HK", 4, ""));
        calendar.add(new CalendarEntry(1, "00005.HK", 0, "每股派0.10美元"));
        calendar.add(new CalendarEntry(1, "00700.HK", 3, "每股派2.40港元"));
        calendar.add(new CalendarEntry(2, "01810.HK", 1, "复牌"));
        calendar.add(new CalendarEntry(3, "00005.HK", 12, ""));
    }

    @Override
    public void install(StandIn standIn) {
        this.standIn = standIn;
        HttpStandIn http = standIn.http;
        http.route("edge/fetchQuotePermissions/v2", this::quotePermissions);
        http.route("edge/appVersionCheck/v1", this::appVersionCheck);
        http.route("edge/fetchBanner/v2", this::textAds);
        http.route("edge/fetchAdListForApp/v1", r -> new ArrayList<>(banners));
        http.route("edge/homepage/collectionList/v1", this::collectionList);
        http.route("edge/homepage/optionalStockList/v2", this::optionalStockList);
        http.route("edge/homepage/overviewInfo/v1", this::overviewInfo);
        http.route("edge/homepage/backgroundImage/v1", r -> Map.of("bgImageUrl", homeBackground));
        // The pictures (one solid colour each) and the pages the banners and ads lead to.
        http.file("other/img/banner_1.png", "image/png", png(0x1E6FD9));
        http.file("other/img/banner_2.png", "image/png", png(0xE6553A));
        http.file("other/img/banner_3.png", "image/png", png(0x2DA86B));
        http.file("other/img/ad_icon.png", "image/png", png(0xF5A623));
        http.file("other/img/home_bg.png", "image/png", png(0x16325C));
        for (String page : List.of("open-account", "lv2", "ipo", "results")) {
            http.file("other/page/" + page + ".html", "text/html; charset=utf-8",
                    ("<html><body><h1>" + page + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        release(latestVersion, updateLevel, "", "");
    }

    // ---- what tests and other parts of the stand-in set or read ----

    /** Grants a user a quote level (LV0 delayed, LV1 snapshot, LV2 realtime) on an exchange. */
    public void grant(String userId, String exchange, String level) {
        grants.computeIfAbsent(userId, k -> new ConcurrentHashMap<>()).put(exchange, level);
    }

    /** A user's quote level on an exchange (userId null: a visitor). */
    public String level(String userId, String exchange) {
        Map<String, String> granted = userId == null ? null : grants.get(userId);
        if (granted != null && granted.containsKey(exchange)) return granted.get(exchange);
        switch (exchange) {
            case "SH":
            case "SZ":
                return "LV1";
            case "HK":
                // 开户即享港股LV2实时行情: the broker's clients (TradeApis) get realtime quotes.
                if (userId != null && standIn != null && standIn.users.user(userId) != null
                        && standIn.trade.isClient(standIn.users.user(userId).mobileNo)) return "LV2";
                return userId == null ? "LV0" : "LV1";
            default:
                return "LV0";
        }
    }

    /** The permission type the app keeps beside a level: 1 delayed, 2 snapshot, 3 realtime. */
    public static int permissionType(String level) {
        switch (level) {
            case "LV2":
                return 3;
            case "LV1":
                return 2;
            default:
                return 1;
        }
    }

    /** Publishes a release of the app: apps older than it are offered the update at this level (2 suggested, 3 forced). */
    public void release(String version, int level, String title, String declare) {
        latestVersion = version;
        updateLevel = level;
        updateTitle = title;
        updateDeclare = declare;
        installer = ("stand-in installer of the app, version " + version + "\n").getBytes(StandardCharsets.UTF_8);
        if (standIn != null) standIn.http.file(installerPath(version), "application/vnd.android.package-archive", installer);
    }

    public String latestVersion() {
        return latestVersion;
    }

    /** From now on the newest installer arrives damaged (one byte changed), while the MD5 offered stays the intact file's. */
    public void damageInstaller() {
        byte[] damaged = installer.clone();
        damaged[0] ^= 1;
        standIn.http.file(installerPath(latestVersion), "application/vnd.android.package-archive", damaged);
    }

    private static String installerPath(String version) {
        return "other/apk/app-" + version + ".apk";
    }

    // ---- the routes ----

    private Object quotePermissions(HttpStandIn.Request r) {
        String userId = standIn.users.userId(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String exchange : EXCHANGES) {
            String level = level(userId, exchange);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("exchange", exchange);
            info.put("level", level);
            info.put("permissionType", permissionType(level));
            list.add(info);
        }
        return list;
    }

    private Object appVersionCheck(HttpStandIn.Request r) throws Exception {
        String appVersion = r.headers.getOrDefault("app-version", "");
        Map<String, Object> info = new LinkedHashMap<>();
        boolean older = compareVersions(appVersion, latestVersion) < 0;
        info.put("level", older ? updateLevel : 0);
        info.put("versionNo", older ? latestVersion : "");
        if (older) {
            info.put("title", updateTitle);
            info.put("declare", updateDeclare);
            info.put("url", baseUrl + installerPath(latestVersion));
            info.put("md5", md5(installer));
            info.put("size", String.format(Locale.ROOT, "%.1fKB", installer.length / 1024.0));
            info.put("image", "");
        }
        return info;
    }

    /** Compares dotted version numbers part by part (a missing part counts as 0). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Text ads for each asked position; those for delayed-quote users are left out when the HK permission is realtime. */
    private Object textAds(HttpStandIn.Request r) {
        boolean realtimeHk = false;
        if (r.has("quotePermissions")) {
            for (JsonElement e : r.get("quotePermissions").getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if ("HK".equals(str(p, "exchange")) && p.has("permissionType") && p.get("permissionType").getAsInt() == 3) {
                    realtimeHk = true;
                }
            }
        }
        Market.Asset asset = standIn.market.asset(r.str("assetId"));
        String assetName = asset == null ? "" : asset.name;
        Map<String, List<Map<String, Object>>> answer = new LinkedHashMap<>();
        if (!r.has("position")) return answer;
        for (JsonElement e : r.get("position").getAsJsonArray()) {
            String position = e.getAsString();
            List<Map<String, Object>> ads = new ArrayList<>();
            for (TextAd ad : textAds.getOrDefault(position, List.of())) {
                if (ad.forDelayedOnly && realtimeHk) continue;
                if (ad.title.contains("%s") && asset == null) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("bannerId", ad.bannerId);
                m.put("title", ad.title.replace("%s", assetName));
                m.put("iconUrl", ad.iconUrl);
                m.put("targetUrl", ad.targetUrl);
                m.put("closeable", ad.closeable);
                ads.add(m);
            }
            answer.put(position, ads);
        }
        return answer;
    }

    /** The financial calendar of the coming week (today and the six days after) and the IPOs open for subscription today. */
    private Object collectionList(HttpStandIn.Request r) {
        LocalDate today = standIn.market.today();
        Map<String, Object> answer = new LinkedHashMap<>();
        List<QuoteNews.Ipo> subscribing = new ArrayList<>();
        for (QuoteNews.Ipo ipo : standIn.quotes.news.ipos) {
            if (!ipo.closes.isBefore(today)) subscribing.add(ipo);
        }
        if (!subscribing.isEmpty()) {
            Map<String, Object> ipo = new LinkedHashMap<>();
            ipo.put("count", subscribing.size());
            ipo.put("assetId", subscribing.get(0).assetId);
            ipo.put("name", subscribing.get(0).name);
            answer.put("ipo", ipo);
        }
        List<Map<String, Object>> reports = new ArrayList<>(), dividends = new ArrayList<>(), suspensions = new ArrayList<>();
        DateTimeFormatter day = DateTimeFormatter.ofPattern("MM-dd");
        for (CalendarEntry c : calendar) {
            Market.Asset a = standIn.market.asset(c.assetId);
            if (a == null || c.dayOffset < 0 || c.dayOffset > 6) continue;
            String date = today.plusDays(c.dayOffset).format(day);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("assetId", a.assetId);
            d.put("name", a.name);
            d.put("market", a.exchange);
            d.put("targetType", a.targetType);
            d.put("secType", a.targetType);
            d.put("isHighlight", c.dayOffset == 0);
            if (c.type == 1) {
                d.put("text", c.text);
                dividends.add(d);
            } else if (c.type == 2) {
                d.put("text", c.text + " " + date);
                suspensions.add(d);
            } else {
                d.put("text", date);
                reports.add(d);
            }
        }
        answer.put("financialReportPublishList", reports);
        answer.put("dividendList", dividends);
        answer.put("delistAndResumptionList", suspensions);
        return answer;
    }

    /** The signed-in user's watchlist with each asset's quote at the level the app says it holds (visitors: none). */
    private Object optionalStockList(HttpStandIn.Request r) {
        String userId = standIn.optional.ownerOf(r);
        Map<String, String> levels = new ConcurrentHashMap<>();
        if (r.has("quotePermissions")) {
            for (JsonElement e : r.get("quotePermissions").getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                levels.put(str(p, "exchange"), str(p, "level"));
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        if (userId == null) return list;
        for (String assetId : standIn.optional.watchlist(userId)) {
            Market.Asset a = standIn.market.asset(assetId);
            if (a == null) continue;
            Market.Day d = quote(a, levels.getOrDefault(a.exchange, level(userId, a.exchange)));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("assetId", a.assetId);
            m.put("name", a.name);
            m.put("market", a.exchange);
            m.put("targetType", a.targetType);
            m.put("secType", a.targetType);
            putQuote(m, a, d);
            list.add(m);
        }
        return list;
    }

    /** Today's figures of an asset as a level sees them: level 0 lags DELAY_MINUTES behind (A-shares never lag). */
    private Market.Day quote(Market.Asset a, String level) {
        Market m = standIn.market;
        int minute = m.currentMinute(a);
        if ("LV0".equals(level) && !a.isAShare()) {
            minute = m.minuteSeenAt(a, m.now().minusMinutes(DELAY_MINUTES));
        }
        return m.dayAt(a, m.today(), minute);
    }

    private static void putQuote(Map<String, Object> m, Market.Asset a, Market.Day d) {
        double last = d.last == 0 ? d.preClose : d.last;
        m.put("price", plain(last, a.isIndex() || last >= 10 ? 2 : 3));
        m.put("change", plain(last - d.preClose, a.isIndex() || last >= 10 ? 2 : 3));
        m.put("changePct", plain(d.preClose == 0 ? 0 : (last - d.preClose) / d.preClose, 6));
    }

    /** The HSI card: the index's quote at the user's HK level, the market's status countdown, Stock Connect turnover. */
    private Object overviewInfo(HttpStandIn.Request r) {
        Market m = standIn.market;
        Market.Asset hsi = m.asset("HSI.HK");
        String level = r.has("level") ? r.str("level") : level(standIn.users.userId(r), "HK");
        Market.Day d = quote(hsi, level);
        Map<String, Object> stock = new LinkedHashMap<>();
        stock.put("assetId", hsi.assetId);
        stock.put("name", hsi.name);
        putQuote(stock, hsi, d);
        stock.put("turnover", plain(d.turnover, 0));
        stock.put("targetType", hsi.targetType);
        stock.put("secType", hsi.targetType);
        stock.put("marketType", hsi.exchange);
        double south = 0, north = 0;
        for (Market.Asset a : m.assets()) {
            if (a.isIndex() || a.isPlate() || a.underlying != null) continue;
            double t = m.dayNow(a).turnover;
            if (a.isAShare()) north += t;
            else south += t;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("hsi", stock);
        answer.put("timeAlarm", timeAlarm(m.now()));
        answer.put("southboundTurnover", plain(south * SOUTHBOUND_SHARE, 0));
        answer.put("northboundTurnover", plain(north * NORTHBOUND_SHARE, 0));
        return answer;
    }

    /** Hong Kong's market status at a time: what comes next and the milliseconds left to it (shown while trading days run). */
    static Map<String, Object> timeAlarm(ZonedDateTime now) {
        LocalTime t = now.toLocalTime();
        boolean weekday = now.getDayOfWeek() != DayOfWeek.SATURDAY && now.getDayOfWeek() != DayOfWeek.SUNDAY;
        String text;
        String color;
        LocalTime next;
        if (!weekday || !t.isBefore(LocalTime.of(16, 0))) {
            text = "已收盘";
            color = "#8A8F99";
            next = null;
        } else if (t.isBefore(LocalTime.of(9, 30))) {
            text = "距开盘";
            color = "#F5A623";
            next = LocalTime.of(9, 30);
        } else if (t.isBefore(LocalTime.of(12, 0))) {
            text = "距午间休市";
            color = "#2DA86B";
            next = LocalTime.of(12, 0);
        } else if (t.isBefore(LocalTime.of(13, 0))) {
            text = "距午后开盘";
            color = "#F5A623";
            next = LocalTime.of(13, 0);
        } else {
            text = "距收盘";
            color = "#2DA86B";
            next = LocalTime.of(16, 0);
        }
        Map<String, Object> alarm = new LinkedHashMap<>();
        alarm.put("text", text);
        alarm.put("textRgb", color);
        alarm.put("isDisplayTime", next != null);
        alarm.put("timestamp", next == null ? 0L : Duration.between(t, next).toMillis());
        return alarm;
    }

    // ---- helpers ----

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static String plain(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** A small PNG of one colour (0xRRGGBB), 64 x 32 pixels. */
    static byte[] png(int rgb) {
        try {
            int w = 64, h = 32;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(rgb >> 16 & 0xff);
                    raw.write(rgb >> 8 & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream out = new DeflaterOutputStream(z)) {
                out.write(raw.toByteArray());
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            byte[] header = {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0};
            chunk(png, "IHDR", header);
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
