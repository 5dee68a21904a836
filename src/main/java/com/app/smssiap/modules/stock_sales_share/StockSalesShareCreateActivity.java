/*
 * Shows a form of fourteen counts for one customer in one of two modes, stock share or sales
 * share, chosen by the "flag" extra. onCreate binds the views, then _initData registers view model
 * observers and requests the saved values for the chosen mode. Those values arrive through
 * LiveData and fill the form via _initForm, and the save handler is attached last. On save the
 * fields are parsed into a StockSalesShareInput and sent through ApiManager. A successful stock
 * save relaunches this screen in sales mode for the same customer, and a successful sales save
 * opens CheckInActivity.
 */
package com.app.smssiap.modules.stock_sales_share;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.app.smssiap.R;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.stock_sales_share.StockSalesShareInput;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.checkin.CheckInActivity;
import com.app.smssiap.modules.sales.outlet_profile.viewmodel.OutletProfileViewModel;
import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockSalesShareCreateActivity extends BaseActivity {

    /**
     * Values compared against the "flag" intent extra; the stock save passes KEY_SALES_SHARE on to
     * the next screen it starts.
     */
    public static final String KEY_STOCK_SHARE = "stock";
    public static final String KEY_SALES_SHARE = "sales";

    private StockSalesShareInput _input = null;

    /**
     * The seven plain fields map to the input's ...Sp values and the seven Vf fields to its ...Vf
     * values, in both _initForm and the save handler.
     */
    private TextInputEditText _edtTsel, _edtIsat, _edtXl, _edtByu, _edtSmartfren, _edtAxis, _edtTri,
    _edtVfTsel, _edtVfIsat, _edtVfXl, _edtVfByu, _edtVfSmartfren, _edtVfAxis, _edtVfTri;
    private TextView _tvPerdanaTitle, _tvVoucherTitle;
    private Button _btnSave;

    private ApiManager _apiManager;
    private OutletProfileViewModel _viewModel;

    /**
     * Read once from the intent in _initData and used again by both the load and the save, so both
     * always target the same mode and customer.
     */
    private String _flag;
    private String _customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_sales_share_create);
        // Order matters: _initData writes to the title views and its observers may call _initForm,
        // so the views must already be bound.
        _initView();
        _initData();
        _initEvent();
    }

    private void _initData() {
        _apiManager = new ApiManager(this);

        _viewModel = new ViewModelProvider(this).get(OutletProfileViewModel.class);
        // Both LiveData feed the same _initForm, but only one of them is requested per mode; a
        // null value is ignored and leaves the form as it is.
        _viewModel.salesInput.observe(this, input -> {
            if (input != null) _initForm(input);
        });
        _viewModel.stockInput.observe(this, input -> {
            if (input != null) _initForm(input);
        });
        // The view model's loading state drives the same wait indicator that the save path shows
        // and hides directly.
        _viewModel.isLoading.observe(this, aBoolean -> {
            if (aBoolean) showWait();
            else hideWait();
        });

        _flag = getIntent().getStringExtra("flag");
        _customerId = getIntent().getStringExtra("customer_id");
        // Mode selection sets the action bar and section titles and loads that mode's data; any
        // other flag value closes the screen without loading anything.
        if (_flag.equals(KEY_STOCK_SHARE)) {
            getSupportActionBar().setTitle("Input Stok Share");
            _tvPerdanaTitle.setText("Perdana Stok Share");
            _tvVoucherTitle.setText("Voucher Stok Share");
            _viewModel.getStockInput(_apiManager, _customerId);
        } else if (_flag.equals(KEY_SALES_SHARE)) {
            getSupportActionBar().setTitle("Input Sales Share");
            _tvPerdanaTitle.setText("Perdana Sales Share");
            _tvVoucherTitle.setText("Voucher Sales Share");
            _viewModel.getSalesInput(_apiManager, _customerId);
        } else {
            finish();
        }
    }

    /**
     * Each value is written as text with String.valueOf, so a stored 12 shows as "12" and a stored
     * 0 shows as "0" rather than an empty field.
     */
    private void _initForm(StockSalesShareInput input) {
        _edtTsel.setText(String.valueOf(input.tselSp));
        _edtIsat.setText(String.valueOf(input.isatSp));
        _edtXl.setText(String.valueOf(input.xlSp));
        _edtByu.setText(String.valueOf(input.byuSp));
        _edtSmartfren.setText(String.valueOf(input.smartfrenSp));
        _edtAxis.setText(String.valueOf(input.axisSp));
        _edtTri.setText(String.valueOf(input.triSp));
        _edtVfTsel.setText(String.valueOf(input.tselVf));
        _edtVfIsat.setText(String.valueOf(input.isatVf));
        _edtVfXl.setText(String.valueOf(input.xlVf));
        _edtVfByu.setText(String.valueOf(input.byuVf));
        _edtVfSmartfren.setText(String.valueOf(input.smartfrenVf));
        _edtVfAxis.setText(String.valueOf(input.axisVf));
        _edtVfTri.setText(String.valueOf(input.triVf));
    }

    /**
     * Both modes use the same layout, so the edt_stock_ ids serve the sales form as well.
     */
    private void _initView() {
        _btnSave = findViewById(R.id.btn_save);
        _edtTsel = findViewById(R.id.edt_stock_tsel);
        _edtIsat = findViewById(R.id.edt_stock_isat);
        _edtXl = findViewById(R.id.edt_stock_xl);
        _edtByu = findViewById(R.id.edt_stock_byu);
        _edtSmartfren = findViewById(R.id.edt_stock_smartfren);
        _edtAxis = findViewById(R.id.edt_stock_axis);
        _edtTri = findViewById(R.id.edt_stock_tri);
        _edtVfTsel = findViewById(R.id.edt_stock_vf_tsel);
        _edtVfIsat = findViewById(R.id.edt_stock_vf_isat);
        _edtVfXl = findViewById(R.id.edt_stock_vf_xl);
        _edtVfByu = findViewById(R.id.edt_stock_vf_byu);
        _edtVfSmartfren = findViewById(R.id.edt_stock_vf_smartfren);
        _edtVfAxis = findViewById(R.id.edt_stock_vf_axis);
        _edtVfTri = findViewById(R.id.edt_stock_vf_tri);
        _tvPerdanaTitle = findViewById(R.id.tv_perdana_title);
        _tvVoucherTitle = findViewById(R.id.tv_voucher_title);
    }

    private void _initEvent() {
        _btnSave.setOnClickListener(view -> {
            StockSalesShareInput input = new StockSalesShareInput();
            // The customer id is parsed before the try block, so only the fourteen form fields go
            // through the invalid-number message below.
            input.customerId = Integer.parseInt(_customerId);
            // A blank field counts as 0, so "" or "  " sends 0. Text that is not an integer, or is
            // out of int range, such as "3000000000", is rejected with a message and no request is
            // sent.
            try {
                // Each field is trimmed before parsing, so " 15 " gives 15, and a leading sign is
                // accepted, so "-3" gives -3.
                input.tselSp = Integer.parseInt(_edtTsel.getText().toString().trim().equals("") ? "0" : _edtTsel.getText().toString().trim());
                input.isatSp = Integer.parseInt(_edtIsat.getText().toString().trim().equals("") ? "0" : _edtIsat.getText().toString().trim());
                input.xlSp = Integer.parseInt(_edtXl.getText().toString().trim().equals("") ? "0" : _edtXl.getText().toString().trim());
                input.byuSp = Integer.parseInt(_edtByu.getText().toString().trim().equals("") ? "0" : _edtByu.getText().toString().trim());
                input.smartfrenSp = Integer.parseInt(_edtSmartfren.getText().toString().trim().equals("") ? "0" : _edtSmartfren.getText().toString().trim());
                input.axisSp = Integer.parseInt(_edtAxis.getText().toString().trim().equals("") ? "0" : _edtAxis.getText().toString().trim());
                input.triSp = Integer.parseInt(_edtTri.getText().toString().trim().equals("") ? "0" : _edtTri.getText().toString().trim());
                input.tselVf = Integer.parseInt(_edtVfTsel.getText().toString().trim().equals("") ? "0" : _edtVfTsel.getText().toString().trim());
                input.isatVf = Integer.parseInt(_edtVfIsat.getText().toString().trim().equals("") ? "0" : _edtVfIsat.getText().toString().trim());
                input.xlVf = Integer.parseInt(_edtVfXl.getText().toString().trim().equals("") ? "0" : _edtVfXl.getText().toString().trim());
                input.byuVf = Integer.parseInt(_edtVfByu.getText().toString().trim().equals("") ? "0" : _edtVfByu.getText().toString().trim());
                input.smartfrenVf = Integer.parseInt(_edtVfSmartfren.getText().toString().trim().equals("") ? "0" : _edtVfSmartfren.getText().toString().trim());
                input.axisVf = Integer.parseInt(_edtVfAxis.getText().toString().trim().equals("") ? "0" : _edtVfAxis.getText().toString().trim());
                input.triVf = Integer.parseInt(_edtVfTri.getText().toString().trim().equals("") ? "0" : _edtVfTri.getText().toString().trim());
            } catch (NumberFormatException e) {
                Toast.makeText(StockSalesShareCreateActivity.this, "Input angka tidak valid", Toast.LENGTH_SHORT).show();
                return;
            }
            // Reached only when all fourteen fields parsed.
            _inputStockSalesShare(input);
        });
    }

    /**
     * showWait is called before the request; each callback branch decides itself whether to hide
     * it again.
     */
    private void _inputStockSalesShare(StockSalesShareInput input) {
        showWait();
        if (_flag.equals(KEY_STOCK_SHARE)) {
            _apiManager.createStockShare(input, new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // An HTTP error status keeps the user on the form, as a network failure does.
                    hideWait();
                    if (!response.isSuccessful()) return;
                    // After the stock share, continue with the sales share input
                    Intent intent = new Intent(StockSalesShareCreateActivity.this, StockSalesShareCreateActivity.class);
                    intent.putExtra("flag", KEY_SALES_SHARE);
                    intent.putExtra("customer_id", _customerId);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // A network failure hides the indicator and shows no message, leaving the
                    // entered values on screen to try again.
                    hideWait();
                }
            });
        } else if (_flag.equals(KEY_SALES_SHARE)) {
            _apiManager.createSalesShare(input, new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (!response.isSuccessful()) {
                        hideWait();
                        return;
                    }
                    // On success there is no hideWait() here, unlike the stock branch. The activity
                    // finishes right after, and the check-in screen is opened as a new task entry.
                    Intent intent = new Intent(StockSalesShareCreateActivity.this, CheckInActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    hideWait();
                }
            });
        }
    }
}
