/*
 * Stand-in for the app's backend (the tenant, uaa, classroom, payment and file services behind
 * UrlRootManager.BASE_URL). This is a stand-in: a plain JDK HTTP server on 127.0.0.1 whose state
 * lives in memory, seeded from stubs/server/seed.json. Every answer is HTTP 200 with
 * {"code","msg","data"}; code 200 is success. Files (covers, materials, the update apk, uploads)
 * are served from its state under files/.
 */
package com.xy103.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** A business failure: answered as HTTP 200 with this code and message. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    /** One request: path parameters, query, body (JSON or form) merged for reading by name. */
    static class Req {
        String method, path, contentType;
        final Map<String, String> params = new HashMap<>();
        JSONObject body = new JSONObject();
        byte[] raw;
        Integer memberId;

        Object get(String k) {
            if (params.containsKey(k)) return params.get(k);
            Object v = body.opt(k);
            return v == JSONObject.NULL ? null : v;
        }
        String s(String k) { Object v = get(k); return v == null ? null : String.valueOf(v).trim(); }
        int i(String k, int def) {
            String v = s(k);
            try { return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v); } catch (NumberFormatException e) { return def; }
        }
        int member() {
            if (memberId == null) throw new Fail(401, "请先登录");
            return memberId;
        }
    }

    private static class Route {
        final String method; final String[] segs; final Handler h;
        Route(String method, String pattern, Handler h) { this.method = method; this.segs = pattern.split("/"); this.h = h; }
    }

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String baseUrl;
    private final Api api;

    public static StubServer start() throws IOException { return start("stubs/server/seed.json"); }

    public static StubServer start(String seedPath) throws IOException {
        return new StubServer(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8));
    }

    private StubServer(String seed) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try {
            api = new Api(seed, baseUrl);
        } catch (JSONException e) {
            throw new IOException("bad seed file", e);
        }
        api.routes(this);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
        System.out.println("[stub-server] listening on " + baseUrl);
    }

    public String getBaseUrl() { return baseUrl; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** Test-only billing: marks an unpaid order paid, the one way a course becomes bought. */
    public void markPaid(int orderId) { api.markPaid(orderId); }

    /** The last SMS code made for this phone (also printed to the console), or null. */
    public String getLastSmsCode(String phone) { return api.lastSmsCode(phone); }

    /** What the stand-in keeps of the feedback it was sent (site and question feedback), as a JSON array. */
    public String getFeedbacks() { return api.feedbacks(); }

    void route(String method, String pattern, Handler h) { routes.add(new Route(method, pattern, h)); }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring(1);
            if (ex.getRequestMethod().equals("GET") && path.startsWith("files/")) {
                serveFile(ex, URLDecoder.decode(path.substring(6), "UTF-8"));
                return;
            }
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = path;
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            r.raw = readAll(ex.getRequestBody());
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            String text = new String(r.raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) r.body = new JSONObject(text);
            else if (r.contentType != null && r.contentType.contains("x-www-form-urlencoded")) parseForm(text, r.params);
            r.memberId = api.memberOf(ex.getRequestHeaders().getFirst("Authorization"));
            JSONObject out = new JSONObject();
            try {
                Object data = dispatch(r);
                out.put("code", 200).put("msg", "操作成功").put("data", data == null ? JSONObject.NULL : data);
            } catch (Fail f) {
                out.put("code", f.code).put("msg", f.getMessage()).put("data", JSONObject.NULL);
            } catch (Exception e) {
                e.printStackTrace();
                out.put("code", 500).put("msg", String.valueOf(e)).put("data", JSONObject.NULL);
            }
            System.out.println("[stub-server] " + r.method + " /" + path + " -> " + out.optInt("code"));
            send(ex, 200, "application/json;charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object dispatch(Req r) throws Exception {
        String[] segs = r.path.split("/");
        for (Route rt : routes) {
            if (!rt.method.equals(r.method) || rt.segs.length != segs.length) continue;
            Map<String, String> found = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                if (rt.segs[i].startsWith("{")) found.put(rt.segs[i].substring(1, rt.segs[i].length() - 1), URLDecoder.decode(segs[i], "UTF-8"));
                else ok = rt.segs[i].equals(segs[i]);
            }
            if (!ok) continue;
            for (Map.Entry<String, String> e : found.entrySet()) r.params.putIfAbsent(e.getKey(), e.getValue());
            synchronized (api) { return rt.h.handle(r); }
        }
        throw new Fail(404, "接口不存在: " + r.method + " /" + r.path);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data;
        synchronized (api) { data = api.file(name); }
        String lower = name.toLowerCase();
        boolean image = lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif");
        if (data == null && image) data = PNG;
        if (data == null) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
        send(ex, 200, image ? "image/png" : lower.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream", data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** The first multipart part named {@code name}: {filename, bytes}, or null. */
    static Object[] multipartPart(Req r, String name) {
        String ct = r.contentType;
        if (ct == null || !ct.contains("boundary=")) return null;
        String b = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        int semi = b.indexOf(';');
        byte[] delim = ("--" + (semi < 0 ? b : b.substring(0, semi))).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = r.raw;
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, delim, start);
            if (headEnd < 0 || next < 0) return null;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            if (head.contains("name=\"" + name + "\"")) {
                String fn = "file";
                int f = head.indexOf("filename=\"");
                if (f >= 0) fn = head.substring(f + 10, head.indexOf('"', f + 10));
                byte[] data = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                System.arraycopy(raw, headEnd + 4, data, 0, data.length);
                return new Object[]{fn, data};
            }
            pos = next;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
