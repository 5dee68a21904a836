package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * Stand-in backend's router: "METHOD path" under api/v3/ to a handler. Calls need the bearer token
 * of a login unless the route is open; answers use the envelopes the app reads.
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

        Req(RecordedRequest r) {
            String line = r.getRequestLine(); // not getPath(): Volley's query values come unencoded
            String full = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' '));
            int q = full.indexOf('?');
            path = (q < 0 ? full : full.substring(0, q)).replaceFirst("^/+api/v3/", "");
            host = String.valueOf(r.getHeader("Host")).replaceFirst(":\\d+$", "");
            if (q >= 0) form(full.substring(q + 1), false);
            String body = r.getBody().clone().readString(StandardCharsets.UTF_8);
            String type = String.valueOf(r.getHeader("Content-Type"));
            if (type.contains("multipart")) multipart(body, type.substring(type.indexOf("boundary=") + 9));
            else if (body.trim().startsWith("{")) JsonParser.parseString(body).getAsJsonObject().entrySet()
                    .forEach(e -> params.add(e.getKey(), e.getValue()));
            else form(body, true);
        }

        /** A query keeps "+" (Volley sends it raw), a form body means a space by it (URL encoding). */
        private void form(String s, boolean plusIsSpace) {
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String key = i < 0 ? kv : kv.substring(0, i), value = i < 0 ? "" : kv.substring(i + 1);
                params.addProperty(decode(key, plusIsSpace), decode(value, plusIsSpace));
            }
        }

        private void multipart(String body, String boundary) {
            for (String part : body.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                int n = part.indexOf("name=\"");
                if (split < 0 || n < 0 || n > split) continue;
                String name = part.substring(n + 6, part.indexOf('"', n + 6));
                int f = part.indexOf("filename=\"");
                String value = f >= 0 && f < split ? part.substring(f + 10, part.indexOf('"', f + 10))
                        : part.substring(split + 4).replaceFirst("\r\n$", "");
                params.addProperty(name, value);
            }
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
        if (h == null) return status(404, "Not found: " + key);
        if (!open.contains(key)) {
            q.token = String.valueOf(r.getHeader("Authorization")).replaceFirst("^Bearer ", "");
            q.session = store.session(q.token);
            if (q.session == null) return status(401, "Unauthenticated.");
        }
        JsonObject env = new JsonObject();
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
        return json(200, env);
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
