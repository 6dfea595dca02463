// Stand-in for the app's API server, which cannot be had: serves the seven ApiInterface calls
// from the data files beside it (stubs/server/data, or system property stub.data), plus images.
// Run: java stubs/server/java/stubserver/StubApiServer.java [port]   (from the project root)
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubApiServer {

    private static final String API = "/branding_app/api/user/";
    private static final String JSON = "application/json; charset=utf-8";
    private static final Map<String, String> GET_FILES = Map.of(
            "get-package-list1", "get-package-list1.json",
            "get-stickers", "get-stickers.json",
            "get-more-apps", "get-more-apps.json",
            "get-apps", "get-apps.json",
            "get-news", "get-news.json");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path dataDir;

    private StubApiServer(int port) throws IOException {
        dataDir = Path.of(System.getProperty("stub.data", "stubs/server/data"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the given port (0 = any free port). */
    public static StubApiServer start(int port) throws IOException {
        return new StubApiServer(port);
    }

    /** Base URL as the app's Retrofit client expects it, e.g. http://127.0.0.1:8080/branding_app/api/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/branding_app/api/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            route(ex);
        } catch (IOException e) { // e.g. a missing data file
            send(ex, 500, "text/plain", ("Stub server error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String call = path.startsWith(API) ? path.substring(API.length()) : null;
        if ("GET".equals(method) && call != null && GET_FILES.containsKey(call)) {
            sendJson(ex, readJson(ex, GET_FILES.get(call)));
        } else if ("POST".equals(method) && "get-notification-list".equals(call)) {
            ex.getRequestBody().readAllBytes();
            sendJson(ex, readJson(ex, "get-notification-list.json"));
        } else if ("POST".equals(method) && "get-news-details".equals(call)) {
            String entry = newsEntry(form(ex).get("news_id"), readJson(ex, "news-details.json"));
            sendJson(ex, entry == null ? "{\"status\":0,\"message\":\"News not found\"}"
                    : "{\"status\":1,\"data\":" + entry + "}");
        } else if ("GET".equals(method) && path.startsWith("/images/")) {
            String name = path.substring("/images/".length());
            boolean bad = name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..");
            Path file = bad ? null : dataDir.resolve("images").resolve(name);
            if (file == null || !Files.isRegularFile(file)) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream",
                        Files.readAllBytes(file));
            }
        } else {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Reads a data file and replaces {base} with the server root as the client addressed it. */
    private String readJson(HttpExchange ex, String name) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) host = "127.0.0.1:" + server.getAddress().getPort();
        return Files.readString(dataDir.resolve(name), StandardCharsets.UTF_8)
                .replace("{base}", "http://" + host + "/");
    }

    /** Finds the line {@code "<id>": {...},} in news-details.json and returns the object, or null. */
    private static String newsEntry(String id, String file) {
        if (id == null || !id.matches("[A-Za-z0-9_-]+")) return null;
        String prefix = "\"" + id + "\":";
        for (String line : file.split("\n")) {
            String t = line.trim();
            if (t.startsWith(prefix)) {
                t = t.substring(prefix.length()).trim();
                return t.endsWith(",") ? t.substring(0, t.length() - 1).trim() : t;
            }
        }
        return null;
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> fields = new HashMap<>();
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                fields.putIfAbsent(key, value);
            }
        }
        return fields;
    }

    private static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, JSON, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().put("Content-Type", List.of(type));
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StubApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub API server: " + s.baseUrl());
    }
}
