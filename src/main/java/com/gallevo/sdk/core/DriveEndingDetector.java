/*
 * Decides, while a trip is in the drive-ending state, whether to resume driving, end the trip,
 * hand over to walking-based ending or switch to a manual drive. The location, activity and motion
 * callbacks each apply their own checks and otherwise fall through to evaluateTimeout, which ends
 * the trip once more than 300 seconds have passed since the start time. The state carried between
 * calls is the list of speed samples, the last usable GPS point and a count of high-confidence
 * in-vehicle activities.
 */
package com.gallevo.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;

import java.util.ArrayList;

public final class DriveEndingDetector extends TripStateHandler {

  /**
   * Number of activity readings with in-vehicle confidence of 90 or more needed to return to
   * IN_DRIVE. These readings are counted across calls, and readings of other activities do not
   * reset the count.
   */
  private final static int DRIVING_ACTIVITY_REPEAT_COUNT = 3;
  /**
   * Seconds after the start time before a foot or bicycle activity is allowed to end the trip.
   */
  private final static long ACTIVITY_RESPONSE_TIME_SPACING_IN_EFFICIENT_MODE = 150L;

  private GPS mLastGps;
  /**
   * Grows by one for each accepted GPS point and is never cleared here, so the speed count covers
   * every accepted point since this detector started.
   */
  private ArrayList<Double> mSpeedSamples = new ArrayList<>(32);
  /**
   * Start time on the same seconds scale as event timestamps divided by 1000. It is used by both
   * the activity grace period and the timeout.
   */
  private long mTripStartSeconds = -1;
  private int mInVehicleCount = 0;

  public DriveEndingDetector(final TripStateMachine stateMachine) {
    super(DriveState.DRIVE_ENDING, stateMachine);
    RecognizedActivityType.VEHICLE.getValue();
    this.mTripStartSeconds = SystemClockHolder.now() / 1000;
  }

  // Each time a GPS update is received, count the collected speed samples at or above the
  // drive speed; enough of them resumes the drive
  @Override
  public final DriveState onLocation(final Context context, final GPS gps) {

    // The geo-restriction, invalid-trip and low-displacement checks run first and end the trip
    // before any walking or speed evaluation takes place.
    if (SdkUtils.recordGpsIfDue(context, gps, false)) {
      stateInfo.logger.logReason("GeoRestricted");
      return DriveState.END;
    }
    if (!listener.driverManager.isValidTrip()) {
      stateInfo.logger.logReason("InvalidTrip");
      return DriveState.END;
    }
    if (listener.driverManager.isLowDisplacement()) {
      stateInfo.logger.logReason("LowDisplacement");
      return DriveState.END;
    }

    if (listener.driverManager.isWalking()) {
      return DriveState.DRIVE_ENDING_BY_WALKING;
    }
    // Points with low accuracy only advance the timeout check
    if (gps.horizontalAccuracy > 65) {
      return evaluateTimeout(gps.timestamp / 1000);
    }
    mLastGps = gps;
    mSpeedSamples.add(gps.estimatedSpeed);
    // Example: with samples 3.0, 1.0, 2.5, 2.3, 4.0 and 2.2352, five of them reach the threshold,
    // so the drive resumes. With only four, the timeout is checked against this point's time.
    int speedingGpses = 0;
    for (final double s : mSpeedSamples) {
      if (s >= 2.2351999282836914) {
        speedingGpses += 1;
      }
    }
    if (speedingGpses < 5) {
      return evaluateTimeout(mLastGps.timestamp / 1000);
    } else {
      return DriveState.IN_DRIVE;
    }
  }

  @Override public final DriveState onActivity(final RecognizedActivity recognizedActivity) {

    final long generatedAtTimestamp = recognizedActivity.generatedAtTimestamp / 1000;
    final PhysicalActivity topActivity = recognizedActivity.getMostProbableActivity();
    // A foot or bicycle top activity above 50 confidence ends the trip only after the grace period
    // has passed. Inside the grace period the else branch still runs, so the same reading can add
    // to the in-vehicle count.
    if ((RecognizedActivityType.FOOT == topActivity.type ||
          RecognizedActivityType.BICYCLE == topActivity.type) &&
        topActivity.confidence > 50 &&
        (generatedAtTimestamp - mTripStartSeconds > ACTIVITY_RESPONSE_TIME_SPACING_IN_EFFICIENT_MODE)) {
      stateInfo.logger.logReason("WalkingActivity");
      return DriveState.END;
    } else if (recognizedActivity.getInVehicleConfidence() >= 90) {
      ++mInVehicleCount;
    }
    if (mInVehicleCount >= DRIVING_ACTIVITY_REPEAT_COUNT) {
      // The count is cleared on resuming, so if this instance handles events again it needs three
      // fresh readings.
      mInVehicleCount = 0;
      return DriveState.IN_DRIVE;
    }
    return evaluateTimeout(generatedAtTimestamp);
  }

  @Override public final DriveState onHighFreqGps(final HighFreqGps gps) {

    return stateInfo.noChange;
  }

  @Override
  public final DriveState onMotion(@NonNull final Motion motion) {
    if (listener.driverManager.isWalking()) {
      return DriveState.DRIVE_ENDING_BY_WALKING;
    }
    return evaluateTimeout(motion.timestamp / 1000);
  }

  private DriveState evaluateTimeout(final long eventTimestamp) {

    // Example: with a start time of 1000 s, an event at 1301 s gives 301 and ends the trip, while
    // 1300 s gives exactly 300 and leaves the state unchanged.
    final long durationSecs = eventTimestamp - mTripStartSeconds;
    listener.getTimeoutConfig();
    if (durationSecs > 300) {
      stateInfo.logger.logReason("DriveTimeout");
      return DriveState.END;
    }
    return stateInfo.noChange;
  }

  /**
   * Any message, whatever its content, logs a manual start and switches to MANUAL_DRIVE.
   */
  @Override public final DriveState onMessage(final String message) {

    stateInfo.logger.logReason("ManualStart");
    return DriveState.MANUAL_DRIVE;
  }

  @Override public final DriveState initialState() {

    return stateInfo.noChange;
  }

  @Override public final DriveState onDetectionMode(final GallevoDriveDetectionMode mode) {
    // Only AUTO_OFF ends the trip. AUTO_ON, and any mode not listed, leave the state unchanged.
    switch (mode) {
      case AUTO_OFF:
        stateInfo.logger.logReason("AutoOff");
        return DriveState.END;

        case AUTO_ON:
        return stateInfo.noChange;
    }
    return stateInfo.noChange;
  }

  @Override public final void onEvent(
      final TripSensorState event, final TripManager tripManager, final Placeholder metaData) {

    // Events whose drive state is one of these are passed to reportIllegalTransition. Every other
    // state is ignored.
    switch (event.driveState) {
      case START:
      case PARTIAL_TRIP:
      case MANUAL_DRIVE:
      case MAYBE_IN_DRIVE:
      case HIGH_POWER_READY_FOR_DRIVE:
      case DRIVE_ENDING_BY_WALKING:
      case END_ON_PAUSE:
      case END:
      case TEARDOWN:
        reportIllegalTransition(event.driveState);
        break;

      default:
        break;
    }
  }
}
