/*
 * Waits at high power for a drive to start. Its START event marks the trip store inactive, opens a
 * GPS history window at the current time and starts location updates. Each location goes into that
 * history. Once the history's maximum distance passes 500.0, the handler writes the window start
 * and a displacement start reason into the trip settings and asks for IN_DRIVE. A message leads to
 * MANUAL_DRIVE and AUTO_OFF detection mode to END. Other inputs keep the state named by the trip
 * context's detection mode. START must come first, since onLocation and onEnter read the history.
 */
package com.gallevo.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;

import java.util.HashMap;

/**
 * Drive state handler that starts in {@link DriveState#HIGH_POWER_READY_FOR_DRIVE} and moves to
 * {@link DriveState#IN_DRIVE} once the GPS displacement exceeds the threshold.
 */
public final class HighPowerReadyForDriveState extends TripStateHandler {

  /**
   * Set on the first crossing, so the settings get the start timestamp and reason once, even if
   * later points cross again.
   */
  private boolean maybeTripStarted = false;
  /**
   * Created on the START event; null until then.
   */
  private GpsHistory tripTimer;

  public HighPowerReadyForDriveState(final TripStateMachine stateMachine) {
    super(DriveState.HIGH_POWER_READY_FOR_DRIVE, stateMachine);
    RecognizedActivityType.UNKNOWN.getValue();
  }

  @Override
  public final DriveState initialState() {
    // Reports an illegal state with the current detection mode's name, then stays in that mode.
    reportIllegalState(NetworkUtils
        .createLogBuilder("Manual Drive end cannot be called in state: ")
        .append(tripContext.detectionMode.name())
        .toString());
    return tripContext.detectionMode;
  }

  @Override
  public final DriveState onActivity(final RecognizedActivity activity) {
    return tripContext.detectionMode;
  }

  @Override
  public final DriveState onTimeout() {
    return tripContext.detectionMode;
  }

  @Override
  public final DriveState onLocation(final Context context, final GPS location) {
    tripTimer.addGpsPoint(location);
    // Example: if getMaxDistance returns 520.0, the window's start time becomes the possible trip
    // start and the state moves to IN_DRIVE.
    if (tripTimer.getMaxDistance() > 500.0) {
      long maybeTripStartTimestamp = tripTimer.getWindowStart();
      if (!maybeTripStarted) {
        maybeTripStarted = true;
        ((HashMap) tripContext.settings.values).put("kMaybeTripStartTimestamp",
            maybeTripStartTimestamp);
        ((HashMap) tripContext.settings.values).put("kTripStartReason",
            DriveStartSource.NoActivityDisplacement.value);
      }
      return DriveState.IN_DRIVE;
    }
    return tripContext.detectionMode;
  }

  @Override
  public final DriveState onHighFreqGps(final HighFreqGps location) {
    return tripContext.detectionMode;
  }

  @Override
  public final DriveState onMotion(@NonNull final Motion motion) {
    return tripContext.detectionMode;
  }

  @Override
  public final DriveState onMessage(final String intent) {
    // Any message, whatever its content, switches to manual drive.
    return DriveState.MANUAL_DRIVE;
  }

  @Override
  public final DriveState onDetectionMode(GallevoDriveDetectionMode detectionMode) {

    // Only AUTO_OFF ends here; every other mode keeps the context's detection mode.
    switch (detectionMode) {
      case AUTO_OFF:
        return DriveState.END;
    }
    return tripContext.detectionMode;
  }

  @Override
  public final void onEvent(
      final TripSensorState newState,
      final TripManager manager,
      final Placeholder ignored) {
    switch (newState.listener) {
      case START:
        // The store is changed while holding the manager's monitor, so the change does not
        // interleave with other code synchronized on the same manager.
        synchronized (manager) {
          manager.tripStore.setActive(false);
        }
        // The window starts now; its start is what onLocation records as the possible trip start.
        tripTimer = new GpsHistory(SystemClockHolder.now());

        manager.startLocationUpdates();
        break;
      case IN_DRIVE:
      case PARTIAL_TRIP:
      case MAYBE_IN_DRIVE:
      case MANUAL_DRIVE:
      case DRIVE_ENDING:
      case DRIVE_ENDING_BY_WALKING:
      case END_ON_PAUSE:
      case END:
      case TEARDOWN:
        // Every listed state is rejected as an illegal transition. Unlisted states fall to default
        // and are ignored.
        reportIllegalState("Illegal state transition");
        break;
      default:
        break;
    }
  }

  @Override
  public final void onEnter(final TripSensorState newState, final TripManager manager) {
    // Cases are ordinals of the new state
    switch (newState.listener.ordinal()) {
      case 4:
        // Hands over the points buffered in the history, which only exists after the START event.
        manager.saveGpsBatch(tripTimer.getRecentGpsPoints());
        break;
      case 7:
      case 8:
      case 9:
      case 10:
        // These states pass null to saveGpsBatch instead of buffered points.
        manager.saveGpsBatch(null);
        break;
      default:
        break;
    }
  }
}
