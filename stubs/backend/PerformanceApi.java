package backend;

import static backend.KonsinyasiApi.me;
import static backend.KonsinyasiApi.s;
import static backend.KonsinyasiApi.today;
import static backend.ReportApi.id;
import static backend.ReportApi.in;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Router.Refusal;
import backend.Router.Req;

/**
 * Stand-in backend for the performance reports: gross profit, PNL and its
 * cost setting ("pnl_settings"), sales history, sales per type, points ("points", a redeem adds a
 * negative row) and their leaderboard, omzet leaderboards, prizes ("redeem_items") and redeems
 * ("redeems"), outstanding AR (open consignments), last positions ("history_sales"), back-checking
 * surveys ("surveys", form in "survey_form") and LA / NGRS buckets of the outlets. Figures come from
 * "sales_orders" as in {@link ReportApi}; "today" is the server's date.
 */
public class PerformanceApi {

    static void register(Router r) {
        Store st = r.store;
        r.get("gross-profit/data", q -> {
            LocalDate start = LocalDate.parse(q.need("start_date")), end = LocalDate.parse(q.need("end_Date"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject item : st.where("item_monster", "id", null)) {
                JsonObject row = new JsonObject();
                row.add("id", item.get("id"));
                row.add("item_monster", item.get("type_name"));
                for (String k : new String[]{"omzet", "profit"}) {
                    long today = sum(st, q, item, k, end, end), before = sum(st, q, item, k, end.minusDays(1), end.minusDays(1));
                    long mtd = sum(st, q, item, k, start, end), fmMtd = sum(st, q, item, k, start.minusMonths(1), end.minusMonths(1));
                    LocalDate lastMonth = start.minusMonths(1).withDayOfMonth(1);
                    row.addProperty("today_" + k, String.valueOf(today));
                    row.addProperty("daily_min_1_" + k, String.valueOf(before));
                    row.addProperty("today_growth_" + k, growth(today, before));
                    row.addProperty("daily_mtd_" + k, String.valueOf(mtd));
                    row.addProperty("fm_mtd_" + k, String.valueOf(fmMtd));
                    row.addProperty("daily_growth_" + k, growth(mtd, fmMtd));
                    row.addProperty("fm_min_1_" + k, String.valueOf(sum(st, q, item, k, lastMonth, lastMonth.plusMonths(1).minusDays(1))));
                }
                out.add(row);
            }
            return out;
        });

        r.post("pnl/data-daily", q -> pnl(st, q, null, today(), today()));
        r.post("pnl/data-monthly", q -> pnl(st, q, null, today().substring(0, 8) + "01", today()));
        r.post("pnl/data-daily-detail", q -> pnl(st, q, q.need("product_id"), today(), today()));
        r.post("pnl/data-monthly-detail", q -> q.s("start_date") != null
                ? pnl(st, q, q.need("product_id"), q.s("start_date"), q.need("end_date"))
                : pnl(st, q, q.need("product_id"), today().substring(0, 8) + "01", today()));
        r.post("pnl/data-setting", q -> {
            JsonObject set = st.first("pnl_settings", "cluster_id", q.need("cluster_id"));
            if (set == null) throw new Refusal("404", "Setting PNL belum dibuat");
            long omzet = 0, profit = 0;
            for (JsonObject so : ReportApi.orders(st, null, null, today().substring(0, 8) + "01", today()))
                if (q.s("cluster_id").equals(cluster(st, so))) {
                    omzet += ReportApi.omzet(so);
                    profit += ReportApi.profit(st, so);
                }
            JsonObject o = set.deepCopy();
            long taxOmzet = Math.round(omzet * set.get("tax_omzet_rate").getAsDouble());
            long taxProfit = Math.round(profit * set.get("tax_profit_rate").getAsDouble());
            long totalCost = set.get("cost").getAsLong() + set.get("bank_interest").getAsLong() + taxOmzet + taxProfit;
            long nett = profit + set.get("tsel_fee").getAsLong() - totalCost;
            o.addProperty("date", today());
            o.addProperty("omzet", omzet);
            o.addProperty("profit", profit);
            o.addProperty("margin", percent(profit, omzet));
            o.addProperty("tax_omzet", taxOmzet);
            o.addProperty("tax_profit", taxProfit);
            o.addProperty("tax_margin", percent(taxOmzet + taxProfit, omzet));
            o.addProperty("total_cost", totalCost);
            o.addProperty("fee", profit + set.get("tsel_fee").getAsLong());
            o.addProperty("nett_profit", nett);
            o.addProperty("margin_nett_profit", percent(nett, omzet));
            return o;
        });

        r.post("summary/transactions", q -> {
            Map<String, JsonObject> byType = new LinkedHashMap<>();
            for (JsonObject so : ReportApi.orders(st, null, id(q.s("sales_id")), q.need("start_date"), q.need("end_date"))) {
                JsonObject item = ReportApi.item(st, so);
                JsonObject row = byType.computeIfAbsent(s(so, "sales_id") + s(so, "type"), k -> {
                    JsonObject u = st.first("users", "_ms_sales", s(so, "sales_id"));
                    JsonObject n = new JsonObject();
                    n.addProperty("so_sales_id", s(so, "sales_id"));
                    n.add("sales_name", u == null ? null : u.get("sales_name"));
                    n.addProperty("so_date", q.s("start_date"));
                    n.addProperty("so_item_type", item.has("item_type") ? item.get("item_type").getAsInt() : 0);
                    n.addProperty("type_name", item.has("type_name") ? s(item, "type_name") : s(so, "type"));
                    n.addProperty("total_penjualan", "0");
                    return n;
                });
                row.addProperty("total_penjualan", String.valueOf(row.get("total_penjualan").getAsLong() + ReportApi.omzet(so)));
            }
            return byType.values();
        });

        r.get("point/rank", q -> points(st, q));
        r.post("point/sales-top-leader", q -> points(st, q));
        r.post("point/omset-daily", q -> omzet(st, q, q.need("start_date"), q.need("end_date")));
        r.post("point/omset-monthly", q -> omzet(st, q, q.need("start_date").substring(0, 8) + "01",
                LocalDate.parse(q.need("end_date")).withDayOfMonth(1).plusMonths(1).minusDays(1).toString()));

        r.get("redeem/list-redeem", q -> st.table("redeem_items"));
        r.post("redeem/create", q -> {
            JsonObject prize = st.first("redeem_items", "id", q.need("redeem_id"));
            if (prize == null) throw new Refusal("404", "Hadiah tidak ditemukan");
            int cost = prize.get("point").getAsInt(), balance = 0;
            for (JsonObject p : st.where("points", "sales_id", me(q)))
                if (s(p, "cluster_id").equals(String.valueOf(q.clusterId()))) balance += p.get("point").getAsInt();
            if (balance < cost) throw new Refusal("422", "Point tidak cukup");
            JsonObject row = new JsonObject();
            for (String k : new String[]{"redeem_date", "keterangan"}) row.add(k, q.params.get(k));
            row.addProperty("sales_id", Integer.parseInt(me(q)));
            row.addProperty("cluster_id", q.clusterId());
            row.add("redeem_id", prize.get("id"));
            row.addProperty("total_redeem", cost);
            row.addProperty("created_by", Integer.parseInt(me(q)));
            row.addProperty("status", "00");
            row.addProperty("created_at", AuthApi.now(0));
            row.addProperty("updated_at", AuthApi.now(0));
            row.add("redeem_item_name", prize.get("nama"));
            row.add("redeem_item_point", prize.get("point"));
            st.add("redeems", row);
            JsonObject minus = new JsonObject();
            minus.addProperty("sales_id", Integer.parseInt(me(q)));
            minus.addProperty("cluster_id", q.clusterId());
            minus.addProperty("point", -cost);
            minus.addProperty("note", "Redeem " + s(prize, "nama"));
            st.add("points", minus);
            return row;
        });
        r.post("redeem/riwayat-redeem-points", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : st.where("redeems", "sales_id", q.s("sales_id") != null ? q.s("sales_id") : me(q)))
                if (q.s("redeem_date") == null || q.s("redeem_date").equals(s(row, "redeem_date"))) out.add(0, row);
            return out;
        });

