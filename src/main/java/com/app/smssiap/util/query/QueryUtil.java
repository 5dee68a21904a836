/*
 * Sends the app's REST calls through Volley. Most public methods turn their arguments into a query
 * string for a GET or a JSON body for a POST. They then call sendStringRequest or
 * sendJSONObjectRequest, which build the full URL from the AuthPref base URL plus "api/v3", add a
 * bearer token and queue a StringRequest on the VolleySingleton queue. Replies come back through
 * two shared adapters: getSuccessListener reads the JSON envelope's "success" flag and error
 * object, and getErrorListener turns transport failures and HTTP error bodies into a status and a
 * message. Both answer the caller's QueryResponseListener through onSuccessResponse with the raw
 * body or onErrorResponse with a status and message. AuthPref is read again on every request, so
 * the base URL, and for JSON requests the token, must be stored before the request is made.
 */
package com.app.smssiap.util.query;

import com.android.volley.Request;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.smssiap.data.model.outlet.SearchOutlet;
import com.app.smssiap.data.preference.AuthPref;
import com.app.smssiap.util.Utils;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members and caches nothing, so a change of server or login stored in AuthPref
 * takes effect on the next request.
 */
public class QueryUtil {

    /**
     * Status passed to onErrorResponse whenever no server code could be read: network failures
     * without a response, error objects lacking "code", and replies that fail to parse.
     */
    public static final String DEFAULT_ERROR_STATUS = "0";
    public static final String ERROR_RSOC_NO_SOC_FOUND = "601";

    /**
     * Appends "api/v3" to the stored base URL with no separator, so the base must end in "/" and
     * each suffix must start with "/": a base of "X/" and the suffix "/auth" give "X/api/v3/auth".
     */
    public static String getCompleteAPIURL(Context context) {
        AuthPref authPref = new AuthPref(context);
        return authPref.getBaseUrl() + "api/v3";
    }

