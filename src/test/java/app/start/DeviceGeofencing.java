package app.start;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Shadows;

/**
 * The device's geofencing, Play services' part, which Robolectric lacks: LocationServices hands it
 * out as the geofencing client. It keeps the geofences the app adds, each with the PendingIntent it
 * reports to, and follows the device's fix (the passive provider sees each one). When a fix enters
 * or leaves a geofence, it sends the geofence's PendingIntent the transition with the extras that
 * GeofencingEvent reads (the transition, the triggering geofence, the fix), as Play services does,
 * for the transitions the geofence asks for; at adding, the request's initial trigger. It prints
 * each transition it sends.
 */
class DeviceGeofencing implements GeofencingClient {

    /** A geofence added, the PendingIntent it reports to, and whether the device's fix is inside it. */
    static class Fence {
        final Geofence geofence;
        final PendingIntent intent;
        boolean inside;

        Fence(Geofence geofence, PendingIntent intent) {
            this.geofence = geofence;
            this.intent = intent;
        }
    }

    /** The geofences added, by request id. */
    static final Map<String, Fence> fences = new LinkedHashMap<>();
    static final LocationListener follower = DeviceGeofencing::moved;
    static Context context;

    DeviceGeofencing(Context context) {
        // A new process (a test's new app) starts with none of the last one's geofences.
        if (DeviceGeofencing.context != context.getApplicationContext()) fences.clear();
        DeviceGeofencing.context = context.getApplicationContext();
    }

    @Override
    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        Location fix = manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        for (Geofence geofence : request.getGeofences()) {
            Fence fence = new Fence(geofence, intent);
            fence.inside = fix != null && inside(geofence, fix);
            fences.put(geofence.getRequestId(), fence);
            int initial = fence.inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
            if (fix != null && (request.getInitialTrigger() & initial) != 0) send(fence, initial, fix);
        }
        manager.removeUpdates(follower);
        manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0f, follower, Looper.getMainLooper());
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> removeGeofences(PendingIntent intent) {
        fences.values().removeIf(fence -> fence.intent.equals(intent));
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> removeGeofences(List<String> requestIds) {
        fences.keySet().removeAll(requestIds);
        return Tasks.forResult(null);
    }

    @Override
    public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
        throw new UnsupportedOperationException("not called by the app");
    }

    static boolean inside(Geofence geofence, Location fix) {
        float[] metres = new float[1];
        Location.distanceBetween(geofence.getLatitude(), geofence.getLongitude(), fix.getLatitude(), fix.getLongitude(), metres);
        return metres[0] <= geofence.getRadius();
    }

    /** A new fix: each geofence that it entered or left reports the transition. */
    static void moved(Location fix) {
        for (Fence fence : new ArrayList<>(fences.values())) {
            boolean inside = inside(fence.geofence, fix);
            if (inside == fence.inside) continue;
            fence.inside = inside;
            send(fence, inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT, fix);
        }
    }

    static void send(Fence fence, int transition, Location fix) {
        if ((fence.geofence.getTransitionTypes() & transition) == 0) return;
        Intent event = new Intent()
            .putExtra("com.google.android.location.intent.extra.transition", transition)
            .putExtra("com.google.android.location.intent.extra.geofence_list",
                new ArrayList<>(Collections.singletonList(SafeParcelableSerializer.serializeToBytes((SafeParcelable) fence.geofence))))
            .putExtra("com.google.android.location.intent.extra.triggering_location", fix);
        System.out.println("--- geofence " + fence.geofence.getRequestId() + (transition == Geofence.GEOFENCE_TRANSITION_ENTER ? " entered" : " left")
            + ", sent to " + LaunchApp.describe(Shadows.shadowOf(fence.intent).getSavedIntent()));
        try {
            fence.intent.send(context, 0, event);
        } catch (PendingIntent.CanceledException e) {
            fences.values().remove(fence);
        }
    }
}
