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
 * Stand-in backend for direct sales: the customers and location types a sale takes, the
 * districts of a TAP, a serial checked in the sales person's own stock ("stock_sn", status ready),
 * the sale (an order of type "ds" in "sales_orders", its serials turned "sold", one "direct_sales"
 * row per serial), the list by cluster, TAP, sales (0 = all) and dates, and the points of an order,
 * claimed once: one point per Rp1.000, kept in "points".
 */
public class DirectSalesApi {

    static void register(Router r) {
        Store st = r.store;
        r.get("ds/customer", q -> ReportApi.outlets(st, q, null, null));
        r.get("ds/type", q -> st.table("ds_types"));
        r.get("master/kecamatan-tdc", q -> {
            JsonObject tdc = st.first("tdc", "id", q.need("tdc_id"));
            List<JsonObject> out = new ArrayList<>();
            if (tdc != null) for (JsonObject d : st.where("districts", "kabupaten_id", s(tdc, "kabupaten_id")))
                if (!"1".equals(q.s("is_focus")) || "true".equals(s(d, "is_focus"))) out.add(d);
            return out;
        });
        r.post("sn/check-ds", q -> ready(st, q, q.need("sn_no")));
        r.post("ds/create-v2", q -> {
            JsonObject customer = st.first("outlets", "id", q.need("customer_id"));
            JsonObject type = st.first("ds_types", "id", q.need("ds_type"));
            JsonObject district = st.first("districts", "kecamatan_id", q.need("ds_district_id"));
            if (customer == null || type == null || district == null)
                throw new Refusal("422", "Customer, tipe lokasi atau kecamatan tidak dikenal");
            JsonArray detail = q.params.getAsJsonArray("detail");
            if (detail == null || detail.size() == 0) throw new Refusal("422", "Item belum ditambah");
            List<JsonObject> sold = new ArrayList<>();
            JsonArray lines = new JsonArray();
            int total = 0;
            for (JsonElement e : detail) {
                JsonObject d = e.getAsJsonObject(), sn = ready(st, q, s(d, "sn_no"));
                int price = d.get("item_price").getAsInt();
                if (price < sn.get("item_price").getAsInt())
                    throw new Refusal("422", "Harga " + s(sn, "sn_no") + " di bawah harga jual");
                JsonObject line = new JsonObject();
                line.add("item_alias", sn.get("item_alias"));
                line.addProperty("so_item_qty", 1);
                line.addProperty("so_item_price", price);
                lines.add(line);
                total += price;
                sold.add(sn);
            }
            JsonObject so = new JsonObject();
            so.add("customer_id", customer.get("id"));
            so.addProperty("sales_id", me(q));
            so.addProperty("date", today());
            so.addProperty("type", "ds");
            so.add("payment_type", q.params.get("payment_type"));
            so.add("so_detail", lines);
            so.addProperty("so_price", total);
            st.add("sales_orders", so);
            so.addProperty("so_code", String.format("SO-%s-%04d", today().replace("-", ""), so.get("id").getAsInt()));
            for (int i = 0; i < sold.size(); i++) {
                JsonObject sn = sold.get(i), row = new JsonObject();
                sn.addProperty("status", "sold");
                row.add("so_id", so.get("id"));
                row.addProperty("cluster_id", q.clusterId());
                row.add("tdc_id", q.user().get("tdc_id"));
                row.addProperty("sales_id", me(q));
                row.add("sales_name", q.user().get("sales_name"));
                row.addProperty("date", today());
                row.add("so_code", so.get("so_code"));
                row.add("so_desc", q.params.get("desc"));
                row.add("customer_name", customer.get("name"));
                row.add("item_alias", sn.get("item_alias"));
                row.add("ds_price", lines.get(i).getAsJsonObject().get("so_item_price"));
                for (String k : new String[]{"ds_phone", "ds_wa_phone", "ds_pjp", "latitude", "longitude"}) row.add(k, q.params.get(k));
                row.add("ds_district", district.get("kecamatan_name"));
                row.add("ds_type", type.get("ds_type_name"));
                row.add("sn_iccid", sn.get("sn_no"));
                row.add("sn_msisdn", sn.get("sn_msisdn"));
                st.add("direct_sales", row);
            }
            JsonObject o = new JsonObject();
            o.add("so_id", so.get("id"));
            o.add("so_code", so.get("so_code"));
            return o;
        });
        r.get("ds/list-v2", q -> {
            String from = q.need("start_date"), to = q.need("end_date");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : st.where("direct_sales", "cluster_id", q.need("cluster_id")))
                if (all(q, "tdc_id", d) && all(q, "sales_id", d) && s(d, "date").compareTo(from) >= 0 && s(d, "date").compareTo(to) <= 0)
                    out.add(d);
            return out;
        });
        r.post("so/claim-point", q -> {
            JsonObject so = st.first("sales_orders", "id", q.need("so_id"));
            if (so == null || !me(q).equals(s(so, "sales_id"))) throw new Refusal("404", "SO tidak ditemukan");
            if (st.first("points", "so_id", s(so, "id")) != null) throw new Refusal("422", "Point SO ini sudah diklaim");
            JsonObject p = new JsonObject();
            p.addProperty("sales_id", Integer.parseInt(me(q)));
            p.addProperty("cluster_id", q.clusterId());
            p.addProperty("point", so.get("so_price").getAsInt() / 1000);
            p.add("so_id", so.get("id"));
            p.addProperty("note", "Claim " + s(so, "so_code"));
            st.add("points", p);
            JsonObject o = new JsonObject();
            o.add("total_point", p.get("point"));
            return o;
        });
    }

    /** A filter of the list: 0 takes every row. */
    private static boolean all(Req q, String key, JsonObject row) {
        String v = q.need(key);
        return "0".equals(v) || v.equals(s(row, key));
    }

    private static JsonObject ready(Store st, Req q, String no) {
        JsonObject sn = st.first("stock_sn", "sn_no", no);
        if (sn == null || !"ready".equals(s(sn, "status")) || !me(q).equals(s(sn, "sales_id")))
            throw new Refusal("404", "Serial number " + no + " tidak ada di stok");
        return sn;
    }
}
