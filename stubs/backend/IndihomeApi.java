package backend;

import static backend.KonsinyasiApi.me;
import static backend.KonsinyasiApi.s;
import static backend.KonsinyasiApi.today;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Router.Refusal;
import backend.Router.Req;

/**
 * Stand-in backend for IndiHome, with its master data ("zona_kecamatan", "paket_indihome",
 * "woks", each of a cluster but "ALL WOK"). Tables: "indihome_tracks" (a sales person's track IDs,
 * their status and fee, months_ago 0 for this month), "indihome_customers" (registered customers;
 * setting an order ID makes one PS, status 02), "indihome_teams" (a sales person's supervisor),
 * "indihome_bills" (billing of a cluster's PS customers). The point ranking counts each PS
 * customer's package points; api-one/api-two answer it without a token, each for its region, a
 * cluster's host for the cluster's region.
 */
public class IndihomeApi {
    private static final String[] FIELDS = {"area_id", "cluster_id", "sales_id", "hasil_fu", "status", "nama_cust", "no_hp",
            "email", "alamat", "lat", "long", "paket", "harga", "zona", "wok", "kecamatan", "no_meter", "order_id", "no_internet"};
    private static final String[] PHOTOS = {"upload_ktp", "upload_meteran", "upload_rumah"};
    private static final String[] FILTERS = {"paid_1", "paid_2", "paid_3", "paid_4", "active", "churn", "potensi_ct0"};
    private static final String[] COLUMNS = {"Paid 1", "Paid 2", "Paid 3", "Paid 4", "Active", "Churn / CT0", "Potensi CT0"};
    private static final Map<String, String> STATUS = Map.of("01", "NEW", "02", "PS", "99", "INACTIVE");

    static void register(Router r) {
        Store st = r.store;
        r.get("indihome/list", q -> {
            String status = q.need("status");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : st.where("indihome_tracks", "sales_id", me(q)))
                if ("03".equals(status) ? today().equals(s(t, "created_at"))
                        : status.equals(s(t, "status")) && (!"01".equals(status) || t.get("months_ago").getAsInt() == 0)) out.add(t);
            return out;
        });
        r.get("indihome/fee", q -> {
            int[] fee = new int[2];
            for (JsonObject t : st.where("indihome_tracks", "status", "01"))
                if (me(q).equals(s(t, "sales_id")) && t.get("months_ago").getAsInt() < 2)
                    fee[t.get("months_ago").getAsInt()] += t.get("fee").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("current_month_fee", fee[0]);
            o.addProperty("last_month_fee", fee[1]);
            return o;
        });
        r.post("indihome/create", q -> {
            String id = q.need("track_id");
            if (st.first("indihome_tracks", "track_id", id) != null) throw new Refusal("422", "Track ID " + id + " sudah terdaftar");
            JsonObject t = new JsonObject();
            t.addProperty("track_id", id);
            t.addProperty("sales_id", me(q));
            t.addProperty("status", "00");
            t.addProperty("created_at", today());
            t.addProperty("months_ago", 0);
            t.addProperty("fee", 0);
            return st.add("indihome_tracks", t);
        });
        r.get("master/zona-kecamatan", q -> st.where("zona_kecamatan", "izzi_area", q.need("izzi_area")));
        r.post("master/paket-indihome", q -> st.where("paket_indihome", "cluster_id", q.need("cluster_id")));
        r.get("master/wok", q -> { // "ALL WOK" (id 0) and the WOKs of the session's cluster
            List<JsonObject> out = st.where("woks", "id", "0");
            out.addAll(st.where("woks", "cluster_id", String.valueOf(q.clusterId())));
            return out;
        });

