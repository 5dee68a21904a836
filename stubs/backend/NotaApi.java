package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Router.Refusal;
import okhttp3.mockwebserver.MockResponse;

import static backend.KonsinyasiApi.me;
import static backend.KonsinyasiApi.s;

/**
 * Stand-in backend for notas and what the nota screens read: a sales person's orders of a
 * day per outlet ("sales_orders", rows in the nota's own shape: so_code, so_price, no_rs, so_detail
 * and the order's type), the nota as a PDF, the by.U transactions
 * ("so_monster") and the day's sales per item for the cashier.
 */
public class NotaApi {

    static void register(Router r) {
        Store st = r.store;
        r.get("nota-outlet/list", q -> {
            List<String> customers = new ArrayList<>();
            for (JsonObject o : orders(st, me(q), q.need("date"), q.s("customer")))
                if (!customers.contains(s(o, "customer_id"))) customers.add(s(o, "customer_id"));
            int from = Integer.parseInt(q.need("limit_start")), to = Math.min(customers.size(), from + Integer.parseInt(q.need("limit")));
            List<JsonObject> out = new ArrayList<>();
            for (String id : customers.subList(Math.min(from, to), to)) out.add(outlet(st, id));
            return out;
        });
        r.get("nota-outlet/detail", q -> nota(st, me(q), q.need("customer"), q.need("date")));
        r.get("nota-outlet/pdf", q -> {
            JsonObject nota = nota(st, q.need("sales"), q.need("customer"), q.need("date"));
            List<String> lines = new ArrayList<>();
            lines.add("Nota " + s(outlet(st, q.need("customer")), "name") + " " + q.need("date"));
            for (String part : new String[]{"data_perdana", "data_voucher", "data_ngrs"})
                for (JsonElement e : nota.getAsJsonArray(part))
                    lines.add(s(e.getAsJsonObject(), "so_code") + "  " + s(e.getAsJsonObject(), "so_price"));
            lines.add("Total " + nota.get("grand_total").getAsInt());
            return new MockResponse().setHeader("Content-Type", "application/pdf").setBody(new okio.Buffer().write(pdf(lines)));
        });
        r.post("so-monster/list", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : st.where("so_monster", "sales_id", me(q))) {
                if (!s(t, "date").equals(q.need("date"))) continue;
                JsonObject row = t.deepCopy();
                row.remove("detail");
                int price = 0;
                for (JsonElement d : t.getAsJsonArray("detail"))
                    price += d.getAsJsonObject().get("item_price").getAsInt() * d.getAsJsonObject().get("qty").getAsInt();
                row.addProperty("transaction_price", price);
                out.add(row);
            }
            return out;
        });
        r.post("so-monster/list-detail", q -> {
            JsonObject t = st.first("so_monster", "id", q.need("id"));
            if (t == null || !s(t, "sales_id").equals(me(q))) throw new Refusal("404", "Transaksi tidak ditemukan");
            return t.getAsJsonArray("detail");
        });
        // The cashier: today's lines of the sales' orders summed per item, with the stock left.
        r.get("transaction/list", q -> {
            Map<String, JsonObject> items = new LinkedHashMap<>();
            for (JsonObject o : orders(st, me(q), q.need("date"), null)) {
                if (!o.has("so_detail")) continue;
                for (JsonElement e : o.getAsJsonArray("so_detail")) {
                    JsonObject line = e.getAsJsonObject();
                    JsonObject item = items.computeIfAbsent(s(line, "item_alias"), alias -> {
                        JsonObject i = new JsonObject();
                        i.addProperty("item_alias", alias);
                        i.addProperty("paket_name", s(o, "type"));
                        i.addProperty("item_price", 0);
                        i.addProperty("qty", "0");
                        int stock = 0;
                        for (JsonObject sn : st.where("stock_sn", "item_alias", alias))
                            if ("ready".equals(s(sn, "status")) && me(q).equals(s(sn, "sales_id"))) stock++;
                        i.addProperty("stock", stock);
                        return i;
                    });
                    int qty = line.get("so_item_qty").getAsInt();
                    item.addProperty("qty", String.valueOf(Integer.parseInt(s(item, "qty")) + qty));
                    item.addProperty("item_price", item.get("item_price").getAsInt() + qty * line.get("so_item_price").getAsInt());
                }
            }
            return items.values();
        });
    }

    /** Stores an order of the items (ItemSn rows: one line per item, its serials the quantity). */
    static JsonObject order(Store st, String customerId, String salesId, String type, JsonArray items) {
        JsonObject so = new JsonObject();
        so.addProperty("customer_id", customerId);
        so.addProperty("sales_id", salesId);
        so.addProperty("date", KonsinyasiApi.today());
        so.addProperty("type", type);
        JsonArray lines = new JsonArray();
        int price = 0;
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.add("item_alias", i.get("item_alias"));
            line.addProperty("so_item_qty", i.getAsJsonArray("list").size());
            line.add("so_item_price", i.get("item_price"));
            price += i.get("item_price").getAsInt() * i.getAsJsonArray("list").size();
            lines.add(line);
        }
        so.add("so_detail", lines);
        so.addProperty("so_price", price);
        st.add("sales_orders", so);
        so.addProperty("so_code", String.format("SO-%s-%04d", KonsinyasiApi.today().replace("-", ""), so.get("id").getAsInt()));
        return so;
    }

    private static List<JsonObject> orders(Store st, String salesId, String date, String customerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.where("sales_orders", "sales_id", salesId))
            if (date.equals(s(o, "date")) && (customerId == null || customerId.equals(s(o, "customer_id")))) out.add(o);
        return out;
    }

    private static JsonObject outlet(Store st, String id) {
        JsonObject o = st.first("outlets", "id", id);
        if (o == null) throw new Refusal("404", "Outlet tidak ditemukan");
        return o;
    }

    private static JsonObject nota(Store st, String salesId, String customerId, String date) {
        JsonObject nota = new JsonObject();
        int grand = 0;
        for (String type : new String[]{"perdana", "voucher", "ngrs"}) {
            JsonArray rows = new JsonArray();
            int total = 0;
            for (JsonObject o : orders(st, salesId, date, customerId))
                if (type.equals(section(s(o, "type")))) {
                    rows.add(o);
                    total += o.get("so_price").getAsInt();
                }
            nota.add("data_" + type, rows);
            nota.addProperty("total_" + type, total);
            grand += total;
        }
        nota.addProperty("grand_total", grand);
        nota.addProperty("printable", grand > 0);
        return nota;
    }

    /** Vouchers and wallet top-ups have their own sections; every other order is goods (perdana). */
    private static String section(String type) {
        return "voucher".equals(type) || "ngrs".equals(type) ? type : "perdana";
    }

    /** A one-page PDF holding the lines as text. */
    private static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 40 800 Td 16 TL");
        for (String l : lines) text.append(" (").append(l.replaceAll("([\\\\()])", "\\\\$1")).append(") '");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
