/* Stand-in for the app's backend (the /xly/webcloud API and the /xly/files it serves), which can't be had:
 * a small HTTP server on the JDK's com.sun.net.httpserver, bound to the loopback address. It answers the
 * app's POST JSON calls with {code, message, data} from configs.json, scenicspots.json and products.json
 * beside this class; accounts, tokens and feedback live in memory. No request can make a user paid. */
package com.quadano.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class BackendServer {
    /** Answer codes: 0 success, 1 a refused request, 900 a token the server doesn't know (login expired). */
    static final int OK = 0, ERROR = 1, LOGIN_EXPIRED = 900;
    private static final int PAGE_SIZE = 10;
    private static final String API = "/xly/webcloud/", FILES = "/xly/files/";
    private static final Set<String> TOKENLESS = Set.of("config/configs", "user/register", "user/login");
    private static final Gson GSON = new Gson();
    private static final Map<String, String> CONFIGS = load("configs.json", new TypeToken<Map<String, String>>() {}.getType());
    private static final JsonArray SPOTS = load("scenicspots.json", JsonArray.class);
    private static final JsonArray PRODUCTS = load("products.json", JsonArray.class);
    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>(); // by user name
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>(); // token -> user name
    private static final List<String> FEEDBACK = new CopyOnWriteArrayList<>();
    private static volatile boolean failNext;

    private static final class Account {
        final String password;
        final Map<String, Long> features = new ConcurrentHashMap<>(); // feature -> expiry, epoch ms

        Account(String password) {
            this.password = password;
        }
    }

    /** Starts a stand-in on a free port unless "api.base.url" is set, and returns that property. */
    public static synchronized String ensureRunning() {
        String url = System.getProperty("api.base.url");
        if (url == null) {
            try {
                url = start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("api.base.url", url);
        }
        return url;
    }

    /** Serves on the port in args[0] (default 8089) and prints the base URL to give the app. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089));
    }

    /** For tests: gives an existing user the feature (a FeatureEnum name) until expireTime, epoch ms. */
    public static boolean grantFeature(String userName, String feature, long expireTime) {
        Account account = ACCOUNTS.get(userName);
        if (account != null) {
            account.features.put(feature, expireTime);
        }
        return account != null;
    }

    /** For tests: the next API request answers 500, as a failing server does. */
    public static void failNextRequest() {
        failNext = true;
    }

    /** For tests: the feedback texts received so far. */
    public static List<String> feedback() {
        return new ArrayList<>(FEEDBACK);
    }

    private static String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(API, BackendServer::api);
        server.createContext(FILES, BackendServer::file);
        server.start();
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    private static void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(API.length());
        JsonObject body;
        try (InputStream in = ex.getRequestBody()) {
            body = GSON.fromJson(new String(in.readAllBytes(), UTF_8), JsonObject.class);
        } catch (JsonParseException e) {
            body = null;
        }
        body = body == null ? new JsonObject() : body;
        String token = ex.getRequestHeaders().getFirst("token");
        String user = token == null ? null : TOKENS.get(token);
        Map<String, Object> answer;
        try {
            if (failNext) {
                failNext = false;
                throw new IllegalStateException("failing as a test asked");
            }
            if (token != null && user == null && !TOKENLESS.contains(path)) {
                answer = reply(LOGIN_EXPIRED, "登录已过期，请重新登录", null);
            } else if (path.equals("config/configs")) {
                Map<String, String> configs = new LinkedHashMap<>();
                CONFIGS.forEach((k, v) -> configs.put(k, v.replace("{base}", base(ex))));
                answer = reply(OK, "", configs);
            } else if (path.equals("user/register")) {
                answer = register(str(body, "userName"), str(body, "password"));
            } else if (path.equals("user/login")) {
                answer = login(str(body, "userName"), str(body, "password"));
            } else if (path.equals("user/delete")) {
                answer = deleteAccount(user);
            } else if (path.equals("feedback/add")) {
                String content = str(body, "content").trim();
                answer = content.isEmpty() ? reply(ERROR, "反馈内容不能为空", null) : reply(OK, "", null);
                if (!content.isEmpty()) {
                    FEEDBACK.add(content);
                }
            } else if (path.equals("pay/products")) {
                answer = reply(OK, "", PRODUCTS);
            } else if (path.equals("mapvr/search_scenicspots")) {
                answer = reply(OK, "", search(body, base(ex)));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(UTF_8));
    }

    private static Map<String, Object> register(String name, String password) {
        if (name.trim().isEmpty()) {
            return reply(ERROR, "用户名不能为空", null);
        } else if (password.isEmpty()) {
            return reply(ERROR, "密码不能为空", null);
        } else if (ACCOUNTS.putIfAbsent(name, new Account(password)) != null) {
            return reply(ERROR, "用户名已存在", null);
        }
        return reply(OK, "注册成功", null);
    }

    /** Answers a fresh token, the user name and every feature the user holds, expired ones too. */
    private static Map<String, Object> login(String name, String password) {
        Account account = ACCOUNTS.get(name);
        if (account == null || !account.password.equals(password)) {
            return reply(ERROR, "用户名或密码错误", null);
        }
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, name);
        JsonArray features = new JsonArray();
        account.features.forEach((feature, expireTime) -> {
            JsonObject f = new JsonObject();
            f.addProperty("feature", feature);
            f.addProperty("expireTime", expireTime);
            features.add(f);
        });
        JsonObject login = new JsonObject();
        login.addProperty("token", token);
        login.addProperty("userName", name);
        login.add("features", features);
        return reply(OK, "", login);
    }

    private static Map<String, Object> deleteAccount(String user) {
        if (user == null) {
            return reply(LOGIN_EXPIRED, "请先登录", null);
        }
        ACCOUNTS.remove(user);
        TOKENS.values().removeIf(user::equals);
        return reply(OK, "账号已删除", null);
    }

    /**
     * Spots matching every filter the query sets (source, keyword in the title, countryId, domestic = in
     * the configured China, freeLimit TRUE = no VIP spots), PAGE_SIZE to a zero-based page. tagId and
     * openType are accepted, but the stand-in's spots carry neither.
     */
    private static JsonObject search(JsonObject q, String base) {
        String source = str(q, "source"), keyword = str(q, "keyword");
        long countryId = num(q, "countryId"), china = Long.parseLong(CONFIGS.get("mapvr_china_id")), page = num(q, "page");
        boolean domestic = q.has("domestic") && q.get("domestic").getAsBoolean();
        boolean freeOnly = q.has("freeLimit") && !q.get("freeLimit").isJsonNull() && q.get("freeLimit").getAsBoolean();
        JsonArray content = new JsonArray();
        int matches = 0;
        for (JsonElement e : SPOTS) {
            JsonObject spot = e.getAsJsonObject().deepCopy();
            String title = str(spot, "title"), spotSource = str(spot, "source");
            long country = num(spot, "countryId");
            if ((!source.isEmpty() && !source.equals(spotSource)) || !title.contains(keyword)
                    || (countryId != 0 && countryId != country) || (domestic && country != china)
                    || (freeOnly && spot.get("vip").getAsBoolean()) || matches++ / PAGE_SIZE != page) {
                continue; // filtered out, or on another page
            }
            spot.addProperty("international", country != china);
            spot.addProperty("poster", "vista/" + spotSource + ".png");
            spot.addProperty("url", base + FILES + "vista/spot.html#" + URLEncoder.encode(title, UTF_8));
            content.add(spot);
        }
        JsonObject result = new JsonObject();
        result.add("content", content);
        result.addProperty("page", page);
        result.addProperty("totalPages", (matches + PAGE_SIZE - 1) / PAGE_SIZE);
        return result;
    }

    /** Serves the class path folder files/ beside this class. */
    private static void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(FILES.length());
        if (path.startsWith("thumb/")) {
            path = "thumb.png"; // one placeholder thumbnail for every map
        }
        InputStream in = path.contains("..") ? null : BackendServer.class.getResourceAsStream("files/" + path);
        if (in == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        try (in) {
            String type = URLConnection.guessContentTypeFromName(path);
            send(ex, 200, type == null ? "application/octet-stream" : type, in.readAllBytes());
        }
    }

    private static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** The URL the client reached this server by. */
    private static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static <T> T load(String name, Type type) {
        try (Reader reader = new InputStreamReader(BackendServer.class.getResourceAsStream(name), UTF_8)) {
            return GSON.fromJson(reader, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
