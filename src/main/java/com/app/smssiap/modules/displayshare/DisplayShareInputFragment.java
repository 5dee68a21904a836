/*
 * Collects ten quantities from text fields and, after a yes/no confirmation, sends them through
 * QueryUtil.sendDisplayShareNew together with the stored outlet id and the current longitude and
 * latitude. Each field is tied to a fixed provider id from 1 to 10: five plain fields and five
 * voucher fields. A success response with a "data" object yields a ds_code, which is passed in
 * arguments to DisplayShareInputSuccessFragment as it replaces this form in frameLayout. The wait
 * indicator shown before the request is hidden at the end of each response callback.
 */
package com.app.smssiap.modules.displayshare;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.app.smssiap.R;
import com.app.smssiap.data.model.provider.Provider;
import com.app.smssiap.data.preference.SalesPref;
import com.app.smssiap.modules.BaseFragment;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisplayShareInputFragment extends BaseFragment {

    private Button btnSave;
    /**
     * Ten quantity fields, five plain and five voucher; the order in sendDisplayShare fixes which
     * provider id each one is sent under.
     */
    private EditText edtTsel, edtXl, edtIsat, edtTri, edtSf, edtTselVoc, edtXlVoc, edtIsatVoc, edtTriVoc, edtSfVoc;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_displayshare_input, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initUI must run first, because initEvent dereferences btnSave.
        initUI(view);
        initEvent();
    }

    private void initUI(View view) {
        btnSave = view.findViewById(R.id.buttonNext);
        edtTsel = view.findViewById(R.id.txtTelkomsel);
        edtXl = view.findViewById(R.id.txtXl);
        edtIsat = view.findViewById(R.id.txtIndosat);
        edtTri = view.findViewById(R.id.txtTri);
        edtSf = view.findViewById(R.id.txtSmartfren);
        edtTselVoc = view.findViewById(R.id.txtTelkomselVoc);
        edtXlVoc = view.findViewById(R.id.txtXlVoc);
        edtIsatVoc = view.findViewById(R.id.txtIndosatVoc);
        edtTriVoc = view.findViewById(R.id.txtTriVoc);
        edtSfVoc = view.findViewById(R.id.txtSmartfrenVoc);
    }

    private void initEvent() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog();
            }
        });
    }

    /**
     * Only the positive button starts the send; the negative case does nothing beyond the dialog
     * closing.
     */
    public void confirmDialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        sendDisplayShare();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Konfirmasi").setMessage("Apakah anda yakin?").setPositiveButton("Ya", dialogClickListener).setNegativeButton("Tidak", dialogClickListener)
                .show();
    }

    private void sendDisplayShare() {
        showWait();
        // The outlet id comes from the outlet profile stored in SalesPref, not from this screen.
        String outletId = SalesPref.getInstance(getContext()).getOutletProfile().getId();
        // Values are read as raw text with no parsing or checks here, so an empty field is sent as
        // an empty qty.
        String telkomsel = edtTsel.getText().toString();
        String xl = edtXl.getText().toString();
        String indosat = edtIsat.getText().toString();
        String tri = edtTri.getText().toString();
        String smartfren = edtSf.getText().toString();
        String telkomsel_voc = edtTselVoc.getText().toString();
        String xl_voc = edtXlVoc.getText().toString();
        String indosat_voc = edtIsatVoc.getText().toString();
        String tri_voc = edtTriVoc.getText().toString();
        String smartfren_voc = edtSfVoc.getText().toString();

        // Ids "1" to "5" take the plain fields and "6" to "10" the voucher fields in the same
        // operator order; for example, the XL voucher field goes out as provider_id "7".
        List<Provider> providers = new ArrayList<>();
        providers.add(new Provider("1", telkomsel));
        providers.add(new Provider("2", xl));
        providers.add(new Provider("3", indosat));
        providers.add(new Provider("4", tri));
        providers.add(new Provider("5", smartfren));
        providers.add(new Provider("6", telkomsel_voc));
        providers.add(new Provider("7", xl_voc));
        providers.add(new Provider("8", indosat_voc));
        providers.add(new Provider("9", tri_voc));
        providers.add(new Provider("10", smartfren_voc));

        // Each entry becomes {"provider_id": id, "qty": value}. A JSON failure is only printed,
        // leaving the entries built so far, and the request is still sent.
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < providers.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("provider_id", providers.get(i).getId());
                jsonObject.put("qty", providers.get(i).getValue());
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("VRES", "Success Response: " + jsonArray.toString());

        // Longitude and latitude come from BaseFragment getters at the moment of sending.
        QueryUtil.sendDisplayShareNew(getContext(), outletId, getLongitude(), getLatitude(), jsonArray, new QueryResponseListener() {
            @Override
            public void onSuccessResponse(String responseData) {
                Log.d("VRES", "Success Response: " + responseData);

                try {
                    JSONObject json = new JSONObject(responseData);
                    // getJSONObject throws JSONException when "data" is missing or not an object,
                    // so that case ends in the catch with a toast rather than skipping the null
                    // branch quietly.
                    JSONObject jsonData = json.getJSONObject("data");
                    if (jsonData != null) {
                        String dsCode = jsonData.getString("ds_code");
                        Bundle bundle = new Bundle();
                        bundle.putString("ds_code", dsCode);

                        DisplayShareInputSuccessFragment displayShareInputSuccessFragment = new DisplayShareInputSuccessFragment();
                        displayShareInputSuccessFragment.setArguments(bundle);

                        // The fragment may be detached by the time the response arrives; in that
                        // case no navigation happens.
                        if (getActivity() != null) {
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            // Not added to the back stack, so back from the success screen does
                            // not return to this form.
                            transaction.replace(R.id.frameLayout, displayShareInputSuccessFragment, "DisplayShare Success");
                            transaction.commit();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("VRES", "Error Processing Response");
                    showToast("Error Processing Response", Toast.LENGTH_SHORT);
                }

                // Reached after both the success path and the JSONException path, so the wait
                // indicator is cleared either way.
                hideWait();
            }

            @Override
            public void onErrorResponse(String errorCode, String errorString) {
                Log.d("VRES", "Error String: " + errorString);
                // The server's error text is shown to the user as is.
                showToast(errorString, Toast.LENGTH_SHORT);
                hideWait();
            }
        });
    }
}
