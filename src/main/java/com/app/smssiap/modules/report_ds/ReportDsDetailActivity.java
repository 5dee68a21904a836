/*
 * Shows the detail rows for one report row chosen in ReportDsActivity, using the filter values
 * passed as intent extras. It registers the loading and result observers and then starts one
 * request. Which request it sends depends on whether dates were passed. Row taps do nothing here,
 * and a quantity tap opens the variant bottom sheet as on the list screen.
 */
package com.app.smssiap.modules.report_ds;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.direct_sales.ReportDirectSales;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.report_ds.adapter.ReportDsAdapter;
import com.app.smssiap.modules.report_ds.bottomsheet.ReportDsBottomSheet;
import com.app.smssiap.modules.report_ds.viewmodel.ReportDsViewModel;

import java.util.ArrayList;
import java.util.List;

public class ReportDsDetailActivity extends BaseActivity {
    private final List<ReportDirectSales> _reportDsList = new ArrayList<>();
    private ApiManager _apiManager;
    private ReportDsViewModel _viewModel;
    private RecyclerView _rvList;
    private ReportDsAdapter _adapter;
    private ReportDsBottomSheet _bottomSheet;
    private String _startDate, _endDate;
    private int _salesId = -1;
    private int _clusterId = -1;
    private int _tdcId = -1;
    private int _districtId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_ds_detail);
        _initView();
        _initData();
    }

    private void _initView() {
        _bottomSheet = new ReportDsBottomSheet(this);
        _rvList = findViewById(R.id.rv_list);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        _rvList.addItemDecoration(itemDecoration);
        _rvList.setLayoutManager(new LinearLayoutManager(this));
        _rvList.setHasFixedSize(false);
    }

    private void _initData() {
        _startDate = getIntent().getStringExtra("start_date");
        _endDate = getIntent().getStringExtra("end_date");
        // Missing extras default to 0, not -1, so they are sent like the "all" id.
        _salesId = getIntent().getIntExtra("sales_id", 0);
        _clusterId = getIntent().getIntExtra("cluster_id", 0);
        _tdcId = getIntent().getIntExtra("tdc_id", 0);
        _districtId = getIntent().getIntExtra("district_id", 0);
        _apiManager = new ApiManager(this);
        _viewModel = new ViewModelProvider(this).get(ReportDsViewModel.class);

        // onClickDs is left empty, so rows on this screen open nothing further.
        _adapter = new ReportDsAdapter(this, _reportDsList, false, new ReportDsAdapter.Listener() {
            @Override
            public void onClickDs(ReportDirectSales sales) {

            }

            @Override
            public void onClickQty(ReportDirectSales sales) {
                // Guard against re-showing the sheet while it is open.
                if (!_bottomSheet.isShowing()) {
                    _bottomSheet.setList(sales.variantList, sales.name);
                    _bottomSheet.show();
                }
            }
        });
        _rvList.setAdapter(_adapter);

        _viewModel.isLoading.observe(ReportDsDetailActivity.this, aBoolean -> {
            if (aBoolean) {
                showWait();
            } else {
                hideWait();
            }
        });
        // Clears then refills the shared list before notifying; unlike the list screen there is no
        // no-data label, so an empty result just leaves the list blank.
        _viewModel.dsDistrictDetailLiveData.observe(ReportDsDetailActivity.this, response -> {
            _reportDsList.clear();
            if (response != null) {
                if (response.size() > 0) {
                    _reportDsList.addAll(response);
                }
            }
            _adapter.notifyDataSetChanged();
        });

        _getDsDistrict();
    }

    private void _getDsDistrict() {
        // Only when both date extras are absent is the current-month variant used; it takes no
        // dates or sales id. Otherwise the passed range and all four ids are sent.
        if (_startDate == null && _endDate == null) {
            _viewModel.getReportDsDetailCurrentMonth(_apiManager, _clusterId, _tdcId, _districtId);
        } else {
            _viewModel.getReportDsDetail(_apiManager, _startDate, _endDate, _clusterId, _tdcId, _districtId, _salesId);
        }
    }
}
