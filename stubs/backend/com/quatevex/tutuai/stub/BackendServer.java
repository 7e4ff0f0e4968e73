/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on loopback (the JDK's
 * com.sun.net.httpserver) with one route per API method the app calls. Its state lives in memory,
 * loaded from a seed file; reads answer from that state, writes change it. Every answer has the
 * envelope the app's observers unwrap: {code, message, data}, code 200 on success. The token given
 * at sign-in and sent in the "token" header names the user. SMS codes are kept here and printed.
 * Uploaded files (multipart) are kept here and served back at the URL given for them.
 */
package com.quatevex.tutuai.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    public static final String SEED = "stubs/backend/seed.json";

    /** A failed request: its code and message go into the envelope. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A route: the request's body and the signed-in user (null without a valid token) give the answer's data. */
    interface Route {
        Object handle(JsonObject body, JsonObject user);
    }

    public final JsonObject state;
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded files by their path under this server ("files/..."), served back as they came. */
    public final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private long lastId = System.currentTimeMillis();
    private final Random random = new Random();
    private final HttpServer server;

    public BackendServer(int port, String seedPath) throws IOException {
        state = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void routes() {
        routes.put("api/user/login", (body, user) -> {
            JsonObject found = user("mobile", str(body, "mobile"));
            if (found == null || !found.get("password").getAsString().equals(str(body, "password"))) {
                throw new ApiError(400, "手机号或密码错误");
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, found.get("id").getAsString());
            return view(found, token);
        });
        routes.put("api/captcha", (body, user) -> state.get("captcha"));
        routes.put("api/sms/send", (body, user) -> {
            String phone = str(body, "phone");
            if (body.get("type").getAsInt() == 1 && user("mobile", phone) == null) {
                throw new ApiError(400, "该手机号未注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            System.out.println("[backend] SMS code for " + phone + ": " + code);
            return null;
        });
        routes.put("api/user/findPassword", (body, user) -> {
            String mobile = str(body, "mobile");
            JsonObject found = user("mobile", mobile);
            if (found == null || !str(body, "smsCode").equals(smsCodes.get(mobile))) {
                throw new ApiError(400, "验证码错误");
            }
            smsCodes.remove(mobile);
            found.addProperty(num(body, "type", 0) == 1 ? "secondPassword" : "password", str(body, "password"));
            return null;
        });
        ShopRoutes.register(this);
        ContentRoutes.register(this);
        StoreRoutes.register(this);
        VipRoutes.register(this);
        AccountRoutes.register(this);
    }

    /** Adds a route; the area files (ShopRoutes...) add theirs through this. */
    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The array of the state under the given key. */
    JsonArray array(String key) {
        return state.getAsJsonArray(key);
    }

    /** The first element of the state's array whose field has the given value, or null. */
    JsonObject find(String key, String field, String value) {
        for (JsonElement e : array(key)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new id, unique in this server's life. */
    synchronized String newId() {
        return String.valueOf(++lastId);
    }

    /** The page of the list that the body's pageNo (from 1) and pageSize ask for; the whole list without them. */
    static JsonArray page(JsonArray list, JsonObject body) {
        int size = num(body, "pageSize", list.size());
        int from = (num(body, "pageNo", 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, list.size()); i++) {
            page.add(list.get(i));
        }
        return page;
    }

    /** The item that was looked up, or the answer that says it isn't there. */
    static JsonObject found(JsonObject item, String message) {
        if (item == null) {
            throw new ApiError(400, message);
        }
        return item;
    }

    /** The signed-in user, or the answer the app gets without one. */
    static JsonObject signedIn(JsonObject user) {
        if (user == null) {
            throw new ApiError(401, "请先登录");
        }
        return user;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (files.containsKey(path)) {
            send(exchange, files.get(path), "application/octet-stream");
            return;
        }
        JsonObject answer = new JsonObject();
        try {
            Route route = routes.get(path);
            if (route == null) {
                throw new ApiError(404, "接口不存在");
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonElement body = type != null && type.startsWith("multipart/") ? form(exchange, type)
                    : new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            Object data = route.handle(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(),
                    user("id", tokens.get(exchange.getRequestHeaders().getFirst("token"))));
            answer.addProperty("code", 200);
            answer.addProperty("message", "成功");
            answer.add("data", new Gson().toJsonTree(data));
        } catch (ApiError e) {
            answer.addProperty("code", e.code);
            answer.addProperty("message", e.getMessage());
        }
        send(exchange, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A multipart upload as a body: its text parts as they are, each file kept in files and given as its URL. */
    private JsonObject form(HttpExchange exchange, String type) throws IOException {
        JsonObject body = new JsonObject();
        String data = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : data.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int split = part.indexOf("\r\n\r\n");
            String head = part.substring(0, Math.max(split, 0));
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            if (split < 0 || !name.find()) {
                continue;
            }
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                String path = "files/" + newId() + "_" + file.group(1);
                files.put(path, content);
                body.addProperty(name.group(1), "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + path);
            } else {
                body.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
        return body;
    }

    /** The seeded user whose field has the given value, or null. */
    JsonObject user(String field, String value) {
        return find("users", field, value);
    }

    /** The user as the app sees it: no password, with the token that names it. */
    static JsonObject view(JsonObject user, String token) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        copy.remove("secondPassword");
        copy.addProperty("token", token);
        return copy;
    }

    static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    static int num(JsonObject body, String key, int def) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsInt() : def;
    }
}
