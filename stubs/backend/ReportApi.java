package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Router.Req;

import static backend.KonsinyasiApi.s;

/**
 * Stand-in backend for the sales reports and the master lists they filter by. Figures
 * are computed from the stored data: orders ("sales_orders", product = the "item_monster" row of
 * the order's type, profit = price x its margin), "outlets" (their cluster, TAP, sales and kecamatan),
 * operator share surveys ("stock_shares"/"sales_shares"), back-checking surveys ("surveys"), weekly
 * FB shares ("fb_shares") and direct sales ("direct_sales"). An id 0 or a missing filter means all;
 * KPI and active outlets, which the app asks without dates, cover the current month.
 */
public class ReportApi {
    static final String[] OPS = {"tsel", "isat", "xl", "byu", "smartfren", "axis", "tri"};
    static final Gson GSON = new Gson();

    static void register(Router r) {
        Store st = r.store;
        r.get("master/item-monster", q -> st.table("item_monster"));
        r.get("master/city-cluster", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : st.where("tdc", "cluster_id", q.need("cluster_id"))) {
                JsonObject c = st.first("cities", "id", s(t, "kabupaten_id"));
                if (c != null && !out.contains(c)) out.add(c);
            }
            return out;
        });

        r.post("kpi-sales/data", q -> {
            String month = LocalDate.now().toString().substring(0, 7);
            JsonObject data = new JsonObject();
            List<JsonObject> tdcs = new ArrayList<>(), all = new ArrayList<>();
            for (JsonObject t : taps(st, q)) {
                JsonObject row = kpi(st, orders(st, s(t, "id"), null, month + "-01", month + "-31"));
                row.add("tdc_name", t.get("tdc_name"));
                List<JsonObject> perSales = new ArrayList<>();
                for (JsonObject sl : sales(st, s(t, "id"))) {
                    JsonObject k = kpi(st, orders(st, s(t, "id"), s(sl, "id"), month + "-01", month + "-31"));
                    k.add("sales_id", sl.get("id"));
                    k.add("sales_name", sl.get("name"));
                    k.add("tdc_name", t.get("tdc_name"));
                    perSales.add(k);
                    all.add(k);
                }
                row.add("sales", ranked(perSales));
                tdcs.add(row);
            }
            data.add("tdc", ranked(tdcs));
            data.add("sales", ranked(all));
            return data;
        });

        r.post("outlet-active/data", q -> {
            String month = LocalDate.now().toString().substring(0, 7);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject item : st.where("item_monster", "id", null)) {
                List<JsonObject>[] split = split(st, q, s(item, "id"), null, month + "-01", month + "-31");
                JsonObject row = new JsonObject();
                row.add("id", item.get("id"));
                row.add("product", item.get("type_name"));
                row.addProperty("outlet_order", split[0].size());
                row.addProperty("outlet_not_order", split[1].size());
                out.add(row);
            }
            return out;
        });
        r.post("outlet-active/data-outlet", q -> {
            String month = LocalDate.now().toString().substring(0, 7);
            return split(st, q, q.need("product_id"), null, month + "-01", month + "-31")["1".equals(q.need("order_status")) ? 0 : 1];
        });
        r.post("outlet-active/data-resume", q -> {
            List<JsonObject>[] split = split(st, q, q.need("product_id"), id(q.s("sales_id")), q.need("start_date"), q.need("end_date"));
            JsonObject data = new JsonObject();
            data.add("list_order", GSON.toJsonTree(split[0]));
            data.add("list_not_order", GSON.toJsonTree(split[1]));
            return data;
        });

        r.post("district-active/data-resume", q -> {
            Map<String, List<JsonObject>> byParam = new LinkedHashMap<>();
            byParam.put("Naik", new ArrayList<>());
            byParam.put("Turun", new ArrayList<>());
            for (JsonObject d : districts(st, q)) {
                List<JsonObject> outlets = outletsIn(st, q, s(d, "kecamatan_id"));
                boolean up = grew(st, q, outlets);
                int count = 0;
                for (JsonObject o : outlets) if (grew(st, q, java.util.Collections.singletonList(o)) == up) count++;
                JsonObject row = new JsonObject();
                row.add("kecamatan_id", d.get("kecamatan_id"));
                row.add("kecamatan_name", d.get("kecamatan_name"));
                row.addProperty("count", count);
                byParam.get(up ? "Naik" : "Turun").add(row);
            }
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : byParam.entrySet()) {
                JsonObject g = new JsonObject();
                g.addProperty("param", e.getKey());
                g.addProperty("count", e.getValue().size());
                g.add("list", GSON.toJsonTree(e.getValue()));
                out.add(g);
            }
            return out;
        });
        r.post("district-active/data-outlet", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : outletsIn(st, q, q.need("district_id")))
                if (grew(st, q, java.util.Collections.singletonList(o)) == "1".equals(q.need("is_up"))) out.add(o);
            return out;
        });

        r.post("stock-share/data", q -> share(st, q, "stock_shares"));
        r.post("sales-share/data", q -> share(st, q, "sales_shares"));
        r.post("survey-sales/get-result-backchecking", q -> {
            int telco = 0, nonTelco = 0, device = 0, digipos = 0, all = 0;
            for (JsonObject sv : surveys(st, q)) {
                all++;
                String type = String.valueOf(s(sv, "jenis_outlet"));
                if (type.equals("Telco")) telco++;
                if (type.equals("Non Telco")) nonTelco++;
                if (type.equals("Device")) device++;
                if ("Sudah".equals(s(sv, "has_digipos"))) digipos++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("c_outlet_telco", telco);
            o.addProperty("c_outlet_non_telco", nonTelco);
            o.addProperty("has_digipos", digipos);
            o.addProperty("c_outlet_device", device);
            o.addProperty("c_survey", all);
            return o;
        });
        r.get("sales-stock-share/data-tdc", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : taps(st, q)) out.add(shareGroup(st, q, "tdc", t.get("id").getAsInt(), s(t, "tdc_name"), s(t, "id"), null));
            return out;
        });
        r.get("sales-stock-share/data-sales", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sl : sales(st, q.need("tdc_id")))
                if (id(q.s("sales_id")) == null || s(sl, "id").equals(q.s("sales_id")))
                    out.add(shareGroup(st, q, "sales", sl.get("id").getAsInt(), s(sl, "name"), q.s("tdc_id"), s(sl, "id")));
            return out;
        });

        r.get("battle-ground/data", q -> {
            String start = q.s("start_date") != null ? q.s("start_date") : LocalDate.now().withDayOfMonth(1).toString();
            String end = q.s("end_date") != null ? q.s("end_date") : LocalDate.now().toString();
            LocalDate startDay = LocalDate.parse(start), endDay = LocalDate.parse(end);
            String lastStart = startDay.minusMonths(1).toString(), lastEnd = endDay.minusMonths(1).toString();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : districts(st, q)) {
                String kec = s(d, "kecamatan_id");
                JsonArray history = new JsonArray();
                for (JsonObject w : weeks(st, kec, start, end)) {
                    JsonObject h = new JsonObject();
                    h.add("district_id", d.get("kecamatan_id"));
                    h.add("fb_share", w.get("tsel"));
                    h.add("date", w.get("date"));
                    history.add(h);
                }
                float now = avg(weeks(st, kec, start, end), "tsel"), last = avg(weeks(st, kec, lastStart, lastEnd), "tsel");
                JsonObject row = new JsonObject();
                row.add("district_id", d.get("kecamatan_id"));
                row.add("kecamatan_name", d.get("kecamatan_name"));
                row.addProperty("fb_share", now);
                row.addProperty("fb_share_last_month", last);
                row.addProperty("growth", round(now - last));
                row.addProperty("c_ds", ds(st, null, kec, null, start, end).size());
                row.add("history", history);
                out.add(row);
            }
            return out;
        });
        r.post("fb-share/data", q -> {
            List<String> kecs = new ArrayList<>();
            String tdc = id(q.s("tdc_id")), kab = id(q.s("kabupaten_id"));
            for (JsonObject t : st.where("tdc", "cluster_id", q.s("cluster_id")))
                if ((tdc == null || tdc.equals(s(t, "id"))) && (kab == null || kab.equals(s(t, "kabupaten_id"))))
                    for (JsonObject d : kecamatans(st, s(t, "id")))
                        if (id(q.s("district_id")) == null || s(d, "kecamatan_id").equals(q.s("district_id"))) kecs.add(s(d, "kecamatan_id"));
            Map<String, List<JsonObject>> byDate = new java.util.TreeMap<>();
            for (String kec : kecs)
                for (JsonObject w : weeks(st, kec, q.need("date_start"), q.need("date_end")))
                    byDate.computeIfAbsent(s(w, "date"), k -> new ArrayList<>()).add(w);
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : byDate.entrySet()) {
                float tsel = avg(e.getValue(), "tsel"), ioh = avg(e.getValue(), "ioh"), xl = avg(e.getValue(), "xl"), smart = avg(e.getValue(), "smart");
                float best = Math.max(ioh, Math.max(xl, smart));
                JsonObject row = new JsonObject();
                row.addProperty("date", e.getKey());
                row.addProperty("week", LocalDate.parse(e.getKey()).get(java.time.temporal.IsoFields.WEEK_OF_WEEK_BASED_YEAR));
                row.addProperty("tsel", fmt(tsel));
                row.addProperty("ioh", fmt(ioh));
                row.addProperty("xl", fmt(xl));
                row.addProperty("smart", fmt(smart));
                row.addProperty("tsel_gap", fmt(tsel - best));
                row.addProperty("ioh_gap", fmt(ioh - tsel));
                row.addProperty("xl_gap", fmt(xl - tsel));
                row.addProperty("smart_gap", fmt(smart - tsel));
                row.addProperty("gap", fmt(tsel - best));
                row.addProperty("win", tsel >= best ? "TSEL" : ioh == best ? "IOH" : xl == best ? "XL" : "SMARTFREN");
                out.add(row);
            }
            return out;
        });

        r.get("ds-dsitrict/data", q -> {
            List<JsonObject> out = new ArrayList<>();
            String start = q.s("start_date"), end = q.s("end_date");
            if (id(q.s("tdc_id")) == null)
                for (JsonObject t : taps(st, q)) out.add(dsRow(st, "tdc", t.get("id"), s(t, "tdc_name"), ds(st, s(t, "id"), null, id(q.s("sales_id")), start, end)));
            else
                for (JsonObject d : districts(st, q))
                    out.add(dsRow(st, "kecamatan", d.get("kecamatan_id"), s(d, "kecamatan_name"), ds(st, q.s("tdc_id"), s(d, "kecamatan_id"), id(q.s("sales_id")), start, end)));
            return out;
        });
        r.get("ds-dsitrict/data-detail", q -> {
            String start = q.s("start_date"), end = q.s("end_date");
            if (start == null) {
                start = LocalDate.now().withDayOfMonth(1).toString();
                end = LocalDate.now().toString();
            }
            List<JsonObject> out = new ArrayList<>();
            String tdc = id(q.s("tdc_id")), kec = id(q.s("kecamatan_id"));
            for (JsonObject t : taps(st, q))
                for (JsonObject sl : sales(st, s(t, "id")))
                    if (id(q.s("sales_id")) == null || s(sl, "id").equals(q.s("sales_id"))) {
                        List<JsonObject> rows = ds(st, tdc, kec, s(sl, "id"), start, end);
                        if (!rows.isEmpty()) out.add(dsRow(st, "sales", sl.get("id"), s(sl, "name"), rows));
                    }
            return out;
        });
    }

    /** A numeric filter: null when missing, empty or 0 (= all). */
    static String id(String v) {
        return v == null || v.isEmpty() || v.equals("0") ? null : v;
    }

    static boolean in(String date, String start, String end) {
        return date != null && (start == null || date.compareTo(start) >= 0) && (end == null || date.substring(0, 10).compareTo(end) <= 0);
    }

    /** TAPs of the request's cluster (else the session's), or the one its tdc_id names. */
    static List<JsonObject> taps(Store st, Req q) {
        return taps(st, q.cluster(), q.s("tdc_id"));
    }

    static List<JsonObject> taps(Store st, String clusterId, String tdcId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : st.where("tdc", "cluster_id", clusterId))
            if (id(tdcId) == null || s(t, "id").equals(tdcId)) out.add(t);
        return out;
    }

    /** Sales people of a TAP as {id, name}. */
    static List<JsonObject> sales(Store st, String tdcId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : st.where("users", "tdc_id", tdcId)) {
            JsonObject o = new JsonObject();
            o.add("id", u.get("_ms_sales"));
            o.add("name", u.get("sales_name"));
            out.add(o);
        }
        return out;
    }

    static String tdcOfSales(Store st, String salesId) {
        JsonObject u = st.first("users", "_ms_sales", salesId);
        return u == null ? null : s(u, "tdc_id");
    }

    /** Kecamatans of a TAP: those of its kabupaten. */
    static List<JsonObject> kecamatans(Store st, String tdcId) {
        JsonObject t = st.first("tdc", "id", tdcId);
        return t == null ? new ArrayList<>() : st.where("districts", "kabupaten_id", s(t, "kabupaten_id"));
    }

    private static boolean focus(Store st, JsonObject kecamatan) {
        return "true".equals(s(kecamatan, "is_focus"));
    }

    /** Kecamatans of the request's TAPs, or the one its district_id / kecamatan_id names. */
    static List<JsonObject> districts(Store st, Req q) {
        String one = id(q.s("district_id") != null ? q.s("district_id") : q.s("kecamatan_id"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : taps(st, q))
            for (JsonObject d : kecamatans(st, s(t, "id")))
                if ((one == null || s(d, "kecamatan_id").equals(one)) && (!"1".equals(q.s("is_focus")) || focus(st, d))) out.add(d);
        return out;
    }

    /** Orders of a TAP's sales people (or one of them) dated within the range. */
    static List<JsonObject> orders(Store st, String tdcId, String salesId, String start, String end) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.table("sales_orders")) {
            JsonObject o = e.getAsJsonObject();
            if ((tdcId == null || tdcId.equals(tdcOfSales(st, s(o, "sales_id")))) && (salesId == null || salesId.equals(s(o, "sales_id")))
                    && in(s(o, "date"), start, end)) out.add(o);
        }
        return out;
    }

    static JsonObject item(Store st, JsonObject order) {
        JsonObject i = st.first("item_monster", "type", s(order, "type"));
        return i != null ? i : new JsonObject();
    }

    static int qty(JsonObject order) {
        int n = 0;
        if (order.has("so_detail")) for (JsonElement l : order.getAsJsonArray("so_detail")) n += l.getAsJsonObject().get("so_item_qty").getAsInt();
        return order.has("so_detail") ? n : 1;
    }

    static long omzet(JsonObject order) {
        return order.get("so_price").getAsLong();
    }

    static long profit(Store st, JsonObject order) {
        JsonObject i = item(st, order);
        return Math.round(omzet(order) * (i.has("margin") ? i.get("margin").getAsDouble() : 0));
    }

    /** Highest total first. */
    private static JsonElement ranked(List<JsonObject> rows) {
        rows.sort((a, b) -> Long.compare(b.get("ach_total").getAsLong(), a.get("ach_total").getAsLong()));
        return GSON.toJsonTree(rows);
    }

    private static JsonObject kpi(Store st, List<JsonObject> orders) {
        long qty = 0, total = 0, profit = 0;
        List<String> outlets = new ArrayList<>();
        for (JsonObject o : orders) {
            qty += qty(o);
            total += omzet(o);
            profit += profit(st, o);
            if (!outlets.contains(s(o, "customer_id"))) outlets.add(s(o, "customer_id"));
        }
        JsonObject k = new JsonObject();
        k.addProperty("ach_oa", String.valueOf(outlets.size()));
        k.addProperty("ach_qty", String.valueOf(qty));
        k.addProperty("ach_total", String.valueOf(total));
        k.addProperty("ach_profit", String.valueOf(profit));
        return k;
    }

    /** Outlets of the request's TAPs (and sales person), split into those that ordered the product in the range and the rest. */
    @SuppressWarnings("unchecked")
    private static List<JsonObject>[] split(Store st, Req q, String productId, String salesId, String start, String end) {
        List<JsonObject> order = new ArrayList<>(), not = new ArrayList<>();
        List<JsonObject> orders = orders(st, null, null, start, end);
        for (JsonObject o : outlets(st, q, q.s("tdc_id"), salesId)) {
            boolean bought = false;
            for (JsonObject so : orders)
                bought |= s(o, "id").equals(s(so, "customer_id")) && productId.equals(s(item(st, so), "id"));
            (bought ? order : not).add(o);
        }
        return new List[]{order, not};
    }

    private static List<JsonObject> outletsIn(Store st, Req q, String kecamatanId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : outlets(st, q, q.s("tdc_id"), null)) if (kecamatanId.equals(s(o, "customer_kecamatan_id"))) out.add(o);
        return out;
    }

    /** Outlets of the request's cluster, TAP and sales person. */
    static List<JsonObject> outlets(Store st, Req q, String tdcId, String salesId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.where("outlets", "cluster_id", q.cluster()))
            if ((id(tdcId) == null || tdcId.equals(s(o, "tdc_id"))) && (id(salesId) == null || salesId.equals(s(o, "sales_id")))) out.add(o);
        return out;
    }

    static JsonObject outlet(Store st, String id) {
        return st.first("outlets", "id", id);
    }

    /** A survey row's date; rows that only carry a month are taken as the 1st of it in the asked (else this) year. */
    private static String date(JsonObject row, String start) {
        if (row.has("date") || !row.has("month")) return s(row, "date");
        return String.format("%s-%02d-01", start == null ? LocalDate.now().getYear() : start.substring(0, 4), row.get("month").getAsInt());
    }

    /** Whether the outlets bought more of the product in the range than in the same span just before it. */
    private static boolean grew(Store st, Req q, List<JsonObject> outlets) {
        LocalDate start = LocalDate.parse(q.need("start_date")), end = LocalDate.parse(q.need("end_date"));
        long days = end.toEpochDay() - start.toEpochDay() + 1;
        String prevStart = start.minusDays(days).toString(), prevEnd = start.minusDays(1).toString();
        long now = 0, before = 0;
        for (JsonObject o : outlets)
            for (JsonObject so : st.where("sales_orders", "customer_id", s(o, "id")))
                if (q.need("product_id").equals(s(item(st, so), "id"))) {
                    if (in(s(so, "date"), start.toString(), end.toString())) now += omzet(so);
                    if (in(s(so, "date"), prevStart, prevEnd)) before += omzet(so);
                }
        return now > before;
    }

    /** The latest survey row per outlet of the request's TAP / sales within the range. */
    private static List<JsonObject> latest(Store st, Req q, String table) {
        return latest(st, q, table, q.s("tdc_id"), q.s("sales_id"));
    }

    private static List<JsonObject> latest(Store st, Req q, String table, String tdcId, String salesId) {
        Map<String, JsonObject> last = new LinkedHashMap<>();
        List<JsonObject> outlets = outlets(st, q, tdcId, id(salesId));
        for (JsonElement e : st.table(table)) {
            JsonObject row = e.getAsJsonObject();
            String date = date(row, q.s("start_date"));
            if (!outlets.contains(outlet(st, s(row, "customer_id"))) || !in(date, q.s("start_date"), q.s("end_date"))) continue;
            JsonObject prev = last.get(s(row, "customer_id"));
            if (prev == null || date(prev, q.s("start_date")).compareTo(date) <= 0) last.put(s(row, "customer_id"), row);
        }
        return new ArrayList<>(last.values());
    }

    /** Operator share of a survey row for the item (sp / vf): {op: count}. */
    private static int count(JsonObject row, String op, String item) {
        JsonElement v = row.get(op + "_" + item);
        return v == null ? 0 : v.getAsInt();
    }

    /** 1 Telkomsel has the most, 0 tie at the top, -1 another operator has more. */
    private static int win(JsonObject row, String item) {
        int tsel = count(row, "tsel", item), best = 0;
        for (String op : OPS) if (!op.equals("tsel")) best = Math.max(best, count(row, op, item));
        return Integer.compare(tsel, best);
    }

    private static Object share(Store st, Req q, String table) {
        String item = q.need("param");
        List<JsonObject> rows = latest(st, q, table);
        if (q.params.has("is_detail") && q.params.get("is_detail").getAsBoolean()) {
            JsonObject d = new JsonObject();
            JsonArray win = new JsonArray(), draw = new JsonArray(), lose = new JsonArray();
            for (JsonObject row : rows) {
                JsonElement outlet = outlet(st, s(row, "customer_id"));
                int w = win(row, item);
                (w > 0 ? win : w == 0 ? draw : lose).add(outlet);
            }
            d.add("win", win);
            d.add("draw", draw);
            d.add("lose", lose);
            return d;
        }
        JsonObject sum = new JsonObject();
        int total = 0;
        for (String op : OPS) {
            int n = 0;
            for (JsonObject row : rows) n += count(row, op, item);
            sum.addProperty(op, n);
            total += n;
        }
        for (String op : OPS) sum.addProperty(op + "_share", total == 0 ? 0 : round(100f * sum.get(op).getAsInt() / total));
        sum.addProperty("total", total);
        sum.addProperty("total_share", total == 0 ? 0 : 100);
        sum.addProperty("month", q.s("start_date") == null ? LocalDate.now().getMonthValue() : Integer.parseInt(q.s("start_date").substring(5, 7)));
        return sum;
    }

    private static JsonObject shareGroup(Store st, Req q, String param, int id, String name, String tdcId, String salesId) {
        String item = q.need("item");
        JsonArray win = new JsonArray(), all = new JsonArray();
        for (JsonObject row : latest(st, q, "2".equals(q.need("param")) ? "sales_shares" : "stock_shares", tdcId, salesId)) {
            JsonObject outlet = outlet(st, s(row, "customer_id"));
            JsonObject c = new JsonObject(), detail = new JsonObject();
            int total = 0;
            for (String op : OPS) total += count(row, op, item);
            c.add("id", outlet.get("id"));
            c.add("name", outlet.get("name"));
            c.add("tdc_id", outlet.get("tdc_id"));
            c.add("sales_id", outlet.get("sales_id"));
            for (String op : OPS) {
                detail.addProperty(op, count(row, op, item));
                c.addProperty(op + "_share", total == 0 ? 0 : round(100f * count(row, op, item) / total));
            }
            c.add("last_update", row.get("date"));
            c.add("detail", detail);
            all.add(c);
            if (win(row, item) > 0) win.add(c);
        }
        JsonObject g = new JsonObject();
        g.addProperty("id", id);
        g.addProperty("param", param);
        g.addProperty("name", name);
        g.addProperty("c_win", win.size());
        g.addProperty("c_all", all.size());
        int pjp = 0;
        for (JsonObject o : outlets(st, q, tdcId, salesId)) if (o.has("is_pjp") && o.get("is_pjp").getAsBoolean()) pjp++;
        g.addProperty("c_pjp", pjp);
        g.add("win", win);
        g.add("all", all);
        return g;
    }

    /** Back-checking surveys of the request's TAPs (and sales person) within the range. */
    static List<JsonObject> surveys(Store st, Req q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.table("surveys")) {
            JsonObject sv = e.getAsJsonObject();
            if (!in(s(sv, "date"), q.s("start_date"), q.s("end_date"))) continue;
            if (id(q.s("sales_id")) != null && !q.s("sales_id").equals(s(sv, "sales_id"))) continue;
            for (JsonObject t : taps(st, q)) if (s(t, "id").equals(s(sv, "tdc_id"))) out.add(sv);
        }
        return out;
    }

    private static List<JsonObject> weeks(Store st, String kecamatanId, String start, String end) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : st.where("fb_shares", "kecamatan_id", kecamatanId)) if (in(s(w, "date"), start, end)) out.add(w);
        return out;
    }

    private static float avg(List<JsonObject> rows, String key) {
        float sum = 0;
        for (JsonObject r : rows) sum += r.get(key).getAsFloat();
        return rows.isEmpty() ? 0 : round(sum / rows.size());
    }

    static float round(float v) {
        return Math.round(v * 100) / 100f;
    }

    private static String fmt(float v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    /** Direct sales of a TAP / kecamatan (by its name) / sales person within the range. */
    static List<JsonObject> ds(Store st, String tdcId, String kecamatanId, String salesId, String start, String end) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject kec = kecamatanId == null ? null : st.first("districts", "kecamatan_id", kecamatanId);
        for (JsonElement e : st.table("direct_sales")) {
            JsonObject d = e.getAsJsonObject();
            if ((tdcId == null || tdcId.equals(s(d, "tdc_id"))) && (kec == null || s(kec, "kecamatan_name").equals(s(d, "ds_district")))
                    && (salesId == null || salesId.equals(s(d, "sales_id"))) && in(s(d, "date"), start, end)) out.add(d);
        }
        return out;
    }

    private static JsonObject dsRow(Store st, String param, JsonElement id, String name, List<JsonObject> rows) {
        Map<String, JsonObject> variants = new LinkedHashMap<>();
        for (JsonObject d : rows) {
            JsonObject v = variants.computeIfAbsent(s(d, "item_alias"), k -> {
                JsonObject n = new JsonObject();
                n.addProperty("id", variants.size() + 1);
                n.addProperty("type_name", k);
                n.addProperty("qty", 0);
                return n;
            });
            v.addProperty("qty", v.get("qty").getAsInt() + 1);
        }
        JsonObject row = new JsonObject();
        row.add("id", id);
        row.addProperty("name", name);
        row.addProperty("param", param);
        row.addProperty("count_ds", rows.size());
        row.addProperty("qty", rows.size());
        row.add("variant_list", GSON.toJsonTree(variants.values()));
        return row;
    }
}
