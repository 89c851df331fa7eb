// Stand-in for the trade module (broker accounts, trading-password sign-in, orders, holdings, cash): part of this project's stand-in servers (see StandIn).
// The broker's side of each account is a TradeBook; the user side (which accounts a user has bound) is UserApis'.
// Each fill and IPO application writes the account's owner a trade message (MessageApis).
// The app sends the trading password RSA-encrypted with the stand-in broker's public key (its first part is the app's
// R.string.trade_public_key, the rest is fixed in the app's code); this stand-in holds the private part (PRIME_P,
// PRIME_Q) and decrypts it. The SMS gateway is not rebuilt:
// a two-factor or captcha code is "sent" by printing it and keeping it, where tests read it with lastSmsCode(loginId).
package com.zenrira.standin;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.RSAPrivateKeySpec;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Cipher;

public final class TradeApis implements StandIn.Module {
    public static final String BROKER_ID = "1";
    public static final String BROKER_NAME = "示例投资";
    /** A trade session lapses this long after its last use. */
    public static final long SESSION_IDLE_MILLIS = 15 * 60_000L;
    /** Codes the app treats as a lost trade session: unknown, lapsed, signed in on another device. */
    public static final int SESSION_INVALID = 30001, SESSION_EXPIRED = 30002, SESSION_REPLACED = 30003;
    /** Wrong passwords in a row that lock the account's sign-in. */
    public static final int MAX_WRONG_PASSWORDS = 5;
    /** The primes of the broker's RSA key (public exponent 65537), made for this stand-in. */
    private static final BigInteger PRIME_P = new BigInteger("ecd718652ca393fe970a90ad994d084429f135a5a97c533fee355877a5a9cf98"
            + "f93faff87d8a08cde60e67d716e80ca012986d5accafc747c379698ccb3e1011", 16);
    private static final BigInteger PRIME_Q = new BigInteger("c476a4e4892c2a141a6fd1fb5a5147afd7aca1d2ca80f62bf959af79e89e11e5"
            + "51b6fe3c1a5cf2f749d7585ae27ae3204f5782cdb9967b00771ee83bc385b975", 16);

    private Market market;
    private UserApis users;
    private MessageApis messages;
    /** The IPOs the broker takes applications for: the calendar's (QuoteNews). */
    private QuoteNews news;
    private final Map<String, TradeBook> books = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Sms> smsByEvent = new ConcurrentHashMap<>();
    private final Map<String, String> lastSms = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> trustedDevices = new ConcurrentHashMap<>();
    private final Map<String, Integer> wrongPasswords = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int accountSeq;

    private static final class Session {
        final String token;
        final String accountId;
        final String device;
        /** Query sessions read; only advanced sessions trade. */
        final boolean advanced;
        volatile long lastUsed;
        volatile boolean replaced;

        Session(String token, String accountId, String device, boolean advanced, long now) {
            this.token = token;
            this.accountId = accountId;
            this.device = device;
            this.advanced = advanced;
            this.lastUsed = now;
        }
    }

    /** A code sent by SMS for a sign-in's second step (eventId), a forced password change, or a captcha (captchaId). */
    private static final class Sms {
        final String accountId;
        final String device;
        final String code;
        final long sentAt;
        /** "2FA", "MODIFY" (password change the sign-in asked for) or a captcha's template code. */
        final String purpose;
        volatile boolean used;

        Sms(String accountId, String device, String code, long sentAt, String purpose) {
            this.accountId = accountId;
            this.device = device;
            this.code = code;
            this.sentAt = sentAt;
            this.purpose = purpose;
        }
    }

    // ------------------------------------------------------------------ public: accounts (for UserApis and tests)

    /**
     * Opens a broker account for a user (as the open-account flow ends) and binds it to them through UserApis, with
     * openStatus "5". Cash starts at HKD 0: pay in with deposit(). Returns the broker's book of the account.
     */
    public TradeBook openAccount(String userId, String accountName, String accountType, String password) {
        TradeBook book = createAccount(accountName, accountType, password, users.user(userId) == null ? "" : users.user(userId).mobileNo);
        Map<String, Object> fields = accountFields(book);
        fields.put("accountAlias", book.accountName + "(" + book.accountId.substring(book.accountId.length() - 4) + ")");
        fields.put("openStatus", "5");
        fields.put("openStatusDesc", "已开户");
        users.putAccount(userId, fields);
        return book;
    }

    /** A broker account nobody has bound yet (to bind through the app's own sign-in). */
    public synchronized TradeBook createAccount(String accountName, String accountType, String password, String mobileNo) {
        accountSeq++;
        String accountId = String.format("8%07d", accountSeq);
        String loginId = String.format("ZR%06d", accountSeq);
        TradeBook book = new TradeBook(market, news, BROKER_ID, accountId, loginId, accountName, accountType, mobileNo, password);
        book.onFill = o -> tradeMessage(book, "委托成交", market.asset(o.assetId).name + "(" + o.assetId + ") "
                + ("BUY".equals(o.action) ? "买入" : "卖出") + o.filledQty + "股，成交价" + QuoteApis.price(market.asset(o.assetId), o.filledPrice.doubleValue()));
        books.put(accountId, book);
        return book;
    }

    /** The broker's book of an account, or null. */
    public TradeBook account(String accountId) {
        return accountId == null ? null : books.get(accountId);
    }

