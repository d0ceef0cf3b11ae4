/*
 * Stand-in for the ads library's config service (the real one can't be had here): the server that
 * com.velmetra.libs.http.HttpClient.postConfig asks for the placement strategies of an app id. A small
 * server on 127.0.0.1 answering POST {"appId": ...} from its data file hjads/config.json:
 * {"code":200,"data":[strategy...]} for a known app id, {"code":404,...} otherwise.
 */
package com.zalvolio.appmarket.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class AdConfigServer {
    private final Gson gson = new Gson();
    private final JsonObject apps;
    private HttpServer http;

    public AdConfigServer() {
        try (InputStream in = AdConfigServer.class.getClassLoader().getResourceAsStream("hjads/config.json")) {
            apps = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class).getAsJsonObject("apps");
        } catch (Exception e) {
            throw new IllegalStateException("cannot read hjads/config.json", e);
        }
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the config address. */
    public String start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/config", this::config);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/config";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    private void config(HttpExchange exchange) {
        JsonObject answer = new JsonObject();
        int status = 200;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                answer.addProperty("code", 405);
            } else {
                JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                String appId = body == null || !body.has("appId") ? null : body.get("appId").getAsString();
                if (appId != null && apps.has(appId)) {
                    answer.addProperty("code", 200);
                    answer.add("data", apps.get(appId));
                } else {
                    answer.addProperty("code", 404);
                    answer.addProperty("msg", "unknown app id");
                }
            }
            byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            exchange.close();
        }
    }
}
