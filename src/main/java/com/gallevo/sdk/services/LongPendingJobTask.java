/*
 * Catches up on background jobs that have fallen far behind schedule. For each job type it checks
 * the stored last-run time and, when the job is overdue, hands a JobResultCallback to the SDK
 * executor to run it. The callback writes the new timestamp on success, which stops the next pass
 * from launching the same job again.
 */
package com.gallevo.sdk.services;

import com.gallevo.sdk.core.SystemClockHolder;
import android.content.Context;

import com.gallevo.sdk.core.DataStore;
import com.gallevo.sdk.core.ExecutorHolder;
import com.gallevo.sdk.core.SdkUtils;
import com.gallevo.sdk.core.SortOrder;
import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.database.SdkPreferences;

import java.util.ArrayList;
import java.util.List;

public final class LongPendingJobTask {
  public final Context context;

  public LongPendingJobTask(Context context) {
    // Stores the application context, which JobResultCallback also uses for the cleanup task.
    this.context = context.getApplicationContext();
  }

  public final void runLongPendingJobs() {
    SdkUtils.logDebug("LongPendingJobTask", "run", "Running long pending jobs");
    GallevoImpl sdk = GallevoImpl.getOrCreateInstance(context);
    // Without an SDK instance no job can run, so the whole pass is skipped.
    if (sdk == null) {
      return;
    }

    SdkPreferences database = sdk.getDatabase();
    ExecutorHolder jobExecutor = sdk.getExecutorHolder();
    DataStore dataStore = sdk.getEventRecorder();

    // Fetched once for the driver and shared by every callback; only the lame duck job reads it.
    List<String> keySet = sdk.getLameDuckKeys(database.getDriverId());
    for (JobType job : JobType.values()) {
      // a job runs right away once more than twice its required
      // periodicity has passed since its last run.
      long lastJobTimeStamp;
      boolean shouldSchedule;
      switch (job) {
        case UPLOAD:
          lastJobTimeStamp = database.getLastUploadJobTimestamp();
          if (SystemClockHolder.now() - lastJobTimeStamp
              > JobType.UPLOAD.getRequiredJobPeriodicity(context) * 2000) {
            shouldSchedule = true;
          } else {
            // an upload is also due when the newest trip is past the trip watermark
            ArrayList<Trip> arrayList = dataStore
                .getDataPoints(Trip.class, 0L, SystemClockHolder.now(), 1, SortOrder.DESC);
            if (arrayList.size() < 1) {
              shouldSchedule = false;
            } else {
              Trip trip = arrayList.get(0);
              shouldSchedule = dataStore.getTripMarker().tripWatermark < trip.timestamp;
            }
          }
          break;
        case CLEANUP:
          lastJobTimeStamp = database.getLastCleanupJobTimestamp();
          shouldSchedule = SystemClockHolder.now() - lastJobTimeStamp
              > job.getRequiredJobPeriodicity(context) * 2000;
          break;
        case KILL_SWITCH_POLLER:
          // The due check for this job is based on the last authentication success time.
          lastJobTimeStamp = database.getLastAuthenticationSuccessTimestamp();
          shouldSchedule = SystemClockHolder.now() - lastJobTimeStamp
              > job.getRequiredJobPeriodicity(context) * 2000;
          break;
        case RESET_CONNECTIONS:
          lastJobTimeStamp = database.getLastResetConnectionsTimestamp();
          shouldSchedule = SystemClockHolder.now() - lastJobTimeStamp
              > job.getRequiredJobPeriodicity(context) * 2000;
          break;
        case LAME_DUCK_WATERMARK:
          lastJobTimeStamp = database.getLameDuckWatermarkTimestamp();
          // Runs only if no run has been recorded (timestamp below 1) and there are lame duck keys
          // to clean up.
          shouldSchedule = lastJobTimeStamp < 1 && keySet != null && keySet.size() > 0;
          break;
        default:
          shouldSchedule = false;
          break;
      }

      if (shouldSchedule) {
        jobExecutor.launchBlock(new JobResultCallback(this,
                                                      context,
                                                      job,
                                                      dataStore,
                                                      keySet,
                                                      database));
      }
    }
  }
}
