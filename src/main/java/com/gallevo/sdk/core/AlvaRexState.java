/*
 * Handles the partial trip state of the trip state machine by ignoring almost every input. The
 * location, activity, high-frequency GPS, motion, timeout and detection mode callbacks all return
 * the machine's current state, so none of them causes a transition. The only way out is onMessage,
 * which moves the machine to manual drive.
 */
package com.gallevo.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;

public final class AlvaRexState extends TripStateHandler {

  public AlvaRexState(TripStateMachine tripManager) {
    super(DriveState.PARTIAL_TRIP, tripManager);
    RecognizedActivityType.UNKNOWN.getValue();
  }

  @Override
  public DriveState initialState() {
    // Reports the machine's current state rather than the partial trip state passed to the
    // superclass.
    return stateMachine.currentState;
  }

  @Override
  public void onEnter(StateTransition previousState, TripManager tripManager) {
    // no-op
  }

  @Override
  public DriveState onLocation(Context context, GPS gps) {
    return stateMachine.currentState;
  }

  @Override
  public void onEvent(
      StateTransition transition,
      TripManager tripManager,
      Placeholder data) {
    // no-op
  }

  @Override
  public DriveState onActivity(RecognizedActivity recognizedActivity) {
    return stateMachine.currentState;
  }

  @Override
  public DriveState onHighFreqGps(final HighFreqGps highFreqGps) {
    return stateMachine.currentState;
  }

  @Override
  public DriveState onTimeout() {
    return stateMachine.currentState;
  }

  @Override
  public DriveState onMessage(String id) {
    // Any message id, whatever its content, switches the machine to manual drive.
    return DriveState.MANUAL_DRIVE;
  }

  @Override
  public DriveState onMotion(@NonNull final Motion motion) {
    return stateMachine.currentState;
  }

  @Override
  public DriveState onDetectionMode(GallevoDriveDetectionMode driveDetectionMode) {
    return stateMachine.currentState;
  }
}
