package backend;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in backend's data: named tables of JSON rows, loaded from the seed file and kept in
 * memory, the sessions (bearer token to user and cluster) that logins open and the uploaded files
 * (file name to bytes).
 */
public class Store {
    private final JsonObject db;
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    Store(Reader seed) {
        db = JsonParser.parseReader(seed).getAsJsonObject();
    }

    public synchronized JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** Rows whose key equals the value, compared as text; a null value matches every row. */
    public synchronized List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (value == null || (v != null && !v.isJsonNull() && v.getAsString().equals(value)))
                out.add(e.getAsJsonObject());
        }
        return out;
    }

    public JsonObject first(String table, String key, String value) {
        List<JsonObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Stores a row under the next id. */
    public synchronized JsonObject add(String table, JsonObject row) {
        int id = 0;
        for (JsonElement e : table(table)) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        row.addProperty("id", id + 1);
        table(table).add(row);
        return row;
    }

    /** Opens a session of the user on a cluster; returns its bearer token. */
    public String open(JsonObject user, int clusterId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject s = new JsonObject();
        s.add("user", user);
        s.addProperty("cluster_id", clusterId);
        sessions.put(token, s);
        return token;
    }

    public JsonObject session(String token) {
        return sessions.get(token);
    }

    public void close(String token) {
        sessions.remove(token);
    }
}
