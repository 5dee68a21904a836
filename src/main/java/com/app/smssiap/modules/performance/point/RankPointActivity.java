/*
 * Loads the TAP and sales type choices on start. The user then narrows the leaderboard by TAP, by
 * the sales of that TAP, by sales type and by a date range, and those filters are posted as JSON
 * to fetch the point leaderboard. View model LiveData drive the wait dialog, the three spinner
 * lists and the ranked list. Picking a TAP resets the sales choice and reloads the sales list for
 * that TAP.
 */
package com.app.smssiap.modules.performance.point;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.master.MsSalesType;
import com.app.smssiap.data.model.sales.Sales;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.performance.point.adapter.RankPointAdapter;
import com.app.smssiap.modules.performance.point.viewmodel.RankPointViewModel;
import com.app.smssiap.util.DateRangeUtil;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.filter.FilterUtil;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Point leaderboard of the current cluster, filtered by TAP, sales, sales type and a date range;
 * an id of 0 means all.
 */
public class RankPointActivity extends BaseActivity {

    private RankPointViewModel _viewModel;
    private ApiManager _apiManager;
    private FilterUtil _filterUtil;
    private DateRangeUtil _dateRangeUtil;
    /**
     * These are raw types, so each onSelected casts the selection back to its list's element type.
     */
    private SearchableSpinnerUtil _tdcSpinner, _salesSpinner, _salesTypeSpinner;
    private RankPointAdapter _adapter;
    private TextView _tvNoData;

