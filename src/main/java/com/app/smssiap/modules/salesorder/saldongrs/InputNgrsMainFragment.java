/*
 * Lets the user send an NGRS balance amount to one of the current outlet's RS numbers. When the
 * view is created, a spinner is filled with the outlet's RS numbers fetched from
 * /pjp/customerbyrs, and a text watcher recolours the Next button according to whether an amount
 * has been typed. Next checks that an RS number exists and that the amount is a whole multiple of
 * 1000, then asks for confirmation; only a positive answer posts the form to api/v3/ngrs/tf_ngrs.
 * The rs_no and sd_id fields, set by the spinner listener, carry the chosen reseller from the
 * fetched list into the post. On success the returned id is stored in SalesPref and
 * InputNgrsSuccessFragment replaces this screen.
 */
package com.app.smssiap.modules.salesorder.saldongrs;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.smssiap.R;
import com.app.smssiap.data.model.ngrs.RsByCustomerId;
import com.app.smssiap.data.preference.SalesPref;
import com.app.smssiap.modules.BaseFragment;
import com.app.smssiap.util.LocationUtil;
import com.app.smssiap.util.PDialogUtil;
import com.app.smssiap.util.Utils;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.app.smssiap.util.query.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputNgrsMainFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {

    /**
     * Placeholder spinner entry shown whenever the outlet has no RS number; the Next handler
     * compares the selected text against it to block a submission.
     */
    public static String RS_KOSONG = "No. RS KOSONG";

    private Spinner resellerSpinner;
    private ArrayAdapter<String> rsComboBoxAdapter;
    private Button buttonNext;
    private EditText txtSaldoNgrs;
    /**
     * Parsed entries from the RS list reply; playerRS_no and playerSD_id below are filled from it
     * in the same order, so one spinner position indexes both lists.
     */
    private ArrayList<RsByCustomerId> rsByCustomerIds;
    private ArrayList<String> playerRS_no = new ArrayList<String>();
    private ArrayList<String> playerSD_id = new ArrayList<String>();
    /**
     * RS number and sd_id for the current spinner choice; they stay null until the listener
     * installed after a successful fetch reports a selection, and getParams reads them when the
     * POST body is built.
     */
    String rs_no, sd_id;
    private ProgressDialog pDialog;
    private LocationUtil location;
    private boolean isActive;
    private ProgressBar pBar;

    public InputNgrsMainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sales_ngrs_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        location = LocationUtil.getInstance(getContext());
        resellerSpinner = view.findViewById(R.id.mkios_reseller_spinner);
        txtSaldoNgrs = view.findViewById(R.id.txtSaldoNgrs);
        buttonNext = view.findViewById(R.id.buttonNext);
        pBar = view.findViewById(R.id.pBar);

        // Starts with the placeholder so the spinner is never empty while the RS list is loading.
        final String[] no_rs = {RS_KOSONG};
        rsComboBoxAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, no_rs);
        rsComboBoxAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        resellerSpinner.setAdapter(rsComboBoxAdapter);

        resellerSpinner.setOnItemSelectedListener(this);

        // The fetch runs asynchronously; the placeholder stays selected until the reply replaces
        // the adapter.
        getRsNumbers();

        txtSaldoNgrs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This handler turns the button on only from two characters up, but
                // afterTextChanged runs after it for the same edit and turns it on from one
                // character, so the state afterTextChanged sets is the one left in place.
                if (txtSaldoNgrs.getText().toString().length() > 1){
                    setButtonNextColor(R.color.colorPrimary, true);
                }
                else {
                    setButtonNextColor(R.color.grey, false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (txtSaldoNgrs.getText().toString().length() < 1){
                    setButtonNextColor(R.color.grey, false);
                }
                else {
                    setButtonNextColor(R.color.colorPrimary, true);
                }
            }
        });

        // The checks run in order and stop at the first failure: no RS number, then an empty
        // amount, then an amount that is not a multiple of 1000. The confirmation appears only
        // when all of them pass.
        buttonNext.setOnClickListener(v -> {
            String saldo = txtSaldoNgrs.getText().toString();
            String saldoCheck = txtSaldoNgrs.getText().toString();
            String selectedRs = resellerSpinner.getSelectedItem().toString();
            Log.d("nomor_rs", resellerSpinner.getSelectedItem().toString());
            if (selectedRs.equals(RS_KOSONG)){
                Toast.makeText(getActivity(), "Outlet Ini Tidak ada No RS", Toast.LENGTH_SHORT).show();
            }
            else if (saldoCheck.length() < 1){
                Toast.makeText(getActivity(), "Saldo NGRS Tidak Boleh Kosong", Toast.LENGTH_SHORT).show();
            }
            else if (isNotKelipatan1000(saldo)) {
                Toast.makeText(getActivity(), "Masukkan Saldo dengan Kelipatan 1000", Toast.LENGTH_SHORT).show();
            }
            else {
                confirmDialog();
            }
        });
    }

    /**
     * Returns true when the amount cannot be sent. For example, "5000" gives 5000 % 1000 = 0, so
     * it returns false, while "1500" leaves 500, so it returns true. Text that is not an int, such
     * as a decimal or a value above Integer.MAX_VALUE like "3000000000", throws
     * NumberFormatException and counts as invalid.
     */
    private boolean isNotKelipatan1000(String saldo) {
        try {
            return Integer.parseInt(saldo) % 1000 != 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * The first parameter is a colour resource id and may be any colour, not only grey; the
     * boolean is recorded in isActive alongside the colour change.
     */
    private void setButtonNextColor(int grey, boolean b) {
        isActive = b;
        buttonNext.setBackgroundColor(getResources().getColor(grey));
    }

    /**
     * Requests the RS numbers linked to the current outlet, identified by the outlet profile id in
     * SalesPref, and rebuilds the spinner from the reply. A wait indicator covers the request and
     * is hidden on both success and error.
     */
    private void getRsNumbers() {
        showWait();
        mPref.getUserCompanyId();
        mPref.getUserAreaId();
        String filter = "?customer_id=" + SalesPref.getInstance(getContext()).getOutletProfile().getId();
        QueryUtil.sendStringRequest(getActivity(), "/pjp/customerbyrs", filter, new QueryResponseListener() {
            @Override
            public void onSuccessResponse(String jsonResponse) {
                Log.d("SMS_API", jsonResponse);
                hideWait();
                // The reply may arrive after the fragment has left its activity; without this
                // return, the adapter and Toast calls below would receive a null context.
                if (getActivity() == null) return;

                JSONObject res = null;
                try {
                    res = new JSONObject(jsonResponse);
                    Boolean success = res.getBoolean("success");
                    if (success){
                        JSONObject data = res.getJSONObject("data");
                        JSONArray arrayReseller = data.getJSONArray("rs");
                        Log.d("Data_RS", String.valueOf(arrayReseller));
                        // An empty rs array has no value at index 0, so isNull returns true and
                        // the code takes the no-RS branch, just as it does for a JSON null first
                        // entry.
                        if (!arrayReseller.isNull(0)){
                            rsByCustomerIds = new ArrayList<>();
                            for (int i = 0; i < arrayReseller.length(); i++) {
                                RsByCustomerId rsByCustId = new RsByCustomerId();
                                JSONObject jsonObject = arrayReseller.getJSONObject(i);
                                rsByCustId.setRs_no(jsonObject.getString("rs_no"));
                                rsByCustId.setSd_id(jsonObject.getString("sd_id"));
                                rsByCustomerIds.add(rsByCustId);
                            }

                            // Copies the numbers and sd ids into parallel lists, so spinner
                            // position i maps to item i of both playerRS_no and playerSD_id.
                            for (int j = 0; j < rsByCustomerIds.size(); j++){
                                playerRS_no.add(rsByCustomerIds.get(j).getRs_no().toString());
                                playerSD_id.add(rsByCustomerIds.get(j).getSd_id().toString());
                            }

                            rsComboBoxAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, playerRS_no);
                            rsComboBoxAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            resellerSpinner.setAdapter(rsComboBoxAdapter);
                            // Swaps in the listener that records rs_no and sd_id; the fragment's
                            // own onItemSelected does nothing.
                            resellerSpinner.setOnItemSelectedListener(onItemSelected_noRS);

                        }else{
                            // With the amount field disabled the user cannot type an amount, and
                            // the RS_KOSONG check on Next still rejects a submission.
                            txtSaldoNgrs.setEnabled(false);
                            final String[] no_rs = {RS_KOSONG};
                            rsComboBoxAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, no_rs);
                            rsComboBoxAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            resellerSpinner.setAdapter(rsComboBoxAdapter);
                            Toast.makeText(getActivity(), "Outlet Ini Tidak ada No RS", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String errorCode, String errorMessage) {
                hideWait();
            }
        });
    }

    AdapterView.OnItemSelectedListener onItemSelected_noRS = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position comes from the adapter built on playerRS_no, so the same index is valid
            // in playerSD_id.
            rs_no = playerRS_no.get(position);
            sd_id = playerSD_id.get(position);
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Shows a yes/no dialog; only the positive button calls SimpanSaldoNgrs, and the negative
     * button just lets the dialog close.
     */
    public void confirmDialog(){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        SimpanSaldoNgrs();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Konfirmasi")
                .setMessage("Apakah anda yakin?")
                .setPositiveButton("Ya", dialogClickListener)
                .setNegativeButton("Tidak", dialogClickListener).show();

    }

    /**
     * Posts the transfer as a form to the base URL's api/v3/ngrs/tf_ngrs with a bearer token, and
     * a progress dialog stays up until the reply or error listener hides it. On success it stores
     * the returned id and opens the success screen. On a failure reply it shows the server's
     * message, and on a network error it shows a long Toast.
     */
    private void SimpanSaldoNgrs() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Memproses...");
        PDialogUtil.showDialog(pDialog);
        // The token, outlet id and amount are captured now, when the user confirms; rs_no, sd_id
        // and the location are read later, inside getParams.
        final String access_token = "Bearer " + mPref.getAccessToken();
        final String customer_id = SalesPref.getInstance(getContext()).getOutletProfile().getId();
        final String saldo_ngrs = txtSaldoNgrs.getText().toString();

        String url = mPref.getBaseUrl() +"api/v3/ngrs/tf_ngrs";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                PDialogUtil.hideDialog(pDialog);
                // The screen may have been left before the reply arrived.
                if (getActivity() == null) return;
                JSONObject res = null;
                try {
                    res = new JSONObject(response);
                    Boolean success = res.getBoolean("success");
                    if (success){
                        JSONObject dataObject = res.getJSONObject("data");
                        if (dataObject != null){
                            Log.d("id_ngrs", String.valueOf(dataObject));
                            String msg = dataObject.getString("msg");
                            String id_ngrs = dataObject.getString("id");
                            // The success screen reads this id back from SalesPref to load the
                            // transaction detail, so it must be saved before the fragment
                            // transaction below.
                            SalesPref.getInstance(getActivity()).saveSalesOrderId(id_ngrs);
                            if (msg != null){
                                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                                InputNgrsSuccessFragment inputNgrsSuccessFragment = new InputNgrsSuccessFragment();
                                // Replaces the content of the activity's frameLayout container and
                                // adds the change to the back stack.
                                getActivity().getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.frameLayout, inputNgrsSuccessFragment, "findThisFragment")
                                        .addToBackStack(null)
                                        .commit();
                            }
                        }
                        else {
                            Toast.makeText(getContext(), "Empty data", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else{
                        // When the success flag is false, error.msg may be an array of strings or
                        // a single string; any other type shows nothing.
                        JSONObject error = res.getJSONObject("error");
                        if (error.has("code")){
                            error.getString("code");
                        }

                        if (error.has("msg")){
                            if (error.get("msg") instanceof JSONArray) {
                                JSONArray jsonArray = error.getJSONArray("msg");
                                StringBuilder displayedMessages = new StringBuilder();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Puts a newline after every entry except the last, so the
                                    // array "a", "b" is shown as a, a line break, then b.
                                    if (i != jsonArray.length() - 1 && jsonArray.length() > 0) {
                                        displayedMessages.append(jsonArray.get(i)).append("\n");
                                    } else {
                                        displayedMessages.append(jsonArray.get(i));
                                    }
                                }
                                Toast.makeText(getContext(), displayedMessages, Toast.LENGTH_SHORT).show();

                            } else if (error.get("msg") instanceof String) {
                                String msg = error.getString("msg");
                                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PDialogUtil.hideDialog(pDialog);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                PDialogUtil.hideDialog(pDialog);
                if (getContext() != null) {
                    // Shows the Toast only while the fragment is still attached; it is a long
                    // Toast asking the user to check the balance status before retrying.
                    Toast.makeText(getContext(), "Gagal menghubungi server, periksa status saldo sebelum mencoba lagi", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            // Volley calls this to build the form body, so rs_no, sd_id and the coordinates hold
            // their values at that moment, not at confirmation time.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("rs_no", rs_no);
                params.put("customer_id", customer_id);
                params.put("uang_ngrs", saldo_ngrs);
                params.put("sd_id", sd_id);
                // The coordinates come from the shared LocationUtil instance obtained in
                // onViewCreated.
                params.put("longitude", Double.toString(location.getLongitude()));
                params.put("latitude", Double.toString(location.getLatitude()));
                params.put("app_version", Utils.getAppVersion());
                params.put("device", Utils.getDevice());
                params.put("os_version", Utils.getOSVersion());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", access_token);
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // Queues the request on the shared Volley queue; the listeners above run when it
        // completes.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * The fragment's own listener stays attached only until the RS list loads, and it does nothing
     * either way.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
