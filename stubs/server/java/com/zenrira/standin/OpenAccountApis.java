// Stand-in for the open-account and net-image-storage modules: part of this project's stand-in servers (see StandIn).
// An open-account record is a trade account being opened in the user's account list (UserApis):
// asking for the record of a broker starts one (or returns the one in progress); the broker's review
// is done by approve/reject. The OSS storage and the face check are not rebuilt: the STS token is a
// plain stand-in credential and the face check only checks that the record and the image key fit.
package com.zenrira.standin;

import java.security.SecureRandom;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class OpenAccountApis implements StandIn.Module {
    /** The channel the app's opening flow runs in. */
    public static final String CHANNEL_ID = "2";

    private final AtomicInteger nextInfoId = new AtomicInteger(500);
    private final SecureRandom random = new SecureRandom();
    private UserApis users;

    /** The user's record being opened with this broker (status 1 in progress or 3 rejected), or null. */
    public Map<String, Object> record(String userId, String brokerId) {
        for (Map<String, Object> a : users.accounts(userId)) {
            if (brokerId.equals(a.get("brokerId")) && ("1".equals(a.get("openStatus")) || "3".equals(a.get("openStatus")))) {
                return a;
            }
        }
        return null;
    }

    /** The broker approves the opening: the record becomes a valid account with this account id. */
    public void approve(String userId, String openAccountRequestId, String accountId, String accountName) {
        Map<String, Object> fields = byRequest(userId, openAccountRequestId);
        fields.put("accountId", accountId);
        fields.put("accountName", accountName);
        fields.put("brokerLoginId", accountId);
        fields.put("openStatus", "5");
        fields.put("openStatusDesc", "已开户");
        users.putAccount(userId, fields);
    }

    /** The broker rejects the opening for this reason. */
    public void reject(String userId, String openAccountRequestId, String reason) {
        Map<String, Object> fields = byRequest(userId, openAccountRequestId);
        fields.put("openStatus", "3");
        fields.put("openStatusDesc", "审核失败");
        fields.put("rejectReason", reason);
        users.putAccount(userId, fields);
    }

    private Map<String, Object> byRequest(String userId, String requestId) {
        for (Map<String, Object> a : users.accounts(userId)) {
            if (requestId.equals(a.get("openAccountRequestId"))) {
                Map<String, Object> fields = new LinkedHashMap<>();
                fields.put("brokerId", a.get("brokerId"));
                fields.put("openAccountRequestId", requestId);
                return fields;
            }
        }
        throw new IllegalArgumentException("no opening " + requestId);
    }

    @Override
    public void install(StandIn standIn) {
        users = standIn.users;
        HttpStandIn http = standIn.http;
        http.route("user/account/openAccountRecord/v1", r -> {
            String userId = users.requireUser(r);
            String brokerId = r.str("brokerId");
            if (!users.brokerNames.containsKey(brokerId)) throw new HttpStandIn.ApiError(20012, "券商不存在");
            Map<String, Object> record = record(userId, brokerId);
            if (record == null) {
                Map<String, Object> fields = new LinkedHashMap<>();
                fields.put("brokerId", brokerId);
                fields.put("openAccountRequestId", UUID.randomUUID().toString().replace("-", ""));
                fields.put("channelId", CHANNEL_ID);
                fields.put("openAccountInfoId", nextInfoId.incrementAndGet());
                fields.put("residence", 1);
                fields.put("openAccountFlowPhase", 0);
                fields.put("openStatus", "1");
                fields.put("openStatusDesc", "开户中");
                users.putAccount(userId, fields);
                record = record(userId, brokerId);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("channelId", record.get("channelId"));
            out.put("openAccountInfoId", String.valueOf(record.get("openAccountInfoId")));
            out.put("openAccountRequestId", record.get("openAccountRequestId"));
            return out;
        });
        http.route("trade/openAccount/verifyIdentity/v1", r -> {
            String userId = users.requireUser(r);
            String infoId = r.str("openAccountInfoId");
            boolean found = false;
            for (Map<String, Object> a : users.accounts(userId)) {
                if (infoId.equals(String.valueOf(a.get("openAccountInfoId"))) && "1".equals(a.get("openStatus"))) found = true;
            }
            if (!found) throw new HttpStandIn.ApiError(20013, "开户申请不存在");
            if (!r.str("resourceKey").startsWith("openaccount/")) throw new HttpStandIn.ApiError(20014, "人脸识别失败，请重试");
            return null;
        });
        http.route("user/oss/sts/token/v1", r -> {
            users.requireUser(r);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("accessKeyId", "STS." + token(16));
            out.put("accessKeySecret", token(30));
            out.put("securityToken", token(40));
            out.put("expiration", Instant.now().plusSeconds(3600).toString());
            return out;
        });
    }

    private String token(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }
}
