/*
 * Collects the last two inputs for a sales order prepared on an earlier screen, a description from
 * a bottom sheet and a payment type from a spinner, and then submits the order. onCreate reads the
 * scanned items, summary rows and order totals from the intent, then requests the description
 * options and the payment types. The replies fill those two pickers, and the user's choices are
 * stored in program and paymentType. The order button opens a confirmation dialog that leads to
 * createSO. createSO builds the body with requestBody, checks both choices against their sentinel
 * values and sends the order through QueryUtil with this activity as listener.
 */
package com.app.smssiap.modules.salesorder.perdana;

import com.app.smssiap.util.constant.AppConst;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.app.smssiap.R;
import com.app.smssiap.data.model.item.Item;
import com.app.smssiap.data.model.item.ItemIccid;
import com.app.smssiap.data.model.payment_type.PaymentType;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.data.preference.SalesPref;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.salesorder.bottomsheet.SalesOrderBottomSheet;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.Utils;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.google.android.material.textfield.TextInputEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SOPerdanaPaymentActivity extends BaseActivity implements QueryResponseListener {

    private Button buttonOrder;
    private TextView titleOrder;

    /**
     * Sentinel "0" means no payment type has been chosen. createSO refuses to submit while it
     * holds, and the spinner's onSelected replaces it with the chosen id as text.
     */
    private String paymentType = "0";

    private TextInputEditText edtPayment;
    private TextInputEditText edtProgram;
    /**
     * Sentinel "-" means no description has been chosen. bottomSheetListener replaces it, createSO
     * blocks submission until then, and requestBody sends it as desc.
     */
    private String program = "-";

    private SearchableSpinnerUtil _paymentSpinner;

    /**
     * Scanned serials. Only entries whose status is the string "true" become line entries, and the
     * first entry's warehouse id is used for the whole order.
     */
    private ArrayList<ItemIccid> listItem = new ArrayList<>();
    /**
     * One row per item with quantity and price fields, each sent as an element of the detail
     * array.
     */
    private ArrayList<Item> listItemSummary = new ArrayList<>();
    /**
     * Order totals under the keys soCost, soPrice, soSpecial and their three Ppn variants, copied
     * unchanged into the request.
     */
    private HashMap<String, String> soDetail = new HashMap<>();

    /**
     * The payment spinner is built over this same list object, so _getPaymentType adds to it in
     * place and then calls notifySpinner.
     */
    private List<PaymentType> _listPayment = new ArrayList<>();

    private SalesOrderBottomSheet bottomSheet;
    /**
     * Both values come from the intent. isVoucher takes precedence over itemType for the title and
     * for the typeId sent.
     */
    private boolean isVoucher = false;
    private String itemType = "10";

    private static final String TAG = SOPerdanaPaymentActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soperdana_payment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Every extra here is required. Missing extras leave nulls that fail later, for example at
        // itemType.equals when isVoucher is false.
        listItem = getIntent().getExtras().getParcelableArrayList("listItem");
        listItemSummary = getIntent().getExtras().getParcelableArrayList("listItemSummary");
        soDetail = (HashMap<String, String>) getIntent().getSerializableExtra("soDetail");

        isVoucher = getIntent().getBooleanExtra("isVoucher", false);
        itemType = getIntent().getStringExtra("item_type");

        buttonOrder = findViewById(R.id.buttonOrder);
        titleOrder = findViewById(R.id.titleOrder);
        edtPayment = findViewById(R.id.edt_payment);
        edtProgram = findViewById(R.id.edt_program);

        // The sheet reports a chosen description to bottomSheetListener, and its options are
        // supplied later by getSoDesc.
        bottomSheet = SalesOrderBottomSheet.getInstance(this::bottomSheetListener);

        // Choosing a type shows its name in the field and stores its numeric id as a string in
        // paymentType. The filter callback does nothing, and the search box is hidden just below.
        _paymentSpinner = new SearchableSpinnerUtil<PaymentType>(this, _listPayment, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onSelected(Object item) {
                PaymentType payment = (PaymentType) item;
                edtPayment.setText(payment.paymentName);
                paymentType = String.valueOf(payment.id);
            }

            @Override
            public void onFiltered(CharSequence charSequence) {

            }
        });
        _paymentSpinner.hideSearch();

        edtProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.show(getSupportFragmentManager(), TAG);
            }
        });

        edtPayment.setOnClickListener(view -> {
            _paymentSpinner.showDialog("Pilih Tipe Pembayaran");
        });

        // The title follows the same branches as typeId in requestBody. An itemType that matches
        // none of them leaves the title as the layout sets it.
        if (isVoucher) {
            titleOrder.setText("Voucher");
        } else {
            if (itemType.equals("10")) {
                titleOrder.setText("Perdana Segel");
            } else if (itemType.equals("24")) {
                titleOrder.setText("Perdana SA");
            } else if (itemType.equals(AppConst.TYPE_ID_MODEM)) {
                titleOrder.setText("Modem");
            }
        }

        // Both requests run asynchronously and fill their option lists only when the replies
        // arrive.
        getSoDesc();
        _getPaymentType();

        buttonOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog();
            }
        });
    }

    /**
     * Every desc string in the reply's data array goes to the bottom sheet under the heading
     * Deskripsi. A parse error is only printed, and error responses are ignored, so the sheet
     * keeps whatever list it had.
     */
    private void getSoDesc() {
        QueryUtil.getSoDesc(this, new QueryResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    List<String> type = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject actions = jsonArray.getJSONObject(i);
                        type.add(actions.getString("desc"));
                    }
                    bottomSheet.setList(type, "Deskripsi");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String statusCode, String message) {

            }
        });
    }

    /**
     * Appends the returned payment types to _listPayment, the list the spinner shows.
     */
    private void _getPaymentType() {
        new ApiManager(this).getPaymentType(SOPerdanaPaymentActivity.this, new Callback<BaseResponse<List<PaymentType>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<PaymentType>>> call, Response<BaseResponse<List<PaymentType>>> response) {
                // A null body counts as a failure. Failures are silent, which leaves the payment
                // dialog empty so no type can be chosen.
                if (response.body() != null && response.body().isSuccess()) {
                    _listPayment.addAll(response.body().getData());
                    _paymentSpinner.notifySpinner();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<PaymentType>>> call, Throwable t) {

            }
        });
    }

    /**
     * The bottom sheet calls this with the chosen text. Storing it in program is what lets
     * createSO pass its description check.
     */
    private void bottomSheetListener(String desc) {
        program = desc;
        edtProgram.setText(desc);
        bottomSheet.dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bottomSheet.destroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Only the Ya button leads to createSO. Tidak simply closes the dialog.
     */
    public void confirmDialog() {
        DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    createSO();
                }
            }
        };

        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setTitle("Konfirmasi")
                .setMessage("Apakah anda yakin?")
                .setPositiveButton("Ya", dialogListener)
                .setNegativeButton("Tidak", dialogListener);
        dialog.show();
    }

    private String getTodayDate() {
        Calendar cal = Calendar.getInstance();
        // Locale.US keeps the digits ASCII whatever the device locale is, so the date is always
        // sent in yyyy-MM-dd form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return sdf.format(cal.getTime());
    }

    /**
     * The body is built first, so a failure there shows Transaksi tidak valid before either choice
     * is checked. The description is checked before the payment type, so with neither chosen only
     * the description alert appears. The wait indicator shown here is hidden again by the response
     * callbacks.
     */
    private void createSO() {
        JSONObject params = requestBody();
        if (params != null) {
            if (program.equals("-")) {
                showAlert("Deskripsi harus dipilih");
            } else if (paymentType.equals("0")) {
                showAlert("Tipe Pembayaran harus dipilih");
            } else {
                showWait();
                QueryUtil.sendCreateSO(SOPerdanaPaymentActivity.this, params, this);
            }
        } else {
            showAlert("Transaksi tidak valid");
        }
    }

    /**
     * Any exception in the outer block, such as get(0) on an empty listItem or a null status,
     * makes this return null, which createSO reports as an invalid transaction. An exception
     * inside a single detail or line entry is only printed, and that entry is still added with
     * whatever fields it already had.
     */
    private JSONObject requestBody() {
        try {
            // The customer is the outlet profile held in SalesPref, while the area and company ids
            // come from mPref.
            String custId = SalesPref.getInstance(this).getOutletProfile().getId();
            String areaId = mPref.getUserAreaId();
            String companyId = mPref.getUserCompanyId();
            String warehouseId = listItem.get(0).getSn_warehouse_id();
            String date = getTodayDate();

            String soCost = soDetail.get("soCost");
            String soPrice = soDetail.get("soPrice");
            String soSpecial = soDetail.get("soSpecial");
            String soPpnPrice = soDetail.get("soPpnPrice");
            String soPpnCost = soDetail.get("soPpnCost");
            String soPpnSpecial = soDetail.get("soPpnSpecial");

            JSONArray detail = new JSONArray();
            JSONArray line = new JSONArray();

            // Every summary row goes into detail, whatever its quantity.
            for (int i = 0; i < listItemSummary.size(); i++) {
                JSONObject det = new JSONObject();
                try {
                    det.put("id", listItemSummary.get(i).getId());
                    det.put("qty", listItemSummary.get(i).getItem_qty());
                    det.put("item_price", listItemSummary.get(i).getItem_price());
                    det.put("item_cost", listItemSummary.get(i).getItem_cost());
                    det.put("item_special", listItemSummary.get(i).getItem_special());
                    det.put("item_ppn_price", listItemSummary.get(i).getItem_ppn_price());
                    det.put("item_ppn_cost", listItemSummary.get(i).getItem_ppn_cost());
                    det.put("item_ppn_special", listItemSummary.get(i).getItem_ppn_special());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                detail.put(det);
            }

            // Only items marked "true" are sent as line entries, each with item id, ICCID, MSISDN
            // and the per-item newPrice.
            for (int i = 0; i < listItem.size(); i++) {
                if (listItem.get(i).getStatus().equals("true")) {
                    JSONObject l = new JSONObject();
                    try {
                        l.put("id", listItem.get(i).getSn_itemid());
                        l.put("iccid", listItem.get(i).getSn_no());
                        l.put("msisdn", listItem.get(i).getSn_msisdn());
                        l.put("price", listItem.get(i).newPrice);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    line.put(l);
                }
            }

            JSONObject params = new JSONObject();
            // A voucher always sends typeId 17. Otherwise typeId follows itemType, and an itemType
            // that matches none of the three branches sends no typeId.
            if (isVoucher) {
                params.put("typeId", 17);
            } else {
                if (itemType.equals("10")) {
                    params.put("typeId", 10);
                } else if (itemType.equals("24")) {
                    params.put("typeId", 24);
                } else if (itemType.equals(AppConst.TYPE_ID_MODEM)) {
                    params.put("typeId", 29);
                }
            }
            // These values are the same for every order.
            params.put("version", 0);
            params.put("rsNo", "");
            params.put("custId", custId);
            params.put("areaId", areaId);
            params.put("companyId", companyId);
            params.put("warehouseId", warehouseId);
            params.put("date", date);
            params.put("desc", program);
            params.put("noTarget", "");
            params.put("simId", "0");

            params.put("soCost", soCost);
            params.put("soPrice", soPrice);
            params.put("soSpecial", soSpecial);
            params.put("soPpnPrice", soPpnPrice);
            params.put("soPpnCost", soPpnCost);
            params.put("soPpnSpecial", soPpnSpecial);
            params.put("soPaymentType", paymentType);

            params.put("detail", detail);
            params.put("line", line);

            // Location and device details are attached to every order.
            params.put("longitude", getLongitude());
            params.put("latitude", getLatitude());
            params.put("app_version", Utils.getAppVersion());
            params.put("device", Utils.getDevice());
            params.put("os_version", Utils.getOSVersion());

            return params;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Handles the reply to sendCreateSO. It opens SOPerdanaSuccessActivity with soId as id and
     * soCode as code. It then returns RESULT_OK with the incoming intent to the caller and
     * finishes, so going back does not reopen this form.
     */
    @Override
    public void onSuccessResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Only replies with success true arrive here; QueryUtil sends the others to
            // onErrorResponse. A missing or malformed field lands in the catch, which hides the
            // wait and shows the exception message.
            if (jsonObject.getBoolean("success")) {
                hideWait();
                JSONObject dataObject = jsonObject.getJSONObject("data");
                if (dataObject != null) {
                    String msg = dataObject.getString("msg");
                    Log.d(TAG, "onSuccess: " + msg);

                    String soId = dataObject.getString("soId");
                    String soCode = dataObject.getString("soCode");

                    Intent intent = new Intent(this, SOPerdanaSuccessActivity.class);
                    intent.putExtra("id", soId);
                    intent.putExtra("code", soCode);
                    startActivity(intent);

                    setResult(RESULT_OK, getIntent());
                    finish();
                }
            }
        } catch (Exception e) {
            hideWait();
            showAlert(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Hides the wait shown by createSO and shows the server message as a short toast. The form
     * stays open with its choices, so the order can be sent again.
     */
    @Override
    public void onErrorResponse(String statusCode, String message) {
        hideWait();
        showToast(message, Toast.LENGTH_SHORT);
    }
}
