/*
 * Handles the END_ON_PAUSE state of the trip state machine. Every input callback returns the
 * machine's current state, so location, activity, motion, message, mode and timeout inputs never
 * move it out of this state. onEvent stops the drive, motion and location work that matches
 * event.nextState, then tears down the SDK instance and resets geofences.
 */
package com.gallevo.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.database.SdkPreferences;

public final class DriveStateHandler extends TripStateHandler {

  public DriveStateHandler(TripStateMachine stateMachine) {
    super(DriveState.END_ON_PAUSE, stateMachine);
    RecognizedActivityType.UNKNOWN.getValue();
  }

  @Override
  public final DriveState onLocation(Context context, GPS gps) {
    return stateMachine.currentState;
  }

  @Override
  public final DriveState onActivity(RecognizedActivity activity) {
    return stateMachine.currentState;
  }

  @Override
  public final DriveState onDetectionMode(GallevoDriveDetectionMode gallevoDriveDetectionMode) {
    return stateMachine.currentState;
  }

  @Override
  public final DriveState onHighFreqGps(HighFreqGps highFreqGps) {
    return stateMachine.currentState;
  }

  @Override
  public final DriveState onMessage(String message) {
    return stateMachine.currentState;
  }

  @Override
  public final DriveState onMotion(@NonNull Motion motion) {
    return stateMachine.currentState;
  }

  @Override
  public final DriveState initialState() {
    return stateMachine.currentState;
  }

  @Override
  public final DriveState onTimeout() {
    return stateMachine.currentState;
  }

  @Override
  public final void onEvent(TripSensorState event,
      TripManager driveDetector,
      Placeholder mState) {

    synchronized (mState) {
    }
    GallevoImpl gallevoSdk = GallevoImpl.getInstance2();
    // If event.nextState is START, MANUAL_DRIVE, END_ON_PAUSE, END or TEARDOWN, it is reported as
    // illegal, but the SDK teardown below still runs.
    switch (event.nextState) {
      case START:
      case MANUAL_DRIVE:
      case END_ON_PAUSE:
      case END:
      case TEARDOWN:
        reportIllegalTransition(event.nextState);
        break;
      // There is no break: a partial trip first drops its recovered drive, then is stopped and
      // saved like an active drive.
      case PARTIAL_TRIP:
        driveDetector.discardRecoveredDrive();
      case IN_DRIVE:
      case DRIVE_ENDING:
      case DRIVE_ENDING_BY_WALKING:
        SdkPreferences prefs = SdkPreferences.getInstance(driveDetector.context);
        // The saved drive is tagged BusinessHoursPause when the stored pause reason is the
        // business-hours schedule, otherwise EndedOnPause.
        driveDetector.stopAndSaveActiveDrive(prefs.getPauseReason() == SchedulingMode.BusinessHours ? "BusinessHoursPause" : "EndedOnPause");
        driveDetector.stopMotionDetection();
        driveDetector.stopLocationUpdates();
        break;
      case HIGH_POWER_READY_FOR_DRIVE:
        driveDetector.stopLocationUpdates();
        break;
      case MAYBE_IN_DRIVE:
        // A maybe-drive is ended as a false detection at the current clock time, and its vehicle
        // tagging trip is cleared.
        driveDetector.stopMaybeInDriveTrip(SystemClockHolder.now(), "FalseDetection");
        driveDetector.stopMotionDetection();
        driveDetector.stopLocationUpdates();
        driveDetector.vehicleTaggingManager.setTrip(null);
        break;
      default:
        break;
    }

    // The geofence reset runs only when a singleton exists and is still initialized after
    // tearDownInstance.
    if (gallevoSdk != null) {
      gallevoSdk.tearDownInstance();
      if (gallevoSdk.isInitialized()) {
        gallevoSdk.getGeofenceManager().removeGeofences(false);
        gallevoSdk.getGeofenceManager().addGeofenceAfterTripEnd();
      }
    }
  }
}
