package com.zenrira.app.astock

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import org.mozilla.javascript.BaseFunction
import org.mozilla.javascript.Context
import org.mozilla.javascript.NativeObject
import org.mozilla.javascript.RhinoException
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject
import org.mozilla.javascript.Undefined
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL

/**
 * The device's browser engine for the app's WebViews (Robolectric's loads nothing), for the tests and the
 * Launcher through `@Config(shadows = [Browser::class])`. Like a browser it loads a page asynchronously: fetches
 * it, tells the WebView's clients (page started, title, progress, finished, or the error), runs the page's
 * scripts with Rhino, with the JavaScript interfaces the app added (their @JavascriptInterface methods), and
 * runs the app's `javascript:` URLs in the page. An answer that is no page (a PDF) goes to the download
 * listener. A page's script may set `document.title` and `document.body.innerHTML`, write to `console`, and
 * navigate with `location.assign` and ask its server with XMLHttpRequest (answered at once); [text] is what the
 * page shows, [tap] taps one of its links or buttons.
 */
@Implements(WebView::class)
class Browser : ShadowWebView() {
    companion object {
        fun of(view: WebView): Browser = Shadow.extract(view)
    }

    @RealObject
    private lateinit var real: WebView
    private val interfaces = LinkedHashMap<String, Any>()
    private var scope: Scriptable? = null
    private var pageUrl: String? = null
    private var body = ""
    private var title = ""
    private var generation = 0

    /** What the pages wrote to the console, and their script errors. */
    val console = ArrayList<String>()

    @Implementation
    override fun loadUrl(url: String?) = loadUrl(url, null)

    @Implementation
    override fun loadUrl(url: String?, headers: MutableMap<String, String>?) {
        if (url == null) return
        if (url.startsWith("javascript:")) {
            post { run(url.removePrefix("javascript:")) }
            return
        }
        super.loadUrl(url, headers)
        navigate(url, true)
    }

    @Implementation
    override fun reload() {
        super.reload()
        pageUrl?.let { navigate(it, false) }
    }

    @Implementation
    override fun goBack() {
        if (!canGoBack()) return
        super.goBack()
        navigate(url!!, false)
    }

    @Implementation
    override fun addJavascriptInterface(obj: Any?, name: String?) {
        super.addJavascriptInterface(obj, name)
        interfaces[name!!] = obj!!
    }

    /** What the page shows: its body's text. */
    fun text(): String = html2text(body)

    /** The page's title. */
    fun title() = title

    /** Taps the page's link or button whose text is [text], as a finger on the page does; false if it has none. */
    fun tap(text: String): Boolean {
        val element = Regex("<(a|button)\\b([^>]*)>(.*?)</\\1>", RegexOption.DOT_MATCHES_ALL).findAll(body)
            .firstOrNull { html2text(it.groupValues[3]) == text } ?: return false
        fun attr(name: String) = Regex("\\b$name=\"([^\"]*)\"").find(element.groupValues[2])?.groupValues?.get(1)?.let(::unescape)
        val href = attr("href")
        when {
            href != null && href.startsWith("javascript:") -> run(href.removePrefix("javascript:"))
            href != null -> follow(href)
            else -> attr("onclick")?.let { run(it) }
        }
        return true
    }

    /** Runs [script] in the page on screen (a `javascript:` URL), and returns its value as text. */
    fun run(script: String): String? {
        val scope = scope ?: return null
        val cx = Context.enter()
        try {
            cx.optimizationLevel = -1
            cx.languageVersion = Context.VERSION_ES6
            cx.wrapFactory.isJavaPrimitiveWrap = false
            val value = cx.evaluateString(scope, script, pageUrl, 1, null)
            return if (value is Undefined || value == null) null else Context.toString(value)
        } catch (e: RhinoException) {
            console.add("error: ${e.message}")
            println("[page] error: ${e.message}")
            return null
        } finally {
            Context.exit()
        }
    }

