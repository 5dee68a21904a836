/*
 * Lets the user place a direct-sales location on a map, choose its type and district, and return
 * it as JSON to the calling screen. The map starts at the base class's latitude and longitude.
 * Each time the camera stops, its centre is stored and reverse-geocoded into the location field.
 * Types and districts load through the view model into lists the searchable spinners show, and
 * selections are written into _locationResult. Saving copies the text and coordinates, validates
 * them, and finishes with RESULT_OK and the serialized object under "result".
 */
package com.app.smssiap.modules.direct_sales;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;

import com.app.smssiap.R;
import com.app.smssiap.data.model.direct_sales.DirectSalesLocation;
import com.app.smssiap.data.model.direct_sales.DirectSalesType;
import com.app.smssiap.data.model.response.District;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.direct_sales.viewmodel.DirectSalesViewModel;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DirectSalesLocationActivity extends BaseActivity implements OnMapReadyCallback {
    private SupportMapFragment _mapFragment;
    private TextInputEditText _edtType, _edtLocation, _edtDistrict;
    private Button _btnSave;

    private GoogleMap _map;
    private LatLng _currentLatLng;
    private DirectSalesViewModel _viewModel;
    private List<DirectSalesType> _dstypeList = new ArrayList<>();
    /**
     * A typeId or districtId of 0 is treated as not chosen when saving.
     */
    private DirectSalesLocation _locationResult = new DirectSalesLocation();
    private SearchableSpinnerUtil _typeSpinner, _districtSpinner;
    private final List<District> _filteredDistrictList = new ArrayList<>(), _districtList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_sales_location);
        // _initView must run first: _initEvent attaches listeners to its views, and the dsType
        // observer calls notifySpinner on the spinner it creates.
        _initView();
        _initEvent();
        _initData();
    }

    private void _initData() {
        _viewModel = new ViewModelProvider(this).get(DirectSalesViewModel.class);
        ApiManager _apiManager = new ApiManager(this);
        _viewModel.isLoading.observe(this, isLoading -> {
            if (isLoading) showWait();
            else hideWait();
        });
        _viewModel.dsTypeLiveData.observe(this, dsType -> {
            _dstypeList.clear();
            if (dsType != null) {
                _dstypeList.addAll(dsType);
                _typeSpinner.notifySpinner();
            }
        });
        _viewModel.districtTdcLiveData.observe(this, districts -> {
            _districtList.clear();
            _filteredDistrictList.clear();
            if (districts != null) {
                _filteredDistrictList.addAll(districts);
                _districtList.addAll(districts);
            }
        });
        _viewModel.getDsType(_apiManager);
        // Districts are loaded for the TAP id held in preferences.
        _viewModel.getDistrictTdc(_apiManager, mPref.getTdcId(), false);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        _map = googleMap;
        // setMyLocationEnabled throws SecurityException if location permission has not been
        // granted.
        _map.setMyLocationEnabled(true);
        _map.setIndoorEnabled(false);
        _map.setTrafficEnabled(false);
        _map.setBuildingsEnabled(false);
        _map.getUiSettings().setMapToolbarEnabled(false);
        // Zoom level 15 centres a street-level view on the position from the base class.
        _map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(getLatitude(), getLongitude()), 15));
        _map.resetMinMaxZoomPreference();
        // Listening for idle rather than every camera move geocodes once per pan instead of on
        // each frame.
        _map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {

            @Override
            public void onCameraIdle() {

                _updateLocation();
            }
        });
    }

    private void _updateLocation() {
        // The chosen point is the map centre; it is stored before geocoding so saving still works
        // if the address lookup fails.
        _currentLatLng = _map.getCameraPosition().target;
        try {
            Geocoder geocoder = new Geocoder(DirectSalesLocationActivity.this, Locale.getDefault());
            // Asks for at most one address; an empty result or a thrown exception leaves the
            // location text unchanged.
            List<Address> addressList = geocoder.getFromLocation(_currentLatLng.latitude, _currentLatLng.longitude, 1);
            if (addressList.size() > 0) {
                String streetName = addressList.get(0).getAddressLine(0);
                _edtLocation.setText(streetName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void _initView() {
        _mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        _mapFragment.getMapAsync(this);
        _edtType = findViewById(R.id.edt_type);
        _edtLocation = findViewById(R.id.edt_location);
        _edtDistrict = findViewById(R.id.edt_district);
        _btnSave = findViewById(R.id.btn_save);
        _typeSpinner = new SearchableSpinnerUtil(this, _dstypeList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence query) {
                filteredList(query);
            }

            @Override
            public void onSelected(Object object) {
                DirectSalesType type = (DirectSalesType) object;
                _edtType.setText(type.dsType);
                _locationResult.typeId = type.id;
                _locationResult.dsType = type.dsType;
            }
        });
        _districtSpinner = new SearchableSpinnerUtil(this, _filteredDistrictList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence query) {
                filteredDistrictList(query);
            }

            @Override
            public void onSelected(Object object) {
                District district = (District) object;
                // District ids are strings and are parsed here; a non-numeric id throws
                // NumberFormatException.
                _locationResult.districtId = Integer.parseInt(district.getId());
                _edtDistrict.setText(district.getKecamatanName());
            }
        });
    }

    /**
     * Passes a new filtered list to the spinner via setList, so _dstypeList keeps every type; when
     * nothing matches, the spinner keeps the list it already had.
     */
    private void filteredList(CharSequence query) {
        List<DirectSalesType> temp = new ArrayList<>();
        for (DirectSalesType type : _dstypeList) {
            if (type.dsType.toLowerCase().contains(query.toString().toLowerCase())) {
                temp.add(type);
            }
        }
        if (!temp.isEmpty()) {
            _typeSpinner.setList(temp);
        }
    }

    private void _initEvent() {
        _edtType.setOnClickListener(v -> _typeSpinner.showDialog("Pilih Tipe PJP"));
        _edtDistrict.setOnClickListener(v -> _districtSpinner.showDialog("Pilih Kecamatan"));
        _btnSave.setOnClickListener(v -> {
            _locationResult.dsPjp = _edtLocation.getText().toString().trim();
            // _currentLatLng is only set after the first camera idle, so saving before the map
            // settles is refused.
            if (_currentLatLng == null) {
                showAlert("Map belum siap. Silakan tunggu hingga map tampil.");
                return;
            }
            _locationResult.latitude = _currentLatLng.latitude;
            _locationResult.longitude = _currentLatLng.longitude;
            // Checks run in order type, location text, district, and only the first failure is
            // shown.
            if (_locationResult.typeId == 0) {
                showAlert("Tipe Lokasi PJP harus dipilih");
            } else if (TextUtils.isEmpty(_locationResult.dsPjp)) {
                showAlert("Lokasi PJP harus diisi");
            } else if (_locationResult.districtId == 0) {
                showAlert("Kecamatan harus dipilih");
            } else {
                Intent intent = new Intent();
                Gson gson = new Gson();
                // The caller reads the "result" extra and parses it back with Gson.
                intent.putExtra("result", gson.toJson(_locationResult));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    /**
     * When no district matches, the list is left empty and the spinner is still notified, so it
     * shows no rows.
     */
    private void filteredDistrictList(CharSequence query) {
        _filteredDistrictList.clear();
        for (District district : _districtList) {
            if (district.getKecamatanName().toLowerCase().contains(query.toString().toLowerCase())) {
                _filteredDistrictList.add(district);
            }
        }
        _districtSpinner.notifySpinner();
    }
}
