/*
 * Builds a by.U order for the outlet in SalesPref's profile. Serial numbers are collected in
 * snList, by typing or from the scan screen, then sent to the server, whose grouped result fills
 * byuList for the summary. Any change to snList clears byuList through clearChecked, so an order
 * is sent only for the set last checked. A tapped summary row opens a price sheet that updates
 * that row in place; saving asks for confirmation, sends byuList with the location and shows a
 * non-cancelable success sheet.
 */
package com.app.smssiap.modules.salesorder.byu;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.byu.SOByu;
import com.app.smssiap.data.preference.SalesPref;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.salesorder.byu.adapter.SOByuAdapter;
import com.app.smssiap.modules.salesorder.byu.adapter.SummaryByuAdapter;
import com.app.smssiap.modules.salesorder.byu.bottomsheet.BottomSheetPriceUpdate;
import com.app.smssiap.modules.salesorder.byu.bottomsheet.BottomSheetTransactionSuccess;
import com.app.smssiap.modules.salesorder.perdana.SOPerdanaScanActivity;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * by.U order at the checked-in outlet: serial numbers are typed or scanned (a tap removes one),
 * checked on the server, which groups them per item with its price (SOByu); a tapped item's price
 * can be changed; the order is sent and its transaction code shown.
 */
public class SOByuSummaryActivity extends BaseActivity {

    /**
     * Request code for the scan screen; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int RC_SCAN = 1;
    /**
     * Static so SummaryByuAdapter can write the grand total; assigned before the adapters are
     * built.
     */
    public static TextView tvGrandTotal;

