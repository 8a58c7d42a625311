/*
 * Stand-in for the app's backend server (not a copy of anything): a small HTTP server on
 * 127.0.0.1 (free port) that answers the app's API under /api/v1/ from the data in Store, and
 * serves the tiny media files and a plain dictionary page per word. Transport and request parsing
 * live here; the endpoints are in Api.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;

public final class BackendServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Api api;

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort());
        api = new Api(store);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server with fresh state seeded from the class path. */
    public static BackendServer start() {
        try {
            return new BackendServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The Retrofit base URL, e.g. http://127.0.0.1:PORT/api/v1/ */
    public String baseUrl() {
        return store.root + "/api/v1/";
    }

    /** What the server holds (users, decks uploaded, flags, proposals). */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        System.out.println(start().baseUrl());
    }

    /** An error answer: the status with {"message": ...}. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A non-JSON answer (media, dictionary page). */
    record Raw(int status, String type, byte[] body) {
    }

    /** One request: matched path groups, query, form or JSON body, the bearer token. */
    static final class Req {
        final String method, path, token;
        final Map<String, List<String>> query, form;
        final JsonElement json;
        final Map<String, String> headers = new LinkedHashMap<>();
        int status = 200;
        Matcher match;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            query = decode(ex.getRequestURI().getRawQuery());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            form = type.startsWith("application/x-www-form-urlencoded") ? decode(body) : null;
            json = form == null && !body.isBlank() ? JsonParser.parseString(body) : null;
        }

        String group(int i) {
            return match.group(i);
        }

        String query(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        int queryInt(String name, int fallback) {
            String v = query(name);
            return v == null ? fallback : Integer.parseInt(v);
        }

        List<String> queryList(String name) {
            return query.getOrDefault(name, List.of());
        }

        /** A body parameter, from the form or from a JSON object (primitives as text). */
        String param(String name) {
            if (form != null) return form.containsKey(name) ? form.get(name).get(0) : null;
            JsonElement v = json != null && json.isJsonObject() ? json.getAsJsonObject().get(name) : null;
            return v == null || !v.isJsonPrimitive() ? null : v.getAsString();
        }

        JsonObject body() {
            if (json == null || !json.isJsonObject()) throw new ApiError(400, "A JSON object body is required");
            return json.getAsJsonObject();
        }

        static Map<String, List<String>> decode(String raw) {
            Map<String, List<String>> m = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) return m;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                m.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
            return m;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status;
        String type = "application/json; charset=utf-8";
        byte[] body;
        Map<String, String> headers = Map.of();
        try {
            Req r = new Req(ex);
            Object result;
            synchronized (store) {
                result = api.dispatch(r);
            }
            headers = r.headers;
            if (result instanceof Raw raw) {
                status = raw.status();
                type = raw.type();
                body = raw.body();
            } else {
                status = r.status;
                body = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            body = error(e.getMessage());
        } catch (JsonSyntaxException | IllegalStateException | IllegalArgumentException | ClassCastException
                 | UnsupportedOperationException e) {
            status = 400;
            body = error("Bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = error("Internal error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        headers.forEach(ex.getResponseHeaders()::set);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] error(String message) {
        return GSON.toJson(Map.of("message", message)).getBytes(StandardCharsets.UTF_8);
    }
}
