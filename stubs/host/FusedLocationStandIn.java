package host;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

/**
 * Stand-in for the fused location provider of Google Play services (not on this host): a
 * Robolectric shadow of LocationServices hands a screen a FusedLocationProviderClient whose last
 * (or current) location is the device's newest known fix, i.e. the run's location as set on
 * Robolectric's LocationManager (ShadowLocationManager.simulateLocation). Nothing else is served.
 */
@Implements(value = LocationServices.class, isInAndroidSdk = false)
public class FusedLocationStandIn {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return client(activity);
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return client(context);
    }

    private static FusedLocationProviderClient client(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getLastLocation":
                        case "getCurrentLocation":
                            // getCurrentLocation here gives the newest known fix without asking
                            // for a fresh one, unlike the real client.
                            return Tasks.forResult(newest(lm));
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "fused location stand-in";
                        default:
                            // Any other call, such as requestLocationUpdates, throws here, whereas
                            // the real client serves it.
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    private static Location newest(LocationManager lm) {
        Location best = null;
        for (String provider : lm.getAllProviders()) {
            Location l = lm.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best;
    }
}
