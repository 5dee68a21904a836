/*
 * Screen that lets the user pick a TAP, an item and a date range, then loads sales rows for the
 * stored cluster and lists them. On creation it builds the views, registers observers on
 * SalesHistoryViewModel and starts the TAP and item requests, then wires the filter bar, spinners
 * and date picker. Selections are kept in fields as ids and formatted dates. The search action
 * checks the filter labels before calling the view model's getData. Results arrive through
 * LiveData, refill a list shared with SalesHistoryAdapter and toggle the empty-state text.
 */
package com.app.smssiap.modules.sales_history;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.item.ItemMonster;
import com.app.smssiap.data.model.pnl.Pnl;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.sales_history.adapter.SalesHistoryAdapter;
import com.app.smssiap.modules.sales_history.viewmodel.SalesHistoryViewModel;
import com.app.smssiap.util.DateRangeUtil;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.filter.FilterUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SalesHistoryActivity extends BaseActivity {
    private SearchableSpinnerUtil _tdcSpinner;
    private SearchableSpinnerUtil _itemMonsterSpinner;

    /**
     * _filteredTdcList is what the TAP spinner shows, led by an id-0 "Semua TAP" entry whenever it
     * holds entries; _tdcList keeps the unfiltered server list that every search filters from.
     */
    private List<Tdc> _filteredTdcList = new ArrayList<>();
    private List<Tdc> _tdcList = new ArrayList<>();
    private List<ItemMonster> _itemMonsterList = new ArrayList<>();
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place, never
     * replaced.
     */
    private List<Pnl> _pnlList = new ArrayList<>();

    private DateRangeUtil _dateRangeUtil;
    private FilterUtil _filterUtil;

    private String _startDate;
    private String _endDate;
    /**
     * Both ids stay 0 until a selection is made; a TAP id of 0 also comes from choosing the "Semua
     * TAP" entry.
     */
    private int _productId;
    private int _tdcId;

    private SalesHistoryViewModel _viewModel;
    private ApiManager _apiManager;

    private int _clusterId;

    private View _layoutFilter;
    private TextView _tvNoData;

    private RecyclerView _rvList;

    private SalesHistoryAdapter _adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sales_history);

        // The order matters: _initData needs _rvList from _initView, and its observers fire only
        // once the activity is started, after _initEvent has built the spinners they refresh.
        _initView();

        _initData();

        _initEvent();
    }

    private void _initView() {
        // The subtitle here and the cluster id in _initData both come from the stored url data.
        getSupportActionBar().setSubtitle(mPref.getUrlData().getName());

        _layoutFilter = findViewById(R.id.layout_filter);

        _tvNoData = findViewById(R.id.tv_no_data);
        _tvNoData.setVisibility(View.GONE);

        _rvList = findViewById(R.id.rv_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        _rvList.setLayoutManager(mLayoutManager);
        _rvList.setHasFixedSize(false);

        //divider
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                mLayoutManager.getOrientation());
        _rvList.addItemDecoration(dividerItemDecoration);
    }

    private void _initEvent() {
        // The picker callback updates the date label and stores both ends as year-month-day
        // strings, which _getData passes unchanged to the request.
        _dateRangeUtil = new DateRangeUtil(this, (sDate, eDate, st) -> {
            _filterUtil.tvDate.setText(st);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            _startDate = sdf.format(sDate.getTime());
            _endDate = sdf.format(eDate.getTime());
        });

        _itemMonsterSpinner = new SearchableSpinnerUtil<>(this, _itemMonsterList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence s) {
            }

            @Override
            public void onSelected(Object obj) {
                ItemMonster item = (ItemMonster) obj;
                _filterUtil.tvItem.setText(item.typeMonster);
                _productId = item.id;
            }
        });
        // The item list has no search box, which is why its onFiltered does nothing.
        _itemMonsterSpinner.hideSearch();

        // This spinner is bound to the filtered list, and each search keystroke rebuilds that list
        // in place through filteredTdcList.
        _tdcSpinner = new SearchableSpinnerUtil<>(this, _filteredTdcList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence s) {
                filteredTdcList(s);
            }

            @Override
            public void onSelected(Object obj) {
                Tdc tdc = (Tdc) obj;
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
            public void OnItem() {
                _itemMonsterSpinner.showDialog("Pilih Item");
            }

            @Override
            public void OnDate() {
                // The guard keeps repeated taps from opening a second date dialog.
                if (!_dateRangeUtil.isShowing()) {
                    _dateRangeUtil.show();
                }
            }

            @Override
            public void OnSearch() {
                _getData();
            }

            @Override
            public void OnCluster() {
            }

            @Override
            public void OnSales() {
            }

            @Override
            public void OnSalesType() {
            }
        });
        _filterUtil.showTdcItemDate();
    }

    private void _initData() {
        _clusterId = mPref.getUrlData().getId();
        _apiManager = new ApiManager(this);

        _viewModel = new ViewModelProvider(this).get(SalesHistoryViewModel.class);

        //adapter
        _adapter = new SalesHistoryAdapter(this, _pnlList);
        _rvList.setAdapter(_adapter);

        //observer
        _viewModel.tdcLiveData.observe(this, tdcs -> {
            _tdcList.clear();
            _filteredTdcList.clear();
            if (tdcs != null) {
                _filteredTdcList.add(new Tdc(0, "Semua TAP"));
                _filteredTdcList.addAll(tdcs);

                _tdcList.addAll(tdcs);
            }
        });

        _viewModel.isLoading.observe(this, aBoolean -> {
            if (aBoolean) {
                showWait();
            } else {
                hideWait();
            }
        });

        _viewModel.itemMonsterLiveData.observe(this, item -> {
            _itemMonsterList.clear();
            if (item != null) {
                _itemMonsterList.addAll(item);
                // The spinner is refreshed only when a list actually arrived, not for the null
                // posted before loading.
                _itemMonsterSpinner.notifySpinner();
            }
        });

        _viewModel.pnlLiveData.observe(this, data -> {
            // The no-data text is shown by default and hidden only for a non-empty result, so the
            // null posted at the start of each search clears the rows and shows the text until
            // data returns.
            _tvNoData.setVisibility(View.VISIBLE);

            _pnlList.clear();
            if (data != null && data.size() > 0) {
                _tvNoData.setVisibility(View.GONE);

                _pnlList.addAll(data);
            }

            _adapter.notifyDataSetChanged();
        });

        // Both lookups start as soon as the screen is created, independent of any user action.
        _viewModel.getTdc(mPref.getUrlData(), _apiManager);
        _viewModel.getItemMonster(_apiManager);
    }

    /**
     * Matching is a case-insensitive substring test: with TAPs "Barat" and "Timur", typing "bar"
     * leaves "Semua TAP" and "Barat". The all-TAP entry is re-added on each call, so it can never
     * be filtered out.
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

    private void _getData() {
        String tdc = _filterUtil.tvTdc.getText().toString();
        String item = _filterUtil.tvItem.getText().toString();
        String date = _filterUtil.tvDate.getText().toString();

        // A label still containing "Pilih" counts as unselected; checks run TAP, then item, then
        // date, and only the first missing one is reported.
        if (tdc.contains("Pilih")) {
            showAlert("TAP harus dipilih");
        } else if (item.contains("Pilih")) {
            showAlert("Item harus dipilih");
        } else if (date.contains("Pilih")) {
            showAlert("Tanggal harus dipilih");
        } else {
            // Ids and dates come from fields set by the spinner and picker callbacks, not from the
            // label texts read above.
            _viewModel.getData(_apiManager, _clusterId, _tdcId, _productId, _startDate, _endDate);
        }
    }
}
