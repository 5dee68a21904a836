package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Router.Refusal;
import backend.Router.Req;

/**
 * Stand-in backend for outlets: search, profile, sales per product, stock days, stock and
 * sales share, shopping by product, registrations (create/update, find, status) and royalties.
 * Tables: outlets, outlet_sales, history_stock_outlet, stock_shares, sales_shares,
 * outlet_registrations, royalties.
 */
public class OutletApi {
    /** Multipart parts of outlet/create and the registration keys they are kept under. */
    private static final String[][] PARTS = {
            {"customer_outlet_name", "customer_name"}, {"customer_address", "customer_addrase"},
            {"customer_phone", "customer_phone"}, {"longitude", "customer_longitude"},
            {"latitude", "customer_latitude"}, {"hari", "customer_hari_sf"},
            {"digipos_id", "customer_id_digipos"}, {"customer_id_number", "customer_ktp"},
            {"kelurahan_id", "customer_kelurahan_id"}, {"kecamatan_id", "customer_kecamatan_id"},
            {"provinsi_id", "customer_provinsi_id"}, {"kabupaten_id", "customer_kabupaten_id"},
            {"customer_name", "customer_nama_pemilik"}, {"customer_dob", "customer_tgl_lahir"},
            {"customer_religion", "customer_agama"}, {"frequensi_kunjungan", "customer_frequensi_kunjungan"},
            {"customer_npwp_name", "customer_npwp_name"}, {"customer_npwp_address", "customer_npwp_addrase"}};
    private static final String[] OPERATORS = {"tsel", "isat", "xl", "byu", "smartfren", "axis", "tri"};

