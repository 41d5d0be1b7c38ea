/*
 * getInstance lazily builds one shared scheduler over the application context and SDK preferences.
 * scheduleJob reads the job type's stored last-run time to size the delays, then calls
 * schedulePeriodicWork twice: once with the type's required tag and constraints, and once with its
 * preferred ones. Each call builds a GallevoWorker request whose input data comes from
 * buildJobParams and enqueues it as unique work under its tag. The WorkManager handle is fetched
 * on first use and cached.
 */
package com.gallevo.sdk.services;

import com.gallevo.sdk.core.SystemClockHolder;
import android.content.Context;
import android.util.Log;

import com.gallevo.sdk.core.SdkUtils;
import com.gallevo.sdk.core.SdkUtils2;
import com.gallevo.sdk.database.SdkPreferences;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Data;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;

/**
 * Schedules each job as a required and a preferred periodic work, delayed
 * by the time left until the job is due again after its last run.
 */
public final class PreferentialJobScheduler {
  public static PreferentialJobScheduler instance;
  public final Context context;
  public final SdkPreferences database;
  /**
   * Job types in this set are skipped by ScheduleJobRunnable; scheduleJob removes a type after
   * scheduling it.
   */
  public final EnumSet<JobType> pendingJobs = EnumSet.noneOf(JobType.class);
  public WorkManagerImpl workManager;

  public PreferentialJobScheduler(Context context, SdkPreferences database) {
    this.context = context;
    this.database = database;
  }

  /**
   * synchronized so concurrent first calls create a single instance; later calls ignore their
   * context argument and return the cached one.
   */
  public static synchronized PreferentialJobScheduler getInstance(final Context context) {
    if (instance == null) {
      Context appContext = context.getApplicationContext();
      SdkPreferences database = SdkPreferences.getInstance(appContext);
      instance = new PreferentialJobScheduler(appContext, database);
    }
    return instance;
  }

  /**
   * Returns a copy of jobInfo, if any, plus the schedule time in milliseconds, the recurring flag
   * and an immediate flag that is true exactly when delaySeconds is 0. These keys are written
   * after putAll, so they override any same-named keys in jobInfo.
   */
  public static Data buildJobParams(Data jobInfo,
                                        final int delaySeconds,
                                        final boolean isRecurring) {
    final Data.Builder dataBuilder = new Data.Builder();
    if (jobInfo != null) {
      dataBuilder.putAll(jobInfo);
    }

    long now = SystemClockHolder.now();
    dataBuilder.put("scheduledTimestamp", now);
    dataBuilder.put("is_recurring_key", isRecurring);
    boolean isImmediate = (delaySeconds == 0);
    dataBuilder.put("is_immediate_work_key", isImmediate);

    return dataBuilder.build();
  }

  public final void scheduleJob(JobType type, Data jobInfo, boolean immediate) {
    int delaySec = 0;
    if (!immediate) {
      // calculate what's the time remaining before the last job
      // is due relative to the current time, and schedule the
      // next job to run after that time has elapsed.

      long lastExecutionTimestamp;
      // Any type without a stored timestamp falls to -1, which makes the time since the last run
      // huge and the delay 0.
      switch (type) {
        case UPLOAD:
          lastExecutionTimestamp = database.getLastUploadJobTimestamp();
          break;
        case CLEANUP:
          lastExecutionTimestamp = database.getLastCleanupJobTimestamp();
          break;
        case LAME_DUCK_WATERMARK:
          lastExecutionTimestamp = database.getLameDuckWatermarkTimestamp();
          break;
        case KILL_SWITCH_POLLER:
          lastExecutionTimestamp = database.getLastAuthenticationSuccessTimestamp();
          break;
        case RESET_CONNECTIONS:
          lastExecutionTimestamp = database.getLastResetConnectionsTimestamp();
          break;
        case REFRESH_BUSINESS_HOURS:
          lastExecutionTimestamp = database.getLastBusinessHoursPollTimestamp();
          break;
        default:
          lastExecutionTimestamp = -1;
          break;
      }

      long nowMillis = SystemClockHolder.now();
      long secsSinceLastExecution = (nowMillis - lastExecutionTimestamp) / 1000;
      int jobPeriodicity = type.getPeriodicity(context);
      // Worked example with a 3600 s period: a last run 1000 s ago gives 3600 - 1000 = 2600 s of
      // delay, while a last run 5000 s ago gives -1400, clamped to 0. A last-run time in the
      // future makes the delay exceed the period, and min caps it at 3600.
      delaySec = jobPeriodicity - (int) secsSinceLastExecution;
      if (delaySec > 0) {
          delaySec = Math.min(jobPeriodicity, delaySec);
      } else {
          delaySec = 0;
      }
    }

    int preferredDelaySec;
    int requiredDelaySec = 0;
    // With no delay, the preferred work starts one period from now and the required work starts at
    // once. Otherwise, continuing the 2600 s example, preferred starts after 2600 s and required
    // after 3600 + 2600 = 6200 s.
    if (delaySec == 0) {
      preferredDelaySec = type.getPeriodicity(context);
    } else {
      preferredDelaySec = delaySec;
      requiredDelaySec = type.getPeriodicity(context) + delaySec;
    }

    schedulePeriodicWork(type.getRequiredJobTag(),
                         type.requiredConstraint,
                         jobInfo,
                         requiredDelaySec,
                         type.getRequiredJobPeriodicity(context));

    schedulePeriodicWork(type.getPreferredJobTag(),
                         type.preferredConstraint,
                         jobInfo,
                         preferredDelaySec,
                         type.getPeriodicity(context));

    // Clearing the type here lets ScheduleJobRunnable reschedule it later.
    pendingJobs.remove(type);
  }

