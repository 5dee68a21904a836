/*
 * Shows one stock transfer. Its header fields come straight from the TransferStock passed in the
 * "data" extra, and its item lines are fetched by the transfer's id. onCreate closes the screen
 * when the intent has no extras; otherwise initView finds the views and sets up the list before
 * initData, which needs them. initData attaches the loading and item observers, binds the header,
 * then requests the detail through the view model.
 */
package com.app.smssiap.modules.transfer_stock;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.transfer_stock.TransferStock;
import com.app.smssiap.data.model.transfer_stock.TransferStockItem;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.transfer_stock.adapter.TransferStockDetailAdapter;
import com.app.smssiap.modules.transfer_stock.viewmodel.TransferStockItemViewModel;
import com.app.smssiap.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class TransferStockDetailActivity extends BaseActivity {

    private TextView _tvSmCode, _tvSmDate, _tvStatus, _tvWhout, _tvWhin, _tvSmDesc;
    private RecyclerView _rvItem;

    private List<TransferStockItem> _list = new ArrayList<>();
    private ApiManager _apiManager;
    private TransferStockItemViewModel _viewModel;
    private TransferStockDetailAdapter _adapter;
    private TransferStock _transferStock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_stock_detail);

        // Only the presence of extras is checked; the "data" extra is then cast straight to
        // TransferStock.
        if (getIntent().getExtras() != null) {
            _transferStock = (TransferStock) getIntent().getSerializableExtra("data");

            initView();
            initData();
        } else {
            finish();
        }
    }

    private void initView() {
        _tvSmCode = findViewById(R.id.tv_sm_code);
        _tvSmDate = findViewById(R.id.tv_sm_date);
        _tvStatus = findViewById(R.id.tv_status);
        _tvSmDesc = findViewById(R.id.tv_sm_desc);
        _tvWhout = findViewById(R.id.tv_whout);
        _tvWhin = findViewById(R.id.tv_whin);
        _rvItem = findViewById(R.id.rv_item);

        LinearLayoutManager layoutManager = new LinearLayoutManager(TransferStockDetailActivity.this);
        _rvItem.setLayoutManager(layoutManager);
        _rvItem.setHasFixedSize(false);

        // Draws a divider between item rows along the list's orientation.
        _rvItem.addItemDecoration(new DividerItemDecoration(TransferStockDetailActivity.this, layoutManager.getOrientation()));
    }

    private void initData() {
        _apiManager = new ApiManager(TransferStockDetailActivity.this);

        // The adapter is created over _list, which the item observer below later refills in place.
        _adapter = new TransferStockDetailAdapter(TransferStockDetailActivity.this, _list);
        _rvItem.setAdapter(_adapter);

        _viewModel = new ViewModelProvider(TransferStockDetailActivity.this).get(TransferStockItemViewModel.class);
        _viewModel.isLoading.observe(this, isLoading -> {
            if (isLoading) {
                showWait();
            } else {
                hideWait();
            }
        });

        // A null emission is ignored and leaves any rows already shown.
        _viewModel.itemDetailMutableLiveData.observe(this, transferStockItemList -> {
            if (transferStockItemList != null) {
                // Item lines replace the adapter's own list, so an emission repeated after a
                // configuration change does not add the same rows twice.
                _list.clear();
                _list.addAll(transferStockItemList);
                _adapter.notifyDataSetChanged();
            }
        });

        // bind
        _tvSmCode.setText(_transferStock.getSmCode());
        // The date goes through DateUtil.universalDateFormat before display; the other header
        // fields are set as received.
        _tvSmDate.setText(DateUtil.universalDateFormat(_transferStock.getSmDate()));
        _tvStatus.setText(_transferStock.getStatusDesc());
        _tvSmDesc.setText(_transferStock.getSmDesc());
        _tvWhout.setText(_transferStock.getWarehouseOut());
        _tvWhin.setText(_transferStock.getWarehouseIn());

        // Fetched last, after the observers are attached, so the reply reaches the item observer
        // above.
        _viewModel.getTransferStockDetail(_apiManager, _transferStock.getId());
    }
}
