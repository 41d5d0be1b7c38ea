package com.gallevo.sdk.core;

import android.content.Context;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * While scheduled, starts a scan for the UUID and reschedules itself with a delay
 * that doubles up to 60 minutes.
 */
public final class BackoffRetryTask implements Runnable {

  public boolean scheduled;

  /** A scan is running while the task is scheduled. */
  public boolean isScanning() {
    return scheduled;
  }

  public void setScanning(boolean scanning) {
    scheduled = scanning;
  }

  public long backoffMinutes = 1;
  public final UUID uuid;
  public final Context context;

  public BackoffRetryTask(Context context, UUID uuid) {
    this.context = context;
    this.uuid = uuid;
  }

  @Override
  public final void run() {
    // Clearing scheduled ends the chain: a run that is already posted returns here without
    // rescheduling.
    if (!scheduled) {
      return;
    }
    SdkUtils2.startBeaconScan(context, uuid);
    Scheduler.postDelayed(context, new ScheduledRunnable(this, 2), TimeUnit.SECONDS.toMillis(30));

    // Doubling happens before the first delay, so the waits are 2, 4, 8, 16, 32, then 60 minutes,
    // each plus 30 seconds.
    backoffMinutes = Math.min(backoffMinutes * 2, 60);
    long retryNextScanMillis =
        TimeUnit.MINUTES.toMillis(backoffMinutes) + TimeUnit.SECONDS.toMillis(30);
    Scheduler.postDelayed(context, this, retryNextScanMillis);
  }
}
