// Stand-in for the search module (asset search): part of this project's stand-in servers (see StandIn).
// Written for this project from the app's caller (search/repo/entry/SearchRepo.kt): filters the market's assets by
// the condition (code, id, name or the name's pinyin, whole or its initials, any part of it; pinyin4j reads the
// characters), pages by a cursor, and marks each asset found as in the caller's watchlist (standIn.optional: the
// signed-in user's or the visitor's device's) or not.
package com.zenrira.standin;

import com.google.gson.JsonElement;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SearchApis implements StandIn.Module {

    /** Search types the app sends: 1 every asset, 2 the tradeable ones. */
    public static final int TYPE_ALL = 1, TYPE_TRADEABLE = 2;

    private StandIn standIn;
    /** Each name's pinyin: every reading, whole syllables and their first letters. */
    private static final Map<String, Set<String>> PINYIN = new ConcurrentHashMap<>();

    @Override
    public void install(StandIn standIn) {
        this.standIn = standIn;
        standIn.http.route("search/marketSearch/v2", this::search);
    }

    /** The assets matching a condition, best match first: code equal, code starting with it, code containing it, name or its pinyin containing it. */
    public List<Market.Asset> find(String condition, boolean tradeableOnly, String exchange) {
        String c = condition.trim().toUpperCase(Locale.ROOT);
        List<Market.Asset> found = new ArrayList<>();
        if (c.isEmpty()) return found;
        for (Market.Asset a : standIn.market.assets()) {
            if (a.isPlate()) continue;
            if (tradeableOnly && a.isIndex()) continue;
            if (exchange != null && !exchange.equals(a.exchange)) continue;
            if (rank(a, c) < 4) found.add(a);
        }
        found.sort(Comparator.comparingInt(a -> rank(a, c)));
        return found;
    }

    private static int rank(Market.Asset a, String c) {
        String id = a.assetId.toUpperCase(Locale.ROOT);
        String code = id.substring(0, id.lastIndexOf('.'));
        if (code.equals(c) || id.equals(c)) return 0;
        if (code.startsWith(c) || id.startsWith(c)) return 1;
        if (id.contains(c)) return 2;
        if (a.name.toUpperCase(Locale.ROOT).contains(c)) return 3;
        String lower = c.toLowerCase(Locale.ROOT);
        for (String p : PINYIN.computeIfAbsent(a.name, SearchApis::pinyin)) if (p.contains(lower)) return 3;
        return 4;
    }

    /** A name in pinyin without tones, each character in each of its readings: whole (guizhoumaotai) and initials (gzmt). */
    private static Set<String> pinyin(String name) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        Set<String> whole = new LinkedHashSet<>(List.of("")), initials = new LinkedHashSet<>(List.of(""));
        for (char ch : name.toLowerCase(Locale.ROOT).toCharArray()) {
            String[] readings;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(ch, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                throw new IllegalStateException(e);
            }
            if (readings == null || readings.length == 0) readings = new String[]{String.valueOf(ch)};
            Set<String> w = new LinkedHashSet<>(), i = new LinkedHashSet<>();
            for (String r : readings) {
                for (String before : whole) w.add(before + r);
                for (String before : initials) i.add(before + r.charAt(0));
            }
            whole = w;
            initials = i;
        }
        whole.addAll(initials);
        return whole;
    }

    private Object search(HttpStandIn.Request r) {
        boolean tradeableOnly = false;
        if (r.has("searchType")) {
            tradeableOnly = true;
            for (JsonElement e : r.get("searchType").getAsJsonArray()) {
                if (e.getAsInt() != TYPE_TRADEABLE) tradeableOnly = false;
            }
        }
        String exchange = null;
        if (r.has("filter")) {
            for (JsonElement e : r.get("filter").getAsJsonArray()) {
                if (e.getAsJsonObject().has("exchange")) exchange = e.getAsJsonObject().get("exchange").getAsString();
            }
        }
        List<Market.Asset> found = find(r.str("condition"), tradeableOnly, exchange);
        int from = 0;
        try {
            from = r.has("cursor") ? Integer.parseInt(r.str("cursor")) : 0;
        } catch (NumberFormatException e) {
            throw new HttpStandIn.ApiError(400, "无效的游标");
        }
        int count = Math.max(1, r.integer("count", 20));
        int to = Math.min(found.size(), from + count);
        String userId = standIn.optional.ownerOf(r);
        long groupId = r.number("currentGroupId", -1);
        List<Map<String, Object>> infos = new ArrayList<>();
        for (Market.Asset a : found.subList(Math.min(from, to), to)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("assetId", a.assetId);
            m.put("targetType", a.targetType);
            m.put("name", a.name);
            m.put("market", a.exchange);
            m.put("optionStatus", userId != null && standIn.optional.isInWatchlist(userId, a.assetId) ? 1 : 0);
            m.put("inCurrentGroup", userId != null && groupId != -1 && standIn.optional.isInGroup(userId, groupId, a.assetId) ? 1 : 0);
            infos.add(m);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("cursor", to < found.size() ? String.valueOf(to) : "");
        answer.put("assetInfos", infos);
        return answer;
    }
}
