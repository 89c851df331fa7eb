// Stand-in for the user module (sign-in by phone and SMS code, sessions, user info, favourites, trade-account list, quote levels' user side, the H5 user pages): part of this project's stand-in servers (see StandIn).
// The SMS gateway is not rebuilt: a code is "sent" by printing it and keeping it, where tests and the
// Launcher's user read it with lastSmsCode(areaCode, phone).
package com.zenrira.standin;

import com.google.gson.JsonElement;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UserApis implements StandIn.Module {
    /** Codes are good this long after they are sent, once each; the next one may be asked for after RESEND_MILLIS. */
    public static final long CODE_LIFE_MILLIS = 5 * 60_000L;
    public static final long RESEND_MILLIS = 60_000L;
    public static final int CODE_LENGTH = 4;
    /** A session ends this long after its sign-in; calls with it are then answered SESSION_EXPIRED. */
    public static final long SESSION_LIFE_MILLIS = 30L * 24 * 3600_000L;
    /** The session code the app's ErrorProcessor answers by asking to sign in again (it handles 20010-20014). */
    public static final int SESSION_EXPIRED = 20011;

    /** One user of the app. */
    public static final class User {
        public final String userId;
        public final String mobileNo;
        public volatile String username = "";
        public volatile String avatar;
        public volatile String bio = "";
        public volatile int gender = -1;
        public final String invitationCode;
        /** The user whose invitation code this user gave, or null. */
        public volatile String invitedBy;
        public volatile boolean hasSetUserInfo;
        public volatile String appVersion = "";
        public final int userType = 1;
        public final List<String> following = new CopyOnWriteArrayList<>();

        User(String userId, String mobileNo, String invitationCode, String avatar) {
            this.userId = userId;
            this.mobileNo = mobileNo;
            this.invitationCode = invitationCode;
            this.avatar = avatar;
        }
    }

    private static final class SmsCode {
        final String id;
        final String mobileNo;
        final String code;
        final long sentAt;
        volatile boolean used;

        SmsCode(String id, String mobileNo, String code, long sentAt) {
            this.id = id;
            this.mobileNo = mobileNo;
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    /** Signed-in sessions: the SESSION-ID the app sends, to the user's id. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** When each session was signed in. */
    private final Map<String, Long> signedInAt = new ConcurrentHashMap<>();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> userByMobile = new ConcurrentHashMap<>();
    private final Map<String, SmsCode> codes = new ConcurrentHashMap<>();
    private final Map<String, SmsCode> lastCodeByMobile = new ConcurrentHashMap<>();
    /** Trade accounts per user (the fields of the app's TradeAccount), bound or being opened. */
    private final Map<String, List<Map<String, Object>>> accounts = new ConcurrentHashMap<>();
    /** Broker names by broker id, shown in the account list. */
    public final Map<String, String> brokerNames = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final String baseUrl = "http://127.0.0.1:" + StandIn.HTTP_PORT + "/";
    private MessageApis messages;

    public UserApis() {
        brokerNames.put(TradeApis.BROKER_ID, TradeApis.BROKER_NAME);
    }

    /** The signed-in user of a request, or null for a visitor or an unknown or expired session. */
    public String userId(HttpStandIn.Request request) {
        String session = request.session();
        return expired(session) ? null : sessions.get(session);
    }

    private boolean expired(String session) {
        Long at = signedInAt.get(session);
        return at != null && System.currentTimeMillis() - at > SESSION_LIFE_MILLIS;
    }

    /**
     * Fails the call as the app's server does for a request that needs a signed-in user: a session past its life is
     * answered SESSION_EXPIRED (and ends), a visitor or a session the server does not know is asked to sign in.
     */
    public String requireUser(HttpStandIn.Request request) {
        String session = request.session();
        if (expired(session)) {
            sessions.remove(session);
            signedInAt.remove(session);
            throw new HttpStandIn.ApiError(SESSION_EXPIRED, "登录已过期，请重新登录");
        }
        String id = sessions.get(session);
        if (id == null) throw new HttpStandIn.ApiError(10001, "请先登录");
        return id;
    }

    /** Lets the user's sessions grow older than SESSION_LIFE_MILLIS, as if they had signed in that long ago. */
    public void expireSessions(String userId) {
        long past = System.currentTimeMillis() - SESSION_LIFE_MILLIS - 1;
        sessions.forEach((session, id) -> {
            if (id.equals(userId)) signedInAt.put(session, past);
        });
    }

    /** The last SMS code sent to this phone (area code e.g. "86", phone without it), or null if none was sent. */
    public String lastSmsCode(String areaCode, String phone) {
        SmsCode code = lastCodeByMobile.get(areaCode + "-" + phone);
        return code == null ? null : code.code;
    }

    /** The user with this id, or null. */
    public User user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    /** The user registered with this phone (area code e.g. "86"), or null. */
    public User userByPhone(String areaCode, String phone) {
        return user(userByMobile.get(areaCode + "-" + phone));
    }

    /**
     * A user who registered earlier (and completed the profile) with this phone; the app signs in as them with an SMS
     * code. Returns the existing user when the phone is registered already.
     */
    public User register(String areaCode, String phone, String username) {
        String mobileNo = areaCode + "-" + phone;
        checkMobileNo(mobileNo);
        synchronized (users) {
            User user = user(userByMobile.get(mobileNo));
            if (user == null) {
                user = new User(newUserId(), mobileNo, newInvitationCode(), defaultAvatar());
                user.username = username;
                user.hasSetUserInfo = true;
                users.put(user.userId, user);
                userByMobile.put(mobileNo, user.userId);
            }
            return user;
        }
    }

    /** The user follows another user (as the app's H5 pages let them). */
    public void follow(String userId, String otherUserId) {
        User user = user(userId);
        if (user != null && user(otherUserId) != null && !user.following.contains(otherUserId)) user.following.add(otherUserId);
    }

    /** True while the session is signed in and not expired. */
    public boolean isSignedIn(String session) {
        return session != null && sessions.containsKey(session) && !expired(session);
    }

    /** A copy of the user's trade accounts, as the account list answers them. */
    public List<Map<String, Object>> accounts(String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : accountsOf(userId)) list.add(new LinkedHashMap<>(a));
        return list;
    }

    /**
     * Adds the account, or changes the fields given of the user's account with the same brokerId and accountId
     * (or, for an account being opened, the same openAccountRequestId). Fields left out keep their values.
     */
    public void putAccount(String userId, Map<String, Object> fields) {
        List<Map<String, Object>> list = accountsOf(userId);
        synchronized (list) {
            Map<String, Object> existing = findAccount(list, fields);
            if (existing == null) {
                existing = newAccount(String.valueOf(fields.getOrDefault("brokerId", "")));
                list.add(existing);
            }
            existing.putAll(fields);
        }
    }

    /** Removes the user's account with this broker and account id (or open-account request id). */
    public boolean removeAccount(String userId, String brokerId, String accountId, String openAccountRequestId) {
        List<Map<String, Object>> list = accountsOf(userId);
        synchronized (list) {
            return list.removeIf(a -> brokerId.equals(a.get("brokerId"))
                    && ((!accountId.isEmpty() && accountId.equals(a.get("accountId")))
                    || (!openAccountRequestId.isEmpty() && openAccountRequestId.equals(a.get("openAccountRequestId")))));
        }
    }

    /** The user who has bound this broker account, or null. */
    public String ownerOf(String brokerId, String accountId) {
        for (Map.Entry<String, List<Map<String, Object>>> e : accounts.entrySet()) {
            for (Map<String, Object> a : e.getValue()) if (brokerId.equals(a.get("brokerId")) && accountId.equals(a.get("accountId"))) return e.getKey();
        }
        return null;
    }

    private List<Map<String, Object>> accountsOf(String userId) {
        return accounts.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
    }

    private static Map<String, Object> findAccount(List<Map<String, Object>> list, Map<String, Object> fields) {
        Object brokerId = fields.get("brokerId");
        Object accountId = fields.get("accountId");
        Object requestId = fields.get("openAccountRequestId");
        for (Map<String, Object> a : list) {
            if (!a.get("brokerId").equals(brokerId)) continue;
            if (accountId != null && !"".equals(accountId) && accountId.equals(a.get("accountId"))) return a;
            if (requestId != null && !"".equals(requestId) && requestId.equals(a.get("openAccountRequestId"))) return a;
        }
        return null;
    }

    private Map<String, Object> newAccount(String brokerId) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("accountId", "");
        a.put("accountAlias", "");
        a.put("accountName", "");
        a.put("brokerId", brokerId);
        a.put("brokerName", brokerNames.getOrDefault(brokerId, ""));
        a.put("brokerIcon", "");
        a.put("brokerLoginId", "");
        a.put("openStatus", "");
        a.put("openStatusDesc", "");
        a.put("mktCodeArray", new ArrayList<String>());
        a.put("mktCodeTagUrl", "");
        a.put("channelId", "");
        a.put("openAccountRequestId", "");
        a.put("accountType", "1");
        a.put("openAccountInfoId", -1);
        a.put("residence", -1);
        a.put("openAccountFlowPhase", -1);
        a.put("rejectPhase", -1);
        a.put("rejectReason", "");
        a.put("fieldFlagInfoList", new ArrayList<>());
        return a;
    }

    @Override
    public void install(StandIn standIn) {
        messages = standIn.messages;
        HttpStandIn http = standIn.http;
        for (int i = 1; i <= AVATAR_COLORS.length; i++) {
            http.file("avatar/default_" + i + ".png", "image/png", avatarPicture(AVATAR_COLORS[i - 1]));
        }
        // The H5 pages of the Me tab: the user's page leads to the profile, the collection page to the app's list.
        standIn.web.route("/user/person", "document.title = '个人主页'; var u = call('getUserInfo') || {};\n"
                + "show('<h1>' + esc(u.username) + '</h1><a href=\"router://User/view.activity.UserInfoActivity\">编辑资料</a>');");
        standIn.web.route("/user/collect", "document.title = '我的收藏';\n"
                + "show('<a href=\"router://User/view.activity.FavActivity\">收藏的文章</a>');");
        http.route("user/sendSmsCaptchaCode/v1", this::sendSmsCode);
        http.route("user/registerWithPhoneNo/v1", this::signIn);
        http.route("user/registerWithPhoneNoAndReturnAccountList/v1", r -> {
            Map<String, Object> info = signIn(r);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("registerInfo", info);
            out.put("accountInfo", accounts((String) info.get("userId")));
            return out;
        });
        http.route("user/listNationalCode/v1", r -> {
            List<Map<String, String>> list = new ArrayList<>();
            String[][] codes = {{"86", "中国大陆"}, {"852", "中国香港"}, {"853", "中国澳门"}, {"886", "中国台湾"}};
            for (String[] c : codes) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("nationalCode", c[0]);
                m.put("nationalName", c[1]);
                list.add(m);
            }
            return list;
        });
        http.route("user/listDefaultAvatar/v1", r -> defaultAvatar());
        // A visitor gets no user (success without data), as the app's start and sign-in expect.
        http.route("user/getUserInfo/v1", r -> userId(r) == null ? null : userInfo(users.get(userId(r))));
        http.route("user/setupUserInfo/v1", this::setupUserInfo);
        http.route("user/myPageInfo/v1", r -> myPageInfo(users.get(requireUser(r))));
        http.route("user/logout/v1", r -> {
            requireUser(r);
            sessions.remove(r.session());
            signedInAt.remove(r.session());
            return null;
        });
        http.route("user/userDevice/updateAppVersion/v1", r -> {
            String version = r.headers.getOrDefault("app-version", "");
            User user = user(userId(r));
            if (user != null) user.appVersion = version;
            System.out.println("[stand-in] app version " + version + " reported by device " + r.headers.get("dev-code"));
            return null;
        });
        http.route("user/article/collection/list/v1", this::collectedPage);
        // The H5 article page's own backend (QuoteNews.PAGE): the id under which the user collected the page, collecting it.
        http.route("h5/article/collected", r -> collectedId(userId(r), r.str("url")));
        http.route("h5/article/collect", r -> {
            String userId = requireUser(r);
            String id = collectedId(userId, r.str("url"));
            return id != null ? id : collectArticle(userId, r.str("title"), r.str("url"), "");
        });
        http.route("user/article/uncollect/v1", r -> {
            String articleId = r.str("articleId");
            if (!favourites(requireUser(r)).removeIf(a -> a.get("articleId").equals(articleId))) {
                throw new HttpStandIn.ApiError(20021, "文章未收藏");
            }
            return null;
        });
        http.route("user/account/list/v1", r -> accounts(requireUser(r)));
        http.route("user/account/binding/v1", this::bindAccount);
        http.route("user/account/unbinding/v1", r -> {
            String userId = requireUser(r);
            if (!removeAccount(userId, r.str("brokerId"), r.str("accountId"), r.str("outRequestId"))) {
                throw new HttpStandIn.ApiError(20020, "账户不存在");
            }
            return null;
        });
        http.route("user/account/updateAlias/v1", r -> {
            String userId = requireUser(r);
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("brokerId", r.str("brokerId"));
            fields.put("accountId", r.str("accountId"));
            if (findAccount(accountsOf(userId), fields) == null) throw new HttpStandIn.ApiError(20020, "账户不存在");
            fields.put("accountAlias", r.str("alias"));
            putAccount(userId, fields);
            return null;
        });
    }

    // ---------------------------------------------------------------- sign-in

    private Object sendSmsCode(HttpStandIn.Request r) {
        String mobileNo = r.str("mobileNo");
        checkMobileNo(mobileNo);
        long now = System.currentTimeMillis();
        SmsCode last = lastCodeByMobile.get(mobileNo);
        if (last != null && now - last.sentAt < RESEND_MILLIS) {
            throw new HttpStandIn.ApiError(20004, "验证码发送过于频繁，请稍后再试");
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) code.append(random.nextInt(10));
        SmsCode sms = new SmsCode(UUID.randomUUID().toString(), mobileNo, code.toString(), now);
        codes.put(sms.id, sms);
        lastCodeByMobile.put(mobileNo, sms);
        System.out.println("[stand-in SMS] to " + mobileNo + ": 验证码 " + sms.code);
        Map<String, String> out = new LinkedHashMap<>();
        out.put("smsCaptchaCodeId", sms.id);
        return out;
    }

    /** "areaCode-phone": mainland 11 digits from 1, Hong Kong and Macau 8 digits, Taiwan 9 digits from 9 (or 09...). */
    static void checkMobileNo(String mobileNo) {
        int dash = mobileNo.indexOf('-');
        String area = dash < 0 ? "" : mobileNo.substring(0, dash);
        String phone = dash < 0 ? mobileNo : mobileNo.substring(dash + 1);
        boolean ok;
        switch (area) {
            case "86": ok = phone.matches("1\\d{10}"); break;
            case "852":
            case "853": ok = phone.matches("\\d{8}"); break;
            case "886": ok = phone.matches("0?9\\d{8}"); break;
            default: ok = false;
        }
        if (!ok) throw new HttpStandIn.ApiError(20001, "手机号码格式不正确");
    }

    /** Signs the phone's user in (registering a new one) with the SMS code sent to it; answers the login result. */
    private Map<String, Object> signIn(HttpStandIn.Request r) {
        String mobileNo = r.str("mobileNo");
        checkMobileNo(mobileNo);
        SmsCode sms = codes.get(r.str("smsCaptchaCodeId"));
        if (sms == null || !sms.mobileNo.equals(mobileNo)) throw new HttpStandIn.ApiError(20003, "请先获取验证码");
        if (sms.used || System.currentTimeMillis() - sms.sentAt > CODE_LIFE_MILLIS) {
            throw new HttpStandIn.ApiError(20003, "验证码已失效，请重新获取");
        }
        if (!sms.code.equals(r.str("smsCaptchaCode"))) throw new HttpStandIn.ApiError(20003, "验证码错误");
        sms.used = true;
        User user;
        synchronized (users) {
            user = user(userByMobile.get(mobileNo));
            if (user == null) {
                user = new User(newUserId(), mobileNo, newInvitationCode(), defaultAvatar());
                users.put(user.userId, user);
                userByMobile.put(mobileNo, user.userId);
                User inviter = byInvitationCode(r.str("invitationCode"));
                if (inviter != null) user.invitedBy = inviter.userId;
                messages.send(user.userId, MessageApis.BIZ_SYSTEM, "欢迎加入", "注册成功，欢迎使用。", "");
            }
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, user.userId);
        signedInAt.put(session, System.currentTimeMillis());
        return loginResult(user, session);
    }

    private String newUserId() {
        return String.valueOf(100001 + users.size());
    }

    private String newInvitationCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(letters.charAt(random.nextInt(letters.length())));
            if (byInvitationCode(sb.toString()) == null) return sb.toString();
        }
    }

    private User byInvitationCode(String code) {
        if (code == null || code.isEmpty()) return null;
        for (User u : users.values()) if (u.invitationCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    private int avatarTurn;
    private static final int[] AVATAR_COLORS = {0x4A90E2, 0x50B86C, 0xF5A623, 0x9B59B6, 0xE94E77, 0x1ABC9C};

    /** A default avatar: a plain square of one colour, as a PNG. */
    private static byte[] avatarPicture(int rgb) {
        try {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) image.setRGB(x, y, rgb);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The default avatars, one after the other ("change one" in the complete-profile step). */
    private synchronized String defaultAvatar() {
        avatarTurn = avatarTurn % AVATAR_COLORS.length + 1;
        return baseUrl + "avatar/default_" + avatarTurn + ".png";
    }

    private Map<String, Object> loginResult(User user, String session) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("hasSetUserInfo", user.hasSetUserInfo);
        out.put("userType", user.userType);
        out.put("username", user.username);
        out.put("userId", user.userId);
        out.put("sessionId", session);
        out.put("avatar", user.avatar);
        out.put("invitationUserInfo", invitationUserInfo(user));
        return out;
    }

    private Map<String, Object> invitationUserInfo(User user) {
        User inviter = user(user.invitedBy);
        if (inviter == null) return null;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("username", inviter.username);
        out.put("avatar", inviter.avatar);
        out.put("invitationCode", inviter.invitationCode);
        return out;
    }

    // ---------------------------------------------------------------- profile

    private Map<String, Object> userInfo(User user) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("userId", user.userId);
        out.put("username", user.username);
        out.put("mobileNo", user.mobileNo);
        out.put("userType", user.userType);
        out.put("gender", user.gender);
        out.put("avatar", user.avatar);
        out.put("bio", user.bio);
        out.put("invitationCode", user.invitationCode);
        out.put("invitationUserInfo", invitationUserInfo(user));
        return out;
    }

    private Object setupUserInfo(HttpStandIn.Request r) {
        User user = users.get(requireUser(r));
        if (r.has("username")) {
            String name = r.str("username").trim();
            if (name.isEmpty()) throw new HttpStandIn.ApiError(20005, "昵称不能为空");
            if (name.length() > 20) throw new HttpStandIn.ApiError(20005, "昵称不能超过20个字");
            for (User u : users.values()) {
                if (u != user && u.username.equals(name)) throw new HttpStandIn.ApiError(20006, "昵称已被使用");
            }
        }
        if (r.has("gender") && !r.str("gender").matches("[012]")) throw new HttpStandIn.ApiError(20007, "性别不正确");
        if (r.has("bio") && r.str("bio").length() > 100) throw new HttpStandIn.ApiError(20008, "简介不能超过100个字");
        String inviterId = user.invitedBy;
        if (r.has("invitationCode") && !r.str("invitationCode").trim().isEmpty()) {
            String code = r.str("invitationCode").trim();
            User inviter = byInvitationCode(code);
            if (inviter == null || inviter == user) throw new HttpStandIn.ApiError(20002, "邀请码无效");
            boolean forced = r.has("isForcedToUpdateInvitationCode") && r.get("isForcedToUpdateInvitationCode").getAsBoolean();
            if (user.invitedBy != null && !forced && !inviter.userId.equals(user.invitedBy)) {
                throw new HttpStandIn.ApiError(20016, "已填写过邀请码，不能修改");
            }
            inviterId = inviter.userId;
        }
        if (r.has("username")) {
            user.username = r.str("username").trim();
            user.hasSetUserInfo = true;
        }
        if (r.has("avatar")) user.avatar = r.str("avatar");
        if (r.has("gender")) user.gender = Integer.parseInt(r.str("gender"));
        if (r.has("bio")) user.bio = r.str("bio");
        user.invitedBy = inviterId;
        return null;
    }

    private Map<String, Object> myPageInfo(User user) {
        int followers = 0;
        int invited = 0;
        for (User u : users.values()) {
            if (u.following.contains(user.userId)) followers++;
            if (user.userId.equals(u.invitedBy)) invited++;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("followingCount", user.following.size());
        out.put("followerCount", followers);
        out.put("favCount", favourites(user.userId).size());
        out.put("invitationDisplayText", invited == 0 ? "邀请好友一起投资" : "已邀请" + invited + "位好友");
        return out;
    }

    // ---------------------------------------------------------------- favourites (articles the user collected)

    private final Map<String, List<Map<String, Object>>> favourites = new ConcurrentHashMap<>();

    private List<Map<String, Object>> favourites(String userId) {
        return favourites.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
    }

    /** How many articles the user has collected. */
    public int favouriteCount(String userId) {
        return favourites(userId).size();
    }

    /** The user collects an article (as the app's H5 article pages do); returns its id. */
    public String collectArticle(String userId, String title, String url, String author) {
        List<Map<String, Object>> list = favourites(userId);
        synchronized (list) {
            long time = System.currentTimeMillis();
            for (Map<String, Object> a : list) time = Math.max(time, (Long) a.get("timestamp") + 1);
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("articleId", "A" + time);
            a.put("title", title);
            a.put("url", url);
            a.put("tag", new ArrayList<String>());
            a.put("userId", userId);
            a.put("username", author);
            a.put("articleType", 1);
            a.put("timestamp", time);
            a.put("pubDate", time);
            a.put("imageUrl", new ArrayList<String>());
            list.add(0, a);
            return (String) a.get("articleId");
        }
    }

    /** The id under which the user collected the article at this address, or null. */
    private String collectedId(String userId, String url) {
        if (userId == null) return null;
        for (Map<String, Object> a : favourites(userId)) if (a.get("url").equals(url)) return (String) a.get("articleId");
        return null;
    }

    /** A page of the user's collected articles, newest first, older than the timestamp given (the cursor). */
    private List<Map<String, Object>> collectedPage(HttpStandIn.Request r) {
        String userId = requireUser(r);
        int pageSize = r.integer("pageSize", 30);
        long before = r.number("timestamp", Long.MAX_VALUE);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : favourites(userId)) {
            if ((Long) a.get("timestamp") < before && out.size() < pageSize) out.add(a);
        }
        return out;
    }

    // ---------------------------------------------------------------- accounts

    private Object bindAccount(HttpStandIn.Request r) {
        String userId = requireUser(r);
        if (r.str("brokerId").isEmpty() || r.str("accountId").isEmpty()) throw new HttpStandIn.ApiError(20020, "账户不存在");
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("brokerId", r.str("brokerId"));
        fields.put("accountId", r.str("accountId"));
        fields.put("brokerLoginId", r.str("brokerLoginId"));
        fields.put("accountName", r.str("accountName"));
        fields.put("accountType", r.has("accountType") ? r.str("accountType") : "1");
        // A new account is named after its broker and its last digits until the user renames it.
        Map<String, Object> bound = findAccount(accountsOf(userId), fields);
        if (bound == null || "".equals(bound.get("accountAlias"))) {
            String id = r.str("accountId");
            fields.put("accountAlias", brokerNames.getOrDefault(r.str("brokerId"), "") + "(" + id.substring(Math.max(0, id.length() - 4)) + ")");
        }
        List<String> markets = new ArrayList<>();
        if (r.has("mktCodeArray")) for (JsonElement e : r.get("mktCodeArray").getAsJsonArray()) markets.add(e.getAsString());
        fields.put("mktCodeArray", markets);
        fields.put("openStatus", "5");
        fields.put("openStatusDesc", "已开户");
        putAccount(userId, fields);
        return null;
    }
}