    private EditText etSn;
    /**
     * Shared by reference with SOByuAdapter, so it is changed in place and the adapter is then
     * notified.
     */
    private ArrayList<String> snList = new ArrayList<>();
    /**
     * Shared with SummaryByuAdapter and holding the server's grouped rows; empty means the current
     * serials have not been checked yet.
     */
    private List<SOByu> byuList = new ArrayList<>();
    private SOByuAdapter snAdapter;
    private SummaryByuAdapter summaryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_so_byu_summary);
        setTitle("Order by.U");
        etSn = findViewById(R.id.et_sn);
        tvGrandTotal = findViewById(R.id.tv_grand_total);

        RecyclerView rvSn = findViewById(R.id.rv_sn);
        rvSn.setLayoutManager(new LinearLayoutManager(this));
        snAdapter = new SOByuAdapter(this, snList, position -> {
            // Removing a serial changes the set that was checked, so the summary is discarded and
            // must be checked again.
            snList.remove(position);
            snAdapter.notifyDataSetChanged();
            clearChecked();
        });
        rvSn.setAdapter(snAdapter);

        RecyclerView rvSummary = findViewById(R.id.rv_summary);
        rvSummary.setLayoutManager(new LinearLayoutManager(this));
        summaryAdapter = new SummaryByuAdapter(this, byuList, soByu ->
                new BottomSheetPriceUpdate(soByu.getItemAlias(), soByu.getItemPrice(), price -> {
                    soByu.setItemPrice(price);
                    summaryAdapter.notifyDataSetChanged();
                    summaryAdapter.countGrandTotal();
                }).show(getSupportFragmentManager(), TAG));
        rvSummary.setAdapter(summaryAdapter);

        findViewById(R.id.btn_add).setOnClickListener(v -> {
            // Input is trimmed, so "  ABC " and "ABC" count as the same serial, and an empty entry
            // is ignored by addSn; the field is cleared even when the serial was a duplicate.
            addSn(etSn.getText().toString().trim());
            etSn.setText("");
        });
        findViewById(R.id.fab_scan).setOnClickListener(v ->
                startActivityForResult(new Intent(this, SOPerdanaScanActivity.class).putExtra("is_byu", true), RC_SCAN));
        findViewById(R.id.btn_check).setOnClickListener(v -> checkSn());
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            // An empty byuList means no successful check since the last change to the serials, so
            // saving is refused until checkSn succeeds.
            if (byuList.isEmpty()) {
                showAlert("SN belum dicek");
            } else {
                showSimpleDialogWithListener("Order by.U", "Ingin melanjutkan Order?", (dialog, which) -> createSo());
            }
        });
    }

    private void addSn(String sn) {
        if (sn.isEmpty()) {
            return;
        }
        // A duplicate is rejected with an alert and leaves both lists as they were.
        if (snList.contains(sn)) {
            showAlert(sn + " sudah ada dalam list");
        } else {
            snList.add(sn);
            snAdapter.notifyDataSetChanged();
            clearChecked();
        }
    }

    private void clearChecked() {
        // The total is recounted so the grand total view reflects the emptied summary.
        byuList.clear();
        summaryAdapter.notifyDataSetChanged();
        summaryAdapter.countGrandTotal();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SCAN && resultCode == RESULT_OK) {
            // The scan screen returns serials under scanResult; ones already listed are skipped
            // silently, unlike typed duplicates. Example: list [A] and scan [A, B] give [A, B],
            // with the summary cleared once, for B.
            for (String sn : data.getStringArrayExtra("scanResult")) {
                if (!snList.contains(sn)) {
                    snList.add(sn);
                    clearChecked();
                }
            }
            // One notify after the loop covers every serial added by the scan.
            snAdapter.notifyDataSetChanged();
        }
    }

    private String customerId() {
        // Read on each call, so the check and the order both use the outlet profile stored at that
        // moment.
        return SalesPref.getInstance(this).getOutletProfile().getId();
    }

    private void checkSn() {
        if (snList.isEmpty()) {
            showAlert("SN Belum diinput");
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("customer_id", customerId());
            // new JSONArray(Collection) turns the serials into a JSON array of strings, for
            // example ["A","B"].
            body.put("serial_number", new JSONArray(snList));
            showWait();
            QueryUtil.checkSnSoMonster(this, body, new QueryResponseListener() {
                @Override
                public void onSuccessResponse(String response) {
                    hideWait();
                    try {
                        JSONArray data = new JSONObject(response).getJSONArray("data");
                        // If the response has no data array, byuList is left as it was; otherwise
                        // the server's rows replace the previous check completely.
                        byuList.clear();
                        byuList.addAll(new Gson().fromJson(data.toString(), new TypeToken<List<SOByu>>() {}.getType()));
                        summaryAdapter.notifyDataSetChanged();
                        summaryAdapter.countGrandTotal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(String errorStatusCode, String errorMessage) {
                    hideWait();
                    // Server errors are shown as a dialog and the serials stay listed for another
                    // try.
                    showAlert(errorMessage);
                }
            });
        } catch (Exception e) {
            // A JSONException while building the body is caught before showWait, so no wait
            // indicator is left showing.
            e.printStackTrace();
        }
    }

    private void createSo() {
        try {
            JSONObject body = new JSONObject();
            body.put("customer_id", customerId());
            // byuList is serialized by Gson, so each row goes in under its Gson field names,
            // including any price changed in the sheet.
            body.put("detail", new JSONArray(new Gson().toJson(byuList)));
            // Longitude and latitude are read when the order is sent, not when the screen opened.
            body.put("longitude", getLongitude());
            body.put("latitude", getLatitude());
            showWait();
            QueryUtil.createSoMonster(this, body, new QueryResponseListener() {
                @Override
                public void onSuccessResponse(String response) {
                    hideWait();
                    try {
                        JSONObject data = new JSONObject(response).getJSONObject("data");
                        BottomSheetTransactionSuccess success = new BottomSheetTransactionSuccess(data.getInt("id"),
                                data.getString("transaction_code"), data.getString("date"));
                        // Non-cancelable: a back press or an outside tap does not close the
                        // success sheet.
                        success.setCancelable(false);
                        success.show(getSupportFragmentManager(), TAG);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(String errorStatusCode, String errorMessage) {
                    hideWait();
                    showAlert(errorMessage);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