  public final void schedulePeriodicWork(final String tag,
                                         final Constraints constraints,
                                         final Data jobInfo,
                                         int initialDelaySec,
                                         long periodicity) {
    WorkManager workManager = getWorkManager();
    if (workManager == null) {
      return ;
    }

    if (periodicity <= 0) {
       SdkUtils.logDebug(
         "PreferentialJobScheduler", "schedulePeriodicWork",
         "Invalid period of %d given for work with tag: %s", periodicity, tag);
       return ;
    }

    SdkUtils.logDebug(
      "PreferentialJobScheduler",
      "schedulePeriodicWork",
      SdkUtils2.concat("Scheduling periodic work with tag: ", tag));

    Data jobParams = buildJobParams(jobInfo, initialDelaySec, true /* isRecurring */);

    PeriodicWorkRequest.Builder periodicWorkRequestBuilderHelper =
      (PeriodicWorkRequest.Builder) new PeriodicWorkRequest.Builder(
          GallevoWorker.class, periodicity, TimeUnit.SECONDS)
      .addTag(tag);

    WorkRequest.Builder periodicWorkRequestBuilder =
        (PeriodicWorkRequest.Builder) periodicWorkRequestBuilderHelper
        .setConstraints(constraints);

    periodicWorkRequestBuilder.setInputData(jobParams);

    WorkRequest workRequest =
        (WorkRequest) ((PeriodicWorkRequest.Builder) periodicWorkRequestBuilder
            .setInitialDelay(initialDelaySec, TimeUnit.SECONDS)).build();

    // The policy is fixed to REPLACE, so the mapping below always yields
    // ExistingWorkPolicy.REPLACE.
    ExistingPeriodicWorkPolicy existingPolicy =
      ExistingPeriodicWorkPolicy.REPLACE;
    ExistingWorkPolicy existingWorkPolicy;
    if (existingPolicy == ExistingPeriodicWorkPolicy.KEEP) {
      existingWorkPolicy = ExistingWorkPolicy.KEEP;
    } else {
      existingWorkPolicy = ExistingWorkPolicy.REPLACE;
    }

    final WorkManagerImpl workManagerImpl = ((WorkManagerImpl)workManager);

    // Enqueues the request as unique work named by the tag. With REPLACE, any work already queued
    // under that name is cancelled and replaced, which restarts its period and delay.
    new WorkContinuationImpl(
        workManagerImpl,
        tag,
        existingWorkPolicy,
        Collections.singletonList(workRequest),
        null).enqueue();
  }

  public final WorkManager getWorkManager() {
    // On IllegalStateException the field stays null, so the lookup is retried on the next call and
    // callers skip scheduling meanwhile.
    if (workManager == null) {
      try {
        workManager = WorkManagerImpl.getInstance(context);
      } catch (IllegalStateException e) {
        SdkUtils.logMessage("PreferentialJobScheduler",
                           "getWorkManager", Log.ERROR, null,
                           "Work manager instance not yet initialized.");
      }
    }
    return workManager;
  }
}
