/*
 * Lets the user filter an FBShare report by city, TAP, district and date range, then fetches the
 * report and lists the results. Choices cascade: picking a city fetches its TDC list and resets
 * TDC and district, and picking a TDC fetches its districts and resets district. Each observer
 * refills its public list with a placeholder whose id is 0 at index 0, and the spinners are built
 * on those lists. An id of 0 therefore means no filter at that level. onCreate runs _initView,
 * _initData and _initEvent in that order because later steps use the views and adapter created
 * earlier.
 */
package com.app.smssiap.modules.fb_share;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.fb_share.FBShare;
import com.app.smssiap.data.model.fb_share.FBShareRequest;
import com.app.smssiap.data.model.response.City;
import com.app.smssiap.data.model.response.District;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.fb_share.adapter.FBShareAdapter;
import com.app.smssiap.modules.fb_share.viewmodel.FBShareViewModel;
import com.app.smssiap.util.DateRangeUtil;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.filter.FilterUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FBShareActivity extends BaseActivity {

    private FBShareViewModel _viewModel;

    private FilterUtil _filterUtil;
    private SearchableSpinnerUtil _citySpinner, _tdcSpinner, _districtSpinner;
    private DateRangeUtil _dateRangeUtil;

    private View _layoutFilter;
    private RecyclerView _rvList;

    private FBShareAdapter _adapter;

    private ApiManager _apiManager;

    private String _startDate;
    private String _endDate;
    /**
     * 0 means nothing is selected at that level; the values go into the request unchanged.
     */
    private int _clusterId = 0, _cityId = 0, _tdcId = 0, _districtId = 0;
    /**
     * Set only by the date-range callback and never cleared, so one pick is enough for every later
     * search.
     */
    private boolean _isDateSet = false;

    public List<City> cityList = new ArrayList<>();
    public List<Tdc> tdcList = new ArrayList<>();
    public List<District> districtList = new ArrayList<>();
    public List<FBShare> fbShareList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fbshare);
        _initView();
        _initData();
        _initEvent();
    }

    private void _initView() {
        _layoutFilter = findViewById(R.id.layout_filter);
        _rvList = findViewById(R.id.rv_list);
        _rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        _rvList.setLayoutManager(new LinearLayoutManager(this));
        _rvList.setHasFixedSize(false);
    }

    private void _initData() {
        // The cluster is fixed by the stored URL data and is not chosen on this screen.
        _clusterId = mPref.getUrlData().getId();
        getSupportActionBar().setSubtitle(mPref.getUrlData().getName());

        _viewModel = new ViewModelProvider(this).get(FBShareViewModel.class);
        _apiManager = new ApiManager(this);
        _viewModel.getCity(_apiManager, _clusterId);
        // Registered after getCity starts; LiveData still delivers a value that arrives first once
        // the activity starts.
        _viewModel.cityLiveData.observe(this, newCityList ->  {
            cityList.clear();
            cityList.add(new City("0", "Pilih Kabupaten/Kota"));
            cityList.addAll(newCityList);
        });
        _viewModel.tdcLiveData.observe(this, newTdcList -> {
            tdcList.clear();
            tdcList.add(new Tdc(0, "Pilih TAP"));
            tdcList.addAll(newTdcList);
        });
        _viewModel.districtLiveData.observe(this, newDistrictList -> {
            districtList.clear();
            districtList.add(new District(0, "Pilih Kecamatan"));
            districtList.addAll(newDistrictList);
        });
        // This lambda uses _adapter, which is assigned below; that works because LiveData only
        // dispatches once the activity is started, after onCreate has returned. No placeholder is
        // added to the result list.
        _viewModel.fbShareLiveData.observe(this, newList -> {
            fbShareList.clear();
            fbShareList.addAll(newList);
            _adapter.notifyDataSetChanged();
        });
        _viewModel.isLoading.observe(this, isLoading -> {
            if(isLoading) showWait();
            else hideWait();
        });

        _adapter = new FBShareAdapter(this, fbShareList);
        _rvList.setAdapter(_adapter);
    }

    private void _initEvent() {
        // Filter
        _filterUtil = new FilterUtil(_layoutFilter, new FilterUtil.FilterListener() {
            @Override
            public void OnCluster() {
                _citySpinner.showDialog("Pilih Kabupaten/Kota");
            }

            @Override
            public void OnTdc() {
                _tdcSpinner.showDialog("Pilih TAP");
            }

            @Override
            public void OnSales() {
                _districtSpinner.showDialog("Pilih Kecamatan");
            }

            @Override
            public void OnDate() {
                if(!_dateRangeUtil.isShowing()) _dateRangeUtil.show();
            }

            @Override
            public void OnSearch() {
                // Search is refused until a date range is picked; the location ids may stay 0,
                // which leaves those levels unfiltered.
                if(!_isDateSet) {
                    showAlert("Tanggal belum dipilih");
                    return;
                }
                FBShareRequest request = new FBShareRequest();
                request.startDate = _startDate;
                request.endDate = _endDate;
                request.clusterId = _clusterId;
                request.cityId = _cityId;
                request.tdcId = _tdcId;
                request.districtId = _districtId;
                _viewModel.getFBShare(_apiManager, request);
            }

            @Override
            public void OnSalesType() {}

            @Override
            public void OnItem() {}
        });
        _filterUtil.setClusterText("Pilih Kabupaten/Kota");
        _filterUtil.setSalesText("Pilih Kecamatan");
        _filterUtil.showClusterTdcSalesDate();

        // City Spinner
        _citySpinner = new SearchableSpinnerUtil<>(this, cityList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence filteredText) {
                filteredCityList(filteredText);
            }

            @Override
            public void onSelected(Object object) {
                City city = (City) object;
                _filterUtil.setClusterText(city.getKabupatenName());

                // Set city ID, reset tdc and district ID
                _cityId = Integer.parseInt(city.getId());
                _districtId = 0;
                _tdcId = 0;

                // Reset TDC and Sales FilterText
                _filterUtil.setSalesText("Pilih Kecamatan");
                _filterUtil.setTdcText("Pilih TAP");

                // Get TDC if city is selected
                if(Integer.parseInt(city.getId()) != 0) {
                    _viewModel.getTdc(_apiManager, _cityId);
                }
            }
        });

        // TDC Spinner
        _tdcSpinner = new SearchableSpinnerUtil<>(this, tdcList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence filteredText) {
                filteredTdcList(filteredText);
            }

            @Override
            public void onSelected(Object object) {
                Tdc tdc = (Tdc) object;
                _filterUtil.setTdcText(tdc.getTdcName());

                // Set TDC ID, reset District ID
                _tdcId = tdc.getId();
                _districtId = 0;

                // Reset Sales FilterText
                _filterUtil.setSalesText("Pilih Kecamatan");

                // Get District if TDC is selected
                if(tdc.getId() != 0) {
                    _viewModel.getDistrict(_apiManager, tdc.getId());
                }
            }
        });

        // District Spinner
        _districtSpinner = new SearchableSpinnerUtil<>(this, districtList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence filteredText) {
                filteredDistrictList(filteredText);
            }

            @Override
            public void onSelected(Object object) {
                District district = (District) object;
                // The district id is a String here and is parsed in the same way as the city id.
                _districtId= Integer.parseInt(district.getId());
                _filterUtil.setSalesText(district.getKecamatanName());
            }
        });

        // Date Range
        _dateRangeUtil = new DateRangeUtil(this, (startDate, endDate, dateText) -> {
            _filterUtil.tvDate.setText(dateText);
            // The format uses the default locale; both bounds are sent as yyyy-MM-dd strings.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            _startDate = format.format(startDate.getTime());
            _endDate = format.format(endDate.getTime());
            _isDateSet = true;
        });
    }

    /**
     * Rebuilds tdcList from the full list in tdcLiveData, keeping the placeholder first and each
     * item whose name contains the typed text, ignoring case. For example, typing "ut" keeps a TAP
     * named "Utara".
     */
    private void filteredTdcList(CharSequence filteredText) {
        //Filtered TDC List
        tdcList.clear();
        tdcList.add(new Tdc(0, "Pilih TAP"));
        // requireNonNull throws NullPointerException if tdcLiveData holds no value yet, for
        // example when no TDC fetch has finished.
        for (Tdc item: Objects.requireNonNull(_viewModel.tdcLiveData.getValue())) {
            // Both sides are lower-cased with the default locale before the substring test.
            if(item.getTdcName().toLowerCase().contains(filteredText.toString().toLowerCase())) {
                tdcList.add(item);
            }
        }
        if(!tdcList.isEmpty()) _tdcSpinner.notifySpinner();
    }

    private void filteredDistrictList(CharSequence filteredText) {
        //Filtered District List
        districtList.clear();
        districtList.add(new District(0, "Pilih Kecamatan"));
        // Same rebuild as for TDCs, run against districtLiveData, which must already hold a value.
        for (District district: Objects.requireNonNull(_viewModel.districtLiveData.getValue())) {
             if(district.getKecamatanName().toLowerCase().contains(filteredText.toString().toLowerCase())) {
                 districtList.add(district);
             }
        }
        if(!districtList.isEmpty()) _districtSpinner.notifySpinner();
    }

    private void filteredCityList(CharSequence filteredText) {
        //Filtered City List
        cityList.clear();
        cityList.add(new City("0", "Pilih Kabupaten/Kota"));
        // Same rebuild as for TDCs, run against cityLiveData, so typing before the city fetch
        // returns throws NullPointerException.
        for (City city: Objects.requireNonNull(_viewModel.cityLiveData.getValue())) {
            if(city.getKabupatenName().toLowerCase().contains(filteredText.toString().toLowerCase())) {
                cityList.add(city);
            }
        }
        if(!cityList.isEmpty()) _citySpinner.notifySpinner();
    }
}
