/*
 * Lists the consignment records of the outlet stored in SalesPref for a chosen date range. The
 * filter bar picks the range, and its search action clears the list and asks
 * KonsinyasiViewModel.getList for that outlet and range. The konsinyasiListLiveData observer
 * appends whatever comes back and refreshes the adapter. Tapping a row opens
 * KonsinyasiDetailActivity with the record's id, and the add button opens
 * CreateKonsinyasiActivity.
 */
package com.app.smssiap.modules.konsinyasi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.konsinyasi.Konsinyasi;
import com.app.smssiap.data.model.outlet.OutletProfile;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.data.preference.SalesPref;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.konsinyasi.adapter.KonsinyasiAdapter;
import com.app.smssiap.modules.konsinyasi.viewmodel.KonsinyasiViewModel;
import com.app.smssiap.util.DateRangeUtil;
import com.app.smssiap.util.filter.FilterUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class KonsinyasiActivity extends BaseActivity {

    private RecyclerView _rvList;
    private FloatingActionButton _fabAdd;
    private View _layoutFilter;

    private KonsinyasiAdapter _adapter;
    private final List<Konsinyasi> _list = new ArrayList<>();
    /**
     * Read when the activity object is constructed; its id selects whose records are fetched.
     */
    private final OutletProfile _outletProfile = SalesPref.getInstance(this).getOutletProfile();

    private KonsinyasiViewModel _viewModel;
    private ApiManager _apiManager;
    private FilterUtil _filterUtil;
    private DateRangeUtil _dateRangeUtil;
    /**
     * Both stay null until a range is picked, and _getData refuses to fetch while either one is
     * empty.
     */
    private String _startDate, _endDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // _initEvent runs before _initData, so _viewModel and _adapter are not yet set while the
        // filter is built. They are used only by search and row taps, which happen after onCreate
        // returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konsinyasi);

        _initView();
        _initEvent();
        _initData();
    }

    private void _initData() {
        _apiManager = new ApiManager(this);
        _viewModel = new ViewModelProvider(this).get(KonsinyasiViewModel.class);
        _adapter = new KonsinyasiAdapter(this, _list, konsinyasi -> {
            Intent intent = new Intent(this, KonsinyasiDetailActivity.class);
            intent.putExtra("id", konsinyasi.id);
            startActivity(intent);
        });

        // Appends rather than replaces; _getData empties the list before each request, so each
        // search shows only its own results. A null value adds nothing.
        _viewModel.konsinyasiListLiveData.observe(this, new Observer<List<Konsinyasi>>() {
            @Override
            public void onChanged(List<Konsinyasi> konsinyasis) {
                if (konsinyasis != null) {
                    _list.addAll(konsinyasis);
                    _adapter.notifyDataSetChanged();
                }
            }
        });

        _viewModel.isLoading.observe(this, aBoolean -> {
            if (aBoolean) {
                showWait();
            } else {
                hideWait();
            }
        });

        _rvList.setAdapter(_adapter);
    }

    private void _initView() {
        _fabAdd = findViewById(R.id.fab_add);
        _rvList = findViewById(R.id.rv_list);
        _rvList.setLayoutManager(new LinearLayoutManager(this));
        _rvList.setHasFixedSize(false);
        _rvList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        _layoutFilter = findViewById(R.id.layout_filter);
    }

    private void _initEvent() {
        _fabAdd.setOnClickListener(view -> {
            startActivity(new Intent(this, CreateKonsinyasiActivity.class));
        });

        // Updates the filter's date label and stores both bounds as yyyy-MM-dd strings; nothing is
        // fetched until search is pressed. It refers to _filterUtil, which is assigned just below
        // and before any range can be picked.
        _dateRangeUtil = new DateRangeUtil(this, (start, end, date) -> {
            _filterUtil.tvDate.setText(date);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            _startDate = sdf.format(start.getTime());
            _endDate = sdf.format(end.getTime());
        });

        _filterUtil = new FilterUtil(_layoutFilter, new FilterUtil.FilterListener() {
            @Override
            public void OnDate() {
                // Ignores repeat taps while the picker is already open.
                if (!_dateRangeUtil.isShowing()) {
                    _dateRangeUtil.show();
                }
            }

            @Override
            public void OnSearch() {
                _getData();
            }

            @Override
            public void OnItem() {

            }

            @Override
            public void OnSales() {

            }

            @Override
            public void OnCluster() {

            }

            @Override
            public void OnTdc() {

            }

            @Override
            public void OnSalesType() {

            }
        });
        _filterUtil.showDate();
    }

    private void _getData() {
        // Both bounds must be picked; otherwise only an alert is shown and the current list stays.
        if (!TextUtils.isEmpty(_endDate) && !TextUtils.isEmpty(_startDate)) {
            _clearAdapter();
            _viewModel.getList(_apiManager, _outletProfile.getId(), _startDate, _endDate);
        } else {
            showAlert("Tanggal belum dipilih");
        }
    }

    /**
     * Clears and redraws before the new request so rows from the previous search are not shown
     * while loading.
     */
    private void _clearAdapter() {
        _list.clear();
        _adapter.notifyDataSetChanged();
    }
}
