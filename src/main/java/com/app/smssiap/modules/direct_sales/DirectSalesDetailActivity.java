/*
 * Shows a read-only summary of one direct sale passed as a Serializable DirectSales in the "ds"
 * intent extra. onCreate finds the fields, then fills them from the extra, and closes the activity
 * when no sale is present.
 */
package com.app.smssiap.modules.direct_sales;

import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.direct_sales.DirectSales;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.util.DateUtil;
import com.app.smssiap.util.Utils;
import com.google.android.material.textfield.TextInputEditText;

public class DirectSalesDetailActivity extends BaseActivity {

    private TextView _tvDate;
    private TextView _tvLocation;
    private TextView _tvItem;
    private TextInputEditText _edtCustomer;
    private TextInputEditText _edtCustomerPhone;
    private TextInputEditText _edtCustomerWa;
    private TextInputEditText _edtDesc;
    private TextInputEditText _edtSales;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_sales_detail);
        _initView();
        _initData();
        _initEvent();
    }

    private void _initView() {
        _tvDate = findViewById(R.id.tv_date);
        _tvLocation = findViewById(R.id.tv_location);
        _tvItem = findViewById(R.id.tv_item);
        _edtCustomer = findViewById(R.id.edt_customer);
        _edtCustomerPhone = findViewById(R.id.edt_customer_phone);
        _edtCustomerWa = findViewById(R.id.edt_customer_wa);
        _edtDesc = findViewById(R.id.edt_desc);
        _edtSales = findViewById(R.id.edt_sales);
    }

    private void _initData() {
        Bundle bundle = getIntent().getExtras();
        DirectSales ds = null;


        // On Android 13 and later the typed getSerializable overload is used; older versions fall
        // back to the untyped call and a cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ds = bundle.getSerializable("ds", DirectSales.class);
        } else{
            ds = (DirectSales) bundle.getSerializable("ds");
        }

        if (ds != null) {
            // The item line shows the alias with snMsisdn in brackets, and the price formatted by
            // Utils.getRupiah on a second line.
            String item = String.format("%s (%s)\n%s", ds.itemAlias, ds.snMsisdn, Utils.getRupiah(ds.dsPrice));
            _tvDate.setText(DateUtil.universalDateFormat(ds.date));
            _tvLocation.setText(ds.dsPjp);
            _tvItem.setText(item);
            _edtCustomer.setText(ds.customerName);
            _edtCustomerPhone.setText(ds.dsPhone);
            _edtCustomerWa.setText(ds.dsWaPhone);
            _edtDesc.setText(ds.desc);
            _edtSales.setText(ds.salesName);
        } else{
            // With no sale there is nothing to show, so the screen closes.
            finish();
        }
    }

    private void _initEvent() {

    }

}
