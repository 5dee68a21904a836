package backend;

import static backend.KonsinyasiApi.me;
import static backend.KonsinyasiApi.s;
import static backend.KonsinyasiApi.today;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Router.Refusal;
import backend.Router.Req;

/**
 * Stand-in backend for sales orders at an outlet. Serials come from "stock_sn" (the sales'
 * own stock, status ready; item type 10/24 perdana, 17 voucher, 29 modem, 40 by.U); an order sells
 * them (status sold) and is stored in "sales_orders" in the nota's shape, by.U ones in "so_monster".
 * Non-ICCID goods are counted per warehouse in "noniccid_stock".
 */
public class SalesOrderApi {
    static final String BYU = "40";

    static void register(Router r) {
        Store st = r.store;
        r.post("iccid/getIccidInStockBulk", q -> {
            q.need("companyId");
            q.need("areaId");
            JsonArray out = new JsonArray();
            for (JsonObject row : ready(st, q, q.params.getAsJsonArray("sn"))) {
                JsonObject i = new JsonObject();
                i.add("sn_no", row.get("sn_no"));
                i.add("sn_itemid", row.get("item_id"));
                i.add("item_alias", row.get("item_alias"));
                for (String key : new String[]{"item_price", "item_cost", "item_special", "item_ppn_price", "item_ppn_cost", "item_ppn_special"})
                    i.add(key, row.get(key));
                i.add("sn_msisdn", row.get("sn_msisdn"));
                i.add("sn_warehouse_id", row.get("warehouse_id"));
                JsonObject w = st.first("warehouses", "id", s(row, "warehouse_id"));
                i.add("sn_warehouse_name", w == null ? null : w.get("warehouse_name"));
                i.addProperty("sn_doctype", "SO");
                // A serial of another item type than the order's is listed, but invalid.
                i.addProperty("status", String.valueOf(s(row, "item_type").equals(q.need("item_type"))));
                out.add(i);
            }
            return out;
        });
        r.post("history-stock-outlet/recommendation", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : st.where("selling_recommendations", "customer_id", q.need("customer_id")))
                if (q.params.getAsJsonArray("item_type_id").contains(row.get("item_type_id"))) out.add(row);
            return out;
        });
        r.get("transaction/so-desc", q -> st.table("so_descriptions"));
        r.post("so", q -> {
            JsonArray lines = q.params.getAsJsonArray("line");
            if (lines == null || lines.size() == 0) throw new Refusal("422", "Item belum ditambah");
            q.need("soPaymentType");
            List<String> serials = new ArrayList<>();
            for (JsonElement l : lines) serials.add(s(l.getAsJsonObject(), "iccid"));
            List<JsonObject> rows = ready(st, q, jsonArray(serials.toArray(new String[0])));
            for (JsonObject row : rows)
                if (!s(row, "item_type").equals(q.need("typeId")) || !s(row, "warehouse_id").equals(q.need("warehouseId")))
                    throw new Refusal("422", "ICCID " + s(row, "sn_no") + " tidak sesuai tipe atau gudang");
            JsonArray detail = new JsonArray();
            for (JsonElement e : q.params.getAsJsonArray("detail")) {
                JsonObject d = e.getAsJsonObject();
                int qty = 0;
                String alias = null;
                for (JsonObject row : rows)
                    if (s(row, "item_id").equals(s(d, "id"))) {
                        qty++;
                        alias = s(row, "item_alias");
                    }
                if (qty > 0) detail.add(line(alias, qty, d.get("item_price").getAsInt()));
            }
            String type = q.need("typeId");
            JsonObject so = order(st, q, q.need("custId"), "17".equals(type) ? "voucher" : "29".equals(type) ? "modem" : "perdana", detail);
            so.addProperty("type_id", type);
            so.addProperty("payment_type", q.need("soPaymentType"));
            so.addProperty("desc", q.s("desc"));
            so.add("line", lines);
            for (JsonObject row : rows) row.addProperty("status", "sold");
            routeDetail(r, so);
            JsonObject out = new JsonObject();
            out.addProperty("msg", "SO berhasil dibuat");
            out.addProperty("soId", s(so, "id"));
            out.addProperty("soCode", s(so, "so_code"));
            return out;
        });
        for (JsonElement so : st.table("sales_orders")) routeDetail(r, so.getAsJsonObject());

        r.get("noniccid/items", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st.table("noniccid_items")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                int qty = 0;
                for (JsonObject row : st.where("noniccid_stock", "item_id", s(item, "id"))) qty += row.get("qty").getAsInt();
                item.addProperty("qty", qty);
                out.add(item);
            }
            return out;
        });
        r.get("noniccid/warehouses", q -> st.table("warehouses"));
        r.post("noniccid/stock", q -> stock(st, q.need("id"), q.need("warehouse_id")) >= Integer.parseInt(q.need("qty")));
        r.post("noniccid/create-so", q -> {
            JsonArray items = q.params.getAsJsonArray("detail");
            if (items == null || items.size() == 0) throw new Refusal("422", "Item belum ditambah");
            String warehouse = q.need("warehouse_id");
            q.need("payment_type");
            JsonArray detail = new JsonArray();
            for (JsonElement e : items) {
                JsonObject i = e.getAsJsonObject();
                if (stock(st, s(i, "id"), warehouse) < i.get("qty").getAsInt())
                    throw new Refusal("422", "Stok " + s(i, "item_alias") + " tidak cukup");
                detail.add(line(s(i, "item_alias"), i.get("qty").getAsInt(), i.get("price").getAsInt()));
            }
            for (JsonElement e : items) {
                JsonObject row = stockRow(st, s(e.getAsJsonObject(), "id"), warehouse);
                row.addProperty("qty", row.get("qty").getAsInt() - e.getAsJsonObject().get("qty").getAsInt());
            }
            JsonObject so = order(st, q, q.need("customer_id"), "noniccid", detail);
            so.addProperty("payment_type", q.s("payment_type"));
            so.addProperty("warehouse_id", warehouse);
            JsonObject out = new JsonObject();
            out.add("so_code", so.get("so_code"));
            return out;
        });

        r.post("so-monster/check-sn", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject row : byu(st, q, q.params.getAsJsonArray("serial_number"))) {
                JsonObject item = null;
                for (JsonElement e : out)
                    if (e.getAsJsonObject().get("id").equals(row.get("item_id"))) item = e.getAsJsonObject();
                if (item == null) {
                    item = new JsonObject();
                    item.add("id", row.get("item_id"));
                    item.add("item_alias", row.get("item_alias"));
                    item.add("item_price", row.get("item_price"));
                    item.add("serial_number", new JsonArray());
                    out.add(item);
                }
                item.getAsJsonArray("serial_number").add(row.get("sn_no"));
            }
            return out;
        });
        r.post("so-monster/create", q -> {
            JsonArray items = q.params.getAsJsonArray("detail");
            if (items == null || items.size() == 0) throw new Refusal("422", "Item belum ditambah");
            JsonObject outlet = st.first("outlets", "id", q.need("customer_id"));
            if (outlet == null) throw new Refusal("404", "Outlet tidak ditemukan");
            JsonArray detail = new JsonArray();
            List<JsonObject> sold = new ArrayList<>();
            for (JsonElement e : items) {
                JsonObject i = e.getAsJsonObject();
                for (JsonObject row : byu(st, q, i.getAsJsonArray("serial_number"))) {
                    if (!s(row, "item_id").equals(s(i, "id"))) throw new Refusal("422", "SN " + s(row, "sn_no") + " bukan " + s(i, "item_alias"));
                    sold.add(row);
                }
                JsonObject d = new JsonObject();
                d.add("item_alias", i.get("item_alias"));
                d.add("item_price", i.get("item_price"));
                d.addProperty("qty", i.getAsJsonArray("serial_number").size());
                detail.add(d);
            }
            JsonObject t = new JsonObject();
            t.addProperty("date", today());
            t.add("customer_id", outlet.get("id"));
            t.add("customer_name", outlet.get("name"));
            t.addProperty("sales_id", me(q));
            t.add("detail", detail);
            st.add("so_monster", t);
            t.addProperty("transaction_code", String.format("BYU-%s-%04d", today().replace("-", ""), t.get("id").getAsInt()));
            for (JsonObject row : sold) row.addProperty("status", "sold");
            JsonObject out = new JsonObject();
            for (String key : new String[]{"id", "transaction_code", "date"}) out.add(key, t.get(key));
            return out;
        });
    }

    private static JsonArray jsonArray(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    /** The stock rows of the serials; any not in the sales' ready stock refuses the call, one line each. */
    private static List<JsonObject> ready(Store st, Req q, JsonArray serials) {
        List<JsonObject> rows = new ArrayList<>();
        StringBuilder missing = new StringBuilder();
        for (JsonElement sn : serials == null ? new JsonArray() : serials) {
            JsonObject row = st.first("stock_sn", "sn_no", sn.getAsString());
            if (row != null && "ready".equals(s(row, "status")) && me(q).equals(s(row, "sales_id"))) rows.add(row);
            else missing.append(missing.length() == 0 ? "" : "\n").append("SN ").append(sn.getAsString()).append(" tidak ada di stok");
        }
        if (missing.length() > 0) throw new Refusal("404", missing.toString());
        if (rows.isEmpty()) throw new Refusal("422", "SN belum diinput");
        return rows;
    }

    private static List<JsonObject> byu(Store st, Req q, JsonArray serials) {
        List<JsonObject> rows = ready(st, q, serials);
        for (JsonObject row : rows)
            if (!BYU.equals(s(row, "item_type"))) throw new Refusal("422", "SN " + s(row, "sn_no") + " bukan produk by.U");
        return rows;
    }

    private static JsonObject line(String alias, int qty, int price) {
        JsonObject l = new JsonObject();
        l.addProperty("item_alias", alias);
        l.addProperty("so_item_qty", qty);
        l.addProperty("so_item_price", price);
        return l;
    }

    /** Stores an order in the nota's shape (as NotaApi.order does) under the next SO code. */
    private static JsonObject order(Store st, Req q, String customerId, String type, JsonArray detail) {
        if (st.first("outlets", "id", customerId) == null) throw new Refusal("404", "Outlet tidak ditemukan");
        JsonObject so = new JsonObject();
        so.addProperty("customer_id", customerId);
        so.addProperty("sales_id", me(q));
        so.addProperty("date", today());
        so.addProperty("type", type);
        so.add("so_detail", detail);
        int price = 0;
        for (JsonElement d : detail)
            price += d.getAsJsonObject().get("so_item_qty").getAsInt() * d.getAsJsonObject().get("so_item_price").getAsInt();
        so.addProperty("so_price", price);
        st.add("sales_orders", so);
        so.addProperty("so_code", String.format("SO-%s-%04d", today().replace("-", ""), so.get("id").getAsInt()));
        return so;
    }

    /** GET so/{id}: the order as its receipt (OrderPerdanaDetailData). */
    private static void routeDetail(Router r, JsonObject so) {
        r.get("so/" + s(so, "id"), q -> {
            if (!s(so, "sales_id").equals(me(q))) throw new Refusal("404", "SO tidak ditemukan");
            JsonObject d = new JsonObject();
            d.add("code", so.get("so_code"));
            JsonObject pay = so.has("payment_type") ? r.store.first("payment_types", "id", s(so, "payment_type")) : null;
            d.add("payment_type", pay == null ? so.get("payment_type") : pay.get("payment_name"));
            d.add("date", so.get("date"));
            d.add("outlet", r.store.first("outlets", "id", s(so, "customer_id")).get("name"));
            d.add("sales_name", q.user().get("sales_name"));
            JsonArray items = new JsonArray();
            for (JsonElement e : so.getAsJsonArray("so_detail")) {
                JsonObject l = e.getAsJsonObject(), i = new JsonObject();
                i.add("type", l.get("item_alias"));
                i.add("qty", l.get("so_item_qty"));
                i.add("price", l.get("so_item_price"));
                items.add(i);
            }
            d.add("item", items);
            d.add("total_price", so.get("so_price"));
            return d;
        });
    }

    private static JsonObject stockRow(Store st, String itemId, String warehouseId) {
        for (JsonObject row : st.where("noniccid_stock", "item_id", itemId))
            if (s(row, "warehouse_id").equals(warehouseId)) return row;
        return null;
    }

    private static int stock(Store st, String itemId, String warehouseId) {
        JsonObject row = stockRow(st, itemId, warehouseId);
        return row == null ? 0 : row.get("qty").getAsInt();
    }
}
