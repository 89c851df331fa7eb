// Stand-in for the app's H5 site (WebHelper.webBaseUrl): part of this project's stand-in servers (see StandIn).
// Like the real site it is one page at the root whose script draws the route that the address's #/... names
// and talks to the app through the AndroidNative bridge (WebFragment's BaseJSObject) the way the app's code
// expects: the privacy statement and the user agreement (each with a PDF of it), the app's download page (the
// default share link), and the routes other parts add (OpenAccountApis: #/open-account). Written for this project.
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
            + "function getShareInfo() { call('share', shareInfo || { title: document.title, url: location.href }); }\n";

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
