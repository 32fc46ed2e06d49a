// Stand-in for the app's backend, for tests and the start command: an in-process HTTP server answering the app's API paths in its JSON envelope.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {
    public interface Route { Object handle(Req q); }

    private static Backend instance;
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    public final List<String[]> outbox = new CopyOnWriteArrayList<>();
    private final String base, basePath;
    private final Map<String, Route> routes = new HashMap<>(), open = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    public static synchronized Backend start(String baseUrl) {
        if (instance == null) {
            Backend b = new Backend(baseUrl);
            serve(URI.create(baseUrl), b::handle);
            instance = b;
        }
        return instance;
    }

    public static Backend get() {
        return instance;
    }

    /** Binds host:port once per JVM; a later class loader (another Robolectric sandbox) takes over the same server. */
    static void serve(URI uri, com.sun.net.httpserver.HttpHandler handler) {
        String key = "backend.http." + uri.getHost() + ":" + uri.getPort();
        synchronized (System.getProperties()) {
            HttpServer server = (HttpServer) System.getProperties().get(key);
            if (server == null) {
                try {
                    server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot listen on " + uri, e);
                }
                server.start();
                System.getProperties().put(key, server);
            } else {
                server.removeContext("/");
            }
            server.createContext("/", handler);
        }
    }

    private Backend(String baseUrl) {
        base = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        basePath = URI.create(base).getPath();
        store = new Store(JsonParser.parseString(read(new File("stubs/server/seed.json"), "backend.seed")).getAsJsonObject());
        AccountRoutes.register(this);
        PickupRoutes.register(this);
        WalletRoutes.register(this);
    }

    /** The file, or the one a system property names when set. */
    static String read(File file, String property) {
        String p = System.getProperty(property);
        if (p != null && !p.isEmpty()) file = new File(p);
        try {
            return Files.readString(file.toPath());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file.getAbsolutePath() + " (set -D" + property + ")", e);
        }
    }

    public void route(String path, Route r) {
        routes.put(path, r);
    }

    public void open(String path, Route r) {
        open.put(path, r);
    }

    public synchronized String issueToken(JsonObject customer) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, customer.get("customer_id").getAsString());
        return token;
    }

    /** Ends the session of the token this request carries (log out). */
    public synchronized void revoke(Req q) {
        if (q.token != null) tokens.remove(q.token);
    }

    /** Keeps an uploaded file and returns the URL this server answers it on. */
    public synchronized String saveFile(String name, byte[] bytes) {
        String stored = uploads.size() + 1 + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(stored, bytes);
        return base + "uploads/" + stored;
    }

    public String lastOtp(String mobile) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            String[] sms = outbox.get(i);
            if (sms[0].equals(mobile)) {
                Matcher m = Pattern.compile("\\b\\d{4,8}\\b").matcher(sms[1]);
                return m.find() ? m.group() : null;
            }
        }
        return null;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String message;
        JsonElement data = null;
        Req q = new Req();
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(basePath)) throw new Fail(404, "Not found: " + path);
            q.path = path.substring(basePath.length()).replaceAll("^/+|/+$", "");
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet())
                if (!h.getValue().isEmpty()) q.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            byte[] body = ex.getRequestBody().readAllBytes();
            parseForm(ex.getRequestURI().getRawQuery(), q.form);
            String type = q.headers.getOrDefault("content-type", "").toLowerCase();
            if (type.startsWith("application/x-www-form-urlencoded"))
                parseForm(new String(body, StandardCharsets.UTF_8), q.form);
            else if (type.startsWith("multipart/form-data")) parseMultipart(q.headers.get("content-type"), body, q);
            if (q.path.startsWith("uploads/") && uploads.containsKey(q.path.substring(8))) {
                byte[] file = uploads.get(q.path.substring(8));
                ex.getResponseHeaders().set("Content-Type", mime(q.path));
                ex.sendResponseHeaders(200, file.length);
                try (OutputStream os = ex.getResponseBody()) { os.write(file); }
                return;
            }
            Route r = lookup(open, q.path);
            if (r == null) {
                r = lookup(routes, q.path);
                if (r == null) throw new Fail(404, "Not found: " + q.path);
                String auth = q.headers.getOrDefault("authorization", "");
                q.token = auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth.trim();
                String id = tokens.get(q.token);
                q.customer = id == null ? null : store.customer(id);
                if (q.customer == null) throw new Fail(401, "Session expired, please log in again");
            }
            Object out = r.handle(q);
            data = out instanceof JsonElement ? (JsonElement) out : GSON.toJsonTree(out);
            message = q.message;
        } catch (Fail f) {
            status = f.status;
            message = f.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            message = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("message", message);
        envelope.addProperty("status", status);
        envelope.add("data", data);
        byte[] bytes = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static String mime(String name) {
        String t = java.net.URLConnection.guessContentTypeFromName(name);
        return t != null ? t : "application/octet-stream";
    }

    /** Exact path first, then the longest registered "prefix/*". */
    private static Route lookup(Map<String, Route> map, String path) {
        Route r = map.get(path);
        int best = -1;
        for (Map.Entry<String, Route> e : map.entrySet()) {
            String k = e.getKey();
            if (r == null && k.endsWith("*") && path.startsWith(k.substring(0, k.length() - 1)) && k.length() > best) {
                best = k.length();
                r = e.getValue();
            }
        }
        return r;
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(String contentType, byte[] body, Req q) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) throw new Fail(400, "Multipart body without boundary");
        String all = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + bm.group(1);
        for (String part : all.split(Pattern.quote(delim))) {
            if (part.startsWith("--")) break;
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end), content = part.substring(end + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (Pattern.compile("(?i)filename=").matcher(head).find()) q.files.put(name.group(1), bytes);
            else q.form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }
}
