/*
 * Samples the phone's state during driving on a background schedule. start records the start time
 * and schedules a PhoneStateSampler that receives this manager; stop cancels that task and shuts
 * the executor down. The constructor sets nothing, so the context, executor, interval and system
 * services must be assigned before start is called.
 */
package com.gallevo.sdk.core;

import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;

import com.gallevo.sdk.data.DistractedDrivingPhoneState;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DistractedDrivingPhoneStateManager {

  public Context context;
  public NamedScheduledExecutor executor;
  public ScheduledFuture updateTask;
  public DataStore listener;

  public long updateIntervalMillis;
  public long lastRequestTime;
  public long startTime;

  public boolean keyguardLocked;
  public boolean screenOn;
  public boolean callActive;
  public boolean stationary;
  public boolean audioActive;

  public KeyguardManager keyguardManager;
  public PowerManager powerManager;
  public AudioManager audioManager;

  public DistractedDrivingPhoneState.Builder stateBuilder;

  public DistractedDrivingPhoneStateManager() {
  }

  public final void start() {
    startTime = SystemClockHolder.now();
    // The first sample runs one interval after start, and each later one runs one interval after
    // the previous run ends.
    updateTask = executor.scheduleWithFixedDelay(
        new PhoneStateSampler(this),
        updateIntervalMillis,
        updateIntervalMillis,
        TimeUnit.MILLISECONDS);
    SdkUtils.logDebug("DistractedDrivingPhoneStateManager", "start", "Started DistractedDrivingPhoneState updates");
  }

  public final void stop() {
    // Cancel task and wait for it to finish
    updateTask.cancel(false);
    try {
      updateTask.get(5, TimeUnit.SECONDS);
    } catch (CancellationException | ExecutionException | InterruptedException |
             TimeoutException ignored) {
      // Ignore. After this we force cancel anyway.
    }
    if (!updateTask.isDone()) {
      updateTask.cancel(true);
    }

    // Shutting down the executor means a second start on the same manager needs a new executor.
    executor.shutdown();
    SdkUtils.logDebug("DistractedDrivingPhoneStateManager", "stop", "Stopped DistractedDrivingPhoneState updates");
  }
}
