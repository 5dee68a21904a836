package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Router.Refusal;
import backend.Router.Req;

import static backend.KonsinyasiApi.me;
import static backend.KonsinyasiApi.s;

/**
 * Stand-in backend for stock transfer between sales: each sales has a warehouse
 * ("transfer_warehouses") holding serials ("transfer_sn"). A transfer ("transfers") moves checked
 * serials of one item type from the sender's warehouse to the receiver's; it shows in both
 * histories, as OUT for the sender and IN for the receiver.
 */
public class TransferApi {

    static void register(Router r) {
        Store st = r.store;
        r.post("transfer-stock/receiver", q -> {
            JsonObject to = st.first("users", "_ms_sales", q.need("receiver_id"));
            if (to == null) throw new Refusal("404", "Penerima tidak ditemukan");
            if (s(to, "_ms_sales").equals(me(q))) throw new Refusal("422", "Tidak dapat transfer ke diri sendiri");
            JsonObject o = new JsonObject();
            o.add("sender_warehouse_id", warehouse(st, "sales_id", me(q)).get("id"));
            o.add("receiver_warehouse_id", warehouse(st, "sales_id", s(to, "_ms_sales")).get("id"));
            o.add("receiver_name", to.get("sales_name"));
            o.addProperty("receiver_sales_id", Integer.parseInt(s(to, "_ms_sales")));
            return o;
        });
        r.post("transfer-stock/check", q -> {
            String from = own(st, q);
            if (q.s("serial_number") != null) return item(serial(st, from, q.s("serial_number")));
            List<JsonObject> out = new ArrayList<>();
            for (String no : all(q, "serial_number[]")) {
                JsonObject sn = st.first("transfer_sn", "sn_no", no);
                if (sn != null && from.equals(s(sn, "warehouse_id"))) out.add(item(sn));
            }
            if (out.isEmpty()) throw new Refusal("404", "Serial number tidak ada di stok pengirim");
            return out;
        });
        r.post("transfer-stock/create", q -> {
            String from = own(st, q);
            JsonObject to = warehouse(st, "id", q.need("receiver_warehouse_id"));
            if (from.equals(s(to, "id"))) throw new Refusal("422", "Gudang penerima sama dengan pengirim");
            List<JsonObject> sns = new ArrayList<>();
            for (String no : all(q, "serial_number")) {
                JsonObject sn = serial(st, from, no);
                if (!s(sn, "item_type").equals(q.need("transfer_item_type")))
                    throw new Refusal("422", "Serial number " + no + " bukan tipe item yang ditransfer");
                sns.add(sn);
            }
            if (sns.isEmpty()) throw new Refusal("422", "Item belum ditambah");
            JsonObject t = new JsonObject();
            t.addProperty("sm_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            t.addProperty("warehouse_out_id", Integer.parseInt(from));
            t.add("warehouse_out", warehouse(st, "id", from).get("warehouse_name"));
            t.add("warehouse_in_id", to.get("id"));
            t.add("warehouse_in", to.get("warehouse_name"));
            t.addProperty("status", "00");
            JsonArray lines = new JsonArray();
            for (JsonObject sn : sns) {
                lines.add(item(sn));
                sn.add("warehouse_id", to.get("id"));
            }
            t.add("lines", lines);
            st.add("transfers", t);
            t.addProperty("sm_code", String.format("SM-%s-%04d", s(t, "sm_date").substring(0, 10).replace("-", ""), t.get("id").getAsInt()));
            t.addProperty("sm_desc", String.format("Transfer %d %s ke %s", sns.size(), s(sns.get(0), "type_name"), s(to, "warehouse_name")));
            return view(t, "OUT");
        });
        r.get("transfer-stock/list", q -> {
            String mine = s(warehouse(st, "sales_id", me(q)), "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st.table("transfers")) {
                JsonObject t = e.getAsJsonObject();
                if (mine.equals(s(t, "warehouse_out_id"))) out.add(0, view(t, "OUT"));
                else if (mine.equals(s(t, "warehouse_in_id"))) out.add(0, view(t, "IN"));
            }
            int limit = q.s("limit") == null ? out.size() : Math.min(out.size(), Integer.parseInt(q.s("limit")));
            return out.subList(0, limit);
        });
        r.get("transfer-stock/detail", q -> {
            String mine = s(warehouse(st, "sales_id", me(q)), "id");
            JsonObject t = st.first("transfers", "id", q.need("id"));
            if (t == null || !(mine.equals(s(t, "warehouse_out_id")) || mine.equals(s(t, "warehouse_in_id"))))
                throw new Refusal("404", "Transfer tidak ditemukan");
            Map<String, JsonObject> items = new LinkedHashMap<>();
            for (JsonElement e : t.getAsJsonArray("lines")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject item = items.computeIfAbsent(s(line, "item_alias"), k -> {
                    JsonObject o = line.deepCopy();
                    o.remove("sn_id");
                    o.remove("sn_no");
                    o.addProperty("qty", 0);
                    return o;
                });
                item.addProperty("qty", item.get("qty").getAsInt() + 1);
            }
            return items.values();
        });
    }

    private static JsonObject warehouse(Store st, String key, String value) {
        JsonObject w = st.first("transfer_warehouses", key, value);
        if (w == null) throw new Refusal("404", "Gudang tidak ditemukan");
        return w;
    }

    /** The sender's warehouse the app names, which must be the caller's own. */
    private static String own(Store st, Req q) {
        JsonObject w = warehouse(st, "id", q.need("sender_warehouse_id"));
        if (!me(q).equals(s(w, "sales_id"))) throw new Refusal("403", "Gudang pengirim bukan milik Anda");
        return s(w, "id");
    }

    private static JsonObject serial(Store st, String warehouseId, String no) {
        JsonObject sn = st.first("transfer_sn", "sn_no", no);
        if (sn == null || !warehouseId.equals(s(sn, "warehouse_id")))
            throw new Refusal("404", "Serial number " + no + " tidak ada di stok pengirim");
        return sn;
    }

    private static JsonObject item(JsonObject sn) {
        JsonObject o = sn.deepCopy();
        o.remove("warehouse_id");
        return o;
    }

    private static JsonObject view(JsonObject t, String type) {
        JsonObject o = t.deepCopy();
        o.remove("lines");
        o.addProperty("stock_type", type);
        return o;
    }

    /** A parameter sent once, as a JSON array or repeated in a form. */
    private static List<String> all(Req q, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = q.params.get(key);
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> out.add(x.getAsString()));
        else if (e != null) out.add(e.getAsString());
        return out;
    }
}
