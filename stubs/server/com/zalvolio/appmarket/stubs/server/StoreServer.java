/*
 * Stand-in for the app store's HTTP API (the real server can't be had here).
 * A small working server on 127.0.0.1 that answers every endpoint of data/api/ApiService.kt and the
 * app's other HTTP calls (url.json, HEAD start/info/, download files with Range, images) from its data
 * file stubserver/store-data.json, keeping what it issued (start keys, login and access tokens,
 * verification and fast-route keys) in memory. The request signatures ("|") come from a native
 * library that is absent, so they are not checked.
 */
package com.zalvolio.appmarket.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StoreServer {

    /** The API lives under this path; images under static/, downloads under files/. */
    private static final String BASE_PATH = "/market/";
    private static final String RES = "stubserver/";
    private static final long MB = 1024L * 1024L;
    /** Allowed clock difference of the "_" timestamp, in seconds. */
    private static final long CLOCK_SKEW = 600;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileSha256 = new HashMap<>();

    // What the server issued
    private final Map<String, Map<Integer, Integer>> startKeys = new HashMap<>();   // start key -> app id -> downloads
    private final Map<String, Integer> pendingLogins = new HashMap<>();            // poll token -> uid (0 = not scanned)
    private final Map<String, String> loginAccess = new HashMap<>();               // poll token -> access token
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    private final Map<String, Boolean> verifications = new HashMap<>();           // robot key -> passed
    private final Map<String, FastKey> fastKeys = new HashMap<>();
    private final Map<Integer, Long> traffic = new HashMap<>();                    // uid -> MB
    private final java.util.Set<String> rewardedTransIds = new java.util.HashSet<>();   // ad rewards credited

    private String baseUrl;

    private static final class Session {
        final int uid;
        final long expiresAt;
        String accessToken;
        String refreshToken;

        Session(int uid, long expiresAt) {
            this.uid = uid;
            this.expiresAt = expiresAt;
        }
    }

    private static final class FastKey {
        final int uid;
        final int appId;
        final long expiresAt;
        boolean used;

        FastKey(int uid, int appId, long expiresAt) {
            this.uid = uid;
            this.appId = appId;
            this.expiresAt = expiresAt;
        }
    }

    public StoreServer() {
        data = gson.fromJson(readResourceText(RES + "store-data.json"), JsonObject.class);
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            traffic.put(u.get("id").getAsInt(), u.get("traffic").getAsLong());
        }
    }

    public static void main(String[] args) throws Exception {
        StoreServer s = new StoreServer();
        System.out.println(s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the API base URL. */
    public synchronized String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "store-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
        return baseUrl;
    }

    /** The update entry toggle of the data file: start/ offers the newer version while it is on. */
    public synchronized void setUpdateEnabled(boolean enabled) {
        data.getAsJsonObject("update").addProperty("enabled", enabled);
    }

    /** The ads switch of the data file: start/ tells the app whether ads are on. */
    public synchronized void setAdsEnabled(boolean enabled) {
        data.addProperty("ads", enabled);
    }

    // ---------------------------------------------------------------- plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.endsWith("/url.json")) {
                send(ex, 200, urlJson());
            } else if (!path.startsWith(BASE_PATH)) {
                send(ex, 404, error(404, "not found"));
            } else {
                route(ex, path.substring(BASE_PATH.length()), query(ex.getRequestURI().getRawQuery()));
            }
        } catch (Exception e) {
            send(ex, 500, error(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (path.startsWith("files/")) {
            serveFile(ex, path.substring("files/".length()));
            return;
        }
        if (path.startsWith("static/")) {
            serveStatic(ex, path.substring("static/".length()));
            return;
        }
        String session = cookieToken(ex);
        Object body;
        synchronized (this) {
            switch (path) {
                case "start/": body = start(q); break;
                case "start/info/": body = ok(); break;
                case "tos/": body = tos(q); break;
                case "app/list/": body = appList(q); break;
                case "app/info/": body = appInfo(q); break;
                case "app/down/": body = appDown(q); break;
                case "app/down/fast/": body = fastDown(q); break;
                case "search/": body = search(q); break;
                case "collection/list/": body = collectionList(); break;
                case "collection/info/": body = collectionInfo(q); break;
                case "notice/list/": body = noticeList(); break;
                case "notice/info/": body = noticeInfo(q); break;
                case "user/login/": body = login(q); break;
                case "user/auth/": sendHtml(ex, authorize(q)); return;
                case "user/status/": body = userStatus(q, session); break;
                case "user/update/": body = refresh(q); break;
                case "user/logout/": body = logout(q); break;
                case "user/traffic/": body = userTraffic(session); break;
                case "ad/reward/": body = adReward(q); break;
                case "user/info/": body = userInfo(q); break;
                case "verify/": sendHtml(ex, verify(q)); return;
                case "restricted/": sendHtml(ex, restrictedPage(q)); return;
                default: body = error(404, "not found");
            }
        }
        // tos/ and notice/info/ answers have no code field: their errors go out as HTTP statuses
        int status = 200;
        if ((path.equals("tos/") || path.equals("notice/info/")) && ((JsonObject) body).get("code").getAsInt() != 200) {
            status = ((JsonObject) body).get("code").getAsInt();
        }
        send(ex, status, body);
    }

    private void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        writeBody(ex, status, bytes, 0, bytes.length);
    }

    private void sendHtml(HttpExchange ex, String text) throws IOException {
        byte[] bytes = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>" + text
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        writeBody(ex, 200, bytes, 0, bytes.length);
    }

    private void writeBody(HttpExchange ex, int status, byte[] bytes, int offset, int length) throws IOException {
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, length == 0 ? -1 : length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes, offset, length);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String cookieToken(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies == null) return "";
        for (String header : cookies) {
            for (String c : header.split(";")) {
                String t = c.trim();
                if (t.startsWith("token=")) return t.substring("token=".length());
            }
        }
        return "";
    }

    private static Integer intParam(Map<String, String> q, String name) {
        try {
            return Integer.valueOf(q.getOrDefault(name, "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean clockOk(Map<String, String> q) {
        try {
            return Math.abs(Long.parseLong(q.get("_")) - System.currentTimeMillis() / 1000) <= CLOCK_SKEW;
        } catch (Exception e) {
            return false;
        }
    }

    private String newToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject ok() {
        return error(200, "ok");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- data

    private JsonObject find(String array, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(array)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    private JsonObject app(Integer id) {
        return id == null ? null : find("apps", "id", String.valueOf(id));
    }

    private static JsonObject serve(JsonObject app) {
        return app.has("serve") ? app.getAsJsonObject("serve") : new JsonObject();
    }

    private static boolean flag(JsonObject o, String name) {
        return o.has(name) && o.get(name).getAsBoolean();
    }

    /** Apps that lists and searches show: not hidden, not in review. */
    private List<JsonObject> listedApps() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("apps")) {
            JsonObject s = serve(e.getAsJsonObject());
            if (!flag(s, "hidden") && !flag(s, "review")) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private synchronized byte[] file(String name) {
        if (!files.containsKey(name)) {
            byte[] bytes = readResource(RES + "files/" + name);
            files.put(name, bytes);
            if (bytes != null) fileSha256.put(name, sha256(bytes));
        }
        return files.get(name);
    }

    private long size(JsonObject app) {
        byte[] f = file(serve(app).get("file").getAsString());
        return f == null ? 0 : f.length;
    }

    private JsonObject listItem(JsonObject app) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"id", "name", "info", "version", "star", "logo", "watch", "down"}) {
            o.add(k, app.get(k));
        }
        o.addProperty("size", size(app));
        return o;
    }

    private JsonObject appListResponse(List<JsonObject> apps) {
        JsonObject o = apps.isEmpty() ? error(404, "无检索到应用") : ok();
        JsonArray arr = new JsonArray();
        for (JsonObject a : apps) arr.add(listItem(a));
        o.add("data", arr);
        return o;
    }

    private JsonObject user(int uid) {
        return find("users", "id", String.valueOf(uid));
    }

    private String imageUrl() {
        return baseUrl + "static/";
    }

    private Session session(String accessToken) {
        if (blank(accessToken)) return null;
        Session s = accessTokens.get(accessToken);
        return s != null && s.expiresAt > System.currentTimeMillis() ? s : null;
    }

    private Session issueSession(int uid) {
        Session s = new Session(uid, System.currentTimeMillis() + data.get("accessTokenTtlSeconds").getAsLong() * 1000);
        s.accessToken = newToken(16);
        s.refreshToken = newToken(16);
        accessTokens.put(s.accessToken, s);
        refreshTokens.put(s.refreshToken, s);
        return s;
    }

    private void endSession(Session s) {
        accessTokens.remove(s.accessToken);
        refreshTokens.remove(s.refreshToken);
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject urlJson() {
        JsonObject o = new JsonObject();
        JsonArray urls = new JsonArray();
        urls.add(baseUrl);
        o.add("urls", urls);
        o.addProperty("auto", true);
        o.addProperty("notice", data.get("emergencyNotice").getAsString());
        return o;
    }

    private JsonObject start(Map<String, String> q) {
        Integer build = intParam(q, "build");
        if (build == null || blank(q.get("device")) || !clockOk(q)) return error(400, "时间或参数错误");
        String key = newToken(12);
        startKeys.put(key, new HashMap<>());
        JsonObject o = ok();
        o.addProperty("imageUrl", imageUrl());
        o.addProperty("startKey", key);
        JsonObject d = new JsonObject();
        d.addProperty("tips", data.get("tips").getAsString());
        d.addProperty("ads", flag(data, "ads"));
        o.add("data", d);
        JsonObject u = data.getAsJsonObject("update");
        if (flag(u, "enabled") && u.get("build").getAsInt() > build) {
            JsonObject upd = new JsonObject();
            upd.addProperty("needUpdate", true);
            upd.addProperty("version", u.get("version").getAsString());
            upd.addProperty("url", baseUrl + "files/" + u.get("file").getAsString());
            upd.addProperty("content", u.get("content").getAsString());
            o.add("update", upd);
        }
        return o;
    }

    private JsonObject tos(Map<String, String> q) {
        Integer type = intParam(q, "type");
        JsonObject tos = data.getAsJsonObject("tos");
        if (type == null || !tos.has(String.valueOf(type)) || blank(q.get("v"))) return error(400, "参数错误");
        JsonObject t = tos.getAsJsonObject(String.valueOf(type));
        JsonObject o = ok();
        String version = t.get("version").getAsString();
        o.addProperty("update", !version.equals(q.get("v").trim()));
        o.addProperty("version", version);
        o.addProperty("data", t.get("text").getAsString());
        return o;
    }

    private JsonObject appList(Map<String, String> q) {
        Integer type = q.containsKey("type") ? intParam(q, "type") : Integer.valueOf(0);
        if (type == null || (type != 0 && type != 1)) return error(400, "参数错误");
        List<JsonObject> apps = listedApps();
        // type 1: recommendations, in a new random order each time
        if (type == 1) Collections.shuffle(apps, random);
        return appListResponse(apps);
    }

    private JsonObject appInfo(Map<String, String> q) {
        Integer id = intParam(q, "id");
        if (id == null) return error(400, "参数错误");
        JsonObject app = app(id);
        if (app == null) return error(404, "无此应用程序");
        if (flag(serve(app), "hidden")) return error(402, "该应用被隐藏啦");
        JsonObject o = ok();
        for (Map.Entry<String, JsonElement> e : app.entrySet()) {
            if (!e.getKey().equals("serve")) o.add(e.getKey(), e.getValue());
        }
        o.addProperty("size", size(app));
        o.addProperty("sha256", fileSha256.get(serve(app).get("file").getAsString()));
        JsonObject dev = user(app.get("uid").getAsInt());
        if (dev != null) o.addProperty("username", dev.get("username").getAsString());
        app.addProperty("watch", app.get("watch").getAsInt() + 1);
        return o;
    }

    private JsonObject appDown(Map<String, String> q) {
        Integer id = intParam(q, "id");
        if (id == null || !q.containsKey("token") || !clockOk(q)) return error(400, "参数错误");
        Map<Integer, Integer> used = startKeys.get(q.getOrDefault("market", ""));
        if (used == null) return error(203, "启动信息已过期");
        JsonObject app = app(id);
        if (app == null) return error(404, "无此应用程序");
        JsonObject s = serve(app);
        if (flag(s, "review")) return error(401, "该应用还在审核中");
        if (flag(s, "hidden")) return error(402, "该应用被隐藏啦");
        String token = q.get("token");
        Session session = session(token);
        if (flag(s, "login")) {
            if (blank(token)) return error(405, "请先登录");
            if (session == null) return error(406, "登录过期");
        }
        if (s.has("restricted")) {
            JsonObject o = error(403, s.get("restricted").getAsString());
            o.addProperty("url", baseUrl + "restricted/?id=" + id);
            return o;
        }
        if (flag(s, "verify")) {
            String robot = q.get("robot");
            if (blank(robot)) {
                String key = newToken(8);
                verifications.put(key, false);
                JsonObject o = error(407, "请先完成人机验证");
                o.addProperty("url", baseUrl + "verify/?key=" + key);
                o.addProperty("token", key);
                return o;
            }
            if (!Boolean.TRUE.equals(verifications.get(robot))) return error(408, "人机验证未完成或已过期");
            verifications.remove(robot);
        }
        String file = s.get("file").getAsString();
        int maxnum = s.has("maxnum") ? s.get("maxnum").getAsInt() : 0;
        int num = used.getOrDefault(id, 0);
        JsonArray routes = new JsonArray();
        if (maxnum == 0 || num < maxnum) {
            num++;
            used.put(id, num);
            JsonArray given = s.has("routes") ? s.getAsJsonArray("routes") : null;
            if (given == null) {
                given = new JsonArray();
                JsonObject r = new JsonObject();
                r.addProperty("name", "默认线路");
                r.addProperty("typeDesc", "直链");
                r.addProperty("type", 1);
                given.add(r);
            }
            for (JsonElement e : given) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                int type = r.get("type").getAsInt();
                if (type == 1) {
                    String f = r.has("file") ? r.remove("file").getAsString() : file;
                    r.addProperty("url", baseUrl + "files/" + f);
                }
                routes.add(r);
            }
        }
        JsonObject o = ok();
        o.add("data", routes);
        o.addProperty("num", num);
        o.addProperty("maxnum", maxnum);
        o.addProperty("sha256", fileSha256.get(file));
        if (flag(s, "fast") && session != null) {
            String key = newToken(12);
            fastKeys.put(key, new FastKey(session.uid, id, System.currentTimeMillis() + 30 * 60 * 1000L));
            o.addProperty("fast", key);
            o.addProperty("fastName", "极速线路");
        }
        return o;
    }

    private JsonObject fastDown(Map<String, String> q) {
        FastKey k = fastKeys.get(q.getOrDefault("key", ""));
        if (k == null) return error(400, "参数错误");
        if (k.used || k.expiresAt < System.currentTimeMillis()) return error(401, "KEY 已过期");
        JsonObject app = app(k.appId);
        long needMb = (size(app) + MB - 1) / MB;
        long balance = traffic.getOrDefault(k.uid, 0L);
        if (balance < needMb) return error(402, "流量不足");
        traffic.put(k.uid, balance - needMb);
        k.used = true;
        JsonObject o = ok();
        o.addProperty("url", baseUrl + "files/" + serve(app).get("file").getAsString());
        return o;
    }

    /** type: 0 keyword (name, info, category), 1 category, 2 uploader name, 4 uploads of a user id. */
    private JsonObject search(Map<String, String> q) {
        String key = q.getOrDefault("key", "").trim();
        Integer type = q.containsKey("type") ? intParam(q, "type") : Integer.valueOf(0);
        Integer display = q.containsKey("display") ? intParam(q, "display") : null;
        String sys = q.get("sys");
        if (key.isEmpty() || type == null || !(type == 0 || type == 1 || type == 2 || type == 4)) {
            return error(400, "参数错误");
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject a : listedApps()) {
            String category = a.get("category").getAsString();
            JsonObject dev = user(a.get("uid").getAsInt());
            boolean match;
            switch (type) {
                case 1: match = category.equals(key); break;
                case 2: match = dev != null && dev.get("username").getAsString().equalsIgnoreCase(key); break;
                case 4: match = a.get("uid").getAsString().equals(key); break;
                default:
                    String k = key.toLowerCase();
                    match = a.get("name").getAsString().toLowerCase().contains(k)
                            || a.get("info").getAsString().toLowerCase().contains(k) || category.equals(key);
            }
            if (match && display != null && a.get("display").getAsInt() != display) match = false;
            if (match && !blank(sys)) {
                match = false;
                for (String v : a.get("sys").getAsString().split(",")) match |= v.trim().equals(sys.trim());
            }
            if (match) result.add(a);
        }
        Integer sort = intParam(q, "sort");
        if (sort != null && sort > 0) {
            // sort 1 downloads, 2 update time, 3 views; order 1 ascending, else descending
            String field = sort == 1 ? "down" : sort == 2 ? "updateTime" : "watch";
            Comparator<JsonObject> c = Comparator.comparing(a -> a.get(field).getAsString(),
                    sort == 2 ? Comparator.naturalOrder() : Comparator.comparingLong(Long::parseLong));
            if (!Integer.valueOf(1).equals(intParam(q, "order"))) c = c.reversed();
            result.sort(c);
        }
        return appListResponse(result);
    }

    private JsonObject collectionList() {
        JsonObject o = ok();
        JsonArray arr = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String k : new String[] {"id", "title", "tip", "top", "star"}) item.add(k, c.get(k));
            item.addProperty("watch", c.get("watch").getAsString());
            arr.add(item);
        }
        o.add("data", arr);
        return o;
    }

    private JsonObject collectionInfo(Map<String, String> q) {
        JsonObject c;
        if (!blank(q.get("token"))) {
            c = find("collections", "token", q.get("token").trim());
        } else {
            Integer id = intParam(q, "id");
            if (id == null) return error(400, "参数错误");
            c = find("collections", "id", String.valueOf(id));
        }
        if (c == null) return error(404, "合集不存在");
        c.addProperty("watch", c.get("watch").getAsInt() + 1);
        JsonObject o = ok();
        for (Map.Entry<String, JsonElement> e : c.entrySet()) {
            if (!e.getKey().equals("apps") && !e.getKey().equals("tip")) o.add(e.getKey(), e.getValue());
        }
        List<JsonObject> apps = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("apps")) {
            JsonObject a = app(e.getAsInt());
            if (a != null && !flag(serve(a), "hidden")) apps.add(a);
        }
        o.add("data", appListResponse(apps).get("data"));
        return o;
    }

    private JsonArray noticeList() {
        JsonArray arr = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", n.get("id").getAsString());
            item.add("name", n.get("name"));
            item.add("image", n.get("image"));
            arr.add(item);
        }
        return arr;
    }

    private JsonObject noticeInfo(Map<String, String> q) {
        Integer id = intParam(q, "id");
        if (id == null) return error(400, "参数错误");
        JsonObject n = find("notices", "id", String.valueOf(id));
        if (n == null) return error(404, "公告不存在");
        n.addProperty("watch", n.get("watch").getAsInt() + 1);
        JsonObject o = ok();
        for (Map.Entry<String, JsonElement> e : n.entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    private JsonObject login(Map<String, String> q) {
        if (!startKeys.containsKey(q.getOrDefault("market", ""))) return error(400, "启动密钥无效");
        String token = newToken(12);
        pendingLogins.put(token, 0);
        JsonObject o = ok();
        o.addProperty("url", baseUrl + "user/auth/?token=" + token);
        o.addProperty("token", token);
        return o;
    }

    /** The login URL: opening it approves the poll token, as a phone that scans the QR would. */
    private String authorize(Map<String, String> q) {
        String token = q.getOrDefault("token", "");
        if (!pendingLogins.containsKey(token)) return "登录链接无效";
        Integer uid = q.containsKey("uid") ? intParam(q, "uid") : Integer.valueOf(data.get("loginUser").getAsInt());
        if (uid == null || user(uid) == null) return "用户不存在";
        pendingLogins.put(token, uid);
        return "已授权登录";
    }

    private JsonObject userStatus(Map<String, String> q, String cookie) {
        String token = q.getOrDefault("token", "");
        Session s;
        int mode;
        if (blank(token)) {
            s = session(cookie);
            if (s == null) return error(401, "未登录");
            mode = 2;
        } else {
            Integer uid = pendingLogins.get(token);
            if (uid == null) return error(400, "Token无效");
            if (uid == 0) return error(402, "用户尚未扫码");
            s = session(loginAccess.get(token));
            if (s == null) {
                s = issueSession(uid);
                loginAccess.put(token, s.accessToken);
            }
            mode = user(uid).get("mode").getAsInt();
        }
        JsonObject u = user(s.uid);
        JsonObject o = ok();
        o.addProperty("mode", mode);
        o.addProperty("uid", s.uid);
        o.add("username", u.get("username"));
        o.add("email", u.get("email"));
        o.addProperty("avatar", imageUrl() + u.get("avatar").getAsString());
        o.addProperty("accessToken", s.accessToken);
        o.addProperty("refreshToken", mode == 1 ? s.refreshToken : "");
        return o;
    }

    private JsonObject refresh(Map<String, String> q) {
        if (!startKeys.containsKey(q.getOrDefault("market", ""))) return error(400, "启动密钥无效");
        Session old = refreshTokens.get(q.getOrDefault("refresh_token", ""));
        if (old == null) return error(401, "用户状态过期");
        endSession(old);
        Session s = issueSession(old.uid);
        JsonObject o = ok();
        o.addProperty("accessToken", s.accessToken);
        o.addProperty("refreshToken", s.refreshToken);
        return o;
    }

    private JsonObject logout(Map<String, String> q) {
        Session s = refreshTokens.get(q.getOrDefault("refresh_token", ""));
        if (s == null) return error(401, "未登录");
        endSession(s);
        return ok();
    }

    private JsonObject userTraffic(String cookie) {
        Session s = session(cookie);
        JsonObject o = new JsonObject();
        o.addProperty("code", s == null ? "400" : "200");
        o.addProperty("traffic", s == null ? 0 : traffic.getOrDefault(s.uid, 0L));
        return o;
    }

    /**
     * The ad platform's server-side reward callback (sent by the mediation stand-in for a verified
     * reward): credits the user adRewardMb of traffic, once per transaction id.
     */
    private JsonObject adReward(Map<String, String> q) {
        Integer uid = intParam(q, "user_id");
        String transId = q.get("trans_id");
        if (uid == null || user(uid) == null || blank(transId)) return error(400, "参数错误");
        if (!rewardedTransIds.add(transId)) return error(409, "重复的奖励");
        traffic.put(uid, traffic.getOrDefault(uid, 0L) + data.get("adRewardMb").getAsLong());
        return ok();
    }

    private JsonObject userInfo(Map<String, String> q) {
        Integer id = intParam(q, "id");
        if (id == null || id <= 0) return error(400, "无效的用户ID");
        JsonObject u = user(id);
        if (u == null) return error(404, "用户不存在");
        JsonObject d = new JsonObject();
        for (String k : new String[] {"id", "displayName", "nickname", "username"}) d.add(k, u.get(k));
        d.addProperty("avatar", imageUrl() + u.get("avatar").getAsString());
        JsonObject o = ok();
        o.add("data", d);
        return o;
    }

    private String verify(Map<String, String> q) {
        String key = q.getOrDefault("key", "");
        if (!verifications.containsKey(key)) return "验证链接无效或已过期";
        verifications.put(key, true);
        return "人机验证已完成，请返回应用";
    }

    private String restrictedPage(Map<String, String> q) {
        JsonObject app = app(intParam(q, "id"));
        return app == null || !serve(app).has("restricted") ? "无此应用程序" : serve(app).get("restricted").getAsString();
    }

    // ---------------------------------------------------------------- files

    private void serveStatic(HttpExchange ex, String rel) throws IOException {
        byte[] bytes = rel.contains("..") ? null : readResource(RES + "static/" + rel);
        if (bytes == null) {
            send(ex, 404, error(404, "not found"));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", rel.endsWith(".png") ? "image/png" : "application/octet-stream");
        writeBody(ex, 200, bytes, 0, bytes.length);
    }

    /** Download files, with single HTTP ranges ("bytes=a-b", "bytes=a-", "bytes=-n"). */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes = name.contains("/") || name.contains("..") ? null : file(name);
        if (bytes == null) {
            send(ex, 404, error(404, "not found"));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("ETag", "\"" + fileSha256.get(name) + "\"");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=") || range.contains(",")) {
            writeBody(ex, 200, bytes, 0, bytes.length);
            return;
        }
        int len = bytes.length;
        long from;
        long to;
        try {
            String[] se = range.substring("bytes=".length()).trim().split("-", -1);
            if (se[0].isEmpty()) {
                from = Math.max(0, len - Long.parseLong(se[1]));
                to = len - 1;
            } else {
                from = Long.parseLong(se[0]);
                to = se[1].isEmpty() ? len - 1 : Math.min(len - 1, Long.parseLong(se[1]));
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            from = -1;
            to = -1;
        }
        if (from < 0 || from >= len || to < from) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
            writeBody(ex, 416, new byte[0], 0, 0);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
        writeBody(ex, 206, bytes, (int) from, (int) (to - from + 1));
    }

    private static byte[] readResource(String name) {
        try (InputStream in = StoreServer.class.getClassLoader().getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    private static String readResourceText(String name) {
        byte[] b = readResource(name);
        if (b == null) throw new IllegalStateException("missing resource " + name);
        return new String(b, StandardCharsets.UTF_8);
    }

    private static String sha256(byte[] bytes) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
