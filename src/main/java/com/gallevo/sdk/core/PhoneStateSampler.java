/*
 * Samples screen, lock, call and hands-free state on each run and writes them into the owning
 * manager's shared state builder. It compares the new values with those the manager kept from the
 * previous run, then stores the new ones. It posts a DispatchRunnable carrying a built snapshot
 * when any value changed or when the manager's elapsed-time condition holds.
 */
package com.gallevo.sdk.core;

import android.media.AudioManager;

import com.gallevo.sdk.data.DistractedDrivingPhoneState;

public final class PhoneStateSampler implements Runnable {

  public final DistractedDrivingPhoneStateManager owner;

  public PhoneStateSampler(DistractedDrivingPhoneStateManager owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    DistractedDrivingPhoneStateManager owner = this.owner;

    long currentTime = SystemClockHolder.now();

    owner.stateBuilder.setTimestamp(currentTime);

    // Screen on/off
    final boolean screenOn = owner.powerManager.isInteractive();
    owner.stateBuilder.setScreenActiveStatus(screenOn);

    // Screen locked/unlocked
    final boolean keyguardLocked = owner.keyguardManager.isKeyguardLocked();
    // owner.keyguardLocked is compared against, and stored as, this negated value, so true there
    // means unlocked.
    owner.stateBuilder.setUnlockStatus(!keyguardLocked);

    // Is phone call in progress
    final AudioManager audioManager = owner.audioManager;
    final int audioMode = audioManager.getMode();
    final boolean audioActive =
        audioMode == AudioManager.MODE_IN_CALL || audioMode == AudioManager.MODE_IN_COMMUNICATION;

    owner.stateBuilder.setCallStatus(audioActive);

    // Without call audio, the previous hands-free value is carried over, so it never counts as a
    // change, and the builder's hands-free status is left untouched.
    boolean callActive = owner.callActive;
    if (audioActive) {
      callActive = audioManager.isBluetoothScoOn() || audioManager.isSpeakerphoneOn();
      owner.stateBuilder.setHandsFreeStatus(callActive);
    }

    // Becomes true when any of the four sampled values differs from the last run.
    owner.stationary = owner.keyguardLocked != !keyguardLocked || owner.screenOn != screenOn
        || owner.audioActive != audioActive || owner.callActive != callActive;

    owner.keyguardLocked = !keyguardLocked;
    owner.screenOn = screenOn;
    owner.audioActive = audioActive;
    owner.callActive = callActive;

    // Example: startTime 1000, lastRequestTime 60000 and timestamp 62000 give 61000 > 60000, so
    // the state is dispatched and startTime moves to 62000.
    boolean longSinceLastDispatch =
        owner.stateBuilder.timestamp - owner.startTime > owner.lastRequestTime;

    // dispatch if anything has changed or the given timeout elapsed
    if (owner.stationary || longSinceLastDispatch) {
      final DistractedDrivingPhoneState phoneState;
      // The build holds the owner's lock, so other code that locks the owner cannot interleave
      // with it.
      synchronized (owner) {
        phoneState = owner.stateBuilder.build();
      }
      ZdThreads.post(owner.context, new DispatchRunnable(this, phoneState, 9));
    }
    if (longSinceLastDispatch) {
      // startTime moves only on the timeout, so dispatches triggered by changes do not push back
      // the periodic dispatch.
      owner.startTime = owner.stateBuilder.timestamp;
    }
  }
}
