/*
 * Shows the items handed over by the launching screen with their total, lets the user pick a
 * payment type fetched from the server, and submits the order. initUI reads the bundle, fills a
 * ChartAdapter, builds the payment picker and starts the payment type request. initEvent then
 * wires the picker field and the next button. The picker callback writes the chosen id into
 * _paymentType, and the button reads it before building the JSON request, asking for confirmation
 * and sending it through QueryUtil. On success it opens NonIccidSuccessActivity with the returned
 * so_code and closes with RESULT_OK.
 */
package com.app.smssiap.modules.salesorder.noniccid;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.noniccid.ItemNonIccid;
import com.app.smssiap.data.model.payment_type.PaymentType;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.data.preference.SalesPref;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.salesorder.noniccid.adapter.ChartAdapter;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NonIccidSummaryActivity extends BaseActivity {

    private RecyclerView rvChart;
    private ChartAdapter adapter;
    private TextView tvTotalPrice;
    private Button btnNext;
    /**
     * Read from the bundle's "warehouse_id" and sent unchanged as the request's warehouse_id.
     */
    private int warehouseId;

    /**
     * Replaced by the bundle's list. The adapter works on its own copy, and that copy is what gets
     * totalled and sent.
     */
    private List<ItemNonIccid> list = new ArrayList<>();

    private TextInputEditText _edtPaymentType;
    private SearchableSpinnerUtil _paymentSpinner;
    /**
     * Handed to the spinner when it is built and later filled in place, so the spinner sees the
     * loaded types through this same list object.
     */
    private List<PaymentType> _paymentTypeList = new ArrayList<>();
    /**
     * "0" means no payment type has been chosen yet; the next button refuses to submit while it
     * holds this value.
     */
    private String _paymentType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_iccid_confirm);

        // initUI must run first, because initEvent attaches listeners to the views that initUI
        // finds.
        initUI();
        initEvent();
    }

    private void initUI() {
        // The launching intent must carry a bundle under "bundle" holding "items" and
        // "warehouse_id"; views and data are set up only inside this block.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            rvChart = findViewById(R.id.rv_chart);
            tvTotalPrice = findViewById(R.id.tv_total_price);
            btnNext = findViewById(R.id.btn_next);

            rvChart.setHasFixedSize(false);
            rvChart.setLayoutManager(new LinearLayoutManager(this));
            adapter = new ChartAdapter(this);
            rvChart.setAdapter(adapter);

            // Unchecked cast: the "items" entry has to be a serializable List of ItemNonIccid.
            list = (List<ItemNonIccid>) bundle.getSerializable("items");
            warehouseId = bundle.getInt("warehouse_id");

            _edtPaymentType = findViewById(R.id.edt_payment_type);
            _paymentSpinner = new SearchableSpinnerUtil<>(this, _paymentTypeList, new SearchableSpinnerUtil.FilteredList() {
                @Override
                public void onSelected(Object object) {
                    PaymentType paymentType = (PaymentType) object;
                    _edtPaymentType.setText(paymentType.paymentName);
                    // The id is stored as text, so id 3 becomes "3" and is sent as payment_type.
                    _paymentType = String.valueOf(paymentType.id);
                }

                @Override
                public void onFiltered(CharSequence charSequence) {

                }
            });
            _paymentSpinner.hideSearch();
            // Asynchronous, so the picker can be opened before the types arrive.
            _getPaymentType();

            initItem();
        }
    }

    private void _getPaymentType() {
        new ApiManager(this).getPaymentType(this, new Callback<BaseResponse<List<PaymentType>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<PaymentType>>> call, Response<BaseResponse<List<PaymentType>>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // Appends to the list the spinner already holds, then tells the spinner to
                    // redraw.
                    _paymentTypeList.addAll(response.body().getData());
                    _paymentSpinner.notifySpinner();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<PaymentType>>> call, Throwable t) {

            }
        });
    }

    private void initEvent() {
        _edtPaymentType.setOnClickListener(v -> _paymentSpinner.showDialog("Pilih Tipe Pembayaran"));
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (_paymentType.equals("0")) {
                    NonIccidSummaryActivity.this.showAlert("Tipe Pembayaran harus dipilih");
                    return;
                }

                // Built before the dialog, so it captures the items and payment type as they stand
                // when the button is pressed.
                JSONObject request = createRequest();

                showSimpleDialogWithListener("Order SO", "Ingin melanjutkan Order SO?",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The order is sent only after the user confirms the dialog.
                                QueryUtil.createSoNonICCID(NonIccidSummaryActivity.this, request, new QueryResponseListener() {
                                    @Override
                                    public void onSuccessResponse(String result) {
                                        try {
                                            JSONObject object = new JSONObject(result);
                                            JSONObject objData = object.getJSONObject("data");
                                            // Expects a body shaped like {"data":{"so_code":...}}.
                                            // A missing key throws JSONException, which the catch
                                            // below handles, and this screen stays open.
                                            String soCode = objData.getString("so_code");

                                            Intent i = new Intent(NonIccidSummaryActivity.this, NonIccidSuccessActivity.class);
                                            i.putExtra("so_code", soCode);
                                            startActivity(i);

                                            Intent b = getIntent();
                                            // Returns the launching intent with RESULT_OK so the
                                            // caller knows an order was created. finish removes
                                            // this screen, so going back does not return to it.
                                            setResult(RESULT_OK, b);
                                            finish();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onErrorResponse(String errorCode, String errorMessage) {
                                        showAlert(errorMessage);
                                    }
                                });
                            }
                        });
            }
        });
    }

    private void initItem() {
        adapter.setList(list);
        // The total is computed by the adapter over its own copy of the items.
        tvTotalPrice.setText("Total : " + adapter.getTotal());
    }

    private JSONObject createRequest() {
        JSONObject headerObj = null;
        try {
            headerObj = new JSONObject();
            // Gson turns the adapter's items into a JSON array string, and JSONArray parses it
            // back. Field names follow Gson's defaults for ItemNonIccid.
            JSONArray detailArray = new JSONArray(new Gson().toJson(adapter.getList()));

            headerObj.put("warehouse_id", warehouseId);
            headerObj.put("payment_type", _paymentType);
            // customer_id comes from the outlet profile stored in SalesPref.
            headerObj.put("customer_id", SalesPref.getInstance(this).getOutletProfile().getId());
            headerObj.put("detail", detailArray);

        } catch (Exception e) {
            e.printStackTrace();
            // Returns null when any step above throws.
            return null;
        }

        return headerObj;
    }
}