        r.get("outstanding-ar/get", q -> {
            Map<String, JsonObject> bySales = new LinkedHashMap<>();
            for (JsonObject k : openAr(st, q, null)) {
                JsonObject u = st.first("users", "_ms_sales", s(k, "soc_sales_id"));
                JsonObject row = bySales.computeIfAbsent(s(k, "soc_sales_id"), x -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("ar_sales_id", s(k, "soc_sales_id"));
                    n.add("sales_name", u == null ? null : u.get("sales_name"));
                    n.addProperty("status", u != null && "1".equals(s(u, "status")) ? "00" : "01"); // the sales person's: 00 active
                    n.addProperty("sisa_ar", 0);
                    n.add("min_duedate", k.get("soc_due_date"));
                    n.add("max_duedate", k.get("soc_due_date"));
                    return n;
                });
                row.addProperty("sisa_ar", row.get("sisa_ar").getAsLong() + k.get("soc_price").getAsLong());
                if (s(k, "soc_due_date").compareTo(s(row, "min_duedate")) < 0) row.add("min_duedate", k.get("soc_due_date"));
                if (s(k, "soc_due_date").compareTo(s(row, "max_duedate")) > 0) row.add("max_duedate", k.get("soc_due_date"));
            }
            List<JsonObject> all = new ArrayList<>(bySales.values());
            int from = Integer.parseInt(q.need("limit_start")), to = Math.min(all.size(), from + Integer.parseInt(q.need("limit")));
            return from >= all.size() ? new ArrayList<>() : all.subList(from, to);
        });
        r.get("outstanding-ar/get-so", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject k : openAr(st, q, q.need("sales_id"))) {
                JsonObject outlet = ReportApi.outlet(st, s(k, "soc_customer_id"));
                JsonObject row = new JsonObject();
                row.add("customer_name", outlet == null ? null : outlet.get("name"));
                row.add("customer_id_digipos", outlet == null ? null : outlet.get("digipos_id"));
                row.add("so_code", k.get("soc_code"));
                row.add("sisa_ar", k.get("soc_price"));
                row.add("ar_duedate", k.get("soc_due_date"));
                out.add(row);
            }
            return out;
        });

        r.get("sales/sales-cluster", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : ReportApi.taps(st, q.need("cluster_id"), null)) out.addAll(ReportApi.sales(st, s(t, "id")));
            return out;
        });
        r.get("sales/last-position", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : ReportApi.taps(st, q.need("cluster_id"), null))
                for (JsonObject sl : ReportApi.sales(st, s(t, "id"))) {
                    if (id(q.s("sales_id")) != null && !q.s("sales_id").equals(s(sl, "id"))) continue;
                    JsonObject last = null;
                    for (JsonObject h : st.where("history_sales", "sales_id", s(sl, "id"))) last = h;
                    if (last == null) continue;
                    sl.add("latitude", last.get("latitude"));
                    sl.add("longitude", last.get("longitude"));
                    sl.add("date_time", last.get("created_at"));
                    out.add(sl);
                }
            return out;
        });

        r.get("survey-sales/list", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sv : ReportApi.surveys(st, q)) out.add(0, sv);
            return out;
        });
        r.get("survey-sales/get-tdc", q -> ReportApi.taps(st, q));
        r.get("survey-sales/get-data", q -> st.table("survey_form"));
        r.post("survey-sales/upload", q -> {
            JsonObject o = new JsonObject();
            for (String part : new String[]{"etalase1", "etalase2", "outlet", "selfie"})
                if (q.s(part) != null) o.addProperty("url_" + part, "https://" + q.host + "/survey/" + q.s(part));
            if (o.size() == 0) throw new Refusal("422", "Foto wajib diisi");
            return o;
        });
        r.post("survey-sales/create", q -> {
            JsonObject tdc = st.first("tdc", "id", q.need("tdc_id"));
            if (tdc == null) throw new Refusal("422", "TAP tidak dikenal");
            JsonObject outlet = null;
            for (JsonObject o : ReportApi.outlets(st, q, q.s("tdc_id"), null))
                if (q.need("outlet_name").equalsIgnoreCase(s(o, "name")) || String.valueOf(q.s("id_digipos")).equals(s(o, "digipos_id"))) outlet = o;
            JsonObject sales = outlet == null || !outlet.has("sales_id") ? null : st.first("users", "_ms_sales", s(outlet, "sales_id"));
            JsonObject row = q.params.deepCopy();
            row.addProperty("date", today());
            row.add("surveyor_name", q.user().get("sales_name"));
            row.add("sales_id", sales == null ? null : sales.get("_ms_sales"));
            row.addProperty("sales_name", sales == null ? "-" : s(sales, "sales_name"));
            row.add("customer_id", outlet == null ? null : outlet.get("id"));
            row.add("tdc_name", tdc.get("tdc_name"));
            return st.add("surveys", row);
        });
        r.get("survey-sales/get-result", q -> {
            String cluster = reportCluster(q);
            LocalDate now = LocalDate.now();
            String month = now.withDayOfMonth(1).toString(), quarter = now.withDayOfMonth(1).minusMonths((now.getMonthValue() - 1) % 3).toString();
            int[] c = new int[13];
            List<String> outlets = new ArrayList<>();
            for (JsonObject o : st.where("outlets", "cluster_id", cluster)) c[0]++;
            for (JsonObject t : ReportApi.taps(st, cluster, null))
                for (JsonObject sv : st.where("surveys", "tdc_id", s(t, "id"))) {
                    if (!in(s(sv, "date"), quarter, null)) continue;
                    if (in(s(sv, "date"), month, null)) c[1]++;
                    if (!outlets.contains(s(sv, "outlet_name"))) outlets.add(s(sv, "outlet_name"));
                    c["Sudah".equals(s(sv, "has_digipos")) ? 3 : 4]++;
                    c[num(sv, "saldo") < 100000 ? 5 : 6]++;
                    for (int i = 7; i <= 10; i++) if ("Ya".equalsIgnoreCase(s(sv, RESULT[i]))) c[i]++;
                    if (num(sv, "penj_perdana_internet_telkomsel") > 0) c[11]++;
                    if (num(sv, "penj_vf_telkomsel") > 0) c[12]++;
                }
            c[2] = outlets.size();
            JsonObject o = new JsonObject();
            for (int i = 0; i < RESULT.length; i++) o.addProperty(RESULT[i], String.valueOf(c[i]));
            return o;
        });

        r.get("performance-ngrs-la/la", q -> {
            int[] days = new int[4], saldo = new int[3];
            for (JsonObject o : clusterOutlets(st, q)) {
                long d = num(o, "la_stock_days"), la = num(o, "saldo_la");
                days[d <= 7 ? 0 : d <= 14 ? 1 : d <= 30 ? 2 : 3]++;
                saldo[la >= 100000 ? 0 : la >= 50000 ? 1 : 2]++;
            }
            JsonObject stock = new JsonObject(), rest = new JsonObject(), o = new JsonObject();
            String[] dayKeys = {"ok", "push_topup", "followup", "innactive"}, saldoKeys = {"min_100", "100_50", "min_50"};
            for (int i = 0; i < 4; i++) stock.addProperty(dayKeys[i], String.valueOf(days[i]));
            for (int i = 0; i < 3; i++) rest.addProperty(saldoKeys[i], String.valueOf(saldo[i]));
            o.add("stock_days", stock);
            o.add("sisa_saldo", rest);
            return o;
        });
        r.get("performance-ngrs-la/ngrs", q -> {
            LocalDate first = LocalDate.now().withDayOfMonth(1);
            int[] c = new int[4];
            long growth = 0;
            for (JsonObject o : clusterOutlets(st, q)) {
                long now = 0, before = 0;
                for (JsonObject so : st.where("sales_orders", "customer_id", s(o, "id")))
                    if ("ngrs".equals(s(so, "type"))) {
                        if (in(s(so, "date"), first.toString(), null)) now += ReportApi.omzet(so);
                        else if (in(s(so, "date"), first.minusMonths(1).toString(), first.minusDays(1).toString())) before += ReportApi.omzet(so);
                    }
                c[now == 0 ? 0 : now < before ? 1 : now == before ? 2 : 3]++;
                growth += now - before;
            }
            JsonObject o = new JsonObject();
            String[] ngrsKeys = {"innactive", "active_down", "active_stable", "active_up"};
            for (int i = 0; i < 4; i++) o.addProperty(ngrsKeys[i], String.valueOf(c[i]));
            o.addProperty("growth", String.valueOf(growth));
            return o;
        });
    }

    private static final String[] RESULT = {"outlet_register", "survey_current_month", "outlet_kuartal", "has_digipos", "non_digipos",
            "saldo_bellow_100", "saldo_above_100", "display_share", "posmat_share", "penjualan_omni", "penjualan_barcode",
            "penjualan_perdana", "penjualan_vf"};

    private static long num(JsonObject o, String key) {
        String v = s(o, key);
        return v == null || v.isEmpty() ? 0 : Long.parseLong(v);
    }

    private static List<JsonObject> clusterOutlets(Store st, Req q) {
        return st.where("outlets", "cluster_id", reportCluster(q));
    }

    /** The cluster a report asks for; one picked by a level-4 user comes with that cluster's own token. */
    private static String reportCluster(Req q) {
        String own = String.valueOf(q.clusterId());
        if (q.s("cluster_id") != null && !q.s("cluster_id").equals(own)) throw new Refusal("403", "Token bukan untuk cluster ini");
        return own;
    }

    /** The cluster of an order: that of its sales person's TAP. */
    private static String cluster(Store st, JsonObject order) {
        JsonObject t = st.first("tdc", "id", ReportApi.tdcOfSales(st, s(order, "sales_id")));
        return t == null ? null : s(t, "cluster_id");
    }

    /** The request's cluster's orders (of a TAP / sales person when asked) within the range. */
    private static List<JsonObject> orders(Store st, Req q, String start, String end) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject so : ReportApi.orders(st, id(q.s("tdc_id")), id(q.s("sales_id")), start, end))
            if (q.need("cluster_id").equals(cluster(st, so))) out.add(so);
        return out;
    }

    private static long sum(Store st, Req q, JsonObject item, String what, LocalDate start, LocalDate end) {
        long n = 0;
        for (JsonObject so : orders(st, q, start.toString(), end.toString()))
            if (s(item, "type").equals(s(so, "type"))) n += what.equals("omzet") ? ReportApi.omzet(so) : ReportApi.profit(st, so);
        return n;
    }

    private static String growth(long now, long before) {
        return before == 0 ? "0" : String.valueOf(ReportApi.round(100f * (now - before) / before));
    }

    private static float percent(long part, long whole) {
        return whole == 0 ? 0 : ReportApi.round(100f * part / whole);
    }

    /** PNL rows: per product, or per variant of one product, with qty, omzet, average and profit. */
    private static List<JsonObject> pnl(Store st, Req q, String productId, String start, String end) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject so : orders(st, q, start, end)) {
            JsonObject item = ReportApi.item(st, so);
            if (!item.has("id") || (productId != null && !productId.equals(s(item, "id")))) continue;
            double margin = item.get("margin").getAsDouble();
            JsonArray lines = so.has("so_detail") ? so.getAsJsonArray("so_detail") : null;
            int n = lines == null ? 1 : lines.size();
            for (int i = 0; i < n; i++) {
                JsonObject l = lines == null ? null : lines.get(i).getAsJsonObject();
                long qty = l == null ? 1 : l.get("so_item_qty").getAsLong();
                long omzet = l == null ? ReportApi.omzet(so) : qty * l.get("so_item_price").getAsLong();
                String variant = l == null ? s(item, "type_name") : s(l, "item_alias");
                JsonObject row = rows.computeIfAbsent(productId == null ? s(item, "id") : variant, k -> {
                    JsonObject o = new JsonObject();
                    o.add("id", item.get("id"));
                    o.add("product", item.get("type_name"));
                    o.addProperty("variant", variant);
                    o.addProperty("updated_date", end);
                    for (String f : new String[]{"qty", "omzet", "profit"}) o.addProperty(f, "0");
                    return o;
                });
                row.addProperty("qty", String.valueOf(row.get("qty").getAsLong() + qty));
                row.addProperty("omzet", String.valueOf(row.get("omzet").getAsLong() + omzet));
                row.addProperty("profit", String.valueOf(row.get("profit").getAsLong() + Math.round(omzet * margin)));
                row.addProperty("average", String.valueOf(row.get("omzet").getAsLong() / row.get("qty").getAsLong()));
            }
        }
        return new ArrayList<>(rows.values());
    }

    /** Sales of the cluster (TAP, sales person, sales type) ranked by their points in the range (rows without a date always count). */
    private static List<JsonObject> points(Store st, Req q) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject cluster = st.first("clusters", "id", q.need("cluster_id"));
        for (JsonObject t : ReportApi.taps(st, q.s("cluster_id"), q.s("tdc_id")))
            for (JsonObject u : st.where("users", "tdc_id", s(t, "id"))) {
                if (id(q.s("sales_id")) != null && !q.s("sales_id").equals(s(u, "_ms_sales"))) continue;
                if (id(q.s("sales_type")) != null && !q.s("sales_type").equals(s(u, "sales_type"))) continue;
                int total = 0;
                for (JsonObject p : st.where("points", "sales_id", s(u, "_ms_sales")))
                    if (q.s("cluster_id").equals(s(p, "cluster_id")) && (!p.has("date") || in(s(p, "date"), q.s("start_date"), q.s("end_date"))))
                        total += p.get("point").getAsInt();
                JsonObject type = st.first("sales_types", "id", s(u, "sales_type"));
                JsonObject row = new JsonObject();
                row.add("cluster_name", cluster.get("name"));
                row.add("tdc_id", t.get("id"));
                row.add("tdc_name", t.get("tdc_name"));
                row.addProperty("sales_id", u.get("_ms_sales").getAsInt());
                row.add("sales_name", u.get("sales_name"));
                row.add("sales_type", type == null ? null : type.get("type_name"));
                row.addProperty("total_point", String.valueOf(total));
                out.add(row);
            }
        out.sort((a, b) -> Integer.compare(b.get("total_point").getAsInt(), a.get("total_point").getAsInt()));
        return out;
    }

    /** Sales of the cluster (and TAP) ranked by their omzet in the range. */
    private static List<JsonObject> omzet(Store st, Req q, String start, String end) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : ReportApi.taps(st, q.need("cluster_id"), q.s("tdc_id")))
            for (JsonObject sl : ReportApi.sales(st, s(t, "id"))) {
                long total = 0;
                for (JsonObject so : ReportApi.orders(st, null, s(sl, "id"), start, end)) total += ReportApi.omzet(so);
                JsonObject row = new JsonObject();
                row.addProperty("sales_id", sl.get("id").getAsInt());
                row.add("sales_name", sl.get("name"));
                row.addProperty("total_omzet", total);
                out.add(row);
            }
        out.sort((a, b) -> Long.compare(b.get("total_omzet").getAsLong(), a.get("total_omzet").getAsLong()));
        return out;
    }

    /** Open consignments (status 00) of the session's cluster, or of one sales person. */
    private static List<JsonObject> openAr(Store st, Req q, String salesId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject k : st.where("konsinyasi", "status", "00")) {
            JsonObject t = st.first("tdc", "id", ReportApi.tdcOfSales(st, s(k, "soc_sales_id")));
            if (t != null && s(t, "cluster_id").equals(String.valueOf(q.clusterId())) && (salesId == null || salesId.equals(s(k, "soc_sales_id"))))
                out.add(k);
        }
        return out;
    }
}
