// Stand-in HTTP server for this project: the JSON APIs of the app's modules, answered from the
// stand-in's state. Every API is a POST of a JSON body, answered as {code, msg, errType, data}.
package com.zenrira.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class HttpStandIn implements Closeable {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One API: reads the request, returns the response's data or throws an ApiError. */
    public interface Api {
        Object handle(Request request) throws Exception;
    }

    /** A failed call: the app shows msg (errType T toast, D dialog, N nothing). */
    public static final class ApiError extends RuntimeException {
        public final int code;
        public final String errType;

        public ApiError(int code, String msg) {
            this(code, msg, "T");
        }

        public ApiError(int code, String msg, String errType) {
            super(msg);
            this.code = code;
            this.errType = errType;
        }
    }

    public static final class Request {
        public final String path;
        public final JsonObject body;
        public final Map<String, String> headers;

        Request(String path, JsonObject body, Map<String, String> headers) {
            this.path = path;
            this.body = body;
            this.headers = headers;
        }

        /** The caller's session (the SESSION-ID header), or "" for a visitor. */
        public String session() {
            String s = headers.get("session-id");
            return s == null ? "" : s;
        }

        public boolean has(String name) {
            return body.has(name) && !body.get(name).isJsonNull();
        }

        public String str(String name) {
            return has(name) ? body.get(name).getAsString() : "";
        }

        public int integer(String name, int otherwise) {
            return has(name) ? body.get(name).getAsInt() : otherwise;
        }

        public long number(String name, long otherwise) {
            return has(name) ? body.get(name).getAsLong() : otherwise;
        }

        public JsonElement get(String name) {
            return body.get(name);
        }
    }

    private final HttpServer server;
    private final Map<String, Api> routes = new ConcurrentHashMap<>();
    /** Plain pages (the H5 pages the app opens), by path. */
    private final Map<String, String> pages = new ConcurrentHashMap<>();
    /** Plain files (pictures, the app's installer), by path: {content type, bytes}. */
    private final Map<String, Object[]> files = new ConcurrentHashMap<>();

    HttpStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in http");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
    }

    void start() {
        server.start();
    }

    /** Answers POSTs to path (written without its leading slash, as the app's services write it). */
    public void route(String path, Api api) {
        routes.put(path.startsWith("/") ? path.substring(1) : path, api);
    }

    /** Serves a file to GETs of path (written without its leading slash). */
    public void file(String path, String type, byte[] bytes) {
        files.put(path.startsWith("/") ? path.substring(1) : path, new Object[]{type, bytes});
    }

    /** Serves a page (HTML) to GETs of path (written without its leading slash; "" is the root). */
    public void page(String path, String html) {
        pages.put(path.startsWith("/") ? path.substring(1) : path, html);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            Api api = routes.get(path);
            if (api == null || !"POST".equals(exchange.getRequestMethod())) {
                Object[] file = files.get(path);
                if (file != null) {
                    send(exchange, 200, (String) file[0], (byte[]) file[1]);
                    return;
                }
                String page = pages.get(path);
                if (page != null || path.isEmpty()) {
                    send(exchange, 200, "text/html; charset=utf-8", page == null ? "<html><body></body></html>" : page);
                } else {
                    send(exchange, 404, "text/plain", "no such API: " + path);
                }
                return;
            }
            String text = read(exchange.getRequestBody());
            JsonObject body = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            Map<String, String> headers = new ConcurrentHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> {
                if (!v.isEmpty() && v.get(0) != null) headers.put(k.toLowerCase(), v.get(0));
            });
            JsonObject response = new JsonObject();
            try {
                Object data = api.handle(new Request(path, body, headers));
                response.addProperty("code", 0);
                response.addProperty("msg", "");
                response.addProperty("errType", "N");
                response.add("data", GSON.toJsonTree(data));
            } catch (ApiError e) {
                response.addProperty("code", e.code);
                response.addProperty("msg", e.getMessage());
                response.addProperty("errType", e.errType);
                response.add("data", null);
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(response));
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
