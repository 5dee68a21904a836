/*
 * Shows the BattleGround report. The user picks a TAP and a Kecamatan from searchable spinners
 * plus a month range, and a search loads rows into a list. BattleGroundViewModel makes the network
 * calls, and its LiveData observers copy results into this activity's lists. The spinners and the
 * adapter hold those lists by reference, so the lists are cleared and refilled in place rather
 * than replaced. Choosing a TAP resets the district choice and fetches that TAP's districts.
 * Tapping a row opens a history bottom sheet or the report detail screen.
 */
package com.app.smssiap.modules.battle_ground;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.battle_ground.BattleGround;
import com.app.smssiap.data.model.response.District;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.battle_ground.adapter.BattleGroundAdapter;
import com.app.smssiap.modules.battle_ground.bottomsheet.BattleGroundBottomSheet;
import com.app.smssiap.modules.battle_ground.viewmodel.BattleGroundViewModel;
import com.app.smssiap.modules.report_ds.ReportDsDetailActivity;
import com.app.smssiap.util.DateMonthRangeUtil;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.filter.FilterUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BattleGroundActivity extends BaseActivity {
    /**
     * The filtered lists are what the spinners display, and each starts with a fixed "all" entry.
     * The plain lists keep the full server data that the search text is matched against.
     */
    private final List<Tdc> _filteredTdcList = new ArrayList<>();
    private final List<Tdc> _tdcList = new ArrayList<>();
    private final List<District> _filteredDistrictList = new ArrayList<>();
    private final List<District> _districtList = new ArrayList<>();
    private final List<BattleGround> _battleGroundList = new ArrayList<>();

    private View _layoutFilter;
    private RecyclerView _rvList;
    private TextView _tvNoData;

    private String _startDate, _endDate;
    /**
     * -1 means nothing chosen yet; OnSearch refuses to run while the TAP or district id is still
     * -1.
     */
    private int _clusterId = -1;
    private int _tdcId = -1;
    private int _districtId = -1;

    private DateMonthRangeUtil _dateRangeUtil;
    private FilterUtil _filterUtil;
    private SearchableSpinnerUtil _tdcSpinner;
    private SearchableSpinnerUtil _districtSpinner;
    private BattleGroundBottomSheet _bottomSheet;
    private BattleGroundAdapter _adapter;
    private BattleGroundViewModel _viewModel;
    private ApiManager _apiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battle_ground);

        // Order matters: _initView finds _layoutFilter, which _initEvent needs to build
        // FilterUtil, and _filterUtil must exist before the date text is set on the next line.
        _initView();
        _initEvent();
        _initData();

        _filterUtil.setDateText("Pilih Tanggal");
    }

    private void _initView() {
        _bottomSheet = new BattleGroundBottomSheet(BattleGroundActivity.this);
        _layoutFilter = findViewById(R.id.layout_filter);
        _rvList = findViewById(R.id.rv_list);
        _rvList.addItemDecoration(new DividerItemDecoration(BattleGroundActivity.this, DividerItemDecoration.VERTICAL));
        _rvList.setLayoutManager(new LinearLayoutManager(BattleGroundActivity.this));
        _rvList.setHasFixedSize(false);

        _tvNoData = findViewById(R.id.tv_no_data);

        TextView tvItem = _layoutFilter.findViewById(R.id.tv_item);
        tvItem.setText("Pilih Kecamatan");
    }

    private void _initEvent() {
        // Receives the picked range; both calendars are formatted as yyyy-MM-dd for the search,
        // and the picker's label text is shown in the filter.
        _dateRangeUtil = new DateMonthRangeUtil(this, (startCal, endCal, dateText) -> {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            _startDate = sdf.format(startCal.getTime());
            _endDate = sdf.format(endCal.getTime());

            _filterUtil.setDateText(dateText);
        });
        _filterUtil = new FilterUtil(_layoutFilter, new FilterUtil.FilterListener() {
            @Override
            public void OnCluster() {

            }

            @Override
            public void OnTdc() {
                _tdcSpinner.showDialog("Pilih TAP");
            }

            @Override
            public void OnSales() {

            }

            @Override
            public void OnSalesType() {

            }

            @Override
            public void OnItem() {
                _districtSpinner.showDialog("Pilih Kecamatan");
            }

            @Override
            public void OnDate() {
                if (!_dateRangeUtil.isShowing()) {
                    _dateRangeUtil.show();
                }
            }

            @Override
            public void OnSearch() {
                // Only -1 blocks the search, so the TAP "all" entry, whose id is 0, passes this
                // check.
                if (_tdcId == -1) {
                    showAlert("TAP belum dipilih");
                } else if (_districtId == -1) {
                    showAlert("Kecamatan belum dipilih");
                } else {
                    _viewModel.getBattleGround(_apiManager, _clusterId, _tdcId, _districtId, _startDate, _endDate);
                }
            }
        });

        _filterUtil.showTdcItemDate();

        // The spinner holds _filteredTdcList itself, so filteredTdcList edits that list in place
        // and then notifies the spinner.
        _tdcSpinner = new SearchableSpinnerUtil<>(BattleGroundActivity.this, _filteredTdcList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence charSequence) {
                filteredTdcList(charSequence);
            }

            @Override
            public void onSelected(Object item) {
                Tdc tdc = (Tdc) item;

                _filterUtil.setTdcText(tdc.getTdcName());
                _tdcId = tdc.getId();

                // A new TAP invalidates the district choice: the id returns to -1, both district
                // lists are emptied, and only the "all" entry remains until the district request
                // answers.
                _districtId = -1;
                _filterUtil.setItemText("Pilih Kecamatan");
                _filteredDistrictList.clear();
                _districtList.clear();
                _filteredDistrictList.add(new District(0, "Semua Kecamatan"));

                _filterUtil.setSalesText("Pilih Sales");

                // Id 0 is the "all" entry added by the tdc observer; no district request is made
                // for it, leaving just the single "all" district.
                if (tdc.getId() != 0) {
                    _getDistrictTdc();
                }
            }
        });
        _districtSpinner = new SearchableSpinnerUtil<>(BattleGroundActivity.this, _filteredDistrictList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence charSequence) {
                filteredDistrictList(charSequence);
            }

            @Override
            public void onSelected(Object item) {
                District district = (District) item;

                // District ids arrive as strings and are parsed here; a non-numeric id would throw
                // NumberFormatException.
                _districtId = Integer.parseInt(district.getId());
                _filterUtil.setItemText(district.getKecamatanName());
            }
        });
    }

    private void _initData() {
        _clusterId = mPref.getUrlData().getId();
        _apiManager = new ApiManager(this);

        // One Intent is reused for every tap. putExtra overwrites the same keys each time, so only
        // the latest row's values are sent.
        final Intent i = new Intent(BattleGroundActivity.this, ReportDsDetailActivity.class);
        _adapter = new BattleGroundAdapter(BattleGroundActivity.this, _battleGroundList, new BattleGroundAdapter.Listener() {
            @Override
            public void onDistrict(BattleGround item) {
                if (!_bottomSheet.isShowing()) {
                    // An empty history shows an alert instead of an empty sheet. The isShowing
                    // check keeps a tap from reopening a sheet that is already visible.
                    if (item.history.size() > 0) {
                        _bottomSheet.setList(item.history, item.kecamatanName);
                        _bottomSheet.show();
                    } else {
                        showAlert("History tidak ditemukan");
                    }
                }
            }

            @Override
            public void onDs(BattleGround item) {
                // Only rows with a positive cDs count open the detail screen; taps on other rows
                // are ignored.
                if (item.cDs > 0) {
                    i.putExtra("cluster_id", _clusterId);
                    i.putExtra("tdc_id", _tdcId);
                    i.putExtra("district_id", item.districtId);
                    startActivity(i);
                }
            }
        });
        _rvList.setAdapter(_adapter);

        _viewModel = new ViewModelProvider(this).get(BattleGroundViewModel.class);
        _viewModel.isLoading.observe(BattleGroundActivity.this, isLoading -> {
            if (isLoading) {
                showWait();
            } else {
                hideWait();
            }
        });
        // The ViewModel sets this to null when a request starts. The observer therefore first
        // empties both lists, then adds the "all" entry plus the server data once a non-null list
        // arrives.
        _viewModel.tdcLiveData.observe(BattleGroundActivity.this, tdcList -> {
            _tdcList.clear();
            _filteredTdcList.clear();

            if (tdcList != null) {
                _filteredTdcList.add(new Tdc(0, "Semua TAP"));
                _filteredTdcList.addAll(tdcList);

                _tdcList.addAll(tdcList);
            }
        });
        // Same refill pattern for districts; it replaces the lone "all" entry left by onSelected
        // with the full list.
        _viewModel.districtTdcLiveData.observe(BattleGroundActivity.this, districtList -> {
            _districtList.clear();
            _filteredDistrictList.clear();

            if (districtList != null) {
                _filteredDistrictList.add(new District(0, "Semua Kecamatan"));
                _filteredDistrictList.addAll(districtList);

                _districtList.addAll(districtList);
            }
        });
        // Replaces the rows in place because the adapter holds _battleGroundList. The no-data text
        // shows only when the result has no rows.
        _viewModel.battleGroundLiveData.observe(BattleGroundActivity.this, list -> {
            _battleGroundList.clear();
            _battleGroundList.addAll(list);
            _adapter.notifyDataSetChanged();

            if (list.size() > 0) {
                _tvNoData.setVisibility(View.GONE);
            } else {
                _tvNoData.setVisibility(View.VISIBLE);
            }
        });

        // Starts the TAP list request for the cluster stored in preferences, after all observers
        // are attached.
        _viewModel.getTdc(mPref.getUrlData(), _apiManager);
    }

    /**
     * Rebuilds the visible district list from the full one by case-insensitive substring match on
     * the name, keeping the "all" entry first. For example, typing "bar" keeps "Kota Baru". The
     * leading entry means the list is never empty here, so the spinner is notified on every call.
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
     * Same matching for TAP names against _tdcList, with "Semua TAP" always kept as the first
     * entry.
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

    private void _getDistrictTdc() {
        _viewModel.getDistrictTdc(_apiManager, _tdcId, false);
    }

    private String getFirstDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return formatDate(calendar.getTime());
    }

    /**
     * getActualMaximum gives the month's real length: 31 for January, and 28 or 29 for February
     * depending on the year.
     */
    private String getLastDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return formatDate(calendar.getTime());
    }

    private String formatDate(Date date) {
        // Locale.US keeps the digits ASCII whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return sdf.format(date);
    }
}
