package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Stand-in backend for master data: provinces, cities, districts, villages, TAPs (tdc),
 * sales types and payment types.
 */
public class MasterApi {

    static void register(Router r) {
        Store st = r.store;
        r.get("master/province", q -> detail(st.table("provinces")));
        r.get("master/city", q -> detail(st.table("cities")));
        r.get("master/district", q -> detail(st.table("districts")));
        r.get("master/village", q -> detail(st.where("villages", "kecamatan_id", q.need("districtId"))));
        r.get("master/tdc", q -> st.where("tdc", "kabupaten_id", q.s("kabupaten_id")));
        r.get("sales/tdc", q -> ReportApi.taps(st, q));
        r.get("master/sales-type", q -> st.table("sales_types"));
        r.get("master/payment-type", q -> st.table("payment_types"));
    }

    /** The province/city/district/village lists come wrapped as {"detail": [...]}. */
    private static JsonObject detail(Object rows) {
        JsonObject o = new JsonObject();
        o.add("detail", new Gson().toJsonTree(rows));
        return o;
    }
}
