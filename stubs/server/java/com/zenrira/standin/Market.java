// Stand-in market for this project's stand-in servers: a few Hong Kong and A-share assets whose
// prices follow a fixed path through each trading day, so every quote, chart and fill is computed
// from one model.
package com.zenrira.standin;

import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Market {
    public static final ZoneId ZONE = ZoneId.of("Asia/Hong_Kong");

    public static final class Asset {
        public final String assetId;      // e.g. 00700.HK, 600519.SH
        public final String name;
        public final String exchange;     // HK, SH, SZ
        public final String targetType;   // STOCK, INDEX, ETF, WARRENT, CBBC
        public final int lotSize;
        public final double preClose;
        public final String currency;     // HKD, CNY

        // Added for the quote APIs; set in Market() for the assets that have them.
        /** Stocks: shares issued, the year's earnings and dividend a share. Funds and derivatives: units issued. */
        public long shares;
        public double eps, dps;
        /** A stock's plates (its INDUSTRY, then its CONCEPT assets); a plate's stocks. */
        public final List<Asset> plates = new ArrayList<>(), members = new ArrayList<>();
        /** Warrants and CBBCs: the asset they are written on, issuer, CALL / PUT (warrant) or BULL / BEAR (CBBC), strike
         *  (a CBBC's call price), units for one share of the underlying, expiry, and the part of the units investors hold. */
        public Asset underlying;
        public String issuer, kind;
        public double strike, ratio, outstanding;
        public LocalDate expiry;
        /** Funds (ETF, LI): the index tracked, manager, leverage (negative: inverse), listing day, yearly tracking error. */
        public Asset tracks;
        public String manager;
        public double leverage, trackingError;
        public LocalDate listed;

        Asset(String assetId, String name, String targetType, int lotSize, double preClose) {
            this.assetId = assetId;
            this.name = name;
            this.exchange = assetId.substring(assetId.lastIndexOf('.') + 1);
            this.targetType = targetType;
            this.lotSize = lotSize;
            this.preClose = preClose;
            this.currency = "HK".equals(exchange) ? "HKD" : "CNY";
        }

        public boolean isAShare() {
            return "SH".equals(exchange) || "SZ".equals(exchange);
        }

        public boolean isIndex() {
            return "INDEX".equals(targetType);
        }

        public boolean isPlate() {
            return "INDUSTRY".equals(targetType) || "CONCEPT".equals(targetType);
        }
    }

    private final Map<String, Asset> assets = new LinkedHashMap<>();

    Market() {
        add("00700.HK", "腾讯控股", "STOCK", 100, 368.20);
        add("09988.HK", "阿里巴巴-SW", "STOCK", 100, 78.35);
        add("03690.HK", "美团-W", "STOCK", 100, 121.50);
        add("01810.HK", "小米集团-W", "STOCK", 200, 16.42);
        add("00005.HK", "汇丰控股", "STOCK", 400, 63.10);
        add("02800.HK", "盈富基金", "ETF", 500, 18.76);
        add("HSI.HK", "恒生指数", "INDEX", 1, 17810.42);
        add("HSCEI.HK", "国企指数", "INDEX", 1, 6120.33);
        add("600519.SH", "贵州茅台", "STOCK", 100, 1688.00);
        add("600000.SH", "浦发银行", "STOCK", 100, 7.21);
        add("000001.SZ", "平安银行", "STOCK", 100, 10.85);
        add("000001.SH", "上证指数", "INDEX", 1, 3052.14);
        add("399001.SZ", "深证成指", "INDEX", 1, 9583.60);
        add("399006.SZ", "创业板指", "INDEX", 1, 1852.27);
        addQuoteAssets();
    }

    private void add(String id, String name, String type, int lot, double preClose) {
        assets.put(id, new Asset(id, name, type, lot, preClose));
    }

    public Asset asset(String assetId) {
        return assets.get(assetId);
    }

    public List<Asset> assets() {
        return Collections.unmodifiableList(new ArrayList<>(assets.values()));
    }

    /** Trading minutes in a day: HK 330 (9:30-12:00, 13:00-16:00), A-shares 240 (9:30-11:30, 13:00-15:00). */
    public static int minutesInDay(Asset a) {
        return a.isAShare() ? 240 : 330;
    }

    /** The trading minute of today() reached at this moment, 0 before the open, the day's last after the close. */
    public int currentMinute(Asset a) {
        return minuteSeenAt(a, now());
    }

    /** The trading minute of today() reached at a moment: 0 before that day, the day's last after it. */
    public int minuteSeenAt(Asset a, ZonedDateTime at) {
        LocalDate day = today(), d = at.toLocalDate();
        return d.isAfter(day) ? minutesInDay(a) : d.equals(day) ? minuteAt(a, at.toLocalTime()) : 0;
    }

    static int minuteAt(Asset a, LocalTime t) {
        int m = t.getHour() * 60 + t.getMinute() - (9 * 60 + 30);
        int morning = a.isAShare() ? 120 : 150;
        if (m <= 0) return 0;
        if (m <= morning) return m;
        int afternoon = m - (13 * 60 - (9 * 60 + 30));
        if (afternoon <= 0) return morning;
        return Math.min(morning + afternoon, minutesInDay(a));
    }

    /** The trading day whose prices are shown now: a weekday's own from the opening auction (9:00), else the last trading day's. */
    public LocalDate today() {
        ZonedDateTime now = now();
        LocalDate d = now.toLocalDate();
        return isWeekday(d) && !now.toLocalTime().isBefore(LocalTime.of(9, 0)) ? d : previousTradingDay(d);
    }

    /** The price at a trading minute of a day: a path of three waves around the previous close, fixed per asset and day. */
    public double price(Asset a, LocalDate day, int minute) {
        if (a.underlying != null) return derivativePrice(a, price(a.underlying, day, minute), day);
        if (a.isPlate()) return plateLevel(a, m -> price(m, day, minute));
        long seed = mix(a.assetId.hashCode() * 31L + day.toEpochDay());
        double phase = (seed & 0xffff) / 65536.0 * Math.PI * 2;
        double x = minute / (double) minutesInDay(a);
        double move = 0.012 * Math.sin(phase + x * Math.PI * 2)
                + 0.006 * Math.sin(phase * 2 + x * Math.PI * 7)
                + 0.004 * x * (((seed >> 16) & 1) == 0 ? 1 : -1);
        double prev = preClose(a, day);
        return round(a, prev * (1 + move) + prev * 0.012 * -Math.sin(phase));
    }

    /** The day's close over its previous close, as price() gives it at the last minute (before rounding). */
    private double closeFactor(Asset a, LocalDate day) {
        long seed = mix(a.assetId.hashCode() * 31L + day.toEpochDay());
        double phase = (seed & 0xffff) / 65536.0 * Math.PI * 2;
        double move = 0.012 * Math.sin(phase + Math.PI * 2) + 0.006 * Math.sin(phase * 2 + Math.PI * 7)
                + 0.004 * (((seed >> 16) & 1) == 0 ? 1 : -1);
        return 1 + move - 0.012 * Math.sin(phase);
    }

    /** The previous close of a day: the asset's close the day before, walked from its listed previous close. */
    public double preClose(Asset a, LocalDate day) {
        if (a.underlying != null) return derivativePrice(a, preClose(a.underlying, day), day);
        if (a.isPlate()) return plateLevel(a, m -> preClose(m, day));
        LocalDate today = today();
        if (!day.isBefore(today)) return a.preClose;
        String key = a.assetId + '|' + today + '|' + day;
        Double known = preCloses.get(key);
        if (known != null) return known;
        // Walks back from today: a day's close is the next trading day's previous close.
        double p = a.preClose;
        for (LocalDate d = previousTradingDay(today); !d.isBefore(day); d = previousTradingDay(d)) {
            p = round(a, p / closeFactor(a, d));
            preCloses.put(a.assetId + '|' + today + '|' + d, p);
        }
        return preCloses.getOrDefault(key, p);
    }

    private final Map<String, Double> preCloses = new ConcurrentHashMap<>();

    public double lastPrice(Asset a) {
        return price(a, today(), currentMinute(a));
    }

    /** Prices keep the exchange's steps: 3 decimals under 10, 2 above (indexes 2). */
    public static double round(Asset a, double p) {
        double step = !a.isIndex() && p < 10 ? 1000 : 100;
        return Math.round(p * step) / step;
    }

    // ---- Added for the quote sockets and the quote APIs: the market's clock, the trades of each minute
    // and what is summed from them (the day's figures, the minute points, the capital flow), the order
    // book, and the day, week, month, quarter and year bars. All follow from price() and the seeds. ----

    private volatile Clock clock = Clock.system(ZONE);

    /** The market's time: the system's, unless a test set another clock. */
    public ZonedDateTime now() {
        return ZonedDateTime.now(clock);
    }

    /** Sets the market's clock (e.g. Clock.fixed at a trading minute, moved on by a test); null goes back to the system's. */
    public void setClock(Clock clock) {
        this.clock = clock == null ? Clock.system(ZONE) : clock;
    }

    public static boolean isWeekday(LocalDate d) {
        return d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    /** The trading day (Monday to Friday) before a day. */
    public static LocalDate previousTradingDay(LocalDate day) {
        LocalDate d = day.minusDays(1);
        while (!isWeekday(d)) d = d.minusDays(1);
        return d;
    }

    /** The time a trading minute ends: minute 0 is the open (9:30), the morning's last is the lunch break, then from 13:00. */
    public ZonedDateTime timeOf(Asset a, LocalDate day, int minute) {
        int morning = a.isAShare() ? 120 : 150;
        LocalTime t = minute <= morning ? LocalTime.of(9, 30).plusMinutes(minute) : LocalTime.of(13, 0).plusMinutes(minute - morning);
        return ZonedDateTime.of(day, t, ZONE);
    }

    /** Whether the asset's exchange is trading now (a trading day, between the open and the close, out of the lunch break). */
    public boolean isTrading(Asset a) {
        if (!today().equals(now().toLocalDate())) return false;
        LocalTime t = now().toLocalTime();
        LocalTime lunch = a.isAShare() ? LocalTime.of(11, 30) : LocalTime.of(12, 0);
        LocalTime close = a.isAShare() ? LocalTime.of(15, 0) : LocalTime.of(16, 0);
        return !t.isBefore(LocalTime.of(9, 30)) && t.isBefore(lunch) || !t.isBefore(LocalTime.of(13, 0)) && t.isBefore(close);
    }

    /** One trade: its number in the day (from 1), time (epoch ms), price, shares, amount paid, and side (1 bought at the ask, -1 sold at the bid, 0 neither). */
    public static final class Trade {
        public final int id;
        public final long time;
        public final double price;
        public final long volume;
        public final double amount;
        public final int direction;
        /** Size class of the order: 2 big, 1 middle, 0 little (by lots). */
        public final int size;

        Trade(int id, long time, double price, long volume, double amount, int direction, int size) {
            this.id = id;
            this.time = time;
            this.price = price;
            this.volume = volume;
            this.amount = amount;
            this.direction = direction;
            this.size = size;
        }
    }

    public static final int TRADES_A_MINUTE = 3;

    private static long mix(long x) {
        x ^= x >>> 33;
        x *= 0xff51afd7ed558ccdL;
        x ^= x >>> 33;
        x *= 0xc4ceb9fe1a85ec53L;
        x ^= x >>> 33;
        return x;
    }

    private static long draw(Asset a, LocalDate day, int minute, int k, int salt) {
        return mix(a.assetId.hashCode() * 1_000_003L + day.toEpochDay() * 4099L + minute * 16L + k + salt * 7_919L);
    }

    /** The trades of one trading minute: the opening trade at minute 0, then three a minute, the last at the minute's price. */
    public List<Trade> trades(Asset a, LocalDate day, int minute) {
        List<Trade> list = new ArrayList<>();
        long end = timeOf(a, day, minute).toInstant().toEpochMilli();
        int count = minute == 0 ? 1 : TRADES_A_MINUTE;
        double from = minute == 0 ? preClose(a, day) : price(a, day, minute - 1);
        double to = price(a, day, minute);
        for (int k = 1; k <= count; k++) {
            double p = minute == 0 ? to : round(a, from + (to - from) * k / count);
            double before = k == 1 ? from : round(a, from + (to - from) * (k - 1) / count);
            long lots = 1 + Math.floorMod(draw(a, day, minute, k, 1), 40);
            if (minute == 0) lots *= 5;
            long volume = lots * (a.isIndex() ? 1_000_000L : a.lotSize);
            // An index's amount is that of its shares at an average price of 8.
            double amount = a.isIndex() ? volume * 8.0 : volume * p;
            int direction = p > before ? 1 : p < before ? -1 : 0;
            long time = minute == 0 ? end : end - 60_000L + k * 15_000L;
            int id = minute == 0 ? 1 : 2 + (minute - 1) * TRADES_A_MINUTE + (k - 1);
            list.add(new Trade(id, time, p, volume, amount, direction, lots >= 30 ? 2 : lots >= 12 ? 1 : 0));
        }
        return list;
    }

    /** The trades from minute `from` through minute `to` of a day, oldest first. */
    public List<Trade> trades(Asset a, LocalDate day, int from, int to) {
        List<Trade> list = new ArrayList<>();
        for (int m = Math.max(0, from); m <= to; m++) list.addAll(trades(a, day, m));
        return list;
    }

    /** A point of the minute chart: the minute's time (epoch ms) and price, the day's average price so far, the minute's shares and amount. */
    public static final class Minute {
        public final int minute;
        public final long time;
        public final double price;
        public final double avgPrice;
        public final long volume;
        public final double turnover;

        Minute(int minute, long time, double price, double avgPrice, long volume, double turnover) {
            this.minute = minute;
            this.time = time;
            this.price = price;
            this.avgPrice = avgPrice;
            this.volume = volume;
            this.turnover = turnover;
        }
    }

    /** The minute points of a day from the open through a minute. An index's average is the mean of its minute prices. */
    public List<Minute> minutes(Asset a, LocalDate day, int toMinute) {
        List<Minute> list = new ArrayList<>();
        long volume = 0;
        double turnover = 0;
        double sum = 0;
        for (int m = 0; m <= toMinute; m++) {
            long v = 0;
            double t = 0;
            for (Trade trade : trades(a, day, m)) {
                v += trade.volume;
                t += trade.amount;
            }
            volume += v;
            turnover += t;
            double p = price(a, day, m);
            sum += p;
            double avg = a.isIndex() ? sum / (m + 1) : turnover / volume;
            list.add(new Minute(m, timeOf(a, day, m).toInstant().toEpochMilli(), p, round(a, avg), v, t));
        }
        return list;
    }

    /** A day's figures through a trading minute, summed from its trades. */
    public static final class Day {
        public final LocalDate date;
        public final int minute;
        public final long time;
        public final double preClose, open, high, low, last;
        public final long volume;
        public final double turnover;
        /** Shares bought at the ask (outer) and sold at the bid (inner). */
        public final long buyVolume, sellVolume;
        public final int lastTradeId;

        Day(LocalDate date, int minute, long time, double preClose, double open, double high, double low, double last,
            long volume, double turnover, long buyVolume, long sellVolume, int lastTradeId) {
            this.date = date;
            this.minute = minute;
            this.time = time;
            this.preClose = preClose;
            this.open = open;
            this.high = high;
            this.low = low;
            this.last = last;
            this.volume = volume;
            this.turnover = turnover;
            this.buyVolume = buyVolume;
            this.sellVolume = sellVolume;
            this.lastTradeId = lastTradeId;
        }

        public double change() {
            return last - preClose;
        }

        /** The change as a fraction of the previous close (0.0123 for 1.23%), as the app's quotes carry it. */
        public double changeRate() {
            return preClose == 0 ? 0 : (last - preClose) / preClose;
        }
    }

    public Day dayAt(Asset a, LocalDate day, int minute) {
        double open = 0, high = 0, low = 0, last = 0, turnover = 0;
        long volume = 0, buy = 0, sell = 0;
        int lastId = 0;
        for (Trade t : trades(a, day, 0, minute)) {
            if (t.id == 1) open = high = low = t.price;
            high = Math.max(high, t.price);
            low = Math.min(low, t.price);
            last = t.price;
            volume += t.volume;
            turnover += t.amount;
            if (t.direction > 0) buy += t.volume;
            if (t.direction < 0) sell += t.volume;
            lastId = t.id;
        }
        return new Day(day, minute, timeOf(a, day, minute).toInstant().toEpochMilli(), preClose(a, day), open, high, low, last,
                volume, turnover, buy, sell, lastId);
    }

    /** Today's figures through the current minute. */
    public Day dayNow(Asset a) {
        return dayAt(a, today(), currentMinute(a));
    }

    /** Money in (bought at the ask) and out (sold at the bid) through a minute, by order size: {bigIn, middleIn, littleIn, bigOut, middleOut, littleOut}. */
    public double[] capitalFlow(Asset a, LocalDate day, int minute) {
        double[] flow = new double[6];
        for (Trade t : trades(a, day, 0, minute)) {
            if (t.direction != 0) flow[(t.direction > 0 ? 0 : 3) + 2 - t.size] += t.amount;
        }
        return flow;
    }

    /** The price step at a price: 0.01 for A-shares, Hong Kong's spread table for HK. */
    public static double tick(Asset a, double price) {
        if (a.isAShare()) return 0.01;
        double[][] table = {{0.25, 0.001}, {0.5, 0.005}, {10, 0.01}, {20, 0.02}, {100, 0.05}, {200, 0.1}, {500, 0.2},
                {1000, 0.5}, {2000, 1}, {5000, 2}};
        for (double[] row : table) if (price < row[0]) return row[1];
        return 5;
    }

    /** One side of the order book at a minute, best first: {price, shares, orders} a level. Bids start at the last price, asks a step above. Indexes have none. */
    public List<double[]> book(Asset a, LocalDate day, int minute, boolean bids, int levels) {
        List<double[]> list = new ArrayList<>();
        if (a.isIndex()) return list;
        double last = price(a, day, minute);
        double step = tick(a, last);
        double p = Math.floor(last / step + 1e-6) * step;
        if (!bids) p += step;
        for (int i = 0; i < levels; i++) {
            long lots = 1 + Math.floorMod(draw(a, day, minute, i, bids ? 2 : 3), 60);
            long orders = 1 + Math.floorMod(draw(a, day, minute, i, bids ? 4 : 5), 9);
            list.add(new double[]{Math.round(p * 1000) / 1000.0, lots * a.lotSize, orders});
            p = bids ? p - tick(a, p - 1e-9) : p + tick(a, p);
        }
        return list;
    }

    /** A bar of K lines: the period's last trading day, open, high, low, close, the previous close, shares and amount. */
    public static final class Bar {
        public final LocalDate day;
        public final double open, high, low, close, preClose;
        public final long volume;
        public final double turnover;

        Bar(LocalDate day, double open, double high, double low, double close, double preClose, long volume, double turnover) {
            this.day = day;
            this.open = open;
            this.high = high;
            this.low = low;
            this.close = close;
            this.preClose = preClose;
            this.volume = volume;
            this.turnover = turnover;
        }

        /** Epoch ms of the start of the bar's day. */
        public long time() {
            return day.atStartOfDay(ZONE).toInstant().toEpochMilli();
        }
    }

    /** The first trading day the stand-in market has bars for. */
    public static final LocalDate HISTORY_START = LocalDate.of(2016, 1, 4);

    private final Map<String, Bar> pastBars = new ConcurrentHashMap<>();

    /** The bar of one day: the whole day before today, through the current minute today. */
    public Bar dayBar(Asset a, LocalDate day) {
        LocalDate today = today();
        if (day.equals(today)) return toBar(dayNow(a));
        return pastBars.computeIfAbsent(a.assetId + '|' + today + '|' + day, k -> toBar(dayAt(a, day, minutesInDay(a))));
    }

    private static Bar toBar(Day d) {
        return new Bar(d.date, d.open, d.high, d.low, d.last, d.preClose, d.volume, d.turnover);
    }

    /** The bars of a period, "D" day, "W" week, "M" month, "Q" quarter or "Y" year, from HISTORY_START through today, oldest first. */
    public List<Bar> bars(Asset a, String period) {
        LocalDate today = today();
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate d = HISTORY_START; d.isBefore(today); d = d.plusDays(1)) if (isWeekday(d)) days.add(d);
        days.add(today);
        List<Bar> list = new ArrayList<>();
        List<Bar> group = new ArrayList<>();
        String key = null;
        for (LocalDate d : days) {
            String k = periodKey(d, period);
            if (key != null && !key.equals(k)) {
                list.add(merge(group));
                group.clear();
            }
            key = k;
            group.add(dayBar(a, d));
        }
        if (!group.isEmpty()) list.add(merge(group));
        return list;
    }

    private static String periodKey(LocalDate d, String period) {
        switch (period) {
            case "W": return d.minusDays(d.getDayOfWeek().getValue() - 1).toString();
            case "M": return d.getYear() + "-" + d.getMonthValue();
            case "Q": return d.getYear() + "Q" + ((d.getMonthValue() - 1) / 3);
            case "Y": return String.valueOf(d.getYear());
            default: return d.toString();
        }
    }

    private static Bar merge(List<Bar> days) {
        Bar first = days.get(0);
        Bar last = days.get(days.size() - 1);
        double high = first.high, low = first.low, turnover = 0;
        long volume = 0;
        for (Bar b : days) {
            high = Math.max(high, b.high);
            low = Math.min(low, b.low);
            volume += b.volume;
            turnover += b.turnover;
        }
        return new Bar(last.day, first.open, high, low, last.close, first.preClose, volume, turnover);
    }

    // ---- Added for the quote APIs (QuoteApis): more stocks with their fundamentals and plates, the funds,
    // warrants and CBBCs listed on the assets, and the indicators drawn over K lines. A derivative's price
    // follows its underlying's and a plate's level its stocks' (see price() and preClose()). ----

    private Asset put(String id, String name, String type, int lot, double preClose) {
        Asset a = new Asset(id, name, type, lot, preClose);
        assets.put(id, a);
        return a;
    }

    private void addQuoteAssets() {
        put("00941.HK", "中国移动", "STOCK", 500, 68.50);
        put("01299.HK", "友邦保险", "STOCK", 200, 72.40);
        put("00388.HK", "香港交易所", "STOCK", 100, 285.60);
        put("01211.HK", "比亚迪股份", "STOCK", 500, 226.80);
        stock("00700.HK", 9_520_000_000L, 12.05, 2.40);
        stock("09988.HK", 19_860_000_000L, 4.52, 0);
        stock("03690.HK", 6_210_000_000L, 2.31, 0);
        stock("01810.HK", 25_010_000_000L, 0.88, 0);
        stock("00005.HK", 19_010_000_000L, 6.81, 3.52);
        stock("00941.HK", 21_380_000_000L, 6.32, 4.41);
        stock("01299.HK", 11_470_000_000L, 2.93, 1.52);
        stock("00388.HK", 1_268_000_000L, 9.40, 8.51);
        stock("01211.HK", 2_911_000_000L, 10.02, 3.18);
        stock("600519.SH", 1_256_000_000L, 59.49, 30.88);
        stock("600000.SH", 29_352_000_000L, 1.25, 0.32);
        stock("000001.SZ", 19_406_000_000L, 2.34, 0.72);

        fund(asset("02800.HK"), "HSI.HK", "道富环球投资", 1, 0.0008, LocalDate.of(1999, 11, 12), 3_012_000_000L);
        fund(put("02828.HK", "恒生中国企业", "ETF", 200, 60.90), "HSCEI.HK", "恒生投资管理", 1, 0.0012, LocalDate.of(2003, 12, 10), 912_000_000L);
        fund(put("07200.HK", "南方两倍做多恒指", "LI", 200, 5.26), "HSI.HK", "南方东英", 2, 0.0035, LocalDate.of(2017, 3, 14), 405_000_000L);
        fund(put("07300.HK", "南方恒指反向", "LI", 200, 6.12), "HSI.HK", "南方东英", -1, 0.0028, LocalDate.of(2017, 3, 14), 251_000_000L);

        plate("BK1001.HK", "资讯科技业", "INDUSTRY", 6842.15, "00700.HK", "09988.HK", "03690.HK", "01810.HK");
        plate("BK1002.HK", "金融业", "INDUSTRY", 3528.60, "00005.HK", "01299.HK", "00388.HK");
        plate("BK1003.HK", "电讯业", "INDUSTRY", 1476.32, "00941.HK");
        plate("BK1004.HK", "非必需性消费", "INDUSTRY", 2963.08, "01211.HK");
        plate("BK2001.HK", "互联网", "CONCEPT", 4215.77, "00700.HK", "09988.HK", "03690.HK");
        plate("BK2002.HK", "新能源车", "CONCEPT", 1893.45, "01211.HK", "01810.HK");
        plate("BK2003.HK", "高股息", "CONCEPT", 2210.90, "00005.HK", "00941.HK", "00388.HK");
        plate("BK0475.SH", "银行", "INDUSTRY", 1032.56, "600000.SH", "000001.SZ");
        plate("BK0477.SH", "酿酒行业", "INDUSTRY", 2467.81, "600519.SH");
        plate("BK0500.SH", "大盘蓝筹", "CONCEPT", 1518.22, "600519.SH", "600000.SH", "000001.SZ");

        // An index's members are its constituent stocks.
        members("HSI.HK", "00700.HK", "09988.HK", "03690.HK", "01810.HK", "00005.HK", "00941.HK", "01299.HK", "00388.HK", "01211.HK");
        members("HSCEI.HK", "09988.HK", "03690.HK", "01810.HK", "01211.HK");
        members("000001.SH", "600519.SH", "600000.SH");
        members("399001.SZ", "000001.SZ");

        LocalDate day = today();
        derivative("12345.HK", "腾讯摩通购A", "WARRENT", "00700.HK", "摩通", "CALL", 380, 10, day.plusMonths(6), 5000, 0.35);
        derivative("12346.HK", "腾讯法兴购B", "WARRENT", "00700.HK", "法兴", "CALL", 420, 10, day.plusMonths(11), 5000, 0.12);
        derivative("12347.HK", "腾讯瑞银沽A", "WARRENT", "00700.HK", "瑞银", "PUT", 340, 10, day.plusMonths(4), 5000, 0.58);
        derivative("12348.HK", "阿里中银购A", "WARRENT", "09988.HK", "中银", "CALL", 85, 10, day.plusMonths(5), 10000, 0.21);
        derivative("22001.HK", "恒指摩通购A", "WARRENT", "HSI.HK", "摩通", "CALL", 18400, 10000, day.plusMonths(2), 10000, 0.44);
        derivative("22002.HK", "恒指法兴沽A", "WARRENT", "HSI.HK", "法兴", "PUT", 17000, 10000, day.plusMonths(14), 10000, 0.07);
        derivative("61001.HK", "腾讯摩通牛A", "CBBC", "00700.HK", "摩通", "BULL", 330, 100, day.plusMonths(8), 10000, 0.62);
        derivative("61002.HK", "腾讯法兴熊A", "CBBC", "00700.HK", "法兴", "BEAR", 410, 100, day.plusMonths(7), 10000, 0.18);
        derivative("61003.HK", "阿里瑞银牛A", "CBBC", "09988.HK", "瑞银", "BULL", 70, 100, day.plusMonths(10), 10000, 0.33);
        derivative("62001.HK", "恒指摩通牛A", "CBBC", "HSI.HK", "摩通", "BULL", 16800, 10000, day.plusMonths(10), 10000, 0.71);
        derivative("62002.HK", "恒指中银牛B", "CBBC", "HSI.HK", "中银", "BULL", 17200, 10000, day.plusMonths(3), 10000, 0.26);
        derivative("62003.HK", "恒指法兴熊A", "CBBC", "HSI.HK", "法兴", "BEAR", 18800, 10000, day.plusMonths(13), 10000, 0.49);
    }

    private void stock(String id, long shares, double eps, double dps) {
        Asset a = asset(id);
        a.shares = shares;
        a.eps = eps;
        a.dps = dps;
    }

    private void fund(Asset a, String index, String manager, double leverage, double trackingError, LocalDate listed, long units) {
        a.tracks = asset(index);
        a.manager = manager;
        a.leverage = leverage;
        a.trackingError = trackingError;
        a.listed = listed;
        a.shares = units;
    }

    private void plate(String id, String name, String type, double base, String... stocks) {
        Asset plate = put(id, name, type, 1, base);
        for (String s : stocks) {
            Asset a = asset(s);
            plate.members.add(a);
            // The industry comes first among a stock's plates.
            if ("INDUSTRY".equals(type)) a.plates.add(0, plate);
            else a.plates.add(plate);
        }
    }

    private void members(String index, String... stocks) {
        for (String s : stocks) asset(index).members.add(asset(s));
    }

    private void derivative(String id, String name, String type, String underlying, String issuer, String kind, double strike,
                            double ratio, LocalDate expiry, int lot, double outstanding) {
        Asset under = asset(underlying);
        double preClose = derivativeValue(kind, strike, ratio, expiry, under.preClose, today());
        Asset a = put(id, name, type, lot, preClose);
        a.underlying = under;
        a.issuer = issuer;
        a.kind = kind;
        a.strike = strike;
        a.ratio = ratio;
        a.expiry = expiry;
        a.outstanding = outstanding;
        a.shares = 200_000_000L;
    }

    /** Years from a day to a derivative's expiry (0 once expired). */
    public static double yearsLeft(Asset a, LocalDate day) {
        return Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(day, a.expiry)) / 365.0;
    }

    /** The stand-in's pricing of a unit: intrinsic value plus time value (warrants, at a volatility of 30%) or the
     *  funding cost to expiry (CBBC, 3% a year), divided by the units for one share. */
    static double derivativeValue(String kind, double strike, double ratio, LocalDate expiry, double s, LocalDate day) {
        double years = Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(day, expiry)) / 365.0;
        double v;
        switch (kind) {
            case "CALL": v = Math.max(s - strike, 0) + 0.4 * VOLATILITY * s * Math.sqrt(years); break;
            case "PUT": v = Math.max(strike - s, 0) + 0.4 * VOLATILITY * s * Math.sqrt(years); break;
            case "BULL": v = Math.max(s - strike, 0) + s * 0.03 * years; break;
            default: v = Math.max(strike - s, 0) + s * 0.03 * years;
        }
        v /= ratio;
        double step = v < 10 ? 1000 : 100;
        return Math.max(Math.round(v * step) / step, 0.001);
    }

    /** The volatility the stand-in prices warrants at (their implied volatility). */
    public static final double VOLATILITY = 0.3;

    private double derivativePrice(Asset a, double underlyingPrice, LocalDate day) {
        return derivativeValue(a.kind, a.strike, a.ratio, a.expiry, underlyingPrice, day);
    }

    /** A plate's level: its base (previous close when listed) times the mean of its stocks' prices over their listed previous closes. */
    private double plateLevel(Asset plate, java.util.function.ToDoubleFunction<Asset> price) {
        double sum = 0;
        for (Asset m : plate.members) sum += price.applyAsDouble(m) / m.preClose;
        return round(plate, plate.preClose * sum / plate.members.size());
    }

    /** The plates (INDUSTRY or CONCEPT assets) of HK ("HK") or of the A-shares ("SH": Shanghai and Shenzhen). */
    public List<Asset> plates(String type, boolean aShares) {
        List<Asset> list = new ArrayList<>();
        for (Asset a : assets.values()) if (type.equals(a.targetType) && a.isAShare() == aShares) list.add(a);
        return list;
    }

    /** The warrants (WARRENT) or CBBCs (CBBC) written on an asset, or on any asset when underlying is null. */
    public List<Asset> derivatives(String type, Asset underlying) {
        List<Asset> list = new ArrayList<>();
        for (Asset a : assets.values())
            if (type.equals(a.targetType) && (underlying == null || a.underlying == underlying)) list.add(a);
        return list;
    }

    /** The indicators over bars (oldest first), a row a bar; NaN where too few bars came before. */
    public static final class Indicators {
        public double ma5, ma10, ma20, volMa5, volMa10, volMa20, turnoverMa5, turnoverMa10, turnoverMa20;
        /** BOLL(20, 2) */
        public double upper, mid, lower;
        /** KDJ(9, 3, 3) */
        public double k, d, j;
        /** RSI(6), RSI(12), RSI(24) */
        public double rsi1, rsi2, rsi3;
        /** MACD(12, 26, 9): DIF, DEA and the bar 2 * (DIF - DEA) */
        public double dif, dea, macd;
    }

    public static List<Indicators> indicators(List<Bar> bars) {
        List<Indicators> rows = new ArrayList<>();
        double k = 50, d = 50, ema12 = 0, ema26 = 0, dea = 0;
        double[] gain = new double[3], loss = new double[3];
        int[] rsiDays = {6, 12, 24};
        for (int i = 0; i < bars.size(); i++) {
            Bar b = bars.get(i);
            Indicators r = new Indicators();
            r.ma5 = mean(bars, i, 5, 0);
            r.ma10 = mean(bars, i, 10, 0);
            r.ma20 = mean(bars, i, 20, 0);
            r.volMa5 = mean(bars, i, 5, 1);
            r.volMa10 = mean(bars, i, 10, 1);
            r.volMa20 = mean(bars, i, 20, 1);
            r.turnoverMa5 = mean(bars, i, 5, 2);
            r.turnoverMa10 = mean(bars, i, 10, 2);
            r.turnoverMa20 = mean(bars, i, 20, 2);
            r.mid = r.ma20;
            if (i >= 19) {
                double var = 0;
                for (int n = i - 19; n <= i; n++) var += Math.pow(bars.get(n).close - r.mid, 2);
                double sd = Math.sqrt(var / 20);
                r.upper = r.mid + 2 * sd;
                r.lower = r.mid - 2 * sd;
            } else {
                r.upper = r.lower = Double.NaN;
            }
            double high = b.high, low = b.low;
            for (int n = Math.max(0, i - 8); n <= i; n++) {
                high = Math.max(high, bars.get(n).high);
                low = Math.min(low, bars.get(n).low);
            }
            double rsv = high == low ? 50 : (b.close - low) / (high - low) * 100;
            k = k * 2 / 3 + rsv / 3;
            d = d * 2 / 3 + k / 3;
            r.k = k;
            r.d = d;
            r.j = 3 * k - 2 * d;
            double change = i == 0 ? b.close - b.preClose : b.close - bars.get(i - 1).close;
            double[] rsi = new double[3];
            for (int n = 0; n < 3; n++) {
                int days = rsiDays[n];
                gain[n] = (gain[n] * (days - 1) + Math.max(change, 0)) / days;
                loss[n] = (loss[n] * (days - 1) + Math.max(-change, 0)) / days;
                rsi[n] = gain[n] + loss[n] == 0 ? 50 : gain[n] / (gain[n] + loss[n]) * 100;
            }
            r.rsi1 = rsi[0];
            r.rsi2 = rsi[1];
            r.rsi3 = rsi[2];
            ema12 = i == 0 ? b.close : ema12 * 11 / 13 + b.close * 2 / 13;
            ema26 = i == 0 ? b.close : ema26 * 25 / 27 + b.close * 2 / 27;
            r.dif = ema12 - ema26;
            dea = i == 0 ? r.dif : dea * 8 / 10 + r.dif * 2 / 10;
            r.dea = dea;
            r.macd = 2 * (r.dif - r.dea);
            rows.add(r);
        }
        return rows;
    }

    /** The mean of the last n closes (what 0), shares (1) or amounts (2) through bar i; NaN with fewer than n bars. */
    private static double mean(List<Bar> bars, int i, int n, int what) {
        if (i + 1 < n) return Double.NaN;
        double sum = 0;
        for (int m = i - n + 1; m <= i; m++) {
            Bar b = bars.get(m);
            sum += what == 0 ? b.close : what == 1 ? b.volume : b.turnover;
        }
        return sum / n;
    }
}
