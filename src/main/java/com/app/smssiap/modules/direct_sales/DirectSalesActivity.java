/*
 * Builds a direct sale from one serial number: the user picks a customer, payment type, PJP
 * location and an optional program description, then scans or types a serial number, may raise its
 * price, and submits. onCreate finds the views first. It then registers view-model observers that
 * fill shared lists with customers, payment types and the scanned item, and finally attaches the
 * click handlers; the program list loads on its own. Submitting checks the fields in a fixed order
 * and posts a DirectSalesRequest through ApiManager. On success, confirming the dialog sets
 * RESULT_OK and claims points for the new SO, and either claim dialog then closes the activity.
 */
package com.app.smssiap.modules.direct_sales;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.direct_sales.DirectSalesLocation;
import com.app.smssiap.data.model.direct_sales.DirectSalesRequest;
import com.app.smssiap.data.model.outlet.OutletProfile;
import com.app.smssiap.data.model.payment_type.PaymentType;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.sn.SerialNumber;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.direct_sales.adapter.DirectSalesSnAdapter;
import com.app.smssiap.modules.direct_sales.model.DirectSalesCreateResponse;
import com.app.smssiap.modules.direct_sales.viewmodel.DirectSalesViewModel;
import com.app.smssiap.modules.salesorder.bottomsheet.SalesOrderBottomSheet;
import com.app.smssiap.modules.salesorder.modem.scan.SingleScan;
import com.app.smssiap.util.DateUtil;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DirectSalesActivity extends BaseActivity {

    /**
     * Backing list shared with _searchableSpinnerUtil; it is replaced wholesale whenever
     * dsCustomerLiveData emits.
     */
    private List<OutletProfile> _outletList = new ArrayList<>();
    private DirectSalesViewModel _viewModel;
    private LinearLayout _llLocation;
    private TextView _tvDate;
    private Button _btnSave;
    private TextView _tvLocation;
    /**
     * Stays null until a location is picked in DirectSalesLocationActivity, and _submit refuses to
     * send while it is null.
     */
    private DirectSalesLocation _dirDirectSalesLocation = null;
    private TextView _tvItemNotFound;
    private RecyclerView _rvSn;
    private TextInputEditText _edtSnNo;
    private TextInputEditText _edtCustomer, _edtPaymentType;
    private TextInputLayout _tlSnNo;
    private SearchableSpinnerUtil<OutletProfile> _searchableSpinnerUtil;
    /**
     * Shared by reference with _snAdapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than reassigned. It holds at most one item, because each lookup
     * result replaces its contents.
     */
    private List<SerialNumber> _serialNumberList = new ArrayList<>();
    private DirectSalesSnAdapter _snAdapter;
    private TextInputEditText _edtCustomerPhone;
    private TextInputEditText _edtCustomerWa;
    private final List<PaymentType> _paymentTypeList = new ArrayList<>();
    /**
     * 0 means no customer has been chosen, and _submit rejects it.
     */
    private int _customerId = 0;
    /**
     * "0" means no payment type has been chosen; a selection stores the chosen id as a string,
     * e.g. id 3 becomes "3".
     */
    private String _paymentType = "0";
    private SearchableSpinnerUtil<PaymentType> _paymentSpinner;
    private ApiManager _apiManager;

    private Button _bsbtnSave;
    private TextInputEditText _bsedtItemAlias, _bsedtItemPrice;
    private BottomSheetDialog _bottomSheetDialog;
    private TextInputEditText _edtDesc;
    private TextInputEditText _edtProgram;

    private String _program = "-";
    /**
     * Filled by _getSoDesc and offered by the program chooser; it stays empty until that query
     * succeeds.
     */
    private List<String> _programList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_sales);
        // _initView must run first, because the observers registered in _initData call into
        // _snAdapter and _searchableSpinnerUtil, which _initView creates.
        _initView();
        _initData();
        _initEvent();

        _getSoDesc();
    }

    /**
     * One dialog instance is reused for every price edit. Its views are looked up once here, so
     * this must run before any row can be clicked.
     */
    private void _initBottomSheet() {


        _bottomSheetDialog = new BottomSheetDialog(this);
        _bottomSheetDialog.setContentView(R.layout.bottom_sheet_price_update_byu);

        _bsedtItemAlias = _bottomSheetDialog.findViewById(R.id.edt_item_alias);
        _bsedtItemPrice = _bottomSheetDialog.findViewById(R.id.edt_item_price);
        _bsbtnSave = _bottomSheetDialog.findViewById(R.id.btn_save);

    }

    private void _initView() {


        _btnSave = findViewById(R.id.btn_save);

        _tvDate = findViewById(R.id.tv_date);
        _tvDate.setText(DateUtil.universalDateFormat(DateUtil.getCurrentDate()));

        _llLocation = findViewById(R.id.ll_location);
        _tvLocation = findViewById(R.id.tv_location);
        _tlSnNo = findViewById(R.id.tl_sn_no);
        _tvItemNotFound = findViewById(R.id.tv_item_not_found);
        _edtPaymentType = findViewById(R.id.edt_payment_type);
        _edtCustomer = findViewById(R.id.edt_customer);
        _edtCustomerPhone = findViewById(R.id.edt_customer_phone);
        _edtCustomerWa = findViewById(R.id.edt_customer_wa);
        _edtSnNo = findViewById(R.id.edt_sn_no);
        _edtDesc = findViewById(R.id.edt_desc);
        _edtProgram = findViewById(R.id.edt_program);
        _rvSn = findViewById(R.id.rv_sn);
        _rvSn.setLayoutManager(new LinearLayoutManager(this));
        _rvSn.setHasFixedSize(false);
        _snAdapter = new DirectSalesSnAdapter(this, _serialNumberList, new DirectSalesSnAdapter.Listener() {
            @Override
            public void onDelete(SerialNumber data) {
                // Any delete empties the whole list, which matches the rule that it never holds
                // more than one serial number.
                _serialNumberList.clear();
                _snAdapter.notifyDataSetChanged();
                _tvItemNotFound.setVisibility(View.VISIBLE);
                _rvSn.setVisibility(View.GONE);
            }

            @Override
            public void onItemClick(SerialNumber data) {

                // The index is captured now and used later by the save click, so it points into
                // the list as it was when the sheet opened.
                int index = _serialNumberList.indexOf(data);
                // A click while the sheet is already open is ignored, so the fields and save
                // listener set for the open item are not overwritten.
                if (!_bottomSheetDialog.isShowing()) {
                    _bottomSheetDialog.show();

                    _bsedtItemAlias.setText(data.itemAlias);
                    _bsedtItemPrice.setText(String.valueOf(data.itemPrice));

                    // The listener is replaced on each opening, so only the latest item is
                    // updated. A non-integer price such as "12.5" or empty text shows an alert and
                    // keeps the sheet open. Otherwise the price is written straight into the list
                    // item, which _validateItemPrices later checks against originalItemPrice.
                    _bsbtnSave.setOnClickListener(v -> {
                        int price;
                        try {
                            price = Integer.parseInt(_bsedtItemPrice.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            showAlert("Harga tidak valid");
                            return;
                        }
                        _serialNumberList.get(index).itemPrice = price;
                        _snAdapter.notifyDataSetChanged();
                        _bottomSheetDialog.hide();
                    });

                }
            }
        });
        _rvSn.setAdapter(_snAdapter);

        // Customer picker over _outletList: typing narrows it through filteredList, and a
        // selection fills the customer field and _customerId.
        _searchableSpinnerUtil = new SearchableSpinnerUtil<OutletProfile>(this, _outletList, new SearchableSpinnerUtil.FilteredList() {

            @Override
            public void onFiltered(CharSequence charSequence) {
                filteredList(charSequence);

            }

            @Override
            public void onSelected(Object selectedObject) {
                OutletProfile item = (OutletProfile) selectedObject;
                _edtCustomer.setText(item.getName());
                _customerId = item.getIdInt();
            }
        });

        // The screen starts in the empty state until a serial number is found.
        _tvItemNotFound.setVisibility(View.VISIBLE);
        _rvSn.setVisibility(View.GONE);

        _initBottomSheet();
    }

    private void _initData() {
        _apiManager = new ApiManager(this);
        _viewModel = new ViewModelProvider(this).get(DirectSalesViewModel.class);

        // Payment picker with search hidden; a selection fills the field and sets _paymentType.
        _paymentSpinner = new SearchableSpinnerUtil<PaymentType>(this, _paymentTypeList,
                new SearchableSpinnerUtil.FilteredList() {
                    @Override
                    public void onFiltered(CharSequence charSequence) {
                    }

                    @Override
                    public void onSelected(Object selectedObject) {
                        PaymentType paymentType = (PaymentType) selectedObject;
                        _edtPaymentType.setText(paymentType.paymentName);
                        _paymentType = String.valueOf(paymentType.id);
                    }
                });
        _paymentSpinner.hideSearch();

        // A null emission only clears the list and does not refresh the spinner.
        _viewModel.dsCustomerLiveData.observe(this, data -> {
            _outletList.clear();
            if (data != null) {
                _outletList.addAll(data);
                _searchableSpinnerUtil.notifySpinner();
            }
        });

        _viewModel.isLoading.observe(this, isLoading -> {
            if (isLoading) {
                showWait();
            } else {
                hideWait();
            }
        });

        // Each emission replaces the list. Null leaves it empty and shows the not-found text,
        // while a found item becomes the only row. Its price at lookup time is saved as
        // originalItemPrice, the floor that _validateItemPrices enforces after any edit.
        _viewModel.snDsLiveData.observe(this, data -> {
            _serialNumberList.clear();
            _tvItemNotFound.setVisibility(View.VISIBLE);
            _rvSn.setVisibility(View.GONE);
            if (data != null) {
                data.originalItemPrice = data.itemPrice;
                _serialNumberList.add(data);
                _tvItemNotFound.setVisibility(View.GONE);
                _rvSn.setVisibility(View.VISIBLE);
            }
            _snAdapter.notifyDataSetChanged();
        });

        _viewModel.snErrorString.observe(this, error -> {
            if (error != null) {
                showAlert(error);
            }
        });

        _viewModel.paymentTypeLiveData.observe(this, data -> {
            _paymentTypeList.clear();
            _paymentTypeList.addAll(data);
        });

        // Both loads start once here, and their results arrive through the observers above.
        _viewModel.getCustomerDs(_apiManager);
        _viewModel.getPaymentType(_apiManager);
    }

    private void _initEvent() {

        _llLocation.setOnClickListener(view -> {
            Intent intent = new Intent(this, DirectSalesLocationActivity.class);
            // The picker returns the chosen location as JSON in the "result" extra, which is shown
            // as type and PJP on two lines.
            activityLauncher.launch(intent, result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent intent1 = result.getData();
                    _dirDirectSalesLocation = new Gson().fromJson(intent1.getStringExtra("result"), DirectSalesLocation.class);
                    String location = String.format("%s%n%s", _dirDirectSalesLocation.dsType, _dirDirectSalesLocation.dsPjp);
                    _tvLocation.setText(location);
                }
            });
        });

        _edtCustomer.setOnClickListener(view -> {
            _searchableSpinnerUtil.showDialog("Pilih Customer");
        });

        _tlSnNo.setEndIconOnClickListener(v -> {
            Intent intent = new Intent(this, SingleScan.class);
            // The scanner returns the code in the "raw" extra. It is put in the field and looked
            // up at once, without waiting for the search key.
            activityLauncher.launch(intent, result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent intent1 = result.getData();
                    String modemSn = intent1.getStringExtra("raw");
                    _edtSnNo.setText(modemSn);
                    _checkSn(modemSn);
                }
            });
        });

        // Only the keyboard search action triggers a lookup; returning false for other actions
        // leaves them to the default handling.
        _edtSnNo.setOnEditorActionListener((v, actionId, event) -> {
            boolean handle = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String sn = _edtSnNo.getText().toString().trim();
                _checkSn(sn);
                handle = true;
            }
            return handle;
        });

        _btnSave.setOnClickListener(v -> {
            _submit();
        });

        _edtPaymentType.setOnClickListener(view -> {
            _paymentSpinner.showDialog("Pilih Tipe Pembayaran");
        });

        // Picking a program copies it into both the program and description fields; the
        // description field is the one _submit sends as desc.
        _edtProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalesOrderBottomSheet bottomSheet = new SalesOrderBottomSheet(new SalesOrderBottomSheet.ClickListener() {
                    @Override
                    public void onClick(String program) {
                        _program = program;
                        _edtProgram.setText(program);
                        _edtDesc.setText(program);
                    }
                });
                // The list is passed by reference, so the sheet shows whatever _getSoDesc has
                // loaded by the time it opens.
                bottomSheet.setList(_programList, "Deskripsi");
                bottomSheet.show(getSupportFragmentManager(), "DirectSalesActivity");
            }
        });
    }

    /**
     * The lookup is done by the view model, and its result or error comes back through
     * snDsLiveData or snErrorString.
     */
    private void _checkSn(String sn) {
        _viewModel.checkSnDs(sn, _apiManager);
    }

    /**
     * Matches outlet names by case-insensitive substring, e.g. "mart" matches "Toko MART Jaya".
     * When nothing matches, the spinner keeps its previous list instead of showing an empty one.
     */
    private void filteredList(CharSequence charSequence) {
        List<OutletProfile> list = new ArrayList<>();
        for (OutletProfile outletProfile : _outletList) {
            if (outletProfile.getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                list.add(outletProfile);
            }
        }
        if (!list.isEmpty()) {
            _searchableSpinnerUtil.setList(list);
        }
    }

    /**
     * Returns null when every item is at or above its original price, otherwise a message for the
     * first item below it. E.g. original 50000 edited to 45000 gives "Harga tidak boleh < (Rp
     * 50,000)", with the grouping separator taken from the default locale.
     */
    private String _validateItemPrices() {
        String error = null;

        for (SerialNumber serialNumber : _serialNumberList) {
            if (serialNumber.itemPrice < serialNumber.originalItemPrice) {
                error = String.format("Harga tidak boleh < (Rp %,d)", serialNumber.originalItemPrice);
                break;
            }
        }
        return error;
    }

    /**
     * Checks run in a fixed order and only the first failure is shown. The price check comes
     * first, so an empty list passes it and the missing item is reported further down.
     */
    private void _submit() {
        String phone = _edtCustomerPhone.getText().toString().trim();
        String waPhone = _edtCustomerWa.getText().toString().trim();
        String checkPriceError = _validateItemPrices();

        if (checkPriceError != null) {
            showAlert(checkPriceError);
        } else if (_customerId == 0) {
            showAlert("Customer belum dipilih");
        } else if (_paymentType.equals("0")) {
            showAlert("Tipe Pembayaran harus dipilih");
        } else if (TextUtils.isEmpty(phone)) {
            showAlert("No. Pelanggan harus diisi");
        } else if (TextUtils.isEmpty(waPhone)) {
            showAlert("No. WA Pelanggan harus diisi");
        } else if (!waPhone.startsWith("08")) {
            showAlert("No. WA Pelanggan harus diawali 08");
        } else if (_serialNumberList.size() < 1) {
            showAlert("Item belum ditambah");
        } else if (_dirDirectSalesLocation == null) {
            showAlert("Lokasi PJP harus diisi");
        } else {
            showWait();
            DirectSalesRequest request = new DirectSalesRequest();
            // Item type and warehouse come from the first and only item, and the whole list is
            // sent as detail.
            SerialNumber serialNumber = _serialNumberList.get(0);
            request.itemType = Integer.parseInt(serialNumber.itemType);
            request.dsType = _dirDirectSalesLocation.typeId;
            request.warehouseId = serialNumber.warehouseId;
            request.customerId = _customerId;
            request.longitude = _dirDirectSalesLocation.longitude;
            request.latitude = _dirDirectSalesLocation.latitude;
            request.dsPjp = _dirDirectSalesLocation.dsPjp;
            request.dsDistrictId = _dirDirectSalesLocation.districtId;
            request.dsPhone = phone;
            request.dsWaPhone = waPhone;
            request.detail = _serialNumberList;
            request.desc = _edtDesc.getText().toString().trim();
            request.paymentType = _paymentType;

            _apiManager.createDs(request, new Callback<BaseResponse<DirectSalesCreateResponse>>() {
                @Override
                public void onResponse(Call<BaseResponse<DirectSalesCreateResponse>> call, Response<BaseResponse<DirectSalesCreateResponse>> response) {
                    hideWait();
                    // An HTTP error response has a null body, which is reported as a failed create.
                    if (response.body() == null) {
                        showAlert("Direct Sales gagal dibuat");
                        return;
                    }
                    // A body whose success flag is false carries an error, and its message is
                    // shown as is.
                    if (response.body().isSuccess()) {
                        DirectSalesCreateResponse data = response.body().getData();

                        // A success without data still shows the dialog, with SO ID 0 and an empty
                        // code.
                        int soId = data != null ? data.getSoId() : 0;
                        String soCode = data != null ? data.getSoCode() : "";

                        showSimpleDialogWithListener2(
                                "Berhasil",
                                "SO ID: " + soId + "\nSO CODE: " + soCode,
                                (dialog, which) -> {
                                    // The claim starts before the result is set, but its callbacks
                                    // run later, so RESULT_OK is already set when either claim
                                    // dialog finishes the activity.
                                    claimPoint(soId);

                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                }
                        );

                    } else {
                        showAlert(response.body().getError().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<DirectSalesCreateResponse>> call, Throwable t) {
                    hideWait();
                    showAlert("Direct Sales gagal dibuat");
                }
            });
        }
    }

    private void claimPoint(int soId) {
        Log.d("CLAIM_POINT", "so_id: " + soId);

        showWait();

        // Builds its own ApiManager; the request body holds only the SO id, e.g. so_id 1234.
        ApiManager apiManager = new ApiManager(this);


        Map<String, Object> body = new HashMap<>();
        body.put("so_id", soId);

        apiManager.claimPointSO(
                this,
                body,
                new Callback<BaseResponse<Object>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<Object>> call,
                                           Response<BaseResponse<Object>> response) {
                        hideWait();

                        BaseResponse<Object> res = response.body();

                        // Success needs both a body and a true success flag. Otherwise the error
                        // object's text, or a fixed message, is shown, and every outcome ends in a
                        // dialog that finishes the activity.
                        if (res != null && res.isSuccess()) {
                            int totalPoint = ambilTotalPoint(res.getData());
                            showPointDialog(totalPoint);
                        } else {
                            String msg = "Claim point gagal";
                            if (res != null && res.getError() != null) {
                                msg = res.getError().toString();
                            }
                            showErrorDialog(msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                        hideWait();
                        showErrorDialog("Claim point gagal: " + t.getLocalizedMessage());
                    }
                }
        );
    }

    /**
     * Reads total_point only when data is a Map and the value is a Number; a value of 12.0 becomes
     * 12 by truncation. Any other shape yields 0, so the dialog then reports 0 points.
     */
    private int ambilTotalPoint(Object data) {
        if (data instanceof Map) {
            Object val = ((Map<?, ?>) data).get("total_point");
            if (val instanceof Number) {
                return ((Number) val).intValue();
            }
        }
        return 0;
    }

    private void showPointDialog(int point) {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("Point Berhasil Diklaim")
                .setMessage("Anda mendapatkan point: " + point)
                .setPositiveButton("OK", (dialog, which) -> {
                    finish();
                })
                .show();
    }

    private void showErrorDialog(String message) {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("Claim Point Gagal")
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> {
                    finish();
                })
                .show();
    }

    /**
     * Loads program descriptions from the "desc" field of each element of the response's "data"
     * array. Errors are ignored and leave the list as it was. The list is cleared only after the
     * array is read, so a parse failure partway keeps the entries added before it.
     */
    private void _getSoDesc(){
        QueryUtil.getSoDesc(this, new QueryResponseListener() {
            @Override
            public void onErrorResponse(String error, String message) {
            }

            @Override
            public void onSuccessResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray soItems = object.getJSONArray("data");

                    _programList.clear();

                    for (int i=0; i<soItems.length(); i++) {
                        JSONObject soDetail = soItems.getJSONObject(i);


                        _programList.add(soDetail.getString("desc"));

                    }


                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

}
