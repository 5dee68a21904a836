/*
 * Screen that lets the user pick a TAP, a district, an item and a date range, then asks the view
 * model for district-activity rows and lists them. The current choices live in the id fields and
 * the two date strings, and each spinner reads a shared list that the view-model observers or the
 * local filter methods refill in place. Tapping a row with a positive count opens a bottom sheet
 * of districts. Picking one of them starts SearchOutletResultActivity with the current filters.
 * onCreate must build views, then events, then data, because the later steps use spinners, views
 * and the bottom sheet made by the earlier ones.
 */
package com.app.smssiap.modules.district_active;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.district_active.DistrictActive;
import com.app.smssiap.data.model.item.ItemMonster;
import com.app.smssiap.data.model.response.District;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.district_active.adapter.DistrictActiveAdapter;
import com.app.smssiap.modules.district_active.bottomsheet.DistrictActiveBottomSheet;
import com.app.smssiap.modules.district_active.viewmodel.DistrictActiveViewModel;
import com.app.smssiap.modules.sales.outlet_profile.SearchOutletResultActivity;
import com.app.smssiap.util.DateRangeUtil;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.filter.FilterUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DistrictActiveActivity extends BaseActivity {
    private View _layoutFilter;
    private RecyclerView _rvList;
    private TextView _tvNoData;
    /**
     * The spinner shows the filtered list: a "Semua TAP" entry with id 0 first, then the matches.
     * The full list fetched from the view model is kept separately, and filtering reads from it.
     */
    private final List<Tdc> _filteredTdcList = new ArrayList<>();
    private final List<Tdc> _tdcList = new ArrayList<>();
    private final List<District> _filteredDistrictList = new ArrayList<>();
    private final List<District> _districtList = new ArrayList<>();
    private final List<ItemMonster> _itemMonsterList = new ArrayList<>();
    private final List<DistrictActive> _districtActiveList = new ArrayList<>();
    private SearchableSpinnerUtil _tdcSpinner;
    private SearchableSpinnerUtil _itemSpinner;
    private SearchableSpinnerUtil _districtSpinner;
    private FilterUtil _filterUtil;
    private DateRangeUtil _dateRangeUtil;
    private ApiManager _apiManager;
    private DistrictActiveViewModel _viewModel;
    private DistrictActiveAdapter _adapter;
    private DistrictActiveBottomSheet _bottomSheet;

    private String _startDate;
    private String _endDate;
    /**
     * A value of -1 means nothing is chosen yet; OnSearch will not query while the product, TAP or
     * district id is still -1.
     */
    private int _productId = -1;
    private int _clusterId = -1;
    private int _tdcId = -1;
    private int _districtId = -1;
    private boolean _isFocus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_kecamatan);
        // Order matters: _initEvent reads _layoutFilter from _initView, and the observers in
        // _initData call _itemSpinner and _bottomSheet, which the two earlier steps create.
        _initView();
        _initEvent();
        _initData();
    }

    private void _initData() {
        _isFocus = getIntent().getBooleanExtra("is_focus", false);
        if (_isFocus)
            setTitle("Fokus Kecamatan");
        // The cluster is not chosen by the user; it comes from the stored URL data and is sent
        // with every search and outlet lookup.
        _clusterId = mPref.getUrlData().getId();
        _apiManager = new ApiManager(this);
        _viewModel = new ViewModelProvider(this).get(DistrictActiveViewModel.class);
        _adapter = new DistrictActiveAdapter(this, _districtActiveList, (param, isUp) -> {
            // Taps are ignored while the sheet is already open or when the row's count is zero or
            // less. isUp is true only for the first row, as the adapter decides.
            if (!_bottomSheet.isShowing() && param.count > 0) {
                _bottomSheet.setList(param.districtList, isUp);
                // The listener is replaced on every tap so that it captures this tap's isUp. The
                // dates and ids are read when a district is picked, so they reflect the filters at
                // that moment.
                _bottomSheet.setListener(district -> {
                    _bottomSheet.dismiss();
                    Intent intent = new Intent(this, SearchOutletResultActivity.class);
                    intent.putExtra("is_district", true);
                    intent.putExtra("start_date", _startDate);
                    intent.putExtra("end_date", _endDate);
                    intent.putExtra("cluster_id", _clusterId);
                    intent.putExtra("tdc_id", _tdcId);
                    intent.putExtra("product_id", _productId);
                    intent.putExtra("district_id", district.kecamatanId);
                    intent.putExtra("is_up", isUp);
                    intent.putExtra("is_focus", _isFocus);
                    startActivity(intent);
                });
                _bottomSheet.show();
            }
        });
        _rvList.setAdapter(_adapter);
        _viewModel.isLoading.observe(this, aBoolean -> {
            if (aBoolean)
                showWait();
            else
                hideWait();
        });
        // The lists are cleared and refilled rather than replaced because the spinner holds a
        // reference to these same list objects. A null result leaves both lists empty, without
        // even the "Semua TAP" entry.
        _viewModel.tdcLiveData.observe(this, tdcList -> {
            _tdcList.clear();
            _filteredTdcList.clear();
            if (tdcList != null) {
                _filteredTdcList.add(new Tdc(0, "Semua TAP"));
                _filteredTdcList.addAll(tdcList);
                _tdcList.addAll(tdcList);
            }
        });
        // Same refill pattern for districts, which arrive only after a real TAP is picked in
        // _tdcSpinner.
        _viewModel.districtTdcLiveData.observe(this, districtList -> {
            _districtList.clear();
            _filteredDistrictList.clear();
            if (districtList != null) {
                _filteredDistrictList.add(new District(0, "Semua Kecamatan"));
                _filteredDistrictList.addAll(districtList);
                _districtList.addAll(districtList);
            }
        });
        _viewModel.itemMonsterLiveData.observe(this, itemMonsterList -> {
            _itemMonsterList.clear();
            if (itemMonsterList != null) {
                _itemMonsterList.addAll(itemMonsterList);
                _itemSpinner.notifySpinner();
            }
        });
        _viewModel.districtActiveLiveData.observe(this, districtActiveList -> {
            _districtActiveList.clear();
            // On a null result the no-data label is left as it was.
            if (districtActiveList != null) {
                _districtActiveList.addAll(districtActiveList);
                if (_districtActiveList.size() > 0)
                    _tvNoData.setVisibility(View.GONE);
                else
                    _tvNoData.setVisibility(View.VISIBLE);
            }
            // Notified even on a null result, so the cleared list is shown as empty.
            _adapter.notifyDataSetChanged();
        });
        // Only TAPs and items load at start; the district list waits for a TAP choice.
        _viewModel.getTdc(mPref.getUrlData(), _apiManager);
        _viewModel.getItemMonster(_apiManager);
    }

    private void _initEvent() {
        // Both ends of the picked range are stored as yyyy-MM-dd strings in the default locale,
        // while the filter shows the range text given by DateRangeUtil.
        _dateRangeUtil = new DateRangeUtil(this, (start, end, rangeText) -> {
            _filterUtil.tvDate.setText(rangeText);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            _startDate = sdf.format(start.getTime());
            _endDate = sdf.format(end.getTime());
        });
        // The filter's sales slot is reused for the district choice, so OnSales opens the district
        // spinner. OnCluster and OnSalesType do nothing on this screen.
        _filterUtil = new FilterUtil(_layoutFilter, new FilterUtil.FilterListener() {
            @Override
            public void OnTdc() {
                _tdcSpinner.showDialog("Pilih TAP");
            }

            @Override
            public void OnCluster() {

            }

            @Override
            public void OnSales() {
                _districtSpinner.showDialog("Pilih Kecamatan");
            }

            @Override
            public void OnSalesType() {

            }

            @Override
            public void OnItem() {
                _itemSpinner.showDialog("Pilih Item");
            }

            @Override
            public void OnDate() {
                if (!_dateRangeUtil.isShowing())
                    _dateRangeUtil.show();
            }

            @Override
            public void OnSearch() {
                // Checks run in this order and only the first missing choice is reported. A
                // "Semua" entry has id 0, which passes, since only -1 blocks the search.
                if (_tdcId == -1)
                    showAlert("TAP belum dipilih");
                else if (_districtId == -1)
                    showAlert("Kecamatan belum dipilih");
                else if (_productId == -1)
                    showAlert("Item belum dipilih");
                else if (_startDate == null || _endDate == null)
                    showAlert("Tanggal belum dipilih");
                else {
                    _viewModel.getDistrictActive(_apiManager, _startDate, _endDate, _clusterId, _tdcId, _districtId, _productId, _isFocus);
                }
            }
        });
        _filterUtil.showTdcSalesItemDate();
        _tdcSpinner = new SearchableSpinnerUtil<>(this, _filteredTdcList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence charSequence) {
                filteredTdcList(charSequence);
            }

            @Override
            public void onSelected(Object object) {
                Tdc tdc = (Tdc) object;
                _filterUtil.setTdcText(tdc.getTdcName());
                // Choosing a TAP resets the district to unchosen and leaves only "Semua Kecamatan"
                // in its list. A new district list is fetched only for a real TAP (id not 0), so
                // under "Semua TAP" the only district option is "Semua Kecamatan".
                _tdcId = tdc.getId();
                _districtId = -1;
                _filterUtil.setSalesText("Pilih Kecamatan");
                _filteredDistrictList.clear();
                _districtList.clear();
                _filteredDistrictList.add(new District(0, "Semua Kecamatan"));
                if (tdc.getId() != 0)
                    _getDistrictTdc();
            }
        });
        _itemSpinner = new SearchableSpinnerUtil<>(this, _itemMonsterList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence charSequence) {

            }

            @Override
            public void onSelected(Object object) {
                ItemMonster item = (ItemMonster) object;
                _filterUtil.tvItem.setText(item.typeMonster);
                _productId = item.id;
            }
        });
        // The item list has no search box, which is why its onFiltered is empty.
        _itemSpinner.hideSearch();
        _districtSpinner = new SearchableSpinnerUtil<>(this, _filteredDistrictList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence charSequence) {
                filteredDistrictList(charSequence);
            }

            @Override
            public void onSelected(Object object) {
                District district = (District) object;
                // District ids are held as strings, and Integer.parseInt throws
                // NumberFormatException if the string is not a plain integer.
                _districtId = Integer.parseInt(district.getId());
                _filterUtil.setSalesText(district.getKecamatanName());
            }
        });
    }

    /**
     * Keeps the districts whose name contains the typed text, ignoring case, so "ba" matches
     * "Bandung" and "ABA". Empty text keeps all of them. The "Semua Kecamatan" entry is added back
     * first, so the list is never empty and the spinner is always notified.
     */
    private void filteredDistrictList(CharSequence charSequence) {
        _filteredDistrictList.clear();
        _filteredDistrictList.add(new District(0, "Semua Kecamatan"));
        for (District t : _districtList) {
            if (t.getKecamatanName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                _filteredDistrictList.add(t);
            }
        }
        if (!_filteredDistrictList.isEmpty()) {
            _districtSpinner.notifySpinner();
        }
    }

    /**
     * Same case-insensitive substring filter for TAP names, always starting with "Semua TAP".
     */
    private void filteredTdcList(CharSequence charSequence) {
        _filteredTdcList.clear();
        _filteredTdcList.add(new Tdc(0, "Semua TAP"));
        for (Tdc t : _tdcList) {
            if (t.getTdcName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                _filteredTdcList.add(t);
            }
        }
        if (!_filteredTdcList.isEmpty()) {
            _tdcSpinner.notifySpinner();
        }
    }

    private void _initView() {
        _layoutFilter = findViewById(R.id.layout_filter);
        _rvList = findViewById(R.id.rv_list);
        _rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        _rvList.setLayoutManager(new LinearLayoutManager(this));
        _rvList.setHasFixedSize(false);
        _tvNoData = findViewById(R.id.tv_no_data);
        _bottomSheet = new DistrictActiveBottomSheet(this);
        TextView tvSales = _layoutFilter.findViewById(R.id.tv_sales);
        // The sales text view shows the district placeholder because that slot serves as the
        // district picker.
        tvSales.setText("Pilih Kecamatan");
        getSupportActionBar().setSubtitle(mPref.getUrlData().getName());
    }

    /**
     * The result arrives via districtTdcLiveData, whose observer refills the district lists.
     */
    private void _getDistrictTdc() {
        _viewModel.getDistrictTdc(_apiManager, _tdcId, _isFocus);
    }
}
