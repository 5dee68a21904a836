package backend;

import java.util.ArrayList;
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
import static backend.KonsinyasiApi.today;

/**
 * Stand-in backend for stock: the sales' stock card ("stock_card": yesterday's rest, added
 * and sold per package; today's rest is computed), TAP stock ("tap_stock", per item of a package
 * and TAP), packages ("item_paket") and stock requests ("stock_requests"), which a sales makes for
 * today and a supervisor of the TAP approves or rejects. Also the sales people of a TAP.
 */
public class StockApi {

    static void register(Router r) {
        Store st = r.store;
        r.get("sales/stock-sales", q -> {
            String column = column(q.need("param"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.where("stock_card", "sales_id", me(q))) out.add(line(c, column));
            return out;
        });
        r.get("stock-card/get-v2", q -> {
            JsonObject card = new JsonObject();
            for (String column : new String[]{"realtime", "yesterday", "added", "sold"}) {
                JsonArray lines = new JsonArray();
                for (JsonObject c : st.where("stock_card", "sales_id", q.need("sales_id"))) lines.add(line(c, column));
                card.add(column, lines);
            }
            return card;
        });
        r.get("sales/sales-tdc", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : st.where("users", "tdc_id", q.need("tdc_id"))) {
                JsonObject sales = new JsonObject();
                sales.add("id", u.get("_ms_sales"));
                sales.add("name", u.get("sales_name"));
                out.add(sales);
            }
            return out;
        });
        r.get("stock-tdc/list-group", q -> {
            String cluster = q.cluster();
            String tdc = q.need("tdc_id");
            Map<String, JsonObject> groups = new LinkedHashMap<>(), details = new LinkedHashMap<>();
            for (JsonObject row : st.where("tap_stock", "group_by", q.need("group_by"))) {
                JsonObject tap = st.first("tdc", "id", s(row, "tdc_id"));
                if (!s(tap, "cluster_id").equals(cluster) || !("0".equals(tdc) || tdc.equals(s(row, "tdc_id")))) continue;
                sum(groups, s(row, "paket_id"), row, s(row, "paket_name"));
                sum(details, s(row, "paket_id") + "/" + s(row, "item_name"), row, s(row, "item_name"));
            }
            JsonObject o = new JsonObject();
            o.add("group_by", array(groups));
            o.add("details", array(details));
            return o;
        });
        r.get("master/item-paket", q -> st.table("item_paket"));
        r.get("stock-request/status", q -> mine(st, q, q.need("date")));
        r.get("stock-request/details", q -> mine(st, q, q.need("date")).get("items"));
        r.post("stock-request/create", q -> {
            JsonArray items = q.params.getAsJsonArray("items");
            if (items == null || items.size() == 0) throw new Refusal("422", "Item belum ditambahkan");
            JsonArray lines = new JsonArray();
            for (JsonElement e : items) {
                JsonObject paket = st.first("item_paket", "id", s(e.getAsJsonObject(), "id"));
                int qty = e.getAsJsonObject().get("qty").getAsInt();
                if (paket == null || qty < 1) throw new Refusal("422", "Item atau jumlah tidak valid");
                JsonObject line = paket.deepCopy();
                line.addProperty("qty", qty);
                lines.add(line);
            }
            JsonObject req = null;
            for (JsonObject row : st.where("stock_requests", "sales_id", me(q)))
                if (today().equals(s(row, "date"))) req = row;
            if (req == null) {
                req = new JsonObject();
                req.addProperty("date", today());
                req.addProperty("sales_id", Integer.parseInt(me(q)));
                req.add("sales_name", q.user().get("sales_name"));
                req.add("tdc_id", q.user().get("tdc_id"));
                req.addProperty("cluster_id", q.clusterId());
                st.add("stock_requests", req);
                req.addProperty("stock_request_code", String.format("SR-%s-%04d", today().replace("-", ""), req.get("id").getAsInt()));
            } else if (!"00 11 12".contains(s(req, "status"))) {
                throw new Refusal("422", s(req, "stock_request_code") + " sudah disetujui, tidak dapat diubah");
            }
            req.addProperty("status", "00");
            req.add("reject_desc", null);
            req.add("items", lines);
            return req;
        });
        r.get("stock-request/headers", q -> {
            boolean branch = supervisor(q) >= 3;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : st.where("stock_requests", "date", q.need("date")))
                if (branch ? s(row, "cluster_id").equals(String.valueOf(q.clusterId()))
                        : s(row, "tdc_id").equals(s(q.user(), "tdc_id"))) out.add(row);
            return out;
        });
        r.get("stock-request/detail-by-id", q -> request(st, q.need("id")).get("items"));
        r.get("sales/stock-sales-recommendation", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.where("stock_card", "sales_id", q.need("sales_id"))) {
                if (c.get("sold").getAsInt() == 0) continue;
                JsonObject p = new JsonObject();
                p.add("id", c.get("paket_id"));
                p.add("paket_name", c.get("paket_name"));
                p.add("qty", c.get("sold"));
                out.add(p);
            }
            return out;
        });
        r.post("stock-request/approve", q -> decide(st, q, "01", null));
        r.post("stock-request/reject", q -> decide(st, q, "11", q.need("reject_desc")));
    }

    /** The card's column a param asks for: 00 rest today, 03 sold today, 02 added today, 01 rest yesterday. */
    private static String column(String param) {
        int i = java.util.Arrays.asList("00", "03", "02", "01").indexOf(param);
        if (i < 0) throw new Refusal("422", "param tidak dikenal");
        return new String[]{"realtime", "sold", "added", "yesterday"}[i];
    }

    private static JsonObject line(JsonObject card, String column) {
        int n = "realtime".equals(column)
                ? card.get("yesterday").getAsInt() + card.get("added").getAsInt() - card.get("sold").getAsInt()
                : card.get(column).getAsInt();
        JsonObject o = new JsonObject();
        o.add("paket_name", card.get("paket_name"));
        o.addProperty("stock", String.valueOf(n));
        return o;
    }

    private static void sum(Map<String, JsonObject> into, String key, JsonObject row, String name) {
        JsonObject o = into.computeIfAbsent(key, k -> {
            JsonObject n = new JsonObject();
            n.add("paket_id", row.get("paket_id"));
            n.addProperty("paket_name", name);
            n.addProperty("total_qty", 0);
            n.addProperty("total_cost", 0L);
            return n;
        });
        int qty = row.get("qty").getAsInt();
        o.addProperty("total_qty", o.get("total_qty").getAsInt() + qty);
        o.addProperty("total_cost", o.get("total_cost").getAsLong() + qty * row.get("cost").getAsLong());
    }

    private static JsonArray array(Map<String, JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.values().forEach(a::add);
        return a;
    }

    private static JsonObject mine(Store st, Req q, String date) {
        for (JsonObject row : st.where("stock_requests", "sales_id", me(q)))
            if (date.equals(s(row, "date"))) return row;
        throw new Refusal("404", "Belum ada permintaan stok tanggal " + date);
    }

    private static JsonObject request(Store st, String id) {
        JsonObject row = st.first("stock_requests", "id", id);
        if (row == null) throw new Refusal("404", "Permintaan stok tidak ditemukan");
        return row;
    }

    private static int supervisor(Req q) {
        int level = q.user().get("sales_level").getAsInt();
        if (level < 2) throw new Refusal("403", "Hanya supervisor yang dapat memproses permintaan stok");
        return level;
    }

    /** A supervisor's decision on a request still waiting for it (00). */
    private static JsonObject decide(Store st, Req q, String status, String reason) {
        supervisor(q);
        JsonObject row = request(st, q.need("id"));
        if (!"00".equals(s(row, "status")))
            throw new Refusal("422", s(row, "stock_request_code") + " sudah diproses");
        row.addProperty("status", status);
        row.addProperty("reject_desc", reason);
        row.addProperty("decided_by", me(q));
        return row;
    }
}
