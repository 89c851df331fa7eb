// Stand-in for the open-account and net-image-storage modules: part of this project's stand-in servers (see StandIn).
// An open-account record is a trade account being opened in the user's account list (UserApis):
// asking for the record of a broker starts one (or returns the one in progress); the broker's review
// is done by approve/reject. The STS route hands out the OSS stand-in's temporary credentials (OssStandIn);
// the face check only checks that the record and the image key fit. The H5 site's open-account page
// (#/open-account, on WebPages) runs the ID-card and liveness steps through the app's bridge and reports
// the progress to its backend here (h5/openAccount/...).
package com.zenrira.standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class OpenAccountApis implements StandIn.Module {
    /** The channel the app's opening flow runs in. */
    public static final String CHANNEL_ID = "2";

    private final AtomicInteger nextInfoId = new AtomicInteger(500);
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
            if (!users.brokerNames.containsKey(brokerId)) throw new HttpStandIn.ApiError(20020, "券商不存在");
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
            if (!found) throw new HttpStandIn.ApiError(20020, "开户申请不存在");
            if (!r.str("resourceKey").startsWith("openaccount/")) throw new HttpStandIn.ApiError(20021, "人脸识别失败，请重试");
            return null;
        });
        http.route("user/oss/sts/token/v1", r -> {
            users.requireUser(r);
            return standIn.oss.issue();
        });
        // The H5 site's own backend: what the open-account page (below) reports of the user's progress.
        http.route("h5/openAccount/progress", r -> {
            String userId = users.requireUser(r);
            Map<String, Object> fields = byRequest(userId, r.str("requestId"));
            fields.put("openAccountFlowPhase", r.integer("flowPhase", 0));
            users.putAccount(userId, fields);
            return null;
        });
        http.route("h5/openAccount/faceToken", r -> {
            byRequest(users.requireUser(r), r.str("requestId"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("bizToken", UUID.randomUUID().toString().replace("-", ""));
            return out;
        });
        http.route("h5/openAccount/submit", r -> {
            String userId = users.requireUser(r);
            Map<String, Object> fields = byRequest(userId, r.str("requestId"));
            fields.put("openStatus", "2");
            fields.put("openStatusDesc", "审核中");
            users.putAccount(userId, fields);
            return null;
        });
        standIn.web.route("/open-account", OPEN_ACCOUNT_PAGE);
    }

    /** The H5 open-account page: the ID card, then the liveness check, then the application, through the app's bridge. */
    private static final String OPEN_ACCOUNT_PAGE = ""
            + "document.title = '开户';\n"
            + "var info = call('getOpenAccountInfo') || {};\n"
            + "var residence = info.residence || 1, phase = info.openAccountFlowPhase > 0 ? info.openAccountFlowPhase : 0;\n"
            + "var card = null, note = '';\n"
            + "function backend(path, params) {\n"
            + "  var x = new XMLHttpRequest();\n"
            + "  x.open('POST', '/h5/openAccount/' + path);\n"
            + "  x.setRequestHeader('Content-Type', 'application/json');\n"
            + "  x.setRequestHeader('SESSION-ID', (call('getSession') || {}).sessionId || '');\n"
            + "  params.requestId = q.requestId;\n"
            + "  x.send(JSON.stringify(params));\n"
            + "  var answer = JSON.parse(x.responseText);\n"
            + "  if (answer.code != 0) call('toast', { msg: answer.msg });\n"
            + "  return answer.data || {};\n"
            + "}\n"
            + "function progress(to) {\n"
            + "  phase = Math.max(phase, to);\n"
            + "  backend('progress', { flowPhase: phase });\n"
            + "  AndroidNative.updateOpenAccountProcess(JSON.stringify({ openAccountInfoId: info.openAccountInfoId, flowPhase: phase, residence: residence }));\n"
            + "}\n"
            + "function draw() {\n"
            + "  var html = '<h1>开户申请 ' + esc(info.openAccountInfoId) + '</h1><p>第' + (phase + 1) + '步</p>';\n"
            + "  html += card ? '<p>姓名：' + esc(card.idCardName) + '</p><p>证件号码：' + esc(card.idCardNumber) + '</p>'\n"
            + "    + '<p>有效期：' + esc(card.idCardValidDateStart) + '-' + esc(card.idCardValidDateEnd) + '</p>' : '<p>请扫描身份证的人像面和国徽面</p>';\n"
            + "  html += '<button onclick=\"scan()\">扫描身份证</button>';\n"
            + "  if (phase >= 2) html += '<p>人脸识别已通过</p><button onclick=\"submit()\">提交开户申请</button>';\n"
            + "  else if (phase >= 1) html += '<button onclick=\"face()\">人脸识别</button>';\n"
            + "  show(html + (note ? '<p>' + esc(note) + '</p>' : ''));\n"
            + "}\n"
            + "window.scan = function () { AndroidNative.scanIDCard(JSON.stringify({ type: 'both' })); };\n"
            + "window.pushIDCardInfo = function (result) {\n"
            + "  card = result;\n"
            + "  note = result.idCardFrontImg && result.idCardBackImg && result.idFaceImg ? '' : '请重新扫描身份证的两面';\n"
            + "  if (!note) progress(1);\n"
            + "  draw();\n"
            + "};\n"
            + "window.face = function () { AndroidNative.faceRecognition(JSON.stringify({ bizToken: backend('faceToken', {}).bizToken })); };\n"
            + "window.pushFaceRecognitionInfo = function (result) {\n"
            + "  note = result.recognitionResult == 1 ? '' : '人脸识别未通过，请重试';\n"
            + "  if (!note) progress(2);\n"
            + "  draw();\n"
            + "};\n"
            + "window.submit = function () {\n"
            + "  backend('submit', {});\n"
            + "  AndroidNative.openAccountComplete(JSON.stringify({ openAccountInfoId: info.openAccountInfoId, residence: residence }));\n"
            + "};\n"
            + "draw();";
}
