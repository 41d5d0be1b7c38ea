/*
 * Reschedules the wakeup alarm on each broadcast and ignores both flags passed to
 * handleIntentFlags.
 */
package com.gallevo.sdk.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.gallevo.sdk.core.NetworkHelper;
import com.gallevo.sdk.core.ZdThreads;

/**
 * Receiver for the wakeup alarm.
 */
public class WakeupReceiver extends GallevoBaseReceiver {

  @Override
  public final void handleIntentFlags(Context context, Intent intent, boolean unused1,
      boolean unused2) {
    handleIntent(context, intent);
  }

  @Override
  public final void handleIntent(final Context context, Intent intent) {
    Context applicationContext = context.getApplicationContext();
    // On the sync thread the alarm is scheduled at once; from any other thread a WAKEUP_ALARM task
    // is posted instead, so it is scheduled exactly once.
    if (Looper.myLooper() == ZdThreads.syncThread.getLooper()) {
      NetworkHelper.getInstance().scheduleWakeupAlarm(applicationContext);
    } else {
      ZdThreads.post(
          context,
          new ServiceActionTask(
              applicationContext,
              ServiceActionTask.WAKEUP_ALARM
          )
      );
    }
  }
}
