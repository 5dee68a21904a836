/*
 * Collects five numeric entries for the current outlet and posts them as a form, together with the
 * device location and app and device details, to a Volley endpoint built from the stored base URL.
 * A tap on the submit button asks for confirmation first; only the positive answer sends the
 * request. On a successful reply the returned bs_code is saved in SalesPref and the frame is
 * replaced by BelanjaShareSuccessFragment, which reads that code back. On a server-reported
 * failure the error message is shown in a toast; on a network error the progress dialog just
 * closes.
 */
package com.app.smssiap.modules.belanjashare;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.smssiap.R;
import com.app.smssiap.data.preference.SalesPref;
import com.app.smssiap.modules.BaseFragment;
import com.app.smssiap.util.LocationUtil;
import com.app.smssiap.util.PDialogUtil;
import com.app.smssiap.util.Utils;
import com.app.smssiap.util.query.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BelanjaShareMainFragment extends BaseFragment {

    private Button buttonNext;
    private ProgressDialog pDialog;

    private EditText txtTelkomsel;
    private EditText txtXl;
    private EditText txtIndosat;
    private EditText txtTri;
    private EditText txtSmartfren;

    /**
     * Obtained in onViewCreated and read only when the request body is built, so its coordinates
     * are those available at sending time.
     */
    private LocationUtil location;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_belanja_share_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        location = LocationUtil.getInstance(getContext());

        buttonNext = view.findViewById(R.id.btnSubmit);
        txtTelkomsel = view.findViewById(R.id.txtTelkomsel);
        txtXl = view.findViewById(R.id.txtXl);
        txtIndosat = view.findViewById(R.id.txtIndosat);
        txtTri = view.findViewById(R.id.txtTri);
        txtSmartfren = view.findViewById(R.id.txtSmartfren);

        buttonNext.setOnClickListener(v -> confirmDialog());
    }

    /**
     * The same listener serves both buttons; only BUTTON_POSITIVE continues, and the negative
     * choice just closes the dialog.
     */
    public void confirmDialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    SimpanBelanjaShare();
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Konfirmasi")
                .setMessage("Apakah anda yakin?")
                .setPositiveButton("Ya", dialogClickListener)
                .setNegativeButton("Tidak", dialogClickListener)
                .show();
    }

    /**
     * Field values, outlet id and token are copied into final locals before queueing so the
     * anonymous request can use them later, after the views may have changed.
     */
    private void SimpanBelanjaShare() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Memproses...");
        PDialogUtil.showDialog(pDialog);

        // The stored token is sent as a Bearer credential in the Authorization header built in
        // getHeaders.
        final String access_token = "Bearer " + mPref.getAccessToken();

        // The outlet profile must already be stored in SalesPref; its id is sent as custId.
        final String customer_id = SalesPref.getInstance(getContext()).getOutletProfile().getId();
        final String telkomsel = txtTelkomsel.getText().toString();
        final String xl = txtXl.getText().toString();
        final String indosat = txtIndosat.getText().toString();
        final String tri = txtTri.getText().toString();
        final String smartfren = txtSmartfren.getText().toString();

        // The base URL from preferences is joined directly with the path, so it needs its own
        // trailing slash.
        final String url = mPref.getBaseUrl() + "api/v3/sry/save_bs";


        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is closed as soon as a reply arrives, and again after
                        // parsing, so it is gone even if parsing throws.
                        PDialogUtil.hideDialog(pDialog);
                        try {
                            org.json.JSONObject obj = new org.json.JSONObject(response);
                            boolean success = obj.getBoolean("success");
                            // A true success flag must come with a data object holding bs_code;
                            // the code is saved before the fragment swap because the success
                            // screen reads it from SalesPref.
                            if (success) {
                                org.json.JSONObject data = obj.getJSONObject("data");
                                if (data != null) {
                                    data.getString("msg");
                                    String bs_code = data.getString("bs_code");
                                    if (bs_code != null) {
                                        SalesPref.getInstance(getContext()).saveSalesOrderCode(bs_code);

                                        BelanjaShareSuccessFragment belanjaShareSuccessFragment = new BelanjaShareSuccessFragment();
                                        // The reply can arrive after the fragment has left its
                                        // activity, when getActivity returns null; the swap is
                                        // skipped then, though the code is already saved.
                                        if (getActivity() != null) {
                                            // Added to the back stack under the tag
                                            // findThisFragment, though
                                            // BelanjaShareActivity.onBackPressed closes the
                                            // activity rather than popping it.
                                            getActivity().getSupportFragmentManager().beginTransaction()
                                                    .replace(R.id.frameLayout, belanjaShareSuccessFragment, "findThisFragment")
                                                    .addToBackStack(null)
                                                    .commit();
                                        }
                                    }
                                } else {
                                    Toast.makeText(getContext(), "Empty data", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                // When success is false the reply must contain an error object,
                                // otherwise getJSONObject throws and the catch below swallows it
                                // with no toast.
                                org.json.JSONObject errorObject = obj.getJSONObject("error");
                                if (errorObject.has("code")) {
                                    errorObject.getString("code");
                                }

                                if (errorObject.has("msg")) {
                                    // msg may be an array or a single string; any other type shows
                                    // nothing.
                                    if (errorObject.get("msg") instanceof JSONArray) {
                                        JSONArray msg = errorObject.getJSONArray("msg");
                                        StringBuilder text = new StringBuilder();

                                        // Array entries are joined with newlines and no trailing
                                        // one, e.g. ["Tsel required","XL required"] becomes "Tsel
                                        // required\nXL required".
                                        for (int i = 0; i < msg.length(); i++) {
                                            if (i != msg.length() - 1 && msg.length() > 0) {
                                                text.append(msg.get(i)).append("\n");
                                            } else {
                                                text.append(msg.get(i));
                                            }
                                        }

                                        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
                                    } else if (errorObject.get("msg") instanceof String) {
                                        String msg = errorObject.getString("msg");
                                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Parse errors are only logged; the user sees no message, but the
                            // dialog is still closed below.
                            e.printStackTrace();
                        }

                        PDialogUtil.hideDialog(pDialog);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                PDialogUtil.hideDialog(pDialog);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("custId", customer_id);
                params.put("pro_tsel", telkomsel);
                params.put("pro_xl", xl);
                params.put("pro_indosat", indosat);
                params.put("pro_tri", tri);
                params.put("pro_smartfren", smartfren);
                // Coordinates are sent as decimal strings via Double.toString, e.g. 106.8 becomes
                // "106.8".
                params.put("longitude", Double.toString(location.getLongitude()));
                params.put("latitude", Double.toString(location.getLatitude()));
                params.put("app_version", Utils.getAppVersion());
                params.put("device", Utils.getDevice());
                params.put("os_version", Utils.getOSVersion());
                return params;
            }

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", access_token);
                // This header states the same form encoding that Volley uses for the body built
                // from getParams.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        // Adding request to request queue
        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }
}
