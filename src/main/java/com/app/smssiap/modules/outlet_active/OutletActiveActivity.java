/*
 * Shows, for the cluster stored in preferences, one row per product with the number of outlets
 * that did and did not order it, filtered by a TDC chosen from a searchable dialog. onCreate
 * builds the views, then wires the view model, adapter and observers, then the spinner and filter
 * bar, in that order because each step reads fields the step before it set. The TDC list loads
 * when the screen opens. Pressing search checks that a TDC was picked and asks the view model for
 * data, whose LiveData refills the list shared with the adapter. Tapping a non-zero count opens
 * the outlet search screen with the cluster, TDC, product and order status as extras.
 */
package com.app.smssiap.modules.outlet_active;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.outlet_active.OutletActiveData;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.outlet_active.adapter.OutletActiveAdapter;
import com.app.smssiap.modules.outlet_active.viewmodel.OutletActiveViewModel;
import com.app.smssiap.modules.sales.outlet_profile.SearchOutletResultActivity;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.filter.FilterUtil;

import java.util.ArrayList;
import java.util.List;

public class OutletActiveActivity extends BaseActivity {

    private TextView _tvNoData;
    private OutletActiveViewModel _viewModel;
    private View _layoutFilter;
    private RecyclerView _rvList;
    private SearchableSpinnerUtil _tdcSpinner;
    private FilterUtil _filterUtil;
    /**
     * Working copy shown by the TDC dialog: the "Semua TAP" entry with id 0, followed by whichever
     * TDCs match the current search text.
     */
    private List<Tdc> _filteredTdcList = new ArrayList<>();
    /**
     * Full TDC list from the server, kept unfiltered so that each search is rebuilt from it rather
     * than from the previous result.
     */
    private List<Tdc> _tdcList = new ArrayList<>();
    private ApiManager _apiManager;


    private OutletActiveAdapter _adapter;
    /**
     * Backing list handed to the adapter; the oaLiveData observer clears and refills this same
     * instance and then notifies the adapter.
     */
    private List<OutletActiveData> _oaList = new ArrayList<>();
    /**
     * _tdcId stays 0 until a TDC is picked, and picking the "Semua TAP" entry also sets it to 0.
     */
    private int _clusterId, _tdcId, _areaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outlet_active);
        _initView();
        _initData();
        _initEvent();
    }

    private void _initData() {
        _apiManager = new ApiManager(this);
        _viewModel = new ViewModelProvider(this).get(OutletActiveViewModel.class);
        // The click callback reads _clusterId and _tdcId when a count is tapped, not when the
        // adapter is built, so it sends whatever TDC is selected at that moment.
        _adapter = new OutletActiveAdapter(this, _oaList, (data, order) -> {
            // 1 = outlets that ordered, 2 = outlets that did not order
            int _orderStatus = (order ? 1 : 2);
            Intent intent = new Intent(this, SearchOutletResultActivity.class);
            intent.putExtra("is_outlet_active", true);
            intent.putExtra("cluster_id", _clusterId);
            intent.putExtra("tdc_id", _tdcId);
            intent.putExtra("product_id", data.id);
            intent.putExtra("order_status", _orderStatus);
            startActivity(intent);

        });
        _rvList.setAdapter(_adapter);
        _viewModel.getTdc(mPref.getUrlData(), _apiManager);

        _clusterId = mPref.getUrlData().getId();
        _areaId = mPref.getUrlData().getAreaId();

        // A null value empties both lists; the view model sets null before each fetch, and it
        // stays null after a failed fetch. Otherwise the placeholder is added first, and only to
        // the filtered list.
        _viewModel.tdcLiveData.observe(this, tdc -> {
            _tdcList.clear();
            _filteredTdcList.clear();
            if (tdc != null) {
                _filteredTdcList.add(new Tdc(0, "Semua TAP"));
                _filteredTdcList.addAll(tdc);
                _tdcList.addAll(tdc);
            }
        });

        _viewModel.isLoading.observe(this, aBoolean -> {
            if (aBoolean)
                showWait();
            else
                hideWait();
        });

        _viewModel.oaLiveData.observe(this, oa -> {
            _oaList.clear();
            // The no-data label is shown by default and hidden only for a non-empty result, so
            // both a null list and an empty list show it.
            _tvNoData.setVisibility(View.VISIBLE);
            if (oa != null && oa.size() > 0) {
                _tvNoData.setVisibility(View.GONE);
                _oaList.addAll(oa);
            }
            _adapter.notifyDataSetChanged();
        });
    }

    private void _initView() {
        _tvNoData = findViewById(R.id.tv_no_data);
        _tvNoData.setVisibility(View.GONE);
        _layoutFilter = findViewById(R.id.layout_filter);
        getSupportActionBar().setSubtitle(mPref.getUrlData().getName());
        _rvList = findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        _rvList.setLayoutManager(layoutManager);
        _rvList.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        _rvList.setHasFixedSize(false);
    }

    private void _initEvent() {
        _tdcSpinner = new SearchableSpinnerUtil<>(this, _filteredTdcList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence search) {
                filteredTdcList(search);
            }

            @Override
            public void onSelected(Object selected) {
                Tdc tdc = (Tdc) selected;
                _filterUtil.setTdcText(tdc.getTdcName());
                _tdcId = tdc.getId();
            }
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
            public void OnSearch() {
                _getData();
            }

            @Override
            public void OnDate() {

            }

            @Override
            public void OnSales() {

            }

            @Override
            public void OnSalesType() {
            }

            @Override
            public void OnItem() {

            }
        });
        _filterUtil.showTdc();
    }

    /**
     * Case-insensitive substring match over the full list: with search "no", a TDC named "North"
     * stays because "north" contains "no". The id 0 placeholder is always kept at the top.
     */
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

    private void _getData() {
        // A TDC counts as chosen once the label no longer holds its "Pilih" placeholder text,
        // which onSelected replaces with the TDC name.
        if (_filterUtil.tvTdc.getText().toString().contains("Pilih")) {
            showAlert("TAP belum dipilih");
        } else {
            _viewModel.getData(_apiManager, _clusterId, _tdcId);
        }
    }
}
