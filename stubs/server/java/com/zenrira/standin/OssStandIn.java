// Stand-in for Aliyun OSS, the object storage the net-image-storage module uploads to through Aliyun's OSS
// SDK: part of this project's stand-in servers (see StandIn), written for this project. It keeps the
// objects of the app's buckets in memory and answers the SDK's requests to the endpoint of the settings
// (an IP address: //<key>, the bucket named by the signature), and path-style ones (/<bucket>/<key>):
// PUT stores an object, GET reads it (a public bucket's without credentials: the app's file host of the settings
// points there), DELETE deletes it. Writes need the temporary credentials that the STS route of
// OpenAccountApis hands out (issue): the request's OSS signature is checked with the credential's secret,
// and an expired credential is refused, with the XML errors the SDK reads.
package com.zenrira.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class OssStandIn implements StandIn.Module {
    /** The buckets of the app's environments (NetImageStorageConfig). */
    public static final List<String> BUCKETS = List.of("sample-dev-public", "sample-dev-private",
            "sample-uat-public", "sample-uat-private", "sample-prod-public", "sample-prod-private");

    private static final class Credential {
        final String secret;
        final String token;
        volatile Instant expires;

        Credential(String secret, String token, Instant expires) {
            this.secret = secret;
            this.token = token;
            this.expires = expires;
        }
    }

    private final Map<String, Map<String, byte[]>> buckets = new ConcurrentHashMap<>();
    private final Map<String, Credential> credentials = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    @Override
    public void install(StandIn standIn) throws Exception {
        for (String bucket : BUCKETS) buckets.put(bucket, new ConcurrentHashMap<>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", StandIn.OSS_PORT), 0);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in oss");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        server.start();
        standIn.add(() -> server.stop(0));
    }

    /** New temporary credentials for an hour, as STS issues them: accessKeyId, accessKeySecret, securityToken, expiration. */
    public Map<String, Object> issue() {
        Instant expires = Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS);
        String id = "STS." + token(16);
        Credential c = new Credential(token(30), token(40), expires);
        credentials.put(id, c);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("accessKeyId", id);
        out.put("accessKeySecret", c.secret);
        out.put("securityToken", c.token);
        out.put("expiration", expires.toString());
        return out;
    }

    /** Every credential handed out so far expires now. */
    public void expireCredentials() {
        for (Credential c : credentials.values()) c.expires = Instant.now();
    }

    /** The object stored under this key, or null. */
    public byte[] object(String bucket, String key) {
        Map<String, byte[]> objects = buckets.get(bucket);
        return objects == null ? null : objects.get(key);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        exchange.getResponseHeaders().set("x-oss-request-id", requestId);
        try {
            // Path style, /<bucket>/<key>; or the SDK's form for an endpoint given as an IP address, //<key> (the
            // bucket being named by the Host header on OSS; here, by the request's signature).
            String raw = exchange.getRequestURI().toString().split("\\?", 2)[0];
            String path = URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8").replaceFirst("^/+", "");
            String first = path.split("/", 2)[0];
            String bucket = buckets.containsKey(first) ? first : null;
            String key = bucket == null ? path : path.substring(Math.min(path.length(), first.length() + 1));
            String method = exchange.getRequestMethod();
            byte[] body = read(exchange.getRequestBody());
            if (!"GET".equals(method) || bucket == null || bucket.endsWith("-private")) {
                String[] signedFor = {null};
                String refused = checkSignature(exchange, bucket == null ? BUCKETS : List.of(bucket), key, signedFor);
                if (refused != null) {
                    String[] codeAndMessage = refused.split(": ", 2);
                    error(exchange, 403, codeAndMessage[0], codeAndMessage[1], requestId);
                    return;
                }
                bucket = signedFor[0];
            }
            Map<String, byte[]> objects = buckets.get(bucket);
            switch (method) {
                case "PUT":
                    objects.put(key, body);
                    System.out.println("[stand-in OSS] stored " + bucket + "/" + key + " (" + body.length + " bytes)");
                    exchange.getResponseHeaders().set("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(body)) + "\"");
                    exchange.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)));
                    send(exchange, 200, new byte[0]);
                    return;
                case "DELETE":
                    objects.remove(key);
                    System.out.println("[stand-in OSS] deleted " + bucket + "/" + key);
                    exchange.sendResponseHeaders(204, -1);
                    exchange.close();
                    return;
                case "GET":
                case "HEAD":
                    byte[] object = objects.get(key);
                    if (object == null) {
                        error(exchange, 404, "NoSuchKey", "The specified key does not exist.", requestId);
                    } else {
                        exchange.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(object)));
                        send(exchange, 200, "HEAD".equals(method) ? new byte[0] : object);
                    }
                    return;
                default:
                    error(exchange, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.", requestId);
            }
        } catch (Exception e) {
            error(exchange, 500, "InternalError", String.valueOf(e), requestId);
        }
    }

    /**
     * Null if the request carries the signature, for one of these buckets (put in signedFor), of an unexpired
     * credential; else "Code: message".
     */
    private String checkSignature(HttpExchange exchange, List<String> candidates, String key, String[] signedFor) throws Exception {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("OSS ") || !authorization.contains(":")) {
            return "AccessDenied: You have no right to access this object.";
        }
        String id = authorization.substring(4, authorization.lastIndexOf(':'));
        Credential c = credentials.get(id);
        if (c == null) return "InvalidAccessKeyId: The OSS Access Key Id you provided does not exist in our records.";
        if (!c.token.equals(exchange.getRequestHeaders().getFirst("x-oss-security-token"))) {
            return "InvalidSecurityToken: The security token you provided is invalid.";
        }
        if (!Instant.now().isBefore(c.expires)) return "SecurityTokenExpired: The security token you provided has expired.";
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> {
            if (k.toLowerCase().startsWith("x-oss-")) ossHeaders.put(k.toLowerCase(), v.get(0).trim());
        });
        StringBuilder toSign = new StringBuilder(exchange.getRequestMethod()).append('\n')
                .append(header(exchange, "Content-MD5")).append('\n')
                .append(header(exchange, "Content-Type")).append('\n')
                .append(header(exchange, "Date")).append('\n');
        ossHeaders.forEach((k, v) -> toSign.append(k).append(':').append(v).append('\n'));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(c.secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String given = authorization.substring(authorization.lastIndexOf(':') + 1);
        for (String bucket : candidates) {
            String text = toSign + "/" + bucket + "/" + key;
            if (Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8))).equals(given)) {
                signedFor[0] = bucket;
                return null;
            }
        }
        return "SignatureDoesNotMatch: The request signature we calculated does not match the signature you provided. "
                + "StringToSign: " + (toSign + "/" + candidates.get(0) + "/" + key).replace("\n", "\\n");
    }

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value.trim();
    }

    /** CRC-64/XZ (ECMA-182, reflected), the checksum OSS reports and the SDK checks. */
    static long crc64(byte[] data) {
        long crc = -1;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
        }
        return ~crc;
    }

    private String token(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    private static void error(HttpExchange exchange, int status, String code, String message, String requestId) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>" + message
                + "</Message>\n  <RequestId>" + requestId + "</RequestId>\n  <HostId>127.0.0.1</HostId>\n</Error>\n";
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        send(exchange, status, xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }
}
