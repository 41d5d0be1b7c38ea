/*
 * Re-arms the setup alarm on each broadcast and ignores both flags passed to handleIntentFlags.
 */
package com.gallevo.sdk.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.gallevo.sdk.core.NetworkUtils;
import com.gallevo.sdk.core.ZdThreads;

/**
 * Receiver for the setup alarm.
 */
public class SetupReceiver extends GallevoBaseReceiver {

  @Override
  public final void handleIntentFlags(final Context context, Intent intent,
      boolean incrementResumeCount, boolean restart) {
    handleIntent(context, intent);
  }

  @Override
  public final void handleIntent(final Context context, final Intent intent) {

    final Context applicationContext = context.getApplicationContext();
    // On the sync thread the alarm is set directly, and a SETUP_ALARM task is also posted in every
    // case, so on that thread the alarm is set twice.
    if (Looper.myLooper() == ZdThreads.syncThread.getLooper()) {
      NetworkUtils.setSetupAlarm(applicationContext);
    }
    ZdThreads.post(
        applicationContext,
        new ServiceActionTask(
            applicationContext,
            ServiceActionTask.SETUP_ALARM
        )
    );
  }
}
