/*
 * Shows, for the cluster in preferences, how many outlets did and did not order a chosen item
 * within a date range, narrowed by TDC and salesperson. The TDC and item lists load when the
 * screen opens. Picking a TDC other than id 0 loads that TDC's sales list, and each pick rewrites
 * its label in the filter bar. Search checks that every label has left its "Pilih" placeholder,
 * then asks the view model for a result holding two outlet lists, whose sizes fill the two count
 * views. Tapping a count passes that list itself to the outlet search screen.
 */
package com.app.smssiap.modules.outlet_active_resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.app.smssiap.R;
import com.app.smssiap.data.model.item.ItemMonster;
import com.app.smssiap.data.model.sales.Sales;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.outlet_active_resume.viewmodel.OutletActiveResumeViewModel;
import com.app.smssiap.modules.sales.outlet_profile.SearchOutletResultActivity;
import com.app.smssiap.util.DateRangeUtil;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.filter.FilterUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OutletActiveResumeActivity extends BaseActivity {

    private OutletActiveResumeViewModel _viewModel;
    private View _layoutFilter;
    private TextView _tvCOutletOrder, _tvCOutletNotOrder;
    private ApiManager _apiManager;
    private SearchableSpinnerUtil _tdcSpinner, _salesSpinner, _itemSpinner;
    private FilterUtil _filterUtil;
    private DateRangeUtil _dateRangeUtil;
    /**
     * TDC and sales each keep a full list and a filtered copy with an id 0 placeholder on top; the
     * item list has no placeholder and no search.
     */
    private List<Tdc> _filteredTdcList = new ArrayList<>();
    private List<Sales> _filteredSalesList = new ArrayList<>();
    private List<Tdc> _tdcList = new ArrayList<>();
    private List<Sales> _salesList = new ArrayList<>();
    private List<ItemMonster> _itemMonsterList = new ArrayList<>();
    /**
     * Filter values sent by _getData. Each is set by its own dialog callback and keeps its
     * previous value until that dialog picks again.
     */
    private int _clusterId, _tdcId, _areaId, _salesId, _productId;
    /**
     * Dates as yyyy-MM-dd strings, set only by the date range callback.
     */
    private String _startDate, _endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outlet_active_resume);
        _initView();
        _initData();
        _initEvent();
    }

    private void _initView() {
        _layoutFilter = findViewById(R.id.layout_filter);
        getSupportActionBar().setSubtitle(mPref.getUrlData().getName());
        _tvCOutletOrder = findViewById(R.id.tv_c_outlet_order);
        _tvCOutletNotOrder = findViewById(R.id.tv_c_outlet_not_order);
    }

    private void _initData() {
        _apiManager = new ApiManager(this);
        _viewModel = new ViewModelProvider(this).get(OutletActiveResumeViewModel.class);

        // getTdc and getItemMonster run together and share the view model's loading flag, so the
        // wait indicator can hide as soon as the first of them returns.
        _viewModel.getTdc(mPref.getUrlData(), _apiManager);
        _viewModel.getItemMonster(_apiManager);

        _clusterId = mPref.getUrlData().getId();
        _areaId = mPref.getUrlData().getAreaId();

        _viewModel.tdcLiveData.observe(this, tdc -> {
            _tdcList.clear();
            _filteredTdcList.clear();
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

        // The item spinner is built in _initEvent, after this observer is registered. LiveData
        // delivers values only once the activity is started, which is after onCreate, so the
        // spinner exists by then.
        _viewModel.itemMonsterLiveData.observe(this, itemMonster -> {
            _itemMonsterList.clear();
            if (itemMonster != null) {
                _itemMonsterList.addAll(itemMonster);
                _itemSpinner.notifySpinner();
            }
        });

        _viewModel.isLoading.observe(this, aBoolean -> {
            if (aBoolean)
                showWait();
            else
                hideWait();
        });

        // Only the list sizes are shown. A null result leaves the labels unchanged, and _getData
        // has already reset them to 0.
        _viewModel.oaResumeLiveData.observe(this, data -> {
            if (data != null) {
                _tvCOutletNotOrder.setText(String.valueOf(data.listNotOrder.size()));
                _tvCOutletOrder.setText(String.valueOf(data.listOrder.size()));
            }
        });
    }

    private void _initEvent() {

        _tvCOutletOrder.setOnClickListener(event -> {
            if (_viewModel.oaResumeLiveData.getValue() != null) {
                Intent intent = new Intent(this, SearchOutletResultActivity.class);
                intent.putExtra("is_outlet_active_resume", true);
                // The cast only changes the compile-time type; if the list object is not
                // Serializable at runtime, it throws ClassCastException here. The list itself goes
                // into the extra, not its count.
                intent.putExtra("outlet_active", (Serializable) _viewModel.oaResumeLiveData.getValue().listOrder);
                startActivity(intent);
            }
        });

        _tvCOutletNotOrder.setOnClickListener(event -> {
            if (_viewModel.oaResumeLiveData.getValue() != null) {
                Intent intent = new Intent(this, SearchOutletResultActivity.class);
                intent.putExtra("is_outlet_active_resume", true);
                intent.putExtra("outlet_active", (Serializable) _viewModel.oaResumeLiveData.getValue().listNotOrder);
                startActivity(intent);
            }
        });

        _dateRangeUtil = new DateRangeUtil(this, (start_date, end_date, result) -> {
            _filterUtil.tvDate.setText(result);
            // The pattern gives a four-digit year and a zero-padded two-digit month and day joined
            // by dashes, so month 3 is written as 03.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            _startDate = dateFormat.format(start_date.getTime());
            _endDate = dateFormat.format(end_date.getTime());
        });

        _tdcSpinner = new SearchableSpinnerUtil<>(this, _filteredTdcList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence search) {
                filteredTdcList(search);
            }

            @Override
            public void onSelected(Object selected) {
                Tdc tdc = (Tdc) selected;
                _tdcId = tdc.getId();
                _filterUtil.setTdcText(tdc.getTdcName());
                // A new TDC invalidates the old sales choice. The sales label goes back to its
                // "Pilih" text, so _getData demands a new pick, and both sales lists are reset to
                // just the placeholder.
                _filterUtil.setSalesText("Pilih Sales");
                _filteredSalesList.clear();
                _salesList.clear();
                _filteredSalesList.add(new Sales(0, "Semua Sales"));
                // Choosing "Semua TAP" (id 0) skips the sales fetch, which leaves "Semua Sales" as
                // the only option.
                if (tdc.getId() != 0)
                    _getSalesTdc();
            }
        });

        _salesSpinner = new SearchableSpinnerUtil<>(this, _filteredSalesList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence search) {
                filteredSalesList(search);
            }

            @Override
            public void onSelected(Object selected) {
                Sales sales = (Sales) selected;
                // Sales ids arrive as strings and are parsed here; a non-numeric id makes parseInt
                // throw NumberFormatException.
                _salesId = Integer.parseInt(sales.getId());
                _filterUtil.setSalesText(sales.getName());
            }
        });

        _itemSpinner = new SearchableSpinnerUtil<>(this, _itemMonsterList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence search) {

            }

            @Override
            public void onSelected(Object selected) {
                ItemMonster item = (ItemMonster) selected;
                _filterUtil.tvItem.setText(item.typeMonster);
                _productId = item.id;
            }
        });

        // The item dialog's onFiltered is empty, so its search field is hidden.
        _itemSpinner.hideSearch();

        _filterUtil = new FilterUtil(_layoutFilter, new FilterUtil.FilterListener() {
            @Override
            public void OnTdc() {
                _tdcSpinner.showDialog("Pilih TAP");
            }

            @Override
            public void OnCluster() {
            }

            @Override
            public void OnSearch() {
                _getData();
            }

            @Override
            public void OnDate() {
                // Opens the date picker only when it is not already showing.
                if (!_dateRangeUtil.isShowing())
                    _dateRangeUtil.show();
            }

            @Override
            public void OnSales() {
                _salesSpinner.showDialog("Pilih Sales");
            }

            @Override
            public void OnSalesType() {

            }

            @Override
            public void OnItem() {
                _itemSpinner.showDialog("Pilih Item");
            }
        });

        _filterUtil.showTdcSalesItemDate();
    }

    private void filteredTdcList(CharSequence search) {
        _filteredTdcList.clear();
        _filteredTdcList.add(new Tdc(0, "Semua TAP"));
        for (Tdc t : _tdcList) {
            if (t.getTdcName().toLowerCase().contains(search.toString().toLowerCase()))
                _filteredTdcList.add(t);
        }
        if (!_filteredTdcList.isEmpty())
            _tdcSpinner.notifySpinner();
    }

    /**
     * Same rule as filteredTdcList: a case-insensitive substring match over the full sales list,
     * with the id 0 placeholder kept first.
     */
    private void filteredSalesList(CharSequence search) {
        _filteredSalesList.clear();
        _filteredSalesList.add(new Sales(0, "Semua Sales"));
        for (Sales sh : _salesList) {
            if (sh.getName().toLowerCase().contains(search.toString().toLowerCase()))
                _filteredSalesList.add(sh);
        }
        if (!_filteredSalesList.isEmpty())
            _salesSpinner.notifySpinner();
    }

    /**
     * The checks run in this order and stop at the first label still holding its "Pilih"
     * placeholder, so only one alert shows per tap.
     */
    private void _getData() {
        if (_filterUtil.tvTdc.getText().toString().contains("Pilih")) {
            showAlert("TAP belum dipilih");
        } else if (_filterUtil.tvDate.getText().toString().contains("Pilih")) {
            showAlert("Tanggal belum dipilih");
        } else if (_filterUtil.tvItem.getText().toString().contains("Pilih")) {
            showAlert("Item belum dipilih");
        } else if (_filterUtil.tvSales.getText().toString().contains("Pilih")) {
            showAlert("Sales belum dipilih");
        } else {
            // Counts are zeroed before the request because the observer writes only non-null
            // results. Without this, figures from an earlier search would stay on screen if this
            // request yields none.
            _tvCOutletOrder.setText("0");
            _tvCOutletNotOrder.setText("0");
            _viewModel.getData(_apiManager, _startDate, _endDate, _clusterId, _tdcId, _productId, _salesId);
        }
    }

    private void _getSalesTdc() {
        _viewModel.getSalesTdc(_apiManager, _tdcId);
    }
}
