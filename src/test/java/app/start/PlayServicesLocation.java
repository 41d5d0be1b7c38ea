package app.start;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.location.DeviceLocationClient;

/**
 * The host's Play services location runtime, which Robolectric lacks: LocationServices hands out
 * the device's fused location client (stubs.location.DeviceLocationClient), which answers from the
 * platform's LocationManager, where the host sets the device's fix, and the device's geofencing
 * ({@link DeviceGeofencing}), which follows that fix. The rest of LocationServices stays the served
 * library's. Registered for every run in robolectric.properties.
 */
@Implements(value = LocationServices.class, isInAndroidSdk = false)
public class PlayServicesLocation {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new DeviceLocationClient(context);
    }

    @Implementation
    protected static GeofencingClient getGeofencingClient(Context context) {
        return new DeviceGeofencing(context);
    }
}