    /** A navigation the page starts: the app's client may take it over, as WebView lets it. */
    private fun follow(href: String) {
        val url = URI(pageUrl).resolve(href).toString()
        if (webViewClient?.shouldOverrideUrlLoading(real, url) != true) {
            super.loadUrl(url, null)
            navigate(url, true)
        }
    }

    private fun navigate(url: String, push: Boolean) {
        val mine = ++generation
        post { if (mine == generation) load(url, push) }
    }

    private fun post(task: () -> Unit) {
        Handler(Looper.getMainLooper()).post(task)
    }

    private fun load(url: String, push: Boolean) {
        val client = webViewClient ?: WebViewClient()
        val connection = try {
            (URL(url.substringBefore('#')).openConnection() as HttpURLConnection).apply {
                connectTimeout = 5000
                readTimeout = 10000
                setRequestProperty("User-Agent", real.settings.userAgentString)
                responseCode
            }
        } catch (e: Exception) {
            client.onPageStarted(real, url, null)
            client.onReceivedError(real, WebViewClient.ERROR_CONNECT, e.toString(), url)
            client.onPageFinished(real, url)
            return
        }
        val type = connection.contentType.orEmpty()
        if (!type.startsWith("text/html")) {
            connection.disconnect()
            downloadListener?.onDownloadStart(url, real.settings.userAgentString,
                connection.getHeaderField("Content-Disposition").orEmpty(), type.substringBefore(';'), connection.contentLengthLong)
            return
        }
        val html = (if (connection.responseCode >= 400) connection.errorStream else connection.inputStream)
            ?.use { it.readBytes().toString(Charsets.UTF_8) }.orEmpty()
        if (push) pushEntryToHistory(url)
        pageUrl = url
        client.onPageStarted(real, url, null)
        webChromeClient?.onProgressChanged(real, 10)
        val scripts = Regex("<script[^>]*>(.*?)</script>", RegexOption.DOT_MATCHES_ALL).findAll(html).map { it.groupValues[1] }.toList()
        body = Regex("<body[^>]*>(.*)</body>", RegexOption.DOT_MATCHES_ALL).find(html)?.groupValues?.get(1) ?: html
        body = body.replace(Regex("<script[^>]*>.*?</script>", RegexOption.DOT_MATCHES_ALL), "")
        title = ""
        scope = newScope(url)
        Regex("<title>(.*?)</title>", RegexOption.DOT_MATCHES_ALL).find(html)?.let { setTitle(unescape(it.groupValues[1])) }
        scripts.forEach { run(it) }
        webChromeClient?.onProgressChanged(real, 100)
        client.onPageFinished(real, url)
    }

    private fun setTitle(value: String) {
        title = value
        webChromeClient?.onReceivedTitle(real, value)
    }

