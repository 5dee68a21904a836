package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

/**
 * Stand-in backend's router: "METHOD path" under api/v3/ to a handler. Calls need the bearer token
 * of a login unless the route is open; answers use the envelopes the app reads. Any other GET of a
 * .png/.jpg path answers the image (as uploaded, else a placeholder).
 */
public class Router extends Dispatcher {
    public interface Handler {
        Object handle(Req q);
    }

    /** A refusal the screen shows: HTTP 200 with success false. */
    public static class Refusal extends RuntimeException {
        final String code;

        public Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its host, path, parameters (query, then JSON/form/multipart body) and session. */
    public static class Req {
        public final String host, path;
        public final JsonObject params = new JsonObject();
        public String token;
        public JsonObject session;
        final Map<String, byte[]> files = new HashMap<>();

        Req(RecordedRequest r) {
            String line = r.getRequestLine(); // not getPath(): Volley's query values come unencoded
            String full = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' '));
            int q = full.indexOf('?');
            path = (q < 0 ? full : full.substring(0, q)).replaceFirst("^/+api/v3/", "");
            host = String.valueOf(r.getHeader("Host")).replaceFirst(":\\d+$", "");
            if (q >= 0) form(full.substring(q + 1), false);
            String type = String.valueOf(r.getHeader("Content-Type"));
            String body = r.getBody().clone().readString(type.contains("multipart") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
            if (type.contains("multipart")) multipart(body, type.substring(type.indexOf("boundary=") + 9));
            else if (body.trim().startsWith("{")) JsonParser.parseString(body).getAsJsonObject().entrySet()
                    .forEach(e -> params.add(e.getKey(), e.getValue()));
            else form(body, true);
        }

        /**
         * A query keeps "+" (Volley sends it raw), a form body means a space by it (URL encoding).
         * A key repeated within one of them (serial_number[]) gathers its values in an array.
         */
        private void form(String s, boolean plusIsSpace) {
            JsonObject got = new JsonObject();
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String key = decode(i < 0 ? kv : kv.substring(0, i), plusIsSpace), value = decode(i < 0 ? "" : kv.substring(i + 1), plusIsSpace);
                JsonElement had = got.get(key);
                if (had == null) {
                    got.addProperty(key, value);
                    continue;
                }
                JsonArray all = had.isJsonArray() ? had.getAsJsonArray() : new JsonArray();
                if (!had.isJsonArray()) all.add(had);
                all.add(value);
                got.add(key, all);
            }
            got.entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
        }

        /** The body comes as ISO-8859-1, byte for byte: a file part's bytes are kept under its file name. */
        private void multipart(String body, String boundary) {
            for (String part : body.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                int n = part.indexOf("name=\"");
                if (split < 0 || n < 0 || n > split) continue;
                String name = utf8(part.substring(n + 6, part.indexOf('"', n + 6)));
                int f = part.indexOf("filename=\"");
                String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                String value = utf8(f >= 0 && f < split ? part.substring(f + 10, part.indexOf('"', f + 10)) : content);
                if (f >= 0 && f < split) files.put(value, content.getBytes(StandardCharsets.ISO_8859_1));
                params.addProperty(name, value);
            }
        }

        private static String utf8(String latin1) {
            return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }

        private static String decode(String s, boolean plusIsSpace) {
            try {
                return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), "UTF-8");
            } catch (Exception e) {
                return s; // the Volley helpers send values unencoded
            }
        }

        public String s(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public String need(String key) {
            String v = s(key);
            if (v == null || v.isEmpty()) throw new Refusal("422", key + " wajib diisi");
            return v;
        }

        public JsonObject user() {
            return session.getAsJsonObject("user");
        }

        public int clusterId() {
            return session.get("cluster_id").getAsInt();
        }

        /** The cluster the request names, else the session's. */
        public String cluster() {
            return s("cluster_id") != null ? s("cluster_id") : String.valueOf(clusterId());
        }
    }

    final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Gson gson = new Gson();

    Router(Store store) {
        this.store = store;
    }

    public void get(String path, Handler h) {
        routes.put("GET " + path, h);
    }

    public void post(String path, Handler h) {
        routes.put("POST " + path, h);
    }

    /** A route that needs no token (cluster list, login). */
    public void open(String method, String path, Handler h) {
        routes.put(method + " " + path, h);
        open.add(method + " " + path);
    }

    /** MockWebServer reads a tunnel's socket policy here: each CONNECT turns into TLS. */
    @Override
    public MockResponse peek() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public MockResponse dispatch(RecordedRequest r) {
        if ("CONNECT".equals(r.getMethod())) return peek();
        Req q = new Req(r);
        String key = r.getMethod() + " " + q.path;
        Handler h = routes.get(key);
        if (h == null && key.matches("GET .*\\.(png|jpe?g)")) return image(Req.decode(q.path.substring(q.path.lastIndexOf('/') + 1), false));
        if (h == null) return status(404, "Not found: " + key);
        if (!open.contains(key)) {
            q.token = String.valueOf(r.getHeader("Authorization")).replaceFirst("^Bearer ", "");
            q.session = store.session(q.token);
            if (q.session == null) return status(401, "Unauthenticated.");
        }
        store.files.putAll(q.files);
        JsonObject env = new JsonObject();
        // One request at a time works on the data, as a database would keep them apart.
        synchronized (store) {
            try {
                Object out = h.handle(q);
                if (out instanceof MockResponse) return (MockResponse) out;
                JsonElement data = gson.toJsonTree(out);
                env.addProperty("success", true);
                env.add("data", data);
            } catch (Refusal e) {
                JsonObject err = new JsonObject();
                err.addProperty("code", e.code);
                err.addProperty("message", e.getMessage());
                err.addProperty("msg", e.getMessage());
                env.addProperty("success", false);
                env.add("error", err);
            } catch (RuntimeException e) {
                return status(500, e.toString());
            }
        }
        return json(200, env);
    }

    /** An image by its file name: the bytes an upload sent, else (a seeded path) a plain black square. */
    private MockResponse image(String name) {
        byte[] bytes = store.files.get(name);
        try {
            if (bytes == null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_BYTE_GRAY), "png", out);
                bytes = out.toByteArray();
            }
            String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
            return new MockResponse().setHeader("Content-Type", String.valueOf(type)).setBody(new Buffer().write(bytes));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static MockResponse status(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", String.valueOf(code));
        o.addProperty("message", message);
        return json(code, o);
    }

    private static MockResponse json(int code, JsonObject body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json").setBody(body.toString());
    }
}
