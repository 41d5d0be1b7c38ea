/*
 * A timer task that, when fired, starts an emergency call on GuardianTripService with an elapsed
 * time, trip id and vehicle type fixed when the task was built.
 */
package app.background;

import com.gm.guardian.service.GuardianTripService;
import com.gallevo.sdk.GallevoVehicleType;

import java.util.TimerTask;

public final class TripTimerTask extends TimerTask {
    public final GuardianTripService service;
    public final long elapsedMillis;
    public final String tripId;
    public final GallevoVehicleType vehicleType;

    public TripTimerTask(GuardianTripService guardianTripService, long elapsedMillis, String tripId, GallevoVehicleType gallevoVehicleType) {
        this.service = guardianTripService;
        this.elapsedMillis = elapsedMillis;
        this.tripId = tripId;
        this.vehicleType = gallevoVehicleType;
    }

    @Override
    public final void run() {
        int retryCount = GuardianTripService.DEFAULT_RETRY_COUNT;
        // Runs on the Timer's own background thread, not on the thread that scheduled the task.
        this.service.startEmergencyCall(this.elapsedMillis, this.tripId, this.vehicleType);
    }
}
