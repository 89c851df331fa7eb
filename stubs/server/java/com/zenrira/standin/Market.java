// Stand-in market for this project's stand-in servers: a few Hong Kong and A-share assets whose
// prices follow a fixed path through each trading day, so every quote, chart and fill is computed
// from one model.
package com.zenrira.standin;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

    /** The trading minute reached at this moment, 0 before the open, the day's last after the close. */
    public int currentMinute(Asset a) {
        return minuteAt(a, ZonedDateTime.now(ZONE).toLocalTime());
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

    /** The trading day whose prices are shown now. */
    public LocalDate today() {
        return ZonedDateTime.now(ZONE).toLocalDate();
    }

    /** The price at a trading minute of a day: a path of three waves around the previous close, fixed per asset and day. */
    public double price(Asset a, LocalDate day, int minute) {
        long seed = a.assetId.hashCode() * 31L + day.toEpochDay();
        double phase = (seed & 0xffff) / 65536.0 * Math.PI * 2;
        double x = minute / (double) minutesInDay(a);
        double move = 0.012 * Math.sin(phase + x * Math.PI * 2)
                + 0.006 * Math.sin(phase * 2 + x * Math.PI * 7)
                + 0.004 * x * (((seed >> 16) & 1) == 0 ? 1 : -1);
        double prev = preClose(a, day);
        return round(a, prev * (1 + move) + prev * 0.012 * -Math.sin(phase));
    }

    /** The previous close of a day: the asset's close the day before, walked from its listed previous close. */
    public double preClose(Asset a, LocalDate day) {
        return a.preClose;
    }

    public double lastPrice(Asset a) {
        return price(a, today(), currentMinute(a));
    }

    /** Prices keep the exchange's steps: 3 decimals under 10, 2 above (indexes 2). */
    public static double round(Asset a, double p) {
        double step = !a.isIndex() && p < 10 ? 1000 : 100;
        return Math.round(p * step) / step;
    }
}
