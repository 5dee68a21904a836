package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Router.Refusal;
import backend.Router.Req;

/**
 * Stand-in backend for login and home: cluster lists per region, login, logout, password,
 * FCM token, version, sales info, categories, banners, points, serial-number check, positions.
 */
public class AuthApi {

    static void register(Router r) {
        Store st = r.store;
        r.open("GET", "cluster", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.where("clusters", "region", q.host)) out.add(cluster(c));
            return out;
        });
        r.open("POST", "auth", q -> {
            JsonObject u = st.first("users", "email", q.need("email"));
            if (u == null || !u.get("password").getAsString().equals(q.need("password")))
                throw new Refusal("401", "Email atau password salah");
            int clusterId = Integer.parseInt(q.need("cluster_id"));
            boolean member = false;
            for (JsonElement id : u.getAsJsonArray("clusters")) member |= id.getAsInt() == clusterId;
            if (!member)
                throw new Refusal("403", "Akun tidak terdaftar di cluster ini");
            u.addProperty("last_login", now(0));
            JsonObject data = new JsonObject();
            data.add("user", user(u));
            data.add("auth", auth(st.open(u, clusterId)));
            if (u.get("sales_level").getAsInt() >= 4) {
                List<JsonObject> clusters = new ArrayList<>();
                for (JsonElement id : u.getAsJsonArray("clusters")) {
                    JsonObject c = cluster(st.first("clusters", "id", id.getAsString()));
                    c.addProperty("access_token", st.open(u, id.getAsInt()));
                    clusters.add(c);
                }
                data.add("cluster", new Gson().toJsonTree(clusters));
            }
            return data;
        });
        r.post("user/logout", q -> {
            st.close(q.token);
            return message("Logout berhasil");
        });
        r.post("user/change-password", q -> {
            JsonObject u = q.user();
            if (!u.get("password").getAsString().equals(q.need("oldPassword")))
                throw new Refusal("422", "Password lama salah");
            String pass = q.need("newPassword");
            if (pass.length() < 6 || !pass.equals(q.s("newPasswordConfirmation")))
                throw new Refusal("422", "Konfirmasi password tidak sama atau kurang dari 6 karakter");
            u.addProperty("password", pass);
            return message("Password berhasil diubah");
        });
        r.post("auth/refresh-fcm-token", q -> {
            q.user().addProperty("fcm_token", q.need("token"));
            return message("Token tersimpan");
        });
        r.get("app_verison_update", q -> st.table("versions").get(st.table("versions").size() - 1));
        r.get("sales/info", q -> user(q.user()));
        r.get("category/data", q -> st.table("categories"));
        r.get("sales/banner", q -> st.table("banners"));
        r.post("point/sales", q -> {
            int total = 0;
            for (JsonObject p : st.where("points", "sales_id", q.s("sales_id")))
                if (p.get("cluster_id").getAsString().equals(q.s("cluster_id"))) total += p.get("point").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("total_point", total);
            return o;
        });
        r.post("sn/check", q -> {
            JsonObject sn = st.first("serial_numbers", "sn_no", q.need("sn_no"));
            if (sn == null) throw new Refusal("404", "Serial number tidak ditemukan");
            return sn;
        });
        r.post("history-sales/create", q -> record(st, "history_sales", q));
        r.post("history-sales/live", q -> record(st, "history_sales_live", q));
        r.post("sales/activity", q -> record(st, "sales_activity", q));
    }

    /** Stores what the app posted, with the sales id and time of the session's user. */
    private static JsonObject record(Store st, String table, Req q) {
        JsonObject row = q.params.deepCopy();
        row.add("sales_id", q.user().get("_ms_sales"));
        row.addProperty("cluster_id", q.clusterId());
        row.addProperty("created_at", now(0));
        return st.add(table, row);
    }

    static JsonObject user(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("clusters");
        o.remove("fcm_token");
        return o;
    }

    private static JsonObject cluster(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("region");
        return o;
    }

    private static JsonObject auth(String token) {
        JsonObject t = new JsonObject();
        t.addProperty("expires_at", now(24L * 3600 * 1000));
        JsonObject a = new JsonObject();
        a.addProperty("accessToken", token);
        a.add("token", t);
        return a;
    }

    static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    static String now(long plusMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + plusMillis));
    }
}
