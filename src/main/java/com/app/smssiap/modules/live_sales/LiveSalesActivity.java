/*
 * Shows sales positions on a Google Map, with a searchable picker that narrows them to one sales
 * entry. Control starts in onMapReady, which centres on the device location and requests
 * positions. When they arrive, initMap clears the map, draws a marker per positioned entry,
 * requests the Tdc and sales lists, and fits the camera when any position was drawn. The Tdc
 * observer then draws onto that cleared map, the sales list fills the picker, and a pick sets
 * salesId and repeats the cycle. Observers check mMap first, since LiveData can deliver before
 * getMapAsync supplies the map.
 */
package com.app.smssiap.modules.live_sales;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.app.smssiap.R;
import com.app.smssiap.data.model.sales.Sales;
import com.app.smssiap.data.model.tdc.Tdc;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class LiveSalesActivity extends BaseActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    private SupportMapFragment mapFragment;
    private RelativeLayout rlFilter;
    private SearchableSpinnerUtil searchableSpinnerUtil;
    /**
     * Rebuilt on every initMap so the camera fits only the current positions, not those from
     * earlier selections.
     */
    private LatLngBounds.Builder builder;
    /**
     * The same object is handed to SearchableSpinnerUtil in initView; the sales observer refills
     * it in place rather than replacing it.
     */
    private List<Sales> sales = new ArrayList<>();
    /**
     * getSalesPosition empties this before each request and the position observer appends the
     * result.
     */
    private List<Sales> salesPositions = new ArrayList<>();
    private LiveSalesViewModel viewModel;
    private ApiManager apiManager;
    /**
     * Null until an entry is picked; the select-all entry sets it back to null.
     */
    private String salesId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_sales);
        setTitle("Lokasi Sales");

        initView();
        initData();
        initEvent();
    }

    private void initData() {
        viewModel = new ViewModelProvider(this).get(LiveSalesViewModel.class);
        apiManager = new ApiManager(this);

        // Tdc markers are added without clearing, so they sit alongside the sales markers that
        // initMap drew just before requesting this list.
        viewModel.tdcLiveData.observe(this, tdcs -> {
            if (tdcs != null && mMap != null) {
                for(Tdc t : tdcs) {
                    // Skips only points exactly at (0, 0); for example latitude 0 with longitude
                    // 106.5 is still drawn.
                    if ((t.getLatitude() != 0) || (t.getLongitude() != 0)) {
                        LatLng latLng = new LatLng(t.getLatitude(), t.getLongitude());
                        Bitmap bitmap = Utils.createTdcMarker(getLayoutInflater(), t.getTdcName());
                        MarkerOptions markerOptions = new MarkerOptions()
                                .position(latLng)
                                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                .title(t.getTdcName())
                                .snippet(t.getTdcAddrase())
                                .draggable(false)
                                .flat(false);
                        mMap.addMarker(markerOptions);
                    }
                }
            }
        });

        viewModel.salesLiveData.observe(this, sales -> {
            // Cleared even when the value is null, so the null that getSales posts first empties
            // the picker until the response arrives, and a filter click meanwhile shows the
            // empty-data toast.
            this.sales.clear();
            if (sales != null) {
                this.sales.addAll(sales);
                // First entry selects all sales (no id filter)
                Sales all = new Sales("Pilih Semua Sales");
                all.setId(null);
                this.sales.add(0, all);
            }
        });

        viewModel.salesPositionLiveData.observe(this, sales -> {
            // The null posted when a request starts or fails is ignored, so the map keeps its
            // markers until data arrives.
            if (sales != null) {
                salesPositions.addAll(sales);
                if (mMap != null) {
                    initMap();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        rlFilter = findViewById(R.id.rl_filter);
        searchableSpinnerUtil = new SearchableSpinnerUtil(LiveSalesActivity.this, sales, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence s) {
                filteredList(s);
            }

            @Override
            public void onSelected(Object item) {
                Sales sales = (Sales) item;
                // The select-all entry yields a null salesId, which is passed unchanged to the
                // position request.
                salesId = sales.getId();
                getSalesPosition();
            }
        });
    }

    private void filteredList(CharSequence s) {
        List<Sales> list = new ArrayList<>();
        for(Sales item : sales) {
            // Case-insensitive substring match on the name; for example typing "SALES" becomes
            // "sales" and matches the select-all entry.
            if (item.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                list.add(item);
            }
        }
        // With no match the picker keeps its previous list instead of showing an empty one.
        if (!list.isEmpty()) {
            searchableSpinnerUtil.setList(list);
        }
    }

    private void initEvent() {
        rlFilter.setOnClickListener(v -> {
            if (sales.size() > 0) {
                searchableSpinnerUtil.showDialog("Pilih Sales");
            } else {
                showToast(getString(R.string.empty_data), Toast.LENGTH_SHORT);
            }
        });
    }

    private void getSalesPosition() {
        // Cleared here, before the request, because the position observer only appends.
        salesPositions.clear();
        viewModel.getSalesPosition(apiManager, mPref.getUrlData().getId(), salesId);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.setMyLocationEnabled(true);
        mMap.setIndoorEnabled(false);
        mMap.setTrafficEnabled(false);
        mMap.setBuildingsEnabled(false);

        UiSettings settings = mMap.getUiSettings();
        settings.setMapToolbarEnabled(false);

        // Centres on the device first; initMap later moves the camera to the sales positions if
        // any come back.
        updateCurrentLocation();
        getSalesPosition();
    }

    private void updateCurrentLocation() {
        LatLng posCurrent = new LatLng(getLatitude(), getLongitude());
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(posCurrent, 15f));
        mMap.resetMinMaxZoomPreference();
    }

    private void initMap() {
        mMap.clear();
        builder = new LatLngBounds.Builder();
        boolean hasPositions = false;
        if (salesPositions.size() > 0) {
            for (int i=0; i < salesPositions.size(); i++) {
                Sales s = salesPositions.get(i);
                if ((s.getLatitudeDouble() != 0) || (s.getLongitudeDouble() != 0)) {
                    LatLng pos = new LatLng(s.getLatitudeDouble(), s.getLongitudeDouble());
                    Bitmap bitmap = Utils.createUserMarker(getLayoutInflater(), s.getName());
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(pos)
                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                            .title(s.getName())
                            .snippet(s.getDateTime())
                            .draggable(false)
                            .flat(false);
                    mMap.addMarker(markerOptions);

                    builder.include(pos);
                    hasPositions = true;
                }
            }
        }

        // Requested on every position refresh, after the clear above, so Tdc markers and the
        // picker list are rebuilt each time the selection changes.
        viewModel.getTdc(apiManager);
        viewModel.getSales(apiManager, mPref.getUrlData().getId());

        // Bounds can only be built when at least one position was included
        if (builder != null && hasPositions) {
            LatLngBounds bounds = builder.build();
            // 100 is the padding in pixels kept between the fitted markers and the map edge.
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        }
    }

}
