package com.app.smssiap.modules.outletdata;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.smssiap.R;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.map_fragment.WorkaroundMapFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

/**
 * Picks the outlet's location: the map centre, each time the camera comes to rest. Opens on the
 * "latitude"/"longitude" extras, or on the device's position while they are 0 (not set), and
 * returns the chosen point under the same keys with RESULT_OK.
 */
public class OutletMapActivity extends BaseActivity implements OnMapReadyCallback {
    private GoogleMap _map;
    /**
     * Null until the camera first comes to rest, and saving is refused until then.
     */
    private LatLng _latLng;
    private TextView _tvLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outlet_map);
        setTitle("Lokasi Outlet");

        ScrollView svMain = findViewById(R.id.sv_main);
        _tvLocation = findViewById(R.id.tv_location);
        WorkaroundMapFragment mapFragment = (WorkaroundMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Drags on the map move the map, not the scroll view around it.
        mapFragment.setListener(() -> svMain.requestDisallowInterceptTouchEvent(true));
        mapFragment.getMapAsync(this);

        findViewById(R.id.btn_save).setOnClickListener(v -> {
            if (_latLng == null) {
                showAlert("Map belum siap. Silakan tunggu hingga map tampil.");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("latitude", _latLng.latitude);
            intent.putExtra("longitude", _latLng.longitude);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        _map = googleMap;
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        // Either coordinate at 0 counts as not set, so both are replaced by the device position.
        if (latitude == 0 || longitude == 0) {
            latitude = getLatitude();
            longitude = getLongitude();
        }
        // The listener is set before the first camera move, so the opening position is picked up
        // as the result even if the user never drags.
        _map.setOnCameraIdleListener(() -> {
            _latLng = _map.getCameraPosition().target;
            // Locale.US keeps a dot as the decimal separator whatever the device language; six
            // decimals, so 1.5 shows as 1.500000.
            _tvLocation.setText(String.format(Locale.US, "%.6f, %.6f", _latLng.latitude, _latLng.longitude));
        });
        // This moves the camera instantly at zoom 17, with no animation.
        _map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
    }
}
