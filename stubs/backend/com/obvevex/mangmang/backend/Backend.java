/*
 * The backend replacement (stand-in for the shop's server, which can't be had here): a JDK
 * HttpServer on a loopback port, which the app reaches through the http.proxyHost / http.proxyPort
 * setting, so no host name of the app changes. It routes "member/index.php?act=X&op=Y" requests by
 * act and op, ":8080/apis/a/b" requests by their path, and answers any other path (the images) with
 * a small placeholder picture. Its state lives in memory, seeded from backend-seed.json and the seed
 * files that an area adds; each area's requests are answered by its own *Routes class.
 */
package com.obvevex.mangmang.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class Backend {
    /** Answers one request: a JSONObject (sent as JSON) or a String. */
    public interface Route {
        Object answer(Params params) throws JSONException;
    }

    /** The query and form parameters of a request; a key may repeat. */
    public static class Params {
        final Map<String, List<String>> values = new HashMap<>();

        void add(String key, String value) {
            values.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }

        public String get(String key) {
            List<String> list = values.get(key);
            return list == null ? null : list.get(0);
        }

        public List<String> all(String key) {
            return values.getOrDefault(key, new ArrayList<>());
        }
    }

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    /** The state: the seed data, changed by the requests. */
    public final JSONObject data;
    /** "act/op" of each request received, in order. */
    public final List<String> received = new ArrayList<>();

    private Backend() throws IOException, JSONException {
        try (InputStream in = Backend.class.getResourceAsStream("/backend-seed.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        MallRoutes.register(this);
        MemberRoutes.register(this);
        OrderRoutes.register(this);
        AddressRoutes.register(this);
        CartRoutes.register(this);
        PcenterRoutes.register(this);
        HomeRoutes.register(this);
        PcenterListRoutes.register(this);
        WeiboRoutes.register(this);
        MyOrderRoutes.register(this);
        CircleRoutes.register(this);
        SearchRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the backend on a free loopback port and points the app's HTTP proxy setting at it. */
    public static Backend start() throws IOException, JSONException {
        Backend backend = new Backend();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.server.getAddress().getPort()));
        return backend;
    }

    /** Stops the server; the proxy setting stays, so requests now fail as with no network. */
    public void stop() {
        server.stop(0);
    }

    public void route(String act, String op, Route route) {
        routes.put(act + "/" + op, route);
    }

    /**
     * Routes the ":8080/apis/" + path requests, path as "customer/detail". A longer path reaches the
     * route of its longest routed start, the rest (a path id such as "7") as the parameter path_id.
     */
    public void api(String path, Route route) {
        routes.put("/" + path, route);
    }

    /** Adds the arrays and objects of a seed file of the test resources to the state. */
    public void seed(String resource) throws IOException, JSONException {
        try (InputStream in = Backend.class.getResourceAsStream(resource)) {
            JSONObject more = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (java.util.Iterator<String> keys = more.keys(); keys.hasNext();) {
                String key = keys.next();
                data.put(key, more.get(key));
            }
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            Params params = new Params();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            String path = exchange.getRequestURI().getPath();
            int apis = path.indexOf("/apis/");
            String key;
            if (apis >= 0) {
                String rest = path.substring(apis + "/apis".length());
                key = rest;
                while (!routes.containsKey(key) && key.lastIndexOf('/') > 0) {
                    key = key.substring(0, key.lastIndexOf('/'));
                }
                if (key.length() < rest.length()) {
                    params.add("path_id", rest.substring(key.length() + 1));
                }
            } else if (!path.endsWith("index.php")) {
                send(exchange, "image/png", placeholderImage());
                return;
            } else {
                key = params.get("act") + "/" + params.get("op");
            }
            received.add(key);
            Route route = routes.get(key);
            Object answer = route == null ? fail("unknown request " + key) : route.answer(params);
            send(exchange, "application/json; charset=utf-8",
                    answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    private static void parse(String query, Params params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.add(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The reply of a request done: {"code":0,"message":"","data":data}. */
    public static JSONObject ok(Object payload) throws JSONException {
        return new JSONObject().put("code", 0).put("message", "").put("data", payload);
    }

    /** The reply of a request refused, with its message. */
    public static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("code", 1).put("message", message);
    }

    /** The object of array name in the state whose key has that value, or null. */
    public synchronized JSONObject find(String name, String key, String value) throws JSONException {
        return find(data.getJSONArray(name), key, value);
    }

    /** The object of array whose key has that value, or null. */
    public static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        int index = indexOf(array, key, value);
        return index < 0 ? null : array.getJSONObject(index);
    }

    /** The array that object name of the state keeps for member, made empty the first time. */
    public synchronized JSONArray member(String name, String member) throws JSONException {
        JSONObject perMember = data.optJSONObject(name);
        if (perMember == null) {
            perMember = new JSONObject();
            data.put(name, perMember);
        }
        if (!perMember.has(member)) {
            perMember.put(member, new JSONArray());
        }
        return perMember.getJSONArray(member);
    }

    /** The index in array of the object whose key has that value, or -1. */
    public static int indexOf(JSONArray array, String key, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).optString(key).equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /** The index in array of the string value, or -1. */
    public static int indexOf(JSONArray values, String value) throws JSONException {
        for (int i = 0; i < values.length(); i++) {
            if (values.getString(i).equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /** One past the greatest number under key in array. */
    public static String nextId(JSONArray array, String key) throws JSONException {
        int max = 0;
        for (int i = 0; i < array.length(); i++) {
            max = Math.max(max, Integer.parseInt(array.getJSONObject(i).getString(key)));
        }
        return String.valueOf(max + 1);
    }

    /** A 64x64 grey square, as PNG. */
    private static byte[] placeholderImage() throws IOException {
        int size = 64;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int i = 0; i < raw.length; i++) {
            raw[i] = (byte) (i % (1 + size * 3) == 0 ? 0 : 0xB0);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
        chunk(png, "IHDR", new byte[] { 0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0 });
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[] { (byte) (body.length >>> 24), (byte) (body.length >>> 16),
                (byte) (body.length >>> 8), (byte) body.length });
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        long c = crc.getValue();
        out.write(new byte[] { (byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c });
    }
}