    private final List<Tdc> _tdcList = new ArrayList<>();
    private final List<Sales> _salesList = new ArrayList<>();
    private final List<MsSalesType> _salesTypeList = new ArrayList<>();
    /**
     * _tdcId and _salesId start at 0, the id of their "all" entries. _salesTypeId stays 0 until a
     * type is picked.
     */
    private int _tdcId, _salesId, _salesTypeId;
    private String _startDate, _endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_point);
        // The order is needed, because the observers registered in _initData notify spinners that
        // _initEvent creates.
        _initView();
        _initEvent();
        _initData();
    }

    private void _initView() {
        getSupportActionBar().setSubtitle(mPref.getUrlData().getName());
        _tvNoData = findViewById(R.id.tv_no_data);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        _adapter = new RankPointAdapter(this, new ArrayList<>());
        rvList.setAdapter(_adapter);
    }

    private void _initData() {
        _apiManager = new ApiManager(this);
        _viewModel = new ViewModelProvider(this).get(RankPointViewModel.class);
        // The view model's loading flag shows and hides the shared wait dialog.
        _viewModel.isLoading.observe(this, loading -> {
            if (loading) showWait();
            else hideWait();
        });
        // Each list keeps an id 0 "all" entry on top, as the other report filters do.
        _viewModel.tdcLiveData.observe(this, tdcs -> {
            _tdcList.clear();
            _tdcList.add(new Tdc(0, "Semua TAP"));
            if (tdcs != null) _tdcList.addAll(tdcs);
            _tdcSpinner.notifySpinner();
        });
        _viewModel.salesTdcLiveData.observe(this, sales -> {
            _salesList.clear();
            _salesList.add(new Sales(0, "Semua Sales"));
            if (sales != null) _salesList.addAll(sales);
            _salesSpinner.notifySpinner();
        });
        _viewModel.msSalesTypeLiveData.observe(this, types -> {
            _salesTypeList.clear();
            // The "all" type entry is built with only its name set.
            MsSalesType all = new MsSalesType();
            all.type_name = "Semua Tipe";
            _salesTypeList.add(all);
            if (types != null) _salesTypeList.addAll(types);
            _salesTypeSpinner.notifySpinner();
        });
        _viewModel.pointSalesTopLeaderLiveData.observe(this, ranks -> {
            // A null result is replaced by an empty list before it reaches the adapter. Both null
            // and empty results show the no-data text.
            _adapter.updateData(ranks != null ? ranks : new ArrayList<>());
            _tvNoData.setVisibility(ranks == null || ranks.isEmpty() ? View.VISIBLE : View.GONE);
        });
        // TAPs are requested by the area id of the current URL data, and sales types need no
        // filter.
        _viewModel.getTdc(mPref.getUrlData().getAreaId(), _apiManager);
        _viewModel.getMasterSalesType(_apiManager);
    }

    private void _initEvent() {
        _dateRangeUtil = new DateRangeUtil(this, (start, end, text) -> {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            _startDate = format.format(start.getTime());
            _endDate = format.format(end.getTime());
            _filterUtil.setDateText(text);
        });
        _filterUtil = new FilterUtil(findViewById(R.id.layout_filter), new FilterUtil.FilterListener() {
            @Override
            public void OnCluster() {
            }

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
            }

            @Override
            public void OnSearch() {
                // _getData itself checks that a date range exists before sending anything.
                _getData();
            }

            @Override
            public void OnDate() {
                if (!_dateRangeUtil.isShowing()) _dateRangeUtil.show();
            }

            @Override
            public void OnSalesType() {
                _salesTypeSpinner.showDialog("Pilih Tipe Sales");
            }
        });
        // Shows the TAP, sales, sales type and date fields of the filter bar.
        _filterUtil.showTdcSalesSalesTypeDate();

        _tdcSpinner = new SearchableSpinnerUtil<>(this, _tdcList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence search) {
            }

            @Override
            public void onSelected(Object selected) {
                Tdc tdc = (Tdc) selected;
                _tdcId = tdc.getId();
                _filterUtil.setTdcText(tdc.getTdcName());
                // A new TAP invalidates the earlier sales choice. The id goes back to 0, the label
                // to its prompt, and the list to the single all-sales entry.
                _salesId = 0;
                _filterUtil.setSalesText("Pilih Sales");
                _salesList.clear();
                _salesList.add(new Sales(0, "Semua Sales"));
                _salesSpinner.notifySpinner();
                // Picking "Semua TAP" (id 0) sends no sales request, so only the all-sales entry
                // remains.
                if (_tdcId != 0) _viewModel.getSalesTdc(_apiManager, _tdcId);
            }
        });
        _tdcSpinner.hideSearch();
        _salesSpinner = new SearchableSpinnerUtil<>(this, _salesList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence search) {
            }

            @Override
            public void onSelected(Object selected) {
                Sales sales = (Sales) selected;
                // Sales ids come back as strings here and are parsed into the int sent as
                // sales_id.
                _salesId = Integer.parseInt(sales.getId());
                _filterUtil.setSalesText(sales.getName());
            }
        });
        _salesSpinner.hideSearch();
        _salesTypeSpinner = new SearchableSpinnerUtil<>(this, _salesTypeList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence search) {
            }

            @Override
            public void onSelected(Object selected) {
                MsSalesType type = (MsSalesType) selected;
                // The picked type's id becomes the sales_type sent with the next search.
                _salesTypeId = type.id;
                _filterUtil.setSalesTypeText(type.type_name);
            }
        });
        _salesTypeSpinner.hideSearch();
    }

    private void _getData() {
        // With no dates chosen, an alert is shown and no request is sent. The other filters may
        // all stay at 0.
        if (_startDate == null) {
            showAlert("Tanggal belum dipilih");
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("cluster_id", mPref.getUrlData().getId());
            body.put("tdc_id", _tdcId);
            // For example, all TAPs, all sales and no picked type send tdc_id 0, sales_id 0 and
            // sales_type 0, alongside the cluster id and both dates.
            body.put("sales_id", _salesId);
            body.put("sales_type", _salesTypeId);
            body.put("start_date", _startDate);
            body.put("end_date", _endDate);
            _viewModel.getPointSalesTopLeader(_apiManager, RequestBody.create(body.toString(), MediaType.parse("application/json")));
        } catch (Exception e) {
            // If building the body fails, the error shows in an alert and the leaderboard is not
            // requested.
            showAlert("Gagal membuat request: " + e.getMessage());
        }
    }
}