    static void register(Router r) {
        Store st = r.store;
        r.get("sales/customers", q -> {
            String text = q.s("outlet") == null ? null : q.s("outlet").toLowerCase();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.where("outlets", "cluster_id", q.need("cluster_id")))
                if (text == null || c.get("name").getAsString().toLowerCase().contains(text)
                        || c.get("digipos_id").getAsString().contains(q.s("outlet"))) out.add(c);
            return out;
        });
        r.get("sales/customer", q -> customer(st, q.need("id")));
        r.get("sales/outlet-sales", q -> {
            Map<String, JsonObject> byType = new LinkedHashMap<>();
            for (JsonObject s : st.where("outlet_sales", "customer_id", q.need("customer_id"))) {
                JsonObject t = byType.computeIfAbsent(s.get("type_id").getAsString(), k -> {
                    JsonObject o = new JsonObject();
                    o.add("id", s.get("type_id"));
                    o.add("type_name", s.get("type_name"));
                    o.addProperty("update_date", "-");
                    return o;
                });
                for (String k : new String[]{"last_month_qty", "curr_month_qty", "last_month_price", "curr_month_price"})
                    t.addProperty(k, String.valueOf((t.has(k) ? t.get(k).getAsLong() : 0) + s.get(k).getAsLong()));
                if (t.get("update_date").getAsString().compareTo(s.get("update_date").getAsString()) < 0)
                    t.add("update_date", s.get("update_date"));
            }
            return byType.values();
        });
        r.get("sales/outlet-sales-detail", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : st.where("outlet_sales", "customer_id", q.need("customer_id")))
                if (s.get("type_id").getAsString().equals(q.need("type_id"))) out.add(s);
            return out;
        });
        r.get("history-stock-outlet/data", q -> st.where("history_stock_outlet", "customer_id", q.need("customer_id")));
        r.post("stock-share/data-outlet", q -> shares(st.where("stock_shares", "customer_id", q.need("customer_id")), q.need("param")));
        r.post("sales-share/data-outlet", q -> shares(st.where("sales_shares", "customer_id", q.need("customer_id")), q.need("param")));
        r.get("customer-summary/data", q -> {
            List<JsonObject> outlets = summaryOutlets(st, q);
            Map<String, JsonObject> byItem = new LinkedHashMap<>();
            for (JsonElement e : st.table("outlet_sales")) {
                String item = e.getAsJsonObject().get("item_monster_id").getAsString();
                if (byItem.containsKey(item)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", Integer.parseInt(item));
                row.add("item_monster", e.getAsJsonObject().get("item_monster"));
                for (String p : new String[]{"c_last_month", "c_curr_month", "c_not_shopped"})
                    row.addProperty(p, String.valueOf(shoppers(st, outlets, item, p).size()));
                byItem.put(item, row);
            }
            return byItem.values();
        });
        r.get("customer-summary/data-detail", q -> shoppers(st, summaryOutlets(st, q), q.need("item_monster"), q.need("param")));
        r.post("outlet/create", q -> {
            JsonObject row = new JsonObject();
            for (String[] p : PARTS) row.addProperty(p[1], p[0].equals("digipos_id") ? q.s(p[0]) : q.need(p[0])); // the form's Digipos id is optional
            for (String k : new String[]{"customer_npwp", "customer_id", "sms_siap_id", "sms_siap_id_detail"})
                if (q.s(k) != null) row.addProperty(k, q.s(k));
            if (q.s("customer_photo") != null) row.addProperty("customer_foto_pemilik", "/outlet/" + q.s("customer_photo"));
            else if (q.s("customer_photo_url") != null) row.addProperty("customer_foto_pemilik", q.s("customer_photo_url"));
            if (q.s("customer_id") != null) customer(st, q.s("customer_id"));
            row.addProperty("provinsi_name", name(st, "provinces", "id", q.s("provinsi_id"), "provinsi_name"));
            row.addProperty("kabupaten_name", name(st, "cities", "id", q.s("kabupaten_id"), "kabupaten_name"));
            row.addProperty("kecamatan_name", name(st, "districts", "kecamatan_id", q.s("kecamatan_id"), "kecamatan_name"));
            row.addProperty("kelurahan_name", name(st, "villages", "id", q.s("kelurahan_id"), "kelurahan_name"));
            row.addProperty("customer_tanggal_daftar", AuthApi.now(0).substring(0, 10));
            row.addProperty("status_approval", 0);
            row.addProperty("type_approval", q.s("customer_id") != null ? 2 : 0);
            row.add("sales_id", q.user().get("_ms_sales"));
            row.addProperty("cluster_id", q.clusterId());
            JsonObject pending = q.s("sms_siap_id") == null ? null : st.first("outlet_registrations", "id", q.s("sms_siap_id"));
            if (pending != null) {
                row.add("type_approval", pending.get("type_approval"));
                row.entrySet().forEach(e -> pending.add(e.getKey(), e.getValue()));
            } else {
                st.add("outlet_registrations", row);
                row.add("customer_id_tmp_sms", row.get("id"));
                row.add("sms_siap_id", row.get("id"));
            }
            return AuthApi.message("Data outlet terkirim, menunggu persetujuan");
        });
        r.post("outlet/find", q -> {
            if (q.params.get("is_approve").getAsBoolean()) return asOutlet(customer(st, q.need("id")));
            JsonObject reg = st.first("outlet_registrations", "id", q.need("id"));
            if (reg == null) throw new Refusal("404", "Outlet tidak ditemukan");
            return reg;
        });
        r.post("outlet/status", q -> {
            String name = q.s("nama_outlet") == null ? "" : q.s("nama_outlet").toLowerCase();
            String date = q.s("tanggal_daftar") == null ? "" : q.s("tanggal_daftar");
            List<JsonObject> match = new ArrayList<>();
            for (JsonObject o : st.where("outlet_registrations", "sales_id", q.user().get("_ms_sales").getAsString()))
                if (o.get("status_approval").getAsString().equals(q.need("status"))
                        && o.get("customer_name").getAsString().toLowerCase().contains(name)
                        && o.get("customer_tanggal_daftar").getAsString().startsWith(date)) match.add(o);
            int offset = Integer.parseInt(q.need("offset"));
            return match.subList(Math.min(offset, match.size()), Math.min(offset + Integer.parseInt(q.need("limit")), match.size()));
        });
        r.post("royalty/data", q -> {
            List<JsonObject> match = new ArrayList<>();
            for (JsonObject o : st.where("royalties", "royalty_customer_id", q.need("customer_id"))) {
                String date = o.get("royalty_date").getAsString();
                if (date.compareTo(q.need("start_date")) >= 0 && date.compareTo(q.need("end_date")) <= 0) match.add(o);
            }
            int limit = Integer.parseInt(q.need("limit")), from = (Integer.parseInt(q.need("page")) - 1) * limit;
            return match.subList(Math.min(from, match.size()), Math.min(from + limit, match.size()));
        });
        r.post("royalty/data-detail", q -> {
            JsonObject o = st.first("royalties", "id", q.need("id"));
            if (o == null) throw new Refusal("404", "Royalty tidak ditemukan");
            return o;
        });
    }

    private static JsonObject customer(Store st, String id) {
        JsonObject c = st.first("outlets", "id", id);
        if (c == null) throw new Refusal("404", "Outlet tidak ditemukan");
        return c;
    }

    private static String name(Store st, String table, String key, String id, String field) {
        JsonObject row = st.first(table, key, id);
        if (row == null) throw new Refusal("422", key + " tidak dikenal");
        return row.get(field).getAsString();
    }

    /** An approved outlet in the registration form's keys, with its ids for an update. */
    private static JsonObject asOutlet(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.add("customer_id", c.get("id"));
        o.add("customer_name", c.get("name"));
        o.add("customer_addrase", c.get("address"));
        o.add("customer_phone", c.get("phone"));
        o.add("customer_id_digipos", c.get("digipos_id"));
        o.add("customer_latitude", c.get("latitude"));
        o.add("customer_longitude", c.get("longitude"));
        return o;
    }

    /** Outlets of the cluster that the summary counts: PJP ones, non-PJP ones, or all. */
    private static List<JsonObject> summaryOutlets(Store st, Req q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.where("outlets", "cluster_id", q.need("cluster_id")))
            if ("1".equals(q.s("is_all")) || c.get("is_pjp").getAsBoolean() == "1".equals(q.s("is_pjp"))) out.add(c);
        return out;
    }

    /** Outlets that bought the item last month, this month, or not this month. */
    private static List<JsonObject> shoppers(Store st, List<JsonObject> outlets, String item, String param) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : outlets) {
            long last = 0, curr = 0;
            for (JsonObject s : st.where("outlet_sales", "customer_id", c.get("id").getAsString()))
                if (s.get("item_monster_id").getAsString().equals(item)) {
                    last += s.get("last_month_qty").getAsLong();
                    curr += s.get("curr_month_qty").getAsLong();
                }
            if (param.equals("c_last_month") ? last > 0 : param.equals("c_curr_month") ? curr > 0 : curr == 0) out.add(c);
        }
        return out;
    }

    /** Monthly counts of one kind (sp or vf) per operator with their shares in percent. */
    private static List<JsonObject> shares(List<JsonObject> rows, String param) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            JsonObject o = new JsonObject();
            o.add("month", r.get("month"));
            o.add("customer_id", r.get("customer_id"));
            int total = 0;
            for (String op : OPERATORS) total += r.get(op + "_" + param).getAsInt();
            for (String op : OPERATORS) {
                int n = r.get(op + "_" + param).getAsInt();
                o.addProperty(op, n);
                o.addProperty(op + "_share", total == 0 ? 0 : 100f * n / total);
            }
            o.addProperty("total", total);
            o.addProperty("total_share", total == 0 ? 0 : 100);
            out.add(o);
        }
        return out;
    }
}
