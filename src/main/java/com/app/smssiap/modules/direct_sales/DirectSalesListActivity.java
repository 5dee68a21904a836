/*
 * Shows a filterable list of direct-sales records and opens either a record's detail screen or the
 * new-entry screen. onCreate builds the views, then the view model with its observers, then the
 * filter and spinner wiring. The observers refill lists that the adapter and the two searchable
 * spinners were given. Users below the GM level only pick a date range, with their own sales id
 * fixed and TAP id 0. Higher levels load TAPs, pick a TAP (which loads its sales), then a sales
 * entry and dates. A search passes the chosen ids and dates to the view model, whose result
 * replaces the list contents.
 */
package com.app.smssiap.modules.direct_sales;

import com.app.smssiap.util.constant.SalesLevelConst;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.direct_sales.DirectSales;
import com.app.smssiap.data.model.sales.Sales;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.direct_sales.adapter.DirectSalesAdapter;
import com.app.smssiap.modules.direct_sales.viewmodel.DirectSalesViewModel;
import com.app.smssiap.util.DateRangeUtil;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.filter.FilterUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DirectSalesListActivity extends BaseActivity {
    private FloatingActionButton _fabAdd;
    private RecyclerView _rvList;
    private DirectSalesAdapter _adapter;
    private ApiManager _apiManager;
    private DirectSalesViewModel _viewModel;
    //Filter
    private DateRangeUtil _dateRangeUtil;
    private String _startDate, _endDate;
    private View _layoutFilter;
    private FilterUtil _filterUtil;
    private SearchableSpinnerUtil _tdcSpinner, _salesSpinner;
    /**
     * -1 means nothing chosen yet, and _getData refuses to search while either id is -1; 0 is the
     * id of the "all" entries.
     */
    private int _salesId = -1, _tdcId = -1;

    /**
     * This list is handed to the adapter, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<DirectSales> directSalesList = new ArrayList<>();
    /**
     * The filtered lists are what the spinners show, always headed by an "all" entry with id 0;
     * _tdcList and _salesList keep the unfiltered loaded items that searching reads from.
     */
    private List<Tdc> _filteredTdcList = new ArrayList<>(), _tdcList;
    private List<Sales> _filteredSalesList = new ArrayList<>(), _salesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_sales_list);
        _tdcList = new ArrayList<>();
        _salesList = new ArrayList<>();
        // The order matters: _initView creates _layoutFilter and _adapter, which FilterUtil and
        // the observers use, and _initData creates _viewModel and _apiManager, which _initEvent
        // calls in the GM branch.
        _initView();
        _initData();
        _initEvent();
    }

    private void _initEvent() {
        _fabAdd.setOnClickListener(v -> startActivity(new Intent(this, DirectSalesActivity.class)));
        // The picked range is stored as yyyy-MM-dd strings, e.g. a start on 5 March 2024 becomes
        // "2024-03-05"; until a range is picked both stay null and a search is refused.
        _dateRangeUtil = new DateRangeUtil(this, (startCalendar, endCalendar, formatDate) -> {
            _filterUtil.tvDate.setText(formatDate);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            _startDate = sdf.format(startCalendar.getTime());
            _endDate = sdf.format(endCalendar.getTime());
        });
        _filterUtil = new FilterUtil(_layoutFilter, new FilterUtil.FilterListener() {
            @Override
            public void OnTdc() {
                _tdcSpinner.showDialog("Pilih TAP");
            }

            @Override
            public void OnCluster() {

            }

            @Override
            public void OnItem() {

            }

            @Override
            public void OnSales() {
                _salesSpinner.showDialog("Pilih Sales");
            }

            @Override
            public void OnDate() {
                if (!_dateRangeUtil.isShowing()) _dateRangeUtil.show();
            }

            @Override
            public void OnSearch() {
                _getData();
            }

            @Override
            public void OnSalesType() {

            }
        });
        // Lower levels only see their own sales data, filtered by date
        if (mPref.getLevel() < SalesLevelConst.GM) {
            _filterUtil.showDate();
            // Integer.parseInt throws NumberFormatException if the stored sales id is not numeric.
            _salesId = Integer.parseInt(mPref.getUserData()._ms_sales);
            // Setting TAP id to 0 lets the TAP check in _getData pass without a TAP being chosen.
            _tdcId = 0;
        } else {
            // Starts the TAP fetch; tdcLiveData's observer fills the spinner lists when the
            // response arrives.
            _viewModel.getTdc(mPref.getUrlData(), _apiManager);
            _filterUtil.showTdcSalesDate();
        }
        _tdcSpinner = new SearchableSpinnerUtil(this, _filteredTdcList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence query) {
                filteredTdcList(query);
            }

            @Override
            public void onSelected(Object object) {
                Tdc tdc = (Tdc) object;
                // Changing the TAP resets the sales id to -1, so a search is refused until a sales
                // entry is picked again, and the sales choices shrink to just the "all" entry.
                _salesId = -1;
                _tdcId = tdc.getId();
                _filterUtil.setTdcText(tdc.getTdcName());
                _filterUtil.setSalesText("Pilih Sales");
                _filteredSalesList.clear();
                _salesList.clear();
                _filteredSalesList.add(new Sales(0, "Semua Sales"));
                // The "all" TAP (id 0) loads no sales, so only "Semua Sales" with id 0 can be
                // picked.
                if (tdc.getId() != 0) {
                    _getSalesTdc();
                }
            }
        });
        _salesSpinner = new SearchableSpinnerUtil(this, _filteredSalesList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence query) {
                filteredSalesList(query);
            }

            @Override
            public void onSelected(Object object) {
                Sales sales = (Sales) object;
                // Sales ids are strings and are parsed here; picking "Semua Sales" gives 0.
                _salesId = Integer.parseInt(sales.getId());
                _filterUtil.setSalesText(sales.getName());
            }
        });
    }

    private void _initData() {
        _apiManager = new ApiManager(this);
        _viewModel = new ViewModelProvider(this).get(DirectSalesViewModel.class);
        _viewModel.isLoading.observe(this, isLoading -> {
            if (isLoading) showWait();
            else hideWait();
        });
        // A null result empties the list rather than keeping old rows.
        _viewModel.dsLiveData.observe(this, ds -> {
            directSalesList.clear();
            if (ds != null) {
                directSalesList.addAll(ds);
            }
            _adapter.notifyDataSetChanged();
        });
        _viewModel.tdcLiveData.observe(this, tdc -> {
            _tdcList.clear();
            _filteredTdcList.clear();
            // On null both TAP lists stay empty, without the "all" entry.
            if (tdc != null) {
                _filteredTdcList.add(new Tdc(0, "Semua TAP"));
                _filteredTdcList.addAll(tdc);
                _tdcList.addAll(tdc);
            }
        });
        _viewModel.salesTdcLiveData.observe(this, sales -> {
            _filteredSalesList.clear();
            _salesList.clear();
            if (sales != null) {
                _filteredSalesList.add(new Sales(0, "Semua Sales"));
                _filteredSalesList.addAll(sales);
                _salesList.addAll(sales);
            }
        });
    }

    /**
     * Checks run in order TAP, sales, dates, and only the first missing value is reported; the
     * cluster id comes from the stored URL data.
     */
    private void _getData() {
        if (_tdcId == -1) {
            showAlert("TAP belum dipilih");
        } else if (_salesId == -1) {
            showAlert("Sales belum dipilih");
        } else if (TextUtils.isEmpty(_startDate) || TextUtils.isEmpty(_endDate)) {
            showAlert("Tanggal belum dipilih");
        } else {
            int clusterId = mPref.getUrlData().getId();
            _viewModel.getDirectSalesList(_apiManager, clusterId, _tdcId, _salesId, _startDate, _endDate);
        }
    }

    private void _initView() {
        _fabAdd = findViewById(R.id.fab_add);
        _rvList = findViewById(R.id.rv_list);
        _rvList.setLayoutManager(new LinearLayoutManager(this));
        _rvList.setHasFixedSize(false);
        _adapter = new DirectSalesAdapter(this, directSalesList, sales -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ds", sales);
            Intent intent = new Intent(this, DirectSalesDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        _rvList.setAdapter(_adapter);
        DividerItemDecoration itemDecoration;
        itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        _rvList.addItemDecoration(itemDecoration);
        _layoutFilter = findViewById(R.id.layout_filter);
    }

    /**
     * Rebuilds the shown list from _tdcList by case-insensitive substring match, keeping "all"
     * first; e.g. query "baru" keeps a TAP named "Kota Baru", and an empty query keeps every TAP.
     */
    private void filteredTdcList(CharSequence query) {
        _filteredTdcList.clear();
        _filteredTdcList.add(new Tdc(0, "Semua TAP"));
        for (Tdc tdc : _tdcList) {
            if (tdc.getTdcName().toLowerCase().contains(query.toString().toLowerCase())) {
                _filteredTdcList.add(tdc);
            }
        }
        if (!_filteredTdcList.isEmpty()) _tdcSpinner.notifySpinner();
    }

    /**
     * Same rebuild as filteredTdcList, matching sales names against _salesList.
     */
    private void filteredSalesList(CharSequence query) {
        _filteredSalesList.clear();
        _filteredSalesList.add(new Sales(0, "Semua Sales"));
        for (Sales sales : _salesList) {
            if (sales.getName().toLowerCase().contains(query.toString().toLowerCase())) {
                _filteredSalesList.add(sales);
            }
        }
        if (!_filteredSalesList.isEmpty()) _salesSpinner.notifySpinner();
    }

    private void _getSalesTdc() {
        _viewModel.getSalesTdc(_apiManager, _tdcId);
    }
}
