// Stand-in for the message module (system messages, unread counts, notification switch): part of this project's stand-in servers (see StandIn).
// Messages are kept per user; the list pages them newest first, reading marks them read, and the
// unread counts are counted from them: every unread message for the system-message badge, the
// unread trade messages for the trade tab's badge. TradeApis writes the trade messages (fills, IPO applications);
// the user's accounts are brought up to now before their messages are counted or listed.
package com.zenrira.standin;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class MessageApis implements StandIn.Module {
    /** Business types of a message. */
    public static final int BIZ_SYSTEM = 1;
    public static final int BIZ_ACTIVITY = 2;
    public static final int BIZ_TRADE = 3;
    /** Badge styles: 1 a dot, 2 a number. */
    public static final int BADGE_POINT = 1;
    public static final int BADGE_NUMBER = 2;

    public static final class Message {
        public final long msgId;
        public final int bizType;
        public final String title;
        public final String content;
        public final long timestamp;
        public final String url;
        public volatile boolean read;

        Message(long msgId, int bizType, String title, String content, long timestamp, String url) {
            this.msgId = msgId;
            this.bizType = bizType;
            this.title = title;
            this.content = content;
            this.timestamp = timestamp;
            this.url = url;
        }
    }

    private final AtomicLong nextId = new AtomicLong(1000);
    private final Map<String, List<Message>> messages = new ConcurrentHashMap<>();
    private final Map<String, Boolean> remind = new ConcurrentHashMap<>();
    private UserApis users;
    private TradeApis trade;

    /** Sends the user a message (newest last); returns its id. */
    public long send(String userId, int bizType, String title, String content, String url) {
        Message m = new Message(nextId.incrementAndGet(), bizType, title, content, System.currentTimeMillis(), url == null ? "" : url);
        of(userId).add(m);
        return m.msgId;
    }

    /** The number of the user's unread messages of these types (all types when none are given). */
    public int unread(String userId, Integer... bizTypes) {
        Set<Integer> types = bizTypes.length == 0 ? null : new HashSet<>(java.util.Arrays.asList(bizTypes));
        int n = 0;
        for (Message m : of(userId)) if (!m.read && (types == null || types.contains(m.bizType))) n++;
        return n;
    }

    /** The user's notification switch (on until the user turns it off). */
    public boolean remindOn(String userId) {
        return remind.getOrDefault(userId, true);
    }

    private List<Message> of(String userId) {
        return messages.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
    }

    private static Set<Integer> bizTypes(HttpStandIn.Request r) {
        if (!r.has("bizTypes")) return null;
        Set<Integer> types = new HashSet<>();
        for (JsonElement e : r.get("bizTypes").getAsJsonArray()) types.add(e.getAsInt());
        return types;
    }

    @Override
    public void install(StandIn standIn) {
        users = standIn.users;
        trade = standIn.trade;
        HttpStandIn http = standIn.http;
        http.route("message/sysMsg/list/v1", r -> {
            String userId = users.requireUser(r);
            trade.settle(userId);
            Set<Integer> types = bizTypes(r);
            int pageSize = r.integer("pageSize", 30);
            long before = r.number("msgId", Long.MAX_VALUE);
            List<Message> all = of(userId);
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0 && page.size() < pageSize; i--) {
                Message m = all.get(i);
                if (m.msgId >= before || (types != null && !types.contains(m.bizType))) continue;
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("msgId", m.msgId);
                out.put("bizType", m.bizType);
                out.put("title", m.title);
                out.put("content", m.content);
                out.put("timestamp", m.timestamp);
                out.put("url", m.url);
                page.add(out);
            }
            return page;
        });
        http.route("message/sysMsg/detail/v1", r -> {
            String userId = users.requireUser(r);
            Set<Integer> types = bizTypes(r);
            long upTo = r.number("msgId", Long.MAX_VALUE);
            for (Message m : of(userId)) {
                if (m.msgId <= upTo && (types == null || types.contains(m.bizType))) m.read = true;
            }
            return null;
        });
        http.route("message/unread/v1", r -> {
            // A visitor has no messages: zero counts, so a signed-out app shows no badge.
            String userId = users.userId(r);
            if (userId != null) trade.settle(userId);
            Set<String> parts = new HashSet<>();
            if (r.has("typeList")) for (JsonElement e : r.get("typeList").getAsJsonArray()) parts.add(e.getAsString());
            Map<String, Object> out = new LinkedHashMap<>();
            if (parts.isEmpty() || parts.contains("sysMsg")) {
                out.put("sysMsg", badge(BADGE_NUMBER, userId == null ? 0 : unread(userId)));
            }
            if (parts.isEmpty() || parts.contains("tradeMsg")) {
                out.put("tradeMsg", badge(BADGE_POINT, userId == null ? 0 : unread(userId, BIZ_TRADE)));
            }
            return out;
        });
        http.route("message/remind/set/v1", r -> {
            String userId = users.requireUser(r);
            if (!r.has("open")) throw new HttpStandIn.ApiError(30001, "参数错误");
            remind.put(userId, r.get("open").getAsBoolean());
            return null;
        });
        http.route("message/remind/get/v1", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("open", remindOn(users.requireUser(r)));
            return out;
        });
    }

    private static Map<String, Object> badge(int type, int num) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("msgType", type);
        out.put("msgNum", num);
        return out;
    }
}
