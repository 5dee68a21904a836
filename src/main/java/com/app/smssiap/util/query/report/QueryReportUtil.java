/*
 * Builds authenticated HTTP requests to a cluster's REST API with Volley and turns each outcome
 * into a QueryResponseListener callback. Each public report method picks a path and a query and
 * passes them to sendStringRequest, which joins the cluster endpoint, "api/v3", path and query
 * into a GET carrying the cluster's bearer token. sendJSONObjectRequestPost instead sends a JSON
 * body by POST, with a token taken from AuthPref. Both paths share getSuccessListener, which
 * checks the body's own "success" flag, and getErrorListener, which maps transport and HTTP
 * failures to a code and readable text. Requests go onto the VolleySingleton queue, so every
 * method returns before any callback fires.
 */
package com.app.smssiap.util.query.report;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.outlet.SearchOutlet;
import com.app.smssiap.data.preference.AuthPref;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryReportUtil {

    /**
     * Code passed to onErrorResponse when neither the response body nor the HTTP error body
     * supplies one.
     */
    public static final String DEFAULT_ERROR_STATUS = "0";

    /**
     * No slash is added after the endpoint, and each report path in this class starts with "/". An
     * endpoint "<host>/" therefore yields "<host>/api/v3/transaction/list-daily?cluster_id=5" once
     * the path and query are appended.
     */
    private static String getCompleteUrl(Cluster cluster) {
        return cluster.getEndpoint() + "api/v3";
    }

    /**
     * Each report method from here to getPerformanceLa differs only in its path. All of them
     * filter by the cluster's id, send a GET through sendStringRequest and return before the
     * response arrives.
     */
    public static void getMonitoringPerformance(Context context,
                                                Cluster cluster,
                                                QueryResponseListener responseListener) {
        sendStringRequest(context, cluster,
                "/performance/monitoring",
                "?cluster_id=" + cluster.getId(),
                responseListener);
    }

    public static void getKpiCluster(Context context,
                                     Cluster cluster,
                                     QueryResponseListener responseListener) {
        sendStringRequest(context, cluster,
                "/performance-kpi/kpi-cluster",
                "?cluster_id=" + cluster.getId(),
                responseListener);
    }

    public static void getOaBelanja(Context context,
                                    Cluster cluster,
                                    QueryResponseListener responseListener) {
        sendStringRequest(context, cluster,
                "/transaction/oa-belanja",
                "?cluster_id=" + cluster.getId(),
                responseListener);
    }

    public static void getSurveyResult(Context context,
                                       Cluster cluster,
                                       QueryResponseListener responseListener) {
        sendStringRequest(context, cluster,
                "/survey-sales/get-result",
                "?cluster_id=" + cluster.getId(),
                responseListener);
    }

    public static void getTransactionDaily(Context context,
                                           Cluster cluster,
                                           QueryResponseListener responseListener) {
        sendStringRequest(context, cluster,
                "/transaction/list-daily",
                "?cluster_id=" + cluster.getId(),
                responseListener);
    }

    public static void getTransactionMonthly(Context context,
                                             Cluster cluster,
                                             QueryResponseListener responseListener) {
        sendStringRequest(context, cluster,
                "/transaction/list-monthly",
                "?cluster_id=" + cluster.getId(),
                responseListener);
    }

    public static void getKpiSales(Context context,
                                   Cluster cluster,
                                   QueryResponseListener responseListener) {
        sendStringRequest(context, cluster,
                "/performance-kpi/kpi-sales",
                "?cluster_id=" + cluster.getId(),
                responseListener);
    }

    public static void getKpiRacing(Context context,
                                    Cluster cluster,
                                    QueryResponseListener responseListener) {
        sendStringRequest(context, cluster,
                "/performance-kpi/kpi-racing",
                "?cluster_id=" + cluster.getId(),
                responseListener);
    }

    public static void getPerformanceNgrs(Context context,
                                          Cluster cluster,
                                          QueryResponseListener responseListener) {
        sendStringRequest(context, cluster,
                "/performance-ngrs-la/ngrs",
                "?cluster_id=" + cluster.getId(),
                responseListener);
    }

    public static void getPerformanceLa(Context context,
                                        Cluster cluster,
                                        QueryResponseListener responseListener) {
        sendStringRequest(context, cluster,
                "/performance-ngrs-la/la",
                "?cluster_id=" + cluster.getId(),
                responseListener);
    }

    /**
     * Unlike the cluster reports, this query carries five outlet filters plus the cluster id. The
     * cluster comes from the search object rather than from a parameter.
     */
    public static void getCustomers(Context context,
                                    SearchOutlet searchOutlet,
                                    QueryResponseListener responseListener) {
        // Outlet values are URL-encoded before they are appended to the query. Null
        // fields are appended as the text "null".
        String queryOutlet = "?slug=" + Uri.encode(String.valueOf(searchOutlet.getSlug()));
        queryOutlet =  queryOutlet + "&is_ach=" + Uri.encode(String.valueOf(searchOutlet.getIsAch()));
        queryOutlet =  queryOutlet + "&cat=" + Uri.encode(String.valueOf(searchOutlet.getCat()));
        queryOutlet =  queryOutlet + "&is_belanja=" + Uri.encode(String.valueOf(searchOutlet.getIsBelanja()));
        queryOutlet =  queryOutlet + "&type=" + Uri.encode(String.valueOf(searchOutlet.getType()));
        // The cluster id is appended without encoding, as in the other report methods.
        queryOutlet =  queryOutlet + "&cluster_id=" + searchOutlet.getCluster().getId();
        sendStringRequest(context, searchOutlet.getCluster(),
                "/sales/customers",
                queryOutlet,
                responseListener);
    }

    private static void sendStringRequest(Context context,
                                          final Cluster cluster,
                                          String subUrl,
                                          String query,
                                          QueryResponseListener responseListener) {
        // Both listeners wrap the same caller object, so the caller hears either success or error
        // through one listener.
        Response.ErrorListener errorListener = getErrorListener(responseListener);
        // Parts are concatenated with no separator, so subUrl must begin with "/" and query must
        // begin with "?".
        String completeUrl = getCompleteUrl(cluster) + subUrl + query;
        Log.d("SMS_API", completeUrl);
        Response.Listener<String> stringListener = getSuccessListener(responseListener);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                completeUrl,
                stringListener,
                errorListener) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                // Volley calls this when it performs the request, so the token is read from the
                // cluster at send time rather than when the request is queued. The cluster
                // parameter is final so that this anonymous subclass can capture it.
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer "+cluster.getAccessToken());
                return headers;
            }
        };
        // Queuing hands the request to the shared Volley queue. This method returns at once and
        // the listeners fire later.
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * This is the only public entry to the JSON path, and it fixes the method to POST. Here the
     * cluster supplies only the endpoint, and subUrl is used as given.
     */
    public static void sendJSONObjectRequestPost(Context context, Cluster cluster,
                                                 String subUrl,
                                                 JSONObject jsonObject,
                                                 QueryResponseListener responseListener) {
            sendJSONObjectRequest(Request.Method.POST, cluster, context, subUrl, jsonObject, responseListener);
    }

    private static void sendJSONObjectRequest(int method,
                                              final Cluster cluster,
                                              Context context,
                                              String subUrl,
                                              JSONObject jsonObject,
                                              QueryResponseListener responseListener) {
        Response.ErrorListener errorListener = getErrorListener(responseListener);
        // Unlike the GET path, no query string is appended, so any parameters must travel in the
        // body.
        String completeUrl = getCompleteUrl(cluster) + subUrl;
        Response.Listener<String> stringListener = getSuccessListener(responseListener);
        // The body is serialised once here, so changes to jsonObject after this call do not alter
        // what is sent.
        final String mRequestBody = jsonObject.toString();
        Log.d("SMS_API", "Request Body: " + jsonObject.toString());
        // The bearer token comes from stored auth preferences, not from cluster, so the cluster's
        // own token plays no part in POSTs.
        final AuthPref authPref = new AuthPref(context);

        StringRequest stringRequest = new StringRequest(method,
                completeUrl,
                stringListener,
                errorListener) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer "+authPref.getAccessToken());
                headers.put("Content-Type", "application/json");
                return headers;
            }

            @Override
            public byte[] getBody() {
                // Returns the snapshot taken above, encoded with the platform default charset.
                return mRequestBody.getBytes();
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }



    /**
     * An HTTP 2xx answer alone is not success: the body must be a JSON object whose "success"
     * field is true. Any other body is reported as an error, with the code and message read from
     * its "error" object.
     */
    private static Response.Listener<String> getSuccessListener(final QueryResponseListener responseListener) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("SMS_API", "onResponse: " + response);
                // These defaults hold when the error object has no "code" or no usable message:
                // the code is "0" and the message is empty.
                String errorStatus = DEFAULT_ERROR_STATUS;
                String errorMessage = "";
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    if(jsonResponse.getBoolean("success")) {
                        responseListener.onSuccessResponse(response);
                    }
                    else {
                        // A false flag with no "error" object throws here and lands in the catch.
                        JSONObject error = jsonResponse.getJSONObject("error");
                        if (error.has("code")) {
                            errorStatus = error.getString("code");
                        }
                        Object message = null;
                        // "message" wins over "msg" when both exist. A value that is neither a
                        // string nor an array, such as a nested object, leaves the message empty.
                        if (error.has("message")) {
                            message = error.get("message");
                        } else if (error.has("msg")) {
                            message = error.get("msg");
                        }
                        if (message != null) {
                            if (message instanceof JSONArray) {
                                JSONArray array = (JSONArray) message;
                                StringBuilder stringBuilder = new StringBuilder();
                                // Array items are joined with newlines and no trailing one, so
                                // ["Name required", "Phone invalid"] becomes "Name required\nPhone
                                // invalid". An empty array gives an empty message.
                                for (int i = 0; i < array.length(); i++) {
                                    if (i == array.length() - 1 || !(array.length() > 0)) {
                                        stringBuilder.append(array.get(i));
                                    } else {
                                        stringBuilder.append(array.get(i)).append("\n");
                                    }
                                }
                                errorMessage += stringBuilder;
                            } else if (message instanceof String) {
                                errorMessage += message;
                            }
                        }
                        responseListener.onErrorResponse(errorStatus, errorMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseListener.onErrorResponse(errorStatus, e.getMessage());
                }
            }
        };
    }

    /**
     * Handles failures that Volley raises itself: no response at all, or a non-2xx HTTP status.
     * The code and message start as "0" and "Unknown error" and are refined from the error type or
     * the error body.
     */
    private static Response.ErrorListener getErrorListener(final QueryResponseListener responseListener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                String errorCode = DEFAULT_ERROR_STATUS;
                String errorMessage = "Unknown error";
                // A null network response means no HTTP answer arrived. Only the exact
                // TimeoutError and NoConnectionError classes get specific text, because the test
                // uses equals on the class rather than instanceof.
                if (networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        errorMessage = "Request timeout";
                    } else if (error.getClass().equals(NoConnectionError.class)) {
                        errorMessage = "Failed to connect server";
                    }
                } else {
                    // The error body is decoded with the platform default charset and is expected
                    // to be JSON with "status" and "message" fields.
                    String result = new String(networkResponse.data);
                    try {

                        JSONObject jsonResponse = new JSONObject(result);
                        // The code comes from the body's "status" field, not from the HTTP status.
                        // If "status" parses but "message" is missing, the parsed code is kept
                        // while the message falls to the catch.
                        errorCode = jsonResponse.getString("status");
                        String msg = jsonResponse.getString("message");
                        Log.e("SMS_API", errorCode);
                        Log.e("SMS_API", msg);
                        // Only 404, 401, 400 and 500 get tailored text, and a 404 ignores the
                        // server message. Any other status keeps "Unknown error" with the parsed
                        // code. For example, a 401 with message "Token expired." yields "Token
                        // expired. Please login again".
                        if (networkResponse.statusCode == 404) {
                            errorMessage = "Resource not found";
                        } else if (networkResponse.statusCode == 401) {
                            errorMessage = msg+" Please login again";
                        } else if (networkResponse.statusCode == 400) {
                            errorMessage = msg+" Check your inputs";
                        } else if (networkResponse.statusCode == 500) {
                            errorMessage = msg+" Something is getting wrong";
                        }


                    } catch (JSONException e) {
                        // The raw body is appended directly after "Unknown error", so the caller
                        // sees what the server sent.
                        errorMessage = "Unknown error" + result;
                        e.printStackTrace();
                    }
                }
                Log.i("SMS_API", errorMessage + " " + error.getMessage());
                error.printStackTrace();
                // Every path through this handler ends here, so each Volley failure produces
                // exactly one callback.
                responseListener.onErrorResponse(errorCode, errorMessage);
            }
        };
    }
}