    /** What the page's scripts reach of the browser. */
    inner class Host {
        fun log(line: String) {
            console.add(line)
            println("[page] $line")
        }

        fun title(): String = title
        fun title(value: String) = setTitle(value)
        fun body(): String = body
        fun body(value: String) {
            body = value
        }

        fun go(href: String) = post { follow(href) }

        /** A request of the page's XMLHttpRequest (sent at once): the answer's status, a line break, its text. */
        fun http(method: String, href: String, headers: String, body: String): String {
            val connection = URL(URI(pageUrl).resolve(href).toString()).openConnection() as HttpURLConnection
            connection.requestMethod = method
            val names = org.json.JSONObject(headers)
            names.keys().forEach { connection.setRequestProperty(it, names.getString(it)) }
            if (body.isNotEmpty()) {
                connection.doOutput = true
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            val status = connection.responseCode
            val text = (if (status >= 400) connection.errorStream else connection.inputStream)?.use { it.readBytes().toString(Charsets.UTF_8) }
            return "$status\n${text.orEmpty()}"
        }
    }

    private fun newScope(url: String): Scriptable {
        val cx = Context.enter()
        try {
            cx.optimizationLevel = -1
            cx.languageVersion = Context.VERSION_ES6
            val scope = cx.initStandardObjects()
            ScriptableObject.putProperty(scope, "__browser", Context.javaToJS(Host(), scope))
            val uri = URI(url)
            val location = NativeObject()
            for ((k, v) in mapOf("href" to url, "protocol" to uri.scheme + ":", "host" to uri.authority.orEmpty(),
                "hostname" to uri.host.orEmpty(), "pathname" to (uri.rawPath ?: "/"),
                "search" to (uri.rawQuery?.let { "?$it" } ?: ""), "hash" to (uri.rawFragment?.let { "#$it" } ?: ""))) {
                ScriptableObject.putProperty(location, k, v)
            }
            ScriptableObject.putProperty(scope, "location", location)
            for ((name, obj) in interfaces) ScriptableObject.putProperty(scope, name, bridge(obj, scope))
            cx.evaluateString(scope, PRELUDE, "browser", 1, null)
            return scope
        } finally {
            Context.exit()
        }
    }

    /** The page's view of a JavaScript interface: its @JavascriptInterface methods. */
    private fun bridge(obj: Any, scope: Scriptable): Scriptable {
        val target = NativeObject()
        for (method in obj.javaClass.methods.filter { it.isAnnotationPresent(JavascriptInterface::class.java) }) {
            ScriptableObject.putProperty(target, method.name, object : BaseFunction() {
                override fun call(cx: Context, scope: Scriptable, thisObj: Scriptable?, args: Array<Any?>): Any {
                    val params = method.parameterTypes.mapIndexed { i, type -> Context.jsToJava(args.getOrNull(i), type) }
                    val result = method.invoke(obj, *params.toTypedArray())
                    return if (result == null) Undefined.instance else Context.javaToJS(result, scope)
                }
            })
        }
        return target
    }

    private val PRELUDE = """
        var window = this;
        var console = { log: function () { __browser.log(String(Array.prototype.join.call(arguments, ' '))); } };
        console.error = console.log;
        console.warn = console.log;
        var document = { body: {} };
        Object.defineProperty(document, 'title', { get: function () { return String(__browser.title()); },
            set: function (v) { __browser.title(String(v)); } });
        Object.defineProperty(document.body, 'innerHTML', { get: function () { return String(__browser.body()); },
            set: function (v) { __browser.body(String(v)); } });
        location.assign = function (href) { __browser.go(String(href)); };
        function XMLHttpRequest() { this.headers = {}; }
        XMLHttpRequest.prototype.open = function (method, url) { this.method = method; this.url = url; };
        XMLHttpRequest.prototype.setRequestHeader = function (name, value) { this.headers[name] = String(value); };
        XMLHttpRequest.prototype.send = function (body) {
            var answer = String(__browser.http(this.method, this.url, JSON.stringify(this.headers), body == null ? '' : String(body)));
            this.status = Number(answer.substring(0, answer.indexOf('\n')));
            this.responseText = answer.substring(answer.indexOf('\n') + 1);
            this.readyState = 4;
            if (this.onload) this.onload();
        };
    """.trimIndent()

    private fun unescape(s: String) = s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
        .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&")

    private fun html2text(html: String): String = unescape(
        html.replace(Regex("<(script|style)[^>]*>.*?</\\1>", RegexOption.DOT_MATCHES_ALL), "")
            .replace(Regex("<br\\s*/?>|</(p|div|h\\d|li|button|a)>"), "\n")
            .replace(Regex("<[^>]+>"), "")
    ).lines().map { it.trim() }.filter { it.isNotEmpty() }.joinToString("\n")
}

/** The page in the topmost WebView on screen (shown, whatever size Robolectric gives it), or null. */
fun AppDriver.page(): Browser? {
    fun find(v: android.view.View): WebView? = when {
        v is WebView -> v.takeIf { it.isShown }
        v is android.view.ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull()
        else -> null
    }
    return windows().asReversed().asSequence().mapNotNull { find(it) }.firstOrNull()?.let { Browser.of(it) }
}
