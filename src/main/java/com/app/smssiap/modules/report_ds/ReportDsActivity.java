/*
 * Builds a direct-sales report screen where the user picks a TAP, a sales person, a district and a
 * date range, then asks the view model for the report and lists the rows. Picking a TAP clears the
 * sales and district choices and, for a real TAP, fetches both lists for it. Each spinner shows a
 * "filtered" list that starts with a synthetic id-0 "all" entry and is rebuilt from the matching
 * full list, which the LiveData observers refill. Tapping a row opens ReportDsDetailActivity with
 * the current filters, and tapping its quantity shows the variant breakdown in a bottom sheet.
 */
package com.app.smssiap.modules.report_ds;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.direct_sales.ReportDirectSales;
import com.app.smssiap.data.model.response.District;
import com.app.smssiap.data.model.sales.Sales;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.report_ds.adapter.ReportDsAdapter;
import com.app.smssiap.modules.report_ds.bottomsheet.ReportDsBottomSheet;
import com.app.smssiap.modules.report_ds.viewmodel.ReportDsViewModel;
import com.app.smssiap.util.DateRangeUtil;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.filter.FilterUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ReportDsActivity extends BaseActivity {
    /**
     * The spinner dialog reads this list directly, so it is cleared and refilled in place rather
     * than replaced; _tdcList keeps the full response for search filtering.
     */
    private final List<Tdc> _filteredTdcList = new ArrayList<>();
    private final List<Tdc> _tdcList = new ArrayList<>();
    private final List<District> _filteredDistrictList = new ArrayList<>();
    private final List<District> _districtList = new ArrayList<>();
    private final List<ReportDirectSales> _reportDsList = new ArrayList<>();
    private final List<Sales> _filteredSalesList = new ArrayList<>();
    private final List<Sales> _salesList = new ArrayList<>();
    private ApiManager _apiManager;
    private ReportDsViewModel _viewModel;
    private DateRangeUtil _dateRangeUtil;
    private View _layoutFilter;
    private FilterUtil _filterUtil;
    private SearchableSpinnerUtil _tdcSpinner;
    private SearchableSpinnerUtil _salesSpinner;
    private SearchableSpinnerUtil _districtSpinner;
    private RecyclerView _rvList;
    private TextView _tvNoData;
    private ReportDsAdapter _adapter;
    private ReportDsBottomSheet _bottomSheet;
    private String _startDate, _endDate;
    /**
     * -1 means "not chosen yet" and blocks the search; 0 comes from picking an "all" entry and
     * passes the checks.
     */
    private int _salesId = -1;
    private int _clusterId = -1;
    private int _tdcId = -1;
    private int _districtId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // _initView must run first because FilterUtil in _initEvent wraps _layoutFilter, and
        // _initData attaches the adapter to _rvList.
        setContentView(R.layout.activity_report_ds);
        _initView();
        _initEvent();
        _initData();
    }

    private void _initView() {
        _bottomSheet = new ReportDsBottomSheet(this);
        _layoutFilter = findViewById(R.id.layout_filter);
        _rvList = findViewById(R.id.rv_list);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        _rvList.addItemDecoration(itemDecoration);
        _rvList.setLayoutManager(new LinearLayoutManager(this));
        _rvList.setHasFixedSize(false);
        _tvNoData = findViewById(R.id.tv_no_data);
        TextView tvItem = _layoutFilter.findViewById(R.id.tv_item);
        tvItem.setText("Pilih Kecamatan");
    }

    private void _initEvent() {
        // Dates are kept as yyyy-MM-dd strings; both stay null until a range is picked, which the
        // search check relies on.
        _dateRangeUtil = new DateRangeUtil(this, (startCalendar, endCalendar, dateText) -> {
            _filterUtil.tvDate.setText(dateText);
            @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            _startDate = format.format(startCalendar.getTime());
            _endDate = format.format(endCalendar.getTime());
        });
        _filterUtil = new FilterUtil(_layoutFilter, new FilterUtil.FilterListener() {
            @Override
            public void OnTdc() {
                _tdcSpinner.showDialog("Pilih TAP");
            }

            @Override
            public void OnSales() {
                _salesSpinner.showDialog("Pilih Sales");
            }

            @Override
            public void OnItem() {
                _districtSpinner.showDialog("Pilih Kecamatan");
            }

            @Override
            public void OnDate() {
                // Skips a second show() if the picker is already open from an earlier tap.
                if (!_dateRangeUtil.isShowing()) {
                    _dateRangeUtil.show();
                }
            }

            @Override
            public void OnSearch() {
                // Checks run in this order, so only the first missing choice is reported; a date
                // range is required only once all three ids are set.
                if (_tdcId == -1) {
                    showAlert("TAP belum dipilih");
                } else if (_salesId == -1) {
                    showAlert("Sales belum dipilih");
                } else if (_districtId == -1) {
                    showAlert("Kecamatan belum dipilih");
                } else {
                    if (_startDate != null && _endDate != null) {
                        _getDsDistrict();
                    } else {
                        showAlert("Tanggal belum dipilih");
                    }
                }
            }

            @Override
            public void OnCluster() {

            }

            @Override
            public void OnSalesType() {
            }
        });
        _filterUtil.showTdcSalesItemDate();

        // The spinner holds the same list instance that the observer and filteredTdcList mutate,
        // so it shows new contents after notifySpinner.
        _tdcSpinner = new SearchableSpinnerUtil<>(this, _filteredTdcList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence sequence) {
                filteredTdcList(sequence);
            }

            @Override
            public void onSelected(Object item) {
                Tdc tdc = (Tdc) item;

                _filterUtil.setTdcText(tdc.getTdcName());
                _tdcId = tdc.getId();

                // Reset _districtId
                _districtId = -1;
                _filterUtil.setItemText("Pilih Kecamatan");
                _filteredDistrictList.clear();
                _districtList.clear();
                _filteredDistrictList.add(new District(0, "Semua Kecamatan"));

                // Reset _salesId
                _salesId = -1;
                _filterUtil.setSalesText("Pilih Sales");
                _filteredSalesList.clear();
                _salesList.clear();
                _filteredSalesList.add(new Sales(0, "Semua Sales"));

                // Id 0 is the "Semua TAP" entry, so nothing is fetched and the district and sales
                // dialogs offer only their "all" entries, which still let the search run with 0
                // ids.
                if (tdc.getId() != 0) {
                    _getDistrictTdc();
                    _getSalesTdc();
                }
            }
        });
        _districtSpinner = new SearchableSpinnerUtil<>(this, _filteredDistrictList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence sequence) {
                filteredDistrictList(sequence);
            }

            @Override
            public void onSelected(Object item) {
                District district = (District) item;
                // District ids arrive as strings; Integer.parseInt throws NumberFormatException on
                // a non-numeric id.
                _districtId = Integer.parseInt(district.getId());
                _filterUtil.setItemText(district.getKecamatanName());
            }
        });
        _salesSpinner = new SearchableSpinnerUtil<>(this, _filteredSalesList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence sequence) {
                filteredSalesList(sequence);
            }

            @Override
            public void onSelected(Object item) {
                Sales sales = (Sales) item;
                _salesId = Integer.parseInt(sales.getId());
                _filterUtil.setSalesText(sales.getName());
            }
        });
    }

    private void _initData() {
        // The cluster id comes from stored preference data and is not chosen on this screen; it is
        // sent with every report request and passed on to the detail screen.
        _clusterId = mPref.getUrlData().getId();
        _apiManager = new ApiManager(this);
        _viewModel = new ViewModelProvider(this).get(ReportDsViewModel.class);
        // One Intent is reused for every row tap; all six extras are rewritten on each tap, so no
        // value from an earlier row is carried over.
        Intent intent = new Intent(this, ReportDsDetailActivity.class);
        _adapter = new ReportDsAdapter(this, _reportDsList, new ReportDsAdapter.Listener() {
            @Override
            public void onClickDs(ReportDirectSales sales) {
                intent.putExtra("start_date", _startDate);
                intent.putExtra("end_date", _endDate);
                intent.putExtra("sales_id", _salesId);
                intent.putExtra("cluster_id", _clusterId);
                // The row's param says which level it stands for, and its id goes to that key
                // while the other gets 0; e.g. param "kecamatan" with id 12 sends tdc_id 0 and
                // district_id 12.
                intent.putExtra("tdc_id", sales.param.equals("tdc") ? sales.id : 0);
                intent.putExtra("district_id", sales.param.equals("kecamatan") ? sales.id : 0);
                startActivity(intent);
            }

            @Override
            public void onClickQty(ReportDirectSales sales) {
                // Prevents re-filling and re-showing the sheet while it is already visible.
                if (!_bottomSheet.isShowing()) {
                    Log.e(TAG, "onClickQty: " + sales.name);
                    _bottomSheet.setList(sales.variantList, sales.name);
                    _bottomSheet.show();
                }
            }
        });
        _rvList.setAdapter(_adapter);

        _viewModel.isLoading.observe(ReportDsActivity.this, aBoolean -> {
            if (aBoolean) {
                showWait();
            } else {
                hideWait();
            }
        });
        // The "all" entry is added only to the filtered list, so filtering can rebuild it from
        // _tdcList; a null response leaves both lists empty.
        _viewModel.tdcLiveData.observe(ReportDsActivity.this, response -> {
            _tdcList.clear();
            _filteredTdcList.clear();
            if (response != null) {
                _filteredTdcList.add(new Tdc(0, "Semua TAP"));
                _filteredTdcList.addAll(response);
                _tdcList.addAll(response);
            }
        });
        _viewModel.districtTdcLiveData.observe(ReportDsActivity.this, response -> {
            _districtList.clear();
            _filteredDistrictList.clear();
            if (response != null) {
                _filteredDistrictList.add(new District(0, "Semua Kecamatan"));
                _filteredDistrictList.addAll(response);
                _districtList.addAll(response);
            }
        });
        _viewModel.salesTdcLiveData.observe(ReportDsActivity.this, response -> {
            _filteredSalesList.clear();
            _salesList.clear();
            if (response != null) {
                _filteredSalesList.add(new Sales(0, "Semua Sales"));
                _filteredSalesList.addAll(response);
                _salesList.addAll(response);
            }
        });
        _viewModel.dsDistrictLiveData.observe(ReportDsActivity.this, response -> {
            // The no-data label is shown first and hidden only for a non-empty result, so both
            // null and empty responses show it.
            _tvNoData.setVisibility(View.VISIBLE);
            _reportDsList.clear();
            if (response != null) {
                if (response.size() > 0) {
                    _tvNoData.setVisibility(View.GONE);
                    _reportDsList.addAll(response);
                }
            }
            _adapter.notifyDataSetChanged();
        });
        // Only the TAP list is loaded at start; the district and sales lists wait for a TAP
        // choice.
        _viewModel.getTdc(mPref.getUrlData(), _apiManager);
    }

    /**
     * Keeps the "all" entry first, then every district whose name contains the query,
     * case-insensitively; an empty query matches all of them.
     */
    private void filteredDistrictList(CharSequence charSequence) {
        _filteredDistrictList.clear();
        _filteredDistrictList.add(new District(0, "Semua Kecamatan"));
        for (District district : _districtList) {
            if (district.getKecamatanName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                _filteredDistrictList.add(district);
            }
        }
        if (!_filteredDistrictList.isEmpty()) {
            _districtSpinner.notifySpinner();
        }
    }

    /**
     * Same rule as the district filter: "Semua TAP" first, then case-insensitive substring matches
     * from the full list.
     */
    private void filteredTdcList(CharSequence charSequence) {
        _filteredTdcList.clear();
        _filteredTdcList.add(new Tdc(0, "Semua TAP"));
        for (Tdc tdc : _tdcList) {
            if (tdc.getTdcName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                _filteredTdcList.add(tdc);
            }
        }
        if (!_filteredTdcList.isEmpty()) {
            _tdcSpinner.notifySpinner();
        }
    }

    /**
     * Same rule for sales names, rebuilt from _salesList, which holds only the sales of the
     * current TAP.
     */
    private void filteredSalesList(CharSequence charSequence) {
        _filteredSalesList.clear();
        _filteredSalesList.add(new Sales(0, "Semua Sales"));
        for (Sales sales : _salesList) {
            if (sales.getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                _filteredSalesList.add(sales);
            }
        }
        if (!_filteredSalesList.isEmpty()) {
            _salesSpinner.notifySpinner();
        }
    }

    /**
     * Uses the _tdcId set just before in the TAP selection callback.
     */
    private void _getDistrictTdc() {
        _viewModel.getDistrictTdc(_apiManager, _tdcId, false);
    }

    private void _getSalesTdc() {
        _viewModel.getSalesTdc(_apiManager, _tdcId);
    }

    /**
     * Sends the values validated in OnSearch; the result arrives through dsDistrictLiveData.
     */
    private void _getDsDistrict() {
        _viewModel.getReportDs(_apiManager, _startDate, _endDate, _clusterId, _tdcId, _districtId, _salesId);
    }
}
