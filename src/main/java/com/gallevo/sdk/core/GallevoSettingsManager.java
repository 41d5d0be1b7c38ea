package com.gallevo.sdk.core;

import android.content.Context;

import com.gallevo.sdk.database.SdkPreferences;

import java.util.Arrays;
import java.util.List;

/**
 * Decides when to start a complete settings check. lastCompleteCheck is static, so the throttle is
 * shared by all instances.
 */
public final class GallevoSettingsManager {
   public static long lastCompleteCheck;
   public final SdkPreferences database;
   public final List primaryTypes;
   public final List extendedTypes;
   public final ExecutorHolder taskExecutor;
   public SettingsCheckRunnable completeCheckTask;
   public boolean pendingCheck;

   public GallevoSettingsManager(SdkPreferences database, ExecutorHolder taskExecutor) {
      Integer[] types = new Integer[]{Integer.valueOf(8), Integer.valueOf(13), Integer.valueOf(15), Integer.valueOf(10), Integer.valueOf(14)};
      this.primaryTypes = Arrays.asList(types);
      types = new Integer[]{Integer.valueOf(8), Integer.valueOf(16), Integer.valueOf(14), Integer.valueOf(10), Integer.valueOf(17), Integer.valueOf(15), Integer.valueOf(13)};
      this.extendedTypes = Arrays.asList(types);
      this.database = database;
      this.taskExecutor = taskExecutor;
   }

   public final void maybeExecuteCompleteSettingsCheck(Context context, drive.data.ShiftListsCallback handler) {
      if(this.taskExecutor != null) {
         // Start a new check when none exists. Also start one when the current one is no longer running and
         // either more than 60 s (60000 ms) have passed or a handler is given. Finally, start one
         // when the current one has no callback and a handler is given.
         if(this.completeCheckTask == null || !this.completeCheckTask.isRunning() && (SystemClockHolder.now() - lastCompleteCheck > 60000L || handler != null) || this.completeCheckTask.callback == null && handler != null) {
            SdkUtils.logDebug("GallevoSettingsManager", "maybeExecuteCompleteSettingsCheck", "creating a completeSettingsCheckTask");
            this.completeCheckTask = new SettingsCheckRunnable(this, context, handler);
            final SettingsCheckRunnable check = this.completeCheckTask;
            this.taskExecutor.launchBlock(job -> check.run((kotlinx.coroutines.Job) job));
            // The time is stamped after launch, so the 60 s window counts from the latest start.
            lastCompleteCheck = SystemClockHolder.now();
         }
      }
   }

   /**
    * Called by the periodic connection reset in the no-power location mode: the location settings
    * are checked again, as after a connectivity change.
    */
   public final void reconnect(Context context) {
      maybeExecuteCompleteSettingsCheck(context, null);
   }
}
