/*
 * Builds the views, then sets today's date, the adapter and the view-model observers, then wires
 * the date picker. onResume asks the view model for the current date's headers, which covers both
 * the first load and the return from the detail screen. The view model's isLoading drives the wait
 * dialog, and its requestLiveData replaces the rows. Picking a date stores it in the date field,
 * so later resumes reload that day rather than today.
 */
package com.app.smssiap.modules.stock_approval;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.request_stock.RequestStockHeader;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.stock_approval.adapter.StockApprovalAdapter;
import com.app.smssiap.modules.stock_approval.stock_approval_detail.StockApprovalDetailActivity;
import com.app.smssiap.modules.stock_approval.viewmodel.StockApprovalViewModel;
import com.app.smssiap.util.DateUtil;
import com.app.smssiap.util.bottomsheet.BottomSheetDateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The supervisor's stock requests of one date; a row opens the request for approval. The list is
 * reloaded on resume so a decision made in the detail shows here.
 */
public class StockApprovalActivity extends BaseActivity {

    private RecyclerView rvList;
    private TextView tvDate, tvNoData;
    private StockApprovalAdapter adapter;
    /**
     * Final and shared with the adapter by reference; it is only cleared and refilled, never
     * replaced.
     */
    private final List<RequestStockHeader> headerList = new ArrayList<>();
    private StockApprovalViewModel viewModel;
    private ApiManager apiManager;
    /**
     * The selected day, in the yyyy-MM-dd form that getCurrentDate gives, sent with every header
     * request.
     */
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_approval);
        // initView must come first, because initData writes to tvDate and sets rvList's adapter.
        // initData must precede onResume, which uses viewModel, apiManager and date.
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        viewModel.getDataHeader(apiManager, date);
    }

    private void initView() {
        getSupportActionBar().setTitle("Daftar Permintaan Stok");
        rvList = findViewById(R.id.rv_list);
        tvDate = findViewById(R.id.tv_date);
        tvNoData = findViewById(R.id.tv_no_data);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setHasFixedSize(false);
        rvList.setLayoutManager(layoutManager);
        rvList.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
    }

    private void initData() {
        apiManager = new ApiManager(this);
        date = DateUtil.getCurrentDate();
        tvDate.setText(date);

        // A tap opens the detail screen with the tapped header as the "stock_header" extra.
        adapter = new StockApprovalAdapter(this, headerList, header -> {
            Intent intent = new Intent(this, StockApprovalDetailActivity.class);
            intent.putExtra("stock_header", header);
            startActivity(intent);
        });
        rvList.setAdapter(adapter);

        viewModel = new ViewModelProvider(this).get(StockApprovalViewModel.class);
        // Both observers are bound to this activity's lifecycle, so they stop delivering once it
        // is destroyed.
        viewModel.isLoading.observe(this, isLoading -> {
            if (isLoading) {
                showWait();
            } else {
                hideWait();
            }
        });
        // The view model sends null before every result, so the rows are cleared first and the
        // data that follows fills them again.
        viewModel.requestLiveData.observe(this, headers -> {
            headerList.clear();
            if (headers != null) {
                headerList.addAll(headers);
            }
            // The no-data text shows whenever the list ends up empty, including after a null
            // result.
            tvNoData.setVisibility(headerList.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        });
    }

    private void initEvent() {
        // The sheet opens at the current date. Its callback parameter shadows the field, so
        // this.date stores the pick for later resumes.
        tvDate.setOnClickListener(view -> BottomSheetDateUtil.newInstance(date, date -> {
            this.date = date;
            tvDate.setText(date);
            viewModel.getDataHeader(apiManager, date);
        }).show(getSupportFragmentManager(), TAG));
    }
}