    /**
     * Posts the credentials to "/auth" together with the position and the app, device and OS
     * details; the cluster goes in as the JSON number cluster_id, and the coordinates are stored
     * by key, so argument order does not matter.
     */
    public static void login(Context context, int cluster, String email, String password, double lng, double lat,
                             QueryResponseListener responseListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("longitude", lng);
            jsonBody.put("latitude", lat);
            jsonBody.put("email", email);
            jsonBody.put("cluster_id", cluster);
            jsonBody.put("password", password);
            jsonBody.put("device", Utils.getDevice());
            jsonBody.put("app_version", Utils.getAppVersion());
            jsonBody.put("os_version", Utils.getOSVersion());
            sendJSONObjectRequestPost(context, "/auth", jsonBody, responseListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The one request built outside the shared senders: the server root comes from the caller
     * instead of AuthPref, "api/v3/cluster" is appended straight onto it, so url needs its
     * trailing "/", and no Authorization header is added, so it needs no stored token.
     */
    public static void getCluster(Context context, String url, QueryResponseListener responseListener) {
        Response.ErrorListener errorListener = getErrorListener(responseListener);
        final String completeUrl = url + "api/v3/cluster";
        Log.d("SMS_API", completeUrl);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET,
                completeUrl, getSuccessListener(context, responseListener), errorListener);
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Sends only the current coordinates; unlike sendLastLocation, no app, device or OS fields are
     * added.
     */
    public static void sendLiveLocation(Context context, double longitude, double latitude, QueryResponseListener responseListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("longitude", longitude);
            jsonBody.put("latitude", latitude);
            sendJSONObjectRequestPost(context, "/history-sales/live", jsonBody, responseListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same coordinates as sendLiveLocation plus the app, device and OS versions, posted to the
     * create endpoint instead of the live one.
     */
    public static void sendLastLocation(Context context, double longitude, double latitude, QueryResponseListener responseListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("longitude", longitude);
            jsonBody.put("latitude", latitude);
            jsonBody.put("app_version", Utils.getAppVersion());
            jsonBody.put("device", Utils.getDevice());
            jsonBody.put("os_version", Utils.getOSVersion());
            sendJSONObjectRequestPost(context, "/history-sales/create", jsonBody, responseListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * listDs is put in as a nested JSON array, so the server receives "list_ds": [...] inside the
     * same object rather than a quoted string; the customer id travels under the key "custId".
     */
    public static void sendDisplayShareNew(Context context, String customerId, double longitude, double latitude, JSONArray listDs, QueryResponseListener responseListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("custId", customerId);
            jsonBody.put("longitude", longitude);
            jsonBody.put("latitude", latitude);
            jsonBody.put("app_version", Utils.getAppVersion());
            jsonBody.put("device", Utils.getDevice());
            jsonBody.put("os_version", Utils.getOSVersion());
            jsonBody.put("list_ds", listDs);
            sendJSONObjectRequestPost(context, "/sry/ds/create", jsonBody, responseListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the serials into a JSONArray in order; an empty array still posts "sn": []. Only
     * JSONException is caught, so a null snQueries throws NullPointerException to the caller
     * before anything is queued.
     */
    public static void sendGetICCIDSOCBulk(Context context, String companyId, String areaId, String customerId, String[] snQueries, QueryResponseListener responseListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0 ; i < snQueries.length; i++) {
                jsonArray.put(snQueries[i]);
            }
            jsonBody.put("sn", jsonArray);
            jsonBody.put("companyId", companyId);
            jsonBody.put("areaId", areaId);
            jsonBody.put("customerId", customerId);
            sendJSONObjectRequestPost(context, "/iccid/getIccidSocBulk", jsonBody, responseListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same serial packing as sendGetICCIDSOCBulk but without customerId; checkSnOnStock posts to
     * this same endpoint from a list and adds item_type.
     */
    public static void sendGetICCIDInStock(Context context, String companyId, String areaId, String[] snQueries, QueryResponseListener responseListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0 ; i < snQueries.length; i++) {
                jsonArray.put(snQueries[i]);
            }

            jsonBody.put("sn", jsonArray);
            jsonBody.put("companyId", companyId);
            jsonBody.put("areaId", areaId);
            sendJSONObjectRequestPost(context, "/iccid/getIccidInStockBulk", jsonBody, responseListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendGetProductType(Context context, QueryResponseListener responseListener) {
        // Empty params, so the URL is the suffix alone, with no "?".
        sendStringRequest(context, "/product-type", "", responseListener);
    }

    public static void sendGetOutstandingSo(Context context, int salesId, QueryResponseListener responseListener) {
        // salesId goes in as decimal text; 12 gives "/outstanding-ar/get-so?sales_id=12".
        sendStringRequest(context, "/outstanding-ar/get-so", "?sales_id=" + String.valueOf(salesId), responseListener);
    }

    public static void sendGetOutstandingAr(Context context, int limit, int limitStart, QueryResponseListener responseListener) {
        // Paging pair sent in the query: limit 20 and limitStart 40 give
        // "?limit=20&limit_start=40".
        String params = "?limit=" + String.valueOf(limit);
        String paramsFull = params + "&limit_start=" + String.valueOf(limitStart);
        String suffix = "/outstanding-ar/get";
        sendStringRequest(context, suffix, paramsFull, responseListener);
    }

    /**
     * date and customerId are appended as given, without encoding. A null customerId drops
     * customer_id. A rekapType of "0" leaves out item_type, and any other value, null included, is
     * sent, null as the text "null". For example, type "2", customer "15" and date d give
     * "/rekap-transaksi/total?date=d&customer_id=15&item_type=2".
     */
    public static void sendRekapTotal(Context context, String rekapType, String customerId, String date, QueryResponseListener responseListener) {
        String params = "?date=" + date;
        if (!(customerId == null)) {
            params += "&customer_id=" + customerId;
        }

        String suffix;

        if ("0".equals(rekapType)) {
            suffix = "/rekap-transaksi/total";

        } else {
            params += "&item_type=" + rekapType;
            suffix = "/rekap-transaksi/total";
        }

        sendStringRequest(context, suffix, params, responseListener);
    }

    /**
     * customerId is an int, so it is always present; month and year are appended unencoded in
     * whatever form the caller passes.
     */
    public static void getPerformanceRs(Context context, int customerId, String month, String year, QueryResponseListener responseListener) {
        String params = "?customer_id=" + customerId;
        params += "&month=" + month;
        params += "&year=" + year;

        String suffix = "/rekap-transaksi/performance-rs";
        sendStringRequest(context, suffix, params, responseListener);
    }

    /**
     * Parameters always go in the order date_start, date_end, limit, limit_start, then the
     * optional customer_id and item_type, which follow the same null and "0" rules as
     * sendRekapTotal.
     */
    public static void sendRekapAll(Context context, String rekapType, String customerId, String dateStart, String dateEnd, int limit, int limitStart, QueryResponseListener responseListener) {
        String params = "?date_start=" + dateStart;
        params += "&date_end=" + dateEnd;
        params += "&limit=" + limit;
        params += "&limit_start=" + limitStart;

        if (!(customerId == null)) {
            params += "&customer_id=" + customerId;
        }

        String suffix = "/rekap-transaksi/perdana-voucher";

        if (!"0".equals(rekapType)) {
            params += "&item_type=" + rekapType;
        }

        sendStringRequest(context, suffix, params, responseListener);
    }

    /**
     * Same query shape as getPerformanceRs, sent to the customer-summary suffix.
     */
    public static void getCustomerSummary(Context context, int customerId, String month, String year, QueryResponseListener responseListener) {
        String params = "?customer_id=" + customerId;
        params += "&month=" + month;
        params += "&year=" + year;

        String suffix = "/rekap-transaksi/customer-summary";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getSurveyDetail(Context context, int id, QueryResponseListener responseListener) {
        String suffix = "/survey-sales/get-detail";
        // The id goes in as decimal text under the key "id".
        String params = "?id=" + String.valueOf(id);
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getSurveyList(Context context, QueryResponseListener responseListener) {
        String suffix = "/survey-sales/list";
        String params = "";
        sendStringRequest(context, suffix, params, responseListener);
    }

    /**
     * Posts the caller's object as it stands; it is turned into text while this call runs, so
     * edits made to it afterwards are not sent.
     */
    public static void createSurvey(Context context, JSONObject jsonObject, QueryResponseListener responseListener) {
        sendJSONObjectRequestPost(context, "/survey-sales/create", jsonObject, responseListener);
    }

    public static void getKpiCluster(Context context, QueryResponseListener responseListener) {
        String suffix = "/performance-kpi/kpi-cluster";
        String params = "";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getSurveyResult(Context context, QueryResponseListener responseListener) {
        String suffix = "/survey-sales/get-result";
        String params = "";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getSurveyTdc(Context context, QueryResponseListener responseListener) {
        String suffix = "/survey-sales/get-tdc";
        String params = "";
        sendStringRequest(context, suffix, params, responseListener);
    }

    /**
     * Catches any Exception, not just JSONException, so a failure while building the body still
     * ends with no request and no callback.
     */
    public static void sendActivity(Context context, String activity, QueryResponseListener responseListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("activity", activity);
            sendJSONObjectRequestPost(context, "/sales/activity", jsonBody, responseListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getKpiSales(Context context, QueryResponseListener responseListener) {
        String suffix = "/performance-kpi/kpi-sales";
        String params = "";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getMonitoringPerformance(Context context, QueryResponseListener responseListener) {
        String suffix = "/performance/monitoring";
        String params = "";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getPerformanceLa(Context context, QueryResponseListener responseListener) {
        String suffix = "/performance-ngrs-la/la";
        String params = "";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getPerformanceNgrs(Context context, QueryResponseListener responseListener) {
        String suffix = "/performance-ngrs-la/ngrs";
        String params = "";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getTransactionMonthly(Context context, QueryResponseListener responseListener) {
        String suffix = "/transaction/list-monthly";
        String params = "";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getTransactionDaily(Context context, QueryResponseListener responseListener) {
        String suffix = "/transaction/list-daily";
        String params = "";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getStockCard(Context context, QueryResponseListener responseListener) {
        String suffix = "/stock-card/get";
        String params = "";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getPJPRecapOutlet(Context context, int customerId, QueryResponseListener responseListener) {
        String suffix = "/transaction/outlet-pjp-recap";
        // The customer id is sent under the generic key "id", not customer_id.
        String params = "?id=" + String.valueOf(customerId);
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getPJPRecap(Context context, QueryResponseListener responseListener) {
        String suffix = "/transaction/pjp-recap";
        String params = "";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getSoDesc(Context context, QueryResponseListener responseListener) {
        String suffix = "/transaction/so-desc";
        String params = "";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getOaBelanja(Context context, QueryResponseListener responseListener) {
        String suffix = "/transaction/oa-belanja";
        String params = "";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getTransaction(Context context, QueryResponseListener responseListener) {
        String suffix = "/transaction/list";
        String params = "";
        sendStringRequest(context, suffix, params, responseListener);
    }

    /**
     * Overload that adds a date filter; the other form requests the same list with no query at
     * all.
     */
    public static void getTransaction(Context context, String date, QueryResponseListener responseListener) {
        String suffix = "/transaction/list";
        String params = "?date=" + date;
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getCustomer(Context context, String customerId, QueryResponseListener responseListener) {
        String suffix = "/sales/customer";
        // customerId goes into the query unencoded, so any characters such as & or spaces must
        // already be escaped by the caller.
        String params = "?id=" + customerId;
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getCustomersProfile(Context context, String customerId, QueryResponseListener responseListener) {
        String suffix = "/sales/customer-profile";
        String params = "?id=" + customerId;
        sendStringRequest(context, suffix, params, responseListener);
    }

    /**
     * Builds the query so that cluster_id always comes last: a null name gives "?cluster_id=5",
     * while the name "A B" gives "?outlet=A%20B&cluster_id=5" because it passes through
     * encodeParam.
     */
    public static void getCustomers(Context context, String name, int clusterID, QueryResponseListener responseListener) {
        String suffix = "/sales/customers";
        String params;

        if (name != null) {
            params = "?outlet=" + encodeParam(name) + "&";
        } else {
            params = "?";
        }

        params += "cluster_id" + "=" + clusterID;

        sendStringRequest(context, suffix, params, responseListener);
    }

    /**
     * Every filter is always sent and encoded; a null field arrives as the text "null", because
     * encodeParam turns null into "null" before encoding. searchOutlet itself must not be null.
     */
    public static void getCustomers(Context context, SearchOutlet searchOutlet, QueryResponseListener responseListener) {
        String suffix = "/sales/customers";
        String params = "?slug=" + encodeParam(searchOutlet.getSlug());
        params += "&is_ach=" + encodeParam(searchOutlet.getIsAch());
        params += "&cat=" + encodeParam(searchOutlet.getCat());
        params += "&is_belanja=" + encodeParam(searchOutlet.getIsBelanja());
        params += "&type=" + encodeParam(searchOutlet.getType());

        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getBanner(Context context, QueryResponseListener responseListener) {
        String suffix = "/sales/banner";
        String params = "";
        sendStringRequest(context, suffix, params, responseListener);
    }

    /**
     * A null salesId sends no query string, so the URL is the bare suffix.
     */
    public static void getSalesPosition(Context context, String salesId, QueryResponseListener responseListener) {
        String suffix = "/sales/last-position";
        String params = "";
        if (salesId != null) {
            params = "?sales_id=" + salesId;
        }
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getSalesSpv(Context context, QueryResponseListener responseListener) {
        String suffix = "/sales/list-sales";
        String params = "";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getKpiRacing(Context context, QueryResponseListener responseListener) {
        String suffix = "/performance-kpi/kpi-racing";
        String params = "";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getPJPOutletList(Context context, QueryResponseListener responseListener) {
        String suffix = "/pjp_outlet/list";
        String params = "";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getCountOutletPJP(Context context, QueryResponseListener responseListener) {
        String suffix = "/pjp_outlet/checked";
        String params = "";
        sendStringRequest(context, suffix, params, responseListener);
    }

    /**
     * Coordinates are appended in Java's double-to-text form, so an origin of 1.5 and -2.25 gives
     * "origin_lat=1.5&origin_long=-2.25". Both points must be non-null.
     */
    public static void getDirection(Context context, LatLng origin, LatLng destination, QueryResponseListener responseListener) {
        String params = "?origin_lat=" + origin.latitude + "&origin_long=" + origin.longitude;
        params += "&destination_lat=" + destination.latitude + "&destination_long=" + destination.longitude;

        String suffix = "/pjp_outlet/direction";
        sendStringRequest(context, suffix, params, responseListener);
    }

    /**
     * companyId is fixed at 1 and the customerId argument is sent under areaId; only name is
     * encoded.
     */
    public static void getOutletNonPJP(Context context, String customerId, String name, QueryResponseListener responseListener) {
        String params = "?companyId=1&areaId=" + customerId;
        params += "&name=" + encodeParam(name);
        String suffix = "/outletSearchNonPjpHariIni";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getSurveyData(Context context, QueryResponseListener responseListener) {
        sendStringRequest(context, "/survey-sales/get-data", "", responseListener);
    }

    /**
     * date, limit and limit_start are always present; outlet is optional, appended last and not
     * encoded.
     */
    public static void sendGetNotaListOutlet(Context context, String outlet, String date, int limit, int limitStart, QueryResponseListener responseListener) {
        String params = "?date=" + date;
        params += "&limit=" + limit;
        params += "&limit_start=" + limitStart;
        if (outlet != null) {
            params += "&customer=" + outlet;
        }
        String suffix = "/nota-outlet/list";
        sendStringRequest(context, suffix, params, responseListener);
    }

    /**
     * Both values are appended unencoded, and a null is sent as the text "null" rather than
     * dropped.
     */
    public static void sendGetDetailNota(Context context, String customer, String date, QueryResponseListener responseListener) {
        String params = "?date=" + date;
        params += "&customer=" + customer;
        String suffix = "/nota-outlet/detail";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void sendSearchOutlet(Context context, String outletName, QueryResponseListener responseListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("outlet_name", outletName);
            sendJSONObjectRequestPost(context, "/outlet/search", jsonBody, responseListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overload: the name form searches at "/outlet/search", while this one looks up a single
     * outlet by numeric id, with the is_approve flag, at "/outlet/find".
     */
    public static void sendSearchOutlet(Context context, int outletId, boolean isApprove, QueryResponseListener responseListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("is_approve", isApprove);
            jsonBody.put("id", outletId);
            sendJSONObjectRequestPost(context, "/outlet/find", jsonBody, responseListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void createSoNonICCID(Context context, JSONObject jsonObject, QueryResponseListener responseListener) {
        sendJSONObjectRequestPost(context, "/noniccid/create-so", jsonObject, responseListener);
    }

    /**
     * All three values go as JSON numbers in a POST body, not in the query string.
     */
    public static void getStockNonICCID(Context context, int itemId, int warehouseId, int qty, QueryResponseListener responseListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("id", itemId);
            jsonBody.put("warehouse_id", warehouseId);
            jsonBody.put("qty", qty);
            sendJSONObjectRequestPost(context, "/noniccid/stock", jsonBody, responseListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getItemsNonICCID(Context context, QueryResponseListener responseListener) {
        sendStringRequest(context, "/noniccid/items", "", responseListener);
    }

    public static void getWarehousesNonICCID(Context context, QueryResponseListener responseListener) {
        sendStringRequest(context, "/noniccid/warehouses", "", responseListener);
    }

    public static void getSalesInfo(Context context, QueryResponseListener responseListener) {
        sendStringRequest(context, "/sales/info", "", responseListener);
    }

    /**
     * Paging here uses limit and offset inside the JSON body, unlike the GET lists, which put
     * limit and limit_start in the query.
     */
    public static void sendOutletStatus(Context context, String outletName, String registerDate, int status, int limit, int offset, QueryResponseListener responseListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("nama_outlet", outletName);
            jsonBody.put("tanggal_daftar", registerDate);
            jsonBody.put("status", status);
            jsonBody.put("limit", limit);
            jsonBody.put("offset", offset);
            sendJSONObjectRequestPost(context, "/outlet/status", jsonBody, responseListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parameters come latitude first but are stored by key, so the body has the same layout as
     * sendLastLocation's.
     */
    public static void sendLogout(Context context, double currentLat, double currentLng, QueryResponseListener responseListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("longitude", currentLng);
            jsonBody.put("latitude", currentLat);
            jsonBody.put("app_version", Utils.getAppVersion());
            jsonBody.put("device", Utils.getDevice());
            jsonBody.put("os_version", Utils.getOSVersion());
            sendJSONObjectRequestPost(context, "/user/logout", jsonBody, responseListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendCreateSO(Context context, JSONObject json, QueryResponseListener responseListener) {
        sendJSONObjectRequestPost(context, "/so", json, responseListener);
    }

    /**
     * List-based version of sendGetICCIDInStock that also sends item_type; an empty list still
     * posts "sn": [], and a null list throws out of the try as a caught Exception, so nothing is
     * sent.
     */
    public static void checkSnOnStock(Context context, ArrayList<String> snQueries, String itemType, String companyId, String areaId, QueryResponseListener responseListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0 ; i < snQueries.size(); i++) {
                jsonArray.put(snQueries.get(i));
            }
            jsonBody.put("sn", jsonArray);
            jsonBody.put("companyId", companyId);
            jsonBody.put("areaId", areaId);
            jsonBody.put("item_type", itemType);
            sendJSONObjectRequestPost(context, "/iccid/getIccidInStockBulk", jsonBody, responseListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * nominal is sent as a JSON string, in whatever format the caller gives it, not as a number.
     */
    public static void createSaldoLa(Context context, String customerId, String hp, String nominal, QueryResponseListener responseListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("customer_id", customerId);
            jsonBody.put("hp", hp);
            jsonBody.put("nominal", nominal);
            sendJSONObjectRequestPost(context, "/saldo-la/create", jsonBody, responseListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Neither value is optional here: a null customerId is sent as "customer_id=null" rather than
     * dropped.
     */
    public static void listSaldoLa(Context context, String date, String customerId, QueryResponseListener responseListener) {
        String params = "?date=" + date;
        params += "&customer_id=" + customerId;
        String suffix = "/saldo-la/list";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void detailSaldoLa(Context context, String id, QueryResponseListener responseListener) {
        String params = "?id=" + id;
        String suffix = "/saldo-la/detail";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void adminSaldoLa(Context context, QueryResponseListener responseListener) {
        String params = "";
        String suffix = "/saldo-la/get-admin";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getHistoryPerjalanan(Context context, String date, String activity, QueryResponseListener responseListener) {
        // The date is sent under the key date_time; activity is added only when it is non-null.
        String params = "?date_time=" + date;
        if (activity != null)
            params += "&activity=" + activity;
        String suffix = "/history-sales/history";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getHistoryStockOutlet(Context context, String customerId, QueryResponseListener responseListener) {
        String params = "?customer_id=" + customerId;
        String suffix = "/history-stock-outlet/data";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void checkSnSoMonster(Context context, JSONObject json, QueryResponseListener responseListener) {
        sendJSONObjectRequestPost(context, "/so-monster/check-sn", json, responseListener);
    }

    public static void createSoMonster(Context context, JSONObject json, QueryResponseListener responseListener) {
        sendJSONObjectRequestPost(context, "/so-monster/create", json, responseListener);
    }

    /**
     * The listing is fetched by POST, with the date in the body instead of a query string.
     */
    public static void listSoMonster(Context context, String date, QueryResponseListener responseListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("date", date);
            sendJSONObjectRequestPost(context, "/so-monster/list", jsonBody, responseListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void detailSoMonster(Context context, int id, QueryResponseListener responseListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            // The id is sent as a JSON number under "id".
            jsonBody.put("id", id);
            sendJSONObjectRequestPost(context, "/so-monster/list-detail", jsonBody, responseListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void createHistoryStockOutlet(Context context, JSONObject json, QueryResponseListener responseListener) {
        sendJSONObjectRequestPost(context, "/history-stock-outlet/create", json, responseListener);
    }

    public static void getKpiHarian(Context context, QueryResponseListener responseListener) {
        String suffix = "/target-kpi/harian";
        String params = "";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getKpiBulanan(Context context, QueryResponseListener responseListener) {
        String suffix = "/target-kpi/bulanan";
        String params = "";
        sendStringRequest(context, suffix, params, responseListener);
    }

    public static void getDateTime(Context context, QueryResponseListener responseListener) {
        String suffix = "/sales/date-time";
        String params = "";
        sendStringRequest(context, suffix, params, responseListener);
    }

    /**
     * Joins the values with commas, with no encoding and no trailing comma: {"a","b","c"} gives
     * "a,b,c", an empty array gives "", a null element shows as "null", and a null array throws.
     */
    public static String getArrayURLAsParam(String[] queries) {
        String param = "";
        for (int i = 0; i < queries.length; i++) {
            if (i > 0) param += ",";
            param += queries[i];
        }

        return param;
    }

    private static String encodeParam(String value) {
        // String.valueOf turns null into "null" before Uri.encode, which escapes spaces as %20 and
        // reserved characters such as & and =, so a value containing them stays a single
        // parameter.
        return Uri.encode(String.valueOf(value));
    }

    /**
     * GET sender for every query-based endpoint. The params string must be empty or start with
     * "?", because it is appended directly after the suffix. Values are concatenated as given, so
     * callers encode them, and a null value becomes the text "null".
     */
    public static void sendStringRequest(Context context, String suffix, String params, QueryResponseListener responseListener) {
        Response.ErrorListener errorListener = getErrorListener(responseListener);
        // The base URL is read from AuthPref on each call, so the base in force when the request
        // is built is the one used.
        final String url = getCompleteAPIURL(context) + suffix + params;
        Log.d("SMS_API", url);
        final AuthPref authPref = new AuthPref(context);
        Response.Listener<String> listener = getSuccessListener(context, responseListener);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET,
                url, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Unlike the JSON path, the token is read inside getHeaders, when Volley prepares
                // the request, so a token stored or cleared after queuing changes what is sent. No
                // Content-Type is set, since these requests carry no body.
                headers.put("Authorization", "Bearer " + authPref.getAccessToken());
                return headers;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Every JSON-body call in this file goes through this POST entry.
     */
    public static void sendJSONObjectRequestPost(Context context, String suffix, JSONObject jsonBody, QueryResponseListener responseListener) {
        sendJSONObjectRequest(Request.Method.POST, context, suffix, jsonBody, responseListener);
    }

    /**
     * Same path as the POST form with the method set to GET, so the headers and the getBody
     * override are identical.
     */
    public static void sendJSONObjectRequestGet(Context context, String suffix, JSONObject jsonBody, QueryResponseListener responseListener) {
        sendJSONObjectRequest(Request.Method.GET, context, suffix, jsonBody, responseListener);
    }

    /**
     * Builds a StringRequest whose URL, token and body are all fixed when this method runs; the
     * reply is still handled as plain text by the shared listeners.
     */
    private static void sendJSONObjectRequest(int requestMethod, Context context, String suffix, JSONObject jsonBody, QueryResponseListener responseListener) {
        Response.ErrorListener errorListener = getErrorListener(responseListener);
        final String url = getCompleteAPIURL(context) + suffix;
        Response.Listener<String> listener = getSuccessListener(context, responseListener);

        // Serialized once here, so jsonBody must be non-null, and later edits to it are not sent.
        final String mRequestBody = jsonBody.toString();
        // bodies carrying a password are not written to the log
        Log.d("SMS_API", "Request Body: " + (jsonBody.has("password") ? "[redacted]" : jsonBody.toString()));

        // The token is read when this method runs, not when Volley asks for headers, so a request
        // queued before the token is cleared (as at logout) still carries it.
        final String accessToken = new AuthPref(context).getAccessToken();
        StringRequest stringRequest = new StringRequest(requestMethod,
                url, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + accessToken);
                // The content type is declared through the headers; the bytes themselves come from
                // getBody below.
                headers.put("Content-Type", "application/json");
                return headers;
            }

            @Override
            public byte[] getBody() {
                // getBytes() uses the platform default charset, which is UTF-8 on Android, so
                // non-ASCII text in the body is sent as UTF-8.
                return mRequestBody.getBytes();
            }
        };
        // Volley performs the network work off the calling thread; the outcome reaches the caller
        // only through the two listeners built above.
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Reads any HTTP-success body as an envelope: {"success": true, ...} is passed through raw to
     * onSuccessResponse, and anything else becomes onErrorResponse. For example,
     * {"success":false,"error":{"code":"7","message":["A","B"]}} gives status "7" and message
     * "A\nB".
     */
    private static Response.Listener<String> getSuccessListener(final Context context, final QueryResponseListener responseListener) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("SMS_API", "onResponse: " + response);
                // Starts at the default, so a failure before "code" is read still reports "0".
                String status = DEFAULT_ERROR_STATUS;
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(response);
                    // A body that is not JSON, or that lacks a boolean "success", throws here and
                    // is reported by the catch below.
                    if (jObj.getBoolean("success")) {
                        responseListener.onSuccessResponse(response);
                    } else {
                        String errorMessage = "";
                        // A false reply must carry an "error" object; without one, the catch
                        // reports status "0" with the parser's message.
                        JSONObject errorObj = jObj.getJSONObject("error");
                        // "code" is optional; when it is absent the status stays "0".
                        if (errorObj.has("code"))
                            status = errorObj.getString("code");

                        Object msgObj = null;

                        // "message" wins over "msg" when both exist; with neither, the error text
                        // stays empty.
                        if (errorObj.has("message")) {
                            msgObj = errorObj.get("message");
                        } else if (errorObj.has("msg")) {
                            msgObj = errorObj.get("msg");
                        }

                        if (msgObj != null) {
                            // An array of messages is joined with a newline between items and none
                            // after the last; an empty array gives an empty text.
                            if (msgObj instanceof JSONArray) {
                                JSONArray jsonArrayMsg = (JSONArray) msgObj;

                                StringBuilder errorMessageBuilder = new StringBuilder();
                                for (int i = 0; i < jsonArrayMsg.length(); i++) {
                                    if (!(i == jsonArrayMsg.length() - 1) && jsonArrayMsg.length() > 0) {
                                        errorMessageBuilder.append(jsonArrayMsg.get(i)).append("\n");
                                    } else {
                                        errorMessageBuilder.append(jsonArrayMsg.get(i));
                                    }
                                }

                                errorMessage = errorMessage + errorMessageBuilder;
                            } else if (msgObj instanceof String) {
                                errorMessage = errorMessage + msgObj;
                            }
                        }
                        responseListener.onErrorResponse(status, errorMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The parser's own message goes to the listener, with whatever status had been
                    // read before the failure.
                    responseListener.onErrorResponse(status, e.getMessage());
                }
            }
        };
    }

    /**
     * Turns Volley failures into the same status-and-message pair; the status stays "0" unless the
     * error body carries a "status" field.
     */
    private static Response.ErrorListener getErrorListener(final QueryResponseListener responseListener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = "Unknown error";
                String errorStatus = DEFAULT_ERROR_STATUS;

                NetworkResponse response = error.networkResponse;
                // No HTTP response was received. getClass().equals matches only the exact
                // TimeoutError and NoConnectionError classes, not their subclasses, and every
                // other such error keeps "Unknown error".
                if (error.networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        message = "Request timeout";
                    } else if (error.getClass().equals(NoConnectionError.class)) {
                        message = "Failed to connect server";
                    }
                } else {
                    // The body is decoded with the platform default charset and must be a JSON
                    // object holding both "status" and "message", or the catch takes over.
                    String responseBody = new String(error.networkResponse.data);
                    try {
                        JSONObject data = new JSONObject(responseBody);
                        // status is read before message, so a body with a status but no message
                        // still reports the server's status.
                        errorStatus = data.getString("status");
                        String baseMessage = data.getString("message");
                        Log.e("SMS_API", errorStatus);
                        Log.e("SMS_API", baseMessage);

                        // Only 404, 401, 400 and 500 get text, and 404 drops the server message.
                        // Other codes, such as 403, keep "Unknown error" even though the status
                        // was parsed. For example, 401 with message "Expired" gives "Expired
                        // Please login again".
                        if (response.statusCode == 404) {
                            message = "Resource not found";
                        } else if (response.statusCode == 401) {
                            message = baseMessage + " Please login again";
                        } else if (response.statusCode == 400) {
                            message = baseMessage + " Check your inputs";
                        } else if (response.statusCode == 500) {
                            message = baseMessage + " Something is getting wrong";
                        }
                    } catch (JSONException e) {
                        // The raw body is appended straight after "Unknown error" with no
                        // separator, so the body "<html>" gives "Unknown error<html>".
                        message = "Unknown error" + responseBody;
                        e.printStackTrace();
                    }
                }
                Log.i("SMS_API", message + " " + error.getMessage());
                error.printStackTrace();
                // Every path above reaches this single error callback, once for each Volley
                // failure.
                responseListener.onErrorResponse(errorStatus, message);
            }
        };
    }

}
