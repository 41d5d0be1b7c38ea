package com.gallevo.sdk.core;

import android.content.Context;

import com.gallevo.sdk.database.SdkPreferences;
import com.gallevo.sdk.services.JobResult;

import kotlinx.coroutines.Job;

final class CleanupTask implements ResultCallback3 {
    private final Context context;
    private final DataStore jobStore;

    public CleanupTask(Context context, DataStore jobStore) {
         this.context = context;
         this.jobStore = jobStore;
    }

    /**
     * The result must be a Job, or the cast throws. The cleanup timestamp is recorded
     * only on SUCCESS, so failed runs do not count as the last cleanup.
     */
    @Override
    public final void onResult(Object result) {
        Job job = (Job) result;
        SdkUtils.logDebug("JobScheduleUtils$CleanupRunnable", "run", "Running single cleanup task");
        if (new DataCleanupTask(this.context, this.jobStore).runJob(job) == JobResult.SUCCESS) {
            SdkPreferences.getInstance(this.context).setLastCleanupJobTimestamp(SystemClockHolder.now());
        }
    }
}
