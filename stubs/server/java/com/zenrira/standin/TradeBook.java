// Stand-in for the trade module's broker, written for this project's stand-in servers (see StandIn, TradeApis):
// one broker account's cash, holdings and orders. Orders fill against the Market's prices when they are read:
// a limit order at the first minute since it was placed whose price reaches the limit, a market order at once;
// what is left of a day's order at that day's close expires. Every figure the APIs answer is computed from here.
package com.zenrira.standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TradeBook {
    /** Hong Kong dollars per yuan, to sum an account's assets in HKD. */
    public static final BigDecimal CNY_TO_HKD = new BigDecimal("1.08");
    /** Commission: this share of the amount, at least MIN_COMMISSION (in the order's currency). */
    public static final BigDecimal COMMISSION_RATE = new BigDecimal("0.0003");
    public static final BigDecimal MIN_COMMISSION = new BigDecimal("3");
    /** Margin accounts (type "2") may buy for this many times their cash. */
    public static final BigDecimal MARGIN_MULTIPLE = new BigDecimal("2");

    public final String brokerId;
    public final String accountId;
    public final String loginId;
    public final String accountName;
    /** "1" cash, "2" margin. */
    public final String accountType;
    /** The phone the broker sends its SMS codes to. */
    public final String mobileNo;
    public volatile String password;
    public volatile boolean mustChangePassword;
    final Market market;
    /** The calendar, whose IPOs applications are made for. */
    final QuoteNews news;

    /** One move of cash: a deposit, a withdrawal, a fill's amount or its fee. */
    public static final class CashMove {
        public final long time;
        public final String currency;
        public final BigDecimal amount;
        public final String description;
        public final String assetId;
        public final long qty;

        CashMove(long time, String currency, BigDecimal amount, String description, String assetId, long qty) {
            this.time = time;
            this.currency = currency;
            this.amount = amount;
            this.description = description;
            this.assetId = assetId;
            this.qty = qty;
        }
    }

    /** One order (or IPO application). Its state is computed by settle(). */
    public static final class Order {
        public final String orderId;
        public final String assetId;
        /** BUY or SELL. */
        public final String action;
        /** E limit, A market, I auction limit; IPO for an application. */
        public final String orderType;
        public volatile BigDecimal price;
        public volatile long qty;
        public final long placedAt;
        /** OPEN, FILLED, CANCELED, EXPIRED, or (IPO) APPLIED, ALLOTTED, UNALLOTTED. */
        public volatile String state = "OPEN";
        public volatile long filledQty;
        public volatile BigDecimal filledPrice = BigDecimal.ZERO;
        public volatile long doneAt;
        public volatile BigDecimal fee = BigDecimal.ZERO;
        public volatile boolean modified;

        Order(String orderId, String assetId, String action, String orderType, BigDecimal price, long qty, long placedAt) {
            this.orderId = orderId;
            this.assetId = assetId;
            this.action = action;
            this.orderType = orderType;
            this.price = price;
            this.qty = qty;
            this.placedAt = placedAt;
        }

        public boolean isOpen() {
            return "OPEN".equals(state);
        }

        public boolean isIpo() {
            return "IPO".equals(orderType);
        }

        public BigDecimal filledAmount() {
            return filledPrice.multiply(BigDecimal.valueOf(filledQty));
        }
    }

    /** What the account holds of one asset. */
    public static final class Position {
        public final String assetId;
        public long qty;
        /** What the shares held now cost, fees included. */
        public BigDecimal cost = BigDecimal.ZERO;
        public BigDecimal realizedPl = BigDecimal.ZERO;
        public long since;

        Position(String assetId) {
            this.assetId = assetId;
        }
    }

    final List<CashMove> cash = new CopyOnWriteArrayList<>();
    final List<Order> orders = new CopyOnWriteArrayList<>();
    private int orderSeq;
    /** Told of each fill (TradeApis writes the account's owner a trade message). */
    volatile java.util.function.Consumer<Order> onFill = o -> { };

    static final java.time.LocalTime OPEN = java.time.LocalTime.of(9, 30);

    TradeBook(Market market, QuoteNews news, String brokerId, String accountId, String loginId, String accountName, String accountType,
              String mobileNo, String password) {
        this.market = market;
        this.news = news;
        this.brokerId = brokerId;
        this.accountId = accountId;
        this.loginId = loginId;
        this.accountName = accountName;
        this.accountType = accountType;
        this.mobileNo = mobileNo;
        this.password = password;
    }

    public static String currencyOf(Market.Asset a) {
        return a.currency;
    }

    long now() {
        return market.now().toInstant().toEpochMilli();
    }

    /** Money paid into the account (amount > 0) or taken out (amount < 0). */
    public synchronized void deposit(String currency, BigDecimal amount) {
        cash.add(new CashMove(now(), currency, amount, amount.signum() >= 0 ? "入金" : "出金", "", 0));
    }

    // ------------------------------------------------------------------ filling

    /** The trading minute a moment falls in, on its own day. */
    private int minuteOf(Market.Asset a, long time) {
        ZonedDateTime t = Instant.ofEpochMilli(time).atZone(Market.ZONE);
        return Market.minuteAt(a, t.toLocalTime());
    }

    private LocalDate dayOf(long time) {
        return Instant.ofEpochMilli(time).atZone(Market.ZONE).toLocalDate();
    }

    /** Brings every open order up to now: fills what the prices reached, expires what a past close left. */
    public synchronized void settle() {
        LocalDate today = market.today();
        for (Order o : orders) {
            if (!o.isOpen() || o.isIpo()) continue;
            Market.Asset a = market.asset(o.assetId);
            LocalDate day = dayOf(o.placedAt);
            int from = minuteOf(a, o.placedAt);
            int to = day.isBefore(today) ? Market.minutesInDay(a) : market.currentMinute(a);
            // Before the day's open nothing trades.
            boolean opened = day.isBefore(today) || !market.now().toLocalTime().isBefore(OPEN);
            for (int m = from; opened && m <= to; m++) {
                double p = market.price(a, day, m);
                boolean reached = "A".equals(o.orderType)
                        || ("BUY".equals(o.action) ? p <= o.price.doubleValue() : p >= o.price.doubleValue());
                if (reached) {
                    fill(o, a, BigDecimal.valueOf(p), market.timeOf(a, day, m).toInstant().toEpochMilli());
                    break;
                }
            }
            if (o.isOpen() && day.isBefore(today)) {
                o.state = "EXPIRED";
                o.doneAt = market.timeOf(a, day, Market.minutesInDay(a)).toInstant().toEpochMilli();
            }
        }
    }

    private void fill(Order o, Market.Asset a, BigDecimal price, long time) {
        o.filledQty = o.qty;
        o.filledPrice = price;
        o.doneAt = Math.max(time, o.placedAt);
        o.state = "FILLED";
        BigDecimal amount = price.multiply(BigDecimal.valueOf(o.qty));
        o.fee = commission(amount);
        boolean buy = "BUY".equals(o.action);
        cash.add(new CashMove(o.doneAt, currencyOf(a), buy ? amount.negate() : amount,
                (buy ? "买入 " : "卖出 ") + a.name, o.assetId, buy ? o.qty : -o.qty));
        cash.add(new CashMove(o.doneAt, currencyOf(a), o.fee.negate(), "佣金 " + a.name, o.assetId, 0));
        onFill.accept(o);
    }

    public static BigDecimal commission(BigDecimal amount) {
        return amount.multiply(COMMISSION_RATE).max(MIN_COMMISSION).setScale(2, RoundingMode.HALF_UP);
    }

    // ------------------------------------------------------------------ what the account has

    /** Cash in a currency, after every move up to a time. */
    public synchronized BigDecimal cashAt(String currency, long time) {
        BigDecimal sum = BigDecimal.ZERO;
        for (CashMove m : cash) if (m.currency.equals(currency) && m.time <= time) sum = sum.add(m.amount);
        return sum;
    }

    public BigDecimal cash(String currency) {
        settle();
        return cashAt(currency, Long.MAX_VALUE);
    }

    /** Cash held back by open buy orders and IPO applications (price x quantity + commission). */
    public synchronized BigDecimal frozen(String currency, String exceptOrderId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Order o : orders) {
            if (o.orderId.equals(exceptOrderId)) continue;
            boolean holds = (o.isOpen() && "BUY".equals(o.action)) || "APPLIED".equals(o.state);
            if (!holds) continue;
            Market.Asset a = assetOf(o);
            if (!currencyOf(a).equals(currency)) continue;
            BigDecimal amount = o.price.multiply(BigDecimal.valueOf(o.qty));
            sum = sum.add(amount).add(o.isIpo() ? TradeApis.ipoFee(amount) : commission(amount));
        }
        return sum;
    }

    /** Cash free to buy with. */
    public BigDecimal available(String currency, String exceptOrderId) {
        settle();
        return cashAt(currency, Long.MAX_VALUE).subtract(frozen(currency, exceptOrderId));
    }

    /** Shares held back by open sell orders. */
    public synchronized long frozenShares(String assetId, String exceptOrderId) {
        long sum = 0;
        for (Order o : orders) {
            if (o.isOpen() && "SELL".equals(o.action) && o.assetId.equals(assetId) && !o.orderId.equals(exceptOrderId)) sum += o.qty;
        }
        return sum;
    }

    /** The positions at a time, from the fills up to then (shares bought minus sold, with their cost). */
    public synchronized Map<String, Position> positionsAt(long time) {
        Map<String, Position> out = new LinkedHashMap<>();
        for (CashMove m : cash) {
            if (m.time > time || m.assetId.isEmpty()) continue;
            Position p = out.computeIfAbsent(m.assetId, Position::new);
            if (m.qty > 0) {
                if (p.qty == 0) p.since = m.time;
                p.qty += m.qty;
                p.cost = p.cost.subtract(m.amount);
            } else if (m.qty < 0) {
                // A sale takes out its shares' share of the cost; the rest of what it got is realized.
                BigDecimal part = p.qty == 0 ? BigDecimal.ZERO
                        : p.cost.multiply(BigDecimal.valueOf(-m.qty)).divide(BigDecimal.valueOf(p.qty), 6, RoundingMode.HALF_UP);
                p.cost = p.cost.subtract(part);
                p.realizedPl = p.realizedPl.add(m.amount.subtract(part));
                p.qty += m.qty;
            } else {
                // A fee: part of the cost while shares are held, a realized loss once none are.
                if (p.qty > 0) p.cost = p.cost.subtract(m.amount);
                else p.realizedPl = p.realizedPl.add(m.amount);
            }
        }
        out.values().removeIf(p -> p.qty == 0 && p.realizedPl.signum() == 0);
        return out;
    }

    /** The positions now, held shares first in the order they were bought. */
    public Map<String, Position> positions() {
        settle();
        return positionsAt(Long.MAX_VALUE);
    }

    /** Net assets in a currency at a time: cash of every currency plus holdings at that time's prices. */
    public synchronized BigDecimal netAssetsAt(String currency, long time) {
        // Orders that have filled by now count, whatever was asked for before.
        settle();
        BigDecimal hkd = cashAt("HKD", time).add(cashAt("CNY", time).multiply(CNY_TO_HKD));
        ZonedDateTime t = Instant.ofEpochMilli(time).atZone(Market.ZONE);
        for (Position p : positionsAt(time).values()) {
            if (p.qty == 0) continue;
            Market.Asset a = market.asset(p.assetId);
            BigDecimal value = BigDecimal.valueOf(market.price(a, t.toLocalDate(), Market.minuteAt(a, t.toLocalTime())))
                    .multiply(BigDecimal.valueOf(p.qty));
            hkd = hkd.add(a.isAShare() ? value.multiply(CNY_TO_HKD) : value);
        }
        return "CNY".equals(currency) ? hkd.divide(CNY_TO_HKD, 2, RoundingMode.HALF_UP) : hkd.setScale(2, RoundingMode.HALF_UP);
    }

    /** What has been paid in less what was taken out, in HKD, up to a time. */
    public synchronized BigDecimal paidInAt(long time) {
        BigDecimal sum = BigDecimal.ZERO;
        for (CashMove m : cash) {
            if (m.time > time || !m.assetId.isEmpty()) continue;
            sum = sum.add("CNY".equals(m.currency) ? m.amount.multiply(CNY_TO_HKD) : m.amount);
        }
        return sum;
    }

    Market.Asset assetOf(Order o) {
        Market.Asset a = market.asset(o.assetId);
        if (a != null) return a;
        QuoteNews.Ipo ipo = news.ipo(o.assetId);
        return ipo == null ? null : ipo.asset;
    }

    // ------------------------------------------------------------------ orders

    public synchronized Order addOrder(String assetId, String action, String orderType, BigDecimal price, long qty) {
        orderSeq++;
        Order o = new Order(accountId + String.format("%05d", orderSeq), assetId, action, orderType, price, qty, now());
        orders.add(o);
        return o;
    }

    public Order order(String orderId) {
        for (Order o : orders) if (o.orderId.equals(orderId)) return o;
        return null;
    }

    /** The orders placed on a day, newest first. */
    public List<Order> ordersOn(LocalDate day) {
        settle();
        List<Order> list = new ArrayList<>();
        for (Order o : orders) if (dayOf(o.placedAt).equals(day)) list.add(0, o);
        return list;
    }

    /** Every order, newest first. */
    public List<Order> allOrders() {
        settle();
        List<Order> list = new ArrayList<>(orders);
        java.util.Collections.reverse(list);
        return list;
    }
}
