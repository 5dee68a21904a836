package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Router.Refusal;
import backend.Router.Req;

/**
 * Stand-in backend for consignment. Serial numbers live in "stock_sn" with a status: ready
 * (in the sales' stock), soc (left at an outlet) or sold. A consignment ("konsinyasi") holds its
 * items with their serials; selling them makes a sales order (shown in the nota), returning them
 * puts them back in stock, and a consignment left empty is "02".
 */
public class KonsinyasiApi {

    static void register(Router r) {
        Store st = r.store;
        r.post("sn/check-ready", q -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement sn : q.params.getAsJsonArray("sn_no")) {
                JsonObject row = st.first("stock_sn", "sn_no", sn.getAsString());
                if (row != null && "ready".equals(s(row, "status")) && s(row, "item_type").equals(q.s("item_type"))
                        && s(row, "sales_id").equals(me(q))) found.add(serial(row));
            }
            return group(found);
        });
        r.post("sn/check-retur", q -> {
            JsonObject k = st.first("konsinyasi", "soc_code", q.need("soc_code"));
            List<String> wanted = new ArrayList<>();
            for (JsonElement sn : q.params.getAsJsonArray("sn_no")) wanted.add(sn.getAsString());
            JsonArray out = new JsonArray();
            for (JsonElement e : k == null ? new JsonArray() : k.getAsJsonArray("detail")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.getAsJsonArray("list").asList().removeIf(sn -> !wanted.contains(s(sn.getAsJsonObject(), "sn_no")));
                item.addProperty("item_qty", item.getAsJsonArray("list").size());
                if (item.getAsJsonArray("list").size() > 0) out.add(item);
            }
            return out;
        });
        r.post("soc/create", q -> {
            JsonArray detail = q.params.getAsJsonArray("detail");
            List<JsonObject> sns = stock(st, detail, "ready", q.need("warehouse_id"));
            JsonObject k = new JsonObject();
            k.addProperty("soc_customer_id", Integer.parseInt(q.need("customer_id")));
            k.addProperty("soc_customer_hp", q.s("phone"));
            k.addProperty("soc_customer_address", q.s("address"));
            k.addProperty("soc_warehouse_id", Integer.parseInt(q.need("warehouse_id")));
            k.addProperty("soc_sales_id", Integer.parseInt(me(q)));
            k.addProperty("soc_item_type", q.need("item_type"));
            k.addProperty("soc_date", today());
            k.addProperty("soc_due_date", q.need("due_date"));
            k.addProperty("status", "00");
            st.add("konsinyasi", k);
            String code = String.format("SOC-%s-%04d", today().replace("-", ""), k.get("id").getAsInt());
            k.addProperty("soc_code", code);
            k.addProperty("soc_desc", q.s("desc_program") == null ? "[" + code + "]" : "[" + code + "] - " + q.s("desc_program"));
            k.add("detail", new JsonArray());
            add(k, detail);
            for (JsonObject sn : sns) sn.addProperty("status", "soc");
            return k;
        });
        r.post("soc/update", q -> {
            JsonObject k = find(st, q.need("id"));
            JsonArray update = q.params.getAsJsonArray("update");
            List<JsonObject> sns = stock(st, update, "ready", s(k, "soc_warehouse_id"));
            add(k, update);
            for (JsonObject sn : sns) sn.addProperty("status", "soc");
            return k;
        });
        r.post("soc/upload", q -> {
            JsonObject k = find(st, q.need("id"));
            k.addProperty("soc_photo_document", "https://" + q.host + "/uploads/" + q.need("documentation"));
            k.addProperty("soc_photo_outlet", "https://" + q.host + "/uploads/" + q.need("outlet"));
            return k;
        });
        r.post("soc/so", q -> {
            JsonObject k = find(st, q.need("id"));
            JsonArray items = take(st, k, q.params.getAsJsonArray("so"), "sold");
            JsonObject so = NotaApi.order(st, k.get("soc_customer_id").getAsString(), me(q),
                    "17".equals(s(k, "soc_item_type")) ? "voucher" : "perdana", items);
            so.addProperty("payment_type", q.need("payment_type"));
            k.addProperty("so_code", s(so, "so_code"));
            return k;
        });
        r.post("soc/retur", q -> {
            JsonObject k = find(st, q.need("id"));
            take(st, k, q.params.getAsJsonArray("retur"), "ready");
            return k;
        });
        r.get("soc/detail", q -> find(st, q.need("id")));
        r.get("soc/list", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject k : st.where("konsinyasi", "soc_customer_id", q.need("customer_id"))) {
                String date = s(k, "soc_date");
                if (s(k, "soc_sales_id").equals(me(q)) && date.compareTo(q.need("start_date")) >= 0
                        && date.compareTo(q.need("end_date")) <= 0) out.add(k);
            }
            return out;
        });
    }

    static String me(Req q) {
        return s(q.user(), "_ms_sales");
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static JsonObject find(Store st, String id) {
        JsonObject k = st.first("konsinyasi", "id", id);
        if (k == null) throw new Refusal("404", "Konsinyasi tidak ditemukan");
        return k;
    }

    /** The stock rows of the items' serials; each must have the status and come from the warehouse. */
    private static List<JsonObject> stock(Store st, JsonArray items, String status, String warehouseId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement item : items == null ? new JsonArray() : items)
            for (JsonElement sn : item.getAsJsonObject().getAsJsonArray("list")) {
                String no = s(sn.getAsJsonObject(), "sn_no");
                JsonObject row = st.first("stock_sn", "sn_no", no);
                if (row == null || !status.equals(s(row, "status")) || !s(row, "warehouse_id").equals(warehouseId))
                    throw new Refusal("422", "Serial number " + no + " tidak tersedia");
                rows.add(row);
            }
        if (rows.isEmpty()) throw new Refusal("422", "Item belum ditambah");
        return rows;
    }

    /** Adds the items (with the prices the app sent) to the consignment, merging by item. */
    private static void add(JsonObject k, JsonArray items) {
        for (JsonElement e : items) {
            JsonObject in = e.getAsJsonObject().deepCopy();
            JsonObject have = item(k, in.get("item_id").getAsInt());
            if (have == null) k.getAsJsonArray("detail").add(in);
            else have.getAsJsonArray("list").addAll(in.getAsJsonArray("list"));
        }
        total(k);
    }

    /** Takes the items' serials out of the consignment and gives their stock rows the status. */
    private static JsonArray take(Store st, JsonObject k, JsonArray items, String status) {
        if (items == null || items.size() == 0) throw new Refusal("422", "Item belum ditambah");
        for (JsonElement e : items) {
            JsonObject in = e.getAsJsonObject();
            JsonObject have = item(k, in.get("item_id").getAsInt());
            for (JsonElement sn : in.getAsJsonArray("list")) {
                String no = s(sn.getAsJsonObject(), "sn_no");
                if (have == null || !have.getAsJsonArray("list").asList().removeIf(x -> no.equals(s(x.getAsJsonObject(), "sn_no"))))
                    throw new Refusal("422", "Serial number " + no + " tidak ada di konsinyasi ini");
                st.first("stock_sn", "sn_no", no).addProperty("status", status);
            }
        }
        k.getAsJsonArray("detail").asList().removeIf(i -> i.getAsJsonObject().getAsJsonArray("list").size() == 0);
        total(k);
        if (k.getAsJsonArray("detail").size() == 0) k.addProperty("status", "02");
        return items;
    }

    private static JsonObject item(JsonObject k, int itemId) {
        for (JsonElement e : k.getAsJsonArray("detail"))
            if (e.getAsJsonObject().get("item_id").getAsInt() == itemId) return e.getAsJsonObject();
        return null;
    }

    private static void total(JsonObject k) {
        int price = 0;
        for (JsonElement e : k.getAsJsonArray("detail")) {
            JsonObject i = e.getAsJsonObject();
            i.addProperty("item_qty", i.getAsJsonArray("list").size());
            price += i.get("item_price").getAsInt() * i.getAsJsonArray("list").size();
        }
        k.addProperty("soc_price", price);
    }

    private static JsonObject serial(JsonObject row) {
        JsonObject sn = row.deepCopy();
        sn.remove("status");
        sn.remove("sales_id");
        return sn;
    }

    /** Serials grouped per item, as ItemSn rows. */
    private static JsonArray group(List<JsonObject> sns) {
        JsonArray out = new JsonArray();
        for (JsonObject sn : sns) {
            JsonObject item = null;
            for (JsonElement e : out)
                if (e.getAsJsonObject().get("item_id").equals(sn.get("item_id"))) item = e.getAsJsonObject();
            if (item == null) {
                item = new JsonObject();
                for (String key : new String[]{"item_id", "item_alias", "item_price", "item_cost", "item_ppn_cost",
                        "item_ppn_price", "item_special", "item_ppn_special"}) item.add(key, sn.get(key));
                item.add("list", new JsonArray());
                out.add(item);
            }
            item.getAsJsonArray("list").add(sn);
            item.addProperty("item_qty", item.getAsJsonArray("list").size());
        }
        return out;
    }
}
