/*
 * Shows the list of stock transfers that the shared view model loads, and opens a detail screen
 * when a row is tapped. onCreate inflates the layout, builds the RecyclerView and then wires the
 * adapter and observers. initView must run before initData, because initData attaches the adapter
 * to the RecyclerView that initView found. The adapter gets the same list instance that the
 * observer refills, so a change only needs notifyDataSetChanged. The view model's loading flag
 * drives the base activity's wait indicator.
 */
package com.app.smssiap.modules.transfer_stock;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.transfer_stock.TransferStock;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.transfer_stock.adapter.TransferStockAdapter;
import com.app.smssiap.modules.transfer_stock.viewmodel.TransferStockItemViewModel;

import java.util.ArrayList;
import java.util.List;

public class TransferStockListActivity extends BaseActivity {

    private TransferStockItemViewModel _viewModel;
    private ApiManager _apiManager;

    private RecyclerView _rvList;
    private TransferStockAdapter _adapter;
    /**
     * Passed to the adapter and refilled in place by the observer, never reassigned.
     */
    private List<TransferStock> _list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_stock_list);

        initView();
        initEvent();
        initData();
    }

    private void initView() {
        getSupportActionBar().setTitle("Daftar Transfer Stok");
        LinearLayoutManager llm = new LinearLayoutManager(this);

        _rvList = findViewById(R.id.rv_list);
        _rvList.setHasFixedSize(false);
        _rvList.setLayoutManager(llm);
        _rvList.addItemDecoration(new DividerItemDecoration(this, llm.getOrientation()));
    }

    private void initData() {
        _apiManager = new ApiManager(TransferStockListActivity.this);
        _viewModel = new ViewModelProvider(TransferStockListActivity.this)
                .get(TransferStockItemViewModel.class);

        // Tapping a row sends the whole TransferStock object under the "data" extra, so
        // TransferStock must be a type Intent extras accept, such as Serializable or Parcelable.
        _adapter = new TransferStockAdapter(this, _list, stock -> {
            Intent intent = new Intent(TransferStockListActivity.this, TransferStockDetailActivity.class);
            intent.putExtra("data", stock);
            startActivity(intent);
        });
        _rvList.setAdapter(_adapter);

        // The request starts before the observer is attached, but LiveData hands its latest value
        // to a new observer, so a response that arrives first is still delivered.
        _viewModel.getTransferStockList(_apiManager, 0);
        _viewModel.transferStockMutableLiveData.observe(TransferStockListActivity.this, list -> {
            // The view model emits null before each result and on failure, so null is skipped and
            // the rows already shown stay on screen.
            if (list != null) {
                // Rows are replaced, so a second delivery of the same list does not show
                // duplicates.
                _list.clear();
                _list.addAll(list);
                _adapter.notifyDataSetChanged();
            }
        });

        _viewModel.isLoading.observe(TransferStockListActivity.this, isLoading -> {
            if (isLoading) {
                showWait();
            } else {
                hideWait();
            }
        });
    }

    private void initEvent() {
    }
}
