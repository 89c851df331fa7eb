// Stand-in for the app's H5 site (WebHelper.webBaseUrl): part of this project's stand-in servers (see StandIn).
// Like the real site it is one page at the root whose script draws the route that the address's #/... names
// and talks to the app through the AndroidNative bridge (WebFragment's BaseJSObject) the way the app's code
// expects: the privacy statement and the user agreement (each with a PDF of it), the app's download page (the
// default share link), the plain pages the app's screens open (help, about, statements, derivatives' guides, ...),
// the IPO pages (their figures from h5/ipo/list, QuoteNews; the detail leads to the app's application), the broker
// account's pages (its cash, flows and holdings from the broker's APIs, with the account's trade session), and the
// routes other parts add (OpenAccountApis: #/open-account). Written for this project.
package com.zenrira.standin;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public final class WebPages implements StandIn.Module {

    /** The routes' scripts, by path: each the body of a function of q, the route's query as an object. */
    private final Map<String, String> routes = new ConcurrentSkipListMap<>();
    private HttpStandIn http;

    /** Adds a route to the site: [script] draws it (the body of a function of q, the route's query). */
    public void route(String path, String script) {
        routes.put(path, script);
        if (http != null) publish();
    }

    @Override
    public void install(StandIn standIn) {
        http = standIn.http;
        route("/archives/privacy-statement", "agreement('隐私声明', 'privacy-statement', ["
                + "'我们仅在提供服务所必需的范围内收集您的手机号码、设备信息和交易记录。',"
                + "'您的信息存放在中国香港的服务器上，未经您的同意，我们不会向第三方提供。',"
                + "'您可以在“我的-设置”中查看本声明，或注销账户以删除您的信息。']);");
        route("/archives/user-protocol", "agreement('用户协议', 'user-protocol', ["
                + "'本协议是您与本应用之间关于使用行情、资讯与交易服务的约定。',"
                + "'行情数据仅供参考，不构成投资建议；证券交易由您开户的券商提供。',"
                + "'请妥善保管您的账户与交易密码，因密码泄露造成的损失由您自行承担。']);");
        route("/download", "document.title = '下载zenrira';\n"
                + "var device = call('getDeviceInfo') || {};\n"
                + "show('<h1>zenrira</h1><p>港股与A股的行情、资讯与交易</p><p>您当前的版本：' + esc(device.appVer) + '（'"
                + " + esc(device.osType) + ' ' + esc(device.osVer) + '）</p>');\n"
                + "shareInfo = { title: 'zenrira：港股与A股的行情与交易', desc: '下载zenrira，随时查看行情', icon: location.protocol + '//'"
                + " + location.host + '/h5/icon.png', url: location.href };\n"
                + "call('isCanShare', { flag: true });\n"
                + "call('setCustomerButton', { isHide: false });");
        route("/help", "plain('帮助中心', '开户、存取资金、交易与行情权限的常见问题，以及客服的联系方式。');");
        route("/about", "plain('关于我们', 'zenrira提供港股与A股的行情、资讯与交易服务。当前版本：' + esc((call('getDeviceInfo') || {}).appVer));");
        route("/user/invite-friend", "plain('邀请好友', '把zenrira分享给好友，一起查看港股与A股的行情。');");
        route("/user/cancellation", "plain('注销账户', '注销后您的资料、自选与收藏将被删除且无法恢复，券商账户不受影响。');");
        route("/archives/disclaimer", "plain('交易免责声明', '证券交易由您开户的券商提供，行情与资讯仅供参考，不构成投资建议。');");
        route("/archives/ipo-subscribe-statement", "plain('新股认购声明', '认购须缴付认购金额及其" + TradeApis.IPO_FEE_RATE.movePointRight(2)
                .stripTrailingZeros().toPlainString() + "%的费用，配售结果以券商公布为准，未获配售的款项将退回。');");
        route("/help/hk/derive-warrent", "plain('认股证', '认股证让持有人可在到期日以行使价买入（认购证）或卖出（认沽证）正股，时间值随到期日临近而减少。');");
        route("/help/hk/derive-cbbc", "plain('牛熊证', '牛熊证追踪正股表现，正股价格触及收回价即被强制收回并停止买卖。');");
        route("/help/hk/derive-etps", "plain('交易所买卖产品', 'ETF及杠杆与反向产品追踪指数表现；杠杆与反向产品每日重新平衡，适合短线买卖。');");
        route("/open-card/select", "plain('绑定银行卡', '请选择用于存入与提取资金的银行卡所属银行。');");
        route("/pick-stock/strategy-list", "plain('选股策略', '暂无选股策略。');");
        route("/pick-stock/strategy-detail", "plain('策略详情', '策略' + esc(q.settingId) + '暂无内容。');");
        route("/ipo/list", "plain('新股认购', '招股中及待上市的港股新股。');\n"
                + "show(document.body.innerHTML + (ask('h5/ipo/list') || []).map(function (i) {\n"
                + "  return '<p><a href=\"#/ipo/detail?assetId=' + esc(i.assetId) + '\">' + esc(i.name) + '</a> '\n"
                + "    + (i.subscribing ? '招股中，' + i.closes + '截止' : i.lists + '上市') + '</p>';\n"
                + "}).join(''));");
        route("/ipo/detail", "var i = (ask('h5/ipo/list') || []).filter(function (x) { return x.assetId == q.assetId; })[0];\n"
                + "if (!i) return notFound();\n"
                + "plain(i.name, esc(i.assetId) + (i.subscribing ? ' 招股中' : ' 认购已截止'));\n"
                + "show(document.body.innerHTML + '<p>招股价：' + i.lowPrice + '-' + i.issuePrice + '港元</p><p>每手：' + i.lotSize + '股</p>'\n"
                + "  + '<p>截止认购：' + i.closes + '</p><p>上市日期：' + i.lists + '</p>'\n"
                + "  + (i.subscribing ? '<a href=\"router://Trade/view.activity.IpoApplyActivity?s_assetId=' + esc(i.assetId) + '\">立即认购</a>' : ''));");
        route("/deposit", "account(q, '存入资金', '转账至账户' + esc(q.accountId) + '后，款项计入以下现金。', function (broker) {\n"
                + "  return figures((broker('capitalList/v1') || {}).capitalList, 'ledgerBalance', '现金结余');\n});");
        route("/withdraw", "account(q, '提取资金', '从账户' + esc(q.accountId) + '提取至您的银行卡。', function (broker) {\n"
                + "  return figures((broker('capitalList/v1') || {}).capitalList, 'cashWithdraw', '可提取');\n});");
        route("/deal-bill", "account(q, '资金流水', '账户' + esc(q.accountId) + '的存取、成交与费用。', function (broker) {\n"
                + "  return (broker('capitalList/history/v1') || []).map(function (f) {\n"
                + "    return '<p>' + new Date(Number(f.timestamp) + 8 * 3600000).toISOString().substring(0, 16).replace('T', ' ')\n"
                + "      + ' ' + esc(f.description) + ' ' + f.curreny + ' ' + f.amount + '</p>';\n  }).join('');\n});");
        route("/transfer-in-stock", "account(q, '转入证券', '从其他券商转入股票至账户' + esc(q.accountId) + '。', function (broker) {\n"
                + "  return ((broker('stockHoldingList/v2') || {}).holdingList || []).map(function (h) {\n"
                + "    return '<p>现持有' + esc(h.name) + ' ' + h.quantity + '股</p>'; }).join('');\n});");
        route("/transfer-stock-bill", "account(q, '转入记录', '转入账户' + esc(q.accountId) + '的股票。', function (broker) {\n"
                + "  var list = (broker('stockHoldingList/v2') || {}).transStockList || [];\n"
                + "  return '<p>' + (list.length ? '共' + list.length + '笔转入' : '暂无转入记录') + '</p>';\n});");
        http.file("h5/icon.png", "image/png", OtherApis.png(0x1E6FD9));
        http.file("docs/privacy-statement.pdf", "application/pdf", pdf("zenrira Privacy Statement"));
        http.file("docs/user-protocol.pdf", "application/pdf", pdf("zenrira User Agreement"));
    }

    private void publish() {
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body></body><script>\n")
                .append(COMMON).append("var routes = {};\n");
        for (Map.Entry<String, String> route : routes.entrySet()) {
            page.append("routes['").append(route.getKey()).append("'] = function (q) {\n").append(route.getValue()).append("\n};\n");
        }
        page.append("var hash = location.hash.replace(/^#/, '');\n")
                .append("(routes[hash.split('?')[0]] || notFound)(query(hash));\n</script></html>");
        http.page("", page.toString());
    }

    /** What every route uses: the bridge's answers, the page's body, its share info. */
    private static final String COMMON = ""
            + "function call(name, params) {\n"
            + "  if (!window.AndroidNative || !AndroidNative[name]) return null;\n"
            + "  var answer = params === undefined ? AndroidNative[name]() : AndroidNative[name](JSON.stringify(params));\n"
            + "  return answer ? JSON.parse(answer).data : null;\n"
            + "}\n"
            + "function query(hash) {\n"
            + "  var q = {}, i = hash.indexOf('?');\n"
            + "  if (i >= 0) hash.substring(i + 1).split('&').forEach(function (p) {\n"
            + "    var kv = p.split('='); q[decodeURIComponent(kv[0])] = decodeURIComponent(kv[1] || '');\n"
            + "  });\n"
            + "  return q;\n"
            + "}\n"
            + "function esc(s) {\n"
            + "  return String(s == null ? '' : s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/\"/g, '&quot;');\n"
            + "}\n"
            + "function show(html) { document.body.innerHTML = html; }\n"
            + "function agreement(title, doc, paragraphs) {\n"
            + "  document.title = title;\n"
            + "  show('<h1>' + title + '</h1>' + paragraphs.map(function (p) { return '<p>' + p + '</p>'; }).join('')\n"
            + "    + '<a href=\"/docs/' + doc + '.pdf\">下载PDF版</a>');\n"
            + "}\n"
            + "function notFound() { document.title = '页面不存在'; show('<p>页面不存在</p>'); }\n"
            + "var shareInfo = null, session = null;\n"
            // What the app tells every page: it is shown or hidden, the user's session.
            + "function webviewVisible() {}\n"
            + "function webviewInvisible() {}\n"
            + "function setSession(s) { session = s; }\n"
            + "function setTradeSession(s) {}\n"
            // The app asks for it when its share button is tapped.
            + "function getShareInfo() { call('share', shareInfo || { title: document.title, url: location.href }); }\n"
            // A page with a title and a line; a call of the site's backend (the app's servers) with the user's session.
            + "function plain(title, line) { document.title = title; show('<h1>' + esc(title) + '</h1><p>' + line + '</p>'); }\n"
            + "function ask(path, params) {\n"
            + "  var x = new XMLHttpRequest();\n"
            + "  x.open('POST', '/' + path);\n"
            + "  x.setRequestHeader('Content-Type', 'application/json');\n"
            + "  x.setRequestHeader('SESSION-ID', (call('getSession') || {}).sessionId || '');\n"
            + "  x.send(JSON.stringify(params || {}));\n"
            + "  var answer = JSON.parse(x.responseText);\n"
            + "  if (answer.code != 0) call('toast', { msg: answer.msg });\n"
            + "  return answer.data;\n"
            + "}\n"
            // A page of the broker account that q names: asks the app for its trade session (the app unlocks it if
            // need be and hands it on), then adds what more() makes of the broker's answers.
            + "function account(q, title, line, more) {\n"
            + "  setTradeSession = function (s) { if (s) account(q, title, line, more); };\n"
            + "  plain(title, line);\n"
            + "  var trade = call('getTradeSession', { brkId: q.brkId, accountId: q.accountId });\n"
            + "  if (!trade) return;\n"
            + "  show(document.body.innerHTML + more(function (path) {\n"
            + "    return ask('trade/' + path, { tradeSession: trade.sessionId, accountId: q.accountId });\n"
            + "  }));\n"
            + "}\n"
            + "function figures(list, key, label) {\n"
            + "  return (list || []).map(function (c) { return '<p>' + label + '（' + c.curreny + '）：' + c[key] + '</p>'; }).join('');\n"
            + "}\n";

    /** A one-page PDF showing [text]. */
    static byte[] pdf(String text) {
        String content = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
