package com.app.smssiap.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * The device's latest location from the framework's LocationManager (GPS and network), kept up
 * to date once the location permission is granted, until the reporting service stops. 0.0 while
 * none is known.
 */
public class LocationUtil implements LocationListener {

    private static LocationUtil instance;
    private final Context context;
    private final LocationManager manager;
    private Location location;
    private boolean listening;

    private LocationUtil(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationUtil getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new LocationUtil(app);
        }
        // Listening starts on the first call after the permission was granted.
        instance.start();
        return instance;
    }

    @SuppressLint("MissingPermission")
    private void start() {
        if (listening || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.getAllProviders().contains(provider)) {
                manager.requestLocationUpdates(provider, 10000, 10, this, Looper.getMainLooper());
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) location = last;
                listening = true;
            }
        }
    }

    /** Ends the updates, if any were started; the next getInstance starts them again. */
    public static synchronized void stop() {
        if (instance != null) {
            instance.manager.removeUpdates(instance);
            instance.listening = false;
        }
    }

    public boolean isAvailable() {
        return location != null;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        this.location = location;
    }

    // Kept for devices below API 30, where these are not default methods.
    @Override
    public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }
}
