/*
 * Reacts only to the app's own package-replaced broadcast. It logs the event, keeps the broadcast
 * alive with goAsync and posts a PackageReplacedTask that carries the pending result.
 */
package com.gallevo.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.autocapture.ComponentHooks;
import com.gallevo.sdk.core.SdkUtils;
import com.gallevo.sdk.core.ZdThreads;

/**
 * Receiver for package being replaced with an updated version.
 */
public class GallevoPackageReplacedReceiver extends BroadcastReceiver {

  @Override
  public final void onReceive(Context originalContext, final Intent intent) {
    ComponentHooks.traceReceiverIntent(this, intent);
    // A null intent or any other action is ignored before goAsync is called, so nothing is left
    // pending.
    if ((intent != null) && Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
      final PendingResult pendingResult = goAsync();
      SdkUtils.logAndStoreDebug("GallevoPackageReplacedReceiver", "onReceive",
          "Received package updated intent");

      final Context context = originalContext;
      ZdThreads.post(
          context,
          new PackageReplacedTask(this, context, pendingResult)
      );
    }
  }

}
