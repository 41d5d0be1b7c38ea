/*
 * STAND-IN (stubs/): the device's fused location provider, which Play services' runtime serves on a
 * device and which Robolectric lacks. It answers from the platform's LocationManager, where the host
 * sets the device's fix: the last location is the newest fix of any provider (the passive provider
 * sees them all), and requested updates are the fixes that follow, the current one first. The host
 * hands it out as LocationServices' fused location client. The members the app doesn't call refuse.
 */
package stubs.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class DeviceLocationClient implements FusedLocationProviderClient {

    private final LocationManager manager;
    private final Map<LocationCallback, LocationListener> listeners = new ConcurrentHashMap<>();

    public DeviceLocationClient(Context context) {
        manager = context.getSystemService(LocationManager.class);
    }

    private Location current() {
        return manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
    }

    @Override
    public Task<Location> getLastLocation() {
        return Tasks.forResult(current());
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = fix -> callback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        listeners.put(callback, listener);
        manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, request.getInterval(), 0f, listener, looper);
        Location fix = current();
        if (fix != null) {
            new Handler(looper).post(() -> {
                if (listeners.get(callback) == listener) listener.onLocationChanged(fix);
            });
        }
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) manager.removeUpdates(listener);
        return Tasks.forResult(null);
    }

    private static <T> T notCalled() {
        throw new UnsupportedOperationException("not called by the app");
    }

    @Override public ApiKey<Api.ApiOptions.NoOptions> getApiKey() { return notCalled(); }
    @Override public Task<Void> flushLocations() { return notCalled(); }
    @Override public Task<Location> getCurrentLocation(int priority, CancellationToken token) { return notCalled(); }
    @Override public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken token) { return notCalled(); }
    @Override public Task<Location> getLastLocation(LastLocationRequest request) { return notCalled(); }
    @Override public Task<LocationAvailability> getLocationAvailability() { return notCalled(); }
    @Override public Task<Void> removeLocationUpdates(PendingIntent intent) { return notCalled(); }
    @Override public Task<Void> removeLocationUpdates(com.google.android.gms.location.LocationListener listener) { return notCalled(); }
    @Override public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent intent) { return notCalled(); }
    @Override public Task<Void> requestLocationUpdates(LocationRequest request, com.google.android.gms.location.LocationListener listener, Looper looper) { return notCalled(); }
    @Override public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationCallback callback) { return notCalled(); }
    @Override public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, com.google.android.gms.location.LocationListener listener) { return notCalled(); }
    @Override public Task<Void> setMockLocation(Location location) { return notCalled(); }
    @Override public Task<Void> setMockMode(boolean mode) { return notCalled(); }
}
