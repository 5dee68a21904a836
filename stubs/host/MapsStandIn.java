/*
 * Each fragment keeps one GoogleMap, which it also publishes through lastMap. A camera update
 * carries a function from the old position to the new one, and ShadowGoogleMap applies it at once
 * instead of animating, so the new position can be read as soon as the call returns.
 */
package host;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

/**
 * Stand-in for Google Maps, whose map engine comes with Google Play services (not on this host).
 * Robolectric shadows, listed in robolectric.properties, let SupportMapFragment hand its screen a
 * GoogleMap kept in memory: a camera, markers and settings. A camera update moves the camera and
 * then, as a map that has settled, calls the idle listener on the main looper; drag() is the user
 * panning the map. addMarker records the options and hands back no Marker (no caller keeps one).
 * Play services themselves answer "missing", as on a phone without them.
 */
public class MapsStandIn {
    /** The map most recently handed to a screen. */
    public static GoogleMap lastMap;

    public static ShadowGoogleMap of(GoogleMap map) {
        return Shadow.extract(map);
    }

    /** The user pans the map until its centre is at target. */
    public static void drag(LatLng target) {
        of(lastMap).settle(c -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }

    @Implements(value = GooglePlayServicesUtilLight.class, isInAndroidSdk = false)
    public static class ShadowGooglePlayServicesUtilLight {
        @Implementation
        protected static int isGooglePlayServicesAvailable(android.content.Context context, int minVersion) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    @Implements(value = SupportMapFragment.class, isInAndroidSdk = false)
    public static class ShadowSupportMapFragment {
        private GoogleMap map;

        @Implementation
        protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // An empty FrameLayout stands where Google Maps puts its map view, so nothing is
            // drawn.
            return new FrameLayout(inflater.getContext());
        }

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            if (map == null) {
                map = Shadow.newInstance(GoogleMap.class, new Class<?>[]{IGoogleMapDelegate.class}, new Object[]{null});
            }
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(lastMap = map));
        }
    }

    @Implements(value = GoogleMap.class, isInAndroidSdk = false)
    public static class ShadowGoogleMap {
        public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
        public final List<MarkerOptions> markers = new ArrayList<>();
        public boolean myLocationEnabled;
        private GoogleMap.OnCameraIdleListener idleListener;
        private UiSettings uiSettings;

        @Implementation
        protected void __constructor__(IGoogleMapDelegate delegate) {
        }

        void settle(UnaryOperator<CameraPosition> move) {
            camera = move.apply(camera);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (idleListener != null) idleListener.onCameraIdle();
            });
        }

        @Implementation
        protected void moveCamera(CameraUpdate update) {
            settle(((ShadowCameraUpdate) Shadow.extract(update)).move);
        }

        @Implementation
        protected void animateCamera(CameraUpdate update) {
            moveCamera(update);
        }

        @Implementation
        protected void animateCamera(CameraUpdate update, GoogleMap.CancelableCallback callback) {
            moveCamera(update);
            // onFinish runs at once, before the idle listener that settle posted to the main
            // looper, whereas Google Maps calls it only when the animation ends.
            if (callback != null) callback.onFinish();
        }

        @Implementation
        protected CameraPosition getCameraPosition() {
            return camera;
        }

        @Implementation
        protected void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
            idleListener = listener;
        }

        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            markers.add(options);
            return null;
        }

        @Implementation
        protected void clear() {
            markers.clear();
        }

        @Implementation
        protected void setMyLocationEnabled(boolean enabled) {
            myLocationEnabled = enabled;
        }

        @Implementation
        protected boolean setIndoorEnabled(boolean enabled) {
            // This always returns true and keeps nothing, whatever the argument, whereas in Google
            // Maps the result tells whether indoor maps could be turned on.
            return true;
        }

        @Implementation
        protected void setTrafficEnabled(boolean enabled) {
        }

        @Implementation
        protected void setBuildingsEnabled(boolean enabled) {
        }

        @Implementation
        protected void resetMinMaxZoomPreference() {
        }

        /** UiSettings over a delegate that keeps each setting it is given. */
        @Implementation
        protected UiSettings getUiSettings() throws Exception {
            if (uiSettings == null) {
                Map<String, Object> settings = new HashMap<>();
                Object delegate = Proxy.newProxyInstance(IUiSettingsDelegate.class.getClassLoader(),
                        new Class<?>[]{IUiSettingsDelegate.class}, (proxy, method, args) -> {
                            String name = method.getName();
                            if (name.startsWith("set")) settings.put(name.substring(3), args[0]);
                            // A setting that was never set reads false here, whereas Google Maps
                            // starts with gestures such as zoom and scroll turned on.
                            return name.startsWith("is") ? settings.getOrDefault(name.substring(2), false) : null;
                        });
                Constructor<UiSettings> constructor = UiSettings.class.getDeclaredConstructor(IUiSettingsDelegate.class);
                constructor.setAccessible(true);
                uiSettings = constructor.newInstance(delegate);
            }
            return uiSettings;
        }
    }

    @Implements(value = CameraUpdate.class, isInAndroidSdk = false)
    public static class ShadowCameraUpdate {
        UnaryOperator<CameraPosition> move;

        @Implementation
        protected void __constructor__(IObjectWrapper wrapper) {
        }
    }

    @Implements(value = CameraUpdateFactory.class, isInAndroidSdk = false)
    public static class ShadowCameraUpdateFactory {
        private static CameraUpdate update(UnaryOperator<CameraPosition> move) {
            CameraUpdate update = Shadow.newInstance(CameraUpdate.class, new Class<?>[]{IObjectWrapper.class}, new Object[]{null});
            ((ShadowCameraUpdate) Shadow.extract(update)).move = move;
            return update;
        }

        @Implementation
        protected static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
            return update(c -> new CameraPosition(target, zoom, c.tilt, c.bearing));
        }

        @Implementation
        protected static CameraUpdate newLatLng(LatLng target) {
            return update(c -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
        }

        /** The centre of the bounds; the zoom that would fit them depends on a screen, so it stays. */
        @Implementation
        protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
            // The padding argument is ignored.
            return newLatLng(bounds.getCenter());
        }
    }

    @Implements(value = BitmapDescriptorFactory.class, isInAndroidSdk = false)
    public static class ShadowBitmapDescriptorFactory {
        @Implementation
        protected static BitmapDescriptor fromBitmap(Bitmap image) {
            return new BitmapDescriptor(ObjectWrapper.wrap(image));
        }
    }
}
