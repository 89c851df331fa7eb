// Stand-in for the optional (watchlist) module: groups and their assets per user: part of this project's stand-in servers (see StandIn).
// Written for this project from the app's callers (OptionalApi): each signed-in user has the system groups 全部 (every
// asset of the watchlist, newest first), 港股 and 沪深 (the Hong Kong and the A-share assets of 全部, in its order) and
// the groups the user creates (each a subset of 全部). A visitor calls the same APIs with no session: the watchlist is
// then the device's that every request names (DEV-CODE). Quotes in the lists are computed from Market at the moment of the call, at the quote level the app names.
package com.zenrira.standin;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class OptionalApis implements StandIn.Module {

    /** groupType of the system groups: 全部, 港股, 沪深; a user's own groups have 0. */
    public static final int TYPE_ALL = 1, TYPE_HK = 2, TYPE_HS = 3, TYPE_OWN = 0;
    /** Recommendations the guess dialog gets at a time. */
    public static final int RECOMMEND_COUNT = 6;
    public static final int GROUP_NAME_MAX = 10;

    /** One group of a user's watchlist. */
    public static final class Group {
        public final long groupId;
        public volatile String name;
        public final int groupType;
        /** 1 shown on the watchlist page, 0 hidden. */
        public volatile int hideFlag = 1;
        /** The assets of 全部 or of an own group, first shown first; the 港股 and 沪深 groups take theirs from 全部. */
        final List<String> own = new ArrayList<>();

        Group(long groupId, String name, int groupType) {
            this.groupId = groupId;
            this.name = name;
            this.groupType = groupType;
        }

        public boolean isSystem() {
            return groupType != TYPE_OWN;
        }
    }

    /** A user's watchlist: the groups in the user's order, the first being 全部, and the recommendations ignored. */
    private static final class Watchlist {
        final List<Group> groups = new ArrayList<>();
        final Set<String> ignored = new HashSet<>();

        Group all() {
            return groups.stream().filter(g -> g.groupType == TYPE_ALL).findFirst().orElseThrow(IllegalStateException::new);
        }

        Group group(long id) {
            for (Group g : groups) if (g.groupId == id) return g;
            return null;
        }
    }

    private final Map<String, Watchlist> lists = new ConcurrentHashMap<>();
    private final AtomicLong nextGroupId = new AtomicLong(1001);
    private Market market;
    private QuoteApis quotes;
    private UserApis users;
    private OtherApis other;

    @Override
    public void install(StandIn standIn) {
        market = standIn.market;
        quotes = standIn.quotes;
        users = standIn.users;
        other = standIn.other;
        HttpStandIn http = standIn.http;
        http.route("edge/recommendAsset/v1", this::recommend);
        http.route("user/optional/ignoreAsset/v1", this::ignore);
        http.route("user/optional/addAssets/v1", this::addAssets);
        http.route("user/optional/remove/v1", this::remove);
        http.route("user/optional/check/v1", r -> {
            String owner = ownerOf(r);
            return QuoteApis.map("optionFlag", owner != null && isInWatchlist(owner, r.str("assetId")) ? 1 : 0);
        });
        http.route("portal/optional/getOptionAssets/v3", r -> groups(r, true));
        http.route("portal/optional/getOptionAssetsForEdit/v1", r -> groups(r, false));
        http.route("user/optional/addGroup/v1", this::addGroup);
        http.route("user/optional/updateGroup/v1", this::updateGroup);
    }

    // ---- what other parts of the stand-in (and tests) read or set; a user id or visitor(device) names a watchlist ----

    /** Names the watchlist of a visitor on the device the app calls deviceCode. */
    public static String visitor(String deviceCode) {
        return "device " + deviceCode;
    }

    /** Whose watchlist a request reads: the signed-in user's, a visitor's (no session) on the device it names, else null. */
    public String ownerOf(HttpStandIn.Request r) {
        String device = r.headers.get("dev-code");
        if (r.session().isEmpty()) return device == null || device.isEmpty() ? null : visitor(device);
        return users.userId(r);
    }

    /** The asset ids of a user's watchlist (the 全部 group), first shown first; empty for an unknown user. */
    public List<String> watchlist(String userId) {
        if (userId == null) return new ArrayList<>();
        Watchlist w = of(userId);
        synchronized (w) {
            return new ArrayList<>(w.all().own);
        }
    }

    public boolean isInWatchlist(String userId, String assetId) {
        return watchlist(userId).contains(assetId);
    }

    /** Whether the asset is in the user's group (groupId as the app sends it). */
    public boolean isInGroup(String userId, long groupId, String assetId) {
        if (userId == null) return false;
        Watchlist w = of(userId);
        synchronized (w) {
            Group g = w.group(groupId);
            return g != null && members(w, g).contains(assetId);
        }
    }

    /** The user's groups, in the user's order. */
    public List<Group> groups(String userId) {
        Watchlist w = of(userId);
        synchronized (w) {
            return new ArrayList<>(w.groups);
        }
    }

    /** The asset ids of one group of the user, first shown first (empty if there is no such group). */
    public List<String> assets(String userId, long groupId) {
        Watchlist w = of(userId);
        synchronized (w) {
            Group g = w.group(groupId);
            return g == null ? new ArrayList<>() : members(w, g);
        }
    }

    /** Adds assets to the front of the user's watchlist (and of an own group), as the app's add does. */
    public void add(String userId, long groupId, String... assetIds) {
        Watchlist w = of(userId);
        synchronized (w) {
            add(w, groupId < 0 ? null : w.group(groupId), List.of(assetIds));
        }
    }

    /** Adds an own group at the end of the user's groups, as the app's new group does. */
    public Group addGroup(String userId, String name) {
        Watchlist w = of(userId);
        synchronized (w) {
            Group g = new Group(nextGroupId.getAndIncrement(), checkName(w, name, null), TYPE_OWN);
            w.groups.add(g);
            return g;
        }
    }

    private Watchlist of(String userId) {
        return lists.computeIfAbsent(userId, id -> {
            Watchlist w = new Watchlist();
            w.groups.add(new Group(nextGroupId.getAndIncrement(), "全部", TYPE_ALL));
            w.groups.add(new Group(nextGroupId.getAndIncrement(), "港股", TYPE_HK));
            w.groups.add(new Group(nextGroupId.getAndIncrement(), "沪深", TYPE_HS));
            return w;
        });
    }

    /** A group's assets: its own, or for 港股 and 沪深 those of 全部 on that market. */
    private List<String> members(Watchlist w, Group g) {
        if (g.groupType != TYPE_HK && g.groupType != TYPE_HS) return new ArrayList<>(g.own);
        List<String> list = new ArrayList<>();
        for (String id : w.all().own) {
            Market.Asset a = market.asset(id);
            if (a != null && a.isAShare() == (g.groupType == TYPE_HS)) list.add(id);
        }
        return list;
    }

    // ---- the routes ----

    /** The request's watchlist owner (see ownerOf); a session that is not (or no longer) signed in is refused as UserApis does. */
    private String owner(HttpStandIn.Request r) {
        String owner = ownerOf(r);
        return owner == null || !r.session().isEmpty() ? users.requireUser(r) : owner;
    }

    private Watchlist watchlistOf(HttpStandIn.Request r) {
        return of(owner(r));
    }

    private Group needGroup(Watchlist w, long groupId) {
        Group g = w.group(groupId);
        if (g == null) throw new HttpStandIn.ApiError(30002, "分组不存在");
        return g;
    }

    private List<String> needAssets(JsonElement e) {
        List<String> ids = QuoteApis.strings(e);
        for (String id : ids) {
            if (market.asset(id) == null) throw new HttpStandIn.ApiError(20001, "证券代码不存在");
        }
        return ids;
    }

    /** Stocks and funds of the market not in the watchlist and not ignored, the day's strongest first. */
    private Object recommend(HttpStandIn.Request r) {
        String owner = ownerOf(r);
        Set<String> skip = new HashSet<>();
        if (owner != null) {
            Watchlist w = of(owner);
            synchronized (w) {
                skip.addAll(w.all().own);
                skip.addAll(w.ignored);
            }
        }
        List<QuoteApis.Quote> candidates = new ArrayList<>();
        for (Market.Asset a : market.assets()) {
            if (("STOCK".equals(a.targetType) || "ETF".equals(a.targetType)) && !skip.contains(a.assetId)) {
                candidates.add(quotes.quote(a));
            }
        }
        candidates.sort(Comparator.comparingDouble((QuoteApis.Quote q) -> q.changePct).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (QuoteApis.Quote q : candidates.subList(0, Math.min(RECOMMEND_COUNT, candidates.size()))) {
            String reason = String.format("今日%s%s%%，成交额%s亿", q.changePct >= 0 ? "上涨" : "下跌",
                    QuoteApis.num(Math.abs(q.changePct) * 100, 2), QuoteApis.num(q.turnover / 1e8, 2));
            list.add(QuoteApis.map("assetId", q.a.assetId, "targetType", q.a.targetType, "market", marketOf(q.a),
                    "name", q.a.name, "logo", "", "reason", reason));
        }
        return list;
    }

    private Object ignore(HttpStandIn.Request r) {
        Watchlist w = watchlistOf(r);
        String id = r.str("assetId");
        if (market.asset(id) == null) throw new HttpStandIn.ApiError(20001, "证券代码不存在");
        synchronized (w) {
            w.ignored.add(id);
        }
        return null;
    }

    /** ADD puts the assets in front (the last given first), in 全部 and in an own group; REPLACE sets a group's assets and order. */
    private Object addAssets(HttpStandIn.Request r) {
        Watchlist w = watchlistOf(r);
        List<String> ids = needAssets(r.get("assetIds"));
        synchronized (w) {
            Group g = r.has("groupId") ? needGroup(w, r.number("groupId", -1)) : null;
            if ("REPLACE".equals(r.str("addType"))) {
                if (g == null) throw new HttpStandIn.ApiError(30002, "分组不存在");
                replace(w, g, ids);
            } else {
                add(w, g, ids);
            }
        }
        return null;
    }

    private void add(Watchlist w, Group g, List<String> ids) {
        for (String id : ids) {
            List<String> all = w.all().own;
            if (!all.contains(id)) all.add(0, id);
            if (g != null && g.groupType == TYPE_OWN && !g.own.contains(id)) g.own.add(0, id);
        }
    }

    private void replace(Watchlist w, Group g, List<String> ids) {
        List<String> order = new ArrayList<>(new LinkedHashSet<>(ids));
        if (g.groupType == TYPE_HK || g.groupType == TYPE_HS) {
            // The group's assets keep their places in 全部, taken in the new order.
            List<String> all = w.all().own;
            List<String> before = members(w, g);
            if (!new HashSet<>(before).equals(new HashSet<>(order))) throw new HttpStandIn.ApiError(30003, "自选股已变化，请刷新");
            int k = 0;
            for (int i = 0; i < all.size(); i++) if (before.contains(all.get(i))) all.set(i, order.get(k++));
            return;
        }
        g.own.clear();
        g.own.addAll(order);
        if (g.groupType == TYPE_ALL) {
            for (Group o : w.groups) if (o.groupType == TYPE_OWN) o.own.retainAll(order);
        } else {
            for (int i = order.size() - 1; i >= 0; i--) if (!w.all().own.contains(order.get(i))) w.all().own.add(0, order.get(i));
        }
    }

    /** type 1 deletes an own group, 2 also its assets from the watchlist; 3 removes assets from an own group (else from the watchlist), 4 from the watchlist. */
    private Object remove(HttpStandIn.Request r) {
        Watchlist w = watchlistOf(r);
        int type = r.integer("type", 0);
        List<String> ids = QuoteApis.strings(r.get("assetIds"));
        synchronized (w) {
            Group g = r.has("groupId") ? needGroup(w, r.number("groupId", -1)) : null;
            switch (type) {
                case 1:
                case 2:
                    if (g == null) throw new HttpStandIn.ApiError(30002, "分组不存在");
                    if (g.isSystem()) throw new HttpStandIn.ApiError(30004, "系统分组不能删除");
                    w.groups.remove(g);
                    if (type == 2) removeEverywhere(w, g.own);
                    break;
                case 3:
                    // Without a group (the search page's toggle) the assets leave the watchlist.
                    if (g != null && g.groupType == TYPE_OWN) g.own.removeAll(ids);
                    else removeEverywhere(w, ids);
                    break;
                case 4:
                    removeEverywhere(w, ids);
                    break;
                default:
                    throw new HttpStandIn.ApiError(30001, "参数错误");
            }
        }
        return null;
    }

    private static void removeEverywhere(Watchlist w, List<String> ids) {
        List<String> gone = new ArrayList<>(ids);
        for (Group o : w.groups) o.own.removeAll(gone);
    }

    /**
     * All groups (hidden ones too: the app keeps those with hideFlag 1), or the one named by groupId; the quotes at the
     * level the app says it holds for each exchange (quotePermissions), else at the user's.
     */
    private Object groups(HttpStandIn.Request r, boolean withQuotes) {
        Watchlist w = watchlistOf(r);
        String user = users.userId(r);
        Map<String, String> levels = new ConcurrentHashMap<>();
        if (r.has("quotePermissions")) {
            r.get("quotePermissions").getAsJsonArray().forEach(e ->
                    levels.put(e.getAsJsonObject().get("exchange").getAsString(), e.getAsJsonObject().get("level").getAsString()));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (w) {
            for (Group g : w.groups) {
                if (r.has("groupId") && !r.str("groupId").equals(String.valueOf(g.groupId))) continue;
                List<String> ids = members(w, g);
                List<Map<String, Object>> assets = new ArrayList<>();
                for (int i = 0; i < ids.size(); i++) {
                    Market.Asset a = market.asset(ids.get(i));
                    // assetOrderNo: the app's default order puts the highest first.
                    int orderNo = ids.size() - i;
                    assets.add(withQuotes ? row(a, orderNo, levels.getOrDefault(a.exchange, other.level(user, a.exchange)))
                            : QuoteApis.map("assetOrderNo", orderNo, "assetId", a.assetId, "name", a.name));
                }
                out.add(QuoteApis.map("groupId", g.groupId, "groupName", g.name, "systemFlag", g.isSystem() ? 1 : 0,
                        "groupType", g.groupType, "hideFlag", g.hideFlag, "assetCount", ids.size(), "assetInfos", assets));
            }
        }
        return out;
    }

    private static String marketOf(Market.Asset a) {
        return a.isAShare() ? "CHML" : "CHHK";
    }

    /** One asset of the watchlist page: its quote now at a quote level and its minute chart so far (a point every 4 minutes and the last). */
    private Map<String, Object> row(Market.Asset a, int orderNo, String level) {
        QuoteApis.Quote q = quotes.quote(a, level);
        Map<String, Object> m = QuoteApis.map("assetOrderNo", orderNo, "assetId", a.assetId, "targetType", a.targetType,
                "name", a.name, "market", marketOf(a), "status", "LISTING", "statusDetailDesc", "",
                "price", QuoteApis.price(a, q.price), "change", QuoteApis.price(a, q.change), "changePct", QuoteApis.ratio(q.changePct),
                "turnover", QuoteApis.num(q.turnover, 2), "preClose", QuoteApis.price(a, q.preClose));
        // Figures an asset doesn't have are left out, so the app shows its "--".
        putIf(m, "turnoverRate", QuoteApis.ratio(q.turnoverRate()));
        putIf(m, "forwardPe", QuoteApis.num(q.peTtm(), 2));
        if (a.shares > 0 && "STOCK".equals(a.targetType)) {
            putIf(m, "totalMktVal", QuoteApis.num(q.marketValue(), 2));
            putIf(m, "flowableMktVal", QuoteApis.num(q.marketValue(), 2));
        }
        List<Object[]> ts = new ArrayList<>();
        int last = q.minute;
        for (int minute = 0; minute <= last; minute++) {
            if (minute % 4 == 0 || minute == last) {
                ts.add(new Object[]{market.timeOf(a, market.today(), minute).toInstant().toEpochMilli(),
                        QuoteApis.price(a, market.price(a, market.today(), minute))});
            }
        }
        m.put("tsList", ts);
        return m;
    }

    private static void putIf(Map<String, Object> m, String key, String value) {
        if (!value.isEmpty()) m.put(key, value);
    }

    private Object addGroup(HttpStandIn.Request r) {
        Group g = addGroup(owner(r), r.str("groupName").trim());
        return QuoteApis.map("groupId", g.groupId, "groupName", g.name, "systemFlag", 0, "groupType", g.groupType,
                "hideFlag", g.hideFlag, "assetCount", 0);
    }

    private String checkName(Watchlist w, String name, Group self) {
        if (name.isEmpty()) throw new HttpStandIn.ApiError(30005, "请输入分组名称");
        if (name.length() > GROUP_NAME_MAX) throw new HttpStandIn.ApiError(30006, "分组名称不能超过" + GROUP_NAME_MAX + "个字");
        synchronized (w) {
            for (Group g : w.groups) {
                if (g != self && g.name.equals(name)) throw new HttpStandIn.ApiError(30007, "分组名称已存在");
            }
        }
        return name;
    }

    /** flag 2: the groups' new order (every group id); 4: shows (hide 1) or hides (hide 0) the groups; 8: renames an own group. */
    private Object updateGroup(HttpStandIn.Request r) {
        Watchlist w = watchlistOf(r);
        int flag = r.integer("flag", 0);
        List<Long> ids = new ArrayList<>();
        if (r.get("groupId") != null && r.get("groupId").isJsonArray()) r.get("groupId").getAsJsonArray().forEach(e -> ids.add(e.getAsLong()));
        synchronized (w) {
            List<Group> named = new ArrayList<>();
            for (long id : ids) named.add(needGroup(w, id));
            if ((flag & 2) != 0) {
                if (named.size() != w.groups.size() || new HashSet<>(named).size() != named.size()) {
                    throw new HttpStandIn.ApiError(30003, "分组已变化，请刷新");
                }
                w.groups.clear();
                w.groups.addAll(named);
            }
            if ((flag & 4) != 0) {
                int hide = r.integer("hide", -1);
                if (hide != 0 && hide != 1) throw new HttpStandIn.ApiError(30001, "参数错误");
                for (Group g : named) g.hideFlag = hide;
            }
            if ((flag & 8) != 0) {
                for (Group g : named) {
                    if (g.isSystem()) throw new HttpStandIn.ApiError(30008, "系统分组不能改名");
                    g.name = checkName(w, r.str("name").trim(), g);
                }
            }
        }
        return null;
    }
}