        r.post("new-indihome/create", q -> {
            for (String k : new String[]{"nama_cust", "no_hp", "email", "alamat", "kecamatan", "paket"}) q.need(k);
            JsonObject c = new JsonObject();
            for (String k : FIELDS) c.addProperty(k, q.s(k));
            for (String k : PHOTOS) c.addProperty(k, "https://" + q.host + "/storage/new-indihome/" + q.need(k));
            JsonObject sales = st.first("users", "_ms_sales", q.need("sales_id"));
            JsonObject team = st.first("indihome_teams", "sales_id", q.s("sales_id"));
            JsonObject spv = team == null ? null : st.first("users", "_ms_sales", s(team, "spv_id"));
            c.addProperty("sales_name", sales == null ? null : s(sales, "sales_name"));
            c.addProperty("sales_code", sales == null ? null : s(sales, "sales_code"));
            c.addProperty("spv_id", team == null ? null : s(team, "spv_id"));
            c.addProperty("spv_name", spv == null ? null : s(spv, "sales_name"));
            c.addProperty("created_at", AuthApi.now(0));
            c.addProperty("updated_at", AuthApi.now(0));
            return view(st, st.add("indihome_customers", c));
        });
        // A filter body lists customers; {customer_h_id} gives that customer's full record.
        r.post("new-indihome/list-customer", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st.table("indihome_customers")) {
                JsonObject c = e.getAsJsonObject();
                boolean hit = q.s("customer_h_id") != null ? q.s("customer_h_id").equals(s(c, "id"))
                        : same(q, c, "sales_id") && same(q, c, "spv_id") && same(q, c, "cluster_id") && same(q, c, "status")
                        && found(c, q.s("search"), "nama_cust", "no_hp", "email", "alamat", "order_id");
                if (hit) out.add(view(st, c));
            }
            return out;
        });
        r.post("new-indihome/update-ps-customer", q -> {
            JsonObject c = st.first("indihome_customers", "id", q.need("id"));
            if (c == null) throw new Refusal("404", "Pelanggan tidak ditemukan");
            c.addProperty("order_id", q.need("order_id"));
            c.addProperty("status", "02");
            c.addProperty("ps_date", today());
            c.addProperty("updated_at", AuthApi.now(0));
            return view(st, c);
        });

        r.post("new-indihome/customer-detail-group-bill", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st.table("indihome_bills")) {
                JsonObject b = e.getAsJsonObject();
                if (same(q, b, "customer_h_id") && same(q, b, "sales_id") && same(q, b, "spv_id") && same(q, b, "wok")
                        && found(b, q.s("search"), "nama_cust", "internet_number", "transaction_id")) out.add(b);
            }
            return out;
        });
        r.post("new-indihome/update-bill-customer", q -> {
            JsonObject b = st.first("indihome_bills", "id", q.need("id"));
            if (b == null) throw new Refusal("404", "Tagihan tidak ditemukan");
            b.addProperty("hasil_fu", q.need("hasil_fu"));
            return b;
        });
        // A customer's bills with what the customer record adds.
        r.post("new-indihome/customer-detail", q -> {
            JsonObject c = st.first("indihome_customers", "id", q.need("customer_h_id"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : st.where("indihome_bills", "customer_h_id", q.s("customer_h_id"))) {
                JsonObject row = b.deepCopy();
                if (c != null) {
                    for (String k : new String[]{"order_id", "alamat", "no_hp", "email", "paket", "no_internet"}) row.add(k, c.get(k));
                    row.add("customer_date", c.get("created_at"));
                }
                out.add(row);
            }
            return out;
        });
        // The summary counts the bills of customers on the books by the period's end, per billing cycle.
        r.post("new-indihome/summary-customer-bill", q -> {
            Map<String, JsonObject> rows = new TreeMap<>();
            for (JsonObject b : bills(st, q)) {
                JsonObject row = rows.computeIfAbsent(s(b, "billing_cycle_desc"), cycle -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("Billing Cycle", cycle);
                    o.addProperty("Jumlah Pelanggan", 0);
                    for (String col : COLUMNS) o.addProperty(col, 0);
                    return o;
                });
                row.addProperty("Jumlah Pelanggan", row.get("Jumlah Pelanggan").getAsInt() + 1);
                for (int i = 0; i < FILTERS.length; i++)
                    if (in(b, FILTERS[i])) row.addProperty(COLUMNS[i], row.get(COLUMNS[i]).getAsInt() + 1);
            }
            return new ArrayList<>(rows.values());
        });
        r.post("new-indihome/summary-customer-bill-detail", q -> {
            String filter = q.need("filter_type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : bills(st, q))
                if (in(b, filter)) {
                    JsonObject o = new JsonObject();
                    o.add("Internet Number", b.get("internet_number"));
                    o.add("Billing Cycle", b.get("billing_cycle_desc"));
                    o.add("Paid Billing", b.get("paid_billing_count"));
                    o.add("Nama SF", b.get("sales_name"));
                    o.add("Nama TL", b.get("spv_name"));
                    o.add("Hasil Follow Up", b.get("hasil_fu"));
                    out.add(o);
                }
            return out;
        });

        r.open("POST", "new-indihome/get-point", q -> {
            List<JsonObject> all = ranking(st, q), out = new ArrayList<>();
            for (int i = 0; i < all.size(); i++) {
                boolean top = i < 3, bottom = all.size() > 3 && i >= all.size() - 3;
                if (!top && !bottom) continue;
                JsonObject row = all.get(i);
                row.addProperty("posisi", top ? "TOP" : "BOTTOM");
                row.addProperty("ranking", top ? i + 1 : i - all.size() + 4);
                out.add(row);
            }
            return out;
        });
        r.post("new-indihome/get-point-indihome-sales", q -> {
            String code = q.need("sales_code");
            List<JsonObject> all = ranking(st, q), out = new ArrayList<>();
            int rank = 0;
            for (int i = 0; i < all.size(); i++) if (code.equals(s(all.get(i), "sales_code"))) rank = i + 1;
            for (JsonObject c : ps(st, q, code)) {
                JsonObject o = new JsonObject();
                o.add("id", c.get("id"));
                o.add("tanggal_ps", c.get("ps_date"));
                o.add("nama_sf", c.get("sales_name"));
                o.add("kode_sf", c.get("sales_code"));
                o.addProperty("point_value", point(st, c));
                o.add("wilayah_operasional_kerja", c.get("wok"));
                o.addProperty("my_rank", rank);
                out.add(o);
            }
            return out;
        });
    }

    /** A customer as the lists show it: with its ids, area, cluster and status texts. */
    private static JsonObject view(Store st, JsonObject c) {
        JsonObject o = c.deepCopy();
        o.add("customer_h_id", c.get("id"));
        o.add("pelanggan_h_id", c.get("id"));
        JsonObject cluster = st.first("clusters", "id", s(c, "cluster_id"));
        JsonObject sales = st.first("users", "_ms_sales", s(c, "sales_id"));
        o.addProperty("cluster_name", cluster == null ? null : s(cluster, "name"));
        o.addProperty("area_name", sales == null ? null : s(sales, "area_name"));
        o.addProperty("status_text", STATUS.get(s(c, "status")));
        o.addProperty("hasil_fu_text", STATUS.get(s(c, "hasil_fu")));
        return o;
    }

    /** True when the request leaves the key out or asks for the row's value. */
    private static boolean same(Req q, JsonObject row, String key) {
        return q.s(key) == null || q.s(key).equals(s(row, key));
    }

    private static boolean found(JsonObject row, String search, String... keys) {
        if (search == null || search.isEmpty()) return true;
        for (String k : keys)
            if (s(row, k) != null && s(row, k).toLowerCase().contains(search.toLowerCase())) return true;
        return false;
    }

    /** Bills of the request's cluster (else the session's) and WOK on the books by the end date. */
    private static List<JsonObject> bills(Store st, Req q) {
        String end = q.need("end_date");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : st.where("indihome_bills", "cluster_id", q.cluster()))
            if (same(q, b, "wok") && s(b, "ps_date").compareTo(end) <= 0) out.add(b);
        return out;
    }

    private static boolean in(JsonObject bill, String filter) {
        int paid = bill.get("paid_billing_count").getAsInt();
        boolean active = "ACTIVE".equals(s(bill, "status"));
        switch (filter) {
            case "active": return active;
            case "churn": return "CT0".equals(s(bill, "status"));
            case "potensi_ct0": return active && paid == 0;
            case "paid_4": return paid >= 4;
            default: return filter.equals("paid_" + paid);
        }
    }

    /** The region a host answers for: api-one/api-two stand for region-one/two, a cluster's host for its region. */
    private static String region(Store st, String host) {
        if (host.startsWith("api-")) return host.replace("api-", "region-");
        for (JsonElement c : st.table("clusters"))
            if (s(c.getAsJsonObject(), "endpoint").contains("//" + host + "/")) return s(c.getAsJsonObject(), "region");
        return null;
    }

    /** PS customers of the host's region in the request's WOK and period, of one sales code or all. */
    private static List<JsonObject> ps(Store st, Req q, String salesCode) {
        String region = region(st, q.host), from = q.s("start_date"), to = q.s("end_date"), wok = q.s("wilayah");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.where("indihome_customers", "status", "02")) {
            JsonObject cluster = st.first("clusters", "id", s(c, "cluster_id"));
            String date = s(c, "ps_date");
            if (cluster != null && s(cluster, "region").equals(region) && (wok == null || wok.equals(s(c, "wok")))
                    && (from == null || date.compareTo(from) >= 0) && (to == null || date.compareTo(to) <= 0)
                    && (salesCode == null || salesCode.equals(s(c, "sales_code")))) out.add(c);
        }
        return out;
    }

    private static int point(Store st, JsonObject customer) {
        JsonObject paket = st.first("paket_indihome", "nama_paket", s(customer, "paket"));
        return paket == null ? 1 : paket.get("point").getAsInt();
    }

    /** Points per sales person, highest first. */
    private static List<JsonObject> ranking(Store st, Req q) {
        Map<String, JsonObject> bySales = new LinkedHashMap<>();
        for (JsonObject c : ps(st, q, null)) {
            JsonObject row = bySales.computeIfAbsent(s(c, "sales_code"), code -> {
                JsonObject o = new JsonObject();
                JsonObject cluster = st.first("clusters", "id", s(c, "cluster_id"));
                o.add("regional", cluster.get("region"));
                o.add("wilayah_operasional_kerja", c.get("wok"));
                o.add("branch", cluster.get("name"));
                o.add("area", view(st, c).get("area_name"));
                o.add("nama_tl", c.get("spv_name"));
                o.add("sales_name", c.get("sales_name"));
                o.addProperty("sales_code", code);
                o.addProperty("total_point", "0");
                return o;
            });
            row.addProperty("total_point", String.valueOf(Integer.parseInt(s(row, "total_point")) + point(st, c)));
        }
        List<JsonObject> out = new ArrayList<>(bySales.values());
        out.sort(Comparator.comparingInt((JsonObject o) -> Integer.parseInt(s(o, "total_point"))).reversed());
        return out;
    }
}