    /** The fields of the app's TradeAccount the broker knows of an account (for the user's account list). */
    public Map<String, Object> accountFields(TradeBook book) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("accountId", book.accountId);
        a.put("accountName", book.accountName);
        a.put("brokerId", book.brokerId);
        a.put("brokerName", BROKER_NAME);
        a.put("brokerLoginId", book.loginId);
        a.put("accountType", book.accountType);
        List<String> markets = new ArrayList<>();
        markets.add("HK");
        markets.add("SH");
        markets.add("SZ");
        a.put("mktCodeArray", markets);
        return a;
    }

    /** Money paid into an account (negative: taken out). */
    public void deposit(String accountId, String currency, String amount) {
        account(accountId).deposit(currency, new BigDecimal(amount));
    }

    /** The last SMS code the broker sent for this login id, or null. */
    public String lastSmsCode(String loginId) {
        return lastSms.get(loginId);
    }

    /** Writes the account's owner (the user who bound it) a trade message, as the broker's server does. */
    private void tradeMessage(TradeBook book, String title, String content) {
        String owner = users.ownerOf(book.brokerId, book.accountId);
        if (owner != null) messages.send(owner, MessageApis.BIZ_TRADE, title, content, "");
    }

    /** Brings the accounts the user has bound up to now: their fills write the user's trade messages. */
    public void settle(String userId) {
        for (Map<String, Object> a : users.accounts(userId)) {
            TradeBook book = account(String.valueOf(a.get("accountId")));
            if (book != null) book.settle();
        }
    }

    // ------------------------------------------------------------------ routes

    @Override
    public void install(StandIn standIn) {
        market = standIn.market;
        users = standIn.users;
        messages = standIn.messages;
        news = standIn.quotes.news;
        HttpStandIn http = standIn.http;
        http.route("trade/login/v1", this::login);
        http.route("trade/2FALogin/v1", this::twoFactorLogin);
        http.route("trade/modifyPwd/v1", this::modifyPassword);
        http.route("trade/getCaptcha/v1", this::captcha);
        http.route("trade/accountInfo/v1", r -> {
            TradeBook book = book(r, false);
            Map<String, Object> a = accountFields(book);
            a.put("accountAlias", book.accountName);
            a.put("brokerIcon", "");
            a.put("openStatus", "5");
            a.put("openStatusDesc", "已开户");
            return a;
        });
        http.route("trade/tradeInfo/v1", this::tradeInfo);
        http.route("trade/placeOrder/v1", this::placeOrder);
        http.route("trade/modifyOrder/v1", this::modifyOrder);
        http.route("trade/cancelOrder/v1", this::cancelOrder);
        http.route("trade/maxBuyInfo/v1", this::maxBuy);
        http.route("trade/maxSellInfo/v1", this::maxSell);
        http.route("trade/assetOverview/v1", this::assetOverview);
        http.route("trade/capitalList/v1", this::capitalList);
        http.route("trade/capitalList/history/v1", this::capitalHistory);
        http.route("trade/netAssetChart/v1", this::netAssetChart);
        http.route("trade/stockHoldingList/v2", this::holdingList);
        http.route("trade/stockHoldingDetail/v1", r -> {
            TradeBook book = book(r, false);
            TradeBook.Position p = book.positions().get(r.str("assetId"));
            if (p == null || p.qty == 0) throw new HttpStandIn.ApiError(32004, "未持有该证券");
            return holding(book, p, totalMarketValue(book));
        });
        http.route("trade/orderList/today/v1", this::todayOrders);
        http.route("trade/orderList/history/v1", this::historyOrders);
        http.route("trade/orderDetail/v1", r -> {
            TradeBook book = book(r, false);
            book.settle();
            TradeBook.Order o = book.order(r.str("orderId"));
            if (o == null) throw new HttpStandIn.ApiError(32005, "委托不存在");
            return order(book, o);
        });
        http.route("trade/portfolioOverview/v1", this::portfolioOverview);
        http.route("trade/ipo/applyInit/v1", this::ipoApplyInit);
        http.route("trade/ipo/apply/v1", this::ipoApply);
    }

    // ------------------------------------------------------------------ sign-in and sessions

    private long now() {
        return market.now().toInstant().toEpochMilli();
    }

    private Object login(HttpStandIn.Request r) {
        TradeBook book = null;
        for (TradeBook b : books.values()) if (b.loginId.equals(r.str("loginId"))) book = b;
        if (book == null) throw new HttpStandIn.ApiError(31001, "账号或密码错误");
        int wrong = wrongPasswords.getOrDefault(book.accountId, 0);
        if (wrong >= MAX_WRONG_PASSWORDS) throw new HttpStandIn.ApiError(31002, "密码错误次数过多，账户已锁定，请联系客服", "D");
        if (!book.password.equals(password(r, "loginPassword"))) {
            wrongPasswords.put(book.accountId, wrong + 1);
            int left = MAX_WRONG_PASSWORDS - wrong - 1;
            throw new HttpStandIn.ApiError(31001, left > 0 ? "账号或密码错误，还可尝试" + left + "次" : "密码错误次数过多，账户已锁定，请联系客服");
        }
        wrongPasswords.remove(book.accountId);
        String device = r.str("deviceCode");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("accountId", book.accountId);
        out.put("requiredModifyPwd", book.mustChangePassword);
        boolean trusted = trustedDevices.getOrDefault(book.accountId, Set.of()).contains(device);
        boolean asks = r.has("requiredSms2FA") && r.get("requiredSms2FA").getAsBoolean();
        // A password the broker has to have changed is changed after the SMS step (twoFactorLogin asks for it).
        if (!trusted || asks || book.mustChangePassword) {
            out.put("requiredSms2FA", true);
            out.put("isDevice2FA", !trusted);
            out.put("smsMobileNo", masked(book.mobileNo));
            out.put("eventId", newEvent(book, device, "2FA", true));
        } else {
            out.put("requiredSms2FA", false);
            out.put("isDevice2FA", false);
            putSessions(out, book, device);
        }
        return out;
    }

    /** A password field as the app sends it (RSA/ECB/PKCS1, Base64), decrypted; "" when it isn't one. */
    private static String password(HttpStandIn.Request r, String field) {
        try {
            BigInteger n = PRIME_P.multiply(PRIME_Q);
            BigInteger d = BigInteger.valueOf(65537).modInverse(PRIME_P.subtract(BigInteger.ONE).multiply(PRIME_Q.subtract(BigInteger.ONE)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateKeySpec(n, d)));
            return new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(r.str(field))), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private Object twoFactorLogin(HttpStandIn.Request r) {
        Sms sms = smsByEvent.get(r.str("eventId"));
        if (sms == null || !"2FA".equals(sms.purpose)) throw new HttpStandIn.ApiError(31003, "请重新登录");
        checkCode(sms, r.str("captcha"));
        TradeBook book = books.get(sms.accountId);
        String device = r.str("deviceId").isEmpty() ? sms.device : r.str("deviceId");
        if (r.has("isDevice2FA") && r.get("isDevice2FA").getAsBoolean()) {
            trustedDevices.computeIfAbsent(book.accountId, k -> ConcurrentHashMap.newKeySet()).add(device);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("requiredModifyPwd", book.mustChangePassword);
        out.put("eventId", book.mustChangePassword ? newEvent(book, device, "MODIFY", false) : "");
        out.put("accountId", book.accountId);
        if (!book.mustChangePassword) putSessions(out, book, device);
        return out;
    }

    private Object modifyPassword(HttpStandIn.Request r) {
        TradeBook book;
        String device;
        if (r.has("eventId")) {
            Sms event = smsByEvent.get(r.str("eventId"));
            if (event == null || event.used) throw new HttpStandIn.ApiError(31003, "请重新登录");
            book = books.get(event.accountId);
            device = event.device;
        } else {
            book = account(r.str("accountId"));
            if (book == null) for (TradeBook b : books.values()) if (b.loginId.equals(r.str("loginId"))) book = b;
            if (book == null) throw new HttpStandIn.ApiError(32000, "账户不存在");
            Sms captcha = smsByEvent.get(r.str("captchaId"));
            if (captcha == null || !captcha.accountId.equals(book.accountId)) throw new HttpStandIn.ApiError(31004, "请先获取验证码");
            checkCode(captcha, r.str("captcha"));
            device = "";
        }
        String newPwd = password(r, "newPwd");
        if (!book.password.equals(password(r, "oldPwd"))) throw new HttpStandIn.ApiError(31005, "原密码错误");
        if (newPwd.isEmpty() || newPwd.equals(book.password)) {
            throw new HttpStandIn.ApiError(31006, "新密码不能与原密码相同");
        }
        if (r.has("eventId")) smsByEvent.get(r.str("eventId")).used = true;
        book.password = newPwd;
        book.mustChangePassword = false;
        // A new password ends the sessions signed in with the old one.
        String accountId = book.accountId;
        sessions.values().removeIf(s -> s.accountId.equals(accountId));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("accountId", book.accountId);
        putSessions(out, book, device);
        return out;
    }

    private Object captcha(HttpStandIn.Request r) {
        String userId = users.requireUser(r);
        TradeBook book = account(r.str("accountId"));
        boolean bound = false;
        for (Map<String, Object> a : users.accounts(userId)) bound |= r.str("accountId").equals(a.get("accountId"));
        if (book == null || !bound) throw new HttpStandIn.ApiError(32000, "账户不存在");
        if (!r.str("tradeSession").isEmpty()) book(r, false);
        String id = newEvent(book, "", r.str("templateCode"), true);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("captchaId", id);
        out.put("smsMobileNo", masked(book.mobileNo));
        return out;
    }

    private String newEvent(TradeBook book, String device, String purpose, boolean send) {
        String id = UUID.randomUUID().toString().replace("-", "");
        String code = String.format("%04d", random.nextInt(10_000));
        smsByEvent.put(id, new Sms(book.accountId, device, code, now(), purpose));
        if (send) {
            lastSms.put(book.loginId, code);
            System.out.println("[stand-in broker SMS] to " + book.mobileNo + " (" + book.loginId + "): 验证码 " + code);
        }
        return id;
    }

    private void checkCode(Sms sms, String code) {
        if (sms.used || now() - sms.sentAt > 5 * 60_000L) throw new HttpStandIn.ApiError(31004, "验证码已失效，请重新获取");
        if (!sms.code.equals(code)) throw new HttpStandIn.ApiError(31004, "验证码错误");
        sms.used = true;
    }

    private static String masked(String mobileNo) {
        String phone = mobileNo.substring(mobileNo.indexOf('-') + 1);
        if (phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** New query and trade sessions; earlier ones of the account end (as signed in elsewhere if from another device). */
    private void putSessions(Map<String, Object> out, TradeBook book, String device) {
        for (Session s : sessions.values()) {
            if (!s.accountId.equals(book.accountId)) continue;
            if (s.device.equals(device)) sessions.remove(s.token);
            else s.replaced = true;
        }
        long now = now();
        Session advanced = new Session("T" + UUID.randomUUID().toString().replace("-", ""), book.accountId, device, true, now);
        Session query = new Session("Q" + UUID.randomUUID().toString().replace("-", ""), book.accountId, device, false, now);
        sessions.put(advanced.token, advanced);
        sessions.put(query.token, query);
        out.put("advancedSession", advanced.token);
        out.put("querySession", query.token);
    }

    /**
     * The account a request acts on, from its tradeSession: a blank or unknown session is 30001, one idle past
     * SESSION_IDLE_MILLIS 30002, one ended by a sign-in on another device 30003. Trading needs the advanced session.
     */
    private TradeBook book(HttpStandIn.Request r, boolean trading) {
        users.requireUser(r);
        Session s = sessions.get(r.str("tradeSession"));
        if (s == null || (trading && !s.advanced)) throw new HttpStandIn.ApiError(SESSION_INVALID, "请先解锁交易");
        if (s.replaced) {
            sessions.remove(s.token);
            throw new HttpStandIn.ApiError(SESSION_REPLACED, "您的账户已在其他设备登录，请重新解锁交易");
        }
        long now = now();
        if (now - s.lastUsed > SESSION_IDLE_MILLIS) {
            sessions.remove(s.token);
            throw new HttpStandIn.ApiError(SESSION_EXPIRED, "交易会话已过期，请重新解锁交易");
        }
        if (r.has("accountId") && !r.str("accountId").isEmpty() && !r.str("accountId").equals(s.accountId)) {
            throw new HttpStandIn.ApiError(SESSION_INVALID, "请先解锁该账户");
        }
        s.lastUsed = now;
        return books.get(s.accountId);
    }

    /** With no account named: the signed-in user's account whose trade session was used last and is still valid. */
    private TradeBook lastUnlocked(HttpStandIn.Request r) {
        String userId = users.requireUser(r);
        Session last = null;
        for (Map<String, Object> a : users.accounts(userId)) {
            for (Session s : sessions.values()) {
                boolean valid = !s.replaced && now() - s.lastUsed <= SESSION_IDLE_MILLIS;
                if (valid && s.accountId.equals(a.get("accountId")) && (last == null || s.lastUsed > last.lastUsed)) last = s;
            }
        }
        if (last == null) throw new HttpStandIn.ApiError(SESSION_INVALID, "请先解锁交易");
        return books.get(last.accountId);
    }

    /** True when the broker keeps an account for this phone (area code-phone): its clients get Hong Kong LV2 quotes. */
    public boolean isClient(String mobileNo) {
        for (TradeBook b : books.values()) if (b.mobileNo.equals(mobileNo)) return true;
        return false;
    }

    // ------------------------------------------------------------------ quotes for trading

    private Market.Asset asset(String assetId) {
        Market.Asset a = market.asset(assetId);
        if (a == null || a.isIndex()) throw new HttpStandIn.ApiError(32001, "证券代码不存在或不可交易");
        return a;
    }

    /** NOT_OPEN, OPEN_AUCTION_TRADE (HK 9:00-9:30), TRADING, NOON_CLOSED, CLOSE_AUCTION_TRADE (HK 16:00-16:10), CLOSED. */
    private String marketStatus(Market.Asset a) {
        LocalTime t = market.now().toLocalTime();
        if (market.isTrading(a)) return "TRADING";
        if (t.isBefore(LocalTime.of(9, a.isAShare() ? 15 : 0))) return "NOT_OPEN";
        if (t.isBefore(LocalTime.of(9, 30))) return "OPEN_AUCTION_TRADE";
        if (t.isBefore(LocalTime.of(13, 0))) return "NOON_CLOSED";
        if (!a.isAShare() && t.isBefore(LocalTime.of(16, 10))) return "CLOSE_AUCTION_TRADE";
        return "CLOSED";
    }

    private static String price(Market.Asset a, double p) {
        return BigDecimal.valueOf(p).setScale(!a.isAShare() && p < 10 ? 3 : 2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A share as the app's percent fields carry it: 0.1234 for 12.34%. */
    private static String pct(BigDecimal part, BigDecimal whole) {
        if (whole.signum() == 0) return "0.0000";
        return part.divide(whole.abs(), 4, RoundingMode.HALF_UP).toPlainString();
    }

    private static String rate(double r) {
        return BigDecimal.valueOf(r).setScale(4, RoundingMode.HALF_UP).toPlainString();
    }

    private Object tradeInfo(HttpStandIn.Request r) {
        book(r, false);
        Market.Asset a = asset(r.str("assetId"));
        Market.Day day = market.dayNow(a);
        int minute = market.currentMinute(a);
        List<double[]> bids = market.book(a, market.today(), minute, true, 10);
        List<double[]> asks = market.book(a, market.today(), minute, false, 10);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("name", a.name);
        out.put("targetType", a.targetType);
        out.put("price", price(a, day.last));
        out.put("buyOnePrice", price(a, bids.get(0)[0]));
        out.put("sellOnePrice", price(a, asks.get(0)[0]));
        out.put("buyTenPrice", price(a, bids.get(bids.size() - 1)[0]));
        out.put("sellTenPrice", price(a, asks.get(asks.size() - 1)[0]));
        out.put("preClose", price(a, day.preClose));
        out.put("marketStatus", marketStatus(a));
        out.put("change", price(a, day.change()));
        out.put("changePct", rate(day.changeRate()));
        out.put("marketTips", "市价单以当时最优价格即时成交，成交价可能与现价不同");
        out.put("limitTips", "委托价格范围 " + price(a, bids.get(bids.size() - 1)[0]) + " - " + price(a, asks.get(asks.size() - 1)[0]));
        out.put("lotSize", String.valueOf(a.lotSize));
        return out;
    }

    // ------------------------------------------------------------------ orders

    /** Checks a price against the exchange's steps and a quantity against the lot size (a sale of every share held may end in an odd lot). */
    private void checkOrder(TradeBook book, Market.Asset a, String action, String orderType, BigDecimal price, long qty, String exceptOrderId) {
        if (!"BUY".equals(action) && !"SELL".equals(action)) throw new HttpStandIn.ApiError(32002, "买卖方向不正确");
        if (!"E".equals(orderType) && !"A".equals(orderType) && !"I".equals(orderType)) throw new HttpStandIn.ApiError(32002, "订单类型不正确");
        if (qty <= 0) throw new HttpStandIn.ApiError(32002, "请输入委托数量");
        long held = 0;
        TradeBook.Position p = book.positions().get(a.assetId);
        if (p != null) held = p.qty - book.frozenShares(a.assetId, exceptOrderId);
        boolean allHeld = "SELL".equals(action) && qty == held;
        if (qty % a.lotSize != 0 && !allHeld) throw new HttpStandIn.ApiError(32002, "委托数量须为每手股数(" + a.lotSize + ")的整数倍");
        if (!"A".equals(orderType)) {
            if (price.signum() <= 0) throw new HttpStandIn.ApiError(32002, "请输入委托价格");
            BigDecimal step = BigDecimal.valueOf(Market.tick(a, price.doubleValue()));
            if (price.remainder(step).signum() != 0) throw new HttpStandIn.ApiError(32002, "委托价格不符合价位规则(" + step.stripTrailingZeros().toPlainString() + ")");
        }
        if ("SELL".equals(action) && qty > held) throw new HttpStandIn.ApiError(32003, "可卖数量不足");
        if ("BUY".equals(action)) {
            BigDecimal amount = price.multiply(BigDecimal.valueOf(qty));
            if (amount.add(TradeBook.commission(amount)).compareTo(buyingPower(book, a, exceptOrderId)) > 0) {
                throw new HttpStandIn.ApiError(32003, "可用资金不足");
            }
        }
        if ("CLOSED".equals(marketStatus(a))) throw new HttpStandIn.ApiError(32006, "已收市，请于交易时段下单");
    }

    private BigDecimal buyingPower(TradeBook book, Market.Asset a, String exceptOrderId) {
        BigDecimal cash = book.available(a.currency, exceptOrderId);
        return "2".equals(book.accountType) ? cash.multiply(TradeBook.MARGIN_MULTIPLE) : cash;
    }

    private Object placeOrder(HttpStandIn.Request r) {
        TradeBook book = book(r, true);
        Market.Asset a = asset(r.str("assetId"));
        String type = r.str("orderType");
        long qty = parseQty(r.str("orderQty"));
        // A market order holds cash at the ask.
        BigDecimal price = "A".equals(type)
                ? new BigDecimal(price(a, market.book(a, market.today(), market.currentMinute(a), false, 1).get(0)[0]))
                : parsePrice(r.str("orderPrice"));
        synchronized (book) {
            checkOrder(book, a, r.str("action"), type, price, qty, "");
            TradeBook.Order o = book.addOrder(a.assetId, r.str("action"), type, price, qty);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("orderId", o.orderId);
            return out;
        }
    }

    private Object modifyOrder(HttpStandIn.Request r) {
        TradeBook book = book(r, true);
        synchronized (book) {
            book.settle();
            TradeBook.Order o = book.order(r.str("orderId"));
            if (o == null || o.isIpo()) throw new HttpStandIn.ApiError(32005, "委托不存在");
            if (!o.isOpen()) throw new HttpStandIn.ApiError(32007, "该委托已成交或已撤销，不能改单");
            Market.Asset a = asset(o.assetId);
            BigDecimal price = "A".equals(o.orderType) ? o.price : parsePrice(r.str("orderPrice"));
            long qty = parseQty(r.str("orderQty"));
            checkOrder(book, a, o.action, o.orderType, price, qty, o.orderId);
            o.price = price;
            o.qty = qty;
            o.modified = true;
            book.settle();
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("orderId", o.orderId);
            return out;
        }
    }

    private Object cancelOrder(HttpStandIn.Request r) {
        TradeBook book = book(r, true);
        synchronized (book) {
            book.settle();
            TradeBook.Order o = book.order(r.str("orderId"));
            if (o == null) throw new HttpStandIn.ApiError(32005, "委托不存在");
            if (!o.isOpen() && !"APPLIED".equals(o.state)) throw new HttpStandIn.ApiError(32007, "该委托已成交或已撤销");
            o.state = "CANCELED";
            o.doneAt = now();
            return null;
        }
    }

    /** A quantity as the app sends it: digits, grouped by commas as shown ("5,000") or not. */
    private static long parseQty(String s) {
        try {
            return new BigDecimal(s.replace(",", "")).longValueExact();
        } catch (RuntimeException e) {
            throw new HttpStandIn.ApiError(32002, "请输入委托数量");
        }
    }

    private static BigDecimal parsePrice(String s) {
        try {
            return new BigDecimal(s);
        } catch (RuntimeException e) {
            throw new HttpStandIn.ApiError(32002, "请输入委托价格");
        }
    }

    /** Whole lots the account can buy at a price: with its cash, and (margin accounts) with its buying power. */
    private Object maxBuy(HttpStandIn.Request r) {
        TradeBook book = book(r, false);
        Market.Asset a = asset(r.str("assetId"));
        String except = r.str("orderId");
        TradeBook.Order o = book.order(except);
        BigDecimal price = r.str("orderPrice").isEmpty() ? BigDecimal.valueOf(market.lastPrice(a)) : parsePrice(r.str("orderPrice"));
        BigDecimal cash = book.available(a.currency, except);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("maxCashBuyNum", String.valueOf(maxLots(cash, price, a.lotSize)));
        out.put("maxMarginBuyNum", String.valueOf(maxLots(buyingPower(book, a, except), price, a.lotSize)));
        out.put("cashAvalable", money(cash));
        out.put("filledQty", o == null ? "0" : String.valueOf(o.filledQty));
        out.put("orderQty", o == null ? "0" : String.valueOf(o.qty));
        return out;
    }

    /** The most shares, in whole lots, whose amount plus commission the money covers. */
    public static long maxLots(BigDecimal money, BigDecimal price, int lotSize) {
        if (price.signum() <= 0 || money.signum() <= 0) return 0;
        BigDecimal lot = price.multiply(BigDecimal.valueOf(lotSize));
        long lots = money.divide(lot, 0, RoundingMode.DOWN).longValue();
        while (lots > 0) {
            BigDecimal amount = lot.multiply(BigDecimal.valueOf(lots));
            if (amount.add(TradeBook.commission(amount)).compareTo(money) <= 0) break;
            lots--;
        }
        return lots * lotSize;
    }

    private Object maxSell(HttpStandIn.Request r) {
        TradeBook book = book(r, false);
        Market.Asset a = asset(r.str("assetId"));
        String except = r.str("orderId");
        TradeBook.Order o = book.order(except);
        TradeBook.Position p = book.positions().get(a.assetId);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("maxSellNum", String.valueOf(p == null ? 0 : p.qty - book.frozenShares(a.assetId, except)));
        out.put("cost", p == null || p.qty == 0 ? "0" : price(a, p.cost.divide(BigDecimal.valueOf(p.qty), 3, RoundingMode.HALF_UP).doubleValue()));
        out.put("filledQty", o == null ? "0" : String.valueOf(o.filledQty));
        out.put("orderQty", o == null ? "0" : String.valueOf(o.qty));
        return out;
    }

    // ------------------------------------------------------------------ assets

    private BigDecimal priceNow(String assetId) {
        Market.Asset a = market.asset(assetId);
        return BigDecimal.valueOf(market.lastPrice(a));
    }

    /** The value of every holding now, in HKD. */
    private BigDecimal totalMarketValue(TradeBook book) {
        BigDecimal sum = BigDecimal.ZERO;
        for (TradeBook.Position p : book.positions().values()) {
            Market.Asset a = market.asset(p.assetId);
            BigDecimal value = priceNow(p.assetId).multiply(BigDecimal.valueOf(p.qty));
            sum = sum.add(a.isAShare() ? value.multiply(TradeBook.CNY_TO_HKD) : value);
        }
        return sum;
    }

    private Object assetOverview(HttpStandIn.Request r) {
        TradeBook book = book(r, false);
        long now = now();
        BigDecimal net = book.netAssetsAt("HKD", now);
        BigDecimal mktValue = totalMarketValue(book);
        LocalDate today = market.today();
        long dayStart = market.timeOf(market.asset("00700.HK"), today, 0).toInstant().toEpochMilli() - 1;
        BigDecimal hkdCash = book.cash("HKD").add(book.cash("CNY").multiply(TradeBook.CNY_TO_HKD));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("curreny", "HKD");
        o.put("netAsset", money(net));
        o.put("totalPl", money(net.subtract(book.paidInAt(now))));
        o.put("debtFlag", hkdCash.signum() < 0 ? "1" : "0");
        // Risk: what is borrowed over what is held (0 for a cash account).
        BigDecimal debt = hkdCash.signum() < 0 ? hkdCash.negate() : BigDecimal.ZERO;
        o.put("riskValue", pct(debt, mktValue.signum() == 0 ? BigDecimal.ONE : mktValue));
        o.put("riskLevel", debt.compareTo(mktValue.multiply(new BigDecimal("0.5"))) <= 0 ? "SECURITY" : "WARNING");
        o.put("holdingPercent", pct(mktValue, net.signum() == 0 ? BigDecimal.ONE : net));
        o.put("accountId", book.accountId);
        o.put("brokerId", book.brokerId);
        o.put("pl", money(net.subtract(book.netAssetsAt("HKD", dayStart)).subtract(book.paidInAt(now).subtract(book.paidInAt(dayStart)))));
        List<Object> overview = new ArrayList<>();
        overview.add(o);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("overview", overview);
        out.put("isPoling", true);
        out.put("polingPeriod", 15);
        return out;
    }

    private Object capitalList(HttpStandIn.Request r) {
        TradeBook book = book(r, false);
        List<Object> overview = new ArrayList<>();
        List<Object> currencies = new ArrayList<>();
        for (String currency : new String[]{"HKD", "CNY"}) {
            BigDecimal cash = book.cash(currency);
            BigDecimal frozen = book.frozen(currency, "");
            BigDecimal available = cash.subtract(frozen);
            BigDecimal power = "2".equals(book.accountType) ? available.multiply(TradeBook.MARGIN_MULTIPLE) : available;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("curreny", currency);
            o.put("maxBuyPower", money(power.max(BigDecimal.ZERO)));
            o.put("marginRequireAmount", money(BigDecimal.ZERO));
            o.put("marginCallAmount", money(BigDecimal.ZERO));
            o.put("cashAmount", money(cash));
            o.put("riskLevel", cash.signum() >= 0 ? "SECURITY" : "WARNING");
            o.put("riskValue", "0.0000");
            overview.add(o);
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("curreny", currency);
            c.put("ledgerBalance", money(cash));
            c.put("cashAvalable", money(available));
            c.put("purchasingPower", money(power.max(BigDecimal.ZERO)));
            c.put("frozenBalance", money(frozen));
            c.put("cashWithdraw", money(available.max(BigDecimal.ZERO)));
            c.put("midwayBalance", money(BigDecimal.ZERO));
            List<Object> buttons = new ArrayList<>();
            buttons.add(button("DEPOSIT", "存入资金"));
            buttons.add(button("TAKEOUT", "提取资金"));
            buttons.add(button("HISTORY", "资金流水"));
            c.put("actionBtn", buttons);
            currencies.add(c);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("overview", overview.subList(0, 1));
        out.put("capitalList", currencies);
        return out;
    }

    private static Map<String, Object> button(String action, String name) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("action", action);
        b.put("name", name);
        b.put("enable", true);
        b.put("icon", "");
        return b;
    }

    /** Every cash move, newest first. */
    private Object capitalHistory(HttpStandIn.Request r) {
        TradeBook book = r.str("tradeSession").isEmpty() && r.str("accountId").isEmpty() ? lastUnlocked(r) : book(r, false);
        book.settle();
        List<Object> out = new ArrayList<>();
        for (TradeBook.CashMove m : book.cash) {
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("curreny", m.currency);
            h.put("timestamp", String.valueOf(m.time));
            h.put("description", m.description);
            h.put("amount", (m.amount.signum() > 0 ? "+" : "") + money(m.amount));
            out.add(0, h);
        }
        return out;
    }

    /** TODAY: a point a trading minute (HK day, 331 slots); WEEK, MONTH, QUARTER, YEAR: a point a trading day's close. */
    private Object netAssetChart(HttpStandIn.Request r) {
        TradeBook book = book(r, false);
        String currency = r.str("currency").isEmpty() ? "HKD" : r.str("currency");
        Market.Asset hk = market.asset("00700.HK");
        LocalDate today = market.today();
        List<Map<String, Object>> points = new ArrayList<>();
        int total;
        if ("TODAY".equals(r.str("period"))) {
            total = Market.minutesInDay(hk) + 1;
            int to = market.currentMinute(hk);
            for (int m = 0; m <= to; m++) points.add(point(book, currency, market.timeOf(hk, today, m).toInstant().toEpochMilli()));
        } else {
            Map<String, Integer> days = Map.of("WEEK", 5, "MONTH", 22, "QUARTER", 66, "YEAR", 250);
            Integer n = days.get(r.str("period"));
            if (n == null) throw new HttpStandIn.ApiError(30004, "暂不支持该周期");
            total = n;
            List<LocalDate> list = new ArrayList<>();
            LocalDate d = today;
            while (list.size() < n) {
                list.add(0, d);
                d = Market.previousTradingDay(d);
            }
            for (LocalDate day : list) {
                int minute = day.equals(today) ? market.currentMinute(hk) : Market.minutesInDay(hk);
                points.add(point(book, currency, market.timeOf(hk, day, minute).toInstant().toEpochMilli()));
            }
        }
        BigDecimal first = new BigDecimal((String) points.get(0).get("value"));
        BigDecimal last = new BigDecimal((String) points.get(points.size() - 1).get("value"));
        long from = (Long) points.get(0).get("ts");
        BigDecimal paid = book.paidInAt(now()).subtract(book.paidInAt(from));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("pl", money(last.subtract(first).subtract(paid)));
        out.put("totalCount", total);
        out.put("ignoreCount", 0);
        out.put("netAsset", points);
        return out;
    }

    private Map<String, Object> point(TradeBook book, String currency, long time) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("ts", time);
        p.put("value", money(book.netAssetsAt(currency, time)));
        return p;
    }

    private Map<String, Object> holding(TradeBook book, TradeBook.Position p, BigDecimal totalValue) {
        Market.Asset a = market.asset(p.assetId);
        Market.Day day = market.dayNow(a);
        BigDecimal last = BigDecimal.valueOf(day.last);
        BigDecimal qty = BigDecimal.valueOf(p.qty);
        BigDecimal value = last.multiply(qty);
        BigDecimal floatPl = value.subtract(p.cost);
        // Today's P/L: from the previous close for shares held since before today, from their cost for today's buys.
        long dayStart = market.timeOf(a, market.today(), 0).toInstant().toEpochMilli() - 60_000;
        TradeBook.Position before = book.positionsAt(dayStart).get(p.assetId);
        long oldQty = before == null ? 0 : Math.min(before.qty, p.qty);
        BigDecimal todayPl = last.subtract(BigDecimal.valueOf(day.preClose)).multiply(BigDecimal.valueOf(oldQty));
        if (p.qty > oldQty) {
            BigDecimal newCost = p.cost.multiply(BigDecimal.valueOf(p.qty - oldQty)).divide(qty, 6, RoundingMode.HALF_UP);
            todayPl = todayPl.add(last.multiply(BigDecimal.valueOf(p.qty - oldQty)).subtract(newCost));
        }
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("assetId", a.assetId);
        h.put("market", a.exchange);
        h.put("name", a.name);
        h.put("targetType", a.targetType);
        h.put("status", marketStatus(a));
        h.put("mktVal", money(value));
        h.put("action", "BUY");
        h.put("quantity", String.valueOf(p.qty));
        h.put("price", price(a, day.last));
        h.put("cost", price(a, p.cost.divide(qty, 3, RoundingMode.HALF_UP).doubleValue()));
        h.put("prevClose", price(a, day.preClose));
        h.put("floatPl", money(floatPl));
        h.put("floatPlRatio", pct(floatPl, p.cost));
        h.put("todayPl", money(todayPl));
        h.put("realizedPl", money(p.realizedPl));
        h.put("totalPl", money(floatPl.add(p.realizedPl)));
        h.put("time", String.valueOf(p.since));
        h.put("days", String.valueOf(java.time.temporal.ChronoUnit.DAYS.between(
                java.time.Instant.ofEpochMilli(p.since).atZone(Market.ZONE).toLocalDate(), market.today()) + 1));
        BigDecimal valueHkd = a.isAShare() ? value.multiply(TradeBook.CNY_TO_HKD) : value;
        h.put("holdingPct", pct(valueHkd, totalValue.signum() == 0 ? BigDecimal.ONE : totalValue));
        h.put("change", price(a, day.change()));
        h.put("changePct", rate(day.changeRate()));
        h.put("chartType", 1);
        List<Object> buttons = new ArrayList<>();
        buttons.add(button("BUY", "买入"));
        buttons.add(button("SELL", "卖出"));
        buttons.add(button("QUOT", "行情"));
        h.put("actionBtn", buttons);
        h.put("sticky", false);
        return h;
    }

    private Object holdingList(HttpStandIn.Request r) {
        TradeBook book = book(r, false);
        BigDecimal total = totalMarketValue(book);
        List<Object> list = new ArrayList<>();
        int n = 0;
        for (TradeBook.Position p : book.positions().values()) {
            if (p.qty == 0) continue;
            if (!r.str("assetId").isEmpty() && !r.str("assetId").equals(p.assetId)) continue;
            Map<String, Object> h = holding(book, p, total);
            h.put("assetOrderNo", n++);
            list.add(h);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("transStockTips", "");
        out.put("holdingList", list);
        out.put("transStockList", new ArrayList<>());
        return out;
    }

    // ------------------------------------------------------------------ order views

    private static final Map<String, String[]> STATES = Map.of(
            // state -> {orderStatus (the list's filter), orderDetailStatus, label}
            "OPEN", new String[]{"WAIT_CONFIRM", "WAITING", "等待成交"},
            "FILLED", new String[]{"CONFIRM", "FILLED", "全部成交"},
            "CANCELED", new String[]{"WITHDRAW", "CANCEL", "已撤单"},
            "EXPIRED", new String[]{"WITHDRAW", "UNFILLED", "未成交"},
            "APPLIED", new String[]{"WAIT_CONFIRM", "WAITING", "已认购"});

    private Map<String, Object> order(TradeBook book, TradeBook.Order o) {
        Market.Asset a = book.assetOf(o);
        boolean ipo = o.isIpo();
        String[] state = STATES.get(o.state);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("orderId", o.orderId);
        out.put("assetId", a.assetId);
        out.put("market", a.exchange);
        out.put("name", a.name);
        out.put("targetType", a.targetType);
        out.put("status", ipo ? "IPO" : marketStatus(a));
        if (!ipo) {
            Market.Day day = market.dayNow(a);
            out.put("change", price(a, day.change()));
            out.put("changePct", rate(day.changeRate()));
            out.put("price", price(a, day.last));
        }
        out.put("filledQty", String.valueOf(o.filledQty));
        out.put("filledAmount", money(o.filledAmount()));
        out.put("avgPrice", o.filledQty == 0 ? "--" : price(a, o.filledPrice.doubleValue()));
        out.put("confirmCount", String.valueOf(o.filledQty));
        out.put("filledCount", o.filledQty == 0 ? "0" : "1");
        out.put("action", o.action);
        out.put("orderType", o.orderType);
        out.put("actionLabel", "BUY".equals(o.action) ? (ipo ? "认购" : "买入") : "卖出");
        out.put("orderTime", String.valueOf(o.placedAt));
        out.put("orderPrice", "A".equals(o.orderType) ? "市价" : price(a, o.price.doubleValue()));
        out.put("orderQty", String.valueOf(o.qty));
        out.put("orderStatus", state[0]);
        out.put("orderListStatus", state[2]);
        out.put("orderDetailStatus", state[1]);
        out.put("orderDetailStatusDesc", state[2] + (o.modified && o.isOpen() ? "(已改单)" : ""));
        out.put("orderStatusReason", "EXPIRED".equals(o.state) ? "收市时未成交，委托已失效" : "");
        if (ipo) {
            BigDecimal amount = o.price.multiply(BigDecimal.valueOf(o.qty));
            out.put("applyQuantity", String.valueOf(o.qty));
            out.put("applyAmount", money(amount.add(ipoFee(amount))));
            out.put("applyDate", String.valueOf(o.placedAt));
            out.put("listedDate", String.valueOf(news.ipo(o.assetId).lists.atStartOfDay(Market.ZONE).toInstant().toEpochMilli()));
        }
        List<Object> buttons = new ArrayList<>();
        if (o.isOpen() || "APPLIED".equals(o.state)) {
            if (!ipo) buttons.add(button("CHANGE", "改单"));
            buttons.add(button("WITHDRAW", "撤单"));
        } else if (!ipo) {
            buttons.add(button("AGAIN", "再来一单"));
        }
        if (!ipo) buttons.add(button("QUOT", "行情"));
        out.put("actionBtn", buttons);
        out.put("cardType", ipo ? 1 : o.isOpen() ? 2 : 3);
        out.put("ipo", ipo);
        return out;
    }

    private Object todayOrders(HttpStandIn.Request r) {
        TradeBook book = book(r, false);
        List<Object> list = new ArrayList<>();
        int all = 0, unfilled = 0, confirmed = 0, canceled = 0;
        for (TradeBook.Order o : book.ordersOn(market.today())) {
            if (!r.str("assetId").isEmpty() && !r.str("assetId").equals(o.assetId)) continue;
            Map<String, Object> view = order(book, o);
            list.add(view);
            all++;
            switch ((String) view.get("orderStatus")) {
                case "WAIT_CONFIRM": unfilled++; break;
                case "CONFIRM": confirmed++; break;
                default: canceled++;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("allOrderNum", all);
        out.put("unFilledOrderNum", unfilled);
        out.put("confirmOrderNum", confirmed);
        out.put("canceledOrderNum", canceled);
        out.put("orderList", list);
        return out;
    }

    /** Orders of every day, newest first, count at a time after lastId. */
    private Object historyOrders(HttpStandIn.Request r) {
        TradeBook book = book(r, false);
        int count = Math.max(1, r.integer("count", 20));
        String lastId = r.str("lastId");
        boolean started = lastId.isEmpty();
        List<Object> out = new ArrayList<>();
        for (TradeBook.Order o : book.allOrders()) {
            if (!started) {
                started = o.orderId.equals(lastId);
                continue;
            }
            if (!r.str("assetId").isEmpty() && !r.str("assetId").equals(o.assetId)) continue;
            if (out.size() == count) break;
            Map<String, Object> v = order(book, o);
            Map<String, Object> h = new LinkedHashMap<>();
            for (String k : new String[]{"orderId", "assetId", "market", "name", "targetType", "orderPrice", "avgPrice", "orderQty",
                    "filledQty", "action", "actionLabel", "orderType", "filledAmount", "orderTime", "orderDetailStatus", "orderListStatus"}) {
                h.put(k, v.get(k));
            }
            h.put("status", v.get("orderStatus"));
            h.put("price", v.getOrDefault("price", "--"));
            h.put("type", o.isIpo() ? "IPO" : "STOCK");
            h.put("orderStatusLabel", v.get("orderListStatus"));
            h.put("orderStatusReason", v.get("orderStatusReason"));
            h.put("commission", money(o.fee));
            h.put("otherFee", money(BigDecimal.ZERO));
            h.put("charge", money(o.fee));
            out.add(h);
        }
        return out;
    }

    private Object portfolioOverview(HttpStandIn.Request r) {
        TradeBook book = book(r, false);
        int holdings = 0;
        for (TradeBook.Position p : book.positions().values()) if (p.qty > 0) holdings++;
        int all = 0, unfilled = 0, confirmed = 0, withdrawn = 0;
        for (TradeBook.Order o : book.ordersOn(market.today())) {
            all++;
            String status = STATES.get(o.state)[0];
            if ("WAIT_CONFIRM".equals(status)) unfilled++;
            else if ("CONFIRM".equals(status)) confirmed++;
            else withdrawn++;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("stockHoldingNum", holdings);
        out.put("unFilledOrderNum", unfilled);
        out.put("confirmOrderNum", confirmed);
        out.put("withdrawOrderNum", withdrawn);
        out.put("allOrderNum", all);
        return out;
    }

    // ------------------------------------------------------------------ IPO

    /** Brokerage 1% plus levies 0.0077% of an application's amount. */
    static final BigDecimal IPO_FEE_RATE = new BigDecimal("0.010077");

    static BigDecimal ipoFee(BigDecimal amount) {
        return amount.multiply(IPO_FEE_RATE).setScale(2, RoundingMode.HALF_UP);
    }

    /** The calendar's IPO of assetId, while it takes applications. */
    private QuoteNews.Ipo ipo(String assetId) {
        QuoteNews.Ipo ipo = news.ipo(assetId);
        if (ipo == null) throw new HttpStandIn.ApiError(33001, "该证券不在认购期");
        if (market.today().isAfter(ipo.closes)) throw new HttpStandIn.ApiError(33002, "认购已截止");
        return ipo;
    }

    private static final int[] IPO_LOTS = {1, 2, 3, 4, 5, 10, 20, 50, 100};

    private Object ipoApplyInit(HttpStandIn.Request r) {
        TradeBook book = book(r, false);
        QuoteNews.Ipo ipo = ipo(r.str("assetId"));
        Market.Asset a = ipo.asset;
        BigDecimal price = BigDecimal.valueOf(ipo.issuePrice);
        BigDecimal cash = book.available("HKD", "");
        List<Object> qtyList = new ArrayList<>();
        Map<String, Object> max = null;
        for (int lots : IPO_LOTS) {
            long qty = (long) lots * a.lotSize;
            BigDecimal amount = price.multiply(BigDecimal.valueOf(qty));
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("quantity", String.valueOf(qty));
            q.put("amount", money(amount.add(ipoFee(amount))));
            q.put("currencyDesc", "港币");
            qtyList.add(q);
            if (amount.add(ipoFee(amount)).compareTo(cash) <= 0) max = q;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("assetId", a.assetId);
        out.put("market", a.exchange);
        out.put("name", a.name);
        out.put("targetType", a.targetType);
        out.put("status", "APPLYING");
        out.put("desc", "招股价 " + price(a, ipo.lowPrice) + "-" + price(a, ipo.issuePrice) + " 港币，每手 " + a.lotSize + " 股，" + ipo.closes + " 截止认购");
        out.put("defaultQty", qtyList.get(0));
        out.put("maxQty", max == null ? "0" : max.get("quantity"));
        out.put("qtyList", qtyList);
        return out;
    }

    private Object ipoApply(HttpStandIn.Request r) {
        TradeBook book = book(r, true);
        QuoteNews.Ipo ipo = ipo(r.str("assetId"));
        Market.Asset a = ipo.asset;
        long qty = parseQty(r.str("applyQty"));
        synchronized (book) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (TradeBook.Order o : book.orders) {
                if (o.isIpo() && o.assetId.equals(a.assetId) && "APPLIED".equals(o.state)) {
                    out.put("status", "FAIL");
                    out.put("repeatOrderId", o.orderId);
                    return out;
                }
            }
            boolean listed = false;
            for (int lots : IPO_LOTS) listed |= (long) lots * a.lotSize == qty;
            if (!listed) throw new HttpStandIn.ApiError(33003, "请选择认购数量");
            BigDecimal price = BigDecimal.valueOf(ipo.issuePrice);
            BigDecimal amount = price.multiply(BigDecimal.valueOf(qty));
            if (amount.add(ipoFee(amount)).compareTo(book.available("HKD", "")) > 0) throw new HttpStandIn.ApiError(32003, "可用资金不足");
            TradeBook.Order o = book.addOrder(a.assetId, "BUY", "IPO", price, qty);
            o.state = "APPLIED";
            tradeMessage(book, "新股认购", a.name + "(" + a.assetId + ") 认购" + qty + "股，已提交");
            out.put("status", "SUCCESS");
            out.put("repeatOrderId", "");
            return out;
        }
    }
}
