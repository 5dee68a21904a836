package backend;

import static backend.KonsinyasiApi.me;
import static backend.KonsinyasiApi.s;
import static backend.KonsinyasiApi.today;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Router.Refusal;
import backend.Router.Req;

/**
 * Stand-in backend for an outlet's reseller (RS) numbers, NGRS wallet top-ups (kept
 * as "ngrs" orders in "sales_orders", so they show in the outlet's nota) and their receipt, and the
 * display share and belanja share surveys, each stored under a code of its own.
 */
public class WalletApi {

    static void register(Router r) {
        Store st = r.store;
        r.get("pjp/customerbyrs", q -> {
            JsonObject o = new JsonObject();
            o.add("rs", new Gson().toJsonTree(st.where("reseller_numbers", "customer_id", q.need("customer_id"))));
            return o;
        });
        r.post("ngrs/tf_ngrs", q -> {
            String customer = q.need("customer_id"), rs = q.need("rs_no"), amount = q.need("uang_ngrs");
            boolean own = false;
            for (JsonObject x : st.where("reseller_numbers", "customer_id", customer))
                own |= rs.equals(s(x, "rs_no")) && s(x, "sd_id").equals(q.s("sd_id"));
            if (!own) throw new Refusal("422", "No. RS bukan milik outlet ini");
            if (!amount.matches("[1-9]\\d{0,8}") || Integer.parseInt(amount) % 1000 != 0)
                throw new Refusal("422", "Saldo harus kelipatan 1000");
            JsonObject so = new JsonObject();
            so.addProperty("customer_id", customer);
            so.addProperty("sales_id", me(q));
            so.addProperty("date", today());
            so.addProperty("type", "ngrs");
            so.addProperty("so_price", Integer.parseInt(amount));
            so.addProperty("no_rs", rs);
            so.add("latitude", q.params.get("latitude"));
            so.add("longitude", q.params.get("longitude"));
            st.add("sales_orders", so);
            so.addProperty("so_code", String.format("NGRS-%s-%04d", today().replace("-", ""), so.get("id").getAsInt()));
            JsonObject o = new JsonObject();
            o.addProperty("msg", "Transfer saldo NGRS berhasil");
            o.add("id", so.get("id"));
            return o;
        });
        r.get("ngrs/print_tf_saldo_byid", q -> {
            JsonObject so = st.first("sales_orders", "id", q.need("ngrs_id"));
            if (so == null || !"ngrs".equals(s(so, "type")) || !me(q).equals(s(so, "sales_id")))
                throw new Refusal("404", "Transfer NGRS tidak ditemukan");
            JsonObject item = new JsonObject();
            item.addProperty("type", "Saldo NGRS");
            item.add("no_rs", so.get("no_rs"));
            item.addProperty("qty", 1);
            item.add("price", so.get("so_price"));
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject outlet = st.first("outlets", "id", s(so, "customer_id"));
            JsonObject o = new JsonObject();
            o.add("code", so.get("so_code"));
            o.add("date", so.get("date"));
            o.addProperty("outlet", outlet == null ? null : s(outlet, "name"));
            o.add("sales_name", q.user().get("sales_name"));
            o.add("item", items);
            o.add("total_price", so.get("so_price"));
            return o;
        });
        r.post("sry/ds/create", q -> {
            int total = 0;
            for (JsonElement e : q.params.getAsJsonArray("list_ds")) total += count(s(e.getAsJsonObject(), "qty"));
            return survey(st, q, total, "display_shares", "DS", "ds_code");
        });
        r.post("sry/save_bs", q -> {
            int total = 0;
            for (String k : new String[]{"pro_tsel", "pro_xl", "pro_indosat", "pro_tri", "pro_smartfren"}) total += count(q.s(k));
            return survey(st, q, total, "belanja_shares", "BS", "bs_code");
        });
    }

    /** A typed count or amount; empty is none. */
    private static int count(String v) {
        if (v == null || v.isEmpty()) return 0;
        if (!v.matches("\\d{1,9}")) throw new Refusal("422", "Isian harus berupa angka");
        return Integer.parseInt(v);
    }

    /** Stores a survey of an outlet that holds at least one figure, under a new code. */
    private static JsonObject survey(Store st, Req q, int total, String table, String prefix, String codeKey) {
        if (st.first("outlets", "id", q.need("custId")) == null) throw new Refusal("404", "Outlet tidak ditemukan");
        if (total == 0) throw new Refusal("422", "Semua isian masih kosong");
        JsonObject row = q.params.deepCopy();
        row.addProperty("sales_id", me(q));
        row.addProperty("date", today());
        st.add(table, row);
        row.addProperty(codeKey, String.format("%s-%s-%04d", prefix, today().replace("-", ""), row.get("id").getAsInt()));
        JsonObject o = new JsonObject();
        o.addProperty("msg", "Data tersimpan");
        o.add(codeKey, row.get(codeKey));
        return o;
    }
}
