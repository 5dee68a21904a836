/*
 * Shows the SalesShareCustomer rows passed in the launching Intent under "list", under a header
 * taken from the "title" and "param" extras. Tapping a row fills one shared bottom sheet with that
 * customer's detail and name and opens it.
 */
package com.app.smssiap.modules.sales_share;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.sales_share.SalesShareCustomer;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.sales_share.adapter.SalesShareCustomerAdapter;
import com.app.smssiap.modules.sales_share.bottomsheet.SalesShareBottomSheet;

import java.util.List;

public class SalesShareCustomerActivity extends BaseActivity {

    private RecyclerView _rvMain;
    private SalesShareCustomerAdapter _adapter;
    private TextView _tvTitle;
    private TextView _tvParam;
    private SalesShareBottomSheet _bottomSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_share_customer);
        _initView();
        _initData();
    }

    private void _initView() {
        this._rvMain = findViewById(R.id.rv_main);
        this._tvTitle = findViewById(R.id.tv_title);
        this._tvParam = findViewById(R.id.tv_param);

        this._rvMain.setLayoutManager(new LinearLayoutManager(this));
        this._rvMain.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        this._bottomSheet = new SalesShareBottomSheet(this);
    }

    private void _initData() {
        // The list arrives as a Serializable extra and is cast without a check; the adapter uses
        // it directly.
        List<SalesShareCustomer> list = (List<SalesShareCustomer>) getIntent().getSerializableExtra("list");
        String title = getIntent().getStringExtra("title");
        String param = getIntent().getStringExtra("param");

        this._adapter = new SalesShareCustomerAdapter(this, list, data -> {
            // Taps are ignored while the sheet is already open, so quick repeated taps cannot
            // refill or reopen it.
            if (!this._bottomSheet.isShowing()) {
                this._bottomSheet.setDetail(data.detail, data.name);
                this._bottomSheet.show();
            }
        });
        this._tvParam.setText(param);
        this._tvTitle.setText(title);
        this._rvMain.setAdapter(this._adapter);
    }
}
