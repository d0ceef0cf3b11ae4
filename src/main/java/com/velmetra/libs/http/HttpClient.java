package com.velmetra.libs.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velmetra.libs.util.DebugLog;
import com.velmetra.openads.HJStorage;
import com.velmetra.openads.domain.HJAdDto;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Talks to the ad config service. Its address is a setting (setConfigUrl); without one there is
 * nothing to fetch.
 */
public final class HttpClient {
    /**
     * volatile so postConfig on any thread sees the latest setConfigUrl.
     */
    private static volatile String configUrl;

    private HttpClient() {
    }

    public static void setConfigUrl(String url) {
        configUrl = url;
    }

    /**
     * Posts the body as JSON and, in the background, stores the placement strategies of the answer
     * ({"code":200,"data":[HJAdDto...]}) in the storage.
     */
    public static void postConfig(HJStorage storage, Map<String, Object> body) {
        // Read once into a local, so the request uses one address even if it is changed meanwhile.
        String url = configUrl;
        if (url == null || url.isEmpty()) {
            // Thrown on the caller's thread; failures after this point only reach the log.
            throw new IllegalStateException("ad config address not set");
        }
        String json = new Gson().toJson(body);
        Thread thread = new Thread(() -> {
            try {
                JsonObject answer = new Gson().fromJson(post(url, json), JsonObject.class);
                // An empty answer, or any code but 200, leaves the stored strategies as they were.
                if (answer == null || !answer.has("code") || answer.get("code").getAsInt() != 200) {
                    DebugLog.error("SDK config refused: " + answer);
                    return;
                }
                List<HJAdDto> list = new Gson().fromJson(answer.get("data"), new TypeToken<List<HJAdDto>>() {
                }.getType());
                // A missing "data" key gives a null list, which is stored as it is.
                storage.setStrategies(list);
            } catch (Exception e) {
                DebugLog.error("SDK config error: " + e.getMessage());
            }
        }, "hj-ad-config");
        // Daemon, so a pending request never keeps the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    private static String post(String url, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // 5 s each for connect and read; a timeout lands in the catch and is logged.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // An error status of 400 or above makes getInputStream throw, so error bodies are
            // never read.
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                // read blocks until data or end of stream, so the loop stops only at -1.
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }
}
