/*
 * Runs one overdue background job once the executor hands over its coroutine Job, then records the
 * run time when it succeeds. LongPendingJobTask builds one instance per due job type, carrying the
 * store, lame duck tags and preferences the chosen task needs.
 */
package com.gallevo.sdk.services;

import com.gallevo.sdk.core.SystemClockHolder;
import android.content.Context;

import com.gallevo.sdk.core.DataCleanupTask;
import com.gallevo.sdk.core.DataStore;
import com.gallevo.sdk.core.LameDuckCleanUpTask;
import com.gallevo.sdk.core.ResetConnectionsTask;
import com.gallevo.sdk.core.ResultCallback3;
import com.gallevo.sdk.core.SdkTaskRunner;
import com.gallevo.sdk.database.SdkPreferences;

import java.util.List;

import kotlinx.coroutines.Job;

final class JobResultCallback
implements ResultCallback3 {

  private Context context;
  private JobType job;
  private DataStore store;
  private List<String> tags;
  private SdkPreferences database;

  final LongPendingJobTask owner;

  public JobResultCallback(LongPendingJobTask longpendingjobtask, Context context1, JobType jobtype, DataStore datastore, List list, SdkPreferences database) {
    this.owner = longpendingjobtask;
    this.context = context1;
    this.job = jobtype;
    this.store = datastore;
    this.tags = list;
    this.database = database;
  }

  @Override
  public final void onResult(Object obj) {
    Job job;
    // obj must be a Job, or this throws ClassCastException.
    job = (Job)obj;
      switch (this.job) {
        case UPLOAD:
          if ((new SdkTaskRunner(this.context, 1)).runJob(job) == JobResult.SUCCESS)
            this.database.setLastUploadJobTimestamp(SystemClockHolder.now());
          break;

        case CLEANUP:
          // Uses the owner's context, which LongPendingJobTask holds as the application context.
          if ((new DataCleanupTask(this.owner.context, store)).runJob(job) == JobResult.SUCCESS) {
            this.database.setLastCleanupJobTimestamp(SystemClockHolder.now());
          }
          break;

        case KILL_SWITCH_POLLER:
          if ((new SdkTaskRunner(this.context, 2)).runJob(job) == JobResult.SUCCESS) {
            database.setLastKillSwitchPollerTimestamp(SystemClockHolder.now());
          }
          break;

        case RESET_CONNECTIONS:
          if ((new ResetConnectionsTask(context)).runJob(job) == JobResult.SUCCESS)
            database.setLastResetConnectionsTimestamp(SystemClockHolder.now());
          break;

        case LAME_DUCK_WATERMARK:
          // tags must be non-null here; LongPendingJobTask only launches this job when its key
          // list is non-null and non-empty.
          String[] tagArray = tags.toArray(new String[tags.size()]);
          if (LameDuckCleanUpTask.runCleanUpTask(this.context, tagArray, job) == JobResult.SUCCESS)
            this.database.setLastLameDuckWatermarkTimestamp(SystemClockHolder.now());
          break;

        default:
          break;
      }
  }
}
