/*
 * Shows a KPI sales ranking screen. The user picks a TAP from a searchable spinner that the view
 * model's TAP list feeds, then runs a search, and the view model fetches KPI rows for the stored
 * area, cluster and chosen TAP id. LiveData observers copy each result into lists that the
 * adapter, the spinner and the click handlers hold by reference, so the lists are refilled in
 * place, never replaced. Tapping a row or the sales-rank text opens KpiSalesDetailActivity with a
 * title under "tdc" and a sales list under "list". onCreate needs _initView to run first, because
 * _initData and _initEvent use the views it finds.
 */
package com.app.smssiap.modules.kpi_sales;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.kpi.KpiSales;
import com.app.smssiap.data.model.kpi.KpiTdc;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.kpi_sales.adapter.KpiSalesAdapter;
import com.app.smssiap.modules.kpi_sales.viewmodel.KpiSalesViewModel;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.filter.FilterUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KpiSalesActivity extends BaseActivity {

    private View _layoutFilter;
    private SearchableSpinnerUtil _tdcSpinner;
    private FilterUtil _filterUtil;
    /**
     * Backing list of the TAP spinner. Once data arrives it starts with a "Semua TAP" entry of id
     * 0, followed by the matching TAPs. _tdcList keeps the full, unfiltered set.
     */
    private List<Tdc> _filteredTdcList = new ArrayList<>();
    private List<Tdc> _tdcList = new ArrayList<>();

    private RecyclerView _rvList;
    private KpiSalesViewModel _viewModel;
    private ApiManager _apiManager;
    private KpiSalesAdapter _adapter;
    private List<KpiTdc> _listKpiTdc = new ArrayList<>();
    private List<KpiSales> _listKpiSales = new ArrayList<>();

    /**
     * _tdcId stays 0 until a TAP is picked, which is also the id of the "Semua TAP" entry.
     */
    private int _clusterId, _areaId, _tdcId;

    private TextView _tvSalesRank, _tvNoData;

    /**
     * Filter-bar TAP text taken at search time, used as the detail subtitle when opening from the
     * sales-rank text.
     */
    private String _detailTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpi_sales);
        _initView();
        _initData();
        _initEvent();
    }

    private void _initData() {
        _apiManager = new ApiManager(this);
        _viewModel = new ViewModelProvider(this).get(KpiSalesViewModel.class);
        // The adapter keeps _listKpiTdc itself, so the observers below must clear and refill that
        // list and then notify, rather than assign a new one.
        _adapter = new KpiSalesAdapter(this, _listKpiTdc, kpiTdc ->{
            Bundle bundle = new Bundle();
            bundle.putString("tdc", kpiTdc.tdcName);
            // This cast succeeds only when the runtime type of salesList implements Serializable;
            // otherwise it throws ClassCastException.
            bundle.putSerializable("list", (Serializable) kpiTdc.salesList);
            Intent intent = new Intent(this, KpiSalesDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        _rvList.setAdapter(_adapter);

        // The same preference object supplies the cluster and area ids stored next, which _getData
        // later sends with every KPI request.
        _viewModel.getTdc(mPref.getUrlData(), _apiManager);
        _clusterId = mPref.getUrlData().getId();
        _areaId = mPref.getUrlData().getAreaId();

        // Each emission rebuilds both TAP lists. A null emission leaves them empty, without even
        // the "Semua TAP" entry.
        _viewModel.tdcLiveData.observe(this, data ->{
            _tdcList.clear();
            _filteredTdcList.clear();
            if (data != null){
                _filteredTdcList.add(new Tdc(0, "Semua TAP"));
                _filteredTdcList.addAll(data);
                _tdcList.addAll(data);
            }
        });

        _viewModel.isLoading.observe(this, bool ->{
            if (bool) showWait(); else hideWait();
        });

        _viewModel.kpiTdcLiveData.observe(this, data ->{
            // The no-data text is shown by default and hidden only when a non-empty result
            // arrives.
            _tvNoData.setVisibility(View.VISIBLE);
            _listKpiTdc.clear();
            if (data != null){
                if (data.size() > 0)
                    _tvNoData.setVisibility(View.GONE);
                _listKpiTdc.addAll(data);
            }
            _adapter.notifyDataSetChanged();
        });

        // Only the sales-rank click handler reads _listKpiSales. A null or empty result makes that
        // click show an alert instead of opening the detail screen.
        _viewModel.kpiSalesLiveData.observe(this, kpiSalesList ->{
            _listKpiSales.clear();
            if (kpiSalesList != null)
                _listKpiSales.addAll(kpiSalesList);
        });
    }

    private void _initView() {
        _layoutFilter = findViewById(R.id.layout_filter);
        getSupportActionBar().setSubtitle(mPref.getUrlData().getName());

        _rvList = findViewById(R.id.rv_list);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        _rvList.setLayoutManager(llm);
        _rvList.addItemDecoration(new DividerItemDecoration(this, llm.getOrientation()));
        _rvList.setHasFixedSize(false);

        _tvSalesRank = findViewById(R.id.tv_sales_rank);

        _tvNoData = findViewById(R.id.tv_no_data);
        _tvNoData.setVisibility(View.GONE);
    }

    private void _initEvent() {

        _tvSalesRank.setOnClickListener(v ->{
            if (_listKpiSales.size() > 0){
                Bundle bundle = new Bundle();
                bundle.putString("tdc", _detailTitle);
                bundle.putSerializable("list", (Serializable) _listKpiSales);
                Intent intent = new Intent(this, KpiSalesDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }else showAlert("Sales tidak ditemukan");
        });

        // Typing in the spinner rebuilds _filteredTdcList. Selecting an entry writes its name into
        // the filter bar and stores its id, so choosing "Semua TAP" resets _tdcId to 0.
        _tdcSpinner = new SearchableSpinnerUtil<Tdc>(this, _filteredTdcList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence s) {
                filteredTdcList(s);
            }

            @Override
            public void onSelected(Object object) {
                Tdc tdc = (Tdc) object;
                _filterUtil.setTdcText(tdc.getTdcName());
                _tdcId = tdc.getId();
            }
        });

        // Only the TAP and search callbacks act here; the other callbacks are empty.
        _filterUtil = new FilterUtil(_layoutFilter, new FilterUtil.FilterListener() {
            @Override
            public void OnTdc() {
                _tdcSpinner.showDialog("Pilih TAP");
            }

            @Override
            public void OnSearch() {
                _getData();
                // The title is taken even when _getData only showed the "TAP belum dipilih" alert.
                _detailTitle = _filterUtil.tvTdc.getText().toString();
            }

            @Override
            public void OnCluster() {

            }

            @Override
            public void OnDate() {

            }

            @Override
            public void OnItem() {

            }

            @Override
            public void OnSales() {

            }

            @Override
            public void OnSalesType() {

            }
        });

        _filterUtil.showTdc();

    }


    /**
     * Rebuilds the spinner list in place: "Semua TAP" first, then every TAP whose name contains
     * the query, ignoring case. For example, query "ba" keeps "BAT" and "Abadi".
     */
    private void filteredTdcList(CharSequence s) {
        _filteredTdcList.clear();
        _filteredTdcList.add(new Tdc(0, "Semua TAP"));

        for (Tdc tdc : _tdcList){
            if (tdc.getTdcName().toLowerCase().contains(s.toString().toLowerCase()))
                _filteredTdcList.add(tdc);
        }
        // The "Semua TAP" entry was just added, so this is true on every call, and the spinner
        // refreshes even when no TAP matches.
        if (!_filteredTdcList.isEmpty())
            _tdcSpinner.notifySpinner();
    }

    /**
     * A TAP label that contains "Pilih" counts as no selection and blocks the request. Otherwise
     * the area, cluster and selected TAP ids are sent, with 0 as the last argument.
     */
    private void _getData() {
        if (_filterUtil.tvTdc.getText().toString().contains("Pilih"))
            showAlert("TAP belum dipilih");
        else
            _viewModel.getKpiSalesData(_apiManager, _areaId, _clusterId, _tdcId, 0);
    }
}
