package com.fenmeren.wujike.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's API server (test scope): plain HTTP on 127.0.0.1, state in memory, seeded
 * from seed.json beside this file. Every answer is the app's envelope {"code","msg","obj"} computed
 * from that state by the routes of AccountRoutes, CourseRoutes, OrderRoutes and FeedRoutes.
 */
public final class StubServer {

    /** Rows per page of every paged list; pages are numbered from 0 as the app sends them. */
    static final int PAGE = 10;
    static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
    /** The data file, read from the project's root (the working directory of tests and the start). */
    static final String SEED = "stubs/server/com/fenmeren/wujike/server/seed.json";

    interface Route {
        Object answer(Call call);
    }

    /** Ends a call with the app's error envelope (105/106 session, other codes the screens check). */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final Map<String, List<JsonObject>> db = new LinkedHashMap<>();
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    private HttpServer http;
    private int sequence = 1000;

    /** Seeds the state and listens on a free port of 127.0.0.1. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.seed();
        AccountRoutes.register(server);
        CourseRoutes.register(server);
        OrderRoutes.register(server);
        FeedRoutes.register(server);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        // seeded addresses of this server's files read "{server}/files/..."
        for (List<JsonObject> table : server.db.values()) {
            for (JsonObject row : table) {
                for (Map.Entry<String, JsonElement> field : row.entrySet()) {
                    if (field.getValue().isJsonPrimitive() && field.getValue().getAsString().startsWith("{server}/")) {
                        field.setValue(new JsonPrimitive(server.url() + field.getValue().getAsString().substring(9)));
                    }
                }
            }
        }
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The value for the app's serverUrl setting, e.g. http://127.0.0.1:41234/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The last SMS code issued to the phone (null before one was asked for). */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** A copy of a row of the state, e.g. row("users", 1), for tests to read after a job. */
    public synchronized JsonObject row(String table, int id) {
        JsonObject found = find(table, id);
        return found == null ? null : found.deepCopy();
    }

    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject row : t(table)) {
            copy.add(row.deepCopy());
        }
        return copy;
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        byte[] body = read(exchange.getRequestBody());
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        // the upload stand-ins put files to files/<bucket>/<object>; the OSS SDK (sent here as to a proxy)
        // puts an object to /<object>, and it is fetched there
        String file = path.startsWith("files/") ? path.substring(6)
                : "PUT".equals(exchange.getRequestMethod()) || files.containsKey(path) ? path : null;
        synchronized (this) {
            if (file != null && "PUT".equals(exchange.getRequestMethod())) {
                status = mayPut(file, exchange.getRequestHeaders().getFirst("Authorization")) ? 200 : 403;
                if (status == 200) {
                    files.put(file, body);
                }
                out = new byte[0];
            } else if (file != null) {
                out = files.get(file);
                type = path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                }
            } else {
                Call call = new Call(this, exchange.getRequestMethod(), path);
                call.cookie = String.valueOf(exchange.getRequestHeaders().get("Cookie"));
                call.parse(exchange.getRequestURI().getRawQuery());
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                if (contentType != null && contentType.startsWith("multipart/form-data")) {
                    call.multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9));
                } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                    call.parse(new String(body, StandardCharsets.UTF_8));
                } else if (body.length > 0) {
                    call.files.put("file", body);
                }
                out = answer(call).getBytes(StandardCharsets.UTF_8);
                if (call.session != null) {
                    exchange.getResponseHeaders().add("Set-Cookie", "access_token=" + call.session + "; Path=/");
                }
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private String answer(Call call) {
        JsonObject envelope = new JsonObject();
        Route route = routes.get(call.path);
        try {
            if (route == null) {
                throw new Fail(404, "没有这个接口: " + call.path);
            }
            Object obj = route.answer(call);
            envelope.addProperty("code", 200);
            envelope.addProperty("msg", "success");
            envelope.add("obj", json(obj));
        } catch (Fail fail) {
            envelope.addProperty("code", fail.code);
            envelope.addProperty("msg", fail.getMessage());
            envelope.add("obj", JsonNull.INSTANCE);
        }
        return GSON.toJson(envelope);
    }

    /** A VOD file needs the UploadAuth issued for it, any other file "OSS <AccessKeyId>[:signature]" of a live STS token. */
    private boolean mayPut(String key, String auth) {
        if (auth == null) {
            return false;
        }
        if (key.startsWith("vod/")) {
            JsonObject vod = first("vods", "VideoId", key.split("/")[1]);
            return vod != null && auth.equals(str(vod, "UploadAuth"));
        }
        JsonObject sts = auth.startsWith("OSS ") ? first("sts", "AccessKeyId", auth.substring(4).split(":")[0]) : null;
        return sts != null && now() < num(sts, "expires");
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- state ----

    private void seed() throws IOException {
        JsonObject seed;
        try (InputStream in = new java.io.FileInputStream(SEED)) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement file : seed.remove("files").getAsJsonArray()) {
            String name = str(file.getAsJsonObject(), "name");
            files.put(name, name.endsWith(".mp4") ? mp4(num(file.getAsJsonObject(), "ms")) : str(file.getAsJsonObject(), "text").getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                insert(table.getKey(), row.getAsJsonObject());
            }
        }
        // classes and coupons are seeded by day offsets from today (a camp runs when its classes do)
        for (JsonObject row : t("classes")) {
            long day = day(row.get("day").getAsInt());
            row.addProperty("start_time", day + minutes(row.get("start").getAsString()) * 60L);
            row.addProperty("end_time", row.get("start_time").getAsLong() + row.get("minutes").getAsInt() * 60L);
        }
        for (JsonObject row : t("coupons")) {
            row.addProperty("start_time", day(row.get("from_day").getAsInt()));
            row.addProperty("end_time", day(row.get("to_day").getAsInt()) + 86399);
        }
    }

    /** A seeded video: an MP4 file made here (a 640x360 track of that length without frames, as the recorder stand-in writes). */
    private static byte[] mp4(int durationMs) throws IOException {
        java.io.File file = java.io.File.createTempFile("seed", ".mp4");
        com.aliyun.common.media.Mp4File.write(file.getPath(), 640, 360, 0, durationMs);
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        file.delete();
        return bytes;
    }

    List<JsonObject> t(String table) {
        List<JsonObject> rows = db.get(table);
        if (rows == null) {
            rows = new ArrayList<>();
            db.put(table, rows);
        }
        return rows;
    }

    JsonObject find(String table, int id) {
        for (JsonObject row : t(table)) {
            if (row.has("id") && row.get("id").getAsInt() == id) {
                return row;
            }
        }
        return null;
    }

    JsonObject need(String table, int id) {
        JsonObject row = find(table, id);
        if (row == null) {
            throw new Fail(404, "不存在: " + table + " " + id);
        }
        return row;
    }

    /** Rows whose fields equal the given pairs, e.g. where("likes", "kind", "video", "target", 3). */
    List<JsonObject> where(String table, Object... pairs) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : t(table)) {
            if (matches(row, pairs)) {
                found.add(row);
            }
        }
        return found;
    }

    JsonObject first(String table, Object... pairs) {
        List<JsonObject> found = where(table, pairs);
        return found.isEmpty() ? null : found.get(0);
    }

    int count(String table, Object... pairs) {
        return where(table, pairs).size();
    }

    void delete(String table, Object... pairs) {
        t(table).removeAll(where(table, pairs));
    }

    private static boolean matches(JsonObject row, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            JsonElement value = row.get((String) pairs[i]);
            if (value == null || value.isJsonNull() || !json(pairs[i + 1]).getAsString().equals(value.getAsString())) {
                return false;
            }
        }
        return true;
    }

    /** Adds a row; a row without an id gets the next one of its table. */
    JsonObject insert(String table, JsonObject row) {
        int last = ids.containsKey(table) ? ids.get(table) : 0;
        if (!row.has("id")) {
            row.addProperty("id", last + 1);
        }
        ids.put(table, Math.max(last, row.get("id").getAsInt()));
        t(table).add(row);
        return row;
    }

    JsonObject insert(String table, Object... pairs) {
        return insert(table, o(pairs));
    }

    /** Adds the pair row if it is missing, removes it if present; returns whether it is there now. */
    boolean toggle(String table, boolean on, Object... pairs) {
        delete(table, pairs);
        if (on) {
            JsonObject row = o(pairs);
            row.addProperty("time", now());
            insert(table, row);
        }
        return on;
    }

    String newNo() {
        return "" + System.currentTimeMillis() / 1000 + (sequence++);
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- time (the app's times are unix seconds) ----

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Start of the day that is offset days from today, in seconds. */
    static long day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar.getTimeInMillis() / 1000;
    }

    /** Start of the day holding the given instant (seconds or milliseconds). */
    static long dayOf(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time > 100000000000L ? time : time * 1000);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    private static int minutes(String clock) {
        String[] parts = clock.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    // ---- JSON ----

    /** An object from name/value pairs; values may be numbers, strings, booleans, JSON or lists. */
    static JsonObject o(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.add((String) pairs[i], json(pairs[i + 1]));
        }
        return object;
    }

    static JsonElement json(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        } else if (value instanceof Iterable) {
            JsonArray array = new JsonArray();
            for (Object item : (Iterable<?>) value) {
                array.add(json(item));
            }
            return array;
        } else if (value instanceof Object[]) {
            return json(Arrays.asList((Object[]) value));
        }
        return new JsonPrimitive(value.toString());
    }

    static String str(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static int num(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    static double dec(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    /** The given fields of a row, copied under the same names. */
    static JsonObject pick(JsonObject row, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            if (row.has(field)) {
                copy.add(field, row.get(field).deepCopy());
            }
        }
        return copy;
    }

    /** Page number page (from 0) of the rows: {"list","has_more","count"}. */
    static JsonObject page(List<?> rows, int page) {
        int from = Math.max(0, page) * PAGE;
        List<Object> items = new ArrayList<>();
        for (int i = from; i < rows.size() && i < from + PAGE; i++) {
            items.add(rows.get(i));
        }
        return o("list", items, "has_more", from + PAGE < rows.size(), "count", rows.size());
    }

    /** The rows newest first (rows are kept in the order they were added). */
    static List<JsonObject> latest(List<JsonObject> rows) {
        List<JsonObject> list = new ArrayList<>(rows);
        java.util.Collections.reverse(list);
        return list;
    }

    /** Rounds money to cents as the app shows it. */
    static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    // ---- one request ----

    static final class Call {
        final StubServer server;
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The request's Cookie headers, and the token of a session this call began (set as a cookie). */
        String cookie;
        String session;

        Call(StubServer server, String method, String path) {
            this.server = server;
            this.method = method;
            this.path = path;
        }

        void parse(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                try {
                    params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        void multipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary.replace("\"", ""))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
                byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    files.put(name, value);
                    params.put(name, head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                } else {
                    params.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
        }

        String s(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        int i(String name) {
            return (int) d(name);
        }

        long l(String name) {
            try {
                return Long.parseLong(s(name).trim());
            } catch (NumberFormatException e) {
                return (long) d(name);
            }
        }

        double d(String name) {
            try {
                return Double.parseDouble(s(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int page() {
            return i("page");
        }

        /** The user named by user_id (or uid), logged in or not; null for none. */
        JsonObject user() {
            int id = params.containsKey("user_id") ? i("user_id") : i("uid");
            return id > 0 ? server.find("users", id) : null;
        }

        int userId() {
            JsonObject user = user();
            return user == null ? 0 : num(user, "id");
        }

        /** The user of the session whose cookie the app's client sends (calls that name no user); 0 for none. */
        int cookieUser() {
            java.util.regex.Matcher token = java.util.regex.Pattern.compile("access_token=([^;,\\]\\s]+)").matcher(cookie);
            Integer id = token.find() ? server.sessions.get(token.group(1)) : null;
            return id == null ? 0 : id;
        }

        /** The session's user: 105 without a token, 106 when the token is not this user's session. */
        JsonObject me() {
            return session(params.containsKey("user_id") ? "user_id" : "uid", "access_token");
        }

        JsonObject session(String idParam, String tokenParam) {
            String token = s(tokenParam);
            if (token.isEmpty()) {
                throw new Fail(105, "请先登录");
            }
            Integer id = server.sessions.get(token);
            if (id == null || id != i(idParam)) {
                throw new Fail(106, "登录已过期");
            }
            return server.need("users", id);
        }
    }
}
