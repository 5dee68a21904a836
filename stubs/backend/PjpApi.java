package backend;

import static backend.KonsinyasiApi.me;
import static backend.KonsinyasiApi.s;
import static backend.KonsinyasiApi.today;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Router.Refusal;
import backend.Router.Req;
import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in backend for PJP (today's planned outlets, check-in, check-out with reasons,
 * status per item, today's recap) and for stock share and sales share input. Tables: "pjp" (a
 * sales person's planned outlets and their weekdays), "pjp_visits" (check-in and check-out),
 * "stock_shares" and "sales_shares" (one survey per outlet and month); it reads "outlets" and the
 * day's "sales_orders".
 */
public class PjpApi {
    private static final String[] HARI = {"Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu"};
    private static final String[] OPERATORS = {"tsel", "isat", "xl", "byu", "smartfren", "axis", "tri"};

    static void register(Router r) {
        Store st = r.store;
        r.post("pjp_outlet/check-in", q -> {
            JsonObject outlet = outlet(st, q.need("customer_id"));
            JsonObject open = openVisit(st, q);
            // Refused while a visit is open; its outlet comes back so the app can check out of it.
            if (open != null) return refused(visited(st, open), "Masih check-in di outlet lain");
            JsonObject v = new JsonObject();
            v.addProperty("sales_id", me(q));
            v.add("customer_id", outlet.get("id"));
            v.addProperty("date", today());
            v.addProperty("check_in", AuthApi.now(0));
            return visited(st, st.add("pjp_visits", v));
        });
        r.post("pjp_outlet/check-out", q -> {
            JsonObject v = openVisit(st, q);
            if (v == null || !s(v, "customer_id").equals(q.need("customer_id")))
                throw new Refusal("404", "Outlet belum check-in");
            v.addProperty("check_out", AuthApi.now(0));
            for (String k : new String[]{"perdana_reason", "voucher_reason", "modem_reason"}) v.addProperty(k, q.s(k));
            outlet(st, s(v, "customer_id")).addProperty("last_visit", today());
            return AuthApi.message("Check-Out berhasil");
        });
        r.get("pjp_outlet/status", q -> {
            outlet(st, q.need("customer_id"));
            JsonObject o = new JsonObject();
            for (String type : new String[]{"perdana", "voucher", "modem", "ngrs"}) {
                int n = 0;
                for (JsonObject so : orders(st, q, q.s("customer_id"))) if (type.equals(s(so, "type"))) n++;
                o.addProperty(type, String.valueOf(n));
            }
            return o;
        });
        r.get("pjp_outlet/checked", q -> {
            int done = 0, ordered = 0;
            List<String> plan = plan(st, q);
            for (String id : plan) {
                for (JsonObject v : st.where("pjp_visits", "customer_id", id))
                    if (me(q).equals(s(v, "sales_id")) && today().equals(s(v, "date")) && v.has("check_out")) {
                        done++;
                        break;
                    }
                if (!orders(st, q, id).isEmpty()) ordered++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("jumlah_outlet", String.valueOf(plan.size()));
            o.addProperty("jumlah_selesai", String.valueOf(done));
            o.addProperty("jumlah_outlet_order", String.valueOf(ordered));
            return o;
        });
        r.get("transaction/pjp-recap", q -> recap(st, q, null));
        r.get("transaction/outlet-pjp-recap", q -> recap(st, q, q.need("id")));

        r.get("stock-share/data-input", q -> input(st, q, "stock_shares"));
        r.get("sales-share/data-input", q -> input(st, q, "sales_shares"));
        r.post("stock-share/create", q -> save(st, q, "stock_shares"));
        r.post("sales-share/create", q -> save(st, q, "sales_shares"));
    }

    /** success false with data, as the check-in refusal is read. */
    private static MockResponse refused(JsonObject data, String message) {
        JsonObject env = new JsonObject(), err = new JsonObject();
        err.addProperty("code", "409");
        err.addProperty("message", message);
        env.addProperty("success", false);
        env.add("data", data);
        env.add("error", err);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(env.toString());
    }

    private static JsonObject outlet(Store st, String id) {
        JsonObject o = st.first("outlets", "id", id);
        if (o == null) throw new Refusal("404", "Outlet tidak ditemukan");
        return o;
    }

    /** The outlet of a visit, dated by it (the app sends that date back on check-out). */
    private static JsonObject visited(Store st, JsonObject visit) {
        JsonObject o = outlet(st, s(visit, "customer_id")).deepCopy();
        o.add("pjp_date", visit.get("date"));
        return o;
    }

    private static JsonObject openVisit(Store st, Req q) {
        for (JsonObject v : st.where("pjp_visits", "sales_id", me(q))) if (!v.has("check_out")) return v;
        return null;
    }

    /** The outlets planned for the sales person on today's weekday. */
    private static List<String> plan(Store st, Req q) {
        String day = HARI[LocalDate.now().getDayOfWeek().getValue() - 1];
        List<String> out = new ArrayList<>();
        for (JsonObject p : st.where("pjp", "sales_id", me(q)))
            for (JsonElement d : p.getAsJsonArray("hari")) if (d.getAsString().equals(day)) out.add(s(p, "customer_id"));
        return out;
    }

    /** The sales person's orders of today at one outlet. */
    private static List<JsonObject> orders(Store st, Req q, String customerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject so : st.where("sales_orders", "customer_id", customerId))
            if (me(q).equals(s(so, "sales_id")) && today().equals(s(so, "date"))) out.add(so);
        return out;
    }

    /** Today's orders at planned outlets per product, or, for one product, per outlet. */
    private static List<JsonObject> recap(Store st, Req q, String itemId) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (String id : plan(st, q)) {
            for (JsonObject so : orders(st, q, id)) {
                JsonObject item = ReportApi.item(st, so);
                if (!item.has("id") || (itemId != null && !itemId.equals(s(item, "id")))) continue;
                JsonObject row = rows.computeIfAbsent(itemId == null ? s(item, "id") : id, k -> {
                    JsonObject o = new JsonObject();
                    o.add("id", item.get("id"));
                    o.add("product", item.get("type_name"));
                    if (itemId != null) o.add("customer_name", outlet(st, id).get("name"));
                    o.addProperty("qty", "0");
                    o.addProperty("omzet", 0);
                    o.addProperty("profit", 0);
                    return o;
                });
                row.addProperty("qty", String.valueOf(row.get("qty").getAsInt() + ReportApi.qty(so)));
                row.addProperty("omzet", row.get("omzet").getAsLong() + ReportApi.omzet(so));
                row.addProperty("profit", row.get("profit").getAsLong() + ReportApi.profit(st, so));
            }
        }
        return new ArrayList<>(rows.values());
    }

    /** The outlet's latest survey to start the form from, or zeros. */
    private static JsonObject input(Store st, Req q, String table) {
        JsonObject outlet = outlet(st, q.need("customer_id"));
        JsonObject o = new JsonObject();
        o.addProperty("sales_id", Integer.parseInt(me(q)));
        o.add("customer_id", outlet.get("id"));
        List<JsonObject> rows = st.where(table, "customer_id", q.s("customer_id"));
        JsonObject last = rows.isEmpty() ? null : rows.get(rows.size() - 1);
        for (String op : OPERATORS)
            for (String kind : new String[]{"_sp", "_vf"}) o.addProperty(op + kind, last == null ? 0 : last.get(op + kind).getAsInt());
        return o;
    }

    /** Stores the survey as the outlet's one of this month, replacing an earlier one. */
    private static JsonObject save(Store st, Req q, String table) {
        String customerId = outlet(st, q.need("customer_id")).get("id").getAsString();
        int month = LocalDate.now().getMonthValue();
        JsonObject row = null;
        for (JsonObject r : st.where(table, "customer_id", customerId))
            if (r.get("month").getAsInt() == month) row = r;
        if (row == null) {
            row = new JsonObject();
            row.addProperty("customer_id", Integer.parseInt(customerId));
            row.addProperty("month", month);
            st.table(table).add(row);
        }
        row.addProperty("sales_id", me(q));
        row.addProperty("date", today());
        for (String op : OPERATORS)
            for (String kind : new String[]{"_sp", "_vf"}) row.addProperty(op + kind, q.params.get(op + kind).getAsInt());
        return AuthApi.message("Data tersimpan");
    }
}
